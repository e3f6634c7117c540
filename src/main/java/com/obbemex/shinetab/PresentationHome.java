/*
 * Shows a menu of tiles that each open another screen with a left slide animation. Most tiles
 * first check that a readable image exists at photo.png in the app-private "Profile" directory;
 * without one they show a toast and stay put. The insurance calculator tile skips that check. The
 * two tiles that open ShineCombinationsSavedQuo first reset the quotation values in
 * CommonFunctions, then pass a different "Category" extra. The header back button and the hardware
 * back key both finish with a right slide.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class PresentationHome extends Activity {

	/**
	 * Used only by the two tiles that open the saved-quotation screen, to reset quotation values
	 * before it starts.
	 */
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Each gated click overwrites ofile. Only the premium calculator handler assigns the directory
	 * field; the other handlers declare a local directory that hides it.
	 */
	File directory; ProgressBar pg; TextView lblProgress; File ofile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.presentationhome);
		
		pg=(ProgressBar) findViewById(R.id.progressBar);
	    // Tints the spinner's indeterminate drawable by multiplying its pixels with the given ARGB
	    // colour.
	    pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		
		lblProgress=(TextView) findViewById(R.id.lblProgress);
		
		ImageButton btnBack=(ImageButton) findViewById(R.id.btnBackHeading);
		// Calls finish() before overridePendingTransition, the same order onKeyUp uses, so the
		// right slide applies to leaving this screen.
		btnBack.setOnClickListener(v -> {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		});
		
		LinearLayout LayoutLabhHiLabh=(LinearLayout)findViewById(R.id.LayoutLabhHiLabh);
		LayoutLabhHiLabh.setOnClickListener(v -> {
		    // getDir creates the directory if it is absent. decodeFile returns null when the file
		    // is missing or can't be decoded, so the gate passes only for an image that actually
		    // decodes.
		    File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
			ofile = new File(directory,"photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
			
			if(bmp==null) {
				Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
				
			}
			else {
				Intent ihome=new Intent(PresentationHome.this, JeevanLabhHome.class);
				// Every tile uses request code 0, so the request code does not tell the tiles
				// apart.
				startActivityForResult(ihome, 0);
				// Called right after starting the activity so the transition applies to this
				// launch.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		LinearLayout LayoutPremCalc=(LinearLayout)findViewById(R.id.LayoutPremCalc);
		LayoutPremCalc.setOnClickListener(v -> {
		    directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
			ofile = new File(directory,"photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
			
			if(bmp==null) {
				Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
				
			}
			else {
				Intent iPrem=new Intent(PresentationHome.this, PremiumCalcHome.class);
				startActivityForResult(iPrem, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		LinearLayout LayoutInsCalc=(LinearLayout)findViewById(R.id.LayoutInsCalc);
		// Unlike the other tiles, this one opens its screen without checking for the profile
		// photo.
		LayoutInsCalc.setOnClickListener(view -> {
			Intent isum=new Intent(PresentationHome.this, InsuranceCalcHome.class);
			startActivityForResult(isum, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		
		 LinearLayout LayoutCocktail=(LinearLayout)findViewById(R.id.LayoutCocktail);
		LayoutCocktail.setOnClickListener(v -> {
			File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
			ofile = new File(directory,"photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
			
			if(bmp==null) {
				Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
				
			}
			else {
				// Sets the shared quotation number to "1", blanks the client and proposer fields
				// and clears the static rptCategory, all before the saved-quotation screen opens.
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				clsFunctions.fnSetProposerAge("");
				clsFunctions.fnSetProposerName("");
				CommonFunctions.rptCategory="";
				
				
				Intent iCombi=new Intent(PresentationHome.this, ShineCombinationsSavedQuo.class);
				// Same target as the closed-plans tile; only this extra differs ("Plan Mix" here,
				// "Plan Mix OldPlans" there).
				iCombi.putExtra("Category","Plan Mix");
				startActivityForResult(iCombi, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		 
		 LinearLayout LayoutExcellent=(LinearLayout)findViewById(R.id.LayoutExcellent);
		 LayoutExcellent.setOnClickListener(v -> {
			 File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
				ofile = new File(directory,"photo.png");
				Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
				
				if(bmp==null) {
					Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
					
				}
				else {
					Intent iRomee=new Intent(PresentationHome.this, ShineCombinationsHome.class);
					startActivityForResult(iRomee, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
		});
		 
		 LinearLayout LayoutUmangHiUmang=(LinearLayout)findViewById(R.id.LayoutUmangHiUmang);
		 LayoutUmangHiUmang.setOnClickListener(v -> {
			 File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
				ofile = new File(directory,"photo.png");
				Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
				
				if(bmp==null) {
					Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
					
				}
				else {
					Intent iUmangHiUmang=new Intent(PresentationHome.this, UmangHiUmangHome.class);
					startActivityForResult(iUmangHiUmang, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
		});
		 
		LinearLayout LayoutClosedPlans=(LinearLayout)findViewById(R.id.LayoutClosedPlans);
		LayoutClosedPlans.setOnClickListener(v -> {
			File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
			ofile = new File(directory,"photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath()); 
			
			if(bmp==null) {
				Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
				
			}
			else {
				
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				clsFunctions.fnSetProposerAge("");
				clsFunctions.fnSetProposerName("");
				CommonFunctions.rptCategory="";
				
				
				Intent iCombi=new Intent(PresentationHome.this, ShineCombinationsSavedQuo.class);
				// Apart from this "Plan Mix OldPlans" category, the handler is identical to the
				// Plan Mix tile's.
				iCombi.putExtra("Category","Plan Mix OldPlans");
				startActivityForResult(iCombi, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the key-up, so the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;			
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Passes the base context through LocaleHelper.onAttach before the activity attaches it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
}
