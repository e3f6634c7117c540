/*
 * Renders each policy row of a list as an ArrayAdapter and wires the row and its buttons to
 * dialogs, other screens and local SQLite queries. getView fills a row from a
 * MyPolicies_ListViewItems, chooses which fields show from the Category string given to the
 * constructor, and routes clicks. Rows under 'ClientPolicies' or 'FUPUpdated' open a detail dialog
 * read from Policies or PoliciesGICN, and other categories open MyPolicies_ClientInfo. The prc*
 * methods build share or SMS text from the same tables, and fnPolicyCondition derives a status
 * word from dates, term and mode. The dialog and dialog1 fields are shared, so DeleteClient and
 * DeleteClientGIC dismiss whichever detail dialog the last row click opened.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.jsoup.nodes.Document;

/**
 * Each item's CompanyName decides its table. The company literal tested throughout getView marks a
 * row of the Policies table, called a Policies row below, and any other value marks a PoliciesGICN
 * row. Many Policies paths take the first nine characters of Label1 as the policy number, while
 * PoliciesGICN lookups use Label7 whole.
 */
public class MyPolicies_CustomizedListAdapter extends ArrayAdapter<MyPolicies_ListViewItems> {
	Context context;
	boolean isScrolled,selectAll;
	ArrayList<MyPolicies_ListViewItems> planets;
	/**
	 * db is the working database, queried for Policies, PoliciesGICN, FamilyMemberMaster, SBTable,
	 * AgencyMaster and LetterHead and written by the delete actions. dbMaster is used here only
	 * for PlanMaster plan names. dbHelper is built in the constructor from the same context.
	 */
	GeneralClass gc=new GeneralClass(); CommonFunctions clsFunctions=new CommonFunctions();SQLiteDatabase db;SQLiteDatabase dbMaster;Databasehelper dbHelper;
	/**
	 * Category is tested with contains, not equality, so a value holding several keys follows
	 * whichever branch is tested first in getView.
	 */
	String Category;
	/**
	 * dialog holds the most recent detail dialog and dialog1 the most recent share dialog, and
	 * each new open replaces them. DeleteClient and DeleteClientGIC dismiss dialog, so they expect
	 * a detail dialog to have been opened first.
	 */
	Dialog dialog,dialog1; ProgressDialog mProgressDialog; ResultSet rs;Statement st ;Connection connect;
	WebView web_view;	Document doc;
	String PolicyNo="",strPolicyNo="";
	
