/*
 * Binds each ServicingReportSB_ListViewItems entry to an inflated row and wires that row's
 * buttons, reading extra policy data from the SQLite database passed to the constructor. A row tap
 * opens a detail dialog that queries the Policies, PlanMaster, FamilyMemberMaster and SBTable
 * tables. From that dialog the user can dial a number, open a share dialog or open a policy status
 * screen. The Category string picks the message template: fnCreateSMS reads it from SMSSetting and
 * appends the LetterHead signature. The fields MobNo, dialog and dialog1 are shared by all rows
 * and are overwritten by whichever row last opened a dialog or sent a message, so listeners read
 * their values at click time.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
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
 * The item list handed to super is also kept as planets, so getView reads the same entries the
 * ArrayAdapter counts.
 */
public class ServicingReportSB_CustomizedListAdapter extends ArrayAdapter<ServicingReportSB_ListViewItems> {
	
	Context context; 
	/**
	 * Backing list. getView indexes it directly with the adapter position, so it must stay in step
	 * with the adapter's count.
	 */
	ArrayList<ServicingReportSB_ListViewItems> planets; 
	Databasehelper dbHelper;
	/**
	 * Every query in this class goes through this handle. The caller must keep it open while rows
	 * can still be tapped.
	 */
	SQLiteDatabase db;
	/**
	 * Compared with equals and contains in getView and fnCreateSMS, so it must not be null. "SB"
	 * exactly makes the message-app button visible.
	 */
	String Category;
	/**
	 * Reassigned on every row tap. The back button dismisses through this field, so it always acts
	 * on the most recently created detail dialog.
	 */
	Dialog dialog;
	/**
	 * Reassigned each time a share dialog is built. Its back, close and share handlers dismiss
	 * through the field, so they act on the latest share dialog.
	 */
	Dialog dialog1;
	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions=new CommonFunctions();
	
