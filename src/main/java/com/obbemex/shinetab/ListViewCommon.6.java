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
 * Activity base that exports the rows held by the shared adapter to an Excel (.xls) sheet in the
 * app's private storage.
 */
public class ListViewCommon extends Activity{

	//Common Controls
	Spinner cmbAgency;
	CheckBox chkAddress;
	
	Databasehelper dbHandler=new Databasehelper(this);	
	
	//Common UnDeclared Classes
	SQLiteDatabase db;
	CommonFunctions clsFunctions;
	
	//Private Variables
	String lsNow,ReportName;
	/**
	 * Static, so the export reads whichever adapter was last assigned here, and the list shown on
	 * screen is what gets written.
	 */
	public static ListView_CustomizedListAdapter adapter;
	
	
	
	/**
	 * Row 0 holds headers and each exported list item takes one row from row 1 on. There are 9
	 * fixed columns, plus Agency when "Select All" is chosen and Address when the checkbox is
	 * ticked, so both together give 11 columns (0 to 10).
	 */
	public void MakexlsPolicyPremiumDue()
	{
		try
		{
			//File Name as per System Date time
			Time now = new Time();
			now.setToNow();
			// The name only goes down to the minute, so two exports in the same minute produce the
			// same file name, and FileOutputStream truncates the earlier file.
			lsNow = now.format("%d%m%Y_%H%M");
			  
			//Default ReST/Exported File Directory
			Context context = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if(!directory.exists())
				directory.mkdir();
			
			String fileName = "PremiumDues"+ lsNow + ".xls"; 
			File file=new File(directory,fileName);
			
			WritableWorkbook workbook;
			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			WritableSheet sheet = workbook.createSheet("Sheet 1",0);
			
			WritableFont cFont = new WritableFont(WritableFont.TIMES, 25);
			cFont.setColour(Colour.BLACK);
			WritableCellFormat cellFormatX = new WritableCellFormat(cFont);
			cellFormatX.setBorder(Border.ALL,BorderLineStyle.THIN);
			
			WritableFont cFont1 = new WritableFont(WritableFont.TIMES, 12);
			cFont1.setColour(Colour.BLUE);
			WritableCellFormat cHeader = new WritableCellFormat(cFont1);
			cHeader.setBackground(Colour.ORANGE);
			cHeader.setBorder(Border.ALL,BorderLineStyle.THIN);
	
			// RowCnt starts at 1 because row 0 holds the headers. It advances only after a whole
			// row is written, so a row that throws partway is overwritten by the next written row.
			// SrNo has already been incremented by then, so the serial numbers skip one.
			int cnt= 0,ColCnt=0,RowCnt=1,SrNo=1;
			
			sheet.setColumnView(ColCnt, 7);			//	Width
			sheet.addCell(new Label(ColCnt,0,"SrNo",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"FUP",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 40);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Client Name",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 12);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Policy No",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"DOC",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Plan No",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"PayMode",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Premium",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Sum Assured",cHeader));
			ColCnt+=1;
			
			// The header columns added here must follow the same order and conditions as the data
			// cells in the loop, or the values land under the wrong headings.
			if (cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
				sheet.setColumnView(ColCnt, 15);		//	Width
				sheet.addCell(new Label(ColCnt,0,"Agency",cHeader));
				ColCnt+=1;
				
				if (chkAddress.isChecked())
				{
					sheet.setColumnView(ColCnt, 30);		//	Width
					sheet.addCell(new Label(ColCnt,0,"Address",cHeader));
					ColCnt+=1;
				}
			}
			else
			{
				if (chkAddress.isChecked())
				{
					sheet.setColumnView(ColCnt, 30);		//	Width
					sheet.addCell(new Label(ColCnt,0,"Address",cHeader));
					ColCnt+=1;
				}
			}
			
			// With an empty adapter, the file still gets written with only the header row.
			for(cnt=0;cnt<adapter.getCount();cnt++)
			{
				//A row that fails is skipped and the export goes on with the next one
				try
				{
					// PolicyDetails reports export every item, while other reports export only the
					// items ticked in the adapter's state.
					if (ReportName.contains("PolicyDetails"))
					{
						ColCnt=0;
						sheet.addCell(new Label(ColCnt,RowCnt,""+SrNo++));
						ColCnt+=1;
						
						// The list text carries a "FUP: " prefix, which is stripped before date
						// conversion.
						sheet.addCell(new Label(ColCnt,RowCnt,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP.replace("FUP: ", ""))));
						ColCnt+=1;
						
						// The mobile number is appended only when it has at least 4 characters, so
						// short or blank entries show the name alone.
						if (((ListViewItems) adapter.getItem(cnt)).MobileNo.length()<4)
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName));
						else
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName +" ("+((ListViewItems) adapter.getItem(cnt)).MobileNo+")"));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).PolicyNo));
						ColCnt+=1;
						
						String DOC="";
						// Policies that are not LIC take DOC from PoliciesGICN, and LIC policies
						// take it from policies.
						if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
						else
							DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
								
						sheet.addCell(new Label(ColCnt,RowCnt,""+DOC));
						ColCnt+=1;
						
						// LIC plans are shown as Plan-Term/PPT, and the others show GPlan from
						// PoliciesGICN.
						if (((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).Plan+"-"+((ListViewItems) adapter.getItem(cnt)).Term+"/"+((ListViewItems) adapter.getItem(cnt)).PPT));
						else
							sheet.addCell(new Label(ColCnt,RowCnt," "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim())));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(cnt)).Mode)));
						ColCnt+=1;
						
						String GSTPremium = ""+clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(cnt)).Plan,
														clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).DOC),
														clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP),
														((ListViewItems) adapter.getItem(cnt)).Premium);
						String Premium = "";
						// When the GST figure contains the base premium text, only the base is
						// shown. Otherwise the cell reads "base (GST total)".
						if (GSTPremium.contains(((ListViewItems) adapter.getItem(cnt)).Premium))
							Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium);
						else
							Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium)+" (GST "+clsFunctions.fnIntwithComma(GSTPremium)+")";
						
						// For policies that are not LIC, the GST-based text above is replaced by
						// GTotalPremium from PoliciesGICN.
						if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							Premium = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());

						sheet.addCell(new Label(ColCnt,RowCnt,""+Premium));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).SA)));
						ColCnt+=1;
						
						if (cmbAgency.getSelectedItem().toString().contains("Select All"))
						{
							// The agency code comes in two lookups, from the policy's
							// Agency_Primekey and then from AgencyMaster.
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'"))));
							ColCnt+=1;
							
							if (chkAddress.isChecked())
							{
								// The placeholder markers are removed from the address, and an
								// address that leaves nothing behind is written as "-".
								sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
								ColCnt+=1;
							}
						}
						else
						{
							if (chkAddress.isChecked())
							{
								sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
								ColCnt+=1;
							}
						}

						RowCnt+=1;
					}
					else
					{
						// The state keys are offset by one from the adapter position, so item cnt
						// is looked up at cnt+1.
						if (ListView_CustomizedListAdapter.state.get(cnt+1).equals(true))
						{
							ColCnt=0;
							sheet.addCell(new Label(ColCnt,RowCnt,""+SrNo++));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP.replace("FUP: ", ""))));
							ColCnt+=1;
							
							if (((ListViewItems) adapter.getItem(cnt)).MobileNo.length()<4)
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName));
							else
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName +" ("+((ListViewItems) adapter.getItem(cnt)).MobileNo+")"));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).PolicyNo));
							ColCnt+=1;
							
							String DOC="";
							if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
							else
								DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
								
							sheet.addCell(new Label(ColCnt,RowCnt,""+DOC));
							ColCnt+=1;
							
							if (((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).Plan+"-"+((ListViewItems) adapter.getItem(cnt)).Term+"/"+((ListViewItems) adapter.getItem(cnt)).PPT));
							else
								sheet.addCell(new Label(ColCnt,RowCnt," "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim())));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(cnt)).Mode)));
							ColCnt+=1;
							
							String GSTPremium = ""+clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(cnt)).Plan,
																	clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).DOC),
																	clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP),
																	((ListViewItems) adapter.getItem(cnt)).Premium);
							String Premium = "";
							if (GSTPremium.contains(((ListViewItems) adapter.getItem(cnt)).Premium))
								Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium);
							else
								Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium)+" (GST "+clsFunctions.fnIntwithComma(GSTPremium)+")";
							
							if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								Premium = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());

							sheet.addCell(new Label(ColCnt,RowCnt,""+Premium));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).SA)));
							ColCnt+=1;
							
							if (cmbAgency.getSelectedItem().toString().contains("Select All"))
							{
								sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'"))));
								ColCnt+=1;
								
								if (chkAddress.isChecked())
								{
									sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
									ColCnt+=1;
								}
							}
							else
							{
								if (chkAddress.isChecked())
								{
									sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
									ColCnt+=1;
								}
							}

							RowCnt+=1;
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			 // The workbook must be written before it is closed. Because each row's exceptions are
			 // caught inside the loop, a failing row still lets the file be written.
			 workbook.write();
			 workbook.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

}
