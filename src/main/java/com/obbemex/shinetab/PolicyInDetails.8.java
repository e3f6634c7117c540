package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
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
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;

public class PolicyInDetails extends Activity {
		
	private SQLiteDatabase db;
	String responseText;
	String getURL;
	ProgressDialog pd;
	Context context;
	HttpClient client;
	String enc_request_text;
	CommonFunctions clsFunctions = new CommonFunctions();
	BaseColor bColor = new BaseColor(255,127,39);
	
	String AGENCYCODE,POLICYNO,DOB,PREMIUM,DOC,PAYMODE,PLAN,FUPDATE;
	String xxpolicyno,xxplan,xxdoc,xxpolicymode,xxTempFUP;
	
	class AsyncTaskGettingFUP extends AsyncTask<String, String, String> {		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		     pd=new ProgressDialog(context);	
		     pd.setMessage("Please wait.. Updating Policy..");
			 pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			String returnResult = "";
			 try {					
				    publishProgress("0");	
					
					String pl = "{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+DOB+"\",\"emailId\":\"payer@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUMADVANCE\"}}";
					enc_request_text = encodeRequest(pl);
					
					ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					
					getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
					HttpEntityEnclosingRequestBase httpPost = new HttpPost(getURL);
					
					
					httpPost.addHeader("content-type","application/json");
					httpPost.addHeader("accept-encryption", "EDB");
					httpPost.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
					httpPost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
					httpPost.addHeader("Host", "ebiz.licindia.in");
					httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");

					httpPost.addHeader("Accept-Encoding", "gzip, deflate, br");
					httpPost.addHeader("Origin", "https://ebiz.licindia.in");
					httpPost.addHeader("Sec-Fetch-Site", "same-origin");
					httpPost.addHeader("Sec-Fetch-Mode", "cors");
					
					httpPost.setEntity(reqEntity);
					HttpResponse response = client.execute(httpPost);
					
					ResponseHandler<String> handler = new BasicResponseHandler();
					
					responseText = handler.handleResponse(response);
					responseText = decodeResponse(responseText);
					
					returnResult = responseText;
					
					// Retry as a regular premium payment when the advance payment is rejected
					if (returnResult.contains("No Data") || returnResult.contains("Next financial year payment not allowed") || returnResult.contains("FAILURE")){
						pl = "{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+DOB+"\",\"emailId\":\"payer@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUM\"}}";
						enc_request_text = encodeRequest(pl);
						
						reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
						
						getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
						httpPost = new HttpPost(getURL);
						
						
						httpPost.addHeader("content-type","application/json");
						httpPost.addHeader("accept-encryption", "EDB");
						httpPost.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
						httpPost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
						httpPost.addHeader("Host", "ebiz.licindia.in");
						httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");

						httpPost.addHeader("Accept-Encoding", "gzip, deflate, br");
						httpPost.addHeader("Origin", "https://ebiz.licindia.in");
						httpPost.addHeader("Sec-Fetch-Site", "same-origin");
						httpPost.addHeader("Sec-Fetch-Mode", "cors");
						
						httpPost.setEntity(reqEntity);
						response = client.execute(httpPost);
						
						handler = new BasicResponseHandler();
						responseText = handler.handleResponse(response);
						responseText = decodeResponse(responseText);
						returnResult = responseText;
						
					}
					
 } catch (Exception e) {
				  e.getStackTrace();
	 }
	return returnResult;
	}
		


		@Override
	    protected void onProgressUpdate(String... values) {
	      Log.d("ANDRO_ASYNC", values[0]);		      
	    }