	/**
	 * Stores the list, Category and both databases for getView. The click handlers cast context to
	 * Activity for overridePendingTransition and the add-mobile dialogs, so the context passed
	 * here must be an Activity.
	 */
	public MyPolicies_CustomizedListAdapter(Context context,final int resource, ArrayList<MyPolicies_ListViewItems> data,String Category,SQLiteDatabase db,SQLiteDatabase dbMaster) {
		super(context, resource, data);
		this.context=context; this.planets = data; this.Category=Category;this.db=db;this.dbMaster=dbMaster;dbHelper=new Databasehelper(context); 	     
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final MyPolicies_ListViewItems planet = planets.get(position);
		// A new row is inflated from R.layout.mypoliciestems on each call, with no parent
		// attached.
		View v= ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mypoliciestems, null);
		// holder becomes the row's tag further down and is read back as holder2, so both names
		// refer to the same object.
		final ViewHolder holder = new ViewHolder();
		holder.txtCompanyName = (TextView) v.findViewById(R.id.lblCompanyName);
		holder.txt1 = (TextView) v.findViewById(R.id.lblText1); holder.txt2 = (TextView) v.findViewById(R.id.lblText2);holder.txt3 = (TextView) v.findViewById(R.id.lblText3);
		holder.txt4 = (TextView) v.findViewById(R.id.lblText4); holder.txt5 = (TextView) v.findViewById(R.id.lblText5); holder.txt6 = (TextView) v.findViewById(R.id.lblText6);holder.txt7 = (TextView) v.findViewById(R.id.lblText7); holder.txt8 = (TextView) v.findViewById(R.id.lblText8);	
		holder.txt9 = (TextView) v.findViewById(R.id.lblCondition);	
		holder.btnCall = (Button) v.findViewById(R.id.btnCall);
		holder.btnPolicyStatus = (Button) v.findViewById(R.id.btnRefresh);
		holder.btnLoanSurrender = (Button) v.findViewById(R.id.btnLoanSurr);
		holder.btnShare = (Button) v.findViewById(R.id.btnShare);
		holder.btnEdit = (Button) v.findViewById(R.id.btnEdit);
		holder.btnDelete = (Button) v.findViewById(R.id.btnDelete); 
		holder.LayShortCuts = (LinearLayout) v.findViewById(R.id.layShortcuts); 
		holder.vwText5=(View) v.findViewById(R.id.vwText5);
		// The whole row is clickable. With Category containing 'ClientPolicies' or 'FUPUpdated' a
		// detail dialog opens: PoliciesGICN rows get it only under 'ClientPolicies', and every
		// other row in those two categories reads the Policies table. Any other Category opens the
		// client information screen instead.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Category.contains("ClientPolicies")|Category.contains("FUPUpdated")){
					if(Category.contains("ClientPolicies")&&!planet.CompanyName.equals("LIC")) {
						dialog = new Dialog(context); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
						dialog.setContentView(R.layout.notificationspolicydetail);

						TextView lblPolicyOnlineStatus=(TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
						TextView lblText2=(TextView) dialog.findViewById(R.id.lblText2); LinearLayout layDOB=(LinearLayout) dialog.findViewById(R.id.LayDOB);
						TextView lblDOB=(TextView) dialog.findViewById(R.id.lblDOB); TextView lblText3=(TextView) dialog.findViewById(R.id.lblText3);
						TextView lblText4=(TextView) dialog.findViewById(R.id.lblText4); TextView lblText5=(TextView) dialog.findViewById(R.id.lblText5);
						TextView lblText6=(TextView) dialog.findViewById(R.id.lblText6); TextView lblText7=(TextView) dialog.findViewById(R.id.lblText7);
						TextView lblText8=(TextView) dialog.findViewById(R.id.lblText8); TextView lblText9=(TextView) dialog.findViewById(R.id.lblText9);
						TextView lblText10=(TextView) dialog.findViewById(R.id.lblText10);TextView lblText11=(TextView) dialog.findViewById(R.id.lblText11);
						TextView lblText12=(TextView) dialog.findViewById(R.id.lblText12);
						TextView lblText1=(TextView) dialog.findViewById(R.id.lblText1); LinearLayout layNominee=(LinearLayout) dialog.findViewById(R.id.layNominee);
						TextView lblNominee=(TextView) dialog.findViewById(R.id.lblNominee);

						final TextView lblText40=(TextView) dialog.findViewById(R.id.lblText40); TextView lbldeletePolicy=(TextView) dialog.findViewById(R.id.lbldeletePolicy);
						final TextView lblAddress=(TextView) dialog.findViewById(R.id.lblAddress); final LinearLayout layoutAddress=(LinearLayout) dialog.findViewById(R.id.LayoutAddress);
						LinearLayout layBasic=(LinearLayout) dialog.findViewById(R.id.layBasic);
						LinearLayout laySBComing=(LinearLayout) dialog.findViewById(R.id.laySBComing);
						TextView lblReadNEFT=(TextView) dialog.findViewById(R.id.lblReadNEFT);
						// These views start hidden. The address section comes back below only when
						// the insured's address is longer than one character, while layBasic,
						// laySBComing and lblReadNEFT stay hidden for this branch.
						lblText40.setVisibility(View.GONE); lblAddress.setVisibility(View.GONE); layoutAddress.setVisibility(View.GONE);laySBComing.setVisibility(View.GONE);
						lblReadNEFT.setVisibility(View.GONE); layBasic.setVisibility(View.GONE);
						
						try{					
							// PoliciesGICN columns match the labels in prcPolicyDetailsGIC: 11
							// commencement, 12 plan name, 13 plan number, 14 and 15 term and PPT,
							// 16 mode, 17 FUP date, 18 sum assured, 21 premium, 22 maturity, and 9
							// the FamilyMemberMaster key. The loop runs once per matching row, so
							// with duplicate policy numbers the last row's values stay on screen.
							Cursor cur=db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?",new String[]{planet.Label7});
							cur.moveToFirst();
							while (cur.isAfterLast() == false) {
								lblText1.setText("Policy No. "+planet.Label7);
								// An empty plan number shows as '-'. A null one throws, and the
								// catch below then leaves the remaining labels unset.
								lblText5.setText(cur.getString(13).equals("")?"-":cur.getString(13));
								lblText6.setText(cur.getString(12));
								lblText4.setText("\u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18)));
								lblText8.setVisibility(View.GONE);
								lblText9.setText("\u20B9 "+clsFunctions.fnIntwithComma(cur.getString(21)));lblText3.setText(ConvertToDate(cur.getString(11)));
								lblText7.setText(cur.getString(14)+"/"+cur.getString(15));lblText10.setText(clsFunctions.ConvetModefrmiNT(cur.getString(16)));
								lblText11.setText(ConvertToDate(cur.getString(22)));lblText12.setText(ConvertToDate(cur.getString(17)));
								lblPolicyOnlineStatus.setText(cur.getString(24));lblNominee.setText(cur.getString(23));								
								// The family key is concatenated into the SQL as stored and must
								// be numeric to match PrimeKey. The member row supplies the name
								// (column 3), address (10), date of birth (5) and age (6).
								Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+cur.getString(9),null);
								c.moveToFirst();
								while (c.isAfterLast() == false) {
									lblText2.setText(c.getString(3));
									if(c.getString(10)!=null){
										if(c.getString(10).length()>1){layoutAddress.setVisibility(View.VISIBLE);lblAddress.setVisibility(View.VISIBLE);lblAddress.setText(c.getString(10));}
										// The date-of-birth line reads 'dd-MM-yyyy(Age-N)' and is
										// reached only when column 10 is non-null.
										if(!c.getString(10).contains("1890")){layDOB.setVisibility(View.VISIBLE);	lblDOB.setText(ConvertToDate(c.getString(5))+"(Age-"+c.getString(6)+")");}
									}
									c.moveToNext();
								}
								cur.moveToNext();
								c.close();	
							}
							cur.close();
						}catch (Exception e4) {e4.getStackTrace();}
						((ImageButton) dialog.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog.dismiss();}});
						// For PoliciesGICN rows the certificate and status buttons stay hidden,
						// leaving edit, share and delete.
						Button btnP=(Button) dialog.findViewById(R.id.btnPolicyCertificate); btnP.setVisibility(View.GONE);
						Button btnPolicyEdit=(Button) dialog.findViewById(R.id.btnPolicyEdit); btnPolicyEdit.setVisibility(View.VISIBLE);
						btnPolicyEdit.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v2) {
								// Edit opens GICAddPolicies in 'edit' mode keyed by Label7, then
								// closes the detail dialog.
								Intent iPolicyEntry = new Intent(context, GICAddPolicies.class);iPolicyEntry.putExtra("Type", "edit");
								iPolicyEntry.putExtra("PolNo",planet.Label7); context.startActivity(iPolicyEntry);((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);dialog.dismiss();}
						});
						Button btnPolicyStatus=(Button) dialog.findViewById(R.id.btnPolicyStatus); btnPolicyStatus.setVisibility(View.GONE);
						// OK swaps the detail dialog for the share dialog: dialog is dismissed
						// before dialog1 is built. The text box starts with the full
						// prcPolicyDetailsGIC letter, SMS replaces it with the shorter
						// prcPolicyDetailsSMSGIC text, and Share sends whatever the user left in
						// the box.
						Button btn=(Button) dialog.findViewById(R.id.btnOk);btn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v2) {
								dialog.dismiss();
								dialog1 = new Dialog(context); dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);			
								dialog1.setContentView(R.layout.servicingsharepoliciesdetail); dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
								final EditText txtdetails=(EditText) dialog1.findViewById(R.id.txtPolicyDetails);
								txtdetails.setText(prcPolicyDetailsGIC(planet.Label7));
								((ImageButton) dialog1.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) { dialog1.dismiss();((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ); }});
								((Button) dialog1.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) { dialog1.dismiss(); }});
								((Button) dialog1.findViewById(R.id.btnSMS)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										txtdetails.setText(prcPolicyDetailsSMSGIC(planet.Label7));
									}
								});
								((Button) dialog1.findViewById(R.id.btnShare)).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// ACTION_SEND with type text/plain through a chooser lets
										// the user pick any app that accepts shared text. The
										// content of the edited box is what is sent, not the
										// generated string.
										Intent sendIntent = new Intent();
										sendIntent.setAction(Intent.ACTION_SEND);
										sendIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());
										sendIntent.setType("text/plain");
										context.startActivity(Intent.createChooser(sendIntent, "Share via"));
										((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
										dialog1.dismiss();
									}
								});
								dialog1.show();
							}
						});
						lbldeletePolicy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Delete asks for confirmation and marks the PoliciesGICN row
								// 'Deleted'. The key passed is the first nine characters of
								// Label1.
								DeleteClientGIC(planet.Label1.substring(0,9));
							}
						});
						dialog.show();
					}else{
							// This branch serves Policies rows under 'ClientPolicies' and every
							// row under 'FUPUpdated'. A Label1 shorter than nine characters throws
							// inside the try blocks below, so the labels are left unfilled while
							// the dialog still opens.
							dialog = new Dialog(context); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
							dialog.setContentView(R.layout.notificationspolicydetail);
							TextView lblText1=(TextView) dialog.findViewById(R.id.lblText1); TextView lblText2=(TextView) dialog.findViewById(R.id.lblText2);
							TextView lblText3=(TextView) dialog.findViewById(R.id.lblText3); TextView lblText4=(TextView) dialog.findViewById(R.id.lblText4);
							TextView lblText5=(TextView) dialog.findViewById(R.id.lblText5); TextView lblText6=(TextView) dialog.findViewById(R.id.lblText6);
							TextView lblText7=(TextView) dialog.findViewById(R.id.lblText7); TextView lblText8=(TextView) dialog.findViewById(R.id.lblText8);
							TextView lblText9=(TextView) dialog.findViewById(R.id.lblText9); TextView lblText10=(TextView) dialog.findViewById(R.id.lblText10);
							TextView lblText11=(TextView) dialog.findViewById(R.id.lblText11); TextView lblText12=(TextView) dialog.findViewById(R.id.lblText12);
							final TextView lblText40=(TextView) dialog.findViewById(R.id.lblText40); TextView lbldeletePolicy=(TextView) dialog.findViewById(R.id.lbldeletePolicy);
							TextView lblPolicyOnlineStatus=(TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
							final TextView lblAddress=(TextView) dialog.findViewById(R.id.lblAddress); final TextView lblDOB=(TextView) dialog.findViewById(R.id.lblDOB);
							TextView lblNominee=(TextView) dialog.findViewById(R.id.lblNominee);
							LinearLayout layoutAddress=(LinearLayout) dialog.findViewById(R.id.LayoutAddress);LinearLayout layDOB=(LinearLayout) dialog.findViewById(R.id.LayDOB);
							LinearLayout laySBComing=(LinearLayout) dialog.findViewById(R.id.laySBComing);LinearLayout layNominee=(LinearLayout) dialog.findViewById(R.id.layNominee);
							TextView lblReadNEFT=(TextView) dialog.findViewById(R.id.lblReadNEFT);
							try{					
								// Policies columns used here are 4 family key, 5 commencement, 6
								// plan number, 7 term, 8 premium paying term, 9 mode code, 10 sum
								// assured, 12 FUP date, 13 maturity, 18 basic premium, 26
								// condition or online status text, and 27 nominee.
								Cursor cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{planet.Label1.substring(0,9)});
								cur.moveToFirst();
								while (cur.isAfterLast() == false) {
									lblText1.setText("Policy No. "+planet.Label1.substring(0,9));lblText5.setText(cur.getString(6));
									// Label 6 shows the PlanMaster plan name from dbMaster, with
									// the plan number from column 6 quoted into the query text.
									lblText6.setText(clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+cur.getString(6)+"'"));
									// The sum assured (column 10) has no currency sign and the
									// basic premium (column 18) has one; both pass through
									// fnIntwithComma.
									lblText4.setText(clsFunctions.fnIntwithComma(cur.getString(10)));lblText8.setText("\u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18)));
									// Dates are turned into dd-MM-yyyy strings by ConvertToDate
									// and parsed back with this format to get millisecond values
									// for day counts.
									SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
									double TranYear;
									int TranYM =0;Date TranDTTM2 = null;
									double SurrPrmBasicValue=0.0;
									try {TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));
									   // Each time is divided by 86,400,000 ms to get a day number
									   // before subtracting, and the integer division by 365
									   // truncates. A gap of 364 days gives 0 and 730 days gives
									   // 2.
									   TranYM = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
									   // TranYear is the policy year: a gap of 0 years counts as
									   // year 1 and each full year adds one. A gap of 2 gives year
									   // 3 and the argument 2 below; a gap under 365 days gives
									   // year 1 and the argument 1.
									   TranYear=TranYM;if(TranYear==0){TranYear=1;}else{TranYear=TranYear+1;}
									   if(TranYear>1){
										   // The premium string is parsed and rounded before the
										   // percentage is added, so '1000.4' becomes 1000; if
										   // gc.prcSTaxPercentage returns 4, the result is 1000 +
										   // 1000 × 4 / 100 = 1040. A non-numeric premium throws
										   // NumberFormatException, which the ParseException catch
										   // does not take, so the outer catch stops filling the
										   // dialog.
										   SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 2))/100);
									   }else{SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 1))/100);}
									}catch (ParseException e) {e.printStackTrace();}
									// Date.getYear counts from 1900, hence +1900. The taxed figure
									// is shown for commencement in 2014 or later, or when the plan
									// number contains "807". Older policies show column 18 as
									// stored, as they do when the date parse failed.
									if(TranDTTM2 != null && (TranDTTM2.getYear()+1900>=2014 | cur.getString(6).contains("807"))){lblText9.setText("\u20B9 "+clsFunctions.fnIntwithComma(""+Math.round(SurrPrmBasicValue)));}else{lblText9.setText("\u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18)));}
									// Term and premium paying term show as 'term/ppt', for example
									// '20/15'.
									lblText3.setText(ConvertToDate(cur.getString(5)));lblText7.setText(cur.getString(7)+"/"+cur.getString(8));
									lblText10.setText(ConvetModefrmiNT(cur.getString(9)));
									// A term stored as the single character '0' shows 'Unknown'
									// for maturity. A null maturity shows '00-00-0000' instead of
									// reaching ConvertToDate.
									if(cur.getString(7).contains("0") & cur.getString(7).length()==1){
										lblText11.setText("Unknown");
									}else{
										if(cur.getString(13)==null){lblText11.setText("00-00-0000");}else{lblText11.setText(ConvertToDate(cur.getString(13)));}
									}
									lblText12.setText(ConvertToDate(cur.getString(12)));
									
									// The online status label is hidden only when column 26 is
									// null; an empty string still shows an empty label.
									if(cur.getString(26)==null){lblPolicyOnlineStatus.setVisibility(View.GONE);}else{lblPolicyOnlineStatus.setVisibility(View.VISIBLE);lblPolicyOnlineStatus.setText(cur.getString(26));}
									
									// The nominee section is made visible only when column 27 has
									// more than one character; otherwise it keeps its layout
									// default.
									if(cur.getString(27)!=null){if(cur.getString(27).length()>1){layNominee.setVisibility(View.VISIBLE);lblNominee.setText(cur.getString(27));}}
									
									Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+cur.getString(4),null);
									c.moveToFirst();
									while (c.isAfterLast() == false) {
										lblText2.setText(c.getString(3));
										if(c.getString(10)!=null){
											// Only layoutAddress is switched on here; in this
											// branch neither address view was hidden beforehand.
											if(c.getString(10).length()>1){layoutAddress.setVisibility(View.VISIBLE);lblAddress.setText(c.getString(10));}
											if(!c.getString(10).contains("1890")){layDOB.setVisibility(View.VISIBLE);	lblDOB.setText(ConvertToDate(c.getString(5))+"(Age-"+c.getString(6)+")");}
										}
										c.moveToNext();
									}

									cur.moveToNext();
									c.close();	}
								cur.close();
							}catch (Exception e4) {e4.getStackTrace();}
							
							String PolNo1="";
							try{					
								// Each SBTable row for the policy becomes one 'dd-MM-yyyy :  ₹
								// amount' line, joined by newlines. The section shows only when
								// some text was produced and is hidden otherwise.
								Cursor c=db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?",new String[]{planet.Label1.substring(0,9)});	c.moveToFirst();
								while (c.isAfterLast() == false) {
									if(PolNo1.length()<1){
										PolNo1=ConvertToDate(c.getString(1))+" :  \u20B9 "+clsFunctions.fnIntwithComma(c.getString(2));
									}else{PolNo1=PolNo1+"\n"+ConvertToDate(c.getString(1))+" :  \u20B9 "+clsFunctions.fnIntwithComma(c.getString(2));}
									c.moveToNext();
								}
								if(PolNo1.length()>1){ laySBComing.setVisibility(View.VISIBLE);lblText40.setText(PolNo1); }else{laySBComing.setVisibility(View.GONE);}
								c.close();
							}catch (Exception e2) {e2.getStackTrace();}
							// Tapping the NEFT note only shows an explanatory toast and changes no
							// data.
							lblReadNEFT.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Toast.makeText(context, "NEFT is Shown for policies who's premium due is pending & is less than todays date.", Toast.LENGTH_LONG).show();
								}
							});
							((ImageButton) dialog.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog.dismiss();((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);}});
							web_view = (WebView) dialog.findViewById(R.id.webView1);	
							Button btnPolicyCert=(Button) dialog.findViewById(R.id.btnPolicyCertificate);
							// Certificate opens OnlinePolicyCertificate with the whole Label1 as
							// 'PNo', and the detail dialog stays open underneath.
							btnPolicyCert.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v2) {
									Intent intent2=null;
									intent2 = new Intent();intent2 = new Intent(context,OnlinePolicyCertificate.class );intent2.putExtra("PNo", planet.Label1);context.startActivity(intent2);
									((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); 
								}
							});
							Button btnPolicyEdit=(Button) dialog.findViewById(R.id.btnPolicyEdit); btnPolicyEdit.setVisibility(View.VISIBLE);
							btnPolicyEdit.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v2) {
									// Edit opens PolicyEntry with ActionMode 1 and the whole
									// Label1, then closes the detail dialog. The row-level Edit
									// button passes Label7 instead.
									Intent iPolicyEntry = new Intent(context, PolicyEntry.class);iPolicyEntry.putExtra("ActionMode", 1);iPolicyEntry.putExtra("PolNo",planet.Label1);
									context.startActivity(iPolicyEntry);((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); dialog.dismiss(); }
							});
							Button btnPolicyStatus=(Button) dialog.findViewById(R.id.btnPolicyStatus);
							btnPolicyStatus.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v2) {
									// The agency name picks the status screen: names containing
									// 'Servicing' or 'Others' open PolicyStatusLatest, and any
									// other name opens PolicyStatusNew. The lookup escapes Label7
									// with sqlEscapeString, while the screen receives Label1 as
									// 'PNo'.
									String agencyName = dbHelper.getSingleStr(db,"Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo="+DatabaseUtils.sqlEscapeString(planet.Label7)+")");
									Intent i= null;
									if (agencyName.contains("Servicing")|agencyName.contains("Others")){
										i = new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");
									}else{
										i = new Intent(context, PolicyStatusNew.class).putExtra("type", "Status");
									}
									i.putExtra("OPT","Status");
									i.putExtra("PNo",planet.Label1);
									context.startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
									dialog.dismiss();
								}
							});
							Button btn=(Button) dialog.findViewById(R.id.btnOk);
							btn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v2) {
									// Here the share dialog opens on top of the detail dialog,
									// which stays open. ColorDrawable(0) gives the share window a
									// transparent background.
									dialog1 = new Dialog(context);
									dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);			
									dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
									dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
											0));
									final EditText txtdetails=(EditText) dialog1.findViewById(R.id.txtPolicyDetails);
									// Under 'FUPUpdated' the text is the premium-paid letter from
									// prcFUPUpdated; otherwise it is the details letter from
									// prcPolicyDetails. The SMS button below makes the same choice
									// between the two shorter versions.
									if(Category.contains("FUPUpdated")){txtdetails.setText(prcFUPUpdated(planet));}else{txtdetails.setText(prcPolicyDetails(planet.Label7));}
									((ImageButton) dialog1.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) { dialog1.dismiss();
									((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
									}});
									((Button) dialog1.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) { dialog1.dismiss(); }
									});
									((Button) dialog1.findViewById(R.id.btnSMS)).setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											if(Category.contains("FUPUpdated")){
												txtdetails.setText(prcFUPUpdatedSMS(planet));
											}else{
												txtdetails.setText(prcPolicyDetailsSMS(planet.Label7));
											}
										}
									});
									((Button) dialog1.findViewById(R.id.btnShare)).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent sendIntent = new Intent();
											sendIntent.setAction(Intent.ACTION_SEND);
											sendIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());
											sendIntent.setType("text/plain");
											context.startActivity(Intent.createChooser(sendIntent, "Share via"));
											((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
											dialog1.dismiss();
										}
									});
									dialog1.show();
								}
							});
							lbldeletePolicy.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Marks the Policies row 'Deleted' after confirmation, keyed
									// by the first nine characters of Label1.
									DeleteClient(planet.Label1.substring(0,9));
								}});
							// show() comes last so every label and handler is in place before the
							// dialog appears.
							dialog.show();
					}
				}else{
					// Categories other than the two detail ones open MyPolicies_ClientInfo with
					// Family_PrimeKey '-1' and the Category passed unchanged as 'Whclick'.
					Intent ic = new Intent(context, MyPolicies_ClientInfo.class);
					ic.putExtra("Family_PrimeKey", "-1");
					// For 'NEFT' the name is Label1 with its first ten characters removed and then
					// trimmed; those ten are the nine used elsewhere as the policy number plus one
					// more. Other categories pass Label1 whole.
					if(Category.contains("NEFT")){	ic.putExtra("Name", planet.Label1.substring(10).trim());	}else{ic.putExtra("Name", planet.Label1);  }
					ic.putExtra("Whclick", Category); context.startActivity(ic);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		});
		v.setTag(holder);
		(holder.txt1).setTag(planet);
		final ViewHolder holder2 = (ViewHolder) v.getTag();
		// A null item leaves the row unfilled and without button handlers.
		if(planet==null){return v;}
		// Policies rows show a fixed full company name; other rows show CompanyName as stored.
		if(planet.CompanyName.equals("LIC")){holder2.txtCompanyName.setText("Life Insurance Corporation");}else{holder2.txtCompanyName.setText(planet.CompanyName);}
		holder2.txt1.setText(planet.Label1);holder2.txt2.setText(planet.Label2);holder2.txt3.setText(planet.Label3);
		holder2.txt4.setText(planet.Label4); holder2.txt5.setText(planet.Label5); holder2.txt6.setText(planet.Label6); holder2.txt7.setText(planet.Label7);holder2.txt8.setText(planet.Label8);holder2.txt9.setText(planet.label9);
		// The colour follows the first matching substring of label9, so text containing both
		// 'Inforce' and 'Lapsed' turns green. 'Lapsed' and 'Death' are red, the other states get
		// their own RGB shades, and text matching none keeps the layout colour.
		if(planet.label9.contains("Inforce")){
			holder2.txt9.setTextColor(Color.rgb(0, 128, 0)); 
		}else if(planet.label9.contains("Lapsed")|planet.label9.contains("Death")){
			holder2.txt9.setTextColor(Color.RED); 
		}else if(planet.label9.contains("Close to Lapse")){
			holder2.txt9.setTextColor(Color.rgb(230, 57, 0)); 
		}else if(planet.label9.contains("Fully Paidup")){
			holder2.txt9.setTextColor(Color.rgb(204, 204, 0)); 
		}else if(planet.label9.contains("Matured")){
			holder2.txt9.setTextColor(Color.rgb(0, 43, 128)); 
		}else if(planet.label9.contains("Grace")){
			holder2.txt9.setTextColor(Color.rgb(153, 0, 61)); 
		}
		// 'AllPolicies' lists show the company name, texts 1, 2, 3, 6 and 8 and the shortcut bar.
		// 'FUPUpdated' and 'NEFT' show texts 1 to 4 only and hide the status, and 'ClientPolicies'
		// shows texts 1 to 5. Views not set in a branch keep their layout visibility.
		if(Category.contains("AllPolicies0")|Category.contains("AllPolicies1")){
			holder2.txtCompanyName.setVisibility(View.VISIBLE); holder2.txt1.setVisibility(View.VISIBLE); holder2.txt2.setVisibility(View.VISIBLE);	holder2.txt3.setVisibility(View.VISIBLE);		
			holder2.txt4.setVisibility(View.GONE); holder2.txt5.setVisibility(View.GONE);holder2.txt6.setVisibility(View.VISIBLE); holder2.txt7.setVisibility(View.GONE); holder2.txt8.setVisibility(View.VISIBLE);holder2.LayShortCuts.setVisibility(View.VISIBLE); 
			
		}else if(Category.contains("FUPUpdated")|Category.contains("NEFT")){
			holder2.txtCompanyName.setVisibility(View.GONE); holder2.txt1.setVisibility(View.VISIBLE); holder2.txt2.setVisibility(View.VISIBLE); holder2.txt3.setVisibility(View.VISIBLE);	holder2.txt4.setVisibility(View.VISIBLE);
			if(Category.contains("NEFT")){
				// In NEFT lists Label4 carries the yes/no state: text containing 'Yes' turns green
				// and anything else red. The per-row delete is hidden there.
				if(planet.Label4.contains("Yes")){
					holder2.txt4.setTextColor(Color.GREEN);
				}else{
					holder2.txt4.setTextColor(Color.RED);
				}
				holder2.btnDelete.setVisibility(View.GONE);
			}
			holder2.txt5.setVisibility(View.GONE);holder2.txt6.setVisibility(View.GONE);	holder2.txt7.setVisibility(View.GONE);holder2.txt8.setVisibility(View.GONE);	holder2.txt9.setVisibility(View.GONE);
		}else if(Category.contains("ClientPolicies")){
			holder2.txtCompanyName.setVisibility(View.GONE); holder2.txt1.setVisibility(View.VISIBLE); holder2.txt2.setVisibility(View.VISIBLE); holder2.txt3.setVisibility(View.VISIBLE);	holder2.txt4.setVisibility(View.VISIBLE);	holder2.txt5.setVisibility(View.VISIBLE);	holder2.txt6.setVisibility(View.GONE);	holder2.txt7.setVisibility(View.GONE);	
			// This reads txt8's text, which was set from Label8 a few lines up, so it depends on
			// that fill order.
			if(holder2.txt8.getText().toString().contains("See offline loan/surrender details")){	holder2.txt8.setVisibility(View.VISIBLE);}else{	holder2.txt8.setVisibility(View.GONE); }
		}
		// The status button is hidden for PoliciesGICN rows.
		if(!planet.CompanyName.equals("LIC") ){holder2.btnPolicyStatus.setVisibility(View.GONE); }
		if (Category.contains("ClientPolicies")&&!planet.CompanyName.equals("LIC") ){
			// For PoliciesGICN rows under 'ClientPolicies', a policy type containing 'Health',
			// 'General' or 'Motor' hides txt3 and vwText5. The query runs once for every row
			// drawn.
			String plantype = dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GPolicyNo="+ DatabaseUtils.sqlEscapeString(planet.Label7));
			if (plantype.contains("Health") || plantype.contains("General")|| plantype.contains("Motor")) {
				holder.vwText5.setVisibility(View.GONE);
				holder.txt3.setVisibility(View.GONE);
			}
		}

		// Call looks up the insured's family key and then the mobile number. A value of '0', one
		// shorter than ten characters, or one containing nine zeros in a row opens the add-mobile
		// dialog instead. '98765' and '9000000000' go to the dialog, while '9876543210' opens the
		// dialer through ACTION_DIAL, which does not place the call.
		holder2.btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( planet.CompanyName.equals("LIC") ) {
					// Policies rows take the first nine characters of Label7 as the key, so a
					// shorter Label7 throws here.
					String LAPK = clsFunctions.GETSINGLEStr(db,"SELECT LA_Primekey FROM Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(planet.Label7.substring(0,	9)));
					String strMobileNo = clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey=" + LAPK);
					if (strMobileNo.equals("0") || strMobileNo.length() < 10|| strMobileNo.contains("000000000")|| strMobileNo.contains("0000000000")) {
						clsFunctions.DialogAddMobile(db, LAPK,planet.Label7.substring(0, 9), context,(Activity) context);
					} else {
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strMobileNo, null)));
					}
				}else{
					// PoliciesGICN rows read the family key from GLA_Primekey and pass Label7
					// whole to DialogAddMobileGIC.
					String LAPK = clsFunctions.GETSINGLEStr(db,"SELECT GLA_Primekey FROM PoliciesGICN Where GPolicyNo="+ DatabaseUtils.sqlEscapeString(planet.Label7));
					String strMobileNo = clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey=" +LAPK);
					if (strMobileNo.equals("0") || strMobileNo.length() < 10|| strMobileNo.contains("000000000")|| strMobileNo.contains("0000000000")) {
						clsFunctions.DialogAddMobileGIC(db, LAPK,planet.Label7, context,(Activity) context);
					} else {
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strMobileNo, null)));
					}
				}
			}
		});
		// Makes the same agency-based choice as the detail dialog's status button, but the screen
		// receives Label7 as 'PNo'.
		holder2.btnPolicyStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String agencyName = dbHelper.getSingleStr(db,"Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo="+ DatabaseUtils.sqlEscapeString(planet.Label7) + ")");
				Intent i = null;
				if (agencyName.contains("Servicing")|agencyName.contains("Others")) {
					i = new Intent(context,PolicyStatusLatest.class).putExtra("type", "Status");
				} else {
					i = new Intent(context,PolicyStatusNew.class).putExtra("type", "Status");
				}
				i.putExtra("OPT", "Status");
				i.putExtra("PNo", planet.Label7);
				context.startActivity(i);
				((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		// Loan and surrender are refused with a toast for label9 containing 'Matured', 'Death' or
		// 'Surrender', in that order. Only then does the term-plan test run.
		holder2.btnLoanSurrender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(planet.label9.contains("Matured")){
					Toast.makeText(context,"Policy Matured", Toast.LENGTH_SHORT).show();
				}else if(planet.label9.contains("Death")){
					Toast.makeText(context,"Policy Death Claimed", Toast.LENGTH_SHORT).show();
				}else if(planet.label9.contains("Surrender")){
					Toast.makeText(context,"Policy Fully Surrendered", Toast.LENGTH_SHORT).show();
				}else {
					// Label4 is matched by substring, so a value containing any of these digit
					// groups anywhere gets the term-plan message.
					if (planet.Label4.contains("164") | planet.Label4.contains("190") | planet.Label4.contains("822") | planet.Label4.contains("823") | planet.Label4.contains("922") | planet.Label4.contains("923") | planet.Label4.contains("855") | planet.Label4.contains("955")) {
						Toast.makeText(context, "Term Plan, No Surrender, Loan.", Toast.LENGTH_SHORT).show();
					} else {
						// Each Policies row matching the whole Label7 becomes a Policy for
						// LoanCalc.DoSurrender, and its result is shown in its own dialog.
						// Duplicate rows would open one dialog each.
						Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{planet.Label7});
						c.moveToFirst();
						while (c.isAfterLast() == false) {
							Policy p = new Policy();
							p.policy_no = planet.Label7;
							// getSingleStr returns '0' when the member row is missing. That '0' is
							// replaced by a fixed date string so ConvertToDate and ageAtEntry
							// still receive a well-formed value.
							String dob = getSingleStr("select R_DOB from FamilyMemberMaster where PrimeKey='" + c.getString(4) + "'");
							if (dob.equals("0")) {dob = "1890-01-01";}
							// The age comes from ageAtEntry with both dates as dd-MM-yyyy. The
							// commencement and FUP dates are stored on the Policy as dd/MM/yyyy.
							p.age = ageAtEntry(ConvertToDate(dob), ConvertToDate(c.getString(5))); //Age at entry
							p.doc = ConvertToDate(c.getString(5)).replace("-", "/");
							p.sumass = c.getString(10);
							p.planNo = c.getString(6);//plan no	
							p.term = c.getString(7);
							p.ppt = c.getString(8);
							p.premium = c.getString(18); //basic prem
							// Only the first letter of the mode text is kept, so 'Yly' becomes
							// 'Y', 'Mly' becomes 'M' and 'ECS/SSS' becomes 'E'.
							p.mode = ConvetModefrmiNT(c.getString(9)).substring(0, 1); //mode
							p.fup = ConvertToDate(c.getString(12)).replace("-", "/");
							LoanCalc loanCalc = new LoanCalc();
							// DoSurrender takes the assembled Policy and returns the string that
							// the WebView below loads as HTML.
							String strResult = loanCalc.DoSurrender(p);
							final Dialog d = new Dialog(context);
							d.requestWindowFeature(Window.FEATURE_NO_TITLE);
							d.setContentView(R.layout.loansurr);
							WebView webview = (WebView) d.findViewById(R.id.webview1);
							// From API level P (28) the HTML is passed base64-encoded, so its
							// characters need no percent-encoding for loadData. Older levels
							// receive the raw string.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
								String base64 = Base64.encodeToString(strResult.getBytes(), Base64.DEFAULT);
								webview.loadData(base64, "text/html; charset=UTF-8", "base64");
							} else {
								webview.loadData(strResult, "text/html", "UTF-8");
							}
							// Continue and the back button both only dismiss this dialog.
							Button btnOk = (Button) d.findViewById(R.id.btnContinue);
							btnOk.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {d.dismiss();}});
							((ImageButton) d.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {d.dismiss();}});
							d.show();
							c.moveToNext();
						}
					}
				}
			}
		});
		// Share builds the same share dialog as the detail screens. Policies rows get the FUP
		// letter, the NEFT letter or the details letter depending on Category, and PoliciesGICN
		// rows always get prcPolicyDetailsGIC. An exception while building it is caught, and the
		// dialog is then not shown.
		holder2.btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(planet.CompanyName.equals("LIC")){
						dialog1 = new Dialog(context);
						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
						dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
						if (Category.contains("FUPUpdated")) {
							txtdetails.setText(prcFUPUpdated(planet));
						} else if (Category.contains("NEFT")) {
							txtdetails.setText(prcNEFTMessage(planet));
						} else {
							txtdetails.setText(prcPolicyDetails(planet.Label7));
						}
						((ImageButton) dialog1.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										dialog1.dismiss();
										((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
									}});
						((Button) dialog1.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {dialog1.dismiss();}});
						((Button) dialog1.findViewById(R.id.btnSMS)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// SMS has no NEFT variant, so in NEFT lists it replaces the NEFT
								// letter with the short details text.
								if (Category.contains("FUPUpdated")) {txtdetails.setText(prcFUPUpdatedSMS(planet));} else {txtdetails.setText(prcPolicyDetailsSMS(planet.Label7));}
							}
						});
						((Button) dialog1.findViewById(R.id.btnShare)).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());
								sendIntent.setType("text/plain");
								context.startActivity(Intent.createChooser(sendIntent, "Share via"));
								((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
								dialog1.dismiss();
							}});
						dialog1.show();
					}else{
						dialog1 = new Dialog(context);dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
						dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);txtdetails.setText(prcPolicyDetailsGIC(planet.Label7));
						((ImageButton) dialog1.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog1.dismiss();((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);}});
						((Button) dialog1.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog1.dismiss();}});
						((Button) dialog1.findViewById(R.id.btnSMS)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {txtdetails.setText(prcPolicyDetailsSMSGIC(planet.Label7));}});
						((Button) dialog1.findViewById(R.id.btnShare)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {Intent sendIntent = new Intent();sendIntent.setAction(Intent.ACTION_SEND);sendIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());sendIntent.setType("text/plain");context.startActivity(Intent.createChooser(sendIntent, "Share via"));((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);dialog1.dismiss();}});
						dialog1.show();
					}
				}catch(Exception e2) {e2.getStackTrace();}
			}
		});
		// Edit sends Policies rows to PolicyEntry with ActionMode 1 and PoliciesGICN rows to
		// GICAddPolicies in 'edit' mode, both keyed by Label7.
		holder2.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(planet.CompanyName.equals("LIC")){
					Intent iPolicyEntry = new Intent(context, PolicyEntry.class);
					iPolicyEntry.putExtra("ActionMode", 1);
					iPolicyEntry.putExtra("PolNo", planet.Label7);
					context.startActivity(iPolicyEntry);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}else{
					Intent iPolicyEntry = new Intent(context, GICAddPolicies.class);iPolicyEntry.putExtra("Type", "edit");iPolicyEntry.putExtra("PolNo",planet.Label7);
					context.startActivity(iPolicyEntry); ((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}});
		holder2.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(planet.CompanyName.equals("LIC")){
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
					// The row button removes the LIC policy row outright. The detail dialog's
					// delete only marks it as 'Deleted'.
					localBuilder.setMessage("Are you Sure to Delete Policy- "+planet.Label7+"?\n\nNote: This action can't be undo.");localBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {db.execSQL("Delete from Policies Where PolicyNo=?",new Object[]{planet.Label7});Toast.makeText(context, "Policy- "+planet.Label7+" Deleted Successfully.", Toast.LENGTH_SHORT).show();}});localBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {paramDialogInterface.dismiss();}});localBuilder.show();
			}else{
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
				// For PoliciesGICN rows the confirmed delete also removes the row by GPolicyNo,
				// while DeleteClientGIC only sets GPolicyStatus.
				localBuilder.setMessage("Are you Sure to Delete Policy- "+planet.Label7+"?\n\nNote: This action can't be undo.");localBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {db.execSQL("Delete from PoliciesGICN Where GPolicyNo=?",new Object[]{planet.Label7});Toast.makeText(context, "Policy- "+planet.Label7+" Deleted Successfully.", Toast.LENGTH_SHORT).show();}});localBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {paramDialogInterface.dismiss();}});localBuilder.show();
			
			}
	}});
		return v;
	}
	
	/**
	 * Holds the row's views so getView fills them after one round of findViewById calls. txt1 to
	 * txt8 receive Label1 to Label8, and txt9 receives label9.
	 */
	class ViewHolder {
		public TextView txtCompanyName,txt1, txt2, txt3,txt4,txt5,txt6,txt7,txt8,txt9;
		public Button btnCall,btnPolicyStatus,btnLoanSurrender,btnShare,btnEdit,btnDelete;
		public LinearLayout LayShortCuts;
		public View vwText5;
	}
