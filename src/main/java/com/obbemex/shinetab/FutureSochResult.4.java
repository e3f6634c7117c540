package com.obbemex.shinetab;

import util.CashFlowCalculator;
import util.ActivityBinder;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import d.f.a.d_2;
import d.f.a.f0;
import d.f.a.j;
import d.f.a.n;
import d.f.a.o;
import d.f.a.q;
import d.f.a.o0.a2;
import d.f.a.o0.m;
import d.f.a.o0.r0;
import d.f.a.o0.w2;
import d.f.a.o0.x1;

import java.io.ByteArrayOutputStream;

public class FutureSochResult extends Activity {
	public SQLiteDatabase database;
	public TableRow tableRow;
	public Spinner spinner;
	public int spinnerPosition;
	public EditText inputField;
	public int inputValue;
	public String planTitle = "Future Soch";
	public int rowCount = 0;
	public int planIndex = 0;
	public int termIndex = 0;
	public int irrFlag = 0;
	public int modeIndex = 0;
	public d_2 accentColor = new d_2(230, 172, 0, 255);
	public ActivityBinder annuityHelper = new ActivityBinder(this);
	public CashFlowCalculator calculator2 = new CashFlowCalculator();
	public double firstValue = 0.0;
	public double secondValue = 0.0;
	public long storedTime = 0L;

	/**
	 * Draws the summary page: five icons down the left at x 60 and the text block at x 200. Any
	 * exception ends the drawing where it happened, and whatever was already added to the document
	 * stays there.
	 */
	public void drawSummary(j document, w2 writer) {
		try {

			q VDbillDetailsImg = null;

			q chunk1 = null;
			q chunk2 = null;
			q chunk3 = null;
			q chunk4 = null;

			// Any planTitle containing "Child Future" uses the cf* drawables. Every other title,
			// including the default "Future Soch", uses the cb* set. The yield icon is the one
			// exception: for other plans it uses yeildsu.
			if (planTitle.contains("Child Future")) {
				Bitmap VD = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfcalc);
				ByteArrayOutputStream VDbillDetailBA = new ByteArrayOutputStream();
				// PNG is lossless, so Android ignores the quality argument of 0.
				VD.compress(Bitmap.CompressFormat.PNG, 0, VDbillDetailBA);
				VDbillDetailsImg = q.C(VDbillDetailBA
						.toByteArray());
			} else {
				Bitmap VD = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbcalc);
				ByteArrayOutputStream VDbillDetailBA = new ByteArrayOutputStream();
				VD.compress(Bitmap.CompressFormat.PNG, 0, VDbillDetailBA);
				VDbillDetailsImg = q.C(VDbillDetailBA
						.toByteArray());
			}

			VDbillDetailsImg.I(120f, 120f);
			VDbillDetailsImg.A = 60f;
			// The vertical positions step down the page: 515 here, then 400, 270, 140 and 25 for
			// the yield icon. Each sits level with its text section, which starts at 670, 600,
			// 345, 210 and 100. Move the icons and text together.
			VDbillDetailsImg.B = 565f - 50f;
			document.a(VDbillDetailsImg);

