package com.obbemex.shinetab;

import android.database.sqlite.SQLiteDatabase;

import org.joda.time.DateTime;

/**
 * Maturity value of a policy for the family cash flow: the sum assured plus the reversionary
 * bonus declared for each policy year (NewBonus, read through logic.edb as LoanCalc does) and the
 * final additional bonus per thousand sum assured.
 */
public class MaturityCalc {
	public static class MATURITY {
		public double matamount;
		public double bonus;
	}

	public static MATURITY NewMat(SQLiteDatabase db, DateTime doc, String plan, long term, double sa, double premium,
			String mode, long ppt, double fab, long age, long riderSA, double riderPremium, int option) {
		MATURITY mat = new MATURITY();
		// A term of zero or less adds no bonus.
		for (int year = 0; year < term; year++)
			mat.bonus += logic.edb.getNewBonusRate(doc.plusYears(year), plan, term, sa) * sa / 1000.0;
		// fab is also per 1000 SA: 50 on 100000 SA adds 5000 on top.
		mat.matamount = sa + mat.bonus + fab * sa / 1000.0;
		return mat;
	}
}
