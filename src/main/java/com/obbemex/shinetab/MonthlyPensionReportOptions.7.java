package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;

/**
 * This Activity builds the iText tables for the monthly pension report from the plan tables in db,
 * with medical requirements looked up in dbMaster. Both databases must be open before any table
 * method runs.
 */
public class MonthlyPensionReportOptions extends Activity{
	int iPrimeKey;

	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();

	private SQLiteDatabase dbMaster;

	private SQLiteDatabase db;

	String QuoNo="1";
	
	BaseColor bColor = BaseColor.ORANGE;

	public PdfPTable createMedicalTable() {

		// The two columns are the client name with age and total, and the medical test found for
		// that age and total.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);

		Font fontHeaderText = FontFactory.getFont("Times-Bold", 38);
		fontHeaderText.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Medical Requirement(s)", fontHeaderText)));
		cell.setFixedHeight(40);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);

		// These are the plan rows for QuoNo, which starts as "1", in QuotID order.
		String strQry = "Select * From PRMonthlyPensionPlans Where MP_Primekey="+QuoNo+" Order by QuotID";
		Cursor cur = db.rawQuery(strQry, null);
		int countRows = cur.getCount();
		cell.setColspan(2);
		table.addCell(cell);
		cell.setRowspan(countRows + 1);

		Font fontHeader = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeader.setColor(BaseColor.WHITE);

