/*
 * Renders a policy notification message into a shareable JPEG and shows it as a preview. onCreate
 * reads the category and message from the launching intent, loads any image already saved at
 * ShineTAB/img-one.jpg into the image button, and wires the buttons. Tapping the preview opens an
 * edit dialog, and Save stores the edited text in msg and calls one save method chosen by a
 * substring of category. Each save method draws a title, the message lines, four letterhead lines
 * read through lht from the app's SQLite file and the scaled profile photo onto a copy of one
 * drawable, writes it as JPEG, then reloads it into the preview. Share sends whatever file is at
 * that path.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fields are shared between onCreate, its listeners and the save methods: msg is replaced by the
 * dialog before a save method reads it, and ig receives each freshly written image.
 */
public class NotificationInImage extends Activity {

	public CommonFunctions lht = new CommonFunctions();
	/**
	 * Kept as a field so the anonymous listeners can pass the activity where a Context is needed,
	 * such as the Dialog constructor and Toast.
	 */
	public final Context context = this;

	public ImageButton ig;
	/**
	 * msg holds the text that gets rendered into the image and is overwritten by every Save;
	 * category only selects which layout is drawn.
	 */
	public String category, msg;
	public Button share,cancel;
	/**
	 * Assigned inside each save method and closed there again, so it is null until the first save
	 * runs and refers to a closed database afterwards.
	 */
	public SQLiteDatabase CFMdb = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.notificationinimage);
			
		ig = (ImageButton) findViewById(R.id.image);
		share = (Button) findViewById(R.id.btnShare);
		cancel = (Button) findViewById(R.id.btnCancel);
		
		// Both extras are read once here; Msg must be present because replace is called on it
		// directly, and Cate must be non-null by the time Save is pressed since the save handler
		// calls contains on it.
		category = getIntent().getStringExtra("Cate");
		msg = getIntent().getStringExtra("Msg");
		// Every "(NA)" marker is removed, so it appears neither in the edit box nor in any
		// rendered image.
		msg = msg.replace("(NA)", "");
		
		// Shares the file at the fixed path rather than rendering a new one, so the recipient gets
		// whatever was last saved there; the file is not checked for existence first.
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				File imageFile;

				// From Android 10 (API 29) the file lives under the public Downloads folder,
				// earlier under the storage root; the same choice is made in onCreate, the Save
				// handler and every save method, and all of them must agree for share and preview
				// to find the same file.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
				}
				else {
					imageFile = new File(Environment.getExternalStorageDirectory()+ "/ShineTAB/img-one.jpg");
				}

				// Uri.fromFile gives a file URI for the fixed path, sent as EXTRA_STREAM with type
				// image/jpeg; createChooser makes the user pick the receiving app each time.
				Uri imageUri = Uri.fromFile(imageFile);
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,imageUri);
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
		});

		// Cancel, the header back button and the hardware back key in onKeyUp all finish the
		// activity with the same slide animation.
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NotificationInImage.this.finish();
				NotificationInImage.this.overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			}
		});

		ImageButton imgbtn = (ImageButton) findViewById(R.id.btnBackHeading);
		imgbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NotificationInImage.this.finish();
				NotificationInImage.this.overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			}
		});

		// Each tap builds a new dialog prefilled with the current msg, so text edited in an
		// earlier save is carried into the next edit.
		ig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.notificationinimageedit);
				final EditText te=(EditText)dialog.findViewById(R.id.TxtEditMsg);

				te.setText(msg);

				Button save = (Button) dialog.findViewById(R.id.btnSave);
				save.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						File conImage;
						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ShineTAB");
						} else {
							conImage = new File(Environment.getExternalStorageDirectory()+"/ShineTAB");
						}
						
						// The folder must exist before a save method opens a FileOutputStream in
						// it, which fails when the parent directory is missing.
						conImage.mkdirs();
						
						File imagePath = new File(conImage,"img-one.jpg");
						
						// msg is overwritten before the save call because every save method reads
						// the field, not the EditText.
						msg = te.getText().toString();
						
						// The first matching substring wins, checked in this order; a category
						// matching none of them writes nothing, leaves the old file and preview as
						// they were, and still closes the dialog with msg already changed.
						if(category.contains("Policy Details"))
						{
							saveCashFlowStatementImage(imagePath);
						}
						else if(category.contains("Premium Due"))
						{
							saveReminderImage(imagePath);
						}
						else if(category.contains("Outstanding"))
						{				
							saveOSImage(imagePath);	
						}
						else if(category.contains("Lapse"))
						{						
							saveLApsedImage(imagePath);	
						}
						else if(category.contains("SB"))
						{
							saveSBImage(imagePath);	
						}
						else if(category.contains("Maturity"))
						{						
							saveMaturatyImage(imagePath);	
						}
						
						
						// The keyboard is hidden using the EditText's window token before the
						// dialog is dismissed.
						InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(te.getWindowToken(), 0);
						dialog.cancel();
					}
				});
				
				// This back button finishes the whole activity, not just the dialog; the dialog's
				// own Cancel button only dismisses the dialog.
				ImageButton IBBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
				IBBack.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						NotificationInImage.this.finish();
						NotificationInImage.this.overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
					}
				});
				
				Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				
				dialog.show();
			}
		});

		// Shows the image from an earlier save, if any; when the file is absent the button keeps
		// whatever drawable the layout gives it.
		File imageFile;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ShineTAB/img-one.jpg");
		}
		else {
			imageFile = new File(Environment.getExternalStorageDirectory()+"/ShineTAB/img-one.jpg");
		}

		if(imageFile.exists())
		{
			Bitmap bmp= BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			ig.setImageBitmap(bmp);
		}
	}
	
	/*** Cash Flow Statement ***/

	void saveCashFlowStatementImage(File image)
	{
		// The old image is removed before the new stream is opened. If any later step throws, the
		// catch logs it and tells the user, and the file may be missing or partly written.
		if(image.exists())
			image.delete();

		try
		{

			FileOutputStream out = new FileOutputStream(image);

			// decodeResource returns an immutable bitmap and a Canvas needs a mutable one, so
			// drawing happens on a mutable ARGB_8888 copy; the JPEG keeps the drawable's pixel
			// size.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

			Canvas c1 = new Canvas(bitmap);
			Paint p1 = new Paint();

			Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
			p1.setTypeface(boldarial);
			p1.setColor(Color.BLACK);
			p1.setTextSize(56);

			c1.drawText("Policy Details",285,150,p1);

			Paint p2 = new Paint();
			p2.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL));
			p2.setColor(Color.BLACK);
			p2.setTextSize(46);

			// Lines start at baseline 275 and each advances by one line height of p1, the 56-size
			// bold paint, while a line containing Premium advances by two. With a line height of
			// 64 and Premium on the second line, baselines are 275, 339, then 467.
			int tmpVal=275;
			String tmp[]=msg.split("\n");
			for(String str:tmp)
			{
				// Lines are not wrapped; text wider than the bitmap is simply cut off at the right
				// edge.
				c1.drawText(str,125,tmpVal,p1);
				// the premium line is followed by an empty line
				if(str.contains("Premium"))
					tmpVal+=(int)(-p1.ascent()+p1.descent())+(int)(-p1.ascent()+p1.descent());
				else {
					tmpVal+=(int)(-p1.ascent()+p1.descent());
				}
			}

			// The database is opened only for the four letterhead lookups below and closed before
			// the photo is drawn.
			CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

			Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
			p1.setTypeface(normal);
			p1.setColor(Color.BLACK);
			p1.setTextSize(36);
			// The footer and letterhead sit at fixed pixel positions that do not depend on how
			// many message lines were drawn above them.
			c1.drawText("If required contact me.",125,1130,p1);

			c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1260,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1300,p1);

			CFMdb.close();

			// The profile photo is read as photo.png from the app-private Profile directory,
			// scaled to 150 by 150 and placed at the left of the letterhead lines.
			ContextWrapper cw = new ContextWrapper(context);
			File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(dir, "photo.png");
			

			Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
			temp=scaleBitmap(temp,150,150);	
			c1.drawBitmap(temp, 85, 1150, paint);

			// Quality 90 on the 0 to 100 JPEG scale; the stream is flushed and closed before the
			// same file is read back below.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

			File conImage;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
			}
			else {
				conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
			}

			// The file is decoded again from disk so the preview shows exactly what share will
			// send.
			if(conImage.exists())
			{
				Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
				ig.setImageBitmap(bmp);
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
		}

	}


	/***********    Reminder Message *************/

	void saveReminderImage(File image)
	{
		if(image.exists())
			image.delete();

		try
		{
			// This check comes after the old file was deleted, so a category that also contains
			// Appointments leaves no file on disk while the preview keeps its previous bitmap.
			if(category.contains("Appointments"))
				return;
			FileOutputStream out = new FileOutputStream(image);	

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

			Canvas c1 = new Canvas(bitmap);
			Paint p1 = new Paint();

			Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
			p1.setTypeface(boldarial);

			p1.setColor(Color.BLACK);
			p1.setTextSize(56);
			
			c1.drawText("Premium Due Reminder",205,200,p1);

			// Message lines start lower than in the policy-details layout, at 350 under a title at
			// 200, and each advances by one line height with no extra gap.
			int tmpVal=350;
			String tmp[]=msg.split("\n");
			for(String str:tmp)
			{
				c1.drawText(str,125,tmpVal,p1);
				tmpVal+=(int)(-p1.ascent()+p1.descent());
			}

			CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

			Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
			p1.setTypeface(normal);
			p1.setColor(Color.BLACK);
			p1.setTextSize(36);

			c1.drawText("Please call me for any queries.",125,1130,p1);

			c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1270,p1);
			// The last two letterhead lines here are spaced 50 and then 40 apart, unlike the even
			// 40 used by the other layouts.
			c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1310,p1);

			CFMdb.close();

			ContextWrapper cw = new ContextWrapper(context);
			File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(dir, "photo.png");

			Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
			temp=scaleBitmap(temp,150,150);		
			c1.drawBitmap(temp, 85, 1150, paint);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

			File conImage;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
			}
			else {
				conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
			}

			if(conImage.exists())
			{
				Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
				ig.setImageBitmap(bmp);
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	}

	/********************* Out Standing ***************/	

	void saveOSImage(File image)
	{
		if(image.exists())
			image.delete();

		try
		{
			FileOutputStream out = new FileOutputStream(image);	

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

			Canvas c1 = new Canvas(bitmap);
			Paint p1 = new Paint();

			Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
			p1.setTypeface(boldarial);
			p1.setColor(Color.BLACK);
			p1.setTextSize(56);

			c1.drawText("Policy Outstanding Reminder",120,200,p1);

			int tmpVal=350;
			String tmp[]=msg.split("\n");
			for(String str:tmp)
			{
				c1.drawText(str,125,tmpVal,p1);
				tmpVal+=(int)(-p1.ascent()+p1.descent());
			}

			CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

			Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
			p1.setTypeface(normal);
			// Footer text in this layout, including the letterhead lines, is drawn in white,
			// unlike the black footers of the policy-details, reminder and lapsed layouts.
			p1.setColor(Color.WHITE);
			p1.setTextSize(36);

			// This footer starts at x 50 rather than 125.
			c1.drawText("Pay the premium urgently, if required contact me.",50,1130,p1);

			c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1260,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1300,p1);

			CFMdb.close();

			ContextWrapper cw = new ContextWrapper(context);
			File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(dir, "photo.png");

			Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			// If photo.png does not exist, decodeFile returns null and scaleBitmap throws, so the
			// catch shows the toast after the output file was created but before any JPEG data was
			// written to it.
			Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
			temp=scaleBitmap(temp,150,150);		
			c1.drawBitmap(temp, 85, 1150, paint);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

			File conImage;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
			}
			else {
				conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
			}

			if(conImage.exists())
			{
				Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
				ig.setImageBitmap(bmp);
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	}

	/***************** Lapsed *************/

	public void saveLApsedImage(File image)
	{
		if(image.exists())
			image.delete();

		try
		{
			// As in the reminder layout, a category that also contains Appointments returns here
			// after the old file was already deleted.
			if(category.contains("Appointments"))
				return;
			FileOutputStream out = new FileOutputStream(image);	

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

			Canvas c1 = new Canvas(bitmap);
			Paint p1 = new Paint();

			Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
			p1.setTypeface(boldarial);
			p1.setColor(Color.BLACK);
			p1.setTextSize(56);

			c1.drawText("Policy Lapsed",205,200,p1);

			int tmpVal=350;
			
			String tmp[]=msg.split("\n");
			for(String str:tmp)
			{
				c1.drawText(str,125,tmpVal,p1);
				tmpVal+=(int)(-p1.ascent()+p1.descent());
			}

			CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

			Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
			p1.setTypeface(normal);
			p1.setColor(Color.BLACK);
			p1.setTextSize(36);

			c1.drawText("Note: Confirm revival amount before pay or contact me.",125,1130,p1);

			c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1260,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1300,p1);

			CFMdb.close();

			ContextWrapper cw = new ContextWrapper(context);
			File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(dir, "photo.png");

			Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
			temp=scaleBitmap(temp,150,150);		
			// Only this layout clips the scaled photo to a circle before drawing it.
			temp=cropToCircle(temp);
			c1.drawBitmap(temp, 85, 1150, paint);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

			File conImage;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
			}
			else {
				conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
			}

			if(conImage.exists())
			{
				Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
				ig.setImageBitmap(bmp);
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	}


	/*****************S.B . ***********/

	public void saveSBImage(File image)
	{
		if(image.exists())
			image.delete();

		try
		{
			if(category.contains("Appointments"))
				return;
			FileOutputStream out = new FileOutputStream(image);	

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

			Canvas c1 = new Canvas(bitmap);
			Paint p1 = new Paint();

			Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
			p1.setTypeface(boldarial);
			p1.setColor(Color.BLACK);
			p1.setTextSize(56);

			c1.drawText("Policy S.B. Reminder",205,200,p1);

			
			int tmpVal=350;
			String tmp[]=msg.split("\n");
			for(String str:tmp)
			{
				c1.drawText(str,125,tmpVal,p1);
				tmpVal+=(int)(-p1.ascent()+p1.descent());
			}

			CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

			Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
			p1.setTypeface(normal);
			p1.setColor(Color.BLACK);
			p1.setTextSize(36);

			// The S.B. and maturity layouts draw the same footer sentence, both starting at x 50.
			c1.drawText("Plan Today & Secure your Tomarrow, if required contact me.",50,1130,p1);

			c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1260,p1);
			c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1300,p1);

			CFMdb.close();

			ContextWrapper cw = new ContextWrapper(context);
			File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(dir, "photo.png");

			Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
			temp=scaleBitmap(temp,150,150);		
			c1.drawBitmap(temp, 85, 1150, paint);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

			File conImage;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
			}
			else {
				conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
			}

			if(conImage.exists())
			{
				Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
				ig.setImageBitmap(bmp);
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	}



