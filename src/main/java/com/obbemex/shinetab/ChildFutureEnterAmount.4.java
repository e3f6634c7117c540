package com.obbemex.shinetab;

import calculation.CashFlowCalculator;
import calculation.PremiumCalculator;
import support.math.util.helpers.ActivityUtils;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen where the amounts wanted at child ages 16 to 25 are entered, each with a tick box and a
 * nominee field; saveChildFuture turns the ticked ones into stored quotation rows.
 */
public class ChildFutureEnterAmount extends Activity
{	
	public EditText amount16,amount17,amount18,amount19,amount20,amount21,amount22,amount23,amount24,amount25,editNominee1,editNominee2,editNominee3,editNominee4,editNominee5,editNominee6,editNominee7,editNominee8,editNominee9,editNominee10;        
	public String productCode;
	public double amount1=0.0D;
	public double amount3=0.0D;
	public double amount5 = 0.0D;
	public double amount6 = 0.0D;
	public double amount7 = 0.0D;
	public double amount8 = 0.0D;
	public double amount9=0.0D;
	public PremiumCalculator calculator = new PremiumCalculator();
	public CheckBox age16Check,age17Check,age18Check,age19Check,age20Check,age21Check,age22Check,age23Check,age24Check,age25Check;
	public long achievedAmount;
	public int primaryKey,planNo,sumAssured,premiumTerm,policyTerm,ageValue4=0,detailSeq,bonusRate,fabRate;
	public double basePremium,interestRate;
	public String lifeInsuredName,birthDate,ageText,sqlText; 
	public SQLiteDatabase database;
	public CashFlowCalculator config;
	
