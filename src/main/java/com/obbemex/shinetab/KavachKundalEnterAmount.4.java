package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
	Quotation Name		Kavach Kundal
*/

public class KavachKundalEnterAmount extends Activity
{
	public static KavachKundalEnterAmount instance;				// To get the Instance of the Class 
	private SQLiteDatabase db;
	// ////////////////////////Master Database//////////////////
	private SQLiteDatabase dbMaster;							// To Get the Masters
	// ///////////////////////General Functions//////////////////////////////////////////////////
	GeneralClass gc = new GeneralClass();						// Object for GC Class
	CommonFunctions clsfunctions = new CommonFunctions();		// Object for Common Functions
	// //////////////////////////Input Variables////////////////////////////////////////////////////
	String LifeAssuredName, LifeAssuredDOB, LifeAssuredAge;
	String Planid = "917";											// Variable to store the PlanId and for Kavcah Kundal it will be 917
	int iPrimeKey = 0;										// To store the PrimeKey to be stored in DB
	int QuoId=1;											// Quotation Id to be inserted for each field
	// /////////////////////////Calculateion Variables/////////////////////////////////////
	int curSA, iTerm = 0, iPPT = 0;							// Variables for Calculations
	int curBonusRate;										// Bonus Rate
	int curFABRate;											// FAB Rate
	int curDAB;												// DAB Rate
	int iPlan;
	double curTotalPremium = 0, curBasicPremium = 0, curRiderPremium = 0;
	double curServiceTaxPer = 0;							// Variables for Premiums
	double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SinglePremium = 0;
	long curMaturity = 0;									// Maturtity Varaibles
	String query;											// Actual Query String
	// ////////////////////Variables for ages from 16 to 25
	CheckBox chkAge16, chkAge17, chkAge18, chkAge19, chkAge20, chkAge21, chkAge22, chkAge23, chkAge24, chkAge25;
	EditText txtAge16, txtAge17, txtAge18, txtAge19, txtAge20, txtAge21, txtAge22, txtAge23, txtAge24, txtAge25;
	EditText txtPurpose16, txtPurpose17, txtPurpose18, txtPurpose19, txtPurpose20, txtPurpose21, txtPurpose22, txtPurpose23, txtPurpose24, txtPurpose25;
	
	// /////////////To Add Plan Of Kavach Kundal//////////////////
	public void prcAddPlan917()
	{
		// Any exception, including a failed number or date parse, ends the method silently, and
		// rows already written stay in place because no transaction wraps these statements.
		try
		{
			// ///////////////////////////////////Getting Input Name,DOB,Age, PlanId, ChildAge
			LifeAssuredName = clsfunctions.fnGetClientName(); LifeAssuredDOB = clsfunctions.fnGetClientDOB(); LifeAssuredAge = clsfunctions.fnGetClientAge();
			// Planid now holds what fnGetQuoNo returned. It is written unquoted into SQL and later
			// passed to Integer.parseInt, so it must be numeric text.
			Planid = clsfunctions.fnGetQuoNo(); 
			// A non-numeric client age throws here, before anything is written to the database.
			int ChildAge = Integer.parseInt(LifeAssuredAge);
			
			// ////////////////////////Variable declaration
			Date d, d1, d2; int ProposerId, LIId, iPlanId;
			// Calendar.MONTH counts from zero, so 1 is added to get the month number that the
			// dd/MM/yyyy pattern expects.
			Calendar c=Calendar.getInstance(); int nYear=c.get(Calendar.YEAR); int nMonth=c.get(Calendar.MONTH)+1;
	        int nDate=c.get(Calendar.DAY_OF_MONTH); SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
	        // Building today's date from its parts and parsing it again leaves d at midnight, with
	        // no time of day. This date is stored on every row this method writes.
	        d = sdf.parse(nDate+"/"+nMonth+"/"+nYear);
	       
	        // ///////////////////////////////////Getting LifeInsured Id and Inserting Into DB
	        d1 = sdf.parse((LifeAssuredDOB.replace("-","/")));
	        // The stored DOB uses dashes, so they are swapped for slashes to fit the dd/MM/yyyy
	        // pattern. The text must be day first, or the parse gives a wrong date or throws.
	        LIId = clsfunctions.fnAddProposer(db, LifeAssuredName, d1, d, "Child Future", 0);
	        
	        // /////////////////////////////Getting the DOB of Proposer to Insert into DB
	        int ProposerYear = nYear - ChildAge;
	        // This birth date keeps today's day and month and goes back ChildAge years. For a
	        // ChildAge of 8, it is today's date eight years earlier.
	        d2 = sdf.parse((nDate + "/" + nMonth + "/" + ProposerYear));
	        // ////////////////////////Getting Proposer Id and Insering into DB
	        ProposerId = clsfunctions.fnAddProposer(db, LifeAssuredName, d2, d, "Child Future", 0);
	        
	        // //////////////Deleting Data from Child Future Tables for the PrimeKey
			db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
			// Rows for this prime key are cleared from the header and all three child tables
			// before the inserts below. Running the method again then replaces rows instead of
			// adding duplicates.
			db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);
	        
			// ////////////////////////Inserting Values into DB///////////////////////////////////////////////
			iTerm = 16;				// Calculating the Term 
			// The payment term stays 1 for every age row written below.
			iPPT = 1;				// Payment Term 1
	 		iPlan = 917;			// Plan No
	        // iPlanId keeps 917 for the master-table lookups, while Planid carries the value read
	        // from fnGetQuoNo.
	        iPlanId = iPlan;
	        query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan) ";
			// The header row links the life-insured and proposer ids returned above to this prime
			// key and quote date.
			query += "Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(d) + "'," + LIId + "," + ProposerId + "," + Planid + ")";
			db.execSQL(query);
	
