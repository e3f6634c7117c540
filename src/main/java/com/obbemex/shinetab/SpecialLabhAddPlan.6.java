package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

public class SpecialLabhAddPlan extends Activity {

	int iPPT;
	String PayMode;

	LinearLayout layoutPPT;
	
	String Planid;
	
	EditText SumAssured,Term,PPT;
	TextView lblppt;
	Spinner cmbPPT;
	CheckBox chkDAB;
	RadioButton rdoByPremium,rdoByMaturity;
	EditText txtfab,txtbonus,txtAge,txtloyalty;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	ArrayList<String> arrayListPPT = new ArrayList<String>();
	ArrayAdapter<String> adapterPPT;
	private SQLiteDatabase dbMaster;
	private SQLiteDatabase db;
	CommonFunctions clsfunctions;
	 GeneralClass gc;
	 int iBonus,iFAB,iPlan,iTerm;
	 String iAge;
	 long curSA,curCIRSA;
	 public static SpecialLabhAddPlan instance;

	
private void connectDbMaster() {
	    String myPath = DB_PATH + "mrtabledb.sqlite";
	    try {

	           // Opened read-only. On failure the error is only printed and dbMaster stays null.
	           dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	           System.out.println("db open");

	            } catch (Exception e) {
	            	e.printStackTrace();

	            }
	}
	
	/**
	 * Finds the sum assured that fits the amount typed into SumAssured, read either as a target
	 * premium or as a target maturity value, and writes the result back into the same field. With
	 * neither radio checked the field is left as is. Planid, iAge and the typed amount must parse
	 * as numbers.
	 */
	private void prcCalculateSA()
	{
		iPlan = Integer.parseInt(Planid);
		long lAmount = Long.parseLong(SumAssured.getText().toString());
		Double dZero = 0.0;
		int iCount = 0;
		Boolean bFalse = false;
		
		if (rdoByPremium.isChecked()) {
			long lMinSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MinSA From PlanMaster Where PlanNo='" + iPlan + "'");
			long lMulSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'");
			curSA = lMinSA;
			
			double dPremium;
			// Mode "P" is used when iPPT is 1; other PPTs use PayMode on this first call.
			if (iPPT == 1) {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0, lMinSA,
						0L, 0L, iBonus, iFAB, "P", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			} else {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0, lMinSA,
						0L, 0L, iBonus, iFAB, PayMode, 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			}
			
			double dTax = 0.0;
			long lSA = 100000L;
			// raise SA until the premium with service tax exceeds the entered premium (at most 5 tries)
			do {
				if (dTax == 0.0) {
					// Proportional first estimate, made only while dTax is still 0, so on the
					// first pass or when the tax percentage is 0. Premium scales with SA: with
					// curSA 100000, a premium of 5000 and an entered 20000, the estimate is
					// 400000. A premium that rounds to 0 makes this long division throw
					// ArithmeticException.
					lSA = curSA * lAmount / Math.round(dPremium);
				}
				lSA = CorrectSA(iPlan, lSA);
				curSA = lSA;
				// Inside the loop a PPT other than 1 always uses mode "Y", not PayMode.
				if (iPPT == 1) {
					dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
							lSA, 0L, 0L, iBonus, iFAB, "P", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
				} else {
					dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
							lSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
				}
				iCount++;
				dTax = gc.prcSTaxPercentage(Planid, 1);
				// Stops at the first SA whose premium plus service tax is above the entered
				// amount. Otherwise one multiple is added to curSA and the loop runs again, five
				// passes at most.
				if (dPremium + dPremium * dTax / 100.0 > lAmount) {
					break;
				}
				curSA += lMulSA;
			} while (iCount < 5);
			
			SumAssured.setText("" + curSA);
			return;
		}
		
		if (rdoByMaturity.isChecked()) {
			long lMinSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MinSA From PlanMaster Where PlanNo='" + iPlan + "'");
			long lMulSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'");
			curSA = lMinSA;
			
			double dPremium;
			if (iPPT == 1) {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
						lMinSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			} else {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
						lMinSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			}
			
			// Maturity starts from the minimum SA and the premium just computed, and that dPremium
			// is passed unchanged on every later pass. A hidden loyalty field counts as 0. The
			// bonus and FAB fields must hold numbers or parsing throws.
			double dMaturity = Math.round(gc.fnReturnsLIC(dbMaster,
					Double.valueOf(Double.parseDouble(txtbonus.getText().toString())), iTerm, Integer.parseInt(iAge),
					933, iTerm, iPPT, "Y", curSA, 0L, 0, 0L, bFalse, bFalse, bFalse, Double.valueOf(dPremium),
					Integer.parseInt(txtfab.getText().toString()), 0L, "",
					txtloyalty.isShown() ? Integer.parseInt(txtloyalty.getText().toString()) : 0, dZero).doubleValue());
			
			int iLoop = 0;
			// raise SA until the maturity value exceeds the entered amount (at most 5 tries)
			do {
				// Same proportional scaling as the premium branch, but against the rounded
				// maturity value. curSA 100000 giving a maturity of 250000 against an entered
				// 500000 yields 200000 before rounding to the plan's multiple. A maturity that
				// rounds to 0 throws ArithmeticException.
				long lSA = curSA * lAmount / Math.round(dMaturity);
				curSA = CorrectSA(iPlan, lSA);
				dMaturity = Math.round(gc.fnReturnsLIC(dbMaster,
						Double.valueOf(Double.parseDouble(txtbonus.getText().toString())), iTerm,
						Integer.parseInt(iAge), 933, iTerm, iPPT, "Y", curSA, 0L, 0, 0L, bFalse, bFalse, bFalse,
						Double.valueOf(dPremium), Integer.parseInt(txtfab.getText().toString()), 0L, "",
						txtloyalty.isShown() ? Integer.parseInt(txtloyalty.getText().toString()) : 0, dZero).doubleValue());
				iLoop++;
				if (dMaturity > lAmount) {
					break;
				}
				curSA += lMulSA;
			} while (iLoop < 5);
			
			SumAssured.setText("" + curSA);
			return;
		}
	}
	
