package com.obbemex.shinetab;

import helper.ActivityBinder;
import helper.CashFlowCalculator;
import helper.PremiumCalculator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import app.plan.list.PlanListAdapter;
import app.plan.list.PlanRow;
import d.f.a.d_2;
import d.f.a.f0;
import d.f.a.n;
import d.f.a.o;
import d.f.a.o0.a2;
import d.f.a.o0.x1;
import java.util.ArrayList;

public class FutureSochResult extends Activity {
	public int primeKey=0;
	public final  Context  context =  this;
	public ActivityBinder annuityHelper = new ActivityBinder(this);
	public PremiumCalculator calculator=new PremiumCalculator();
	public CashFlowCalculator calculator2=new CashFlowCalculator();
	public SQLiteDatabase database;
	public ListView listView;
	public PlanListAdapter benefitHelper; 
	public ArrayList<PlanRow> rows = new ArrayList<PlanRow>();
	public TableRow fabRow,bonusRow,premiumRow,deathRow,annualRow,moneyBackRow,loyaltyRow,maturityRow,headingRow,contactRow,
	ageRow,planRow,termRow,typeRow,dateRow,dailyRow,gaRow,dabRow;
	public TextView premiumAtMaturityView,guaranteedValueView,headingView,contactView,ageView,planIconView,ageIconView,typeView,
	dateView1,dateView3,dailyView,termView,gaView,dabSaView,fabView,halfYearlySubView,halfYearlyFyrView,ecsSubView,
	dailyPremiumView,premiumPayView,rowLabel,deathValueView,annualValueView,moneyBackView,loyaltyView,annualBonusView,
	maturityValueView,surrenderValueView,loanValueView,totalPremiumView,totalSumAssuredView,totalBonusView,netValueView;
	public View dividerTop,dividerPlan,dividerTerm,dividerPremium,dividerBonus,dividerMaturity;
	public View contentView;
	public int balID,age2,termYears,firstYearPrem,nextOption,endowFlag,policyTerm,premiumTerm;
	public double yearlyPremium=0,halfYearlyPremium=0,quarterlyPremium=0,monthlyPremium=0,singlePremium=0,dailyPremium=0,
			totalYearlyPremium=0,totalHalfYearlyPremium=0,totalQuarterlyPremium=0,totalMonthlyPremium=0,totalSinglePremium=0,
			riskCover=0,deathBenefit=0,maturityBenefit=0,survivalBenefit=0,loyaltyAddition=0,reversionaryBonus=0,
			terminalBonus=0,guaranteedAddition=0,accidentBenefit=0,fabAmount=0,surrenderValue=0,loanValue=0,paidUpValue=0,
			netPremium=0,accruedBonus=0,taxRebate=0,totalPremiumPaid=0,totalReturn=0,irrRate=0,yieldRate=0,
			bonusTotal=0,totalBenefit,bonusRate;
	public EditText quoNoEditText,sumAssuredEditText,termEditText,ageEditText;
	public Button nextButton;
	public long lastUpdate=0,sumAssured,dabAmount,annualPremium,annualPremiumTotal=0;
	public String planName,planCode,quotationDate,commencementDate,maturityDate,remarksText,planTitle="Future Soch",benefitText="";
	public int annuityOptionId=-1,rowCount=0,age=0,ageIndex=0,irrFlag=0,pageCount=0,loanSurrFlag=0;
	public String clientName,paymentMode;
	public d_2 accentColor = new d_2(230, 172, 0, 255);
	public ProgressDialog progressDialog;
	public Spinner spinner;
	
	
	/**
	 * Builds a six-column benefit table for the quotations stored under primeKey. Every data row
	 * and the closing totals row add exactly six entries, matching the column count, so a column
	 * added or removed here needs the same change in both rows and in the header labels.
	 */
	public a2 buildBenefitPage()
	{
		// we create a Table
		int columns = 6;
		
		a2 tabheading = new a2(columns);
		tabheading.l = 100f;
		n font;
		font = o.a("Times-Bold", 38f);
		font.e = accentColor;
		f0 chunkheading = new f0(Float.NaN, "Life Insurance Table", font);
		
		f0 phraseheading = new f0(chunkheading);
		x1 cellheading = new x1(phraseheading);
		
		cellheading.E(40f);
		
		d_2 color1=d_2.a;
		cellheading.g = color1;
		cellheading.t.L=true;
		cellheading.K(5);
		cellheading.t.f = 1; // horizontal alignment
		
		// Rows come back ordered by QuotID, so the table lists quotations in that order. The key
		// is joined straight into the SQL text.
		String query = "Select * From PRFutureSoch Where Primekey=";
		
		query = query + primeKey + " Order by QuotID";
		Cursor cursor = database.rawQuery(query, null);
		int count = cursor.getCount();

		// Set to the same value as columns. Keep the two in step if the column count changes.
		cellheading.D = 6;
		
		tabheading.h(cellheading);
		// Set from the row count plus one, taken from the cursor before any rows are read.
		cellheading.E = count+1;
		n font7;
		font7 = o.a("Helvetica-Bold", 9f);
		font7.e = color1;
		// The six header labels below are added in the same order as the six values in each data
		// row: number, date, the joined code, sum assured and the two values formatted from cursor
		// columns 18 and 19.
		f0 chunk7 = new f0(Float.NaN, "Num", font7);
		f0 phrase7 = new f0(chunk7);
		x1 cell21 = new x1(phrase7);
		cell21.g = accentColor;
		
		cell21.t.f = 1; // horizontal alignment
		cell21.K(5);
		cell21.t.L = true;
		cell21.o = d_2.b;
		tabheading.h(cell21);
		f0 chunk8 = new f0(Float.NaN, "DOC", font7);
		f0 phrase8 = new f0(chunk8);
		final x1 cell3 = new x1(phrase8);
		cell3.g = accentColor;
		
		cell3.t.f = 1; // horizontal alignment
		cell3.K(5);
		cell3.t.L = true;
		cell3.o = d_2.b;
		tabheading.h(cell3);
		f0 chunk9 = new f0(Float.NaN, "Pl/Tm/Pt", font7);
		f0 phrase9 = new f0(chunk9);
		final x1 cell4 = new x1(phrase9);
		cell4.g = accentColor;
		cell4.t.f = 1; // horizontal alignment
		cell4.K(5);
		cell4.t.L = true;
		
		cell4.o = d_2.b;
		tabheading.h(cell4);
		f0 chunk10 = new f0(Float.NaN, "Sum Assured", font7);
		f0 phrase10 = new f0(chunk10);
		final x1 cell5 = new x1(phrase10);
		cell5.g = accentColor;
		cell5.t.f = 1; // horizontal alignment
		cell5.K(5);
		cell5.t.L = true;
		cell5.o = d_2.b;
		tabheading.h(cell5);
		f0 chunk11 = new f0(Float.NaN, "Bonus", font7);
		f0 phrase11 = new f0(chunk11);
		final x1 cell6 = new x1(phrase11);
		cell6.g = accentColor;
		cell6.t.f = 1; // horizontal alignment
		cell6.K(5);
		cell6.t.L = true;
		cell6.o = d_2.b;
		tabheading.h(cell6);
		f0 chunk12 = new f0(Float.NaN, "FAB", font7);
		f0 phrase12 = new f0(chunk12);
		final x1 cell7 = new x1(phrase12);
		cell7.g = accentColor;
		cell7.t.f = 1; // horizontal alignment
		cell7.K(5);
		cell7.t.L = true;
		cell7.o = d_2.b;
		tabheading.h(cell7);
		

		n font2;
		font2 = o.a("Helvetica-Bold", 10f);
		
		font2.e = d_2.e;
		
		// With no matching rows, the table ends after the header labels and no totals row is
		// added.
		if (count > 0) {
			while (cursor.moveToNext()) {
				
				// Cursor column positions are fixed indexes into "Select *". A change to the
				// PRFutureSoch column order shifts every value read here.
				String cellTextb = cursor.getString(1);
				f0 chunk2b = new f0(Float.NaN, cellTextb, font2);
				f0 phrase2b = new f0(chunk2b);
				
				x1 cell2b = new x1(phrase2b);
				cell2b.t.f = 1; // horizontal alignment
				cell2b.K(5);
				cell2b.t.L = true;
				
				cell2b.o = d_2.b;
				tabheading.h(cell2b);
				// The "" prefix turns the result of formatDate into a String.
				cellTextb = "" + this.annuityHelper.formatDate(cursor.getString(2));

				f0 chunk2c = new f0(Float.NaN, cellTextb, font2);
				f0 phrase2c = new f0(chunk2c);
				x1 cell2c = new x1(phrase2c);
				cell2c.t.f = 1; // horizontal alignment
				cell2c.K(5);
				cell2c.t.L = true;
				
				cell2c.o = d_2.b;
				tabheading.h(cell2c);
				// The three columns are joined with "/" to fill the "Pl/Tm/Pt" column. For
				// example, values 814, 20 and 16 give "814/20/16".
				String policycode=cursor.getString(3)+"/"+cursor.getString(4)+"/"+cursor.getString(5);
				f0 chunk2d = new f0(Float.NaN, policycode, font2);
				f0 phrase2d = new f0(chunk2d);
				x1 cell2d = new x1(phrase2d);
				cell2d.t.f = 1; // horizontal alignment
				cell2d.K(5);
				cell2d.t.L = true;
				
				cell2d.o = d_2.b;
				tabheading.h(cell2d);
				String sa=(String) cursor.getString(7);
				sa=this.calculator2.formatValue(sa);
				f0 chunk2e = new f0(Float.NaN, sa, font2);
				f0 phrase2e = new f0(chunk2e);
				x1 cell2e = new x1(phrase2e);
				cell2e.t.f = 1; // horizontal alignment
				cell2e.K(5);
				cell2e.t.L = true;
				cell2e.o = d_2.b;
				tabheading.h(cell2e);
				String accuBonusT=(String) cursor.getString(18);
				accuBonusT=this.calculator2.formatValue(accuBonusT);
				
				f0 chunk2f = new f0(Float.NaN, accuBonusT, font2);
				f0 phrase2f = new f0(chunk2f);
				x1 cell2f = new x1(phrase2f);
				cell2f.t.f = 1; // horizontal alignment
				cell2f.K(5);
				cell2f.t.L = true;
			
				cell2f.o = d_2.b;
				tabheading.h(cell2f);
				String accuBonusT3=(String) cursor.getString(19);
				accuBonusT3=this.calculator2.formatValue(accuBonusT3);
				f0 chunk2g = new f0(Float.NaN, accuBonusT3, font2);
				f0 phrase2g = new f0(chunk2g);
				x1 cell2g = new x1(phrase2g);
				cell2g.t.f = 1; // horizontal alignment
				cell2g.K(5);
				cell2g.t.L = true;
		
				cell2g.o = d_2.b;
				tabheading.h(cell2g);
				
			}

			n font3;
			font3 = o.a("Helvetica-Bold", 9f);
			
			font3.e = d_2.e;
			// The totals row is three blank entries, then the summed sum assured in the fourth
			// column, then two blanks. This keeps the total under the "Sum Assured" heading.
			String values = "";

			f0 chunk3a = new f0(Float.NaN, "", font3);
			f0 phrase3a = new f0(chunk3a);
			x1 cell3a = new x1(phrase3a);
			cell3a.t.f = 1; // horizontal alignment
			cell3a.K(5);
			cell3a.t.L = true;
		
			cell3a.o = d_2.b;
			tabheading.h(cell3a);
			
			f0 chunk3b = new f0(Float.NaN, "", font3);
			f0 phrase3b = new f0(chunk3b);
			x1 cell3b = new x1(phrase3b);
			cell3b.t.f = 1; // horizontal alignment
			cell3b.K(5);
			cell3b.t.L = true;
			
			cell3b.o = d_2.b;
			tabheading.h(cell3b);
			
			// values is still "" at this point, so this entry is blank like the two before it.
			f0 chunk3c = new f0(Float.NaN, values, font3);
			f0 phrase3c = new f0(chunk3c);
			x1 cell3c = new x1(phrase3c);
			cell3c.t.f = 1; // horizontal alignment
			cell3c.K(5);
			cell3c.t.L = true;
			
			cell3c.o = d_2.b;
			tabheading.h(cell3c);

			// total sum assured
			String sql = "Select Sum(SumAssured) From PRFutureSoch Where CF_Primekey=";
			// The sum is computed by the database, separately from the rows drawn above, and then
			// formatted the same way as each row's value.
			values = this.calculator2
					.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

			
				
				f0 chunk3f = new f0(Float.NaN, values, font3);
				f0 phrase3f = new f0(chunk3f);
				x1 cell3f = new x1(phrase3f);
				cell3f.t.f = 1; // horizontal alignment
				cell3f.K(5);
				cell3f.t.L = true;
				cell3f.o = d_2.b;
				tabheading.h(cell3f);
			
			f0 chunk3d = new f0(Float.NaN, "", font3);
			f0 phrase3d = new f0(chunk3d);
			x1 cell3d = new x1(phrase3d);
			cell3d.t.f = 1; // horizontal alignment
			cell3d.K(5);
			cell3d.t.L = true;
			
			cell3d.o = d_2.b;
			tabheading.h(cell3d);

			f0 chunk3g = new f0(Float.NaN, "", font3);
			f0 phrase3g= new f0(chunk3g);
			x1 cell3g = new x1(phrase3g);
			cell3g.t.f = 1; // horizontal alignment
			cell3g.K(5);
			cell3g.t.L = true;
			
			cell3g.o = d_2.b;
			tabheading.h(cell3g);
		
		}
		

		return tabheading;
	}

