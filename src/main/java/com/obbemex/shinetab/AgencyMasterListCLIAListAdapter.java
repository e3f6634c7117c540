/*
 * Lists agencies, each row showing its key, name, code and two policy counts, and on tap opens a
 * detail dialog whose options start other activities or delete the agency from the local SQLite
 * file. getView fills a fresh row through a ViewHolder and attaches one click listener that builds
 * the dialog. The dialog's listeners capture that row's item and position. Deletion opens the
 * database at DB_PATH plus DB_NAME, then calls removeView, which edits the list through
 * AgencyMasterListCLIA's static adapter. GETSINGLEStr supplies the single value used to find the
 * login row.
 */
package com.obbemex.shinetab;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AgencyMasterListCLIAListAdapter extends ArrayAdapter<AgencyMasterListCLIA_ListViewItems> {
	Context context;
	/**
	 * The same list object is passed to super, so positions in getView index the items the
	 * ArrayAdapter itself holds and removes.
	 */
	ArrayList<AgencyMasterListCLIA_ListViewItems> planets;
	
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME wherever a handler here opens the database; both openDatabase calls use
	 * OPEN_READWRITE.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Set only by the delete confirmation; the MPIN handler opens its own local handle instead.
	 */
	private SQLiteDatabase db;
	
	public AgencyMasterListCLIAListAdapter(Context context, int textViewResourceId,
			ArrayList<AgencyMasterListCLIA_ListViewItems> planets)
	{
		super(context, textViewResourceId, planets);
		this.context = context;
		this.planets = planets;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// Final so the dialog listeners built below can still use this row's item after getView
		// has returned.
		final AgencyMasterListCLIA_ListViewItems planet = planets.get(position);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so the holder
		// created next always belongs to this view.
		convertView = inflater.inflate(R.layout.agencymasteritems, null);
		
		final ViewHolder holder = new ViewHolder();
		holder.txtprimekey = (TextView) convertView.findViewById(R.id.lblText0);
		holder.txtagencyname = (TextView) convertView.findViewById(R.id.lblText1);
		holder.txtagencycode = (TextView) convertView.findViewById(R.id.lblText2);
		holder.txtpolicycount = (TextView) convertView.findViewById(R.id.lblText3);	
		holder.lblStarPolicyCount = (TextView) convertView.findViewById(R.id.lblStarPolicyCount);
		
		// Each tap builds a new dialog. The surrounding try covers only building and showing it;
		// exceptions thrown later inside the option listeners happen on their own clicks, outside
		// it.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.agencymasterdetail);
					TextView lblagencyname=(TextView) dialog.findViewById(R.id.lblAgency);
					// Reads the name back from the row's TextView, which already holds
					// planet.AgencyName, because binding happens before any click.
					lblagencyname.setText("Agency: "+holder.txtagencyname.getText().toString());
					TextView txtviewpolicies=(TextView) dialog.findViewById(R.id.txtViewPolicies);
					TextView txtdownloadpolicies=(TextView) dialog.findViewById(R.id.txtDownloadPolicies);
					TextView txtdownloadstarpolicies=(TextView) dialog.findViewById(R.id.txtDownloadStarPolicies);
					txtdownloadpolicies.setVisibility(View.GONE);
					TextView txtmpindetails=(TextView) dialog.findViewById(R.id.txtMPINDetails);
					txtmpindetails.setText("DOWNLOAD POLICIES");
					// Both download options are hidden, but their listeners are still attached,
					// and the MPIN option's text is set, so they work as written if made visible.
					txtmpindetails.setVisibility(View.GONE);
					Button btnedit=(Button) dialog.findViewById(R.id.btnEdit);
					TextView lbledit = (TextView) dialog.findViewById(R.id.lbledit);
					lbledit.setVisibility(View.GONE);
					btnedit.setVisibility(View.GONE);
					Button btndelete=(Button) dialog.findViewById(R.id.btnDelete);
					ImageButton imgbtnback=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
					imgbtnback.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
							dialog.cancel();
						}
					});
					txtviewpolicies.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent myintent=new Intent(context,MyPoliciesCLIA.class);
							// The "Agency" extra carries the agency name here, while the
							// star-policies handler puts the agency code under the same key.
							myintent.putExtra("Agency",planet.AgencyName);
							((Activity)context).startActivityForResult(myintent,1);
							((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
							dialog.cancel();									
						}
					});	
					txtdownloadstarpolicies.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								Intent myintent=new Intent(context,UpdateStarPoliciesAgentNewPortal.class);
								myintent.putExtra("Agency",planet.AgencyCode);
								((Activity)context).startActivityForResult(myintent,1);
								((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
								dialog.cancel();
							}catch(Exception e){Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();}									
						}
					});
					txtdownloadpolicies.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					txtmpindetails.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								Intent myintent=new Intent(context,NBDownloadCLIAAgents.class);
								myintent.putExtra("Option","NB");
								SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
								String Query="SELECT * FROM AgencyMaster Where AgencyCode=?";
								// GETSINGLEStr returns "0" when SettingsCLIA has no row or a null
								// value, so the lookup then matches only an agency whose code is
								// "0".
								Cursor cursor=db.rawQuery(Query, new String[]{GETSINGLEStr(db,"Select AgencyCode From SettingsCLIA")});
								int count=cursor.getCount();
								cursor.moveToFirst();
								// With no matching row, the activity still starts, just without
								// the LoginId, Pass and DOB extras.
								if(count>0)
								{
									// Columns are read by index from SELECT *, so indexes 5, 6 and
									// 7 depend on AgencyMaster's column order; a null password
									// makes equals throw, which the catch shows as a toast.
									if(cursor.getString(6).equals("12345"))
									{
										Toast.makeText(context, "Login Password must not be 12345.\nSet correct password in Agency Master.", Toast.LENGTH_LONG).show();
										return ;
									}
									myintent.putExtra("LoginId",cursor.getString(5));
									myintent.putExtra("Pass",cursor.getString(6));
									myintent.putExtra("DOB",cursor.getString(7));	
									// Empty FromDate and ToDate extras are passed with UseMPIN set
									// to "No".
									myintent.putExtra("FromDate","");
									myintent.putExtra("ToDate","");
									myintent.putExtra("UseMPIN","No");
								}									
								cursor.close();
								db.close();
								((Activity)context).startActivityForResult(myintent,1);
								((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
								dialog.cancel();	
							}catch(Exception e){Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();}									
						}
					});
					btnedit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, "Not Allowed.", Toast.LENGTH_LONG).show();
						}
					});
					btndelete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								final AlertDialog alert = new AlertDialog.Builder(context).create();
								alert.setTitle("Are you sure ?");
								alert.setMessage("All Policies will be deleted from this agency");
								// setButton2 sets the negative button and setButton3 the neutral
								// one, so "Yes" appears as the neutral button.
								alert.setButton2("No", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										alert.dismiss();		
									}
								});
								alert.setButton3("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Uses contains, so any code with "Others" anywhere in it
										// is protected, for example "Others" or "XOthers".
										if(planet.AgencyCode.contains("Others"))
										{
											Toast.makeText(context, "Couldn't delete Others Agency.", Toast.LENGTH_LONG).show();
											return;
										}
								 		db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		                	
										// The agency row goes first, then every PoliciesCLIA row
										// whose Agency_Primekey equals the same key.
										db.execSQL("Delete From AgencyMasterCLIA Where PrimeKey='"+planet.PrimeKey+"'");
										db.execSQL("Delete From PoliciesCLIA Where Agency_Primekey="+planet.PrimeKey);
										db.close();
										// Uses the position captured when this row was bound, not
										// a fresh lookup of the item.
										removeView(position);							
										alert.dismiss();
										Toast.makeText(context, "Agency Deleted.", Toast.LENGTH_LONG).show();
									}
								});
								alert.show();       
							}
							catch(Exception ex){ex.getStackTrace();}
					    	// The detail dialog closes right after the confirmation is shown, so
					    	// the Yes and No buttons act from the alert alone.
					    	dialog.cancel();									
						}
					});
					dialog.show();
				}catch (Exception ex)
				{ex.getStackTrace();}
			}
		});
		convertView.setTag(holder);
		// Reads back the holder just stored, so tag is the same object as holder.
		ViewHolder tag = (ViewHolder)convertView.getTag();		
		tag.txtprimekey.setText(""+planet.PrimeKey);
		tag.txtagencyname.setText(planet.AgencyName);
		tag.txtagencycode.setText(planet.AgencyCode);
		// The counts are Strings, so setText takes them as text, not as resource ids.
		tag.txtpolicycount.setText(planet.PolicyCount);
		tag.lblStarPolicyCount.setText(planet.StarPolicyCount);
	
		return convertView;
	}
	class ViewHolder	
	{
		public LinearLayout LayoutStarPolicies;
		public TextView txtprimekey;
		public TextView lblStarPolicyCount;
		public TextView txtagencyname;
		public TextView txtagencycode;
		public TextView txtpolicycount;
	}
	
	// Counts the '/' characters in the string.
	int fnexcheck(String str) {
		int returncount = 0;
		char[] ch = str.toCharArray();
		for (int j = 0; j < str.length(); j++) {
			if (ch[j] == '/') {
				returncount = returncount + 1;
			}
		}
		return returncount;
	}
	
	public String GETSINGLEStr(SQLiteDatabase mydatabase, String Query) {
		// "0" is the result for no rows, a null first column or any failure.
		String ItemID = "0";
		try {
			Cursor cursor = mydatabase.rawQuery(Query, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			// Only the first column of the first row is returned; extra rows or columns are
			// ignored.
			if (count >= 1 && !cursor.isNull(0))
				ItemID = cursor.getString(0);
			cursor.close();

		} catch (Exception ex) {
		}
		return ItemID;
	}
	
	public void removeView(int position)
	{
		// Removes through AgencyMasterListCLIA's static adapter rather than this instance, then
		// notifies it so the list redraws without the row.
		AgencyMasterListCLIA.adapter.remove(AgencyMasterListCLIA.adapter.getItem(position));
		AgencyMasterListCLIA.adapter.notifyDataSetChanged();
	}
}
