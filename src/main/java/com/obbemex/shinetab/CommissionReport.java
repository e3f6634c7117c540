/*
 * Shows a commission breakdown for one plan, built from Intent extras and a local SQLite database
 * opened read-only. onCreate binds the labels and rows, opens the database through connectDb, then
 * runs prcCommisssion, which picks a branch by plan number and fills the labels. The shared handle
 * db must be opened before prcCommisssion runs, and goBack closes it. Both back buttons and the
 * hardware back key end in goBack.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

public class CommissionReport extends Activity {
	TextView lblPlanDetails, lblPremium, lbl1stYrCommission, lbl23YrCommission, lblBonusCommission,lblRenewalCommission, lblTotalCommission;
	TableRow tblrow23YrComm, tblrowBonus,tblrowRenComm;
	View v23YrComm,vBonus,vRenComm;
	/**
	 * Stays null if openDatabase throws in connectDb, since the exception is only printed.
	 */
	private SQLiteDatabase db;
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "mrtabledb.sqlite";
	/**
	 * Built with this during field initialisation, before onCreate runs.
	 */
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comission);
		lblPlanDetails = (TextView) findViewById(R.id.comPlan);
		lblPremium = (TextView) findViewById(R.id.comPremium);
		lbl1stYrCommission = (TextView) findViewById(R.id.comm1styrcomm);
		lbl23YrCommission = (TextView) findViewById(R.id.com23yrcomm);
		lblBonusCommission = (TextView) findViewById(R.id.comBonus);
		lblRenewalCommission = (TextView) findViewById(R.id.comrenewalcomm);
		lblTotalCommission = (TextView) findViewById(R.id.comTotalcomm);
		tblrow23YrComm = (TableRow) findViewById(R.id.Row23YrComm);
		tblrowBonus = (TableRow) findViewById(R.id.RowBonusComm);
		tblrowRenComm = (TableRow) findViewById(R.id.RowRenewalComm);
		
        v23YrComm=(View) findViewById(R.id.view23YrComm);
        vBonus=(View) findViewById(R.id.viewBonusComm);
        vRenComm=(View) findViewById(R.id.viewRenewalComm);
        
		// Must come before prcCommisssion, whose queries and rate lookups all take db.
		connectDb();
		prcCommisssion();
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				goBack();			
			}
		});
		Button btnBack = (Button) findViewById(R.id.btncommBack);
		btnBack.setOnClickListener(v -> goBack());
	}

	private void prcCommisssion() {
		Boolean flgOn =true,flgoff=false;
		// The same PlanNo extra is read three times: as the title prefix, parsed as the numeric
		// code, and kept as text for the SQL and the contains checks.
		String strPla = getIntent().getStringExtra("PlanNo");
		String strPlaCode = getIntent().getStringExtra("PlanNo");
		// PlanNo and PremiumA must be integer strings; Integer.parseInt throws
		// NumberFormatException otherwise, and a missing extra fails the same way.
		int PlaCode = Integer.parseInt(strPlaCode);
		String strPlanNo = getIntent().getStringExtra("PlanNo");
		int Term = getIntent().getIntExtra("Term", 0);
		int PPT = getIntent().getIntExtra("PPT", 0);
		String strPres = getIntent().getStringExtra("PremiumA");
		int Premium = Integer.parseInt(strPres);
		double Com1=0,Com23=0,ComRen=0,ComBonus=0;
		TextView txtTitle = (TextView) findViewById(R.id.lblHeading);
		// The plan number is concatenated unquoted into the SQL, so it is compared as a number.
		txtTitle.setText(strPla+ ": " + ds.getSingleStr(db,"Select PlanName From PlanMaster Where PlanNo="+ strPlanNo));

		// Both operands are evaluated because & does not short-circuit. A single-premium term (PPT
		// of 1) skips this branch and falls to the later checks.
		if ((gc.fnisModeApplic(db, strPlanNo, "Y")) & (PPT!=1)) {
			// Each rate is multiplied by the premium, except the bonus, whose rate scales Com1.
			// The integers 1, 2 and 5 select the year slab.
			Com1=Premium * gc.fnGetCommRate(db, PlaCode, Term, PPT, "Y", 1, flgoff);
			Com23=Premium * gc.fnGetCommRate(db, PlaCode, Term, PPT, "Y", 2, flgoff);
			ComRen=Premium * gc.fnGetCommRate(db, PlaCode, Term, PPT, "Y", 5, flgoff);
			ComBonus=Com1*gc.fnGetCommRate(db, PlaCode, Term, PPT, "Y", 1, flgOn);
			lblPlanDetails.setText(strPlanNo + " / " + Term + " / " + PPT);
			lblPremium.setText("" + Math.round(Premium));
			lbl1stYrCommission.setText("" + Math.round(Com1));
			lbl23YrCommission.setText("" + Math.round(Com23));
			lblBonusCommission.setText("" + Math.round(ComBonus));
			lblRenewalCommission.setText("" + Math.round(ComRen));
			// Each part is rounded before summing. For example, Com1 500, bonus 50, Com23 200,
			// renewal 100 and PPT 10 give 500 + 50 + 200*2 + 100*7 = 1650.
			lblTotalCommission.setText("" + Math.round(Math.round(Com1) 
					+ Math.round(ComBonus) +  Math.round(Com23) *2 +Math.round(ComRen) *(PPT -3)));
			
		} else if (strPlanNo.contains("904")) {						
			
			// Rates are looked up under the fixed code 904, with Term passed in both the term and
			// the PPT positions.
			Com1=Premium * gc.fnGetCommRate(db, 904, Term, Term, "Y", 1, flgoff);
			Com23=Premium * gc.fnGetCommRate(db, 904, Term, Term, "Y", 2, flgoff);
			ComRen=Premium * gc.fnGetCommRate(db, 904, Term, Term, "Y", 5, flgoff);
			ComBonus=Com1*gc.fnGetCommRate(db, 904, Term, Term, "Y", 1, flgOn);
			lblPlanDetails.setText(strPlanNo + " / " + Term + " / " + PPT);
			lblPremium.setText("" + Math.round(Premium));
			lbl1stYrCommission.setText("" + Math.round(Com1));
			lbl23YrCommission.setText("" + Math.round(Com23));
			lblBonusCommission.setText("" + Math.round(ComBonus));
			lblRenewalCommission.setText("" + Math.round(ComRen));
			lblTotalCommission.setText("" + Math.round(Math.round(Com1) 
					+ Math.round(ComBonus) +  Math.round(Com23) *2 +Math.round(ComRen) *(PPT -3)));
			
					
		} else if (strPlanNo.contains("906")) {

			// Same as the 904 branch but with code 906.
			Com1=Premium * gc.fnGetCommRate(db, 906, Term,Term, "Y", 1, flgoff);
			Com23=Premium * gc.fnGetCommRate(db, 906, Term, Term, "Y", 2, flgoff);
			ComRen=Premium * gc.fnGetCommRate(db, 906, Term,Term, "Y", 5, flgoff);
			ComBonus=Com1*gc.fnGetCommRate(db, 906, Term, Term, "Y", 1, flgOn);
			lblPlanDetails.setText(strPlanNo + " / " + Term + " / " + PPT);
			lblPremium.setText("" + Math.round(Premium));
			lbl1stYrCommission.setText("" + Math.round(Com1));
			lbl23YrCommission.setText("" + Math.round(Com23));
			lblBonusCommission.setText("" + Math.round(ComBonus));
			lblRenewalCommission.setText("" + Math.round(ComRen));
			lblTotalCommission.setText("" + Math.round(Math.round(Com1) 
					+ Math.round(ComBonus) +  Math.round(Com23) *2 +Math.round(ComRen) *(PPT -3)));
			
		} else if (strPlanNo.contains("842")| strPlanNo.contains("856")) {
			
			// Flat first-year rate with no table lookup: a premium of 10000 gives 10000 * 0.1 /
			// 100 = 10.
			Com1=((double)Premium * 0.1)/(double)100;
			lblPlanDetails.setText(strPlanNo + " / " + Term + " / " + PPT);
			lblPremium.setText("" + Math.round(Premium));
			lbl1stYrCommission.setText("" + Math.round(Com1));			
			lbl23YrCommission.setText("" + Math.round(0.0));
			lblBonusCommission.setText("" + Math.round(0.0));
			lblRenewalCommission.setText("" + Math.round(0.0));
			// Every term except Com1 is zero, so the total equals the rounded first-year figure.
			lblTotalCommission.setText("" + Math.round(Math.round(Com1) 
					+ Math.round(0.0) +  Math.round(0.0) *2 +Math.round(0.0) *(PPT -3)));					
		} else {
			// Uses rate type P instead of Y and computes only the first year.
			Com1=Premium * gc.fnGetCommRate(db, PlaCode, Term, PPT, "P", 1, flgoff);
			lblPlanDetails.setText(strPlanNo + " / " + Term + " / " + PPT);
			lblPremium.setText("" + Math.round(Premium));
			lbl1stYrCommission.setText("" + Math.round(Com1));
			lblTotalCommission.setText("" + Math.round(Math.round(Com1) 
					+ Math.round(0.0) +  Math.round(0.0) *2 +Math.round(0.0) *(PPT -3)));
			// Hides the three rows and their matching views, since this branch never fills those
			// labels.
			tblrow23YrComm.setVisibility(View.GONE);
			tblrowBonus.setVisibility(View.GONE);
			tblrowRenComm.setVisibility(View.GONE);
			v23YrComm.setVisibility(View.GONE);
			vBonus.setVisibility(View.GONE);
			vRenComm.setVisibility(View.GONE);
		}
	}

	private void connectDb() {
		String ss = DB_PATH + DB_NAME;
		try {
			// The file must already exist at this path; OPEN_READONLY does not create it.
			db = SQLiteDatabase.openDatabase(ss, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goBack() {
		// Shared exit for the header button, the footer button and the back key, so the database
		// is closed on each of these routes.
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

    @Override public boolean
    onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key release; returning true consumes the event so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the incoming context with LocaleHelper.onAttach before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
