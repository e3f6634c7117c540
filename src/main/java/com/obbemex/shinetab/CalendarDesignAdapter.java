/*
 * Supplies spinner rows for a list of CalendarDesignListItem, using one row layout for both the
 * closed view and the drop-down list. Each row shows the item's srno and color text. When srno is
 * exactly cald1, cald2, cald3 or cald4, the matching PNG under IMAGES in the app's assets is
 * loaded into the image view. Any other srno leaves the image empty. If loading fails, the error
 * is printed and the row is still returned.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CalendarDesignAdapter extends ArrayAdapter<CalendarDesignListItem> {

    Context context;
    ArrayList<CalendarDesignListItem> planets;

    public CalendarDesignAdapter(Context context, ArrayList<CalendarDesignListItem> planets) {
        // The base adapter gets calendardesigntextview, but both getView and getDropDownView build
        // their rows through getCustomView instead.
        super(context, R.layout.calendardesigntextview, planets);
        this.context = context;
        this.planets = planets;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on every call and does not reuse convertView.
     */
    public View getCustomView(int position, View convertView,
                              ViewGroup parent)
    {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.calendardesignitem, null);
        ImageView image = (ImageView) rowView.findViewById(R.id.img);
        TextView srno = (TextView) rowView.findViewById(R.id.srno);
        TextView color = (TextView) rowView.findViewById(R.id.color);
        srno.setText(planets.get(position).srno);
        color.setText(planets.get(position).color);
        try
        {
            // If srno is null, equals throws NullPointerException; the catch below absorbs it
            // after the text views are already set.
            if (planets.get(position).srno.equals("cald1"))
            {
                image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("IMAGES/cald1.png")));
            }
            else if (planets.get(position).srno.equals("cald2"))
            {
                image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("IMAGES/cald2.png")));
            }
            else if (planets.get(position).srno.equals("cald3"))
            {
                image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("IMAGES/cald3.png")));
            }
            else if (planets.get(position).srno.equals("cald4"))
            {
                image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("IMAGES/cald4.png")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

}
