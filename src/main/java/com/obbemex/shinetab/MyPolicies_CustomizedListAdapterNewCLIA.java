package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class MyPolicies_CustomizedListAdapterNewCLIA extends ArrayAdapter<MyPolicies_ListViewItemsNew>{

	String android_id;
	SQLiteDatabase db,dbMaster;
	GeneralClass gc = new GeneralClass();
	Context context;
	CommonFunctions clsFunctions = new CommonFunctions();
	Dialog dialog,dialog1;
	Databasehelper dbHelper;
	
	TextView lblClinetDetail;
	TextView lblResendOTP;
	ProgressDialog pd;
	String responseText;
	EditText txtOTP;
	String getURL;
	
	String LoginID = "",LoginPass="",LoginDOB="";
	String ADDRESS="",POLICYNO="",DOB="",PREMIUM="",AGENCYPRIMEKEY="",
			DOC="",PLAN="",AGENCYCODE="";
	
	String xxpolicyno = "",xxAddress = "",xxDOBDate = "";
			String xxAge = "",xxNomineeName="";
	String strResponse = "";
	ArrayList<MyPolicies_ListViewItemsNew> planets;
	ShareData shareData;
	ArrayList<String> strAgCode = new ArrayList<String>();
	ArrayList<String> strUserKey = new ArrayList<String>();
	ArrayList<String> strMobileNo = new ArrayList<String>();
	ArrayList<String> strMPIN = new ArrayList<String>();
	int iWaitTime = 0;
	HttpClient client = new DefaultHttpClient();
	String enc_request_text = "";
	String strAccesstoken = "";
	String strAdamId = "";
	String strOtpReference = "";
	String strClientMobile = "";
	String strClientName = "";
	String strClientEmail = "";
	AsyncTaskSinglePolicyListAllPol asyncTask = null;
	int iidone = 0;
	String  Category;

	public MyPolicies_CustomizedListAdapterNewCLIA(Context context, int textViewResourceId,
	                                               ArrayList<MyPolicies_ListViewItemsNew> planetList,String strCategory,SQLiteDatabase DB,SQLiteDatabase DBMaster) {
		super(context, textViewResourceId, planetList);
		this.context = context;
		this.planets = planetList;
		this.Category=strCategory;
		this.db=DB;
		this.dbMaster=DBMaster;
		dbHelper = new Databasehelper(context);
		shareData = new ShareData(context);
		android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID); 
	}

	class ViewHolder {
		public ImageView imgStarPolicy;
		public TextView txtCompanyName;
		public TextView txt1;
		public TextView txt2;
		public TextView txt3;
		public TextView txt4;
		public TextView txt5;
		public TextView txt6;
		public TextView txt7;
		public TextView txt8;
		public TextView txt9;
		public View vwText5;
	}

	WebView web_view;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final MyPolicies_ListViewItemsNew planet = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.mypoliciestemsclia, null);
		// configure view holder
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.imgStarPolicy = (ImageView) rowView.findViewById(R.id.imgStarPolicy);
		viewHolder.txtCompanyName = (TextView) rowView.findViewById(R.id.lblCompanyName);
		viewHolder.txt1 = (TextView) rowView.findViewById(R.id.lblText1);
		viewHolder.txt2 = (TextView) rowView.findViewById(R.id.lblText2);
		viewHolder.txt3 = (TextView) rowView.findViewById(R.id.lblText3);
		viewHolder.txt4 = (TextView) rowView.findViewById(R.id.lblText4);
		viewHolder.txt5 = (TextView) rowView.findViewById(R.id.lblText5);
		viewHolder.txt6 = (TextView) rowView.findViewById(R.id.lblText6);
		viewHolder.txt7 = (TextView) rowView.findViewById(R.id.lblText7);
		viewHolder.txt8 = (TextView) rowView.findViewById(R.id.lblText8);
		viewHolder.txt9 = (TextView) rowView.findViewById(R.id.lblCondition);
		viewHolder.vwText5 = (View) rowView.findViewById(R.id.vwText5);
				
		rowView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(planet.PolicyNo.contains("*")){
					Toast.makeText(context, "Update Star Policies.", Toast.LENGTH_SHORT).show();
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    builder.setTitle("Choose Option");
				    builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialogInterface, int which) {
				        	dialog.dismiss();
				        	try {
								
								dialog = new Dialog(context);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.notificationspolicydetail);
								
								TextView txt1 = (TextView) dialog.findViewById(R.id.lblText1);
								TextView txt2 = (TextView) dialog.findViewById(R.id.lblText2);
								TextView txt3 = (TextView) dialog.findViewById(R.id.lblText3);
								TextView txt4 = (TextView) dialog.findViewById(R.id.lblText4);
								TextView txt5 = (TextView) dialog.findViewById(R.id.lblText5);
								TextView txt6 = (TextView) dialog.findViewById(R.id.lblText6);
								TextView txt7 = (TextView) dialog.findViewById(R.id.lblText7);
								TextView txt8 = (TextView) dialog.findViewById(R.id.lblText8);
								TextView txt9 = (TextView) dialog.findViewById(R.id.lblText9);
								TextView txt10 = (TextView) dialog.findViewById(R.id.lblText10);
								TextView txt11 = (TextView) dialog.findViewById(R.id.lblText11);
								TextView txt12 = (TextView) dialog.findViewById(R.id.lblText12);
								TextView txt40 = (TextView) dialog.findViewById(R.id.lblText40);
								TextView lblPolicyDelete = (TextView) dialog.findViewById(R.id.lbldeletePolicy);
								TextView lblPolicyOnlineStatus = (TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
								
								TextView lblAddress = (TextView) dialog.findViewById(R.id.lblAddress);
								TextView lblDOB = (TextView) dialog.findViewById(R.id.lblDOB);
								TextView lblNominee = (TextView) dialog.findViewById(R.id.lblNominee);
								
								LinearLayout LayAddress = (LinearLayout) dialog.findViewById(R.id.LayoutAddress);
								LinearLayout LayDOB = (LinearLayout) dialog.findViewById(R.id.LayDOB);
								
								LinearLayout LaySBComing = (LinearLayout) dialog.findViewById(R.id.laySBComing);
								LinearLayout LayNominee = (LinearLayout) dialog.findViewById(R.id.layNominee);
								
								TextView lblReadNEFT = (TextView) dialog.findViewById(R.id.lblReadNEFT);
								
								// a failure while reading the policy still shows the dialog
								try {
									Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.PolicyNo, null);
									c.moveToFirst();
									while ( ! c.isAfterLast()) {
										
										txt1.setText("Policy No. " + planet.PolicyNo);
										txt5.setText(c.getString(6));
										txt6.setText(dbHelper.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+c.getString(6)+"'"));
										txt4.setText(clsFunctions.fnIntwithComma(c.getString(10)));
										txt8.setText("\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18)));
									
										
										double TotalPremiumwithST = 0;
										SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
										Date CommDate = null;
										try {
											CommDate= curFormater.parse(ConvertToDate(c.getString(5)));
											int CommAge = (int) ((curFormater.parse(ConvertToDate(c.getString(12))).getTime() / 86400000) - (int)(CommDate.getTime() / 86400000) ) / 365;
										    double dblCommAge = CommAge;
										    if(dblCommAge==0){dblCommAge = 1;}else{dblCommAge = dblCommAge+1;}
										    
										    	if(dblCommAge>1){
										    		try{
											    		double S_Tax = gc.prcSTaxPercentage(c.getString(6), 2);
											    		double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
											    		double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
											    		TotalPremiumwithST = Premium+Premium_ST;
										    		}
										    		 catch (Exception e) {
											        	e.printStackTrace();
											        }
										    	}else{
										    		try{
												        double S_Tax = gc.prcSTaxPercentage(c.getString(6), 1);
												        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
												        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
												        TotalPremiumwithST = Premium+Premium_ST;
											        }
											        catch (Exception e) {
											        	e.printStackTrace();
											        }
										    	}
										        
										       }
										       catch (ParseException e) {
										           e.printStackTrace();
										       }
										
										if(CommDate != null && (CommDate.getYear()+1900>=2014 | c.getString(6).contains("807"))){
											txt9.setText("\u20B9"+" "+clsFunctions.fnIntwithComma(""+Math.round(TotalPremiumwithST)));											
										}else{
											txt9.setText("\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18)));
										}
										
										
										txt3.setText(ConvertToDate(c.getString(5)));
										txt7.setText(c.getString(7)+"/"+c.getString(8));
										txt10.setText(ConvetModefrmiNT(c.getString(9)));
										
										if(!(c.getString(7).contains("0") & c.getString(7).length() ==1) ){
											if(c.getString(13)!=null){
												txt11.setText(ConvertToDate(c.getString(13)));
											}else{
												txt11.setText("00-00-0000");
											}
										}else{
											txt11.setText("Unknown");
										}
										
										txt12.setText(ConvertToDate(c.getString(12)));
										
										if(c.getString(26)!=null){
											lblPolicyOnlineStatus.setVisibility(View.VISIBLE);
											lblPolicyOnlineStatus.setText(c.getString(26));
										}else{
											lblPolicyOnlineStatus.setVisibility(View.GONE);
										}
										
										
										if(c.getString(27)!=null && c.getString(27).length()>1){
											LayNominee.setVisibility(View.VISIBLE);
											lblNominee.setText(c.getString(27));
										}

										
										Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+c.getString(4), null);
										c2.moveToFirst();
										while ( ! c2.isAfterLast()) {										
											txt2.setText(c2.getString(3));
											
											
											if(c2.getString(10)!=null){
												if(c2.getString(10).length()>1){
													LayAddress.setVisibility(View.VISIBLE);
													lblAddress.setText(c2.getString(10));
												}
												
												if(!c2.getString(10).contains("1890")){
													LayDOB.setVisibility(View.VISIBLE);
													lblDOB.setText(ConvertToDate(c2.getString(5)) +"(Age-"+ c2.getString(6)+")");  
												}
											}
											c2.moveToNext();
										}
										
										c.moveToNext();
										c2.close();
									}
									c.close();
								} catch (Exception e) {
									e.getStackTrace();
								}

								try {
									Cursor c2 = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?", new String[]{planet.PolicyNo});
									c2.moveToFirst();
									String strSBData="";
									while ( ! c2.isAfterLast()) {										
										if(strSBData.length()<1){
											strSBData=ConvertToDate(c2.getString(1))+" :  \u20B9 "+ clsFunctions.fnIntwithComma(c2.getString(2));
										}else{
											strSBData=strSBData+"\n"+ConvertToDate(c2.getString(1))+" :  \u20B9 "+ clsFunctions.fnIntwithComma(c2.getString(2));;
										}
										c2.moveToNext();
									 }
									
									if(strSBData.length()>1){
										LaySBComing.setVisibility(View.VISIBLE);
										txt40.setText(strSBData);
									}else{
										LaySBComing.setVisibility(View.GONE);
									}
									c2.close();
									
									
								} catch (Exception e) {
									e.getStackTrace();
								}
								
								
								lblReadNEFT.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Toast.makeText(context, "NEFT is Shown for policies who's premium due is pending & is less than todays date.", Toast.LENGTH_LONG).show();
									}
								});
								
								ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
								btnBack.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										dialog.dismiss();
										((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
									}
								});
								
								web_view =  (WebView) dialog.findViewById(R.id.webView1);
								
								Button btnCertificate = (Button) dialog.findViewById(R.id.btnPolicyCertificate);
								btnCertificate.setVisibility(View.GONE);

								
								Button btnPolicyEdit = (Button) dialog.findViewById(R.id.btnPolicyEdit);
								btnPolicyEdit.setVisibility(View.GONE);
								
								Button btnPolicyStatus = (Button) dialog.findViewById(R.id.btnPolicyStatus);
								btnPolicyStatus.setVisibility(View.GONE);
								
								Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
								btnOK.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										
										dialog1 = new Dialog(context);
										dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
										dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
										
										final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
										if (Category.contains("FUPUpdated")) {
											txtdetails.setText(prcFUPUpdated(planet));
										} else {
											txtdetails.setText(prcPolicyDetails(planet.PolicyNo));
										}
										ImageButton btnBack = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
										btnBack.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												dialog1.dismiss();
												((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
											}
										});
										
										Button btnClose = (Button) dialog1.findViewById(R.id.btnClose);
										btnClose.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												dialog1.dismiss();
											}
										});
										
										Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
										btnSMS.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												if (Category.contains("FUPUpdated")) {
													    txtdetails.setText(prcFUPUpdatedSMS(planet));
													} else {
														txtdetails.setText(prcPolicyDetailsSMS(planet.PolicyNo));
													}
											}
										});
										
										Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
										btnShare.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												Intent sendIntent = new Intent();
												sendIntent.setAction(Intent.ACTION_SEND);
												sendIntent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
												sendIntent.setType("text/plain");
												context.startActivity(Intent.createChooser(sendIntent, "Share via"));
												((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
												dialog1.dismiss();
											}
										});
										
										dialog1.show();
									}
								});
								
								lblPolicyDelete.setVisibility(View.GONE);
								
								dialog.show();
								
							} catch (Exception e) {
								e.printStackTrace();
							}
				        }
				    });
				    builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	try {
								
								if(planet.CompanyName.equals("LIC")){
									dialog1 = new Dialog(context);
									dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
									dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
									
									final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);

									if (Category.contains("FUPUpdated")) {
										txtdetails.setText(prcFUPUpdated(planet));
									} else {
										txtdetails.setText(prcPolicyDetails(planet.PolicyNo));
									}
									
									ImageButton btnBack = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
									btnBack.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											dialog1.dismiss();
											((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
										}
									});
									
									Button btnClose = (Button) dialog1.findViewById(R.id.btnClose);
									btnClose.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											dialog1.dismiss();
										}
									});

									Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
									btnSMS.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											if (Category.contains("FUPUpdated")) {
												    txtdetails.setText(prcFUPUpdatedSMS(planet));
												} else {
													txtdetails.setText(prcPolicyDetailsSMS(planet.PolicyNo));
												}
										}
									});
									
									Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
									btnShare.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											Intent sendIntent = new Intent();
											sendIntent.setAction(Intent.ACTION_SEND);
											sendIntent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
											sendIntent.setType("text/plain");
											context.startActivity(Intent.createChooser(sendIntent, "Share via"));
											((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
											dialog1.dismiss();
										}
									});
									
									dialog1.show();
								}
							} catch (Exception e) {
								e.getStackTrace();
							}
				        }
				    });
				    dialog = builder.create();
				    dialog.show();
				}
			}
		});
		
		rowView.setTag(viewHolder);
		viewHolder.txt1.setTag(planet);
		
		ViewHolder holder = (ViewHolder) rowView.getTag();
		if(planet==null) {return rowView;}
		if(planet.CompanyName.equals("LIC")){
			holder.txtCompanyName.setText("Life Insurance Corporation");
		}else{
			holder.txtCompanyName.setText(planet.CompanyName);
		}
		
		if(planet.PolicyNo.contains("*") || planet.Address.equals("No Address") || planet.Address.equals("") ){
			holder.imgStarPolicy.setVisibility(View.VISIBLE);
		}else{
			holder.imgStarPolicy.setVisibility(View.GONE);
		}
		
		holder.txt1.setText(planet.HolderName);
		holder.txt2.setText(planet.PolicyNo);
		holder.txt3.setText(planet.FUP);
		holder.txt4.setText(planet.Plan);
		
		holder.txt5.setText(planet.Premium);
		holder.txt6.setText(planet.Extra);
		holder.txt7.setText(planet.PolicyNo);
		holder.txt8.setText(planet.Address);
		holder.txt9.setText(planet.PolicyStatus);
		
		if(planet.PolicyStatus.contains("Inforce")){
			holder.txt9.setTextColor(Color.rgb(0, 128, 0));
		} else if(planet.PolicyStatus.contains("Lapsed")|planet.PolicyStatus.contains("Death")){
			holder.txt9.setTextColor(Color.rgb(255, 0, 0));
		} else if(planet.PolicyStatus.contains("Close to Lapse")){
			holder.txt9.setTextColor(Color.rgb(230, 57, 0));
		} else if(planet.PolicyStatus.contains("Fully Paidup")){
			holder.txt9.setTextColor(Color.rgb(204, 204, 0));
		} else if(planet.PolicyStatus.contains("Matured")){
			holder.txt9.setTextColor(Color.rgb(0, 43, 128));
		} else if(planet.PolicyStatus.contains("Grace")){
			holder.txt9.setTextColor(Color.rgb(153, 0, 61));
		}
		
		if(!planet.CompanyName.equals("LIC")){
			if(dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Health")){
				holder.txtCompanyName.setTextColor(Color.rgb(161, 199, 115));
			}else if(dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Life")){
				holder.txtCompanyName.setTextColor(Color.rgb(196, 82, 81));
			}else if(dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("General")){
				holder.txtCompanyName.setTextColor(Color.rgb(165, 106, 196));
			}else if(dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Motor")){
				holder.txtCompanyName.setTextColor(Color.rgb(191, 191, 113));
			}
		}else{
			holder.txtCompanyName.setTextColor(Color.rgb(106, 172, 196));
		}
		
		if(Category.contains("AllPolicies0")|Category.contains("AllPolicies1")){
			holder.txtCompanyName.setVisibility(View.VISIBLE);
			holder.txt1.setVisibility(View.VISIBLE);
			holder.txt2.setVisibility(View.VISIBLE);
			holder.txt3.setVisibility(View.VISIBLE);
			holder.txt4.setVisibility(View.GONE);
			holder.txt5.setVisibility(View.GONE);
			holder.txt6.setVisibility(View.GONE);
			holder.txt7.setVisibility(View.GONE);
			holder.txt8.setVisibility(View.VISIBLE);
			
		}
		
		if(Category.contains("ClientPolicies")){
			if(!planet.CompanyName.equals("LIC")){
				String strOnu = dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GPolicyNo='"+planet.PolicyNo+"'");
				if(strOnu.contains("Health")|strOnu.contains("General") | strOnu.contains("Motor")){
					holder.vwText5.setVisibility(View.GONE);
					holder.txt3.setVisibility(View.GONE);
				}
			}
		}

		holder.imgStarPolicy.setOnClickListener(v -> {

			AGENCYPRIMEKEY = planet.Agency_PrimeKey;
			AGENCYCODE = clsFunctions.GETSINGLEStr(db, "Select AgencyCode FROM AgencyMasterCLIA Where PrimeKey='" + AGENCYPRIMEKEY + "'");
			POLICYNO = planet.PolicyNo;
			DOC = planet.DOC;
			PLAN = planet.Plan.replace("Plan:","").trim();
			PREMIUM = planet.Premium.replace(",","").replace("Premium: \u20B9","").trim();
			
			LoginID = clsFunctions.GETSINGLEStr(db,"Select LoginId FROM AgencyMaster Where AgencyCode='"+ clsFunctions.GETSINGLEStr(db, "Select AgencyCode From SettingsCLIA")+"'");
			LoginPass = clsFunctions.GETSINGLEStr(db,"Select LoginPwd FROM AgencyMaster Where AgencyCode='"+ clsFunctions.GETSINGLEStr(db, "Select AgencyCode From SettingsCLIA")+"'");
			LoginDOB = clsFunctions.GETSINGLEStr(db,"Select DOB From AgencyMaster Where AgencyCode='"+ clsFunctions.GETSINGLEStr(db, "Select AgencyCode From SettingsCLIA")+"'");
				
			DOB = planet.DOB;
			ADDRESS=planet.Address;
			new AsyncTaskAskLoginOTP().execute("");
		});
		
		return rowView;
	}
	
	private String prcGetLastFUP(String FromDate,String FUP,String Mode){
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
		Date cDate = null;
		Date dFromDate = null;
		try {
			dFromDate= curFormater.parse(FromDate);
			cDate= curFormater.parse(FUP);
			cal.set(cDate.getYear()+1900, cDate.getMonth(), cDate.getDay());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(Mode.equals("Yearly")){
			cal.add(Calendar.MONTH, -12);
        }
        else if(Mode.contains("Half Yearly")){
        	cal.add(Calendar.MONTH, -6);
        }
        else if(Mode.contains("Quarterly")){
        	cal.add(Calendar.MONTH, -3);
        }
        else if(Mode.contains("Monthly")){
            cal.add(Calendar.MONTH, -1);
        }else{
        	cal.add(Calendar.MONTH, -1);
        }
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cDate.getDate());
		Date currentDate = new Date(cal.getTimeInMillis());
		String strFUP = curFormater.format(currentDate);	
		
		if(strFUP.equals(FUP) || currentDate.before(dFromDate)){
			strFUP = "Not Available";
		}
		
		return strFUP;
	}

	private String prcPolicyDetailsSMSGIC(String PolicyNo){
		String info = "",hname="";
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo="+PolicyNo, null);
		c.moveToFirst();
		
		while ( ! c.isAfterLast()) {
			info ="Policy No. : "+ PolicyNo.substring(0, 9);
			info =info+"\nInsurance Company Name : "+c.getString(2);
			c.getString(1);
			info =info+"\nPlan Name : "+c.getString(12);
			info =info+"\n\nComm. Date : "+ ConvertToDate(c.getString(11));
			info =info+"\nTerm / PPT : "+c.getString(14)+"/"+c.getString(15);
			info =info+"\nPay Mode : "+ConvetModefrmiNT(c.getString(16));
			info =info+"\nSum Assured : "+clsFunctions.fnIntwithComma(c.getString(18));
			info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(21));
			info =info+"\nFUP Date : "+ConvertToDate(c.getString(17));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(9)), null);
			c2.moveToFirst();
			while ( ! c2.isAfterLast()) {
				hname=c2.getString(3);
				c2.moveToNext();
			}
			
			c.moveToNext();
			c2.close();
		}
		info ="Name: "+hname+"\n"+info;
		c.close();
		
		
		} catch (Exception e) {
		}
		return info;
	}

	private String prcPolicyDetailsGIC(String PolicyNo){
		String info = "",hname="",insComName="";		
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo="+PolicyNo, null);
		c.moveToFirst();		
		while ( ! c.isAfterLast()) {
			info ="Policy No. : "+ PolicyNo.substring(0, 9);
			info =info+"\nInsurance Company Name : "+c.getString(2);
			insComName =c.getString(1);
			info =info+"\n\nPlan No. : "+(c.getString(13).equals("")?"-":c.getString(13));
			info =info+"\nPlan Name : "+c.getString(12);
			info =info+"\n\nComm. Date : "+ ConvertToDate(c.getString(11));
			info =info+"\nTerm / PPT : "+c.getString(14)+"/"+c.getString(15);
			info =info+"\nPay Mode : "+ConvetModefrmiNT(c.getString(16));
			info =info+"\nSum Assured : "+clsFunctions.fnIntwithComma(c.getString(18));
			info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(21));
			info =info+"\n\nMaturity Date : "+ConvertToDate(c.getString(22));
			info =info+"\nFUP Date : "+ConvertToDate(c.getString(17));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(9)), null);
			c2.moveToFirst();			
				while ( ! c2.isAfterLast()) {
					hname=c2.getString(3);
					c2.moveToNext();
				}
				
		
			c.moveToNext();
			c2.close();
		}
		c.close();
		info ="Respected "+hname+" Sir/Madam,"+"\n\nBelow is your "+insComName+" Policy details,\n\n"+info;
		info =info+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
		
		} catch (Exception e) {
		}
		return info;
	}
	
	public String ConvertToDate(String strDate){
		String dd = strDate.substring(8, 10);
		String mm = strDate.substring(5, 7);
		String yyyy = strDate.substring(0, 4);
		String strD = dd+"-"+mm+"-"+yyyy;
		return strD;
	}
	
	public String getSingleStr(String strQuery){
		int ICount;
		String STR="0";
		
		Cursor c2 = db.rawQuery(strQuery, null);
		ICount = c2.getCount();
		c2.moveToFirst();
		if(ICount<1){
			STR="0";
		}else{
			STR=c2.getString(0);
		}		
		c2.close();
		return STR;
	}
	
	private String getSingleValue(String strQuery, String[] args){
		String value = "";
		Cursor cur = db.rawQuery(strQuery, args);
		if(cur.moveToFirst() && cur.getString(0)!=null){
			value = cur.getString(0);
		}
		cur.close();
		return value;
	}
	
	public int GetSingleRecordInt(String strQuery){
		Cursor cGetSingleCursro = db.rawQuery(strQuery, null);
		int ICount = cGetSingleCursro.getCount();
		int SRecData=0;
		cGetSingleCursro.moveToFirst();
		
		if (ICount >= 1) {
			if(cGetSingleCursro.getString(0)!=null){
				SRecData=Integer.parseInt(cGetSingleCursro.getString(0));
			}
		}else{SRecData=0;}
		
		cGetSingleCursro.close();
		return SRecData;
	}
	
	public String ConvetModefrmiNT(String MOD){
		String strM = "";
		if(MOD.contains("0")){strM="Yly";}
		else if(MOD.contains("1")){strM="Hly";}
		else if(MOD.contains("2")){strM="Qly";}
		else if(MOD.contains("3")){strM="Mly";}
		else if(MOD.contains("4")){strM="ECS/SSS";}
		else if(MOD.contains("5")){strM="Single";}
		else if(MOD.contains("6")){strM="NA";}
		else{strM="Y";}		
		return strM;
	}
	
	private String prcPolicyDetails(String PolicyNo){
		String info = "",hname="";
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+PolicyNo.substring(0, 9), null);
		c.moveToFirst();
		
		while ( ! c.isAfterLast()) {
			info ="Policy No. : "+ PolicyNo.substring(0, 9);
			info =info+"\nPlan No. : "+c.getString(6);
			info =info+"\nPlan Name : "+dbHelper.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+c.getString(6)+"'");
			info =info+"\n\nComm. Date : "+ ConvertToDate(c.getString(5));
			info =info+"\nTerm / PPT : "+c.getString(7)+"/"+c.getString(8);
			info =info+"\nPay Mode : "+ConvetModefrmiNT(c.getString(9));
			info =info+"\nSum Assured : "+clsFunctions.fnIntwithComma(c.getString(10));
			info =info+"\nBasic Premium : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));
			
			double TotalPremiumwithST = 0;
			SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
			Date CommDate = null;
			try {
				CommDate= curFormater.parse(ConvertToDate(c.getString(5)));
				int CommAge = (int) ((curFormater.parse(ConvertToDate(c.getString(12))).getTime() / 86400000) - (int)(CommDate.getTime() / 86400000) ) / 365;
			    double dblCommAge = CommAge;
			    if(dblCommAge==0){dblCommAge = 1;}else{dblCommAge = dblCommAge+1;}
			    
			    	if(dblCommAge>1){
			    		try{ 		
				    		double S_Tax = gc.prcSTaxPercentage(c.getString(6), 2);
				    		double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
				    		double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
				    		TotalPremiumwithST = Premium+Premium_ST;
			    		}
			    		 catch (Exception e) {
				        	e.printStackTrace();
				        }
			    	}else{
			    		try{
					        double S_Tax = gc.prcSTaxPercentage(c.getString(6), 1);
					        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
					        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
					        TotalPremiumwithST = Premium+Premium_ST;
				        }
				        catch (Exception e) {
				        	e.printStackTrace();
				        }
			    	}
			        
			       }
			       catch (ParseException e) {
			           e.printStackTrace();
			       }
			
			if(CommDate.getYear()+1900>=2014 | c.getString(6).contains("807")){
				info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(""+Math.round(TotalPremiumwithST));											
			}else{
				info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));
			}

			info =info+"\n\nMaturity Date : "+ConvertToDate(c.getString(13));
			info =info+"\nFUP Date : "+ConvertToDate(c.getString(12));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(4)), null);
			c2.moveToFirst();			
				while ( ! c2.isAfterLast()) {
					hname=c2.getString(3);
					c2.moveToNext();
				}
				
		
			c.moveToNext();
			c2.close();
		}
		c.close();
		info ="Respected "+hname+" Sir/Madam,"+"\n\nBelow is your LIC Policy details,\n\n"+info;
		info =info+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
		
		} catch (Exception e) {
		}
		return info;
	}

	private String prcFUPUpdated(MyPolicies_ListViewItemsNew planet){
		String info = "",hname="";
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.PolicyNo.substring(0, 9), null);
		c.moveToFirst();
		
		while ( ! c.isAfterLast()) {
			info="THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
			info ="THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM"+"\n\n"+"Policy No. : "+ planet.PolicyNo.substring(0, 9);
			
			info =info+"\nPlan No. : "+c.getString(6);
			info =info+"\nPlan Name : "+dbHelper.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+c.getString(6)+"'");
			info =info+"\n\nComm. Date : "+ ConvertToDate(c.getString(5));
			info =info+"\nTerm / PPT : "+c.getString(7)+"/"+c.getString(8);
			info =info+"\nPay Mode : "+ConvetModefrmiNT(c.getString(9));
			info =info+"\nSum Assured : "+clsFunctions.fnIntwithComma(c.getString(10));
			info =info+"\nBasic Premium : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));

			double TotalPremiumwithST = 0;
			SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
			Date CommDate = null;
			try {
				CommDate= curFormater.parse(ConvertToDate(c.getString(5)));
				int CommAge = (int) ((curFormater.parse(ConvertToDate(c.getString(12))).getTime() / 86400000) - (int)(CommDate.getTime() / 86400000) ) / 365;
			    if(CommAge>=1){
			    	double S_Tax = gc.prcSTaxPercentage(c.getString(6), 2);
			        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
			        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
			        TotalPremiumwithST = Premium+Premium_ST;
			    }else{
			    	double S_Tax = gc.prcSTaxPercentage(c.getString(6), 1);
			        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
			        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
			        TotalPremiumwithST = Premium+Premium_ST;
			    }}
			       catch (ParseException e) {
			           e.printStackTrace();
			       }
			
			if(CommDate.getYear()+1900>=2014|c.getString(6).contains("807")){
				info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(""+Math.round(TotalPremiumwithST));											
			}else{
				info =info+"\nPremium with GST : "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));
			}
			
			info =info+"\n\nNext Due Date : "+ConvertToDate(c.getString(12));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(4)), null);
			c2.moveToFirst();			
				while ( ! c2.isAfterLast()) {
					hname=c2.getString(3);
					c2.moveToNext();
				}
				
		
			c.moveToNext();
			c2.close();
		}
		c.close();
		info ="Respected "+hname+" Sir/Madam,"+"\n\n"+info;
		info =info+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
		
		} catch (Exception e) {
		}
		return info;
	}
	
	private String prcPolicyDetailsSMS(String PolicyNo){
		String info = "",hname="";
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+PolicyNo.substring(0, 9), null);
		c.moveToFirst();
		
		while ( ! c.isAfterLast()) {
			info ="Policy No. : "+ PolicyNo.substring(0, 9);
			
			info =info+"\nPlan No.: "+c.getString(6);
			info =info+"\nComm. Date: "+ ConvertToDate(c.getString(5));
			info =info+"\nTerm / PPT: "+c.getString(7)+"/"+c.getString(8);
			info =info+"\nPay Mode: "+ConvetModefrmiNT(c.getString(9));
			info =info+"\nSum Assured: "+clsFunctions.fnIntwithComma(c.getString(10));

			double TotalPremiumwithST = 0;
			SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
			Date CommDate = null;
			try {
				CommDate= curFormater.parse(ConvertToDate(c.getString(5)));
				int CommAge = (int) ((curFormater.parse(ConvertToDate(c.getString(12))).getTime() / 86400000) - (int)(CommDate.getTime() / 86400000) ) / 365;
			    double dblCommAge = CommAge;
			    if(dblCommAge==0){dblCommAge = 1;}else{dblCommAge = dblCommAge+1;}
			    
			    	if(dblCommAge>1){
			    		try{
				    		double S_Tax = gc.prcSTaxPercentage(c.getString(6), 2);
				    		double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
				    		double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
				    		TotalPremiumwithST = Premium+Premium_ST;
			    		}
			    		 catch (Exception e) {
					        	e.printStackTrace();
					        }
			    	}else{
			    		try{
					        double S_Tax = gc.prcSTaxPercentage(c.getString(6), 1);
					        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
					        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
					        TotalPremiumwithST = Premium+Premium_ST;
				        }
				        catch (Exception e) {
				        	e.printStackTrace();
				        }
			    	}
			       }
			       catch (ParseException e) {
			           e.printStackTrace();
			       }
			
			if(CommDate.getYear()+1900>=2014){
				info =info+"\nPremium: "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(""+Math.round(TotalPremiumwithST));											
			}else{
				info =info+"\nPremium: "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));
			}
			info =info+"\nFUP Date: "+ConvertToDate(c.getString(12));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(4)), null);
			c2.moveToFirst();
			while ( ! c2.isAfterLast()) {
				hname=c2.getString(3);
				c2.moveToNext();
			}
			
	
		c.moveToNext();
		c2.close();
		}
		c.close();
		info ="Name: "+hname+"\n"+info;
		
		} catch (Exception e) {
		}
		return info;
	}
	
	private String prcFUPUpdatedSMS(MyPolicies_ListViewItemsNew planet){
		String info = "",hname="";
		try {
		Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.PolicyNo.substring(0, 9), null);
		c.moveToFirst();
		while ( ! c.isAfterLast()) {
			info="THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
			info ="THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM"+"\nPolicy No.: "+ planet.PolicyNo.substring(0, 9);

			info =info+"\nPlan No.: "+c.getString(6);
			info =info+"\nComm. Date: "+ ConvertToDate(c.getString(5));
			info =info+"\nTerm / PPT: "+c.getString(7)+"/"+c.getString(8);
			
			double TotalPremiumwithST = 0;
			SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
			Date CommDate = null;
			try {
				CommDate= curFormater.parse(ConvertToDate(c.getString(5)));
				int CommAge = (int) ((curFormater.parse(ConvertToDate(c.getString(12))).getTime() / 86400000) - (int)(CommDate.getTime() / 86400000) ) / 365;
			    if(CommAge>=1){				    	
			    	double S_Tax = gc.prcSTaxPercentage(c.getString(6), 2);
			        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
			        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
			        TotalPremiumwithST = Premium+Premium_ST;
			    }else{
			    	double S_Tax = gc.prcSTaxPercentage(c.getString(6), 1);
			        double Premium = Math.round(Math.round(Double.parseDouble(c.getString(18))));
			        double Premium_ST = (Math.round(Math.round (Double.parseDouble(c.getString(18)))) * S_Tax)/100;
			        TotalPremiumwithST = Premium+Premium_ST;
			    }}
			       catch (ParseException e) {
			           e.printStackTrace();
			       }
			
			if(CommDate.getYear()+1900>=2014){
				info =info+"\nPremium: "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(""+Math.round(TotalPremiumwithST));											
			}else{
				info =info+"\nPremium: "+ "\u20B9"+" "+clsFunctions.fnIntwithComma(c.getString(18));
			}
			
			info =info+"\nNext Due Date : "+ConvertToDate(c.getString(12));

			Cursor c2 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(c.getString(4)), null);
			c2.moveToFirst();
			while ( ! c2.isAfterLast()) {
				hname=c2.getString(3);
				c2.moveToNext();
			}
	
		c.moveToNext();
		c2.close();
		}
		c.close();
		info ="Name: "+hname+"\n"+info;
		
		} catch (Exception e) {
		}
		return info;
	}
	
	class AsyncTaskSinglePolicyListAllPol extends AsyncTask<String, String, String> { 
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(context);                
                pd.setMessage("Updating Star Policies.. Please Wait...");
                pd.show();
        }
        
        @Override
        protected String doInBackground(String... paramss) {
                try {
                        xxAddress = null;
                        xxDOBDate = null;
                        xxNomineeName = null;
                        publishProgress("0"); // Calls onProgressUpdate()

                        if(!POLICYNO.contains("*")){
                        	xxpolicyno = POLICYNO;
                        }else{
                        	// resolve the masked policy number; failures fall through to the detail lookup
                        	try {
                        	xxpolicyno = "";
                        	long iTime = System.currentTimeMillis();
                        	String strTime = "" + iTime;
                        	getURL="https://ebiz.licindia.in/AgentBFFService/agentpolicy/policyMaskedInfo?policyNo="+ Base64Encode(POLICYNO).replace("\n", "") + "&instalmentPremium=" + PREMIUM.replace("'", "''").replace(".00","").replace(",","") + "&agencyCode=" + AGENCYCODE + "&_dc=" + strTime;
                            
                            URL url = new URL(getURL);
      						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      						
      						conn.setRequestMethod("GET");
      						conn.setConnectTimeout(3000);
      						conn.setReadTimeout(3000);
      						conn.setRequestProperty("Content-Type", "application/json");
      						conn.setRequestProperty("Accept-Encryption", "EDB");		
      						conn.setRequestProperty("Authorization",strAccesstoken);
      						conn.setRequestProperty("Host", "ebiz.licindia.in");
      						conn.setRequestProperty("Referer", "https://ebiz.licindia.in/AgentPortal/");
      						int res_code = conn.getResponseCode();
      						if (res_code == 200) {
      							BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      							StringBuffer stringBuffer = new StringBuffer();
      							String line = "";
      							while ((line = reader.readLine()) != null) {
      								stringBuffer.append(line);
      							}
      							reader.close();
      							responseText = decodeResponse(stringBuffer.toString());

      							if (responseText.contains("status") & responseText.contains("policyNo")) {
      								String LoginDecryptMessage = responseText;
      								 String[] Login_Message = LoginDecryptMessage.replace("{", "").replace("}", "").replace("\"", "").split(",");
      								 for (int i = 0; i < Login_Message.length; i++) {
      									 String[] inner_strPName = Login_Message[i].split(":");
      									 
      								 	if (inner_strPName[0].contains("policyNo")) {
      								 		if( (inner_strPName[1].length()>6) &  (inner_strPName[1].length()<=10)){
      								 			xxpolicyno=inner_strPName[1];
      								 		}
      								 	}
      								 }
      							}
      						}
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        	}
                        }

                        if(!xxpolicyno.contains("*") && !xxpolicyno.equals("") && xxpolicyno.length()==9){
                        	try {
                        		String strTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        		String strURL = "https://ebiz.licindia.in/BFFService/policy/policyInfo?policyNumber=" + encodePolicyParam(xxpolicyno) + "&_dc=" + strTime;
                        		HttpGet httpGet = new HttpGet(strURL);
                        		httpGet.addHeader("Authorization", strAccesstoken);
                        		httpGet.addHeader("Channel", "TEST");
                        		httpGet.setHeader("Referer", "https://ebiz.licindia.in/D2CPM/?_ga=2.72703123.1272923387.1677050657-120722208.1677050657");
                        		httpGet.addHeader("content-type", "application/json");
                        		httpGet.addHeader("LOCALE", "IN_En");
                        		httpGet.setHeader("Sec-Fetch-Dest", "empty");
                        		httpGet.setHeader("Sec-Fetch-Mode", "cors");
                        		httpGet.setHeader("Sec-Fetch-Site", "same-origin");
                        		httpGet.addHeader("AuthorizationKey", "MIS:" + Base64Encode(clsFunctions.strAuthKey(LoginID)).replace("\n", ""));
                        		httpGet.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36");
                        		httpGet.addHeader("userCode", LoginID);
                        		httpGet.addHeader("X-Requested-With", "XMLHttpRequest");
                        		httpGet.addHeader("accept-encryption", "EDBRNR");
                        		HttpResponse response = client.execute(httpGet);
                        		String responseBody = new BasicResponseHandler().handleResponse(response);
                        		
                        		if(responseBody.contains("200") & responseBody.contains("policyNumber")){
                        			JSONObject json = new JSONObject(responseBody);
                        			try {
                        				JSONObject jsonAddress = json.getJSONObject("address");
                        				xxAddress = jsonAddress.getString("address1").replace("/", "").trim() + ", "
                        						+ jsonAddress.getString("address2").replace("/", "").trim() + ", "
                        						+ jsonAddress.getString("address3").replace("/", "").trim() + ", Pin- "
                        						+ jsonAddress.getString("pin").replace("/", "").trim();
                        			} catch (Exception e) {
                        				xxAddress = "";
                        			}
                        			try {
                        				JSONObject jsonPolicy = json.getJSONObject("policy");
                        				xxDOBDate = jsonPolicy.getString("dob");
                        			} catch (Exception e) {
                        			}
                        			JSONObject jsonPerson = json.getJSONObject("person");
                        			xxAge = jsonPerson.getString("age");
                        			try {
                        				JSONArray jsonNominees = json.getJSONArray("nominees");
                        				xxNomineeName = jsonNominees.getJSONObject(0).getString("nomineeName") + " ("
                        						+ fnNomineeRel(jsonNominees.getJSONObject(0).getString("nomineeRelation")) + ") Age- "
                        						+ jsonNominees.getJSONObject(0).getString("nomineeAge");
                        			} catch (Exception e) {
                        				xxNomineeName = null;
                        			}
                        		}
                        	} catch (Exception e) {
                        		e.getStackTrace();
                        	}
                        }
                        iidone = 1;
                } catch (Exception e) {
                	e.printStackTrace();
                    Log.d("Error:", e.getMessage());
                }
                return null;
        }
        
        @Override
        protected void onCancelled() {
                Log.d("onCancelled", "called");          
                asyncTask.cancel(true);
                Toast.makeText(context, "task cancelled.....", Toast.LENGTH_SHORT).show();
                super.onCancelled();
        }
        
        @Override
        protected void onProgressUpdate(String... progress) {
                Log.d("ANDRO_ASYNC",progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
        	
                pd.dismiss();
                
                String strMsg="";
                boolean blnPolicyUpdated = false;
                if(POLICYNO.contains("****") & !xxpolicyno.contains("****") && (xxpolicyno.length()==9)) {
                	if(xxpolicyno.startsWith(POLICYNO.substring(0, 1))){
                		if(xxpolicyno.substring(xxpolicyno.length()-4).equals(POLICYNO.substring(POLICYNO.length()-4))){
                			
                			ContentValues CV = new ContentValues();
                			CV.put("PolicyNo", xxpolicyno);
                			
                			if(xxNomineeName!=null){
                				CV.put("NomineeName", xxNomineeName);
                			}
                			
                			db.update("PoliciesCLIA", CV,"PolicyNo=? AND DOC=? AND [PLAN]=? AND TotalPremium=? and Agency_Primekey=?",
                					new String[]{POLICYNO, DOC, PLAN, PREMIUM, AGENCYPRIMEKEY});
                			
                			
                			db.delete("StarPoliciesCLIA", "PolicyNo=? and DOC=? and [Plan]=? and totalpremium=?",
                					new String[]{POLICYNO.substring(0, 1)+"****"+POLICYNO.substring(POLICYNO.length()-4), DOC, PLAN, PREMIUM});
                			
                			strMsg = "Star policy updated";
                			
                			blnPolicyUpdated = true;
                		}
                	}
                }
                
                if(!xxpolicyno.contains("****") && (xxpolicyno.length()==9)) {
                	if(xxpolicyno.startsWith(POLICYNO.substring(0, 1))){
                		if(xxpolicyno.substring(xxpolicyno.length()-4).equals(POLICYNO.substring(POLICYNO.length()-4))){

                        	
                			String PCode = getSingleValue("SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo=?", new String[]{xxpolicyno});
                			
                			ContentValues CV = new ContentValues();
                			
                			if(xxDOBDate!=null && !xxDOBDate.equals(DOB)){
                				CV.put("R_DOB", xxDOBDate);
                			}
                			if(xxAddress!=null&& !xxAddress.equals(ADDRESS)){
                				CV.put("Address", xxAddress.replace(",,,,", "").replace(",,,", "").replace(",,", ""));
                			}
                			
                			if(CV.size()>0){
                				db.update("FamilyMemberMasterCLIA", CV,"PrimeKey=?", new String[]{PCode});
                				if(strMsg.equals("")){
                					strMsg = "Address and DOB updated";
                				}else{
                					strMsg = strMsg.concat("\nAddress and DOB updated");
                				}
                				
                				blnPolicyUpdated = true;
                			}
                		}
                	}
                }
                
                if(blnPolicyUpdated){
                	Toast.makeText(context, strMsg , Toast.LENGTH_SHORT).show();
                	
                	try {
                        new ListViewCommon().goBack();
					} catch (Exception e) {
						((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					}
					
                }else{
                	Toast.makeText(context, "No data found, try again..", Toast.LENGTH_SHORT).show();
                }
                

        }
    }
	
	public String decodeResponse(String input) throws Exception {
	    return decode(input);
	}
	
	// decodes once, then decodes the reversed result a second time
	public String decode(String input){
	    String result = "";
	    for(int j=0;j<62;j++){
            int i = 0;
            input = input.replaceAll("[^a-zA-Z0-9+/=]", "");
            ArrayList<String> al = new ArrayList<String>();
            while (i < input.length()) {
                short enc1 = (short)_keyStr.indexOf(String.valueOf(input.charAt(i++)));
                short enc2 = 0, enc3 = 0, enc4 = 0;
                try{enc2 =(short)_keyStr.indexOf(String.valueOf(input.charAt(i++)));}catch(Exception e){}
                try{enc3 = (short)_keyStr.indexOf(String.valueOf(input.charAt(i++)));}catch(Exception e){}
                try{enc4 = (short)_keyStr.indexOf(String.valueOf(input.charAt(i++)));}catch(Exception e){}

                short chr1 = (short)((enc1 << 2) | (enc2 >> 4));
                short chr2 = (short)(((enc2 & 15) << 4) | (enc3 >> 2));
                short chr3 = (short)(((enc3 & 3) << 6) | enc4);

                if (chr1 != 0) {
                    al.add(String.valueOf((char)chr1));
                }

                if (chr2 > 0 && enc3!=64) {
                    al.add(String.valueOf((char)chr2));
                }

                if (chr3 > 0 && enc4!=64) {  
                    al.add(String.valueOf((char)chr3));
                }
            }

            String strRES = TextUtils.join("", al);
            al.clear();
            
            
            if(!result.equals("")){
            	return strRES;
            }
            
            result = new StringBuffer(strRES).reverse().toString();
            input = result;
	    }
        return result;
	}
	
    String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	
	public String encodeRequest(String input) {
        return encode(reverseString(encode(input)));
	}
	
	public String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
	}
	
	public String _utf8_encode(String string) {
		  string = string.replaceAll("\r\n","\n");
		  String utftext = "";
		  for (int n = 0; n < string.length(); n++) {
		    int c = Character.codePointAt(string, n);
		    if (c < 128) {
		      utftext += fromCharCode(c);
		    }else if((c > 127) && (c < 2048)) {
		      utftext += fromCharCode((c >> 6) | 192);
		      utftext += fromCharCode((c & 63) | 128);
		    }else {
		      utftext += fromCharCode((c >> 12) | 224);
		      utftext += fromCharCode(((c >> 6) & 63) | 128);
		      utftext += fromCharCode((c & 63) | 128);
		    }
		  }
		  return utftext;
		}
	
	public String encode(String input) {
        input = _utf8_encode(input);
        String output = "";
		  int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
		  int i=0;
		  while (i < input.length()) {
		    if(input.length() >= (i + 3)){
		    	chr1 = Character.codePointAt(input, i++);
		    	chr2 = Character.codePointAt(input, i++);
		    	chr3 = Character.codePointAt(input, i++);
		    	enc1 = chr1 >> 2;
		    	enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
		    	enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
		    	enc4 = chr3 & 63;
		    	if (Double.valueOf(chr2).isNaN()) {
		    	  enc3 = enc4 = 63;
		    	} else if (Double.valueOf(chr3).isNaN()) {
		    	  enc4 = 63;
		    	}
		    	output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
		    }
		    else if(input.length() >= (i + 2)){
		    	chr1 = Character.codePointAt(input, i++);
		    	chr2 = Character.codePointAt(input, i++);
		    	enc1 = chr1 >> 2;
		    	enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
		    	enc3 = ((chr2 & 15) << 2);
		    	output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3);
		    }
		    else{
		    	chr1 = Character.codePointAt(input, i++);
		    	enc1 = chr1 >> 2;
		    	enc2 = ((chr1 & 3) << 4);
		    	output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2);
		    }
		 }
		 return output;
	}
	
	public PublicKey getPublicKey(String key) {
        try{
            X509EncodedKeySpec keySpec;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                keySpec = new X509EncodedKeySpec(
                        Base64.getDecoder().decode((key.getBytes())));
            }
            else{
                keySpec = new X509EncodedKeySpec(android.util.Base64.decode(key.getBytes(),android.util.Base64.NO_WRAP));
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }
	String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
	public String rsaencrypt(String uncryptstr,String publickey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        String encryptstr=uncryptstr;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publickey));
        byte[] secretMessageBytes="".getBytes();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            secretMessageBytes = Base64.getEncoder().encode(
                cipher.doFinal(uncryptstr.getBytes()));
        }
        else{
            secretMessageBytes=android.util.Base64.encode(cipher.doFinal(uncryptstr.getBytes()),android.util.Base64.NO_WRAP);
        }
        String encodedMessage = new String(secretMessageBytes);
        encryptstr=encodedMessage;
        return encryptstr;
    }
	
	public String Base64Encode(String input) {
        return android.util.Base64.encodeToString(input.getBytes(), android.util.Base64.DEFAULT);
    }
	
	public String reverseString(String straing){
        String strReverse = "";

        if(straing.length()>0){
            StringBuffer sb = new StringBuffer(straing);
            sb.reverse();
            strReverse = sb.toString();
        }
        return strReverse;
    }
	
	public static String encodeKeyedBase64(String str) {
        try{
            short enc1, enc2, enc3, chr1, chr2, chr3, chr4;
            short i = 0;
            ArrayList<String> al = new ArrayList<String>();

            while (i < str.length()) {
                enc1 =(short)str.charAt(i++);
                enc2 = 0;
                enc3 = 0;
                try{enc2 =(short)str.charAt(i++);}catch(Exception e){}    
                try{enc3 =(short)str.charAt(i++);}catch(Exception e){}

                chr1 = (short)(enc1 >>> 2);
                chr2 = (short)((enc1 & 3) << 4 | enc2 >>> 4);
                chr3 = (short)((enc2 & 15) << 2 | enc3 >>> 6);
                chr4 = (short) (enc3 & 63);

                String strKey = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                al.add(new Character(strKey.charAt(chr1)).toString() + Character.toString(strKey.charAt(chr2)));
                if (enc2 == 0) { } 
                else if(enc3 == 0) { al.add(String.valueOf(strKey.charAt(chr3))); } 
                else { al.add(new Character(strKey.charAt(chr3)).toString() + Character.toString(strKey.charAt(chr4))); }
            }
            String strValue = TextUtils.join("", al);
            al.clear();
            return strValue;
    }catch(Exception e){
        return "";
    }
}

