/*
 * Renders each ContactListItems as a row showing policy number, name, mobile and status, with
 * three actions: open a WhatsApp chat, add the number to the device contacts, and open PolicyEntry
 * for the policy. getView reuses row views through ViewHolder and rebinds the text and click
 * listeners on every call, so each listener acts on the item at the current position. The list
 * passed in is the one the adapter draws from.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class ContactListView_CustomAdapter extends ArrayAdapter<ContactListItems> {
		 private static final String DB_NAME="datafile.sqlite";
		    // database variables
	     private final SQLiteDatabase db;
	    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	    	    
	    
		Context context;
		/**
		 * The same list given to super, read directly by getView for each position.
		 */
		ArrayList<ContactListItems> planets;
		GeneralClass gc=new GeneralClass();
		
		public ContactListView_CustomAdapter(Context context,int resource,ArrayList<ContactListItems> list,SQLiteDatabase db2) {
			super(context, resource, list);
			this.context = context;
			this.planets = list;
			this.db=db2;
		}
		/**
		 * Cached in the row's tag so a recycled row skips findViewById.
		 */
		class ViewHolder {
			
			public TextView lblPolicyNo;
			public TextView lblName;
			public TextView lblMobile,lblStatus;
			public ImageView btnWhatsapp,btnAdd,btnPolicyEdit;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			
			final ContactListItems planet = planets.get(position);
			
			// A null view means no recycled row is available, so the layout is inflated and its
			// holder is created once.
			if (view == null) {
				LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflator.inflate(R.layout.contactlistitem, null);
				
				holder = new ViewHolder();
				
				holder.lblPolicyNo = (TextView) view.findViewById(R.id.lblPolicyNo);
				holder.lblName = (TextView) view.findViewById(R.id.lblName);
				holder.lblMobile = (TextView) view.findViewById(R.id.lblMobile);
				holder.lblStatus = (TextView) view.findViewById(R.id.lblStatus);
				
				holder.btnWhatsapp=(ImageView) view.findViewById(R.id.btnWhatsapp);
				holder.btnAdd=(ImageView) view.findViewById(R.id.btnAdd);
				holder.btnPolicyEdit=(ImageView) view.findViewById(R.id.btnPolicyEdit);
				
				
				view.setTag(holder);
				holder.lblPolicyNo.setTag(planet);
				
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.lblPolicyNo.setText(planet.PolicyNo);
			// The name is trimmed only for display; the add-contact action passes the stored value
			// untrimmed.
			holder.lblName.setText(planet.Name.trim());
			holder.lblMobile.setText(planet.Mobile);
			holder.lblStatus.setText(planet.Status);
			
			// Listeners are replaced on every bind because a recycled row may now show a different
			// item.
			holder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    		try
					{
		            // A mobile of ten zeros or one containing "*" shows a toast. Any other mobile
		            // gets "+91" prefixed in a WhatsApp send URL with the text "Hi", opened with
		            // ACTION_VIEW.
		            if (!planet.Mobile.equals("0000000000")&&!planet.Mobile.contains("*"))
		            {
		                Intent in = new Intent(Intent.ACTION_VIEW);            
		            
		            	
		            	 String query = "http://api.whatsapp.com/send?phone=" +
			                     "+91" + planet.Mobile + "&text=" + "Hi";
			                 
			             in.setData(Uri.parse(query));
			            
			            ((Activity)context).startActivity(in);
			            ((Activity)context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			            
		            }
		            else
		            {
		            	Toast.makeText(context, ("Not valid mobile no"), Toast.LENGTH_SHORT).show();
		            	
		            }
				}
		            catch(Exception er)
		            {
		            	er.printStackTrace();
		            }
		    	}
			});
			holder.btnAdd.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    	      // Opens the system insert-contact screen prefilled with this row's mobile
		    	      // and name.
		    	      Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		    	      intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		    	      intent.putExtra(ContactsContract.Intents.Insert.PHONE, planet.Mobile);
		    	      intent.putExtra(ContactsContract.Intents.Insert.NAME, planet.Name);
		    	     
		    	      
		    	      ((Activity)context).startActivity(intent);
		    	      ((Activity)context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		    	}
			});
			holder.btnPolicyEdit.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    			Intent mIntent=new Intent();
		    			
		    			// Replaces the first Intent; PolicyEntry receives ActionMode 1 and the
		    			// policy number as PolNo.
		    			mIntent=new Intent(context,PolicyEntry.class);
		    			mIntent.putExtra("ActionMode",1);
		    			mIntent.putExtra("PolNo",planet.PolicyNo);
						
						((Activity)context).startActivity(mIntent);
						((Activity)context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			});
			
			return view;
		}
		
		
		
		/**
		 * Returns false only on NameNotFoundException.
		 */
		private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		    try {
		    	 packageManager.getPackageInfo(packagename, 0);
		        return true;
		    } catch (PackageManager.NameNotFoundException e) {
		        return false;
		    }
		}
	}
