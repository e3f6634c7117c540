package com.obbemex.shinetab;

import calculation.CashFlowCalculator;
import calculation.PremiumCalculator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import ui.plan.list.PlanListAdapter;
import ui.plan.list.PlanRow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;

public class FutureSochResult extends Activity {
	
	public View dividerO0;
	public TextView rowLabel;
	public TableRow rowB0,tableRow;
    public Spinner spinner;
    public View contentView;
    public ListView listView;
    public int rowCount=0,irrFlag=0,ageIndex=0,age=0,pageCount=0,primeKey=0;
    public ArrayList<PlanRow> rows=new ArrayList<PlanRow> ();
    public PlanListAdapter benefitHelper;
    public SQLiteDatabase database;
    public EditText editTextR; 
    public TextView statusT0,labelD,halfYearlySubView,annualBonusView,headingView;
    public int indexS1,indexQ1b,indexU1; 
    
    public ProgressDialog progressDialog;  
    public String cellTextA,cellTextB;
    
    public final Context context=this;	
    public EditText editTextS;
	
	public PremiumCalculator   calculator = new PremiumCalculator();
	public CashFlowCalculator calculator2 = new CashFlowCalculator();
	
	public double amountZ0=0.0,amountA1=0.0,amountB1=0.0,amountE1=0.0,amountH1=0.0,amountI1=0.0,amountK1=0.0,amountL1=0.0,amountM1=0.0
				,amountN1=0.0;

