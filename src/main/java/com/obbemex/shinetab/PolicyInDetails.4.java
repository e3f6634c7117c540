package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shows one policy's details and builds shareable texts for it: reminder, details, revival and
 * greeting messages, a payment-link PDF, and the member photo chooser.
 */
public class PolicyInDetails extends Activity{
	
	/**
	 * Static, so shared by every instance of this screen.
	 */
	public static int isPic;
	public static ImageView imagephoto;
	CommonFunctions clsFunctions=new CommonFunctions();
	private Uri picUri;
	Context context;
	public static PolicyInDetails_ListViewItems product;
	String type="5";	
	/**
	 * db serves Policies, FamilyMemberMaster, LetterHead and SMSSetting; dbMaster serves
	 * PlanMaster. Both must be open before any text builder runs.
	 */
	private SQLiteDatabase db,dbMaster;
	Databasehelper dbHelper=new Databasehelper(this);
	String lsNow="";
	/**
	 * Only read by the text builders, so they must be filled for the current policy before a
	 * message is built.
	 */
	long iLateFee;
	int iPinstallments=0;
	long iTotalPremium=0L;
	
	/**
	 * Reads iLateFee, iPinstallments and iTotalPremium as they stand, so these must be current
	 * before the call. Each matching Policies row rebuilds PPOST from scratch, so only the last
	 * row's text is returned; any failure returns whatever text was built, possibly empty.
	 */
	private String prcPremiumOutstand(PolicyInDetails_ListViewItems product,int SMSType){

		String PPOST="";

		try{

		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		String clientName="";
		String forDOB="";
		
		while (!curP.isAfterLast()){
				                 
				 // Column 4 of Policies is the FamilyMemberMaster key; a non-numeric value throws
				 // NumberFormatException and ends the method through the catch.
				 Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                          Integer.parseInt(curP.getString(4)), null);  
                  fmm.moveToFirst();
                   
                  // With several matching members, the last one's name and birth date win.
                  while (!fmm.isAfterLast()){
                	
                	  clientName=fmm.getString(3);
                	  forDOB=clsFunctions.ConvertToDate(fmm.getString(5));
                             
                    fmm.moveToNext();}
    				
    				// The GST line is added only when the computed premium differs from column 18
    				// as text, not as a number.
    				String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));

