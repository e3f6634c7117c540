/*
 * Shows each servicing-report item as a list row and opens dialogs and other screens from its
 * buttons. The rows shown and the share text both depend on Category. Tapping a row opens a detail
 * dialog. It fills that dialog from the PoliciesCLIA, PlanMaster, FamilyMemberMasterCLIA and
 * SBTable queries on the shared db, together with the item's Label fields. Share text comes from
 * fnOutstandingText, fnPremiumDueText or fnRevivalText, or from an SMSSetting template filled in
 * by fnCreateSMS and the SMS handlers. The handlers share the MobNo, dialog and dialog1 fields,
 * and each later lookup or dialog replaces the earlier value.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter over the items list that builds a new row on every getView call. The row and its dialogs
 * read and write the same db handle given to the constructor.
 */
public class ServicingReportforAll_CustomizedListAdapter extends
		ArrayAdapter<ServicingReportforAll_ListViewItems> {
	Context context;
	/**
	 * Backing list given to the superclass. getView reads the item at the requested position
	 * directly from it.
	 */
	ArrayList<ServicingReportforAll_ListViewItems> planets;
	SQLiteDatabase db;
	/**
	 * Report kind that picks which row fields are visible, which share text is built and which SMS
	 * template is loaded. Most checks use contains, but prcShowPopup matches it with equals.
	 */
	String Category;
	/**
	 * Replaced each time the detail dialog (dialog) or a share dialog (dialog1) opens. Their back
	 * and close handlers dismiss whichever instance these fields hold at that moment.
	 */
	Dialog dialog,dialog1;
	GeneralClass gc = new GeneralClass();
	Databasehelper dbHelper;
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * MobNo holds the most recent mobile lookup and is read later by the detail dialog's share
	 * intent. isCLIA switches table names only in the row share lookup and in the popup's Image
	 * option. Other queries name their tables directly.
	 */
	String MobNo="";boolean isCLIA=false;
	/**
	 * Keeps the caller's db handle rather than opening its own, so the caller controls when that
	 * handle closes. The Databasehelper is used only for the agency lookup behind the status
	 * button.
	 */
	public ServicingReportforAll_CustomizedListAdapter(Context context,
			int textViewResourceId,
			ArrayList<ServicingReportforAll_ListViewItems> objects,
			String category,SQLiteDatabase db,boolean isCLIA) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.planets = objects;
		Category=category;this.db=db;
		dbHelper=new Databasehelper(context);this.isCLIA=isCLIA;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		// The item is final so that every click handler created below uses this row's data even
		// after the method returns.
		final ServicingReportforAll_ListViewItems planet = planets.get(position);

		// a new row view is inflated on every call
		final View v;
 
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		v = inflater.inflate(R.layout.servicinglappolicieswithfeeitems, null);
 
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.txt0 = (TextView) v.findViewById(R.id.lblText0);
		viewHolder.txt1 = (TextView) v.findViewById(R.id.lblText1);
		viewHolder.txt2 = (TextView) v.findViewById(R.id.lblText2);
		viewHolder.txt3 = (TextView) v.findViewById(R.id.lblText3);
		viewHolder.txt4 = (TextView) v.findViewById(R.id.lblText4);
		viewHolder.txt5 = (TextView) v.findViewById(R.id.lblText5);
		viewHolder.txt6 = (TextView) v.findViewById(R.id.lblText6);
		viewHolder.txt7 = (TextView) v.findViewById(R.id.lblText7);
		viewHolder.txt8 = (TextView) v.findViewById(R.id.lblText8);
		viewHolder.txt9 = (TextView) v.findViewById(R.id.lblText9);
		viewHolder.txt10 = (TextView) v.findViewById(R.id.lblText10);
		viewHolder.txt11 = (TextView) v.findViewById(R.id.lblText11);
		viewHolder.txt12 = (TextView) v.findViewById(R.id.lblText12);
		viewHolder.txt13 = (TextView) v.findViewById(R.id.lblText13);
		viewHolder.btnEdit = (Button) v.findViewById(R.id.btnEdit);
		viewHolder.btnCall = (Button) v.findViewById(R.id.btnCall);
		viewHolder.btnShare = (Button) v.findViewById(R.id.btnShare);
		viewHolder.btnWhatsapp = (Button) v.findViewById(R.id.btnWhatsapp);
		// Row tap handler. It builds the detail dialog from scratch on each tap, queries the
		// policy, fills the labels and then wires that dialog's buttons.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vv) {
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.servicinglappolicieswithfeepolicydetail);
				
				final ImageButton btnCall = (ImageButton)dialog.findViewById(R.id.btnCall);
				final TextView lblChoosePlan = (TextView) dialog.findViewById(R.id.lblText1);
				final TextView lblName = (TextView) dialog.findViewById(R.id.lblText2);
				final TextView lblIssueDate = (TextView) dialog.findViewById(R.id.lblText3);
				final TextView lblPremiumwithoutGST = (TextView) dialog.findViewById(R.id.lblText4);
				final TextView lblPlanNo = (TextView) dialog.findViewById(R.id.lblText5);
				final TextView lblPlanName = (TextView) dialog.findViewById(R.id.lblText6);
				final TextView lblTerm = (TextView) dialog.findViewById(R.id.lblText7);
				final TextView lblSumAssured =(TextView) dialog.findViewById(R.id.lblText8);
				final TextView lblBasicPremium = (TextView) dialog.findViewById(R.id.lblText9);
				final TextView lblMode = (TextView) dialog.findViewById(R.id.lblText10);
				final TextView lblPaidUpTo = (TextView) dialog.findViewById(R.id.lblText11);
				final TextView lblDueDate = (TextView) dialog.findViewById(R.id.lblText12);
				
				final TextView lblPolicyOnlineStatus = (TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
				
				final TextView lblDues = (TextView) dialog.findViewById(R.id.lblText13);
				final TextView lblPendingInstallment = (TextView) dialog.findViewById(R.id.lblText14);
				final TextView lblTotalPremium = (TextView) dialog.findViewById(R.id.lblText15);
				final TextView lblLateFee = (TextView) dialog.findViewById(R.id.lblText16);
				final TextView lblGST = (TextView) dialog.findViewById(R.id.lblText17);
				final TextView lblTotalRevivalAmt = (TextView) dialog.findViewById(R.id.lblText18);
				final TextView lblSB = (TextView) dialog.findViewById(R.id.lblText40);
				final LinearLayout laySBComing = (LinearLayout) dialog.findViewById(R.id.laySBComing);
				double BasicPremium=0;
				try{
					// Every row matching the policy number runs the loop body, and each one
					// overwrites the same labels, so the last matching row's values stay on
					// screen.
					Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.Label0, null);c.moveToFirst();
					while(c.isAfterLast() == false)
					{
						 lblChoosePlan.setText("Policy No. "+planet.Label0);
						 lblPlanNo.setText(c.getString(6));
						 lblPlanName.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+c.getString(6)+"'"));
						 lblPremiumwithoutGST.setText(clsFunctions.fnIntwithComma(c.getString(10))); 
						 lblSumAssured.setText("₹ "+clsFunctions.fnIntwithComma(c.getString(18)));
						 // Column 4 is the key into FamilyMemberMasterCLIA. The number found here
						 // is cleaned below, and the share button later reads it from MobNo.
						 MobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+ c.getString(4));
						 MobNo=MobNo.replace(" ", "").trim();
						 // At most one rule applies: a leading 0 is dropped, or otherwise any +91
						 // is removed. Numbers of length 0 or 1 are left as they are.
						 if(MobNo.length()>1)
							{
								if(MobNo.substring(0, 1).contains("0"))
									MobNo=MobNo.substring(1);
								else if(MobNo.contains("+91"))
									MobNo=MobNo.replace("+91", "");
							}
						 SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
						 Date dt1=null;int Age=0;BasicPremium=0;
						 try {
								dt1 = myFormat.parse(ConvertToDate(c.getString(5)));
								// Whole days between the issue date (column 5) and the due date
								// (column 12), divided by 365 and then shifted up by one. For
								// example, 400 days gives 1 and then Age 2, while 100 days gives 0
								// and then Age 1. Both dates go through ConvertToDate first,
								// because myFormat expects dd-MM-yyyy.
								Age = (int) (((myFormat.parse(ConvertToDate(c.getString(12))).getTime()/ (1000 * 60 * 60 * 24)) - (dt1.getTime()/ (1000 * 60 * 60 * 24)))/365);
								if(Age==0) Age=1; else Age=Age+1;double GST =0;
								
								// GST rate depends on whether the policy is past its first year
								if(Age>1)
								 {GST=gc.prcSTaxPercentage(c.getString(6),2);
								// Rounded column 18 plus that rate as a percent. For example,
								// 10000 at a rate of 4.5 gives 10000 + 450 = 10450, which is then
								// rounded again for display.
								BasicPremium=Math.round(Math.round(Double.parseDouble(c.getString(18)))) + (Math.round(Math.round(Double.parseDouble(c.getString(18))))*GST/100);}
							 else 	
								 {GST=gc.prcSTaxPercentage(c.getString(6),1);
								  BasicPremium=Math.round(Math.round(Double.parseDouble(c.getString(18)))) + (Math.round(Math.round(Double.parseDouble(c.getString(18))))*GST/100);
								 }
							} catch (ParseException pr) 
							{pr.printStackTrace();} 
						 // The computed figure with tax is shown only when the issue date parsed
						 // and either the issue year is 2014 or later or the plan value contains
						 // 807. Otherwise column 18 is shown as stored.
						 if(dt1 != null && (dt1.getYear()+1900>=2014|c.getString(6).contains("807")))
							lblBasicPremium.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(BasicPremium)));
						 else
							lblBasicPremium.setText("₹ "+clsFunctions.fnIntwithComma(c.getString(18)));
						
						 lblIssueDate.setText(ConvertToDate(c.getString(5)));
						 lblTerm.setText(c.getString(7)+"/"+c.getString(8)); 
						 lblMode.setText(ConvetModefrmiNT(c.getString(9)));
						 if(c.getString(13)!=null)
						 lblPaidUpTo.setText(ConvertToDate(c.getString(13)));
						 lblDueDate.setText(ConvertToDate(c.getString(12)));
						 // Pending instalments are the digits of Label7 multiplied by column 18.
						 // If either parse fails, control jumps to the catch below, so none of the
						 // later labels in this block are filled.
						 lblTotalPremium.setText("₹ "+clsFunctions.fnIntwithComma((Integer.parseInt(planet.Label7.replaceAll("\\D+","")))*Integer.parseInt(c.getString(18))+""));
						 if(c.getString(26)==null)
							lblPolicyOnlineStatus.setVisibility(View.GONE);
						 else
						 {lblPolicyOnlineStatus.setVisibility(View.VISIBLE);
						 lblPolicyOnlineStatus.setText(c.getString(26));
						 }
						 c.moveToNext();
					}
					c.close();
					
					lblName.setText(planet.Label1);
					// The if covers only lblDues. The pending-instalment label is set on every
					// pass, using only the digits of Label7.
					if(planet.Label12!=null)
					lblDues.setText(planet.Label12);lblPendingInstallment.setText(planet.Label7.replaceAll("\\D+",""));
					
					// For the close-to-lapse categories, the late fee is the part of Label8 after
					// the equals sign, reduced to digits. If Label8 has no equals sign, AfTerm[1]
					// throws and the catch skips the GST, revival and survival-benefit labels.
					if(Category.contains("ClosetoLapse0")|Category.contains("ClosetoLapseG"))
					{String[] AfTerm=planet.Label8.split("=");lblLateFee.setText("₹ "+clsFunctions.fnIntwithComma(AfTerm[1].replaceAll("\\D+","")));
					}else if(Category.contains("Outstanding"))
					{lblLateFee.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label8.replaceAll("\\D+","")));}
					else
					{lblLateFee.setText("₹ 0");}
					
					// replaceAll with \D+ keeps only digits, so a label such as "GST : ₹ 1,234"
					// becomes 1234 before fnIntwithComma formats it.
					lblGST.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label11.replaceAll("\\D+","")));
					
					lblTotalRevivalAmt.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label10.replaceAll("\\D+","")));
					
					// Each SBTable row for the policy adds one line made of its converted date
					// (column 1) and amount (column 2). A new line character separates the second
					// and later entries.
					c = db.rawQuery("SELECT * FROM SBTable Where PolicyNo='"+planet.Label0+"'", null);c.moveToFirst();String SB="";
					while(c.isAfterLast() == false)
					{
						if(SB.length()<1) 
							SB=ConvertToDate(c.getString(1))+" :  "+"₹ "+clsFunctions.fnIntwithComma(c.getString(2));
					   else
						    SB=SB+"\n"+ConvertToDate(c.getString(1))+" :  "+"₹ "+clsFunctions.fnIntwithComma(c.getString(2));
						c.moveToNext();
					}
					// With no rows, SB stays empty and the whole survival-benefit block is hidden.
					if(SB.length()>1)
					{laySBComing.setVisibility(View.VISIBLE);lblSB.setText(SB);}else laySBComing.setVisibility(View.GONE);
					
					c.close();
				}
				catch(Exception e){e.getStackTrace();}
				
				// Looks up the life-assured key and mobile number again instead of reusing MobNo
				// from the fill above, so the number it checks is the raw stored value.
				btnCall.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						String PrimeKey=clsFunctions.GETSINGLEStr(db, "SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
						MobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+ PrimeKey);
						// Dials only when the number has at least 10 characters, is not "0" and
						// has no run of nine zeros. Otherwise it opens the add-mobile dialog for
						// this policy's key.
						if(!MobNo.equals("0") && MobNo.length()>=10 && !MobNo.contains("000000000") && !MobNo.contains("0000000000"))
							context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel", MobNo, null)));
						else
						clsFunctions.DialogAddMobile(db, PrimeKey, planet.Label0, context, (Activity)context);
					}
				});
				
				ImageButton btBack = (ImageButton)dialog.findViewById(R.id.btnBackHeading);
				btBack.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{dialog.dismiss();
					((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
					}
				});
				
				Button btnEdit=(Button)dialog.findViewById(R.id.btnEdit);
				btnEdit.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) 
					{
					// Opens PolicyEntry with ActionMode 1 and the policy number in PolNo.
					Intent intent1=new Intent();intent1 = new Intent(context, PolicyEntry.class);
					intent1.putExtra("ActionMode", 1);intent1.putExtra("PolNo", planet.Label0);
					((Activity) context).startActivity(intent1);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					});
				
				// Final copy so the share handler can read the status label after this method
				// returns.
				final TextView policyonlinestatus=lblPolicyOnlineStatus;
				Button btnShare =(Button)dialog.findViewById(R.id.btnShare);
				btnShare.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						dialog1 = new Dialog(context);
						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
						dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						
						final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
						final TextView lblShare= (TextView) dialog1.findViewById(R.id.lblText1);
						// The status label counts only while it is shown. It is hidden when column
						// 26 is null, so a blank status never blocks sharing.
						if(policyonlinestatus.isShown()&(policyonlinestatus.getText().toString().contains("FORECLOSE")
								|policyonlinestatus.getText().toString().contains("POLICY MATURED")|policyonlinestatus.getText().toString().contains("POLICY SURRENDERED")))
						{	Toast.makeText(context, policyonlinestatus.getText(), Toast.LENGTH_SHORT).show(); return;}
						
						// Same category choice as prcShowPopup's Text option. Any category other
						// than Outstanding or PremiumDue gets the revival text without changing
						// the heading.
						if(Category.contains("Outstanding"))
						{lblShare.setText("Share Revival Quotation");
						txtdetails.setText(fnOutstandingText(planet));}
						else if(Category.contains("PremiumDue")){
							 lblShare.setText("Share Due Reminder");
						 txtdetails.setText(fnPremiumDueText(planet));}
						else
						txtdetails.setText(fnRevivalText(planet));	
						
						ImageButton ibBackHeading = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
						ibBackHeading.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v) 
							{
								dialog1.dismiss();
								((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
							}
						});
						
						Button btnClose =(Button)dialog1.findViewById(R.id.btnClose); 
						btnClose.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v)
							{
								 dialog1.dismiss();
							}
							});
						
						Button btnSMS =(Button)dialog1.findViewById(R.id.btnSMS); 
						btnSMS.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v)
							{
								// Placeholders are filled first, and the label prefixes carried
								// inside the substituted values are stripped afterwards. <DUEDATE>
								// and <FUPDATE> both take Label3.
								String msg=fnCreateSMS();
								msg=msg.replace("<NAME>", planet.Label1)
										.replace("<POLICYNO>", planet.Label2)
										.replace("<DUEDATE>", planet.Label3)
										.replace("<FUPDATE>", planet.Label3)
										.replace("<BASICPREMAMT>", planet.Label9.replace("Premium:", "").replace(",", "").replace("₹", "").trim())
										.replace("<PREMIUMAMT>", planet.Label10)
										.replace("<MATDATE>", planet.Label6)
										.replace("<SBAMT>", planet.Label8)
										.replace("<SBDUEDATE>", planet.Label7)
										.replace(" Rs. GST Premium:", "")
										.replace("Rs. Premium:", "")
										.replace(" Rs. Total Premium:", "")
										.replace("Rs. SB Amt.:", "")
										.replace(" FUP", "")
										.replace("With GST GST","With GST")
										;
								txtdetails.setText(msg);
							}
							});
						
						Button btnShare =(Button)dialog1.findViewById(R.id.btnShare); 
						btnShare.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								 // Fire Share Intent
					             Intent sendIntent = new Intent();
					             sendIntent.setAction(Intent.ACTION_SEND);
					             sendIntent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
					             // The address extra carries MobNo as last assigned by any handler
					             // in this adapter, not a fresh lookup.
					             sendIntent.putExtra("address",MobNo);
					             sendIntent.setType("text/plain");
					             context.startActivity(Intent.createChooser(sendIntent, "Share via"));
					             ((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); 
							
					             dialog1.dismiss();
							}
							});
						dialog1.show();
					}
					});
				
				Button btnPolicyStatus =(Button)dialog.findViewById(R.id.btnPolicyStatus); 
				btnPolicyStatus.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) 
					{
						 String AgencyName=dbHelper.getSingleStr(db, "Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo='"+planet.Label0+"')");
							Intent intent=null;
							// Agencies whose name contains Others or Servicing open
							// PolicyStatusLatest, and all others open PolicyStatusNew. The braced
							// block after else is not part of the else, so it runs in both cases.
							if(AgencyName.contains("Others")|AgencyName.contains("Servicing"))
							intent=new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");
							else
							intent=new Intent(context, PolicyStatusNew.class).putExtra("type", "Status");	
							{
							intent.putExtra("OPT", "Status");
							intent.putExtra("PNo", planet.Label0);
							context.startActivity(intent);((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); }
					}
					});
				dialog.show();
			}
		});
 
		// The holder is stored as the tag and read straight back as holder. Item 0 is also tagged
		// on txt0.
		v.setTag(viewHolder);
		viewHolder.txt0.setTag(planet);
 
		final ViewHolder holder = (ViewHolder) v.getTag();
 
		holder.txt0.setText(planet.Label0);
		holder.txt1.setText(planet.Label1);
		holder.txt2.setText(planet.Label2);
		holder.txt3.setText(planet.Label3);
		holder.txt4.setText(planet.Label4);
		holder.txt5.setText(planet.Label5);
		holder.txt6.setText(planet.Label6);
		holder.txt7.setText(planet.Label7);
		holder.txt8.setText(planet.Label8);
		holder.txt9.setText(planet.Label9);
		holder.txt10.setText(planet.Label10);
		holder.txt11.setText(planet.Label11);
		holder.txt12.setText(planet.Label12);
		
		// Category picks which of the fourteen text views are shown. ClosetoLapse0 splits Label8
		// on the equals sign: the text before it goes to txt13, and when there are exactly two
		// parts the text after it replaces txt8. For example, "A=B" puts A in txt13 and B in txt8.
		if(Category.contains("ClosetoLapse0"))
		{ 
			holder.txt0.setVisibility(View.GONE);
			holder.txt1.setVisibility(View.VISIBLE);
			holder.txt2.setVisibility(View.VISIBLE);
			holder.txt3.setVisibility(View.VISIBLE);
			holder.txt4.setVisibility(View.VISIBLE);
			holder.txt5.setVisibility(View.VISIBLE);
			holder.txt6.setVisibility(View.VISIBLE);
			holder.txt7.setVisibility(View.VISIBLE);
			holder.txt8.setVisibility(View.VISIBLE);
			holder.txt9.setVisibility(View.VISIBLE);
			holder.txt10.setVisibility(View.VISIBLE);
			holder.txt11.setVisibility(View.GONE);
			holder.txt12.setVisibility(View.GONE);
			holder.txt13.setVisibility(View.VISIBLE);
			String[] AfTerm=planet.Label8.split("=");holder.txt13.setText(AfTerm[0]);
			if(AfTerm.length==2)
			holder.txt8.setText(AfTerm[1]);
		}
		else if(Category.contains("PremiumDue"))
		{
			holder.txt0.setVisibility(View.GONE);
			holder.txt1.setVisibility(View.VISIBLE);
			holder.txt2.setVisibility(View.VISIBLE);
			holder.txt3.setVisibility(View.VISIBLE);
			holder.txt4.setVisibility(View.VISIBLE);
			holder.txt5.setVisibility(View.VISIBLE);
			holder.txt6.setVisibility(View.VISIBLE);
			holder.txt7.setVisibility(View.GONE);
			holder.txt8.setVisibility(View.GONE);
			holder.txt9.setVisibility(View.VISIBLE);
			holder.txt10.setVisibility(View.VISIBLE);
			holder.txt11.setVisibility(View.GONE);
			holder.txt12.setVisibility(View.GONE);
			holder.txt13.setVisibility(View.VISIBLE);
			holder.txt13.setText(planet.Label8);
		}
		else
		{
			holder.txt0.setVisibility(View.GONE);
			holder.txt1.setVisibility(View.VISIBLE);
			holder.txt2.setVisibility(View.VISIBLE);
			holder.txt3.setVisibility(View.VISIBLE);
			holder.txt4.setVisibility(View.VISIBLE);
			holder.txt5.setVisibility(View.VISIBLE);
			holder.txt6.setVisibility(View.VISIBLE);
			holder.txt7.setVisibility(View.GONE);
			holder.txt8.setVisibility(View.GONE);
			holder.txt9.setVisibility(View.VISIBLE);
			holder.txt10.setVisibility(View.VISIBLE);
			holder.txt11.setVisibility(View.GONE);
			holder.txt12.setVisibility(View.GONE);
			holder.txt13.setVisibility(View.GONE);
			String[] AfTerm=planet.Label8.split("^");
			if(AfTerm.length==2)
			holder.txt8.setText(AfTerm[1]);
		}
		
		holder.btnWhatsapp.setVisibility(View.VISIBLE);
		// Row call button with the same lookup and number rule as the detail dialog's call button.
		holder.btnCall.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String PrimeKey=clsFunctions.GETSINGLEStr(db, "SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
				MobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+ PrimeKey);
				
				if(!MobNo.equals("0") && MobNo.length()>=10 && !MobNo.contains("000000000") && !MobNo.contains("0000000000"))
					context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel", MobNo, null)));
				else
				clsFunctions.DialogAddMobile(db, PrimeKey, planet.Label0, context, (Activity)context);
			}});
		
		// On the row, Edit only shows a toast. Editing is reached through the detail dialog's Edit
		// button.
		holder.btnEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			Toast.makeText(context, "Not Allowed.", Toast.LENGTH_SHORT).show();
			}});
		
		holder.btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Row share handler. Unlike the detail dialog's version, it checks the status
				// directly in PoliciesCLIA column 26 rather than reading a label.
				dialog1 = new Dialog(context);
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
				dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				
				final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
				final TextView lblShare= (TextView) dialog1.findViewById(R.id.lblText1);
				Cursor c = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.Label0, null);c.moveToFirst();
				while(c.isAfterLast() == false)
				{try{	
					// When the status names a foreclosure, maturity or surrender, a toast shows it
					// and the share dialog is never shown. A null status throws inside the try and
					// the empty catch ignores it.
					if(c.getString(26).contains("FORECLOSE")|c.getString(26).contains("POLICY MATURED")|c.getString(26).toString().contains("POLICY SURRENDERED"))
					{
					Toast.makeText(context, c.getString(26), Toast.LENGTH_SHORT).show();
					return;
					}
				}
				catch(Exception ex){}
				c.moveToNext();}
				c.close();
				 if(Category.contains("Outstanding"))
				{lblShare.setText("Share Revival Quotation");
				txtdetails.setText(fnOutstandingText(planet));}
				else if(Category.contains("PremiumDue")){
					 lblShare.setText("Share Due Reminder");
				 txtdetails.setText(fnPremiumDueText(planet));}
				else
				txtdetails.setText(fnRevivalText(planet));	
				
				ImageButton ibBackHeading = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
				ibBackHeading.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						dialog1.dismiss();
						((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
					}
				});
				
				Button btnClose =(Button)dialog1.findViewById(R.id.btnClose); 
				btnClose.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						 dialog1.dismiss();
					}
					});
				
				// Unlike the detail dialog's SMS handler, this one strips "Rs. GST Premium:" and
				// "FUP" without the leading space and does not strip "Rs. Premium:".
				Button btnSMS =(Button)dialog1.findViewById(R.id.btnSMS); 
				btnSMS.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						String msg=fnCreateSMS();
						msg=msg.replace("<NAME>", planet.Label1)
								.replace("<POLICYNO>", planet.Label2)
								.replace("<DUEDATE>", planet.Label3)
								.replace("<FUPDATE>", planet.Label3)
								.replace("<BASICPREMAMT>", planet.Label9.replace("Premium:", "").replace(",", "").replace("₹", "").trim())
								.replace("<PREMIUMAMT>", planet.Label10)
								.replace("<MATDATE>", planet.Label6)
								.replace("<SBAMT>", planet.Label8)
								.replace("<SBDUEDATE>", planet.Label7)
								.replace("Rs. GST Premium:", "")
								.replace(" Rs. Total Premium:", "")
								.replace("Rs. SB Amt.:", "")
								.replace("FUP", "")
								.replace("With GST GST","With GST")
								;
						txtdetails.setText(msg);
					}
					});
				
				Button btnShare =(Button)dialog1.findViewById(R.id.btnShare); 
				btnShare.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						 // Fire Share Intent
			             Intent sendIntent = new Intent();
			             sendIntent.setAction(Intent.ACTION_SEND);
			             sendIntent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
			             // The policy number is passed as a bound argument, and isCLIA picks the
			             // family and policy tables. The address becomes "0" when no row matches
			             // or the number is null.
			             Cursor curMob=db.rawQuery("Select MobileNo From "+(isCLIA?"FamilyMemberMasterCLIA":"FamilyMemberMaster")+" Where PrimeKey=(SELECT LA_Primekey FROM "+(isCLIA?"PoliciesCLIA":"Policies")+" Where PolicyNo=?)", new String[]{planet.Label0});
			             sendIntent.putExtra("address",curMob.moveToFirst() && !curMob.isNull(0) ? curMob.getString(0) : "0");
			             curMob.close();
			             sendIntent.setType("text/plain");
			             ((Activity) context).startActivity(Intent.createChooser(sendIntent, "Share via")); 
			             ((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); 
							
			             dialog1.dismiss();
					}
					});
				dialog1.show();
			}
		});
		
		// Despite the button's name, this opens the Image or Text chooser in prcShowPopup.
		holder.btnWhatsapp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
																		
				prcShowPopup(planet);
			}});

		return v;
 
	}

	/**
	 * Alert dialog with two choices. Image opens a share-image screen with the item's fields as
	 * extras, and Text opens a chat link holding the category text. Any exception while building
	 * it is shown as a toast.
	 */
	private void prcShowPopup(final ServicingReportforAll_ListViewItems planet) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			// set dialog message
			alertDialogBuilder.setMessage("Choose Option");

			alertDialogBuilder.setPositiveButton("Image",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Intent intent=null;
					// isCLIA picks both the target screen and, below, the table that the DOC date
					// is read from.
					if(isCLIA)
					{intent = new Intent(context, ShareImageViewCLIA.class);}					
					else
					{intent = new Intent(context, ShareImageView.class);}
					
					intent.putExtra("Name", planet.Label1);
					// Only the part of Label2 before the first opening parenthesis is kept. For
					// example, "12345 (A)" becomes 12345.
					intent.putExtra("PolicyNo", planet.Label2.split("\\(")[0].trim());
					
					if(isCLIA)
					{intent.putExtra("DOC", clsFunctions.ConvertToDate(clsFunctions.GETSINGLEStr(db, "Select DOC From PoliciesCLIA Where PolicyNo='"+planet.Label2.split("\\(")[0].trim()+"'")));}
					else
					{intent.putExtra("DOC", clsFunctions.ConvertToDate(clsFunctions.GETSINGLEStr(db, "Select DOC From Policies Where PolicyNo='"+planet.Label2.split("\\(")[0].trim()+"'")));}
					
					// Both extras take Label3 with its "FUP: " prefix removed.
					intent.putExtra("DueDate", planet.Label3.replace("FUP: ", ""));
					intent.putExtra("FUPDate", planet.Label3.replace("FUP: ", ""));
					// equals is used here, so categories such as ClosetoLapse0 match none of these
					// branches and send no premium extras.
					if(Category.equals("PremiumDue"))
					{
					intent.putExtra("PremiumGST", planet.Label10.replace("Premium: ₹ ", "").replace("GST", ""));
					intent.putExtra("BasicPremAmt", planet.Label9);
					}
					else if(Category.equals("Outstanding")|Category.equals("LapsePolicies"))
					{
						intent.putExtra("BasicPremAmt", planet.Label6.replace("Total ",""));
						intent.putExtra("Installment", planet.Label7.replace("Pending Inst. : ",""));
						intent.putExtra("LateFee", planet.Label8.replace("Late Fee : ",""));
						intent.putExtra("PayPremium", planet.Label10.replace("Total Premium: ",""));
					}
					
					// Fixed values for the maturity and survival-benefit extras, which this report
					// never fills.
					intent.putExtra("MatDate", "00-00-0000");
					intent.putExtra("SBAmt", "0");
					intent.putExtra("SBDueDate", "00-00-0000");
					intent.putExtra("Category", "Posters");
					intent.putExtra("Plan", planet.Label5.replace("-", "/").replace("Plan: ",""));
					// SubCategory is set only for the three exact category names. Any other
					// category leaves it unset.
					if(Category.equals("PremiumDue"))
						intent.putExtra("SubCategory", "PremiumDue");
					else if(Category.equals("Outstanding"))
						intent.putExtra("SubCategory", "Outstanding");
					else if(Category.equals("LapsePolicies"))
						intent.putExtra("SubCategory", "LapsePolicies");
					
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left); 
				}
			});

			// Builds the same category text as the share dialog, then refreshes MobNo from the
			// CLIA tables, whatever isCLIA is.
			alertDialogBuilder.setNegativeButton("Text",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					String Text="";
					if(Category.contains("Outstanding"))
					Text=fnOutstandingText(planet);
					else if(Category.contains("PremiumDue"))
					Text=fnPremiumDueText(planet);
					else
					Text=fnRevivalText(planet);	
					
					String PrimeKey=clsFunctions.GETSINGLEStr(db, "SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
					MobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+ PrimeKey);
					
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The +91 prefix is always added, and the trimmed number and the text are
					// placed directly in the link.
					intent.setData(Uri.parse("http://wa.me/+91"+MobNo.trim()+"?text="+Text));
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();

		} catch (Exception ex) {
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Holds a row's views. Because getView builds a fresh row each time, a holder lives only as
	 * long as its row.
	 */
	class ViewHolder {
		public TextView txt6;
		public TextView txt1;
		public TextView txt2;
		public TextView txt3;
		public TextView txt4;
		public TextView txt5;
		public TextView txt0;
		public TextView txt7;
		public TextView txt8;
		public TextView txt9;
		public TextView txt10;
		public TextView txt11;
		public TextView txt12;
		public TextView txt13;
		
		public Button btnEdit,btnCall,btnShare,btnWhatsapp;
	}

	/**
	 * Category is checked in the order listed and the first match picks the SMSSetting row.
	 * Appointments returns an empty string without querying.
	 */
	private String fnCreateSMS()
	{
		String Query="";
		
		if(Category.contains("Appointments"))
	    	return "";
	    else if(Category.contains("PremiumDue"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=2";
	    else if(Category.contains("Birthday"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=0";
	    else if(Category.contains("Anniversary"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=1";
	    else if(Category.contains("SB Due"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=3";
	    else if(Category.contains("Maturity"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=4";
	    else if(Category.contains("Outstanding"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=6";
	    else if(Category.contains("Lapse")|Category.contains("ClosetoLapse"))
	    	Query="Select TextMessage From SMSSetting Where PrimeKey=5";

		// getSingleStr returns "0" when LetterHead has no row, so that length of 1 fails the check
		// below and no signature is appended.
		String TeleNo=getSingleStr("Select Signature From LetterHead");
		String SMSTxt=getSingleStr(Query);
		
		// Rewrites the Premium Due template when the stored one lacks the BASICPREMAMT
		// placeholder. SMSTxt was already read, so the rewritten text is used only from the next
		// call.
		if(SMSTxt.contains("Premium Due")&!SMSTxt.contains("BASICPREMAMT"))
				db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
		if(TeleNo.length()>1)
			return SMSTxt+"\n"+TeleNo;
		else
			return SMSTxt;
	}
	/**
	 * Builds the revival quotation from the item's labels and ends with the LetterHead signature.
	 */
	private String fnRevivalText(ServicingReportforAll_ListViewItems planet)
	{
		// The total premium is the digits of Label7 times the digits of Label6. For example,
		// "Pending Inst. : 3" and "Total ₹ 5,000" give 3 × 5000 = 15000, which then goes through
		// fnIntwithComma.
		String Name="Name- "+planet.Label1,PolNo="Policy No. : "+planet.Label2,TrmAmt=planet.Label6,Paid =planet.Label7,
				DueDt=planet.Label3.replace("FUP", "Pending Premium From"),Dues="Dues : "+planet.Label12,
				TotalPrem="Total Premium: ₹ "+clsFunctions.fnIntwithComma((Integer.parseInt(planet.Label7.replaceAll("\\D+","")))*Integer.parseInt(planet.Label6.replaceAll("\\D+",""))+""),
				AfterTerm="";String[] AfTerm=planet.Label8.split("=");
				// ClosetoLapse0 and Outstanding take the text after the equals sign in Label8,
				// which throws if there is none. Every other category shows "Late Fee : 0".
				if(Category.contains("ClosetoLapse0")|Category.contains("Outstanding"))
				{AfTerm=planet.Label8.split("=");AfterTerm=AfTerm[1];}
				else
				{AfterTerm="Late Fee : 0";}
				String GST="GST : "+planet.Label11;
				// The label prefix "Total Premium" is renamed to "Total Revival Amount", and the
				// rest of Label10 is kept.
				String TotalRevAmt =planet.Label10.replace("Total Premium", "Total Revival Amount");
				
		String text="LIC Revival Quotation:\n\n"+Name+"\n\n";
		text=text+PolNo+"\n";text=text+TrmAmt+"\n";
		text=text+Dues+"\n";text=text+DueDt+"\n";
		text=text+Paid+"\n";text=text+TotalPrem+"\n";
		text=text+AfterTerm+"\n";text=text+GST+"\n";
		text=text+TotalRevAmt+"\n\n";
		text=text+"Note:\n";
		text=text+"Revive your policy to protect your family security.\nConfirm the premium amount before pay.";
		text=text+"\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
		
		return text;
	}
	/**
	 * Same layout and total as fnRevivalText, but it uses the whole of Label8 as the late-fee line
	 * and has a different heading and note.
	 */
	private String fnOutstandingText(ServicingReportforAll_ListViewItems planet)
	{
		String Name="Name- "+planet.Label1,PolNo="Policy No. : "+planet.Label2,TrmAmt=planet.Label6,Paid =planet.Label7,
				DueDt=planet.Label3.replace("FUP", "Pending Premium From"),Dues="Dues : "+planet.Label12,
				TotalPrem="Total Premium: ₹ "+clsFunctions.fnIntwithComma((Integer.parseInt(planet.Label7.replaceAll("\\D+","")))*Integer.parseInt(planet.Label6.replaceAll("\\D+",""))+""),
				AfterTerm=planet.Label8;
				String GST="GST : "+planet.Label11;
				String TotalRevAmt =planet.Label10.replace("Total Premium", "Total Revival Amount");
				
		String text="LIC Outstanding Premium:\n\n"+Name+"\n\n";
		text=text+PolNo+"\n";text=text+TrmAmt+"\n";
		text=text+Dues+"\n";text=text+DueDt+"\n";
		text=text+Paid+"\n";text=text+TotalPrem+"\n";
		text=text+AfterTerm+"\n";text=text+GST+"\n";
		text=text+TotalRevAmt+"\n\n";
		text=text+"Note:\n";
		text=text+"Please Deposit Your Premium Earliest to Protect Your Family security.";
		text=text+"\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
		
		return text;
	}
	/**
	 * Reminder text built from the basic premium (Label9), the digits of Label10 and the due date
	 * from Label3 with "FUP" removed.
	 */
	private String fnPremiumDueText(ServicingReportforAll_ListViewItems planet)
	{
		// Integer.parseInt runs on the digits only, so a Label10 with no digits throws here.
		String Name="Name- "+planet.Label1,PolNo="Policy No. : "+planet.Label2,
			DueDt="Next Due Date"+planet.Label3.replace("FUP", "")
			,Bas ="Basic "+planet.Label9
		   ,TotalPrem="With GST Premium: ₹ "+
				clsFunctions.fnIntwithComma(""+Integer.parseInt(planet.Label10.replaceAll("\\D+","")));
				
		String text="LIC Premium Due Reminder:\n\n"+Name+"\n\n";
		text=text+PolNo+"\n";
		text=text+Bas+"\n";
		text=text+TotalPrem+"\n";text=text+DueDt+"\n";
		text=text+"Note:\n";
		text=text+"Please Pay Your Premium on time to Protect Your Family security.";
		text=text+"\n\nContact:\n"+	getSingleStr("Select Signature From LetterHead");
		
		return text;
	}
	
	/**
	 * Reorders a value that starts with yyyy-MM-dd into dd-MM-yyyy, taking characters 8–10, then
	 * 5–7, then 0–4. Input shorter than 10 characters throws.
	 */
	public String ConvertToDate(String DatetoConvert)
	{
		StringBuilder NewDate= new StringBuilder("");
		NewDate.append(DatetoConvert.substring(8, 10));NewDate.append("-");
		NewDate.append(DatetoConvert.substring(5, 7));NewDate.append("-");
		NewDate.append(DatetoConvert.substring(0, 4));
		return NewDate.toString();
	}
	
	/**
	 * Returns the first column of the first row. When the query returns no rows, it returns "0"
	 * instead.
	 */
	public String getSingleStr(String SQL) {

		Cursor dtValues=db.rawQuery(SQL, null);
		
		int dtCount=dtValues.getCount();dtValues.moveToFirst();
		String DtStr="";
		if(dtCount<1 )
		{	DtStr="0";		}
		else {	DtStr=dtValues.getString(0);}
		dtValues.close();return DtStr;
	}
	
	/**
	 * Each check tests whether the text contains the digit, and the checks run in order. A value
	 * such as "10" therefore returns Yly, because 0 is tested first. A value with none of the
	 * digits 0–6 returns Y.
	 */
	public String ConvetModefrmiNT(String Mode)
	{
		if(Mode.contains("0"))
			return "Yly";
		else if(Mode.contains("1"))
			return "Hly";
		else if(Mode.contains("2"))
			return "Qly";
		else if(Mode.contains("3"))
			return "Mly";
		else if(Mode.contains("4"))
			return "ECS/SSS";
		else if(Mode.contains("5"))
			return "Single";
		else if(Mode.contains("6"))
			return "NA";		
		else
		return "Y";
	}
}
