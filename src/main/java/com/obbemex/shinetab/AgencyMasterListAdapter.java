/*
 * Backs a list of agencies, building one row per agency with its key, name, code, policy count and
 * starred-policy count. Tapping a row opens a detail dialog whose entries start other screens with
 * the agency name or code as an extra, open an edit form, or ask to confirm a delete. The edit
 * form loads the agency's row from the local SQLite file and writes the login fields back. It then
 * rebuilds the whole list from the database and installs a fresh adapter on AgencyMasterList's
 * static list view. Deleting removes the agency and its policies from the database, then removes
 * the item from AgencyMasterList.adapter.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AgencyMasterListAdapter extends ArrayAdapter<AgencyMasterList_ListViewItems> {
	
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME for every openDatabase call; each handler opens and closes its own
	 * connection rather than sharing one.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	Context context;
	/**
	 * Items indexed by position in getView; each row's listeners capture the item for that
	 * position.
	 */
	ArrayList<AgencyMasterList_ListViewItems> planets;
	boolean isScrolled;
	boolean selectAll;
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Only the delete handler assigns and uses this field; the edit handlers open local
	 * connections instead.
	 */
	private SQLiteDatabase db;
	/**
	 * Reassigned each time an edit form opens, so the show-password listener always reads the box
	 * of the most recently opened form.
	 */
	CheckBox chkpass;
	
	public AgencyMasterListAdapter(Context context, int textViewResourceId, ArrayList<AgencyMasterList_ListViewItems> planets) {
		super(context, textViewResourceId, planets);
		this.context=context;
		this.planets=planets;
	}
	/**
	 * Static so a save can replace the adapter; it is set to the rebuilt adapter after an edit is
	 * saved.
	 */
	static AgencyMasterListAdapter adapter;
	/**
	 * Reused buffer, cleared and refilled from the database on each save and then handed to the
	 * new adapter.
	 */
	ArrayList<AgencyMasterList_ListViewItems> list = new ArrayList<AgencyMasterList_ListViewItems>();
    
    /**
     * Holds the row's text views; the click handlers read agency name and code from them at click
     * time, after getView has filled them in.
     */
    class ViewHolder {
    	public TextView txtprimekey;
        public TextView txtagencyname;
        public TextView txtagencycode;
        public TextView txtpolicycount;
        public TextView lblStarPolicyCount;
    }
    /**
     * Inflates a fresh row on every call without reusing convertView, so each row gets its own
     * holder and its own listeners bound to that position's item.
     */
    @Override
    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
        AgencyMasterList_ListViewItems planet = planets.get(position);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView=inflater.inflate(R.layout.agencymasteritems, null);
        final ViewHolder holder = new ViewHolder();
        holder.txtprimekey = (TextView) rowView.findViewById(R.id.lblText0);
		holder.txtagencyname = (TextView) rowView.findViewById(R.id.lblText1);
		holder.txtagencycode = (TextView) rowView.findViewById(R.id.lblText2);
		holder.txtpolicycount = (TextView) rowView.findViewById(R.id.lblText3);
		holder.lblStarPolicyCount = (TextView) rowView.findViewById(R.id.lblStarPolicyCount);
		rowView.setOnClickListener(new OnClickListener() {
			  @Override
			  public void onClick(View v) {
					try{
						 final Dialog dialog = new Dialog(context);
						 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						 // ColorDrawable(0) is fully transparent, so only the layout's own
						 // background shows around the dialog content.
						 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						 dialog.setContentView(R.layout.agencymasterdetail);
						 TextView lblAgency = (TextView) dialog.findViewById(R.id.lblAgency);
						 // Reads the name from the holder label, which the code near the end of
						 // getView fills with planet.AgencyName before any tap can happen.
						 lblAgency.setText("Agency: " + holder.txtagencyname.getText().toString());
						    final TextView txtMainMenu		=	(TextView) dialog.findViewById(R.id.txtViewPolicies);
						 	final TextView txtPaymentDetail	= 	(TextView) dialog.findViewById(R.id.txtDownloadPolicies);
						 	final TextView txtDownloadStarPolicies	= 	(TextView) dialog.findViewById(R.id.txtDownloadStarPolicies);
						 	final TextView txtMPINDetails		=	(TextView) dialog.findViewById(R.id.txtMPINDetails);
						 	final Button btnEdit 			= 	(Button)   dialog.findViewById(R.id.btnEdit);
						 	final Button btnDelete 			= 	(Button)   dialog.findViewById(R.id.btnDelete);
						 	final ImageButton btnBackHeading= 	(ImageButton)   dialog.findViewById(R.id.btnBackHeading);
						 		 
						 btnBackHeading.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
								dialog.cancel();
							}
						});
						 txtMainMenu.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The policy list screen is filtered by the agency name taken
									// straight from the item.
									Intent intent=new Intent(context,ListViewCommon.class);
									intent.putExtra("ReportName", "PolicyDetails");
									intent.putExtra("Agency", planet.AgencyName);
									((Activity) context).startActivity(intent);
									((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
									dialog.cancel();
								}
						});
						txtPaymentDetail.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v){
								Intent intent=new Intent(context,NBDownload.class);
								intent.putExtra("frmName", "NB");
								intent.putExtra("Agency", holder.txtagencyname.getText().toString());
								((Activity) context).startActivity(intent);
								((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
								dialog.cancel();
							}
						});
						
						txtDownloadStarPolicies.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v){
								// Passes the agency code, not the name, under the same "Agency"
								// key; request code 1 lets the calling activity recognise this
								// result in onActivityResult.
								Intent intent=new Intent(context,UpdateStarPoliciesAgentNewPortal.class);
								intent.putExtra("Agency", holder.txtagencycode.getText().toString());
								((Activity) context).startActivityForResult(intent,1);
								((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
								dialog.cancel();
							}
						});
						txtMPINDetails.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									Intent intent=new Intent(context,RegisterMPIN.class);
									intent.putExtra("Agency", holder.txtagencyname.getText().toString());
									((Activity) context).startActivity(intent);
									((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
									dialog.cancel();
								}catch(Exception e){e.getStackTrace();}
							}
						});
						btnEdit.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
								       // The edit form is a separate dialog; the detail dialog is
								       // cancelled right after the form is shown, so only the form
								       // stays on screen.
								       final Dialog editDialog = new Dialog(context);
								       editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								       editDialog.setContentView(R.layout.agencymaster);
								       editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
								       final EditText txtAgencyName	=		(EditText) editDialog.findViewById(R.id.txtAgency);
								       final EditText txtAgencyCode	= 		(EditText)editDialog.findViewById(R.id.txtAgentCode);
								       final EditText txtMobileNo	=		(EditText)editDialog.findViewById(R.id.txtMobileNo);
								       final EditText txtUserId		=		(EditText)editDialog.findViewById(R.id.txtUserId);
								       final EditText txtPassword		 =		(EditText)editDialog.findViewById(R.id.txtPassword);
								       final EditText txtDOB			 =		(EditText)editDialog.findViewById(R.id.txtDOB);
									   final EditText txtMPIN			 =		(EditText)editDialog.findViewById(R.id.txtMPIN);
									   chkpass		 =		(CheckBox)editDialog.findViewById(R.id.checkBox1);
								       
								       // Inserts date separators while typing: after two
								       // characters with no slash, "12" becomes "12/"; at five
								       // characters with fewer than two slashes, "12/03" becomes
								       // "12/03/". The count > 0 test limits this to insertions,
								       // so deleting back to "12" adds nothing. The setText call
								       // re-enters the watcher, but the new lengths 3 and 6 match
								       // neither rule.
								       txtDOB.addTextChangedListener(new TextWatcher() {
								            public void onTextChanged(CharSequence s, int start, int befour, int count) {
								               if(txtDOB.getText().toString().length()==0)
								               {
								                  return;
								               }
								               else if(count > 0 && txtDOB.getText().toString().length()==2&!txtDOB.getText().toString().contains("/"))
								               {
								                 txtDOB.setText(txtDOB.getText().toString() +"/");
								                 txtDOB.setSelection(txtDOB.getText().length());
								               } 
								               // Uses fnexcheck so that a text like "1/2/3" already
								               // holding two slashes is left alone.
								               if(count > 0 && txtDOB.getText().toString().length()==5&fnexcheck(txtDOB.getText().toString())!=2)
								               {
								                 txtDOB.setText(txtDOB.getText().toString()  +"/");
								                 txtDOB.setSelection(txtDOB.getText().length());
								               }
								            }
								            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {}
								            public void afterTextChanged(Editable s) {}
								        });
								       
								       // Checked shows the password as plain text; unchecked masks
								       // it again.
								       chkpass.setOnClickListener(new OnClickListener() {
											@Override public void onClick(View v) {
												if(!chkpass.isChecked()){
													txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
												}
												else{
										            txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
												}
											}
								       });
								       // When the code field loses focus, a non-empty code is
								       // copied into the user id field; an empty code leaves the
								       // user id unchanged.
								       txtAgencyCode.setOnFocusChangeListener(new OnFocusChangeListener() {
								    	   public void onFocusChange(View v, boolean hasfocus) {
								    		   if(!hasfocus){
									    			   if(txtAgencyCode.getText().length()==0){return;}
									    			   txtUserId.setText(txtAgencyCode.getText().toString());
								    		   }
								    	}
								       });							     
								       
								       SQLiteDatabase db   = 		SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
								       // SELECT * is read by column position below: 1 name, 2
								       // code, 4 mobile, 5 login id, 6 password, 7 DOB, 8 MPIN.
								       Cursor cursor		=		db.rawQuery("SELECT * FROM AgencyMaster Where PrimeKey="+planet.PrimeKey,null);
								       cursor.moveToFirst();
								       // PrimeKey should match one row; if several match, the last
								       // one fills the fields, and if none match, the form stays
								       // empty.
								       while (!cursor.isAfterLast())
								       {
								    	   txtAgencyName.setText(cursor.getString(1));
								    	   txtAgencyCode.setText(cursor.getString(2));
								    	   txtMobileNo.setText(cursor.getString(4));
								    	   txtUserId.setText(cursor.getString(5));
								    	   txtPassword.setText(cursor.getString(6));
								    	   txtDOB.setText(cursor.getString(7));
								    	   if(cursor.getString(8)!=null)
								    	   {
								    		   // Strips the status suffix stored with the MPIN, so
								    		   // "1234NotSet" shows as "1234".
								    		   txtMPIN.setText(cursor.getString(8).replace("NotSet", "").replace("YesSet", ""));
								    	   }
								    	   cursor.moveToNext();
								       }
								       cursor.close();
								       db.close();
								       
								       final ImageButton btnBackHeading	=		(ImageButton) editDialog.findViewById(R.id.btnBackHeading);
								       btnBackHeading.setOnClickListener(new View.OnClickListener() {		
									              public void onClick(View v) {
									                editDialog.dismiss();
									              }
									   });
								      Button btnSave		=		(Button) editDialog.findViewById(R.id.btnSave);
								      btnSave.setOnClickListener(new  View.OnClickListener() {
											public void onClick(View v) {
												
												// A duration of 1 is the value of Toast.LENGTH_LONG.
												short trns=1;
												// Checks run in order, so only the first empty field
												// among name, code and user id is reported and
												// nothing is written.
												if(txtAgencyName.getText().toString().length()==0)
								       			{
													Toast.makeText(context,"Enter Agency Name", trns).show();
								       				return;
								       			}
								       			else if(txtAgencyCode.getText().toString().length()==0)
								       			{
								       				Toast.makeText(context,"Enter Agency Code", trns).show();
								       				return;
								       			}
								       			else if(txtUserId.getText().toString().length()==0)
								       			{
								       				Toast.makeText(context,"Enter UserName", trns).show();
								       				return;
								       			}
								       			
								       			 // Writes only these five columns, bound as
								       			 // parameters; the MPIN is stored with "NotSet"
								       			 // appended, which is the suffix the loader strips.
								       			 SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE).execSQL("Update AgencyMaster Set MobileNo=?,LoginId=?,LoginPwd=?,DOB=?,MPIN=? Where Primekey="+planet.PrimeKey,
								       					 new Object[]{txtMobileNo.getText().toString(),txtUserId.getText().toString(),txtPassword.getText().toString(),txtDOB.getText().toString(),txtMPIN.getText().toString()+"NotSet"});
								       			
								       			InputMethodManager imm=	(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
								       			SQLiteDatabase db =	SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
								       			// Rebuilds every row from the database instead of
								       			// patching one item, so the counts are recomputed
								       			// too.
								       			Cursor cursor	=	db.rawQuery("SELECT PrimeKey,AgencyName,AgencyCode FROM AgencyMaster Order By PrimeKey",null);
								       		    cursor.moveToFirst();
								       		    AgencyMasterListAdapter.this.list.clear();
								       		    while (!cursor.isAfterLast()) 
								       		    {
								       		        long PolicyCount = clsFunctions.GETSINGLEDbl(db, "Select Count(*) from policies where Agency_Primekey="+cursor.getString(0));
								       		        // A starred policy is one whose number contains '*';
								       		        // both counts are shown with a leading space, e.g. "
								       		        // 3".
								       		        long StarPolicyCount = clsFunctions.GETSINGLEDbl(db, "Select Count(policyno) from policies where policyno like '%*%' and Agency_Primekey='"+cursor.getString(0)+"'");
								       		        AgencyMasterListAdapter.this.list.add(new AgencyMasterList_ListViewItems(Long.parseLong(cursor.getString(0)),cursor.getString(1),cursor.getString(2)," "+PolicyCount," "+StarPolicyCount));
								       		        cursor.moveToNext();
								       		    }
								       		    cursor.close();
								       		    db.close();
								       			  // The new adapter is installed on AgencyMasterList's
								       			  // static list view in place of the old one, so the
								       			  // old adapter is not notified.
								       			  adapter= new AgencyMasterListAdapter(context,R.id.listview, list);
								       			  AgencyMasterList.adapter = adapter;
								       			  AgencyMasterList.listview.setAdapter(adapter);
								       			  AgencyMasterList.listview.refreshDrawableState();
								       			  imm.hideSoftInputFromWindow(txtAgencyName.getWindowToken(),0);
								       			  Toast.makeText(context,"Agency Updated Successfully", Toast.LENGTH_SHORT).show();
								       			  editDialog.dismiss(); 
											}
								        });
								        Button btnBack		=		(Button) editDialog.findViewById(R.id.btnBack);
								        btnBack.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												InputMethodManager imm=	(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
								       			imm.hideSoftInputFromWindow(txtAgencyName.getWindowToken(),0);
												editDialog.dismiss();
											}
										});
							            editDialog.show();
								    }catch(Exception e){e.getStackTrace();}
								// Runs even when building the form threw, so the detail dialog
								// always closes.
								dialog.cancel();
							}
						});
						btnDelete.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									 
						    		 final AlertDialog alert= new AlertDialog.Builder(context).create();
						    		 alert.setTitle("Are you sure ?");
									alert.setMessage("All Policies will be deleted from this agency");
									// setButton2 and setButton3 are the older APIs for the
									// negative and neutral buttons.
									alert.setButton2("No",new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){alert.dismiss();}
									});
				            		alert.setButton3("Yes", new DialogInterface.OnClickListener(){
				            			@Override
				            			 public void onClick(DialogInterface dialog, int which){
				            				
				            				// Agencies whose code contains "Others" are refused
				            				// before any database change.
				            				if(planet.AgencyCode.contains("Others"))
				            				{
				            					Toast.makeText(context, "Couldn't delete Others Agency.", Toast.LENGTH_LONG).show();
				            					return;
				            				}
				            				db   = 		SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
				            				// Removes the agency row, then its policies by key,
				            				// then its starred policies by agency code.
				            				db.execSQL("Delete From AgencyMaster Where PrimeKey='"+planet.PrimeKey+"'");
				            				db.execSQL("Delete From Policies Where Agency_Primekey="+planet.PrimeKey);
				            				db.execSQL("Delete From StarPolicies Where AgencyCode=?", new Object[]{planet.AgencyCode});
				            				db.close();
				            				// Uses the position captured when this row was built.
				            				removeView(position);
				            				alert.dismiss();
				                        }
				            		});
				            		 alert.show();
								}catch(Exception e){e.getStackTrace();}
								dialog.cancel();
							}
						});
						dialog.show();						
					}catch(Exception e){e.getStackTrace();}
				}
			});
		// The holder is stored as the row's tag and read straight back to fill the labels.
		rowView.setTag(holder);
        ViewHolder holder_new = (ViewHolder) rowView.getTag();
        holder_new.txtprimekey.setText(""+planet.PrimeKey);
        holder_new.txtagencyname.setText(planet.AgencyName);
        holder_new.txtagencycode.setText(planet.AgencyCode);
        holder_new.txtpolicycount.setText(planet.PolicyCount);
        holder_new.lblStarPolicyCount.setText(planet.StarPolicyCount);
        return rowView;
    }
	
	  // Counts the '/' separators typed so far in a date.
	  int fnexcheck(String text)
	  {
	     char[] chararr = text.toCharArray();
	     int counter=0;
	     for(int i=0;i<text.length();i++)
	     {
	         if(chararr[i]=='/')
	             counter++;
	     }
	     // For "12/03" the loop finds one '/' and returns 1.
	     return counter;
	  }
	    
	public void removeView(int position){
		// Acts on AgencyMasterList.adapter rather than this instance; the position is the row's
		// index at the time getView ran.
		AgencyMasterList.adapter.remove(AgencyMasterList.adapter.getItem(position));
		AgencyMasterList.adapter.notifyDataSetChanged();

	}
	
}
