package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import java.io.File;
import java.io.FileOutputStream;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Activity that exports the rows of the shared list adapter to an Excel .xls sheet using jxl, one
 * sheet row per exported list row.
 */
public class DashboardListViewCommon extends Activity
{
	/**
	 * Static and shared. It must be set before MakexlsPolicyDetails runs, or the outer catch
	 * swallows the failure and no workbook is written.
	 */
	public static DashboardCustomizedListAdapter adapter;
	CommonFunctions clsFunctions;
	/**
	 * ReportName chooses the export mode. If it contains "PolicyDetails", every row is exported;
	 * otherwise only checked rows are. lsNow holds the timestamp part of the file name.
	 */
	String ReportName,lsNow;
	Databasehelper dbHandler = new Databasehelper(this); 
	SQLiteDatabase db; 
	
	/**
	 * Writes PolicyDetails<lsNow>.xls: a header row with 14 columns, then one row per exported
	 * policy. Any failure before the rows are written is only logged, so the caller gets no
	 * signal.
	 */
	public void MakexlsPolicyDetails() 
	{	
		try
		{
			Time now = new Time();
			now.setToNow();
			// The format is day, month, four-digit year, underscore, hour, minute. Two exports in
			// the same minute get the same name, and the later one replaces the earlier file.
			lsNow=now.format("%d%m%Y_%H%M");    
			
			Context context=getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			// getDir prefixes the name with "app_"; mode 0 is MODE_PRIVATE, so the file sits in
			// app-private storage.
			File directory = cw.getDir("",0);
			if(!directory.exists())
				directory.mkdir();
			
			String ls="PolicyDetails"+lsNow+".xls";				
			File PolicyDetails = new File(directory, ls);
			
			WritableWorkbook w = Workbook.createWorkbook(new FileOutputStream(PolicyDetails));
			WritableSheet s = w.createSheet("Sheet 1", 0);
			
			WritableFont wf1 = new WritableFont(WritableFont.TIMES, 25);
			wf1.setColour(Colour.BLACK);
			WritableCellFormat hcf1 = new WritableCellFormat(wf1);
			hcf1.setBorder(Border.ALL, BorderLineStyle.THIN);
			
			//File Headers
			WritableFont wf = new WritableFont(WritableFont.TIMES, 12);
			wf.setColour(Colour.BLUE);
			WritableCellFormat hcf = new WritableCellFormat(wf);
			hcf.setBackground(Colour.ORANGE);
			hcf.setBorder(Border.ALL, BorderLineStyle.THIN);
		
			// Widths are in characters. The header columns 0..13 must stay in the same order as
			// the data cells written in both branches below.
			s.setColumnView(0, 7);
			s.addCell(new Label(0, 0, "SrNo", hcf));
				
			s.setColumnView(1, 40);
			s.addCell(new Label(1, 0, "Client Name", hcf));
			
			s.setColumnView(2, 15);
			s.addCell(new Label(2, 0, "Mobile No", hcf));
			
			s.setColumnView(3, 12);
			s.addCell(new Label(3, 0, "Policy No", hcf));	
				
			s.setColumnView(4, 10);
			s.addCell(new Label(4, 0, "FUP", hcf));
			
			s.setColumnView(5, 10);
			s.addCell(new Label(5, 0, "DOC", hcf));
			
			s.setColumnView(6, 10);
			s.addCell(new Label(6, 0, "PayMode", hcf));
			
			s.setColumnView(7, 15);
			s.addCell(new Label(7, 0, "Plan No", hcf));
			
			s.setColumnView(8, 15);
			s.addCell(new Label(8, 0, "Premium", hcf));
			
			s.setColumnView(9, 15);
			s.addCell(new Label(9, 0, "Sum Assured", hcf));			
			
			s.setColumnView(10, 10);
			s.addCell(new Label(10, 0, "Maturity Date", hcf));	
			
			s.setColumnView(11, 15);
			s.addCell(new Label(11, 0, "Agency", hcf));	
			
			s.setColumnView(12, 15);
			s.addCell(new Label(12, 0, "Birthday", hcf));	
			
			s.setColumnView(13, 30);
			s.addCell(new Label(13, 0, "Address", hcf));	
		
			// i walks adapter positions. j is the next sheet row, starting at 1 because row 0 is
			// the header. nColNo is the serial number shown in column 0.
			int i=0,j=1,nColNo=1;
	
			while (i<adapter.getCount())
			{
				// a failing row is skipped; its serial number stays used
				try
				{
					// Checked on every row. A null ReportName makes each row throw, which leaves a
					// sheet with only the header.
					if (ReportName.contains("PolicyDetails"))
					{
						s.addCell(new Label(0,j,""+nColNo++));
						s.addCell(new Label(1,j,""+((ListViewItems) adapter.getItem(i)).HolderName));
						s.addCell(new Label(2,j,""+((ListViewItems) adapter.getItem(i)).MobileNo));
						s.addCell(new Label(3,j,""+((ListViewItems) adapter.getItem(i)).PolicyNo));
						// The list item's FUP text carries a "FUP: " display prefix, which is
						// stripped before date conversion.
						s.addCell(new Label(4,j,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""))));
						
						// A type containing "LIC" reads from policies. Any other type reads the
						// G-prefixed columns of PoliciesGICN.
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
						{
							s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						else
						{
							s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						
						s.addCell(new Label(6,j,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)));
						
						// For LIC this builds "Plan- Term/PPT"; for example Plan 814, Term 20 and
						// PPT 15 give "814- 20/15".
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							s.addCell(new Label(7,j,""+((ListViewItems) adapter.getItem(i)).Plan+"- "+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT));
						else
							s.addCell(new Label(7,j,""+" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
					
						String PlanName,DOC,FUP,Premium,fnGSTPremium;
						PlanName=((ListViewItems) adapter.getItem(i)).Plan;
						DOC=clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC);
						FUP= clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP);
						Premium=((ListViewItems) adapter.getItem(i)).Premium;
						fnGSTPremium=""+clsFunctions.fnGSTPremium(PlanName,DOC,FUP,Premium);
						// If the GST figure contains the plain premium text, the premium is shown
						// alone. Otherwise both are shown, e.g. "<premium> (GST <gst>)", each
						// passed through fnIntwithComma.
						if (fnGSTPremium.contains(Premium))
							 Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
						else
							Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+" (GST "+clsFunctions.fnIntwithComma(fnGSTPremium)+")";
							
						// Non-LIC policies replace the value built above with GTotalPremium, so
						// the GST text applies only to LIC.
						if(!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							Premium=""+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim());
						
						s.addCell(new Label(8,j,""+Premium));
						// Strips the "SA: ₹ " display prefix before formatting the amount.
						s.addCell(new Label(9,j,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", ""))));		
						
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
						{
							s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						else
						{
							s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
						}
						
						// This is a two-step lookup: the agency key comes from the policy row,
						// then AgencyCode comes from AgencyMaster.
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
						else
							s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));

						String Dob,BirthDay;
						// Reads the birth date of the family member referenced by the policy's
						// La_Primekey, or GLa_Primekey for non-LIC.
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
						else
							Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
						
						// 1890-01-01 marks an unknown birth date
						if (Dob.contains("1890-01-01"))
							BirthDay = " ";
						else
						{
							BirthDay = dbHandler.ConvertToDate(Dob);
						}
						
						s.addCell(new Label(12,j,""+BirthDay));
					
						// A null or blank address is written as "-".
						if(((ListViewItems) adapter.getItem(i)).Address == null)
							s.addCell(new Label(13,j,"-"));
						else
							s.addCell(new Label(13,j,""+((((ListViewItems) adapter.getItem(i)).Address.trim().equals("")) ? "-" : 
								((ListViewItems) adapter.getItem(i)).Address.trim())));
						
						// j advances only after all 14 cells succeed. A row that throws partway
						// leaves its cells in row j until the next exported row overwrites them.
						j++;	
					}
					else
					{
						// The checked flag for position i is looked up with i+1, not i. A missing
						// entry ends in an exception, and the catch turns that into a skipped row.
						if (DashboardCustomizedListAdapter.state.get(i+1).equals(true))
						{
							// Same 14 columns as the PolicyDetails branch. Keep the two branches
							// in step when changing either one.
							s.addCell(new Label(0,j,""+nColNo++));
							s.addCell(new Label(1,j,""+((ListViewItems) adapter.getItem(i)).HolderName));
							s.addCell(new Label(2,j,""+((ListViewItems) adapter.getItem(i)).MobileNo));
							s.addCell(new Label(3,j,""+((ListViewItems) adapter.getItem(i)).PolicyNo));
							s.addCell(new Label(4,j,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""))));
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
							}
							else
							{
								s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
							}
							
							s.addCell(new Label(6,j,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)));
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								s.addCell(new Label(7,j,""+((ListViewItems) adapter.getItem(i)).Plan+"- "+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT));
							else
								s.addCell(new Label(7,j,""+" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						
							String PlanName,DOC,FUP,Premium,fnGSTPremium;
							PlanName=((ListViewItems) adapter.getItem(i)).Plan;
							DOC = clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC);
							FUP= clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP);
							
							Premium=((ListViewItems) adapter.getItem(i)).Premium;
							fnGSTPremium=""+clsFunctions.fnGSTPremium(PlanName,DOC,FUP,Premium);
							if (fnGSTPremium.contains(Premium))
								 Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
							else
								Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+" (GST "+clsFunctions.fnIntwithComma(fnGSTPremium)+")";
								
							if(!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								Premium=""+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim());
							
							s.addCell(new Label(8,j,""+Premium));
							s.addCell(new Label(9,j,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", ""))));		
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
							}
							else
							{
								s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
							}
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
							else
								s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
							
							String Dob,BirthDay;
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
							else
								Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
							
							if (Dob.contains("1890-01-01"))
								BirthDay = " ";
							else
							{
								BirthDay = dbHandler.ConvertToDate(Dob);
							}
							
							s.addCell(new Label(12,j,""+BirthDay));
						
							if(((ListViewItems) adapter.getItem(i)).Address == null)
								s.addCell(new Label(13,j,"-"));
							else
								s.addCell(new Label(13,j,""+((((ListViewItems) adapter.getItem(i)).Address.trim().equals("")) ? "-" : 
									((ListViewItems) adapter.getItem(i)).Address.trim())));
							
							j++;
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				i++;
			}
			
			// jxl builds the sheet in memory and writes nothing to the file until write(), which
			// must come before close().
			w.write();
			w.close();
		} catch(Exception ee)
		{
			ee.printStackTrace();
		}
	}
}