	/**
	 * Shared phone number. The detail dialog fills it in, the dialog's call and share actions read
	 * it at click time, and prcShowPopup overwrites it.
	 */
	String MobNo="";
	boolean isCLIA = false; 
	/**
	 * layoutResourceId only reaches super. getView inflates R.layout.servicingreportsbitems
	 * itself.
	 */
	public ServicingReportSB_CustomizedListAdapter(Context context, int layoutResourceId, ArrayList<ServicingReportSB_ListViewItems> planets,String Category,SQLiteDatabase db, boolean isCLIA) {
            super(context, layoutResourceId, planets);
            this.context = context;
            this.planets = planets;
            this.Category=Category;
            this.db=db;
            dbHelper=new Databasehelper(context);
            this.isCLIA = isCLIA;
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	  // Final so the click listeners created below can capture this position's entry.
	  final ServicingReportSB_ListViewItems planet = planets.get(position);

	  LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
	  // A new row is inflated on every call and convertView is not used, so each returned row
	  // carries its own holder and listeners bound to this position's planet.
	  View row = inflater.inflate(R.layout.servicingreportsbitems, null);

	  

		ViewHolder holder = new ViewHolder();
		
		 holder.lblNameMobile = (TextView) row.findViewById(R.id.lblNameMobile);
         holder.lblPolicyMode = (TextView) row.findViewById(R.id.lblPolicyMode);
         holder.lblFUP = (TextView) row.findViewById(R.id.lblFUP);
         holder.lblDOC = (TextView) row.findViewById(R.id.lblDOC);
         holder.lblPlanTermPPT = (TextView) row.findViewById(R.id.lblPlanTermPPT);
         holder.lblPremium = (TextView) row.findViewById(R.id.lblPremium);                   
         holder.lblBirthday = (TextView)row.findViewById(R.id.lblBirthday);
         holder.lblSA = (TextView)row.findViewById(R.id.lblSA);
         
         holder.lblSBDate = (TextView)row.findViewById(R.id.lblSBDate);
         holder.lblSBAmount = (TextView)row.findViewById(R.id.lblSBAmount);
         
         holder.btnEdit = (Button)row.findViewById(R.id.btnEdit);
         holder.btnCall = (Button)row.findViewById(R.id.btnCall);
         holder.btnShare = (Button)row.findViewById(R.id.btnShare);
         holder.btnWhatsapp = (Button)row.findViewById(R.id.btnWhatsapp);
         
  // Tapping the row body builds and shows the policy detail dialog for this entry.
  row.setOnClickListener(new View.OnClickListener() {
	  
	  
			
	  @Override
		public void onClick(View v) {
		   dialog = new Dialog(context);
			
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        	// The views below come from this content layout, so it must be set before any
		        	// findViewById call on the dialog.
		        	dialog.setContentView(R.layout.servicinglappolicieswithfeepolicydetail);
		        	
		       

		        	ImageButton btnCall = (ImageButton)dialog.findViewById(R.id.btnCall);
		            
		            TextView lblText1 =(TextView)dialog.findViewById(R.id.lblText1);
		            TextView lblText2 =(TextView)dialog.findViewById(R.id.lblText2);
		            TextView lblText3 =(TextView)dialog.findViewById(R.id.lblText3);
		            TextView lblText4 =(TextView)dialog.findViewById(R.id.lblText4);
		            TextView lblText5 =(TextView)dialog.findViewById(R.id.lblText5);
		            TextView lblText6 =(TextView)dialog.findViewById(R.id.lblText6);
		            TextView lblText7 =(TextView)dialog.findViewById(R.id.lblText7);
		            TextView lblText8 =(TextView)dialog.findViewById(R.id.lblText8);
		            TextView lblText9 =(TextView)dialog.findViewById(R.id.lblText9);
		            TextView lblText10 =(TextView)dialog.findViewById(R.id.lblText10);
		            TextView lblText11 =(TextView)dialog.findViewById(R.id.lblText11);
		            TextView lblText12 =(TextView)dialog.findViewById(R.id.lblText12);
		            TextView lblPolicyOnlineStatus =(TextView)dialog.findViewById(R.id.lblPolicyOnlineStatus);
		            TextView lblText13 =(TextView)dialog.findViewById(R.id.lblText13);
		            TextView lblText14 =(TextView)dialog.findViewById(R.id.lblText14);
		            TextView lblText15 =(TextView)dialog.findViewById(R.id.lblText15);
		            TextView lblText16 =(TextView)dialog.findViewById(R.id.lblText16);
		            TextView lblText17 =(TextView)dialog.findViewById(R.id.lblText17);
		            TextView lblText18 =(TextView)dialog.findViewById(R.id.lblText18);
		            TextView lblText13tv =(TextView)dialog.findViewById(R.id.lblText13tv);
		            TextView lblText14tv =(TextView)dialog.findViewById(R.id.lblText14tv);
		            TextView lblText16tv =(TextView)dialog.findViewById(R.id.lblText16tv);
		            TextView lblText17tv =(TextView)dialog.findViewById(R.id.lblText17tv);
		            TextView lblText18tv =(TextView)dialog.findViewById(R.id.lblText18tv);
		            
		            TextView lblText40 =(TextView)dialog.findViewById(R.id.lblText40);
		            LinearLayout laySBComing = (LinearLayout)dialog.findViewById(R.id.laySBComing);
		            
		        	
		            try
		            {
		            	// The policy number is the text of PolicyMode before " (". For "123456789
		            	// (Yly)", indexOf("(") is 10 and substring(0,9) gives "123456789". If
		            	// there is no "(", the call throws and the outer catch skips the rest of
		            	// the filling.
		            	Cursor cursor =  db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)});
            	cursor.moveToFirst();
            	while (cursor.isAfterLast() == false) 
            	{
		            lblText1.setText("Policy No. "+planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1));
		            // Columns are read by index from SELECT *. Column 6 is used as the PlanMaster
		            // key, and its plan name goes into lblText6.
		            lblText5.setText(cursor.getString(6));
		            lblText6.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo=?", new String[]{cursor.getString(6)}));
		            lblText4.setText(clsFunctions.fnIntwithComma(cursor.getString(10)));
		            lblText8.setText("₹ "+clsFunctions.fnIntwithComma(cursor.getString(18)));
		            // Column 4 is trimmed and parsed as a long key into FamilyMemberMaster. A
		            // blank or non-numeric value throws NumberFormatException, and the outer catch
		            // then leaves the remaining labels unfilled.
		            MobNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey=" + Long.parseLong(cursor.getString(4).trim()));
		            MobNo = MobNo.replace(" ", "").trim();
		            
            	// Spaces are stripped first. "09876543210" (11 characters, leading 0) becomes
            	// "9876543210", and "+919876543210" becomes "9876543210". An empty MobNo makes
            	// substring(0,1) throw, and the outer catch ends the filling.
            	if (MobNo.substring(0, 1).contains("0") && MobNo.length()==11) //check contains zero and length is 11 then remove it
            	{
            		MobNo = MobNo.substring(1);
            	}
            	else if (MobNo.contains("+91")) {//check contains +91
            		MobNo = MobNo.replace("+91", "");
            	}   
            	 Date Birthday=null;
				 double DueAMT=0.0;
	        	  SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	        	  int yr=0;
	        	  try
	        	  {
	        		// Both stored dates are first rearranged by ConvertToDate from yyyy-MM-dd
	        		// order into the dd-MM-yyyy pattern this SimpleDateFormat expects.
	        		Birthday=df.parse(ConvertToDate(cursor.getString(5)));
	        		Date PremCeaseDate=df.parse(ConvertToDate(cursor.getString(12)));
	        		
    				    // Each date is turned into whole days since the epoch before subtracting.
    				    // For example, column 12 at 10950 days after column 5 gives day 10950.0,
    				    // year 30.0 and yr 30.
    				    long days = (int) (PremCeaseDate.getTime() / (24 * 60 * 60 * 1000))-(int) (Birthday.getTime() / (24 * 60 * 60 * 1000));
    				    
    				    
    				    double day = new Double((double) days);
    				    double year = day/365;
    				    yr=(int) year;
    				    
    				    double NewPrem=0.00;
    				    // The whole-year count is raised by one, and a zero result also becomes 1.
    				    // In the example, 30 becomes 31. yr is 1 only when the span is under 365
    				    // days.
    				    if (yr==0)
    				    {    				      
    				      yr=1;
    				    }
    				    else
    				    {
    				    	yr=yr+1;
    				    }
    				    // yr decides whether percentage index 2 (more than one year) or index 1 is
    				    // passed to prcSTaxPercentage along with the plan number from column 6.
    				    if (yr>1)
    				    {
    				    	// The column 18 premium is rounded, and the returned percentage of it
    				    	// is added. A premium of 10000 at 2.25 gives 225 + 10000 = 10225.
    				    	NewPrem=gc.prcSTaxPercentage(cursor.getString(6),2)* Math.round(Double.parseDouble(cursor.getString(18))) / 100.0 +  Math.round(Double.parseDouble(cursor.getString(18))); 
    				    }
    				    else
    				    {
    				    	NewPrem=gc.prcSTaxPercentage(cursor.getString(6),1)* Math.round(Double.parseDouble(cursor.getString(18))) / 100.0 +  Math.round(Double.parseDouble(cursor.getString(18))); 
    				    }
    				    
    				    DueAMT=NewPrem;
	        	  }
	        	  catch(ParseException e)
	        	  {
	        		  e.printStackTrace();
	        	  }
	        	  
	        	  
	        	  
		            // Birthday stays null if either date failed to parse, and the stored premium
		            // is shown. The non-short-circuit | evaluates both
		            // sides. When the condition is false, the raw column 18 premium is shown
		            // without the added percentage.
		            if (Birthday != null && (Birthday.getYear()+1900>=2014|cursor.getString(6).contains("807")))
		            {
		            	lblText9.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(DueAMT)));
		            }
		            else
		            {
		            	lblText9.setText("₹ "+clsFunctions.fnIntwithComma(cursor.getString(18)));
		            }
		            
