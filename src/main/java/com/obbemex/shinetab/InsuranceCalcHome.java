/*
 * Serves as the menu for the insurance calculators: each tile starts one calculator screen, and a
 * video button opens a tutorial. The BMI and late-fee tiles open their screen only after a
 * registration check. A read-only database is opened once in onCreate and kept in db, and both the
 * check and the licence prompt in CommonFunctions receive it. Forward moves use the left-slide
 * animation and exits use the right-slide one. The base context is passed through
 * LocaleHelper.onAttach before the activity uses it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class InsuranceCalcHome extends Activity {
	
	SQLiteDatabase  db;	
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	CommonFunctions clsFunctions = new CommonFunctions();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancecalchome);
		
		String myPath = DB_PATH + DB_NAME;
		try {              
			// Opened read-only, unlike the plan screens, which open mrtabledb.sqlite read-write;
			// an open failure is only printed and the menu still loads.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY); 
			System.out.println("db open");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);		
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}});
		
		ImageButton btnVideo = (ImageButton)findViewById(R.id.btnVideo);		
		btnVideo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
			        // The app scheme is tried first; when no installed app handles it,
			        // ActivityNotFoundException leads to the same video id on the web address,
			        // which opens in a browser.
			        Intent myAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "2sPv9oMMqZk"));
			        startActivity(myAppIntent);
			    }catch(ActivityNotFoundException ex){
			        Intent myAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
			                            "http://www.youtube.com/watch?v="+"2sPv9oMMqZk"));
			        startActivity(myAppIntent);
			    }
				// Runs after either branch, so the slide plays however the video was opened.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}});
		
		LinearLayout LayoutBMICalculator = (LinearLayout)findViewById(R.id.LayoutBMICalculator);		
		LayoutBMICalculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Gated tile: when checkRegister returns false, no calculator opens and
				// prcGetLicense is called instead, with the same database and this activity.
				if(clsFunctions.checkRegister(db)){
					Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcBMICalc.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}else
				clsFunctions.prcGetLicense(db,InsuranceCalcHome.this);
		}});
		
		LinearLayout LayoutMaturitySettlement = (LinearLayout)findViewById(R.id.LayoutMaturitySettlement);		
		LayoutMaturitySettlement.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcMaturityInstallment.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}});
		
		LinearLayout LayoutPlanInfo = (LinearLayout)findViewById(R.id.LayoutPlanInfo);		
		LayoutPlanInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// This tile opens the plan list screen; the single-plan lookup,
					// InsuCalcPlanInformation, is started from the revival quotation tile further
					// down.
					Intent intent = new Intent(InsuranceCalcHome.this, InsuranceCalcPlanGist.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}});
		
		LinearLayout LayoutBackdatingCalculator = (LinearLayout)findViewById(R.id.LayoutBackdatingCalculator);		
		LayoutBackdatingCalculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcLateFee.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}});
		
		LinearLayout LayoutLateFeeCalculator = (LinearLayout)findViewById(R.id.LayoutLateFeeCalculator);		
		LayoutLateFeeCalculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same gate as the BMI tile: the late-fee screen opens only when checkRegister
				// passes, and the licence prompt runs otherwise.
				if(clsFunctions.checkRegister(db)){
					Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcLateFee.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}else
					clsFunctions.prcGetLicense(db,InsuranceCalcHome.this);
				
			}});
		
		LinearLayout LayoutRevivalQuotation = (LinearLayout)findViewById(R.id.LayoutRevivalQuotation);		
		LayoutRevivalQuotation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the plan-number lookup screen.
				Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcPlanInformation.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}});
		
		LinearLayout LayoutMedicalReport = (LinearLayout)findViewById(R.id.LayoutMedicalReport);		
		LayoutMedicalReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InsuranceCalcHome.this, InsuCalcMedicalTest.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key mirrors the back arrow, and returning true keeps the default handling from
		// also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping here means every resource lookup in this activity goes through the context that
		// LocaleHelper returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
