package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")

public class ServicingPolicyUpdateManual extends Activity {
	

	/** codes for database manipulation **/
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	/** ----------------------------------- **/
	
	
	//Activity Req Components
	Button 	btnBack,btnSave,btnSearch;
	ProgressBar pg;
	Spinner cmbAgency;
	public static CheckBox chkSelectall;
	
	Context context;
	String QueryStr;
	private int mYear,mDay,mMonth;
	
	CommonFunctions clsFunctions=new CommonFunctions();
	Databasehelper dbHandler=new Databasehelper(this);
	
//Agency Spinner
    ArrayAdapter<String> adapterA=null;
    ArrayList<String> arrayAgency=new ArrayList<String>();
   
    //Data ListView
	FrameLayout footerLayout;
	TextView footer,lblPolicyCount;
	ProdAdapter adapter;
	public int listviewposition;
	
	ListView listview;
	
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	Calendar cl = Calendar.getInstance();
	String tDate,p12Date,n7Date,p7Date,p30Date,day,month;
	
	Spinner spSearch,spSearchOption;
	EditText txtSearch;
	ListPopupWindow listPopupWindow;
	ArrayList<MyPolicies_ListViewItemsNew> list=new ArrayList<MyPolicies_ListViewItemsNew>();
	ArrayList<ServicingReportFIC_ListViewItems> listPopUp=new ArrayList<ServicingReportFIC_ListViewItems>();
	ServicingReportFIC_CustomizedListAdapter adapterPopUp;
	
