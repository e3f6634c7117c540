/*
 * Shows a dealer's contact details, photo and bank details, or an e-wallet panel when no dealer is
 * found. onCreate binds the views and starts FetchDealerTask. The task reads division and branch
 * values from the local SQLite table UnlockInfo through runQuery, then fetches the dealer record
 * and photo over HTTP. It writes the results into the activity's public fields, and onPostExecute
 * copies them into the views on the UI thread. The call and chat buttons read mobileNumber and
 * dealerInfo, which stay empty strings until the task has filled them.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class AppInfo extends Activity {
	
	public LinearLayout dealerLayout, eWalletLayout;
	public TextView bankDetailsView, dealerNameView;
	
	public ImageView dealerPictureView;
	public Button callButton, whatsAppButton;
	/**
	 * Written by doInBackground on a worker thread and read on the UI thread in onPostExecute and
	 * the click handlers.
	 */
	public String dealerInfo = "";
	public String mobileNumber = "";
	public String bankDetails = "";
	public byte[] dealerPhoto;
	/**
	 * Set to 1 only after a non-empty photo response, so onPostExecute decodes dealerPhoto only in
	 * that case.
	 */
	public int photoLoaded = 0;
	/**
	 * Runs once per screen: onPreExecute shows a blocking dialog, doInBackground fills the outer
	 * fields and found, and onPostExecute chooses which layout to show.
	 */
	public class FetchDealerTask extends AsyncTask<String, String, String> {
		 
        public ProgressDialog progressDialog;
        /**
         * Becomes 1 when the dealer response is a non-empty JSON array, and decides which layout
         * onPostExecute shows.
         */
        public int found = 0;
        protected void onPreExecute() {
            super.onPreExecute();
            
            progressDialog = new ProgressDialog(AppInfo.this);
            progressDialog.setMessage("Please wait, finding Dealer..");
            // Not cancelable, so the dialog stays up until onPostExecute or the outer catch
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        
		protected String doInBackground(String... params) {
			try{				
					// runQuery returns "0" for an empty table or a null column, so the request
					// then carries the value 0. It returns null if the query throws.
					String divisionName = runQuery("Select " + "DivisionName " + "FROM UnlockInfo");
					String branchNo = runQuery("Select " + "BranchNo " + "FROM UnlockInfo");
					try {
						HttpClient client = new DefaultHttpClient();
						String empName = "";
						String empMobileNo = "";
						byte[] attachment;
				         String url = "http://api.dataserver.example/data.ashx?t=14&division="+divisionName+"&branch="+branchNo;
				         // Spaces are escaped for the request, e.g. a division "North Zone" is
				         // sent as division=North%20Zone.
				         url = url.replace(" ", "%20");
				           
				         
				         HttpGet request = new HttpGet(url);
		
				         HttpResponse response = client.execute(request);
				        String responseBody = EntityUtils.toString(response.getEntity());
		
				         // The body is compared to the literal text "[]", so an empty array skips
				         // parsing and sets found to 0; otherwise only the first object is read.
				         if (!responseBody.equals("[]")){
				        	 JSONArray mainNode = new JSONArray(responseBody);
				        	 found = 1;
				        	 // replace("null", "") strips that text wherever it appears, so a JSON
				        	 // null (read back as "null") becomes "Name: " with nothing after it.
				        	 empName = "Name: " + mainNode.getJSONObject(0).getString("EMPNAME").trim().replace("null", "");
				        	 empMobileNo = "Mobile: " + mainNode.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
				        	 dealerInfo = empName + "\n" + empMobileNo;
				        	 // Kept without its label, because the dialer, contact lookup and chat
				        	 // link need the bare number.
				        	 mobileNumber = mainNode.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
				        	 bankDetails = mainNode.getJSONObject(0).getString("BANKDETAILS").trim().replace("null", "");
				         
				         	// The photo is requested by the same employee name, with its spaces
				         	// escaped the same way.
				         	String pictureURL = "http://api.dataserver.example/data.ashx?t=22&empname="+mainNode.getJSONObject(0).getString("EMPNAME").trim().replace("null", "");
					        pictureURL = pictureURL.replace(" ", "%20");
				        	HttpGet getPicture = new HttpGet(pictureURL);
				        	HttpResponse responsePic = client.execute(getPicture);
					        attachment = EntityUtils.toByteArray(responsePic.getEntity());
					        // An empty body leaves photoLoaded at 0, so the image view keeps what
					        // the layout set.
					        if (attachment.length != 0)
					        {
					        	dealerPhoto = new byte[attachment.length]; 
					        	dealerPhoto = attachment;
					        	photoLoaded=1;
					        }				         
				         }
				         else
				         found = 0;
					}catch(Exception e){e.printStackTrace();}
			
			}
			catch(Exception e){progressDialog.dismiss();}
			return null;
		}
        
		@Override
		protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }
 
        @Override
        protected void onPostExecute(String result1) {
        	// Views are updated only while the dialog is still showing.
        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (found == 0)
                {
                	dealerLayout.setVisibility(View.GONE);
                	eWalletLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                	if (photoLoaded == 1)
	                {
	                	byte[] byteArray = dealerPhoto;
				    	// decodeByteArray returns null for bytes it cannot decode, and
				    	// setImageBitmap(null) then leaves the view with no image.
				    	Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				    	dealerPictureView.setImageBitmap(bmp);
	                }
                	dealerNameView.setText(dealerInfo);
                	dealerLayout.setVisibility(View.VISIBLE);
	                bankDetailsView.setText(bankDetails);
	                eWalletLayout.setVisibility(View.GONE);
                }
            }  
        }
	}
	    
    /**
     * Returns the first column of the first row as a string. It returns "0" when there are no rows
     * or that value is null, and null when opening or querying throws, after showing a toast.
     */
    public String runQuery(String queryToUse)
    {

	   	SQLiteDatabase myDataBase = null;
	   	String data = null;
		try {
	
	   		// The database file is opened at a fixed path and closed again on every call.
	   		myDataBase = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite", null,
							  SQLiteDatabase.OPEN_READWRITE);
	   		Cursor c = myDataBase.rawQuery(queryToUse, null);
	   	
	   		int item = 0;
	   		item = c.getCount();
	   		c.moveToFirst();
	   	
	   		if (item >= 1)
	   		{
	   			if (null == c.getString(0))
	   			{
	   				data = "0" ;
	   			}
	   			else
	   			{
	   				data = c.getString(0);	
	   			}
	   		}
	   		else
	   		{
	   			data = "0" ;
	   		}
	   	
			c.close();
			myDataBase.close();
			
	   	} catch(Exception e) {
	   		Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
	   	}
	   	return data;
   }
    
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);

		
		LinearLayout bankLayout = (LinearLayout)findViewById(R.id.LayoutBankDetails);		
		dealerLayout = (LinearLayout)findViewById(R.id.LayoutDealer);
		eWalletLayout = (LinearLayout)findViewById(R.id.LayoutEWallet);		
		dealerNameView = (TextView)findViewById(R.id.txtDealerName);		
		bankDetailsView = (TextView)findViewById(R.id.text2);
		callButton = (Button)findViewById(R.id.btnCall);
		whatsAppButton = (Button) findViewById(R.id.btnWhatsApp);
		dealerPictureView = (ImageView)findViewById(R.id.imgDealerPic);

		// The task starts before the listeners are set, so the buttons can be pressed while
		// mobileNumber is still "".
		FetchDealerTask fetchDealerTask = new FetchDealerTask();
		fetchDealerTask.execute();
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean found = false;
				// PhoneLookup matches contacts by the encoded number, and moveToFirst returns true
				// if any contact matches.
				Uri uriPerson = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(mobileNumber));
				String[] projection = new String[] {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME}; 
				String selectionClause = null;
				String[] selectionArgs = null;
				String sortOrder = null;
				//Query the contacts for this number
				Cursor cur = getContentResolver().query(uriPerson,projection,selectionClause,selectionArgs, sortOrder);
				try {
					found = cur.moveToFirst();
				} finally {
					cur.close();
				}					
				// When no contact matches, a person is inserted with dealerInfo as both name and
				// label, then a mobile phone row is added under the returned person URI.
				if (!found)
				{
					 String name = dealerInfo;
					 String number = mobileNumber;
					 ContentValues values = new ContentValues();
					
					 values.put(Contacts.People.NUMBER, number);
					    
					 values.put(Contacts.People.TYPE, Contacts.People.TYPE_CUSTOM);
					    
					 values.put(Contacts.People.LABEL, name);
					    
					 //Person name
					 values.put(Contacts.People.NAME, name);
					    Uri dataUri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);
					    Uri updateUri = Uri.withAppendedPath(dataUri, Contacts.People.Phones.CONTENT_DIRECTORY);
					    values.clear();
					    values.put(Contacts.People.Phones.TYPE,Contacts.People.Phones.TYPE_MOBILE);
					    values.put(Contacts.People.NUMBER, number);
					    getContentResolver().insert(updateUri, values);
					 
					
				}

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobileNumber));
                startActivity(intent);
				
			}
		});
		
		whatsAppButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try {
		            // Parentheses are removed before the number is added after the fixed prefix,
		            // e.g. "(987)654" becomes "987654".
		            String url = "https://wa.me/91"+mobileNumber.replace("(","").replace(")","");
		            Intent i = new Intent(Intent.ACTION_VIEW);
		            i.setData(Uri.parse(url));
		            startActivity(i);
				}
		        catch (Exception e){
		            e.printStackTrace();
		        }
			}
			
		});
		
		// The task runs asynchronously, so dealerInfo is normally still "" here; onPostExecute
		// sets the real text.
		dealerNameView.setText(dealerInfo);
		ImageButton backButton = (ImageButton)findViewById(R.id.btnBackHeading);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
	    		// The slide animation is applied to the finish just requested, for the transition
	    		// back.
	    		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		Button buyAppButton = (Button)findViewById(R.id.btnappinfoContinue);
		buyAppButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://pay.example/view"));
                startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key is handled: it finishes with the same slide animation as the header
		// button, then the key is passed to the superclass.
		switch (keyCode) {
			
			case KeyEvent.KEYCODE_BACK:
				this.finish();
		    	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				break;
		}
	    return super.onKeyUp(keyCode, event);
	}
}
