/*
 * Shows saved targets as list rows and lets the user edit or delete each one from a tap menu.
 * getView inflates a new row for each position, fills it from a MyTargetListViewItems, and
 * attaches a click listener that opens an Edit/Delete chooser. Edit opens a pre-filled dialog,
 * checks that no field is blank, updates the matching MyTarget row in the SQLite file at DB_PATH +
 * DB_NAME, then reloads the whole table into MyTargetHome.list behind a new adapter. Delete asks
 * for confirmation, removes the row by PrimeKey and drops the item from MyTargetHome.adapter. All
 * refreshes go through the static members of MyTargetHome rather than through this instance's own
 * list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyTargetAdapter  extends ArrayAdapter<MyTargetListViewItems>{

	Context context;
	/**
	 * The same list is handed to the ArrayAdapter superclass, so the count and getItem the list
	 * view uses match the indexes getView reads here.
	 */
	ArrayList<MyTargetListViewItems> planets;
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * This is public and static, so changing it redirects the database path for every instance and
	 * for both the save and delete handlers.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Each save or delete opens its own connection, stores it here and closes it at the end of
	 * that handler.
	 */
	private SQLiteDatabase db;
	/**
	 * Written into TargetDate on every save, so an edited target takes the date this adapter was
	 * built with, not its old date.
	 */
	String curDate;
	CommonFunctions clsFunctions=new CommonFunctions();
	
	public MyTargetAdapter(Context context, int resource, ArrayList<MyTargetListViewItems> planets, String CurDate) {
		
		super(context, resource, planets);
        this.context = context;
        this.planets = planets;
        this.curDate=CurDate;
	}

	@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        final MyTargetListViewItems planet = planets.get(position);
	        // convertView is never reused, so each call inflates a fresh row and builds a new
	        // holder and new listeners for it.
	        final View z = ((LayoutInflater) context.
				                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				                    inflate(R.layout.targetmasteritems, null);
			final ViewHolder holder=new ViewHolder();
		    holder.txtprimekey = (TextView)z.findViewById(R.id.lblPrimeKey);
            holder.txtname = (TextView)z.findViewById(R.id.lblName);
            holder.txtagency = (TextView)z.findViewById(R.id.lblAgency);
            holder.txtDate = (TextView)z.findViewById(R.id.lblDate);
            holder.txttype = (TextView)z.findViewById(R.id.lblType);
            holder.txtpolicies = (TextView)z.findViewById(R.id.lblPolicies);
            holder.txtpremium=(TextView)z.findViewById(R.id.lblPremium);
            holder.txtcommission=(TextView)z.findViewById(R.id.lblCommission);
            holder.txtappointments=(TextView)z.findViewById(R.id.lblAppointments);
            holder.txtonlinemeetings=(TextView)z.findViewById(R.id.lblOnlineMeetings);
            holder.imgDefault=(ImageView)z.findViewById(R.id.imgDefault);
            
			z.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			    	try{
			    	    
			    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(holder.txtname.getText().toString());
                        builder.setMessage("Select Action");
                        builder.setPositiveButton("Edit",new DialogInterface.OnClickListener(){
   						 
    						 public void onClick(DialogInterface dialog,int which){
    							 
    							 dialog.cancel();
    							 
    							// The chooser is cancelled first, so only the edit dialog stays on
    							// screen.
    							final Dialog mydialog = new Dialog(MyTargetAdapter.this.context);
    							mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	           	    		mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	           	    		mydialog.setContentView(R.layout.dialogsettarget);     
    	           	    		// Back-key and outside taps do not close this dialog; only the
    	           	    		// back, cancel or a successful save does.
    	           	    		mydialog.setCancelable( false );
    	           	    		
    	           	    		final ImageButton btnBack=(ImageButton)mydialog.findViewById(R.id.btnBackHeading);
    	           	    		final Button btnCancel=(Button)mydialog.findViewById(R.id.btnCancel);
    	           	    		final Button btnAdd=(Button)mydialog.findViewById(R.id.btnAdd);
    	           	    		
    	           	    		final EditText txtTargetName=(EditText)mydialog.findViewById(R.id.txtTargetName);
    	           	    		final Spinner cmbType=(Spinner)mydialog.findViewById(R.id.cmbTargetType);
    	           	    		final Spinner cmbAgency=(Spinner)mydialog.findViewById(R.id.cmbTargetAgency);
    	           	    		final EditText txtPolicies=(EditText)mydialog.findViewById(R.id.txtPolicies);
    	           	    		final EditText txtPremium=(EditText)mydialog.findViewById(R.id.txtPremium);
    	           	    		final EditText txtCommission=(EditText)mydialog.findViewById(R.id.txtCommission);
    	           	    		final EditText txtAppointments=(EditText)mydialog.findViewById(R.id.txtAppointments);
    	           	    		final EditText txtOnlineMeetings=(EditText)mydialog.findViewById(R.id.txtOnlineMeetings);
    	           	    		final CheckBox chkDefault = (CheckBox)mydialog.findViewById(R.id.chkDefault);
    
    	           	    		// The agency choices come from the shared MyTargetHome.adapterA.
    	           	    		cmbAgency.setAdapter(MyTargetHome.adapterA);
    	           	    		txtTargetName.setText(planet.TargetName);
    	           	    		cmbType.setSelection(0);
    	           	    		// ArrayAdapter.getPosition returns -1 when the stored agency is
    	           	    		// not among the adapterA items.
    	           	    		cmbAgency.setSelection(((ArrayAdapter) cmbAgency.getAdapter()).getPosition(planet.TargetAgency));
    	           	    		txtPolicies.setText(planet.Policies);
    	           	    		txtPremium.setText(planet.Premium);
    	           	    		txtCommission.setText(planet.Commision);
    	           	    		txtAppointments.setText(planet.Appointments);
    	           	    		txtOnlineMeetings.setText(planet.OnlineMeetings);
    	           	    		// A target already marked "Y" stays checked and locked, so it
    	           	    		// cannot be unmarked here. Any other value, including the text
    	           	    		// "null", leaves the box unchecked and editable.
    	           	    		if(planet.IsDefault.equals("Y")){
    	           	    			chkDefault.setChecked(true);
    	           	    			chkDefault.setEnabled(false);
    	           	    		}
    	           	    		else{
    	           	    			chkDefault.setChecked(false);
    	           	    			chkDefault.setEnabled(true);
    	           	    		}
    	           	    		
    	           	    		// Name and type are shown but locked, and the update below never
    	           	    		// writes TargetName or TargetType, so those columns keep their
    	           	    		// stored values.
    	           	    		cmbType.setEnabled(false);
    	           	    		txtTargetName.setEnabled(false);
    	           	    		
    	           	    		btnBack.setOnClickListener(new View.OnClickListener()
    	           				{
    	           				    public void onClick(View v)
    	           				    {
    	           				    	mydialog.dismiss();
    	           				    }
    	           				});
    	           	    		
    	           	    		btnAdd.setOnClickListener(new View.OnClickListener()
    	           				{
    	           				    public void onClick(View v)
    	           				    {
    	           				    	// Fields are checked in order, and the first blank one
    	           				    	// shows its toast and stops the save. trim makes a value
    	           				    	// of only spaces count as blank.
    	           				    	if(txtPolicies.getText().toString().trim().length()<1){
    	           				    		Toast.makeText(MyTargetAdapter.this.context,"Enter Policies" , Toast.LENGTH_SHORT).show();
    	           				    	}
    	           				    	else if(txtPremium.getText().toString().trim().length()<1){
    	           				    		Toast.makeText(MyTargetAdapter.this.context,"Enter Premium" , Toast.LENGTH_SHORT).show();
    	           				    	}
    	           				    	else if(txtCommission.getText().toString().trim().length()<1){
    	           				    		Toast.makeText(MyTargetAdapter.this.context,"Enter Commission" , Toast.LENGTH_SHORT).show();
    	           				    	}
    	           				    	else if(txtAppointments.getText().toString().trim().length()<1){
    	           				    		Toast.makeText(MyTargetAdapter.this.context,"Enter Appointments" , Toast.LENGTH_SHORT).show();
    	           				    	}
    	           				    	else if(txtOnlineMeetings.getText().toString().trim().length()<1){
    	           				    		Toast.makeText(MyTargetAdapter.this.context,"Enter Online Meetings" , Toast.LENGTH_SHORT).show();
    	           				    	}
    	           				    	else{
    	           				    		db=SQLiteDatabase.openDatabase((DB_PATH + DB_NAME), null,SQLiteDatabase.OPEN_READWRITE);
    	           				    		if(chkDefault.isChecked()){
    	           				    			// Runs before the update, so when the box is checked
    	           				    			// every other row ends as 'N' and this row alone is
    	           				    			// set to 'Y'.
    	           				    			db.execSQL("update MyTarget set IsDefault='N'");
    	           				    		}
    	           				    		ContentValues values = new ContentValues();
    	           				    		 values.put("TargetDate", curDate);
    	           				    		 values.put("TargetAgency", cmbAgency.getSelectedItem().toString());
    	           				    		 values.put("Policies", txtPolicies.getText().toString().trim());
    	           				    		 values.put("Premium", txtPremium.getText().toString().trim());
    	           				    		 values.put("Commision", txtCommission.getText().toString().trim());
    	           				    		 values.put("Appointments", txtAppointments.getText().toString().trim());
    	           				    		 values.put("OnlineMeetings", txtOnlineMeetings.getText().toString().trim());
    	           				    		 values.put("IsDefault", (chkDefault.isChecked()==true ? "Y" : "N"));
    	           				    		 // The where clause matches on the numeric PrimeKey of
    	           				    		 // the row this view was built for.
    	           				    		 db.update("MyTarget", values, "PrimeKey=" + planet.PrimeKey, null);
    	           				    		 MyTarget.isChanged=true;
    	           				    		 // The shared list is emptied and shown through a new
    	           				    		 // adapter first, then refilled from the table and
    	           				    		 // wrapped in another adapter below.
    	           				    		 MyTargetHome.list.clear();
    	           				    		 MyTargetHome.adapter=new MyTargetAdapter(MyTargetAdapter.this.context,R.id.listview ,MyTargetHome.list,curDate);
    	           				    		 MyTargetHome.listview.setAdapter(MyTargetHome.adapter);
    	           									
    	           									
    	           									// Every row is read in key order, with no filter on
    	           									// date or agency.
    	           									Cursor cur=db.rawQuery("SELECT * FROM MyTarget Order By PrimeKey", null);
    	           									cur.moveToFirst();
    	           									// On an empty table moveToFirst fails and
    	           									// isAfterLast is already true, so the loop is
    	           									// skipped and the list stays empty.
    	           									while(cur.isAfterLast() == false){
    	           										// The constructor gets columns 0–3, 5–10 and
    	           										// then 4 (TargetAgency). Concatenating
    	           										// with "" turns a SQL NULL into the text "null".
    	           										MyTargetHome.list.add(new MyTargetListViewItems(
    	           																	cur.getInt(0), 
    	           																	""+cur.getString(1), 
    	           																	""+cur.getString(2),
    	           																	""+cur.getString(3),
    	           																	""+cur.getString(5),
    	           																	""+cur.getString(6),
    	           																	""+cur.getString(7),
    	           																	""+cur.getString(8),
    	           																	""+cur.getString(9),
    	           																	""+cur.getString(10),
    	           																	""+cur.getString(4)));
    	           									
    	           										cur.moveToNext();
    	           									}
    	           									cur.close();
    	           									// The list is wrapped in a new adapter again now
    	           									// that it is filled, so the list view shows the
    	           									// reloaded rows.
    	           									MyTargetHome.adapter=new MyTargetAdapter(MyTargetAdapter.this.context,R.id.listview ,MyTargetHome.list,curDate);
    	           									MyTargetHome.listview.setAdapter(MyTargetHome.adapter);
    	           									// The cursor is closed before its database.
    	           									db.close();
    	           									Toast.makeText(MyTargetAdapter.this.context,"Target Update Successfully" , Toast.LENGTH_SHORT).show();
    	           									mydialog.dismiss();
    	           				    	}
    	           				    }
    	           				});
    	           	    		
    	           	    		
    	           	    		btnCancel.setOnClickListener(new View.OnClickListener()
    	           				{
    	           				    public void onClick(View v)
    	           				    {
    	           				    	mydialog.dismiss();
    	           				    }
    	           				});
    	           	    		
    	           	    		mydialog.show();
    						 }  
   						});  
                    builder.setNegativeButton("Delete",new DialogInterface.OnClickListener()
						{
						 
						 public void onClick(DialogInterface dialog,int which)
						 {
							 try
							    {
							   
							    // Deletion needs a second confirmation; "No" only closes this
							    // alert.
							    final AlertDialog alert = new AlertDialog.Builder(MyTargetAdapter.this.context).create();
							    alert.setTitle("Are you sure ?");
							    alert.setMessage("All data will be deleted from this target");

							    alert.setButton2("No", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) { 
										alert.dismiss();
									}
								});

								alert.setButton3("Yes", new DialogInterface.OnClickListener()
								{ 
								public void onClick(DialogInterface dialog, int which)
								{	
									db=SQLiteDatabase.openDatabase((DB_PATH + DB_NAME), null,
											SQLiteDatabase.OPEN_READWRITE);
										// The key is quoted here, while the edit path uses it
										// unquoted.
										db.execSQL("Delete From MyTarget Where PrimeKey='"+planet.PrimeKey+"'");
									db.close();
									// Removes the item at this row's position from
									// MyTargetHome.adapter, so the row disappears without
									// re-reading the table.
									removeView(position);
									alert.dismiss();
								}
								});

							    alert.show();
							    } 
								catch (Exception e) {
									e.getStackTrace();	
								}
								
								 
								 // Closes the Edit/Delete chooser once the confirmation alert is
								 // shown.
								 dialog.cancel();
						 
						 } 
						
						}); 
						
						  builder.show();
					}
					catch (Exception e) {
						e.getStackTrace();
					}
			    }
		      });
			
		    // The tag is read back at once, so vh is the same holder just filled.
		    z.setTag(holder);
			final ViewHolder vh =(ViewHolder)z.getTag();
			
			vh.txtprimekey.setText(""+planet.PrimeKey);
			vh.txtname.setText(planet.TargetName);
			// The "Select All" agency is shown as "Selected All"; any other agency is shown as
			// stored.
			if(!planet.TargetAgency.equals("Select All")){
				vh.txtagency.setText(planet.TargetAgency);
			}
			else{
				vh.txtagency.setText("Selected All");
			}
			
			vh.txtDate.setText(ConvertToDate(planet.TargetDate));
            vh.txttype.setText(planet.TargetType);
            vh.txtpolicies.setText(planet.Policies);
            // Premium and commission go through clsFunctions.fnIntwithComma and get the rupee sign
            // in front; the other counts are shown as stored.
            vh.txtpremium.setText("₹ "+clsFunctions.fnIntwithComma(planet.Premium));
            vh.txtcommission.setText("₹ "+clsFunctions.fnIntwithComma(planet.Commision));
            vh.txtappointments.setText(planet.Appointments);
            vh.txtonlinemeetings.setText(planet.OnlineMeetings);
            
            // The default marker is shown only for "Y". GONE also removes the space it would take
            // in the row.
            if(planet.IsDefault.equals("Y")){
            	 vh.imgDefault.setVisibility(View.VISIBLE);
            }
            else{
            	 vh.imgDefault.setVisibility(View.GONE);
            }
            
			 return z;
	    }
	
	/**
	 * Reorders a date from year-month-day to day-month-year by fixed positions. Characters 0–3
	 * give the year, 5–6 the month and 8–9 the day, so "YYYY-MM-DD" becomes "DD-MM-YYYY" whatever
	 * the separators are. A string shorter than 10 characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String ConvertToDate(String sourcedate){
		String finaldate="";
		finaldate= sourcedate.substring(8,10)+"-"+sourcedate.substring(5, 7)+"-"+sourcedate.substring(0, 4);	
		return finaldate;
	}
	/**
	 * Holds the row's views; getView makes a new one for each inflated row and stores it as the
	 * view's tag.
	 */
	class ViewHolder{
		        public TextView txtprimekey;
                public TextView txtname;
                public TextView txtagency;
                public TextView txtDate;
                public TextView txttype;
                public TextView txtpolicies;
                public TextView txtpremium;
                public TextView txtcommission;
                public TextView txtappointments;
                public TextView txtonlinemeetings;
                public ImageView imgDefault;
                
	}
	
	/**
	 * Removes the item at index from MyTargetHome.adapter and refreshes that list.
	 */
	public void removeView(int index){
		MyTargetHome.adapter.remove(MyTargetHome.adapter.getItem(index));
		MyTargetHome.adapter.notifyDataSetChanged();
	}
}