	int iCount=0;
//Public Vars
String xxFUPFound="";
String xxTempFUP="";
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
				super.onCreate(savedInstanceState);
				setContentView(R.layout.updateserpoliciesmanual);
				context=this;
				cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
				btnBack=(Button)findViewById(R.id.btnBack);
				btnSearch=(Button)findViewById(R.id.btnSearch);
				lblPolicyCount=(TextView)findViewById(R.id.lblPolicyCount);
				spSearchOption=(Spinner)findViewById(R.id.spSearchOption);
				spSearch=(Spinner)findViewById(R.id.spDueDate);
				txtSearch=(EditText)findViewById(R.id.txtSearchText);
				listview = (ListView)findViewById(R.id.listView);
				btnSave=(Button)findViewById(R.id.btnSave);
				chkSelectall=(CheckBox)findViewById(R.id.chkSelectAll);
				listPopupWindow=new ListPopupWindow(this);
				pg = (ProgressBar)findViewById(R.id.progressBarSteps);
				pg.setVisibility(View.GONE);
				pg.getIndeterminateDrawable().setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY); 
				listview.setFocusable(false);

				listview.setTextFilterEnabled(true);

				prcgetDates();
				connectDb();
				populateagency();
				
			

		chkSelectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DownloadFileAsyncLOADData().execute("");
			}
		});		
				
				
				
				
				listview.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			          listviewposition=listview.getFirstVisiblePosition();
					}
				});
				
				
				ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
				btnBackHeading.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	
		            	db.close();
						finish();
						overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		            }
		        });
		        
		       
				btnBack.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	db.close();
						finish();
						overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		            }
		        });
		        
		        btnSearch.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if (spSearchOption.getSelectedItem().toString().equals("Family Head")& txtSearch.getText().toString().length()==0 )
			            { 
							Toast.makeText(context, "Enter Search Text", Toast.LENGTH_SHORT).show();
							return;
			            }
						InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow( txtSearch.getWindowToken(), 0 );
						new DownloadFileAsyncLOADData().execute("");
						
					}
				});
		      
		        
		        txtSearch.addTextChangedListener(new TextWatcher() {
		      	  
					public void afterTextChanged(Editable s) {}
		      
		          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		      
		          public void onTextChanged(CharSequence s, int start, int before, int count) 
		          {
		        	  if (txtSearch.getText().length()>2)
		        	  {
		        				        	  
		            	  listPopUp.clear();
		            	  
		            	  String _Query="Select MemberName,Family_PrimeKey From FamilyMemberMaster Where Family_PrimeKey in (Select PrimeKey From FamilyMaster Where FamilyName Like '%" + txtSearch.getText().toString().replace("'", "''") + "%')";
		            	  Cursor c=db.rawQuery(_Query, null);
		            	  while(c.moveToNext())
		            	  {
		            		  String strFull="Family Head: "+ dbHandler.getSingleStr(db,"Select FamilyName FROM FamilyMaster where PrimeKey='" + c.getString(1) + "'");
		            		  listPopUp.add(new ServicingReportFIC_ListViewItems(c.getString(0),strFull));
		            	  }
		        	  
		        	  adapterPopUp = new ServicingReportFIC_CustomizedListAdapter(ServicingPolicyUpdateManual.this, R.id.listview, listPopUp);
		        	  
		        	  listPopupWindow.setAdapter(new ServicingReportFIC_CustomizedListAdapter(ServicingPolicyUpdateManual.this, R.layout.servicingreportfic_items, listPopUp));
		        	  listPopupWindow.setAnchorView(txtSearch);
		        	  listPopupWindow.setWidth(txtSearch.getWidth());
		        	  listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
		        	  listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                            @Override
	                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                                try {
	                                	
	                                	ServicingReportFIC_ListViewItems item = adapterPopUp.getItem(position);
	                                	txtSearch.setText(item.FamilyName.replace("Family Head: ", ""));
	                                	txtSearch.setSelection((txtSearch.getText().toString().trim()).length());
	                                	listPopupWindow.dismiss();

	                                } catch (Exception e) {
	                                	Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	                                }
	                            }
	                        });
		        	  
		        	  listPopupWindow.show();
		        	  txtSearch.requestFocus();
		        	 
		        	  
		        	  
		          }
		          else
		          {
		        	  if (listPopupWindow.isShowing())
		        	  {
		        		  listPopupWindow.dismiss();
		        	  }
		          }
		          }
		        });

		        spSearchOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				    @Override
				    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				    	String suserSelected = spSearchOption.getSelectedItem().toString();
				        
				        switch (suserSelected)
				        {
				        	case "Family Head":
				        		list.clear();
				        		spSearch.setVisibility(View.GONE);
				        		txtSearch.setVisibility(View.VISIBLE);
				        		break;
				        	case "Due Date":
				        		list.clear();
				        		spSearch.setSelection(0);
				        		txtSearch.setVisibility(View.GONE);
				        		spSearch.setVisibility(View.VISIBLE);
				        		break;
				        	default:
				        		list.clear();
				        		spSearchOption.setSelection(0);
				        		txtSearch.setVisibility(View.GONE);
				        		spSearch.setVisibility(View.GONE);
				        }
				    }
				    @Override
				    public void onNothingSelected(AdapterView<?> parent) {
				    }
				});

		        
		        btnSave.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	if (listview.getCount()>0)
		            	{
		            		new AsyncTaskGettingFUP().execute("");
		            	}
		            	else
		            	{
		            		Toast.makeText(getBaseContext(), "No records to update FUP.", Toast.LENGTH_LONG).show();
		            	}
         		}});
	
	}

	public void showalert()
	{
		try{
			HashMap<Integer, Boolean> state = adapter.state;
			for (int i = 0; i < adapter.getCount(); i++)
			{
				if (state.get(i)==true)
				{
					ServicingReportListViewItems item = adapter.getItem(i);
					db.execSQL("Update Policies Set Status='Inforce', FUPDate=? Where PolicyNo=?", new Object[]{dbHandler.ConvertToSQLiteDate(fnFUPDate(item.FUPDate, item.PayMode)), item.PolicyNo});
					iCount=iCount + 1;
				}
			}
		}
		catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void showDialogeBox(String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	class AsyncTaskGettingFUP extends AsyncTask<String, String, String> {
		
		/**
		 * Before starting background thread Show Progress Bar
		 * **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
           pg.setVisibility(View.VISIBLE);
    	   }

		/**
		 * Checks the FUP date of each selected policy online and updates it in background thread
		 * **/
		@Override
		protected String doInBackground(String... f_url) {
			
			String text="";
				
	       try{
	    	   publishProgress("0");
	    	   
	    	   HashMap<Integer, Boolean> state = adapter.state;
	    	   
	 		  	for (int i = 0; i < adapter.getCount(); i++) 
		 	    {
	 		  	
	 		  		if (state.get(i)==true)
	 		  		{

	 		  			
	 		  				xxFUPFound="";
	 		  				ServicingReportListViewItems item = adapter.getItem(i);
	 		  				String premFinal=item.Premium;
	 		  				if (premFinal.contains("+"))
	 		  				{
	 		  					premFinal=premFinal.replace("+", "#").split("#")[0];
	 		  				}
	 		  			String ReqText="{\"policyForm\":{\"policyNumber\":\"" + item.PolicyNo + "\",\"premium\":" + premFinal + ",\"dob\":\"" + clsFunctions.ConvertToSQLiteDate(item.BirthDay) + "\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUMADVANCE\"}}";
		 		  	
					enc_request_text=encodeRequest(ReqText);
			  	

	 		  	 ByteArrayEntity reqJSON = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
 		  	//Main URL to call
	 		  	getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
	 		  	HttpPost post = new HttpPost(getURL);
	 		  	post.addHeader("content-type", "application/json");
	 		  	post.addHeader("accept-encryption","EDB");
		  	   	post.addHeader("Accept-Language","en-GB,en-US;q=0.9,en;q=0.8");
		  	   	post.addHeader("Referer","https://ebiz.licindia.in/D2CPM/");
				post.addHeader("Host","ebiz.licindia.in");
				post.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
				post.addHeader("Accept-Encoding","gzip, deflate, br");
				post.addHeader("Origin","https://ebiz.licindia.in");
				post.addHeader("Sec-Fetch-Site","same-origin");
				post.addHeader("Sec-Fetch-Mode","cors");

	 		  	post.setEntity(reqJSON);

	 		  	HttpResponse response = client.execute(post);
	 		  //Read contents of result
	 		  	BasicResponseHandler handler = new BasicResponseHandler();
	 		  	responseText= handler.handleResponse(response);
	 		  	responseText = decodeResponse(responseText);

	 		  	text=responseText;
	 		  	

	 		  	if (!text.contains("No Data") && !text.contains("not eligible for ECS") && !text.contains("Record ID should be") && !text.contains("Single premium policy not eligible") && !text.contains("policy status code 81 not allowed") && !text.contains("paying term completed") && !text.contains("Advance Payment Not Eligible") && !text.contains("Data Found For Portfolios"))
	 		  	{
	 		  		XHTMLOld(text);
 		  		if (xxFUPFound.equals("YES"))
 		  		{
		 			if (!item.FUPDate.equals(xxTempFUP.replace("/", "-")))
		 			{
		 				db.execSQL("Update Policies Set FUPDate=? Where PolicyNo=?", new Object[]{dbHandler.ConvertToSQLiteDate(xxTempFUP), item.PolicyNo});
		 				iCount=iCount + 1;
		 			}
		 		}
	 		  	else
	 		  	{
		 			//Retrieve FUP Date
	 		  		String GetResponse=GetStatus( item.PolicyNo, item.BirthDay.replace("-", "/"));
	 		  		XHTMLS(GetResponse);
	 		  		if (xxFUPFound.equals("YES"))
	 		  		{
			 			if (!item.FUPDate.equals(xxTempFUP.replace("/", "-")))
			 			{
				 			db.execSQL("Update Policies Set FUPDate=? Where PolicyNo=?", new Object[]{dbHandler.ConvertToSQLiteDate(xxTempFUP), item.PolicyNo});
			 				iCount=iCount + 1;
			 			}
	 		  		}
		 		 }
		 	  	}
		 		else
		 		{
		 			String ReqText1="{\"policyForm\":{\"policyNumber\":\"" + item.PolicyNo + "\",\"premium\":" + premFinal + ",\"dob\":\"" + clsFunctions.ConvertToSQLiteDate(item.BirthDay) + "\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUM\"}}";
			 		  	
					enc_request_text=encodeRequest(ReqText1);
		 			
		 			ByteArrayEntity reqJSON1 = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
	 		  	//Main URL to call
		 		  	getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
		 		  	HttpPost post1 = new HttpPost(getURL);
		 		  	post1.addHeader("content-type", "application/json");
		 		  	post1.addHeader("accept-encryption","EDB");
			  	   	post1.addHeader("Accept-Language","en-GB,en-US;q=0.9,en;q=0.8");
			  	   	post1.addHeader("Referer","https://ebiz.licindia.in/D2CPM/");
					post1.addHeader("Host","ebiz.licindia.in");
					post1.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
					post1.addHeader("Accept-Encoding","gzip, deflate, br");
					post1.addHeader("Origin","https://ebiz.licindia.in");
					post1.addHeader("Sec-Fetch-Site","same-origin");
					post1.addHeader("Sec-Fetch-Mode","cors");

		 		  	post1.setEntity(reqJSON1);

		 		  	HttpResponse response1 = client.execute(post1);
		 		  //Read contents of result
		 		  	BasicResponseHandler handler1 = new BasicResponseHandler();
		 		  	responseText= handler1.handleResponse(response1);
		 		  	responseText = decodeResponse(responseText);

		 		  	text=responseText;
		 		  	XHTMLOld(text); 
		 		  	if (xxFUPFound.equals("YES"))
		 		  	{
			 			if (!item.FUPDate.equals(xxTempFUP.replace("/", "-")))
			 			{
			 				db.execSQL("Update Policies Set FUPDate=? Where PolicyNo=?", new Object[]{dbHandler.ConvertToSQLiteDate(xxTempFUP), item.PolicyNo});
			 				iCount=iCount + 1;
			 			}
			 		}
		 		  	else
		 		  	{
			 			//Retrieve FUP Date
		 		  		String GetResponse=GetStatus( item.PolicyNo, item.BirthDay.replace("-", "/"));
		 		  		XHTMLS(GetResponse);
		 		  		if (xxFUPFound.equals("YES"))
		 		  		{
				 			if (!item.FUPDate.equals(xxTempFUP.replace("/", "-")))
				 			{
				 				db.execSQL("Update Policies Set FUPDate=? Where PolicyNo=?", new Object[]{dbHandler.ConvertToSQLiteDate(xxTempFUP), item.PolicyNo});
				 				iCount=iCount + 1;
				 			}
		 		  		}
			 		 }
		 		 }
			 	  	}

	 		}

			 	}catch (Exception e) {
			 		e.getStackTrace();
			 }
				      return text;	
			
		}
		
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);		    
	     }		
		/**
		 * After completing background task hide the progress bar and show the updated count
		 * **/
		@SuppressLint("SimpleDateFormat")
		protected void onPostExecute(String result) {
			try
			{

				pg.setVisibility(View.GONE);
				showDialogeBox(iCount+ " Policy FUP Updated.");
				iCount=0;
			}
			catch (Exception e) {
				Toast.makeText(context, ""+e.toString(), Toast.LENGTH_SHORT).show();	
			}
	    }

	}
	
	
	public String XHTMLS(String responseText)
	{
		try{
			
			if (responseText.contains("fupDate") && responseText.contains("statusDisplay") && responseText.contains("lastPaidDate"))
			{
				xxFUPFound="YES";

				xxTempFUP=GetJsonVal(responseText,"fupDate");
			
				return "YES";	
			}
		}
		catch(Exception e){}
		return "NO";	
	}

	public void GetRequest(Request request)
	{
		try {
			final OkHttpClient client = new OkHttpClient();
			Response response = client.newCall(request).execute();
			decodeResponse = response.body().string();
		} catch (Exception e) {
			decodeResponse = e.getMessage();

		}
	}
	public void SetJSON(String queryVal,String userTokenVal,String dobVal)
	{
		JSONObject cxpayload = new JSONObject();
		if (dobVal!=null)
		{
			try {
				cxpayload.put("dob", dobVal);
			}catch (Exception ex){}
		}
		JSONObject value = new  JSONObject();
		try {
			value.put("query", queryVal);
			value.put("source", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36");
			value.put("inputType", "TEXT");
			value.put("audioUrl", null);
			value.put("contextLable", null);
			value.put("userToken", userTokenVal);
			if (!dobVal.equals(null)) {
				value.put("cxpayload", cxpayload);
			}
			else
			{
				value.put("cxpayload", null);
			}
			value.put("feedback",null);

		}
		catch (Exception ex){}
		xxPOSTDATA=value.toString();

	}
	public Request SetRequest()
	{

		Request request = new Request.Builder().url(getURL)
				.addHeader("content-type", "application/json")
				.addHeader("LOCALE", "IN_En")
				.addHeader("userType", "admin")
				.addHeader("appid", "YOUR_APP_ID")
				.addHeader("Channel", "Asm3dQa2kc4E9P8S/fWabM13pE3dulJgb1UH6SeZkc7sIuuQiaoP1bD0e8oMh86QhxAllY3KSEPcesMq8ARk1MeyBkvnvbev5ntYwNdJgrR8ogEGK6me5ywK8yidl4y7h90+dSy8gTpuh9WE+eEF+TuTXgMQWqOQOzLHrJ9xsPk=")
				.addHeader("Referer", "https://lic.corover.ai/licAPI/nlp/answer/en")
				.post(RequestBody.create(MediaType.parse("binary"), xxPOSTDATA))
				.build();
		return request;
	}

	String getURL;
	String xxPOSTDATA;
	public String GetStatus(String policyNo,String dob)
	{

		getURL = "https://lic.corover.ai/licAPI/nlp/answer/en";
		SetJSON("LIC Services",null,null);
		Request request = SetRequest();
		GetRequest(request);

			if (decodeResponse.contains("userToken"))
			{
				accesstoken = GetJsonVal(decodeResponse, "userToken");
			}
			else
			{
				return "";
			}
			SetJSON(policyNo, accesstoken, null);
			request = SetRequest();
			GetRequest(request);
			SetJSON("=Premium_Due_Check_result", accesstoken, dob);
			request = SetRequest();
			GetRequest(request);

		if (decodeResponse.contains("fupDate") && decodeResponse.contains("lastPaidDate"))
		{
			String FUPDate = GetJsonVal(decodeResponse, "fupDate");
			String statusDisplay = GetJsonVal(decodeResponse, "statusDisplay");
			String lastPaidDate = GetJsonVal(decodeResponse, "lastPaidDate");

		}
		return decodeResponse;
	}

	public String XHTMLOld(String responseText)
	{
		try{
			
			if (responseText.contains("commenceDate") && responseText.contains("policyNumber") && responseText.contains("nameOfAssured"))
			{
				xxFUPFound="YES";

				xxTempFUP=GetJsonVal(responseText,"firstUnpaidPremiumDate");
				xxTempFUP=REV(xxTempFUP);
				return "YES";	
			}
			else
			{
				xxFUPFound="NO";
				return "NO";	
			}
		}
		catch(Exception e){xxFUPFound="NO";}
		return "NO";	
	}
	
	public String REV(String inStr)
	{
		
		if (inStr.equals("null"))
		{
			return "99/99/9999";
		}
		else
		{
			if (inStr.length()>10 || inStr.length()<10)
			{
				return "00/00/0000";
			}
			else
			{
				
				if (inStr.contains("-"))
				{
					String[] ParseDt=inStr.split("-");
					return ParseDt[2] + "/" + ParseDt[1] + "/" + ParseDt[0];
				}
				else
				{
					return "00/00/0000";
				}
		
			}
		}
		
	}
	public String GetJsonVal(String inpStr,String KeyWrd)
	{
		return GetStringBetween("##" +
						GetStringBetween((inpStr+ ",\":").replace(" :", ":")
										.replace(": ", ":")
										.replace("\n", "")
										.replace("\r", "")
										.replace("[", "")
										.replace("]", "")
										.replace("{", "")
										.replace("}", "")
								, "\"" + KeyWrd + "\":", ":")
								.replace("}", "")
								.trim(), "##", ",\"")
								.replace("\"", "")
								.trim();


	}

	public String GetStringBetween(String str,String startstr,String endstr)
	{
		  int n = str.indexOf(startstr);
		  if (n < 0) return "ERROR";
		  int o = str.indexOf(endstr, n + startstr.length());
		  if (o < 0) return "ERROR";
		  return str.substring(n + startstr.length(), o);
	}
	
	private void loadOnPolicies()
	{
		try
		{
			list.clear();

			QueryStr="Select * From Policies,FamilyMemberMaster Where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Fully Paid-up','FULLY PAID-UP') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
			
			switch(spSearchOption.getSelectedItem().toString()){
			
                case "Family Head": //Members in the Family selected

                	QueryStr=QueryStr + " And Policies.Family_PrimeKey in (Select PrimeKey From FamilyMaster Where FamilyName like '%" + txtSearch.getText().toString().trim().replace("'", "''") + "%')";
                    break;
                
                case "Due Date":
                	switch( spSearch.getSelectedItem().toString())
                	{
                	case "Previous 30 Days":
                		QueryStr=QueryStr + " And Policies.FUPDate Between '" +  dbHandler.ConvertToSQLiteDate(p30Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' And Policies.MaturityDate Not Between '" +  dbHandler.ConvertToSQLiteDate(p30Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "'";
            			break;

            		case "Previous 6 Months":
            			QueryStr=QueryStr + " And Policies.FUPDate Between '" +  dbHandler.ConvertToSQLiteDate(p7Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' And Policies.MaturityDate Not Between '" +  dbHandler.ConvertToSQLiteDate(p7Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "'";
            			break;

            		case "Previous 12 Months":
            			QueryStr=QueryStr + " And Policies.FUPDate Between '" +  dbHandler.ConvertToSQLiteDate(p12Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' And Policies.MaturityDate Not Between '" +  dbHandler.ConvertToSQLiteDate(p12Date) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "'";
                		break;

                	case "Today":
                		QueryStr=QueryStr + " And Policies.FUPDate Between '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' And Policies.MaturityDate Not Between '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' and '" +  dbHandler.ConvertToSQLiteDate(tDate) + "'";
                		break;

            		case "Next 7 Days":
            			QueryStr=QueryStr + " And Policies.FUPDate Between '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' and '" +  dbHandler.ConvertToSQLiteDate(n7Date) + "' And Policies.MaturityDate Not Between '" +  dbHandler.ConvertToSQLiteDate(tDate) + "' and '" +  dbHandler.ConvertToSQLiteDate(n7Date) + "'";
            			break;

            		case "Select All":
            			//No due date filter
                		break;
                }
                break;
			}

			QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString() + "'") + " Order by FUPDate";
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	 class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
	    	
	    	/**
			 * Before starting background thread Show Progress Bar
			 * **/
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
                pg.setVisibility(View.VISIBLE);
           }
			
			/**
			 * Builds the policy query in background thread
			 * **/
			@Override
			protected String doInBackground(String... f_url) {
				try{
					
					loadOnPolicies();
				    }
				    catch (Exception e) {
					    e.getStackTrace();			
			        }
				      return null;	
			}
			protected void onProgressUpdate(String... progress) {
		         Log.d("ANDRO_ASYNC",progress[0]);
		         

		     }		
			
			/**
			 * After completing background task hide the progress bar and load the policies into the list
			 * **/
			@SuppressLint("SimpleDateFormat")
			protected void onPostExecute(String file_url) {
		        try
		        {

					pg.setVisibility(View.GONE);

					Cursor c=db.rawQuery(QueryStr, null);
					footerLayout = (FrameLayout)getLayoutInflater().inflate(R.layout.listviewfooter, null);
				    footer = (TextView)footerLayout.findViewById(R.id.footer);
					adapter = new ProdAdapter(context, 30, footer, c, c.getCount(),chkSelectall.isChecked());
					listview.setAdapter(adapter);
				    lblPolicyCount.setText(c.getCount() + " Policies");
						
				    /** starts the background task to load the remainder **/
					new LoaderTask(0, 30, context, adapter, c, c.getCount(),chkSelectall.isChecked()).execute();	
					
					listview.setSelection(listviewposition);
		         }
		         catch (Exception e) {
					    e.getStackTrace();			
		         }	
		    }	        
		    
	}

	private void prcgetDates()
	{
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH)+1;
		mDay = cl.get(Calendar.DATE);
                    	

		//Specify Todays From Date
		day=mDay + "";
		if(day.length()==1) {
			day=0 + day;
		}
		month=mMonth + "";
		if(month.length()==1) {
			month=0 + month;
		}
    	
		tDate=day + "-" + month + "-" + mYear;
		
		cl.add(cl.MONTH, -1); 
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH)+1;
    	
		month=mMonth + "";
		if(month.length()==1) {
			month=0 + month;
		}
		day=cl.get(Calendar.DATE)+ "";

		if(day.length()==1) {
			day=0 + day;
		}
		p30Date=day + "-" + month + "-" + mYear;
    	 
		
		cl = Calendar.getInstance();
		//Specify the date 6 months before today
		cl.add(cl.MONTH, -6); 
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH)+1;
    	 
		month=mMonth + "";
		if(month.length()==1) {
			month=0 + month;
		}
		day=cl.get(Calendar.DATE)+ "";
		if(day.length()==1) {
			day=0 + day;
		}
		p7Date=day + "-" + month + "-" + mYear;
    	 
		cl = Calendar.getInstance();
		//Specify the date 12 months before today
		cl.add(cl.MONTH, -12); 
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH)+1;
		month=mMonth + "";
		if(month.length()==1) {
			month=0 + month;
		}
		day=cl.get(Calendar.DATE)+ "";
		if(day.length()==1) {
			day=0 + day;
		}
		p12Date=day + "-" + month + "-" + mYear;
    	 
		cl = Calendar.getInstance();
		//Specify the date 7 days after today
		cl.add(cl.DATE, 7); 
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH)+1;
		month=mMonth + "";
		if(month.length()==1) {
			month=0 + month;
		}
		day=cl.get(Calendar.DATE)+ "";
		if(day.length()==1) {
			day=0 + day;
		}
		n7Date=day + "-" + month + "-" + mYear;
	}

	String fnFUPDate(String FUPDt,String _recordModeCode)
	{
		Date  date1 = null;
		Boolean bl=false;
		try{
    	
			int nDateDiff;
			Date  confDt = df.parse(tDate);
    		date1 = df.parse(FUPDt);
       
    		while(bl==false)
    		{
    			switch (_recordModeCode)
    			{
    				case "Hly":
    					nDateDiff=6;
    					break;
    				case "Qly":
    					nDateDiff=3;
	                	break;
    				case "Mly":
    					nDateDiff=1;
	                	break;
    				case "ECS/SSS":
    					nDateDiff=1;
	                	break;
    				case "Yly":
    					nDateDiff=12;
	                	break;
	                default:
	                	nDateDiff=12;

    			}

				cl.setTime(date1);
				cl.add(cl.MONTH, nDateDiff);
				String newDate = df.format(cl.getTime()); 
				date1 = df.parse(newDate);

         
				int nMatDateDiff = (int) ( date1.getTime() / (1000 * 60 * 60 * 24 ) );
				int nTodayDateDiff=(int) ( confDt.getTime() / (1000 * 60 * 60 * 24 ) );
    		 
				if (nMatDateDiff-nTodayDateDiff>=0){
    			bl=true;
    		
  		 	 	} 
    		}    		
		}
		catch (Exception e) {
	    	
		}
        return df.format(date1);  
	}
		
	private void connectDb()
	{
		
		try{
		
			String myPath = DB_PATH + DB_NAME;
			db=SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		  }
		catch(Exception e){e.printStackTrace();}
	}
	
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		 {
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;	
		 }
		return super.onKeyUp(keyCode, event);
	}
	
	
	private void populateagency()
	{
		int count=0;
		Cursor cur = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);
		if (cur.getCount() < 1) { //records not found
	
		          Toast.makeText(getBaseContext(), "Agency Not Found, Policy will not Add.", Toast.LENGTH_SHORT).show();
		          arrayAgency.clear();
		}
		else
		{
			count=cur.getCount();
			if(cur != null){
		       	  arrayAgency.clear();
				  cur.moveToFirst();
				  for(int i=0;i<count;i++){
			       arrayAgency.add(cur.getString(1));
			       cur.moveToNext();
			       } 
			   }
			   adapterA = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, arrayAgency);
				adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbAgency.setAdapter(adapterA);
	   }
	}

	HttpClient client = new DefaultHttpClient();
	String enc_request_text="";