	// Writes one forrptSpecialBenefit row per policy year, up to and including the last year of the plan term
	public final void insertBenefitRows(int QuoNo, int QuoID, int Age, Date CommenceDate, int PlanNo,
	   		int PlanTerm, int PremTerm, String PayMode,
			long SumAssured, long InstMonths, long InstSumAssured, long AnnualPremium, int RiderPremTerm, long InstPremAmt,
			boolean MinimumWithdrawal,boolean ExistingLoan,boolean ExistingLoanExceedTwoLac ,double TaxSlab,
			boolean TermFeature, long QuoPeriod,int QuoRemainingYears, int StructureInvestment, int DbFormula, long Percentage,String Mode,
			String PayType) {
		
		   double normalRiskCover=0.0;
		   long taxSaving=0;
		
				long iNetPremium=0;
				double iYlyBonus=0.0;
				int insertRow=0;
				long riderprem_P=0;
				Date payDate,nextPayDate;
				String date;
				double surrenderValue=0.0,cashValue=0.0,totalLoan=0.0,lastYear=0.0,adjustedPremium=0.0,adjustedRiderPremium=0.0;
				ContentValues insertValues; 
				
			try{
						
						riderprem_P=calculator2.queryLong(database, "Select Sum(RiderPrem) From PRFutureSochRiders Where FS_Primekey="+1+" "
						+"And QuoID="+QuoID+"");
						 
						 // PayMode adjustment does not depend on the year, so it is computed once
						 // before the loop.
						 adjustedPremium=calculator2.adjust(AnnualPremium, PayMode);
						 adjustedRiderPremium=calculator2.adjust(riderprem_P, PayMode);
						 
			
			// The bound is inclusive, so PlanTerm + 1 rows are written. For example, a 20-year
			// term gives rows for i = 0 through 20.
			for(int i=0;i<=PlanTerm;i++){
				
				    payDate = calculator2.payDate(CommenceDate, i);
					nextPayDate = calculator2.payDate(CommenceDate, i+1);
						
					// Risk cover is based on the premium without riders, while year premiums below
					// include riders.
					normalRiskCover = calculator2.riskCover(database, QuoRemainingYears, i, Age, CommenceDate, PlanNo, PlanTerm, PremTerm, PayMode,
							SumAssured, RiderPremTerm, InstPremAmt, MinimumWithdrawal, 0.0, AnnualPremium-riderprem_P, QuoPeriod, Mode, "");
				
					calculator2.recordCover(PlanNo, PlanTerm, PremTerm, PayMode, SumAssured, AnnualPremium, QuoPeriod, QuoRemainingYears,
							Age, i, DbFormula);
					
					calculator2.recordPremium(database, Age, PlanNo, SumAssured, i, PlanTerm, PremTerm);
					
						
					cashValue = calculator2.surrenderBase(database, Age, PlanNo, PlanTerm, PremTerm, PayMode, SumAssured,
							CommenceDate, nextPayDate, payDate, adjustedPremium, QuoPeriod, (long)QuoRemainingYears, "I",
									StructureInvestment);
				  
					// A loan amount is computed only when TermFeature is set. Otherwise the column
					// is 0.
					if(TermFeature==true)
						totalLoan=calculator2.loanAvailable(database, PlanNo, PlanTerm, PremTerm, cashValue, "I", Age, CommenceDate,
						payDate, AnnualPremium, PayMode, SumAssured);
					else
						totalLoan=0;
					
				
					insertValues = new ContentValues();
					insertValues.put("QuoNo", QuoNo);
					insertValues.put("PlanNo", PlanNo);
		    
					date = calculator2.formatDate(calculator2.payDate(CommenceDate, i));
					insertValues.put("PayDate", date);
					// Age in each row is the entry age plus the policy year.
					insertValues.put("Age", Age + i);
					
					// The first five policy years (i = 0 to 4) carry cover, premium and tax
					// figures. Returns still holds its initial 0.0 here, because it is only
					// assigned further down, after this branch has continued.
					if(i<5){
						    	
								insertValues.put("NormalRiskCover", normalRiskCover);
								insertValues.put("AccidentalRiskCover", calculator2.accidentalCover(i, Age, PlanNo, PlanTerm, PremTerm,
										(long)normalRiskCover, InstMonths, InstSumAssured));
								
								// The rider premium is added on top of the annual premium for the
								// first five years.
								iNetPremium=calculator2.annualPremium(PlanNo, AnnualPremium+riderprem_P, PayMode, i);
								insertValues.put("AnnualPremium", iNetPremium);
								
								// The total is scoped to this quote and to the age of the current
								// year.
								long premiumTotal=calculator2.queryLong(database, "Select Sum(AnnualPremium)" +
				 		    			" From forrptTempCashFlow Where QuoNo="+QuoNo+"" +
			    		 		    		" And Age="+(Age+i)+"");
								
								// Long.parseLong throws on an empty or non-numeric field. The
								// surrounding catch then ends the loop, but rows already inserted
								// stay in the table.
								taxSaving=calculator2.taxSaving(adjustedPremium+adjustedRiderPremium, PayMode, TaxSlab, SumAssured, premiumTotal, Long.parseLong(editTextS.getText().toString()));
								insertValues.put("TaxSaved", taxSaving);	
								// NettPremium is the yearly premium minus the same tax saving
								// figure stored in TaxSaved.
								insertValues.put("NettPremium", iNetPremium-calculator2.taxSaving(adjustedPremium+adjustedRiderPremium, PayMode, TaxSlab, SumAssured, premiumTotal, Long.parseLong(editTextS.getText().toString())));
					    	
					    	insertValues.put("Returns", Math.round(surrenderValue));
			    			insertValues.put("NewLoanAvailable", 0); 
			    			insertValues.put("TotalLoanAvailable", Math.round(totalLoan)); 
			    			insertValues.put("SurrenderValue", 0);
			    			database.insert("forrptSpecialBenefit", null, insertValues);
						
			    			    // This skips the shared zeroing and the second insert, so each
			    			    // year inserts exactly one row.
			    			    continue;
					}
					
					// This is computed only from year 5 onward. It feeds both the final-year
					// payout and its NewLoanAvailable figure.
					surrenderValue = calculator2.returnsValue(database, QuoRemainingYears,  0L, i, Age, PlanNo, PlanTerm, PremTerm, 
					     	PayMode,SumAssured,InstMonths, InstSumAssured, StructureInvestment,AnnualPremium,DbFormula,PayType,QuoPeriod);
					
					// The final year is tested before i == 5. If PlanTerm is 5, that year takes
					// this branch and the rider branch is never reached.
					if(i==PlanTerm){			
					 				  // The yearly bonus is 10% of the sum assured. For example,
					 				  // 500000 gives 50000.
					 				  iYlyBonus=SumAssured*0.10;
					
										insertValues.put("Returns", Math.round(surrenderValue + iYlyBonus));
										insertValues.put("SurrenderValue", Math.round(surrenderValue + iYlyBonus));
							    						    	
										// insertRow counts only the middle years handled in the
										// last else branch. For example, with 7 such years, a
										// 50000 bonus and a surrender value of 200000, lastYear =
										// 3 * 50000 + 200000 = 350000.
										if(insertRow<10){
											// remaining bonus years added to the returns
											lastYear=(10-insertRow)*iYlyBonus + surrenderValue;
										}else{
											lastYear=surrenderValue;
										}
										insertValues.put("NewLoanAvailable", lastYear);
										
								
								}else if(i==5){
									   // Year 5 adds the rider sum for rider code 2 to the bonus
									   // in Returns.
									   iYlyBonus=SumAssured*0.10;
									   
						    			  long tcrvTotal=  calculator2.queryLong(database, "Select RiderSum" +
					 		 					" From PRFutureSochRiders Where RiderCode="+2+" " +
					 		 					"And " +
					     		 				"FS_Primekey="+QuoNo+" And QuoID="+QuoID+"");
									   
				 					insertValues.put("Returns",iYlyBonus + (double)(tcrvTotal));
				 					
				 					long pwrTotal=calculator2.queryLong(database, "Select RiderSum" +
				 		 					" From PRFutureSochRiders Where RiderCode="+2+" " +
				 		 					"And " +		 		 					
				     		 				"FS_Primekey="+QuoNo+" And QuoID="+QuoID+"");
				 					
				 					// SurrenderValue here is InstMonths plus the rider sum, not a
				 					// surrender amount.
				 					insertValues.put("SurrenderValue", (InstMonths+pwrTotal));
				 		
				 					insertValues.put("NewLoanAvailable", 0);
				 	
				 				   }else{
						    		iYlyBonus=SumAssured*0.10;
									
						    		insertValues.put("Returns",Math.round(iYlyBonus));
					    			insertValues.put("SurrenderValue", Math.round(iYlyBonus));
				    		// The check runs before insertRow is incremented, so only the first
				    		// nine middle years report the bonus as NewLoanAvailable. Later ones
				    		// report 0.
				    		if(insertRow<9){
				    			insertValues.put("NewLoanAvailable", iYlyBonus);
				    		}else{
				    			insertValues.put("NewLoanAvailable", 0);
				    			}
				    		
				    		insertRow++;
						}
				   
					// From year 5 onward, cover, premium and tax columns are always zero.
					insertValues.put("NormalRiskCover", 0);
					insertValues.put("AccidentalRiskCover", 0);
					insertValues.put("AnnualPremium", 0);
					insertValues.put("TaxSaved", 0);	
					insertValues.put("NettPremium", 0);
				
		    	insertValues.put("TotalLoanAvailable", 0); 
					
			    database.insert("forrptSpecialBenefit", null, insertValues);
				}
				  		
	}catch (Exception e) 
	  	   
		{		
	     
		}
 }
	