/**
 * Builds the short text for a PoliciesGICN policy: 'Name: ' and the insured's name, then number,
 * company, plan name, dates, term, mode, sum assured, premium and FUP date. Each matching row
 * overwrites the text, so the last one wins. With no match the result is 'Name: ' followed by a
 * newline, and an exception returns whatever was built so far.
 */
private String prcPolicyDetailsSMSGIC(String PolicyNo) {String strMessage="";String PolNo,IClientName;IClientName="";
	try{					
		Cursor cur=db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?",new String[]{PolicyNo});cur.moveToFirst();PolNo="";
		while (cur.isAfterLast() == false) {
			strMessage = "Policy No. : "+PolicyNo;strMessage = strMessage+ "\nInsurance Company Name : "+cur.getString(2);PolNo=cur.getString(1);	
			strMessage = strMessage+ "\nPlan Name : "+cur.getString(12);strMessage = strMessage+ "\n\nComm. Date : "+ConvertToDate(cur.getString(11));
			strMessage = strMessage+ "\nTerm / PPT : "+cur.getString(14)+"/"+cur.getString(15);strMessage = strMessage+ "\nPay Mode : "+ConvetModefrmiNT(cur.getString(16));
			strMessage = strMessage+ "\nSum Assured : "+clsFunctions.fnIntwithComma(cur.getString(18));strMessage = strMessage+ "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(21));strMessage = strMessage+ "\nFUP Date : "+ConvertToDate(cur.getString(17));			
			// Integer.parseInt rejects a non-numeric family key, which ends the build through the
			// catch.
			int intFamilyMasterPK = Integer.parseInt(cur.getString(9));Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);c.moveToFirst();
			while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
			cur.moveToNext();c.close();
		}strMessage ="Name: " +IClientName+"\n"+strMessage;cur.close();
	}catch (Exception e) {}		
	return strMessage;
}

