/*
 * Binds each MyPolicies_ListViewItemsNew to a freshly inflated row, colours its status and company
 * labels, and wires the row and its shortcut buttons to actions. Tapping a row reads the full
 * policy through joined tables, builds one PolicyInDetails_ListViewItems and hands it to
 * PolicyInDetails through a static field before starting that screen. The buttons dial the insured
 * member, open a status screen, show a loan/surrender page, compose shareable text, open an edit
 * screen, or delete after confirmation. Rows whose CompanyName equals the fixed code tested
 * throughout read Policies, often by the first nine characters of the number; other rows read
 * PoliciesGICN by the full number. All text builders and lookup helpers query the database handed
 * to the constructor.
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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Keeps the item list, a category string that decides which fields show, and an already open
 * database; dialog1 is a field reused by the share dialogs, while the loan/surrender handler
 * declares its own local dialog1 that shadows it.
 */
public class MyPolicies_CustomizedListAdapterNew extends ArrayAdapter<MyPolicies_ListViewItemsNew> {
	Context context;
	/**
	 * The same list given to the superclass; getView reads items from this reference directly.
	 */
	ArrayList<MyPolicies_ListViewItemsNew> planets;
	Databasehelper dbHelper;
	SQLiteDatabase db;
	/**
	 * Matched only by substring: AllPolicies0 or AllPolicies1 change field visibility,
	 * ClientPolicies may hide the FUP field, and FUPUpdated switches the share text to the
	 * thank-you form.
	 */
	String Category;
	GeneralClass gc = new GeneralClass();
	/**
	 * dialog1 is reassigned on every share tap and the share buttons reach it through this field,
	 * so they act on the most recently created share dialog.
	 */
	Dialog dialog,dialog1;
	CommonFunctions clsFunctions=new CommonFunctions();	
	/**
	 * db is the caller's open database used for the raw queries here; dbHelper is a separate
	 * helper used for date conversion and single-value lookups.
	 */
	public MyPolicies_CustomizedListAdapterNew(Context context, int textViewResourceId, ArrayList<MyPolicies_ListViewItemsNew> planets,String Category, SQLiteDatabase dbSqlite) {
		super(context, textViewResourceId, planets);
		this.context = context;   	                   		
		this.planets = planets;
		this.Category = Category;  
		this.db=dbSqlite;  
		dbHelper=new Databasehelper(context);		
	}	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list gives a null view.
		if(planets==null) return null;
		// Negative positions are clamped to the first item; a position past the end is not clamped
		// and get throws.
		if (position < 0) position = 0;
		// Final so the anonymous listeners below can capture this item.
		final MyPolicies_ListViewItemsNew planet = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.mypoliciestems, null);
		// The holder is filled here, stored as the view's tag and read straight back further down
		// rather than recycled between calls.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.txtCompanyName = (TextView)view.findViewById(R.id.lblCompanyName);
		viewHolder.txt1 = (TextView)view.findViewById(R.id.lblText1);
		viewHolder.txt2 = (TextView)view.findViewById(R.id.lblText2);
		viewHolder.txt3 = (TextView)view.findViewById(R.id.lblText3);
		viewHolder.txt4 = (TextView)view.findViewById(R.id.lblText4);
		viewHolder.txt5 = (TextView)view.findViewById(R.id.lblText5);
		viewHolder.txt6 = (TextView)view.findViewById(R.id.lblText6);
		viewHolder.txt7 = (TextView)view.findViewById(R.id.lblText7);
		viewHolder.txt8 = (TextView)view.findViewById(R.id.lblText8);
		viewHolder.txt9 = (TextView)view.findViewById(R.id.lblCondition);
		
		viewHolder.btnCall = (Button) view.findViewById(R.id.btnCall);
		viewHolder.layItemColor = (RelativeLayout) view.findViewById(R.id.imageview);
		viewHolder.btnPolicyStatus = (Button) view.findViewById(R.id.btnRefresh);
		viewHolder.btnLoanSurrender = (Button) view.findViewById(R.id.btnLoanSurr);
		viewHolder.btnShare = (Button) view.findViewById(R.id.btnShare);
		viewHolder.btnEdit = (Button) view.findViewById(R.id.btnEdit);
		viewHolder.btnDelete  = (Button) view.findViewById(R.id.btnDelete);	
		viewHolder.LayShortCuts=(LinearLayout) view.findViewById(R.id.layShortcuts);
		viewHolder.vwText5=view.findViewById(R.id.vwText5);
		
		// Row tap: loads the policy, its member and nominee data, and opens the detail screen.
		view.setOnClickListener(new OnClickListener() {			
	        @Override
	        public void onClick(View v) {  
	        	try{
		        	ArrayList<PolicyInDetails_ListViewItems> planetList1 = new ArrayList<PolicyInDetails_ListViewItems>();
			    	planetList1.clear();
			    	Bitmap bitmap=null;;
			    	int position1 = 0;
			    	// Select-list order fixes the indexes used below: 3 DOC, 10 MaturityDate, 11
			    	// AgencyCode, 12 NomineeName (empty text when null), 13 R_DOB, 14 EmailId, 15
			    	// Occupation, 16 Qualification, 18 Height, 19 Weight, 20 MaritialStatus, 21
			    	// WeddedOn, 22 LA_Primekey, 23 MemPhoto, 24 Age, 25 PANNumber, 26 DematAccNo.
			    	String sQuery = "Select MemberName, Address, Policies.PolicyNo, DOC, [Plan], TotalPremium, FUPDate, FamilyMemberMaster.MobileNo, " +
			    			"PayMode, SA, MaturityDate, AgencyCode, IFNULL(NomineeName,'') as NomineeName, R_DOB, EmailId, Occupation, Qualification, " +
    						"Sex, Height, Weight, MaritialStatus, WeddedOn,LA_Primekey,MemPhoto,Age,PANNumber,DematAccNo from Policies " +
    						"left join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey " +
    						"left join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey " +
    						"left join PoliciesOtherDetails on Policies.PolicyNo=PoliciesOtherDetails.PolicyNo " +
    						"where Policies.PolicyNo=?";
		    		// Bound parameter with the row's full policy number.
		    		Cursor cursor = db.rawQuery(sQuery, new String[]{planet.PolicyNo});							
					int count = cursor.getCount();									
					cursor.moveToFirst();
					// Only exactly one match builds the detail item; zero or several matches leave
					// planetList1 empty, so the get below throws and the catch ends the tap with
					// nothing opened.
					if(count == 1){
						// The photo column may be null, in which case the bitmap passed on stays
						// null.
						if(cursor.getBlob(23)!=null) 
				        	bitmap = DbBitmapUtility.getImage(cursor.getBlob(23));						
						
						
		    			String nomname="";	
		    			String Reldate="";
		    			String Age="";
		    			// Nominee text looks like "Name (Relation) ... Age-NN ..."
		    			String str=cursor.getString(12);
		    			if(str != null)
		    			{
		    				// The name is the text before the first '(' less one character, taken
		    				// to be the separating space: 'A B (Son) Age-12' gives 'A B'.
		    				if(str.contains("("))
		    					nomname=str.substring(0, (str.indexOf('(')-1));
		    				else
		    					nomname="";
		    				
		    				// The relation is the text between the first '(' and the first ')':
		    				// 'Son' in the example above; a '(' with no ')' makes substring throw.
		    				if(str.contains("("))
		    					Reldate=str.substring(str.indexOf('(')+1, str.indexOf(')'));
		    				else
		    					Reldate="";
		    				
		 
		    				
		    				// The age is the piece after the first 'Age-' up to any second one, so
		    				// 'A B (Son) Age-12' gives '12'; text without 'Age-' leaves Age empty.
		    				final String sAgeArray [] = str.split("Age-");		
				    	      if (sAgeArray.length > 1)
				    	      {
				    	    	  Age=sAgeArray[1];
				    	      }
		    			}
		    			else
		    			{
		    				nomname="";
		    				Reldate="";
		    				Age="";
		    			}
		    			
		    			
		    			 
						// List-item fields lose their display prefixes ('Plan: ', 'FUP: ', 'SA:
						// '), query dates are turned from yyyy-MM-dd into dd-MM-yyyy, and the last
						// FUP comes from prcGetLastFUP using DOC, the FUP and the long mode name.
						// Prefixing with "" turns a null column into the text 'null'.
						planetList1.add(new PolicyInDetails_ListViewItems(
								Category,bitmap,""+planet.HolderName,""+planet.Address,""+planet.PolicyNo, 
								""+dbHelper.ConvertToDate(cursor.getString(3)),
								planet.Plan.replace("Plan: ","")+"-"+planet.Term+"/"+planet.PPT, 
								""+planet.Premium,""+planet.FUP.replace("FUP: ",""),
								""+planet.Mobile,"" + clsFunctions.ConvetModefrmiNT(planet.PayMode),
								""+planet.SA.replace("SA: ", ""),""+prcGetLastFUP(dbHelper.ConvertToDate(cursor.getString(3)), planet.FUP.replace("FUP: ",""),clsFunctions.ConvetModefrmiNT(planet.PayMode)),
								""+dbHelper.ConvertToDate(cursor.getString(10)),""+cursor.getString(11),""+nomname,Reldate,Age,
								""+dbHelper.ConvertToDate(cursor.getString(13)),""+cursor.getString(14),
								""+cursor.getString(15),""+cursor.getString(16),"",
								planet.Gender,""+cursor.getString(18),""+cursor.getString(19),
								""+cursor.getString(20),""+dbHelper.ConvertToDate(cursor.getString(21)),
								""+planet.PolicyStatus,""+cursor.getString(22),""+cursor.getString(24),""+cursor.getString(25),""+cursor.getString(26),
								"",""));
					}
					
					// The item travels through a static field, so it has to be set before
					// startActivity; position1 stays 0, the single item added above.
					PolicyInDetails.product = planetList1.get(position1);
					Intent no = new Intent(context, PolicyInDetails.class);
					context.startActivity(no);
		            ((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );
			    	

	        	}catch (Exception e) {
	        		// getStackTrace only returns the trace, so any failure here (no single match,
	        		// unparsable date, a context that is not an Activity) ends the tap with
	        		// nothing logged.
	        		e.getStackTrace();
	        	}
	        	
	        }
	    });

		
		view.setTag(viewHolder);
		// txt1 carries the bound item as its own tag in addition to the holder on the row.
		viewHolder.txt1.setTag(planet);
		ViewHolder holder = (ViewHolder)view.getTag();	    

		// A null item gets a row with only the row-tap listener attached and no text.
		if(planet == null){
			return view;
		}

		if (planet.CompanyName.equals("LIC"))
			holder.txtCompanyName.setText("Life Insurance Corporation");
		else
			holder.txtCompanyName.setText(planet.CompanyName);
			// Runs for every item; despite its indentation it is not part of the else above.
			holder.txt1.setText(planet.HolderName);
		holder.txt2.setText(planet.PolicyNo);
		holder.txt3.setText(planet.FUP);
		holder.txt4.setText(planet.Plan);
		holder.txt5.setText(planet.Premium);
		holder.txt6.setText(planet.Extra);
		holder.txt7.setText(planet.PolicyNo);
		holder.txt8.setText(planet.Address);
		holder.txt9.setText(planet.PolicyStatus);
		// Tested in order by substring, so the first listed word found decides the colour; a
		// status matching none keeps the layout's default colour.
		if (planet.PolicyStatus.contains("Inforce"))
			holder.txt9.setTextColor(Color.rgb(0, 128, 0)); //Green
		else if (planet.PolicyStatus.contains("Lapsed") | planet.PolicyStatus.contains("Death"))
			holder.txt9.setTextColor(Color.RED); //Red
		else if (planet.PolicyStatus.contains("Close to Lapse"))
			holder.txt9.setTextColor(Color.rgb(230, 57, 0)); //Dark Orange
		else if (planet.PolicyStatus.contains("Fully Paidup"))
			holder.txt9.setTextColor(Color.rgb(204, 204, 0)); //Dark Olive
		else if (planet.PolicyStatus.contains("Matured"))
			holder.txt9.setTextColor(Color.rgb(0, 43, 128)); //Dark Blue
		else if (planet.PolicyStatus.contains("Grace"))
			holder.txt9.setTextColor(Color.rgb(153, 0, 61)); //Dark Pink


		//Holding Name Coloring
		if(!planet.CompanyName.equals("LIC")){
			// Each branch repeats the same type lookup by short company name, so a type matching
			// only the last test costs four queries; a type matching none keeps the layout's
			// colour.
			if (dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Health"))
				holder.txtCompanyName.setTextColor(Color.rgb(161, 199, 115)); //Light Green
			else if (dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Life"))
				holder.txtCompanyName.setTextColor(Color.rgb(196, 82, 81)); //Red
			else if (dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("General"))
				holder.txtCompanyName.setTextColor(Color.rgb(165, 106, 196)); //Dark Violet
			else if (dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GShortCompanyName='"+planet.CompanyName+"'").contains("Motor"))
				holder.txtCompanyName.setTextColor(Color.rgb(191, 191, 113)); //Dark Khaki
		}
		else{
			holder.txtCompanyName.setTextColor(Color.rgb(106, 172, 196)); //My Default Color	
		}
		
		//Short Cuts
		if(Category.contains("AllPolicies0")  | Category.contains("AllPolicies1")){
			holder.txtCompanyName.setVisibility(View.VISIBLE);
			holder.txt1.setVisibility(View.VISIBLE); //Holder Name
			holder.txt2.setVisibility(View.VISIBLE); //Policy No.
			holder.txt3.setVisibility(View.VISIBLE); //FUP Date
			holder.txt4.setVisibility(View.GONE); //Plan, Term, PPT
			holder.txt5.setVisibility(View.GONE); //Premium
			holder.txt6.setVisibility(View.VISIBLE);
			holder.txt7.setVisibility(View.GONE); //Policy No.
			holder.txt8.setVisibility(View.VISIBLE); //Address
			holder.LayShortCuts.setVisibility(View.VISIBLE);
		}
		
		//Hide Refresh Button for GI
		if(!planet.CompanyName.equals("LIC")){
			// The status refresh button is only kept for fixed-code rows.
			holder.btnPolicyStatus.setVisibility(View.GONE);
		}

		//Hide FUP Date For Health/General/Motor Policies
		if(Category.contains("ClientPolicies") & !planet.CompanyName.equals("LIC")){
			// Looked up by policy number here, whereas the colouring above looks up by company
			// short name.
			String sInsuranceType = dbHelper.getSingleStr1("select GPolicyType from PoliciesGICN where GPolicyNo='"+planet.PolicyNo+"'");
			// For these three types both the FUP label view and its separator view vwText5 are
			// hidden.
			if(sInsuranceType.contains("Health") | sInsuranceType.contains("General") | sInsuranceType.contains("Motor")){
				holder.vwText5.setVisibility(View.GONE);
				holder.txt3.setVisibility(View.GONE);			
			}
		}
			
			
				
		// Call button: finds the insured member's mobile number and either dials it or asks for
		// one.
		holder.btnCall.setOnClickListener(new OnClickListener() {
				    public void onClick(View v) {
				    	if(planet.CompanyName.equals("LIC")){
					    	// Uses only the first nine characters of the number, placed unquoted
					    	// in the query text; the member key found is then used to read
					    	// FamilyMemberMaster.
					    	String sLAPrimekey = clsFunctions.GETSINGLEStr(db,"SELECT LA_Primekey FROM Policies Where PolicyNo="+planet.PolicyNo.substring(0, 9));
					    	String sMobileNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey="+sLAPrimekey);							
							// The number counts as missing when it is '0', shorter than ten
							// characters, or contains a run of nine zeros; then the add-mobile
							// dialog opens for that member and nine-character policy number
							// instead of dialling.
							if(sMobileNo.equals("0") || sMobileNo.length()<10 || sMobileNo.contains("000000000") || sMobileNo.contains("0000000000"))
					    		clsFunctions.DialogAddMobile(db,sLAPrimekey,planet.PolicyNo.substring(0, 9),context,(Activity)context);
							else{				    	
						    	// ACTION_DIAL opens the dialer with the number filled in; it does
						    	// not place the call.
						    	context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", sMobileNo, null)));
					    	}
				    	}
				    	else{
				    		// Non-LIC rows resolve the insured member through GLA_Primekey. The
				    		// lookup and the add-mobile dialog both use the full policy number.
				    		String sLAPrimekey = clsFunctions.GETSINGLEStr(db,"SELECT GLA_Primekey FROM PoliciesGICN Where GPolicyNo="+DatabaseUtils.sqlEscapeString(planet.PolicyNo));
					    	String sMobileNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey="+sLAPrimekey);							
							if(sMobileNo.equals("0") || sMobileNo.length()<10 || sMobileNo.contains("000000000") || sMobileNo.contains("0000000000"))
					    		clsFunctions.DialogAddMobileGIC(db,sLAPrimekey,planet.PolicyNo,context,(Activity)context);
							else{				    	
						    	context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", sMobileNo, null)));
					    	}

				    	}
				    }
		});			
		
		// Status button, shown only for fixed-code rows per the visibility rule above.
		holder.btnPolicyStatus.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {		
		    	
		    	Intent intent = null;
		    	// Finds the policy's agency name through a subselect on Agency_Primekey, using the
		    	// full policy number quoted in the text.
		    	String sQryService="Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo='"+planet.PolicyNo+"')";
		    	String sServiceAgent=dbHelper.getSingleStr(db,sQryService);
		    	
		    	// Agency names containing 'Others' or 'Servicing' go to PolicyStatusLatest, every
		    	// other name goes to PolicyStatusNew.
		    	if(sServiceAgent.contains("Others") |  sServiceAgent.contains("Servicing"))
		    		intent = new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");	
		    	else 
		    		intent = new Intent(context, PolicyStatusNew.class).putExtra("type", "Status");	
		    		
		    	// Both screens get the same extras: type and OPT both 'Status', and the full
		    	// number as PNo.
		    	intent.putExtra("OPT", "Status");
		    	intent.putExtra("PNo", planet.PolicyNo);
		    	context.startActivity(intent);
		    	((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );
		    }
		});
		
		// Loan/surrender button: refuses closed policies and the listed plan codes, otherwise runs
		// LoanCalc and shows its HTML.
		holder.btnLoanSurrender.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	
		    	// Status words are checked first, then plan text containing any of the listed
		    	// codes gets the term-plan message; only what remains reaches the calculation.
		    	if(planet.PolicyStatus.contains("Matured"))
		    		Toast.makeText(context, "Policy Matured", Toast.LENGTH_SHORT).show();
		    	else if(planet.PolicyStatus.contains("Death"))
		    		Toast.makeText(context, "Policy Death Claimed", Toast.LENGTH_SHORT).show();
		    	else if(planet.PolicyStatus.contains("Surrender"))
		    		Toast.makeText(context, "Policy Fully Surrendered", Toast.LENGTH_SHORT).show();
		    	else if(planet.Plan.contains("164") | planet.Plan.contains("190") 
		    			| planet.Plan.contains("822") | planet.Plan.contains("823") | planet.Plan.contains("922")
		    			| planet.Plan.contains("923") | planet.Plan.contains("855") | planet.Plan.contains("955"))
		    		Toast.makeText(context, "Term Plan, No Surrender, Loan.", Toast.LENGTH_SHORT).show();
		    	else{
		    		// Every matching Policies row builds and shows its own dialog, so more than
		    		// one match stacks dialogs.
		    		Cursor cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo="+planet.PolicyNo, null);    				
    				cursor.moveToFirst();   				
    				while ( !cursor.isAfterLast() ){
    					Policy policy=new Policy();
    					policy.policy_no=planet.PolicyNo;
    					
    					// Column 4 of the Policies row is the member key; a missing birth date
    					// ('0' from getSingleStr when no row, or null) becomes 1890-01-01 so
    					// ageAtEntry still has a parsable date.
    					String dateOfBirth = getSingleStr("select R_DOB from FamilyMemberMaster where PrimeKey='"+cursor.getString(4)+"'");
    					if(dateOfBirth == null || dateOfBirth.equals("0")) dateOfBirth = "1890-01-01";
    					// Both dates go through ConvertToDate first, giving the dd-MM-yyyy text
    					// ageAtEntry expects; column 5 is the commencement date printed as Comm.
    					// Date elsewhere.
    					policy.age=ageAtEntry(ConvertToDate(dateOfBirth),ConvertToDate(cursor.getString(5)));
    					// LoanCalc gets slash dates: '2015-03-20' becomes '20-03-2015' and then
    					// '20/03/2015'.
    					policy.doc=ConvertToDate(cursor.getString(5)).replace("-","/");
    					policy.sumass=cursor.getString(10);
    					policy.planNo=cursor.getString(6);
    					policy.term=cursor.getString(7);
    					policy.ppt=cursor.getString(8);
    					policy.premium=cursor.getString(18);
    					// Keeps only the first letter of the short mode: Yly gives Y, Hly H, Qly
    					// Q, Mly M, ECS/SSS E, Single S, NA N, and the fallback is already Y.
    					policy.mode=ConvetModefrmiNT(cursor.getString(9)).substring(0, 1);					
    					policy.fup=ConvertToDate(cursor.getString(12)).replace("-","/");
    					
    					String sDoSurrenderCompany = new LoanCalc().DoSurrender(policy);
    					Dialog dialog1 = new Dialog(context);
        				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);                
        				dialog1.setContentView(R.layout.loansurr);
        				WebView  webview1 = (WebView) dialog1.findViewById(R.id.webview1);	       						
        				// From API 28 the HTML is handed over base64-encoded so characters such as
        				// '#' and '%' are not read as URL syntax; older versions take the raw
        				// string.
        				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        					webview1.loadData(Base64.encodeToString(sDoSurrenderCompany.getBytes(), Base64.DEFAULT),"text/html; charset=UTF-8","base64");
				    	}
				    	else {
				    		webview1.loadData(sDoSurrenderCompany, "text/html", "UTF-8");
				    	}
        				
        				// Continue and back both just dismiss this local dialog, which the
        				// listeners capture as an effectively final variable.
        				Button btnSMS=(Button) dialog1.findViewById(R.id.btnContinue);    								
        				btnSMS.setOnClickListener(new OnClickListener() {
        					@Override
        					public void onClick(View v) {	
        						dialog1.dismiss(); 
        					}
        				 });
        				
        				ImageButton btnBackHeading=(ImageButton) dialog1.findViewById(R.id.btnBackHeading);    								
        				btnBackHeading.setOnClickListener(new OnClickListener() {
        					@Override
        					public void onClick(View v) {	        						
        						dialog1.dismiss();
        					}
        				 });
        				dialog1.show();
    					
    					cursor.moveToNext();
    				}
		    	}
		    	
		    }
		});
			
		// Share button: fills an editable box with policy text that can be switched to a short
		// form and then sent through the system chooser.
		holder.btnShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				try{	
					if(planet.CompanyName.equals("LIC"))
					{
						// Assigning the field means the nested listeners act on this dialog until
						// the next share tap replaces it.
						dialog1 = new Dialog(context);
						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);                
						dialog1.setContentView(R.layout.servicingsharepoliciesdetail);	
						dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						
						final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);							
						// FUPUpdated lists start with the thank-you letter; all others start with
						// the full policy letter.
						if(Category.contains("FUPUpdated"))
							txtdetails.setText(prcFUPUpdated(planet));
						else
							txtdetails.setText(prcPolicyDetails(planet.PolicyNo));
								
							ImageButton btnBackHeading=(ImageButton) dialog1.findViewById(R.id.btnBackHeading);    								
								btnBackHeading.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {	
										// Dismisses and plays the right-slide transition on the
										// host activity, which requires the context to be an
										// Activity.
										dialog1.dismiss();
										((Activity) context).overridePendingTransition( R.anim.slide_in_righ, R.anim.slide_out_righ );
									}
								 });  			
								
								Button btnClose=(Button) dialog1.findViewById(R.id.btnClose);    								
								btnClose.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog1.dismiss();
									}
								 });  	
								
								// Replaces the box with the shorter form; Share sends whatever the
								// box holds at that moment, including any edits.
								Button btnSMS=(Button) dialog1.findViewById(R.id.btnSMS);    								
								btnSMS.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {	
										 if(Category.contains("FUPUpdated"))
												txtdetails.setText(prcFUPUpdatedSMS(planet));
											else
												txtdetails.setText(prcPolicyDetailsSMS(planet.PolicyNo));
									}
								 });  				
								
								Button btnShare=(Button) dialog1.findViewById(R.id.btnShare);    								
								// Sends the current box text as plain text through a chooser, then
								// closes this dialog.
								btnShare.setOnClickListener(btnView -> {
	    							final Intent intent=new Intent();
	    							intent.setAction(Intent.ACTION_SEND);
	    							intent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
	    							intent.setType("text/plain");
	    							context.startActivity(Intent.createChooser(intent, "Share via"));
	    							((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );    							
	    							dialog1.dismiss();	    							
								});							
								dialog1.show();
					}
					else
					{
						// Non-fixed-code rows use the same layout and buttons but the PoliciesGICN
						// text builders.
						dialog1 = new Dialog(context);
						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);                
						dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
						dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						
						final EditText txt = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);							
						// Full letter for the PoliciesGICN policy with the full number.
						txt.setText(prcPolicyDetailsGIC(planet.PolicyNo));
						//Back
						ImageButton btnBackHeading=(ImageButton) dialog1.findViewById(R.id.btnBackHeading);    								
								btnBackHeading.setOnClickListener(btnView -> {
									dialog1.dismiss();
									((Activity) context).overridePendingTransition( R.anim.slide_in_righ, R.anim.slide_out_righ );
								 });  			
								//Close
								Button btnClose=(Button) dialog1.findViewById(R.id.btnClose);    								
								btnClose.setOnClickListener(btnView -> {
									dialog1.dismiss();
								 });  	
								//SMS
								Button btnSMS=(Button) dialog1.findViewById(R.id.btnSMS);    								
								btnSMS.setOnClickListener(btnView -> {								
									// Switches the box to the short PoliciesGICN form.
									txt.setText(prcPolicyDetailsSMSGIC(planet.PolicyNo));
								 });  				
								
								//Share
								Button btnShare=(Button) dialog1.findViewById(R.id.btnShare);    								
								btnShare.setOnClickListener(btnView -> {
	    							final Intent intent=new Intent();
	    							intent.setAction(Intent.ACTION_SEND);
	    							intent.putExtra(Intent.EXTRA_TEXT, txt.getText().toString());
	    							intent.setType("text/plain");
	    							context.startActivity(Intent.createChooser(intent, "Share via"));
	    							((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );    							
	    							dialog1.dismiss();	    							
								});							
								dialog1.show();
					}

				}catch (Exception e) {
					// As in the row tap, failures here end silently because getStackTrace only
					// returns the trace.
					e.getStackTrace();
				}
			}
		});
			
		// Fixed-code rows open PolicyEntry with ActionMode 1; others open GICAddPolicies with Type
		// 'edit'; both receive the full number as PolNo.
		holder.btnEdit.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		if(planet.CompanyName.equals("LIC"))
				{
					Intent intent = new Intent(context, PolicyEntry.class);
					intent.putExtra("ActionMode", 1);
					intent.putExtra("PolNo", planet.PolicyNo);
					context.startActivity(intent);
		    	    ((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );		    		
				}
				else{
					Intent intent = new Intent(context, GICAddPolicies.class);
					intent.putExtra("Type", "edit");
					intent.putExtra("PolNo", planet.PolicyNo);
					context.startActivity(intent);
		    	    ((Activity) context).overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left );
				}
	    		
	    	}
		});
	    
		// Delete button: asks for confirmation, then removes the policy row from the table
		// matching the company kind. This handler does not remove the item from planets or notify
		// the adapter.
		holder.btnDelete.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	if(planet.CompanyName.equals("LIC"))
					{
			    		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
								builder.setMessage("Are you Sure to Delete Policy- "+planet.PolicyNo+"?" + "\n\nNote: This action can't be undo.");
								builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Bound parameter, full policy number, Policies table only.
								db.execSQL("Delete from Policies Where PolicyNo=?", new Object[]{planet.PolicyNo});
						    	Toast.makeText(context, "Policy- "+planet.PolicyNo+" Deleted Successfully.", Toast.LENGTH_SHORT).show();
							}
						}); builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
					               dialog.dismiss();
							}
						}); builder.show();						
					}
					else{
						AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
								builder.setMessage("Are you Sure to Delete Policy- "+planet.PolicyNo+"?" + "\n\nNote: This action can't be undo.");
								builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Bound parameter, full policy number, PoliciesGICN table only.
								db.execSQL("Delete from PoliciesGICN Where GPolicyNo=?", new Object[]{planet.PolicyNo});
						    	Toast.makeText(context, "Policy- "+planet.PolicyNo+" Deleted Successfully.", Toast.LENGTH_SHORT).show();
							}
						}); builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
					               dialog.dismiss();
							}
						}); builder.show();	
					}


			    }
			});  
		

		return view;
	}			
	
	/**
	 * Steps the FUP back one payment interval and returns it as dd-MM-yyyy, or 'Not Available'
	 * when a date fails to parse, the result equals the FUP, or it falls before commencement.
	 * Example: FUP 15-08-2020, mode Half Yearly, commencement 15-08-2019 gives 15-02-2020; with
	 * commencement 01-03-2020 the result is before it, so 'Not Available'.
	 */
	private String prcGetLastFUP(String mCommDate, String cdate, String Paymode)
	{
		Date date1 = null;
		Date date11 = null;
		String DTimeTemp = null;
		String DisplayDateFormat = "dd-MM-yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(DisplayDateFormat);	
		
		Calendar calendar = Calendar.getInstance();
	    try {
			date11 = sdf.parse(mCommDate);
			date1 = sdf.parse(cdate);
			// The deprecated getters give years since 1900 and a zero-based month, hence the +1900
			// before Calendar.set.
			calendar.set(date1.getYear()+1900, date1.getMonth(), date1.getDate());
		} catch (ParseException e) {		
			e.printStackTrace();
			return "Not Available";
		}
	    
	    // 'Yearly' must match exactly, so 'Half Yearly' falls to the contains test for six months;
	    // unknown modes step back one month like Monthly.
	    if(Paymode.equals("Yearly"))
	    	calendar.add(Calendar.MONTH, -12);	    
	    else if(Paymode.contains("Half Yearly"))
	    	calendar.add(Calendar.MONTH, -6);
	    else if(Paymode.contains("Quarterly"))
	    	calendar.add(Calendar.MONTH, -3);
	    else if(Paymode.contains("Monthly"))
	    	calendar.add(Calendar.MONTH, -1);
	    else
	    	calendar.add(Calendar.MONTH, -1);
	    // Puts the FUP's day of month back after the month shift.
	    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), date1.getDate());
	    Date datClose = new Date(calendar.getTimeInMillis());
        DTimeTemp = sdf.format(datClose);	

        if (DTimeTemp.equals(cdate))	
        	DTimeTemp = "Not Available";
        else if (datClose.before(date11))	
        	DTimeTemp = "Not Available";
        else
        	DTimeTemp = sdf.format(datClose);
		
		return DTimeTemp;
	}

	/**
	 * Short share text for a PoliciesGICN policy: labelled lines from fixed column positions, then
	 * the member name read from FamilyMemberMaster column 3 by the key in column 9. Each loop pass
	 * restarts sReturnValue, so only the last matching row's text remains; any exception returns
	 * the text built so far.
	 */
	private String prcPolicyDetailsSMSGIC(String sPolicyNo)
	{
		String sReturnValue="";
		String sname="";
		Cursor cursor;
		try{					
			cursor = db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?", new String[]{sPolicyNo});
							    	
			cursor.moveToFirst();   				
			while ( !cursor.isAfterLast() )
    		{						
				sReturnValue = "Policy No. : " + sPolicyNo;
				sReturnValue = sReturnValue + "\nInsurance Company Name : "+ cursor.getString(2);
				sReturnValue = sReturnValue + "\nPlan Name : "+cursor.getString(12);
				sReturnValue = sReturnValue + "\n\nComm. Date : "+ ConvertToDate(cursor.getString(11));
				sReturnValue = sReturnValue + "\nTerm / PPT : "+cursor.getString(14)+ "/"+cursor.getString(15);
				sReturnValue = sReturnValue + "\nPay Mode : "+ConvetModefrmiNT(cursor.getString(16));
				sReturnValue = sReturnValue + "\nSum Assured : "+clsFunctions.fnIntwithComma(cursor.getString(18));
				sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(21));
				sReturnValue = sReturnValue + "\nFUP Date : "+ ConvertToDate(cursor.getString(17));
				
				//Get Name
				Cursor cursor1=null;
				// Column 9 must parse as an integer; otherwise NumberFormatException ends the
				// method without the Name line.
				cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(9)), null);			    	
		    	cursor1.moveToFirst();   				
				while ( !cursor1.isAfterLast() ){
					sname=cursor1.getString(3);			    		
					cursor1.moveToNext();
				}								
				cursor.moveToNext();
				cursor1.close();
    		}
						
			sReturnValue = "Name: " + sname + "\n" + sReturnValue;
			cursor.close();		
		}catch (Exception e) {
		}			    	
		return sReturnValue;
	}
	/**
	 * Full letter for a PoliciesGICN policy: greeting with the member name and the insurance type
	 * from column 1, the policy lines, and the LetterHead signature as contact text.
	 */
	private String prcPolicyDetailsGIC(String sPolicyNo)
	{		
		String sReturnValue="";
		String sname="";
		String sInsuranceType="";
		Cursor cursor;
		try{					
			cursor = db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?", new String[]{sPolicyNo});

			cursor.moveToFirst();   				
			
			while ( !cursor.isAfterLast() ){
				sReturnValue = "Policy No. : " + sPolicyNo;
				sReturnValue = sReturnValue + "\nInsurance Company Name : "+ cursor.getString(2);
				sInsuranceType=cursor.getString(1);  				
				// An empty plan number prints '-'; a null one throws and the method returns what
				// was built so far.
				sReturnValue = sReturnValue + "\n\nPlan No. : "+ ((cursor.getString(13).equals(""))?"-":cursor.getString(13));
				sReturnValue = sReturnValue + "\nPlan Name : "+cursor.getString(12);
				sReturnValue = sReturnValue + "\n\nComm. Date : "+ ConvertToDate(cursor.getString(11));
				sReturnValue = sReturnValue + "\nTerm / PPT : "+cursor.getString(14)+ "/"+cursor.getString(15);
				sReturnValue = sReturnValue + "\nPay Mode : "+ConvetModefrmiNT(cursor.getString(16));
				sReturnValue = sReturnValue + "\nSum Assured : "+clsFunctions.fnIntwithComma(cursor.getString(18));
				sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(21));
				sReturnValue = sReturnValue + "\n\nMaturity Date : "+ ConvertToDate(cursor.getString(22));
				sReturnValue = sReturnValue + "\nFUP Date : "+ ConvertToDate(cursor.getString(17));

				Cursor cursor1=null;
				cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(9)), null);
				
				cursor1.moveToFirst();   				
				while ( !cursor1.isAfterLast() ){								
					sname = cursor1.getString(3); 
					cursor1.moveToNext();
				}								
				cursor.moveToNext();
				cursor1.close();
			}			

			cursor.close();
			// The greeting is prefixed only after the loop, because the name and type are known
			// only then.
			sReturnValue = "Respected "+ sname + " Sir/Madam,\n\nBelow is your " + sInsuranceType + " Policy details,\n\n" + sReturnValue;
			sReturnValue = sReturnValue + "\n\nFeel free to contact me for any assistance.\n\nContact:\n"+ getSingleStr("Select Signature From LetterHead");
		}catch (Exception e) {
		}			    	
		return sReturnValue;
	}		
	// yyyy-MM-dd to dd-MM-yyyy
	public String ConvertToDate(String cdate)
	{
		String DTimeTemp="";
		// Works purely by character position: '2021-07-05' gives '05-07-2021'; a string shorter
		// than ten characters or null throws to the caller.
		DTimeTemp=cdate.substring(8, 10) +"-"+cdate.substring(5, 7)+"-"+cdate.substring(0, 4);		
		return DTimeTemp;

	}
	// dd-MM-yyyy to yyyy-MM-dd
	public String ConvertToSQLiteDate(String cdate)
	{
		String DTimeTemp=cdate;

		try{
			// '05-07-2021' gives '2021-07-05'; input too short for these positions is returned
			// unchanged.
			DTimeTemp=cdate.substring(6, 10) +"-"+cdate.substring(3, 5)+"-"+cdate.substring(0, 2);
		}catch (Exception e) {
		}		
		return DTimeTemp;
	}
	//Function for getting Single Record
	public String getSingleStr(String sQuery)
	{
		// Returns the first column of the first row, '0' when there is no row, and null when that
		// column is null; no bind arguments are used, so callers build values into the query text.
		String rec="";
		Cursor cursor = db.rawQuery(sQuery, null);								
		int count = cursor.getCount();									
		cursor.moveToFirst();
		if(count < 1)
			rec="0";
		else
			rec=cursor.getString(0);	    
		cursor.close();
		return rec;
	}
	public int GetSingleRecordInt(String sQuery)
	{
		// Returns 0 for no row or a null first column; non-numeric text throws
		// NumberFormatException to the caller.
		int rec = 0;
		Cursor cursor = db.rawQuery(sQuery, null);								
		int count = cursor.getCount();									
		cursor.moveToFirst();
		if(count >= 1 && cursor.getString(0) != null)
				rec = Integer.parseInt(cursor.getString(0));
		cursor.close();
		return rec;
	}
	public String ConvetModefrmiNT(String sMode)
	{
		String sGetModLong = "";
		// Tested in digit order by substring, so '10' maps to Yly because it contains '0'; text
		// with no digit 0 to 6 maps to 'Y', and null throws.
		if(sMode.contains("0"))
				sGetModLong = "Yly";
		else if(sMode.contains("1"))
			sGetModLong = "Hly";
		else if(sMode.contains("2"))
			sGetModLong =  "Qly";
		else if(sMode.contains("3"))
			sGetModLong =  "Mly";
		else if(sMode.contains("4"))
			sGetModLong =  "ECS/SSS";
		else if(sMode.contains("5"))
			sGetModLong =  "Single";
		else if(sMode.contains("6"))
			sGetModLong =  "NA";
		else
			sGetModLong =  "Y";
		return sGetModLong;
	}
	private String prcPolicyDetails(String sPolicyNo)
	{
		// Full letter for a Policies row looked up by the first nine characters: plan and its name
		// from PlanMaster, dates, term, mode, sum, basic premium, premium with tax, maturity and
		// FUP status, wrapped in a greeting and the LetterHead signature. Any exception returns
		// the text built so far.
		String sReturnValue="";
		String sname="";
		Cursor cursor;
		try{					
			// A number shorter than nine characters throws here, so the method returns an empty
			// string.
			cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo="+sPolicyNo.substring(0, 9), null);
							    	
			cursor.moveToFirst();   				
			while ( !cursor.isAfterLast() ){
				sReturnValue = "Policy No. : " + sPolicyNo.substring(0, 9);
				sReturnValue = sReturnValue + "\nPlan No. : "+ cursor.getString(6);
				sReturnValue = sReturnValue + "\nPlan Name : "+getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+cursor.getString(6)+"'");					
				sReturnValue = sReturnValue + "\n\nComm. Date : "+ ConvertToDate(cursor.getString(5));
				sReturnValue = sReturnValue + "\nTerm / PPT : "+cursor.getString(7)+ "/"+cursor.getString(8);
				sReturnValue = sReturnValue + "\nPay Mode : "+ConvetModefrmiNT(cursor.getString(9));
				sReturnValue = sReturnValue + "\nSum Assured : "+clsFunctions.fnIntwithComma(cursor.getString(10));
				sReturnValue = sReturnValue + "\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
				
				
				
				double dblCalcPrm = 0;
				double dblBasicstx = 0;
				double dblTotstx = 0;
				int iNoOfYears = 0;
				  Date date1 = null;
				    Date date11 = null;
				    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				    try {
				    	date1=sdf.parse(ConvertToDate(cursor.getString(5)));
			    	   date11 = sdf.parse(ConvertToDate(cursor.getString(12)));
				   // Whole days between commencement (column 5) and FUP (column 12), divided by
				   // 365. A gap under a year gives 0, raised to 1; longer gaps get +1, so 730 days
				   // gives 2 then 3. The rate code chosen is the same as prcFUPUpdated's raw >= 1
				   // test.
				   Long mLDate11 = date1.getTime()/(24*60*60*1000);
			    	Long mLDate12 = date11.getTime()/(24*60*60*1000);
				    iNoOfYears = (int)(mLDate12 - mLDate11)/365;	
				    if (iNoOfYears == 0)
				    	iNoOfYears = 1;
				    else
				    	iNoOfYears = iNoOfYears + 1;
				    
			    	   if (iNoOfYears > 1)
			    	   {
		    		   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 2);	    		   
		    		   // Column 18 is rounded to a whole number, then the percentage is added:
		    		   // 10000 at 4.5 gives 10450.0.
		    		   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
		    		   }
			    	   else
			    	   {
			    	   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 1);
			    	   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
			    	   }
			    	   
			    	   dblCalcPrm = dblTotstx;
		    		}
		    		catch (ParseException e) {
			    		e.printStackTrace();
			    	}
				    
				    // The computed premium is printed when the commencement date parsed and the
				    // plan code contains '807' or the commencement year is 2014 or later;
				    // otherwise column 18 is printed as stored.
				    if (date1 != null && (cursor.getString(6).contains("807") | date1.getYear()+1900 >= 2014))
					sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(Math.round(dblCalcPrm)+"");
				    else
				    	sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
				    
					sReturnValue = sReturnValue + "\n\nMaturity Date : "+ ConvertToDate(cursor.getString(13));
					// Fully Paid replaces the FUP date when the maturity text contains the FUP
					// text, column 26 holds one of the listed status words, or mode column 9 is
					// exactly '5', which ConvetModefrmiNT shows as Single.
					if(cursor.getString(13).contains(cursor.getString(12))) //Maturity and FUP Same
						sReturnValue = sReturnValue + "\nFUP Date : Fully Paid";
					else if(cursor.getString(26).contains("Fully Paid") | cursor.getString(26).contains("FULLY PAID") | cursor.getString(26).contains("Matured")) //Physical Status=Fully Paid
						sReturnValue = sReturnValue + "\nFUP Date : Fully Paid";
					else if(cursor.getString(26).contains("Single Premium")) //Physical Status= Single Premium
						sReturnValue = sReturnValue + "\nFUP Date : Fully Paid";
					else if(cursor.getString(9).equals("5")) //Mode=Single
						sReturnValue = sReturnValue + "\nFUP Date : Fully Paid";
					else
						sReturnValue = sReturnValue + "\nFUP Date : "+ ConvertToDate(cursor.getString(12));
					
					//Get Name
					Cursor cursor1=null;
					cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(4)), null);			    	
			    	cursor1.moveToFirst();   				
					while ( !cursor1.isAfterLast() ){
						sname=cursor1.getString(3);			    		
						cursor1.moveToNext();
					}								
					cursor.moveToNext();
					cursor1.close();
				}
				
				cursor.close();
				// The greeting needs the member name, so it is prefixed only after the loop.
				sReturnValue = "Respected "+ sname + " Sir/Madam,\n\nBelow is your LIC Policy details,\n\n" + sReturnValue;
				sReturnValue = sReturnValue + "\n\nFeel free to contact me for any assistance.\n\nContact:\n"+ getSingleStr("Select Signature From LetterHead");
			}catch (Exception e) {
			}			    	
			return sReturnValue;
	}
	
	private String prcFUPUpdated(MyPolicies_ListViewItemsNew mplvin)
	{
		// Thank-you letter built like prcPolicyDetails, but without maturity and FUP status lines;
		// column 12 is printed as Next Due Date instead.
		String sReturnValue="";
		String sname="";
		Cursor cursor;
		try{					
			cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo="+mplvin.PolicyNo.substring(0, 9), null);
							    	
			cursor.moveToFirst();   				
			while ( !cursor.isAfterLast() ){
				sReturnValue = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
				sReturnValue = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM" + "\n\nPolicy No. : " + mplvin.PolicyNo.substring(0, 9);
				sReturnValue = sReturnValue + "\nPlan No. : "+ cursor.getString(6);
				sReturnValue = sReturnValue + "\nPlan Name : "+getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+cursor.getString(6)+"'");					
				sReturnValue = sReturnValue + "\n\nComm. Date : "+ ConvertToDate(cursor.getString(5));
				sReturnValue = sReturnValue + "\nTerm / PPT : "+cursor.getString(7)+ "/"+cursor.getString(8);
				sReturnValue = sReturnValue + "\nPay Mode : "+ConvetModefrmiNT(cursor.getString(9));
				sReturnValue = sReturnValue + "\nSum Assured : "+clsFunctions.fnIntwithComma(cursor.getString(10));
				sReturnValue = sReturnValue + "\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
				
				
				
				double dblCalcPrm = 0;
				double dblBasicstx = 0;
				double dblTotstx = 0;
				int iNoOfYears = 0;
				  Date date1 = null;
				    Date date11 = null;
				    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				    try {
				    	date1=sdf.parse(ConvertToDate(cursor.getString(5)));
			    	   date11 = sdf.parse(ConvertToDate(cursor.getString(12)));
				   Long mLDate11 = date1.getTime()/(24*60*60*1000);
			    	Long mLDate12 = date11.getTime()/(24*60*60*1000);
				    iNoOfYears = (int)(mLDate12 - mLDate11)/365;	
			    	   // Raw year count of 1 or more takes rate code 2, under one year takes rate
			    	   // code 1.
			    	   if (iNoOfYears >= 1)
			    	   {
		    		   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 2);	    		   
		    		   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
		    		   }
			    	   else
			    	   {
			    	   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 1);
			    	   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
			    	   }
			    	   
			    	   dblCalcPrm = dblTotstx;
		    		}
		    		catch (ParseException e) {
			    		e.printStackTrace();
			    	}
				    
				    if (date1 != null && (cursor.getString(6).contains("807") | date1.getYear()+1900 >= 2014))
					sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(Math.round(dblCalcPrm)+"");
				    else
				    	sReturnValue = sReturnValue + "\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
				    
					sReturnValue = sReturnValue + "\n\nNext Due Date : "+ ConvertToDate(cursor.getString(12));
					//Get Name
					Cursor cursor1=null;
					cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(4)), null);			    	
			    	cursor1.moveToFirst();   				
					while ( !cursor1.isAfterLast() ){
						sname=cursor1.getString(3);			    		
						cursor1.moveToNext();
					}								
					cursor.moveToNext();
					cursor1.close();
				}
				
				cursor.close();
				sReturnValue = "Respected "+ sname + " Sir/Madam,\n\n" + sReturnValue;
				sReturnValue = sReturnValue + "\n\nFeel free to contact me for any assistance.\n\nContact:\n"+ getSingleStr("Select Signature From LetterHead");
			}catch (Exception e) {
			}			    	
			return sReturnValue;
	}
	private String prcPolicyDetailsSMS(String sPolicyNo)
	{
		// Short form of prcPolicyDetails prefixed with 'Name:'; here the computed premium depends
		// only on the 2014 year test, not on the '807' plan test.
		String sReturnValue="";
		String sname="";
		Cursor cursor;
		try{					
			cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo="+sPolicyNo.substring(0, 9), null);
							    	
			cursor.moveToFirst();   				
			while ( !cursor.isAfterLast() ){
				sReturnValue = "Policy No. : " + sPolicyNo.substring(0, 9);
				sReturnValue = sReturnValue + "\nPlan No.: "+ cursor.getString(6);					
				sReturnValue = sReturnValue + "\nComm. Date: "+ ConvertToDate(cursor.getString(5));
				sReturnValue = sReturnValue + "\nTerm / PPT: "+cursor.getString(7)+ "/"+cursor.getString(8);
				sReturnValue = sReturnValue + "\nPay Mode: "+ConvetModefrmiNT(cursor.getString(9));
				sReturnValue = sReturnValue + "\nSum Assured: "+clsFunctions.fnIntwithComma(cursor.getString(10));
				
				double dblCalcPrm = 0;
				  double dblBasicstx = 0;
				  double dblTotstx = 0;
				  int iNoOfYears = 0;
				  Date date1 = null;
				    Date date11 = null;
				    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				    try {
				    	date1=sdf.parse(ConvertToDate(cursor.getString(5)));
			    	   date11 = sdf.parse(ConvertToDate(cursor.getString(12)));
				   Long mLDate11 = date1.getTime()/(24*60*60*1000);
			    	Long mLDate12 = date11.getTime()/(24*60*60*1000);
				    iNoOfYears = (int)(mLDate12 - mLDate11)/365;	
				    if (iNoOfYears == 0)
				    	iNoOfYears = 1;
				    else
				    	iNoOfYears = iNoOfYears + 1;
				    
			    	   if (iNoOfYears > 1)
			    	   {
		    		   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 2);	    		   
		    		   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
		    		   }
			    	   else
			    	   {
			    	   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 1);
			    	   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
			    	   }
			    	   
			    	   dblCalcPrm = dblTotstx;
		    		}
		    		catch (ParseException e) {
			    		e.printStackTrace();
			    	}
				    
				    // Unlike the letter form, no plan-code condition applies here.
				    if (date1 != null && date1.getYear()+1900 >= 2014)
					sReturnValue = sReturnValue + "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(Math.round(dblCalcPrm)+"");
				    else
				    	sReturnValue = sReturnValue + "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
					
					sReturnValue = sReturnValue + "\nFUP Date: "+ ConvertToDate(cursor.getString(12));
					
					//Get Name
					Cursor cursor1=null;					
					cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(4)), null);			    	
			    	cursor1.moveToFirst();   				
					while ( !cursor1.isAfterLast() ){
						sname=cursor1.getString(3);			    		
						cursor1.moveToNext();
					}								
					cursor.moveToNext();
					cursor1.close();
				}
				sReturnValue = "Name: " + sname + "\n" + sReturnValue;
				cursor.close();		
			}catch (Exception e) {
			}			    	
			return sReturnValue;
	}	
	private String prcFUPUpdatedSMS(MyPolicies_ListViewItemsNew mplvin)
	{
		// Short thank-you form: plan, dates, term, premium and next due date, prefixed with
		// 'Name:', using the same year and rate rules as prcFUPUpdated.
		String sReturnValue="";
		String sname="";
		Cursor cursor;
		try{					
			cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo="+mplvin.PolicyNo.substring(0, 9), null);
							    	
			cursor.moveToFirst();   				
			while ( !cursor.isAfterLast() ){
				sReturnValue = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM";
				sReturnValue = "THANK YOU FOR PAYING YOUR LIC POLICY PREMIUM" + "\nPolicy No.: " + mplvin.PolicyNo.substring(0, 9);
				sReturnValue = sReturnValue + "\nPlan No.: "+ cursor.getString(6);					
				sReturnValue = sReturnValue + "\nComm. Date: "+ ConvertToDate(cursor.getString(5));
				sReturnValue = sReturnValue + "\nTerm / PPT: "+cursor.getString(7)+ "/"+cursor.getString(8);				
				
				double dblCalcPrm = 0;
				  double dblBasicstx = 0;
				  double dblTotstx = 0;
				  int iNoOfYears = 0;
				  Date date1 = null;
				    Date date11 = null;
				    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				    try {
				    	date1=sdf.parse(ConvertToDate(cursor.getString(5)));
			    	   date11 = sdf.parse(ConvertToDate(cursor.getString(12)));
				   Long mLDate11 = date1.getTime()/(24*60*60*1000);
			    	Long mLDate12 = date11.getTime()/(24*60*60*1000);
				    iNoOfYears = (int)(mLDate12 - mLDate11)/365;	
			    	   if (iNoOfYears >= 1)
			    	   {
		    		   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 2);	    		   
		    		   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
		    		   }
			    	   else
			    	   {
			    	   dblBasicstx = gc.prcSTaxPercentage(cursor.getString(6), 1);
			    	   dblTotstx =(Math.round(Math.round(Double.parseDouble((cursor.getString(18)))))) + ((Math.round(Math.round(Double.parseDouble(cursor.getString(18))))) * dblBasicstx/100);
			    	   }
			    	   
			    	   dblCalcPrm = dblTotstx;
		    		}
		    		catch (ParseException e) {
			    		e.printStackTrace();
			    	}
				    
				    if (date1 != null && date1.getYear()+1900 >= 2014)
					sReturnValue = sReturnValue + "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(Math.round(dblCalcPrm)+"");
				    else
				    	sReturnValue = sReturnValue + "\nPremium: \u20B9 "+clsFunctions.fnIntwithComma(cursor.getString(18));
					
					sReturnValue = sReturnValue + "\nNext Due Date : "+ ConvertToDate(cursor.getString(12));
					//Get Name
					Cursor cursor1=null;
					cursor1 = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(cursor.getString(4)), null);			    	
			    	cursor1.moveToFirst();   				
					while ( !cursor1.isAfterLast() ){
						sname=cursor1.getString(3);			    		
						cursor1.moveToNext();
					}								
					cursor.moveToNext();
					cursor1.close();
				}
				sReturnValue = "Name: " + sname + "\n" + sReturnValue;
				cursor.close();		
			}catch (Exception e) {
			}			    	
			return sReturnValue;
	}
	private static String ageAtEntry(String sDOB, String sDOC)
	{
		  // Completed years from birth to commencement: the year difference, less one when the
		  // birthday falls after that date in the commencement year. Example: 20-09-1990 and
		  // 15-03-2015 give 25, and 20-09-1990 is after 15-03-1990, so 24. Any parse failure
		  // returns '0'.
		  String age = "0";
		  try{
			  DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
			  // Dashes become slashes to fit the dd/MM/yyyy pattern, so input must be day-first
			  // text such as ConvertToDate output.
			  DateTime dob = DateTime.parse(sDOB.replace("-", "/"),formatter);
			  DateTime doc = DateTime.parse(sDOC.replace("-", "/"),formatter);
			  	
			  age = String.valueOf(doc.getYear() - dob.getYear());
			  if (dob.isAfter(doc.plusYears(-Integer.parseInt(age)))) {
				  age=String.valueOf(Integer.parseInt(age)-1);
				  }	
				
		  }
		  catch(Exception e){}
		  return age;		 
	}// end ageAtEntry
		
	/**
	 * Row widgets found once in getView: txt1 holder name, txt2 and txt7 policy number, txt3 FUP,
	 * txt4 plan, txt5 premium, txt6 extra text, txt8 address, txt9 status; vwText5 is hidden
	 * together with txt3.
	 */
	class ViewHolder {						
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
		public RelativeLayout layItemColor;
		public Button btnCall;
		public Button btnPolicyStatus;
		public Button btnLoanSurrender;
		public Button btnShare;
		public Button btnEdit;
		public Button btnDelete;
		public LinearLayout LayShortCuts;
		public View vwText5;
	}
}
