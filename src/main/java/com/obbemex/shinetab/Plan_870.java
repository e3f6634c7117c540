/*
 * Shows a premium quotation screen for plan "870". Customer and policy inputs come from the
 * launching intent, and the local SQLite database is opened. A background task then prices three
 * sums assured (1x, 2x and 3x the entered SA), each with and without staging, for the "Y", "H" and
 * single ("P") modes, and writes the results into a grid of labels. connectDb runs before the task
 * starts because the task passes the shared `db` field to every premium call; the task's
 * background and UI halves share results only through instance fields. The user can also pick a
 * photo, which is handed to a cropping screen, and share a screenshot of the quote through a
 * chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * One screen per launch; all calculated values live in fields so the background and UI halves of
 * AsyncCalculatePremium can share them without passing arguments.
 */
public class Plan_870 extends Activity {
	TextView crossText;
	Context context;
	ProgressBar pg;
	
	private ScaleGestureDetector scaleGestureDetector1;
	/**
	 * Static, so it holds the view of whichever instance ran onCreate last.
	 */
	public static ImageView imageUser;
	CommonFunctions clsFunctions = new CommonFunctions();
	TextView img_lblName, img_lblDOB, img_lblTerm, img_lblSA, img_lblABADDB, img_lblRiskCover, img_lblAgentContact;
	
	TextView img_lblSA1, img_lblSA2, img_lblSA3;
	TextView img_lblYlyNS1, img_lblYlyNS2, img_lblYlyNS3, img_lblYlyS1, img_lblYlyS2, img_lblYlyS3;
	TextView img_lblHlyNS1, img_lblHlyNS2, img_lblHlyNS3, img_lblHlyS1, img_lblHlyS2, img_lblHlyS3;
	TextView img_lblSASGL1, img_lblSASGL2, img_lblSASGL3;
	TextView img_lblSglNS1, img_lblSglNS2, img_lblSglNS3, img_lblSglS1, img_lblSglS2, img_lblSglS3;
	
	ImageView img_image1;
	CheckBox chkAddPhoto;
	Button btnCancel, btnShare;
	SQLiteDatabase db;
	/**
	 * Joined with DB_NAME in connectDb; the file must already exist there, because OPEN_READWRITE
	 * without CREATE_IF_NECESSARY does not create it.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "mrtabledb.sqlite";
	
	GeneralClass gc = new GeneralClass();
	
	String AgentName = "", AgentContact = "";
	/**
	 * Used by both picker launches and checked in onActivityResult, so picker results are told
	 * apart from the crop screen's request code 0.
	 */
	private int PICK_IMAGE_REQUEST = 1;
	
	/**
	 * Parsed to an int for every fnCalcPremium call and passed as a string to prcSTaxPercentage.
	 */
	String Planid="870";
	String Name, DOB, Age, Term,PPT, SA;
	long AccAmt, ADDBAmt;
	double RiskCover;
	