/**
 * Builds the full letter for a PoliciesGICN policy: a greeting with the insured's name and the
 * stored number from column 1, the details, then the LetterHead signature. With no matching row
 * the greeting still appears, with an empty name and number. An exception before the greeting
 * returns only the details built so far. The signature is '0' when LetterHead is empty.
 */
private String prcPolicyDetailsGIC(String PolicyNo) {String strMessage="";String PolNo,IClientName="";		
	try{					
		Cursor cur=db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?",new String[]{PolicyNo});
		cur.moveToFirst();PolNo="";
		while (cur.isAfterLast() == false) {
			strMessage = "Policy No. : "+PolicyNo;strMessage = strMessage+ "\nInsurance Company Name : "+cur.getString(2);PolNo=cur.getString(1);
			strMessage = strMessage+ "\n\nPlan No. : "+(cur.getString(13).equals("")?"-":cur.getString(13));strMessage = strMessage+ "\nPlan Name : "+cur.getString(12);
			strMessage = strMessage+ "\n\nComm. Date : "+ConvertToDate(cur.getString(11));strMessage = strMessage+ "\nTerm / PPT : "+cur.getString(14)+"/"+cur.getString(15);
			strMessage = strMessage+ "\nPay Mode : "+ConvetModefrmiNT(cur.getString(16));strMessage = strMessage+ "\nSum Assured : "+clsFunctions.fnIntwithComma(cur.getString(18));
			strMessage = strMessage+ "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(21));			
			strMessage = strMessage+ "\n\nMaturity Date : "+ConvertToDate(cur.getString(22));
			strMessage = strMessage+ "\nFUP Date : "+ConvertToDate(cur.getString(17));			
			int intFamilyMasterPK = Integer.parseInt(cur.getString(9));
			Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
			cur.moveToNext();c.close();
		}cur.close();strMessage ="Respected " +IClientName+" Sir/Madam,\n\nBelow is your "+PolNo+" Policy details,\n\n"+strMessage;
		strMessage=strMessage+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
	}catch (Exception e) {}		
	return strMessage;
}

