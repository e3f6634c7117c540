/*
 * Renders one list row per ServicingLapsePolicieswithFee_ListViewItems, copying its Label0 to
 * Label12 strings into fixed text views and showing or hiding them by substring tests on the
 * category string. Row buttons, and a tap on the row itself when isCLIA is set, open dialogs that
 * read the policy, plan, family-member and SBTable tables through the caller's SQLiteDatabase.
 * Those dialogs compute a displayed premium and offer dial, share, text-message and status
 * actions. Share and message text come from fnRevivalText and fnCreateSMS, which read template and
 * signature rows through getSingleStr. The dialog fields and MobNo are shared by all rows, so each
 * new tap overwrites what the previous one stored.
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

public class ServicingLapsePolicieswithFee_CustomizedListAdapter extends ArrayAdapter<ServicingLapsePolicieswithFee_ListViewItems> {
	/**
	 * Only ever tested with contains(), so a keyword such as "LapsePolicies" or "NextMonthComm"
	 * matches anywhere in the string. It drives row visibility, the Share heading and which
	 * SMSSetting row fnCreateSMS reads.
	 */
	String Category;
	/**
	 * These are kept in fields so the nested listeners can dismiss them. A later tap on any row
	 * replaces the reference, so dismiss acts on the newest dialog.
	 */
	Dialog dialog,dialog1;
	Databasehelper dbHelper;
	GeneralClass gc=new GeneralClass();
	Context context;
	 /**
	  * This is the same list handed to the ArrayAdapter superclass. getView reads from it by
	  * position, so it must stay in step with the adapter's count.
	  */
	 ArrayList<ServicingLapsePolicieswithFee_ListViewItems> planets;
	 CommonFunctions clsFunctions = new CommonFunctions();
	 /**
	  * Every query in this class runs on this handle and none of them closes it, so the caller
	  * owns its lifetime and must keep it open while the list is shown.
	  */
	 SQLiteDatabase db;
	 /**
	  * When true, a row tap opens the policy detail dialog and the row's Call and Edit buttons are
	  * hidden. When false, a row tap does nothing.
	  */
	 boolean isCLIA;
	 /**
	  * Holds the last mobile number looked up by any dialog or button. The share intents send it
	  * as the "address" extra, so whatever the latest lookup stored is what gets used.
	  */
	 String MobNo="";

  /**
   * Stores the caller's list, category, database and flag. textViewResourceId only reaches the
   * superclass, because getView inflates its own row layout.
   */
  public ServicingLapsePolicieswithFee_CustomizedListAdapter(Context context, int textViewResourceId, 
          ArrayList<ServicingLapsePolicieswithFee_ListViewItems> planetList,String category,SQLiteDatabase db,boolean isCLIA) {
      super(context, textViewResourceId, planetList);
      this.context = context;
      this.planets = planetList;
      this.Category=category;
      this.db=db;
      this.isCLIA=isCLIA;
  }
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;

      final ServicingLapsePolicieswithFee_ListViewItems planet = planets.get(position);
      LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              
      // A fresh row is inflated on every call and the incoming convertView is discarded, so the
      // holder built next always belongs to this new view.
      convertView =  vi.inflate(R.layout.servicinglappolicieswithfeeitems, null);

      holder = new ViewHolder();
      holder.txt0 = (TextView) convertView.findViewById(R.id.lblText0);
      holder.txt1 = (TextView) convertView.findViewById(R.id.lblText1);
      holder.txt2 = (TextView) convertView.findViewById(R.id.lblText2);
      holder.txt3 = (TextView) convertView.findViewById(R.id.lblText3);
      holder.txt4 = (TextView) convertView.findViewById(R.id.lblText4);
      holder.txt5 = (TextView) convertView.findViewById(R.id.lblText5);
      holder.txt6 = (TextView) convertView.findViewById(R.id.lblText6);
      holder.txt7 = (TextView) convertView.findViewById(R.id.lblText7);
      holder.txt8 = (TextView) convertView.findViewById(R.id.lblText8);
      holder.txt9 = (TextView) convertView.findViewById(R.id.lblText9);
      holder.txt10 = (TextView) convertView.findViewById(R.id.lblText10);
      holder.txt11 = (TextView) convertView.findViewById(R.id.lblText11);
      holder.txt12 = (TextView) convertView.findViewById(R.id.lblText12);
      holder.txt13 = (TextView) convertView.findViewById(R.id.lblText13);
      holder.btnEdit= (Button) convertView.findViewById(R.id.btnEdit);
      holder.btnCall= (Button) convertView.findViewById(R.id.btnCall);
      holder.btnShare = (Button) convertView.findViewById(R.id.btnShare);
      holder.btnWhatsapp = (Button) convertView.findViewById(R.id.btnWhatsapp);
      // The hint label txt13 appears only for NextMonthComm rows whose balance is zero. Every
      // other row hides it.
      if(Category.contains("NextMonthComm"))
      {
    	  // Non-digits are stripped before parsing, e.g. "Bal: 1,250" becomes "1250". A Label9
    	  // with no digits leaves an empty string, and parseInt then throws NumberFormatException,
    	  // which getView does not catch.
    	  int Balance=Integer.parseInt(planet.Label9.replaceAll("\\D+",""));
    	  // A zero balance shows a hint saying what to correct. The wording depends on whether
    	  // Label2 contains "NA".
    	  if(Balance==0)
    	  {
    		  if(planet.Label2.contains("NA"))
    		  {
    			  holder.txt13.setText("For Commission Correct Policy Mode NA");
    			  holder.txt13.setVisibility(TextView.VISIBLE);
    		  }
    		  else
    		  {
    			  holder.txt13.setText("For Commission Correct Policy Term or PPT");
    			  holder.txt13.setVisibility(TextView.VISIBLE);
    		  }
    	  }
    	  else
    	  {
    		  holder.txt13.setVisibility(TextView.GONE);
    	  }
      }
      else
      {
    	  holder.txt13.setVisibility(TextView.GONE);
      }
      // The listener captures this row's planet, so the dialog it builds is bound to this item
      // even though the dialog fields are shared.
      convertView.setOnClickListener(new View.OnClickListener(){
    	  @Override
    	  public void onClick(View v) {
    		  if(isCLIA)
    		  {
    			  dialog = new Dialog(context);
    			  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			  dialog.setContentView(R.layout.servicinglappolicieswithfeepolicydetail);
    			  ImageButton btnCall = (ImageButton) dialog.findViewById(R.id.btnCall);
    			  TextView lblText1 = (TextView) dialog.findViewById(R.id.lblText1);
    			  TextView lblText2 = (TextView) dialog.findViewById(R.id.lblText2);
    			  TextView lblText3 = (TextView) dialog.findViewById(R.id.lblText3);
    			  TextView lblText4 = (TextView) dialog.findViewById(R.id.lblText4);
    			  TextView lblText5 = (TextView) dialog.findViewById(R.id.lblText5);
    			  TextView lblText8 = (TextView) dialog.findViewById(R.id.lblText8);
    			  TextView lblText9 = (TextView) dialog.findViewById(R.id.lblText9);
    			  TextView lblText10 = (TextView) dialog.findViewById(R.id.lblText10);
    			  TextView lblText11 = (TextView) dialog.findViewById(R.id.lblText11);
    			  TextView lblText12 = (TextView) dialog.findViewById(R.id.lblText12);
    			  TextView lblOnlinePolicyStatus = (TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
    			  TextView lblText6 = (TextView) dialog.findViewById(R.id.lblText6);
    			  TextView lblText7 = (TextView) dialog.findViewById(R.id.lblText7);
    			  TextView lblText13 = (TextView) dialog.findViewById(R.id.lblText13);
    			  TextView lblText14 = (TextView) dialog.findViewById(R.id.lblText14);
    			  TextView lblText15 = (TextView) dialog.findViewById(R.id.lblText15);
    			  TextView lblText16 = (TextView) dialog.findViewById(R.id.lblText16);
    			  TextView lblText17 = (TextView) dialog.findViewById(R.id.lblText17);
    			  TextView lblText18 = (TextView) dialog.findViewById(R.id.lblText18);
    			  TextView lblText40 = (TextView) dialog.findViewById(R.id.lblText40);
    			  LinearLayout laySBComing=(LinearLayout)dialog.findViewById(R.id.laySBComing);
    			  // Hidden up front so it stays hidden if the query throws before the status
    			  // column is read.
    			  lblOnlinePolicyStatus.setVisibility(TextView.GONE);
    			  try
    			  {
    			  // Label0 is concatenated without quotes, so it must be a bare number for the SQL
    			  // to parse; otherwise the outer catch leaves the dialog mostly empty. Each
    			  // matching row reruns the fill, so the last row's values remain.
    			  String sql="SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.Label0;
    			  Cursor cur=db.rawQuery(sql, null);
    			  cur.moveToFirst();
    			  while (cur.isAfterLast() == false) {
    				  lblText1.setText("Policy No. "+planet.Label0);
    				  lblText5.setText(cur.getString(6));
    				  // Column 6 serves as the plan number for this PlanMaster lookup and for the
    				  // tax rate and plan test below. getSingleStr gives "0" when no plan matches.
    				  lblText6.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+cur.getString(6)+"'"));
    				  lblText4.setText(clsFunctions.fnIntwithComma(cur.getString(10)));
    				  lblText8.setText("₹ "+clsFunctions.fnIntwithComma(cur.getString(18)));
    				  // This reads FamilyMemberMaster, whereas the dialog's Call button later
    				  // reads FamilyMemberMasterCLIA and overwrites MobNo.
    				  MobNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey="+cur.getString(4));
    				  Date DOC = null,MaturityDate=null;
    				  int age=0;
    				  SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    				  
    				  try {
    					 
    				 	// Columns 5 and 12 are read as yyyy-MM-dd text, reordered by ConvertToDate
    				 	// into the dd-MM-yyyy that sdf expects, and parsed as the start and
    				 	// maturity dates.
    				 	DOC = sdf.parse(ConvertToDate(cur.getString(5)));
    				 	MaturityDate=sdf.parse(ConvertToDate(cur.getString(12)));
    				 	// Dividing each millisecond time by 86400000 gives whole days. age then
    				 	// divides by 365 and truncates, e.g. 15-03-2010 to 15-03-2030 is 7305
    				 	// days, and 7305/365 = 20.
    				 	long diff = MaturityDate.getTime()/86400000 - DOC.getTime()/86400000;
    	    	        age = (int)(diff/365);
    				 	
    				 	double Marformation;
    					// Marformation is age+1, except that age 0 maps to 1, so it exceeds 1
    					// exactly when age is at least 1. A negative age (maturity before start)
    					// gives 0 or less and falls to the second branch.
    					if(age==0)
    					{
    						Marformation=1;
    					}
    					else
    					{
    						Marformation=age+1;
    					}
    				 	double Tax;
    				 	double Premium;
    				 	if(Marformation>1)
    	    			{
    					 	// The returned Tax is applied as a percentage of the rounded premium.
    					 	// With column 18 = 10000 and Tax = 2.25, Premium = 10000 +
    					 	// 2.25*10000/100 = 10225.
    					 	Tax=gc.prcSTaxPercentage(cur.getString(6),2);
    					 	double BPrem=Math.round(Math.round(Double.parseDouble(cur.getString(18))));
    					 	Premium=Math.round(Math.round(Double.parseDouble(cur.getString(18))));
    					 	Premium=BPrem+(Tax*Premium)/100;
    	    			}
    				 	else
    				 	{
    				 		// Same formula as the other branch, but 1 is passed to the tax lookup
    				 		// instead of 2 because Marformation is 1 or less.
    				 		Tax=gc.prcSTaxPercentage(cur.getString(6),1);
    				 		double BPrem=Math.round(Math.round(Double.parseDouble(cur.getString(18))));
    				 		Premium=(Math.round(Math.round(Double.parseDouble(cur.getString(18)))));
    				 		Premium=BPrem+(Premium*Tax)/100;
    				 	}
    				 	
    				 	// Policies from 2014 on, and plan 807, show the premium including tax
    				 	if(DOC.getYear()+1900>=2014 | cur.getString(6).contains("807"))
    					{
    				 		// Math.round drops the fraction before grouping, e.g. 10225.4 is shown
    				 		// as 10225.
    				 		lblText9.setText("₹ "+clsFunctions.fnIntwithComma(Math.round(Premium)+""));
    					}
    				 	else
    				 	{
    					lblText9.setText("₹ "+clsFunctions.fnIntwithComma(cur.getString(18)));
    				 	}
    				 	lblText3.setText(ConvertToDate(cur.getString(5)));
    				 	lblText7.setText(cur.getString(7)+"/"+cur.getString(8));
    				 	// Column 9 is a pay-mode code that ConvetModefrmiNT turns into a short
    				 	// label.
    				 	lblText10.setText(ConvetModefrmiNT(cur.getString(9)));
    				 	// Column 13 may be null. In that case the label keeps its layout default
    				 	// instead of ConvertToDate failing on null.
    				 	if(cur.getString(13)!=null)
    				 		{
    				 			lblText11.setText(ConvertToDate(cur.getString(13)));
    				 		}
    				 	lblText12.setText(ConvertToDate(cur.getString(12)));
    				 	// Multiplies the digits of Label7 by column 18, e.g. "3" and "5000" give
    				 	// 15000. A decimal such as "5000.5" in column 18 makes parseInt throw
    				 	// NumberFormatException. That skips the ParseException catch, lands in the
    				 	// outer catch, and leaves the later fields and the SB list unfilled.
    				 	lblText15.setText("₹ "+clsFunctions.fnIntwithComma(Integer.parseInt(planet.Label7.replaceAll("\\D+",""))*Integer.parseInt(cur.getString(18))+""));
    				 	
    				 	// When column 26 holds a status text it is shown here, and the dialog's
    				 	// Share button checks it later.
    				 	if(cur.getString(26)==null)
    					{
    				 		lblOnlinePolicyStatus.setVisibility(TextView.GONE);
    					}
    				 	else
    					{
    				 	  	lblOnlinePolicyStatus.setText(cur.getString(26));
    					  	lblOnlinePolicyStatus.setVisibility(TextView.VISIBLE);
    				 	}
    				  } 
    					catch (ParseException e1) {
    						e1.printStackTrace();
    					}
    				  
    				  cur.moveToNext();
    			  }
    			  cur.close();
    			  // These labels come from the list item rather than the cursor, so they are
    			  // filled even when no policy row matched.
    			  lblText2.setText(planet.Label1);
    			  lblText13.setText(planet.Label12);
    			  lblText14.setText(planet.Label7.replaceAll("\\D+",""));
    			  lblText16.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label8.replaceAll("\\D+","")));
    			  lblText17.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label11.replaceAll("\\D+","")));
    			  lblText18.setText("₹ "+clsFunctions.fnIntwithComma(planet.Label10.replaceAll("\\D+","")));
    			  
    			  // Each SBTable row adds one line built from columns 1 and 2, a converted date
    			  // and an amount.
    			  String sqlstmt="SELECT * FROM SBTable Where PolicyNo='"+planet.Label0+"'";
				  Cursor curSB=db.rawQuery(sqlstmt, null);
				  curSB.moveToFirst();
				  String SBList="";
				  while (curSB.isAfterLast() == false) {
					  // The first entry is written without a leading newline, and later entries
					  // are joined with "\n".
					  if(SBList.length()<1)
					  {
						  SBList=ConvertToDate(curSB.getString(1))+" :  ₹ "+clsFunctions.fnIntwithComma(curSB.getString(2));
					  }
					  else
					  {
						  SBList=SBList+"\n"+ ConvertToDate(curSB.getString(1))+" :  ₹ "+clsFunctions.fnIntwithComma(curSB.getString(2));
					  }
					curSB.moveToNext();
				  }
				  // Any entry is longer than one character, so the section shows whenever at least
				  // one SBTable row was read.
				  if (SBList.length()>1) {
					  laySBComing.setVisibility(LinearLayout.VISIBLE);
					  lblText40.setText(SBList);  
				  } else {
					  laySBComing.setVisibility(LinearLayout.GONE);
				  }
				  curSB.close();
				  
    			  }
    			  catch(Exception ex)
    			  {
    				  ex.getStackTrace();
    			  }
			      btnCall.setOnClickListener(new View.OnClickListener() {
			          @Override
			          public void onClick(View v) {
			        	  	String primeKey = clsFunctions.GETSINGLEStr(db,"SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
			        	  	MobNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+primeKey);
			        	  	// All conditions are evaluated, since | does not short-circuit. A
			        	  	// value of "0", one shorter than 10 characters, or one containing nine
			        	  	// zeros in a row counts as no number and opens the add-mobile dialog
			        	  	// instead of dialing.
			        	  	if (MobNo.equals("0") | MobNo.length()<10 | MobNo.contains("000000000") | MobNo.contains("0000000000")) {
			        	  		clsFunctions.DialogAddMobile(db,primeKey,planet.Label0,context,(Activity)context);
			        	  	} else {
			        	  		// ACTION_DIAL only pre-fills the dialer and does not place the
			        	  		// call.
			        	  		context.startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri.fromParts("tel",MobNo,null)));
			        	  	}
			          }
			        });
			      ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			      btnBackHeading.setOnClickListener(new View.OnClickListener() {
			          @Override
			          public void onClick(View v) {
			          dialog.dismiss();
			          ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			          }
			        });
			      Button btnEdit = (Button) dialog.findViewById(R.id.btnEdit);
			         btnEdit.setOnClickListener(new View.OnClickListener() {
			          @Override
			          public void onClick(View v) {
			        	  Toast.makeText(context, "Not Allowed.", Toast.LENGTH_SHORT).show();
			          }
			        });
			         
			         Button btnShare = (Button) dialog.findViewById(R.id.btnShare);
			         // NextMonthComm hides this Share button, but its listener is still attached
			         // below.
			         if(Category.contains("NextMonthComm"))
			         {
			        	 btnShare.setVisibility(Button.GONE);
			         }
			         
			         // Copied to a final local so the anonymous Share listener can read the label.
			         final TextView policyonlinestatus = lblOnlinePolicyStatus;
			         btnShare.setOnClickListener(new View.OnClickListener() {
				          @Override
				          public void onClick(View v) {
				        	  dialog1 = new Dialog(context);
					     	  dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					     	  dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
					     	  final EditText txtdetails = (EditText)dialog1.findViewById(R.id.txtPolicyDetails);
					     	  TextView lblText1 = (TextView)dialog1.findViewById(R.id.lblText1);
					     	  // The status blocks sharing only while the label is visible, which
					     	  // needs a non-null column 26. A blocked status shows a toast and
					     	  // returns before dialog1 is shown.
					     	  if (policyonlinestatus.isShown() & ((policyonlinestatus.getText().toString().contains("FORECLOSE")) | (policyonlinestatus.getText().toString().contains("POLICY MATURED")) | (policyonlinestatus.getText().toString().contains("POLICY SURRENDERED")))) {
					     		  Toast.makeText(context,policyonlinestatus.getText(), Toast.LENGTH_SHORT).show();
					        	  return;
					        	  } else {
					     		  // Both branches set the same revival text. Only the heading
					     		  // changes for LapsePolicies.
					     		  if (Category.contains("LapsePolicies")) {
					     			  lblText1.setText("Share Revival Quotation");
					     			  txtdetails.setText(fnRevivalText(planet));
					     		  	} else {
					     				txtdetails.setText(fnRevivalText(planet));
					     		  }
					        	  }	
			        	
					     	  ImageButton btnBackHeading = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
					     	  btnBackHeading.setOnClickListener(new View.OnClickListener() {
						          @Override
						          public void onClick(View v) {
						          dialog1.dismiss();
						          ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
						          }
						        });

			                    Button btnHomeHeading = (Button) dialog1.findViewById(R.id.btnClose);
			                    btnHomeHeading.setOnClickListener(new View.OnClickListener() {
			                        @Override
			                        public void onClick(View v) {
			                              dialog1.dismiss();
			                        }
			                    });
			                    
			                    Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
			                    btnSMS.setOnClickListener(new View.OnClickListener() {
			                        @Override
			                        public void onClick(View v) {
			                        	String smstxt=fnCreateSMS();
			                        	// Fills the placeholders from this row's labels, then
			                        	// deletes the literal prefixes and every remaining "FUP".
			                        	// That also removes a "FUP" that came in from a label
			                        	// value.
			                        	txtdetails.setText(smstxt.replace("<NAME>", planet.Label1).replace("<POLICYNO>", planet.Label2).replace("<DUEDATE>", planet.Label3).replace("<FUPDATE>", planet.Label3).replace("<PREMIUMAMT>", planet.Label4).replace("<MATDATE>", planet.Label6).replace("<SBAMT>", planet.Label8).replace("<SBDUEDATE>", planet.Label7).replace("Rs. Premium:", "").replace("Rs. SB Amt.:", "").replace("FUP", ""));
			                        }
			                    });
			                    Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
			                    btnShare.setOnClickListener(new View.OnClickListener() {
			                        @Override
			                        public void onClick(View v) {
			                        	Intent intent = new Intent();   
			                            intent.setAction(Intent.ACTION_SEND);
			                            intent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
			                            // MobNo holds whatever the most recent lookup stored,
			                            // which may belong to another row.
			                            intent.putExtra("address",MobNo);
			                            intent.setType("text/plain");
			                            ((Activity) context).startActivity(intent);
			                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			                            dialog1.dismiss();

			                        }
			                    });
			            		dialog1.show();
				          }
				        });
			         // Agency names containing "Others" or "Servicing" open PolicyStatusLatest,
			         // and all others open PolicyStatusNew. Both screens get OPT=Status and the
			         // policy number as PNo.
			         Button btnpolicystatus = (Button) dialog.findViewById(R.id.btnPolicyStatus);
			         btnpolicystatus.setOnClickListener(new View.OnClickListener() {
			        	 
				          @Override
				          public void onClick(View v) {
				        	  String agency=dbHelper.getSingleStr(db,"Select AgencyName From AgencyMasterCLIA Where PrimeKey=(Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+planet.Label0+"')");
				        	  Intent onlinestatus=null;
				        	  if(agency.contains("Others") | agency.contains("Servicing"))
				        	  {
				        		  onlinestatus=new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");
				        	  }
				        	  else
				        	  {
				        		  onlinestatus= new Intent(context,PolicyStatusNew.class).putExtra("type", "Status");
				        	  }
				        	  onlinestatus.putExtra("OPT","Status");
				        	  onlinestatus.putExtra("PNo", planet.Label0);
				        	  ((Activity) context).startActivity(onlinestatus);
				        	  ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				          }
				        });
			      // Shown only after every listener is attached, so no tap can reach an unwired
			      // button.
			      dialog.show();
    		  }
    	  }
      });
      convertView.setTag(holder);
      holder.txt0.setTag(planet);

      // Read straight back from the tag just set, so holder1 is the same object as holder.
      ViewHolder holder1 = (ViewHolder) convertView.getTag();

      holder1.txt0.setText(planet.Label0);
      holder1.txt1.setText(planet.Label1);
      holder1.txt2.setText(planet.Label2);
      holder1.txt3.setText(planet.Label3);
      holder1.txt4.setText(planet.Label4);
      holder1.txt5.setText(planet.Label5);
      holder1.txt6.setText(planet.Label6);
      holder1.txt7.setText(planet.Label7);
      holder1.txt8.setText(planet.Label8);
      holder1.txt9.setText(planet.Label9);
      holder1.txt10.setText(planet.Label10);
      holder1.txt11.setText(planet.Label11);
      holder1.txt12.setText(planet.Label12);
      
      // LapsePolicies hides txt0, txt11 and txt12, while NextMonthComm hides txt0, txt7, txt8,
      // txt12 and Share. Views not named keep their layout visibility, and any other category
      // changes nothing.
      if(Category.contains("LapsePolicies"))
      {
    	  holder1.txt0.setVisibility(TextView.GONE);
    	  holder1.txt1.setVisibility(TextView.VISIBLE);
    	  holder1.txt2.setVisibility(TextView.VISIBLE);
    	  holder1.txt3.setVisibility(TextView.VISIBLE);
    	  holder1.txt4.setVisibility(TextView.VISIBLE);
    	  holder1.txt5.setVisibility(TextView.VISIBLE);
    	  holder1.txt6.setVisibility(TextView.VISIBLE);
    	  holder1.txt7.setVisibility(TextView.VISIBLE);
    	  holder1.txt8.setVisibility(TextView.VISIBLE);
    	  holder1.txt9.setVisibility(TextView.VISIBLE);
    	  holder1.txt10.setVisibility(TextView.VISIBLE);
    	  holder1.txt11.setVisibility(TextView.GONE);
    	  holder1.txt12.setVisibility(TextView.GONE);
    	}
      else if(Category.contains("NextMonthComm"))
      {
    	  holder1.txt0.setVisibility(TextView.GONE);
    	  holder1.txt1.setVisibility(TextView.VISIBLE);
    	  holder1.txt2.setVisibility(TextView.VISIBLE);
    	  holder1.txt3.setVisibility(TextView.VISIBLE);
    	  holder1.txt4.setVisibility(TextView.VISIBLE);
    	  holder1.txt5.setVisibility(TextView.VISIBLE);
    	  holder1.txt6.setVisibility(TextView.VISIBLE);
    	  holder1.txt7.setVisibility(TextView.GONE);
    	  holder1.txt8.setVisibility(TextView.GONE);
    	  holder1.txt9.setVisibility(TextView.VISIBLE);
    	  holder1.txt10.setVisibility(TextView.VISIBLE);
    	  holder1.btnShare.setVisibility(Button.GONE);
    	  holder1.txt12.setVisibility(TextView.GONE);
      }
      
      // Share and the message button stay available for these rows.
      if(isCLIA)
      {
    	  holder1.btnCall.setVisibility(Button.GONE);
    	  holder1.btnEdit.setVisibility(Button.GONE);
    	  holder1.btnEdit.setVisibility(Button.GONE);
    	  
      }
      
      // Same lookup and dial-or-add-mobile rule as the detail dialog's Call button.
      holder1.btnCall.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
      	  	String primeKey = clsFunctions.GETSINGLEStr(db,"SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
      	  	MobNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+primeKey);
      	  	if (MobNo.equals("0") | MobNo.length()<10 | MobNo.contains("000000000") | MobNo.contains("0000000000")) {
      	  		clsFunctions.DialogAddMobile(db,primeKey,planet.Label0,context,(Activity)context);
      	  	} else {
      	  		context.startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri.fromParts("tel",MobNo,null)));
      	  	}
		}
	});
      holder1.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  prcShowPopup(planet);
          }
        });
      
      holder1.btnEdit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  Toast.makeText(context, "Not Allowed.", Toast.LENGTH_SHORT).show();
          }
        });

      holder1.btnShare.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  dialog1 = new Dialog(context);
	     	  dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     	  dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
	     	  final EditText txtdetails = (EditText)dialog1.findViewById(R.id.txtPolicyDetails);
	     	  TextView lblText1 = (TextView)dialog1.findViewById(R.id.lblText1);
	     	  // Before the share text is built, column 26 of each matching policy row is checked.
	     	  // FORECLOSE, POLICY MATURED or POLICY SURRENDERED shows a toast and returns before
	     	  // dialog1 is shown. A null column throws inside the try and is ignored, so it does
	     	  // not block sharing.
	     	  Cursor cur=db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo="+planet.Label0, null);
 			  cur.moveToFirst(); 
 			  while (cur.isAfterLast() == false) {
 			     try {
 			     if ((cur.getString(26).contains("FORECLOSE")) | (cur.getString(26).contains("POLICY MATURED")) | (cur.getString(26).toString().contains("POLICY SURRENDERED"))) {
 			 	  Toast.makeText(context,cur.getString(26), Toast.LENGTH_SHORT).show();
 	        	  return;
 			     }
 			     } catch (Exception ex) {
 			     }
 			   	cur.moveToNext();
 			   } 
 			   cur.close();
	     	  if (Category.contains("LapsePolicies")) {
	     		  lblText1.setText("Share Revival Quotation");
	     		  txtdetails.setText(fnRevivalText(planet));
	     	  } else {
	     		 txtdetails.setText(fnRevivalText(planet));
	     	  }
	     	  
	     	  ImageButton btnBackHeading = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
	     	  btnBackHeading.setOnClickListener(new View.OnClickListener() {
		          @Override
		          public void onClick(View v) {
		          dialog1.dismiss();
		          ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		          }
		        });

             Button btnHomeHeading = (Button) dialog1.findViewById(R.id.btnClose);
             btnHomeHeading.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialog1.dismiss();
                 }
             });
             
             Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
             btnSMS.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 	String smstxt=fnCreateSMS();
                 	// Same placeholder substitution and prefix removal as the detail dialog's
                 	// message button.
                 	txtdetails.setText(smstxt.replace("<NAME>", planet.Label1).replace("<POLICYNO>", planet.Label2).replace("<DUEDATE>", planet.Label3).replace("<FUPDATE>", planet.Label3).replace("<PREMIUMAMT>", planet.Label4).replace("<MATDATE>", planet.Label6).replace("<SBAMT>", planet.Label8).replace("<SBDUEDATE>", planet.Label7).replace("Rs. Premium:", "").replace("Rs. SB Amt.:", "").replace("FUP", ""));
                 }
             });
             Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
             btnShare.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 	Intent intent = new Intent();   
                     intent.setAction(Intent.ACTION_SEND);
                     intent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
                     // The policy number is bound as a parameter, and isCLIA picks the CLIA or the
                     // plain tables. A missing row or a null number becomes "0". Unlike the detail
                     // dialog's Share, this one leaves dialog1 open.
                     Cursor curMob=db.rawQuery("Select MobileNo From "+(isCLIA?"FamilyMemberMasterCLIA":"FamilyMemberMaster")+" Where PrimeKey=(SELECT LA_Primekey FROM "+(isCLIA?"PoliciesCLIA":"Policies")+" Where PolicyNo=?)", new String[]{planet.Label0});
                     MobNo=curMob.moveToFirst() && !curMob.isNull(0) ? curMob.getString(0) : "0";
                     curMob.close();
                     intent.putExtra("address",MobNo);
                     intent.setType("text/plain");
                     ((Activity) context).startActivity(intent);
                     ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                 }
             });
     		dialog1.show();
          }
        });
                 
      return convertView;
  }
  