		@Override
		protected void onPostExecute(String response)
		{
			try {
				pd.dismiss();
				
				responseText = response;
				XHTMLOld(response);
				
				if (xxpolicyno.contains(POLICYNO)){
					
					ContentValues UpdateCV = new ContentValues();			
					if (xxdoc.length() == 10 && (!xxdoc.equals(DOC))){
						if (validateDateFormat(xxdoc)){
							UpdateCV.put("DOC", xxdoc);
						}
					}
					if (!xxplan.equals(PLAN)){
						UpdateCV.put("Plan", xxplan);
					}
					if (!xxpolicymode.equals(PAYMODE)){
						UpdateCV.put("PayMode", xxpolicymode);
					}
					if (!xxTempFUP.equals(FUPDATE)){
						UpdateCV.put("FUPDate", xxTempFUP);
					}
					
					if(UpdateCV.size() > 0) {					
						db.update("Policies", UpdateCV, "PolicyNo=?", new String[]{xxpolicyno});
						
						String whereClause = "Delete From StarPolicies where PolicyNo=? and [Plan]=? and totalpremium=? and AgencyCode=?";					
						db.execSQL(whereClause, new Object[]{prcGetMaskedPolicy(POLICYNO), PLAN, PREMIUM, AGENCYCODE});
						
						Toast.makeText(context,"Policy live status updated, Open My Policies",0).show();
						
						try {
							ListViewCommon blnCommonFunctions = new ListViewCommon();
							blnCommonFunctions.goBack();													
						}
						catch(Exception e) {
							((Activity) context).finish();
							((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
						}
						
					}
					else {
						Toast.makeText(context,"No any live status found",0).show();
					}
					
				}
				else {
					Toast.makeText(context,"No any live status found",0).show();
				}
				
			} catch (Exception e) {
				Toast.makeText(context,""+e.toString(), 0).show();
			}
		}

		
	}
		
	class TableHeader extends PdfPageEventHelper {
		Context context;
		SQLiteDatabase db;
		
		 public TableHeader(Context context, SQLiteDatabase db) {
		        this.db = db;
		        this.context = context;
		    }
		 
		 
		 PdfTemplate total;

	     String header;
	     public void setHeader(String header) {
	         this.header = header;
	     }

	     @Override
	     public void onOpenDocument(PdfWriter writer, Document document) {
	         total = writer.getDirectContent().createTemplate(30, 16);
	     }

	     @Override
	     public void onEndPage(PdfWriter writer, Document document) {
	    	 Chunk chunkPDFDateLabel;
			
	    	 Calendar c = Calendar.getInstance();
			 int nYear = c.get(Calendar.YEAR); 
			 int nMonth = c.get(Calendar.MONTH); 
			 String xSDay = ""+c.get(Calendar.DAY_OF_MONTH);
			 if (xSDay.length() == 1){
				 xSDay = "0"+ xSDay;
			 }
			 String xSMonth = ""+(nMonth + 1);
			 if (xSMonth.length() == 1){
				 xSMonth = "0"+ xSMonth;
			 }
			 String CurrentDate = xSDay+"/"+xSMonth+"/"+nYear;
			 
			 PdfContentByte cb = writer.getDirectContent();
			 
	    	 // pdf footer
	    	 Font ffont;
			 chunkPDFDateLabel = new Chunk("Pdf date: "+CurrentDate);		 
						
			 ffont = FontFactory.getFont("Arial",12F, 1);
			 ffont.setColor(BaseColor.BLACK);
			 chunkPDFDateLabel.setFont(ffont);			 	
			 ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase(chunkPDFDateLabel), 575, 140, 0);
			 
			 Chunk chunkFooterLabel;
			 
			 chunkFooterLabel = new Chunk("For any assistance or queries related to payment of premium, do feel free to reach out to us.");		 
				
			 ffont = FontFactory.getFont("Arial",11F, 1);
			 ffont.setColor(bColor);
			 chunkFooterLabel.setFont(ffont);			 	
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkFooterLabel), 20, 120, 0);
			 
			 
			 Chunk chunkTempStaffLabel = new Chunk(clsFunctions.fnGetLetterHead(db,0));
			 
			 ffont = FontFactory.getFont("Arial",18F, 1);	 
			
