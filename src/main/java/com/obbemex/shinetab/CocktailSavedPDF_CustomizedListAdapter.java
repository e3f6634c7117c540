/*
 * Turns each saved-file item into a two-column row that shows the file name and its action text.
 * Each getView call inflates a new row and stores the row's item as the tag of the name view.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CocktailSavedPDF_CustomizedListAdapter extends ArrayAdapter<CocktailSavedPDF_ListViewItems>
{

	Context context;
	ArrayList<CocktailSavedPDF_ListViewItems> planets;

	boolean isScrolled, selectAll;

	public CocktailSavedPDF_CustomizedListAdapter(Context context, int textViewResourceId, ArrayList<CocktailSavedPDF_ListViewItems> Items) 
	{
		super(context, textViewResourceId, Items);
		this.context = context;
		this.planets = Items;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final View result;
		final ViewHolder holder;
		// planets is the same list the activity clears and refills, so position indexes it
		// directly.
		final CocktailSavedPDF_ListViewItems items = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated every time; convertView is not reused.
		result = inflater.inflate(R.layout.cocktailsavedpdfs_items, null);
		holder = new ViewHolder();
		holder.txt1 = (TextView) result.findViewById(R.id.FileName);
		holder.txt2 = (TextView) result.findViewById(R.id.FileAction);
		// The action field's click reads the item back from the name view's tag, which is set
		// below before any click can happen; row taps are handled by the activity's item click
		// listener.
		holder.txt2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				CocktailSavedPDF_ListViewItems item = (CocktailSavedPDF_ListViewItems)holder.txt1.getTag();
			}
		});
		result.setTag(holder);
		// Ties the item to the name view so the action field's click can find it.
		holder.txt1.setTag(items);

		ViewHolder viewHolder = (ViewHolder) result.getTag();
		viewHolder.txt1.setText(items.FileName);
		viewHolder.txt2.setText(items.FileAction);
		
		return result;
	}
	
	class ViewHolder {
		public TextView txt1;
		public TextView txt2;
	}

	

}
