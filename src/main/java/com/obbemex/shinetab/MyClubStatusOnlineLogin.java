/*
 * Runs the login screen that collects an agent's login id, password and date of birth, saves them
 * in a local SQLite table, and opens the club status screen with them. onCreate opens the database
 * once into Sdb, fills the agency spinner through populateagency, and wires every listener.
 * Choosing an agency copies its stored credentials into the fields. The MPIN checkbox checks the
 * AgencyMaster table and may lead to MPIN registration. The save button stores the fields through
 * prcSaveLogin and then starts MyClubStatus. The Back button and the hardware back key close Sdb
 * before finishing, and the heading arrow finishes without closing it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class MyClubStatusOnlineLogin extends Activity {
	TextView lblheading,lblForgetPassword;
	EditText txtAgentLoginId,txtAgentLoginPwd,txtAgentLoginDOB;
	CheckBox chkpass,chkUseMPIN;
	CommonFunctions clsFunctions = new CommonFunctions();
	LinearLayout LayPassword;
	String strOption,curDate="";
	/**
	 * The database file is opened straight from the app's databases directory at this fixed path,
	 * not through a helper class.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * The From fields hold year 1950 with today's month and day, and the To fields hold today's
	 * date. All six are set only in onCreate.
	 */
	private int mYearFromDate;
	private int mMonthfromDate;
	private int mDayFromDate;
	private int mYearToDate;
	private int mMonthToDate;
	private int mDayToDate;
	SQLiteDatabase Sdb;
	Handler handler;
	GeneralClass gc = new GeneralClass();
	Spinner cmbAgency;
	/**
	 * Holds the agency names that cmbAgency shows, in PrimeKey order. populateagency refills it,
	 * and adapterA wraps it once names exist.
	 */
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_club_status_online_login);
		handler = new Handler();
		lblheading = (TextView)findViewById(R.id.lblHeading);
		chkUseMPIN=(CheckBox)findViewById(R.id.chkLoanSurrDetails);
		lblForgetPassword=(TextView)findViewById(R.id.lblForgetPassword);
		txtAgentLoginId =(EditText)findViewById(R.id.txtAgentLoginId);
		txtAgentLoginPwd=(EditText)findViewById(R.id.txtAgentPassword);
		txtAgentLoginDOB=(EditText)findViewById(R.id.txtAgentDOB);
		chkpass=(CheckBox)findViewById(R.id.checkBox1);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		
		LayPassword=(LinearLayout)findViewById(R.id.LayPassword);
		LayPassword.setVisibility(View.GONE);
		// getStringExtra gives null when the starting intent has no "frmName" extra.
		strOption = getIntent().getStringExtra("frmName");
		
		final Calendar c = Calendar.getInstance();
		mYearFromDate =1950;
		mMonthfromDate = c.get(Calendar.MONTH);
		mDayFromDate = c.get(Calendar.DAY_OF_MONTH);
		// Day and month are padded to two digits. For example, on 7 March Calendar.MONTH is 2, so
		// curDate becomes "07-02-1950".
		String numday=""+mDayFromDate;
		String nummonth=""+mMonthfromDate;
		if(numday.length()==1){
			numday="0" + mDayFromDate;
		}
		if(nummonth.length()==1){
			nummonth="0" + mMonthfromDate;
		}
		curDate=numday + "-"+ nummonth + "-" + mYearFromDate;
		mYearToDate = c.get(Calendar.YEAR);
		mMonthToDate = c.get(Calendar.MONTH);
		mDayToDate = c.get(Calendar.DAY_OF_MONTH);
		// OPEN_READWRITE without a create flag makes openDatabase throw if datafile.sqlite does
		// not already exist at this path.
		Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		// Must follow the open above, because populateagency queries Sdb at once.
		populateagency();
		//Back
		 ImageButton btnBack=(ImageButton)findViewById(R.id.btnBackHeading);
		 btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 finish();
				 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		 });
		 // Acts only when the box becomes checked. If the MPIN column for the typed login id holds
		 // anything without "Yes", the box is cleared again and the user is asked whether to
		 // create an MPIN.
		 chkUseMPIN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(chkUseMPIN.isChecked())
					{
						String UseMPIN = clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select MPIN From AgencyMaster Where LoginId="+ DatabaseUtils.sqlEscapeString(txtAgentLoginId.getText().toString()));
								
						if(!UseMPIN.contains("Yes"))
						{
							chkUseMPIN.setChecked(false);
							prcCreateMPIN();
						}
					}
				}
			});
		// When unchecked the password is masked, and when checked it is shown as plain text.
		chkpass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(chkpass.isChecked()==false) {
					txtAgentLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					txtAgentLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		// Shows a toast on where to click, then opens the password recovery page in an external
		// browser.
		lblForgetPassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getBaseContext(), "After opening of link click on Forget Password Link (Below to Sign Up)", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://ebiz.licindia.in/D2CPM/#MLogin"));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				
				// The three fields come from separate queries on the AgencyMaster row whose
				// AgencyName equals the selected spinner text.
				txtAgentLoginId.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select LoginId FROM AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
				txtAgentLoginPwd.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select LoginPwd FROM AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
				txtAgentLoginDOB.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select DOB From AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
				// When the loaded login id is exactly one character, the id and password are taken
				// from the SaveLogins row keyed by the agency name and written into AgencyMaster.
				// The three fields are then reloaded from the updated row, the password hint is
				// hidden and the MPIN box is cleared.
				if(txtAgentLoginId.getText().toString().length()==1)
				{
					String agentId,pass;
					agentId = clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select AgentLoginId FROM SaveLogins Where AgentLoginId="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString()));
					pass= clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select AgentLoginPwd FROM SaveLogins Where AgentLoginId="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString()));
					
					// Bind arguments carry the values, so this statement needs no sqlEscapeString.
					MyClubStatusOnlineLogin.this.Sdb.execSQL("Update AgencyMaster Set LoginId=?, LoginPwd=? Where AgencyName=?", new Object[]{agentId, pass, cmbAgency.getSelectedItem().toString()});
					txtAgentLoginId.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select LoginId FROM AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
					txtAgentLoginPwd.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select LoginPwd FROM AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
					txtAgentLoginDOB.setText(clsFunctions.GETSINGLEStr(MyClubStatusOnlineLogin.this.Sdb, "Select DOB From AgencyMaster Where AgencyName="+ DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())));
					LayPassword.setVisibility(View.GONE);
					chkUseMPIN.setChecked(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		  // Save the login and open the online club status screen
		  Button btnsave = (Button)findViewById(R.id.btnsave);
		  btnsave.setOnClickListener(
		      new View.OnClickListener() {
		          public void onClick(View v) {
		        	  
		        	  try {
		        		  
		        		  // Runs before the intent is built. If saving throws, the catch below
		        		  // shows the exception text and MyClubStatus is not started.
		        		  prcSaveLogin();
		        		  Intent i=null;
		        		
		        		  i=new Intent(MyClubStatusOnlineLogin.this, MyClubStatus.class);
		        		  // The values are trimmed here, as in the insert branch of prcSaveLogin.
		        		  // MyClubStatus receives them under the keys LoginId, Pass and DOB.
		        		  i.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
		        		  i.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
		        		  i.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
		        		  
		        		  if(chkUseMPIN.isChecked())
		        			  i.putExtra("UseMPIN", "Yes");
						  else
							  i.putExtra("UseMPIN", "No");
		        		  startActivityForResult(i, 0);
		        		  // Hides the soft keyboard using the window token of the login id field.
		        		  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        		  imm.hideSoftInputFromWindow(txtAgentLoginId .getWindowToken(), 0);
		        		  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					} 
		        	  catch (Exception e) {
		        		  Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		        		  e.printStackTrace();
					}
		          }
		      }
		  );	
		  Button btnBack1 = (Button)findViewById(R.id.btnBack);
		  btnBack1.setOnClickListener(
		      new View.OnClickListener() {
		          public void onClick(View v) {
		        	  // Closing Sdb here means any later query from this screen's listeners would
		        	  // fail, so finish must follow.
		        	  Sdb.close();
		        	  finish();
		        	  overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		          }
		          }
		  );	
	}
	
	/**
	 * Builds a warning dialog whose only button cancels it.
	 */
	@SuppressWarnings("unused")
	private void showOnlineServiceBox(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Warning...");
		alertDialog.setMessage("Currently LIC Online Service Not Working. Please Try After Some Time.");
		 
       // Setting Positive "Yes" Button
       alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
           dialog.cancel();
            }
		});
		alertDialog.show();
     }
	/**
	 * Checks run in order: network, then a non-empty id, password and DOB. The first failure shows
	 * a toast and returns false. A password containing "12345" passes at once. Otherwise it must
	 * contain a digit and must not equal its own upper-case form, and a failure also shows
	 * LayPassword. For example, "abc1" passes, "abcd" fails for lacking a digit, and "2024" fails
	 * because upper-casing leaves it unchanged.
	 */
	public boolean fnCheckValues(){ 
		if(gc.checkNetworkConnection(getApplicationContext()) == false) {
			Toast.makeText(getBaseContext(), "Unable to connect Internet. Please check your Wifi or Data connection.", Toast.LENGTH_LONG).show();
			return false;
		}
		if(txtAgentLoginId.getText().length()==0){
			Toast.makeText(getBaseContext(), "Enter Agent Login Id", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if(txtAgentLoginPwd.getText().length()==0){
			Toast.makeText(getBaseContext(), "Enter Agent Login Password", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if(txtAgentLoginDOB.getText().length()==0){
			Toast.makeText(getBaseContext(), "Enter Agent Login DOB", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if((txtAgentLoginPwd.getText().toString().contains("12345")) | (txtAgentLoginPwd.getText().toString().contains("12345"))){
			return true;
		}else
		{
			if(fnisNumeric(txtAgentLoginPwd.getText().toString())==false)
			{
				Toast.makeText(getBaseContext(), "You entered wrong Password.", Toast.LENGTH_LONG).show();
				LayPassword.setVisibility(View.VISIBLE);
				return false;
			}
			if(fnisFullCapital(txtAgentLoginPwd.getText().toString()))
			{
					Toast.makeText(getBaseContext(), "You entered wrong Password.", Toast.LENGTH_LONG).show();
					LayPassword.setVisibility(View.VISIBLE);
					return false;
			}
		}
		
		return true;
	}
	public boolean fnisNumeric(String str)
	{ // checks whether the string contains at least one digit
		 // matches needs the whole string to fit, and "." does not match line breaks, so a string
		 // containing a newline returns false even if it has a digit.
		 return str.matches(".*\\d+.*");
			
	}
	public boolean fnisFullCapital(String str)
	{
		  // True when upper-casing changes nothing, so a string with no letters at all, such as
		  // "2024", counts as full capitals. toUpperCase uses the default locale.
		  return (str.equals(str.toUpperCase()));
		
	}
	
	/**
	 * Splits on "/" and adds one to the third part. For example, "15/08/2023" gives "15/08/2024",
	 * and "01/01/0099" gives "01/01/100" because parseInt drops leading zeros. Fewer than three
	 * parts throws ArrayIndexOutOfBoundsException, and a non-numeric third part throws
	 * NumberFormatException.
	 */
	public String fntoDate(String Tptdate){
		String[] toDate;
		toDate = Tptdate.split("/");
		return toDate[0] + "/" + toDate[1] + "/" + String.valueOf(Integer.parseInt(toDate[2]) + 1);
		
	}
	public String fnDatechage(String strDate){
		String[] toDate;
		toDate = strDate.split("/");
		// Swaps the first and third parts, so "15/08/2023" becomes "2023/08/15". Any parts past
		// the third are dropped.
		return toDate[2] + "/" + toDate[1] + "/" + toDate[0] ;
	}

	private void populateagency(){
		long TotalRow;
		// Rows named 'Others' or 'Servicing' are left out of the spinner.
		Cursor Clvt = Sdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey",null);	
		TotalRow=Clvt.getCount();

		// With no rows the list is cleared but no adapter is set, so the spinner keeps its
		// previous adapter, or none on the first call.
		if (TotalRow<1) {
			Toast.makeText(getBaseContext(),"Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			if(Clvt != null) {
				arrayAgency.clear();
				Clvt.moveToFirst();
				// Walks exactly getCount rows from the first, keeping only column 1, AgencyName.
				for(int i=0; i < TotalRow; i++) {
					arrayAgency.add(Clvt.getString(1));
					Clvt.moveToNext();
				}
			}
			adapterA = new ArrayAdapter<String>(MyClubStatusOnlineLogin.this,android.R.layout.simple_spinner_item, arrayAgency); 
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
		
	}
	private void prcSaveLogin() {
		long primekey = 0;
		// A result of 0 is taken to mean that no AgencyMaster row has this trimmed login id.
		primekey = clsFunctions.GETSINGLEDbl(Sdb,"Select PrimeKey FROM AgencyMaster where LoginId="+ DatabaseUtils.sqlEscapeString(txtAgentLoginId.getText().toString().trim()));
		if(primekey == 0) {
			// The new key is one past the current maximum. For example, with keys 1 to 4 the new
			// row gets 5. AgencyName and AgencyCode both take the login id.
			primekey = clsFunctions.GETSINGLEDbl(Sdb,"Select max(PrimeKey) FROM AgencyMaster");
			primekey=primekey+1;
			ContentValues insertValues = new ContentValues();
			insertValues.put("PrimeKey",primekey);
			insertValues.put("AgencyName",txtAgentLoginId.getText().toString().trim());
			insertValues.put("AgencyCode",txtAgentLoginId.getText().toString().trim());
			insertValues.put("LoginId",txtAgentLoginId.getText().toString().trim());
			insertValues.put("LoginPwd",txtAgentLoginPwd.getText().toString().trim());
			insertValues.put("DOB", txtAgentLoginDOB.getText().toString().trim());
			Sdb.insert("AgencyMaster", null, insertValues);
		} else {
			// The update matches the row found above by its PrimeKey. Unlike the insert, the
			// stored values here are not trimmed.
			String query = "Update AgencyMaster Set LoginId=?,LoginPwd=?,DOB=? Where PrimeKey=?";
			Sdb.execSQL(query, new Object[]{txtAgentLoginId.getText().toString(), txtAgentLoginPwd.getText().toString(), txtAgentLoginDOB.getText().toString(), primekey});
		} 
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Handles the back key on release: closes Sdb, finishes with the slide-right animation,
		// and returns true so the default back handling is skipped. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Sdb.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		
		return super.onKeyUp(keyCode, event);	
	}
	/**
	 * The caller has already cleared the MPIN box, so it stays unchecked whichever button is
	 * pressed. "Yes" opens RegisterMPIN, and "No" only dismisses the dialog.
	 */
	private void prcCreateMPIN()
	{
		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		 
	        alertDialog.setTitle("MPIN Not Created!\nDo you want to create it?");
	        alertDialog.setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        Intent i = new Intent(MyClubStatusOnlineLogin.this, RegisterMPIN.class);
	               	        startActivityForResult(i, 0);
	               	        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	                    }
	                });
	 
	        alertDialog.setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });
	 
	        alertDialog.show();
	}
	/**
	 * Shows a title-less dialog with a transparent background and a fixed "not working" message.
	 * Both the heading arrow and OK dismiss it.
	 */
	private void prcShowPOPUP() {
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.justwait);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    ImageButton btnBack=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
	    btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});
	    final TextView lblUpdateName=(TextView)dialog.findViewById(R.id.lblUpdateName);
	    final TextView lblText=(TextView)dialog.findViewById(R.id.lblText);
	    lblUpdateName.setText("Hey Agent");
	    lblText.setText("This Option is Not Working, Due to Changes in LIC Site, Please Try Later..");	    
		Button btncontinue = (Button)dialog.findViewById(R.id.btnOk);
		btncontinue.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	          }
		    }
		);
	    dialog.show();
	}
}
