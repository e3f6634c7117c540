package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.widget.TextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that totals premiums into twelve month buckets and shows each total in its own label.
 * The totals live in fields, so they add up across calls until something else resets them.
 */
public class FamilyMasterMembersInfo extends Activity
{
	/**
	 * The month labels are written only while this is 0.
	 */
	int iPDF = 0;
	CommonFunctions clsfunctions = new CommonFunctions();
	/**
	 * The activity itself is passed to the helper as its context when the instance is built.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
    TextView lblJAN, lblFEB, lblMAR, lblAPR, lblMAY, lblJUN, lblJUL, lblAUG, lblSEP, lblOCT, lblNOV, lblDEC;
    /**
     * Running totals for each calendar month. No shown code resets them, so each call to
     * fnPolicyConditionGIC adds to what earlier calls left.
     */
    long iJAN, iFEB, iMAR, iAPR, iMAY, iJUN, iJUL, iAUG, iSEP, iOCT, iNOV, iDEC;
    
    /**
     * These are fields, not locals, so a call that fails part way leaves the previous call's dates
     * in them.
     */
    Date DOCDate, DOCDateNew, dtFUPDate, curDate;
    /**
     * Taken once when the activity object is created. "Today" in fnPolicyConditionGIC is that
     * moment, not the time of each call.
     */
    Calendar cl = Calendar.getInstance();

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day such as "31-02-2021" rolls
     * into the next month instead of failing.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    String day;
    String month;
	String sDate;
	
