/*
 * Lets the user edit and save the letterhead details (agent name, heading, two address lines,
 * signature, and the profile and logo shape choices) kept as one row of the LetterHead table, and
 * shows the demo or registration state read from UnlockInfo. onCreate binds the views and calls
 * loadLetterHead, which fills the fields and sets profileIndex, logoIndex and renewalDate. It then
 * shows the demo days left or the lapse date, and loads the profile and logo PNGs chosen by the
 * two indices from the private "Profile" directory. Tapping an image opens a content picker, and
 * the picked image goes to ImageCropingView; onResume reloads both images on return. The database
 * field is reopened and closed by onCreate, the save handler and syncRenewalDate, and the
 * lapse-label handler reads from the connection that syncRenewalDate leaves open.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import util.ActivityUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ChangeLetterHead extends Activity {


	public EditText addressLine1, addressLine2, signature, agentName,
			heading;
	public Button saveButton;
	public TextView versionLabel;
	public ImageView profileImage, logoImage;

	/**
	 * Used once, in onCreate: its Registerdayremainig result is subtracted from 7 to get the demo
	 * days left.
	 */
	public CommonFunctions demoChecker =new CommonFunctions();
	/**
	 * Shared connection: onCreate, the save handler and syncRenewalDate each assign a new one
	 * here, and the lapse-label handler closes the one syncRenewalDate opened.
	 */
	public SQLiteDatabase database;
	public Databasehelper dbHelper = new Databasehelper(ChangeLetterHead.this);
	public final static int defaultIndex = 0;
	public Spinner profileSpinner, logoSpinner;
	/**
	 * Index 0 selects photo.png or lgo.png and any other value selects sphoto.png or slgo.png.
	 * Both are saved as ProfileShape and LogoShape.
	 */
	public int profileIndex = 0, logoIndex = 0;
	public String[] dateParts;

	public TextView demoLabel, lapseDateLabel;
	public LinearLayout registeredLayout;

	/**
	 * renewalDate is filled by loadLetterHead and formatted for versionLabel in onCreate.
	 * imageType is set by the image click listeners just before the picker opens, and
	 * onActivityResult forwards it as the "Type" extra.
	 */
	public String renewalDate, year, month, day, imageType;
	/**
	 * Checks the fields in this order and stops at the first empty one with a toast. The signature
	 * is not required.
	 */
	public boolean validateInput() {

		if (agentName.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Agent Name",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (heading.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Heading", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		else if (addressLine1.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Address Line 1.",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (addressLine2.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Address Line 2",
					Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	public void loadLetterHead() {

		// This local connection hides the database field, so the field is not touched here.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(
				"/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE);
		try {
			Cursor myCursor = database.rawQuery("Select * from LetterHead",
					null);
			int count = myCursor.getCount();
			myCursor.moveToFirst();

			// On an empty table this returns before RenewalDate is read, so renewalDate keeps its
			// earlier value.
			if (count < 1)
				return;

			// Columns are read by position. Columns 0 to 4 fill the five text fields, and columns
			// 7 and 8 hold the spinner indices as text.
			if (myCursor.getString(0) != null) {
				agentName.setText(myCursor.getString(0));
			}
			if (myCursor.getString(1) != null) {
				heading.setText(myCursor.getString(1));
			}
			if (myCursor.getString(2) != null) {
				addressLine1.setText(myCursor.getString(2));
			}
			if (myCursor.getString(3) != null) {
				addressLine2.setText(myCursor.getString(3));
			}
			if (myCursor.getString(4) != null) {
				signature.setText(myCursor.getString(4));
			}

			if (myCursor.getString(7) != null) {
				profileIndex = Integer.parseInt(myCursor.getString(7));
				// setSelection can fire the spinner's listener, which redraws the image and sets
				// the index again.
				profileSpinner.setSelection(profileIndex);
			}
			if (myCursor.getString(8) != null) {
				logoIndex = Integer.parseInt(myCursor.getString(8));
				logoSpinner.setSelection(logoIndex);
			}
			renewalDate = dbHelper.getSingleStr(database,
					"SELECT RenewalDate FROM UnlockInfo");
			myCursor.close();
			database.close();
		} catch (Exception ex) {
			// Any failure lands here, for example a non-numeric shape index.
			ActivityUtils.showError(ex,
					getBaseContext(), 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the image picker, is handled. When the crop view started below with
		// code 0 returns, nothing runs here, and onResume redraws the images.
		switch (requestCode)
		{
		case 1:
			if (resultCode == RESULT_OK)
			{
				// A cancelled pick or a result without a URI ends here without opening the crop
				// view.
				if (data == null  || data.getData() == null )
				{
					return;
				}
				Uri selectedImage = data.getData();
				Intent editImageIntent = new Intent(this, ImageCropingView.class);
				editImageIntent.putExtra("Type",imageType );
				editImageIntent.setData(selectedImage);
				startActivityForResult(editImageIntent, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
			break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Locate location details boxes
		addressLine1 = (EditText) this.findViewById(R.id.txtAddressLine1);
		addressLine2 = (EditText) this.findViewById(R.id.txtAddressLine2);
		signature = (EditText) this.findViewById(R.id.txtSignature);

		agentName = (EditText) this.findViewById(R.id.txtAgentName);
		heading = (EditText) this.findViewById(R.id.txtHeading);

		saveButton = (Button) this.findViewById(R.id.btnsettingSave);
		versionLabel = (TextView) this.findViewById(R.id.lblSettingVersion);

		profileImage = (ImageView) this.findViewById(R.id.imagephoto);
		logoImage = (ImageView) this.findViewById(R.id.imagelogo);

		demoLabel = (TextView) this.findViewById(R.id.lblDemo);
		registeredLayout = (LinearLayout) this
				.findViewById(R.id.LayRegistered);
		lapseDateLabel = (TextView) this.findViewById(R.id.lblRendate);
		final TextView lblDaysRemain = (TextView) this
				.findViewById(R.id.lblDaysRemain);

		profileSpinner = (Spinner) this.findViewById(R.id.spProfile);
		logoSpinner = (Spinner) this.findViewById(R.id.spLogo);

		try {

			// This must run before the image block below, which picks its files from profileIndex
			// and logoIndex and formats renewalDate.
			loadLetterHead();

			database = SQLiteDatabase.openDatabase(
					"/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			final String dbRenewalDate = dbHelper.getSingleStr(database,
					"SELECT RenewalDate FROM UnlockInfo");

			// An empty RenewalDate means the app is not registered, so the demo label is shown
			// instead of the registration layout.
			if (dbRenewalDate.length() < 1) {
				demoLabel.setVisibility(View.VISIBLE);
				registeredLayout.setVisibility(View.GONE);
				// The demo period lasts seven days
				final int demoDaysRemain = 7 - demoChecker.Registerdayremainig(database, getSharedPreferences("ShineTAB", 0));
				// For example, a checker result of 3 shows "4 days remaining", and a result of 7
				// or more shows the lapsed text.
				if (demoDaysRemain <= 0)
					demoLabel.setText("In Demo: Lapsed, Registered Now");
				else
					demoLabel.setText("In Demo: " + demoDaysRemain
							+ " days remaining");
			} else {



				demoLabel.setVisibility(View.GONE);
				registeredLayout.setVisibility(View.VISIBLE);
				// The stored date is read as month/day/year. Single-digit parts are padded, so
				// month 3 and day 7 become "07/03" followed by the year, in day/month order.
				String dateArray[]=dbRenewalDate.split("/");
				String day=dateArray[1], month=dateArray[0], year=dateArray[2];

				if(day.length()==1)// IF LENGTH IS ONE THEN CONCATENATE WITH 0 IF LENGTH IS TWO DO NOTHING
				{
					day="0"+day;
				}
				if(month.length()==1)
				{
					month="0"+month;

				}
				final String dbRenewalDateInDDMMYYYpattern=day+"/"+month+"/"+year;
				// The connection is closed before parsing, so a parse failure does not leave it
				// open.
				database.close();

				final String dbRenewalDateInDDMMYYYpattern2=dbRenewalDateInDDMMYYYpattern.replace("/","-");
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
				Date dbRenewalDateInDDMMYYYpattern3 = df.parse(dbRenewalDateInDDMMYYYpattern2);
				long diff =dbRenewalDateInDDMMYYYpattern3.getTime() - new Date().getTime();
				// Integer division truncates the remainder. A lapse date 36 hours ahead gives 1
				// day, while 20 hours ahead gives 0, which shows the date without a count.
				long daysRemain =diff/ (1000 * 60 * 60 * 24);


				String dbRenewalDateInDDMMYYYpattern4=dbRenewalDateInDDMMYYYpattern2.replace("-","/");
				if (daysRemain <= 0)
					lapseDateLabel.setText("Lapse Date : "
							+ dbRenewalDateInDDMMYYYpattern4);
				else
					lapseDateLabel.setText("Lapse Date : "
							+ dbRenewalDateInDDMMYYYpattern4
							+ ", " + daysRemain + " days remaining");
			}

		} catch (Exception ex) {
			// A RenewalDate with fewer than three slash-separated parts, or one that fails to
			// parse, ends up here.
			ActivityUtils.showError(ex,
					getBaseContext(), 1);
		}

		try {
			File photo, logo;
			// getDir returns, and creates if needed, the app-private "Profile" directory that the
			// crop view's images are read from.
			ContextWrapper cw = new ContextWrapper(getApplicationContext());

			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);


			Bitmap thumb;
			if (profileIndex == 0) {
				photo = new File(directory, "photo.png");
			} else {
				photo = new File(directory, "sphoto.png");
			}
			// This first decode only tests whether the file exists and decodes. If it gives null,
			// the image view keeps its layout image.
			thumb = BitmapFactory.decodeFile(photo.getAbsolutePath());
			if (thumb != null) {
				profileImage.setImageBitmap(BitmapFactory.decodeFile(photo
						.getAbsolutePath()));
			}

			if (logoIndex == 0) {
				logo = new File(directory, "lgo.png");
			} else {
				logo = new File(directory, "slgo.png");
			}
			thumb = BitmapFactory.decodeFile(logo.getAbsolutePath());
			if (thumb != null) {
				logoImage.setImageBitmap(BitmapFactory.decodeFile(logo
						.getAbsolutePath()));
			}
			// renewal date, shown as dd/MM/yyyy

			dateParts = renewalDate.split("/");

			// These parts come from the renewalDate set by loadLetterHead. If it is null or has
			// fewer than three parts, the code throws into the catch below and versionLabel stays
			// unset.
			year = dateParts[2];
			month = dateParts[0];
			day = dateParts[1];

			if(day.length()==1)// IF LENGTH IS ONE THEN CONCATENATE WITH 0 IF LENGTH IS TWO DO NOTHING
			{
				day="0"+day;
			}
			if(month.length()==1)
			{
				month="0"+month;

			}

			String dbRenewalDateInDDMMYYYpattern=day+"/"+month+"/"+year;
			versionLabel.setText(dbRenewalDateInDDMMYYYpattern);
		} catch (Exception ex) {
			ActivityUtils.showError(ex,
					getBaseContext(), 1);
		}

		lapseDateLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Refreshes the renewal date and leaves the database open
					syncRenewalDate();

					// This reads through the database field that syncRenewalDate just opened and
					// possibly updated.
					final String dbRenewalDate = dbHelper.getSingleStr(database,
							"SELECT RenewalDate FROM UnlockInfo");


					String dateArray[]=dbRenewalDate.split("/");
					String day=dateArray[1], month=dateArray[0], year=dateArray[2];

					if(day.length()==1)// IF LENGTH IS ONE THEN CONCATENATE WITH 0 IF LENGTH IS TWO DO NOTHING
					{
						day="0"+day;
					}
					if(month.length()==1)
					{
						month="0"+month;

					}
					final String dbRenewalDateInDDMMYYYpattern=day+"/"+month+"/"+year;
					// This closes the connection that syncRenewalDate left open.
					database.close();
					final String dbRenewalDateInDDMMYYYpattern2=dbRenewalDateInDDMMYYYpattern.replace("/","-");
					SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
					Date dbRenewalDateInDDMMYYYpattern3 = df.parse(dbRenewalDateInDDMMYYYpattern2);
					long diff =dbRenewalDateInDDMMYYYpattern3.getTime() - new Date().getTime();
					long daysRemain =diff/ (1000 * 60 * 60 * 24);


					String dbRenewalDateInDDMMYYYpattern4=dbRenewalDateInDDMMYYYpattern2.replace("-","/");

					if (daysRemain <= 0)
						lapseDateLabel.setText("Lapse Date : "
								+ dbRenewalDateInDDMMYYYpattern4);
					else
						lapseDateLabel.setText("Lapse Date : "
								+ dbRenewalDateInDDMMYYYpattern4                                            + ", "
								+ daysRemain + " days remaining");


				} catch (Exception e) {
					// Failures are swallowed here: getStackTrace only returns the frames, so the
					// label keeps its old text.
					e.getStackTrace();
				}
			}
		});
		((ImageButton) this.findViewById(R.id.btnBackHeading))
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This matches the back-key handling in onKeyUp: finish, then play the slide-right
				// animation.
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		profileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent();
				photoPickerIntent.setType("image/*");
				// "0" marks the profile photo for the crop view, and the logo listener below uses
				// "1".
				imageType ="0";
				photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 1 routes the picked image to onActivityResult.
				startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1);
			}
		});
		logoImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pick a logo image from the gallery; it is cropped afterwards
				Intent photoPickerIntent = new Intent();
				photoPickerIntent.setType("image/*");
				imageType ="1";
				photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1);
			}
		});

		// decodeFile returns null for a missing file, so choosing a shape with no saved image
		// clears the view.
		profileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				File shadewised;
				ContextWrapper cw = new ContextWrapper(getApplicationContext());

				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);


				if (position == 0) {
					shadewised = new File(directory, "photo.png");
				} else {
					shadewised = new File(directory, "sphoto.png");
				}

				profileImage.setImageBitmap(BitmapFactory.decodeFile(shadewised
						.getAbsolutePath()));

				// The position is kept for the save button, which stores it as ProfileShape.
				profileIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		logoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				File logo;
				ContextWrapper cw = new ContextWrapper(getApplicationContext());

				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				if (position == 0) {
					logo = new File(directory, "lgo.png");
				} else {
					logo = new File(directory, "slgo.png");
				}

				logoImage.setImageBitmap(BitmapFactory.decodeFile(logo
						.getAbsolutePath()));

				// The position is kept for the save button, which stores it as LogoShape.
				logoIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (!validateInput()) {
						return;
					}

					database = SQLiteDatabase.openDatabase(
							"/data/data/com.obbemex.shinetab/databases/"
							+ "datafile.sqlite", null,
							SQLiteDatabase.OPEN_READWRITE);
					// Deleting every row before the insert keeps one row in LetterHead, which
					// loadLetterHead reads as the first row.
					database.execSQL("Delete From LetterHead");

					ContentValues values = new ContentValues();
					values.put("ReportHeading", agentName.getText().toString());
					values.put("SubHeading", heading.getText()
							.toString());
					values.put("Add1", addressLine1.getText().toString());
					values.put("Add2", addressLine2.getText().toString());
					values.put("Signature", signature.getText().toString());
					// The indices are stored as integers. loadLetterHead reads them back as
					// strings and parses them.
					values.put("ProfileShape", profileIndex);
					values.put("LogoShape", logoIndex);

					// AddIngToDB
					database.insert("LetterHead", null, values);
					AlertDialog alert3 = new AlertDialog.Builder(ChangeLetterHead.this)
							.create();
					alert3.setMessage("LetterHead Saved.");
					alert3.setButton2("Ok",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// The dialog only needs to be dismissed
						}
					});
					alert3.show();
					// The dialog does not block, so the connection is closed right after it
					// appears.
					database.close();
				} catch (Exception ex) {
					// Failures here use showErrorDetails rather than showError, unlike the other
					// handlers.
					ActivityUtils.showErrorDetails(ex,
							getBaseContext(), 1);
				}

			}
		});

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up: the activity finishes with the slide-right animation and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		// This runs after the crop view returns. Unlike onCreate, it sets the bitmap even when
		// decoding gives null, which clears the view.
		super.onResume();

		try {
			ContextWrapper cw = new ContextWrapper(getApplicationContext());

			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File profileFile, logoFile;
			if (profileIndex == 0) {
				profileFile = new File(directory, "photo.png");
			} else {
				profileFile = new File(directory, "sphoto.png");
			}

			profileImage.setImageBitmap(BitmapFactory.decodeFile(profileFile
					.getAbsolutePath()));

			if (logoIndex == 0) {
				logoFile = new File(directory, "lgo.png");
			} else {
				logoFile = new File(directory, "slgo.png");
			}

			logoImage.setImageBitmap(BitmapFactory.decodeFile(logoFile
					.getAbsolutePath()));
		}

		catch (Exception e) {
			e.getStackTrace();
		}

	}

	/**
	 * Reads RenewalDate and the two keys from UnlockInfo, asks a remote service for the date
	 * registered for those keys and this device's ANDROID_ID, and stores the reply when it
	 * differs. The HTTP GET runs on the calling thread.
	 */
	public void syncRenewalDate() {

		HttpClient client = new DefaultHttpClient();


		// Any failure, such as a network error or a bad number, is ignored silently, and the
		// stored date stays as it was.
		try {

			database = SQLiteDatabase.openDatabase(
					"/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			Cursor myCursor = database.rawQuery(
					"SELECT RenewalDate FROM UnlockInfo", null);
			int count = myCursor.getCount();

			if (count >= 1) {
				myCursor.moveToFirst();
				String dateValue;
				String[] dataPieces;

				for (int i = 0; i < count; i++) {
					dateValue = myCursor.getString(0);

					dataPieces = dateValue.split("/");
					if (dateValue.length() > 1) {
						final String dbmonth = dataPieces[2];
						final String dbday = dataPieces[0];
						final String dbyear = dataPieces[1];

						String macId = Settings.Secure.getString(
								getContentResolver(),
								Settings.Secure.ANDROID_ID).toUpperCase();
						// A Key1 of zero or one character ends the sync before any network call.
						if (dbHelper.getSingleStr(database,
								"Select Key1 FROM UnlockInfo").length() <= 1)
							return;
						dateValue = "http://api.vendor.example/data.ashx?t=6"
								+ "&query="
								+ "Select RLDate FROM REGUSERS WHERE KEY1='"
								+ dbHelper.getSingleStr(database,
										"Select Key1 From UnlockInfo")
										+ "' AND KEY2='"
										+ dbHelper.getSingleStr(database,
												"Select Key2 From UnlockInfo")
												+ "' AND MACHINEDETAIL='" + macId + "'";

						// The query travels inside the URL, so spaces are encoded as %20.
						dateValue = dateValue.replace(" ", "%20");

						HttpGet get = new HttpGet(dateValue);
						HttpResponse response = client.execute(get);

						HttpEntity resEntityGet = response.getEntity();
						String datum = EntityUtils.toString(resEntityGet);

						// A reply of length one or less leaves the stored date unchanged.
						if (datum.length() > 1) {
							dataPieces = datum.split("/");
							int month = Integer.parseInt(dataPieces[2]);
							int day = Integer.parseInt(dataPieces[0]);
							int year = Integer.parseInt(dataPieces[1]);

							// The non-short-circuit | evaluates all three parseInt calls, so a
							// non-numeric stored part throws even when an earlier part already
							// differs.
							if (month != Integer.parseInt(dbmonth)
									| day != Integer.parseInt(dbday)
									| year != Integer.parseInt(dbyear)) {
								ContentValues values = new ContentValues();
								values.put("RenewalDate", datum);
								// With a null where-clause, every UnlockInfo row gets the reply
								// string as it was received.
								database.update("UnlockInfo", values, null, null);

							}
						}
					}
				}
				myCursor.close();

			}

		} catch (Exception ex) {

		}
	}

}