String accesstoken="";
	String responseText;
	String decodeResponse;
	public String encodeRequest(String request_text)
	{

		return encode(reverseString(encode(request_text)) );
	}

	public String decodeResponse(String response_text) throws Exception
	{
		return decode(response_text);
	}

	public String decode(String input)
	{
		String reversed = "";
		int pass = 0;
		while (pass < 62) {
			String cleaned = input.replaceAll("[^a-zA-Z0-9+/=]", "");
			ArrayList<String> chars = new ArrayList<String>();
			int next;
			for (int pos = 0; pos < cleaned.length(); pos = next) {
				int idx = pos + 1;
				short enc2 = 0;
				try {
					enc2 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {}
				idx++;
				short enc3 = 0;
				try {
					enc3 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {}
				idx++;
				next = idx + 1;
				short enc4 = 0;
				try {
					enc4 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {}

				short chr1 = (short) ((short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(pos)) << 2 | enc2 >> 4);
				short chr2 = (short) ((enc2 & 15) << 4 | enc3 >> 2);
				short chr3 = (short) ((enc3 & 3) << 6 | enc4);

				if (chr1 != 0) {
					chars.add(String.valueOf((char) chr1));
				}
				if (chr2 > 0 && enc3 != 64) {
					chars.add(String.valueOf((char) chr2));
				}
				if (chr3 > 0 && enc4 != 64) {
					chars.add(String.valueOf((char) chr3));
				}
			}
			String joined = TextUtils.join("", chars);
			chars.clear();
			//second pass decodes the reversed output of the first one
			if (!reversed.equals("")) {
				return joined;
			}
			reversed = new StringBuffer(joined).reverse().toString();
			pass++;
			input = reversed;
		}
		return reversed;
	}

	public String reverseString(String str)
	{
		if (str.length() > 0) {
			str = "" + new StringBuilder(str).reverse();
		}
		else
			str= "";
		return str;
	}

	public String fromCharCode(int... codePoints) {
		StringBuilder builder = new StringBuilder(codePoints.length);
		for (int codePoint : codePoints) {
			builder.append(Character.toChars(codePoint));
		}
		return builder.toString();
	}

	public String _utf8_encode(String string){
		String utftext = ""+string.replaceAll("\r\n","\n");
		
		String temp="";
   
		
		for (int n = 0; n < utftext.length(); n++) {

			int c = utftext.codePointAt(n);

			if (c < 128) {
				temp+=fromCharCode( c);
			
			}
			else if((c > 127) && (c < 2048)) {
				temp+=fromCharCode( (c >> 6) | 192);
				temp+=fromCharCode( (c & 63) | 128);
			}
			else {
				temp+=fromCharCode( (c >> 12) | 224);
				temp+=fromCharCode(((c >> 6) & 63) | 128);
				temp+=fromCharCode( (c & 63) | 128);
			
			}

		}

		return temp;
	}


	String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	public String encode(String input) {
		String output = "";


		int chr1, chr2, chr3 ;
		int enc1, enc2, enc3, enc4 ;
		int i = 0;

		input = _utf8_encode(input);
		int row_limit = 3;

		while (i < input.length()) {

			if (input.length() >= i + row_limit) {
				chr1 = input.codePointAt(i++);
				chr2 = input.codePointAt(i++);
				chr3 = input.codePointAt(i++);

				enc1 = chr1 >> 2;
				enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
				enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
				enc4 = chr3 & 63;

				if (Double.valueOf(chr2).isNaN()) {
					enc3 = enc4 = 63;
				}

				else if (Double.valueOf(chr3).isNaN()) {
					enc4 = 63;
				}

				output = output +
						_keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
						_keyStr.charAt(enc3) + _keyStr.charAt(enc4);
			}
			else if (input.length() >= i + row_limit - 1) {//incomplete in case where two characters are remaining
				chr1 = input.codePointAt(i++);
				chr2 = input.codePointAt(i++);

				enc1 = chr1 >> 2;
				enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
				enc3 = ((chr2 & 15) << 2);

				output = output +
						_keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
						_keyStr.charAt(enc3) ;
			}
			else if (input.length()>=i+1) {//incomplete in case where one character is remaining
				chr1 = input.codePointAt(i++);
				enc1 = chr1 >> 2;
				enc2 = ((chr1 & 3) << 4);
				output = output +
						_keyStr.charAt(enc1) + _keyStr.charAt(enc2);
			}
			else {
				break;
			}

		}

		return output;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
}