			 ffont.setColor(BaseColor.BLACK);
			 chunkTempStaffLabel.setFont(ffont);
			 
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkTempStaffLabel), 150, 80, 0);				
			
			 
			 Chunk chunkLetterheadName = new Chunk(clsFunctions.fnGetLetterHead(db,1));			 			 
			
			 
			 ffont = FontFactory.getFont("Arial",16F, 1);	 
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadName.setFont(ffont);
			
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkLetterheadName), 150, 60, 0);				
		  
					
			 Chunk chunkLetterheadCode = new Chunk(clsFunctions.fnGetLetterHead(db,2));
			 
			 ffont = FontFactory.getFont("Arial",16F, 1);
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadCode.setFont(ffont);
				 					 
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkLetterheadCode), 150, 40, 0);				
			
			 Chunk chunkLetterheadIRDA = new Chunk(clsFunctions.fnGetLetterHead(db,3));
			
				 					 	
			 ffont = FontFactory.getFont("Arial",16F, 1);
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadIRDA.setFont(ffont);					 
			
		     ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(chunkLetterheadIRDA), 150, 20, 0);
						 
		     File fPhoto, mypath1;		 		     
				 	
		     ContextWrapper cw = new ContextWrapper(context);
			 mypath1 =  cw.getDir("Profile", Context.MODE_PRIVATE);			 
			 fPhoto = new File(mypath1,"photo.png");	
			 Bitmap bMap = BitmapFactory.decodeFile(fPhoto.getAbsolutePath());
				 
			 if (bMap != null) {		
				 ByteArrayOutputStream blob = new ByteArrayOutputStream();
				 bMap.compress(Bitmap.CompressFormat.PNG, 90,blob);		
				 
				 try {
					 Image photo = Image.getInstance(blob.toByteArray());
					 photo.scaleToFit(100f, 100f);		
					 photo.setAbsolutePosition(40f,8f);		
					 writer.getDirectContent().addImage(photo);	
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
			 else {
				 Bitmap bMap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.userprofile);
				 
				 Bitmap bMap2 = getResizedBitmap(bMap1, 90, 90);
				 
				 ByteArrayOutputStream blob = new ByteArrayOutputStream();
				 bMap2.compress(Bitmap.CompressFormat.PNG, 90,blob);				
			
				 try {
					 Image photo = Image.getInstance(blob.toByteArray());
					 photo.setAbsolutePosition(40f,23f);		
					 writer.getDirectContent().addImage(photo);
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
				
			 // Get Logo
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.payfam);
				 
			 ByteArrayOutputStream blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 Image logo = null;
			 try {
				 logo = Image.getInstance(blob.toByteArray());
				 logo.scaleToFit(110f, 110f);		
				 logo.setAbsolutePosition(450f,730f);		
				 writer.getDirectContent().addImage(logo);
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (MalformedURLException e) {						
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 } catch (DocumentException e) {						
					e.printStackTrace();
			 }
			 
			 // Get Line
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.paybline);
			 
			 blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 try {
				 logo = Image.getInstance(blob.toByteArray());
				 logo.setAbsolutePosition(10f,805f);	
				 logo.scaleToFit(490f,30f);
				 writer.getDirectContent().addImage(logo);
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (MalformedURLException e) {						
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 } catch (DocumentException e) {						
					e.printStackTrace();
			 }
			 
			 // whatsapp contact
			 PdfPTable table = new PdfPTable(1);
			 table.setTotalWidth(50);
			 
			 
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.whtsapp);
			 
			 blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 try {
				 logo = Image.getInstance(blob.toByteArray());
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 }
			 
			
			 logo.setAlignment(15);
			 logo.scaleToFit(60f,60f);		
			 Chunk chunkTempWhatsappString = new Chunk(logo,0,0, true);
																	
			 String xSWtspNo = clsFunctions.fnGetLetterHead(db,2);
			 xSWtspNo = xSWtspNo.replace("+91", "");
			 xSWtspNo = xSWtspNo.replace(" ", "");
			
			 xSWtspNo =  "+91"+ (xSWtspNo.length() > 10 ? xSWtspNo.replace("91","") : xSWtspNo);
			
			 chunkTempWhatsappString.setAnchor("http://api.whatsapp.com/send?phone="+ xSWtspNo);					
	 
			 PdfPCell cellWhatsappContactImage = new PdfPCell(new Phrase(chunkTempWhatsappString));
			 cellWhatsappContactImage.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellWhatsappContactImage.setVerticalAlignment(Element.ALIGN_BOTTOM);
			 cellWhatsappContactImage.setBorder(Rectangle.NO_BORDER);
			 table.addCell(cellWhatsappContactImage);
			
			 cb = writer.getDirectContent(); // Whatsapp contact 
			 table.completeRow();
			 table.writeSelectedRows(0, -1, 520, 85, cb);					
	     }

	     @Override
	     public void onCloseDocument(PdfWriter writer, Document document) {
	         ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                 new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                 2, 2, 0);
	     }
	     
	 }
	
}
