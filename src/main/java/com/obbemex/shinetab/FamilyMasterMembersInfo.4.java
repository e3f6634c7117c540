package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FamilyMasterMembersInfo  extends Activity {
	int policycount = 0;
	String QueryStr,Qry;
	ListView listview,listview1;
	ArrayList<FamilyMembers_ListViewItems> list=new ArrayList<FamilyMembers_ListViewItems>();
	public static FamilyMasterMembersListAdapter adapter;
	
	ArrayList<UninsuredListItems> list1=new ArrayList<UninsuredListItems>();
	public static UninsuredListAdapter adapter1;
	
	private SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsfunctions = new CommonFunctions();
    String MemName;
    TextView lblMemberCount,lblFamilyInsurance;
    TextView lblFamilyPremiumYly,lblFamilyPremiumSingle,lblFamilyCount,lblFamilyPolicyCount;
    public static TextView lblCnt;
    
    long iJAN=0,iFEB=0,iMAR=0,iAPR=0,iMAY=0,iJUN=0,iJUL=0,iAUG=0,iSEP=0,iOCT=0,iNOV=0,iDEC=0,iFamilyPremiumYly=0,iFamilyPremiumSingle=0,iFamilyLIAmount=0;
    
    private void prcLoadListView()
	{
		try
		{						
			// The lists are cleared and empty adapters set first, so old rows are not shown while
			// the totals are rebuilt.
			list.clear();	
			adapter=new FamilyMasterMembersListAdapter (FamilyMasterMembersInfo.this, R.id.listview, list);
			listview.setAdapter( adapter );		

			list1.clear();	
			adapter1=new UninsuredListAdapter (FamilyMasterMembersInfo.this, R.id.listview1, list1);
			listview1.setAdapter( adapter1 );	
			
			QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
						
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");			

			Cursor c = null;
			Cursor c1 = null;

			c = db.rawQuery(QueryStr, null);
			c.moveToFirst();
			
			// This holds the number of insured member rows, not the number of policies.
			policycount=c.getCount();
			
			// These fields outlive the call, so every total is reset before the first pass.
			iJAN = 0;
			iFEB = 0;
			iMAR = 0;
			iAPR = 0;
			iMAY = 0;
			iJUN = 0;
			iJUL = 0;
			iAUG = 0;
			iSEP = 0;
			iOCT = 0;
			iNOV = 0;
			iDEC = 0;

			iFamilyPremiumYly=0;
			iFamilyPremiumSingle=0;
			iFamilyLIAmount=0;
			
			lblMemberCount.setText( getString(R.string.insured) + " (" + c.getCount() + " " + (c.getCount()==1?getString(R.string.member)+")" : getString(R.string.members)+")") );
			
			// First pass over the insured members: LIC policies
			while (c.isAfterLast() == false) 
			{				
				try
				{
					Date DOC,FUPDate;
					String jdbcPayMode;
					long iYearlyPremium = 0,iLIAAmount = 0;

					int iPolicyCount1 = Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(PrimeKey) From Policies Where LA_PrimeKey=" + c.getString(0)));
					
					// Members without policies get no row here, but they still count in the
					// insured label at line 79.
					if (iPolicyCount1>0)
					{
							Cursor c2 = null;
							c2 = db.rawQuery("Select DOC,FUPDate,TotalPremium,Plan,SA From Policies Where PayMode='5' And LA_PrimeKey=" + c.getString(0), null);
							c2.moveToFirst();

							while (c2.isAfterLast() == false) 
							{
								DOC = formatter.parse(ConvertToDate(c2.getString(0)));
								formatter.parse(ConvertToDate(c2.getString(1)));
		
								double dblSTaxPercentage = gc.prcSTaxPercentage(c2.getString(3),1);
								double iNewPremiumWithoutSTax = Integer.parseInt(c2.getString(2));
								
								// Premium plus tax. For example, 10000 at 3.75 percent gives 375,
								// so line 107 yields 10375.
								iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
								iNewPremiumWithoutSTax = Integer.parseInt(c2.getString(2)) + iNewPremiumWithoutSTax;
								
								long tPremium;
								// Date.getYear counts from 1900. Policies starting in 2014 or
								// later use the premium with tax, and earlier ones keep the stored
								// premium.
								if (DOC.getYear() + 1900 >= 2014) 
								{
									tPremium = Math.round(Double.parseDouble(iNewPremiumWithoutSTax + ""));
								}
								else
								{
									tPremium = Math.round(Double.parseDouble(c2.getString(2)));
								}
								
								Integer.parseInt(c2.getString(4));
								iYearlyPremium = iYearlyPremium + tPremium;
								c2.moveToNext();
							}
							c2.close();	
							
							Cursor c3 = null;
							c3 = db.rawQuery("Select * From Policies Where PayMode!='5' And LA_PrimeKey=" + c.getString(0), null);
							c3.moveToFirst();

							while (c3.isAfterLast() == false) 
							{
								DOC = formatter.parse(ConvertToDate(c3.getString(5)));
								FUPDate = formatter.parse(ConvertToDate(c3.getString(12)));
	  				    
	  							// Whole years between DOC and FUPDate, in days since the epoch
	  							// divided by 365 and truncated. For example, 425 days gives 1 and
	  							// 364 days gives 0.
	  							int iYearsT = (int) ( (FUPDate.getTime() / (1000 * 60 * 60 * 24) ) - (int)(DOC.getTime() / (1000 * 60 * 60 * 24)) ) / 365;

	  				    	  	double dblSTaxPercentage;
	  				    	  	double iNewPremiumWithoutSTax;
	  				  			// The tax rate is looked up with mode 2 from the first full year
	  				  			// on, and with mode 1 before that.
	  				  			if (iYearsT >= 1)
	  				  			{
	  				  				dblSTaxPercentage = gc.prcSTaxPercentage(c3.getString(6),2);
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18));
	  				  				iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
	  				  				
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18)) + iNewPremiumWithoutSTax;
	  				  			}
	  				  			else
	  				  			{		
	  				  				dblSTaxPercentage = gc.prcSTaxPercentage(c3.getString(6),1);
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18));
	  				  				iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
	  				  				
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18)) + iNewPremiumWithoutSTax;
	  				  			}	  			  
	  				  		
	  				  			long tPremium;
	  				  			// Same year rule as the single-premium loop, with the branches
	  				  			// written the other way round.
	  				  			if (DOC.getYear() + 1900 < 2014) 
	  				  			{
	  				  				tPremium = Math.round(Double.parseDouble(c3.getString(18)));
	  				  			}
	  				  			else
	  				  			{
	  				  				tPremium = Math.round(Double.parseDouble(iNewPremiumWithoutSTax + ""));
	  				  			}
	
								if (c3.getString(9).contains("2") || c3.getString(9).contains("3"))
								{ 
									jdbcPayMode="";
								}
								else if (c3.getString(9).contains("4"))
								{ 
									jdbcPayMode="";
								}	
								
								iLIAAmount = iLIAAmount + Integer.parseInt(c3.getString(10));												

								fnPolicyCondition(c3.getString(26)==null ? "" : c3.getString(26),c3.getString(5),c3.getString(12),c3.getString(6),c3.getString(7),c3.getString(8),c3.getString(9),Long.parseLong(c3.getString(18)));
								
								c3.moveToNext();
							}
							c3.close();

							// this member's share of the month totals
							long iMemberPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC - iFamilyPremiumYly;		
						
							// Update the running total only after the member's share is taken; the
							// share is the month sum minus the total so far. For example, if the
							// months sum to 12000 before this member and 15000 after, the row
							// shows 3000.
							iFamilyPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC;
							// Single-premium totals come only from PayMode '5' rows.
							iFamilyPremiumSingle = iFamilyPremiumSingle + iYearlyPremium;
							iFamilyLIAmount = iFamilyLIAmount + iLIAAmount;
					
							// The last field marks the row as LIC.
							list.add( new FamilyMembers_ListViewItems(c.getString(0),c.getString(1),  " (" + iPolicyCount1 + (iPolicyCount1>1 ? " " + getString(R.string.policies) : " " + getString(R.string.policy)) + ")" , "\u20B9 " + clsfunctions.fnIntwithComma("" + iMemberPremiumYly), "\u20B9 " + clsfunctions.fnIntwithComma("" + (iYearlyPremium)),"\u20B9 " + clsfunctions.fnIntwithComma("" + (iLIAAmount)),"LIC"));					
					}
				}catch(Exception e){e.getStackTrace();}
				
				c.moveToNext();
			}		
			
			c.close();

			// Second pass over the same members: GIC policies
			c1 = db.rawQuery(QueryStr, null);
			c1.moveToFirst();
			while (c1.isAfterLast() == false) 
			{
				try
				{								
					Date DOC,FUPDate;						
					String jdbcPayMode,sYearlyPremium="";
					long iYearlyPremium = 0,iLIAAmount = 0;
					
					int iPolicyCount = Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(GPrimeKey) From PoliciesGICN Where GLA_PrimeKey=" + c1.getString(0)));
					
					if (iPolicyCount>0)
					{
						Cursor c2 = null;
						c2 = db.rawQuery("Select GDOC,GFUPDate,GTotalPremium,GPlan,GSA From PoliciesGICN Where GPayMode='5' And GLA_PrimeKey=" + c1.getString(0), null);
						c2.moveToFirst();

						while (c2.isAfterLast() == false) 
						{
							formatter.parse(ConvertToDate(c2.getString(0)));
							formatter.parse(ConvertToDate(c2.getString(1)));
	
							long tPremium = Math.round(Double.parseDouble(c2.getString(2)));
							Integer.parseInt(c2.getString(4));
							iYearlyPremium = iYearlyPremium + tPremium;
							c2.moveToNext();
						}
						c2.close();
						
						Cursor c3 = null;
						c3 = db.rawQuery("Select * From PoliciesGICN Where GPayMode!='5' And GLA_PrimeKey=" + c1.getString(0), null);
						c3.moveToFirst();

						while (c3.isAfterLast() == false) 
						{
							sYearlyPremium = c3.getString(3);
	
							DOC = formatter.parse(ConvertToDate(c3.getString(11)));
							FUPDate = formatter.parse(ConvertToDate(c3.getString(17)));
	  
							Math.round(Double.parseDouble(c3.getString(21)));
	
							if (c3.getString(16).contains("1") || c3.getString(16).contains("2"))
							{ 
								jdbcPayMode="";
							}
							else if (c3.getString(16).contains("3"))
							{ 
								jdbcPayMode="";
							}
							else 
							{ 
								jdbcPayMode="";
							}	
							
							iLIAAmount = iLIAAmount + Integer.parseInt(c3.getString(18));										

							fnPolicyConditionGIC(c3.getString(24)==null ? "" : c3.getString(24),c3.getString(11),c3.getString(17),c3.getString(13),c3.getString(14),c3.getString(15),c3.getString(16),Long.parseLong(c3.getString(21)));
							
							c3.moveToNext();
						}	
						c3.close();

						// this member's share of the month totals
						long iMemberPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC - iFamilyPremiumYly;		
						
						// The month totals are not reset between the two passes, so this running
						// total already includes every LIC amount. A GIC member's share is
						// therefore only what this pass added.
						iFamilyPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC;
						iFamilyPremiumSingle = iFamilyPremiumSingle + iYearlyPremium;
						iFamilyLIAmount = iFamilyLIAmount + iLIAAmount;
						
						// The last field is column 3 of the last non-single GIC policy. It stays
						// empty when the member has only single-premium policies.
						list.add( new FamilyMembers_ListViewItems(c1.getString(0),c1.getString(1),  " (" + iPolicyCount + (iPolicyCount>1 ? " " + getString(R.string.policies) : " " + getString(R.string.policy)) + ")" , "\u20B9 " + clsfunctions.fnIntwithComma("" + iMemberPremiumYly), "\u20B9 " + clsfunctions.fnIntwithComma("" + (iYearlyPremium)),"\u20B9 " + clsfunctions.fnIntwithComma("" + (iLIAAmount)),sYearlyPremium));										
					}																									
				}catch(Exception e){e.getStackTrace();}		
				
				c1.moveToNext();
			}
			c1.close();
			
			adapter=new  FamilyMasterMembersListAdapter (FamilyMasterMembersInfo.this, R.id.listview, list);
			listview.setAdapter( adapter );

			Qry = "Select * From FamilyMemberMasterUninsured Where Family_PrimeKey='" + MemName + "'" ;
			
			c = db.rawQuery(Qry, null);
			c.moveToFirst();
			
			lblCnt.setText( getString(R.string.uninsured) + " (" + c.getCount() + " " + (c.getCount()==1?getString(R.string.member)+")" : getString(R.string.members)+")") );				
			
			while (c.isAfterLast() == false) 
			{				
				list1.add( new UninsuredListItems(c.getString(1),c.getString(2)+" ("+c.getString(16)+")",c.getString(4),c.getString(9),c.getString(7),c.getString(0)) );																		
				c.moveToNext();
			}								
			c.close();

			adapter1=new  UninsuredListAdapter(FamilyMasterMembersInfo.this, R.id.listview1, list1);
			listview1.setAdapter( adapter1 );
			
			// The family size is insured plus uninsured rows.
			int iFamilyMembers=dbHandler.GetSingleRecordInt(db,"Select Count(*) From FamilyMemberMaster Where Family_PrimeKey=" + MemName);
			iFamilyMembers=iFamilyMembers + dbHandler.GetSingleRecordInt(db,"Select Count(*) From FamilyMemberMasterUninsured Where Family_PrimeKey='" + MemName + "'");					
			lblFamilyCount.setText("" + iFamilyMembers);				

			// The policy total is counted by family key straight from both tables, not taken from
			// the member loops.
			int iFamilyPolicies=Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(*) From Policies Where Family_PrimeKey=" + MemName));
			iFamilyPolicies=iFamilyPolicies + Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(*) From PoliciesGICN Where GFamily_PrimeKey=" + MemName));
			lblFamilyPolicyCount.setText("" + iFamilyPolicies);					
			
			// After both passes this equals iFamilyPremiumYly as of the last member that had
			// policies.
			lblFamilyPremiumYly.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + (iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC)));
			lblFamilyPremiumSingle.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + iFamilyPremiumSingle));

			lblFamilyInsurance.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + iFamilyLIAmount));			
		}
		catch (Exception e)
		{
			
		}
	}
}