			if (planTitle.contains("Child Future")) {
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfpre);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				bmp1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
				chunk1 = q.C(stream1
						.toByteArray());
			} else {
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbpre);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				bmp1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
				chunk1 = q.C(stream1
						.toByteArray());
			}
			chunk1.I(100f, 100f);
			chunk1.A = 60f;
			chunk1.B = 450f - 50f;
			document.a(chunk1);

			if (planTitle.contains("Child Future")) {
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfrisk);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				chunk2 = q.C(stream2
						.toByteArray());
			} else {
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbrisk);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				chunk2 = q.C(stream2
						.toByteArray());
			}
			chunk2.I(100f, 100f);
			chunk2.A = 60f;
			chunk2.B = 320f - 50;
			document.a(chunk2);

			ByteArrayOutputStream stream3;
			if (planTitle.contains("Child Future")) {
				Bitmap bmp3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfmat);
				stream3 = new ByteArrayOutputStream();
				bmp3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				chunk3 = q.C(stream3
						.toByteArray());
			} else {
				Bitmap bmp3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbmat);
				stream3 = new ByteArrayOutputStream();
				bmp3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				chunk3 = q.C(stream3
						.toByteArray());
			}
			chunk3.I(100f, 100f);
			chunk3.A = 60f;
			chunk3.B = 190f - 50;
			document.a(chunk3);

			// The yield icon here and the IRR text lines further down appear only when irrFlag is
			// exactly 1. Both checks must agree, or an icon will print with no text beside it, or
			// text with no icon.
			if (irrFlag == 1) {
				if (planTitle.contains("Child Future")) {
					Bitmap bmp4 = BitmapFactory.decodeResource(getResources(),
							R.drawable.cfyeild);
					stream3 = new ByteArrayOutputStream();
					bmp4.compress(Bitmap.CompressFormat.PNG, 0, stream3);
					chunk4 = q.C(stream3
							.toByteArray());
				} else {
					Bitmap bmp4 = BitmapFactory.decodeResource(getResources(),
							R.drawable.yeildsu);
					stream3 = new ByteArrayOutputStream();
					bmp4.compress(Bitmap.CompressFormat.PNG, 0, stream3);
					chunk4 = q.C(stream3
							.toByteArray());
				}

				chunk4.I(100f, 100f);
				chunk4.A = 60f;
				chunk4.B = 75f - 50;
				document.a(chunk4);
			}

			final r0 contentBytes = writer.w();
			final n BoldFont40 = o.a("Times-Bold", 40f);
			BoldFont40.e = accentColor;
			m.n(contentBytes, 0, new f0(
					new f0(Float.NaN, new String("Summary"), BoldFont40)),
					200, 620 + 50, 0);

			final n textFont26 = o.a("Times", 26f);
			final n textBoldFont26 = o.a("Times-Bold",
					26f);
			// The text is written through a second content handle from writer.w(), separate from
			// the one used for the title.
			final r0 contentBytes1 = writer.w();
			textFont26.e = d_2.e;
			Cursor objCursor = null;
			long iResult1 = 0L;
			long iResult2 = 0L;
			objCursor = database
					.rawQuery(
							"Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age",
							null);
			// rowCount is kept on the activity as well as used here. With no rows, both premium
			// lines print 0.
			rowCount = objCursor.getCount();

			// Premium of the first year and of the year after it
			if (rowCount > 0) {
				// Only the first two Age groups are read: the first gives the first-year premium
				// and the second the premium for later years. The loop stops on the third row.
				while (objCursor.moveToNext()) {
					// Zero means "not yet filled", so a group whose summed premium is 0 fills
					// neither slot. If fewer than two groups have a nonzero sum, the unfilled
					// values print as 0.
					if (iResult1 == 0)
						iResult1 = Long.parseLong((objCursor.getString(0)));
					else if (iResult2 == 0)
						iResult2 = Long.parseLong((objCursor.getString(0)));
					else
						break;
				}
			}
			objCursor.close();

			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("Premium"), textFont26)), 200, 600, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("________________________"), textFont26)), 200,
					590, 0);
			m.n(
					contentBytes1,
					0,
					new f0(new f0(Float.NaN, new String(
							"for 1st Year Rs. " + calculator2.R("" + iResult1)),
							textFont26)), 200, 560, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(Float.NaN,
									new String("after 1st Year Rs. "
											+ calculator2.R("" + iResult2)),
									textFont26)), 200, 535, 0);
			// Each total is a single-value query on QryMSettlement, passed through calculator2.R
			// before it is shown. The premium, tax and net lines are sums; the two risk-cover
			// lines use Max.
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String("Premium Paid Rs. "
											+ calculator2.R(annuityHelper
													.v(database,
															"Select Sum(SumOfAnnualPremium) From QryMSettlement"))),
									textFont26)), 200, 475, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String("Tax Saved Rs. "
											+ calculator2.R(annuityHelper
													.v(database,
															"Select Sum(SumOfTaxSaved) From QryMSettlement"))),
									textFont26)), 200, 445, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("________________________"), textFont26)), 200,
					435, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String("Net Premium Rs. "
											+ calculator2.R(annuityHelper
													.v(database,
															"Select Sum(SumOfNettPremium) From QryMSettlement"))),
									textBoldFont26)), 200, 410, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("Maximum Risk Cover"), textFont26)), 200,
					345, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("________________________"), textFont26)), 200,
					335, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String("Natural Rs. "
											+ calculator2.R(annuityHelper
													.v(database,
															"Select Max(SumOfNormalRiskCover) From QryMSettlement"))),
									textFont26)), 200, 305, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String(
											"Accidental Rs. "
													+ calculator2
															.R(annuityHelper
																	.v(database,
																			"Select Max(SumOfAccidentalRiskCover) From QryMSettlement"))),
									textFont26)), 200, 275, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("Returns"), textFont26)), 200, 210, 0);
			m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
					new String("________________________"), textFont26)), 200,
					200, 0);
			m.n(
					contentBytes1,
					0,
					new f0(
							new f0(
									Float.NaN,
									new String("Maturity Rs. "
											+ calculator2.R(annuityHelper
													.v(database,
															"Select Sum(SumOfReturnsFromLIC) From QryMSettlement"))),
									textBoldFont26)), 200, 170, 0);

			if (irrFlag == 1) {
				m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
						new String("Yeild (IRR)"), textFont26)), 200, 100,
						0);
				m.n(contentBytes1, 0, new f0(new f0(Float.NaN,
						new String("________________________"), textFont26)),
						200, 90, 0);
				// The argument 0 or 1 selects the IRR without or with tax benefit. The result is
				// shown to two decimals, so 7.456 prints as "7.46%".
				m.n(

						contentBytes1,
						0,
						new f0(
								new f0(Float.NaN, new String(
										"without Tax Benefit: "
												+ String.format("%.2f",
														queryReturnsDifference(0))
												+ "%"), textFont26)), 200,
						60, 0);
				m.n(
						contentBytes1,
						0,
						new f0(
								new f0(Float.NaN, new String(
										"with Tax Benefit: "
												+ String.format("%.2f",
														queryReturnsDifference(1))
												+ "%"), textFont26)), 200,
						35, 0);
			}

			// stream3 is declared outside the branches so it is always set by the maturity-icon
			// step, and still set if the yield step reuses it. This closes only the last stream
			// written; the earlier streams are left to the garbage collector.
			stream3.close();

		} catch (final Exception e) {
		}
	}

	/**
	 * Builds the six-column death-benefit table from forrptSpecialBenefit, with one row per Age
	 * group. Every row added must hold exactly six cells, or the cells after it shift into the
	 * wrong columns.
	 */
	public a2 buildBenefitTable() {
		// Six columns: Year, Age, Premium, Normal Death, Accidental Death and PDB Benefit.
		final a2 normalDeath = new a2(6);// Death benefit table with six columns.
		normalDeath.l = 100;
		final n redFontSoft = o.a("Times-Bold",
				38.0f);
		redFontSoft.e = accentColor;
		final x1 titleCell = new x1(new f0(new f0(Float.NaN,
				new String("Death Benefit (5th Year)"), redFontSoft)));
		titleCell.E(40.0f);
		(titleCell).g = d_2.a;
		(titleCell).t.L = true;
		(titleCell).K(5);
		(titleCell).t.f = 1;
		Cursor objCursor = null;
		objCursor = database
				.rawQuery(
						"SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,"
								+ "Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable,"
								+ " Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age",
						null);
		// rCount is read before any row is added, so the title cell can take its value afterwards.
		int rCount = objCursor.getCount();

		(titleCell).D = 6;
		normalDeath.h(titleCell);
		(titleCell).E = rCount + 1;

		final n redFontSoft2 = o.a("Helvetica-Bold",
				9f);
		redFontSoft2.e = titleCell.g;

		x1 TdRider = new x1(new f0(new f0(Float.NaN,
				new String("Year"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		(TdRider) = new x1(new f0(new f0(Float.NaN, new String(
				"Age"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		(TdRider) = new x1(new f0(new f0(Float.NaN, new String(
				"Premium"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		(TdRider) = new x1(new f0(new f0(Float.NaN, new String(
				"Normal Death"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		(TdRider) = new x1(new f0(new f0(Float.NaN, new String(
				"Accidental Death"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		(TdRider) = new x1(new f0(new f0(Float.NaN, new String(
				"PDB Benefit"), redFontSoft2)));
		(TdRider).g = accentColor;
		(TdRider).t.f = 1;
		(TdRider).K(5);
		(TdRider).t.L = true;
		(TdRider).o = d_2.b;
		normalDeath.h((TdRider));

		final n redFontSoftBOLD = o.a("Helvetica-Bold",
				10f);
		redFontSoftBOLD.e = d_2.e;
		// When the query returns no rows, the table holds only the title and the header row, with
		// no totals row.
		if (rCount > 0) {
			// Each pass adds six cells: the year, Age, then the query columns at index 6
			// (AnnualPremium), 9 (Returns), 12 (SurrenderValue) and 10 (NewLoanAvailable). Keep
			// these indexes in step with the SELECT column order.
			while (objCursor.moveToNext()) {
				// Year taken from the first four characters of PayDate
				final x1 t1 = new x1(new f0(new f0(Float.NaN,
						"" + objCursor.getString(2).substring(0, 4),
						redFontSoftBOLD)));
				(t1).t.f = 1;
				(t1).K(5);
				(t1).t.L = true;
				(t1).o = d_2.b;
				normalDeath.h(t1);
				// Age is printed as the raw string, not passed through calculator2.R.
				String d1 = objCursor.getString(3);

				x1 stageTwo = new x1(new f0(new f0(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).t.f = 1;
				(stageTwo).K(5);
				(stageTwo).t.L = true;
				(stageTwo).o = d_2.b;
				normalDeath.h((stageTwo));

				d1 = calculator2.R(objCursor.getString(6));

				stageTwo = new x1(new f0(new f0(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).t.f = 1;
				(stageTwo).K(5);
				(stageTwo).t.L = true;
				(stageTwo).o = d_2.b;
				normalDeath.h((stageTwo));

				d1 = calculator2.R(objCursor.getString(9));

				stageTwo = new x1(new f0(new f0(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).t.f = 1;
				(stageTwo).K(5);
				(stageTwo).t.L = true;
				(stageTwo).o = d_2.b;
				normalDeath.h((stageTwo));

				d1 = calculator2.R(objCursor.getString(12));

				stageTwo = new x1(new f0(new f0(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).t.f = 1;
				(stageTwo).K(5);
				(stageTwo).t.L = true;
				(stageTwo).o = d_2.b;
				normalDeath.h((stageTwo));

				d1 = calculator2.R(objCursor.getString(10));

				stageTwo = new x1(new f0(new f0(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).t.f = 1;
				(stageTwo).K(5);
				(stageTwo).t.L = true;
				(stageTwo).o = d_2.b;
				normalDeath.h((stageTwo));
			}

			// The totals row also has six cells: two blanks, the "Total :" label, then sums that
			// line up under the Returns, SurrenderValue and NewLoanAvailable columns.
			final n TitletFont = o.a("Helvetica-Bold",
					9f);
			TitletFont.e = d_2.e;

			x1 stageTwo = new x1(new f0(new f0(Float.NaN,
					new String(""), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));

			stageTwo = new x1(new f0(new f0(Float.NaN,
					new String(""), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));

			stageTwo = new x1(new f0(new f0(Float.NaN,
					new String("Total : "), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));

			// The totals come from separate Sum queries over the whole table, not from adding up
			// the rows printed above.
			String tReturn = calculator2.j(
					database,
					"Select Sum(Returns) From forrptSpecialBenefit");

			(stageTwo) = new x1(new f0(new f0(Float.NaN,
					calculator2.R(tReturn), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));
			String tSurrendered = calculator2
					.j(database,
							"Select Sum(SurrenderValue) From forrptSpecialBenefit");
			stageTwo = new x1(new f0(new f0(Float.NaN,
					calculator2.R(tSurrendered), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));

			String tLoan = calculator2
					.j(database,
							"Select Sum(NewLoanAvailable) From forrptSpecialBenefit");
			stageTwo = new x1(new f0(new f0(Float.NaN,
					calculator2.R(tLoan), TitletFont)));
			(stageTwo).t.f = 1;
			(stageTwo).K(5);
			(stageTwo).t.L = true;
			(stageTwo).o = d_2.b;
			normalDeath.h((stageTwo));

		}
		// The cursor is closed whether or not it had rows. It is not closed if an exception is
		// thrown earlier in the method.
		objCursor.close();
		return normalDeath;
	}

}
