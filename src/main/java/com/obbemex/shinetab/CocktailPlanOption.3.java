package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

public class CocktailPlanOption  extends Activity {

	public static int iPrimeKey;

	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
		
	EditText txtreportname,txttaxslab;
	private String reportname;
	ProgressDialog progresspdf;
	int numRows=0;
	int showPDBPDF=0;
	final Context context = this;
	int showPDB,showPaidUpto,PDBYear;
	int MInstallmentNo;
	String MinstallmentMode;

	int Plan853Option=0,Plan855SAOption=0,OptGender=0;
	int iMaturityAge=100;
	String Plan865Option="A";
	String DSAType866="0";
	String Plan871Option="0";

	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	   {
	       super.onActivityResult(requestCode, resultCode, data);      
	        // A result under request code 1 that carries a URI is forwarded to ImageCropingView
	        // together with type. That activity's result comes back under request code 0.
	        if (requestCode == 1) 
	        {
	            if(resultCode == RESULT_OK)
	            {
	                if(null != data && data.getData() != null)
	                {                   
	                    Uri selectedImage = data.getData();
	                    Intent imageIntent = new Intent(this, ImageCropingView.class);
	                    
	                    imageIntent.putExtra("Type", type);
	                    
	                    imageIntent.setData(selectedImage);
	                    startActivityForResult(imageIntent, 0);
	                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	                }
	            }
	        }
	   }
	   
