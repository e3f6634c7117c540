/*
 * Lets the user ask for their account to be deleted, using the mobile number, email and user name
 * stored in the UnlockInfo table of the local SQLite file. On start, if a network is available,
 * CheckingAsync sends a GET with the stored mobile number, and a reply of exactly "1" clears
 * UnlockInfo and shows an alert that closes the activity. The Delete button checks the typed phone
 * and email against the stored values and asks for two confirmations. It then builds an HTML mail
 * body and posts it through Volley. A reply containing "Email Sent" clears UnlockInfo and sets the
 * DeleteEmail preference, which blocks later requests. Both network paths write the shared
 * strResponse field, and goBack closes the shared db handle.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.http.util.TextUtils;

public class DeleteAccount extends Activity {
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	Button btnDelete;
	GeneralClass gc = new GeneralClass();
	private SQLiteDatabase db;
	/**
	 * The file is opened directly from this path in onCreate, and every query and delete in this
	 * activity uses that one handle.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";// Destination path of database file
	String DB_NAME = "datafile.sqlite";
	Databasehelper dbHelper = new Databasehelper(this);
	EditText txtPhone,txtEmail;
	/**
	 * Filled in onCreate from UnlockInfo; typed input must equal these exactly, and MobileNo also
	 * goes into the mail link and the check URL.
	 */
	String MobileNo="",EmailId="",UserName="";
	ProgressBar pg;
	TextView lblProgress;
	HttpClient client = new  DefaultHttpClient();
	HttpEntity resEntityGet;
	HttpResponse responseGet;
	HttpGet get;
	/**
	 * Shared response buffer: the CheckingAsync background thread and the Volley listener both
	 * write it, and each reader checks it right after its own request finishes.
	 */
	String strResponse="";
	String getURL;
	Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_account);
		context=this;
		// The editor and prefs use the same "ShineTAB" file, so the DeleteEmail flag written
		// through the editor is later read back through prefs.
		editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
		prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);
		btnDelete= (Button) findViewById(R.id.btnDelete);
		txtPhone= (EditText) findViewById(R.id.txtPhone);
		txtEmail= (EditText) findViewById(R.id.txtEmail);
		pg=(ProgressBar)findViewById(R.id.progressBarSteps);
		lblProgress=(TextView) findViewById(R.id.lblPleaseWait);
		pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF, android.graphics.PorterDuff.Mode.MULTIPLY);
		// Flag 0 is OPEN_READWRITE, which is needed because the later deletes on UnlockInfo write
		// to this handle.
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,0);

		MobileNo = dbHelper.getSingleStr(db,"SELECT MobileNo FROM UnlockInfo");
		EmailId = dbHelper.getSingleStr(db,"SELECT EmailId FROM UnlockInfo");
		UserName = dbHelper.getSingleStr(db,"Select UserName FROM UnlockInfo");

		txtPhone.setText(MobileNo);
		txtEmail.setText(EmailId);


		ImageButton btnback=(ImageButton) findViewById(R.id.btnBackHeading);
		// Click event of activity back button 
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		// Click event of Delete Button 
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The flag becomes 1 only after the server confirms the mail. From then on the
				// button only shows a dialog whose OK clears UnlockInfo and finishes, so no second
				// mail is sent.
				if(prefs.getInt("DeleteEmail",0)==1){// Check that delete email already sent
					 showalertDialog("You already received an email with link to delete account permanently.");

				}
				else if(txtPhone.getText().toString().trim().length()==0){
					Toast.makeText(getBaseContext(), "Enter phone number", Toast.LENGTH_LONG).show();
				}
				else if(!txtPhone.getText().toString().trim().equals(MobileNo)){
					Toast.makeText(getBaseContext(), "Enter valid phone number", Toast.LENGTH_LONG).show();
				}
				else if(txtEmail.getText().toString().trim().length()==0){
					Toast.makeText(getBaseContext(), "Enter email", Toast.LENGTH_LONG).show();
				}
				else if(!isValidEmail(txtEmail.getText().toString().trim())){
					Toast.makeText(getBaseContext(), "Enter Valid email", Toast.LENGTH_LONG).show();
				}
				else if(!txtEmail.getText().toString().trim().equals(EmailId)){
					Toast.makeText(getBaseContext(), "Enter valid email", Toast.LENGTH_LONG).show();
				}
				else{
					// Confirm deleting Account
					try {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
						alertDialog.setTitle("Warning");
						alertDialog.setMessage("Do you want to delete account permanently.\nThis action cannot be undone.");
						// The cancel action sits on the positive button and the delete action on
						// the negative one, so the labels and listeners must move together if they
						// are rearranged.
						alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						alertDialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int which) {
								// A second, nested confirmation follows, so the mail goes out only
								// after Delete is tapped in both dialogs.
								dialog.cancel();
								try {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
									alertDialog.setTitle("Deleting Account");
									alertDialog.setMessage("Confirm you want to delete your account forever.");
									alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog1, int which) {
											dialog1.cancel();
										}
									});
									alertDialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog2, int which) {
											dialog2.cancel();
											String mailBody="";
											mailBody+="Respected "+UserName+""+"<br /><br />";
											mailBody+="We write with reference to your request for account deletion of Shine TAB with us.";
											mailBody+="<br /><br />";
											mailBody+="<a href='https://portal.example/deleteaccount?mob="+MobileNo+"&pcode=009' target='_blank'>Click here</a> to proceed.";
											mailBody+="<br />";
											mailBody+="<br /><br /><span style='font-size:12px;'>In case of any queries, Please contact our Helpdesk through mail helpdesk@mail.example.";
											mailBody+="<br /><br />";
											mailBody+="For Acme Labs</span>";

											// These replacements run on the finished body. The
											// inserted codes contain no characters from later
											// steps, so nothing is encoded twice; for example "<br
											// />" becomes "%3Cbr%20%2F%3E".
											mailBody=mailBody.replace("<","%3C");
											mailBody=mailBody.replace(">","%3E");
											mailBody=mailBody.replace(" ","%20");
											mailBody=mailBody.replace("'","%27");
											mailBody=mailBody.replace("/","%2F");
											// Send delete account email
											sendMailC("helpdesk@mail.example", txtEmail.getText().toString(),"ACCOUNT DELETE REQUEST - SHINE TAB", mailBody, strResponse);

										}
									});
									alertDialog.show();
								}
								catch (Exception ex){
									Toast.makeText(getBaseContext(), ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});
						alertDialog.show();

					}
					catch(Exception ex){
						Toast.makeText(getBaseContext(), ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// check connectivity available or not
		if(gc.checkNetworkConnection(DeleteAccount.this)==true){
			new CheckingAsync().execute("");// Check whether the account is already deleted
		}
		else{
			Toast.makeText(context,"Internet Required",Toast.LENGTH_SHORT).show();
		}
	}

	private void sendMailC(final String from, final String to, final String subject, final String body,final String response) {

		// The progress views stay visible until one of the two Volley listeners hides them.
		pg.setVisibility(View.VISIBLE);
		lblProgress.setVisibility(View.VISIBLE);
		lblProgress.setText("Please wait..");
		StringRequest sr = null;
		try {
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			String url = "http://api.service.example/data.ashx?t=54";

			sr = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response1) {
							try {
								// The reply is stored in the shared field so the finally block can
								// test it even if this assignment path throws.
								strResponse=response1;

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								pg.setVisibility(View.GONE);
								lblProgress.setVisibility(View.GONE);
								// This is a substring test, so any reply body containing "Email
								// Sent" counts as success.
								if(strResponse.contains("Email Sent")){// Verifying that email is sent
									// If db was closed, for example by goBack before the reply
									// arrived, it is reopened only for the delete and closed
									// again, with no dialog. Otherwise the dialog is shown, and
									// its OK runs the delete again and finishes.
									boolean reopened = !db.isOpen();
									if(reopened) db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,0);
									db.execSQL("delete from UnlockInfo");// clear stored unlock info
									editor.putInt("DeleteEmail",1);// this will write that email is sent 1
									editor.apply();
									if(reopened) db.close();
									else showalertDialog("You will receive an email with link to delete account permanently.");
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							pg.setVisibility(View.GONE);
							lblProgress.setVisibility(View.GONE);
							error.printStackTrace();
							// The DeleteEmail flag stays unset on this path, so the user can tap
							// Delete again.
							Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
						}
					}) {

				// Volley sends these pairs as a form-encoded POST body.
				@Override protected Map<String, String> getParams() throws AuthFailureError {
					Map<String,String> params = new HashMap<String, String>();
					params.put("from",from);
					params.put("to",to);
					params.put("subject",subject);
					params.put("body",body);

					return params;
				}
			};
			// A retry raises the timeout by the current timeout times the backoff multiplier, so
			// with a multiplier of 1 a retry would wait 100 seconds.
			int socketTimeout = 50000;// 50 seconds
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			sr.setRetryPolicy(policy);

			requestQueue.add(sr);
		} catch (Exception e) {
			// Failures while building or queueing the request are only printed; this path does not
			// hide the progress views.
			e.printStackTrace();
		}
	}
	// Emai id validation
	public static boolean isValidEmail(CharSequence target) {
		// Null or empty input returns false before the pattern is tried.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	// THis function will alert that email is sent on email id
	public void showalertDialog(String text) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog cannot be dismissed, so OK is the only way out, and OK always clears
		// UnlockInfo through db, which must still be open.
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Account deletion initialize");
		alertDialog.setMessage(text);
		alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				db.execSQL("delete from UnlockInfo");// clear stored unlock info
				finish();
			}
		});
		alertDialog.show();
	}
	// this function is used to show message alert
	public void showalert(String text) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(false);
		alertDialog.setMessage(text);
		alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only finishes the activity; it is used after the server reports that the account
				// is already deleted.
				finish();
			}
		});
		alertDialog.show();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on key-up and returns true, so the default back handling does
		// not also call finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			goBack();

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	// THis will use when phone back button pressed and app back button pressed
	private void goBack() {
		// This closes the shared handle; the Volley success listener checks isOpen to handle a
		// reply that arrives after this.
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);// activity transition left to right
	}


	// this async will check delete request that user already requested or not
	class CheckingAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			lblProgress.setText("Please wait.. Checking Request..");
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				getURL= "http://api.service.example/data.ashx?t=53&mobile="+MobileNo+"&pcode=009";
				// Only spaces are encoded; for example "98765 43210" becomes "98765%2043210".
				getURL= getURL.replace(" ", "%20");
				get = new HttpGet(getURL);
				responseGet = client.execute(get);
				resEntityGet = responseGet.getEntity();
				// On an exception strResponse keeps its earlier value, initially "", so
				// onPostExecute does not match "1". The result is passed through the field, and
				// null is returned.
				strResponse=EntityUtils.toString(resEntityGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}


		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			try {
				pg.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
				// Only an exact reply of "1" clears UnlockInfo and shows the alert that cannot be
				// dismissed and closes the activity.
				if (strResponse.equals("1")) {
					db.execSQL("delete from UnlockInfo");// clear stored unlock info
					showalert("Account deleted successfully!"+"\n"+"Restart the application.");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	protected void attachBaseContext(Context newBase) {
		// This runs before onCreate, so layouts and strings are resolved against the context that
		// LocaleHelper.onAttach returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
