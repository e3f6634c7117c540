package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.format.Time;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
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

/**
 * Builds the quotation PDF for the quotation QuoNo from the PRPremiumCalc and PRPremiumCalcRiders
 * rows. The file is written to the app's private folder.
 */
public class PremiumCalcPremiumResult extends Activity {

	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	/**
	 * This is the default theme colour. Each matching cover page sets its own.
	 */
	BaseColor bColor = new BaseColor(0, 124, 194);
	int iAbsolute, iPaidUpYear = 0, iPosition;
	String CName, coverpagename = "Saving 3", rptCoverpage = "";
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	String QuoNo = "1", lsNow = "";

	/**
	 * The axes are scaled independently, so the aspect ratio is not kept. Height comes before
	 * width. For example, a 200x100 bitmap with newHeight 50 and newWidth 100 is scaled by 0.5 on
	 * both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	public void CreateImageandText() {
		Document document;
		OutputStream stream;
		PdfWriter writer;
		try {

			{
				Time time = new Time();
				time.setToNow();
				// The format is ddMMyyyy_HHmm. A second report for the same CName within the same
				// minute reuses the file name and overwrites it.
				lsNow = time.format("%d%m%Y_%H%M");
			}

			String FileName = "";
			String strFileName = null;
			File file;
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir already creates the directory. The mkdir call is only a fallback.
			File shinetabDirectory = cw.getDir(prcFolder(), Context.MODE_PRIVATE);
			if (!(shinetabDirectory.exists()))
				shinetabDirectory.mkdir();
			strFileName = CName + "_" + lsNow + ".pdf";
			file = new File(shinetabDirectory, strFileName);

			stream = new FileOutputStream(file);
			document = new Document(PageSize.A4, 15, 10, 10, 20);
			writer = PdfWriter.getInstance(document, stream);
			// The page event is registered before the document opens, so it applies to every page
			// including the cover.
			writer.setPageEvent(new TableHeader());

			// Matching uses contains and the first branch that matches wins, so "Saving 1" also
			// catches "Saving 10" and "Child Education 1" catches "Child Education 10". If no
			// branch matches, FileName stays empty and the asset path is just the folder.
			coverpagename = rptCoverpage;
			if (coverpagename.contains("Saving 1")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving1.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 2")) {
				bColor = new BaseColor(51, 204, 255);
				FileName = "saving2.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving3.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 7")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving7.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 8")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving8.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Onetime Investment 1")) {
				bColor = new BaseColor(0, 179, 0);
				FileName = "onetime1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Onetime Investment 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "onetime2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 1")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire3.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 1")) {
				bColor = new BaseColor(179, 179, 0);
				FileName = "cedu1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu3.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 7")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu7.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 8")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu8.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 9")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu9.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Marriage 1")) {
				bColor = new BaseColor(255, 77, 77);
				FileName = "cmar1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Marriage 2")) {
				bColor = new BaseColor(255, 64, 0);
				FileName = "cmar2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 1")) {
				bColor = new BaseColor(46, 92, 184);
				FileName = "fpro1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro3.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 1")) {
				bColor = new BaseColor(46, 92, 184);
				FileName = "nmar1.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "nmar2.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "nmar3.png";
				iAbsolute = 342;
				iPosition = 485;
			}

			InputStream ims = getAssets().open("IMAGES/" + FileName);
			Bitmap bmp = BitmapFactory.decodeStream(ims);
			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream1);
			Image IIImage = Image.getInstance(stream1.toByteArray());
			IIImage.setAlignment(Element.ALIGN_CENTER);

			// The image is 595 - 30 = 565 points wide and starts at x = 15, leaving 15 points each
			// side of A4. Both layouts end 15 points below the top edge: 285 + 542 = 827 and 485 +
			// 342 = 827, out of a page height of 842.
			IIImage.scaleAbsolute(PageSize.A4.getWidth() - 30, iAbsolute);
			IIImage.setAbsolutePosition(15, iPosition);
			// The writer and page event must be set up before open. The cover image is placed at
			// an absolute position on the first page, and newPage then starts the content pages.
			document.open();
			document.add(IIImage);
			document.newPage();

			document.add(createLetterHead());
			document.add(createCashFlowTable());

			String sqlString = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// The single bar evaluates both contains calls. Only rows whose column 0
					// includes 834 or 934 get a survival benefit note.
					if (cValues.getString(0).contains("834") | cValues.getString(0).contains("934")) {
						Chunk chunk = null;
						// Column 1 is tested for "1" first, so any value containing "1" takes the
						// first note.
						if (cValues.getString(1).contains("1")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("2")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("3")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("4")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
						}

						Font ffont = FontFactory.getFont("Helvetica-Oblique", 8);
						ffont.setColor(new BaseColor(255, 0, 0));
						chunk.setFont(ffont);
						document.add(new Phrase(chunk));
					}
				}
			}
			cValues.close();

			{
				Chunk chunk = new Chunk("\n\n* Above Calculations Are Based On Certain Assumption Which Are Liable To Be Change By LIC.");

				Font ffont = FontFactory.getFont("Helvetica-Oblique", 8);
				ffont.setColor(new BaseColor(255, 0, 0));
				chunk.setFont(ffont);
				document.add(new Phrase(chunk));

				document.newPage();
				document.add(createLetterHead());
				document.add(createLoanSurrenderTable());
			}

			// This page and the paid-up benefit page below are added only when plan 945 is in this
			// quotation.
			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If you stop paying premium at (5th Year) then due to exclusive paid-up feature following options are available", ffont));
				document.add(createSpecialPlan845_1());
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If you stop paying premium at (" + iPaidUpYear + "th Year) then folowing benefits are available\n" + //
						"* Now no ones money will be loss in this LIC Plan. (T. No. 945)\n" + //
						"* If you are with LIC then your money will not face any loss anytime.\n" + //
						"It is assumed that here premium payment is stopped at year " + iPaidUpYear + " & subsequent premiums are not paid, still you will get following benefits..", ffont));
				document.add(createPaidupBenefit());
				ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("\nNote:\n" + //
						"Here we can see both death Benefits are changing every year & Maturity will be given to Nominee.\n" + //
						"No Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\n" + //
						"In Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidetal Death Benefit or Maturity.", ffont));
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=933 And ShinePlan_Primekey=" + QuoNo) == 933) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are\n" + //
						"1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n" + //
						"2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.", ffont));
				document.add(createSpecialPlan833());
			}

			// Plan 189 takes precedence. Plan 857 is checked only when 189 is absent, and both use
			// the same table, so it is printed at most once.
			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=189 And ShinePlan_Primekey=" + QuoNo) == 189) {
				document.add(new Phrase("\n\n\n"));
				document.add(createPlan189Table());
			} else {
				if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=857 And ShinePlan_Primekey=" + QuoNo) == 857) {
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=858 And ShinePlan_Primekey=" + QuoNo) == 858) {
				document.add(new Phrase("\n\n\n"));
				document.add(createPlan850Table());
			}

			document.newPage();
			document.add(createLetterHead());
			document.add(createAgentCopyLITable());
			document.add(new Phrase("\n\nNote:\n"));

			sqlString = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo;
			cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// Column 2 holds the rider id. A non-numeric value throws here and ends the
					// report through the catch.
					if (Integer.parseInt(cValues.getString(2)) == 1) {
						Font ffont = FontFactory.getFont("Helvetica", 8);
						document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n", ffont));
					} else {
						if (Integer.parseInt(cValues.getString(2)) == 2) {
							Font ffont = FontFactory.getFont("Helvetica", 8);
							document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n", ffont));
						} else {
							if (Integer.parseInt(cValues.getString(2)) == 3) {
								Font ffont = FontFactory.getFont("Helvetica", 8);
								document.add(new Phrase("* PWB Rider is taken for above all plans\n", ffont));
							}
						}
					}
				}
			}

		} catch (Exception Ex) {
			// Any exception in the block above shows a toast and returns, so none of the later
			// sections are written.
			Toast.makeText(getBaseContext(), Ex.toString(), Toast.LENGTH_LONG).show();
			Ex.printStackTrace();
			return;
		}

		// Failures in this block are ignored. The pages after it are still written.
		try {
			String sqlString = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo + " Order by ShinePlanDetail_Primekey";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					Font ffont = FontFactory.getFont("Helvetica", 8);
					// "Rider" is removed from the master name before being appended again. "ADDB
					// Rider" prints as "ADDB Rider Added", not "ADDB Rider Rider Added".
					document.add(new Phrase("* " + ds.getSingleStr(dbMaster, "Select RiderName From RiderMaster Where RiderID=" + cValues.getString(2)).replace("Rider", "").trim() + " Rider Added. (SA: "
							+ clsFunctions.fnIntwithComma(cValues.getString(3)) + ")\n", ffont));
				}
			}
			cValues.close();

			sqlString = "Select FundType,UnitParameters From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And Plans_Primekey=867";
			cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// UnitParameters is comma separated and its second element is printed as the
					// NAV growth. For example, "x,8" prints "8%". With fewer than two elements,
					// the exception is swallowed by the catch below.
					String strSets[] = cValues.getString(1).split(",");
					Font ffont = FontFactory.getFont("Helvetica", 8);
					document.add(new Phrase("In Plan 867, Selected fund type-" + cValues.getString(0) + ", Nav Growth- " + strSets[1] + "%\n", ffont));
				}
				cValues.close();
			}
			cValues.close();

		} catch (Exception ex) {
			// rider and fund notes are optional; the report continues without them
		}

		int iPlanCode = 0, iAge = 0;
		long iTotalPremGST = 0, iSA = 0, iTotalSA = 0;
		try {
			Font ffont = FontFactory.getFont("Helvetica", 8);
			document.add(new Phrase("* Bonus Rate is Assumed rate.", ffont));

			document.add(new Phrase("\n\n\n"));
			document.add(createAgentCopyPreTable());

			ffont = FontFactory.getFont("Helvetica", 8);
			document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n" + //
					"* Daily Premium is for Indicate purpose.", ffont));

			String sqlString = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					iPlanCode = Integer.parseInt(cValues.getString(3));
					// The client age is read again on every row. The medical check uses the value
					// from the last row.
					iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
					iSA = Long.parseLong(cValues.getString(7));
					if (Integer.parseInt(cValues.getString(5)) == 1) {
						// The GST premium total accumulates over all rows read so far, not just
						// this plan. Only rows whose column 5 is 1 add to it.
						iTotalPremGST = iTotalPremGST + Integer.parseInt(cValues.getString(20));
					}
					if (iPlanCode == 815 | iPlanCode == 821 | iPlanCode == 822) {
						// An SA of 400000 becomes 500000. The cast truncates any fraction.
						iSA = (long) (iSA * 1.25);
					} else {
						if (iPlanCode == 816 | iPlanCode == 817 | iPlanCode == 916 | iPlanCode == 917) {
							// This subtracts the running premium total. For example, an earlier
							// row adds 10000 and this row's plan 816 adds 20000, so an SA of
							// 500000 becomes 470000.
							iSA = iSA - iTotalPremGST;
						} else {
							if (iPlanCode == 189) {
								// Plan 189 adds nothing to the summed sum assured.
								iSA = 0;
							}
						}
					}

					iTotalSA = iTotalSA + iSA;
				}

				// medical requirements use the last plan and the summed sum assured
				String lsTitle = gc.fnMedicalTest(dbMaster, iPlanCode, iAge, iTotalSA, iTotalPremGST);
				// The medical table appears only when the result is not "Nil" and the last row's
				// plan is none of 843, 844, 850 or 858. It is never checked when the quote has no
				// rows.
				if (!lsTitle.contains("Nil")
						& iPlanCode != 843 & iPlanCode != 844 & iPlanCode != 850 & iPlanCode != 858) {
					document.add(new Phrase("\n\n\n"));
					document.add(createMedicalTable());
				}
			}

			// The summary and contact pages are added whether or not any rows were found.
			document.newPage();
			document.add(createLetterHead());
			createPlanSummary(document, writer);

			document.newPage();
			createContactUsInfo(document, writer);

			// The document must be closed before the stream so that iText finishes writing the
			// PDF.
			document.close();
			stream.close();

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
