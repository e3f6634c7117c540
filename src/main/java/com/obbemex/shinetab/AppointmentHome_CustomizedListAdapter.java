/*
 * Turns a list of AppointmentHome_ListViewItems into list rows, fills in each row's fields and
 * gives each row three actions. Tapping a row opens AboutUs, a dialog that can dial, message or
 * text the client's number. The edit control starts AppointmentAdd for that SrNo with request code
 * 1. The complete control has two stages, and its own label decides which one runs. First it opens
 * a closing dialog that marks the AppointmentMaster row closed. Once the label reads Delete, a
 * click deletes the row and calls removeView, which updates the adapter and the count label held
 * as static fields of AppointmentHome.
 */
package com.obbemex.shinetab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class AppointmentHome_CustomizedListAdapter extends ArrayAdapter<AppointmentHome_ListViewItems> {
	Context context;
	/**
	 * planets holds the list handed to the superclass constructor, and getView reads each row's
	 * item from it by position.
	 */
	ArrayList<AppointmentHome_ListViewItems> planets;
	boolean isScrolled;
	boolean selectAll;
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME="datafile.sqlite";	 
	/**
	 * db is reassigned by each delete or close action and closed in that action's finally block,
	 * so no handle stays open between clicks.
	 */
	private SQLiteDatabase db;
	@SuppressLint("SetTextI18n")
	public View getView(int position, View convertView, ViewGroup parent) {
		// planet and holder are final so that the click listeners created below capture this row's
		// own item and views.
		final AppointmentHome_ListViewItems planet = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so the listeners attached below always belong to
        // the item at this position.
        convertView = inflater.inflate(R.layout.appointmentsitems, null);
		final ViewHolder holder = new ViewHolder();
		holder.txt1 = (TextView) convertView.findViewById(R.id.lvText1);
		holder.txt2 = (TextView) convertView.findViewById(R.id.lvText2);
		holder.txt3 = (TextView) convertView.findViewById(R.id.lvText3);
		holder.txt4 = (TextView) convertView.findViewById(R.id.lvText4);
		holder.txt5 = (TextView) convertView.findViewById(R.id.lvText5);
		holder.txt6 = (TextView) convertView.findViewById(R.id.lvText6);
		holder.txt7 = (TextView) convertView.findViewById(R.id.lvText7);
		holder.btnImg=(ImageButton)convertView.findViewById(R.id.btnImg);
		holder.btnEdit=(TextView)convertView.findViewById(R.id.btnEdit);
		holder.btnComplete=(TextView)convertView.findViewById(R.id.btnComplete);
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutUs(planet.ClientMobile);
			}
		});
		holder.btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AppointmentAdd.class);
				intent.putExtra("Type","Edit");
				intent.putExtra("SrNo",planet.SrNo);
				intent.putExtra("AppFrom",planet.AppFrom);
				((Activity)context).startActivityForResult(intent, 1);
				((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		holder.btnComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label holds the state: rows already closed, or closed during this session,
				// read Delete, and a click removes them; any other label opens the closing dialog.
				if(holder.btnComplete.getText().toString().contains("Delete")) {
					String myPath = DB_PATH + DB_NAME;
					try {
						db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
						db.execSQL("Delete From AppointmentMaster Where SrNo=" + planet.SrNo);
						// removeView runs only after execSQL succeeds; if it fails, the toast is
						// shown and the row stays in the list.
						AppointmentHome_CustomizedListAdapter.this.removeView(position);
					} catch(Exception e) {
						Toast.makeText(context, "Unable to delete appointment", Toast.LENGTH_SHORT).show();
					} finally {
						if(db != null) db.close();
					}
				} else {
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.appointmentsadd);
					LinearLayout layName = (LinearLayout) dialog.findViewById(R.id.layName);
					LinearLayout layMobile = (LinearLayout) dialog.findViewById(R.id.layMobile);
					LinearLayout layDate = (LinearLayout) dialog.findViewById(R.id.layDate);
					LinearLayout layAppNote = (LinearLayout) dialog.findViewById(R.id.layAppNote);
					LinearLayout layRemind = (LinearLayout) dialog.findViewById(R.id.layRemind);
					EditText txtCloseNote=(EditText)dialog.findViewById(R.id.txtClosedApp);
					// The add-appointment layout is reused here, and hiding these sections leaves
					// the closing note field and the save and back controls visible.
					layName.setVisibility(View.GONE);
					layMobile.setVisibility(View.GONE);
					layDate.setVisibility(View.GONE);
					layAppNote.setVisibility(View.GONE);
					layRemind.setVisibility(View.GONE);
					ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
						}
					});
					Button btnAppSave = (Button) dialog.findViewById(R.id.btnAppSave);
					btnAppSave.setOnClickListener(new OnClickListener() {
						@SuppressLint("SetTextI18n")
						@Override
						public void onClick(View v) {
							// Builds today's date as year-MM-dd and zero-pads one-digit parts, so
							// month 3 and day 9 give "-03-09" after the year.
							final Calendar calendar= Calendar.getInstance();
							int year=calendar.get(Calendar.YEAR);
							int month=calendar.get(Calendar.MONTH)+1;
							int day=calendar.get(Calendar.DATE);
							String CurrentDate="";
							CurrentDate += year;
							CurrentDate += "-";
							if((month+"").length()==1)
								CurrentDate += "0" + month ;
							else
								CurrentDate += month ;
							CurrentDate += "-";
							if((day+"").length()==1)
								CurrentDate += "0" +day;
							else
								CurrentDate += day;
							ContentValues cv = new ContentValues(); // this is like hashmap
							cv.put("ClosingDate",CurrentDate);
							cv.put("ClosingNote",txtCloseNote.getText().toString());
							cv.put("isClosed",1);
							String myPath = DB_PATH + DB_NAME;
							try {
								db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
								// Marks this appointment closed with today's date and the typed
								// note, then writes the same date into LastComAppDate of every
								// CRMSettings row, since that statement has no WHERE.
								db.update("AppointmentMaster", cv,"SrNo="+planet.SrNo, null);
								db.execSQL("Update CRMSettings Set LastComAppDate='" + CurrentDate + "'");
								// Changing the label means the next click on this control deletes
								// the row instead of reopening the dialog.
								holder.btnComplete.setText("Delete");
								dialog.dismiss();
							} catch(Exception e) {
								Toast.makeText(context, "Unable to close appointment", Toast.LENGTH_SHORT).show();
							} finally {
								if(db != null) db.close();
							}
						}
					});
					dialog.show();
				}
			}
		});
		convertView.setTag(holder);
		holder.txt1.setTag(planet);
		// The holder is stored as the tag and read straight back, so holder1 is the same object as
		// holder.
		final ViewHolder holder1 = (ViewHolder) convertView.getTag();
		holder1.txt1.setText(planet.SrNo);
		holder1.txt2.setText(planet.AppDate+" ("+ planet.AppFrom +")");
		holder1.txt3.setText(planet.AppFrom);
		holder1.txt4.setText(planet.ClientName);
		holder1.txt5.setText(planet.ClientMobile);
		holder1.txt6.setText(planet.AppNotes);
		holder1.txt7.setText(planet.isClose+"");
		// An isClose of 0 keeps the pending icon and the layout's own label; any other value shows
		// the closed icon and arms the Delete action.
		if(planet.isClose==0) {
			holder1.btnImg.setImageResource(R.drawable.p);
		} else {
			holder1.btnImg.setImageResource(R.drawable.c);
			holder1.btnComplete.setText("Delete");
		}
		return convertView;
	}
	/**
	 * Shows a three-button dialog for the given number. Call dials through ACTION_DIAL with a tel:
	 * URI, WhatsApp sends an smsto: intent limited to one package, and SMS sends the same smsto:
	 * intent to any handler. Each one starts with request code 1 and the slide-left transition.
	 */
	public void AboutUs(final String Mob) {
		AlertDialog.Builder dialog=new AlertDialog.Builder(context);
		dialog.setPositiveButton("Call", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+ Mob));
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		dialog.setNegativeButton("WhatsApp", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("smsto:"+ Mob);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				// setPackage limits the intent to that single app rather than letting any
				// messaging app handle it.
				intent.setPackage("com.whatsapp");
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		dialog.setNeutralButton("SMS",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("smsto:"+ Mob);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		dialog.show();
	}
	/**
	 * textViewResourceId is passed only to the superclass; getView inflates its own row layout.
	 */
	public AppointmentHome_CustomizedListAdapter(Context context, int textViewResourceId, ArrayList<AppointmentHome_ListViewItems> planets) {
		super(context, textViewResourceId, planets);
		this.context = context;
		this.planets = planets;
	}
	/**
	 * Removes the item at index through the adapter held statically by AppointmentHome, then
	 * rewrites the count, so four items become "Total App.: 3". index is the position captured
	 * when the row was drawn.
	 */
	public void removeView(int index) {
		AppointmentHome.adapter.remove(AppointmentHome.adapter.getItem(index));
		AppointmentHome.lbllable.setText("Total App.: "+ AppointmentHome.adapter.getCount());
		AppointmentHome.adapter.notifyDataSetChanged();
	}
	/**
	 * Groups one row's views; a new instance is built in every getView call and stored as that
	 * row's tag.
	 */
	class ViewHolder {
		public TextView txt1;
		public TextView txt2;
		public TextView txt3;
		public TextView txt4;
		public TextView txt5;
		public TextView txt6;
		public TextView txt7;
		public ImageButton btnImg;
		public TextView btnEdit;
		public TextView btnComplete;
	}
}