	        // /////////////////Getting Bonus Rate
			// //////////////////BonusCode = PlanNo.
	        curSA = 50000;
			// //////////////////////////////////////Get Bonus Rates
			query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			// A bonus band matches when curSA lies in FrmSA..ToSA and the term lies in
			// FrmTerm..ToTerm, both inclusive. A null ToSA marks a band with no upper limit.
			query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
			query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
			// The rate comes back as a double, and the int cast drops any fractional part.
			curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			
			// //////////////////////////Getting FAB Rates////////////////////////////////////
			query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			// A null SATo or PremiumPaidTo leaves that side of the FAB band open.
			query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
			query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					    
			// Each ticked age gets its own sum-assured search and its own pair of rows, numbered
			// by QuoId in the order 16 to 25.
			if (chkAge16.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms							
				iTerm = 16 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// The target maturity is read from the text box on every pass. Empty or
				// non-numeric text throws, and the outer catch then skips this age and every later
				// one. A target of 0 or less skips the loop, so the row is written with curSA
				// still at 50000 and curMaturity at 0.
				while (curMaturity < Long.parseLong(txtAge16.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// The premium is priced at the current curSA, using the bonus and FAB rates
					// left by the previous lookup.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					// Math.round returns a long, so the premium is kept as a whole number held in
					// a double.
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					// The tax is added on the rounded basic premium. For example, a basic premium
					// of 10000 at a 3.5 percent rate gives 10000 + 350 = 10350.
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The search stops at the first sum assured whose maturity exceeds the target,
					// and keeps that sum. With a target of 50000, if 50000 yields 48000 and 55000
					// yields 52800, the search ends at 55000.
					if ((curMaturity) > Long.parseLong(txtAge16.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// The sum assured rises before this lookup because bands are chosen by SA. The
					// rates fetched here feed the next pass's premium and maturity.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// The single premium is priced with Planid parsed as an int, so a non-numeric
				// quote value throws here. curDAB is 0 at this point because the loop resets it on
				// every pass.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				// Only SinglePremium gets a value. The yearly, half-yearly, quarterly and monthly
				// premiums are written as 0.
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Values are given by position, so their order must match the column order of
				// PRChildFutureDetails. The tax amount is round((basic + rider) * tax / 100), and
				// curRiderPremium stays 0 in this method.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 16 + ",?,?)";
				// The target and purpose typed by the user are bound as parameters, while the
				// fixed age 16 is placed in the SQL text.
				db.execSQL(query, new Object[] { txtAge16.getText().toString(), txtPurpose16.getText().toString() });
				// QuoId is a field that this method never resets, so a second call keeps counting
				// from where the last call stopped.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge17.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 17 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// This is the same search as for age 16, with the term set to 17 minus the
				// client's age. For a client aged 5, that gives a term of 12.
				while (curMaturity < Long.parseLong(txtAge17.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Stops once the projected maturity for age 17 exceeds the typed target,
					// keeping the current sum assured.
					if ((curMaturity) > Long.parseLong(txtAge17.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// The bonus band is looked up again after the 5000 step, so the next pass uses
					// a rate that matches the new SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 17 at the final sum assured, with tax added using the
				// last percentage read in the loop.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// The age 17 details row shares QuoId with the requirement row inserted just after
				// it.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 17 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge17.getText().toString(), txtPurpose17.getText().toString() });
				// Advancing QuoId keeps each ticked age under its own quotation number.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge18.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 18 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// The age 18 search starts again from 50000, with the term set to 18 minus the
				// client's age.
				while (curMaturity < Long.parseLong(txtAge18.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// A maturity above the age 18 target ends the search at the current sum
					// assured.
					if ((curMaturity) > Long.parseLong(txtAge18.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					// The FAB rate is truncated to int just like the bonus rate, and the next pass
					// uses it.
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional insert for age 18, using the same column order as the age 16 row.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 18 + ",?,?)";
				// The age 18 target and purpose text are bound as parameters.
				db.execSQL(query, new Object[] { txtAge18.getText().toString(), txtPurpose18.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge19.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 19 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 19 search, with the term set to 19 minus the client's age and SA reset to
				// 50000.
				while (curMaturity < Long.parseLong(txtAge19.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The loop for age 19 ends here once maturity passes the target.
					if ((curMaturity) > Long.parseLong(txtAge19.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// The age 19 single premium uses Planid parsed as an int, so the quote value must
				// be numeric.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// This age 19 row carries the premiums, rates and maturity from the last pass of
				// the search.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 19 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge19.getText().toString(), txtPurpose19.getText().toString() });
				// The next ticked age takes the following QuoId.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge20.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 20 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 20 search, with the term set to 20 minus the client's age. A client aged 20
				// or more gives a term of 0 or less.
				while (curMaturity < Long.parseLong(txtAge20.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The age 20 search stops at the first SA whose maturity exceeds the target.
					if ((curMaturity) > Long.parseLong(txtAge20.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the age 20 sum assured, with tax applied on the line that
				// follows.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 20.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 20 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge20.getText().toString(), txtPurpose20.getText().toString() });
				// Keeps age 20 and age 21 rows under separate quotation numbers.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge21.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 21 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 21 search, with the term set to 21 minus the client's age.
				while (curMaturity < Long.parseLong(txtAge21.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// A maturity above the age 21 target ends the 5000 steps here.
					if ((curMaturity) > Long.parseLong(txtAge21.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// The age 21 single premium is priced at the final SA and rates.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 21. Its QuoId pairs it with the requirement
				// row below.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 21 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge21.getText().toString(), txtPurpose21.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge22.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 22 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 22 search, with the term set to 22 minus the client's age.
				while (curMaturity < Long.parseLong(txtAge22.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The age 22 search stops once maturity exceeds the typed amount.
					if ((curMaturity) > Long.parseLong(txtAge22.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 22, with Planid parsed as an int.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 22.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 22 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge22.getText().toString(), txtPurpose22.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge23.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 23 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 23 search, with the term set to 23 minus the client's age.
				while (curMaturity < Long.parseLong(txtAge23.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// A maturity above the age 23 target ends the loop at the current SA.
					if ((curMaturity) > Long.parseLong(txtAge23.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// The age 23 single premium is priced at the final sum assured.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 23.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 23 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge23.getText().toString(), txtPurpose23.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge24.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 24 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 24 search, with the term set to 24 minus the client's age.
				while (curMaturity < Long.parseLong(txtAge24.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The age 24 search stops once maturity passes the target.
					if ((curMaturity) > Long.parseLong(txtAge24.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 24, with tax added below.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 24.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 24 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge24.getText().toString(), txtPurpose24.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge25.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 25 is the last age checked, with the term set to 25 minus the client's age.
				while (curMaturity < Long.parseLong(txtAge25.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// A maturity above the age 25 target ends the search.
					if ((curMaturity) > Long.parseLong(txtAge25.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// The age 25 single premium is priced at the final sum assured and rates.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Positional details insert for age 25, in the same column order as the earlier
				// rows.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 25 + ",?,?)";
				db.execSQL(query, new Object[] { txtAge25.getText().toString(), txtPurpose25.getText().toString() });
				// After the last age, QuoId is one past the number of ticked ages this call wrote.
				QuoId++;
			}// Age Available for Benefit
		}
		catch (Exception e) {return;}
	}
}
