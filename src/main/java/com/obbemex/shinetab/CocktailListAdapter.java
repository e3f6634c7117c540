/*
 * Binds each quotation plan row from a list of CocktailListViewItems into a grid row of fourteen
 * text fields, and makes the first field open an Edit/Delete dialog. Edit starts
 * CocktailPlanDetailsOldPlans for the row's SrNo and Plan. Delete removes the plan and its riders
 * from the app's SQLite file. Both actions work only when the category text contains "Plan Mix".
 * After a delete, removeView takes the row out of the static CocktailPlanOption.adaptergrid, not
 * out of this adapter's own list.
 */
package com.obbemex.shinetab;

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
import android.widget.Toast;

import java.util.ArrayList;

public class CocktailListAdapter extends ArrayAdapter<CocktailListViewItems>
{
	/**
	 * Shared by the Delete handler and the outer catch; each delete opens it and closes it right
	 * after the two statements.
	 */
	private SQLiteDatabase db;
	/**
	 * Absolute path of the app's private databases folder; joined with DB_NAME it gives the file
	 * the Delete action opens.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	
	Context context;
	/**
	 * The same list is passed to super, so get(position) here and ArrayAdapter's own items agree
	 * until one of them is changed separately.
	 */
	ArrayList<CocktailListViewItems> planets;
	/**
	 * Only a category whose text contains "Plan Mix" allows edit or delete; any other value just
	 * shows a toast.
	 */
	String category;
	boolean isScrolled, selectAll;