		            lblText3.setText(ConvertToDate(cursor.getString(5)));
		            // lblText7 shows columns 7 and 8 joined by "/", for example "21/21".
		            lblText7.setText(cursor.getString(7)+"/"+cursor.getString(8));
		            // Column 9 holds a digit code that ConvetModefrmiNT maps to a mode label.
		            lblText10.setText(ConvetModefrmiNT(cursor.getString(9)));
		            // A null column 13 leaves lblText11 with its layout text. ConvertToDate would
		            // throw on null.
		            if (cursor.getString(13)!=null) 
		            {
		            	lblText11.setText(ConvertToDate(cursor.getString(13)));
		            }
		            lblText12.setText(ConvertToDate(cursor.getString(12)));
		            // Strips the "Premium: " prefix the list row shows, so only the amount remains
		            // in the dialog.
		            lblText15.setText(planet.Premium.replace("Premium: ",""));
		          
		            
		          //Online Portal 
		            if (cursor.getString(26)==null) 
		            {
		            	lblPolicyOnlineStatus.setVisibility(View.GONE);
		            }
		            else
		            {
		            	lblPolicyOnlineStatus.setVisibility(View.VISIBLE);
		            	lblPolicyOnlineStatus.setText(cursor.getString(26));
		            	
		            }
		            