	   private void showreport()
	   {
	       try
	       {
	    	   progresspdf = ProgressDialog.show(CocktailPlanOption.this, "Please wait..", "Generating report in a moment..", true);
	    	   
	    	   final int i=1;
		    	final String sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" + QuoNo;
				Cursor cur = db.rawQuery(sql, null);
				numRows = cur.getCount();
				if (numRows < i) 
				{
					Toast.makeText(getBaseContext(),"Plan not Saved." , Toast.LENGTH_SHORT).show();
					progresspdf.dismiss();
				}
				else
				{
					// The cursor is copied to a final local so the background Runnable can read
					// it.
					final Cursor cur1 = cur;
					// Report building runs off the UI thread. Toasts and the progress dialog are
					// therefore touched only through runOnUiThread.
					new Thread(new Runnable() 
		       		{
	           			public void run() 
		       			{
		       				Double i3=0.0;
		       				int iAge = 0;		
		       				Boolean IsFound = true;
		       				try 
		       				{
		        				// Each row is one plan in the mix. The plan-specific option fields
		        				// are instance fields, so after the loop they hold the last row's
		        				// values, and iAge ends as the last row's age.
		        				while (cur1.moveToNext())
		        				{
		        					
		        				 	int iQuotId = Integer.parseInt(cur1.getString(1));
		        				 	Date dDate = clsFunctions.fnStringtoDateN(cur1.getString(2));
		        				    int iPlanNo = Integer.parseInt(cur1.getString(3));
		        				    int iRiskAge = Integer.parseInt(cur1.getString(4));
		        				    int iTerm = Integer.parseInt(cur1.getString(5));	
		        				    String iPPTOption = cur1.getString(6);
		        				    long lRiderSA = Long.parseLong(cur1.getString(7));
		        				    long liAnnSP  = Long.parseLong(cur1.getString(8));	
		        				    int iPYear=Integer.parseInt(cur1.getString(34));
		        				    
		        				    int iAddPmtYears=Integer.parseInt(cur1.getString(35));
		        				    String sAddTerm=cur1.getString(36);
		        				    
		        				    // iMaturityAge changes only for plans 945 and 871 with a
		        				    // non-null column 14. Otherwise it keeps the previous row's
		        				    // value, or 100 at first. The single | on booleans evaluates
		        				    // both comparisons.
		        				    if((iPlanNo == 945|iPlanNo==871) && cur1.getString(14)!=null)
		        				    {
		        				    	   iMaturityAge =Integer.parseInt( cur1.getString(14));
		        				    }
		        				    
		        				    long MaturityAmount=Long.parseLong(cur1.getString(32));
		       					    MInstallmentNo=Integer.parseInt(cur1.getString(22));
		       					    MinstallmentMode=cur1.getString(23);
		       					    String MaturityPeriod;
		       					    if(cur1.getString(37)!=null)
		       					    	MaturityPeriod=cur1.getString(37);
		       					    else
		       					    	MaturityPeriod="";
		       					    int iPPTY= Integer.parseInt(cur1.getString(24));		       					    
		       					    String iPPTO=cur1.getString(25);
		       					    long iRCS=Long.parseLong(cur1.getString(28));
		       					    
			        			    if(cur1.getString(27)!=null)
			        			    {
			        			    	iDerPeriod=Integer.parseInt(cur1.getString(27));
			        			    }
			        			    else
			        			    {
			        			    	iDerPeriod=0;
			        			    }
		        				    
		        				    // SurvivalOption is a shared static that is set only for plans
		        				    // 834 and 934 and never cleared here.
		        				    if(iPlanNo == 834|iPlanNo == 934)
		        				    {
		        				    	GeneralClass.SurvivalOption= cur1.getString(42);
		        				    }
		        				    if(iPlanNo == 850|iPlanNo == 858)
		        				    {
		        				    	iJointAge=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else
		        				    {
		        				    	iJointAge=0;
		        				    }
		        				    if(iPlanNo == 853)
		        				    {
		        				    	Plan853Option=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else
		        				    {
		        				    	Plan853Option=0;
		        				    }
		        				    
		        				    // Column 42 means something different for each plan number.
		        				    // Plan 853 is not in this chain, so it falls to the else
		        				    // branch, which zeroes Plan855SAOption and OptGender.
		        				    // Plan865Option, Plan871Option and DSAType866 are never reset,
		        				    // so they carry over to later rows of other plans.
		        				    if(iPlanNo == 855 | iPlanNo==955)
		        				    {
		        				    	Plan855SAOption=Integer.parseInt(cur1.getString(42));
		        				    	OptGender=Integer.parseInt(cur1.getString(43));	
		        				    }
		        				    else if(iPlanNo == 861)
		        				    {
		        				    	Plan855SAOption=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else if(iPlanNo == 865)
		        				    {
		        				    	Plan865Option=cur1.getString(42);
		        				    }
		        				    else if(iPlanNo == 871)
		        				    {
		        				    	Plan871Option=cur1.getString(42);
		        				    }
		        				    else if(iPlanNo == 866 | iPlanNo == 869)
		        				    {
		        				    	DSAType866=cur1.getString(42);
		        				    }
		        				    else
		        				    {
		        				    	Plan855SAOption=0;
		        				    	OptGender=0;
		        				    }
		        				    
		        				    
		        				    Double i24= 0.0;
		        				    // The tax slab is parsed again for every row. If the field is
		        				    // empty or not a number, the exception jumps to the catch
		        				    // below and skips the remaining rows, but the settlement
		        				    // update and the PDF step after the catch still run.
		        				    Double itaxslab =Double.parseDouble(txttaxslab.getText().toString());
		        				    Date dDOB = clsFunctions.fnStringtoDateN(cur1.getString(41));		        				    
		        				    Date pYear=clsFunctions.fnStringtoDateN(cur1.getString(31));		        				    
		        				    int Year=clsFunctions.fn2DateBetweenAge(dbMaster,dDOB,dDate,iPlanNo + "",iRiskAge);
		        				    iAge=Year;
		        				    int iPdbYear=clsFunctions.findAge(pYear,dDate);
		        				    
		        				    long lADDB=clsFunctions.GETSINGLEDbl(dbMaster,"Select IsADDB From PlanMaster Where PlanNo='" + iPlanNo + "'");
		        				    if(lADDB==1)showPDBPDF=1;
		        				    
		        				    long liAnnAddDBPAmount=0;
		        				    long liSingleAccidentDBPBenefit=0;    
		        				    long liDBChildRider=0;
		        		
		        				   	// A loan counts as available unless the PlanMaster flag
		        				   	// contains "F".
		        				   	boolean LoanAvailable=!(clsFunctions.GETSINGLEStr(dbMaster,"Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanNo + "'").contains("F"));
		        				    
		        				    // Amounts of riders 1, 2 and 6 are read from the rider table
		        				    String sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" + iPrimeKey  + " And ShinePlanDetail_Primekey=" + iQuotId;
									Cursor curRider = db.rawQuery(sqlRider, null);
									numRows = curRider.getCount();
									// With no rider rows, all three rider amounts stay 0. If a
									// rider type appears more than once, the last row read wins.
									if (numRows > 0)
									{
										while (curRider.moveToNext())
										{
											if(Integer.parseInt(curRider.getString(2)) == 1)	
												liSingleAccidentDBPBenefit=Long.parseLong(curRider.getString(3));
											 if(Integer.parseInt(curRider.getString(2)) == 2)	
												 liDBChildRider=Long.parseLong(curRider.getString(3));
											 if(Integer.parseInt(curRider.getString(2)) == 6)	
												 liAnnAddDBPAmount=Long.parseLong(curRider.getString(3));									        		
									               
										}
									}
									
				        			prcRiskCoverChildTable(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,LoanAvailable,0,iPYear,iAddPmtYears,0,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
				        			prcMaturityInInstallments(QuoNo,iQuotId,dDate,Year,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,MaturityAmount,MInstallmentNo);

		        				    if(iPlanNo == 833|iPlanNo == 933)
		       						{		    
			        							prcSpecialBenfit(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
		       						}
		        				    
			        				    		
				        			boolean _PUB=showPaidUpto==1?true:false;
									// The paid-up benefit is written only for the listed plans
									// plus 871, and only when showPaidUpto is 1.
									boolean _all=iPlanNo == 914 | iPlanNo == 915 | iPlanNo == 920 | iPlanNo == 921 | iPlanNo == 932 | iPlanNo == 933 | iPlanNo == 934 | iPlanNo == 936 | iPlanNo == 943 | iPlanNo == 944 | iPlanNo == 945 | iPlanNo == 947 | iPlanNo == 948| iPlanNo == 860 | iPlanNo == 861 | iPlanNo == 865 | iPlanNo == 868;
									if(iPlanNo == 871)_all=true;
									if(_all & _PUB)	prcPaidupBenfit(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);

				        			if(iPlanNo == 945 | iPlanNo == 845)
			        				{
				        				prcSpecialBenfit845_1(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
			        				}
			        				   
				        			
				        			// The PDB schedule needs both the plan's IsADDB flag and
				        			// showPDB set. Plans 833 and 933 are excluded because they
				        			// already got prcSpecialBenfit above.
				        			if(lADDB==1 & showPDB==1 & (iPlanNo!=833 & iPlanNo!=933)) prcSpecialPDB(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
		   		   		   	}
		       				} 
		       				catch (final Exception ex) 
			       			{
		       					runOnUiThread(new Runnable() 
		       					{
		       						public void run() 
		       						{
		       							Toast.makeText(getBaseContext(),ex.toString(), Toast.LENGTH_LONG).show();
		       						}
		       					});
			       			}
		       				//Update Return Premium and Surrender in Pdb Plans data
		       				if(clsFunctions.GETSINGLEDbl(db,"Select Count(QuotId) from PRShinePlans Where ShinePlan_Primekey=" + QuoNo) > 1)
		       				{
		       					long _riskcover= clsFunctions.GETSINGLEDbl(db,"Select SumOfNormalRiskCover From QryMSettlement Where Age=" + (PDBYear + iAge - 1));
			       				long _riskcover_ad=clsFunctions.GETSINGLEDbl(db,"Select SumOfAccidentalRiskCover From QryMSettlement Where Age=" + (PDBYear + iAge - 1));

			       				String sql="Update forrptSpecialBenefit Set Returns='0', SurrenderValue='0' where Age='" + (PDBYear + iAge - 1) + "'";
	       		   				long _QuotID=clsFunctions.GETSINGLEDbl(db, "Select QuotID From PRShinePlans Where ShinePlan_Primekey=" + QuoNo + " And Plans_Primekey=933");
	       		   				
			       				db.execSQL(sql);
			       				sql="Update forrptSpecialBenefit Set Returns='" + _riskcover + "', SurrenderValue='" + _riskcover_ad + "' where QuoNo=" + _QuotID + " And Age=" + (iAge + PDBYear - 1);
			       				db.execSQL(sql);
		       				}
		       				
		       				CreateImageandText();
		    	        		     	        		   
		    	        		reportname=txtreportname.getText().toString();
		    		            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"Plan Mix",reportname + ".pdf");
			      	             
		    		
			    	         	Intent intent = new Intent(Intent.ACTION_VIEW);
			    		        intent.setDataAndType(path, "application/pdf");
			    		        
			    		        // The read grant lets the chosen PDF viewer open the content URI.
			    		        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    		        
			    		        Intent intent3 = Intent.createChooser(intent, "Open File");
			    		        ((Activity) context).startActivityForResult(intent3, 1);
			    		        runOnUiThread(new Runnable() 
			    				{
			    					public void run() 
			    					{	
			    						progresspdf.dismiss();
			    					}
			    				});
						    
	       		   		}
		       		}).start();
				}
	       } 
	       catch (Exception e) 
	       {
	    	   // This catches only failures before the thread starts. Exceptions inside the thread
	    	   // are handled by its own catch.
	    	   Log.d("PDF Error:", e.getLocalizedMessage());
	       }
	   }
	   
	   /**
	    * QuoNo copies iPrimeKey when the activity object is constructed. Later changes to the
	    * static are not seen.
	    */
	   int i = 1,
	    		
	    		QuoNo = iPrimeKey;
	    	
	    	int iDerPeriod=0,iJointAge=0;
	    	
	    	CommonFunctions clsFunctions = new CommonFunctions();
    
	    			 						
    /**
     * Writes one row per policy year, from 2 to iTerm-1, into forrptSpecialBenefit845. When iTerm
     * is 2 or less, no rows are written and the division by iTerm is never reached.
     */
    private void prcSpecialBenfit845_1(int iQuoNo, int _QuotID,  int Year,
			Date pdttoCDOB, int iPlanNo, int iAge, int iTerm,
			String iPPTOption, long lRiderSA, long liAnnAddDBPAmount,
			long liSingleAccidentDBPBenefit, long liAnnSP, int iPdbYear,
			long liDBChildRider, boolean isSuperIncomeBenefitRider,
			boolean isSpecialPaidupEnhBenefitRider,
			boolean isSpecialLoyaltyEnhBenefitRider, double taxslab,
			boolean LoanAvailable, long prevYearRC, int pYear, int iPdbYear1, int iPPTY,
			String iPPTO, double i24, double iRiderCover,int AddPmtYears,long AddPmtCost,String AddPmtTime,String sAddTerm, boolean IsProposal) {
    	String sSuperIncomeBenefit="forrptSpecialBenefit";
    	try
    	{		    		
    	   		// The plan's total rider premium is subtracted from the annual premium before the
    	   		// risk cover is computed.
    	   		long lTotalRiderPremium=clsFunctions.GETSINGLEDbl(db,"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + _QuotID);

		   		// Premium paid up to each policy year, with an 8% return when it reaches 200000
		   		for (int iPolicyYear = 2; iPolicyYear <= iTerm-1; iPolicyYear++)
		   		{
		   			// The multiplication happens before the integer division. For example,
		   			// lRiderSA 1000000, iTerm 10 and year 3 give 300000.
		   			long NetPrem = iPolicyYear * lRiderSA / iTerm;
		   				    		
		   			double lRiskcover = clsFunctions.fnRiskCover1(dbMaster,pYear,iPolicyYear,Year,pdttoCDOB,iPlanNo, iAge, iTerm, iPPTOption, NetPrem, liAnnAddDBPAmount, 0L, iPdbYear, 0L,
								  isSuperIncomeBenefitRider, isSpecialPaidupEnhBenefitRider, isSpecialLoyaltyEnhBenefitRider, iPdbYear1, 0.0, liAnnSP - lTotalRiderPremium, 0.0, AddPmtCost, AddPmtTime, "");
		   			
		   			    ContentValues _Values = new ContentValues();									        				
									        				
		   			    _Values.put("Age", Year + iPolicyYear);
		   			 	_Values.put("AnnualPremium", iPolicyYear);
		   			 	_Values.put("NettPremium", NetPrem);
		   			 	
		   			 	_Values.put("NormalRiskCover", lRiskcover);
		   			 			       			  
		   			 	// The zeroing happens after NettPremium is stored, so only Returns is
		   			 	// affected. For example, 300000 gives 300000 * 8 / 100 = 24000, while
		   			 	// 150000 gives 0.
		   			 	if(NetPrem < 200000) NetPrem=0;
		   			 	_Values.put("Returns", Math.round((double) (NetPrem * 8 / 100)));
		   			 		
		   			 	// Rows go to a table named by appending "845" to the base report table
		   			 	// name.
		   			 	db.insert(sSuperIncomeBenefit + "845", null, _Values);
		   			}
		    
    	}
    	catch(Exception e)
    	{
    		Toast.makeText(getBaseContext(),e.getMessage(), Toast.LENGTH_LONG).show();
    	}

		
	}
	    	
	    	String type="";
                
}