                // The due amount and the revival amount are both iTotalPremium.
                PPOST="*PREMIUM OUTSTANDING REMINDER*\nRespected "+clientName+" Sir/Madam *Attention*,\n\nYour LIC Policy- "+
                product.PolicyNo+" is due on "+clsFunctions.ConvertToDate(curP.getString(12))+
                " for Amount \u20B9 "+iTotalPremium;
                PPOST=PPOST+"\n\nPolicy No. : "+product.PolicyNo;
                PPOST=PPOST+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
    				if (!curP.getString(18).equals(premiumWithGst)){
    					PPOST=PPOST+" (with GST \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst)+")";	        					
    				}
                PPOST=PPOST+"\nDOB : "+forDOB;
                PPOST=PPOST+"\nPolicy Plan : "+curP.getString(6)+"-"+curP.getString(7)+"/"+curP.getString(8);
                PPOST=PPOST+"\n\nPending Installment: "+iPinstallments;
                PPOST=PPOST+"\nLate Fee: \u20B9 "+clsFunctions.fnIntwithComma(""+iLateFee);
                PPOST=PPOST+"\nRevival Amount: \u20B9 "+clsFunctions.fnIntwithComma(""+iTotalPremium);
                
                // Online payment links are added only for this message type
                if (SMSType==1){
                PPOST=PPOST+"\n\nFollowing is the link to pay your premium online\nhttps://licindia.in/Home/Pay-Premium-Online";
                PPOST=PPOST+"\n\nYou can pay it using Wallet also\nPayTM\nhttps://paytm.com/insurance-premium-payment/lic-of-india";
                PPOST=PPOST+"\nGoogle Pay\nhttps://gpay.app.goo.gl/bjy4";
                PPOST=PPOST+"\nPhone Pay\nhttps://ppe.onelink.me/rPjp/b99fa141";
                }
                
                PPOST=PPOST+"\n\nPlease pay your premium URGENT!";
                PPOST=PPOST+"\n\nContact: "+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");

                curP.moveToNext();
                fmm.close();}

                curP.close();}
                    catch(Exception ex){
                    	
                    }

                return PPOST;}
	
	// ====================================== Policy Details Text ====================================
	private String prcPolicyDetails(PolicyInDetails_ListViewItems product){

		String PPOST="";
		String clientName="";

		try{

		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		while (!curP.isAfterLast()){

			   // display data
				 PPOST="Policy No. : "+product.PolicyNo;
				 PPOST=PPOST+"\nPlan No. : "+curP.getString(6);				 
				 PPOST=PPOST+"\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+curP.getString(6)+"'");
				 PPOST=PPOST+"\n\nComm. Date : "+clsFunctions.ConvertToDate(curP.getString(5));
				 PPOST=PPOST+"\nTerm / PPT : "+curP.getString(7)+"/"+curP.getString(8);							 
				 PPOST=PPOST+"\nPay Mode : "+dbHelper.ConvetModefrmiNT(curP.getString(9));					
				 PPOST=PPOST+"\nSum Assured : "+clsFunctions.fnIntwithComma(curP.getString(10));					
				 PPOST=PPOST+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
					 
				 String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));
				 // Unlike the reminder text, a Premium with GST line is always written, falling
				 // back to the basic premium.
				 if (!curP.getString(18).equals(premiumWithGst)){
					 PPOST=PPOST+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst);
				 }else{
					 PPOST=PPOST+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));	
				 }
				 PPOST=PPOST+"\n\nMaturity Date : "+clsFunctions.ConvertToDate(curP.getString(13));					
				 // "Fully Paidup" is checked before "Matured", so a status containing both shows
				 // Fully Paid; any other status shows the FUP date.
				 if (product.PolStatus.contains("Fully Paidup")){
					 PPOST=PPOST+"\nNext Due Date : Fully Paid";}
				 else if(product.PolStatus.contains("Matured")){
					 PPOST=PPOST+"\nNext Due Date : Matured";}
				 else{
					 PPOST=PPOST+"\nFUP Date : "+clsFunctions.ConvertToDate(curP.getString(12));}	
                 
                 Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                          Integer.parseInt(curP.getString(4)), null);  
                  fmm.moveToFirst();
                	                      
                  while (!fmm.isAfterLast()){
      
                	  clientName=fmm.getString(3);
                             
                    fmm.moveToNext();}
        		  
                curP.moveToNext();
                fmm.close();}

                curP.close();
             	
        		  // The greeting is prepended only after the loop, so it uses the last member name
        		  // found; on an exception inside the loop the partial body is returned without
        		  // greeting or signature.
        		  PPOST="Respected "+clientName+" Sir/Madam,\n\n"+
           		"Below is your LIC Policy details,\n\n"+PPOST;
        		  PPOST=PPOST+
        		  "\n\nFeel free to contact me for any assistance."+
                  "\n\nContact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
                }
                    catch(Exception ex){
                    	
                    }

                return PPOST;}
	
	private String fnRevivalText(PolicyInDetails_ListViewItems product){

		String revivalpost="";
		String clientName="";

		try{

		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		while (!curP.isAfterLast()){

			   // display data
			 revivalpost="Policy No. : "+product.PolicyNo;
			 revivalpost=revivalpost+"\nPlan No. : "+curP.getString(6);				 
			 revivalpost=revivalpost+"\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+curP.getString(6)+"'");
			 revivalpost=revivalpost+"\n\nComm. Date : "+clsFunctions.ConvertToDate(curP.getString(5));
			 revivalpost=revivalpost+"\nTerm / PPT : "+curP.getString(7)+"/"+curP.getString(8);							 
			 revivalpost=revivalpost+"\nPay Mode : "+dbHelper.ConvetModefrmiNT(curP.getString(9));	
			 revivalpost=revivalpost+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
			
			 String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));
				if (!curP.getString(18).equals(premiumWithGst)){
					revivalpost=revivalpost+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst);
				}else{
					revivalpost=revivalpost+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));	
				}
				revivalpost=revivalpost+"\nFUP Date : "+clsFunctions.ConvertToDate(curP.getString(12));
				// Pending installments, late fee and revival amount appear only for outstanding,
				// lapsed or close-to-lapse categories; the closing note and signature are still
				// appended after the try, even when a query fails.
				if (product.Category.contains("Outstanding")|product.Category.contains("LapsePolicies")|
                     product.Category.contains("Lapsation")|product.Category.contains("CloseToLapse")){
        		 
					    revivalpost=revivalpost+"\n\nPending Installment: "+iPinstallments;
					    
					    revivalpost=revivalpost+"\nLate Fee: \u20B9 "+clsFunctions.fnIntwithComma(""+iLateFee);
					    
					    revivalpost=revivalpost+"\nRevival Amount: \u20B9 "+clsFunctions.fnIntwithComma(""+iTotalPremium);                         
                             	
                        Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                              Integer.parseInt(curP.getString(4)), null);  
                        fmm.moveToFirst();
                       
                         while (!fmm.isAfterLast()){
      
                	       clientName=fmm.getString(3);
                        
                         fmm.moveToNext();}
     	
                         curP.moveToNext();
        		         fmm.close();}

                curP.close();
                 
                 revivalpost="Respected "+clientName+" Sir/Madam,\n\n"+
           		"Below is your LIC Policy details,\n\n"+revivalpost;
                }
                
                }
                    catch(Exception ex){
                    	
                    }

                return revivalpost+
                "\n\nNote: Revive your policy to protect your family security.\n"+
                "Confirm the premium amount before pay.\n\n"+
                "Contact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
                
                }

	// ====================================== BirthDay And Anniversary Text ====================================
	
		private String prcBithAnniDetails(PolicyInDetails_ListViewItems product){

			String forDOB="";
			
				// Appointments get no greeting text at all.
				if (product.Category.contains("Appointments")){			
					return "";}

					// BirthDay is checked before Anniversary and maps to SMSSetting key 0,
					// Anniversary to key 1; other categories get no template text.
					if (product.Category.contains("BirthDay")){
						forDOB=clsFunctions.GETSINGLEStr(db,"Select TextMessage From SMSSetting Where PrimeKey=0");}

					else if (product.Category.contains("Anniversary")){
						forDOB=clsFunctions.GETSINGLEStr(db,"Select TextMessage From SMSSetting Where PrimeKey=1");}

	 		  	String replaceWithorDearMs=forDOB.replace("<NAME>", product.HolderName);

			 String signature=clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");

	                // The signature is appended only when it is longer than one character.
	                return signature.length()>1 ? replaceWithorDearMs+"\n"+signature : replaceWithorDearMs;}
	
	private void showDialogOption(final String Type){
		 
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose));
		builder.setCancelable(true);
		builder.setNeutralButton(getString(R.string.removephoto),new DialogInterface.OnClickListener(){
		@Override
		
		public void onClick(DialogInterface dialog, int which) {

			dialog.dismiss();
			
			ContentValues values = new ContentValues();
			values.put("MemPhoto", "");
			// Clears the stored photo for the life-assured member and flags the change through
			// ListViewCommon.iphotochanged so other screens can react.
			db.update("FamilyMemberMaster",values,"PrimeKey=?", new String[]{String.valueOf(product.LA_PrimeKey)});
			
			ListViewCommon.iphotochanged=1;
			imagephoto.setImageResource(R.drawable.male);
		}
    
    });
     
    builder.setPositiveButton(getString(R.string.gallery),new DialogInterface.OnClickListener(){
     
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		type=Type;
		isPic=1;
		
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0 marks a gallery pick and 1 a camera capture; the result handler tells
		// them apart by these codes. type and isPic are set before launching so the result handler
		// sees them.
		startActivityForResult(intent, 0);}
    });

    	builder.setNegativeButton(getString(R.string.camera),new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
    	try {
    		type=Type;	
    		isPic=1;
    	
    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		// The authority must match the FileProvider declared for this package. The fixed file
    		// name means each capture replaces the previous one. A null external cache dir or an
    		// unconfigured provider path throws, and the catch shows the toast.
    		picUri=FileProvider.getUriForFile(PolicyInDetails.this,getPackageName()+".provider",new File(context.getExternalCacheDir().getPath(),"pickImageResult.jpeg"));
    		intent.putExtra(MediaStore.EXTRA_OUTPUT,picUri);
    		startActivityForResult(intent, 1);
				} catch (Exception e) {
				Toast toast = Toast.makeText(context, "Whoops - your device doesn't support capturing images!",
                Toast.LENGTH_SHORT);
    	        toast.show();}}
    	});
    	
    	AlertDialog dialog=builder.create();
    	dialog.show();}
	
	private static String ageAtEntry(String DOB,String commDate){ 
	           
		    String age = null;
        // Dates may use "-" or "/" as separators; any parse failure, or a null date, gives "0".
        try {
            DateTimeFormatter formatter=DateTimeFormat.forPattern("dd/MM/yyyy");

            DateTime dateTime1 = DateTime.parse(DOB.replace("-", "/"), formatter);
            DateTime dateTime2 = DateTime.parse(commDate.replace("-", "/"), formatter);
            
            int years = dateTime2.getYear()-dateTime1.getYear();
            
            // Steps back one year when the birthday has not yet come by the commencement date.
            // Example: DOB 15/08/1990 and commencement 10/03/2020 give 30, then 10/03/1990 is
            // before the birthday, so 29. A birthday falling on the commencement date counts as a
            // full year.
            if (dateTime1.isAfter(dateTime2.plusYears(-years))){
                   years -= 1;
            }
            age = String.valueOf(years);
    } catch (Exception e) {
    	age="0";
    }
    return age;
           }
	
	/**
	 * Scales to exactly maxWidth x maxHeight without keeping the aspect ratio; note height comes
	 * before width. Example: a 600x400 bitmap with (300, 380) becomes 380x300.
	 */
	public Bitmap getResizedBitmap(Bitmap image,int maxHeight,int maxWidth){
			int width = image.getWidth();
			int height = image.getHeight();
			   float scaleWidth = ((float) maxWidth) / width;
			   float scaleHeight = ((float) maxHeight) / height;
			   Matrix matrix = new Matrix();
			   matrix.postScale(scaleWidth, scaleHeight);

			   Bitmap newImage = Bitmap.createBitmap(image, 0,
			     0, width, height, matrix, false);
			   
			   return newImage;}
	
	private void prcCreatePayLink(Context context, ArrayList<MyPoliciesMultiPoliciesListViewItems> optionsList, SQLiteDatabase SelectedDBMaster){   
		try{
		File Root=new ContextWrapper(context).getDir("",ContextWrapper.MODE_PRIVATE);
		if(!Root.exists()){
		Root.mkdir();}
		// The file name carries lsNow, so lsNow must be set first or each run overwrites the same
		// file.
		File file = new File(Root,"PayLink"+lsNow+".pdf");
		OutputStream output = new FileOutputStream(file);
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document, output);
		
		writer.setPageEvent(new TableHeader(context, SelectedDBMaster));  
		document.open();
		
		PdfContentByte cb = writer.getDirectContent();
		
		if (optionsList.size()<=20){
			
			document.add(createReportTable(optionsList,0,optionsList.size()));	
			PdfPTable table2=createReportTable2(context);
			// Drawn at an absolute position, 30 points from the left and 300 from the page bottom,
			// onto the current page and outside the flowing table, so the report table must end
			// above that height or the two overlap.
			table2.writeSelectedRows(0,-1,30,300,cb);}
		
		else if (optionsList.size()>20&optionsList.size()<=40){
			
			document.add(createReportTable(optionsList,0,20));
			
			PdfPTable table2=createReportTable2(context);
			table2.writeSelectedRows(0,-1,30,300,cb);
			
            document.newPage();

            document.add(createReportTable(optionsList,20,optionsList.size()));   
            
            PdfPTable table22=createReportTable2(context);
			// After newPage the direct content writes to the second page, so the same block is
			// repeated there at the same position.
			table22.writeSelectedRows(0,-1,30,300,cb);}
		
		document.close();
		output.close();
		
	}catch(Exception e){
	// Any failure while writing the PDF is shown to the user as a toast with the exception text.
	Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
	e.printStackTrace();
	
 }

}
	public PdfPTable createReportTable2(Context context){
		
        // Four equal columns over 550 points, about 137.5 points each once setWidths applies
        // 25/25/25/25; the two text rows span all four.
        PdfPTable table = new PdfPTable(4);
        table.setTotalWidth(550);

        Font titleFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 16);
        Font subtitleFont = FontFactory.getFont(FontFactory.TIMES, 13);
        
        float fixedHeight = 30f;
	       Phrase p=new Phrase("- To ensure continuity in your life insurance cover and to avoid paying the late fees, kindly make the premium payments on time.",subtitleFont);
	 	   
	 	   PdfPCell cellData = new PdfPCell(new Phrase(p));
	 	   cellData.setFixedHeight(fixedHeight);
	 	   cellData.setUseAscender(true);
	     	                             
	       cellData.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cellData.setColspan(4);
	       cellData.setBorder(0);
	       table.addCell(cellData);
	       
	       
	       fixedHeight = 20f;
	       p=new Phrase("- Click on one of the following image to make the premium payment online.",subtitleFont);
	 	   
	 	    cellData = new PdfPCell(new Phrase(p));
	 	   cellData.setFixedHeight(fixedHeight);
	 	   cellData.setUseAscender(true);
	     	                             
	       cellData.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cellData.setColspan(4);
	       cellData.setBorder(0);
	       table.addCell(cellData);
		
		// A failure on any image skips that image and all the ones after it, leaving the row
		// short.
		try{
			//LIC
			
			Bitmap b1=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paylic)).getBitmap();
			
	    	ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
	        // PNG is lossless, so the quality argument is ignored.
	        b1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
	    	Image boundaryImage = Image.getInstance(stream1.toByteArray());
	    	boundaryImage.setAlignment(15);
	    	boundaryImage.scaleToFit(120, 120);
	    	
	    	// Anchoring the image chunk makes the whole image a clickable link in the PDF.
	    	Chunk c1= new Chunk(boundaryImage, 0, 0, true);
	    	c1.setAnchor("https://ebiz.licindia.in/D2CPM/#DirectPay");
	    	PdfPCell cell = new PdfPCell(new Phrase(c1));
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell.setBorder(0);
	    	table.addCell(cell);
	    	
	    	//Gpay
	    	
	    	Bitmap b=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paygpay)).getBitmap();
			
	    	ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
	        b.compress(Bitmap.CompressFormat.PNG, 0, stream2);
	    	Image boundaryImage2 = Image.getInstance(stream2.toByteArray());
	    	boundaryImage2.setAlignment(15);
	    	// The Google Pay image gets a larger 160-point box than the other three.
	    	boundaryImage2.scaleToFit(160, 160);
	    	
	    	Chunk c2= new Chunk(boundaryImage2, 0, 0, true);
	    	c2.setAnchor("https://play.google.com/store/apps/details?id=com.google.android.apps.nbu.paisa.user");

	    	PdfPCell cell2 = new PdfPCell(new Phrase(c2));
	    	cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell2.setBorder(0);
	    	table.addCell(cell2);
			
	    	//Paytm
	    	
	    	Bitmap b13=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paypaytm)).getBitmap();
	         // The Paytm and PhonePe images are first scaled to 380x300 so they fit the 120-point
	         // box like the others.
	         Bitmap b12=getResizedBitmap(b13,300,380);
	    	ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
	        b12.compress(Bitmap.CompressFormat.PNG, 0, stream4);
	    	Image boundaryImage4 = Image.getInstance(stream4.toByteArray());
	    	boundaryImage4.setAlignment(15);
	    	boundaryImage4.scaleToFit(120, 120);
	    	
	    	Chunk c4= new Chunk(boundaryImage4, 0, 0, true);
	    	c4.setAnchor("https://paytm.com/insurance-premium-payment/lic-of-india");
	    	PdfPCell cell4 = new PdfPCell(new Phrase(c4));
	    	cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell4.setBorder(0);
	    	table.addCell(cell4);
	    	
	    		      
			//Phonepe
	    	Bitmap b51=((BitmapDrawable) context.getResources().getDrawable(R.drawable.payphonepe)).getBitmap();
	        Bitmap b52=getResizedBitmap(b51,300,380);
	    	ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
	        b52.compress(Bitmap.CompressFormat.PNG, 0,stream5);
	    	Image boundaryImage5 = Image.getInstance(stream5.toByteArray());
	    	boundaryImage5.setAlignment(15);
	    	boundaryImage5.scaleToFit(120, 120);
	    	
	    	Chunk c5= new Chunk(boundaryImage5, 0, 0, true);
	    	c5.setAnchor("https://play.google.com/store/apps/details?id=com.phonepe.app");
	    	PdfPCell cell5 = new PdfPCell(new Phrase(c5));
	    	cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell5.setBorder(0);
	    	table.addCell(cell5);   
	        
			}catch(Exception ex){
				ex.printStackTrace();}
		
		try {
	            float columnWidths[] = new float[]{25,25,25,25};
	            table.setWidths(columnWidths);
	        } catch (DocumentException e) {
	        	Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	        }  
	       
		return table;


	}
	
}