class  ViewHolder
  {
      public TextView txt0;
      public TextView txt1;
      public TextView txt2;
      public TextView txt3;
      public TextView txt4;
      public TextView txt5;
      public TextView txt6;
      public TextView txt7;
      public TextView txt8;
      public TextView txt9;
      public TextView txt10;
      public TextView txt11;
      public TextView txt12;
      public TextView txt13;
      public Button btnEdit;
      public Button btnCall;
      public Button btnShare;
      public Button btnWhatsapp;
  }
  
  /**
   * Asks whether to share as an image or as text. Any exception while building or showing the
   * chooser is reported as a toast.
   */
  private void prcShowPopup(final ServicingLapsePolicieswithFee_ListViewItems planet)
  {
	  try {
		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
		  builder.setPositiveButton("Image", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    dialog.dismiss();
			    Intent si = new Intent(context, ShareImageViewCLIA.class);
				si.putExtra("Name",planet.Label1);
				si.putExtra("PolicyNo",planet.Label0);
				// Display prefixes such as "DOC:" and "FUP:" are stripped so the image screen gets
				// bare values. DueDate and FUPDate both come from Label3.
				si.putExtra("DOC", planet.Label4.replace("DOC:", ""));
				si.putExtra("DueDate", planet.Label3.replace("FUP:", ""));
				si.putExtra("FUPDate", planet.Label3.replace("FUP:", ""));
				si.putExtra("PremiumAmt",planet.Label10.replace("Premium: ₹", ""));
				si.putExtra("BasicPremAmt",planet.Label6.replace("Premium: u20B9", ""));
				si.putExtra("MatDate","");
				// SBAmt is put as an int while the other extras are strings, so the receiver must
				// read it with getIntExtra.
				si.putExtra("SBAmt",0);
				si.putExtra("SBDueDate","");
				si.putExtra("Category", "Posters");
				si.putExtra("Plan",planet.Label5);
				si.putExtra("SubCategory","LapsePolicies");
				((Activity) context).startActivity(si);
		        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			    }
			});
			builder.setNegativeButton("Text", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				    dialog.dismiss();
				    String smstxt=fnCreateSMS();
                 	// This mapping differs from the Share dialogs: PREMIUMAMT comes from Label7,
                 	// BASICPREMAMT from Label8 and MATDATE from Label11, and both SB placeholders
                 	// are blanked.
                 	smstxt=smstxt.replace("<NAME>", planet.Label1).replace("<POLICYNO>", planet.Label0).replace("<DUEDATE>", planet.Label3).replace("<FUPDATE>", planet.Label3).replace("<PREMIUMAMT>", planet.Label7).replace("<BASICPREMAMT>", planet.Label8).replace("<MATDATE>", planet.Label11).replace("<SBAMT>", "").replace("<SBDUEDATE>", "").replace("Rs. Premium:", "").replace("Rs. SB Amt.:", "").replace("FUP", "");

                    // The number is looked up from the CLIA tables and trimmed. It is then
                    // prefixed with a country code, and the filled message is appended as the text
                    // query of a messaging web URL opened with ACTION_VIEW.
                    String primeKey = clsFunctions.GETSINGLEStr(db,"SELECT LA_Primekey FROM PoliciesCLIA Where PolicyNo="+planet.Label0);
				    MobNo=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where PrimeKey="+primeKey);
			      	Intent sendIntent = new Intent(Intent.ACTION_VIEW);        
				    sendIntent.setData(Uri.parse("http://wa.me/+91"+MobNo.trim()+"?text="+smstxt));
				    ((Activity) context).startActivity(sendIntent);
				    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			    }
			});

			AlertDialog alert = builder.create();
			alert.show();
	}
	catch(Exception ex)
	{
		Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
	}  
  }
  
  /**
   * Uses the first category keyword that matches, in the order tested. Appointments returns an
   * empty string at once, and a category with no match leaves the template empty.
   */
  private String fnCreateSMS()
  {
	  String SMSText="";
	  String qry1="";
	  
	  if (Category.contains("Appointments")) {
		  return "";
	  }
	  if (Category.contains("Premium Due")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=2";
		  } else if (Category.contains("Birthday")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=0";
	  } else if (Category.contains("Anniversary")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=1";
	  } else if (Category.contains("SB Due")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=3";
	  } else if (Category.contains("Maturity")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=4";
	  } else if (Category.contains("Outstanding")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=6";
	  } else if (Category.contains("Lapsed") | Category.contains("LapsePolicies")) {
		  qry1="Select TextMessage From SMSSetting Where PrimeKey=5";
	  }
	  
	  String qry2="Select Signature From LetterHead";
	  // getSingleStr returns "0" when LetterHead has no row. That single character fails the
	  // length > 1 test, so no "0" signature is appended.
	  String FSignature=getSingleStr(qry2);
	  // If the chosen SMSSetting row is missing, getSingleStr returns "0" and the template becomes
	  // "0".
	  String SMS=qry1.length()>0 ? getSingleStr(qry1) : "";
	  if (FSignature.length() > 1 ) {
		  SMSText=SMS+"\n"+FSignature;
	  } else {
		  SMSText=SMS;
	  }
	  
	  return SMSText;
  }
  
  
  /**
   * Builds the plain-text revival quotation from the item's labels, one field per line, and ends
   * with the LetterHead signature, which is "0" when LetterHead has no row.
   */
  private String fnRevivalText(ServicingLapsePolicieswithFee_ListViewItems planet) {
	  String Result="";
	  Result=Result+"LIC Revival Quotation:"+"\n"+"\n";
	  Result=Result+"Name- "+planet.Label1+"\n"+"\n";
	  Result=Result+"Policy No. : "+planet.Label2+"\n";
	  Result=Result+planet.Label6+"\n";
	  Result=Result+"Dues : "+planet.Label12+"\n";
	  Result=Result+planet.Label3.replace("FUP", "Pending Premium From")+"\n";
	  Result=Result+planet.Label7+"\n";
	  // Multiplies the digits of Label7 by the digits of Label6, e.g. "3" and "4500" give 13500,
	  // which is passed to fnIntwithComma. An operand with no digits throws NumberFormatException,
	  // and a product beyond int range wraps around.
	  Result=Result+"Total Premium: ₹ "+clsFunctions.fnIntwithComma((Integer.parseInt(planet.Label7.replaceAll("\\D+",""))*Integer.parseInt(planet.Label6.replaceAll("\\D+","")))+"")+"\n";
	  // Only the caption is rewritten. The fee value is copied from Label8 unchanged.
	  Result=Result+planet.Label8.replace("Late Fee :", "Late Fee(9.5%) :")+"\n";
	  Result=Result+"GST : "+planet.Label11+"\n";
	  Result=Result+""+planet.Label10.replace("Total Premium", "Total Revival Amount")+"\n"+"\n";
	  Result=Result+"Note:"+"\n";
	  Result=Result+"Revive your policy to protect your family security."+"\n";
	  Result=Result+"Revive your policy by taking loan (if available)."+"\n"+"\n";
	  Result=Result+"Contact:"+"\n";
	 	String qry2="Select Signature From LetterHead";
	  	String FSignature=getSingleStr(qry2);
	  	Result=Result+FSignature;
	  return Result;
  }
  
		  /**
		   * Expects at least ten characters in yyyy-MM-dd order and returns dd-MM-yyyy, e.g.
		   * "2015-03-27" becomes "27-03-2015". Anything after the tenth character is dropped, and
		   * a shorter string throws StringIndexOutOfBoundsException.
		   */
		  public String ConvertToDate(String Date)
		  	{
			  return Date.substring(8, 10)+"-"+ Date.substring(5, 7)+"-"+Date.substring(0,4);
		  	}
		  /**
		   * Returns column 0 of the first row, or "0" when the query yields no rows. A null column
		   * comes back as null, not "0".
		   */
		  public String getSingleStr(String query)
			{
				String val="";
				Cursor cur=db.rawQuery(query, null);
				int totalcount=cur.getCount();
				cur.moveToFirst();
				
				if(totalcount<1)
				{
					val="0";	
					
				}
				else
				{
					val=cur.getString(0);
				}
				cur.close();
				return val;
			
		  	}
		  /**
		   * The digits 0 to 6 are tested in order, so an input containing several of them takes
		   * the first match, e.g. "10" gives "Yly". An input with none of them gives "Y", and null
		   * throws NullPointerException.
		   */
		  public String ConvetModefrmiNT(String payMode)
		  {
			  String plan_payMode="";
			  if(payMode.contains("0"))
				{
					plan_payMode="Yly";
				}	
				else if(payMode.contains("1"))
				{
					plan_payMode="Hly";	
				}
				else if(payMode.contains("2"))
				{
					plan_payMode="Qly";
				}
				else if(payMode.contains("3"))
				{
					plan_payMode="Mly";
				}
				else  if(payMode.contains("4"))
				{
					plan_payMode="ECS/SSS";	
				}	
				else  if(payMode.contains("5"))
				{
					plan_payMode="Single";
				}
				else  if(payMode.contains("6"))
				{
					plan_payMode="NA";
				}
				else
				{
					plan_payMode="Y";
				}
			  return plan_payMode;
		  }
}