	/**
	 * Brings an SA into the plan's range: down to a multiple of MultipleOf, then up to MinSA, then
	 * down to MaxSA.
	 */
	private long CorrectSA(int iPlan,long lSA)
	{
		long lMinSA = 0;
		long lMaxSA = 0;
		long lMulSA = 0;
		Cursor c = null;
		String STRSQL = "Select MinSA,MaxSa, MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'";
		c = dbMaster.rawQuery(STRSQL, null);

		// With no PlanMaster row all limits stay 0, so lSA comes back unchanged, or lifted to 0 if
		// negative.
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails",
					Toast.LENGTH_SHORT).show();
		} else {
				c.moveToFirst();

				if (c != null) {
					// MinSA goes through Integer.parseInt, so a value with a decimal part throws
					// NumberFormatException, unlike the other two columns.
					lMinSA = Integer.parseInt(c.getString(0));
					lMaxSA = clsfunctions.cRoundOfftoZero(c.getString(1));
					lMulSA = clsfunctions.cRoundOfftoZero(c.getString(2));
					
				}
		}

		//make the lSA in the multiple of MultiPleSA
		if (lMulSA > 0) {
			if (lSA % lMulSA != 0) {
				if (lMulSA > 0) {
					// Rounds down, never up: 437500 with a multiple of 5000 becomes 435000.
					lSA = ((lSA / lMulSA) * lMulSA);
				}
			}
		}

		//Check for the Minimum SA
		if (lSA < lMinSA) {
			lSA = lMinSA;
		}

		//Check for the Maximum SA
		if (lMaxSA > 0) {
			if (lSA > lMaxSA) {
				lSA = lMaxSA;
			}
		}
		
		return lSA;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears the static reference so it does not keep the finished activity alive.
		instance = null;
	}

