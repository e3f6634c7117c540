package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * createInsuranceSummary needs db open and MemName set before it is called. MemName is inserted
 * into the SQL without quotes, so it must hold a bare numeric key.
 */
public class FamilyMasterMembersInfo extends Activity {
	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsfunctions = new CommonFunctions();
	private SQLiteDatabase db;

	double iPremYlyTotal = 0;
	long iJAN = 0;
	/**
	 * Captured once when the object is built, so "today" in the premium calculation is the
	 * construction time, not the time the report is generated.
	 */
	Calendar cl = Calendar.getInstance();
	/**
	 * The pattern must match the string built in each loop, or the parse throws and the premium
	 * stays 0.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	String day,month,MemName;


	/* creating insurance summary PptxTable */
	public PdfPTable createInsuranceSummary() {
		// Eight columns. Every data row must add exactly eight cells, or later cells shift into
		// the wrong columns.
		PdfPTable PptxTable = new PdfPTable(8);
		PptxTable.setWidthPercentage(100);

		Font nameFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		nameFont.setColor(BaseColor.DARK_GRAY);

		/* adding first heading */
		Phrase fHead = new Phrase(new Phrase("", nameFont));
		PdfPCell firstHead = new PdfPCell(fHead);
		firstHead.setBackgroundColor(BaseColor.WHITE);
		firstHead.setUseAscender(true);
		// Spans all eight columns so the title takes a full row of its own.
		firstHead.setColspan(8);
		firstHead.setBorder(0);
		PptxTable.addCell(firstHead);


		String sPolicyStatus ="Select * From Policies Where Family_PrimeKey="+MemName +" and (Status NOT IN ('Deleted') Or Status is NULL)";
		Cursor cPloicyStatus = db.rawQuery(sPolicyStatus, null);
		int rsCount_PolicyStatus = cPloicyStatus.getCount();


		String sQryLiPolLaDob="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
		Cursor cLiPolLaDob=db.rawQuery(sQryLiPolLaDob, null);
		int rsCount = cLiPolLaDob.getCount();


		/* column names */
		Font defFontb = FontFactory.getFont("Arial", 9, Font.NORMAL);
		defFontb.setColor(BaseColor.GRAY);
		BaseColor headColor= new BaseColor(217,217,217);

		Phrase cusName = new Phrase( new Phrase("Policy Type",defFontb));
		PdfPCell customerName = new PdfPCell(cusName);
		customerName.setBackgroundColor(BaseColor.WHITE);
		customerName.setHorizontalAlignment(Element.ALIGN_CENTER);
		customerName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		customerName.setUseAscender(true);
		customerName.setBorderColor(BaseColor.LIGHT_GRAY);
		customerName.setBackgroundColor(headColor);
		// The six column titles span two header rows. The second header row holds only Normal and
		// Accidential, which sit under the two-column Minimum Riskcover cell.
		customerName.setRowspan(2);
		PptxTable.addCell(customerName);

		Phrase pName = new Phrase( new Phrase("Name",defFontb));
		PdfPCell policyName = new PdfPCell(pName);
		policyName.setBackgroundColor(BaseColor.WHITE);
		policyName.setHorizontalAlignment(Element.ALIGN_CENTER);
		policyName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		policyName.setUseAscender(true);
		policyName.setBorderColor(BaseColor.LIGHT_GRAY);
		policyName.setBackgroundColor(headColor);
		policyName.setRowspan(2);
		PptxTable.addCell(policyName);

		Phrase dobPhrase = new Phrase( new Phrase("DOB",defFontb));
		PdfPCell dob = new PdfPCell(dobPhrase);
		dob.setBackgroundColor(BaseColor.WHITE);
		dob.setHorizontalAlignment(Element.ALIGN_CENTER);
		dob.setVerticalAlignment(Element.ALIGN_MIDDLE);
		dob.setUseAscender(true);
		dob.setBorderColor(BaseColor.LIGHT_GRAY);
		dob.setBackgroundColor(headColor);
		dob.setRowspan(2);
		PptxTable.addCell(dob);


		Phrase noPolicy = new Phrase( new Phrase("No of Policy ",defFontb));
		PdfPCell noOfPolicy = new PdfPCell(noPolicy);
		noOfPolicy.setBackgroundColor(BaseColor.WHITE);
		noOfPolicy.setHorizontalAlignment(Element.ALIGN_CENTER);
		noOfPolicy.setVerticalAlignment(Element.ALIGN_MIDDLE);
		noOfPolicy.setUseAscender(true);
		noOfPolicy.setBorderColor(BaseColor.LIGHT_GRAY);
		noOfPolicy.setBackgroundColor(headColor);
		noOfPolicy.setRowspan(2);
		PptxTable.addCell(noOfPolicy);

		Phrase SAPh = new Phrase( new Phrase("Total SA",defFontb));
		PdfPCell SAPhrase = new PdfPCell(SAPh);
		SAPhrase.setBackgroundColor(BaseColor.WHITE);
		SAPhrase.setHorizontalAlignment(Element.ALIGN_CENTER);
		SAPhrase.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SAPhrase.setUseAscender(true);
		SAPhrase.setBorderColor(BaseColor.LIGHT_GRAY);
		SAPhrase.setBackgroundColor(headColor);
		SAPhrase.setRowspan(2);
		PptxTable.addCell(SAPhrase);


		Phrase primium = new Phrase( new Phrase("Total Premium",defFontb));
		PdfPCell primiunHead = new PdfPCell(primium);
		primiunHead.setBackgroundColor(BaseColor.WHITE);
		primiunHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		primiunHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		primiunHead.setUseAscender(true);
		primiunHead.setBorderColor(BaseColor.LIGHT_GRAY);
		primiunHead.setBackgroundColor(headColor);
		primiunHead.setRowspan(2);
		PptxTable.addCell(primiunHead);

		Phrase riskPh = new Phrase( new Phrase("Minimum Riskcover",defFontb));
		PdfPCell riskHead = new PdfPCell(riskPh);
		riskHead.setBackgroundColor(BaseColor.WHITE);
		riskHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		riskHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		riskHead.setUseAscender(true);
		// Spans the last two columns. The Normal and Accidential cells must be added straight
		// after it so they fill the second header row.
		riskHead.setColspan(2);
		riskHead.setBorderColor(BaseColor.LIGHT_GRAY);
		riskHead.setBackgroundColor(headColor);
		PptxTable.addCell(riskHead);


		Phrase nPh = new Phrase( new Phrase("Normal",defFontb));
		PdfPCell normal = new PdfPCell(nPh);
		normal.setBackgroundColor(BaseColor.WHITE);
		normal.setHorizontalAlignment(Element.ALIGN_CENTER);
		normal.setVerticalAlignment(Element.ALIGN_MIDDLE);
		normal.setUseAscender(true);
		normal.setBorderColor(BaseColor.LIGHT_GRAY);
		normal.setBackgroundColor(headColor);

		PptxTable.addCell(normal);

		Phrase aPh = new Phrase( new Phrase("Accidential",defFontb));
		PdfPCell accident = new PdfPCell(aPh);
		accident.setBackgroundColor(BaseColor.WHITE);
		accident.setHorizontalAlignment(Element.ALIGN_CENTER);
		accident.setVerticalAlignment(Element.ALIGN_MIDDLE);
		accident.setUseAscender(true);
		accident.setBorderColor(BaseColor.LIGHT_GRAY);
		accident.setBackgroundColor(headColor);

		PptxTable.addCell(accident);

		Font defFont = FontFactory.getFont("Arial", 10, Font.NORMAL);
		defFont.setColor(BaseColor.BLACK);

		/* life policies, one row per family member */
		cLiPolLaDob.moveToFirst();
		// Produces one life row for each member that has at least one policy. Members with no
		// policies add no cells.
		while (!cLiPolLaDob.isAfterLast()) {
			String name ="";
			if (cLiPolLaDob.getString(2).contains("1890")|cLiPolLaDob.getString(2).contains("0000"))
				name = cLiPolLaDob.getString(1);
			else
				name = cLiPolLaDob.getString(1);

			String dobPrev = cLiPolLaDob.getString(2);
			String sQryLifePolicies="Select * From Policies Where LA_PrimeKey="+cLiPolLaDob.getString(0);
			Cursor cLife=db.rawQuery(sQryLifePolicies, null);
			int rsQryLifePolicies=cLife.getCount();
			double tot = 0;
			double tot1 = 0;
			double tot2 = 0;
			double totPremium = 0;
			long holderPolicies = 0;

			if (rsQryLifePolicies>0) {
				iPremYlyTotal =0;
				cLife.moveToFirst();
				while (!cLife.isAfterLast()) {

					String sConditionPolicyHolder = "";
					if (cLife.getString(26) == null) {
						sConditionPolicyHolder = "";
					} else {
						sConditionPolicyHolder = cLife.getString(26);
					}
					// The derived condition replaces the stored status text. It is only consulted
					// when column 26 is null.
					sConditionPolicyHolder = getPolicyCondition(sConditionPolicyHolder, cLife.getString(5), cLife.getString(12), cLife.getString(6), cLife.getString(7), cLife.getString(8), cLife.getString(9));
					holderPolicies = holderPolicies + 1;
					// Column 10 goes into Total SA for every policy, whatever its status. This
					// parse is outside the try block, so a null or non-numeric value ends the
					// whole method with an exception.
					tot = tot + Double.parseDouble(cLife.getString(10));
					// Reset before the try block, so a failed parse or calculation leaves 0, and
					// the policy then adds no premium. This keeps one bad row from stopping the
					// report.
					iJAN=0;
					try {
						// Builds today's date as zero-padded dd-MM-yyyy to match df. For example,
						// day 5 of month 3 becomes "05" and "03".
						int year =(int) cl.get(Calendar.YEAR);
						int month_i = (int)(cl.get(Calendar.MONTH) + 1);
						int day_i = (int)cl.get(Calendar.DAY_OF_MONTH);
						day = ""+day_i;
						if (day.length()==1){day="0"+day_i;}
						month = ""+ month_i;
						if (month.length()==1){month="0"+month_i;}
						String date = day +"-"+ month +"-"+year;
						// Column 18 must parse as a long. Column 9 is passed through fnrMode,
						// while the raw column 9 decides the multiplier below.
						iJAN=fnGSTPremium(df.parse(date),cLife.getString(5),cLife.getString(12),cLife.getString(6),Long.parseLong(cLife.getString(18)),fnrMode(cLife.getString(9)));
					} catch (Exception e) {
						e.getStackTrace();
					}
					/* yearly premium from the payment mode */
					double totental=0;
					// Turns the amount from fnGSTPremium into a yearly figure by payment mode.
					// Mode 0 counts once, 1 twice, 2 four times, and 3 or 4 twelve times. For
					// example, 2500 in mode 2 gives 10000. Any other code adds nothing. A null
					// mode throws here.
					if (cLife.getString(9).equals("0")) {
						totental=Double.parseDouble(""+iJAN);
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("1")) {
						totental=Double.parseDouble(""+iJAN)*2;
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("2")) {
						totental=Double.parseDouble(""+iJAN)*4;
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("3") || cLife.getString(9).equals("4")) {
						totental=Double.parseDouble(""+iJAN)*12;
						totPremium=totPremium+totental;
					}else{
						totPremium=totPremium+0;
					}

					if(cLife.getString(26)!=null) {
						// Policies whose status contains Death, Surrender, Matured or Fully Paidup
						// still count toward Total SA but not toward risk cover. The match is a
						// case-sensitive substring test. A null column 26 falls back to the
						// condition derived at line 203.
						if (!(cLife.getString(26).contains("Death") | cLife.getString(26).contains("Surrender") | cLife.getString(26).contains("Matured") | cLife.getString(26).contains("Fully Paidup"))) {
							tot1 = tot1 + Double.parseDouble(cLife.getString(10));
							// A value above zero in column 11 doubles the accidental cover. For
							// example, a sum assured of 100000 with column 11 = 1 adds 100000 to
							// Normal and 200000 to Accidental. A value of 0 or below adds the same
							// amount to both.
							if (Integer.parseInt(cLife.getString(11)) <= 0) {
								tot2 = tot2 + Double.parseDouble(cLife.getString(10));
							} else {
								tot2 = tot2 + (Double.parseDouble(cLife.getString(10)) * 2);
							}
						}
					}else {
						if (!(sConditionPolicyHolder.contains("Death") | sConditionPolicyHolder.contains("Surrender") | sConditionPolicyHolder.contains("Matured") | sConditionPolicyHolder.contains("Fully Paidup"))) {
							tot1 = tot1 + Double.parseDouble(cLife.getString(10));
							if (Integer.parseInt(cLife.getString(11)) <= 0) {
								tot2 = tot2 + Double.parseDouble(cLife.getString(10));
							} else {
								tot2 = tot2 + (Double.parseDouble(cLife.getString(10)) * 2);
							}
						}
					}
					cLife.moveToNext();
				}

			}
			// Skipping members without policies keeps the table free of empty rows.
			if (holderPolicies>=1){
				/* all policy detail */
				Phrase combType = new Phrase( new Phrase("LIC",defFont));
				PdfPCell combination = new PdfPCell(combType);
				combination.setBackgroundColor(BaseColor.WHITE);
				combination.setHorizontalAlignment(Element.ALIGN_CENTER);
				combination.setVerticalAlignment(Element.ALIGN_MIDDLE);
				combination.setUseAscender(true);
				combination.setBorderColor(BaseColor.BLACK);
				combination.setPadding(4f);
				PptxTable.addCell(combination);

				Phrase customerPh = new Phrase( new Phrase(name,defFont));
				PdfPCell customerNameVal = new PdfPCell(customerPh);
				customerNameVal.setBackgroundColor(BaseColor.WHITE);
				customerNameVal.setHorizontalAlignment(Element.ALIGN_CENTER);
				customerNameVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
				customerNameVal.setUseAscender(true);
				customerNameVal.setBorderColor(BaseColor.BLACK);
				customerNameVal.setPadding(4f);
				PptxTable.addCell(customerNameVal);




				Phrase dobPh = new Phrase( new Phrase(dbHandler.ConvertToDate(dobPrev),defFont));
				PdfPCell dobPrimary = new PdfPCell(dobPh);
				dobPrimary.setBackgroundColor(BaseColor.WHITE);
				dobPrimary.setHorizontalAlignment(Element.ALIGN_CENTER);
				dobPrimary.setVerticalAlignment(Element.ALIGN_MIDDLE);
				dobPrimary.setUseAscender(true);
				dobPrimary.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(dobPrimary);

				Phrase polNo = new Phrase( new Phrase("" + holderPolicies,defFont));
				PdfPCell noOfPolicynumber = new PdfPCell(polNo);
				noOfPolicynumber.setHorizontalAlignment(Element.ALIGN_CENTER);
				noOfPolicynumber.setVerticalAlignment(Element.ALIGN_MIDDLE);
				noOfPolicynumber.setUseAscender(true);
				noOfPolicynumber.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(noOfPolicynumber);

				// The cast to long drops the fraction before comma formatting, so 1234.9 is shown
				// as 1234.
				Phrase SACHolder =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot),defFont));
				PdfPCell SAValHolder = new PdfPCell(SACHolder);
				SAValHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				SAValHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				SAValHolder.setUseAscender(true);
				SAValHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(SAValHolder);