/***************** Maturaty ***************/ 


public void saveMaturatyImage(File image)
{
	if(image.exists())
		image.delete();

	try
	{
		// Unlike the reminder, lapsed and S.B. layouts, this one has no Appointments check and
		// always tries to write the image.
		FileOutputStream out = new FileOutputStream(image);	

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cfmat).copy(Bitmap.Config.ARGB_8888, true);

		Canvas c1 = new Canvas(bitmap);
		Paint p1 = new Paint();

		Typeface boldarial = Typeface.create(Typeface.createFromAsset(context.getAssets(),"Font/arial.ttf"),Typeface.BOLD);	    
		p1.setTypeface(boldarial);
		p1.setColor(Color.BLACK);
		p1.setTextSize(56);

		c1.drawText("Policy Matured Reminder",290,200,p1);

		int tmpVal=350;
		String tmp[]=msg.split("\n");
		for(String str:tmp)
		{
			c1.drawText(str,125,tmpVal,p1);
			tmpVal+=(int)(-p1.ascent()+p1.descent());
		}

		CFMdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);

		Typeface normal = Typeface.create(Typeface.createFromAsset(context.getAssets(), "Font/arial.ttf"), Typeface.NORMAL);
		p1.setTypeface(normal);
		// White footer text, as in the outstanding layout.
		p1.setColor(Color.WHITE);
		p1.setTextSize(36);

		c1.drawText("Plan Today & Secure your Tomarrow, if required contact me.",50,1130,p1);

		c1.drawText(lht.fnGetLetterHead(CFMdb, 0),250,1180,p1);
		c1.drawText(lht.fnGetLetterHead(CFMdb, 1),250,1220,p1);
		c1.drawText(lht.fnGetLetterHead(CFMdb, 2),250,1260,p1);
		c1.drawText(lht.fnGetLetterHead(CFMdb, 3),250,1300,p1);

		CFMdb.close();

		ContextWrapper cw = new ContextWrapper(context);
		File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
		File mypath = new File(dir, "photo.png");

		Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
		Bitmap temp=BitmapFactory.decodeFile(mypath.getAbsolutePath());
		temp=scaleBitmap(temp,150,150);
		c1.drawBitmap(temp, 85, 1150, paint);

		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.flush();
		out.close();

		File conImage;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			conImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/img-one.jpg");
		}
		else {
			conImage = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/img-one.jpg");
		}

		if(conImage.exists())
		{
			Bitmap bmp= BitmapFactory.decodeFile(conImage.getAbsolutePath());
			ig.setImageBitmap(bmp);
		}

	}catch(Exception e){
		e.printStackTrace();
		Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
	}
}
	
	/**
	 * Returns a new ARGB_8888 bitmap of the same size in which only source pixels inside a circle
	 * centred on the bitmap are copied; clipPath limits drawing to the path, so pixels outside
	 * stay transparent.
	 */
	public static Bitmap cropToCircle(Bitmap bitmap) {
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Path path = new Path();
		path.addCircle(width / 2, height / 2, Math.min(width, height / 2), Path.Direction.CCW);

		final Canvas canvas = new Canvas(output);
		canvas.clipPath(path);
		// A null Paint draws the source unfiltered at its own size, which matches output because
		// both share the same dimensions.
		canvas.drawBitmap(bitmap, 0, 0, null);

		return output;
	}
	
	/**
	 * Stretches the bitmap with independent x and y factors, so its aspect ratio is not kept. A
	 * 300 by 600 photo with both targets 150 gets factors 0.5 and 0.25 and comes out 150 by 150.
	 * The parameters run height then width, which the callers' equal 150, 150 arguments make
	 * irrelevant.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {

		//get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(((float)newWidth/width), ((float)newHeight/height));
		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, false);
	}
	
	/**
	 * Handles the back key on release, finishing with the same slide animation as the on-screen
	 * buttons and returning true to consume it; other keys get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			NotificationInImage.this.finish();
			NotificationInImage.this.overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);			
			return true;
		}
		return super.onKeyUp(keyCode,event);
	}
}
