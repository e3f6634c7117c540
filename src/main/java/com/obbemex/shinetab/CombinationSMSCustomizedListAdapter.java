/*
 * A list adapter that shows each SMS in an editable field, with a character count that updates as
 * the user types. Its share button sends the adapter's Name, a dash and the edited text through
 * the system chooser, so changes the user makes are what gets shared.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class CombinationSMSCustomizedListAdapter extends ArrayAdapter<CombinationSMSListViewItems>{
    Context context; 
    ArrayList<CombinationSMSListViewItems> planets;
	String Name;
    public CombinationSMSCustomizedListAdapter(Context context, int textViewResourceId, ArrayList<CombinationSMSListViewItems> objects,String name) {
      super(context, textViewResourceId, objects);
      this.context = context;
      this.planets = objects;
      this.Name = name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      final CombinationSMSListViewItems planet = planets.get(position);
      
      ViewHolder holder = null;
      // A view is only inflated when none is recycled, and a recycled view brings back its holder
      // from the tag.
      if (view == null) {
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = vi.inflate(R.layout.combinationsmsitem, null);
        
        holder = new ViewHolder();
        holder.lblSMSName = (TextView) view.findViewById(R.id.lblSMSName);
        holder.txtSMS = (EditText) view.findViewById(R.id.txtSMS);
        holder.lblChars = (TextView) view.findViewById(R.id.lblChars);
        holder.btnShare = (ImageButton) view.findViewById(R.id.btnShare);
        view.setTag(holder);
        view.setTag(holder);
        holder.txtSMS.setTag(planet);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      holder.lblSMSName.setText("SMS "+planet.No);
      // On a recycled row, setting the text also fires the watchers added earlier, and they
      // refresh the count.
      holder.txtSMS.setText(planet.SMS);
      // The count is read back from the field after setText, so it matches what is displayed.
      holder.lblChars.setText("(Chars : "+holder.txtSMS.getText().length() +")");
      final ViewHolder itemHolder = holder;
	 	 
      // Each call adds one more watcher to the field, and on a recycled row all of them write the
      // same length to the same label.
      holder.txtSMS.addTextChangedListener(new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before,
                  int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
                  int after) {
          }

          @Override
          public void afterTextChanged(Editable s) {
          	itemHolder.lblChars.setText("(Chars : "+itemHolder.txtSMS.getText().length() +")");
          }
      }); 
      
      holder.btnShare.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
        	  	Intent intent = new Intent(Intent.ACTION_SEND);
	            intent.setType("text/plain");
	            // Uses the text as edited, not planet.SMS: for Name "Combo" and text "Hello" the
	            // shared text is "Combo-Hello".
	            intent.putExtra(Intent.EXTRA_TEXT, Name+"-"+itemHolder.txtSMS.getText().toString());
	            context.startActivity(Intent.createChooser(intent, "Share SMS"));
	            ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
          }
      });
	         
      return view;
    }

    /**
     * Caches the row's four views so recycled rows skip findViewById.
     */
    static class ViewHolder {
    public TextView lblSMSName;
    public EditText txtSMS;
    public TextView lblChars;
    public ImageButton btnShare;
}
    
}
