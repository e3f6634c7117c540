/*
 * Lets a user look up the outstanding loan interest on an insurance policy from a remote web
 * service and shows the result in a panel that can be shared as an image. Input comes from the
 * three text fields after the submit handler checks them, or from intent extras, which start the
 * lookup straight from onCreate. The background task reads the str* request fields set on the UI
 * thread, fills the response fields, and onPostExecute turns strResponse or strCName into a toast
 * or a filled-in panel. The request is encoded by encodeRequest and the reply decoded by
 * decodeResponse, both built on this class's own Base64-alphabet encode and decode over a string
 * of UTF-8 byte values.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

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
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

public class OnlineLoanInterestPayment extends Activity {
	Button btnSubmit,btnShare,btnBack;
	ImageButton btnHeadingBack;
	TextView lblheading,lblCName,lblPolicyNo,lblPremium,lblPlan,lblBranch,lblTotalPayable,lblValidUpto;
	TextView lblLoanDt,lblLoanAmt,lblLoanDueFrom,lblInterestDueAmt,lblProgress;
	EditText txtinputPolicyNo,txtinputDOB,txtinputPremium;
	
	ProgressBar pg;
	/**
	 * Date-picker state seeded with today in onCreate and replaced by each picked date; cMonth is
	 * zero-based as Calendar returns it, so display code adds 1.
	 */
	private int cYear;
	private int cMonth;
	private int cDay;
	String cDate;
	String day,month;
	
	GeneralClass gc=new GeneralClass();
	Databasehelper ds=new Databasehelper(this);
	CloseableHttpClient client;
	/**
	 * strResponse carries the outcome label set in doInBackground and matched in onPostExecute; a
	 * strCName longer than one character is what onPostExecute treats as success. onPreExecute
	 * resets both so a new lookup never shows an old result.
	 */
	String strResponse="",strCName="";
	String enc_request_text="";
	
	/**
	 * The request fields are copied from the inputs or extras on the UI thread before the task
	 * starts; the loan fields below are filled only by a successful parse in doInBackground.
	 */
	String strPolicyNo,strBranch,strLoanDt,strLoanTakenAmt,strDOB,strPremium;
	String strLoanDueFrom,strLoanInterest,strLaonRePayAmount,strPlanTerm,StrDirectPNo = "",StrDirectDOB = "",StrDirectPremium = "";
	String strLoanDueTo;
	/**
	 * Holds 64 symbols in the order A–Z, a–z, 0–9, +, / and then '='. A 6-bit value maps to the symbol at that
	 * position.
	 */
	static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	String getURL;
	LinearLayout layOutScreenShot;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlineloaninterestpayment);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		lblheading= findViewById(R.id.lblHeading);
		pg=findViewById(R.id.progressBarSteps);	
		lblProgress=findViewById(R.id.lblProgress);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		btnSubmit= findViewById(R.id.btnSubmit);
		
		btnShare= findViewById(R.id.btnShare);
		btnHeadingBack= findViewById(R.id.btnBackHeading);
		btnBack= findViewById(R.id.btnCancel);
		lblCName= findViewById(R.id.lblCName);
		lblPolicyNo= findViewById(R.id.lblPolicyNo);
		lblPremium= findViewById(R.id.lblPremium);
		lblPlan= findViewById(R.id.lblPlan);
		lblBranch= findViewById(R.id.lblBranch);
		
		lblLoanDt= findViewById(R.id.lblLoanDate);
		lblLoanAmt= findViewById(R.id.lblLoanAmount);
		lblLoanDueFrom= findViewById(R.id.lblInterestDueFrom);
		lblInterestDueAmt= findViewById(R.id.lblInterestAmonut);
		lblTotalPayable= findViewById(R.id.lblTotalInterest);
		lblValidUpto=findViewById(R.id.lblValidUpto);
		
		txtinputPolicyNo= findViewById(R.id.txtInputPolicyNo);
		txtinputDOB= findViewById(R.id.txtInputDOB);
		txtinputPremium= findViewById(R.id.txtInputBPremium);
		layOutScreenShot= findViewById(R.id.LayoutScreenshot);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
         // getStringExtra returns null for an absent extra, so a plain launch leaves StrDirectPNo
         // null and the auto-lookup check below skips it.
         try {
            	StrDirectPNo = getIntent().getStringExtra("PNo");
            	StrDirectDOB = getIntent().getStringExtra("DOB");
            	StrDirectPremium = getIntent().getStringExtra("Premium");
    		} catch (Exception e) {
    			e.getStackTrace();
    			 
    		}
        
		// Today's date seeds the picker and, through updateDisplay1, pre-fills the DOB field;
		// extras set the field again just after.
		final Calendar c=Calendar.getInstance();
		cYear=c.get(Calendar.YEAR);cMonth=c.get(Calendar.MONTH);cDay=c.get(Calendar.DAY_OF_MONTH);
		day = cDay+"";
		month = cMonth+"";
		// Pads a single-digit day to two digits, e.g. 7 becomes "07".
		if(day.length()==1)
		{
			day="0"+cDay;
		}
		if(month.length()==1)
		{
			month="0"+cMonth;
		}
		cDate=day+"-"+month+"-"+cYear;
		updateDisplay1();
		// A policy number extra longer than two characters starts the lookup at once with the
		// extras as given, skipping the checks the submit button applies.
		if(StrDirectPNo!=null&&StrDirectPNo.length()>2) {
			strPolicyNo=StrDirectPNo;
			txtinputPolicyNo.setText(strPolicyNo);
			txtinputDOB.setText(StrDirectDOB);
			txtinputPremium.setText(StrDirectPremium);
			strDOB = StrDirectDOB;
            strPremium = StrDirectPremium;
            
			pg.setVisibility(View.VISIBLE);
    		lblProgress.setVisibility(View.VISIBLE);
    		// The result panel is hidden while a lookup runs, so Share reports no image until a
    		// new result is shown.
    		layOutScreenShot.setVisibility(View.GONE);
			AsyncTaskAskLoginOTP task_Ent=new AsyncTaskAskLoginOTP();
            task_Ent.execute(new String[]{""});  
		}
		try
        {
        // A single default client is created here and reused by every lookup task this activity
        // starts.
        client =HttpClients.createDefault();
        }
           catch (Exception e) {e.fillInStackTrace();}
        
        txtinputDOB.setOnTouchListener(new View.OnTouchListener() {
		      @Override
			  public boolean onTouch(View v, MotionEvent event) {
		    	  // Acting only on ACTION_UP opens one picker per tap; returning false lets the
		    	  // EditText still handle the touch itself.
		    	  if(event.getAction() == MotionEvent.ACTION_UP){
				       BtnChangeDOB(v);
				   }
		    	  Log.v("AS", "Touched");
				   return false;
				}

				});
		btnHeadingBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goBack();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
			});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
			
		// Checks run in order and stop at the first failure: network, non-empty policy number,
		// exactly nine characters, non-empty premium, then network again. The DOB field is not
		// checked here.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if(!gc.checkNetworkConnection(OnlineLoanInterestPayment.this))
						{
							Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast. LENGTH_LONG).show();
							return;
						}
						else if(txtinputPolicyNo.getText().toString().length()<=0)
						{
							Toast.makeText(getBaseContext(), "Enter Policy No.", Toast. LENGTH_LONG).show();
							return;
						}
						else if(txtinputPolicyNo.getText().toString().length()!=9)
						{
							Toast.makeText(getBaseContext(), "Enter 9 Digit Policy No.", Toast. LENGTH_LONG).show();
							return;
						}
						
						else if(txtinputPremium.getText().toString().length()<1)
						{
							Toast.makeText(getBaseContext(), "Enter Basic Premium", Toast. LENGTH_LONG).show();
							return;
						}
						else if(!gc.checkNetworkConnection(OnlineLoanInterestPayment.this))
						{
							Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast. LENGTH_LONG).show();
							return;
						}
						else
						{
						
							
							// These copies are what doInBackground reads; the DOB keeps the
							// trailing space that updateDisplay1 appends.
							strPolicyNo=txtinputPolicyNo.getText().toString();
							strDOB=txtinputDOB.getText().toString();
							strPremium=txtinputPremium.getText().toString();
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                         
							// Hides the soft keyboard so it does not cover the progress spinner
							// and result panel.
							imm.hideSoftInputFromWindow(txtinputPolicyNo.getWindowToken(), 0);
							pg.setVisibility(View.VISIBLE);
							lblProgress.setVisibility(View.VISIBLE);
							layOutScreenShot.setVisibility(View.GONE);
							AsyncTaskAskLoginOTP task_Ent=new AsyncTaskAskLoginOTP();
				            task_Ent.execute(new String[]{""});
				            
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "" + e.toString(),Toast. LENGTH_LONG).show();
					}
				}
			});
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isShown is true only when the panel and all its ancestors are visible, which
				// happens only after a successful lookup.
				if(!layOutScreenShot.isShown())
				{
					Toast.makeText(getApplicationContext(), "No Image to Share" ,Toast. LENGTH_SHORT).show();
					return;
				}
				else
				{
					prcScrenShot();
				}
			}
		});
	}
	/**
	 * Renders the result panel to a bitmap, writes it as a private JPEG, then hands it to a share
	 * chooser through a URI chosen by API level. Any exception along the way ends in a toast and
	 * no chooser.
	 */
	private void prcScrenShot() {
		try {
			Bitmap bm=screenShot(layOutScreenShot);
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir returns the app-private directory of that name and creates it when absent.
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			// A fixed file name, so each share overwrites the previous image.
			File mypath = new File(directory,"dwn_img.jpg");

			FileOutputStream fos = null;
			fos = new FileOutputStream(mypath);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			mypath = new File(directory,"dwn_img.jpg");
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			Uri uri = null;
			// From API 29 the image is decoded again from the private file and inserted into the
			// shared media store under a timestamped title, and the returned content URI string is
			// shared.
			if (Build.VERSION.SDK_INT >= 29) {
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(mypath.getAbsolutePath()), "IMG_" + System.currentTimeMillis(), null);
                uri = Uri.parse(path);

            } else if (Build.VERSION.SDK_INT >= 24) {
                File filePath = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                File newFile = new File(filePath, "dwn_img.jpg");
                copy(mypath, newFile);
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", newFile);
            } else {
                File filePath = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                File newFile = new File(filePath, "dwn_img.jpg");
                copy(mypath, newFile);
                uri = Uri.fromFile(newFile);
            }
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image"));
		}
		catch (Exception e) { Toast.makeText(getBaseContext(), e.toString(),Toast. LENGTH_LONG).show(); }
	}
	
	/**
	 * Copies all of src into dst through one channel transfer, replacing dst's contents; the
	 * target directory must already exist.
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
	 * Returns a copy of the view's drawing cache; createBitmap copies it, so turning the cache off
	 * afterwards does not affect the returned bitmap.
	 */
	public Bitmap screenShot(View view) {
		
		try {

			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);
			return bitmap;

		} 
		catch (Exception e) {
				
            	// If the cache step throws, the view is drawn instead onto a new ARGB bitmap of
            	// its current width and height.
            	Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                                                Bitmap.Config.ARGB_8888);
            	Canvas canvas = new Canvas(bitmap);
            	view.draw(canvas);
            	return bitmap;

        }
        
    }
	
	//=================================== Change DOB
	public void BtnChangeDOB(View view) {
		// Shows the activity-managed date dialog; onCreateDialog builds it the first time this id
		// is shown.
		showDialog(DATE_DIALOG_ID);
	}

	static final int DATE_DIALOG_ID = 0;
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this,cDateSetListener, cYear, cMonth, cDay);
		}
		return null;
	}

	/**
	 * Stores the picked date in the shared fields so the next picker opens on it, then rewrites
	 * the DOB field.
	 */
	private final DatePickerDialog.OnDateSetListener cDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			cYear = year;
			cMonth = monthOfYear;
			cDay = dayOfMonth;
			
			updateDisplay1();
		
		}
	};
	
	/**
	 * Writes the DOB as dd-MM-yyyy plus a trailing space; e.g. cDay=5 and cMonth=2 give "05-03-"
	 * followed by the year and a space.
	 */
	private void updateDisplay1() {
		String day = cDay+"";
		String month = (cMonth+1)+"";
		if(day.length()==1)
		{
			day="0"+cDay;
		}
		if(month.length()==1)
		{
			month="0"+(cMonth+1);
		}
		txtinputDOB.setText(new StringBuilder().append(day).append("-").append(month).append("-").append(cYear)
				.append(" "));
	}

	 /**
	  * Encodes the text, reverses the result and encodes that again. Example: "ab" encodes to
	  * "YWI", reverses to "IWY" and encodes to "SVdZ".
	  */
	 public static String encodeRequest(String strFinal)
	 {
	        String bsz=null;
	        String _benc_strReq=encode(strFinal);
	        String _rev_req_string=reverseString(_benc_strReq);
	        bsz=encode(_rev_req_string);
	        return bsz;
	  }
	    
	    /**
	     * An empty source returns an empty string; any other is returned reversed character by
	     * character.
	     */
	    public static String reverseString(String pszSource) {
		          String strReverse = "";

		          if (pszSource.length() > 0) {
		              strReverse = new StringBuilder(pszSource).reverse().toString();
		              
		          }
		        

		          return strReverse;
		      }
    /**
     * Passes the reply straight to decode, which undoes both encoding passes of encodeRequest.
     */
    public static String decodeResponse(String strResponse) throws Exception {
        String frstDecodeRspnse =null;
        frstDecodeRspnse=decode(strResponse);
        String decResposne = null;
        decResposne=frstDecodeRspnse;
        return decResposne;
    }
    /**
     * Converts the text to a string of UTF-8 byte values, then maps each three bytes to four
     * alphabet symbols, six bits each. A tail of two or one bytes gives three or two symbols, and
     * no '=' padding is added.
     */
    public static String encode(String input) {
        StringBuilder output = new StringBuilder();
        int i;
        String _utf8_input = _utf8_encode(input);
        // Each pass consumes three, two or one characters, whichever remain.
        for (i = 0; i < _utf8_input.length();) {
            int[] chrArr = new int[3];
            if (_utf8_input.length() >= i + 3) {
                chrArr[0] = Character.codePointAt(_utf8_input, i++);
                chrArr[1] = Character.codePointAt(_utf8_input, i++);
                chrArr[2] = Character.codePointAt(_utf8_input, i++);
                // Example: "Man" has bytes 77, 97, 110, giving 19, 22, 5 and 46, which map to
                // "TWFu".
                int enc1 = chrArr[0] >> 2;
                int enc2 = ((chrArr[0] & 3) << 4) | (chrArr[1] >> 4);
                int enc3 = ((chrArr[1] & 15) << 2) | (chrArr[2] >> 6);
                int enc4 = chrArr[2] & 63;
                if (Double.valueOf(chrArr[1]).isNaN()) {
                    enc3 = 63;
                    enc4 = 63;
                } else if (Double.valueOf(chrArr[2]).isNaN()) {
                    enc4 = 63;
                }
                output.append(_keyStr.charAt(enc1)).append(_keyStr.charAt(enc2)).append(_keyStr.charAt(enc3)).append(_keyStr.charAt(enc4));
            } else if (_utf8_input.length() >= i + 2) {
                chrArr[0] = Character.codePointAt(_utf8_input, i++);
                chrArr[1] = Character.codePointAt(_utf8_input, i++);
                int enc1 = chrArr[0] >> 2;
                int enc2 = ((chrArr[0] & 3) << 4) | (chrArr[1] >> 4);
                int enc3 = ((chrArr[1] & 15) << 2);
                output.append(_keyStr.charAt(enc1)).append(_keyStr.charAt(enc2)).append(_keyStr.charAt(enc3));
            } else {
                if (_utf8_input.length() < i + 1) {
                    break;
                }
                chrArr[0] = Character.codePointAt(_utf8_input, i++);
                int enc1 = chrArr[0] >> 2;
                int enc2 = ((chrArr[0] & 3) << 4);
                output.append(_keyStr.charAt(enc1)).append(_keyStr.charAt(enc2));
            }
        }
        return output.toString();
    }

    // Decodes the input, reverses the result and decodes it again (inverse of encodeRequest)
    public static String decode(String input) {
        // The result is built from the reversed first-pass output and stays empty only if that
        // pass produced nothing.
        String output = "";
        String str = input;
        // The first pass decodes, reverses and stores the result; the second pass finds output
        // non-empty and returns its decoding. If the first pass yields nothing the loop runs all
        // 62 passes and returns the empty string.
        for (int i = 0; i < 62; i++) {
            // Characters outside the Base64 alphabet and '=' are dropped before decoding.
            String output1 = str.replaceAll("[^a-zA-Z0-9+/=]", "");
            short[] arrChar = new short[4];
            ArrayList<String> arrValue = new ArrayList<>();
            for (int j = 0; j < output1.length(); ) {
                arrChar[0] = (short) _keyStr.indexOf(output1.charAt(j++));
                // Each slot is zeroed before its read, so when the input runs out charAt throws,
                // the exception is ignored, and the slot stays zero; j still moves past the end,
                // ending the loop.
                try {
                    arrChar[1] = 0;
                    arrChar[1] = (short) _keyStr.indexOf(output1.charAt(j++));
                } catch (Exception e) {
                }
                try {
                    arrChar[2] = 0;
                    arrChar[2] = (short) _keyStr.indexOf(output1.charAt(j++));
                } catch (Exception e) {
                }
                try {
                    arrChar[3] = 0;
                    arrChar[3] = (short) _keyStr.indexOf(output1.charAt(j++));
                } catch (Exception e) {
                }
                // Rejoins four 6-bit values into three bytes; e.g. "SVdZ" gives 18, 21, 29, 25 and
                // bytes 73, 87, 89, "IWY".
                short chr1 = (short) ((arrChar[0] << 2) | (arrChar[1] >> 4));
                short chr2 = (short) (((arrChar[1] & 15) << 4) | (arrChar[2] >> 2));
                short chr3 = (short) (((arrChar[2] & 3) << 6) | arrChar[3]);
                // Zero bytes are dropped, so unpadded tails decode cleanly: "YWI" gives 97, 98 and
                // a dropped 0, "ab".
                if (chr1 != 0) {
                    arrValue.add(String.valueOf((char) chr1));
                }
                // Index 64 is '=', so padding suppresses the byte it would fill. Characters here
                // hold raw byte values; unlike decode1, no UTF-8 reassembly is done.
                if (chr2 > 0 && arrChar[2] != 64) {
                    arrValue.add(String.valueOf((char) chr2));
                }
                if (chr3 > 0 && arrChar[3] != 64) {
                    arrValue.add(String.valueOf((char) chr3));
                }
            }

            String decoded = TextUtils.join("", arrValue);
            arrValue.clear();
            if (!output.equals(""))
                return decoded;
            output = new StringBuffer(decoded).reverse().toString();
            str = output;
        }
        return output;
    }
	/**
	 * Single-pass decode: the same 4-to-3 symbol grouping as decode, with a missing symbol read as
	 * -1, then the byte string passed through _utf8_decode.
	 */
	public static String decode1(String input) {
        String output = "";
        int chr3;

        // Keeps only alphabet characters and '=' so whitespace or line breaks in the input are
        // skipped.
        String output1 = input.replaceAll("[^A-Za-z0-9+/=]", "");
        int j = 0;
        while (j < output1.length()) {
            try {
                chr3 = _keyStr.indexOf(output1.charAt(j++));
            } catch (Exception e) {
                chr3 = -1;
            }
            int enc1 = chr3;
            try {
                chr3 = _keyStr.indexOf(output1.charAt(j++));
            } catch (Exception e2) {
                chr3 = -1;
            }
            int enc2 = chr3;
            try {
                chr3 = _keyStr.indexOf(output1.charAt(j++));
            } catch (Exception e3) {
                chr3 = -1;
            }
            int enc3 = chr3;
            try {
                chr3 = _keyStr.indexOf(output1.charAt(j++));
            } catch (Exception e4) {
                chr3 = -1;
            }
            int enc4 = chr3;
            int chr1 = (enc1 << 2) | (enc2 >> 4);
            int chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);
            int chr32 = ((enc3 & 3) << 6) | enc4;
            if (chr1 > 0.0d) {
                output = output + fromCharCode(chr1);
            }
            // A value of 64 means '=', so padded positions add no character.
            if (chr2 > 0.0d && enc3 != 64.0d) {
                output = output + fromCharCode(chr2);
            }
            if (chr32 > 0.0d && enc4 != 64.0d) {
                output = output + fromCharCode(chr32);
            }
        }
        // Reassembles multi-byte UTF-8 sequences into characters.
        return _utf8_decode(output);
    }
    /**
     * Builds a string in which each char holds one UTF-8 byte value, for encode to group bits
     * from. Example: 'é' (233) becomes 195 and 169; '€' (8364) becomes 226, 130 and 172.
     */
    public static String _utf8_encode(String string)
    {
        String utftext = "";
       
            // CRLF pairs become a single LF before encoding.
            string = string.replaceAll("\r\n", "\n");
            int n = 0;

            while (n < string.length())
            {
              int c = Character.codePointAt(string, n);

              // Below 128 a character is one byte; below 2048 two bytes with a 110 prefix;
              // anything else three bytes with a 1110 prefix.
              if (c < 128)
                utftext += fromCharCode(c);

              else if ((c > 127) && (c < 2048))
              {
                utftext += fromCharCode((c >> 6) | 192);
                utftext += fromCharCode((c & 63) | 128);
              }
              else
              {
                utftext += fromCharCode((c >> 12) | 224);
                utftext += fromCharCode(((c >> 6) & 63) | 128);
                utftext += fromCharCode((c & 63) | 128);
              }

              n += 1;
            }

        return utftext;
    }
    /**
     * Inverse of _utf8_encode: reads a lead byte and takes one or two following bytes. A lead at
     * the end of the text without its following bytes makes codePointAt throw.
     */
    public static String _utf8_decode(String utftext)
    {
        String string = "";
        int i = 0;
       
        while (i < utftext.length())
        {
	          int c1 = Character.codePointAt(utftext, i);
	          int c2;

	          if (c1 < 128)
	          {
	            string += fromCharCode(c1);
	            i += 1;
	          }

	          else if ((c1 > 191) && (c1 < 224))
	          {
	            // Leads 192 to 223 start two-byte sequences; e.g. 195 and 169 give ((3) << 6) | 41
	            // = 233, 'é'.
	            c2 = Character.codePointAt(utftext, i + 1);
	            string += fromCharCode(((c1 & 31) << 6) | (c2 & 63));
	            i += 2;
	          }

	          else
	          {
	            // Any other lead, including 128 to 191, is read as the start of a three-byte
	            // sequence.
	            c2 = Character.codePointAt(utftext, i + 1);
	            int c3 = Character.codePointAt(utftext,i + 2);
	            string += fromCharCode(((c1 & 15) << 12) | ((c2 & 63) << 6) | (c3 & 63));
	            i += 3;
	          }
        }
        return string;
    }
    /**
     * Appends each code point through Character.toChars, which yields two chars for values above
     * 0xFFFF.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
  }
  //================================Get Data From WebSite===================================================
    class AsyncTaskAskLoginOTP extends AsyncTask <String, String, String> {
		 
        /**
         * Clears the previous outcome and name before the request so onPostExecute sees only this
         * run's result.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            strResponse="";
            strCName="";
            lblProgress.setText("Logging Portal..Please wait...");
        }
       
        /**
         * Builds and posts the encoded request, decodes the reply and sorts it into an outcome
         * label in strResponse or, on success, into the loan fields. Always returns null; results
         * travel through the activity's fields.
         */
        @Override
        protected String doInBackground(String... params) {
            // Reading the page content
            try {            	
            	// The DOB goes through ds.ConvertToSQLiteDate; the other values are sent as typed
            	// or as fixed literals.
            	JSONObject indJSON = new JSONObject();	
            	
            	indJSON.put("policyNumber",strPolicyNo);
    			indJSON.put("dob",ds.ConvertToSQLiteDate(strDOB));
    			indJSON.put("premium",strPremium);
    			indJSON.put("emailId","customer@mail.example");
    			indJSON.put("mobileNo","9999999999");
    			indJSON.put("paymentOption","DirectPay");
    			indJSON.put("paymentMethod","LOANINTEREST");
            	
    			
    			// The form is nested under a "policyForm" key, then the whole JSON text is encoded
    			// twice by encodeRequest.
    			enc_request_text ="{\"policyForm\":"+indJSON.toString()+"}";
    			enc_request_text =encodeRequest(enc_request_text);
    			// The encoded body contains only alphabet characters, so its UTF-8 bytes match its
    			// ASCII text.
    			ByteArrayEntity stringentity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
    			
                getURL="https://ebiz.licindia.in/BFFService/policy/validateLoanInterestForm";
                HttpPost httppost = new HttpPost(getURL);   
                httppost.addHeader("content-type", "application/json");
                httppost.addHeader("accept-encryption", "EDB");
                httppost.addHeader("LOCALE", "IN_En");
                httppost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                httppost.addHeader("Channel", "TEST");
                httppost.addHeader("Host", "ebiz.licindia.in");
                httppost.setEntity(stringentity);                
				// BasicResponseHandler returns the body as text and throws for status codes of 300
				// and above, which lands in the catch below.
				CloseableHttpResponse execute = client.execute(httppost);
                BasicResponseHandler handler = new BasicResponseHandler();               
                String strPolicyResponse=handler.handleResponse(execute);              
                strPolicyResponse=decodeResponse(strPolicyResponse);
                
                // Phrases are tested in this order and the first match wins, so a reply with
                // several phrases gets the earliest label.
                if (strPolicyResponse.contains("Invalid DOB")|strPolicyResponse.contains("Invalid Date Of Birth")) {
                	strResponse="Invalid DOB";
                }
                else if (strPolicyResponse.contains("Active LIC Agents are required to submit written request")) {
                	strResponse="Active LIC Agents are required to submit written request";
                }
                else if (strPolicyResponse.contains("Data Found For Portfolios")) {
                	strResponse="DOB Or Premium Not Matched";
                }
                else if (strPolicyResponse.contains("Loan Outstanding is Zero")) {
                	strResponse="Loan Outstanding is Zero.";
                }
                else if (strPolicyResponse.contains("Fetching Error")) {
                	strResponse="Fetching Error.";
                }
                else if (!strPolicyResponse.contains("nameOfAssured")|!strPolicyResponse.contains("loanOutstanding")) {
                	strResponse="Loan Details Not Found";
                }
                else if ((strPolicyResponse.contains("200")|strPolicyResponse.contains("Success"))&strPolicyResponse.contains("nameOfAssured"))
                {
                	
                	// Parsing throws if a key is absent, leaving strResponse at the catch's label
                	// and any fields read so far set.
                	JSONObject res = new JSONObject(strPolicyResponse);
                	
                	strPlanTerm = res.getString("commenceDate"); 
                	
                	JSONObject res1 = res.getJSONObject("loanInfo");                	
                	strCName = res1.getString("nameOfAssured");  
                	strBranch= res1.getString("servicingBranch");
                	strLoanDt=res1.getString("dateOfLoan");
                	strLoanTakenAmt=res1.getString("loanOutstanding");
                	strLoanDueFrom=res1.getString("loanInterestDueFrom");
                	strLoanInterest=res1.getString("loanInterest");
                	// The repayment amount is read from the same "loanInterest" key, so the total
                	// shown equals the interest due.
                	strLaonRePayAmount=res1.getString("loanInterest");
                	strLoanDueTo=res1.getString("loanInterestDueTo");  
                }
            } catch (Exception e) {
            	strResponse="Policy Details Not Found.";
            	e.getStackTrace();                
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            
        }
       
        /**
         * Hides the spinner, then maps strResponse to a toast in a fixed order; only when no label
         * matched does a strCName longer than one character fill and show the panel and share
         * button.
         */
        @Override
        protected void onPostExecute(String unused) {
        	pg.setVisibility(View.GONE);
    		lblProgress.setVisibility(View.GONE);
    		if(strResponse.equals("DOB Or Premium Not Matched"))
        	{
        		Toast.makeText(getBaseContext(),"DOB Or Premium Not Correct.", Toast.LENGTH_LONG).show();
        	}
    		else if(strResponse.contains("Invalid DOB"))
    		{
    			Toast.makeText(getBaseContext(),"Invalid DOB.", Toast.LENGTH_LONG).show();
    		}
    		else if(strResponse.contains("Fetching Error"))
    		{
    			Toast.makeText(getBaseContext(),"Fetching Error, try again.", Toast.LENGTH_LONG).show();
    		}
    		else if(strResponse.contains("Loan Outstanding is Zero"))
    		{
    			Toast.makeText(getBaseContext(),"Loan Outstanding is Zero.", Toast.LENGTH_LONG).show();
    		}
    		else if(strResponse.contains("Loan Details Not Found"))
    		{
    			Toast.makeText(getBaseContext(),"Loan Details Not Found.", Toast.LENGTH_LONG).show();
    		}
    		else if(strResponse.contains("Active LIC Agents are required to submit written request"))
    		{
    			Toast.makeText(getBaseContext(),"Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
    		}
        	else if(strResponse.contains("Policy Details Not Found"))
        	{
        		Toast.makeText(getBaseContext(),"Policy Details Not Found.", Toast.LENGTH_LONG).show();
        	}
        	else if(strCName.length()>1)
        	{
        		try {	
        			
        			layOutScreenShot.setVisibility(View.VISIBLE);
        			lblCName.setText("NAME- "+strCName.toUpperCase());
		        	lblPolicyNo.setText(strPolicyNo);		        	
		        	lblBranch.setText(strBranch);
		        	lblPremium.setText("₹ "+strPremium);
		        	
		        	lblLoanDt.setText(strLoanDt);
		        	lblLoanAmt.setText("₹ "+strLoanTakenAmt);
		        	lblLoanDueFrom.setText(strLoanDueFrom);
		        	lblInterestDueAmt.setText("₹ "+strLoanInterest);
		        	
		        	lblPlan.setText(strPlanTerm);
		        	// Shows strLaonRePayAmount, which is the loanInterest value read in
		        	// doInBackground.
		        	lblTotalPayable.setText("Total Amount Payable- ₹ "+strLaonRePayAmount);
		        	lblValidUpto.setText("Loan interest calculated on date - "+strLoanDueTo+".");		        	
		        	btnShare.setVisibility(View.VISIBLE);
		        	
        		}
        		catch (Exception e) { Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show(); }
        	
        	}
        	else
        	{
        		Toast.makeText(getBaseContext(), "Something went wrong, try later.", Toast.LENGTH_LONG).show();
        	}
        }
    
	}
    /**
     * Back on key release goes through goBack so it uses the same slide-out animation as the
     * on-screen back buttons.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
   	 if(keyCode==KeyEvent.KEYCODE_BACK)
   	 {
   		 goBack();
   		 return true;
   	 } 
   	 return super.onKeyUp(keyCode, event);
    }
    /**
     * Finishes this activity and replaces the default exit transition with a slide.
     */
    private void goBack() {
    	finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is the one LocaleHelper.onAttach returns, so resources load through
        // that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