private void goBack() {
		// Both databases are closed before finish, so no query may follow goBack.
		db.close();
			dbMaster.close();
			
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  goBack();
		
	  // Back is consumed here so the default back handling does not also run.
	  return true;
	  }
	  return super.onKeyUp(keyCode, event);

	}
	
	/**
	 * Sets PPT, iTerm, iPPT and loyalty for the plan from the Term field, then recomputes SA. Term
	 * must hold an integer in every branch that parses it.
	 */
	private void prcTermChange()
	{
		if (Integer.parseInt(Planid) == 823 ||
                Integer.parseInt(Planid) == 932 || Integer.parseInt(Planid) == 951 || Integer.parseInt(Planid) == 943 || Integer.parseInt(Planid) == 944
                || Integer.parseInt(Planid) == 914 || Integer.parseInt(Planid) == 827 || Integer.parseInt(Planid) == 838 || Integer.parseInt(Planid) == 822 ||
                Integer.parseInt(Planid) == 815) {
			// | evaluates every comparison, with the same result as ||.
			if (Integer.parseInt(Planid) == 827 | Integer.parseInt(Planid) == 943 | Integer.parseInt(Planid) == 944) {
				// Matched on text with contains(), checked in order. A Term outside 10–20 leaves
				// txtloyalty unchanged. Within range loyalty is 25 per year of term, e.g. 16 gives
				// 400.
				if (Term.getText().toString().contains("10"))
				{
					txtloyalty.setText("250");
				}
				else if (Term.getText().toString().contains("11"))
				{
					txtloyalty.setText("275");
				}
				else if (Term.getText().toString().contains("12"))
				{
					txtloyalty.setText("300");
				}
				else if (Term.getText().toString().contains("13"))
				{
					txtloyalty.setText("325");
				}
				else if (Term.getText().toString().contains("14"))
				{
					txtloyalty.setText("350");
				}
				else if (Term.getText().toString().contains("15"))
				{
					txtloyalty.setText("375");
				}
				else if (Term.getText().toString().contains("16"))
				{
					txtloyalty.setText("400");
				}
				else if (Term.getText().toString().contains("17"))
				{
					txtloyalty.setText("425");
				}
				else if (Term.getText().toString().contains("18"))
				{
					txtloyalty.setText("450");
				}
				else if (Term.getText().toString().contains("19"))
				{
					txtloyalty.setText("475");
				}
				else if (Term.getText().toString().contains("20"))
				{
					txtloyalty.setText("500");
				}
			}
			else if (Integer.parseInt(Planid) == 951) {
				// Loyalty is 10 per year of term for 10–15, e.g. 12 gives 120; other terms keep
				// the previous value.
				if (Term.getText().toString().contains("10"))
				{
					txtloyalty.setText("100");
				}
				else if (Term.getText().toString().contains("11"))
				{
					txtloyalty.setText("110");
				}
				else if (Term.getText().toString().contains("12"))
				{
					txtloyalty.setText("120");
				}
				else if (Term.getText().toString().contains("13"))
				{
					txtloyalty.setText("130");
				}
				else if (Term.getText().toString().contains("14"))
				{
					txtloyalty.setText("140");
				}
				else if (Term.getText().toString().contains("15"))
				{
					txtloyalty.setText("150");
				}
			}
			lblppt.setText("PPT (" + Term.getText().toString() +")");
			PPT.setText(Term.getText().toString());
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		}
		else if (Integer.parseInt(Planid) == 916 | Integer.parseInt(Planid) == 917 | 
                Integer.parseInt(Planid) == 826 | Integer.parseInt(Planid) == 831 | Integer.parseInt(Planid) == 837) {
			lblppt.setText("PPT (" + 1 +")");
			PPT.setText("1");
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = 1;
		}
		else if (Integer.parseInt(Planid) == 818) {
			lblppt.setText("PPT(1," + Term.getText().toString() +")");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        arrayListPPT.add(Term.getText().toString());
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  iPPT = Integer.parseInt(Term.getText().toString());

		}
		else if (Integer.parseInt(Planid) == 920) {
			// Only the displayed PPT changes here; iTerm and iPPT keep whatever they held before.
			lblppt.setText("PPT(15)");
			PPT.setText("15");
		}
		else if (Integer.parseInt(Planid) == 921) {
			lblppt.setText("PPT\n(20)");
			PPT.setText("20");
		}
		else if (Integer.parseInt(Planid) == 841) {
			// Terms other than 16, 20 and 24 change nothing.
			if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				txtloyalty.setText("250");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 20)
			{
				txtloyalty.setText("300");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 24)
			{
				txtloyalty.setText("350");			
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
			
		}
		else if (Integer.parseInt(Planid) == 933) {
			// PPT is always three years short of the term: Term 15 gives PPT 12.
			lblppt.setText("PPT(" +  (Integer.parseInt(Term.getText().toString()) - 3)+")");
			PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 3));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = (Integer.parseInt(Term.getText().toString()) - 3);
		}
		else if (Integer.parseInt(Planid) == 936) {
			if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 21)
			{
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 25)
			{
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		}
		else if (Integer.parseInt(Planid) == 846) {
			txtloyalty.setText("150");
			lblppt.setText("PPT(1)");
			PPT.setText("1");
		}
		else if (Integer.parseInt(Planid) == 947 | Integer.parseInt(Planid) == 948) {
			if (Integer.parseInt(Term.getText().toString()) == 14)
			{
				txtloyalty.setText("215");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				txtloyalty.setText("270");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 18)
			{
				txtloyalty.setText("330");
				lblppt.setText("PPT(14)");
				PPT.setText("14");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 20)
			{
				txtloyalty.setText("390");
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		}
		else if (Integer.parseInt(Planid) == 853) {
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			txtloyalty.setText("150");
	        arrayListPPT.add("Single");
	        
	        // The second limited option is offered only above age 44.
	        if(Integer.parseInt(txtAge.getText().toString()) > 44){
	        	
	        	arrayListPPT.add("Limited Premium (Option 1)");
	        	arrayListPPT.add("Limited Premium (Option 2)");
	        }else{

	        	arrayListPPT.add("Limited Premium (Option 1)");
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  // Single is the first spinner entry, so iPPT starts at 1.
	 	  iPPT = 1;
		}
		else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 955) {
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        
	        // Term 20 gives options 1, 10, 15 and 20. A term of 10–14 gives 1, T−5 and T. Below 10
	        // only 1 is offered.
	        if(Integer.parseInt(Term.getText().toString()) >= 15){
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-10));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
	        }
	        else if(Integer.parseInt(Term.getText().toString()) >= 10){
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  iPPT = 1;
	 	  chkDAB.setChecked(false);
		}
		else if (Integer.parseInt(Planid) == 860) {
			
			lblppt.setText("PPT(" +  (Integer.parseInt(Term.getText().toString()) - 5)+")");
			PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 5));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = (Integer.parseInt(Term.getText().toString()) - 5);
		}
		else if (Integer.parseInt(Planid) == 868) {
			// PPT is term minus 8 for terms 15–20, e.g. 18 gives 10. Other terms leave PPT, iTerm
			// and iPPT unchanged.
			switch (Integer.parseInt(Term.getText().toString())) {
		    case 15:
		    	PPT.setText("7");
		    	iTerm = 15;
				iPPT = 7;
				break;
				
		    case 16:
		    	PPT.setText("8");
		    	iTerm = 16;
				iPPT = 8;
				break;
				
				
		    case 17:
		    	PPT.setText("9");
		    	iTerm = 17;
				iPPT = 9;
				break;
				
				
		    case 18:
		    	PPT.setText("10");
		    	iTerm = 18;
				iPPT = 10;
				break;
				
		    case 19:
		    	PPT.setText("11");
		    	iTerm = 19;
				iPPT = 11;
				break;
				
				
		    case 20:
		    	PPT.setText("12");
		    	iTerm = 20;
				iPPT = 12;
				break;
			}
		} 
		else if(Integer.parseInt(Planid) == 861){
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        arrayListPPT.add("5");
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	    PPT.setText("1");
	 	   iPPT = 1;
	 	   chkDAB.setChecked(false);
	 	   if (Integer.parseInt(Term.getText().toString()) == 10)
	 	   {
	 	   txtloyalty.setText("120");		   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 11)
	 	   {
	 		txtloyalty.setText("140");		
	 	   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 12)
	 	   {
	 		txtloyalty.setText("160");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 13)
	 	   {
	 		txtloyalty.setText("180");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 14)
	 	   {
	 		txtloyalty.setText("200");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 15)
	 	   {
	 		txtloyalty.setText("225");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 16)
	 	   {
	 		txtloyalty.setText("250");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 17)
	 	   {
	 		txtloyalty.setText("275");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 18)
	 	   {
	 		txtloyalty.setText("300");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 19)
	 	   {
	 		txtloyalty.setText("330");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 20)
	 	   {
	 		txtloyalty.setText("360");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 21)
	 	   {
	 		txtloyalty.setText("400");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 22)
	 	   {
	 		txtloyalty.setText("440");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 23)
	 	   {
	 		txtloyalty.setText("480");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 24)
	 	   {
	 		txtloyalty.setText("520");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 25)
	 	   {
	 		txtloyalty.setText("560");			   }
		}
		
		else if (Integer.parseInt(Planid) == 859) {
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			lblppt.setText("PPT Option");
			
			arrayListPPT.clear();
	        // Term comes first so the spinner's default selection matches iPPT. Term 12 gives 12,
	        // 1, 5, 10. Term 5 gives 5, 1, without a second 5.
	        arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
	        arrayListPPT.add("1");
	        
	        if(Integer.parseInt(Term.getText().toString()) != 5){
	        	arrayListPPT.add("5");
	        }
	        
	        
	        if(Integer.parseInt(Term.getText().toString()) > 10){
	        	arrayListPPT.add("10");
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	   iPPT = Integer.parseInt(Term.getText().toString());	 	  
		}
		
		else if (Integer.parseInt(Planid) == 867) {
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
	        arrayListPPT.add("1");
	        
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	   iPPT = Integer.parseInt(Term.getText().toString());
			
		}
		else if (Integer.parseInt(Planid) == 866) {
			
			// Only iPPT changes; iTerm keeps its previous value.
			iPPT = 1;
		}
		
		else {
			// Any other plan pays for the whole term.
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());		
		} 
		    
		// Runs after every branch so the SA reflects the new term and PPT.
		prcSAChange();
		
	}
		
}