		            // The loop runs once per matching Policies row. With duplicate policy numbers,
		            // the last row's values stay on the labels and in MobNo.
		            cursor.moveToNext();
            	  }
		            
		            cursor.close();
		            
		            
		            
		            // Set after the cursor loop, so the name line is filled even when no Policies
		            // row matched.
		            lblText2.setText(planet.NameMobile);
		            

		            // These extra label and caption pairs are always hidden in this dialog,
		            // whatever the data.
		            lblText13.setVisibility(View.GONE);
		    		lblText14.setVisibility(View.GONE);
		    		lblText16.setVisibility(View.GONE);
		    		lblText17.setVisibility(View.GONE);
		    		lblText18.setVisibility(View.GONE);	
		    		lblText13tv.setVisibility(View.GONE);
		    		lblText14tv.setVisibility(View.GONE);
		    		lblText16tv.setVisibility(View.GONE);
		    		lblText17tv.setVisibility(View.GONE);
		    		lblText18tv.setVisibility(View.GONE);	
		    		String docsb="";
		    		
		    		// Collects every SBTable row for the policy. Column 1 is a date and column 2
		    		// an amount.
		    		Cursor sbtablecur=db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?", new String[]{planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)});
		    		sbtablecur.moveToFirst();
		    		while (sbtablecur.isAfterLast() == false)
		    		{	
		    			// The first row starts the text and later rows are appended after a
		    			// newline. Two rows give, for example, "25-03-2025 :  ₹ 5,000\n25-03-2028
		    			// :  ₹ 5,000".
		    			if (docsb.length()<1)
		        		{
		    				docsb=ConvertToDate(sbtablecur.getString(1)) +" :  " + "₹ "+clsFunctions.fnIntwithComma(sbtablecur.getString(2));
		        		}
		        		else
		        		{
		        			docsb=docsb +"\n"+ConvertToDate( sbtablecur.getString(1)) +" :  " + "₹ "+clsFunctions.fnIntwithComma(sbtablecur.getString(2));
		        		}
		    			sbtablecur.moveToNext();
		    		}
		    		
		    		
		    		// Any collected row makes docsb far longer than 1, so the section is hidden
		    		// only when SBTable had no rows for the policy.
		    		if (docsb.length()>1) 
		    		{
		    			laySBComing.setVisibility(View.VISIBLE);
		    			lblText40.setText(docsb);
		    		}
		    		else
		    		{
		    			laySBComing.setVisibility(View.GONE);
		    		}
		    		
		    		sbtablecur.close();
		            
		           
		           }
        	  catch(Exception e)
  		      {
        	      e.getStackTrace();
  		      }	
		            
		            // MobNo is read when the button is clicked, so it dials whatever number the
		            // field holds at that moment.
		            btnCall.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					
		    					Intent callIntent = new Intent(Intent.ACTION_DIAL);
		    					callIntent.setData(Uri.parse("tel:"+ MobNo));
		    					
		    					 ((Activity)context).startActivity(callIntent);
		    					
		    				
		    				}
		    			
		    			});
		            
		            
		            ImageButton btnBackHeading= (ImageButton)dialog.findViewById(R.id.btnBackHeading);
		        
		            btnBackHeading.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					
		    					// Dismisses through the dialog field, then applies the right-slide
		    					// transition to the hosting Activity.
		    					dialog.dismiss();
		    					((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		    				
		    				}
		    			
		    			});
		            
		            
		            Button btnEdit = (Button)dialog.findViewById(R.id.btnEdit);
		            
		            btnEdit.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					// Editing is refused here, as on the row's own edit button.
		    					Toast.makeText(context, "Not Allowed.", Toast.LENGTH_SHORT).show();	
		    				}
		    			
		    			});
		            
		            Button btnShare = (Button)dialog.findViewById(R.id.btnShare);
		            
		            btnShare.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					
		    					 // The share dialog is built fresh on each click and replaces the
		    					 // previous dialog1.
		    					 dialog1 = new Dialog(context);
		   					 
		   					  dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   					  dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
		   					  
		   					  dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		   			        
		   			
		   					  final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
		   					 
		   					  TextView lblText1 = (TextView) dialog1.findViewById(R.id.lblText1);
		   					  
		   					//Online Portal confirmation
		   					if(lblPolicyOnlineStatus.isShown() & (lblPolicyOnlineStatus.getText().toString().contains("FORECLOSE") | 
		   							lblPolicyOnlineStatus.getText().toString().contains("POLICY MATURED") | lblPolicyOnlineStatus.getText().toString().contains("POLICY SURRENDERED")))
		   					{
		   						// Reached only when the status label is on screen and its text
		   						// holds one of the three phrases. & and | evaluate every operand.
		   						// Returning here skips dialog1.show(), so no share dialog appears.
		   						Toast.makeText(context, lblPolicyOnlineStatus.getText(), Toast.LENGTH_SHORT).show();	
		   						return;
		   					}
		   					
		   					  // The template placeholders are filled from this row. <SBAMT> loses
		   					  // its "Rs. SB Amount:" prefix, and <SBDUEDATE> takes SBDate as shown
		   					  // on the row.
		   					  txtdetails.setText(fnCreateSMS().replace("<NAME>", planet.NameMobile).replace("<POLICYNO>", planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)).replace("<SBAMT>",planet.SBAmount.replace("Rs. SB Amount:", "") ).replace("<SBDUEDATE>",planet.SBDate));
		   					
		   					  
		   					  
		   					  ImageButton btnBackHeading= (ImageButton)dialog1.findViewById(R.id.btnBackHeading);
		   					  
				              btnBackHeading.setOnClickListener(new View.OnClickListener() {
			    				
			    				@Override
			    				public void onClick(View v) {
			    					
			    					dialog1.dismiss();
			    					((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			    				
			    				}
			    			
			    			});
				              
				              
				              
		   					  Button btnClose = (Button) dialog1.findViewById(R.id.btnClose);
		   					
		   					  btnClose.setOnClickListener(new View.OnClickListener() {
		   					 
		   						@Override
		   						public void onClick(View v) {
		   			 				
		   			 				dialog1.dismiss();
		   			 				
		   			 			
		   			 			}
		   			 		});
		   					  
		   					Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
		   					
		   					btnSMS.setOnClickListener(new View.OnClickListener() {
		   					 
		   						@Override
		   						public void onClick(View v) {
		   			 				
		   							// Rebuilds the message from the template, which discards any
		   							// edits the user typed into txtdetails.
		   							String Msg=fnCreateSMS().replace("<NAME>", planet.NameMobile).replace("<POLICYNO>", planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)).replace("<SBAMT>",planet.SBAmount.replace("Rs. SB Amount:", "") ).replace("<SBDUEDATE>",planet.SBDate);
		   							txtdetails.setText(Msg);
		   			 				
		   			 				
		   							
		   					 		}
		   					 	});
		   					
		   					Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
		   					
		   					btnShare.setOnClickListener(new View.OnClickListener() {
		    					
		   						@Override
		   						public void onClick(View v) {
		   			 				
		   							Intent sharingIntent = new Intent();
		   							sharingIntent.setAction(Intent.ACTION_SEND);
		   							sharingIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());
		   							
		   							// The "address" extra carries the shared MobNo, and the shared
		   							// text is whatever txtdetails currently holds.
		   							sharingIntent.putExtra("address", MobNo);
		   							sharingIntent.setType("text/plain");
		   							 
		   			 				((Activity) context).startActivity(Intent.createChooser(sharingIntent, "Share via"));
		   			 				((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		   			 				dialog1.dismiss();
		   							
		   			 			
		   			 			}
		   			 		});
		   					 dialog1.show();
		   				
		    				}
		    			
		    			});
		            
		            
		            Button btnPolicyStatus = (Button)dialog.findViewById(R.id.btnPolicyStatus);
		            
		            btnPolicyStatus.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					
		    					Intent iMIS;
		    					// The agency name is found through the policy's Agency_Primekey.
		    					// getSingleStr returns "0" when no row matches, and the null check
		    					// covers a null column value.
		    					String AgencyName = getSingleStr("Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)", new String[]{planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)});
		    					if (AgencyName == null)
		    					{
		    						AgencyName = "";
		    					}
					        	boolean flag = AgencyName.contains("Others");
					        	// A name containing "Servicing" or "Others" opens
					        	// PolicyStatusLatest. Any other name, including "0", opens
					        	// PolicyStatusNew. Both receive the same OPT and PNo extras.
					        	if(AgencyName.contains("Servicing") | flag)
					        	{
					        		iMIS = new Intent(context,PolicyStatusLatest.class).putExtra("type", "Status");
					        	}
					        	else
					        	{
		        					iMIS = new Intent(context,PolicyStatusNew.class).putExtra("type", "Status");
					        	}
		    					iMIS.putExtra("OPT", "Status");
		    					iMIS.putExtra("PNo", planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1));
		    					((Activity) context).startActivity(iMIS); 
					 			((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					 			
		    				}
		    			
		    				});
		            
		            
		            
		            
		              // Shown after all listeners are attached. It is also reached when the data
		              // filling above failed partway.
		              dialog.show();
		
			}
			
		});
  
  // The holder is stored on the row and read straight back below. Its views are then filled from
  // this position's planet.
  row.setTag(holder);
  
 holder.lblNameMobile.setTag(planet);

  
	
  // Get the ViewHolder back to get fast access to the TextViews.
 holder = (ViewHolder) row.getTag();
 
 holder.lblNameMobile.setText(planet.NameMobile);

 holder.lblPolicyMode.setText(planet.PolicyMode);
 holder.lblFUP.setText(planet.FUP);
 holder.lblDOC.setText(planet.DOC);
 holder.lblPlanTermPPT.setText(planet.PlanTermPPT);							
 holder.lblPremium.setText(planet.Premium);                 
 
 holder.lblBirthday.setText(planet.Birthday);
 holder.lblSA.setText(planet.SA);
 holder.lblSBDate.setText(planet.SBDate);
 holder.lblSBAmount.setText(planet.SBAmount);
 
 // Only an exact "SB" category makes the message-app button visible. Otherwise it keeps its layout
 // visibility.
 if(Category.equals("SB"))
 {
	 holder.btnWhatsapp.setVisibility(View.VISIBLE); 
 }
 
 
 
 // Unlike the detail dialog's call button, this one uses the row's own number rather than the
 // shared MobNo.
 holder.btnCall.setOnClickListener(new View.OnClickListener() {
	

	@Override
	public void onClick(View v) {
		
		// Uri.fromParts encodes the number. The number is taken from between the parentheses of
		// this row's NameMobile.
		String RowMobNo = planet.NameMobile.substring(planet.NameMobile.indexOf("(") + 1, planet.NameMobile.indexOf(")")).trim();
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", RowMobNo, null));
		context.startActivity(intent);		
	
	}


});
 
 // Editing is refused with a toast.
 holder.btnEdit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Toast.makeText(context, "Not Allowed.", Toast.LENGTH_SHORT).show();	
		}
	
	});
 