/**
 * Confirms, then marks the PoliciesGICN row 'Deleted' instead of removing it, and closes the
 * detail dialog held in the shared field. It relies on that dialog having been opened, as the row
 * click does. An exception while building the alert is printed and ignored.
 */
public void DeleteClientGIC(final String PolicyNo) {
	try{
		final AlertDialog.Builder localBuilder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
		localBuilder.setMessage("Are you Sure to Delete Policy- "+PolicyNo+"?");
		localBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				db.execSQL("Update PoliciesGICN Set GPolicyStatus='Deleted' Where GPolicyNo=?",new Object[]{PolicyNo});
				Toast.makeText(context, "Policy- "+PolicyNo+" Deleted", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ); 
			}
		});
		localBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {paramDialogInterface.dismiss();}});
		localBuilder.show();
	}catch (Exception e) {e.printStackTrace();}
}
/**
 * Follows the same confirm-then-mark flow for the Policies table, setting Status to 'Deleted'.
 * Choosing No only closes the alert, and the detail dialog stays open.
 */
public void DeleteClient(final String PolicyNo) {
	AlertDialog.Builder localBuilder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
	localBuilder.setMessage("Are you Sure to Delete Policy- "+PolicyNo+"?");
	localBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			db.execSQL("Update Policies Set Status='Deleted' Where PolicyNo=?",new Object[]{PolicyNo});
			Toast.makeText(context, "Policy- "+PolicyNo+" Deleted", Toast.LENGTH_SHORT).show();
			dialog.dismiss(); ((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ); 
		}
	});
	localBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {public void onClick(DialogInterface paramDialogInterface, int paramInt) {}});
	localBuilder.show();
}