				Phrase YearlyPremium =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) totPremium),defFont));
				PdfPCell YearlyPremVal = new PdfPCell(YearlyPremium);
				YearlyPremVal.setHorizontalAlignment(Element.ALIGN_CENTER);
				YearlyPremVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YearlyPremVal.setUseAscender(true);
				YearlyPremVal.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(YearlyPremVal);

				Phrase NRiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot1),defFont));
				PdfPCell NRisklHolder 	= new PdfPCell(NRiskcoverph);
				NRisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				NRisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				NRisklHolder.setUseAscender(true);
				NRisklHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(NRisklHolder);

				Phrase ARiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot2),defFont));
				PdfPCell ARisklHolder 	= new PdfPCell(ARiskcoverph);
				ARisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				ARisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ARisklHolder.setUseAscender(true);
				ARisklHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(ARisklHolder);
			}
			cLiPolLaDob.moveToNext();
		}



		/* general insurance policies, one row per family member */
		sQryLiPolLaDob="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
		cLiPolLaDob=db.rawQuery(sQryLiPolLaDob, null);
		cLiPolLaDob.moveToFirst();
		while (!cLiPolLaDob.isAfterLast()) {
			String sCustomerName ="";
			if (cLiPolLaDob.getString(2).contains("1890")|cLiPolLaDob.getString(2).contains("0000"))
				sCustomerName = cLiPolLaDob.getString(1);
			else
				sCustomerName = cLiPolLaDob.getString(1);
			String sPolicyLa="Select * From PoliciesGICN Where GLA_PrimeKey="+cLiPolLaDob.getString(0);
			Cursor cPolicy=db.rawQuery(sPolicyLa, null);
			int rsCountPolicy=cPolicy.getCount();
			Phrase customerPh = null;
			Phrase polNo = null;
			double dTotalSA = 0;
			double dTotalPremium = 0;
			double dTotalNormal = 0;
			long lSumCounter=0;
			if (rsCountPolicy>0){
				iPremYlyTotal =0;
				cPolicy.moveToFirst();
				while (!cPolicy.isAfterLast()) {
					String status = cPolicy.getString(24);
					lSumCounter++;
					// Column 18 is the amount summed into Total SA here. Its parse is outside the
					// try block as well.
					dTotalSA=dTotalSA+ Double.parseDouble(cPolicy.getString(18));
					iJAN=0;
					try {
						int year =(int) cl.get(Calendar.YEAR);
						int month_i = (int)(cl.get(Calendar.MONTH) + 1);
						int day_i = (int)cl.get(Calendar.DAY_OF_MONTH);
						day = ""+day_i;
						if (day.length()==1){day="0"+day_i;}
						month = ""+ month_i;
						if (month.length()==1){month="0"+month_i;}
						String date = day +"-"+ month +"-"+year;
						df.parse(date);
						// For these policies the premium comes straight from column 21. The
						// multiplier below uses column 16 as the mode, with the same codes as the
						// life policies.
						iJAN=Long.parseLong(cPolicy.getString(21));
					} catch (Exception e) {
						e.getStackTrace();
					}
					/* yearly premium from the payment mode */
					double totental=0;
					if (cPolicy.getString(16).equals("0")) {
						totental=Double.parseDouble(""+iJAN);
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("1")) {
						totental=Double.parseDouble(""+iJAN)*2;
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("2")) {
						totental=Double.parseDouble(""+iJAN)*4;
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("3") || cPolicy.getString(16).equals("4")) {
						totental=Double.parseDouble(""+iJAN)*12;
						dTotalPremium=dTotalPremium+totental;
					} else {
						dTotalPremium=dTotalPremium+0;
					}

					// Only the status in column 24 decides whether the sum counts toward Normal
					// cover.
					if(cPolicy.getString(24)!=null) {
						if(!(cPolicy.getString(24).contains("Death")|cPolicy.getString(24).contains("Surrender")|cPolicy.getString(24).contains("Matured")|cPolicy.getString(24).contains("Fully Paidup"))) {
							dTotalNormal = dTotalNormal + Double.parseDouble(cPolicy.getString(18));
						}
					}else{
						if(!(status.contains("Death")|status.contains("Surrender")|status.contains("Matured")|status.contains("Fully Paidup"))) {
							dTotalNormal = dTotalNormal + Double.parseDouble(cPolicy.getString(18));
						}
					}

					cPolicy.moveToNext();
				}


			}if (lSumCounter>=1){
			/* all policy detail */
			Phrase combType = new Phrase( new Phrase("GIC",defFont));
			PdfPCell combination = new PdfPCell(combType);
			combination.setBackgroundColor(BaseColor.WHITE);
			combination.setHorizontalAlignment(Element.ALIGN_CENTER);
			combination.setVerticalAlignment(Element.ALIGN_MIDDLE);
			combination.setUseAscender(true);
			combination.setBorderColor(BaseColor.BLACK);
			combination.setPadding(4f);
			PptxTable.addCell(combination);

			customerPh = new Phrase( new Phrase(sCustomerName,defFont));
			PdfPCell customerNameVal = new PdfPCell(customerPh);
			customerNameVal.setBackgroundColor(BaseColor.WHITE);
			customerNameVal.setHorizontalAlignment(Element.ALIGN_CENTER);
			customerNameVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
			customerNameVal.setUseAscender(true);
			customerNameVal.setBorderColor(BaseColor.BLACK);
			customerNameVal.setPadding(4f);
			PptxTable.addCell(customerNameVal);




			Phrase dobPh = new Phrase( new Phrase(dbHandler.ConvertToDate(cLiPolLaDob.getString(2)),defFont));
			PdfPCell dobPrimary = new PdfPCell(dobPh);
			dobPrimary.setBackgroundColor(BaseColor.WHITE);
			dobPrimary.setHorizontalAlignment(Element.ALIGN_CENTER);
			dobPrimary.setVerticalAlignment(Element.ALIGN_MIDDLE);
			dobPrimary.setUseAscender(true);
			dobPrimary.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(dobPrimary);

			polNo = new Phrase( new Phrase("" + lSumCounter,defFont));
			PdfPCell noOfPolicynumber = new PdfPCell(polNo);
			noOfPolicynumber.setHorizontalAlignment(Element.ALIGN_CENTER);
			noOfPolicynumber.setVerticalAlignment(Element.ALIGN_MIDDLE);
			noOfPolicynumber.setUseAscender(true);
			noOfPolicynumber.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(noOfPolicynumber);

			Phrase SACHolder =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalSA),defFont));
			PdfPCell SAValHolder = new PdfPCell(SACHolder);
			SAValHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			SAValHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			SAValHolder.setUseAscender(true);
			SAValHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(SAValHolder);

			Phrase YearlyPremium =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalPremium),defFont));
			PdfPCell YearlyPremVal = new PdfPCell(YearlyPremium);
			YearlyPremVal.setHorizontalAlignment(Element.ALIGN_CENTER);
			YearlyPremVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
			YearlyPremVal.setUseAscender(true);
			YearlyPremVal.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(YearlyPremVal);

			Phrase NRiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalNormal),defFont));
			PdfPCell NRisklHolder 	= new PdfPCell(NRiskcoverph);
			NRisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			NRisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			NRisklHolder.setUseAscender(true);
			NRisklHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(NRisklHolder);

			// Accidental cover for these rows is always 0: String.valueOf(0.0) is "0.0", and the
			// text before the '.' is "0", which parses to 0. These policies get no accidental
			// doubling.
			Phrase ARiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + Long.parseLong(String.valueOf(0.0).substring(0, String.valueOf(0.0).indexOf('.')))),defFont));
			PdfPCell ARisklHolder 	= new PdfPCell(ARiskcoverph);
			ARisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			ARisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			ARisklHolder.setUseAscender(true);
			ARisklHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(ARisklHolder);
		}

			cLiPolLaDob.moveToNext();
		}


		// Closes the member cursor from the second pass, once both loops are done.
		cLiPolLaDob.close();

		// Two empty, borderless full-width rows put space between the data and the footnote.
		Phrase pHeadBlank = new Phrase("", defFontb);
		PdfPCell blankArea = new PdfPCell(pHeadBlank);
		blankArea.setBackgroundColor(BaseColor.WHITE);
		blankArea.setUseAscender(true);
		blankArea.setColspan(8);
		blankArea.setBorder(0);
		PptxTable.addCell(blankArea);

		/*empty adding for gaping*/
		Phrase pHeadBlank1 = new Phrase("", defFontb);
		PdfPCell blankArea1 = new PdfPCell(pHeadBlank1);
		blankArea1.setBackgroundColor(BaseColor.WHITE);
		blankArea1.setUseAscender(true);
		blankArea1.setColspan(8);
		blankArea1.setBorder(0);
		PptxTable.addCell(blankArea1);

		Font spFont = FontFactory.getFont("Times-BoldItalic", 9);
		spFont.setColor(BaseColor.BLACK);
		Phrase sp = new Phrase(new Phrase("\n\n*Shown yearly premium and non single premium in Total. All Premiums shown are inclusive of GST.", spFont));
		PdfPCell pptxComment = new PdfPCell(sp);
		pptxComment.setBackgroundColor(BaseColor.WHITE);
		pptxComment.setHorizontalAlignment(Element.ALIGN_LEFT);
		pptxComment.setVerticalAlignment(Element.ALIGN_MIDDLE);
		pptxComment.setUseAscender(true);
		pptxComment.setColspan(8);
		pptxComment.setBorder(0);
		PptxTable.addCell(pptxComment);

		try {
			// Relative widths that sum to 90. The name column gets 16/90, about 18 percent. The
			// array length must equal the column count, or a DocumentException is thrown, only
			// logged, and the default widths stay.
			PptxTable.setWidths(new float[]{8,16,10,10,12,12,11,11});
		} catch (DocumentException e) {
			Log.d("REPORT", "createPolicyStatus: "+e.getMessage());
		}

		// Locks the table to the A4 width less 10 points. This replaces the 100 percent width set
		// at the top.
		PptxTable.setTotalWidth(PageSize.A4.getWidth()-10);
		PptxTable.setLockedWidth(true);
		return PptxTable;
	}

}