// Builds the share dialog straight from the row. The status is checked against the database here,
// not against a dialog label.
holder.btnShare.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 dialog1 = new Dialog(context);
			 
			  dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
			  
			  dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        

			  final EditText txtdetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
			 
			  TextView lblText1 = (TextView) dialog1.findViewById(R.id.lblText1);
			  
			  //Check Foreclose or Surrender or Matured through DB
			  Cursor Policycur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)});
      		  // Every Policies row for the policy number is checked. Column 26 is compared with
      		  // the same three status phrases the detail dialog uses.
      		  Policycur.moveToFirst();
      		  while (Policycur.isAfterLast() == false) 
      		  {
      			// A null column 26 throws inside the try, the empty catch swallows it, and the
      			// loop moves on to the next row.
      			try {
      				if (Policycur.getString(26).contains("FORECLOSE") |Policycur.getString(26).contains("POLICY MATURED") | Policycur.getString(26).toString().contains("POLICY SURRENDERED"))
          			{
          		    	
	      		    	Toast.makeText(context, Policycur.getString(26), Toast.LENGTH_SHORT).show();	
	    				// A matching status shows a toast and leaves before dialog1.show(), so no
	    				// share dialog appears.
	    				return;
      				}
				} catch (Exception e) {
				}
      			
      			Policycur.moveToNext();
      		  }
      		  
      		  
      		  Policycur.close();
      		  
			  // Uses the same template filling as the detail dialog's share button.
			  txtdetails.setText(fnCreateSMS().replace("<NAME>", planet.NameMobile).replace("<POLICYNO>", planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)).replace("<SBAMT>",planet.SBAmount.replace("Rs. SB Amount:", "") ).replace("<SBDUEDATE>",planet.SBDate));
			  
			  ImageButton btnBackHeading= (ImageButton)dialog1.findViewById(R.id.btnBackHeading);
  
              btnBackHeading.setOnClickListener(new View.OnClickListener() {
	    				
	    				@Override
	    				public void onClick(View v) {
	    					
	    					dialog1.dismiss();
	    					((Activity)context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    				
	    				}
	    			
	    			});
              
              
              
			  Button btnClose = (Button) dialog1.findViewById(R.id.btnClose);
			
			  btnClose.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View v) {
	 				
	 				dialog1.dismiss();
	 				
	 			
	 			}
	 		});
			  
			Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
			
			btnSMS.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View v) {
	 				
					// Resets the text to the freshly filled template, which drops any user edits.
					String Msg=fnCreateSMS().replace("<NAME>", planet.NameMobile).replace("<POLICYNO>", planet.PolicyMode.substring(0,planet.PolicyMode.indexOf("(")-1)).replace("<SBAMT>",planet.SBAmount.replace("Rs. SB Amount:", "") ).replace("<SBDUEDATE>",planet.SBDate);
					txtdetails.setText(Msg);
	 				
	 				
					
					}
	 	});
			
			Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
			
			btnShare.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
	 				
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					sharingIntent.putExtra(Intent.EXTRA_TEXT,txtdetails.getText().toString());
					
					// The address is cut from between the parentheses of NameMobile. For "Name
					// (9876543210)" it gives "9876543210".
					sharingIntent.putExtra("address", planet.NameMobile.substring(planet.NameMobile.indexOf("(") + 1, planet.NameMobile.indexOf(")")).trim());
					sharingIntent.setType("text/plain");
					 
	 				((Activity) context).startActivity(Intent.createChooser(sharingIntent, "Share via"));
	 				((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					dialog1.dismiss();
					
	 			
	 			}
	 		});
			 dialog1.show();
				
		
			

			
			
		}
	
});