/**
 * Rearranges yyyy-MM-dd into dd-MM-yyyy by character position and ignores any time part after the
 * tenth character. Input shorter than ten characters throws StringIndexOutOfBoundsException, and
 * null throws NullPointerException. No format check is made, so an already dd-MM-yyyy value is
 * scrambled.
 */
public String ConvertToDate(String SQLiteDate) {
	return SQLiteDate.substring(8, 10) + "-" + SQLiteDate.substring(5, 7)+ "-" + SQLiteDate.substring(0, 4);
}
/**
 * Runs the query on db and returns the first column of the first row, or '0' when there are no
 * rows; callers treat that '0' as not found. A null first column comes back as null.
 */
public String getSingleStr(String sqlQuery) {
	Cursor cursor = db.rawQuery(sqlQuery, null);
	int rowcount = cursor.getCount();
	cursor.moveToFirst();
	String returnVal = "0";
	returnVal = rowcount < 1 ? "0" : cursor.getString(0);
	cursor.close();
	return returnVal;
}
/**
 * Returns 0 for no rows or a null first column, otherwise the parsed value. A non-integer value
 * such as '12.5' throws NumberFormatException to the caller.
 */
public int GetSingleRecordInt(String sqlQuery) {
	Cursor cursor = db.rawQuery(sqlQuery, null);
	int rowcount = cursor.getCount();
	cursor.moveToFirst();
	int lQ = 0;
	lQ = rowcount < 1 ? 0 : (cursor.getString(0) == null ? 0 : Integer.parseInt(cursor.getString(0)));
	cursor.close();
	return lQ;
}
/**
 * Tests the mode digits in order 0 to 6, so the first one found in that order decides. '3' gives
 * 'Mly', '5' gives 'Single', and '10' gives 'Yly' because '0' is tested before '1'. Text with none
 * of these digits gives 'Y', and null throws.
 */
public String ConvetModefrmiNT(String Mode) {
	String modetext="";
	if (Mode.contains("0")) {modetext="Yly";} else if (Mode.contains("1")) {modetext="Hly";} else if (Mode.contains("2")) {modetext="Qly";} else if (Mode.contains("3")) {modetext="Mly";} else if (Mode.contains("4")) {modetext="ECS/SSS";} else if (Mode.contains("5")) {modetext="Single";} else if (Mode.contains("6")) {modetext="NA";} else {modetext="Y";}
return modetext;}

/**
 * Builds the full letter for a Policies policy keyed by the first nine characters of PolicyNo. It
 * holds a greeting, plan number and name, dates, term, mode, sum assured, basic and taxed premium,
 * maturity and FUP dates, then the signature. The taxed premium uses the same policy-year rule and
 * the same display condition as the detail dialog.
 */
private String prcPolicyDetails(String PolicyNo) {
	String strMessage = ""; Cursor cur;String IClientName;IClientName="";
		try{					
			cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{PolicyNo.substring(0,9)});cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				strMessage = "Policy No. : "+PolicyNo.substring(0,9);strMessage = strMessage+ "\nPlan No. : "+cur.getString(6);
				strMessage = strMessage+ "\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+cur.getString(6)+"'");
				strMessage = strMessage+ "\n\nComm. Date : "+ConvertToDate(cur.getString(5));strMessage = strMessage+ "\nTerm / PPT : "+cur.getString(7)+"/"+cur.getString(8);
				strMessage = strMessage+ "\nPay Mode : "+ConvetModefrmiNT(cur.getString(9));strMessage = strMessage+ "\nSum Assured : "+clsFunctions.fnIntwithComma(cur.getString(10));
				strMessage = strMessage+ "\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date TranDTTM2 = null;double TranYear;double SurrPrmBasicValue=0.0;
				// TranYear is computed as in the detail dialog, so this letter shows the same
				// taxed premium as the dialog for the same row.
				try {TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));TranYear = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
					if(TranYear==0){TranYear=1;}else{TranYear=TranYear+1;}
					if(TranYear>1){SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 2))/100);
					}else{SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 1))/100);}
				}catch (ParseException e) {e.printStackTrace();}
				if(TranDTTM2 != null && (TranDTTM2.getYear()+1900>=2014 | cur.getString(6).contains("807"))){strMessage = strMessage+ "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(""+Math.round(SurrPrmBasicValue));}else{strMessage = strMessage+ "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));}				
				strMessage = strMessage+ "\n\nMaturity Date : "+ConvertToDate(cur.getString(13));strMessage = strMessage+ "\nFUP Date : "+ConvertToDate(cur.getString(12));			
				int intFamilyMasterPK = Integer.parseInt(cur.getString(4));
				Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);
				c.moveToFirst();
				while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
				cur.moveToNext();c.close();
			}cur.close();strMessage ="Respected " +IClientName+" Sir/Madam,\n\nBelow is your LIC Policy details,\n\n"+strMessage;
			// Here the signature comes from clsFunctions.GETSINGLEStr on db, while
			// prcPolicyDetailsGIC uses this class's getSingleStr.
			strMessage=strMessage+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
		}catch (Exception e) {}		
		return strMessage;
	}
	
/**
 * Builds the premium-paid letter for the policy in Label1's first nine characters. After the
 * premium lines it asks fnPolicyCondition for a status: 'Fully Paidup' and 'Matured' replace the
 * next due date with a no-due note, and anything else shows the FUP date.
 */
