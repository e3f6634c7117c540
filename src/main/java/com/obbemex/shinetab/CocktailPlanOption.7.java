package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CocktailPlanOption extends Activity {
	public static int iPrimeKey;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	int iAbsolute,iPosition,showPaidUpto,showLoanSurrender,PaidUpYear,showPDB;
	public static Bitmap coverpgphoto;
	BaseColor bColor=BaseColor.ORANGE;
	
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc= new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	int i=1,numRows=0,showAgentCopy=0,showMedicalCopy=0,showPlanInfo=0,showPDBPDF=0,showContactUsForm=0;
	String coverpagename="coverpage1.png";
	
	EditText txtreportname;
	/**
	 * Copied from the static iPrimeKey when this object is built. A later change to iPrimeKey does
	 * not reach QuoNo, and every query below except the medical rider query uses QuoNo.
	 */
	int QuoNo=iPrimeKey;
	
	public void CreateImageandText() 
	{
		try 
			{
			
				coverpagename=CommonFunctions.rptCoverpage;

				Context context = getApplicationContext();
				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("Plan Mix", Context.MODE_PRIVATE);
				if(!directory.exists()){
					directory.mkdir();
				}
				String reportname=txtreportname.getText().toString();
				reportname=reportname+".pdf";
				File pdfFile = new File(directory,reportname);

				// A report that reuses an existing name overwrites the earlier PDF in the same
				// folder.
				OutputStream output = new FileOutputStream(pdfFile);
				Rectangle A4=PageSize.A4;
				
				// The margins are left 15, right 10, top 10 and bottom 30 points.
				Document document = new Document(A4,15f, 10f, 10f, 30f);
				
				PdfWriter writer=PdfWriter.getInstance(document, output);
				TableHeader event=new TableHeader();
				// The page event is registered before document.open(), so it applies to every
				// page, the cover included.
				writer.setPageEvent(event);

				String coverImagePath;
				// The "Saving 10" to "Saving 15" tests come before "Saving 1" because
				// contains("Saving 1") is also true for "Saving 10" and the rest. Any new
				// two-digit name must go above its one-digit prefix.
				if (coverpagename.contains("Saving 10")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving10.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 11")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving11.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 12")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving12.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 13")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving13.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 14")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving14.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 15")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving15.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 1")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving1.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 2")) 
				{
					bColor=new BaseColor(51,204,255);
					coverImagePath = "IMAGES/saving2.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 3")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 4")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 5")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 6")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 7")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 8")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 9")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving9.png";
					iAbsolute=542;iPosition=285;
				}else if (coverpagename.contains("Onetime Investment 1")) 
				{	
					bColor=new BaseColor(0,179,0);
					coverImagePath = "IMAGES/onetime1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Onetime Investment 2")) 
				{	
					bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/onetime2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Onetime Investment 3")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/onetime3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 1")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire1.png";
					iAbsolute=342;iPosition=485;

				} else if (coverpagename.contains("Retirement 2")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Retirement 3")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 4")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/retire5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 6")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 1")) {
					 bColor=new BaseColor( 179,179,0);
					coverImagePath = "IMAGES/cedu1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 2")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 4")) {
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 8")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 9")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu9.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 1")) {
					 bColor=new BaseColor(255,77,77);//RED
					coverImagePath = "IMAGES/cmar1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Marriage 2")) {
					 bColor=new BaseColor(255,64,0);
					coverImagePath = "IMAGES/cmar2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Marriage 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cmar3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 4")) {
					 bColor=new BaseColor(46,92,184);
					coverImagePath = "IMAGES/cmar4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cmar5.png";
					iAbsolute=542;iPosition=285;
				} /*------------------ FAMILY PROTECTION ----------------------------*/
				else if (coverpagename.contains("Family Protection 10")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro10.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 11")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro11.png";				
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 12")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro12.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 1")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 2")) {
					 bColor=new BaseColor(0,124,194);
					// "Family Protection 2" loads fpro4.png, the same image as "Family Protection
					// 4", but with the 342/485 layout.
					coverImagePath = "IMAGES/fpro4.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 4")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro6.png";				
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 8")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 9")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro9.png";
					iAbsolute=542;iPosition=285;
				} /*----------------------NON Joint Life-----------------------------*/				
				else if (coverpagename.contains("Jeevan Sathi 1")) {
					 bColor=new BaseColor( 46,92,184);
					coverImagePath = "IMAGES/nmar1.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 2")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar2.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Jeevan Sathi 4")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar4.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Jeevan Sathi 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar7.png";
					iAbsolute=542;iPosition=285;
				} else {
					// With no matching name, bColor, iAbsolute and iPosition keep whatever values
					// they held before this call.
					coverImagePath = "";
				}
				Bitmap bitmap;
				
				// A cover photo in coverpgphoto replaces the asset image and always uses the
				// 542/285 layout, whatever coverpagename chose.
				if(coverpgphoto==null){
				bitmap = BitmapFactory.decodeStream(getAssets().open(coverImagePath));
				}else{
					bitmap =coverpgphoto;
					iAbsolute=542;iPosition=285;
				}
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0,stream1);
				 Image img = Image.getInstance(stream1.toByteArray());
				
				img.setAlignment(Element.ALIGN_CENTER);
				
				// iAbsolute is the image height and iPosition its bottom edge, in points. A4 is
				// 595 x 842, so the width is 570 starting at x=15. Both layouts end at 827
				// (542+285 and 342+485), leaving 15 points above the top edge.
				img.scaleAbsolute(PageSize.A4.getWidth()-25, iAbsolute);
				img.setAbsolutePosition(15, iPosition);
				// The cover image has an absolute position, so it is placed before any flowing
				// content and does not move it down.
				document.open();
				document.add(img);

				//************* Plan Information Plate **********************
				if (showPlanInfo==1) {
					document.newPage();
					PdfPTable PlanInfotbl=createPlanDescTable();
					document.add(PlanInfotbl);
				}
				document.newPage();
				
				PdfPTable LetterHeadTBL1=createLetterHead(document, true);
				document.add(LetterHeadTBL1);
				createPlanSummary(document ,writer );
				
				document.newPage();
				
				PdfPTable LetterHeadTBL2=createLetterHead(document, true);
				document.add(LetterHeadTBL2);
				PdfPTable pdfTable;
				// showLoanSurrender picks between the cash flow table with loan and surrender
				// columns and the NSL variant.
				if(showLoanSurrender==1){
					pdfTable=createCashFlowTable();
					document.add(pdfTable);
				}else{
					pdfTable=createCashFlowTableNSL();
					document.add(pdfTable);
				}

				try {
					// Only plans whose key contains 834 or 934 get a note here. Extra1 is tested
					// for "1" first, so a value holding both "1" and another digit gets the option
					// 1 text.
					String Sql="Select Plans_Primekey,Extra1 From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"; //Query for the plans and their survival benefit option (Extra1)
					Cursor pln877QryLnk=db.rawQuery(Sql, null);
					if(pln877QryLnk.getCount()>0){
						while(pln877QryLnk.moveToNext()){
							//survival benefit option detail for plans 834/934
							if(pln877QryLnk.getString(0).contains("834")|pln877QryLnk.getString(0).contains("934")){
								// If Extra1 holds none of 1 to 4, plan877 stays null, so setFont
								// throws and the catch below ends the loop, dropping the notes for
								// any later rows.
								Chunk plan877 = null;
				                if(pln877QryLnk.getString(1).contains("1"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("2"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("3"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("4"))
				                   	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
								Font npfZ = FontFactory.getFont("Helvetica-Oblique", 8.0f);
								npfZ.setColor(new BaseColor(255,0,0));
								plan877.setFont(npfZ);
								document.add(new Phrase(plan877));
								}
						}
					}pln877QryLnk.close();
				} catch (Exception e) {
					// the survival benefit note is optional; the report goes on without it
				}

				Chunk note = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
				Font f = FontFactory.getFont("Helvetica-Oblique", 8.0f);
				f.setColor(new BaseColor(0,0,0));
				note.setFont(f);
				document.add(new Phrase(note));

	            //Flexi Returns Option
				String Sql = "select count(age) from FlexiBenefit871 where ShinePlan_Primekey="+QuoNo; 
				if(!(clsFunctions.GETSINGLEStr(db,Sql).equals("0"))&&!(clsFunctions.GETSINGLEStr(db,Sql).equals(""))){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					document.add(createFlexiReturnsTable());
				}
				//Add plates for New Plans
				
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey="+QuoNo)==905)
				{
					//Add plate for 905 plan
					AssetManager asManager = getAssets();
				 	InputStream imageStream = asManager.open("IMAGES/905.png");
				    Bitmap bitmap1 = BitmapFactory.decodeStream(imageStream);
				    ByteArrayOutputStream stream11 = new ByteArrayOutputStream();
					bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream11);
					Image img1 = Image.getInstance(stream11.toByteArray());
					img1.setAlignment(15);
					// The 905 plate is scaled to fit the whole A4 page from the bottom-left
					// corner, ignoring the margins.
					img1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
					img1.setAbsolutePosition(0,0);
					document.newPage();
					document.open();
					document.add(img1);
					imageStream.close();
				}//end of 905 plate
				
				//add plates for 845,Plan SUSC based on LI
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=945 And ShinePlan_Primekey="+QuoNo)==945){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If you stop paying premium at ("+PaidUpYear+"th Year) then due to exclusive paid-up feature following options are available";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPlan845_1());
				}
				// The paid-up page needs more than one row in forrptPaidupBenefit. The single &
				// evaluates both sides, so the count query runs even when showPaidUpto is 0.
				if((clsFunctions.GETSINGLEDbl(db,"Select Count(*) From forrptPaidupBenefit")>1)&showPaidUpto==1) {
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If you stop paying premium at ("+PaidUpYear+"th Year) then due to exclusive Paid-Up Feature following options are available";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createPaidupBenefit());
					Font fil1 = FontFactory.getFont("Helvetica", 8.0f);
			    	document.add(new Phrase("\nNote:\nHere we can see both death Benefits are changing every year & Maturity will be given to Nominee.\nNo Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\nIn Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity." ,fil1));
				}				
				
				//Add plate for 833-JeevanLakshya Plan SUSC based on LI
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=933 And ShinePlan_Primekey="+QuoNo)==933){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPlan833());
				} else if (showPDB==1&showPDBPDF==1){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If unfortunate death occures within policy period then benefits payable are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to maturity of plan is payable on due date of maturity";	//plan PDBs
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPDB());
				}
				
				//add plate for plan 189
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=189 And ShinePlan_Primekey="+QuoNo)==189){
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}
				
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=857 And ShinePlan_Primekey="+QuoNo)==857){
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}

				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=858 And ShinePlan_Primekey="+QuoNo)==858){ //Plan 858
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan850Table());//create Plan 850 table
				}
				
				if(showAgentCopy==1){
					
					document.newPage();
					PdfPTable LetterHeadTBL3=createLetterHead(document, true);
					document.add(LetterHeadTBL3);
					Phrase lF=new Phrase("\n");
					document.add(lF);
					PdfPTable AgentCopy=createAgentCopyPreTable();
					document.add(AgentCopy);
					String sIC="* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.\n\n\n\n";
					Font fIC = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIC,fIC));
					AgentCopy=createAgentCopyLITable();
					document.add(AgentCopy);
				
				//add the rider details in the planmix.
				try {
				// In this table, column 2 holds the rider ID and column 3 its sum assured.
				String SQL="Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey="+QuoNo+" Order by ShinePlanDetail_Primekey";
				Cursor RiderQryLink=db.rawQuery(SQL, null);
					numRows=RiderQryLink.getCount();
					if(numRows>0){
						while(RiderQryLink.moveToNext()){
						String RiderNo=RiderQryLink.getString(2);
						// The word "Rider" is stripped from the master name because the message
						// appends " Rider Added".
						String RiderName=ds.getSingleStr(dbMaster, "Select RiderName From RiderMaster Where RiderID="+RiderNo).replace("Rider", "").trim();
						String riderSA=clsFunctions.fnIntwithComma(RiderQryLink.getString(3));
						String RDMSG="* "+RiderName+" Rider Added. (SA: "+riderSA+")\n";
					
						Font fControl=FontFactory.getFont("Helvetica", 8.0f);
						Phrase RiderDetail=new Phrase(RDMSG,fControl);
						document.add(RiderDetail);
					}
					RiderQryLink.close();
					}
					RiderQryLink.close();
				
				//Plan 852 Fund Type NAV Growth
				String sSel="Select FundType,UnitParameters From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" And Plans_Primekey=852";
					Cursor mrs=db.rawQuery(sSel, null);
					// numRows is reused here, and its rider count is overwritten.
					if((numRows=mrs.getCount())>0){
						while(mrs.moveToNext()){
							// UnitParameters is comma separated and its second field is printed as
							// NAV growth: "x,8" gives "Nav Growth- 8%". With fewer than two fields
							// this throws, and the catch skips the 867 lines as well.
							String[] sEPA = mrs.getString(1).split(",");
							String fundType852=mrs.getString(0);
							String navGwth=sEPA[1];
							String addMsg="In Plan 852, Selected fund type-"+fundType852+", Nav Growth- "+navGwth+"%\n";
							Font fontNavIl=FontFactory.getFont("Helvetica", 8.0f);
							document.add(new Phrase(addMsg, fontNavIl));
							}
						mrs.close();
					}mrs.close();
				
				//Plan 867 Fund Type NAV Growth
				String sSelPN867="Select FundType,UnitParameters From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" And Plans_Primekey=867";
					Cursor mrs867=db.rawQuery(sSelPN867, null);
					if((numRows=mrs867.getCount())>0){
						while(mrs867.moveToNext()){
							String[] sEPA = mrs867.getString(1).split(",");
							String fundType852=mrs867.getString(0);
							String navGwth=sEPA[1];
							String addMsg="In Plan 867, Selected fund type-"+fundType852+", Nav Growth- "+navGwth+"%\n";
							Font fontNavIl=FontFactory.getFont("Helvetica", 8.0f);
							document.add(new Phrase(addMsg, fontNavIl));
							}
						mrs867.close();
					}mrs867.close();
				}catch(Exception ex){
					// rider and fund details are optional; the report goes on without them
				}

					// This note is printed even when the rider or fund lines failed.
					Font fControl1=FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase("Note:",fControl1));
					Font fControl2=FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase("* Bonus Rate is Assumed rate.",fControl2));
				}
			        
				//add plate based on Medical Test
				if(showMedicalCopy==1){
					// totBS sums the plan sums assured that feed the medical test. Deduced carries
					// forward across rows.
					long totBS=0,Deduced=0;
					int iPlan=0,iAge=18,NetWOP=1;
					// Rows are read in QuotID order. This matters because Deduced grows row by row
					// and plans 816/916/817/917 subtract the total reached so far.
					Sql="Select * From PRShinePlans Where ShinePlan_Primekey="+(QuoNo)+" Order by QuotID";
					Cursor prs=db.rawQuery(Sql, null);
					numRows=prs.getCount();
					if(numRows>0){
						while(prs.moveToNext()){
							iPlan=Integer.parseInt(prs.getString(3));
							iAge=Integer.parseInt(clsFunctions.fnGetClientAge());
							long planBS=Long.parseLong(prs.getString(7));
							NetWOP=Integer.parseInt(prs.getString(5));
							if(NetWOP==1){
							// Column 20 is added to Deduced only for rows whose column 5 equals 1.
							Deduced=Deduced+Integer.parseInt(prs.getString(20));
								}
							//plan specific LI amt of exception
							if(iPlan==915||iPlan==815||iPlan==821||iPlan==921||iPlan==822)
		                    planBS=(long)(planBS * 1.25);
							else if(iPlan==816||iPlan==916||iPlan==817||iPlan==917)
							planBS=planBS-Deduced;
							else if((iPlan==857||iPlan==189))
								planBS=0;
							totBS+=planBS;
							}
						prs.close();
					
						// This query keys on iPrimeKey, not QuoNo. Only rider ID 2 adds its sum
						// assured (column 3) to totBS.
						Sql="Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey="+(iPrimeKey);
						prs = db.rawQuery(Sql, null);
						while(prs.moveToNext()){							
							if(Integer.parseInt(prs.getString(2))==2){ //Rider ID equal to 2
								totBS=totBS+Long.parseLong(prs.getString(3));
							}
						}//Riders 2 SA
						prs.close();

				    	// iPlan and iAge come from the last row read, so the medical rules use the
				    	// last plan in QuotID order. iAge is the same client age on every row.
				    	String medical=gc.fnMedicalTest(dbMaster, iPlan, iAge, totBS,Deduced);
						
						// No medical table is added when the result contains "Nil" or when the
						// last plan is 844, 843, 850 or 858.
						if(!medical.contains("Nil")&(iPlan!=844&iPlan!=843&iPlan!=850&iPlan!=858)){
							document.add(new Phrase("\n\n\n"));
						PdfPTable MedicalTable =createMedicalTable();
						document.add(MedicalTable);
					}
				}
					// Runs whether or not any plan rows came back, so the first cursor is closed
					// on both paths.
					prs.close();	
				}
			   
				//ContactUs form
				if(showContactUsForm==1){
				document.newPage();
                createContactUsInfo(document,writer);
				}
				// The document is closed before the stream so the PDF trailer is written into the
				// file.
				document.close();	
				output.close();	
			} catch (Exception e) 
			{
			// Any failure ends report creation at that point, with only the stack trace printed.
			e.printStackTrace();
			}
		
	}
	
	}