holder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// Hands this row's entry to prcShowPopup, which offers an image or a text message.
		prcShowPopup(planet);
	}

});



  return row;
 }

/**
 * Shows a two-button AlertDialog. "Image" starts ShareImageViewCLIA with the row's values, and
 * "Text" opens a wa.me link carrying the filled template.
 */
private void prcShowPopup(final ServicingReportSB_ListViewItems planet) {	
	try {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);		
		// The extras are the row texts with their display prefixes removed. DueDate and FUPDate
		// both come from FUP, and PremiumAmt and BasicPremAmt both come from Premium.
		builder.setPositiveButton("Image", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {	
				
				dialog.dismiss();	
				Intent iShareImg = new Intent(context,ShareImageViewCLIA.class);
				// The name is the text before " (". For "Name (9876543210)" that is "Name".
				// NameMobile must contain "(", or substring throws.
				iShareImg.putExtra("Name", planet.NameMobile.substring(0,planet.NameMobile.indexOf("(")-1)); 	
				iShareImg.putExtra("PolicyNo", planet.PolicyMode);
				iShareImg.putExtra("DOC", planet.DOC.replace("DOC:  ", ""));
				iShareImg.putExtra("DueDate", planet.FUP.replace("FUP:  ", ""));
				iShareImg.putExtra("FUPDate", planet.FUP.replace("FUP:  ", ""));
				iShareImg.putExtra("PremiumAmt", planet.Premium.replace("Premium: ₹ ", ""));
				iShareImg.putExtra("BasicPremAmt", planet.Premium.replace("Premium: ₹ ", ""));
				iShareImg.putExtra("MatDate", planet.SBDate.replace("SB Date:  ", ""));
				iShareImg.putExtra("SBAmt", planet.SBAmount);
				iShareImg.putExtra("SBDueDate", planet.SBDate);
				iShareImg.putExtra("Category", "Posters");
				iShareImg.putExtra("Plan", planet.PlanTermPPT.replace("Plan: ", ""));
				iShareImg.putExtra("SubCategory", "SB");
				
				((Activity)context).startActivity(iShareImg);
				((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
			}		
		});
		
		builder.setNegativeButton("Text", new DialogInterface.OnClickListener() {		
			public void onClick(DialogInterface dialog, int which) {		
				
				dialog.dismiss();
              	
					// Fills every placeholder the template may hold. Afterwards the literal texts
					// "Rs. Premium:", "Rs. SB Amt.:" and "FUP" are removed from the whole message,
					// including any user text in the template.
					String Msg=fnCreateSMS().replace("<NAME>", planet.NameMobile.substring(0,planet.NameMobile.indexOf("(")-1)).replace("<POLICYNO>", planet.PolicyMode).replace("<DUEDATE>",planet.FUP.replace("FUP:  ", "")).replace("<FUPDATE>",planet.FUP.replace("FUP:  ", "")).replace("<PREMIUMAMT>",planet.Premium.replace("Premium: ₹ ", "")).replace("<BASICPREMAMT>",planet.Premium.replace("Premium: ₹ ", "") ).replace("<MATDATE>", planet.SBDate.replace("SB Date:  ","SB Dt.")).replace("<SBAMT>",planet.SBAmount.replace("SB Amount:", "")).replace("<SBDUEDATE>", planet.SBDate.replace("SB Date:  ","SB Dt.")).replace("Rs. Premium:", "").replace("Rs. SB Amt.:", "").replace("FUP", "");
				
				// This overwrites the shared MobNo. Later detail-dialog calls or shares use this
				// number until another detail dialog resets it.
				MobNo = planet.NameMobile.substring(planet.NameMobile.indexOf("(") + 1, planet.NameMobile.indexOf(")"));
				
				Intent i = new Intent(Intent.ACTION_VIEW);	
				i.setData(Uri.parse("http://wa.me/+91"+MobNo.trim()+"?text="+Uri.encode(Msg)));
			    ((Activity) context).startActivity(i);	
			    ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
			}		
		});
		
		AlertDialog alert = builder.create();		
		alert.show();
        
	} catch (Exception e) {
		// Only exceptions raised while building or showing the dialog reach this toast. The button
		// handlers run later, outside this try.
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();	 
	}
}