private String prcFUPUpdated(MyPolicies_ListViewItems planet) {
	String strMessage = ""; Cursor cur;String IClientName;IClientName="";
	try{					
		cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{planet.Label1.substring(0,9)});cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			strMessage = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
			strMessage = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM\n\nPolicy No. : "+planet.Label1.substring(0,9);
			strMessage = strMessage+ "\nPlan No. : "+cur.getString(6);
			strMessage = strMessage+ "\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+cur.getString(6)+"'");
			strMessage = strMessage+ "\n\nComm. Date : "+ConvertToDate(cur.getString(5));strMessage = strMessage+ "\nTerm / PPT : "+cur.getString(7)+"/"+cur.getString(8);
			strMessage = strMessage+ "\nPay Mode : "+ConvetModefrmiNT(cur.getString(9));strMessage = strMessage+ "\nSum Assured : "+clsFunctions.fnIntwithComma(cur.getString(10));strMessage = strMessage+ "\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));
			SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date TranDTTM2 = null;int TranYM =0;double SurrPrmBasicValue=0.0;
			try {
				TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));
				TranYM = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
				// Argument 2 is chosen once a full year separates commencement and FUP (TranYM >
				// 0). This is the same boundary as the TranYear > 1 test in the other builders,
				// since TranYear exceeds 1 exactly when TranYM is at least 1.
				if (TranYM >0) {
					SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+ ((Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * gc.prcSTaxPercentage(cur.getString(6), 2)) / 100);
				} else {
					SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+ ((Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * gc.prcSTaxPercentage(cur.getString(6), 1)) / 100);
				}
			} catch (ParseException e) {e.printStackTrace();}
			if (TranDTTM2 != null && (TranDTTM2.getYear() + 1900 >= 2014| cur.getString(6).contains("807"))) {
				strMessage = strMessage+ "\nPremium with GST : \u20B9 "+ clsFunctions.fnIntwithComma("" + Math.round(SurrPrmBasicValue));
			} else {
				strMessage = strMessage+ "\nPremium with GST : \u20B9 "+ clsFunctions.fnIntwithComma(cur.getString(18));
			}
			
			// fnPolicyCondition takes, in order, the condition text (26), commencement (5), FUP
			// (12), plan (6), term (7), premium term (8) and mode (9). A null condition text makes
			// it return 'Inforce'.
			String StrPolicyCon=fnPolicyCondition(cur.getString(26),cur.getString(5), cur.getString(12),cur.getString(6),cur.getString(7), cur.getString(8), cur.getString(9));
			if(StrPolicyCon.contains("Fully Paidup")) {strMessage = strMessage+ "\n\nNext Due Date : Fully Paid, No Next Due";}
			else if(StrPolicyCon.contains("Matured")) {strMessage = strMessage+ "\n\nNext Due Date : Matured, No Next Due";}else{strMessage = strMessage+ "\n\nNext Due Date : "+ConvertToDate(cur.getString(12));}
			int intFamilyMasterPK = Integer.parseInt(cur.getString(4));
			Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
			cur.moveToNext();c.close();
		}
		cur.close();
		// The greeting and signature are added after the loop, so with no matching row the result
		// holds only them.
		strMessage ="Respected " +IClientName+" Sir/Madam,\n\n"+strMessage;
		strMessage=strMessage+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
	}catch (Exception e) {}		
	return strMessage;
}

/**
 * Builds the NEFT letter: policy number, plan with term/PPT, plan name, commencement date and
 * premium. It ends with a request for bank details when Label4 contains 'No', or a confirmation
 * otherwise.
 */
private String prcNEFTMessage(MyPolicies_ListViewItems planet) {
		String strMessage = ""; Cursor cur;String IClientName;IClientName="";
		try{					
			cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{planet.Label1.substring(0,9)});cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				strMessage = "NEFT Details of Your Policy";
				strMessage = "NEFT Details of Your Policy\n\nPolicy No. : "+planet.Label1.substring(0,9);
				// The plan line reads 'P- term/ppt' for plan number P, for example 'P- 20/15'.
				strMessage = strMessage+ "\nPlan : "+cur.getString(6)+"- "+cur.getString(7)+"/"+cur.getString(8);
				strMessage = strMessage+ "\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+cur.getString(6)+"'");
				strMessage = strMessage+ "\n\nDOC : "+ConvertToDate(cur.getString(5));
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date TranDTTM2 = null;int TranYM =0;double SurrPrmBasicValue=0.0;
				try {TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));TranYM = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
					if(TranYM>=1){SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 2))/100); }else{SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 1))/100);}					
				}catch (ParseException e) {e.printStackTrace();}
				if(TranDTTM2 != null && (TranDTTM2.getYear()+1900>=2014 | cur.getString(6).contains("807"))){strMessage = strMessage+ "\nPremium : \u20B9 "+clsFunctions.fnIntwithComma(""+Math.round(SurrPrmBasicValue));}else{strMessage = strMessage+ "\nPremium : \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));}
				// Label4 containing 'No' anywhere selects the request text; anything else,
				// including an empty Label4, gets the confirmation.
				if(planet.Label4.contains("No")) {strMessage = strMessage+ "\n\nNEED TO ADD NEFT DETAILS IN POLICY.\nPlease give details bank details to update.";}else{strMessage = strMessage+ "\n\nWELL DONE, NEFT DETAILS ADDED IN POLICY.";}
				int intFamilyMasterPK = Integer.parseInt(cur.getString(4));
				Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);
				c.moveToFirst();
				while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
				cur.moveToNext();c.close();
			}
			cur.close();
			strMessage ="Respected " +IClientName+" Sir/Madam,\n\n"+strMessage;
			strMessage=strMessage+"\n\nFeel free to contact me for any assistance.\n\nContact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
		}catch (Exception e) {}		
		return strMessage;
	}

/**
 * Builds the short text for a Policies policy, prefixed with 'Name: '. Unlike the full letter, the
 * taxed premium here depends only on the commencement year test; the plan-number test is not
 * applied.
 */
private String prcPolicyDetailsSMS(String PolicyNo) {
	String strMessage = ""; Cursor cur;String IClientName;IClientName="";
		try{					
			cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{PolicyNo.substring(0,9)});cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				strMessage = "Policy No. : "+PolicyNo.substring(0,9);strMessage = strMessage+ "\nPlan No.: "+cur.getString(6);
				strMessage = strMessage+ "\nComm. Date: "+ConvertToDate(cur.getString(5));strMessage = strMessage+ "\nTerm / PPT: "+cur.getString(7)+"/"+cur.getString(8);
				strMessage = strMessage+ "\nPay Mode: "+ConvetModefrmiNT(cur.getString(9));strMessage = strMessage+ "\nSum Assured: "+clsFunctions.fnIntwithComma(cur.getString(10));
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date TranDTTM2 = null;double TranYear;double SurrPrmBasicValue=0.0;
				try {TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));TranYear = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
					if(TranYear==0){TranYear=1;}else{TranYear=TranYear+1;}
					if(TranYear>1){
						SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 2))/100);
					}else{SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 1))/100);}
				}catch (ParseException e) {e.printStackTrace();}
				if(TranDTTM2 != null && TranDTTM2.getYear()+1900>=2014){strMessage = strMessage+ "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(""+Math.round(SurrPrmBasicValue));}else{strMessage = strMessage+ "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));}
				strMessage = strMessage+ "\nFUP Date: "+ConvertToDate(cur.getString(12));int intFamilyMasterPK = Integer.parseInt(cur.getString(4));
				Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);c.moveToFirst();
				while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
				cur.moveToNext();c.close();
			}strMessage ="Name: " +IClientName+"\n"+strMessage;cur.close();
		}catch (Exception e) {}		
		return strMessage;
	}
	
	/**
	 * Builds the short premium-paid text. Its 'Next Due Date' is always the stored FUP date, with
	 * no fnPolicyCondition check, and the taxed premium again depends only on the commencement
	 * year.
	 */
	private String prcFUPUpdatedSMS(MyPolicies_ListViewItems planet) {
		String strMessage = ""; Cursor cur;String IClientName;IClientName="";
		try{					
			cur=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?",new String[]{planet.Label1.substring(0,9)});cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				strMessage = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
				strMessage = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM\nPolicy No.: "+planet.Label1.substring(0,9);strMessage = strMessage+ "\nPlan No.: "+cur.getString(6);
				strMessage = strMessage+ "\nComm. Date: "+ConvertToDate(cur.getString(5));strMessage = strMessage+ "\nTerm / PPT: "+cur.getString(7)+"/"+cur.getString(8);
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date TranDTTM2 = null;int TranYM =0;double SurrPrmBasicValue=0.0;
				try {TranDTTM2 = myFormat.parse(ConvertToDate(cur.getString(5)));TranYM = (int) (myFormat.parse(ConvertToDate(cur.getString(12))).getTime() / (24 * 60 * 60 * 1000) - (int) (TranDTTM2.getTime() / (24 * 60 * 60 * 1000))) / 365;
					if(TranYM>=1){SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 2))/100); }else{SurrPrmBasicValue = Math.round(Math.round(Double.parseDouble(cur.getString(18))))+((Math.round(Math.round(Double.parseDouble(cur.getString(18))))*gc.prcSTaxPercentage(cur.getString(6), 1))/100);}
				}catch (ParseException e) {e.printStackTrace();}
				if(TranDTTM2 != null && TranDTTM2.getYear()+1900>=2014){strMessage = strMessage+ "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(""+Math.round(SurrPrmBasicValue));}else{strMessage = strMessage+ "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(cur.getString(18));}
				strMessage = strMessage+ "\nNext Due Date : "+ConvertToDate(cur.getString(12));int intFamilyMasterPK = Integer.parseInt(cur.getString(4));
				Cursor c=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+intFamilyMasterPK,null);c.moveToFirst();
				while (c.isAfterLast() == false) {IClientName = c.getString(3);c.moveToNext();}
				cur.moveToNext();c.close();
			}cur.close();
			// The name is prefixed after the loop, so with no row the text is 'Name: ' and a
			// newline.
			strMessage ="Name: " +IClientName+"\n"+strMessage;
		}catch (Exception e) {}		
		return strMessage;
	}
	
