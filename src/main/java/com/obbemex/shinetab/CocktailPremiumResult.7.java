package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import java.util.ArrayList;

public class CocktailPremiumResult extends Activity {

	private SQLiteDatabase db,dbMaster;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite";
	
	String Signature="";
	 
	
	int iMaturityAge=100;
	
	ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();
	ArrayList<String> arrayAge=new ArrayList<String>();
    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();  
	
	int iQuotId;
	
	 void prcSettings()
	 {
		 String strSQL = "Select ReportHeading from LetterHead";
			Cursor cur = db.rawQuery(strSQL,null);
				 
			int icount = cur.getCount();
	    	cur.moveToFirst();
	    	
	    	// With no LetterHead row, Signature keeps its empty value.
	    	if(icount < 1)return;
	    	
	    	Signature=cur.getString(0);
	 }
	
	 private void connectDb() 
		{							
			String path = DB_PATH+DB_NAME;
			
			try { 
				db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
				System.out.println("db open");
				
			} catch (Exception e) {
				// On failure db stays null and the error is only printed.
				e.printStackTrace();
			}
			
		}
				
		private void connectDbMaster() 
		{							
			String path = DB_PATH+MASTER_DB;
			
			try { 
				dbMaster = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
				System.out.println("db open");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	
	private void prcFillFlexibleFromDatabase() 
	{
		try 
		{
			listN.clear();
			// listE is static and shared by all instances, so it is cleared before refilling.
			listE.clear();
			arrayAge.clear();
			
			// Placeholder at index 0, so real ages start at index 1.
			arrayAge.add("Select Age");

            // Casting the age makes the sort numeric, so 9 comes before 10.
            String strSQL = "Select Age,SurvivalBenefit,FlexibleBenefit,WithdrawAmount,AccumulatedAmount," +
            "MaxWithdraw,AfterWithdraw,NewMaxWithdraw,NewFlexibleBenefit from FlexiBenefit871 " +
            "Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey +
            " And QuotID_PrimeKey=" + iQuotId + " order by cast(age as int)";

			Cursor cur = db.rawQuery(strSQL,null);
					 
	    	cur.moveToFirst();
	    	    
			// Every row goes to listE and arrayAge, but only rows with a nonzero withdrawal go to
			// listN.
			while (!cur.isAfterLast()) 
			{
				if(!cur.getString(3).equals("0"))
					listN.add(new FlexiWithdrawListItem(""+cur.getString(0),""+cur.getString(3)));
				
				listE.add(new FlexiReturnListItem(""+cur.getString(0),""+cur.getString(1),""+cur.getString(4),""+ cur.getString(2),
																""+cur.getString(5),""+cur.getString(3),""+cur.getString(6),""+cur.getString(7),""+cur.getString(8)));
				
				arrayAge.add(""+cur.getString(0));
				
				cur.moveToNext();
		    }
			
			cur.close();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}




    // Projects the flexible benefit values from the first benefit age up to maturity age.
    private void prcFillFlexibleList(int age1,int iPpt, long premium)
    {
        try {
            listE.clear();
            arrayAge.clear();

            arrayAge.add("Select Age");

            int iPpt1=0;
            // Start age of the projection: for a term of 5, 6 or 7 it is age1 plus 11, and above 7
            // it is age1 plus the term plus 3. Any other term leaves it at 0.
            if(iPpt==5)
                iPpt1=age1+iPpt+6;
            else if(iPpt==6)
                iPpt1=age1+iPpt+5;
            else if(iPpt==7)
                iPpt1=age1+iPpt+4;
            else if(iPpt>7)
                iPpt1=age1+iPpt+3;

            double dpresAmount=0;
            double dot=0;

            // Example with premium 10000: each row adds 1000. The first row sets the bonus to 55
            // and the total to 0. The next row totals 1000+1000+55 = 2055, with bonus 113 and
            // withdrawal 1541.
            for(int i=iPpt1;i<=iMaturityAge;i++)
            {
                double dPremium=premium;
                double dot1d=dPremium*0.1;
                double dTotFBBenef;
                double dWidAmt;

                if(i==iPpt1)
                {
                    dot=0.055*dot1d;
                    dpresAmount=dot1d;
                    dTotFBBenef=0;
                    dWidAmt=0;
                }
                else
                {
                    dTotFBBenef=dpresAmount+dot1d+dot;
                    // This bonus is added into the following year's total, so rows must be built
                    // in ascending age order.
                    dot=0.055*dTotFBBenef;
                    dWidAmt=0.75*dTotFBBenef;
                    dpresAmount=dTotFBBenef;
                }

                listE.add(new FlexiReturnListItem("" + i, "" + Math.round(dot1d),"" + Math.round(dot),"" + Math.round(dTotFBBenef), "" + Math.round(dWidAmt),"0","0","0","0"));

                arrayAge.add("" +i);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	
	private long prcGetMinAge()
	{
		long iAge = 0;
		
		// With no withdrawals the result is 0.
		if(listN.size()>0)
		{
			iAge=Long.parseLong(listN.get(0).age);
			for(int i = 1;i < listN.size(); i++)
			{
				if(Long.parseLong(listN.get(i).age) < iAge)
					iAge=Long.parseLong(listN.get(i).age);
			}	
		}
		
		return iAge;
	}
	    
    private void goBack()
    {
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{

		if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
			finish();
		    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
			
		return super.onKeyUp(keyCode, event);
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
