package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BalVidyaReportOptions extends Activity {
	 private SQLiteDatabase db,dbMaster;
	 
	 ///////TEXTBOX & COMBOBOX DECLARATION
	 EditText txtreportname;
	 Spinner cmbOption;
	 
	 ///////USEFUL DECLARATION
	 String StrRptLang;
	 /**
	  * A flag set to 1 adds that optional section, and any other value leaves it out.
	  */
	 int showAgentCopy=0,showMedicalCopy=0,showContactInfo=0,showLoanSurr=0;
	 String QuoNo="1";
	 int iPrimeKey;
	 String Category="Kanyadan";
	 BaseColor bColor= BaseColor.ORANGE;
	 GeneralClass gc = new GeneralClass();
	 CommonFunctions clsFunctions = new CommonFunctions();
	
   
	 // load our png file from asset directory to Bos and then create IText Image from that Bos.
		public void CreateImageandText(){
			 
			try {
			 
				//Layout Color
				if(Category.contains("Kanyadan"))
				{ bColor = new BaseColor(255,43,43);  }
				else
				{ bColor= new BaseColor(255,127,39);}
				
			// getDir creates the folder in app-private storage when it is absent. The folder name
			// follows Category, so each category keeps its own reports.
			File p = new ContextWrapper(getApplicationContext()).getDir(Category, Context.MODE_PRIVATE);

			if (!p.exists()) {
			    p.mkdir();
			}

			//Create New Pdf File in path
			File pdfPath = new File(p,txtreportname.getText().toString()+".pdf");
			
			 OutputStream file = new FileOutputStream(pdfPath);
			
		     Document document = new Document(PageSize.A4);
			 
			 PdfWriter writer;
			 writer = PdfWriter.getInstance(document, file);
			 // The page event is registered before document.open(), so it applies from the first
			 // page.
			 writer.setPageEvent(new TableHeader());
			 
			 
			 /// PAGE-1
			 /// ********* BACKGOUND IMAGE FOR LOGO *****************************************************
			
			 
			 Long chkRider=Long.parseLong(clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey));
			 String mHeadImage=null;
			 
			 // Tiers are tested from the highest rider total down and the first match wins, so for
			 // the same option a total of 60000 picks tier 3 (bal?3.png), because 164250 and
			 // 127750 fail first. The option digit is read from the spinner text, and options are
			 // tried in order 1 to 5.
			 if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal15.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal14.png";}
			 else if(chkRider>54750 & cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal13.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal12.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal11.png";}
			 
			 //OPTION-2 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal25.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal24.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal23.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal22.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal21.png";}
			 
			 //OPTION-3 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal35.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal34.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal33.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal32.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal31.png";}
			 
			 //OPTION-4 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal45.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal44.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal43.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal42.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal41.png";}
			 
			//OPTION-5 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal55.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal54.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal53.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal52.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal51.png";}
			 
			 
			  Bitmap bmp = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+mHeadImage));
	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
	          // The decoded bitmap is re-encoded as PNG so iText can read it from bytes. PNG is
	          // lossless, so the quality value 0 is ignored.
	          bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
	          Image myImg = Image.getInstance(stream.toByteArray());
	          myImg.setAlignment(15);
	           
	          // image full page
	          myImg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
	          
	          // iText places the origin at the bottom-left corner, so (0,0) pins the image to the
	          // page corner instead of the text flow.
	          myImg.setAbsolutePosition(0,0);
	          // The document must be open before anything is added. The cover image is the first
	          // content, so it lands on page 1.
	          document.open();
	          document.add(myImg);
	          
			/// PAGE-2 INTRODUCTION
	          document.newPage();
	          Bitmap bmpIntro;
	          // Any language other than English or Marathi falls through to bvidyahb.png.
	          if(StrRptLang.contains("English"))
	          {
	          bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyaeb.png"));
	          }
	          else if(StrRptLang.contains("Marathi"))
	          {
	        	  bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyamb.png")); 
	          }
	          else
	          {
	        	  bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyahb.png")); 
	          }
	          
	          ByteArrayOutputStream streamIntro = new ByteArrayOutputStream();
	          bmpIntro.compress(Bitmap.CompressFormat.PNG, 0, streamIntro);
	          Image myImgIntro = Image.getInstance(streamIntro.toByteArray());
	          
	          myImgIntro.setAlignment(Image.RIGHT);
	          // image full page
	          myImgIntro.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
	          myImgIntro.setAbsolutePosition(0,0);
	          document.add(myImgIntro);
	          // Each section after the intro starts on a new page that begins with the letterhead.
	          document.newPage();
	          document.add(createLetterHead());
			 ////////////////////////////END OF COVER PAGE,INTRODUCTION /////////////////////////////////////
				 
	           document.add(createCashFlowTable());
	           
	           // FOR PLAN 834 STATEMENT MUST
	             String pQuery="Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey;
	             Cursor crPlan=db.rawQuery(pQuery, null);
	             if(crPlan.getCount()>0)
	             {
	            	 while (crPlan.moveToNext()) 
	            	 {
	            		 // A survival note is added for each plan row whose key contains "834", so
	            		 // several such rows give several notes.
	            		 if(crPlan.getString(0).contains("834"))
	            		 {
	            			 Chunk chSurvival=null;
	            			 if(crPlan.getString(1).contains("1"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
	            			 }else if(crPlan.getString(1).contains("2"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
	            			 }else if(crPlan.getString(1).contains("3"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
	            			 }else if(crPlan.getString(1).contains("4"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
	            			 }
	            			 
	            			 
			                 Font fontD8Sur = FontFactory.getFont("Helvetica-Oblique",8);
			    		     fontD8Sur.setColor(new BaseColor(255, 0, 0)); //Red Colour
			    		     chSurvival.setFont(fontD8Sur);
			                 document.add(new Phrase(chSurvival));
	            		 }
	            	 }
	             }
	           crPlan.close();
	           
	          
	           // DISCLAMER
	           Chunk chDisc=new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
               Font fontD8 = FontFactory.getFont("Helvetica-Oblique",8);
    		   fontD8.setColor(new BaseColor(0, 0, 0)); //Black Colour
    		   chDisc.setFont(fontD8);
               document.add(new Phrase(chDisc));
	           
	           // loan and surrender
	           if(showLoanSurr==1)
	           {
	        	  document.newPage();
	        	  document.add(createLetterHead());
	        	  document.add(createLoanSurrenderTable());
	           }
	           
	           //Plan-933
	           long tPlan933=clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey+" And Plans_Primekey="+933);
	           // The plan 933 page appears only when a row with that plan key exists for this
	           // quotation.
	           if(tPlan933==933)
	           {
	        	 document.newPage(); 
		         document.add(createLetterHead()); 
		         // Statement
			      Font head933 = FontFactory
							.getFont("Helvetica", 8);		
				   document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are"
				   		                   + "\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, "
				   		                   + "The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.",head933));
				   
				   
	        	   document.add(createSpecialPlan933());
	           } 
	           // Agent Copy
	           if(showAgentCopy==1)
	           {
	        	  document.newPage();
	        	  document.add(createLetterHead());  
	        	 
	        	  // SHOWING LI TABLE
	        	  document.add(createAgentCopyLITable());  
	        	  
	        	  document.add(new Phrase("\nNote:\n"));
	        	  
	        	  // CHECKING ADB & TR RIDER
	        	  String QuoteQ="Select DAB,TR From PRBalVidya Where Primekey="+iPrimeKey;
	        	  Cursor crQ=db.rawQuery(QuoteQ, null);
	        	  if(crQ.getCount()>0)
	        	  {
	        		  while (crQ.moveToNext()) 
	        	      {
	        		    // For each row the ADDB note wins, so a row with both DAB and TR set to 1
	        		    // prints only the ADDB line. Integer.parseInt throws if either column is
	        		    // not a number.
	        		    if (Integer.parseInt(crQ.getString(0))==1) 
	        		     {
	     	                document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n",FontFactory.getFont("Helvetica", 8)));	
	     	               }
	        		    else if (Integer.parseInt(crQ.getString(1))==1)
	        		    {
	        		    	document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n",FontFactory.getFont("Helvetica", 8)));
	        		    }
	        		  
	        	      }
	        	   }
	            
	        	  document.add(new Phrase("* Bonus Rate is Assumed rate.",FontFactory.getFont("Helvetica", 8)));
	 	    	 
	 	          document.add(new Phrase("\n\n\n"));
	 	    	  
	 	    	 // PRE TABLE
	 	    	  document.add(createAgentCopyPreTable());  
	 	    	  document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.",FontFactory.getFont("Helvetica", 8)));
	            }
	            
	           
	           
	           // Requirement For Medical Table
	           if(showMedicalCopy==1)
	           {
	        	  // The loop leaves planno from the last row in QuoID order, while column 7 is
	        	  // summed over every row. For example, rows holding 20000 and 15000 pass 35000 to
	        	  // fnMedicalTest.
	        	  String qMedical="Select * From PRBalVidyaPlans Where BV_Primekey="+QuoNo+" Order by QuoID";
	        	  Cursor crMed=db.rawQuery(qMedical, null);
	        	  if(crMed.getCount()>0)
	        	  {
	        		  int planno=0,Age=0;
	        		  long RiderMedical=0;
	        		  while (crMed.moveToNext()) 
	        		  {
	        		     // loop to calculate term & medical amount
	        			  planno=Integer.parseInt(crMed.getString(3));
	        			  Age=Integer.parseInt(clsFunctions.fnGetProposerAge());
	        			  RiderMedical=RiderMedical+Long.parseLong(crMed.getString(7));
	        			  
	        		  }
	        		  
	        		  String RR=gc.fnMedicalTest(dbMaster, planno, Age, RiderMedical, 0);
	        		  // The medical table is added only when the test result does not contain
	        		  // "Nil".
	        		  if (!RR.contains("Nil")) 
	        		  {
	        			  
	        			  document.add(new Phrase("\n\n\n"));  
	        			  // SHOWING MEDICAL TABLE
	    	        	  document.add(createMedicalTable());
	        		  }
	        		     
	        	  }
	           }
	           
	           
	           document.newPage();
	           document.add(createLetterHead());
	           
	           // SHOWING DETAIL PLAN
	           createPlanSummary(document,writer);
	           
	           if(showContactInfo==1)
	           {
	        	   document.newPage();
	        	   createContactUsInfo(document,writer);
	           }
	           
		       // document.close() writes the PDF trailer through the writer, so it has to run
		       // before the stream is closed.
		       document.close();
		       file.close();
			    
		} catch (Exception e) {
			// Any failure while building the report is only shown as a toast and printed. Nothing
			// is rethrown.
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
			  e.printStackTrace();
		}
	 }// END OF CREATE IMAGE & TEXT
	
	 // THIS IS THE LOOP FOR EACH BALVIDYAPLAN AND IT TAKES ALL INFORMATION ABOUT THAT PLAN.
       
		public PdfPTable createPlanDescTable() 
	   {
			// This is a single-column table, with a title cell followed by a detail cell for each
			// distinct plan.
			PdfPTable tbPlanDesc=new PdfPTable(1);	
			String tQry="Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey;
	        Cursor crplan=db.rawQuery(tQry, null);
			if (crplan.getCount()>0) 
	        {
	        	String PlanExist="";
	        	while (crplan.moveToNext()) 
	        	{
	        	 tbPlanDesc.setWidthPercentage(100);	
	        	 //getting plan detail
	        	 if (!PlanExist.contains(crplan.getString(0))) 
	        	 {
	        		PlanExist=PlanExist+crplan.getString(0);
	        		//get plandetail from masterdb
	        		String ptitle="Plan-: "+crplan.getString(0)+"("+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo="+crplan.getString(0))+")";
	        		String pDetail=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan="+crplan.getString(0));
	        	    
	        		PdfPCell ptitlecell = new PdfPCell(new Phrase(new Phrase(ptitle, FontFactory.getFont("Helvetica-Bold", 12))));	
	        		ptitlecell.setBackgroundColor(new BaseColor(232,232,244));
	        	    ptitlecell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                tbPlanDesc.addCell(ptitlecell);
	                
	                
	                PdfPCell pddetailcell = new PdfPCell(new Phrase(new Phrase(pDetail, FontFactory.getFont("Helvetica-Bold", 12))));
	        	    pddetailcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	    pddetailcell.setBackgroundColor(new BaseColor(239,242,251));
	                tbPlanDesc.addCell(pddetailcell);	
	        	 }
	        	 
	        	}
	        }	
			crplan.close();
			
			// When no plans are found, the table is returned with no cells.
			return tbPlanDesc;
		}

 }
