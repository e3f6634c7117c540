package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds the settlement-schedule rows and the mode-wise premium table for the PDF report. It reads
 * and writes through db, which must be open before any method here runs.
 */
public class SpecialLabhPlanResult extends Activity{
	private SQLiteDatabase db;	
	BaseColor bColor = new BaseColor(0, 124, 194);
	String MinstallmentMode;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	int numRows = 0;

	/**
	 * Copies each projected cash-flow row of one quotation detail into forrptMSettlment. When PTSt
	 * is above 1, it spreads the maturity payout over PTSt yearly installments instead of paying
	 * it at once.
	 */
	public void prcMaturityInInstallments(int QuoNo, int QuoDetailNo, Date DOB,
			int PPT, int PT, int DefPeriod, int SettlmentTerm, String PPT_OPT,
			long WopSumAssured, long BaseSumAssured, long RiderSumAssured,
			long FinalBonus, long RGAPrem, int PTSt) {

		// Single settlement of MI on same MIi term and in installment over
		// maturity amt
		String w_InstallmentMode;
		// Any mode text containing "Half" counts as half-yearly. Every other value, including
		// "Quarterly", falls back to yearly.
		if (MinstallmentMode.contains("Half"))
			w_InstallmentMode = "H";
		else
			w_InstallmentMode = "Y";

		double iFactor = clsFunctions.fnMIIFactors(PTSt, w_InstallmentMode);
		double PremiumAnnual;
		try {
			if (w_InstallmentMode.contains("Y"))
				PremiumAnnual = RGAPrem * iFactor;
			else
				PremiumAnnual = (RGAPrem * iFactor) * 2;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Example: RGAPrem 50000 and iFactor 20 give 1000 per year, or 2000 when half-yearly,
		// since the factor result is doubled for two payments a year.
		PremiumAnnual = PremiumAnnual / 1000;

		// Maturity Amount
		double MaturityAmount = 0;
		int AnnYr = 0;
		int smplProjNo = 0;
		
		String SQ, SQ1;
		// The maturity row is the one whose column 3 equals premium paying term plus deferment
		// period.
		int MatutityTerm = (PPT + DefPeriod);
		Cursor c;
		try {
			SQ = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoNo
					+ " AND QuoDetailNo=" + QuoDetailNo;
			SQ1 = SQ + " ORDER BY QuoNo, QuoDetailNo,Age";
			// Ordering by Age makes key numbering follow age, so the first row seeds the counter.
			c = db.rawQuery(SQ1, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					if (c.isFirst()) {
						// The counter starts at the whole-year gap between now and the first row's
						// date, and then rises by one per inserted row.
						smplProjNo = (int) fnGetStartYear(c.getString(2));						

					}
					// With installments, the maturity year pays only the first installment. The
					// later installments are added after this loop.
					if (Integer.parseInt(c.getString(3)) == MatutityTerm
							&& PTSt > 1)
						MaturityAmount = PremiumAnnual;
					else
						MaturityAmount = Double.parseDouble(c.getString(9));

					// The insert is positional, so the value order must match forrptMSettlment's
					// column order. Column 11 of the cursor is written before column 10.
					String stAQ = "Insert into forrptMSettlment Values("
							+ smplProjNo + "," + QuoNo + "," + QuoDetailNo
							+ ",'" + c.getString(2) + "',"
							+ c.getString(3) + "," + c.getString(4) + ","
							+ c.getString(5) + "," + c.getString(6) + ","
							+ c.getString(7) + "," + c.getString(8) + ","
							+ Math.round(MaturityAmount) + ",0,0, "
							+ c.getString(11) + "," + c.getString(10)
							+ "," + c.getString(12) + ")";

					db.execSQL(stAQ);
					smplProjNo = smplProjNo + 1;
				}
			}
			// Example: maturity term 20 and PTSt 5 add ages 21 to 24. That is PTSt - 1 rows,
			// because the maturity-year row already holds the first installment.
			if (PTSt > 1) {
				// Continue from the existing key of the year after maturity, if there is one
				int PrimeKey = (int) clsFunctions.GETSINGLEDbl(db,
						"Select PrimeKey from forrptMSettlment Where QuoNo="
								+ QuoNo + " And QuoDetailNo=" + QuoDetailNo
								+ " And Age=" + (MatutityTerm + 1));
				// A result of 0 means no key was found, and the running counter is kept.
				if (PrimeKey != 0)
					smplProjNo = PrimeKey;
				for (int a = (MatutityTerm + 1); a < MatutityTerm + PTSt; a++) {
					AnnYr = AnnYr + 1;
					// Installment rows carry zeros except the payout. Their date is DOB plus
					// DefPeriod plus the installment count, starting at 1.
					String stAQ = "Insert into forrptMSettlment Values("
							+ smplProjNo + "," + QuoNo + "," + QuoDetailNo
							+ ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(DOB,
									DefPeriod + AnnYr)) + "'," + a
							+ ",0,0,0,0,0," + Math.round(PremiumAnnual)
							+ ",0,0,0,0,0)";

					db.execSQL(stAQ);
					smplProjNo = smplProjNo + 1;
				}
			}

		} catch (Exception e) {
			// Any failure ends the method. Inserts already executed are not undone here.
			e.printStackTrace();
			return;
		}

	}

	/**
	 * Decodes an image asset and writes it unchanged to app-private storage under the same folder
	 * and file name. Errors are shown to the user as a toast.
	 */
	private void CopyFile(String FolderName, String FileName) {
		AssetManager assetManager = getAssets();
		InputStream open;
		try {
			open = assetManager.open(FolderName + "/" + FileName);

			Bitmap loadPic = BitmapFactory.decodeStream(open);
			Bitmap reSizedPic = loadPic;
			saveToInternalSorage(reSizedPic, FolderName, FileName);

			open.close();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
	}

	private void saveToInternalSorage(Bitmap bitmapImage, String FolderName,
			String FileName) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		// getDir creates the directory when absent, so mkdir only runs if that did not happen.
		File directory = cw.getDir(FolderName, Context.MODE_PRIVATE);
		if (!directory.exists())
			directory.mkdir();

		// An existing file of the same name is overwritten.
		File mypath = new File(directory, FileName);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Height comes before width in the parameters. Example: a 200x100 bitmap with newWidth 100 and
	 * newHeight 100 scales by 0.5 across and 1.0 down, so the aspect ratio is not kept.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	public String ConvetModefrmiNT(String Mode) {
		// Checks run in order H, Y, Q, M, so the first letter matched wins. Unknown modes map to
		// "Yly".
		if (Mode.contains("H"))
			Mode = "Hly";
		else if (Mode.contains("Y"))
			Mode = "Yly";
		else if (Mode.contains("Q"))
			Mode = "Qly";
		else if (Mode.contains("M"))
			Mode = "Mly";
		else
			Mode = "Yly";
		return Mode;
	}

	private int prcCalculateModewiseRiderPrem(int Premium, String PayMode) {
		if (PayMode.equals("H")) {
			// Integer division truncates before rounding. For example, 1001 half-yearly gives 500,
			// and 1001 monthly gives 83.
			return Math.round(Premium / 2);
		} else if (PayMode.equals("Y")) {
			return Premium;
		} else if (PayMode.equals("Q")) {
			return Math.round(Premium / 4);
		} else if (PayMode.equals("M")) {
			return Math.round(Premium / 12);
		} else {
			return Premium;
		}
	}

	/**
	 * Returns whole years between today and the given date, negative when that date is in the
	 * past. Unparsable input returns 0.
	 */
	private long fnGetStartYear(String InsDOB) {
		try {
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);

			String Sday = "" + day;
			if (Sday.length() == 1)
				Sday = "0" + day;

			String Smonth = "" + month;

			if (Smonth.length() == 1)
				Smonth = "0" + month;

			String CurDate = Sday + "-" + Smonth + "-" + year;

			InsDOB = ds.ConvertToDate(InsDOB);

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

			Date d1 = null;
			Date d2 = null;

			d1 = dateFormat.parse(InsDOB);
			d2 = dateFormat.parse(CurDate);

			// Dividing each time by milliseconds per day before subtracting counts whole days on
			// each side.
			long diff = d1.getTime() / 86400000 - d2.getTime() / 86400000;
			int hours = (int) diff;
			// Integer division truncates toward zero: 729 days gives 1, and -400 gives -1.
			return Math.round(hours / 365);

		} catch (Exception e) {
			return 0;
		}

	}

	/**
	 * Builds a four-column table with a header row for yearly, half-yearly, quarterly and monthly
	 * premiums, followed by the amounts for plan key 1.
	 */
	public PdfPTable createModeWisePremiumDetail() {
		Cursor c;
		// Creating a table
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		
		Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 13);
		font2.setColor(bColor);
		// The second call replaces bColor, so the text is black.
		font2.setColor(BaseColor.BLACK);
		
		// Yearly
		Phrase phRiderType = new Phrase("Yearly", font2);
		PdfPCell cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// Half Yearly 
		phRiderType = new Phrase("Half Yearly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		//Quarterly
		phRiderType = new Phrase("Quarterly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// MOnthly 
		phRiderType = new Phrase("Monthly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);		
		
		
		// Each amount is fetched once. Every data row below repeats these same four values.
		String premiumYly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumHly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumQly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumMly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
		
		try{
			
		clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
		c = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1",
				null);
		// The row count is also kept in the numRows field for use outside this method.
		numRows = c.getCount();
		int count = 0;		
		if (numRows > 0) {			
			while (c.moveToNext()) {	
					cell = new PdfPCell(new Phrase(new Phrase((clsFunctions.fnIntwithComma(premiumYly)), font2)));
					// The first data row is white and later rows are light grey.
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setPadding(7f);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);					
					
					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumHly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setPadding(7f);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumQly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setPadding(7f);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumMly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setPadding(7f);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
					count = count + 1;
			}
			c.close();
		} else {
			// With no matching premium row, a single cell spans all four columns.
			cell = new PdfPCell(new Phrase(
					(new Phrase("Not to display.", font2))));
			cell.setBackgroundColor(new BaseColor(248, 248, 248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setColspan(4);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		c.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
		return table;
	}

	/**
	 * Same header as createModeWisePremiumDetail, but always adds exactly one white row of amounts
	 * without checking whether a premium row exists.
	 */
	public PdfPTable createModeWisePremiumDetailOld() {
		// Creating a table
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		
		Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 13);
		font2.setColor(bColor);
		font2.setColor(BaseColor.BLACK);
		
		// Yearly
		Phrase phRiderType = new Phrase("Yearly", font2);
		PdfPCell cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// Half Yearly 
		phRiderType = new Phrase("Half Yearly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		//Quarterly
		phRiderType = new Phrase("Quarterly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// MOnthly 
		phRiderType = new Phrase("Monthly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);		
		
		
		String premiumYly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumHly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumQly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumMly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
		
		try {
			cell = new PdfPCell(new Phrase(new Phrase((clsFunctions.fnIntwithComma(premiumYly)), font2)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			
			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumHly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7f);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumQly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumMly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7f);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

}