public static String encodePolicyParam(String str) {

    
    try{
        str = encodeKeyedBase64(str);        
        String strVal = new StringBuffer(str).reverse().toString();
        String strAuth = "XifXtU234o00_";
        
        String strValue = "";
        for (int i = 0; i < strVal.length(); i++) {  
            int iRemaining = (13 - i);
            if(iRemaining>0){
                strValue = strValue + strVal.charAt(i) + "" + strAuth.charAt((13- (i+1)));
            }else{
                strValue = strValue + strVal.charAt(i);
            }
        }
        return strValue;
        
        
    }catch(Exception e){
        return "";
    }
}

	private String fnNomineeRel(String strNomineeRelID){
		String strNRelName="";
		if(strNomineeRelID.contains("M")){strNRelName="Mother";}
		else if(strNomineeRelID.contains("W")){strNRelName="Wife";}
		else if(strNomineeRelID.contains("F")){strNRelName="Father";}
		else if(strNomineeRelID.contains("B")){strNRelName="Brother";}
		else if(strNomineeRelID.contains("S")){strNRelName="Son";}
		else if(strNomineeRelID.contains("H")){strNRelName="Husband";}
		else if(strNomineeRelID.contains("D")){strNRelName="Daughter";}
		else if(strNomineeRelID.contains("R")){strNRelName="Sister";}
		else strNRelName=strNomineeRelID;
		return strNRelName;
	}
	
	public Connection.Response GetMethodsAddressDOB(String PolicyNo) {
		long iTime = System.currentTimeMillis();
		String strPolicy;
		try {
			strPolicy = URLEncoder.encode(Base64Encode(PolicyNo).trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			strPolicy = "";
		}
		getURL = "https://ebiz.licindia.in/AgentBFFService/agentpolicy/policyInfo?policyNumber=" + strPolicy + "&_dc=" + String.valueOf(iTime);
		Connection conn = Jsoup.connect(getURL).referrer("https://ebiz.licindia.in/AgentPortal/")
				.timeout(5000).followRedirects(true).maxBodySize(0).ignoreHttpErrors(true).method(Connection.Method.GET)
				.ignoreContentType(true).validateTLSCertificates(true)
				.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
		conn.header("content-type", "application/json");
		conn.header("accept-encryption", "EDB");
		conn.header("LOCALE", "IN_En");
		conn.header("Authorization", strAccesstoken);
		conn.header("userType", "Agent");
		conn.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36");
		conn.header("X-Requested-With", "XMLHttpRequest");
		conn.header("userCode", LoginID);
		conn.header("Channel", "TEST");
		conn.header("Host", "ebiz.licindia.in");
		try {
			return conn.execute();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void showToast(final String strMsg){
		((Activity)context).runOnUiThread(() -> Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show());
	}

	public String ConvertToSQLiteDate(String strDate){
		try {
			strDate = strDate.substring(6, 10) + "-" + strDate.substring(3, 5) + "-" + strDate.substring(0, 2);
		} catch (Exception e) {
		}
		return strDate;
	}
	
	class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> { 
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(context);                
                pd.setMessage("Logging Portal..Please wait...");
                pd.show();
                strResponse = "";
                strOtpReference = "";
        }
        
        @Override
        protected String doInBackground(String... paramss) {
        	
        	try {
        		
				getURL = "http://api.dataservice.example/data.ashx?t=6&query=select isworking from LICServerInfo where sProduct='TAB'";
				getURL = getURL.replace(" ", "%20");
				HttpGet request = null;
				request = new HttpGet(getURL);
				HttpResponse response = client.execute(request);
				final HttpEntity entity = response.getEntity();
				strResponse = EntityUtils.toString(entity);
				
				iWaitTime = Integer.parseInt(strResponse);
				
				publishProgress("0"); // Calls onProgressUpdate() 
				
				if ( ( shareData.getString("Accesstoken").length()>3) & shareData.getString("AgencyCode").contains(LoginID)) {
					try {
					strAccesstoken = shareData.getString("Accesstoken");
					JSONObject json = new JSONObject();

					json.put("password", rsaencrypt(LoginPass,publickey));
					json.put("userRole", "CLIA");

						
					enc_request_text = encodeRequest(json.toString());
					ByteArrayEntity en = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

			        getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";    			
					HttpPost httpPost = new HttpPost(getURL);
			        httpPost.addHeader("content-type", "application/json");
			        httpPost.addHeader("accept-encryption", "EDB");
			        httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
			        httpPost.addHeader("Authorization",strAccesstoken);
			        httpPost.setEntity(en);
			        HttpResponse response1 = client.execute(httpPost);
			        String responseBody = new BasicResponseHandler().handleResponse(response1);
			        
			        if(responseBody.contains("The requested URL was rejected")){
		        		strResponse = "RequestRejected";
		        	}else{
		        		responseBody = decodeResponse(responseBody);
		        	}
			        
			        if((responseBody.contains("Invalid Username and Password")|responseBody.contains("Authentication Suceess")) & responseBody.contains("200") ){
			        	strResponse = "ValidPreviousLogin";
			        	return null;
			        }
					} catch (Exception e) {
						if(Arrays.asList(strAgCode).contains(LoginID)){
							strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
						}
						e.getStackTrace();
					}
				}			        
		        
            	JSONObject info = new JSONObject();

            	info.put("userId", LoginID); // JSON parameter
	    		
            	info.put("password", rsaencrypt(LoginPass,publickey));
	    		info.put("app", "AgentPortal");
	    		info.put("totp", "");
	                           
		    	enc_request_text = encodeRequest(info.toString());
		    	ByteArrayEntity enResponse_entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
		
		    	getURL = "https://ebiz.licindia.in/BFFService/v1.0/login/customerauthenticate";
		    	HttpPost httpPost1 = new HttpPost(getURL);
	        	httpPost1.addHeader("content-type", "application/json");
	        	httpPost1.addHeader("accept-encryption", "EDB");
	        	httpPost1.addHeader("LOCALE", "IN_En");
	        	httpPost1.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
	        	httpPost1.addHeader("Channel", "TEST");
	            httpPost1.addHeader("Host", "ebiz.licindia.in");
	            
	            String AuthKey_Str = clsFunctions.strAuthKey(LoginID);
	    		String strLoginAuthKey = Base64Encode(AuthKey_Str);
	    		String strLogin_AuthKey = "MIS:"+strLoginAuthKey.replace("\n", "");
	    		
	        	httpPost1.addHeader("Authorizationkey", strLogin_AuthKey);
	        	httpPost1.setEntity(enResponse_entity);
	        	
	        	HttpResponse response2 = client.execute(httpPost1);
	            String  responseBody2 = new BasicResponseHandler().handleResponse(response2);

				if(responseBody2.contains("The requested URL was rejected")){
	        		strResponse = "RequestRejected";
	        	}else{
	        		responseBody2 = decodeResponse(responseBody2);
	        	}
	        	if(responseBody2.contains("Invalid DOB") | responseBody2.contains("Invalid Date Of Birth")){
	        		strResponse="Invalid DOB";
	        		return null;
	        	}else if(responseBody2.contains("Active LIC Agents are required to submit written request")){
	        		strResponse="Active LIC Agents are required to submit written request";
	        		return null;
	        	}
	        	else if(responseBody2.contains("The entered Password is invalid")){
	        		strResponse="Invalid Password";
	        		return null;
	        	}else if(responseBody2.contains("UserID Disabled") & responseBody2.contains("30501")){
	        		strResponse="Login Problem with this Id, Password, Kindly try again after 30 minutes.";
	        		return null;
	        	}
	        	else if(responseBody2.contains("Unable to connect to the network") | responseBody2.contains("FAILURE")){
	        		strResponse="Network Problem";
	        		return null;
	        	}else{
					String LoginDecryptMessage = responseBody2;
					 String[] Login_Message = LoginDecryptMessage.replace("{", "").replace("}", "").replace("\"", "").split(",");
					 for (int i = 0; i < Login_Message.length; i++) {
						String[] inner_strPName = Login_Message[i].split(":");
						 
						 if(inner_strPName[0].contains("idamId")){
							 strAdamId = inner_strPName[1];
						 }else if(inner_strPName[0].contains("otpReference")){
							 strOtpReference = inner_strPName[1];
						 }else if(inner_strPName[0].contains("name")){
							 strClientName = inner_strPName[1];
						 }else if(inner_strPName[0].contains("emailAddress")){
							 strClientEmail = inner_strPName[1];
						 }else if(inner_strPName[0].contains("phoneNumber")){
							 strClientMobile = inner_strPName[1];
						 }
					}
					return null;
	        	}
			} catch (Exception e) {
				if(Arrays.asList(strAgCode).contains(LoginID)){
					strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
				}
				e.getStackTrace();
			}	  
            return null;           
        }
        
        @Override
        protected void onProgressUpdate(String... progress) {
                Log.d("ANDRO_ASYNC",progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
                pd.dismiss();
                
                if(Arrays.asList(strAgCode).contains(LoginID) & strAccesstoken.length()>10 ){
                	asyncTask = new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol();
                	new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol().execute("");
                }else if(strOtpReference.length()>2 ){
                	                	
                	try {
                		shareData.putString("AgencyCode", LoginID);
        				shareData.putString("AdamId", strAdamId);
        				shareData.putString("otpReference", strOtpReference);
        				shareData.putString("Accesstoken", "");
        			} catch (Exception e) {
        				e.getStackTrace();
        			}
                	
                	final Dialog dialog = new Dialog(context);
    				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    				dialog.getWindow().setBackgroundDrawable(
    						new ColorDrawable(android.graphics.Color.TRANSPARENT));
    				dialog.setContentView(R.layout.nbotp);
    				dialog.setCancelable(false);

    				txtOTP = (EditText) dialog.findViewById(R.id.txtOTPPassword);
    				lblResendOTP = (TextView) dialog.findViewById(R.id.lblResendOTP);
    				

					lblClinetDetail = (TextView) dialog.findViewById(R.id.lblClientNameMobileEmail);
                	
                	String strNo1 =strClientMobile.replace("+91", "").replace("+", "");
					String strNo2 = strClientMobile;
    				String strEmail = strClientEmail;

					lblClinetDetail.setText(Html.fromHtml("Dear "+strClientName+"\n Your OTP has been sent to your mobile number " + "(<font  size='10' color='red'>" + strNo2
							+ "</font>) OR email id (<font  size='10' color='red'>" + strEmail + "</font>) Please enter in below box."));
                	
                	lblResendOTP.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							new Thread(() -> {
							try {
								JSONObject json = new JSONObject();
								json.put("idamId", strAdamId);
								json.put("context", "signin");
					            
					            
					            enc_request_text = encodeRequest(json.toString());
					    		ByteArrayEntity en = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					    		
								getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";
					   			HttpPost httpPost = new HttpPost(getURL);
					            httpPost.addHeader("content-type", "application/json");
				                httpPost.addHeader("accept-encryption", "EDB");
				                httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
					            httpPost.setEntity(en);
					            HttpResponse response = client.execute(httpPost);
					            String responseBody = new BasicResponseHandler().handleResponse(response);
					            
					            responseBody = decodeResponse(responseBody);
					            
					            if(responseBody.contains("SUCCESS") | responseBody.contains("200")){
					            	String LoginDecryptMessage = responseBody;
					    			 String[] Login_Message = LoginDecryptMessage.replace("{", "").replace("}", "").replace("\"", "").split(",");
					    			
					    			 for (int i = 0; i < Login_Message.length; i++) {
					    				 String[] inner_strPName = Login_Message[i].split(":");
					    				 									 
					    				 if(inner_strPName[0].contains("idamId")){
					    					 strAdamId = inner_strPName[1];
					    				 }else if(inner_strPName[0].contains("otpReference")){
					    					 strOtpReference = inner_strPName[1];
					    				 }					    				 
					    			}
					    			 showToast("OTP Sent to Registered Email Id/Mobile");
					            }else{
					            	showToast("Something went wrong, try later..");
					            }
					    		
					            
							} catch (Exception e) {
								showToast("Exception: Something went wrong, try later..");
							}
							}).start();
						}
					});
                	
                	ImageButton imgbtnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
                	imgbtnBack.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
                	
                	Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                	btnCancel.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
                	
                	Button btnOTPSubmit = (Button) dialog.findViewById(R.id.btnOTPSubmit);
                	btnOTPSubmit.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							
							final String strOTP = txtOTP.getText().toString();
							new Thread(() -> {
							try {
								JSONObject json = new JSONObject();
								json.put("idamId", strAdamId);
								json.put("otp", strOTP);
								json.put("otpReference", strOtpReference);
					            
					            
					            enc_request_text = encodeRequest(json.toString());
					    		ByteArrayEntity en = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					    		
								getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";
					   			HttpPost httpPost = new HttpPost(getURL);
					            httpPost.addHeader("content-type", "application/json");
				                httpPost.addHeader("accept-encryption", "EDB");
				                httpPost.addHeader("LOCALE", "IN_En");
					            httpPost.setEntity(en);
					            HttpResponse response = client.execute(httpPost);
					            String responseBody = new BasicResponseHandler().handleResponse(response);
					            responseBody = decodeResponse(responseBody);
					            
					            if(responseBody.contains("Invalid OTP")){
				                	showToast("Invalid OTP");
				                	return;
				                }else if(responseBody.contains("Unable to connect to the network")){
				                	showToast("Problem with lic site, try later..");
				                	((Activity)context).runOnUiThread(dialog::dismiss);
				                }

				                
				                ((Activity)context).runOnUiThread(dialog::dismiss);
				                
								String LoginDecryptMessage = responseBody;
								String[] Login_Message = LoginDecryptMessage.replace("{", "").replace("}", "").replace("\"", "").split(",");

								for (int i = 0; i < Login_Message.length; i++) {
									String[] inner_strPName = Login_Message[i].split(":");
									
									if(inner_strPName[0].contains("accesstoken")){
										strAccesstoken = inner_strPName[1];
									}
								}
								
								shareData.putString("Accesstoken", strAccesstoken);
								
								if(strAccesstoken.length()>2){
									((Activity)context).runOnUiThread(() -> {
									asyncTask = new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol();
	            	                new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol().execute("");
									});
								}
								
							} catch (Exception e) {
								if(e.getMessage()!=null && (e.getMessage().contains("Proxy Error")|e.getMessage().contains("Request Time-out"))){
									showToast("Login Failed, No Response from site, Try Later");
								}else{
									showToast(e.getMessage());
								}
								e.getStackTrace();
							}
							}).start();
						}
					});

    				dialog.show();
    				
                }else if(strResponse.contains("RequestRejected")){
                	Toast.makeText(context, "Request Rejected (Portal Issue), Please Try after 2 minutes Later.", Toast.LENGTH_LONG).show();
                }else if(strResponse.contains("Invalid DOB")){
                	Toast.makeText(context, "Invalid DOB.", Toast.LENGTH_LONG).show();
                }else if(strResponse.contains("Invalid Password")){
                	Toast.makeText(context, "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
                }else if(strResponse.contains("Active LIC Agents are required to submit written request")){
                	Toast.makeText(context, "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
                }else if(strResponse.contains("ValidPreviousLogin")){
                	asyncTask = new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol();
            	    new MyPolicies_CustomizedListAdapterNewCLIA.AsyncTaskSinglePolicyListAllPol().execute("");        			        			
        		}else if(strResponse.contains("MPIN Login does not work")){
            		Toast.makeText(context, strResponse, Toast.LENGTH_LONG).show();
            	} 
                else{
                	Toast.makeText(context, "Problem with Login Details, Try with Proper login details.", Toast.LENGTH_LONG).show();
                }	                
        }
    }
}
