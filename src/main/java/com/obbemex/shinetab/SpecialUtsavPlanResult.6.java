package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SpecialUtsavPlanResult extends Activity 
{
	/**
	 * Shared by every instance of this activity. Lookups below read whatever list was last filled.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<>();
	String MinstallmentMode;
	CheckBox chkFlexiReturn;
	BaseColor bColor = BaseColor.ORANGE;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	EditText txtreportname;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();	
	int numRows = 0;
	int showAgentCopy = 0;
	int showMedicalCopy = 0;
	int showPaidUpto = 0;
	int showContactUsForm = 0;
	
	
		
	/**
	 * Returns the AmountWithdraw of the first entry whose age string equals the given age, or 0
	 * when none matches. A non-numeric amount throws.
	 */
	private long prcGetWithdrawAmount(int age)
	{
		long lngReturnVal = 0;
		for(int i=0;i<listE.size();i++)
		{
			if (listE.get(i).age.equals(age+""))
			{
				lngReturnVal = Long.parseLong(listE.get(i).AmountWithdraw);
				break;

			}
		}
		return lngReturnVal;
	}
	
	/**
	 * Copies this quote's forrptTempCashFlow rows into forrptMSettlment. When instType > 1 it then
	 * appends instType-1 installment-only rows for the ages after the premium payment term.
	 * MinstallmentMode must be set before the call.
	 */
	public void prcMaturityInInstallments(int quoNo,int quoDetailNo,Date trDate,int client_Age,int PolicyTerm,int PPT,int premPayTerm,String MPTdetail,long tBP,long extraBonus,long bonusAdditional,long GBPMaturityBonus,long tempPrem,int instType)
	{		
		String installmentMode = "Y";
		if (MinstallmentMode.contains("Half"))
			installmentMode="H";
		double mIIFactor = clsFunctions.fnMIIFactors(instType, installmentMode);
		try
		{
			int primKeyMII=0;
			double yearlyOremium = 0.0; 
			try
			{
				if (installmentMode.contains("Y"))
				{
					yearlyOremium = tempPrem * mIIFactor;
				}
				else
				{
					// Half-yearly factors are doubled so both modes give a yearly figure.
					yearlyOremium = tempPrem * mIIFactor * 2;
				}
				
			}
			catch (Exception ex)
			{
				Toast.makeText(getBaseContext(),(CharSequence) ex.getMessage(),Toast.LENGTH_LONG).show();		
				// No rows are written if the factor calculation fails.
				return;
			}
			
			
			// Scaled to thousands, e.g. a yearly figure of 120000 gives 120.
			double aIIBI = yearlyOremium / 1000;
			
			String sql="SELECT * From forrptTempCashFlow WHERE QuoNo=1 AND QuoDetailNo=" + quoDetailNo;
			sql += " ORDER BY 1, QuoDetailNo,Age";
			Cursor cur = this.db.rawQuery(sql,null);
			int refPrimeKey = 0;
			int numRows = cur.getCount();
			if (numRows>0)
			{
				while(cur.moveToNext())
				{
					// Keys start from the first row's year offset from today, so the same data
					// gives different keys on different days.
					if (cur.isFirst())			
						refPrimeKey = (int)fnGetStartYear(cur.getString(2));
					// At the age where payment ends (client_Age + PPT), the installment amount
					// replaces column 9 for multi-installment plans. Other rows copy column 9
					// unchanged.
					double mIFactor = (Integer.parseInt(cur.getString(3)) == client_Age + PPT) && (instType > 1) ? aIIBI : Double.parseDouble(cur.getString(9));
					
					// Values are positional, so their order must match forrptMSettlment's column
					// order.
					String sLIC = "Insert into forrptMSettlment Values(";
					sLIC += refPrimeKey + "," + "1" + ",";
					sLIC += quoDetailNo + ",'" + cur.getString(2) + "',";
					sLIC += cur.getString(3) + "," + cur.getString(4) + ",";
					sLIC += cur.getString(5) + "," + cur.getString(6) + ",";
					sLIC += cur.getString(7) + "," + cur.getString(8) + ",";
					sLIC += Math.round(mIFactor) + "," + 0 + ","+0 + ", "+ cur.getString(11) + "," + cur.getString(10);
					sLIC +=","+cur.getString(12)+ ")";
					this.db.execSQL(sLIC);
					++refPrimeKey;
				}
			}
			
			if (instType>1)
			{
				// If a row already exists for the first age after the term, new keys continue from
				// its key. A result of 0 keeps the running key from the copied rows.
				primKeyMII=(int)clsFunctions.GETSINGLEDbl(this.db, "Select PrimeKey from forrptMSettlment Where QuoNo=1 And QuoDetailNo=" + quoDetailNo+" And Age="+(client_Age+PPT+1));
				if(primKeyMII!=0){refPrimeKey=primKeyMII;}

				// Age 30, PPT 10 and instType 4 insert ages 41, 42 and 43.
				int finalAge = client_Age + PPT + instType;
				for(int i=client_Age + PPT +1;i<finalAge;i++)
				{
					String sLIC = "Insert into forrptMSettlment Values(";
					sLIC += refPrimeKey + "," + "1" + ",";
					// The first extra row is dated PPT+1 years after trDate, and each later row
					// one year more.
					sLIC += quoDetailNo + ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(trDate,(PPT +1)+(i-(client_Age + PPT +1)))) + "',";
					sLIC += i + "," ;
					sLIC += 0 + ",";
					sLIC += 0 + "," +0+ ",";
					sLIC += 0 + "," +0+ ",";
					sLIC += Math.round(aIIBI) + "," +0+ ",";
					sLIC += 0 + "," +0+ ","+0+ ","+0+ ")";
					
					this.db.execSQL(sLIC);
					++refPrimeKey;
				}
			}
			
		}
		catch(Exception ex)
		{
			Toast.makeText(getBaseContext(),(CharSequence) ex.getMessage(),Toast.LENGTH_LONG).show();		
		}
	}
	
	private long fnGetStartYear(String startDate)
	{
		long sYear=0;
		try
		{
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			String cDay = ""+day;
			String cMonth=""+month;
			String cYear = ""+year;
			if (cDay.length()==1){cDay="0" + day;}
			if (cMonth.length()==1){cMonth="0" + month;}
			String d2="" + cDay +"-"+ cMonth +"-"+ cYear;
			String b2=ds.ConvertToDate(startDate);
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			Date date1 = df.parse(b2);
			Date date2 = df.parse(d2);
			// Both dates are reduced to whole days since the epoch before subtracting.
			int msDiff = (int) (date1.getTime()/86400000 -date2.getTime()/86400000);
			// Integer division truncates toward zero: 800 days gives 2, and -400 gives -1.
			int diffYears = Math.round(msDiff/365);
			sYear=diffYears;
		}
		catch(Exception ex)
		{
			// Any unparsable date yields a start year of 0.
			sYear=0;
		}
		return sYear;
	}
		
	/**
	 * Note the argument order: height comes before width.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,width, height, matrix, false);
		return resizedBitmap;
	}
		
	public void CreateImageandText()
    {
		try{   
			

			OutputStream out=null;
			
			Document document=null;
			PdfWriter writer=null;
			try
			{
					ContextWrapper cw = new ContextWrapper(getApplicationContext());
					File directory;
					directory = cw.getDir("SpecialUtsav", Context.MODE_PRIVATE);
					
					if(!directory.exists()){
						directory.mkdir();
					}
					// Written to the app-private SpecialUtsav directory. An existing report with
					// the same name is overwritten.
					File mypath=new File(directory,txtreportname.getText().toString() + ".pdf");

					out = new FileOutputStream(mypath);
					
					document = new Document(PageSize.A4,5,5,5,30);
					writer=PdfWriter.getInstance(document, out);
					TableHeader event = new TableHeader();
				    writer.setPageEvent(event);


					this.bColor=new BaseColor(226,0,0);

					//---------------------------------------------------------
					//--------Main-Code For Creating PDF ----------------------
					//---------------------------------------------------------

					document.open();
					
					
					document.newPage();
				
					document.newPage();

					document.newPage();

					document.newPage();

					document.add(createCashFlowTable());

					if (chkFlexiReturn.isChecked())
					{
						document.newPage();						
						document.add(createFlexiReturnsTable());
					}
					
					if (clsFunctions.GETSINGLEDbl(this.db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=1")==945)
					{						
                        document.newPage();
                        document.add(createSpecialPlan845_1());
                        
                    }
					if (showPaidUpto==1)
					{
						document.newPage();
                        document.add(createPaidupBenefit());
                        Phrase phrase;
			        	phrase = new Phrase("\nNote:\nHere we can see both death Benefits are changing every year & Maturity will be given to Nominee.\nNo Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\nIn Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity.",FontFactory.getFont("Helvetica", 8));
						document.add(phrase);
                    }

					document.newPage();
					if (showAgentCopy==1)
					{
						document.add(createAgentCopyPreTable());
						Phrase phrase = new Phrase("\n");
						document.add(phrase);
						
						createAgentCopyPlanDetails(document,writer);
					}
					
					if (showMedicalCopy==1)
					{
						String sqlSelPremCalc="Select * From PRPremiumCalc Where ShinePlan_Primekey=" + 1 +" Order by QuotID";
					    Cursor curPremCalc = this.db.rawQuery(sqlSelPremCalc,null);
					    
					    numRows = curPremCalc.getCount();
						if (numRows>0) 
						{	
							int omePrimKey=0;
							long vlTotalSA=0;
							long vlRiderAdditionalSA=0;
							int clientAge=0;
							while(curPremCalc.moveToNext())
							{
								// Only the last row's plan key survives the loop, and it drives
								// the medical test and exclusion check below.
								omePrimKey=Integer.parseInt(curPremCalc.getString(3));
								clientAge= Integer.parseInt( clsFunctions.fnGetClientAge());
								if ( Integer.parseInt(curPremCalc.getString(5))==1)
									vlRiderAdditionalSA+=Integer.parseInt(curPremCalc.getString(20));
								double fac=1;
								long tempCI=Long.parseLong(curPremCalc.getString(7));						
								// Keys 816, 817, 916 and 917 are set to 1.25 here but reset to 1
								// further down. For example, key 815 with 100000 adds 125000.
								if (omePrimKey==815 | omePrimKey==915 |omePrimKey==821 |omePrimKey==921 |omePrimKey==822)
									fac=1.25;								
								
								if (omePrimKey==816 | omePrimKey==817 |omePrimKey==917| omePrimKey==916)
									fac=1.25;
								// These plans add nothing to the total sum assured.
								if (omePrimKey==189 |omePrimKey==857)
									fac=0;
								if (omePrimKey==816 | omePrimKey==817 |omePrimKey==917| omePrimKey==916)
								{
									fac=1;
									// Subtracts the rider additional amount accumulated so far,
									// not just this row's.
									tempCI-=vlRiderAdditionalSA;
								}
								vlTotalSA+=(long)(tempCI*fac);
							}
							curPremCalc.close();
							
							String sqlSelPremCalcRider="Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1;
							Cursor curPremCalcRider = this.db.rawQuery(sqlSelPremCalcRider,null);
							int vlRiderType=0;
							while(curPremCalcRider.moveToNext())
							{
								vlRiderType=Integer.parseInt(curPremCalcRider.getString(2));
								// Only type 2 riders add to the total sum assured.
								if (vlRiderType==2)
									vlTotalSA +=Long.parseLong(curPremCalcRider.getString(3));
							}					
							curPremCalcRider.close();
							String MedicalRequirement=gc.fnMedicalTest(dbMaster, omePrimKey, clientAge, vlTotalSA, vlRiderAdditionalSA);
							// The medical table is added only when the requirement does not
							// contain "Nil" and the last plan is not 843, 844, 850 or 858.
							if (!MedicalRequirement.contains("Nil")& !(omePrimKey==843 | omePrimKey==844 | omePrimKey==850 |omePrimKey==858))
							{						
								document.add(new Phrase("\n\n"));
								document.add(createMedicalTable());
							}
						}
					}
					
					if (showContactUsForm==1)
					{
						document.newPage();
	                    createContactUsInfo(document, writer);
					}
					
	                // The document is closed before the stream so iText can finish writing the
	                // file.
	                document.close();
	                out.close();
			}
			catch (Exception ex) 
			{
					ex.printStackTrace();
			}				    	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();				
		}

	  }
		
}
