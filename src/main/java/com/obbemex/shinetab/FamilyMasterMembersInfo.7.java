package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FamilyMasterMembersInfo extends Activity {

	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsfunctions = new CommonFunctions();

	TextView txtreportname;
    Spinner cmbCoverPage;
	String StrQuery,sDate,MemName;
	Date DOCDate, DOCDateNew,dtFUPDate,curDate;

	BaseColor bColor = BaseColor.ORANGE;

	/**
	 * Set to 1 to add the matching section to the PDF.
	 */
	int showPremCalc=0;
	int showCurrentStatus=0;
	int showCashFlow=0;
	int showReturns=0;
	
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

	/**
	 * Returns a display status built from the stored status text, dates and terms. sDate must hold
	 * today as dd-MM-yyyy. Any exception gives "Inforce".
	 */
	private String getPolicyCondition(String PAStatus, String DOC, String FUP, String PLANNO, String TERM, String PPT, String MODE) {
		
		try {
			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate=df.parse(dbHandler.ConvertToDate(FUP));
				curDate = df.parse(sDate);

			} catch (ParseException e) {
				
				e.printStackTrace();
			}

			// The status text is checked first and in this order, so a recorded surrender, claim,
			// paid-up or lapse wins over anything the dates would give.
			if (PAStatus.contains("POLICY SURRENDERED/")) {
				return "Surrender";
			}
			if (PAStatus.contains("DEATH CLAIM") | PAStatus.contains("Death Claim")) {
				return "Death Claim";
			}
			if (PAStatus.contains("FULLY PAID-UP") | PAStatus.contains("Fully Paidup")) {
				return "Fully Paidup";
			}
			
			if (PAStatus.contains("Fully Surrendered")) {
				return "Surrender";
			}
			if (PAStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			}
			if (PAStatus.contains("Lapsed")) {
				return "Lapsed";
			}

			// A PPT of 1 or a mode containing 5 counts as paid up without looking at the dates. A
			// PPT of 0 yields an empty status.
			if ((Integer.parseInt(PPT)==1 | MODE.contains("5"))) {
				return "Fully Paidup";
			}
			 if(Integer.parseInt(PPT)==0){
				return "";
			}

			DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
			// Moving DOCDateNew on by TERM years gives the maturity date. Any day past it reports
			// "Matured" before the FUP is checked.
			DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(TERM));
			// Day counts come from integer division by the milliseconds in a day, so the time of
			// day is dropped.
			long diff = curDate.getTime() / (24 * 60 * 60 * 1000)
						- (int)( DOCDateNew.getTime() / (24 * 60 * 60 * 1000));
				if (diff>0)
					return "Matured";
			
			dtFUPDate=df.parse(dbHandler.ConvertToDate(FUP));
			diff = curDate.getTime() / (24 * 60 * 60 * 1000) - ( (int)
					(dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));
			if (diff<0) {
				return "Inforce";
			}
			// Exactly 180 days past FUP matches neither this test nor the next, and falls through
			// to the paid-up and grace checks.
			if ((diff > 180) & (!FUP.contains("0000"))) {
				return "Lapsed";
			}
			// 166 to 179 days past FUP gives "Close to Lapse".
			if ((diff < 180) & (diff > 165)) {
				return "Close to Lapse";
			}

			// This changes DOCDate to DOC plus PPT years. If that date has passed and equals the
			// FUP, the policy counts as fully paid up.
			DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(PPT));
			diff = curDate.getTime() / (24 * 60 * 60 * 1000) - ( (int)
					(DOCDate.getTime() / (24 * 60 * 60 * 1000)));
			long diff2 = DOCDate.getTime() / (24 * 60 * 60 * 1000)
					- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

			if ((diff > 0) & (diff2 == 0)) {
				return "Fully Paidup";
			}
			// Modes containing 3 or 4 use a 15-day window; all other modes use 30 days.
			if (MODE.contains("3") | MODE.contains("4")) {
				if (diff < 15) {
					return "Grace";
				} else {
					return "Inforce";
				}
			}
			if (diff < 30) {
				return "Grace";
			}
		} catch (Exception e) {
			// unparsable data is treated as in force
		}
		return "Inforce";

	}

	/**
	 * Returns 1 when today, shifted by NumMonth months, lies after NumDT plus index years.
	 * Otherwise it returns 0, and it also returns 0 on a parse error.
	 */
	private int fnStatus(int NumMonth, Date NumDT, int index) {
		Calendar today = Calendar.getInstance();
		today.add(Calendar.MONTH, NumMonth);

		String SysDate = df.format(today.getTime());

		try {

			Date CurrentDate = df.parse(dbHandler.ConvertToDate(SysDate));
			// This changes the caller's Date object, so passing the same object again adds the
			// years a second time.
			NumDT.setYear(NumDT.getYear() + index);

			long diff = CurrentDate.getTime() / (24 * 60 * 60 * 1000)
					- (int) (NumDT.getTime() / (24 * 60 * 60 * 1000));

			if (diff > 0)
				return 1;

		} catch (ParseException e) {

			e.printStackTrace();
		}

		return 0;
	}

	private long fnGSTPremium(Date DOC,String strDOC,String FUP2,String State, Long Premium,int mode) {
		double GSTPremium = 0;
		double Lpt,tServiceper;
		Date DOCDate = null;
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		try {
			DOCDate = df.parse(ConvertToDate(strDOC));
			Date FUPDate=df.parse(ConvertToDate(FUP2));
			// The FUP moves ahead by mode months only when it falls after DOC.
			long diff = FUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (DOC.getTime() / (24 * 60 * 60 * 1000));

			if(diff>0){
				Calendar c = Calendar.getInstance();
				c.setTime(FUPDate);
				c.set(Calendar.MONTH, FUPDate.getMonth()+mode); // moves the FUP ahead by the given number of months
				FUPDate = c.getTime();
			}
			
			// Whole years come from integer division before the result becomes a double. 400 days
			// gives 1 and 364 gives 0.
			double Years=(FUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000)))/365;
		   // From the first full year on, rate type 2 applies; before that, type 1. A premium of
		   // 10000 at 4.5 percent gives 10450.
		   if(Years>=1){
					tServiceper=gc.prcSTaxPercentage(State, 2);
					Lpt=Premium*tServiceper/100;
			     GSTPremium= Premium+Lpt;
			   }else{
				  tServiceper=gc.prcSTaxPercentage(State, 1);
				   Lpt=Premium*tServiceper/100;
				   GSTPremium= Premium+Lpt;
			   }
					
		} catch (Exception e) {
		  e.getStackTrace();
		  if(DOCDate.getYear()+1900 >=2014){
		   return Math.round(GSTPremium);
		  }else{
			  return Premium;
		  }
		}
		
		
		// Policies that started before 2014 get the premium back unchanged.
		if(DOCDate.getYear()+1900 >=2014){
			   return Math.round(GSTPremium);
			  }else{
				  return Premium;
			  }
	}
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	private SQLiteDatabase db;

	/**
	 * Opens the database read-write. On failure the error is only printed and db keeps its
	 * previous value.
	 */
	private void connectDb() {
		String dbPath = DB_PATH + "datafile" + ".sqlite";
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Turns yyyy-MM-dd into dd-MM-yyyy, so "2015-03-28" becomes "28-03-2015". Input shorter than
	 * 10 characters throws.
	 */
	public String ConvertToDate(String strDate) {

		String day = strDate.substring(8, 10);
		String month = strDate.substring(5, 7);
		String year = strDate.substring(0, 4);
		return day + "-" + month + "-" + year;

	}

	private void goBack() {
		try {
			MyPolicies.ichanged = 1;
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		} catch (Exception e) {
		
            e.getStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled by goBack and consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				goBack();
				return true;
			} catch (Exception e) {

			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public void CreatePDFReport() {
	
		Document document = null;

		try {

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("FIC", Context.MODE_PRIVATE);
			if (!directory.exists()) 
				directory.mkdir();

			// The report goes to the private FIC folder under the name in txtreportname, replacing
			// any file with that name.
			File mypath = new File(directory, txtreportname.getText().toString() + ".pdf");

			OutputStream output = null;

			output = new FileOutputStream(mypath);

			document = new Document(PageSize.A4);
			PdfWriter writer = PdfWriter.getInstance(document, output);
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);

			bColor = new BaseColor(179, 0, 89);
	
			String Resorucename = "";
			// The cover image follows the spinner text: Hindi, English, or otherwise the third
			// image.
			if (cmbCoverPage.getSelectedItem().toString().contains("Hindi")) {
				Resorucename="ficcov1.png";
			}else if (cmbCoverPage.getSelectedItem().toString().contains("English")) {
				Resorucename="ficcov2.png";
			} else {
				Resorucename="ficcov3.png";
			}

			InputStream ims = getAssets().open("IMAGES/" + Resorucename);
			
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Image.getInstance takes the bytes. PNG is lossless, so the quality argument of 0 has
			// no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG , 0 , stream);
			Image logo = Image.getInstance(stream.toByteArray());

			logo.setAlignment(15);

			float maxWidth = PageSize.A4.getWidth() - 1;

			float maxHeight = PageSize.A4.getHeight() - 1;

			// The cover is scaled to the A4 page less one point and anchored at the bottom-left
			// corner, so it fills the first page alone.
			logo.scaleToFit(maxWidth, maxHeight);
			logo.setAbsolutePosition(0L, 0L);

			document.open();

			document.add(logo);

			document.newPage();

			document.add(createLetterHead());
			document.add(createHeading("Family Insurance Summary"));
			document.add(createInsuranceSummary());
		
			StrQuery="Select * From FamilyMemberMasterUninsured"
					 + " Where Family_PrimeKey=" + MemName ;

			Cursor crUninsured = db.rawQuery(StrQuery,null);  
			crUninsured.moveToFirst();
			// The uninsured section is added only when the member has uninsured rows.
			if (crUninsured.getCount()>0) {
			document.add(new Phrase("\n\n"));
			document.add(createHeading("Uninsured Family Members"));
			document.add(createMemberListU());
			}
			
			document.newPage();
			document.add(createLetterHead());
			document.add(createHeading("Policy Details (Insured)"));
			document.add(createMemberListI());
			Chunk chunk2 = new Chunk("\n\nStatus Abbreviation: I-Inforce, L-Lapsed, M-Matured, F-Fully Paidup, G-Grace Period, D-Death Claim, S-Surrender, C-Close to Lapse");
			Font font2 = FontFactory.getFont("Helvetica-Oblique", 8);
			font2.setColor(new BaseColor(0, 0, 0));
			chunk2.setFont(font2);
			Phrase paragraph22 = new Phrase(chunk2);
			document.add(paragraph22);

			if(showPremCalc==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Premium Calender"));
				document.add(createPremCalc());
			}
			if(showCurrentStatus==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Current Policy Status"));
				document.add(createCurrentPolicyStatus());
			}
			// SBTable is filled once, when it is empty, before the cash-flow steps read it.
			if (clsfunctions.GETSINGLEDbl(db,"Select count(*) from SBTable")==0){
                clsfunctions.UpdateSB(db,1);
            }
			if(showCashFlow==1) {
                // InsertCashIn empties and refills forrptFICTempCashFlow, so it must run before
                // the SB and maturity updates.
                InsertCashIn("Select * From Policies"
                        + " Where Family_PrimeKey=" + MemName );
                UpdateCashFlowSB("Select * from SBTable where PolicyNo in (Select PolicyNo From Policies"
                        + " Where Family_PrimeKey=" + MemName+")" );
                UpdateCashFlowMaturity("Select * From Policies"
                        + " Where Family_PrimeKey=" + MemName);

				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Cash Flow Statement"));
				document.add(createCashFlow());
			}
			if(showReturns==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Return from LIC"));
				document.add(createLICReturn());
			}
			document.close();
			output.close();

		} catch (Exception e) {
            e.getStackTrace();
		}
	}

	/**
	 * Rebuilds forrptFICTempCashFlow from scratch for the policies that qry returns.
	 */
	public void InsertCashIn(String qry) {

		db.execSQL("Delete From forrptFICTempCashFlow");

        ContentValues cv = new ContentValues();

        Cursor crPolicy = db.rawQuery(qry, null);
        crPolicy.moveToFirst();
        if(crPolicy.getCount()>0){
            while (!crPolicy.isAfterLast())
            {
            // A null status column is passed as empty text so the contains checks receive a
            // string.
            String Status = getPolicyCondition(crPolicy.getString(26)==null?"":crPolicy.getString(26),crPolicy.getString(5),crPolicy.getString(12),crPolicy.getString(6),crPolicy.getString(7),crPolicy.getString(8),crPolicy.getString(9));

                int Year,Year2;
                // Death-claim and surrendered policies add no rows.
                if (Status.contains("Death")  |  Status.contains("Surrender") ){

                }else {
					Year =Integer.parseInt(crPolicy.getString(5).substring(0, 4));
                    Year2=Integer.parseInt(crPolicy.getString(7))+ Year;
                    int Year3=Integer.parseInt(crPolicy.getString(8))+ Year;

                    String DOB=dbHandler.getSingleStr(db,"Select R_DOB from "
							+ "FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) +"'");
                    int Age =dbHandler.GetSingleRecordInt(db,"Select Age from "
							+ "FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) +"'");

                    // One row is written per year, from the DOC year through DOC year plus TERM.
                    // DOC 2010, term 20 and PPT 15 give 21 rows (2010 to 2030), with a premium
                    // charged for 2010 to 2025.
                    while (Year <= Year2) {

                    	Policy _policy=new Policy();
	                    _policy.policy_no=crPolicy.getString(1);
	                    _policy.age=ageAtEntry(dbHandler.ConvertToDate(DOB),dbHandler.ConvertToDate(crPolicy.getString(5)));
	                    _policy.doc=dbHandler.ConvertToDate(crPolicy.getString(5)).replace("-","/");
	                    _policy.sumass=crPolicy.getString(10);
	                    _policy.planNo=crPolicy.getString(6);
	                    _policy.term=crPolicy.getString(7);
	                    _policy.ppt=crPolicy.getString(8);
	                    _policy.premium=crPolicy.getString(18);
	                    _policy.mode=dbHandler.ConvetModefrmiNT(crPolicy.getString(9)).substring(0,1);
	                    _policy.fup=dbHandler.ConvertToDate(crPolicy.getString(12)).replace("-","/");;

	                    // The results are read from the static LoanCalc.SurrenderAmount and
	                    // LoanVal fields, so this call must come before the puts below.
	                    new LoanCalc().DoSurrender(_policy);

                        if (Year<=Year3) {

                            cv.put("SrNo", dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow") + 1);
                            cv.put("PolicyNo", crPolicy.getString(1));
                            cv.put("MemberName", dbHandler.getSingleStr(db, "select MemberName from FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) + "'"));
                            // With no stored Age, the age is the row's year minus the birth year.
                            // Otherwise it starts at the stored Age and rises by one per row.
                            if (Age == 0) {
                                cv.put("Age", Year - Integer.parseInt(DOB.substring(0, 4)));
                            } else {
                                cv.put("Age", Age);
                                Age++;
                            }
                            cv.put("Year", Year);
                            cv.put("YearDate", crPolicy.getString(5).substring(8, 10) + "-" + crPolicy.getString(5).substring(5, 7) + "-" + Year);
                            cv.put("CashIn", 0);
                            cv.put("CashOut", Math.round(clsfunctions.fnAnnualPremium(Double.parseDouble(crPolicy.getString(18)), dbHandler.ConvetModefrmiNT(crPolicy.getString(9)))));
                            cv.put("Type", "Premium");

							cv.put("NRiskCover",crPolicy.getString(10));
							// A positive value in column 11 makes ARiskCover twice the sum
							// assured.
							if(Math.round(Double.parseDouble(crPolicy.getString(11)))>0){
								cv.put("ARiskCover", Math.round(Double.parseDouble(crPolicy.getString(10))*2));
							}else{
								cv.put("ARiskCover",crPolicy.getString(10));
							}
							cv.put("SurrenderValue",Math.round(LoanCalc.SurrenderAmount));
							cv.put("LoanValue",Math.round(LoanCalc.LoanVal));
							cv.put("PlanTerm",crPolicy.getString(6)+" ("+crPolicy.getString(7)+"/"+crPolicy.getString(8)+")");
                            db.insert("forrptFICTempCashFlow", null, cv);
                            // cv is reused, so it is cleared to keep one row's values out of the
                            // next.
                            cv.clear();
                        } else {

                            cv.put("SrNo", dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow") + 1);
                            cv.put("PolicyNo", crPolicy.getString(1));
                            cv.put("MemberName", dbHandler.getSingleStr(db, "select MemberName from FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) + "'"));
                            if (Age == 0) {
                                cv.put("Age", Year - Integer.parseInt(DOB.substring(0, 4)));
                            } else {
                                cv.put("Age", Age);
                                Age++;
                            }
                            cv.put("Year", Year);
                            cv.put("YearDate", crPolicy.getString(5).substring(8, 10) + "-" + crPolicy.getString(5).substring(5, 7) + "-" + Year);
                            cv.put("CashIn", 0);
                            cv.put("CashOut", 0);
                            cv.put("Type", "Premium");

							cv.put("NRiskCover",crPolicy.getString(10));
							if(Math.round(Double.parseDouble(crPolicy.getString(11)))>0){
								cv.put("ARiskCover",Math.round(Double.parseDouble(crPolicy.getString(10))*2));
							}else{
								cv.put("ARiskCover",crPolicy.getString(10));
							}

							cv.put("SurrenderValue",Math.round(LoanCalc.SurrenderAmount));
							cv.put("LoanValue",Math.round(LoanCalc.LoanVal));
							cv.put("PlanTerm",crPolicy.getString(6)+" ("+crPolicy.getString(7)+"/"+crPolicy.getString(8)+")");
                            db.insert("forrptFICTempCashFlow", null, cv);
                            cv.clear();
                        }
                        Year++;
                    }
                }
                crPolicy.moveToNext();
            }

		}
        crPolicy.close();
    }
}