	public class IllustrationPageEvents extends PdfPageEventHelper {
		public PdfTemplate template;
		
		@Override
		public void d(PdfWriter writer, Document document) {
				PdfContentByte cb = writer.w();
				
				if(writer.i.i == 1) {
					Chunk dummyText = new Chunk("Presentation For", new Font());
					Font font = FontFactory.getFont("Times-Roman", 30f, Font.BOLD);
					font.e = new BaseColor(25, 77, 25, 255);
					dummyText.e = font;
					
					// The yearly premium is shown as a per-day amount. For example, 36500 gives
					// "100/-".
					double premium = Double.parseDouble(calculator2.queryString(database, "Select Sum(PremiumYly) From PRFutureSoch Where Primekey=" + primeKey));
					String sPremium = String.valueOf(Math.round(premium / (double)365)) + "/-";
					
					dummyText = new Chunk(sPremium);
					font = FontFactory.getFont("Times-Roman", 40f, Font.BOLD);
					font.e = BaseColor.a;
					dummyText.e = font;
					
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 155f, 640f, 0f);
					
					// Double.parseDouble throws if the query yields a null or non-numeric string.
					long prTerm = Math.round(Double.parseDouble(calculator2.queryString(database, "Select PremTerm From PRFutureSoch Where Primekey=" + primeKey +
								" And Plans_Primekey<>189")));
							
					String annuityMode = calculator2.queryString(database, "Select AnnuityMode From forrptPensionOption");
							
					// Annuity Amount in Lakhs
					String sAnnuityAmount = calculator2.queryString(database, "Select AnnuityAmt From forrptPensionOption");
							
					// The stored amount is a digit string reshaped into lakhs (1 lakh = 100000).
					// 45000 becomes ".45", 450000 becomes "4.5", 1250000 becomes "12.5" and
					// 12500000 becomes "125". Any other length is printed unchanged.
					if(sAnnuityAmount.length() == 5) {
						sAnnuityAmount = "." + sAnnuityAmount.substring(0, 2);
					}
					else if(sAnnuityAmount.length() == 6) {
						sAnnuityAmount = sAnnuityAmount.charAt(0) + "." + sAnnuityAmount.charAt(1);
					}
					else if(sAnnuityAmount.length() == 7) {
						sAnnuityAmount = sAnnuityAmount.substring(0, 2) + "." + sAnnuityAmount.charAt(2);
					}				
					else if(sAnnuityAmount.length() == 8) {
						sAnnuityAmount = sAnnuityAmount.substring(0, 3);
					}
					
				    dummyText = new Chunk("Invest for " + prTerm + " years & get " +  annuityMode);		
				    font = FontFactory.getFont("Times-Roman", 38f, Font.BOLD);
				    font.e = BaseColor.a;
				    dummyText.e = font;
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 297f, 270f, 0f);
						
