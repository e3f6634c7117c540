/*
 * Splits the span between two dd/MM/yyyy dates into whole years, then months, then days by
 * stepping forward from the second date until it passes the first. A parse failure is caught and
 * leaves all three counts at zero.
 */
package com.obbemex.shinetab;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateExtension {
	public static class DateEnum
	{
		public double Years = 0;
		public double Months = 0;
		public double Days = 0;
	}
	/**
	 * Example: sda 15/03/2021 and eda 10/01/2020 give 1 year (10/01/2021), 2 months (10/03/2021)
	 * and 5 days; equal dates give 0, 0 and 0.
	 */
	public static DateEnum Difference(String sda,String eda)
	{
		DateEnum dateDiff = new DateEnum();        
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        try 
        {
        	DateTime sd= DateTime.parse(sda,formatter);
        	DateTime ed= DateTime.parse(eda,formatter);
	        DateTime tempDate;
	        
	        //YEARS
	        double count = 0;
	        tempDate = ed;
	        // Each loop counts one step beyond sd, which is why one is subtracted afterwards.
	        while(!tempDate.isAfter(sd)) {                
	        	tempDate = tempDate.plusYears(1);
	            count = count + 1;
	        }
	        dateDiff.Years = count - 1;
	
	        //MONTHS
	        count = 0;
	        tempDate = ed.plusYears((int) dateDiff.Years);
	
	        while(!tempDate.isAfter(sd))
	        {                
	        	tempDate = tempDate.plusMonths(1);
	            count = count + 1;
	        }
	        dateDiff.Months = count - 1;
	
	        //DAYS
	        count = 0;
	        tempDate = ed.plusYears((int) dateDiff.Years).plusMonths((int) dateDiff.Months);
	        while(!tempDate.isAfter(sd))
	        {
	        	tempDate = tempDate.plusDays(1);
	            count = count + 1;
	        }
	        dateDiff.Days = count-1;
	        ed.plusYears((int) dateDiff.Years).plusMonths((int) dateDiff.Months).plusDays((int) dateDiff.Days);
        }
        catch(Exception ex) { }
        
        return dateDiff;
	}
}