	/**
	 * Builds a seven-column table of premiums by payment mode for the quotations under primeKey.
	 * Each data row and the totals row add exactly seven entries, matching the column count.
	 */
	public a2 buildPremiumPage()
	{
		// we create a Table
		int columns = 7;
		
		a2 tabheading = new a2(columns);
		tabheading.l = 100f;
		n font;
		font = o.a("Times-Bold", 38f);
		font.e = accentColor;
		f0 chunkheading = new f0(Float.NaN, "Premium Pay Options", font);
		
		f0 phraseheading = new f0(chunkheading);
		x1 cellheading = new x1(phraseheading);
		
		cellheading.E(40f);
		
		d_2 color1=d_2.a;
		cellheading.g = color1;
		cellheading.t.L=true;
		cellheading.K(5);
		cellheading.t.f = 1; // horizontal alignment
		
		String query = "Select * From PRFutureSoch Where Primekey=";
		
		query = query + primeKey + " Order by QuotID";
		Cursor cursor = database.rawQuery(query, null);
		int count = cursor.getCount();

		// Set to the same value as columns, so it must change with it.
		cellheading.D = 7;
		tabheading.h(cellheading);
		cellheading.E = count+1;
		n font9;
		font9 = o.a("Helvetica-Bold", 9f);

		font9.e = color1;
		// The header labels run in the order the row values are added: code, yearly, half yearly,
		// quarterly, monthly, single and daily.
		f0 chunk9 = new f0(Float.NaN, "Pl/Tm/Pt", font9);
		f0 phrase9 = new f0(chunk9);
		final x1 cell4 = new x1(phrase9);
		cell4.g = accentColor;
		cell4.t.f = 1; // horizontal alignment
		cell4.K(5);
		cell4.t.L = true;
	
		cell4.o = d_2.b;
		tabheading.h(cell4);
		f0 chunk10 = new f0(Float.NaN, "Yearly", font9);
		f0 phrase10 = new f0(chunk10);
		final x1 cell5 = new x1(phrase10);
		cell5.g = accentColor;
		cell5.t.f = 1; // horizontal alignment
		cell5.K(5);
		cell5.t.L = true;
		cell5.o = d_2.b;
		tabheading.h(cell5);
		f0 chunk11 = new f0(Float.NaN, "Half Yearly", font9);
		f0 phrase11 = new f0(chunk11);
		final x1 cell6 = new x1(phrase11);
		cell6.g = accentColor;
		cell6.t.f = 1; // horizontal alignment
		cell6.K(5);
		cell6.t.L = true;
		cell6.o = d_2.b;
		tabheading.h(cell6);
		f0 chunk12 = new f0(Float.NaN, "Quarterly", font9);
		f0 phrase12 = new f0(chunk12);
		final x1 cell7 = new x1(phrase12);
		cell7.g = accentColor;
		cell7.t.f = 1; // horizontal alignment
		cell7.K(5);
		cell7.t.L = true;
		cell7.o = d_2.b;
		tabheading.h(cell7);
		f0 chunk13 = new f0(Float.NaN, "Monthly", font9);
		f0 phrase13 = new f0(chunk13);
		final x1 cell8 = new x1(phrase13);
		cell8.g = accentColor;
		cell8.t.f = 1; // horizontal alignment
		cell8.K(5);
		cell8.t.L = true;
		cell8.o = d_2.b;
		tabheading.h(cell8);
		f0 chunk14 = new f0(Float.NaN, "Single", font9);
		f0 phrase14 = new f0(chunk14);
		final x1 cell9 = new x1(phrase14);
		cell9.g = accentColor;
		cell9.t.f = 1; // horizontal alignment
		cell9.K(5);
		cell9.t.L = true;
		cell9.o = d_2.b;
		tabheading.h(cell9);
		f0 chunk15 = new f0(Float.NaN, "Daily", font9);
		f0 phrase15 = new f0(chunk15);
		final x1 cell16 = new x1(phrase15);
		cell16.g = accentColor;
		cell16.t.f = 1; // horizontal alignment
		cell16.K(5);
		cell16.t.L = true;
		cell16.o = d_2.b;
		tabheading.h(cell16);

		n font2;
		font2 = o.a("Helvetica-Bold", 10f);
		
		font2.e = d_2.e;
		
		// Unlike the benefit table, the totals row below is added even when no rows match.
		if (count > 0) {
			while (cursor.moveToNext()) {
				
			
				String policycode=cursor.getString(3)+"/"+cursor.getString(4)+"/"+cursor.getString(5);
		
				f0 chunk2d = new f0(Float.NaN, policycode, font2);
				f0 phrase2d = new f0(chunk2d);
				x1 cell2d = new x1(phrase2d);
				cell2d.t.f = 1; // horizontal alignment
				cell2d.K(5);
				cell2d.t.L = true;
				
				cell2d.o = d_2.b;
				tabheading.h(cell2d);
				// Columns 15, 16, 17, 18 and 20 fill the five payment-mode columns in header
				// order.
				String amount=(String) cursor.getString(15);
				amount=this.calculator2.formatValue(amount);
				f0 chunk2z1 = new f0(Float.NaN, amount, font2);
				f0 phrase2z1 = new f0(chunk2z1);
				x1 cell2z1 = new x1(phrase2z1);
				cell2z1.t.f = 1; // horizontal alignment
				cell2z1.K(5);
				cell2z1.t.L = true;
			
				cell2z1.o = d_2.b;
				tabheading.h(cell2z1);	
				amount=(String) cursor.getString(16);
				amount=this.calculator2.formatValue(amount);
				f0 chunk2z2 = new f0(Float.NaN, amount, font2);
				f0 phrase2z2 = new f0(chunk2z2);
				x1 cell2z2 = new x1(phrase2z2);
				cell2z2.t.f = 1; // horizontal alignment
				cell2z2.K(5);
				cell2z2.t.L = true;
				cell2z2.o = d_2.b;
				tabheading.h(cell2z2);
				amount=(String) cursor.getString(17);
				amount=this.calculator2.formatValue(amount);
				f0 chunk2z3 = new f0(Float.NaN, amount, font2);
				f0 phrase2z3 = new f0(chunk2z3);
				x1 cell2z3 = new x1(phrase2z3);
				cell2z3.t.f = 1; // horizontal alignment
				cell2z3.K(5);
				cell2z3.t.L = true;
				cell2z3.o = d_2.b;
				tabheading.h(cell2z3);
				amount=(String) cursor.getString(18);
				amount=this.calculator2.formatValue(amount);
				f0 chunk2z4 = new f0(Float.NaN, amount, font2);
				f0 phrase2z4 = new f0(chunk2z4);
				x1 cell2z4 = new x1(phrase2z4);
				cell2z4.t.f = 1; // horizontal alignment
				cell2z4.K(5);
				cell2z4.t.L = true;
				cell2z4.o = d_2.b;
				tabheading.h(cell2z4);
				amount=(String) cursor.getString(20);
				amount=this.calculator2.formatValue(amount);
				
				f0 chunk2z5 = new f0(Float.NaN, amount, font2);
				f0 phrase2z5 = new f0(chunk2z5);
				x1 cell2z5 = new x1(phrase2z5);
				cell2z5.t.f = 1; // horizontal alignment
				cell2z5.K(5);
				cell2z5.t.L = true;
				
				cell2z5.o = d_2.b;
				tabheading.h(cell2z5);
				// daily premium derived from the yearly premium
				amount=(String) cursor.getString(15);
				// parseDouble throws if the stored text is null or not numeric. Dividing by 365
				// and rounding to the nearest whole number gives, for example, 10000 / 365 =
				// 27.397, which becomes 27.
				double quotient = Double.parseDouble(amount) / 365;
				long finalQuotient = Math.round(quotient);
				
				amount=""+finalQuotient;
				amount=this.calculator2.formatValue(amount);
				
				f0 chunk2z6 = new f0(Float.NaN, amount, font2);
				f0 phrase2z6 = new f0(chunk2z6);
				x1 cell2z6 = new x1(phrase2z6);
				cell2z6.t.f = 1; // horizontal alignment
				cell2z6.K(5);
				cell2z6.t.L = true;
			
				cell2z6.o = d_2.b;
				tabheading.h(cell2z6);
			}
		}

			// The totals row is one blank entry under the code column, then five database sums in
			// header order, then a daily figure. That makes seven entries.
			n font3;
			font3 = o.a("Helvetica-Bold", 9f);
			
			font3.e = d_2.e;
			String values = "";

			f0 chunk3a = new f0(Float.NaN, "", font3);
			f0 phrase3a = new f0(chunk3a);
			x1 cell3a = new x1(phrase3a);
			cell3a.t.f = 1; // horizontal alignment
			cell3a.K(5);
			cell3a.t.L = true;
	
			cell3a.o = d_2.b;
			tabheading.h(cell3a);
			
			// Each sum is queried from the database on its own rather than added up from the rows
			// above.
			String sql = "Select Sum(PremiumYly) From PRFutureSoch Where CF_Primekey=";
			values = this.calculator2
					.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

			
				
				f0 chunk3f = new f0(Float.NaN, values, font3);
				f0 phrase3f = new f0(chunk3f);
				x1 cell3f = new x1(phrase3f);
				cell3f.t.f = 1; // horizontal alignment
				cell3f.K(5);
				cell3f.t.L = true;
				cell3f.o = d_2.b;
				tabheading.h(cell3f);

			sql = "Select Sum(PremiumHly) From PRFutureSoch Where CF_Primekey=";
			values = this.calculator2
					.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

			
				
				 chunk3f = new f0(Float.NaN, values, font3);
				 phrase3f = new f0(chunk3f);
				cell3f = new x1(phrase3f);
				cell3f.t.f = 1; // horizontal alignment
				cell3f.K(5);
				cell3f.t.L = true;
				cell3f.o = d_2.b;
				tabheading.h(cell3f);
			
			sql = "Select Sum(PremiumQly) From PRFutureSoch Where CF_Primekey=";
			values = this.calculator2
					.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

			
				
				 chunk3f = new f0(Float.NaN, values, font3);
				 phrase3f = new f0(chunk3f);
				cell3f = new x1(phrase3f);
				cell3f.t.f = 1; // horizontal alignment
				cell3f.K(5);
				cell3f.t.L = true;
				cell3f.o = d_2.b;
				tabheading.h(cell3f);
				
				sql = "Select Sum(PremiumMly) From PRFutureSoch Where CF_Primekey=";
				values = this.calculator2
						.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

				
					
					 chunk3f = new f0(Float.NaN, values, font3);
					 phrase3f = new f0(chunk3f);
					cell3f = new x1(phrase3f);
					cell3f.t.f = 1; // horizontal alignment
					cell3f.K(5);
					cell3f.t.L = true;
					cell3f.o = d_2.b;
					tabheading.h(cell3f);
					
					sql = "Select Sum(PremiumSingle) From PRFutureSoch Where CF_Primekey=";
					values = this.calculator2
							.formatValue(this.calculator2.queryValue(this.database, sql + primeKey));

					
						
						 chunk3f = new f0(Float.NaN, values, font3);
						 phrase3f = new f0(chunk3f);
						cell3f = new x1(phrase3f);
						cell3f.t.f = 1; // horizontal alignment
						cell3f.K(5);
						cell3f.t.L = true;
						cell3f.o = d_2.b;
						tabheading.h(cell3f);
						
					// The daily total is derived from the summed yearly premium, not by adding the
					// rounded daily values of each row. For example, yearly premiums of 10000 and
					// 20000 sum to 30000, and 30000 / 365 = 82.19, which rounds to 82. Adding the
					// per-row dailies of 27 and 55 would also give 82 here, but the two methods
					// can differ by rounding.
					double total=0;	
					String string1 = "";
					 sql= "Select Sum(PremiumYly) From PRFutureSoch Where CF_Primekey=";
					string1 = this.calculator2
							.queryValue(this.database, sql + primeKey);
					// The raw query result is parsed before formatting. A result that is not
					// numeric text makes parseDouble throw.
					double totalLong = Double.parseDouble(string1);
					 total=totalLong/365;
					 long finalTotal = Math.round(total);
					
					string1=""+finalTotal;
					 string1=this.calculator2.formatValue(string1);
						f0 chunk3g = new f0(Float.NaN, string1, font3);
						f0 phrase3g = new f0(chunk3g);
						x1 cell3g = new x1(phrase3g);
						cell3g.t.f = 1; // horizontal alignment
						cell3g.K(5);
						cell3g.t.L = true;
						cell3g.o = d_2.b;
						tabheading.h(cell3g);
		
		return tabheading;
	}
	
}
