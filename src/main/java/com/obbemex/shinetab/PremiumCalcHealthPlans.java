/*
 * Menu screen for health plans with three rows. The 906 and 904 rows each open the bundled SQLite
 * file read-write and delete every row of table forplan904, then start their own details activity.
 * The 905 row goes straight to PremiumCalcPlanDetails. Each launch passes PlanNo as a string and
 * uses the slide-left transition; back handling and locale wrapping work as in the other plan
 * menus.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PremiumCalcHealthPlans extends Activity {
	/**
	 * Absolute path to the app's databases folder; joined with DB_NAME to form the file that is
	 * opened.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME ="datafile.sqlite"; 
	/**
	 * Holds the handle from the most recent 906 or 904 click; each of those clicks reassigns it.
	 */
	private SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalchealthplan);
		
		ImageButton btnBackHeading=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					finish();
					PremiumCalcHealthPlans.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					
				}
			});
	
		
		LinearLayout LayoutPlan906=(LinearLayout)findViewById(R.id.LayoutPlan906);
		LayoutPlan906.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 final String outfilename = DB_PATH + DB_NAME;
					// OPEN_READWRITE without the create flag needs the file to exist already; if
					// it does not, openDatabase throws.
					db = SQLiteDatabase.openDatabase(outfilename,null, SQLiteDatabase.OPEN_READWRITE);
					// Empties the table before the next screen starts, so it begins with no rows.
					db.execSQL("Delete From forplan904");
					
					Intent i = new Intent(PremiumCalcHealthPlans.this,PlanDetails906.class);
					i.putExtra("PlanNo", "906");
					PremiumCalcHealthPlans.this.startActivityForResult(i, 0);
					PremiumCalcHealthPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		
		LinearLayout LayoutPlan904=(LinearLayout)findViewById(R.id.LayoutPlan904);
		LayoutPlan904.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 final String outfilename = DB_PATH + DB_NAME;
					db = SQLiteDatabase.openDatabase(outfilename,null, SQLiteDatabase.OPEN_READWRITE);
					// Clears the same table as the 906 row, even though a different activity is
					// launched.
					db.execSQL("Delete From forplan904");
					
					Intent i = new Intent(PremiumCalcHealthPlans.this,PlanDetails904.class);
					i.putExtra("PlanNo", "904");
					PremiumCalcHealthPlans.this.startActivityForResult(i, 0);
					PremiumCalcHealthPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		
		LinearLayout LayoutPlan905=(LinearLayout)findViewById(R.id.LayoutPlan905);
		LayoutPlan905.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				 // The 905 row touches no database and uses the shared details screen.
				 Intent i = new Intent(PremiumCalcHealthPlans.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "905");
					PremiumCalcHealthPlans.this.startActivityForResult(i, 0);
					PremiumCalcHealthPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
		
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			// Follows finish so the exit uses the slide-right animations.
			this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
}