/**
 * Derives a status word. The stored condition text is checked first, in order, by substring or
 * exact match. Only when none matches are dates compared: today against maturity (commencement
 * plus term years), against the FUP date, and against the end of the premium term. Any exception,
 * such as a parse failure or a non-numeric term, ends in 'Inforce'.
 */
private String fnPolicyCondition(String PolicyCon,String StrDOC,String StrFUPDate,String VarPlanNo,String VarTerm,String VarPT,String VarPayMode){
	// SimpleDateFormat is lenient by default, so a zero day or month rolls over to a real date
	// instead of throwing.
	SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");Date toDate = null,todayDate = null;
	
	Calendar calDateTime ;
	calDateTime = Calendar.getInstance();
	// Today's date is rebuilt as zero-padded dd-MM-yyyy so it parses with the same format as the
	// stored dates; day 5 of month 3 becomes '05-03-' followed by the year.
	int year = calDateTime.get(Calendar.YEAR); int month = calDateTime.get(Calendar.MONTH) + 1;int day = calDateTime.get(Calendar.DAY_OF_MONTH);String FDate = "" + day, FMonth = "" + (month);
	if (FDate.length() == 1) {FDate = "0" + day;}
	if (FMonth.length() == 1) {FMonth = "0" + month;}
	String strtodayDate = FDate + "-" + FMonth + "-" + year;
	
	try{
		try {
			// Only toDate and todayDate keep their parse results. A failure leaves them null, and
			// the later setYear or getTime calls then throw, which ends in 'Inforce'.
			myFormat.parse(ConvertToDate(StrDOC));toDate = myFormat.parse(ConvertToDate(StrDOC));myFormat.parse(ConvertToDate(StrFUPDate));todayDate = myFormat.parse(strtodayDate);
		} catch (ParseException e) {e.printStackTrace();}
		// Order matters. 'Lapsed without Claim' is tested before plain 'Lapsed', and 'Fully
		// Surrendered' only after the paid-up variants. Text containing 'POLICY SURRENDERED'
		// returns 'Surrender', while text exactly equal to 'SURRENDERED' returns 'Surrendered'.
		if(PolicyCon.contains("POLICY SURRENDERED/")|PolicyCon.contains("POLICY SURRENDERED")|PolicyCon.contains("Policy Surrendered/")|PolicyCon.contains("Policy Surrendered")){
			return "Surrender";
		}else if(PolicyCon.contains("Reduced Paid-up")|PolicyCon.contains("Reduced Paidup")){
			return "Reduced Paidup";
		}else if(PolicyCon.equals("SURRENDERED")|PolicyCon.equals("Surrendered")){	
			return "Surrendered";
		}else if(PolicyCon.contains("DEATH CLAIM")|PolicyCon.contains("Death Claim")){	
			return "Death Claim";
		}else if(PolicyCon.contains("FULLY PAID-UP")|PolicyCon.contains("Fully Paidup")|PolicyCon.contains("Fully Paid-up")){
			return "Fully Paidup";
		}else  if(PolicyCon.contains("Fully Surrendered")){
			return "Surrender";
		}else if(PolicyCon.contains("Lapsed without Claim")){	
			return "Lapsed without Claim";
		}else if(PolicyCon.contains("Lapsed")){		
			return "Lapsed";
		}else{
			// A premium term of 1, or a mode containing '5' (the code ConvetModefrmiNT shows as
			// 'Single'), gives 'Fully Paidup'. A premium term of 0 gives an empty status.
			if(Integer.parseInt(VarPT)==1|VarPayMode.contains("5")){
				return "Fully Paidup";
			}else if(Integer.parseInt(VarPT)==0){
				return "";
			}else{
				Date dt1 = myFormat.parse(ConvertToDate(StrDOC)); 
				// For a 15-year term the result is 'Matured' from the day after the fifteenth
				// anniversary of commencement. The anniversary day itself gives a difference of 0
				// and falls through.
				toDate.setYear((int) (dt1.getYear()+Integer.parseInt(VarTerm))); //for maturity date 	
				long diffDays = (int) ((int) ((todayDate.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((toDate.getTime()) / (24 * 60 * 60 * 1000)));
				if(diffDays>0){//calendar date is past the maturity date
					return "Matured";
				}
				
				Date dt2 = myFormat.parse(ConvertToDate(StrFUPDate));
				// diffDays now counts days since the FUP date, and a negative value means the due
				// date is still ahead.
				diffDays = (int) ((int) ((todayDate.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((dt2.getTime()) / (24 * 60 * 60 * 1000)));
				if(diffDays<0){
					return "Inforce";
				}
				
				// Beyond 180 days overdue the status is 'Lapsed', unless the stored FUP text
				// contains '0000'. Between 166 and 179 days it is 'Close to Lapse'. Exactly 165 or
				// 180 days, and anything up to 165, fall through to the tests below.
				if(!StrFUPDate.contains("0000")&diffDays>180  ){ //premium due for more than 180 days
					return "Lapsed";
				}
				if(diffDays<180&diffDays>165  ){
					return "Close to Lapse";
				}
			
				// toDate is set again to the maturity year, and diffDays becomes maturity minus
				// FUP in days. When diffdays2 is zero and maturity lies after FUP, the result is
				// 'Fully Paidup'.
				toDate.setYear((int) (dt1.getYear()+Integer.parseInt(VarTerm)));
				diffDays = (int) ((int) ((toDate.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((dt2.getTime()) / (24 * 60 * 60 * 1000)));
				long diffdays2 = (int) ((int) ((dt1.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((dt2.getTime()) / (24 * 60 * 60 * 1000)));//FUP date equals the commencement date
				
				if(diffdays2==0&diffDays>0  ){
					return "Fully Paidup";
				}
				// From here dt1 is the end of the premium term, and diffDays counts days from that
				// end to today, positive once it has passed.
				dt1.setYear((int) (dt1.getYear()+Integer.parseInt(VarPT))); //end of premium paying term
				diffDays = (int) ((int) ((todayDate.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((dt1.getTime()) / (24 * 60 * 60 * 1000)));
				
				diffdays2 = (int) ((int) ((dt1.getTime())/ (24 * 60 * 60 * 1000)) - (int) ((dt2.getTime()) / (24 * 60 * 60 * 1000)));//FUP date equals the end of premium paying term
				if(diffDays>0&diffdays2==0  ){
					return "Fully Paidup";
				}
				
				// diffDays still holds the days from the end of the premium term to today, as
				// computed above. Monthly and ECS/SSS modes give 'Grace' below 15 and 'Inforce'
				// otherwise, and other modes give 'Grace' below 30.
				if(VarPayMode.contains("3")|VarPayMode.contains("4")){//monthly and ECS/SSS modes
					if(diffDays<15){
						return "Grace";
					}else{
						return "Inforce";
					}
				}
				
				if(diffDays<30){
					return "Grace";
				}
			}			
		}
		
	}catch(Exception e){ 	}
	// Reached when no test returns earlier, including after any caught exception.
	return "Inforce";
}

/**
 * Reverses ConvertToDate by position, turning dd-MM-yyyy into yyyy-MM-dd. Input shorter than ten
 * characters, or null, is caught and returned unchanged.
 */
public String ConvertToSQLiteDate(String DDMMYYYY) {
	String strDate=DDMMYYYY;
	try{strDate = DDMMYYYY.substring(6, 10) + "-"+ DDMMYYYY.substring(3, 5) + "-" + DDMMYYYY.substring(0, 2);}catch(Exception e){}
	return strDate;
}

/**
 * Counts whole years from birth to commencement with Joda-Time. The year difference drops by one
 * when the birthday has not yet come round in the commencement year. Born in June of year Y with
 * commencement in April of year Y+29 gives 29 - 1 = 28. Both inputs are read as dd-MM-yyyy or
 * dd/MM/yyyy, and any parse failure gives '0'.
 */
private static String ageAtEntry(String strDOB,String strDOC){String strAge = "0";
	try{DateTime dt1 = DateTime.parse(strDOB.replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));DateTime dt2 = DateTime.parse(strDOC.replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));int years = dt2.getYear() - dt1.getYear();if (dt1.isAfter(dt2.plusYears(-years))) years--;strAge = String.valueOf(years);
	} catch (Exception e) {}return strAge;
}
}
