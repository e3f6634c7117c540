package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;
import java.util.Date;

/**
 * Builds the premium illustration for the saved plan rows, writes it to a PDF and offers it to an
 * external viewer.
 */
public class PremiumCalcPremiumResult extends Activity {

	 int OptGender = 0;
	 int Plan853Option=0;
	 int Plan855SAOption=0;
    
	 String CName; 
	 int MInstallmentNo;
	 String MinstallmentMode;
	 
     String strUnitParameters;
     int SurvivalOption;
     
     String QuoNo = "1";
     String lsNow = "";
     String DSAType866 = "0";
     int numRows = 0;
     
     private SQLiteDatabase db;
     private SQLiteDatabase dbMaster;
     final Context context = this;
     CommonFunctions clsFunctions = new CommonFunctions();
     
     ProgressDialog progresspdf;
    
     /**
      * Loads the saved plan rows for quotation QuoNo. If there are none it stops after a toast;
      * otherwise the rows are processed on a worker thread, and the dialog is dismissed once the
      * PDF has been handed to a chooser.
      */
     private void showreport()
     	{
     	 try
     	    {
     		progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);
    	    
  		        Cursor cur = null;
  		     String    SQl = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" +  QuoNo;
  			    cur = db.rawQuery(SQl, null);
  			    
  			  numRows = cur.getCount(); 
  			  
  			// The worker thread never starts on this path, so the dialog has to be dismissed here.
  			if (numRows<1)
  	      	  {
  	      	  	Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
  	      	  	progresspdf.dismiss();
  				return;
  	      	  }
   	  
  			
   	   // The anonymous Runnable can only capture a final local, so the cursor is copied.
   	   final Cursor cur1 = cur;    
   	   new Thread(new Runnable() 
          {
    	    public void run() 
    	    {

     	    Double RR = 0.0;
   
        	     QuoNo = "1"; 
        	     
                 try
        	    {
                 // Not reset per row: a row without a type 2 rider keeps the previous value
                 long PAR = 0;
        	    	
        	// Each row is one plan detail. Fields are read by fixed column position from "Select
        	// *", so the table's column order must not change.
        	while (cur1.moveToNext()) 
					{
						int MPlanDetailKey 		= Integer.parseInt(cur1.getString(1));
						
						Date   Mdob 			=  clsFunctions.fnStringtoDateN(cur1.getString(2));
						
						int MPlNo 				=  Integer.parseInt(cur1.getString(3));
						int MTerm 				=  Integer.parseInt(cur1.getString(4));
						int MPPT  				=  Integer.parseInt(cur1.getString(5));
						String MMode  			=  cur1.getString(6);
						long MainSA 			=  Long.parseLong(cur1.getString(7));
						long MBSBM 				=  Long.parseLong(cur1.getString(8));
						int MEntryAge 			= Integer.parseInt(cur1.getString(34));

						int MPPTA 				=  Integer.parseInt(cur1.getString(35));
						
						String MLifeStyle 		=  cur1.getString(36);
						long PaidupAmount       =  Long.parseLong(cur1.getString(32));
						
						MInstallmentNo			=  Integer.parseInt(cur1.getString(22));
						MinstallmentMode		=  cur1.getString(23);
					
						// Column 37 may be null. An empty string is passed on in that case.
						if (cur1.getString(37)!=null)
							strUnitParameters =  cur1.getString(37);
						else 
							strUnitParameters ="";
						
						int iOption 		   =  Integer.parseInt(cur1.getString(24));
				
						String MPlanO  			=  cur1.getString(25);
						long Nstbo  			=  Long.parseLong(cur1.getString(28));
				
		
						
						 // Column 42 holds a plan-specific option, and its meaning depends on the
						 // plan number.
						 if ( MPlNo ==834 | MPlNo== 934) {
							 
							 GeneralClass.SurvivalOption =cur1.getString(42);
						 }
						 
						 if( MPlNo==853)	  
					     {    Plan853Option = Integer.parseInt(cur1.getString(42));    
					     }
						 
						 else if( MPlNo==866 | MPlNo==869)	  
						     {    DSAType866 =cur1.getString(42);
						         
						     }
					     else
		            	{
						Plan853Option  = 0;
		            	}
						
		                // Plan 861 sets only the SA option, so OptGender keeps whatever an earlier
		                // row left in it.
		                if( MPlNo==855 |  MPlNo==955)
		                {  Plan855SAOption 			= Integer.parseInt(cur1.getString(42));
		                   OptGender    			= Integer.parseInt(cur1.getString(43));
		                   
		                }
		                
		                else if( MPlNo==861)	 //Plan861 SAOption.	
		                {  
		                	Plan855SAOption 			= Integer.parseInt(cur1.getString(42));
		                   
		                   
		                }
		                
					    else
					    {
					    	Plan855SAOption=0;
						    OptGender = 0;
					    }
					    

		                double   intCombinedRate  = 30.9;
					      
					   Date dAgeCalcDate  = clsFunctions.fnStringtoDateN(cur1.getString(31));
					   Date dEntryDate    = clsFunctions.fnStringtoDateN(cur1.getString(41));
					   // MYearZ is measured at the age-calculation date, and pYear is the age at
					   // the entry date.
					   int MYearZ = clsFunctions.fn2DateBetweenAge(dbMaster,dAgeCalcDate,Mdob,""+MPlNo,MTerm);
					   int pYear = clsFunctions.findAge(dEntryDate,Mdob);
					   
					   // A plan counts as loan-available unless its PlanMaster flag contains "F".
					   Boolean MIsLoanAvialablePlan = !clsFunctions.GETSINGLEStr(dbMaster,"Select isLoanAvialable From PlanMaster Where PlanNo='" + MPlNo + "'" ).contains("F");
					   QuoNo="1";
	                    // The master key is fixed at 1, matching the QuoNo value set just above.
	                    String sqlString= "Select * From PRPremiumCalcRiders" +
	                    		 " Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey=" + MPlanDetailKey;
	                    
	                    Cursor cur2 = db.rawQuery(sqlString, null);
	                    
					     numRows = cur2.getCount(); 
					      
					   // These are reset for every plan row, so a rider type that is absent stays
					   // 0. Type 1 fills Risk860, 2 fills PAR and 6 fills ADB.
					   long Risk860=0,ADB=0;
					   if (numRows>0)
						  {
						      while (cur2.moveToNext())
						      {
						      if (Integer.parseInt(cur2.getString(2))==1 ) Risk860 = Long.parseLong(cur2.getString(3));
						      if (Integer.parseInt(cur2.getString(2))==2 ) PAR   =   Long.parseLong(cur2.getString(3));
						      if (Integer.parseInt(cur2.getString(2))==6 ) ADB   =   Long.parseLong(cur2.getString(3));
						     }
						  }

					  prcRiskCoverChildTable(Integer.parseInt(QuoNo),MPlanDetailKey,MYearZ,Mdob,MPlNo,MTerm,MPPT,MMode,
							  MainSA,ADB,Risk860,MBSBM,pYear,PAR,false,false,false,intCombinedRate,MIsLoanAvialablePlan,
							  0,MEntryAge,MPPTA,0,iOption,MPlanO,RR,Nstbo,0,0,strUnitParameters,MLifeStyle,true);
			             
			            if( MPlNo==833 |  MPlNo==933)	        
		                 {
		                  prcSpecialBenfit(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,
		                		  pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters,MLifeStyle,true);
		  
		                 }
						 
			            if( MPlNo==845 |  MPlNo==945)	   //Plan845     
		                 {
		                  prcSpecialBenfit845_1(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters, MLifeStyle,true);
						 
		                 }

			            // Plans 845 and 945 get both the special benefit above and the paid-up
			            // benefit.
			            if( MPlNo==845 |  MPlNo==836 | MPlNo==936 | MPlNo==945)	    
		                 {
		                  prcPaidupBenfit(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,
		                		  pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters, MLifeStyle,true);
			            }
						
					 // This runs for every plan row, whatever the plan number.
					 prcMaturityInInstallments(Integer.parseInt(QuoNo),
					MPlanDetailKey,
					Mdob,
					MYearZ,
					MPlNo,
					MTerm,
					MPPT,
					MMode,MainSA,ADB,Risk860,MBSBM,
					PaidupAmount,MInstallmentNo);
					 }
        	    }
                 catch(Exception ex)
                 {
                 // An exception stops the remaining rows, but the report below is still built from
                 // whatever was written before it.
                 final String msg = ex.toString();
                 // Toasts must be shown from the UI thread
                 runOnUiThread(new Runnable()
                 {
                     @Override
                     public void run()
                     {
                 Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
                     }
                 });
                 }
        	     
        	
	 			
 			CreateImageandText();

            // The file is named from CName and lsNow. For example, "X" and "0101" give
            // "X_0101.pdf".
            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), prcFolder(), CName + "_"+lsNow+".pdf");
            
            Intent in = new Intent(Intent.ACTION_VIEW);
           
            in.setDataAndType(path, "application/pdf");
            // The read grant lets the chosen viewer app open the URI.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent z = Intent.createChooser(in, "Open File");
            ((Activity) context).startActivityForResult(z,1);
            // The dialog belongs to the UI thread, so it is dismissed there.
            runOnUiThread(new Runnable() 
            {
                @Override
                public void run()
                {
     	   progresspdf.dismiss();
                }
            });
     	    }
          }).start();
   	   
     	 }
     	 catch(Exception ex)
     	 {
     		 
     	 }
     	 
     	}

}
