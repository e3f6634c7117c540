/*
 * Checks whether a PAN is recorded against a policy by driving a remote web form and showing a
 * verdict panel the user can share as an image. Continue or refresh runs AsyncTaskAskShowCaptcha,
 * which loads the form page to capture session cookies and a hidden uuid, then downloads the
 * captcha image that the user must read. Submit validates the inputs and runs
 * AsyncTaskAskLoginOTP, which posts the form with that uuid and those cookies, then posts to a
 * redirect endpoint whose page text decides the verdict. The two tasks pass state only through
 * fields (sessionID, uuid, userAgent, strResponse), so a captcha load must finish before a submit
 * can succeed.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class OnlinePANStatus  extends Activity {
	/**
	 * Result panel holding the policy number and PAN verdict; its visibility also signals whether
	 * there is a result to share.
	 */
	LinearLayout layOutScreenShot;
	/**
	 * Date picker state; cMonth is zero-based as Calendar and DatePickerDialog give it.
	 */
	private int cYear, cMonth, cDay;
	TextView lblPolicyBo, lblPANStatus;
	String cDate, day, month, strDOB, strPolicyNo, strPAN, strCaptcha;
	EditText txtinputPolicyNo, txtinputDOB, txtinputPAN, txtinputCaptcha;
	TextView lblheading;
	ImageButton btnHeadingBack;	
	ProgressBar pg;
	ImageView btnRefresh;
	TextView lblProgress; 
	ScrollView SVEnterDetail;
	ImageView imgCaptcha;
	Button btnBack, btnContinue, btnSubmit, btnShare;
	GeneralClass gc = new GeneralClass();
	/**
	 * Holds either a page body or a short marker string that onPostExecute matches with contains()
	 * or equals().
	 */
	String strResponse="";
	String StrDirectPNo="",StrDirectDOB="",StrDirectPAN="";
	Bitmap decodedByte;
	/**
	 * Hidden form token scraped by the captcha task and echoed back in the submit POST; null until
	 * a captcha load succeeds.
	 */
	String uuid;
	/**
	 * Session cookies, first set by the captcha page load and replaced after the redirect POST;
	 * the submit must use the same session the captcha came from.
	 */
	Map<String, String> sessionID;
	Document doc;
	Connection.Response Cclient;
	/**
	 * Sent on every request; the submit task swaps it partway through, so later captcha refreshes
	 * use the newer value.
	 */
	String userAgent;
	static final int DATE_DIALOG_ID = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinepanchecking);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		lblheading = (TextView) findViewById(R.id.lblHeading);
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		lblProgress = (TextView) findViewById(R.id.lblProgress);
		imgCaptcha = (ImageView) findViewById(R.id.imgCaptcha);
		SVEnterDetail=(ScrollView) findViewById(R.id.sv01_Home);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnRefresh = (ImageView) findViewById(R.id.imgRefresh);
		btnHeadingBack = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBack = (Button) findViewById(R.id.btnCancel);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		txtinputPolicyNo = (EditText) findViewById(R.id.txtInputPolicyNo);		
		txtinputDOB = (EditText) findViewById(R.id.txtInputDOB);		
		txtinputPAN = (EditText) findViewById(R.id.txtInputPAN);
		txtinputCaptcha = (EditText) findViewById(R.id.txtInputCaptcha);
		layOutScreenShot=(LinearLayout) findViewById(R.id.LayoutScreenshot);
		lblPolicyBo=(TextView) findViewById(R.id.lblPolicyNo);
		lblPANStatus=(TextView) findViewById(R.id.lblPANStatus);
		// An empty builder replaces the process VM policy with one that detects nothing, so
		// StrictMode VM checks stay off from here on.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		try
		{
			// Extras are absent on a normal launch, leaving these fields null.
			StrDirectPNo = getIntent().getStringExtra("PNo"); 
			StrDirectDOB = getIntent().getStringExtra("DOB");
			StrDirectPAN = getIntent().getStringExtra("PAN");
		}
		catch (Exception e) {
			e.getStackTrace();
		}
		// Get current date by calender
		final Calendar c = Calendar.getInstance();
		cYear = c.get(Calendar.YEAR);
		cMonth = c.get(Calendar.MONTH);
		cDay = c.get(Calendar.DAY_OF_MONTH);
		day = cDay + ""; if (day.length() == 1) { day = "0" + cDay;}
		month = cMonth + ""; if (month.length() == 1) { month = "0" + cMonth;}
		cDate = (day + "/" + month + "/" + cYear);
		// display the current date
		updateDisplay1();
		
		// Prefill the form from the values passed in the intent
		if(StrDirectPNo!=null && StrDirectPNo.length()>2)
		{
			strPolicyNo=StrDirectPNo;
			txtinputPolicyNo.setText(strPolicyNo);	
			txtinputDOB.setText(StrDirectDOB.replace("-", "/"));
			txtinputPAN.setText(StrDirectPAN);
			strDOB=StrDirectDOB.replace("-", "/");
			strPAN=StrDirectPAN;
			// Hides any stale result panel so Share has nothing to capture until a fresh check
			// succeeds.
			layOutScreenShot.setVisibility(View.GONE);
		}
		userAgent= "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)";			
		// Opens the date dialog on finger-up, and returning false lets the EditText still handle
		// the touch itself.
		txtinputDOB.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                BtnChangeDOB(view);
            }
            Log.v("AS", "Touched");
            return false;
        });
		btnHeadingBack.setOnClickListener(view -> {
            goBack();
            //Add the animation:
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ); // animated
        });
		btnContinue.setOnClickListener(view -> {
            try
            {
                // Continue is one-shot: it hides itself, starts the first captcha load and reveals
                // the entry form; later captchas come from the refresh icon.
                btnContinue.setVisibility(View.GONE);
                AsyncTaskAskShowCaptcha agenda = new AsyncTaskAskShowCaptcha();
                agenda.execute("");
                SVEnterDetail.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
		btnBack.setOnClickListener(view -> {
            goBack();
            //Add the animation:
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ); // animated

        });
		btnRefresh.setOnClickListener(view -> {
            //Click To Refresh Data
            AsyncTaskAskShowCaptcha agenda = new AsyncTaskAskShowCaptcha();
            agenda.execute("");

        });
		btnSubmit.setOnClickListener(view -> {
            try {
                if (!gc.checkNetworkConnection(OnlinePANStatus.this)) {
                    Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();
                } else if (txtinputPolicyNo.getText().toString().length() <= 0) {
                    Toast.makeText(getBaseContext(), "Enter Policy No.", Toast.LENGTH_LONG).show();
                } else if (txtinputPolicyNo.getText().toString().length() != 9) {
                    Toast.makeText(getBaseContext(), "Enter 9 Digit Policy No.", Toast.LENGTH_LONG).show();
                } else if (txtinputPAN.getText().toString().length() < 6) {
                    Toast.makeText(getBaseContext(), "Enter PAN Number", Toast.LENGTH_LONG).show();
                } else if (txtinputCaptcha.getText().toString().length() < 1) {
                    Toast.makeText(getBaseContext(), "Enter Captcha Text", Toast.LENGTH_LONG).show();
                } else if (!gc.checkNetworkConnection(OnlinePANStatus.this)) {
                    Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();
                } else {
                    // Field values are copied into the strX fields here because doInBackground
                    // reads those fields off the UI thread.
                    strPolicyNo = txtinputPolicyNo.getText().toString();
                    strDOB = txtinputDOB.getText().toString();
                    strPAN = txtinputPAN.getText().toString();
                    strCaptcha = txtinputCaptcha.getText().toString();
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtinputPolicyNo.getWindowToken(), 0);
                    // The old verdict is hidden before the request so a failed check leaves
                    // nothing shareable.
                    layOutScreenShot.setVisibility(View.GONE);
                    // execute() queues on AsyncTask's default serial executor, so this runs after
                    // any captcha load still pending.
                    AsyncTaskAskLoginOTP agenda = new AsyncTaskAskLoginOTP();
                    agenda.execute("");
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
		btnShare.setOnClickListener(view -> {
            // isShown() is false when the panel or any ancestor is not visible, which after a
            // failed or fresh check means no result exists.
            if (!layOutScreenShot.isShown()) {
                // it is gone
                Toast.makeText(getApplicationContext(), "No Image to Share", Toast.LENGTH_SHORT).show();
            } else {
                // it is visible

                // take screenshot to share
                prcScrenShot();
            }
        });
	}
	
	/**
	 * Renders the result panel to a JPEG at quality 100, overwriting Profile/dwn_img.jpg in
	 * app-private storage each time, then shares it through a chooser. The Uri depends on the
	 * platform level: from Q it is a MediaStore entry; from N it is a copy in external storage
	 * exposed via a FileProvider whose authority is the package name plus ".provider"; below N it
	 * is a plain file Uri of that copy. Any failure is shown as a toast.
	 */
	private void prcScrenShot() {
		try {
			Bitmap bitmap = screenShot(layOutScreenShot);
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// private app directory "Profile"
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			File mypath = new File(directory, "dwn_img.jpg");
			FileOutputStream fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to the OutputStream
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// to send the image path
			File imagePath = new File(cw.getDir("Profile", Context.MODE_PRIVATE), "dwn_img.jpg");
			Uri uri;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Re-decodes the saved JPEG and inserts it as a new gallery image named with the
				// current millisecond time, so each share adds a separate entry.
				String path = MediaStore.Images.Media.insertImage(
						getContentResolver(),
						BitmapFactory.decodeFile(imagePath.getAbsolutePath()),
						"IMG_" + System.currentTimeMillis(),
						null);
				uri = Uri.parse(path);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				File sdCard= new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
				if (!sdCard.exists()) {sdCard.mkdirs();}
				File imageCopy= new File(sdCard, "dwn_img.jpg");
				copy(imagePath, imageCopy);
				uri = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName() + ".provider",imageCopy);
			}else {
				File sdCard= new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
				if (!sdCard.exists()) {sdCard.mkdirs();}
				File imageCopy= new File(sdCard, "dwn_img.jpg");
				copy(imagePath, imageCopy);
				uri= Uri.fromFile(imageCopy);
			}
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(intent, "Share Image"));

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Copies a whole file through channels in one transferTo call from offset 0 for the source
	 * size; the destination is truncated first by FileOutputStream.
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
	 * Copies the view's drawing cache into a new bitmap so it stays valid after the cache is
	 * turned off. If that throws, it draws the view into an ARGB_8888 bitmap of its current width
	 * and height.
	 */
	public Bitmap screenShot(View view) {
		try{
			view.setDrawingCacheEnabled(true);
		    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		    view.setDrawingCacheEnabled(false);
		    return bitmap;
		}
		catch (Exception ex){
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        	Canvas canvas = new Canvas(bitmap);
        	view.draw(canvas);
			return bitmap;
		}
	}
	
	//----- DOB
	public void BtnChangeDOB(View v) {
		// showDialog builds the dialog through onCreateDialog on first use and reuses it after
		// that.
		showDialog(DATE_DIALOG_ID);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Opens on the stored date: today at first, or the last date picked.
			return new DatePickerDialog(this, cDateSetListener, cYear, cMonth, cDay);
		}
		return null;
	}

	private final DatePickerDialog.OnDateSetListener cDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Keeps the picked date so the dialog, if recreated, opens on it.
			cYear = year;
			cMonth = monthOfYear;
			cDay = dayOfMonth;
			updateDisplay1();
		}
	};

	/**
	 * Writes the stored date as dd/MM/yyyy plus a trailing space, padding day and month to two
	 * digits. Example: cDay 5, cMonth 0, year Y gives "05/01/Y ", because the zero-based month is
	 * raised by one before padding.
	 */
	private void updateDisplay1() {

		String day = cDay + ""; if (day.length() == 1) {day = "0" + cDay;}
		String month = (cMonth + 1) + ""; if (month.length() == 1) {month = "0" + month;}
		txtinputDOB.setText(new StringBuilder().append(day)
				.append("/")
				.append(month)
				.append("/")
				.append(cYear)
				.append(" "));
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is consumed here so the slide animation runs instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
            return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
	    // The base context is replaced with the one LocaleHelper.onAttach returns, before any
	    // resource lookup in this activity.
	    super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
	/**
	 * Submits the check and turns the server's page text into a verdict. It needs uuid and
	 * sessionID from a finished captcha load.
	 */
	class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
		protected void onPreExecute()
		{
		    super.onPreExecute();
		    pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			lblProgress.setText("Checking PAN Availability..Please wait...");
		}
		protected String doInBackground(String... args) {
			try {
				// ---------------------------Submit PAN status form-----------------
				System.setProperty("http.keepAlive", "true");
				// First POST sends the form fields with the scraped uuid and session cookies; the
				// server checks the captcha here.
				Cclient = Jsoup.connect("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus")
				.userAgent(userAgent)
				.timeout(100000)
				.data("policyNumber",strPolicyNo)
				.data("dateOfBirth",strDOB)
				.data("pan",strPAN)
				.data("captchaText",strCaptcha)
				.data("uuid",uuid)
				.cookies(sessionID)
				.followRedirects(true)
				.header("Content-Type","application/x-www-form-urlencoded; charset=UTF-8")
				.header("Accept-Encoding", "gzip, deflate, br")				
				.referrer("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus?")				
				.method(Connection.Method.POST)
				.execute();
				doc = Cclient.parse();
				strResponse = doc.toString();				
				// A captcha rejection ends the task early; the shortened marker is what
				// onPostExecute matches.
				if (strResponse.contains("Invalid captcha. Please try again."))
				{
					strResponse = "Invalid captcha. Please try again.";
					return null;
				}				
				userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Safari/537.36";

				// Second POST asks the server for the status page itself; its body carries the
				// verdict text.
				Cclient = Jsoup.connect("https://linkpan.licindia.in/UIDSeedingWebApp/redirectPolicyPANStatus")
				.userAgent(userAgent)
				.timeout(100000)
				.data("redirectpagename","policyPANStatus")
				.cookies(sessionID)
				.header("Connection", "keep-alive")		
				.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")                
				.header("Content-Type","application/x-www-form-urlencoded")
				.header("Host", "linkpan.licindia.in")                
				.header("Origin", "https://linkpan.licindia.in")
				.header("Upgrade-Insecure-Requests", "1")				
				.header("Accept-Encoding", "gzip, deflate, br")				
				.referrer("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus?")				
				.method(Connection.Method.POST)
				.execute();
				sessionID = Cclient.cookies();
				// The raw body is matched here, not the reformatted Jsoup document; it is read before
				// parse(), which consumes the response.
				strResponse = Cclient.body();	
				doc = Cclient.parse();

				// Any failure in either request ends in the catch and sets "Try Again.", which
				// onPostExecute shows as a retry toast.
				if (strResponse.contains("Error Occoured"))
				{
					strResponse = "Error Occoured";
				}
			}
			catch (Exception e) {strResponse = "Try Again.";e.getStackTrace();}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@SuppressLint("SetTextI18n")
		@Override
		protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE); lblProgress.setVisibility(View.GONE);
			// Branches are tried in order on substrings of the response, so an "available" message
			// wins over a "not match" one; the two found/not-found cases fill and show the result
			// panel and the share button, the rest only toast.
			if (strResponse.contains("Your PAN details are available"))
			{		
				lblPolicyBo.setText(strPolicyNo); lblPANStatus.setText("PAN details are available.");
				layOutScreenShot.setVisibility(View.VISIBLE); btnShare.setVisibility(View.VISIBLE);
			}
			else if (strResponse.contains("not match")
					| strResponse.contains("PAN not registered in our system against the policy number."))
			{		
				lblPolicyBo.setText(strPolicyNo); lblPANStatus.setText("PAN details are not available.");
				layOutScreenShot.setVisibility(View.VISIBLE); btnShare.setVisibility(View.VISIBLE);				
			}
			else if (strResponse.contains("Invalid captcha. Please try again."))
			{
				Toast.makeText(getBaseContext(), "Enter Correct Captcha Text.", Toast.LENGTH_LONG).show();	
			}
			else if (strResponse.contains("Try Again.")	| strResponse.contains("Error Occoured"))
			{
				Toast.makeText(getBaseContext(), "Try later.", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getBaseContext(), "Something went wrong, try later.", Toast.LENGTH_LONG).show();
			}
		}

	}
	
	
	// ================ AsyncTask
	// Start
	class AsyncTaskAskShowCaptcha extends AsyncTask<String, String, String> {
		protected void onPreExecute()
		{
		    super.onPreExecute();

		    try {
		    	pg.setVisibility(View.VISIBLE);
		    	lblProgress.setVisibility(View.VISIBLE);
		    } catch (Exception ex) {}
		}
		protected String doInBackground(String... args) {
			try
            {
                // Load the form page to get the session cookies and the uuid
                Cclient = Jsoup.connect("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus?")
                        .userAgent(userAgent)
                        .timeout(100000)
                        .method(Connection.Method.GET)
                        .execute();

                sessionID = Cclient.cookies();
                doc = Cclient.parse();
                strResponse = doc.toString();
                // extract the hidden uuid input value
                int startLetter = strResponse.indexOf("input type=\"hidden\" value=");
                int endLetter = strResponse.indexOf("name=\"uuid\"");

                uuid = strResponse.substring(startLetter, endLetter-2);
                String[] gettDoc = uuid.split("=");
                uuid = gettDoc[2].replace("\"","");


                //==========================================GET Captcha===========================
                //  Get Image
                strResponse = "2nd#";
                Cclient = Jsoup.connect("https://linkpan.licindia.in/UIDSeedingWebApp/captcha.jpeg")
                        .userAgent(userAgent)
                        .timeout(100000).ignoreHttpErrors(true)
                        .cookies(sessionID)
                        .followRedirects(true)
                        .header("accept-Encoding", "gzip, deflate, br")
                        .referrer("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus?")
                        .method(Connection.Method.GET)
                        .execute();
                doc = Cclient.parse();
                strResponse = doc.toString();
                // the captcha comes back as base64 text after the first comma
                String[] getImg = strResponse.split(",");
                String img = getImg[1].replace(" </body>", "").replace("</html>","").trim();

                byte[] decodedString = Base64.getDecoder().decode(img);
                decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                strResponse = "3rd#";
            } catch (Exception e) {
                // An error is marked by the exception text after "3rd#", which onPostExecute shows
                // as a toast.
                strResponse = "3rd#" + e.toString();
                e.printStackTrace();
            }
			return null;
		}
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			try {
				// A bare "3rd#" means success and shows no toast, while "3rd#" with text after it
				// shows the error.
				if (strResponse.equals("2nd#")) {
					Toast.makeText(getApplicationContext(), "Step 2", Toast.LENGTH_SHORT).show();
				} else if (!strResponse.equals("3rd#") && strResponse.contains("3rd#")) {
					Toast.makeText(getApplicationContext(), strResponse, Toast.LENGTH_SHORT).show();
				}
				// Set on every run; after a failed load decodedByte still holds the previous
				// captcha, or null if none has loaded.
				imgCaptcha.setImageBitmap(decodedByte);

				pg.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
			}
			catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
		}
	}
	
}