	/**
	 * The 1x, 2x and 3x multiples of SA, filled in doInBackground and shown twice in the grid.
	 */
	long SA1, SA2, SA3;
	/**
	 * Suffix NS means calculated with PlanSAType 0 and S with PlanSAType 1; the digit is the SA
	 * multiple.
	 */
	double YlyNS1, YlyNS2, YlyNS3, YlyS1, YlyS2, YlyS3;
	double HlyNS1, HlyNS2, HlyNS3, HlyS1, HlyS2, HlyS3;
	/**
	 * Each is the matching premium plus prcSTaxPercentage percent of it; these are the values
	 * shown for the yearly and half-yearly cells.
	 */
	double YlyNS1GST, YlyNS2GST, YlyNS3GST, YlyS1GST, YlyS2GST, YlyS3GST;
	double HlyNS1GST, HlyNS2GST, HlyNS3GST, HlyS1GST, HlyS2GST, HlyS3GST;
	double SglNS1, SglNS2, SglNS3, SglS1, SglS2, SglS3;
	/**
	 * Filled like the other GST fields; onPostExecute displays the untaxed Sgl values instead.
	 */
	double SglNS1GST, SglNS2GST, SglNS3GST, SglS1GST, SglS2GST, SglS3GST;
	/**
	 * A field rather than a local, so its value at each call decides which block the call belongs
	 * to.
	 */
	int PlanSAType;
	/**
	 * Parsed in onCreate; a missing or non-numeric extra throws NumberFormatException there,
	 * before any listener is attached.
	 */
	int iAge, iTerm, iPPT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan870);
        context = this;
        pg = (ProgressBar) findViewById(R.id.progressBarSteps);
        // MULTIPLY tints the spinner's own drawable blue without replacing it.
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        img_image1 = (ImageView) findViewById(R.id.img_image1);
		// Code to set image in Image view
		imageUser = (ImageView) findViewById(R.id.imageUser);
		chkAddPhoto = (CheckBox) findViewById(R.id.chkAddPhoto);
		img_lblName = (TextView) findViewById(R.id.img_lblName);
		img_lblDOB = (TextView) findViewById(R.id.img_lblDOB);
		img_lblTerm = (TextView) findViewById(R.id.img_lblTerm);
		img_lblSA = (TextView) findViewById(R.id.img_lblSA);
		img_lblABADDB= (TextView) findViewById(R.id.img_lblABADDB);
		img_lblRiskCover = (TextView) findViewById(R.id.img_lblRiskCover);
		img_lblAgentContact = (TextView) findViewById(R.id.img_lblAgentContact);
		
		//crossText
		crossText= (TextView) findViewById(R.id.crossText);
		
		
		img_lblSA1 = (TextView) findViewById(R.id.img_lblSA1);
		img_lblSASGL1 = (TextView) findViewById(R.id.img_lblSASGL1);
		img_lblSA2 = (TextView) findViewById(R.id.img_lblSA2);
		img_lblSASGL2 = (TextView) findViewById(R.id.img_lblSASGL2);
		img_lblSA3= (TextView) findViewById(R.id.img_lblSA3);
		img_lblSASGL3 = (TextView) findViewById(R.id.img_lblSASGL3);
		
		img_lblYlyNS1 = (TextView) findViewById(R.id.img_lblYlyNS1);
		img_lblHlyNS1 = (TextView) findViewById(R.id.img_lblHlyNS1);
		img_lblYlyNS2 = (TextView) findViewById(R.id.img_lblYlyNS2);
		img_lblHlyNS2 = (TextView) findViewById(R.id.img_lblHlyNS2);
		img_lblYlyNS3 = (TextView) findViewById(R.id.img_lblYlyNS3);
		img_lblHlyNS3 = (TextView) findViewById(R.id.img_lblHlyNS3);
		img_lblYlyS1 = (TextView) findViewById(R.id.img_lblYlyS1);
		img_lblHlyS1 = (TextView) findViewById(R.id.img_lblHlyS1);
		img_lblYlyS2= (TextView) findViewById(R.id.img_lblYlyS2);
		img_lblHlyS2 = (TextView) findViewById(R.id.img_lblHlyS2);
		img_lblYlyS3 = (TextView) findViewById(R.id.img_lblYlyS3);
		img_lblHlyS3 = (TextView) findViewById(R.id.img_lblHlyS3);
		
		img_lblSglNS1 = (TextView) findViewById(R.id.img_lblSglNS1);
		img_lblSglS1 = (TextView) findViewById(R.id.img_lblSglS1);
		img_lblSglNS2 = (TextView) findViewById(R.id.img_lblSglNS2);
		img_lblSglS2= (TextView) findViewById(R.id.img_lblSglS2);
		img_lblSglNS3= (TextView) findViewById(R.id.img_lblSglNS3);
		img_lblSglS3= (TextView) findViewById(R.id.img_lblSglS3);
		
		btnCancel = (Button) findViewById(R.id.img_btnCancel);
        btnShare = (Button) findViewById(R.id.img_btnShare);
		
		
		Name = getIntent().getStringExtra("CName");
    	DOB = getIntent().getStringExtra("CAge");		
		Age = getIntent().getStringExtra("CAge");    	
    	Term = getIntent().getStringExtra("Term"); 
    	PPT = getIntent().getStringExtra("PPT"); 
    	SA= getIntent().getStringExtra("SA");
    	// Only whether these amounts are zero affects the premium calls; the amounts themselves
    	// appear only in the rider label.
    	AccAmt = Long.parseLong(getIntent().getStringExtra("DAB"));
    	ADDBAmt= Long.parseLong(getIntent().getStringExtra("ADBBSA"));
    	AgentName= getIntent().getStringExtra("AgentName");
    	AgentContact= getIntent().getStringExtra("AgentContact");
    	
    	iTerm = Integer.parseInt(Term);
    	iPPT = Integer.parseInt(PPT);
    	iAge = Integer.parseInt(Age);
		
    	// The listener keeps its own running scale factor for imageUser.
    	scaleGestureDetector1 = new ScaleGestureDetector(this, new ScaleListener(imageUser));
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		// Closes the screen with the slide-right animation; the Cancel button and the back key do
		// the same.
		btnBack.setOnClickListener(view -> {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		});

		// Add Photo Checkbox
		chkAddPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Checking swaps in one drawable and opens the PNG picker; unchecking restores the
			// other drawable without touching imageUser.
			if(isChecked)
			{
				img_image1.setImageResource(R.drawable.jeevankiranblank);
				Intent intent = new Intent();
				intent.setType("image/png");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,"Select Picture"),PICK_IMAGE_REQUEST);
			}
			else {
				img_image1.setImageResource(R.drawable.jeevankiran);
			}
		});

		// Tapping the photo reopens the same picker, so a new choice goes through the same
		// onActivityResult path.
		imageUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				intent.setType("image/png");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
			}
		});
     
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
        
        // Captures the screenshot layout, saves it as a JPEG in app-private storage, then builds a
        // shareable URI by API level; any exception along the way ends in a toast with its text
        // instead of a crash.
        btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				try {
					RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
					Bitmap screenshot = screenShot(relativeLayout);
					ContextWrapper cw = new ContextWrapper(getApplicationContext());
					// getDir returns a directory private to the app under the given name.
					File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
					if (!directory.exists()) {
						directory.mkdir();
					}
					// A fixed file name, so each share overwrites the previous screenshot.
					File mypath = new File(directory, "img-one.jpg");
					FileOutputStream fos = new FileOutputStream(mypath);
					screenshot.compress(Bitmap.CompressFormat.JPEG, 0, fos);
					fos.flush();
					fos.close();
					// Resolves the same file again; it is the copy source for the pre-29 branches.
					File directory1 = cw.getDir("Profile", Context.MODE_PRIVATE);
					File mypath1 = new File(directory1, "img-one.jpg");
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					Uri uri;
					// On API 29 and later the JPEG above is not used; the bitmap is re-encoded as
					// a new PNG by getUriImageFromBitmap.
					if(Build.VERSION.SDK_INT>=29){
						uri = getUriImageFromBitmap(screenshot,Plan_870.this);
					}else if(Build.VERSION.SDK_INT >= 24){
						File privateRootDir = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
						if (!privateRootDir.exists()) {
							privateRootDir.mkdirs();
						}
						File newFile = new File(privateRootDir, "img-one.jpg");
						copy(mypath1, newFile);
						// The authority is the package name plus ".provider"; getUriForFile throws
						// IllegalArgumentException if no provider with that authority covers the
						// file's path.
						uri = FileProvider.getUriForFile(context, context.getPackageName() +
								".provider", newFile);
					}else {
						File privateRootDir = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
						if (!privateRootDir.exists()) {
							privateRootDir.mkdirs();
						}
						File newFile = new File(privateRootDir, "img-one.jpg");
						copy(mypath1, newFile);
						// Plain file URIs are only used below API 24, since from 24 on passing one
						// to another app raises FileUriExposedException.
						uri = Uri.fromFile(newFile);
					}

					intent.putExtra(Intent.EXTRA_STREAM,uri);
					startActivity(Intent.createChooser(intent, "Share Image"));
				} catch (Exception e) {
					Toast.makeText(context, ""+e.toString(), Toast.LENGTH_SHORT).show();
					
				}

			}
		});
        
     // Connect database
        connectDb();
        
      // Calculate Premium
		new AsyncCalculatePremium().execute("");

	}
	/**
	 * Copies the whole source into dst, replacing any existing content; IOException goes to the
	 * share handler's catch block.
	 */
	public void copy(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		inChannel.transferTo(0, inChannel.size(), outChannel);
		inStream.close();
		outStream.close();
	}
	/**
	 * Writes the bitmap to the app's external Pictures directory and returns a FileProvider URI;
	 * returns null for a null bitmap or on IOException.
	 */
	private Uri getUriImageFromBitmap(Bitmap bitmap,Context context) {

		File file = null;
		if (bitmap == null) {
			return null;
		}
		try {
			// The name includes currentTimeMillis, so each share makes a new file such as IMG_
			// followed by the millisecond count and ".png".
			file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
			FileOutputStream outputStream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
			outputStream.flush();
			outputStream.close();
			// A hard-coded authority, unlike the API 24 to 28 branch, which builds it from
			// getPackageName.
			return FileProvider.getUriForFile(context, "com.obbemex.shinetab.provider", file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
   /**
    * Copies the view's drawing cache into a new bitmap before disabling the cache, so the result
    * survives the cache being released.
    */
   public Bitmap screenShot(View view) {
    view.setDrawingCacheEnabled(true);
    // If the view has no drawing cache yet, getDrawingCache returns null and createBitmap throws;
    // the share handler catches it.
    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
    view.setDrawingCacheEnabled(false);
     return bitmap;
   }
	
	/**
	 * On failure the stack trace is only printed and db stays null; that null is what the premium
	 * calls then receive.
	 */
	private void connectDb()
	{
		
		String dbPath = DB_PATH + DB_NAME;
		try{
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// Only a successful picker result that carries a URI is forwarded; results from the crop
		// screen arrive with request code 0 and go no further.
		if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && returnedIntent != null && returnedIntent.getData() != null)
		{
			Uri filePath = returnedIntent.getData();
			Intent intent = new Intent(Plan_870.this, ImageCropingView.class);
			// The crop screen gets the picked URI as its data plus a "Type" extra.
			intent.putExtra("Type", "18");
			intent.setData(filePath);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Turns pinch gestures into a scale applied equally on both axes of the given view.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		 
		   ImageView viewMyImage;
		   float factor;
		   public ScaleListener(ImageView iv){
		  viewMyImage = iv;
		  factor = (float) 1.0;
		   }
		 
		   @Override
		   public boolean onScale(ScaleGestureDetector detector) {  
		  // Adds each step's change instead of multiplying: starting at 1.0, two steps of 1.1 give
		  // 1.2, not 1.21.
		  factor += ((float) detector.getScaleFactor()-1);   
		  viewMyImage.setScaleX(factor);
		  viewMyImage.setScaleY(factor);
		  return true;    
		   }
		  }  
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back-key release closes the screen with the slide animation; any other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	
	
	
	//========================================= From Here Calculate Premium Methods==============================
	
	class AsyncCalculatePremium extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				// Each rider equals the current SA multiple when its intent amount is nonzero,
				// else 0; with SA 100000, a nonzero AccAmt and ADDBAmt 0, the 2x row gets accRider
				// 200000 and addbRider 0.
				long accRider, addbRider;
				
			//======= Calculate premium for YLY Non-Stage
				
				SA1= Long.parseLong(SA);
				// With SA "250000" the three multiples are 250000, 500000 and 750000.
				SA2= Long.parseLong(SA)*2;
				SA3= Long.parseLong(SA)*3;
				 
				if(AccAmt != 0){accRider=SA1;}else{accRider=0;}//Accidental Rider
				if(ADDBAmt != 0){addbRider=SA1;}else{addbRider=0;}//ADDB Rider
				PlanSAType=0;//0-->non-stage , 1--> staging
				// The "Y" and "H" calls use the entered PPT; the "P" call below uses PPT 1 and
				// passes accRider as 0 while keeping addbRider.
				YlyNS1=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA1, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				HlyNS1= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA1, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0);
				SglNS1=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA1, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				
				// Adds the tax rate as a percentage: a premium of 10000 with a rate of 4.5 becomes
				// 10000 + 450 = 10450.
				YlyNS1GST= YlyNS1+(YlyNS1*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyNS1GST= HlyNS1+(HlyNS1*gc.prcSTaxPercentage(Planid, 1)/100);
				SglNS1GST= SglNS1+(SglNS1*gc.prcSTaxPercentage(Planid, 1)/100);
				
			   if(AccAmt != 0){accRider=SA2;}else{accRider=0;}//Accidental Rider
			   if(ADDBAmt!= 0){addbRider=SA2;}else{addbRider=0;}//ADDB Rider
				YlyNS2=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA2, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				HlyNS2= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA2, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				SglNS2=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA2, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				
				YlyNS2GST= YlyNS2+(YlyNS2*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyNS2GST= HlyNS2+(HlyNS2*gc.prcSTaxPercentage(Planid, 1)/100);
				SglNS2GST= SglNS2+(SglNS2*gc.prcSTaxPercentage(Planid, 1)/100);
				
				 if(AccAmt != 0){accRider=SA3;}else{accRider=0;}//Accidental Rider
				 if(ADDBAmt!= 0){addbRider=SA3;}else{addbRider=0;}//ADDB Rider
				YlyNS3=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA3, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				HlyNS3= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA3, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				SglNS3=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA3, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				
				YlyNS3GST= YlyNS3+(YlyNS3*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyNS3GST= HlyNS3+(HlyNS3*gc.prcSTaxPercentage(Planid, 1)/100);
				SglNS3GST= SglNS3+(SglNS3*gc.prcSTaxPercentage(Planid, 1)/100);				
				
				//================================ Staging ==================================================
				
				if(AccAmt != 0){accRider=SA1;}else{accRider=0;}//Accidental Rider
				if(ADDBAmt!= 0){addbRider=SA1;}else{addbRider=0;}//ADDB Rider
				// Must be set before this block's calls, because every call below reads the
				// field's current value.
				PlanSAType=1;//0-->non-stage , 1--> staging
				YlyS1=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA1, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				HlyS1= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA1, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				SglS1=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA1, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				
				YlyS1GST= YlyS1+(YlyS1*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyS1GST= HlyS1+(HlyS1*gc.prcSTaxPercentage(Planid, 1)/100);
				SglS1GST= SglS1+(SglS1*gc.prcSTaxPercentage(Planid, 1)/100);
				
				if(AccAmt != 0){accRider=SA2;}else{accRider=0;}//Accidental Rider
				if(ADDBAmt!= 0){addbRider=SA2;}else{addbRider=0;}//ADDB Rider
				YlyS2=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA2, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				HlyS2= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA2, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0 );
				SglS2=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA2, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				
				YlyS2GST= YlyS2+(YlyS2*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyS2GST= HlyS2+(HlyS2*gc.prcSTaxPercentage(Planid, 1)/100);
				SglS2GST= SglS2+(SglS2*gc.prcSTaxPercentage(Planid, 1)/100);
				
				if(AccAmt != 0){accRider=SA3;}else{accRider=0;}//Accidental Rider
				if(ADDBAmt!= 0){addbRider=SA3;}else{addbRider=0;}//ADDB Rider
				YlyS3=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA3, accRider, addbRider, 0, 0, "Y", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				HlyS3= gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, iPPT, iAge, 0, 0, SA3, accRider, addbRider, 0, 0, "H", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				SglS3=	gc.fnCalcPremium(db, Integer.parseInt(Planid),iTerm, 1, iAge, 0, 0, SA3, 0, addbRider, 0, 0, "P", 0, false, false, false,0, false, 0, false, PlanSAType, 0  );
				
				YlyS3GST= YlyS3+(YlyS3*gc.prcSTaxPercentage(Planid, 1)/100);
				HlyS3GST= HlyS3+(HlyS3*gc.prcSTaxPercentage(Planid, 1)/100);
				SglS3GST= SglS3+(SglS3*gc.prcSTaxPercentage(Planid, 1)/100);	
				
				
			}catch (Exception e){
				// An exception, such as SA not parsing as a long, stops the remaining lookups;
				// fields not yet set keep their default 0, and onPostExecute still runs and shows
				// them.
				pg.setVisibility(View.GONE);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// Logs only the first value passed.
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			// Runs on the UI thread once doInBackground returns, whether or not it failed.
			pg.setVisibility(View.GONE);
			
			img_lblName.setText("Name : "+Name);
			img_lblDOB.setText("Age : "+Age);
			img_lblTerm.setText("Term : "+Term+"/"+PPT+" Years");
			
			img_lblSA.setText("SA : \u20B9"+clsFunctions.fnIntwithComma(SA));	    	
			// If both rider amounts are nonzero, only the AB rider is shown.
			if(AccAmt != 0)
			{			
				img_lblABADDB.setText("AB Rider : \u20B9"+clsFunctions.fnIntwithComma(AccAmt+""));
			}else if(ADDBAmt != 0)
			{
				img_lblABADDB.setText("ADDB Rider : \u20B9"+clsFunctions.fnIntwithComma(ADDBAmt+""));
			}else {
				img_lblABADDB.setText("AB/ADDB Rider : \u20B9 0/0");
			}
			// With PPT "1" the risk cover is the larger of SA and 1.25 times the untaxed 1x single
			// premium: SglNS1 90000 gives 112500, which beats an SA of 100000; any other PPT uses
			// SA directly.
			if(PPT.equals("1"))
			{											
				RiskCover= SglNS1*1.25;			     
				
			    if(Double.parseDouble(SA) > RiskCover) 
			    {
			    	RiskCover=Double.parseDouble(SA);
			    }									 
			    
			}else
			{
				 RiskCover=Double.parseDouble(SA);
			}
			// Rounded to a whole number before comma formatting.
			img_lblRiskCover.setText("Risk Cover : \u20B9"+clsFunctions.fnIntwithComma(Math.round(RiskCover)+""));
			img_lblAgentContact.setText(AgentName+", "+AgentContact);
			// The agent line goes to two labels.
			crossText.setText(AgentName+", "+AgentContact);
			
			img_lblSA1.setText(clsFunctions.fnIntwithComma(SA1+""));
			img_lblSA2.setText(clsFunctions.fnIntwithComma(SA2+""));
			img_lblSA3.setText(clsFunctions.fnIntwithComma(SA3+""));
			
			// Yearly and half-yearly cells show the tax-inclusive values, rounded to whole
			// numbers.
			img_lblYlyNS1.setText(clsFunctions.fnIntwithComma(Math.round(YlyNS1GST)+""));
			img_lblYlyS1.setText(clsFunctions.fnIntwithComma(Math.round(YlyS1GST)+""));
			img_lblHlyNS1.setText(clsFunctions.fnIntwithComma(Math.round(HlyNS1GST)+""));
			img_lblHlyS1.setText(clsFunctions.fnIntwithComma(Math.round(HlyS1GST)+""));
			
			img_lblYlyNS2.setText(clsFunctions.fnIntwithComma(Math.round(YlyNS2GST)+""));
			img_lblYlyS2.setText(clsFunctions.fnIntwithComma(Math.round(YlyS2GST)+""));
			img_lblHlyNS2.setText(clsFunctions.fnIntwithComma(Math.round(HlyNS2GST)+""));
			img_lblHlyS2.setText(clsFunctions.fnIntwithComma(Math.round(HlyS2GST)+""));
			
			img_lblYlyNS3.setText(clsFunctions.fnIntwithComma(Math.round(YlyNS3GST)+""));
			img_lblYlyS3.setText(clsFunctions.fnIntwithComma(Math.round(YlyS3GST)+""));
			img_lblHlyNS3.setText(clsFunctions.fnIntwithComma(Math.round(HlyNS3GST)+""));
			img_lblHlyS3.setText(clsFunctions.fnIntwithComma(Math.round(HlyS3GST)+""));
			
			img_lblSASGL1.setText(clsFunctions.fnIntwithComma(SA1+""));
			img_lblSASGL2.setText(clsFunctions.fnIntwithComma(SA2+""));
			img_lblSASGL3.setText(clsFunctions.fnIntwithComma(SA3+""));
			
			// Single-premium cells show the values without tax, rounded.
			img_lblSglNS1.setText(clsFunctions.fnIntwithComma(Math.round(SglNS1)+""));
			img_lblSglS1.setText(clsFunctions.fnIntwithComma(Math.round(SglS1)+""));
			img_lblSglNS2.setText(clsFunctions.fnIntwithComma(Math.round(SglNS2)+""));
			img_lblSglS2.setText(clsFunctions.fnIntwithComma(Math.round(SglS2)+""));
			img_lblSglNS3.setText(clsFunctions.fnIntwithComma(Math.round(SglNS3)+""));
			img_lblSglS3.setText(clsFunctions.fnIntwithComma(Math.round(SglS3)+""));
		}

	}
	
}