					dummyText = new Chunk("Rs. " + sAnnuityAmount +" Lakh Pension for life time.");
					font = FontFactory.getFont("Times-Roman", 38f, Font.BOLD);
					font.e = BaseColor.a;
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 297f, 230f, 0f);
								
					dummyText = new Chunk("Proposal for "+calculator2.proposalName+" (Age-"+calculator2.ageLabel+")");
					font = FontFactory.getFont("Times-Roman", 30f, Font.BOLD);
					font.e = BaseColor.i;
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 290f, 155f, 0f);
										
					dummyText = new Chunk(calculator2.illustrationLine(database, 0));
					font = FontFactory.getFont("Arial", 22f, Font.BOLD);
					font.e = new BaseColor(128, 128, 128, 255);
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 100f, 0f);
					
					dummyText = new Chunk(calculator2.illustrationLine(database, 1));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.e = new BaseColor(128, 128, 128, 255);
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 75f, 0f);
					
					dummyText = new Chunk(calculator2.illustrationLine(database, 2));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.e = new BaseColor(128, 128, 128, 255);
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 50f, 0f);
					
					dummyText = new Chunk(calculator2.illustrationLine(database, 3));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.e = new BaseColor(128, 128, 128, 255);
					dummyText.e = font;
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 25f, 0f);
					
					// The rounded box frames the four illustration lines drawn at y = 100 down to
					// 25.
					cb.roundRectangle(30f, 7f, 535f, 125f, 10f);
					
					cb.n0();
					
					 // Load Image
					   Bitmap takenImage = BitmapFactory.decodeFile(new File(new ContextWrapper(context).getDir("Profile", Context.MODE_PRIVATE), "photo.png").getAbsolutePath());
					   takenImage = scaleBitmap(takenImage, 100, 100);
					   
					   // Convert bitmap to byte array
					   ByteArrayOutputStream stream = new ByteArrayOutputStream();
					   // For PNG the quality argument is ignored, because the format is lossless.
					   takenImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
					   byte[] byteArray = stream.toByteArray();
					 
					   // Add to page
					   Image myImg;
					try {
						// Any failure while building or placing the image is only printed, and the
						// rest of the page still renders.
						myImg = Image.getInstance(byteArray);
						
						   // Set Absolute position
						   myImg.A = 90f;
						   myImg.B = 20f;
						   
						   writer.w().addImage(myImg);
						  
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
		       
					
				    // The single & does not short-circuit, so the count query runs on every call,
				    // whatever the first test gives.
				    if((writer.i.i == 2) & (calculator2.queryLong(database, "Select Count(QuoNo) From QryMSettlement") > 54)) {
					
				    	Font fontClassic = FontFactory.getFont("Times-Roman", 7f, Font.NORMAL);
						
					    // The disclaimer lines sit at y = 18 and 10, inside the bottom margin
					    // strip.
					    Chunk dummyText = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).", new Font());
						dummyText.e = FontFactory.getFont("Times-Roman", 7f, Font.NORMAL);
						ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 20f , 18f, 0f);
								
						dummyText = new Chunk("The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.", new Font());
						dummyText.e = FontFactory.getFont("Times-Roman", 7f, Font.NORMAL);
						ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 20f , 10f, 0f);
					}	
			   }
		    		    
		    @Override
		    public void i(PdfWriter writer, Document document) {
		    	
		    	// The value written is one less than the current count. It is placed at offset 2,2
		    	// inside the shared template.
		    	ColumnText.showTextAligned(template,0, new Phrase(String.valueOf(writer.i.i-1)), 2f, 2f, 0f);
		    }
		
		@Override
		public void c(PdfWriter writer, Document document) {
			// The template must exist before the method above writes into it. Its 30 by 16 point
			// size leaves room for only a few digits.
			template=writer.w().createTemplate(30f,16f);
		    }
	  }	

}