		cell = new PdfPCell(new Phrase(new Phrase("Client Name", fontHeader)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Medical Test", fontHeader)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font fontDate = FontFactory.getFont("Helvetica-Bold", 10);

		// With no plan rows the table holds only the title and the two column headings.
		if (countRows > 0) {
			long lSum = 0;
			int iAge = 0;
			int iPlanCode = 0;
			long  lCommVal=0;
			int iRisCoV=0;
			double dCommVal=0.0;

			// Sums the commencement values of all plans, adjusted per plan code
			while (cur.moveToNext()) {
				iPlanCode = Integer.parseInt(cur.getString(3));
				// The same client age is read on every row. The value left after the loop is what
				// the medical-test lookup receives.
				iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				// Columns are read by position from "Select *": 3 is the plan code, 5 a flag, 7
				// the commencement value and 17 the risk cover. Reordering the table's columns
				// changes what is read. A null or non-numeric value throws NumberFormatException.
				lCommVal = Long.parseLong(cur.getString(7));
				if (Integer.parseInt(cur.getString(5))==1) {
					// iRisCoV is refreshed only when column 5 is 1. Otherwise plan codes 816 and
					// 817 subtract the value from an earlier row, or 0 if no row has set it yet.
					iRisCoV=Integer.parseInt(cur.getString(17));
				}
				if ((iPlanCode == 815) | (iPlanCode == 821) | (iPlanCode == 822)) {
					dCommVal=(double)lCommVal;
					// Plans 815, 821 and 822 count at 125%, truncated toward zero: 100000 becomes
					// 125000 and 10001 becomes 12501.
					lCommVal=(long) (dCommVal*1.25);
				}
				else if((iPlanCode == 816) | (iPlanCode == 817)) {
					// Example: a commencement value of 500000 with a risk cover of 200000 adds
					// 300000 to the sum.
					lCommVal=lCommVal-iRisCoV;
				}
				else if(iPlanCode == 189) {
					// Plan 189 adds nothing to the sum. Any other plan code adds its value
					// unchanged.
					lCommVal=0;
				}

				lSum +=lCommVal;
			}

			String strQuoNo = clsFunctions.fnGetQuoNo();

			// This is a plain substring match, so any quote number containing 817 anywhere takes
			// this branch.
			if (strQuoNo.contains("817")) {
				// This blank cell takes the first column, so the name cell lands in the second
				// column and the medical-test cell starts a new row.
				table.addCell(new Phrase("", FontFactory.getFont("Helvetica", 9)));

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() +
						" (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), " + "Total SUC- "+lSum, fontDate)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
			else {
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetProposerName() +
						" (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), " + "Total SUC- "+lSum, fontDate)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}

			// The medical test is looked up for the last age read and the summed value.
			cell = new PdfPCell(new Phrase(new Phrase(gc.fnMedicalTest4Combinations(dbMaster, iAge, lSum), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);	
		}
		cur.close();
		return table;
	}

	private String prcGetDay(String strDate) {
		String strDay="",strTemp="";

		// The day is expected at positions 8 and 9, as in yyyy-MM-dd text, and a shorter string
		// throws StringIndexOutOfBoundsException. The suffix follows the last digit only, so "21"
		// gives "21st" and "03" gives "03rd".
		strTemp = strDate.substring(8, 10);

		if (strTemp.substring(1).equals("1")) {
			strDay=strTemp+"st";
		}
		else if (strTemp.substring(1).equals("2")) {
			strDay=strTemp+"nd";
		}
		else if (strTemp.substring(1).equals("3")) {
			strDay=strTemp+"rd";
		}
		else {
			strDay=strTemp+"th";
		}
		return strDay;
	}
	
	public PdfPTable createPensionFlowTable() {
		// The four columns are plan number, pension month, pension date and pension amount, closed
		// by a total row.
		PdfPTable table = new PdfPTable(4);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font fontHeaderText = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeaderText.setColor(BaseColor.WHITE);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setColspan(4);
		// This 260-point empty full-width row pushes the schedule down the page, above the
		// headings.
		cell.setFixedHeight(260);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Sr No", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Month", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Date", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Amount", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font fontDate = FontFactory.getFont("Helvetica", 10);
		fontDate.setColor(BaseColor.BLACK);
		
		String strSql = "select PensionAmount from PRMonthlyPension where PrimeKey="+iPrimeKey;
		// This amount is looked up by iPrimeKey, while the plan rows below are selected by QuoNo.
		String strPensionAmount = clsFunctions.GETSINGLEStr(db, strSql);

		String strQry = "Select QuotID,CommDate From PRMonthlyPensionPlans Where MP_Primekey="+QuoNo+" Order by QuotID";
		Cursor cur = db.rawQuery(strQry, null);
		long lPensionAmount=0;
		while (cur.moveToNext()) {
			cell = new PdfPCell(new Phrase(new Phrase(""+cur.getString(0), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(prcGetMonth((clsFunctions.ConvertToDate(cur.getString(1)))), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(prcGetDate((clsFunctions.ConvertToDate(cur.getString(1)))), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			// The same pension amount, read once above, is added for each plan row, so three rows
			// of 5000 give a total of 15000. With no rows the total is 0 and the amount is never
			// parsed.
			lPensionAmount += Long.parseLong(strPensionAmount);
			
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPensionAmount), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		
		Font fontBottom = FontFactory.getFont("Helvetica", 9);
		fontBottom.setColor(BaseColor.BLACK);
		
		cell = new PdfPCell(new Phrase(new Phrase("", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase("", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase("Total : ", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(lPensionAmount+""), fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		return table;
	}

	public PdfPTable createPensionFlowTable2(final Document document, String strSUC, String strCommDate) {
		// Every cell added here spans all four columns, so the text reads as full-width lines.
		PdfPTable table = new PdfPTable(4);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setWidthPercentage(80);

		Font fontHeaderText = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeaderText.setColor(BaseColor.WHITE);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(30);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		Font fontHeader = FontFactory.getFont("Helvetica", 15);
		fontHeader.setColor(BaseColor.BLACK);

		String strText;

		// strSUC is shown with thousands separators. strCommDate must carry the day at positions 8
		// and 9 for prcGetDay.
		strText = "Get every month fixed pension amount of Rs. "+ clsFunctions.fnIntwithComma(strSUC)+ "/- in your bank on date "+
				prcGetDay(strCommDate) +" of every month.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "You are getting guaranteed tax free amount means no change in amount anyhow, every month.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "This every month pension is for lifetime for you.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "You are getting increasing risk cover for lifetime.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// Chunk.NEWLINE becomes a line break when joined into the string, which puts the bracketed
		// note on its own line.
		strText = "This plan can work for 2G or 3G." +Chunk.NEWLINE+ "(ask your advisor for more details)";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// The tick images are added to the document straight away, before the caller adds the
		// returned table. Any failure here is only printed, and the table is still returned
		// without ticks.
		try{
			////for adding first tik image
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image image = Image.getInstance(stream.toByteArray());
			image.scaleToFit(18f, 18f);
			// These are absolute page coordinates, set apart from the returned table. If the
			// spacer heights or text lines change, or the table is placed elsewhere, the ticks no
			// longer sit beside their lines.
			image.setAbsolutePosition(43f, 255f);
			document.add(image);
			////for adding second tik image
			Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			bitmap2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
			Image image2 = Image.getInstance(stream2.toByteArray());
			image2.scaleToFit(18f, 18f);
			image2.setAbsolutePosition(43f, 210f);
			document.add(image2);
			/////for adding third tik image
			Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
			bitmap3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
			Image image3 = Image.getInstance(stream3.toByteArray());
			image3.scaleToFit(18f, 18f);
			image3.setAbsolutePosition(43f, 170f);
			document.add(image3);
			/////for adding fourth tik image
			Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			bitmap4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			Image image4 = Image.getInstance(stream4.toByteArray());
			image4.scaleToFit(18f, 18f);
			image4.setAbsolutePosition(43f, 140f);
			document.add(image4);
			/////for adding fifth tik image
			Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
			bitmap5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
			Image image5 = Image.getInstance(stream5.toByteArray());
			image5.scaleToFit(18f, 18f);
			image5.setAbsolutePosition(43f, 110f);
			document.add(image5);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}
	
	private String prcGetDate(String strDate) {
		// This returns the first five characters, which for dd-MM-yyyy text is dd-MM.
		return strDate.substring(0,5);
	}

	private String prcGetMonth(String strDate) {
		// The month number is read from positions 3 and 4, so dd-MM-yyyy text with MM of 08 gives
		// "August". Numbers outside 1 to 12 give an empty string, and non-numeric text throws.
		if (Integer.parseInt(strDate.substring(3, 5))==1) {
			return "January";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==2) {
			return "February";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==3) {
			return "March";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==4) {
			return "April";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==5) {
			return "May";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==6) {
			return "June";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==7) {
			return "July";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==8) {
			return "August";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==9) {
			return "September";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==10) {
			return "October";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==11) {
			return "November";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==12) {
			return "December";
		}
		else {
			return "";
		}
	}

}
