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

/**
 * Screen that builds quotations under plan 933, one for each checked target age from 16 to 25. For
 * each age it raises the sum assured in steps of 10,000 from 100,000 until the projected maturity
 * passes the amount typed for that age. It then stores the basic, rider and modal premiums, the
 * rider rows and the stated requirement.
 */
public class KavachKundalEnterAmount extends Activity {

	/**
	 * Plan number used for the rate lookups, the basic premium and the maturity projection.
	 * prcAddPlan933 sets it to 933 before any of those run.
	 */
	int iPlan;
	public static KavachKundalEnterAmount instance = null;
	/**
	 * db receives the quotation rows (PRChildFuture and its Details, Riders and Requirement
	 * tables). dbMaster is only read for plan, bonus and FAB rates.
	 */
	private SQLiteDatabase db, dbMaster;
	String query;
	CheckBox chkAge16, chkAge17,chkAge18, chkAge19,chkAge20,chkAge21,chkAge22, chkAge23,
			chkAge24, chkAge25, chkDAB, chkADDB, chkTR;
	EditText txtAge16, txtAge17, txtAge18, txtAge19, txtAge20,
			txtAge21, txtAge22, txtAge23, txtAge24, txtAge25,
			txtPurpose16, txtPurpose17, txtPurpose18, txtPurpose19,
			txtPurpose20, txtPurpose21, txtPurpose22, txtPurpose23,
			txtPurpose24, txtPurpose25;

	GeneralClass gc = new GeneralClass();
	CommonFunctions clsfunctions = new CommonFunctions();
	String LifeAssuredName;
	String LifeAssuredDOB;
	String LifeAssuredAge;
	String ProposerAge;
	
	/**
	 * prcAddPlan933 replaces this with the quotation number from fnGetQuoNo. It is written as the
	 * UsingPlan value and parsed with Integer.parseInt for the modal premiums and the term rider,
	 * so it must hold digits only.
	 */
	String Planid="917";
	// WE HAVE TO SET THE VALUES OF THE FOLLOWING Variables
	int iPrimeKey = 0;
	/**
	 * Numbers the quotation rows stored under one Primekey, starting at 1 and rising by one for
	 * each checked age. It is a field and is never reset inside prcAddPlan933, so a second call
	 * keeps counting from where the first stopped.
	 */
	int QuoId=1;
	int iTerm = 0; // BASIC TERM
	int iPPT = 0; // BASIC PPT
	double curTotalPremium = 0.00; // TOTAL PREMIUM (BASIC+RIDERS+STAX)
	double curBasicPremium = 0.00; // BASIC PREMIUM (YLY)
	double curRiderPremium = 0.00; // RIDER PREMIUM (ADDB+DAB+TERM RIDER)
	double curServiceTaxPer = 0.00; // TOTAL SERVICE TAX PER
	int curSA; // SUM ASSURED

	/**
	 * Sum assured added up over every age block already stored. The DAB and ADDB caps are measured
	 * against it, so the cap covers all ages of one quotation together.
	 */
	int curTotalDAB; // DAB TILL TODAY
	int curDAB; // DAB
	/**
	 * Sum assured added up over the age blocks already stored, checked against the 2,500,000 term
	 * rider cap.
	 */
	int curTotalTermRider; // TERM RIDER TILL TODAY
	int curTermRider; // TERM RIDER
	int curADDB; // ADDB
	double YlyPremium = 0.00; // YLY PREMIUM BASIC WITHOUT ST
	double HlyPremium = 0.00; // HLY PREMIUM BASIC WITHOUT ST
	double QlyPremium = 0.00; // QLY PREMIUM BASIC WITHOUT ST
	double MlyPremium = 0.00; // MLY PREMIUM BASIC WITHOUT ST
	double SinglePremium = 0.00; // Single PREMIUM BASIC WITHOUT ST
	double DABPremium = 0.00; // DAB PREMIUM WITHOUT ST
	double ADDBPremium = 0.00; // ADDB PREMIUM WITHOUT ST
	double TRPremium = 0.00; // TERM RIDER PREMIUM WITHOUT ST

	int curBonusRate;
	int curFABRate;
	long curMaturity = 0;

