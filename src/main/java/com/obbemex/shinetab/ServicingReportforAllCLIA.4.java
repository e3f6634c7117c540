package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

@SuppressLint("SimpleDateFormat")
public class ServicingReportforAllCLIA extends Activity {
	
	private int mYear;
    private int mMonth;
    private int mDay;
    String sDate,day,month;
	long iSerTax,iLateFee,iPremium,iPendingInst,iCommission,iTotalCommission;
	String  QueryStr,PayMode,FUPDate,DOC,Premium,Plan,PendingInst,LateFee,LostComm,TotalPremium,unpaidfrom;
	Date curDate,dtFUPDate;
	
    public int listviewposition;

	private ListView listview;
	ServicingReportforAll_CustomizedListAdapter adapter;
	ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
	ArrayList<ServicingReportforAll_ListViewItems> list4Search=new ArrayList<ServicingReportforAll_ListViewItems>();

	Databasehelper dbHandler = new Databasehelper(ServicingReportforAllCLIA.this);
	private SQLiteDatabase db,dbMaster;
	GeneralClass gc=new GeneralClass();
	InstallmentCalculator ClassK =new InstallmentCalculator();
	CommonFunctions clsFunctions=new CommonFunctions();
	EditText txtSearch;

	String StrSearch="";
	
	int iPinstallments=0,iTotalPremium=0,iCount=0;

	String strPolicyStatus;
	double SerTaxPer=0,SerTaxAmt=0;
	String AgencyCodi = "";

