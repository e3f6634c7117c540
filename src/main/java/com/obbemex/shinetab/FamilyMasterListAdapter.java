/*
 * Shows one row per family record and lets each row open that family's member screen, delete the
 * family together with its policies, or edit its name, mobile number and income in a dialog. Each
 * action opens the SQLite file at DB_PATH+DB_NAME itself and closes it afterwards, except the
 * first handle opened on save. A row tap passes the family's PrimeKey as a string extra to
 * FamilyMasterMembersInfo. Deleting removes the item from this adapter. Saving an edit rebuilds
 * every family row from the table into a new adapter that is set on FamilyMasterList.listview.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FamilyMasterListAdapter extends ArrayAdapter<FamilyMasterList_ListViewItems> {
	
	/**
	 * Used only by the edit flow, to count policy rows per family while the list is rebuilt.
	 */
	CommonFunctions clsFunctions=new CommonFunctions();
	Context context;
	/**
	 * ArrayAdapter keeps this same list reference, so remove() on the adapter also removes the
	 * item from planets, and getView reads the updated list.
	 */
	ArrayList<FamilyMasterList_ListViewItems> planets;
	/**
	 * Filled again on each save in the edit dialog. It is cleared before refilling so rows from an
	 * earlier save don't stay in it.
	 */
	ArrayList<FamilyMasterList_ListViewItems> list=new ArrayList<FamilyMasterList_ListViewItems>();
	private  SQLiteDatabase db;
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	static FamilyMasterListAdapter adapter;
	
	public FamilyMasterListAdapter(Context context, int resource, ArrayList<FamilyMasterList_ListViewItems> list) {
		 super(context, resource, list);
		 this.context = context;
	     this.planets = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured as final so every click handler built below acts on this row's family.
		final FamilyMasterList_ListViewItems planet = planets.get(position);
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and convertView is not reused, so each row gets its
		// own holder and listeners.
		View vi = inflater.inflate(R.layout.familymasteritems, null);
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			        Intent interIndividual=new Intent(context,FamilyMasterMembersInfo.class);
			        // PrimeKey is a long and is passed as text, e.g. 12 becomes "12". Request code
			        // 1 comes back in the calling activity's result callback.
			        interIndividual.putExtra("PrimeKey",""+planet.PrimeKey);
					((Activity) context).startActivityForResult(interIndividual, 1);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);	
			}
		});
		
		ViewHolder holder = new ViewHolder();
			
		holder.txtPrimekey = (TextView) vi.findViewById(R.id.lblText0);
		holder.txtFamilyhead = (TextView) vi.findViewById(R.id.lblText1);
		holder.txtMobileno = (TextView) vi.findViewById(R.id.lblText2);
		holder.txtMembercount = (TextView) vi.findViewById(R.id.lblText3);
		holder.btnEdit = (Button) vi.findViewById(R.id.btnEdit);
		holder.btnDelete = (Button) vi.findViewById(R.id.btnDelete);
		vi.setTag(holder);

		ViewHolder vholder = (ViewHolder) vi.getTag();
		vholder.txtPrimekey.setText(""+planet.PrimeKey);
		vholder.txtFamilyhead.setText(planet.FamilyName);
		vholder.txtMobileno.setText(planet.MobileNo);
		// MemberCount already holds display text such as "Members- 3", built when the list is
		// loaded.
		vholder.txtMembercount.setText(planet.MemberCount);
		vholder.btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
					final AlertDialog alert = new AlertDialog.Builder(context).create();
					alert.setTitle("Are you sure ?");
					alert.setMessage("All Policies will be deleted from this family");
					alert.setButton2("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
					alert.setButton3("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The family row goes first, then its policies in both tables, matched
							// on Family_PrimeKey and GFamily_Primekey. Each statement runs on its
							// own.
							db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
							db.execSQL("Delete From FamilyMaster Where PrimeKey='"+planet.PrimeKey+"'");
							db.execSQL("Delete From Policies Where Family_PrimeKey="+planet.PrimeKey);
							db.execSQL("Delete From PoliciesGICN Where GFamily_Primekey="+planet.PrimeKey);
							db.close();
							// Removes the item at the position captured when this row was built,
							// through this adapter instance.
							removeView(position);
							alert.dismiss();
						}
					});
					alert.show();
			}
		});
		
		vholder.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{					
					// Builds the edit dialog, fills it from the stored row, then lets Save write
					// the values back and reload the list.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.familymaster);
					dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
								
					final EditText txtFamily  = (EditText) dialog.findViewById(R.id.txtFamilyHead);
					// The name field is disabled, so its text comes only from the stored row. The
					// empty-name check on save can only trip when that stored name is empty.
					txtFamily.setEnabled(false);
					final EditText txtMobileNo  = (EditText) dialog.findViewById(R.id.txtMobileNo);
					final EditText txtAnnualIncome  = (EditText) dialog.findViewById(R.id.txtAnnualIncome);
					// SELECT * is read by column position (2, 3 and 4), so these fields depend on
					// the table's column order. If several rows match, the last row's values stay
					// in the fields.
					String FindQuery = "SELECT * FROM FamilyMaster Where PrimeKey="+planet.PrimeKey;
					SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
					Cursor cur = db.rawQuery(FindQuery, null);
					cur.moveToFirst();
					while (cur.isAfterLast() == false) {
						txtFamily.setText(cur.getString(2));
						txtMobileNo.setText(cur.getString(3));
						txtAnnualIncome.setText(cur.getString(4));
						cur.moveToNext();
					}
					cur.close();
					db.close();	
					
					ImageButton btnBackHeading = (ImageButton)dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					final Button btnSave = (Button)dialog.findViewById(R.id.btnSave);
					btnSave.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {							
							if(txtFamily.getText().toString().length()==0){
								Toast.makeText(context,"Enter Family Head Name",Toast.LENGTH_LONG).show();
								return;
							}
							SQLiteDatabase dbNew = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
							// Bound parameters carry the three edited values. The key is appended
							// from the captured item, so only this family's row changes.
							dbNew.execSQL("Update FamilyMaster Set FamilyName=?,MobileNo=?,Extra1=? Where Primekey="+planet.PrimeKey,
									new Object[]{txtFamily.getText().toString(),txtMobileNo.getText().toString(),txtAnnualIncome.getText().toString()});
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
							
							SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);					
							// Reloads every family sorted by name to build the replacement list.
							String FindQueryNew = "SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Order By FamilyName";
							Cursor cur = db.rawQuery(FindQueryNew, null);
							cur.moveToFirst();
							list.clear();
							while (cur.isAfterLast() == false) {
								// The member count is the sum of the family's rows in both policy
								// tables. For example, 2 in policies plus 1 in policiesGICN gives
								// "Members- 3".
								long membercount = clsFunctions.GETSINGLEDbl(db,"Select Count(*) from policies where Family_Primekey="+cur.getString(0));
								membercount+=clsFunctions.GETSINGLEDbl(db,"Select Count(*) from policiesGICN where GFamily_Primekey="+cur.getString(0));
								// The mobile number is stored in the item with its label already
								// prepended, e.g. "Mobile No - " followed by the stored number.
								FamilyMasterList_ListViewItems objItems = new FamilyMasterList_ListViewItems(Long.parseLong(cur.getString(0)),cur.getString(1),"Mobile No - "+cur.getString(2),"Members- "+membercount);
								list.add(objItems);
								cur.moveToNext();
							}
							cur.close();
							db.close();
							// The new adapter goes into this class's static field. removeView
							// works on whichever adapter instance built the row.
							adapter =new FamilyMasterListAdapter(context,R.id.listview,list);
							FamilyMasterList.listview.setAdapter(adapter);
							FamilyMasterList.listview.refreshDrawableState();
							// Hides the keyboard using the name field's window token before the
							// dialog closes.
							imm.hideSoftInputFromWindow(txtFamily.getWindowToken(), 0);
							Toast.makeText(context,"Family Updated Successfully",Toast.LENGTH_SHORT).show();							
							dialog.dismiss();
						}
					});
					
					final Button btnBack = (Button)dialog.findViewById(R.id.btnBack);
					btnBack.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(txtFamily.getWindowToken(), 0);
							dialog.dismiss();
						}	
					});	
					dialog.show();
					}catch (Exception e) {
						e.getStackTrace();
					}
			}
		});
		return vi;
	}	
	
	/**
	 * Removes whatever item sits at this position in this adapter now, then redraws the list.
	 */
	public void removeView(int position){
		remove(getItem(position));
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView txtPrimekey;
		public TextView txtFamilyhead;
		public TextView txtMobileno;
		public TextView txtMembercount;
		public Button btnEdit;
		public Button btnDelete;
	}
}
