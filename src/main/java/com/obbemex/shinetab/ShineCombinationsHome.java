/*
 * Shows a home screen of tiles labelled in a font loaded from the app's assets. Most tiles clear
 * the quotation fields held in clsFunctions and open ShineCombinationsSavedQuo with a "Category"
 * extra. The corona tile instead builds a nine-page PDF. If Page1.png is not in the private
 * AntiCorona directory, DownloadFileAsyncImages fetches Page0 to Page8 and then starts
 * ShowPDFFile; if it is there, ShowPDFFile starts straight away. ShowPDFFile puts one image on
 * each A4 page, while TableHeader, registered as the writer's page event, opens the app database
 * at each page end to stamp letterhead text and a profile photo. The finished file goes through
 * clsFunctions.prcCopyOpenPDF and is opened from a chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Both AsyncTask inner classes and the page-event class read and write this activity's fields, so
 * they share one progress dialog, one database handle and one timestamp.
 */
public class ShineCombinationsHome extends Activity {

	/**
	 * Set by the corona tile's click handler and reused by ShowPDFFile, which reassigns directory
	 * on every page of its loop.
	 */
	ContextWrapper cw; // For Context
	File directory; // Directory
	/**
	 * Holds the Page1.png path checked by the corona tile; ShowPDFFile declares a local of the
	 * same name, so its assignments do not touch this field.
	 */
	File ofile; // Real Path

	/**
	 * Created by onCreateDialog on the first showDialog call and used by both tasks; their
	 * doInBackground calls setMax on it, which relies on onPreExecute having shown the dialog
	 * first.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Joined with DB_NAME to give the path TableHeader opens on every page end.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	/**
	 * Opened at the start of each onEndPage and closed at its end, so no handle stays open between
	 * pages.
	 */
	private SQLiteDatabase db;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the same progress
	 * dialog whatever id it receives.
	 */
	int DIALOG_LOGIN_PROGRESS = 0;
	/**
	 * Set to 1 by the corona tile once Page1.png decodes; nothing in this class sets it back, so
	 * every later click in the same activity goes straight to ShowPDFFile.
	 */
	int iImagePresent = 0;