	/**
	 * Builds the whole quotation. It adds the life assured and proposer, clears the old rows for
	 * iPrimeKey, writes the header row, then handles each checked age from 16 up to 25 in turn.
	 * Any exception, for example a NumberFormatException from an empty amount box or a
	 * ParseException from the birth date, ends the method in the empty catch. Rows already written
	 * stay in the tables and the later ages are not processed.
	 */
	public void prcAddPlan933() {
		try {

			LifeAssuredName = clsfunctions.fnGetClientName();
			LifeAssuredDOB = clsfunctions.fnGetClientDOB();
			// The client age must be an integer string; Integer.parseInt below throws otherwise.
			LifeAssuredAge = clsfunctions.fnGetClientAge();
			ProposerAge = clsfunctions.fnGetProposerAge();
			Planid = clsfunctions.fnGetQuoNo();

			int EntryAge = 0;
			
			
			// Entry age is fixed for every age block. Only term and PPT change from one block to
			// the next.
			EntryAge = Integer.parseInt(LifeAssuredAge);

			final Calendar c = Calendar.getInstance();
			int iYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so 1 is added before the date text is built.
			int iMonth = c.get(Calendar.MONTH) + 1;
			int iDay = c.get(Calendar.DAY_OF_MONTH);

			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			// Today's date is rebuilt from day, month and year and parsed back, so CurrentDate
			// carries no time of day.
			Date CurrentDate = df.parse(iDay + "/" + iMonth + "/" + iYear);
			// The client DOB may use dashes. They are turned into slashes so the same dd/MM/yyyy
			// format parses it, for example 05-03-2010 becomes 05/03/2010.
			Date dtClientDOB = df.parse(LifeAssuredDOB.replace("-", "/"));

			int iLI_Primekey = clsfunctions.fnAddProposer(db, LifeAssuredName,
					dtClientDOB, CurrentDate, "Child Bhavishya", 0);
			// The proposer DOB is made from today's day and month and the year less the proposer
			// age. An age of 30 gives the same day and month thirty years back.
			Date dtProposerDOB = df.parse(iDay + "/" + iMonth + "/" + (iYear
					- Integer.parseInt(clsfunctions.fnGetProposerAge())));
			int iProp_Primekey = clsfunctions.fnAddProposer(db, "Child of "
					+ LifeAssuredName, dtProposerDOB, CurrentDate,
					"Child Bhavishya", 0);

			//DELETE THE PREVIOUS DATA FOR THE CURRENT PRIMEKEY
			db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
			// The old quotation rows for this Primekey are removed from all four tables before
			// anything is inserted. Running the method again therefore replaces the quotation
			// instead of adding duplicate rows.
			db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="+ iPrimeKey);
			db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);			
			
			
			// Base term and PPT used only for the first bonus and FAB lookups below. Each age
			// block sets its own term and PPT afterwards.
			iTerm = 16;
			iPPT = 13;
			iPlan = 933;
			query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,";
			query = query
					+ "UsingPlan,DAB,TR) ";
			// The DAB column gets 1 when DAB is ticked, else 2 when ADDB is ticked, else 0, so DAB
			// wins when both are ticked. TR is 1 or 0.
			query = query + "Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(CurrentDate)
					+ "',"+iLI_Primekey+"," + iProp_Primekey + "," + Planid
					+ "," + ((chkDAB.isChecked()) ? 1 : ((chkADDB.isChecked()) ? 2:0)) + ","
					+ ((chkTR.isChecked()) ? 1:0) 
					+")";

			db.execSQL(query);

			// Sum assured, rider amounts, rider premiums and both running totals start from zero
			// once per call. The totals are not reset between age blocks.
			curSA = 100000;
			curRiderPremium = 0.0;
			curTotalDAB = 0;
			curDAB = 0;
			curADDB = 0;
			curTermRider = 0;
			curTotalTermRider = 0;
			DABPremium = 0.0;
			TRPremium = 0.0;
			ADDBPremium = 0.0;

			// FINDING THE BONUS RATE
			query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			// Bonus rate band: FrmSA up to curSA, ToSA at or above it or open-ended when null, and
			// the term inside FrmTerm to ToTerm inclusive.
			query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
					+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
			query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

			// Any fraction in the stored rate is dropped by the int cast.
			curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

			// FINDING THE FAB RATE
			query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			// FAB rate band: SAFrom up to curSA with an open upper end when SATo is null, and the
			// term inside PremiumPaidFrom to PremiumPaidTo, again open-ended when null.
			query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
					+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
			query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
					+ "' And (PremiumPaidTo>='" + iTerm
					+ "' Or PremiumPaidTo is null)";

			curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			
			
			
			// Target age 16. Every age block below repeats this one step for step. Only the age
			// number, the amount and purpose boxes and the requirement age written change.
			if (chkAge16.isChecked()) {
				
				
				// Set back to 0 so the loop starts even when the previous block left a maturity
				// above this block's target.
				curMaturity=0;
				// Each age starts its search again from 100,000, whatever sum assured the previous
				// age ended on.
				curSA = 100000;
				// Term runs from the proposer age up to the target age, for example 16 - 4 = 12
				// years.
				iTerm = 16 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				// PPT is always three years shorter than the term in every age block, for example
				// 13 - 4 = 9.
				iPPT = 13 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge16.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// No DAB is given once the running total reaches 10,000,000. Below that,
						// the DAB equals the sum assured unless adding it would reach the cap.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB is measured against the same running total as DAB, not a separate one.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap is 2,500,000 against its own running total.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// The search stops at the first sum assured whose maturity is above the target.
				// The steps are 10,000, so a target of 250,000 is reached by 100,000 + 10,000 × n
				// for the first n that passes it.
				if (curMaturity>Long.parseLong(txtAge16.getText().toString())) { break;}	
				
				// Rates are looked up again only after the sum assured is raised. The first pass
				// of each block therefore prices with whatever rates the previous lookup left.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				// Same bonus band lookup as above, now with the raised sum assured and this
				// block's term.
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// A raised sum assured can fall into a new SA band, so the bonus rate is taken
				// again before the next pass.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				// Same FAB band lookup, now with the raised sum assured and this block's term.
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// The FAB rate is refreshed for the same reason as the bonus rate.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// The four modal premiums share Planid, term, PPT, sum assured, rider amounts and
				// rates. Only the mode letter differs.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// No single premium is quoted here. Its tax step below keeps it at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// The totals are raised only after this block's rider amounts were chosen, so the
				// caps for this block see only the ages stored before it.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// The rider premium fields keep their value from an earlier block until a
					// rider is computed again.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					// Values are positional: Primekey, QuoId, rider code 6, DAB amount, term, PPT,
					// rounded premium, then empty text. They must follow the column order of
					// PRChildFutureRiders.
					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// Same pattern as DAB with rider code 1 and the ADDB amount.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// The term rider premium takes YlyPremium before service tax is added, so this
					// must run ahead of the tax step below. Code 2 marks the row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax is added and rounded per mode. For example 10,000 at a rate of 4.5 gives
				// 10,450.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				// A zero single premium stays zero after tax.
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row in column order. The tax value is (basic + rider) × rate / 100,
				// rounded on its own. For example basic 20,000 and rider 1,000 at 4.5 give tax 945
				// and a total of 21,945. curMaturity is the projection that ended the search.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",16,'" + txtAge16.getText().toString() + "',?)";

				// The purpose text is bound as a parameter, so quotes typed in it do not break the
				// statement. The amount is already known to parse as a long.
				db.execSQL(query, new Object[] { txtPurpose16.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}
			
			// Target age 17, built the same way as age 16.
			if (chkAge17.isChecked()) {
				
				
				// Set to 0 so the search runs at least once for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 17 less the proposer age; PPT below is three years shorter.
				iTerm = 17 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 14 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge17.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap of 10,000,000 against the running total from earlier ages.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB shares the DAB running total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000 against its own running total.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Stop at the first sum assured whose maturity passes the amount for age 17.
				if (curMaturity>Long.parseLong(txtAge17.getText().toString())) { break;}	
				
				// Step of 10,000; bonus and FAB rates are then looked up again for the new sum
				// assured.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Totals grow only after this age's riders were chosen.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Must use the untaxed YlyPremium, so it stays ahead of the tax step.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for QuoId; the rider rows above share the same QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",17,'" + txtAge17.getText().toString() + "',?)";

				// Requirement row records age 17, the target amount and the bound purpose text.
				db.execSQL(query, new Object[] { txtPurpose17.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 18, same steps as age 16.
			if (chkAge18.isChecked()) {
				
				
				// Reset so the loop is entered for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 18 less the proposer age; PPT is three years shorter.
				iTerm = 18 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 15 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge18.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB stops once the shared total reaches 10,000,000.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB is capped against the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider stops once its total reaches 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// First sum assured with maturity above the age 18 amount ends the search.
				if (curMaturity>Long.parseLong(txtAge18.getText().toString())) { break;}	
				
				// Raise by 10,000, then refresh both rates for the new band.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// The caps for later ages include this age's sum assured.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Untaxed yearly premium feeds the term rider, so keep this before tax.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row stored under the current QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",18,'" + txtAge18.getText().toString() + "',?)";

				// Requirement row for age 18.
				db.execSQL(query, new Object[] { txtPurpose18.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 19, same steps as age 16.
			if (chkAge19.isChecked()) {
				
				
				// Reset so the search starts for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 19 less the proposer age; PPT is three years shorter.
				iTerm = 19 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 16 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge19.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the shared 10,000,000 total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB uses the same total as DAB.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// The search ends at the first maturity above the age 19 amount.
				if (curMaturity>Long.parseLong(txtAge19.getText().toString())) { break;}	
				
				// Raise by 10,000 and refresh the rates.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Totals now include this age for the caps of later ages.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Needs the yearly premium before tax, so it stays ahead of the tax lines.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",19,'" + txtAge19.getText().toString() + "',?)";

				// Requirement row for age 19.
				db.execSQL(query, new Object[] { txtPurpose19.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 20, same steps as age 16.
			if (chkAge20.isChecked()) {
				
				
				// Reset so the loop runs for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 20 less the proposer age; PPT is three years shorter.
				iTerm = 20 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 17 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge20.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the running total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB shares the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// First maturity above the age 20 amount stops the search.
				if (curMaturity>Long.parseLong(txtAge20.getText().toString())) { break;}	
				
				// Raise by 10,000, then look up both rates again.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// The caps of later ages see this sum assured.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Untaxed yearly premium used here, ahead of the tax step.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",20,'" + txtAge20.getText().toString() + "',?)";

				// Requirement row for age 20.
				db.execSQL(query, new Object[] { txtPurpose20.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 21, same steps as age 16.
			if (chkAge21.isChecked()) {
				
				
				// Reset so the search starts for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 21 less the proposer age; PPT is three years shorter.
				iTerm = 21 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 18 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge21.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the shared total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB measured against the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Stops at the first maturity above the age 21 amount.
				if (curMaturity>Long.parseLong(txtAge21.getText().toString())) { break;}	
				
				// Raise by 10,000 and refresh the rates.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Totals now include this age.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Uses the yearly premium before tax, so keep it before the tax lines.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",21,'" + txtAge21.getText().toString() + "',?)";

				// Requirement row for age 21.
				db.execSQL(query, new Object[] { txtPurpose21.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 22, same steps as age 16.
			if (chkAge22.isChecked()) {
				
				
				// Reset so the loop runs for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 22 less the proposer age; PPT is three years shorter.
				iTerm = 22 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 19 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge22.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the running total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB shares the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// First maturity above the age 22 amount ends the search.
				if (curMaturity>Long.parseLong(txtAge22.getText().toString())) { break;}	
				
				// Raise by 10,000, then refresh both rates.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Later ages' caps include this sum assured.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Untaxed yearly premium, so this stays ahead of the tax step.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",22,'" + txtAge22.getText().toString() + "',?)";

				// Requirement row for age 22.
				db.execSQL(query, new Object[] { txtPurpose22.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 23, same steps as age 16.
			if (chkAge23.isChecked()) {
				
				
				// Reset so the search starts for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 23 less the proposer age; PPT is three years shorter.
				iTerm = 23 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 20 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge23.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the shared total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB uses the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Stops at the first maturity above the age 23 amount.
				if (curMaturity>Long.parseLong(txtAge23.getText().toString())) { break;}	
				
				// Raise by 10,000 and look up the rates again.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Totals now include this age.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Needs the untaxed yearly premium, so keep it before tax.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",23,'" + txtAge23.getText().toString() + "',?)";

				// Requirement row for age 23.
				db.execSQL(query, new Object[] { txtPurpose23.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 24, same steps as age 16.
			if (chkAge24.isChecked()) {
				
				
				// Reset so the loop runs for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 24 less the proposer age; PPT is three years shorter.
				iTerm = 24 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 21 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge24.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the running total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB shares the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// First maturity above the age 24 amount ends the search.
				if (curMaturity>Long.parseLong(txtAge24.getText().toString())) { break;}	
				
				// Raise by 10,000, then refresh both rates.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Later caps include this sum assured.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Untaxed yearly premium used here, ahead of the tax step.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",24,'" + txtAge24.getText().toString() + "',?)";

				// Requirement row for age 24.
				db.execSQL(query, new Object[] { txtPurpose24.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Target age 25, the last block, with the same steps as age 16.
			if (chkAge25.isChecked()) {
				
				
				// Reset so the search starts for this age.
				curMaturity=0;
				curSA = 100000;
				// Term is 25 less the proposer age; PPT is three years shorter.
				iTerm = 25 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 22 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge25.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap against the shared total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB measured against the DAB total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap of 2,500,000.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider -curSA; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
										iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0, curTermRider, false, false, false, curBasicPremium,
										curFABRate, 0, "", 0, Double.valueOf(0)));

				// Stops at the first maturity above the age 25 amount.
				if (curMaturity>Long.parseLong(txtAge25.getText().toString())) { break;}	
				
				// Raise by 10,000 and refresh the rates.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// The totals still grow here, though no age follows in this call.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Needs the yearly premium before tax, so keep it before the tax lines.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for this QuoId.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",25,'" + txtAge25.getText().toString() + "',?)";

				// Requirement row for age 25.
				db.execSQL(query, new Object[] { txtPurpose25.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}
		} catch (Exception ex) {
		}
	}

	}