	public CocktailListAdapter(Context context, int textViewResourceId,
			ArrayList<CocktailListViewItems> Items,String Category)
	{
		super(context, textViewResourceId, Items);
		this.context = context;
		this.planets = Items;
		this.category=Category;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final View result;
		ViewHolder holder;
		// Final so that the dialog listeners, which run later, still read this row's SrNo and
		// Plan.
		final CocktailListViewItems items = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated every time; convertView is not reused.
		result = inflater.inflate(R.layout.cocktailgriditems, null);

		holder = new ViewHolder();
		holder.txtdel = (TextView) result.findViewById(R.id.chkbox);
		holder.txtsrno = (TextView) result.findViewById(R.id.lvText1);
		holder.txtcomdate = (TextView) result.findViewById(R.id.lvText2);
		holder.txtage = (TextView) result.findViewById(R.id.lvText3);
		holder.txtplan = (TextView) result.findViewById(R.id.lvText4);
		holder.txttermppt = (TextView) result.findViewById(R.id.lvText5);
		holder.txtmode = (TextView) result.findViewById(R.id.lvText6);
		holder.txtsa = (TextView) result.findViewById(R.id.lvText7);
		holder.txtbasicprem = (TextView) result.findViewById(R.id.lvText8);
		holder.txtriderprem = (TextView) result.findViewById(R.id.lvText9);
		holder.txtservicetax = (TextView) result.findViewById(R.id.lvText10);
		holder.txttotalprem = (TextView) result.findViewById(R.id.lvText11);
		holder.txtmaturity = (TextView) result.findViewById(R.id.lvText12);
		holder.txtpension = (TextView) result.findViewById(R.id.lvText13);

		// The first column acts as the row's action button: a tap builds the Edit/Delete dialog
		// for this row's item.
		holder.txtdel.setOnClickListener(new View.OnClickListener()
		{
				public void onClick(View v)
				{
					try
					{
						AlertDialog.Builder Builder = new AlertDialog.Builder(context);
						Builder.setTitle("");
						Builder.setMessage("Select Action");
						Builder.setPositiveButton("Edit", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int which)
								{
									if (category.contains("Plan Mix")) 
									{
										// Opens the plan detail screen in edit mode with request
										// code 1, so the hosting Activity's onActivityResult gets
										// the outcome; context must be an Activity or the cast
										// below throws.
										Intent intent = new Intent(context,CocktailPlanDetailsOldPlans.class);
										intent.putExtra("QuoNo", items.SrNo);
										intent.putExtra("PlanNo", items.Plan);
										intent.putExtra("Type", "Edit");
										((Activity) context).startActivityForResult(intent,1);
										((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
									}
									else
									{
										Toast.makeText(context, "Sorry cann't edit", Toast.LENGTH_SHORT).show();
									}
									
									dialog.cancel();
								}
							});
						Builder.setNegativeButton("Delete",new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int which) {
									final String mPath = DB_PATH + DB_NAME;
									try 
									{
										if (category.contains("Plan Mix"))
										{
											// Opened read-write on each tap; values are bound
											// through ? placeholders, not joined into the SQL
											// text.
											db = SQLiteDatabase.openDatabase(mPath, null,SQLiteDatabase.OPEN_READWRITE);
											String Query= "Delete From PRShinePlans Where ShinePlan_Primekey=?"
													+" And QuotID=?";
											// Deletes only the plan row that matches both the
											// current quotation key, read from the static
											// CocktailPlanOption.iPrimeKey, and this row's SrNo as
											// QuotID.
											db.execSQL(Query, new Object[] { CocktailPlanOption.iPrimeKey, items.SrNo });
											// Riders are keyed by the quotation's key and the
											// plan's QuotID, so they are not left behind.
											String Query1= "Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey=?"
													+" And ShinePlanDetail_Primekey=?";
											db.execSQL(Query1, new Object[] { CocktailPlanOption.iPrimeKey, items.SrNo });
											db.close();
											// Reached only when both deletes succeed; if either
											// throws, the catch skips this, so the row stays on
											// screen.
											removeView(position);
										}
										else
										{
											Toast.makeText(context, "Sorry cann't delete", Toast.LENGTH_SHORT).show();
										}
										
									}
									catch (Exception e) 
									{
										e.getStackTrace();
									}
									dialog.cancel();
							}
						});
						Builder.show();
					}
					catch (Exception e)
					{
						db.close();
					}
						
				}
			});

		result.setTag(holder);
	    // The action field's tag carries the row item, although the click handler reads the
	    // captured items variable instead.
	    holder.txtdel.setTag(items);
		
		// Reads back the holder stored just above and uses it to fill every column from the item's
		// strings.
		ViewHolder viewHolder = (ViewHolder) result.getTag();
		viewHolder.txtsrno.setText(items.SrNo);
		viewHolder.txtcomdate.setText(items.ComDate);
		viewHolder.txtage.setText(items.Age);
		viewHolder.txtplan.setText(items.Plan);
		viewHolder.txttermppt.setText(items.TermPPT);
		viewHolder.txtmode.setText(items.PayMode);
		viewHolder.txtsa.setText(items.SumAssured);
		viewHolder.txtbasicprem.setText(items.BasicPrem);
		viewHolder.txtriderprem.setText(items.RiderPrem);
		viewHolder.txtservicetax.setText(items.SerTax);
		viewHolder.txttotalprem.setText(items.TotalPrem);
		viewHolder.txtmaturity.setText(items.Maturity);
		viewHolder.txtpension.setText(items.Anuity);
		
		return result;
	}
	
	/**
	 * Looks up index i in CocktailPlanOption.adaptergrid and removes that item there, then
	 * notifies that adapter so its list redraws; i is a position in this adapter, so the two lists
	 * must be in the same order.
	 */
	public void removeView(int i) 
	{
		CocktailPlanOption.adaptergrid.remove(CocktailPlanOption.adaptergrid.getItem(i));

		CocktailPlanOption.adaptergrid.notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView txtdel;
		public TextView txtsrno;
		public TextView txtcomdate;
		public TextView txtage;
		public TextView txtplan;
		public TextView txttermppt;
		public TextView txtmode;
		public TextView txtsa;
		public TextView txtbasicprem;
		public TextView txtriderprem;
		public TextView txtservicetax;
		public TextView txttotalprem;
		public TextView txtmaturity;
		public TextView txtpension;
	}
}
