package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that builds the iText tables for the Special Utsav plan result; all queries read plan
 * key 1 from db, and rider names come from dbMaster.
 */
public class SpecialUtsavPlanResult extends Activity {

	BaseColor bColor = BaseColor.ORANGE;

	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	int numRows = 0;

	/**
	 * Builds a 3-column premium table with a header row, then Basic, Rider, GST and Total rows,
	 * each with a first-year value and a 2nd-year-onwards value. Every row adds exactly three
	 * cells so the cells stay aligned with the columns.
	 */
	public PdfPTable createPremiumDetail() {
		int intAnnPrem = 0, GSTonBP = 0, GSTonRP = 0;
		String strMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(90);

		Font f21 = FontFactory.getFont("Helvetica-Bold", 13);
		f21.setColor(bColor);
		// Only the last setColor takes effect, so the header text is black, not bColor.
		f21.setColor(BaseColor.BLACK);

		Phrase p21 = new Phrase("Premium (" + ConvetModefrmiNT(strMode) + ")", f21);
		PdfPCell c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_LEFT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setPadding(7);
		c21.setUseAscender(true);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		p21 = new Phrase("First Year", f21);
		c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setUseAscender(true);
		c21.setPadding(7);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		p21 = new Phrase("2nd Year Onwards", f21);
		c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setPadding(7);
		c21.setUseAscender(true);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		f21 = FontFactory.getFont("Helvetica", 13);
		f21.setColor(bColor);
		f21.setColor(BaseColor.BLACK);


		try {
			// get premium details of selected plan
			String PayMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			// get basic Premium
			double dblBPPremiumTot = clsFunctions.GETSINGLEDbl(db, "Select Sum(BasicPrem) From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			// get rider preminum
			double dblRPPremiumTot = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderPrem) From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1);
			// All later figures use this mode-wise rider amount, not the raw sum from
			// PRPremiumCalcRiders.
			dblRPPremiumTot = prcCalculateModewiseRiderPrem((int)dblRPPremiumTot, PayMode); // get mode wise rider premium
			//get GST on BP and RP
			double dblGSTonBP = gc.prcSTaxPercentage("945", 1);
			// The premium sums are cut to int before the rate is applied, so fractions are
			// dropped. For example, BP 10000.7 and RP 500 at 4.5 give (10000 + 500) * 4.5 / 100 =
			// 472.5.
			dblGSTonBP = (((int)dblBPPremiumTot + (int)dblRPPremiumTot) * dblGSTonBP) / 100;
			// Math.round rounds halves up, so 472.5 becomes 473.
			GSTonBP = (int)Math.round(dblGSTonBP);
			// Same base as above; only the rate index differs (1 for the first-year column, 2 for
			// the 2nd-year-onwards column).
			double dblGSTonRP = gc.prcSTaxPercentage("945", 2);
			dblGSTonRP = (((int)dblBPPremiumTot + (int)dblRPPremiumTot) * dblGSTonRP) / 100;
			GSTonRP = (int)Math.round(dblGSTonRP);


			//Basic Premium
			p21 = new Phrase("Basic Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			// Basic premium is shown unchanged in both year columns; only GST differs between
			// them.
			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblBPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblBPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


			//-----rider premium
			p21 = new Phrase("Rider Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblRPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblRPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			//----GST
			p21 = new Phrase("GST", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(GSTonBP + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(GSTonRP + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


			//Total Premium
			intAnnPrem = (int)dblBPPremiumTot + (int)dblRPPremiumTot + GSTonBP;
			// The first-year total uses GSTonBP and the renewal total uses GSTonRP. With BP 10000,
			// RP 500, GST 473 and 236, the totals are 10973 and 10736.
			int intAnnPremRN = (int)dblBPPremiumTot + (int)dblRPPremiumTot + GSTonRP;

			p21 = new Phrase("Total Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(intAnnPrem + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(intAnnPremRN + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


		} catch (Exception ep) {
			// On any failure the header row and any rows already added are still returned, so the
			// PDF gets a partial table instead of none.
			ep.printStackTrace();
		}
		return table;
	}


	//*----------- Rider details-----------*/

	public PdfPTable createRiderDetail() {

		// Four columns: name, sum assured, term and premium. Each rider row must add four cells.
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		Font f22 = FontFactory.getFont("Helvetica", 13);
		f22.setColor(bColor);
		f22.setColor(BaseColor.BLACK);

		String[] strRiderArrays = new String[2];
		String[] strRiderSA = new String[2];
		String[] strRiderTerm = new String[2];
		String[] strRiderPrem = new String[2];

		Phrase p22 = new Phrase(new Phrase("Rider Name", f22));
		PdfPCell c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_LEFT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setPadding(7);
		c22.setUseAscender(true);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Sum Assured", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setUseAscender(true);
		c22.setPadding(7);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Rider Term", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setPadding(7);
		c22.setUseAscender(true);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Premium", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setUseAscender(true);
		c22.setPadding(7);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		//database get selected rider details
		int count = 0;
		int tempPrem = 0;


		try {
			//get Rider details
			String strMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			// Select * means the getString indexes below follow the physical column order of
			// PRPremiumCalcRiders. Reordering that table's columns would shift every value.
			Cursor c = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1 + " Order by ShinePlanDetail_Primekey", null);
			// Kept in the field, so numRows holds the rider count from the most recent call.
			numRows = c.getCount();

			if (numRows > 0) {
				while (c.moveToNext()) {
					// Removes every "Rider" substring and then trims, so "ADB Rider" becomes
					// "ADB".
					strRiderArrays[count] = ds.getSingleStr(dbMaster, "Select RiderShortName From RiderMaster Where RiderID=" + c.getString(2)).replace("Rider", "").trim(); // rider name
					strRiderSA[count] = clsFunctions.fnIntwithComma(c.getString(3)); //AssuredAmount
					strRiderTerm[count] = c.getString(4); //RiderTerm
					// parseInt throws on a blank or decimal premium. The catch below then stops
					// the table after the rows already added.
					tempPrem = prcCalculateModewiseRiderPrem(Integer.parseInt(c.getString(6)), strMode);
					strRiderPrem[count] = tempPrem + "";

					//Rider Name
					Phrase p19 = new Phrase(new Phrase(strRiderArrays[count], f22));
					PdfPCell c19 = new PdfPCell(new Phrase(p19));

					// Only the first rider row is white; every later row is grey, so the rows do
					// not alternate.
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}

					c19.setHorizontalAlignment(Element.ALIGN_LEFT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setPadding(7);
					c19.setUseAscender(true);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Sum Assured
					p19 = new Phrase(new Phrase(String.valueOf(strRiderSA[count]), f22));
					c19 = new PdfPCell(new Phrase(p19));
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setUseAscender(true);
					c19.setPadding(7);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Rider Term
					p19 = new Phrase(new Phrase(String.valueOf(strRiderTerm[count]), f22));
					c19 = new PdfPCell(new Phrase(p19));
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setPadding(7);
					c19.setUseAscender(true);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Rider Premium
					p19 = new Phrase(new Phrase(String.valueOf(clsFunctions.fnIntwithComma(strRiderPrem[count])), f22));
					c19 = new PdfPCell(new Phrase(p19));

					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setUseAscender(true);
					c19.setPadding(7);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);
					count++;

				}
				c.close();
			} else {
				Phrase p19 = new Phrase(new Phrase("Rider(s) not selected.", f22));
				PdfPCell c19 = new PdfPCell(new Phrase(p19));
				c19.setBackgroundColor(new BaseColor(248, 248, 248));
				c19.setHorizontalAlignment(Element.ALIGN_LEFT);
				c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c19.setPadding(7);
				// One cell spanning all four columns fills the row by itself.
				c19.setColspan(4);
				c19.setUseAscender(true);
				c19.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c19);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

}