	// Saves a Child Future quotation: for every ticked age the sum assured is raised in steps of 5000
	// until the projected amount reaches the amount entered for that age, then the details are stored.
	public void saveChildFuture()
	{
		try
		{
			lifeInsuredName = config.getLifeInsuredName();
			birthDate = config.getBirthDate();
			ageText = config.getAge();
			productCode = config.getProductCode();
			
			// The age must be a whole number. Any parse failure here or later jumps to the empty
			// catch, so nothing after that point runs and no error reaches the user.
			int age =  Integer.parseInt(ageText); 
		   
			Date currDate;
		
					    // The date is rebuilt from day, month and year so currDate carries no time
					    // of day. For example, 14:30 on 3 March becomes midnight 3/3 of the same
					    // year.
					    final Calendar c = Calendar.getInstance();
					    int year = c.get(Calendar.YEAR);
					    // Calendar.MONTH counts from 0, so 1 is added to match the MM field of the
					    // pattern.
					    int month = c.get(Calendar.MONTH) + 1;
					    int day = c.get(Calendar.DAY_OF_MONTH);
					    SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
					    currDate = sdf.parse(day + "/" + month + "/" + year);
					    
					    // Stored birth dates may use dashes, so "05-07-2015" becomes "05/07/2015"
					    // to fit the one dd/MM/yyyy parser.
					    Date li_BirthDate = sdf.parse(birthDate.replace("-", "/"));
					    // This key is for the life insured, looked up or made from the name and
					    // birth date under the product label "Child Future".
					    int li_party_primekey = config.getPartyKey(database,lifeInsuredName,li_BirthDate,currDate,"Child Future",0);
					   
					    // The second party gets a birth date of today's day and month, with the
					    // year moved back by the entered age. With an age of 6 in 2024, that gives
					    // today's date in 2018. The name is the same as the life insured; only the
					    // date differs.
					    Date pro_BirthDate = sdf.parse(day + "/" + month + "/" + (year-age));		
					    int pro_party_primekey = config.getPartyKey(database,lifeInsuredName,pro_BirthDate,currDate,"Child Future",0);
		   
					   // Every row under this key is deleted before the inserts below, so saving
					   // again replaces the quotation and does not add to it. This has to come
					   // before the first insert. Once these deletes run, a later failure leaves
					   // only the rows written so far.
					   database.execSQL("Delete From PRChildFuture Where Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey="+primaryKey);
					 
					   // These values are used for the first rate lookup only. Each ticked age
					   // then sets its own policy term. The premium term stays 1 for every row.
					   policyTerm = 16;
					   premiumTerm = 1;
					   // The plan number drives the rate lookups and the first premium call. The
					   // later premium call and the stored rows use productCode.
					   planNo = 917;					  
					  								
						sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan) ";
						// productCode goes into the statement unquoted, so it has to be numeric
						// text, the same as the Integer.parseInt calls below need.
						sqlText += "Values("+primaryKey+",'"+config.formatDate(currDate)+"',"+li_party_primekey+","+pro_party_primekey+","+productCode+")";
						
						database.execSQL(sqlText);	
						
						// 50000 is the starting sum assured for the first bonus rate lookup. Every
						// ticked age resets to the same start.
						sumAssured=50000;
		    			
			    		// Bonus rates are banded by sum assured (FrmSA..ToSA, with a null ToSA
			    		// meaning no upper limit) and by term (FrmTerm..ToTerm). The rate
			    		// therefore has to be fetched again whenever either one changes.
			    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
			    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
			    						    		
			    		// The rate is cast to int, so any fractional part is dropped before use.
			    		bonusRate = (int)config.queryRate(database,sqlText);

			    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
			    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
		    
			    		// The ten age blocks below are identical except for the target age, the
			    		// amount field and the nominee field. A change made to one has to be
			    		// copied to all ten.
			    		if (age16Check.isChecked())
			    		{			    		    			    	    		    	
				    		achievedAmount = 0;
				    		// The sum assured is reset so each ticked age searches from 50000
				    		// again and does not start from the previous age's result.
				    		sumAssured=50000;
				    		// The term runs until the child reaches the target age. For example,
				    		// an entered age of 4 gives 16 - 4 = 12 years. An age of 16 or more
				    		// makes the term zero or negative.
				    		policyTerm = 16 - Integer.parseInt(config.getAge());
				    		
				    		// This searches upward for the smallest sum assured, in steps of 5000,
				    		// whose projected amount reaches the entered amount. The text is
				    		// parsed again on every pass, so an empty or non-numeric entry ends
				    		// the whole save through the catch.
				    		while (achievedAmount < Long.parseLong(amount16.getText().toString()))
				    		{
				    			// Reset on every pass so the premium and projection calls always
				    			// see 0 here.
				    			ageValue4 = 0;	
				
				    			double per=0; 
				    			
				    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
				    			
				    			// The premium is rounded to whole units before being used in the
				    			// projection and stored.
				    			basePremium = Math.round(per);    			
								
				    			// The interest rate depends only on the plan number and the
				    			// constant 1, so it is the same on every pass.
				    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
								
				    			// amount1 is worked out from the rounded premium and stored in the
				    			// detail row.
				    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
					    		
					    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
					    
					    		// The projection is rounded to a whole number so it can be
					    		// compared with the whole-number target.
					    		achievedAmount = Math.round(achieved.doubleValue());
					    		
					    		// Leaving here keeps the sum assured that passed the target. When
					    		// the projection equals the target exactly, the while test ends
					    		// the loop instead, with the same sum assured. For example, with a
					    		// target of 100000, if 50000 projects to 96000 and 55000 projects
					    		// to 105600, then 55000 is kept.
					    		if (achievedAmount > Long.parseLong(amount16.getText().toString()))
					    		{
					    			break;
					    		}
					    		
					    		// The step is fixed at 5000, so the result is always 50000 plus a
					    		// multiple of 5000.
					    		sumAssured = sumAssured + 5000;
					    	    						    		
					    		// Rates are fetched again for the new sum assured because it may
					    		// have moved into another band. They feed the next pass of the
					    		// loop.
					    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
					    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
					    						    		
					    		bonusRate = (int)config.queryRate(database,sqlText);
														
					    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
					    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
				    
					    		fabRate = (int)config.queryRate(database,sqlText);
				    		}
				    						    			
							amount5 = 0;
							amount6 = 0;
							amount7 = 0;
							amount8 = 0;
							
							// The premium is worked out again for the final sum assured, this time
							// with productCode as the plan, and rounded.
							amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
												
							amount5 = 0;
							amount6 = 0;
							amount7 = 0;
							amount7 = 0;
							
							 // The return figure is derived from that premium together with the
							 // interest rate, with 100 as the base.
							 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
							
							// It is rounded again because the stored value is kept in whole units.
							amount9 = Math.round(amount9);
							
							// Values are inserted by position with no column list, so their order
							// has to match the PRChildFutureDetails table exactly. detailSeq pairs
							// this row with the requirement row below.
							sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
							sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
							// The yield is based on the base premium plus amount3.
							sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
							sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
							
							database.execSQL(sqlText);
							
							// The row records the sequence, the target age as a literal, and the
							// entered amount and nominee. Those two are passed as bound arguments,
							// so the text is stored as typed.
							sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",16,?";
							sqlText +=  ",?)";
							
							database.execSQL(sqlText, new Object[]{amount16.getText().toString(), editNominee1.getText().toString()});
							
							// Each stored age takes the next sequence number. The counter is not
							// reset in this method, so numbering continues from whatever detailSeq
							// already held.
							detailSeq++;
			    		}
					    // Same search as for age 16, with 17 as the target age, amount17 and
					    // editNominee2.
					    if (age17Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 13 years.
					    		policyTerm = 17 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount17.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		// The sum assured that passed the target is kept; an exact
						    		// match ends the loop through the while test instead.
						    		if (achievedAmount > Long.parseLong(amount17.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		// Rates are fetched again because the new sum assured or this
						    		// term may fall in another band.
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 17 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",17,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount17.getText().toString(), editNominee2.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 18 as the target age, amount18 and
					    // editNominee3.
					    if (age18Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 14 years.
					    		policyTerm = 18 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount18.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount18.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 18 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",18,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount18.getText().toString(), editNominee3.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 19 as the target age, amount19 and
					    // editNominee4.
					    if (age19Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 15 years.
					    		policyTerm = 19 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount19.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount19.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 19 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",19,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount19.getText().toString(), editNominee4.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 20 as the target age, amount20 and
					    // editNominee5.
					    if (age20Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 16 years.
					    		policyTerm = 20 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount20.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount20.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 20 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",20,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount20.getText().toString(), editNominee5.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 21 as the target age, amount21 and
					    // editNominee6.
					    if (age21Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 17 years.
					    		policyTerm = 21 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount21.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount21.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 21 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",21,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount21.getText().toString(), editNominee6.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 22 as the target age, amount22 and
					    // editNominee7.
					    if (age22Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 18 years.
					    		policyTerm = 22 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount22.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount22.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 22 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",22,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount22.getText().toString(), editNominee7.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 23 as the target age, amount23 and
					    // editNominee8.
					    if (age23Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 19 years.
					    		policyTerm = 23 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount23.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount23.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 23 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",23,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount23.getText().toString(), editNominee8.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 24 as the target age, amount24 and
					    // editNominee9.
					    if (age24Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 20 years.
					    		policyTerm = 24 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount24.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount24.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 24 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",24,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount24.getText().toString(), editNominee9.getText().toString()});
								
								detailSeq++;
					    }
					    // Same search as for age 16, with 25 as the target age, amount25 and
					    // editNominee10.
					    if (age25Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		// For example, an entered age of 4 gives a term of 21 years.
					    		policyTerm = 25 - Integer.parseInt(config.getAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount25.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.calculatePremium(database,planNo,policyTerm,premiumTerm,age,0,sumAssured,0,0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.lookupInterest(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.calculateAchieved(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0,Double.valueOf(basePremium),fabRate,0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount25.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.queryRate(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.queryRate(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.calculatePremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0,sumAssured,0,ageValue4,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.formatDate(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								// Target age 25 is written as a literal and must agree with the
								// term worked out above.
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",25,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount25.getText().toString(), editNominee10.getText().toString()});
								
								detailSeq++;
					    }
					}
		    		catch (Exception e){
		    		}
	}
}