	/**
	 * Builds the outstanding list from policies whose FUP date lies between 180 days ago and
	 * yesterday. For each row it works out pending installments, late fee, tax and lost
	 * commission, and adds that commission to iTotalCommission. The list view is rebound here only
	 * when search text is set.
	 */
	@SuppressLint("DefaultLocale") private void loadOutStandingPolicies()
	 {
	
			try
			{
			
		Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the +1 gives 1–12.
        mMonth = c.get(Calendar.MONTH)+1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        day=""+mDay;
        if(day.length()==1)
        {
        	day="0"+mDay;
        }
        month = "" + mMonth;
        if(month.length()==1)
        {
        	month="0"+mMonth;
        }
		// Zero-padded as dd-MM-yyyy to match the parser below. Day 5 of month 3 gives "05-03-"
		// followed by the year.
		sDate=day+"-"+month+"-"+mYear;
		
		SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy");
		 Calendar cl = Calendar.getInstance(); 
	     // The window starts 180 days back, whatever the variable name says.
	     cl.add(Calendar.DATE, -180); 
	     Date beforeyear = new Date(cl.getTimeInMillis());
	     String dtbeforeyear=formater.format(beforeyear);
	       
	     Calendar cl1 = Calendar.getInstance(); 
	     cl1.add(Calendar.DATE, -1); 
	     Date yesterday = new Date(cl1.getTimeInMillis());
	     String dtyesterday=formater.format(yesterday);
	     
			 QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,PoliciesCLIA.Extra2,Status From PoliciesCLIA,FamilyMemberMasterCLIA Where " 
	     			+ "(PoliciesCLIA.Extra2 not in ('FORECLOSED') OR PoliciesCLIA.Extra2 is Null) And "
	     			+ "(Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered'," +
	     				"'Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup') Or Status is NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And PayMode Not in ('5') "
					+"And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) "      
	     		+ "And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL) And PoliciesCLIA.FUPDate Between '" 
	     					+ dbHandler.ConvertToSQLiteDate(dtbeforeyear)+ "' and '"	     					
	     					+ dbHandler.ConvertToSQLiteDate(dtyesterday) + "'";
		
	     // Appended after the BETWEEN clause as is, so it must be empty or begin with " And".
	     QueryStr = QueryStr + AgencyCodi;
		list.clear();
		
		Cursor mCur=db.rawQuery(QueryStr, null);
		// An empty result leaves the cursor after the last row, so the loop body never runs.
		mCur.moveToFirst();
		list4Search.clear();
		
		SimpleDateFormat mDTSource=new SimpleDateFormat("dd-MM-yyyy");
		int iTotalInst;
		// keeps the last successfully parsed DOC when a record's dates cannot be parsed
		Date dtDOC = beforeyear;

		while( !mCur.isAfterLast())
		{
			
			PayMode=dbHandler.ConvetModefrmiNT(mCur.getString(2));
			FUPDate="FUP:  "+dbHandler.ConvertToDate(mCur.getString(3));
			DOC="DOC: "+dbHandler.ConvertToDate(mCur.getString(4));
			Plan="Plan: "+mCur.getString(5) +"-" + mCur.getString(7) + "/" + mCur.getString(8);
			Premium="Premium: \u20B9 "+clsFunctions.fnIntwithComma(mCur.getString(6));

			if(mCur.getString(10)==null)
			 {
				strPolicyStatus="";
			 }
			else
			 {
				strPolicyStatus=mCur.getString(10);
			 }
			
			 try
			  {
					dtDOC = mDTSource.parse(dbHandler.ConvertToDate(mCur.getString(4)));
					dtFUPDate = mDTSource.parse(dbHandler.ConvertToDate(mCur.getString(3)));
					// Parsed back from sDate so today is taken at midnight, and day counts compare
					// whole dates.
					curDate = mDTSource.parse(sDate);
					// Whole-day difference divided by 365. Both branches below amount to PolYear +
					// 1: 517 days gives 1 and then 2, so the year-2 tax rate applies.
					int PolYear=(int)(dtFUPDate.getTime() /(24 * 60 * 60 * 1000))-(int)(dtDOC.getTime() /(24 * 60 * 60 * 1000));
					PolYear=PolYear/365;
					if(PolYear==0)
					 {
						PolYear=1; 
					 }
					else
					 {
						PolYear=PolYear+1; 
					 }
					
				if(PolYear>1)
                {
					SerTaxPer=gc.prcSTaxPercentage(mCur.getString(5),2);
					 SerTaxAmt=Integer.parseInt(mCur.getString(6)) + ((Integer.parseInt(mCur.getString(6)) * SerTaxPer) / 100);
                }
				else
                {
					SerTaxPer=gc.prcSTaxPercentage(mCur.getString(5),1);
					SerTaxAmt=Integer.parseInt(mCur.getString(6)) + ((Integer.parseInt(mCur.getString(6)) * SerTaxPer) / 100);
				}
				 // getYear() returns the year minus 1900. The tax-inclusive premium replaces the
				 // plain one only for a DOC year of 2014 or later, or a plan containing "807".
				 if(dtDOC.getYear() + 1900 >= 2014 | mCur.getString(5).contains("807"))
                 {
					Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(Long.toString(Math.round(SerTaxAmt)));
			  	}
			  else
			  	{
				    Premium = "Premium: \u20B9 " + clsFunctions.fnIntwithComma(mCur.getString(6));					
			   	}	
				
				} 
			catch (ParseException e) 
				{
					e.printStackTrace();		
				}	
			 
			 // This is a count of days overdue, not installments. A FUP 14 days before today gives
			 // 14, and the thresholds below (30 and 15) compare against it.
			 iTotalInst=(int)(curDate.getTime() /(24 * 60 * 60 * 1000))-(int)(dtFUPDate.getTime() /(24 * 60 * 60 * 1000));
			boolean isFOO = (mCur.getString(1).contains("87554")|mCur.getString(1).contains("64585"));
			isFOO = isFOO | (mCur.getString(1).contains("19350"));
			if(isFOO)
				{
					iLateFee=0;
				}
			boolean isSPPT = (iTotalInst>30);
			
			if(isSPPT & (mCur.getString(5).contains("823")|mCur.getString(5).contains("822")|mCur.getString(5).contains("164")|mCur.getString(5).contains("190")))
			{
				if(!(strPolicyStatus.contains("FORECLOSED") | strPolicyStatus.contains("MATURITY CLAIM PAID") | strPolicyStatus.contains("POLICY SURRENDERED") |
							strPolicyStatus.contains("DEATH CLAIM") | strPolicyStatus.contains("SINGLE PREMIUM")))
					 {
								String[] installmentsDetails;
								int PolYear=iTotalInst/365;
								String PlanCode =mCur.getString(5);
								// ECS/SSS is mapped to Mly so the mode letter passed on is "M".
								// Mode "S" skips the calculator.
								String Modesfialx = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
								DateTime dtDocIST =new DateTime(dtDOC);
								if(!Modesfialx.equals("S"))
								 {
									installmentsDetails = ClassK.calculatePolicyValues(PlanCode, Modesfialx, sDate, dbHandler.ConvertToDate(mCur.getString(3)), Double.parseDouble(mCur.getString(6)), dtDocIST, Double.parseDouble(mCur.getString(8)));
								 }
								else
								 {
									// Only two entries here. Index 2 is read only when entry 0 is
									// nonzero, and this array's entry 0 is always "0.00".
									installmentsDetails = new String[] { "0.00", "0.00" };
								 }
								 iPinstallments = 1;	
								iPremium = Long.parseLong(mCur.getString(6));
								unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");		
								
								// Entries arrive as text such as "3.0" and are parsed after
								// removing ".0". Entry 2 is the total payable, so tax is total
								// minus late fee minus premium times installments. For example, 3
								// × 5000 with a late fee of 150 and a total of 15825 gives a tax
								// of 675.
								if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00"))
								 {
									iPinstallments = Integer.parseInt(installmentsDetails[0].replace(".0", ""));
									iLateFee = Math.round(Long.parseLong(installmentsDetails[1].replace(".0", "")));
									iTotalPremium = Integer.parseInt(installmentsDetails[0].replace(".0", ""))*Integer.parseInt(mCur.getString(6));
									iPendingInst = Long.parseLong(installmentsDetails[0].replace(".0", ""));
									iSerTax = Math.round(Long.parseLong(installmentsDetails[2].replace(".0", "")) - iLateFee - iTotalPremium);
								 }
								else
								 {
									iLateFee = 0;
									iTotalPremium = (int) iPremium;
									iSerTax = fnSreviceTax(mCur.getString(5), "" + iPremium, dtDOC, curDate);
								 }
								LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma(iLateFee + "");
								PendingInst = "Pending Inst. : " + iPinstallments;
								TotalPremium = "Total Premium: \u20B9 "
										+ clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");
								// A plan, term or PPT that is not numeric throws here, and the
								// outer catch drops every remaining record.
								iCommission =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);				
								LostComm = "Loss Comm. : \u20B9 " + clsFunctions.fnIntwithComma(iCommission + "");
								// iTotalCommission and iCount are fields that are not reset in
								// this method, so a repeated load adds onto earlier totals.
								iTotalCommission += iCommission;

								list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),
										mCur.getString(0), mCur.getString(1) + " (" + PayMode + ")", FUPDate, DOC,
										Plan, Premium, PendingInst, LateFee, LostComm, TotalPremium, iSerTax + "",unpaidfrom));
							
								iCount+=1;
								
				}		
		 }	
			else
			   {						
				boolean isYly = PayMode.contains("Yly");
				isSPPT = iTotalInst>30;		
				if(((PayMode.contains("Hly")| isYly |PayMode.contains("Qly")) &  isSPPT) | (iTotalInst>15 & (PayMode.contains("Mly")|PayMode.contains("ECS/SSS"))))
				{
					if(!(strPolicyStatus.contains("FORECLOSED") | strPolicyStatus.contains("MATURITY CLAIM PAID") | strPolicyStatus.contains("POLICY SURRENDERED") |
								strPolicyStatus.contains("SINGLE PREMIUM") | strPolicyStatus.contains("DEATH CLAIM")))
								{
									String[] installmentsDetails;
									int PolYear=iTotalInst/365;
									String PlanCode =mCur.getString(5);
									String Modesfialx  = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
									DateTime dtDocIST =new DateTime(dtDOC);
									if(!Modesfialx.equals("S"))
									{										
										installmentsDetails=ClassK.calculatePolicyValues(PlanCode,Modesfialx,sDate,dbHandler.ConvertToDate(mCur.getString(3)),Double.parseDouble(mCur.getString(6)),dtDocIST,Double.parseDouble(mCur.getString(8)));
									}
									else
									{
										installmentsDetails=new String[]{"0.00","0.00"};
									} 
									iPinstallments=1;		
									unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");	
									iPremium=Long.parseLong(mCur.getString(6));
									if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00")) 
									{
										iPinstallments=Integer.parseInt(installmentsDetails[0].replace(".0",""));
										iLateFee=Math.round(Long.parseLong(installmentsDetails[1].replace(".0","")));
										iTotalPremium=Integer.parseInt(installmentsDetails[0].replace(".0",""))*Integer.parseInt(mCur.getString(6));
										iPendingInst=Long.parseLong(installmentsDetails[0].replace(".0",""));
										iSerTax=Math.round(Long.parseLong(installmentsDetails[2].replace(".0",""))-iLateFee-iTotalPremium);
									}
									else{
										iLateFee=0;
										iTotalPremium =(int) iPremium;
										iSerTax=fnSreviceTax(mCur.getString(5),iPremium+"",dtDOC,curDate);
									}
									LateFee="Late Fee : \u20B9 "+clsFunctions.fnIntwithComma(iLateFee+"");  	
									PendingInst="Pending Inst. : "+iPinstallments;
									TotalPremium="Total Premium: \u20B9 "+clsFunctions.fnIntwithComma((iTotalPremium+iSerTax+iLateFee)+"");			
									iCommission  =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);
									LostComm="Loss Comm. : \u20B9 "+clsFunctions.fnIntwithComma(iCommission+"");					
									iTotalCommission+=iCommission;
									list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),mCur.getString(0),mCur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,PendingInst,LateFee,LostComm,TotalPremium,iSerTax+"",unpaidfrom));
									iCount+=1;
				 } 
			}
						else
						{
							String[] installmentsDetails;
							int PolYear=iTotalInst/365;
							String PlanCode =mCur.getString(5);
							String Modesfialx  = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
							DateTime dtDocIST =new DateTime(dtDOC);
							if(!Modesfialx.equals("S"))
							{
								installmentsDetails=ClassK.calculatePolicyValues(PlanCode,Modesfialx,sDate,dbHandler.ConvertToDate(mCur.getString(3)),Double.parseDouble(mCur.getString(6)),dtDocIST,Double.parseDouble(mCur.getString(8)));
							}
							else
							{
								installmentsDetails=new String[]{"0.00","0.00"};
							} 
							iPinstallments=1;		
							unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");	
							iPremium=Long.parseLong(mCur.getString(6));
							if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00")) 
							{
								iPinstallments=Integer.parseInt(installmentsDetails[0].replace(".0",""));
								iLateFee=Math.round(Long.parseLong(installmentsDetails[1].replace(".0","")));
								iTotalPremium=Integer.parseInt(installmentsDetails[0].replace(".0",""))*Integer.parseInt(mCur.getString(6));
								iPendingInst=Long.parseLong(installmentsDetails[0].replace(".0",""));
								iSerTax=Math.round(Long.parseLong(installmentsDetails[2].replace(".0",""))-iLateFee-iTotalPremium);
							}
								else{
							iLateFee=0;
								iTotalPremium =(int) iPremium;
							iSerTax=fnSreviceTax(mCur.getString(5),iPremium+"",dtDOC,curDate);
							}
							LateFee="Late Fee : \u20B9 "+clsFunctions.fnIntwithComma(iLateFee+"");  	
							PendingInst="Pending Inst. : "+iPinstallments;
							TotalPremium="Total Premium: \u20B9 "+clsFunctions.fnIntwithComma((iTotalPremium+iSerTax+iLateFee)+"");			
							iCommission  =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);
							LostComm="Loss Comm. : \u20B9 "+clsFunctions.fnIntwithComma(iCommission+"");					
							iTotalCommission+=iCommission;
	
										list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),mCur.getString(0),mCur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,PendingInst,LateFee,LostComm,TotalPremium,iSerTax+"",unpaidfrom));
							iCount+=1;
				 } 
			
					}
						mCur.moveToNext();
			    	}
			
			// Matches Label1 or Label2 case-insensitively against the live text of txtSearch, not
			// StrSearch.
			if(StrSearch.length()>0)
				{
					list4Search.clear();										
					//READ ALL MATCHING RECORDS-------
					for (int i=0; i<list.size(); i++) 
					{						
						if(list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						{
							list4Search.add(list.get(i));						
						}
						else if(list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						{
							list4Search.add(list.get(i));
						}
					}					
					//Bind the list to the ListView Control
					adapter = new ServicingReportforAll_CustomizedListAdapter(this,R.id.listMPlan,list4Search, "Outstanding",db,true);
					listview.setAdapter(adapter);        
					listview.setSelection(listviewposition);				
				} 	
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	}



}
