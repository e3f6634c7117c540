/*
 * Shows each private policy as a list row with holder, number, FUP, plan, total premium and
 * status, and lets a tap on the row delete or edit that policy. getView builds a row per item and
 * binds a click listener that opens an action dialog. Delete leads to a Yes/No confirmation that
 * removes the record from the PoliciesPrivate table in the app's SQLite file and then drops the
 * row through removeView. Edit starts AddPrivatePolicy for a result, which needs the context to be
 * an Activity because it is cast to one there.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PrivatePolicyListAdapter extends ArrayAdapter<PrivatePolicyList_ListViewItems> {

	CommonFunctions clsFunctions = new CommonFunctions();
	Context context;
	ArrayList<PrivatePolicyList_ListViewItems> planets;
	ArrayList<PrivatePolicyList_ListViewItems> list = new ArrayList<PrivatePolicyList_ListViewItems>();
	/**
	 * Joined with DB_NAME, this gives the full path of the SQLite file that is opened for deletes.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	static AgencyMasterListAdapter adapter;
	/**
	 * Key handed in by the constructor's caller and passed unchanged to the edit screen for every
	 * row.
	 */
	String MPrimeKey;

	public PrivatePolicyListAdapter(Context ctx, int viewResourceId,
			ArrayList<PrivatePolicyList_ListViewItems> objects,
			String Mprimekey) {
		super(ctx, viewResourceId, objects);
		context = ctx;
		planets = (ArrayList<PrivatePolicyList_ListViewItems>) objects;
		MPrimeKey = Mprimekey;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// position and planet are final so the dialog listeners created below still refer to this
		// row's item and index when they fire later.
		final PrivatePolicyList_ListViewItems planet = planets.get(position);
		ViewHolder holder = null;
		View row = null;
		// A new row is inflated on every call so each click listener is bound to its own item
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.privatepoliciesitem, null);
		holder = new ViewHolder();
		holder.tvPolicyHolder = (TextView) row.findViewById(R.id.tvPolicyHolder);
		holder.tvPolicyNo = (TextView) row.findViewById(R.id.tvPolicyNo);
		holder.tvFup = (TextView) row.findViewById(R.id.tvFUP);
		holder.tvPlan = (TextView) row.findViewById(R.id.tvPlan);
		holder.tvPremium = (TextView) row.findViewById(R.id.tvPremium);
		holder.tvStatus = (TextView) row.findViewById(R.id.tvStatus);

		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("");
					builder.setMessage("Select Action");
					builder.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									final AlertDialog alert = new AlertDialog.Builder(context).create();
									alert.setTitle("Are you sure ?");
									alert.setMessage("You want to delete this policy from this family");
									alert.setButton2("No",new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {
															alert.dismiss();
														}
													});
									alert.setButton3("Yes",new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {
															// The database is opened only after the delete is
															// confirmed and is closed right after the one
															// statement, so no handle is held between taps.
															db = SQLiteDatabase
																	.openDatabase(
																			DB_PATH
																					+ DB_NAME,
																			null,
																			SQLiteDatabase.OPEN_READWRITE);
															// The row key is passed as a bound argument rather
															// than joined into the SQL text.
															db.execSQL("Delete From PoliciesPrivate Where Primekey=?",
																	new Object[] { planet.PrimeKey });
															db.close();
															// The database row is removed first and the list
															// item at the same position second, so the screen
															// changes only after the delete statement has
															// returned.
															removeView(position);
															alert.dismiss();
														}
													});
									alert.show();
								}
							});
					builder.setNegativeButton("Edit",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									Intent ii = new Intent(context,
											AddPrivatePolicy.class);
									// The edit screen gets the mode "Edit", the key given to this
									// adapter and this row's PrimeKey; its result comes back to
									// the hosting Activity under request code 1.
									ii.putExtra("FormName", "Edit");
									ii.putExtra("MPrimeKey", MPrimeKey);
									ii.putExtra("PrimeKey", planet.PrimeKey);
									((Activity) context)
											.startActivityForResult(ii, 1);
									((Activity) context)
											.overridePendingTransition(
													R.anim.slide_in_left,
													R.anim.slide_out_left);
								}
							});
					builder.show();
				} catch (Exception e) {
					db.close();
				}
			}
		});
		row.setTag(holder);
		holder = (ViewHolder) row.getTag();
		// Concatenating with an empty string turns a null holder name into the text "null" instead
		// of passing null to setText.
		holder.tvPolicyHolder.setText(planet.PolicyHolder + "");
		holder.tvPolicyNo.setText(planet.PolicyNo);
		holder.tvFup.setText("FUP: " + planet.Fup);
		holder.tvPlan.setText("Plan: " + planet.Plan);
		holder.tvPremium.setText("Premium (with GST): " + planet.TotalPremium);
		holder.tvStatus.setText(planet.Status);
		return row;
	}

	public void removeView(int i) {
		// Removes by index from the static adapter held by PrivatePolicyList and redraws it, so i
		// must still be within that adapter's item range.
		PrivatePolicyList.adapter.remove(PrivatePolicyList.adapter.getItem(i));
		PrivatePolicyList.adapter.notifyDataSetChanged();
	}

	/**
	 * Holds the six text views of one row; because a new holder is built on each getView call, the
	 * tag is read back only within that same call.
	 */
	class ViewHolder {
		public TextView tvPolicyHolder, tvPolicyNo, tvFup, tvPlan,
				tvPremium, tvStatus;
	}
}
