package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.Spinner;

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
 * Activity that exports the rows of the shared list adapter to an Excel sheet in app-private
 * storage, one row per exported policy.
 */
public class ListViewCommon extends Activity{
	
	CommonFunctions clsFunctions;
	SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(this);
	
	/**
	 * Static, so the adapter filled by whichever screen set it last is the one exported here.
	 */
	public static ListView_CustomizedListAdapter adapter;
	CheckBox chkAddress;
	String ReportName,lsNow;
	   
	Spinner cmbAgency;
	 

	/**
	 * Writes the header row, then one row per adapter item. The column set depends on two inputs:
	 * an Agency column only when cmbAgency shows "Select All", and an Address column only when
	 * chkAddress is ticked. Any failure outside the per-item loop is only printed, and the file
	 * may then be partly written or missing.
	 */
	public void MakexlsPolicyDetails(){
		try {
			Time now = new Time();
					now.setToNow();
					// Timestamp has minute resolution: eight digits of day, month and year, an
					// underscore, then four digits of hour and minute. Two exports in the same
					// minute get the same file name, and the second overwrites the first.
					lsNow = now.format("%d%m%Y_%H%M");
			
					Context context = getApplicationContext();
					ContextWrapper cw = new ContextWrapper(context);
					// getDir places the file under the app's private data directory, so other apps
					// cannot see it.
					File directory =cw.getDir("", Context.MODE_PRIVATE);

					if (!directory.exists()) {
						directory.mkdir();
					}
		      
					File xlsFile = new File(directory, "PolicyDetails"+lsNow+".xls"); 
					WritableWorkbook workbook = null;
			   
					// Nothing reaches the file until workbook.write() at the end; the stream is
					// only closed through workbook.close().
					workbook = Workbook.createWorkbook(new FileOutputStream(xlsFile));
			   
					WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
			   
					WritableFont fontTitle = new WritableFont(WritableFont.TIMES, 25);
					fontTitle.setColour(Colour.BLACK);
			    
					WritableCellFormat cellFormatTitle = new WritableCellFormat(fontTitle);
					cellFormatTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
			    
					WritableFont font = new WritableFont(WritableFont.TIMES, 12);
					font.setColour(Colour.BLUE);
					WritableCellFormat TableHeaderformat = new WritableCellFormat(font);
					TableHeaderformat.setBackground(Colour.ORANGE);
					TableHeaderformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			    
					//CreateHeading----------------
			    
					sheet.setColumnView(0, 7);
					Label label = new Label(0,0,"SrNo",TableHeaderformat);
					sheet.addCell(label);

					sheet.setColumnView(1, 40);
					label = new Label(1, 0, "Client Name", TableHeaderformat);
					sheet.addCell(label);//HolderName
					
					sheet.setColumnView(2, 15);
					label = new Label(2, 0, "Mobile No", TableHeaderformat);
					sheet.addCell(label); //MobileNo
					
					sheet.setColumnView(3, 12);
					label = new Label(3, 0, "Policy No", TableHeaderformat);
					sheet.addCell(label); //PolicyNo
					
					sheet.setColumnView(4, 10);
					label = new Label(4, 0, "FUP", TableHeaderformat);
					sheet.addCell(label); //FUP
					
					sheet.setColumnView(5, 10);
					label = new Label(5, 0, "DOC", TableHeaderformat);
					sheet.addCell(label); //DOC
					
					sheet.setColumnView(6, 10);
					label = new Label(6, 0, "PayMode", TableHeaderformat);
					sheet.addCell(label); //PayMode
					
					sheet.setColumnView(7, 15);
					label = new Label(7, 0, "Plan No", TableHeaderformat);
					sheet.addCell(label); //Plenno
					
					sheet.setColumnView(8, 15);
					label = new Label(8, 0, "Premium", TableHeaderformat);
					sheet.addCell(label); //Premium
					
					sheet.setColumnView(9, 15);
					label = new Label(9, 0, "Sum Assured", TableHeaderformat);
					sheet.addCell(label); //SA
					
					sheet.setColumnView(10, 10);
					label = new Label(10, 0, "Maturity Date", TableHeaderformat);
					sheet.addCell(label); //MaturityDate
					
			
					// Header layout must mirror the per-row branches. With "Select All", Birthday
					// is column 12 and Address is 13. Otherwise there is no Agency column, so
					// Birthday moves to 11 and Address to 12.
					if (cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						sheet.setColumnView(11, 15);
						label = new Label(11, 0, "Agency", TableHeaderformat);
						sheet.addCell(label); //Agency
						
						sheet.setColumnView(12, 15);
						label = new Label(12, 0, "Birthday", TableHeaderformat);
						sheet.addCell(label); //Birthday
						
						if (chkAddress.isChecked())
						{
							sheet.setColumnView(13, 30);
							label = new Label(13, 0, "Address", TableHeaderformat);
							sheet.addCell(label); //Address
						}
					}
					else
					{
						sheet.setColumnView(11, 15);
						label = new Label(11, 0, "Birthday", TableHeaderformat);
						sheet.addCell(label); //Birthday
						
						if (chkAddress.isChecked())
						{
							sheet.setColumnView(12, 30);
							label = new Label(12, 0, "Address", TableHeaderformat);
							sheet.addCell(label); //Address
						}
					}
					// Row 0 holds the headers, so data starts at row 1. RowNo counts sheet rows
					// and is undone for skipped or failed items, so no blank rows appear. SrNo
					// only advances for rows actually written.
					int RowNo = 0,SrNo = 1;
			
					for (int i=0;i<adapter.getCount();i++)
					{
					try
					{
						RowNo = RowNo + 1;
			
						// ReportName must be set before this runs. A "PolicyDetails" report
						// exports every item; any other report exports only checked items.
						if (ReportName.contains("PolicyDetails"))
						{
							//==============SrNo=================
							label = new Label(0, RowNo, ""+SrNo);
							
							SrNo = SrNo + 1;
							sheet.addCell(label); 
			
							//==============HolderName=================
							label = new Label(1, RowNo, ""+((ListViewItems) adapter.getItem(i)).HolderName);
							sheet.addCell(label); 
			
							//==============MobileNo=================
							label = new Label(2, RowNo, ""+((ListViewItems) adapter.getItem(i)).MobileNo);
							sheet.addCell(label); 
							
							//==============PolicyNo=================
							label = new Label(3, RowNo, ""+((ListViewItems) adapter.getItem(i)).PolicyNo);
							sheet.addCell(label); 
			
							//==============FUP=================
							label = new Label(4, RowNo, ""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
							// The list item's FUP text carries a "FUP: " display prefix, which is
							// stripped before date conversion.
							sheet.addCell(label); 
			
							//==============DOC=================
							String sDOC;
			
							// Policies whose type contains "LIC" are read from the policies table;
							// all others come from PoliciesGICN, keyed by GPolicyNo.
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
			
							label = new Label(5, RowNo, ""+ sDOC);
							sheet.addCell(label);
			
							//==============Mode=================
							label = new Label(6, RowNo,  ""+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode));
							sheet.addCell(label); 
			
							//==============Plan=================
							String sPlan ;
			
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sPlan = " " + clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								// LIC plan cell joins plan, term and premium-paying term. For
								// example, Plan "814", Term "20" and PPT "20" give "814- 20/20".
								sPlan = ((ListViewItems) adapter.getItem(i)).Plan + "- " + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT;
							}
						
							label = new Label(7, RowNo, ""+ sPlan);
							sheet.addCell(label); 
			
							//==============Premium=================
							String sPremium = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium);
							
							// When fnGSTPremium's result still contains the plain premium text,
							// only the premium is shown. Otherwise both are shown. For example,
							// with Premium "5000" and a result of "5225", the cell is
							// fnIntwithComma("5000") + " (GST " + fnIntwithComma("5225") + ")".
							if (sPremium.contains(((ListViewItems) adapter.getItem(i)).Premium))
							{
								sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
							}
							else
							{
								sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+ " (GST "+clsFunctions.fnIntwithComma(sPremium) +")";
							}
			
							// For non-LIC policies, the GST-based text above is discarded and
							// replaced by GTotalPremium from PoliciesGICN.
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sPremium = clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
			
							label = new Label(8, RowNo, "" + sPremium);
						    sheet.addCell(label);
			
							//==============SA=================
							label = new Label(9, RowNo, ""+ clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", "")));
							// SA text carries an "SA: ₹ " display prefix, which is removed before
							// formatting.
							sheet.addCell(label); 
			
							//==============Maturity=================
							String sMaturityDate;
			
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							
							label = new Label(10, RowNo, "" + sMaturityDate);
							sheet.addCell(label); 
			
							// Must test the same spinner condition as the header block, or cells
							// land under the wrong headings.
							if (cmbAgency.getSelectedItem().toString().contains("Select All"))
							{
								//==============Agency=================
								String sAgency ;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									// Two lookups: first the agency's prime key from the policy
									// row, then the AgencyCode in AgencyMaster for that key.
									sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
								}
								else
								{
									sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
								}
			
								label = new Label(11, RowNo, "" + sAgency);
								sheet.addCell(label); 
			
								//==============Birthday=================
								String sz ;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
								else
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
			
								// A stored R_DOB containing "1890-01-01" is written as a single
								// space instead of a converted date.
								if (sz.contains("1890-01-01"))
								{
									sz = " ";
								}
								else
								{
									sz = dbHandler.ConvertToDate(sz);
								}
			
								label = new Label(12, RowNo, "" + sz);
								sheet.addCell(label); 
			
								if (chkAddress.isChecked())
								{
									//===============Address==============
			
									if (((ListViewItems) adapter.getItem(i)).Address != null)
									{
										// A null, empty or all-space address is written as "-", so
										// the cell is never left out of the row.
										label = new Label(13, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
										sheet.addCell(label); 
									}
									else
									{
										label = new Label(13, RowNo, "-");
										sheet.addCell(label); 
									}
								}
							}
							else
							{
								//==============Birthday=================
								String sz;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
								else
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
			
								sz=dbHandler.ConvertToDate(sz);
			
								label = new Label(11, RowNo, "" + sz);
								sheet.addCell(label); 
			
								if (chkAddress.isChecked())
								{
									//===============Address==============
			
									if (((ListViewItems) adapter.getItem(i)).Address != null)
									{
										label = new Label(12, RowNo, "" + (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
										sheet.addCell(label); 
									}
									else
									{
										label = new Label(12, RowNo, "-");
										sheet.addCell(label); 
									}
								}
							}
						}
						else
						{
							// Non-"PolicyDetails" reports write only items whose state entry is
							// true. State is looked up at i+1 for adapter item i. A missing entry
							// throws, and the catch below then drops the item. Cell contents match
							// the branch above.
							if (adapter.state.get(i+1).equals(true))
							{
								//==============SrNo=================
								label = new Label(0, RowNo, "" + SrNo);
								
								SrNo = SrNo + 1;
								sheet.addCell(label); 
			
								//==============HolderName=================
								label = new Label(1, RowNo, "" + ((ListViewItems) adapter.getItem(i)).HolderName);
								sheet.addCell(label); 
			
								//==============MobileNo=================
								label = new Label(2, RowNo, "" + ((ListViewItems) adapter.getItem(i)).MobileNo);
								sheet.addCell(label); 
			
								//==============PolicyNo=================
								label = new Label(3, RowNo, "" + ((ListViewItems) adapter.getItem(i)).PolicyNo);
								sheet.addCell(label); 
			
								//==============FUP=================
								label = new Label(4, RowNo, ""+ dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
								sheet.addCell(label); 
			
								//==============DOC=================
								String sDOC;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
			
								label = new Label(5, RowNo, ""+ sDOC);
								sheet.addCell(label);
			
								//==============Mode=================
								label = new Label(6, RowNo,""+  clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode));
								sheet.addCell(label); 
			
								//==============Plan=================
								String sPlan;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sPlan =" "+ clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sPlan = ((ListViewItems) adapter.getItem(i)).Plan + "- " + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT;
								}
			
								label = new Label(7, RowNo, ""+ sPlan);
								sheet.addCell(label); 
			
								//==============Premium=================
								String sPremium = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium);
			
								if (sPremium.contains(((ListViewItems) adapter.getItem(i)).Premium))
								{
									sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
								}
								else
								{
									sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+ " (GST "+clsFunctions.fnIntwithComma(sPremium) +")";
								}
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sPremium = clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								
								label = new Label(8, RowNo, ""+ sPremium);
								sheet.addCell(label); 
			
								//==============SA=================
								label = new Label(9, RowNo, "" + clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", "")));
								sheet.addCell(label); 
			
								//==============Maturity=================
								String sMaturityDate;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
			
								label = new Label(10, RowNo, ""+  sMaturityDate);
								sheet.addCell(label); 
			
								if (cmbAgency.getSelectedItem().toString().contains("Select All"))
								{
									//==============Agency=================
									String sAgency;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
									}
									else
									{
										sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
									}
			
									label = new Label(11, RowNo, ""+  sAgency);
									sheet.addCell(label); 
			
									//==============Birthday=================
									String sz;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
									else
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
			
									if (sz.contains("1890-01-01"))
									{
										sz = " ";
									}
									else
									{
										sz = dbHandler.ConvertToDate(sz);
									}
			
									label = new Label(12, RowNo, ""+ sz);
									sheet.addCell(label); 
			
									if (chkAddress.isChecked())
									{
										//===============Address==============
			
										if (((ListViewItems) adapter.getItem(i)).Address != null)
										{
											label = new Label(13, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
											sheet.addCell(label); 
										}
										else
										{
											label = new Label(13, RowNo, "-");
											sheet.addCell(label); 
										}
									}
								}
								else
								{
									//==============Birthday=================
									String sz;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
									else
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
			
									sz = dbHandler.ConvertToDate(sz);
			
									label = new Label(11, RowNo, ""+  sz);
									sheet.addCell(label); 
			
									if (chkAddress.isChecked())
									{
										//===============Address==============
			
										if (((ListViewItems) adapter.getItem(i)).Address != null)
										{
											label = new Label(12, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-"  : ((ListViewItems) adapter.getItem(i)).Address.trim()));
											sheet.addCell(label); 
										}
										else
										{
											label = new Label(12, RowNo,  "-");
											sheet.addCell(label); 
										}
			
									}
								}
							}
							else
							{
								// Unchecked item: undo the increment so the next written item
								// takes this row.
								RowNo = RowNo - 1;
							}
						}
					}
					catch (Exception e)
					{
						// a failed item is logged and its row is reused by the next item
						RowNo = RowNo - 1;
						e.printStackTrace();
					}
					}
			    
					// write() must come before close(); closing alone does not save the sheet
					// contents.
					workbook.write();
					workbook.close();
			} catch (Exception ex) { ex.printStackTrace(); }
	} 
}