	 /**
	  * Adds nMRP to every month bucket in which this policy's premium falls due, then refreshes
	  * the month labels. Any exception is swallowed by the outer catch. The method then returns
	  * without updating the labels, and any additions already made stay in the totals.
	  */
	 private void fnPolicyConditionGIC(String Status, String DOCDatenew, String FUPDate,String BasicSA, String NextPdtTerm, String TPTerm, String Mode, Long nMRP)
     {
  		int y1 = cl.get(Calendar.YEAR);
  		// Calendar.MONTH is zero-based, so January is 0. Line 36 shifts it to 1..12.
  		int m1 = cl.get(Calendar.MONTH);
  		int d1 = cl.get(Calendar.DAY_OF_MONTH);
  		
    	m1 +=1;
    	day = d1 + "";
    	// Pads the day and month to two digits so sDate matches "dd-MM-yyyy". For example, 5 March
    	// 2024 becomes "05-03-2024".
    	if( day.length() == 1)
    		day = "0"+ d1;
    	month = m1 + "";
    	if( month.length() == 1)
    		month = "0"+ m1;
    	
    	sDate = day + "-" + month + "-" + y1;	
    	try
    	{
	    	 try
	    	 {
	    		 // If parsing fails here, the stack trace is only printed. DOCDatenew and FUPDate
	    		 // are converted and parsed again at lines 70 and 73, outside this inner catch.
	    		 DOCDate = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    		 // This is parsed separately so DOCDateNew is a distinct Date object from DOCDate.
	    		 // setYear on one then leaves the other unchanged.
	    		 DOCDateNew = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    		 dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
	    		 // All dates come from day-only strings, so they sit at local midnight. The day
	    		 // counts below are differences of whole days.
	    		 curDate = df.parse(sDate);
	    	      
	         }
	         catch (ParseException e1)
	         {
	                 e1.printStackTrace();
	         }
	    	 
	    	 if (!Status.contains("POLICY SURRENDERED/") && !(Status.contains("REDUCED PAID UP") | Status.contains("Reduced Paidup"))
	    			 && !(Status.contains("DEATH CLAIM") | Status.contains("Death Claim"))
	    			 && !(Status.contains("FULLY PAID-UP") | Status.contains("Fully Paidup")) && !Status.contains("Fully Surrendered")
	    			 && !Status.contains("Lapsed without Claim"))
	    	 {
	    		 Status.contains("Lapsed");
	    	 }
	    	 boolean NewFlag = (Integer.parseInt(TPTerm) == 1 | Mode.contains("5"));
	    	 Integer.parseInt(TPTerm);
	    	 
	    	 // dtDOC and DOCDate now refer to the same object. The setYear at line 77 moves both.
	    	 Date dtDOC = DOCDate = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    	 // getYear/setYear count years from 1900, so adding a term in years works directly.
	    	 // For example, 01-04-2015 with NextPdtTerm 10 gives 01-04-2025.
	    	 DOCDateNew.setYear(dtDOC.getYear() + Integer.parseInt(NextPdtTerm));
	    	 int iNewDays = (int) (curDate.getTime() / 86400000L - (int) (DOCDateNew.getTime() / 86400000L));
	    	 dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
	    	 int iFUPDays = (int) (curDate.getTime() / 86400000L - (int) (dtFUPDate.getTime() / 86400000L));
	    	 boolean fup180Flag = iFUPDays > 180 & !FUPDate.contains("0000");
	    	 boolean fup180and15 = (iFUPDays > 165) & (iFUPDays < 180);
	    	 // DOCDate is shifted by TPTerm years before the month buckets are filled. Every
	    	 // fnStatus call below receives this shifted date, so moving this line would change
	    	 // which extra months are counted.
	    	 DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(TPTerm));
	    	 // Days from the shifted DOCDate to today. The value is negative while that date is
	    	 // still ahead.
	    	 int iDOCDays = (int) (curDate.getTime() / 86400000L - (int) (DOCDate.getTime() / 86400000L));
	    	 String sPolStatus;
	    	 // The | binds tighter than ?:, so the test is "mode 3 or 4". Those modes allow 15
	    	 // days and all others 30. For example, a shifted DOCDate 20 days before today is
	    	 // "Grace" for mode 1 but "Inforce" for mode 3. A negative day count is always
	    	 // "Grace".
	    	 if (Mode.contains("3") | Mode.contains("4") ? iDOCDays < 15 : iDOCDays < 30)
	    		 sPolStatus = "Grace";
	    	 else
	    		 sPolStatus = "Inforce";
	    	 // sPolStatus can only be "Grace" or "Inforce" at this point, so bActive is true for
	    	 // every call that gets this far.
	    	 boolean bActive = sPolStatus.contains("Inforce") | sPolStatus.contains("Grace");
	    	 
	    	 // add the premium to every month in which it falls due, by payment mode
	         if (sPolStatus.contains("Lapse") | bActive)
	         {
	        	// Modes are tested in this order with contains(). A Mode string holding several of
	        	// these digits takes the first matching branch. A Mode containing none of 0-4 adds
	        	// nothing.
	        	if(Mode.contains("0"))
	        	{
	        		// getMonth() is zero-based, so adding 1 gives 1..12. In this branch the
	        		// premium is counted once, in the FUP month only.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        			iJAN += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        			iFEB += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        			iMAR += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        			iAPR += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        			iMAY += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        			iJUN += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        			iJUL += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        			iAUG += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        			iSEP += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        			iOCT += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        			iNOV += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        			iDEC += nMRP;
	        	}
	        	else if(Mode.contains("1"))
	        	{
	        		// Two instalments: the FUP month, plus the month six later if fnStatus(6, ...)
	        		// returns 0. The months wrap past December. For example, a FUP in July also
	        		// adds to January.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			// The added month depends only on the offset. The year the instalment
	        			// falls in is not used.
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        	}
	        	else if(Mode.contains("2"))
	        	{
	        		// Four instalments: the FUP month, plus the months 3, 6 and 9 later. Each
	        		// extra month is counted only if fnStatus returns 0 for its offset. For
	        		// example, a FUP in October fills OCT and may fill JAN, APR and JUL.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        	}
	        	else if(Mode.contains("3") | Mode.contains("4"))
	        	{
	        		// Modes 3 and 4 share this branch. It covers the FUP month plus each of the
	        		// next 11 months, and each extra month is gated by fnStatus with offsets
	        		// 1..11. A single call can add nMRP to all twelve buckets.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			// nMRP is a Long and is unboxed on every addition. A null value throws
	        			// here, and the outer catch ends the method with no label update.
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        	}
	         }
	         
	         // All twelve labels are rewritten on each call from the accumulated totals, not just
	         // the months this policy touched.
	         if (iPDF == 0)
	         {
	        	 // A zero total is shown as "-" rather than an amount.
	        	 if (iJAN == 0L)
	        		 lblJAN.setText("-");
	        	 else
	        		 lblJAN.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJAN));
	        	 if (iFEB == 0L)
	        		 lblFEB.setText("-");
	        	 else
	        		 lblFEB.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iFEB));
	        	 if (iMAR == 0L)
	        		 lblMAR.setText("-");
	        	 else
	        		 lblMAR.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iMAR));
	        	 if (iAPR == 0L)
	        		 lblAPR.setText("-");
	        	 else
	        		 lblAPR.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iAPR));
	        	 if (iMAY == 0L)
	        		 lblMAY.setText("-");
	        	 else
	        		 lblMAY.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iMAY));
	        	 if (iJUN == 0L)
	        		 lblJUN.setText("-");
	        	 else
	        		 lblJUN.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJUN));
	        	 if (iJUL == 0L)
	        		 lblJUL.setText("-");
	        	 else
	        		 lblJUL.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJUL));
	        	 if (iAUG == 0L)
	        		 lblAUG.setText("-");
	        	 else
	        		 lblAUG.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iAUG));
	        	 if (iSEP == 0L)
	        		 lblSEP.setText("-");
	        	 else
	        		 lblSEP.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iSEP));
	        	 if (iOCT == 0L)
	        		 lblOCT.setText("-");
	        	 else
	        		 lblOCT.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iOCT));
	        	 if (iNOV == 0L)
	        		 lblNOV.setText("-");
	        	 else
	        		 lblNOV.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iNOV));
	        	 if (iDEC == 0L)
	        		 lblDEC.setText("-");
	        	 else
	        		 lblDEC.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iDEC));
	         }
    	}
    	catch (Exception e)
    	{
    	}
     }
}
