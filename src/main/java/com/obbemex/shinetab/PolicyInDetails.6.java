package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PolicyInDetails extends Activity {
	
		Context context;
		private SQLiteDatabase db;
	    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	    String DB_NAME = "datafile.sqlite";
	    String xxTempFUP,xxpolicymode,xxplan,xxpolicyno,xxdoc;
	    ArrayList<MemberListViewItems> listMembers;
	    MemberAdapter adapterMembers;
		CalendarDesignAdapter adapter;
		CommonFunctions clsFunctions=new CommonFunctions();	
		public static Dialog dialogMember;

		@Override
		public void onResume()
		{
		// Details are reloaded on every resume, including the one that follows recreate after an
		// update.
		super.onResume();
		
		try
		{
		
		prcLoadPolicyDetails();
		
		}
		catch(Exception e)
		{e.printStackTrace();}
		
		}
		
	    
	    
	    /**
	     * Builds one dialog for editing a single field of a policy or family member, chosen by
	     * fieldname. Policy fields are keyed by PolicyNo and member fields by primekey. A
	     * fieldname that matches no label shows no editor, and update then saves nothing.
	     */
	    void DialogUpdateField(final SQLiteDatabase db,final String primekey,final String PolicyNo,final Context context,final Activity activity,String fieldname,String currentval)
		{
		    String[] paymode={"Yearly","Half Yearly","Quarterly","Monthly","SSS / ECS","Single"};
		    ArrayList<String> arlagency;
		    Cursor c;
		    
			final Dialog dialog1 = new Dialog(context);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog1.setContentView(R.layout.dialogupdatefield);
		    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    // With cancel disabled, the dialog closes only through the back, cancel or update
		    // buttons.
		    dialog1.setCancelable(false); 

		    
		    
		    TextView dialogheading=(TextView)dialog1.findViewById(R.id.DialogHeading);
			Button cancelbutton1=(Button)dialog1.findViewById(R.id.btnCancel);
			Button updatebutton=(Button)dialog1.findViewById(R.id.btnUpdate);			
			ImageButton btnback=(ImageButton)dialog1.findViewById(R.id.btnBackHeading);
			final LinearLayout LayoutFUP=(LinearLayout) dialog1.findViewById(R.id.LayoutFUP);			 
			final Button btnFUPDATE=(Button)dialog1.findViewById(R.id.btnFUPDATE);
			final LinearLayout LayoutPayMode=(LinearLayout) dialog1.findViewById(R.id.LayoutPayMode);
			final Spinner spin=(Spinner)dialog1.findViewById(R.id.spinner2);
			
			final LinearLayout LayoutAddress=(LinearLayout) dialog1.findViewById(R.id.LayoutAddress);
			final EditText txtAddress=(EditText)dialog1.findViewById(R.id.txtAddress);
			
			final LinearLayout LayoutEmailId=(LinearLayout) dialog1.findViewById(R.id.LayoutEmailId);
			final EditText txtEmailId=(EditText)dialog1.findViewById(R.id.txtEmailId);
			
			final LinearLayout LayoutPANNo=(LinearLayout) dialog1.findViewById(R.id.LayoutPANNo);
			final EditText txtPANno=(EditText)dialog1.findViewById(R.id.txtPANNo);
			
			final LinearLayout LayoutDemat=(LinearLayout) dialog1.findViewById(R.id.LayoutDemat);
			final EditText txtDemat=(EditText)dialog1.findViewById(R.id.txtDematAccNo);
			
			arlagency=new ArrayList<String>();
			final LinearLayout LayoutAgency=(LinearLayout) dialog1.findViewById(R.id.LayoutAgency);
			final Spinner spinner=(Spinner) dialog1.findViewById(R.id.spinnerAgency);
			
			final LinearLayout LayoutDOB=(LinearLayout) dialog1.findViewById(R.id.LayoutDOB);
			final Button btnDOB=(Button)dialog1.findViewById(R.id.btnDOB);
			
			final LinearLayout LayoutDOM=(LinearLayout) dialog1.findViewById(R.id.LayoutDOM);
			final Button btnDOM=(Button)dialog1.findViewById(R.id.btnDOM);
			

			dialogheading.setText("Update "+fieldname);
			
			// Only the EmailId, PAN Number and Demat branches hide LayoutEmailId, LayoutPANNo and
			// LayoutDemat. The other branches leave those three as the layout file sets them,
			// which matters because the update handler tests isShown on them.
			if(fieldname.equals("FUP Date"))
			{
				LayoutFUP.setVisibility(View.VISIBLE);	
				LayoutAddress.setVisibility(View.GONE);				
				LayoutPayMode.setVisibility(View.GONE);
				LayoutAgency.setVisibility(View.GONE);
				LayoutDOB.setVisibility(View.GONE);
				LayoutDOM.setVisibility(View.GONE);
				
				final Calendar c1 = Calendar.getInstance();
	            int year = c1.get(Calendar.YEAR);
	            int month = c1.get(Calendar.MONTH);
	            month+=1;
	            int day = c1.get(Calendar.DAY_OF_MONTH);	
	            String dateday=day+"";
	            String strmonth=month+"";
	            
	            if(dateday.length()==1)
	            {
	            dateday="0"+day;
	            }
	            
	            if(strmonth.length()==1)
	            {
	            strmonth="0"+month;
	            }
				
	            btnFUPDATE.setText(currentval);
			}
			
			else
				if(fieldname.equals("Pay Mode"))
				{					
					LayoutFUP.setVisibility(View.GONE);
					LayoutPayMode.setVisibility(View.VISIBLE);
					LayoutAddress.setVisibility(View.GONE);			
					LayoutAgency.setVisibility(View.GONE);
					LayoutDOB.setVisibility(View.GONE);
					LayoutDOM.setVisibility(View.GONE);
					
					ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,paymode);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spin.setAdapter(adapter);			        
			        String tempstr="";
			        
			        // Dashes and slashes are stripped from the current value before lookup. The
			        // result must equal a paymode entry exactly, otherwise getPosition finds
			        // nothing.
			        tempstr=currentval.replace("-", "");
					tempstr=tempstr.replace("/", "");
			       
			        spin.setSelection(adapter.getPosition(tempstr));
				}				
				else
					if(fieldname.equals("Address"))
					{
						LayoutAddress.setVisibility(View.VISIBLE);
						LayoutFUP.setVisibility(View.GONE);
						LayoutPayMode.setVisibility(View.GONE);
						LayoutAgency.setVisibility(View.GONE);
						LayoutDOB.setVisibility(View.GONE);
						LayoutDOM.setVisibility(View.GONE);
						
						txtAddress.setText(currentval);
					}	
					else
						if(fieldname.equals("EmailId"))
						{
							LayoutEmailId.setVisibility(View.VISIBLE);
							LayoutAddress.setVisibility(View.GONE);
							LayoutFUP.setVisibility(View.GONE);
							LayoutPayMode.setVisibility(View.GONE);
							LayoutAgency.setVisibility(View.GONE);
							LayoutDOB.setVisibility(View.GONE);
							LayoutDOM.setVisibility(View.GONE);
							
							txtEmailId.setText(currentval);
						}	
						else
							if(fieldname.equals("PAN Number"))
							{
								LayoutPANNo.setVisibility(View.VISIBLE);
								LayoutEmailId.setVisibility(View.GONE);
								LayoutAddress.setVisibility(View.GONE);
								LayoutFUP.setVisibility(View.GONE);
								LayoutPayMode.setVisibility(View.GONE);
								LayoutAgency.setVisibility(View.GONE);
								LayoutDOB.setVisibility(View.GONE);
								LayoutDOM.setVisibility(View.GONE);
								
								txtPANno.setText(currentval);
							}
							else
								if(fieldname.equals("Demat"))
								{
									LayoutDemat.setVisibility(View.VISIBLE);
									LayoutPANNo.setVisibility(View.GONE);
									LayoutEmailId.setVisibility(View.GONE);
									LayoutAddress.setVisibility(View.GONE);
									LayoutFUP.setVisibility(View.GONE);
									LayoutPayMode.setVisibility(View.GONE);
									LayoutAgency.setVisibility(View.GONE);
									LayoutDOB.setVisibility(View.GONE);
									LayoutDOM.setVisibility(View.GONE);
									
									txtDemat.setText(currentval);
								}
									else
										if(fieldname.equals("Agency"))
										{
											LayoutAgency.setVisibility(View.VISIBLE);	
											LayoutAddress.setVisibility(View.GONE);											
											LayoutFUP.setVisibility(View.GONE);
											LayoutPayMode.setVisibility(View.GONE);
											LayoutDOB.setVisibility(View.GONE);
											LayoutDOM.setVisibility(View.GONE);
											
											// Rows are read in PrimeKey order, so spinner
											// positions follow key order rather than name order.
											c=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey",null);														
								   			int noofrows;
								   			noofrows=c.getCount();
								   			if(noofrows<1){Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();arlagency.clear();}
								   			else
								   			{
								   				if(c!=null)
								   				{
								   					arlagency.clear();
													c.moveToFirst();
													
													for(int i=0;i<noofrows;i++)
													{														
													arlagency.add(c.getString(1));	
													c.moveToNext();
													}
													
								   				}
								   				
								   				ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,arlagency);
										        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										        spinner.setAdapter(adapter);
								   			}
								   			
								   			// An empty current agency selects the "Select All"
								   			// entry by name. This works only if AgencyMaster holds
								   			// a row with that name.
								   			if(currentval.equals(""))
								   				spinner.setSelection(((ArrayAdapter)spinner.getAdapter()).getPosition("Select All"));
								   			else
								   				spinner.setSelection(((ArrayAdapter)spinner.getAdapter()).getPosition(currentval));
								   			
								   			
										}		
										else
											if(fieldname.equals("DOB"))
											{
												LayoutDOB.setVisibility(View.VISIBLE);	
												LayoutAddress.setVisibility(View.GONE);												
												LayoutPayMode.setVisibility(View.GONE);
												LayoutAgency.setVisibility(View.GONE);
												LayoutFUP.setVisibility(View.GONE);
												LayoutDOM.setVisibility(View.GONE);
												btnDOB.setText(currentval);
											}				
											else
												if(fieldname.equals("DOM"))
												{
													LayoutDOB.setVisibility(View.GONE);	
													LayoutAddress.setVisibility(View.GONE);													
													LayoutPayMode.setVisibility(View.GONE);
													LayoutAgency.setVisibility(View.GONE);
													LayoutFUP.setVisibility(View.GONE);
													LayoutDOM.setVisibility(View.VISIBLE);
													// A stored "-" means no marriage date. The picker
													// button then starts from the placeholder
													// 01-01-1890, and saving without picking stores that
													// placeholder.
													if(currentval.equals("-"))
														btnDOM.setText("01-01-1890");
													else
														btnDOM.setText(currentval);
												}
			
			btnback.setOnClickListener(new OnClickListener()
	    	{
	    	public void onClick(View v)
	    	{
	    	dialog1.dismiss();
	    	}
	    	});
			
			btnFUPDATE.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            // The picker always opens on today's date, not on the value already shown on
		            // the button.
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        // Padding gives dd-MM-yyyy, e.g. dayOfMonth 5 and monthOfYear 2
		                        // become "05-03-" followed by the year. monthOfYear is zero-based,
		                        // hence the +1.
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnFUPDATE.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			btnDOM.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnDOM.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			btnDOB.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnDOB.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			
			updatebutton.setOnClickListener(new OnClickListener()
			{
			public void onClick(View v)
			{
					
				// The field being edited is found by testing which layout is shown, in this fixed
				// order. The first shown layout wins, so two visible layouts would save only the
				// earlier one.
				if(LayoutFUP.isShown())
				{
					// Each save opens its own connection from DB_PATH and DB_NAME and closes it
					// straight after. The db parameter of this method is used only for the agency
					// list query.
					SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
	   	   			db.execSQL("update Policies set FUPDate=? where PolicyNo=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnFUPDATE.getText().toString()), PolicyNo});
	   	   			db.close();
	   	   			
					Toast.makeText(context, "FUP Date updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
					ListViewCommon.iphotochanged=1;
					dialog1.dismiss();
				}
				
				else
					if(LayoutPayMode.isShown())
					{
						SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
		   	   			// The stored pay mode is the spinner position 0 to 5 in the order of the
		   	   			// paymode array, the same index scheme that MD produces, so reordering
		   	   			// that array changes what every stored value means.
		   	   			db.execSQL("update Policies set PayMode=? where PolicyNo=?", new Object[]{String.valueOf(spin.getSelectedItemPosition()), PolicyNo});
		   	   			db.close();
		   	   			
						Toast.makeText(context, "Pay Mode updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
						ListViewCommon.iphotochanged=1;
						dialog1.dismiss();
					}
					else
						if(LayoutAddress.isShown())
						{
							// Address, email, PAN and demat saves are refused when the text is
							// blank after trimming. The untrimmed text is what gets stored.
							if(txtAddress.getText().toString().trim().length()==0)
							{
								Toast.makeText(context, "Enter Address", Toast.LENGTH_SHORT).show();
							}
							else
							{
								SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
			   	   				db.execSQL("update FamilyMemberMaster set Address=? where PrimeKey=?", new Object[]{txtAddress.getText().toString(), primekey});
			   	   				db.close();
			   	   				Toast.makeText(context, "Address updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
								ListViewCommon.iphotochanged=1;
								dialog1.dismiss();
							}
						}
						else
							if(LayoutEmailId.isShown())
							{
								if(txtEmailId.getText().toString().trim().length()==0)
								{
									Toast.makeText(context, "Enter Email Id", Toast.LENGTH_SHORT).show();
								}
								else
								{
									SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
				   	   				db.execSQL("update FamilyMemberMaster set EmailId=? where PrimeKey=?", new Object[]{txtEmailId.getText().toString(), primekey});
				   	   				db.close();
				   	   				Toast.makeText(context, "Email Id Updated.", Toast.LENGTH_SHORT).show();
									ListViewCommon.iphotochanged=1;
									dialog1.dismiss();
								}
							}	
						else
							if(LayoutPANNo.isShown())
							{
								if(txtPANno.getText().toString().trim().length()==0)
								{
									Toast.makeText(context, "Enter PAN Number", Toast.LENGTH_SHORT).show();
								}
								else
								{
									SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
									db.execSQL("update FamilyMemberMaster set PANNumber=? where PrimeKey=?", new Object[]{txtPANno.getText().toString(), primekey});
									db.close();
									Toast.makeText(context, "PAN Number Updated.", Toast.LENGTH_SHORT).show();
									ListViewCommon.iphotochanged=1;
									dialog1.dismiss();
								}
							}		
							else
								if(LayoutDemat.isShown())
								{
									if(txtDemat.getText().toString().trim().length()==0)
									{
										Toast.makeText(context, "Enter Demat Account", Toast.LENGTH_SHORT).show();
									}
									else
									{
										SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);		   	   				
										db.execSQL("update FamilyMemberMaster set DematAccNo=? where PrimeKey=?", new Object[]{txtDemat.getText().toString(), primekey});
										db.close();
										Toast.makeText(context, "Demat Account Number Updated.", Toast.LENGTH_SHORT).show();
										ListViewCommon.iphotochanged=1;
										dialog1.dismiss();
									}
								}
								else
									if(LayoutAgency.isShown())
									{										
										SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);
										
										// The agency is stored by primary key, looked up again
										// from the selected name. A name missing from AgencyMaster
										// stores an empty string.
										db.execSQL("Update Policies set Agency_Primekey=? where PolicyNo=?", new Object[]{prcGetAgencyPrimeKey(db, spinner.getSelectedItem().toString()), PolicyNo});
										db.close();
										
										Toast.makeText(context, "Policy no "+PolicyNo+" shifted under "+spinner.getSelectedItem().toString()+" agency", Toast.LENGTH_SHORT).show();
										ListViewCommon.iphotochanged=1;
										dialog1.dismiss();
									}	
									else
										if(LayoutDOB.isShown())
										{		
											int age=CalculateAge(btnDOB.getText().toString());
											
											SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);	
											// age is an int from CalculateAge, so it is
											// concatenated into the SQL. The date and key still go
											// in as bound arguments.
											db.execSQL("update FamilyMemberMaster set R_DOB=?,Age="+age+" where PrimeKey=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnDOB.getText().toString()), primekey});
							   	   			db.close();
				   	   				    	Toast.makeText(context, "Date of birth updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
											ListViewCommon.iphotochanged=1;
											dialog1.dismiss();
										}
										else
											if(LayoutDOM.isShown())
											{											
												SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 0);	
												// Saving a wedding date also sets the marital status
												// to Married in the same statement.
												db.execSQL("update FamilyMemberMaster set WeddedOn=?,MaritialStatus='Married' where PrimeKey=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnDOM.getText().toString()), primekey});
								   	   			db.close();
					   	   				    	Toast.makeText(context, "Date of marriage updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
												ListViewCommon.iphotochanged=1;
												dialog1.dismiss();
											}
							
				// The shared flag is tested rather than the outcome of this click. If it was
				// already 1 from elsewhere, the activity is recreated even when the click only
				// showed a validation toast.
				if(ListViewCommon.iphotochanged==1)
   	   			{
   	   			// recreate rebuilds the activity, and onResume then reloads the policy details so
   	   			// the new value appears.
   	   			recreate();
   	   			}
							}
						});
					cancelbutton1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v)
						{
							dialog1.dismiss();
						}
					});
					
				dialog1.show();
		
		}
		
		/**
		 * Expects strdate as dd-MM-yyyy, the same form the date buttons show, and returns whole
		 * years from today.
		 */
		int CalculateAge(String strdate)
		{
			try
			{
			final Calendar c = Calendar.getInstance();
            // Today is rebuilt as a padded dd-MM-yyyy string so it parses with the same format as
            // strdate and both dates are taken at midnight.
            String nowDay = c.get(Calendar.DAY_OF_MONTH)+"";
            String nowMonth = (c.get(Calendar.MONTH)+1)+"";
            String nowYear = c.get(Calendar.YEAR)+"";
	                	 	                	
            if(nowDay.length()==1)
    	            {
            	nowDay="0"+nowDay;
    	            }
                	
            if(nowMonth.length()==1)
    	            {
            	nowMonth="0"+nowMonth;
    	            }
            
            nowDay=nowDay+"-"+nowMonth+"-"+nowYear;				
              
                   
	        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);		
	        
	        // difference in whole days, each date counted from the epoch separately
	        long diff = dateFormat.parse(nowDay).getTime()/(1000 * 60 * 60 * 24) - (int)(dateFormat.parse(strdate).getTime()/(1000 * 60 * 60 * 24));
	        
	        int age=(int)diff;
	        // A year is taken as a flat 365 days and the division truncates, e.g. 3700 days gives
	        // 10. Leap days are not subtracted first.
	        age=age/365;
	               
	         return age;
			}
			catch(Exception ex)
			{            	
				System.out.print(ex);
				// A date that does not parse as dd-MM-yyyy yields 0, and the DOB update writes
				// that 0 into Age.
				return 0;
			}
		}
		
		/**
		 * Lists each distinct member name once, sorted by name, in a dialog with a search box. Any
		 * exception is only printed, and the dialog may then not appear.
		 */
		private void prcShowMembersList()
		{
			try
			{
				listMembers.clear();														
									
				Cursor _c=db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName", null);									    
					    
					    
			    if( _c.moveToFirst() )
			    {		        
			        do
			        {
			        	
			        	listMembers.add(new MemberListViewItems(_c.getString(0)));			        		            
			        }
			        while( _c.moveToNext() );
			    }
			    
			    _c.close();
			    
			    dialogMember = new Dialog(context);
				
			    dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogMember.setContentView(R.layout.dialogmembers);
							 
				ImageButton btnbackmembers=(ImageButton)dialogMember.findViewById(R.id.btnBackHeading);
				EditText editSearch=(EditText)dialogMember.findViewById(R.id.editTextSearch);
			
			    RecyclerView mRecyclerView=(RecyclerView)dialogMember.findViewById(R.id.Members_Recycleview);
				mRecyclerView.setHasFixedSize(true);				
				mRecyclerView.setItemViewCacheSize(20);
				mRecyclerView.setDrawingCacheEnabled(true);
				mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);				
				mRecyclerView.setLayoutManager(new GridLayoutManager(context,1));
				
				
				editSearch.addTextChangedListener(new TextWatcher() 
				{
			          @Override
					public void afterTextChanged(Editable s) 
			          {
			                     
			              String text = s.toString();
			              
			              // Filtering always starts from the full listMembers, so deleting search
			              // text brings back names that an earlier filter removed.
			              List<MemberListViewItems> newList =filter(listMembers, text);
			              
			              adapterMembers.setfilter(newList);
			                     
					}
				
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) 
					{
						                 
					}
				
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count)         
					{
					                    
					}
				});
				
				btnbackmembers.setOnClickListener(new View.OnClickListener()
				{
				      public void onClick(View v)
				      {
				    	  dialogMember.dismiss();	  
				      }
				});
				
				
				// The label string tells the shared adapter which screen it is serving.
				adapterMembers=new MemberAdapter(context,listMembers,"PolicyInDetails");
				mRecyclerView.setAdapter(adapterMembers);
			    
				dialogMember.show();
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		/**
		 * Returns the key of the first row with this exact name, or an empty string when none
		 * matches.
		 */
		private String prcGetAgencyPrimeKey(SQLiteDatabase db, String agencyName)
		{
			String str="";
			Cursor _c=db.rawQuery("SELECT PrimeKey FROM AgencyMaster Where AgencyName=?", new String[]{agencyName});
			if(_c.moveToFirst())
			{
				str=_c.getString(0);
			}
			_c.close();
			return str;
		}
		
		private String prcGetMaskedPolicy(String POLNO)
		{
			String str="";
			 // Only 9-character numbers are masked, keeping the first character and the last four,
			 // e.g. "123456789" becomes "1****6789". Any other length gives an empty string.
			 if(POLNO.length()==9)
	    	 {
	    		 str=POLNO.substring(0, 1)+"****"+POLNO.substring(POLNO.length()-4);
	    	 }
	    	 
			return str;
		}
		
		/**
		 * True only when the text parses as yyyy-MM-dd and its first dash is at index 4 and its
		 * last at index 7, e.g. "2020-01-05". Null, text without a dash, and any parse failure
		 * give false.
		 */
		private boolean validateDateFormat(String xxtemp) 
	    {	
			int i;
			
	         if (xxtemp == null) 
	         {
	             return false;
	         }
	         
	         SimpleDateFormat xxformat = new SimpleDateFormat("yyyy-MM-dd");
	         
	         try
	         {
	            	
	        	 xxformat.parse(xxtemp);
	            	 
	        	 if(xxtemp.contains("-"))
	        	 {
	            		 
	        		 i=xxtemp.indexOf("-");
	            		 if(i==4)
	            		 {
	            			 i=xxtemp.lastIndexOf("-");
	                    	 	if(i==7)
	                    	 	{
	                    	 		return true;
	                    	 	}
	            		 }
	        	 }
	         }
	            
	         catch (ParseException pe)
	         {
	             return false;
	         }
	         
	         return false;
	    }
		
		public String XHTMLOld(String temp)
	    {	    	
	    	try
	    	{
	    		// All five keys must appear somewhere in the text before any value is read. A
	    		// failure partway through returns "NO" and may leave some of the xx fields already
	    		// overwritten.
	    		if(temp.contains("commenceDate") && 
	    				temp.contains("policyNumber") && 
	    				temp.contains("plan") && 
	    				temp.contains("mode") && 
	    				temp.contains("firstUnpaidPremiumDate"))
                {
                	xxpolicyno=GetJsonVal(temp, "policyNumber");                	               	
                	xxdoc=GetJsonVal(temp, "commenceDate");
                	xxplan=GetJsonVal(temp, "plan");
                	xxpolicymode=GetJsonVal(temp, "mode");
                	// The mode is kept as a pay mode spinner index rather than as the raw value.
                	xxpolicymode=MD(xxpolicymode);
                	xxTempFUP=GetJsonVal(temp, "firstUnpaidPremiumDate");
                	                	
	    			return "YES";                	
                }
                
                else
                {
                	return "NO";
                }
	    	}
	    	
	    	catch(Exception ex)
	    	{    		
	    		return "NO";    		
	    	}
	    	
	    }
		
	    // Maps a mode value (0, 1, 3 or 6) to its index in the pay mode list
	    public static String MD(String xxpaymode)
	    {
	    	if(xxpaymode.equals("0.00") || xxpaymode.equals("0"))
       	 	{
	    		 return "5";
       	 	}
       	 else if(xxpaymode.equals("1.00") || xxpaymode.equals("1"))
       	 	{
       		 return "3";
       	 	}
       	 	else if(xxpaymode.equals("3.00") || xxpaymode.equals("3"))
       	 	{
       		 return "2";
       	 	}
       	 	else if(xxpaymode.equals("6.00") || xxpaymode.equals("6"))
       	 	{
       		 return "1";
       	 	}
	    	
	    	// Any other value, including "12" or "1.0", falls through to index 0, "Yearly". Only
	    	// the exact forms "N" and "N.00" are matched, so "0.00" becomes "5" (Single), "1"
	    	// becomes "3" (Monthly), "3" becomes "2" (Quarterly) and "6" becomes "1" (Half
	    	// Yearly).
	    	return "0";
	    }	

}