/**
 * Returns the template text for Category, followed by the LetterHead signature. An "Appointments"
 * category returns "".
 */
private String fnCreateSMS()
{
	
  
  String SQry="";
  if (Category.contains("Appointments"))
   {
	  SQry="";
   }
   else
   {
	   
	   // The contains checks run in order and the first match wins. A category holding both
	   // "PremiumDue" and "SB" gets PrimeKey 2.
	   if (Category.contains("PremiumDue"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=2";
	   }
	   else if (Category.contains("Birthday"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=0";
	   }
	   else if (Category.contains("Anniversary"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=1";
	   }
	   else if (Category.contains("SB"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=3";
	   }
	   else if (Category.contains("Maturity"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=4";
	   }
	   else if (Category.contains("Outstanding"))
	   {
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=6";
	   }
	   else if (Category.contains("Lapsed")|Category.contains("ClosetoLapse"))
	   {
		   // Both lapse-related categories share one template row.
		   SQry="Select TextMessage From SMSSetting Where PrimeKey=5";
	   }
	   
	   // getSingleStr returns "0" when LetterHead has no row. The signature is appended only when
	   // it is longer than one character, so "0" or a single letter is left out.
	   String SingnatureText=getSingleStr("Select Signature From LetterHead");
	   String DefaultMsg=getSingleStr(SQry);
	  if (SingnatureText.length()>1)
	  {
		  DefaultMsg=DefaultMsg + "\n" + SingnatureText;
	  }
	  return DefaultMsg;
	  
   }
   
  return "";
  
 }


  
  
/**
 * Builds a multi-line revival quotation from a ServicingReportforAll_ListViewItems entry, ending
 * with the LetterHead signature.
 */
private String fnRevivalText(ServicingReportforAll_ListViewItems obj)
{
	String Text="";
	
	String v1="Name- "+obj.Label1;
	String v2="Policy No. : "+obj.Label2;
	
	String v6=obj.Label6;
	String v7=obj.Label7;
	String v3=obj.Label3.replace("FUP","Pending Premium From");	
	String v12="Dues : "+obj.Label12;
	// Only the digits of Label7 and Label6 are kept before multiplying. "₹ 5,000" and "Dues: 3"
	// give 5000 × 3 = 15000. A decimal such as "5000.50" becomes 500050, and products beyond int
	// range overflow.
	String v13="Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+Integer.parseInt(obj.Label7.replaceAll("\\D+",""))*Integer.parseInt(obj.Label6.replaceAll("\\D+","")));
	String v8="Late Fee(9.5%) : 0";
	// For these categories, the late-fee line is the part of Label8 after the first "="; Label8
	// must then contain "=". Otherwise a fixed zero line is used.
	if (Category.contains("ClosetoLapse0")|Category.contains("Outstanding"))
	{
		 v8=obj.Label8.split("=")[1].replace("Late Fee :", "Late Fee(9.5%) :");
	}
	
	String v11A="GST : "+obj.Label11;
	String v10=obj.Label10.replace("Total Premium", "Total Revival Amount");
	
	Text="LIC Revival Quotation:\n\n"+v1+"\n\n";
	Text=Text+v2+"\n"; 
	Text=Text+v6+"\n";  
	Text=Text+v12+"\n";  
	Text=Text+v3+"\n"; 
	Text=Text+v7+"\n"; 
	Text=Text+v13+"\n"; 
	Text=Text+v8+"\n"; 
	Text=Text+v11A+"\n"; 
	Text=Text+v10+"\n"; 
	Text=Text+"\n"+"Note:\nRevive your policy to protect your family security."+"\nRevive your policy by taking loan (if available)."+"\n\n"+"Contact:\n"+getSingleStr("Select Signature From LetterHead");
	
	return Text;
}
/**
 * Same layout as fnRevivalText with a different heading and note. Here the whole Label8 is always
 * used for the late-fee line.
 */
private String fnOutstandingText(ServicingReportforAll_ListViewItems obj)
{
	String Text="";
	
	String v1="Name- "+obj.Label1;
	String v2="Policy No. : "+obj.Label2;
	
	String v6=obj.Label6;
	String v7=obj.Label7;
	String v3=obj.Label3.replace("FUP","Pending Premium From");	
	String v12="Dues : "+obj.Label12;
	String v13="Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+Integer.parseInt(obj.Label7.replaceAll("\\D+",""))*Integer.parseInt(obj.Label6.replaceAll("\\D+","")));
	String v8=obj.Label8.replace("Late Fee :", "Late Fee(9.5%) :");;
	
	String v11A="GST : "+obj.Label11;
	String v10=obj.Label10.replace("Total Premium", "Total Revival Amount");
	
	Text="LIC Outstanding Premium:\n\n"+v1+"\n\n";
	Text=Text+v2+"\n"; 
	Text=Text+v6+"\n";  
	Text=Text+v12+"\n";  
	Text=Text+v3+"\n"; 
	Text=Text+v7+"\n"; 
	Text=Text+v13+"\n"; 
	Text=Text+v8+"\n"; 
	Text=Text+v11A+"\n"; 
	Text=Text+v10+"\n"; 
	Text=Text+"\n"+"Note:\nPlease Deposit Your Premium Earliest to Protect Your Family security."+"\n\n"+"Contact:\n"+getSingleStr("Select Signature From LetterHead");
		
	return Text;
}
/**
 * Short reminder built from the name, the policy number, the Label3 text and the digits of
 * Label10.
 */
private String fnPremiumDueText(ServicingReportforAll_ListViewItems obj)
{
	String Text="";
	
	String v1="Name- "+obj.Label1;
	String v2="Policy No. : "+obj.Label2;
	
	String v3=obj.Label3;
	// Only digits of Label10 survive, so "Total Premium: ₹ 10,225" parses as 10225 before being
	// formatted again.
	String v13="Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+Integer.parseInt(obj.Label10.replaceAll("\\D+","")));
	
	Text="LIC Premium Due Reminder:\n\n"+v1+"\n\n";
	Text=Text+v2+"\n"; 
	Text=Text+v13+"\n";
	Text=Text+v3+"\n"; 
	Text=Text+"\n"+"Note:\nPlease Pay Your Premium on time to Protect Your Family security."+"\n\n"+"Contact:\n"+getSingleStr("Select Signature From LetterHead");
		
	return Text;
}



/**
 * Reorders a yyyy-MM-dd string by fixed positions. "2014-03-25" becomes "25-03-2014". Strings
 * shorter than 10 characters throw, and characters after position 10 are dropped.
 */
public String ConvertToDate(String DateStr)
{
	String NewDate="";
	NewDate=DateStr.substring(8,10)+"-"+DateStr.substring(5,7)+"-"+DateStr.substring(0,4);
	
	return NewDate;
	
	}



/**
 * Runs a query with no bound arguments.
 */
public String getSingleStr(String SQry)
{
	return getSingleStr(SQry, null);
}

/**
 * Returns column 0 of the first result row, or "0" when the query returns no rows. A NULL value in
 * that column comes back as null, and callers must allow for it.
 */
private String getSingleStr(String SQry, String[] args)
{
	String rStr="";
	
	Cursor reccount = db.rawQuery(SQry, args);
	int rc=reccount.getCount();
	reccount.moveToFirst();
	// The cursor is read only when it has rows, which keeps the getString call valid.
	if(rc<1)
	{
		rStr="0";
	}
	else
	{
		rStr=reccount.getString(0);
	}
	reccount.close();
	
	return rStr;
}

/**
 * Maps a mode code to a label by digit search in order. A string containing several digits takes
 * the first listed match, so "10" gives "Yly" because it contains "0".
 */
public String ConvetModefrmiNT(String Mode)
{ 	
	String ReMode="";
	if (Mode.contains("0"))
	{
		ReMode="Yly";
	}
	else if (Mode.contains("1"))
	{
		ReMode="Hly";
	}
	else if (Mode.contains("2"))
	{
		ReMode="Qly";
	}
	else if (Mode.contains("3"))
	{
		ReMode="Mly";
	}
	else if (Mode.contains("4"))
	{
		ReMode="ECS/SSS";
	}
	else if (Mode.contains("5"))
	{
		ReMode="Single";
	}
	else if (Mode.contains("6"))
	{
		ReMode="NA";
	}
	else
	{
		// Any text with no digit from 0 to 6, including "", maps to "Y". A null Mode throws at the
		// first contains call.
		ReMode="Y";
	}
	return ReMode;
}

/**
 * Holds the row views found once in getView. It is stored as the row's tag and read back to fill
 * the texts.
 */
class ViewHolder
{	
	 public TextView lblNameMobile;
     public TextView lblPolicyMode;
     public TextView lblFUP;
     public TextView lblDOC;
     public TextView lblPlanTermPPT;
     public TextView lblPremium;      
     public TextView lblBirthday;
     public TextView lblSA;
     public TextView lblSBDate;
     public TextView lblSBAmount;
     
     public Button btnEdit;
     public Button btnCall;
     public Button btnShare;
     public Button btnWhatsapp;
}


}
