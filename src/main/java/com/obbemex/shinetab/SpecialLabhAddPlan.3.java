package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class SpecialLabhAddPlan extends Activity {
	
	Databasehelper ds = new Databasehelper(this);
	
	EditText ClientName, SumAssured, txtAge, txtDeferPeriod,
			txtProposerAge, txtJointAge ,txtbonus,txtfab,txtloyalty;

	/**
	 * Must be open before fnCheckValues runs; every PlanMaster and PremiumRates lookup goes
	 * through it.
	 */
	private SQLiteDatabase dbMaster;
	Spinner cmbpaymode,cmbsurvivaloption,cmbPPT,cmbpensiontype,cmbpensionoption,
	cmbSAType 
	;
	int iTerm, iPPT;
	long curSA,curAccAmt, curADDBAmt,curTermRiderSA,curCIRSA;
	EditText txtTermRiderSA;
	/**
	 * Kept as text and parsed as an int in fnCheckValues, so it must hold digits by then.
	 */
	String iAge;
	


	/**
	 * Validates the entered proposal for PlanNo against its PlanMaster row and plan-specific
	 * rules. Only the first failing rule is shown as a toast and false is returned; the order of
	 * the checks decides which message wins.
	 */
	public boolean fnCheckValues(String PlanNo) {
		int planCode, minTerm, maxTerm, minSA, multipleOf;
		long maxSA;
		if (ClientName.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Proposer Name",
					Toast.LENGTH_LONG).show();
			return false;
		} else {

			String sql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf "
					+ "FROM PlanMaster " + "where PlanNo=?";
			Cursor cur = dbMaster.rawQuery(sql, new String[] { PlanNo });
			if (cur.getCount() < 1) {
				Toast.makeText(getBaseContext(), "findDetails",
						Toast.LENGTH_SHORT).show();
				// With no PlanMaster row all limits are 0, so any positive term is rejected by the
				// Maximum Term check.
				minTerm = 0;maxTerm = 0;planCode = 0;minSA = 0;maxSA = 0;multipleOf = 0;
			} else {
				cur.moveToFirst();
				if (cur != null) {
					planCode = Integer.parseInt(cur.getString(0));
					minTerm = Integer.parseInt(cur.getString(1));
					maxTerm = Integer.parseInt(cur.getString(2));
					if (planCode == 828) {
						maxTerm = 100 - Integer.parseInt(iAge);
					}
					minSA = Integer.parseInt(cur.getString(3));
					// A null MaxSA means no upper limit; Integer.MAX_VALUE can never be exceeded
					// by a parsed int.
					if (cur.getString(4) == null) {
						maxSA = Integer.MAX_VALUE;
					} else {
						maxSA = Integer.parseInt(cur.getString(4));
					}
					multipleOf = Integer.parseInt(cur.getString(5));
				}
				else
				{
					minTerm = 0;maxTerm = 0;planCode = 0;minSA = 0;maxSA = 0;multipleOf = 0;
				}
			}
			// -1 marks a term or PPT that has not been chosen.
			if (iTerm == -1) {
				Toast.makeText(getBaseContext(), "Enter Term",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == -1) {
				Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG)
						.show();
				return false;
			} else if (curSA == 0) {
				Toast.makeText(getBaseContext(), "Enter Sum Assured",
						Toast.LENGTH_LONG).show();
				return false;
			} else {
				
					// Runs before the remaining checks, so the accident benefit is cleared for
					// minors even if validation fails later.
					if (Integer.parseInt(iAge) < 18) {
						curAccAmt = 0;
					}
					
				
				// Blank fields are filled with "0" before the plan checks, so the screen keeps
				// these values even when validation then fails.
				if (txtbonus.getText().length() == 0) {
					txtbonus.setText("0");
				}
				if (txtfab.getText().length() == 0) {
					txtfab.setText("0");
				}
				if (txtloyalty.getText().length() == 0) {
					txtloyalty.setText("0");
				}
				if (txtProposerAge.getText().length() == 0) {
					txtProposerAge.setText("0");
				}
				// Plan 828 uses only a sum assured band per payment mode position and returns
				// true, bypassing the term, multiple, rider and rate checks; a position beyond 3
				// is accepted with no band.
				if (planCode == 828) {

					// sum assured limits depend on the selected payment mode
					switch (cmbpaymode.getSelectedItemPosition()) {
					 
					// Bands are inclusive: for position 0, 63960 and 639610 both pass.
					case 0:
						if (Integer.parseInt(SumAssured.getText().toString()) < 63960) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 63960",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 639610) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 639610",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 1:
						if (Integer.parseInt(SumAssured.getText().toString()) < 65430) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 65430",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 654275) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 654275",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 2:
						if (Integer.parseInt(SumAssured.getText().toString()) < 66170) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 66170",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 661690) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 661690",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 3:
						if (Integer.parseInt(SumAssured.getText().toString()) < 66665) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 66665",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 666665) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 666665",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					}

					return true;
				}
				
				if (iTerm < minTerm) {
					Toast.makeText(getBaseContext(),
							"Minimum Term should be " + minTerm, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (iTerm > maxTerm) {
					Toast.makeText(getBaseContext(),
							"Maximum Term should be " + maxTerm, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) < minSA & !PlanNo.equals("865")) {
					Toast.makeText(getBaseContext(),
							"Minimum SA should be " + minSA, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) > maxSA) {
					Toast.makeText(getBaseContext(),
							"Maximum SA should be " + maxSA, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) % multipleOf != 0) {
					// For plan numbers containing 934, anything up to 100000 only needs a step of
					// 5000 (e.g. 45000 passes), while above 100000 the PlanMaster step still
					// applies.
					if(planCode == 831 & Integer.parseInt(SumAssured.getText().toString()) == 75000)
					{return true;}
					else if(PlanNo.contains("934"))
					{
						if(Integer.parseInt(SumAssured.getText().toString()) > 100000)
						{
							Toast.makeText(getBaseContext(),
									"Sum Assured should be multiple of " + multipleOf,
									Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) % 5000 != 0)
						{
							Toast.makeText(getBaseContext(),
									"Sum Assured should be multiple of 5000",
									Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					else
					{
						Toast.makeText(getBaseContext(),
								"Sum Assured should be multiple of " + multipleOf,
								Toast.LENGTH_LONG).show();
						return false;
					}
					}
				else {
					
					// Capping the AD & DB amount does not reject; because the rest is an else-if
					// chain, the rider and plan-specific checks below are then skipped and the
					// method returns true.
					if (curADDBAmt > 10000000) {
						Toast.makeText(getBaseContext(),
								"AD & DB SA should be maximum upto 10000000",
								Toast.LENGTH_LONG).show();
						curADDBAmt = 10000000;
					} else if (curTermRiderSA > 2500000) {
						Toast.makeText(getBaseContext(),
								"Term Rider SA should be maximum upto 2500000",
								Toast.LENGTH_LONG).show();
						txtTermRiderSA.setText("2500000");
						return false;
					} else if (curTermRiderSA > Integer.parseInt(SumAssured
							.getText().toString())) {
						Toast.makeText(
								getBaseContext(),
								"Term Rider SA should be maximum upto "
										+ Integer.parseInt(SumAssured.getText()
												.toString()),
								Toast.LENGTH_LONG).show();
						return false;
					}
					else if (curCIRSA > Integer.parseInt(SumAssured.getText().toString())) {
						Toast.makeText(
								getBaseContext(),
								"Critical Illness SA should be maximum upto "
										+ Integer.parseInt(SumAssured.getText()
												.toString()),
								Toast.LENGTH_LONG).show();
						return false;
					}
					else if (Integer.parseInt(PlanNo) == 850
							| (Integer.parseInt(PlanNo) == 858)) {
						if (Integer.parseInt(txtAge.getText().toString()) > 85
								& !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")) {
							Toast.makeText(getBaseContext(),
									"Maximum Age 85", Toast.LENGTH_LONG)
									.show();
							return false;
						}
						else if (Integer.parseInt(txtAge.getText().toString()) > 79
								& cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
							Toast.makeText(getBaseContext(),
									"Maximum Age 79", Toast.LENGTH_LONG)
									.show();
							return false;
						} else if (txtDeferPeriod.isShown()) {
							if (txtDeferPeriod.getText().toString().length() < 1) {
								Toast.makeText(getBaseContext(),
										"Enter Deferred Term", Toast.LENGTH_LONG)
										.show();
								return false;
							} else if (Integer.parseInt(txtDeferPeriod.getText()
									.toString()) > 20 & Integer.parseInt(PlanNo) == 850) {
								Toast.makeText(getBaseContext(),
										"Maximum Deferred Term 20",
										Toast.LENGTH_LONG).show();
								return false;
							}
							else if (Integer.parseInt(txtDeferPeriod.getText()
									.toString()) > 12 & Integer.parseInt(PlanNo) == 858) {
								Toast.makeText(getBaseContext(),
										"Maximum Deferred Term 12",
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
						// A separate if rather than an else-if, so joint age is checked even after
						// the age and deferment checks pass.
						if (txtJointAge.isShown()) {
							if (txtJointAge.getText().toString().length() < 1) {
								Toast.makeText(getBaseContext(),
										"Enter Joint Age", Toast.LENGTH_LONG)
										.show();
								return false;
							} else if (Integer.parseInt(txtJointAge.getText()
									.toString()) < 30) {
								Toast.makeText(getBaseContext(),
										"Minimum Joint Age 30",
										Toast.LENGTH_LONG).show();
								return false;
							}
							else if (Integer.parseInt(txtJointAge.getText().toString()) > 79
									& cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
								Toast.makeText(getBaseContext(),
										"Maximum Joint Age 79", Toast.LENGTH_LONG)
										.show();
								return false;
							}
							else if (Integer.parseInt(txtJointAge.getText().toString()) > 85
									& !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
								Toast.makeText(getBaseContext(),
										"Maximum Joint Age 85", Toast.LENGTH_LONG)
										.show();
								return false;
							}

						}
						// Vesting age is joint age plus deferment, capped at 80: 65 + 15 = 80
						// passes, 65 + 16 = 81 fails. It runs only when both fields are visible.
						if (txtJointAge.isShown() & txtDeferPeriod.isShown()) {
							if (Integer
									.parseInt(txtJointAge.getText().toString())
									+ Integer.parseInt(txtDeferPeriod.getText()
											.toString()) > 80) {
								Toast.makeText(getBaseContext(),
										"Maximum Vesting Age is 80",
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}
					else if (planCode == 857) {
						// Below age 30, plan 857 needs a purchase price of at least 1000000;
						// 999999 at age 29 is rejected.
						if (Integer.parseInt(txtAge.getText().toString()) <30
								& Integer.parseInt(SumAssured.getText().toString()) < 1000000) {
							Toast.makeText(getBaseContext(),
									"Purchase Price 1000000 required for age below 30.", Toast.LENGTH_LONG)
									.show();
							return false;
						} 
					}
					else
					{
					       if (Integer.parseInt(PlanNo) == 189 | Integer.parseInt(PlanNo) == 828){
					    	   return true;
						}
					       else
					       {
					    	   boolean b1 = false;
					    	   // A rate of zero or less is taken to mean the term, PPT and age
					    	   // combination has no premium; plans 865 and 867 are exempt from
					    	   // this rejection.
					    	   double Rate = Double.parseDouble(ds.getSingleStr(dbMaster, "SELECT Rate From PremiumRates WHERE Plans_Primekey="+ PlanNo + " And Term=" + iTerm + " And PPT=" + iPPT + " And Age=" + Integer.parseInt(iAge)));
					    	   if (Rate <= 0 & !PlanNo.equals("865")) {
								b1 = true;
							} else {b1 = false;}
					    	   	if(!PlanNo.equals("867") & b1){
								Toast.makeText(getBaseContext(),
										"Please check the Term for the Age you entered.",
										Toast.LENGTH_LONG).show();
								return false;
							}
					    	   	else
					    	   	{
					    	   		if(planCode == 916)
					    	   		{
					    	   			// Minimums apply only for terms 9, 12 and 15; any other
					    	   			// term has no extra minimum here.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) < 35000 & iTerm == 9)
					    						{
					    	   			Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 35000 for term 9",Toast.LENGTH_LONG).show();
					    	   				return false;
					    						}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) < 50000 & iTerm == 12)
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 50000 for term 12",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   			}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) < 70000 & iTerm == 15)
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 70000 for term 15",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   			}
					    	   				
					    	   		}
					    	   		else if(planCode ==943 | planCode == 944 )
					    	   		{
					    	   			
					    	   			// The 10000 step applies only above 150000: 160000 passes,
					    	   			// 155000 fails.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) > 150000 )
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 10000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 10000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			
					    	   			
					    	   		}
					    	   		
					    	   		else if(planCode ==846)
					    	   		{
					    	   			
					    	   			// Below 300000 the step is 5000, above it 20000; exactly
					    	   			// 300000 gets no step check here.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) < 300000 )
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 5000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 5000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 300000)
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 20000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			

					    	   		}
					    	   		else if(planCode ==853)
					    	   		{
					    	   			
					    	   			// The step depends on the PPT text; entries containing
					    	   			// neither "Single" nor "Option" get no step check.
					    	   			if (cmbPPT.getSelectedItem().toString().contains("Single"))
										{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %20000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				else if(Integer.parseInt(SumAssured.getText().toString()) > 900000 & Integer.parseInt(SumAssured.getText().toString()) %50000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				
										}
					    	   			else if (cmbPPT.getSelectedItem().toString().contains("Option"))
										{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %20000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				else if(Integer.parseInt(SumAssured.getText().toString()) > 900000 & Integer.parseInt(SumAssured.getText().toString()) %25000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				
										}
										
					    	   		}
					    	   		
					    	   		else if(planCode ==855)
					    	   		{
					    	   			// Up to 4000000 the step is 100000, above it 1000000:
					    	   			// 4500000 fails, 5000000 passes.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) %100000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) %1000000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   		}
					    	   		
					    	   		else if(planCode ==955)
					    	   		{
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) %100000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) %1000000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Option II- Smoker"))
					    	   			{
				    	   					Toast.makeText(getBaseContext(),"Currently not working\nIt is Coming in Next Update.",Toast.LENGTH_LONG).show();
				    	   					return false;	
					    	   			}
					    	   		}
					    	   		
					    	   		else if(planCode ==861)
					    	   		{
					    	   			// Exactly 900000 falls under both bands, so it must be a
					    	   			// multiple of 50000.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %25000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) >= 900000 & Integer.parseInt(SumAssured.getText().toString()) %50000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbPPT.getSelectedItem().toString().contains("1") & (cmbSAType.getSelectedItem().toString().contains("Option 1")|cmbSAType.getSelectedItem().toString().contains("Option 1")))
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
					    	   				return false;	
					    	   			}
					    	   			else if(cmbPPT.getSelectedItem().toString().contains("5") & (cmbSAType.getSelectedItem().toString().contains("Option A")|cmbSAType.getSelectedItem().toString().contains("Option B")))
					    	   			{
				    	   					Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
				    	   					return false;	
					    	   			}
					    	   		}
					    	   		
					    	   		else if(planCode ==867)
					    	   		{
					    	   			// Pay mode is matched on the spinner text here, unlike
					    	   			// plan 828, which uses the position.
					    	   			if(cmbpaymode.getSelectedItem().toString().equals("Yearly") & (Integer.parseInt(SumAssured.getText().toString()) < 30000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 30000 with multiple of 1000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Half Yearly") & (Integer.parseInt(SumAssured.getText().toString()) < 16000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 16000 with multiple of 1000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Quarterly") & (Integer.parseInt(SumAssured.getText().toString()) < 9000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 9000 with multiple of 1000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Monthly") & (Integer.parseInt(SumAssured.getText().toString()) < 3000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 3000 with multiple of 250",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().contains("Single") & (Integer.parseInt(SumAssured.getText().toString()) < 100000 | Integer.parseInt(SumAssured.getText().toString()) %10000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 100000 with multiple of 10000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   		}
					    	   	}
					       }
						
					}

				}

			}

		}
		return true;
	}
}
