package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ServicingReportforAllCLIA extends Activity{
	Spinner cmbAgency;
	private SQLiteDatabase db;
	CommonFunctions	 clsFunctions=new CommonFunctions();
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA=null;
	String selAgency="";
	// Commission for a policy, taken from the rates of the policy years the payout period covers
	private long fnGetComm(SQLiteDatabase db,Date PropDt,Date Premdate,Date lastdate,int PlCode,int Prim,int term,String Mode,long SA,int polyr)
    {
		Double Commision=0.0,ThirdyrComm=0.0,FistYrComm=0.0,PayoutAmt=0.0,PayoutAmount=0.0;
		int PayoutYear;
	
    	String Query,strMode;
    	
    	strMode=Mode;
    	// Modes containing "E" use the monthly rates.
    	if(Mode.contains("E"))
    		strMode="M";
        // Each date becomes whole days since the epoch in UTC, and later divisions by 30 or 365
        // are integer divisions, so 59 days gives 1 month, not 2.
        int Pdays=(int) ((PropDt.getTime()/(1000 * 60 * 60 * 24))- (int) (lastdate.getTime()/(1000 * 60 * 60 * 24)));
        int PremiumPaidmnths=Math.round(Pdays/30);
        int PremiumYrPd=Math.round(Pdays/365);
        // The current year counts as year 1, so 0 to 364 days gives 1.
        PremiumYrPd=PremiumYrPd+1;
        
     // Whole years from Premdate to lastdate pick the branch below: 0, 1 and 2 have their own
     // rules, and any other value, including a negative one, takes the last branch.
     long PayoutPeriod=  Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/365);

     if(PayoutPeriod==0)
     {
    	 // The rate is looked up by plan, a term between frmterm and toterm, the mode and a policy
    	 // year range. Only the first matching row is read, and no row means no commission.
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=1 and topolicyyear>=1";
	     Cursor Curr3=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr3.getCount(); 
	     Curr3.moveToFirst(); 

	     if(rowcount < 1)
	    	 Commision = 0.0;
    	 else
    		 Commision=(SA* Double.parseDouble(Curr3.getString(0)))/100;
      
    	 Commision=Commision *polyr;
    	 // Commision already holds the rate times polyr, so polyr counts twice here: a base of
    	 // 1000 with polyr 2 gives 2000 + 2000*0.4*2 = 3600.
    	 PayoutAmt=Commision + Commision*0.4 *polyr;
     }
     else if(PayoutPeriod==1)
     {
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=2 and topolicyyear>=2";
	     Cursor Curr1=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr1.getCount(); 
	     Curr1.moveToFirst(); 
	
	     if(rowcount < 1)
	    	 Commision = 0.0;
		 else
			 Commision=(SA* Double.parseDouble(Curr1.getString(0)))/100;
		 
	     PremiumPaidmnths=Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/30);
	     // This gives the installments still left in the first year: H has 2 a year, Q 4 and M 12.
	     // For example, Q with 7 months gives 4 - 7/3 = 2.
	     if(strMode.contains("H"))
	    	 PremiumPaidmnths=2-Math.round(PremiumPaidmnths/6);
	     else if(strMode.contains("Q"))
	    	 PremiumPaidmnths=4-Math.round(PremiumPaidmnths/3);
	     else if(strMode.contains("M"))
	    	 PremiumPaidmnths=12-Math.round(PremiumPaidmnths/1);
	     else 
	    	 PremiumPaidmnths=1;//Yearly
	     
		 // More elapsed months than the mode has installments would go negative, so the count
		 // falls back to 1.
		 if(PremiumPaidmnths<0)
		    PremiumPaidmnths=1;
	     	FistYrComm=Commision *PremiumPaidmnths;
		     Curr1.close();
		     
		     //3rd Year Comm
		     Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=2 and topolicyyear>=2";
		     // This rate applies to clsFunctions.fnAnnualPremium(SA, strMode), not to SA, and is
		     // added only when PremiumYrPd is above 2.
		     Cursor Curr2=db.rawQuery(Query,new String[]{strMode} );
		     rowcount = Curr2.getCount(); 
		     Curr2.moveToFirst(); 

		     if(rowcount < 1)
		    	 Commision = 0.0;
			 else
			    Commision=(clsFunctions.fnAnnualPremium(SA, strMode)* Double.parseDouble(Curr2.getString(0)))/100;
		      if(PremiumYrPd>2)   
		    	  FistYrComm=FistYrComm+Commision;
		      
		      //FollowUp Amount  
		      PayoutYear =PremiumYrPd-2;
		      // PremiumPaidmnths is reused as the count of polyr installments beyond the first
		      // year. It is negative when polyr is smaller than one year's installments.
		      if(strMode.contains("H"))
		    	  PremiumPaidmnths=polyr-2;
		      else if(strMode.contains("Q"))
		    	  PremiumPaidmnths=polyr-4;
		      else if(strMode.contains("M"))
		    	  PremiumPaidmnths=polyr-12;
		      else 
		    	  PremiumPaidmnths=polyr-1;//Yearly
		      Curr2.close();
		      
	     	Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
		     Cursor curr4=db.rawQuery(Query,new String[]{strMode} );
		     rowcount = curr4.getCount(); 
		     curr4.moveToFirst(); 

		     if(rowcount < 1)
		    	 Commision = 0.0;
			 else
				Commision=(SA* Double.parseDouble(curr4.getString(0)))/100;
		     // PayoutYear is positive only when PremiumYrPd is above 2.
		     if(PayoutYear>0)
			    PayoutAmount=Commision *PremiumPaidmnths; 
		     
		     curr4.close();

     }
     else if(PayoutPeriod==2)
     {// 2 yr Residual 
	     	Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=3 and topolicyyear>=3";
		     Cursor  CurrR3=db.rawQuery(Query,new String[]{strMode} );
		     int Rcount = CurrR3.getCount(); 
		     CurrR3.moveToFirst(); 
		
		     if(Rcount < 1)
		    	 Commision = 0.0;
				else
			Commision=(SA* Double.parseDouble(CurrR3.getString(0)))/100;
		    
			    PremiumPaidmnths=Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/30);
			    if(strMode.contains("H"))
			    	    PremiumPaidmnths=2-Math.round(PremiumPaidmnths/6);
			    else if(strMode.contains("Q"))
				    	PremiumPaidmnths=4-Math.round(PremiumPaidmnths/3);
			    else if(strMode.contains("M"))
				    	PremiumPaidmnths=12-Math.round(PremiumPaidmnths/1);
			     else 
				    	 PremiumPaidmnths=1;//Yearly
			    
			     if(PremiumPaidmnths<0)
				    PremiumPaidmnths=1;
			    FistYrComm=Commision *PremiumPaidmnths;
			    CurrR3.close();
			 
				     Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
				     Cursor Curr5=db.rawQuery(Query,new String[]{strMode} );
				     int rowcount = Curr5.getCount(); 
				     Curr5.moveToFirst(); 
					 if(rowcount < 1)
					    	Commision = 0.0;
						  else					
				    Commision=(SA* Double.parseDouble(Curr5.getString(0)))/100;
					 				 
				     PayoutYear=PremiumYrPd-1;
				     if(PayoutYear>0)
					    PayoutAmount=Commision *polyr; 
				     Curr5.close();
     }
     else//3rd year residual
     {
    	 // Only the policy-year-4 rate counts here, multiplied by polyr.
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
	     Cursor Curr4=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr4.getCount(); 
	     Curr4.moveToFirst(); 

	     if(rowcount < 1)
	    	 Commision = 0.0;
			else
				Commision=(SA* Double.parseDouble(Curr4.getString(0)))/100;
    
	     PayoutAmount=Commision *polyr; 
	     Curr4.close();
	     
     }
     
     
     // Any part that the chosen branch did not set stays 0, and the sum is rounded to the nearest
     // whole amount.
     return Math.round(FistYrComm+ThirdyrComm + PayoutAmt+ PayoutAmount);

    }
	
	class TableHeader extends PdfPageEventHelper 
	{
	    String header;
	    PdfTemplate total;

	    public void setHeader(String header) {
	        this.header = header;
	    }

	    @Override
	    public void onOpenDocument(PdfWriter writer, Document document) {

	        total = writer.getDirectContent().createTemplate(30, 16);
	    }

	    @Override
	    public void onEndPage(PdfWriter writer, Document document) {
	        Calendar ScheduledDate=Calendar.getInstance();
			int FinYear=ScheduledDate.get(Calendar.YEAR);
			// Calendar.MONTH starts at 0.
			int FinMonth=ScheduledDate.get(Calendar.MONTH)+1;
			String Dat=""+ScheduledDate.get(Calendar.DATE);
			String DayofMonth;
			if(Dat.length()==1)
				 DayofMonth="0"+Dat;
			else
				 DayofMonth=Dat;
			Dat=""+FinMonth;	
			String vmonth;
			if(Dat.length()==1)
				vmonth="0"+Dat;
			else
				vmonth=Dat;
			// The date prints as dd/MM/yyyy with zero padding.
			String Date=DayofMonth+"/"+vmonth+"/"+FinYear;
		    PdfContentByte cb = writer.getDirectContent();
			 Font small = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
	        Chunk chunk = new Chunk("Report Date: "+Date);
					 
  		  	chunk.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
	   
			  // The text is placed at x 20, y 18 from the bottom-left corner, in the page footer.
			  ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
				        new Phrase(chunk), 20, 18, 0);
	    }

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close the writer's page number is one past the last page, so minus 1 gives the
	        // page total.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}
	private void goBack() 
 	{
		// db is closed here, so nothing may use it after goBack.
		db.close();
		finish();
 		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
 	}

	@Override
   	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
	    	goBack();
	        // Returning true consumes Back after the activity has closed.
	        return true;
	    }
    	   
		
    	return super.onKeyUp(keyCode, event);
    }
	public static String getDateDifference2(Date fromDate, Date toDate) {
    DateTime fromDateTime = new DateTime(fromDate);
    DateTime toDateTime = new DateTime(toDate);
    Period period = new Period(fromDateTime, toDateTime);

    // printZeroNever leaves out zero years or months.
    PeriodFormatter formatter = new PeriodFormatterBuilder()
            .appendYears()
            .appendSuffix(" Year,", " Years,")
            .appendMonths()
            .appendSuffix(" Month,", " Months,")
            .printZeroNever()
            .toFormatter();

    String elapsed = formatter.print(period);
    // The Period keeps weeks apart, so weeks and days together give the days left after years and
    // months. For example, 1 year 2 months 10 days prints "1 Year,2 Months,10 days".
    int yeardays=(int)(period.getWeeks()*7+ period.getDays());
	    if(Math.abs(yeardays)> 0 & (!elapsed.contains("days")))
	    {
	    	String p=" day ";
	    	if(Math.abs(yeardays) >1)
	    		p=" days";
	    	
	    	elapsed = elapsed +(int)(yeardays) + p; 
	    }
	    // A gap of under one day prints as "0 days".
	    if (period.getYears() == 0 && period.getMonths() == 0 && yeardays == 0)
   		 	elapsed = "0 days";       
     
  
    return elapsed;
}
	 private void populateagency() 
	  {
	  	Cursor Curs;
	  	 Curs=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);
	  	 if(Curs.getCount() < 1)
	  	 {
	  		 Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
	  		arrayAgency.clear();
	  	 }
	   	 else
	   	 {
	   		 if (Curs != null) 
	         {
	   			arrayAgency.clear();
		   		if  (Curs.moveToFirst()) 
			    {
	   				do 
					{  
	   					arrayAgency.add(Curs.getString(1));
					}while (Curs.moveToNext());
				}
		         // "Select All" is always the last entry, after the agency names in PrimeKey
		         // order.
		         arrayAgency.add("Select All");
	          }	 
	  		 adapterA=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayAgency );   
	  		 adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		     cmbAgency.setAdapter(adapterA);
		     // The earlier choice is restored by its name.
		     if(selAgency.length()>0)
		     	cmbAgency.setSelection(adapterA.getPosition(selAgency));
	  	}
	  	
	  }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if (resultCode == Activity.RESULT_OK) 
        {
            if (intent != null) 
            {   
                // The last segment of the returned URI is used as the Phone._ID to look up.
                String id = intent.getData().getLastPathSegment();
                Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER,Phone.DISPLAY_NAME}, Phone._ID + "=?", new String[]{id}, null);
                if (cursor != null) 
                {
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        int numberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
                        int nameColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                        // name receives the Phone.NUMBER column. Dashes, "+91" and spaces are
                        // removed before it goes into CommonFunctions.txtMobile.
                        String name = cursor.getString(numberColumnIndex);
                        String mobilenumber = cursor.getString(nameColumnIndex);
                        name=name.replace("-", "");
                        name=name.replace("+91", "");
                        CommonFunctions.txtMobile.setText(name.replace(" ", "").trim());
                        
                    }
                    cursor.close();
                }
            }
            else 
            {
                // Gracefully cancel
                Log.w("TestActivity", "WARNING: Corrupted request response");
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // User pressed "back" or otherwise canceled the request
            Log.i("TestActivity","Popup canceled by user.");
        }
        else 
        {
            // Unknown, unexpected response code
            Log.w("TestActivity", "WARNING: Unknown resultCode");
        }
  }
	
	int fnFullPaid(Date RiskDate,Date Expdate,int Term,String Mode,String PolicyNo)
	{
		int status=0;
		Calendar calendar = Calendar.getInstance();
		// getYear counts from 1900 and getMonth starts at 0, as Calendar does. The time of day
		// stays the current one.
		calendar.set(RiskDate.getYear()+1900,RiskDate.getMonth(),RiskDate.getDate());						        	    
		calendar.add(Calendar.YEAR,Term);		        	    
		// The last premium falls one installment interval before risk date plus term. Term 20
		// quarterly gives 19 years 9 months after RiskDate.
		if(Mode.contains("H"))
			calendar.add(Calendar.MONTH, -6);
        else if(Mode.contains("Q"))
        	calendar.add(Calendar.MONTH, -3);
        else if(Mode.contains("M")|Mode.contains("S"))       
        	calendar.add(Calendar.MONTH, -1);
        else if(Mode.contains("Y"))       
        	calendar.add(Calendar.MONTH, -12);
        else
        	calendar.add(Calendar.MONTH, -1);	  
        try
          {			        	
	            Date lastPremiumDt=new Date(calendar.getTimeInMillis());  
	            Calendar iCalendar = Calendar.getInstance();
	            Date iPresentDate=new Date(iCalendar.getTimeInMillis());
	            
	            int diff1        = (int) ((lastPremiumDt.getTime()/(1000 * 60 * 60 * 24))- (int) (iPresentDate.getTime()/(1000 * 60 * 60 * 24)) );
	            int diff2        = (int) ((Expdate.getTime()/(1000 * 60 * 60 * 24))- (int) (iPresentDate.getTime()/(1000 * 60 * 60 * 24)) );

	            // A day difference of 0 or less means that date is today or already past.
	            boolean b1 = diff1>0?false:true;
	            boolean b2 = diff2>0?false:true;	            
	            
	            // Both the last premium and the expiry must be past. Status stays 1 even if the
	            // update throws.
	            if(b1&b2)
	            {
	            	status=1;
	            	try
	            	{
	            		db.execSQL("Update PoliciesCLIA Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{PolicyNo});	            		
	            	}
	            	catch(Exception e){e.getStackTrace();}
	            }
	        	
          }
		catch(Exception e){e.getStackTrace();}
		return status;
	}

}