	/**
	 * Written by ShowPDFFile.doInBackground and read again in its onPostExecute, so the file name
	 * passed to prcCopyOpenPDF matches the file that was written.
	 */
	String lsNow = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shinecombinationshome);

		// Loaded once and reused for every label below; createFromAsset throws if the asset cannot
		// be read, which would stop onCreate.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/KIRAN.TTF");
		TextView lblName = (TextView) findViewById(R.id.lblHindi);
		lblName.setText("maako-xT maoM Saa[-na T^ba e^pa kxI AayaiDyaa AaOr k^xaimbanaoSansa k^xapaI kxrnaovaalaI kMxpanaI kxao raokxnaa hmaara kxama hO AaOr eosaI kMxpanaI sao bacaIe |");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblCorona);
		lblName.setText("A^nTI kxaoraonaa");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblKavachKundal);
		lblName.setText("kxvaca kuxMDla");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblBalVidya);
		lblName.setText("baala ivaVa");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblRetireRelax);
		lblName.setText("irTayar irla^ksa");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblShineHariyali);
		lblName.setText("Saa[-na hiryaalaI");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblAnmolParivar);
		lblName.setText("Anamaaola pairvaar");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblChildFuture);
		lblName.setText("caa[lD fyaucar");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblChildBhavishya);
		lblName.setText("baala BaivaYya");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblYuvaPension);
		lblName.setText("yauvaa paonSana");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblFutureSoch);
		lblName.setText("fyaucar saaoca");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblJeevanSampurna);
		lblName.setText("jaIvana saMpaUNa-");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblJeevanPartner);
		lblName.setText("jaIvana paaT-nar");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblJeevanKhushiyan);
		lblName.setText("jaIvana KauSaIMyaa");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblKanyadan);
		lblName.setText("kxnyaadana");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblCancerSuraksha);
		lblName.setText("k^xnsar saurXaa");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblJeevanSampatti);
		lblName.setText("jaIvana saMpattaI");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblThreeGeneration);
		lblName.setText("3 paIiZyaa^M");
		lblName.setTypeface(tf, Typeface.BOLD);

		lblName = (TextView) findViewById(R.id.lblMonthlyPension);
		lblName.setText("maaisak  paonSana");
		lblName.setTypeface(tf, Typeface.BOLD);

		// The header back button uses the same finish-and-slide-right exit as the hardware back
		// key in onKeyUp.
		ImageButton btnExit = (ImageButton) findViewById(R.id.btnBackHeading);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		LinearLayout btnMonthlyPension = (LinearLayout)findViewById(R.id.LayoutMonthlyPension);
		// Each quotation tile sets the quote number to "1" and blanks the client fields in
		// clsFunctions before it starts the next screen, so these values are in place before that
		// screen is created.
		btnMonthlyPension.setOnClickListener(v -> {
			clsFunctions.fnSetQuoNo("1");
			clsFunctions.fnSetClientName("");
			clsFunctions.fnSetClientAge("");
			clsFunctions.fnSetClientDOB("");
			Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
			intent.putExtra("Category", "MonthlyPension");
			// This tile sends an empty "Plan" extra. The Kavach Kundal, Bal Vidya, Retire Relax,
			// Child Future and Child Bhavishya tiles send "PlanNo" instead, and Crore Pati sends
			// neither, so the receiving screen sees different keys depending on the tile.
			intent.putExtra("Plan", "");
			// Request code 0 is shared by every quotation tile.
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});

		LinearLayout btn3Generation = (LinearLayout)findViewById(R.id.Layout3Generation);
		btn3Generation.setOnClickListener(v -> {
			clsFunctions.fnSetQuoNo("1");
			clsFunctions.fnSetClientName("");
			clsFunctions.fnSetClientAge("");
			clsFunctions.fnSetClientDOB("");
			// Of all the tiles, only the three-generation tile also blanks the child name and age.
			clsFunctions.fnSetChildName("");
			clsFunctions.fnSetChildAge("");
			Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
			intent.putExtra("Category", "3Generation");
			intent.putExtra("Plan", "");
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});

		LinearLayout btnBrowseCorona = (LinearLayout) findViewById(R.id.LayoutCorona);
		btnBrowseCorona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decoding Page1.png serves as a presence test: decodeFile returns null when the
				// file is missing or cannot be decoded, and iImagePresent then keeps its current
				// value.
				cw = new ContextWrapper(getApplicationContext());
				directory = cw.getDir("AntiCorona", Context.MODE_PRIVATE);
				ofile = new File(directory, "Page1.png");
				String imagePath = ofile.getAbsolutePath();
				Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);

				if (bitmap1 != null) {
					iImagePresent = 1;
				}

				// There are three outcomes: with no image and a network connection, the pages are
				// downloaded and the PDF is built afterwards; with no image and no network, a
				// toast is shown; with the image present, the PDF is built straight from the files
				// already saved.
				if (iImagePresent == 0) {
					if (gc.checkNetworkConnection(ShineCombinationsHome.this)) {
						new DownloadFileAsyncImages().execute();
					} else {
						Toast.makeText(ShineCombinationsHome.this, "Turn on your internet connection.", Toast.LENGTH_LONG).show();
					}
				} else {
					new ShowPDFFile().execute();
				}
			}
		});

		LinearLayout btnKavachKundal = (LinearLayout) findViewById(R.id.LayoutKavachKundal);
		btnKavachKundal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Kavach Kundal");
				// A fixed plan number string goes under "PlanNo"; Child Bhavishya below sends the
				// same "933" as Bal Vidya.
				intent.putExtra("PlanNo", "932");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnBalVidya = (LinearLayout) findViewById(R.id.LayoutBalVidya);
		btnBalVidya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Bal Vidya");
				intent.putExtra("PlanNo", "933");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnRetireRelax = (LinearLayout) findViewById(R.id.LayoutRetireRelax);
		btnRetireRelax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Retire Relax");
				intent.putExtra("PlanNo", "945");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnChildFuture = (LinearLayout) findViewById(R.id.LayoutChildFuture);
		btnChildFuture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Child Future");
				intent.putExtra("PlanNo", "917");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnCrorePati = (LinearLayout) findViewById(R.id.LayoutCrorepatiPlanning);
		btnCrorePati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				// No plan extra is added for this category.
				intent.putExtra("Category", "CrorePati Plan");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnChildBhavishya = (LinearLayout) findViewById(R.id.LayoutChildBhavishya);
		btnChildBhavishya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Child Bhavishya");
				intent.putExtra("PlanNo", "933");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnAnandUmang = (LinearLayout) findViewById(R.id.LayoutAnandUmang);
		btnAnandUmang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Anand Umang");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnJeevanPartner = (LinearLayout) findViewById(R.id.LayoutJeevanPartner);
		btnJeevanPartner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Jeevan Partner");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnJeevanKhushiya = (LinearLayout) findViewById(R.id.LayoutJeevanKhushiya);
		btnJeevanKhushiya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Jeevan Khushiya");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnKanyadan = (LinearLayout) findViewById(R.id.LayoutKanyadan);
		btnKanyadan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Kanyadan");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnCancer = (LinearLayout) findViewById(R.id.LayoutCancerSuraksha);
		btnCancer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Cancer Suraksha");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnJeevanSampatti = (LinearLayout) findViewById(R.id.LayoutJeevanSampatti);
		btnJeevanSampatti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsFunctions.fnSetQuoNo("1");
				clsFunctions.fnSetClientName("");
				clsFunctions.fnSetClientAge("");
				clsFunctions.fnSetClientDOB("");
				Intent intent = new Intent(ShineCombinationsHome.this, ShineCombinationsSavedQuo.class);
				intent.putExtra("Category", "Jeevan Sampatti");
				intent.putExtra("Plan", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	/**
	 * On release of the back key, the activity finishes with the right-slide animation and returns
	 * true so the default back handling does not also run; every other key goes to the superclass.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * With managed dialogs, Activity calls this only on the first showDialog for an id and reuses
	 * the result afterwards, so mProgressDialog is assigned once per id. It is not cancellable, so
	 * it stays up until dismissDialog runs.
	 */
	protected Dialog onCreateDialog(int id) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.pleasewait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * Downloads the nine page images in sequence and, on success, chains ShowPDFFile so the PDF is
	 * built from the fresh files.
	 */
	class DownloadFileAsyncImages extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog and mProgressDialog exist
			// by the time setMax is called.
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				// Pages are numbered 0 to 8 and the maximum is 8, so the bar is full once page 8
				// is published; after page 4, for example, it shows 4 of 8.
				mProgressDialog.setMax(8);
				for (int i = 0; i <= 8; i++) {
					// The first failing page throws, leaving the loop and returning "error"; pages
					// saved before it stay on disk.
					DownloadFromUrl(i);
					publishProgress("" + i);
				}
			} catch (Exception e) {
				dismissDialog(DIALOG_LOGIN_PROGRESS);
				return "error";
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Turns the page index published as a string back into the bar position.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			// A null result means every page downloaded; any other value shows a toast and skips
			// building the PDF.
			if (unused != null) {
				Toast.makeText(ShineCombinationsHome.this, "Issue in Making Presentation", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				new ShowPDFFile().execute();
			} catch (Exception e) {
				Toast.makeText(ShineCombinationsHome.this, "Issue in Making Presentation", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fetches one page image over HTTP into the private AntiCorona directory, replacing any file
	 * of the same name. Every failure is rethrown as a RuntimeException so the caller's loop stops
	 * at that page.
	 */
	void DownloadFromUrl(int i) {
		try {

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// the app's private AntiCorona directory
			File directory = cw.getDir("AntiCorona", Context.MODE_PRIVATE);

			// Create imageDir
			if (!directory.exists()) {
				// getDir already creates the directory, so this branch only matters if it has been
				// removed in the meantime.
				directory.mkdir();
			}

			// For i = 3 the local file is Page3.png, and the URL below ends in the same name.
			File ifile = new File(directory, "Page" + String.valueOf(i) + ".png");
			String lsUrl = "http://files.example/Downloads/Corona/Page" + String.valueOf(i) + ".png";

			// Encodes any spaces so the string is accepted as a request URI.
			lsUrl = lsUrl.replace(" ", "%20");

			HttpGet httpRequest = new HttpGet(lsUrl);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = (HttpResponse) httpclient.execute(httpRequest);

			HttpEntity entity = response.getEntity();
			// BufferedHttpEntity reads the whole response body into memory before the copy loop
			// starts.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			InputStream is = bufHttpEntity.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 50 bytes and grows as bytes are appended; the loop reads one
			// byte per call, with BufferedInputStream cutting down the underlying reads.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);

			int current = 0;

			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// The file is written only after the whole body has been read, so an error while
			// reading leaves any earlier copy of this page as it was.
			FileOutputStream fos = new FileOutputStream(ifile);
			fos.write(baf.toByteArray());
			fos.close();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void prcCreatePDF() {
	}

	/**
	 * Builds an A4 PDF with one saved page image per page and opens it in a viewer.
	 */
	class ShowPDFFile extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				// Uses the same 0-to-8 progress scale as the download task.
				mProgressDialog.setMax(8);
				Time now = new Time();
				now.setToNow();
				// The pattern is day, month, year, an underscore, then hour and minute; two runs
				// in the same minute produce the same name, and the second overwrites the first.
				lsNow = now.format("%d%m%Y_%H%M");

				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				// The same directory name is passed to prcCopyOpenPDF in onPostExecute, so the two
				// must change together.
				File pdffile = cw.getDir("", Context.MODE_PRIVATE);

				// Create the PDF directory if missing
				if (!pdffile.exists()) {
					pdffile.mkdir();
				}

				File ofile = new File(pdffile, "AntiCorona" + lsNow + ".pdf");
				FileOutputStream osw = new FileOutputStream(ofile);
				Document document = new Document(PageSize.A4);
				PdfWriter writer = PdfWriter.getInstance(document, osw);
				// The page event is registered before document.open, so onOpenDocument runs and
				// creates the template that onCloseDocument later fills.
				TableHeader event = new TableHeader();
				writer.setPageEvent(event);

				for (int i = 0; i <= 8; i++) {
					directory = cw.getDir("AntiCorona", Context.MODE_PRIVATE);
					ofile = new File(directory, "Page" + String.valueOf(i) + ".png");

					// If a page file is missing, FileInputStream throws; if it cannot be decoded,
					// decodeStream returns null and compress throws. Either way the outer catch
					// returns "error" and no viewer is opened.
					FileInputStream streamIn = new FileInputStream(ofile);
					Bitmap bitmap1 = BitmapFactory.decodeStream(streamIn);

					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					// Re-encodes the bitmap as PNG bytes for Image.getInstance; for PNG, Android
					// ignores the quality argument, so 0 loses nothing.
					bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
					Image myImg = Image.getInstance(stream1.toByteArray());
					myImg.setAlignment(15);
					// set size
					myImg.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
					// set position
					myImg.setAbsolutePosition(0, 0);

					// Opening Document
					document.open();
					// Placed at absolute position (0, 0), the image's lower-left corner sits at
					// the page's lower-left corner, after being scaled to fit the full A4 width
					// and height.
					document.add(myImg);

					// The last image closes the document, which ends the final page and runs
					// onCloseDocument, and then closes the file stream. Earlier images call
					// newPage, which ends the current page and fires onEndPage for it, so each
					// image gets its own page.
					if (i == 8) {
						streamIn.close();
						document.close();
						osw.close();
					} else {
						document.newPage();
					}

					// Published after each page is added, so the bar reaches 8 only once the
					// document has been closed.
					publishProgress("" + i);
				}

			} catch (Exception e) {
				e.getStackTrace();
				return "error";
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			// A null result means the PDF was written; "error" shows a toast and skips the viewer.
			if (unused != null) {
				Toast.makeText(ShineCombinationsHome.this, "Issue in Making Presentation", Toast.LENGTH_SHORT).show();
				return;
			}
			Uri path;
			Intent intent;
			// The file name is rebuilt from lsNow, so it matches the one written in
			// doInBackground; prcCopyOpenPDF returns the Uri handed to the viewer.
			path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "AntiCorona" + lsNow + ".pdf");
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, "application/pdf");
			// FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer app read the Uri without
			// holding storage permission itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent intent1 = Intent.createChooser(intent, "Open File");
			// The chooser lets the user pick which installed app opens the PDF.
			startActivityForResult(intent1, 1);

		}
	}

	/**
	 * Parameters come height first, then width. Each axis is scaled on its own, so the aspect
	 * ratio is not kept unless the caller keeps it. For a 200x100 bitmap with newHeight 50 and
	 * newWidth 100, both factors are 0.5.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
	}

	/**
	 * Copies src to dst in 1024-byte chunks, creating or overwriting dst; read returns -1 at end
	 * of file, which ends the loop.
	 */
	public void copy(String src, String dst) throws IOException {
		File srcFile, dstFile;
		srcFile = new File(src);
		dstFile = new File(dst);
		InputStream in = new FileInputStream(srcFile);
		OutputStream out = new FileOutputStream(dstFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * iText calls these methods as document events: the template is created when the document
	 * opens, decorations are drawn at each page end, and the page count is written at close.
	 */
	class TableHeader extends PdfPageEventHelper {
		/**
		 * A 30x16 template that iText writes out only at close, so it can hold a value that is not
		 * known until the last page, such as the page count.
		 */
		PdfTemplate total;

		String header;

		public void setHeader(String elHeader) {
			header = elHeader;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			// Created here rather than in the constructor because the writer's direct content is
			// available only once the document opens.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		// draw the adviser's letterhead and photo on the pages that carry them
		public void onEndPage(PdfWriter writer, Document document) {

			// Drawing on the direct content places text and shapes over the full-page image
			// already added to this page.
			PdfContentByte cb = writer.getDirectContent();

			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

			// On page 1 the four letterhead lines are drawn at x = 200 and y = 100, 75, 50 and 25
			// points from the bottom: the first line at 22 pt and the rest at 20 pt, all inside
			// the rounded box drawn below.
			if (writer.getPageNumber() == 1) {

				// Address
				Chunk chunkAddr = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font fontAddr = FontFactory.getFont("Arial", 22, Font.BOLD);
				fontAddr.setColor(BaseColor.BLACK);
				chunkAddr.setFont(fontAddr);
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_LEFT, new Phrase(chunkAddr), 200, 100, 0);

				// Address
				chunkAddr = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
				fontAddr = FontFactory.getFont("Arial", 20, Font.BOLD);
				fontAddr.setColor(BaseColor.BLACK);
				chunkAddr.setFont(fontAddr);
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_LEFT, new Phrase(chunkAddr), 200, 75, 0);

				// Address
				chunkAddr = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
				fontAddr = FontFactory.getFont("Arial", 20, Font.BOLD);
				fontAddr.setColor(BaseColor.BLACK);
				chunkAddr.setFont(fontAddr);
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_LEFT, new Phrase(chunkAddr), 200, 50, 0);

				// Address
				chunkAddr = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
				fontAddr = FontFactory.getFont("Arial", 20, Font.BOLD);
				fontAddr.setColor(BaseColor.BLACK);
				chunkAddr.setFont(fontAddr);
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_LEFT, new Phrase(chunkAddr), 200, 25, 0);

				// roundRectangle(float x, float y, float w, float h, float r)
				cb.roundRectangle(30, 7, 535, 125, 10);
				cb.stroke();

				Bitmap bitmap1;
				ByteArrayOutputStream stream1;
				Image companylogo;
				try {

					// Photo
					ContextWrapper cw = new ContextWrapper(ShineCombinationsHome.this);
					File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
					File ifile = new File(directory, "photo.png");
					String imagePath = ifile.getAbsolutePath();
					bitmap1 = BitmapFactory.decodeFile(imagePath);
					if (bitmap1 != null) {
					stream1 = new ByteArrayOutputStream();
					bitmap1.compress(Bitmap.CompressFormat.PNG, 90, stream1);
					companylogo = Image.getInstance(stream1.toByteArray());
					companylogo.scaleToFit(100, 100);
					companylogo.setAbsolutePosition(90, 20);
					PdfContentByte canvas = writer.getDirectContent();
					canvas.addImage(companylogo);
					}

				} catch (BadElementException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}

			}

			// The single | evaluates every comparison instead of stopping at the first match, and
			// the result is the same. The footer goes on pages 2, 3, 4, 5, 7, 9 and 17.
			if (writer.getPageNumber() == 2 | writer.getPageNumber() == 3 | writer.getPageNumber() == 4 | writer.getPageNumber() == 5 | writer.getPageNumber() == 7
					| writer.getPageNumber() == 9 | writer.getPageNumber() == 17) {

				Chunk chunkTitle = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				// The Chunk is concatenated through toString, which in iText returns the chunk's
				// text content, so the footer reads as the first letterhead line after the fixed
				// prefix.
				chunkTitle = new Chunk("This Guide is prepared by Adviser " + chunkTitle);
				Font llfontTitle = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
				llfontTitle.setColor(new BaseColor(0, 0, 0));
				chunkTitle.setFont(llfontTitle);
				// The footer is centred at x = 300, 10 points from the bottom edge.
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_CENTER, new Phrase(chunkTitle), 300, 10, 0);

			}

			if (writer.getPageNumber() == 17) {

				Chunk chunkTitle = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font llfontTitle = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
				llfontTitle.setColor(new BaseColor(0, 0, 0));
				chunkTitle.setFont(llfontTitle);
				// Right-aligned so the text ends at x = 580, 130 points from the bottom.
				ColumnText.showTextAligned(cb, com.itextpdf.text.Element.ALIGN_RIGHT, new Phrase(chunkTitle), 580, 130, 0);

			}

			// Closed here because the database is opened again at the start of the next page end.
			db.close();
		}

		// write the total page count into the template
		public void onCloseDocument(PdfWriter writer, Document document) {
			// When the document closes, the writer's page number is already one past the last
			// page, so a nine-page file writes 9.
			ColumnText.showTextAligned(total, com.itextpdf.text.Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}

		public void onStartPage(PdfWriter writer, Document document) {
		}

	}

	/**
	 * Every context this activity uses derives from the one returned by LocaleHelper.onAttach.
	 */
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}
}
