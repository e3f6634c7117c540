/*
 * Runs reads against a separate utility SQLite file: a single-value lookup and a bonus-rate lookup
 * by date, bonus category, term and sum assured. Each method opens the file, reads and closes it,
 * reusing the public sqldb field, so calls on one instance share that handle. Query text is built
 * by concatenating the arguments directly into SQL.
 */
package com.obbemex.shinetab;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.DateTime;

public class Database {
	public SQLiteDatabase sqldb;
	public String sqldb_query;
	public String sqldb_message;
	
	//Function to get just first record from mydatabase if required.
		public String DFirst(String SType, String TName, String Str)
		{
			// Arguments go into the SQL verbatim: DFirst("Name", "T", "Id=3") runs "SELECT Name
			// FROM T WHERE Id=3", and a null or empty Str leaves out the WHERE clause.
			sqldb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafilesutility.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        	String DBResult;
        	sqldb_query="";
        	sqldb_query="SELECT "+SType+" FROM "+TName;
        	sqldb_query+=(Str==null || Str.length()==0 ? "": " WHERE " + Str);
            Cursor cur = sqldb.rawQuery(sqldb_query, null);      	
	      	cur.moveToFirst();
	      	// Only the first column of the first row is returned; an empty result gives the string
	      	// "0", not null.
	      	DBResult=cur.getCount()<=0 ? "0" : cur.getString(0);
	      	cur.close();
	      	sqldb.close();
	      	return DBResult;
		}
	    /**
	     * Returns 0 when no row matches or when an exception is caught, in which case the
	     * exception message is kept in sqldb_message.
	     */
	    public double getNewBonusRate(DateTime a,String Bon_Cat,double Term, double Sa)
	    {
	    	  sqldb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafilesutility.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
	          String selectQuery="";
	          double AD=0;
	          try
	          {
		          // The year switches in April: a date in March 2021 reads rows for YY 2020, while
		          // a date in April 2021 reads YY 2021.
		          if (a.getMonthOfYear() >=4)
		          {
		              // The WL category always matches the term band containing 0; other
		              // categories use the rounded term, so a Term of 20.5 is matched as 21.
		              if ("WL".equals(Bon_Cat)) {
		            	  selectQuery = "select * from NewBonus where BonusCat='" + Bon_Cat + "' and YY = '" + a.getYear() + "' and ('" + (0)  + "' >= FromTerm and '" +(0)  + "' <= ToTerm)";		                  
		              }
		              else
		              {
		            	  selectQuery = "Select * from NewBonus where BonusCat='" + Bon_Cat + "' and YY = '" + a.getYear()+ "' and ('" + Math.round(Term) + "' >= FromTerm and '" + Math.round(Term) + "' <= ToTerm)";
		              }
			      }
		          else
		          {
		        	  if ("WL".equals(Bon_Cat)) {
		        		  selectQuery = "select * from NewBonus where BonusCat='" + Bon_Cat + "' and YY = '" + (a.getYear() - 1) + "' and ('" + (0)  + "' >= FromTerm and '" +(0)  + "' <= ToTerm)";		        		                          
		              }
		              else
		              {
		            	  selectQuery = "select * from NewBonus where BonusCat='" + Bon_Cat + "' and YY = '" + (a.getYear() - 1) + "' and ('" + Math.round(Term) + "' >= FromTerm and '" + Math.round(Term) + "' <= ToTerm)";		                  
		              }
		          }

		      Cursor cur=sqldb.rawQuery(selectQuery, null);
		      cur.moveToFirst();
		  	  if(cur.getCount()>0)
		  	  {
			      while(!cur.isAfterLast())
			      {
			    	  double FromSA = Double.parseDouble(cur.getString(cur.getColumnIndex("FromSA")));
			    	  double ToSA = Double.parseDouble(cur.getString(cur.getColumnIndex("ToSA")));
			    	  // Arguments are value, upper, lower, so a row matches when FromSA <= Sa <=
			    	  // ToSA; the first matching row wins and the loop stops on it.
			    	  if (InRange(Sa, ToSA, FromSA))
		              {
		                  AD = Double.parseDouble(cur.getString(cur.getColumnIndex("BonusAD")));
		                  break;
		              }
			    	 cur.moveToNext();
			      }
		  	  }	          

		  	  // Fall back to the JM rate only when a matching row was found
		  	  if(AD==0 && !cur.isAfterLast() && a.getMonthOfYear() >=4)
		      {
			  	// For dates from January to March this fallback is skipped, so a zero BonusAD
			  	// stays 0.
			  	AD = Double.parseDouble(cur.getString(cur.getColumnIndex("BonusJM")));
		      }
		      cur.close();
		      sqldb.close();	
	          }
	          catch(Exception ex)
	          {
	        	  sqldb_message = ex.getMessage();	        	  
	          }
	          return AD;
	    }

	    /**
	     * Returns true when z <= x <= y, both ends inclusive; if z is greater than y no x
	     * qualifies.
	     */
	    public boolean InRange(double x, double y, double z)
	    {
	        if ((x >= z && x <= y))
	            return true;
	        else
	            return false;
	    }
}
