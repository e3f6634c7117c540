/*
 * Collects an appointment's contact details, type, date, time, note and reminder choices in a
 * form, checks them, and writes one row to AppointmentsMaster and one linked row to
 * AppointmentsDetails in a SQLite file opened read-write. onCreate binds the views, opens the
 * database, fills in today's date and the current time, and, when the static Name is not "All",
 * prefills the contact fields from ProspectMemberMaster. Hour and minute are picked from list
 * dialogs, and a pincode of six or more characters starts a network lookup that fills city,
 * district and state. After saving, a message dialog offers to send an SMS, then sets
 * AppointmentInfo.isChanged and finishes the activity.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddApointment extends Activity
{

	RelativeLayout MainLayout;
	Snackbar skb;
	Context context;
	/**
	 * Used only to read the current maximum keys in InsertClientMaster.
	 */
	Databasehelper dbHelper=new Databasehelper(this);
	/**
	 * Holds today's date as dd/MM/yyyy, set in SetInitialData and shown on the date button until
	 * another date is picked.
	 */
	String TodayDate="";
	Button AppDate_Button;
	public static EditText AppMin_Editext;
	public static EditText FullName_Editext,Mono_Editext,Email_Editext,AppointmentAt_Editext,City_Editext,District_Editext,
			State_Editext,Pincode_Editext,AppNote_Editext,AppHour_Editext;
	TextView lblAppNoteCount;
	/**
	 * Read by onCreate, which shows the person-picker icon only when it equals "All", and saved
	 * into the AppFrom column. It must be non-null before the activity starts, because onCreate
	 * calls equals on it.
	 */
	public static String AppFrom;
	Spinner AppTypeSpinner,spAMPM;
	/**
	 * Shared by the hour and minute dialogs; each dialog clears and refills it before showing.
	 */
	ArrayList<HourMinListViewItems> list = new ArrayList<HourMinListViewItems>();
	/**
	 * Backs the person-picker list and is refilled from whichever table the chosen radio button
	 * selects.
	 */
	ArrayList<AppFromListViewItems> listAppFrom = new ArrayList<AppFromListViewItems>();
	HourMinListAdapter adapter;
	/**
	 * Each open of a picker replaces these static references with a new dialog; dialog holds the
	 * person picker and dialog2 the hour or minute list.
	 */
	public static Dialog dialog,dialog2;
	CheckBox chkOnDate,chkOneDayBefore,chkTwoDayBefore;
	/**
	 * mHour is on the 12-hour clock (0 to 11), as Calendar.HOUR returns it.
	 */
	int mHour,mMinute;
	static final int APPDATE_DATE_DIALOG_ID = 0;
	int mYear;
	/**
	 * mMonth is 1-based everywhere in this class and is turned back to 0-based only when passed to
	 * DatePickerDialog.
	 */
	int mMonth;
	int mDay;
	AppFromAdapter adapterAppFrom;
	ImageView imgFullName;
	private SQLiteDatabase db;
	private static String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME to form the full path that connectDb opens.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	public static int PrimeKey;
	/**
	 * When not "All", LoadData looks up the ProspectMemberMaster row whose Name equals this value;
	 * it must be non-null before onCreate runs.
	 */
	public static String Name;
	ProgressDialog pd;
	ScrollView svHome;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_apointment);
		context=this;
		svHome=(ScrollView)findViewById(R.id.svHome);
		MainLayout=(RelativeLayout)findViewById(R.id.MainLayout);
		lblAppNoteCount=(TextView) findViewById(R.id.lblAppNoteCount);
		AppNote_Editext=(EditText)findViewById(R.id.AppNote_Editext);
		AppDate_Button=(Button)findViewById(R.id.AppDate_Button);
		AppTypeSpinner=(Spinner)findViewById(R.id.AppTypeSpinner);
		FullName_Editext=(EditText)findViewById(R.id.FullName_Editext);
		Mono_Editext=(EditText)findViewById(R.id.Mono_Editext);
		Email_Editext=(EditText)findViewById(R.id.Email_Editext);
		AppointmentAt_Editext=(EditText)findViewById(R.id.AppointmentAt_Editext);
		City_Editext=(EditText)findViewById(R.id.City_Editext);
		District_Editext=(EditText)findViewById(R.id.District_Editext);
		State_Editext=(EditText)findViewById(R.id.State_Editext);
		Pincode_Editext=(EditText)findViewById(R.id.Pincode_Editext);
		AppHour_Editext=(EditText)findViewById(R.id.AppHour_Editext);
		AppMin_Editext=(EditText)findViewById(R.id.AppMin_Editext);
		spAMPM=(Spinner)findViewById(R.id.spAMPM);
		chkOnDate=(CheckBox)findViewById(R.id.chkOnDate);
		chkOneDayBefore=(CheckBox)findViewById(R.id.chkOneDayBefore);
		chkTwoDayBefore=(CheckBox)findViewById(R.id.chkTwoDayBefore);
		imgFullName=(ImageView)findViewById(R.id.imgFullName);
		pd = new ProgressDialog(this);
		
		// Not focusable, so a tap reaches the click listeners below and opens a list dialog
		// instead of starting text entry.
		AppHour_Editext.setFocusable(false);
		AppMin_Editext.setFocusable(false);
		// The database is opened first because LoadData, at the end of onCreate, queries it.
		connectDb();
		SetSpinnerInitialize();
		SetInitialData();
		if(AppFrom.equals("All"))
		{
			imgFullName.setVisibility(View.VISIBLE);
		}
		else
		{
			imgFullName.setVisibility(View.GONE);
		}
		
		AppHour_Editext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				prcShowHours();
			}
		});
		AppMin_Editext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				prcShowMinutes();
			}
		});
		AppNote_Editext.addTextChangedListener(new  TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(s!=null)
				{
					// Shows the raw length including spaces, e.g. "Call at 5" shows "9 chars".
					lblAppNoteCount.setText(""+s.length()+" chars");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		Pincode_Editext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Every change while the trimmed text has six or more characters sends a new
				// lookup, so a seventh typed character queries again. LoadData's setText on this
				// field also fires this watcher.
				if(Pincode_Editext.getText().toString().trim().length()!=0)
				{
					if(Pincode_Editext.getText().toString().trim().length()>=6)
					{
						LoadPincodeData(Pincode_Editext.getText().toString().trim());
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		imgFullName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				prcShowProspectList();
			}
		});
		if(!Name.equals("All"))
		{
			LoadData();
		}
	}

	// Looks up city, district and state for the given pincode
	private void LoadPincodeData( String pincode)
	{
		// The progress dialog cannot be cancelled by the user, so every response path below
		// dismisses it.
		pd.setMessage("Please wait..");
		pd.setCancelable(false);
		pd.show();
		try
		{
			String url = "https://api.appointments.example/events.ashx?t=16&pincode="+pincode;
			final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try
					{
						// A body of "[]" means no match, and the fields keep their current text.
						// When the array has several objects, each overwrites the fields, so the
						// last one wins.
						if(!response.equals("[]"))
						{
							JSONArray jsonArray = new JSONArray(response);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);

								// replace removes every occurrence of the text null, so a value
								// read as "null" shows as an empty field.
								City_Editext.setText(jsonObject.getString("CITY").trim().replace("null", ""));
								District_Editext.setText(jsonObject.getString("DISTRICT").trim().replace("null", ""));
								State_Editext.setText(jsonObject.getString("STATE").trim().replace("null", ""));

							}
						}
						try {
							pd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					catch(Exception ec)
					{
						// A parse failure is only logged; the fields may be partly filled by then.
						ec.printStackTrace();
						try {
							pd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error)
						{

							try {
								pd.dismiss();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							error.printStackTrace();
							// Only network or HTTP failures reach here; the message comes from the
							// Volley error.
							Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
			// A new request queue is created for each lookup.
			RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
			// Allows 50000 ms per attempt, with Volley's default retry count and backoff
			// multiplier.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(stringRequest);
		}
		catch (Exception exception2)
		{
			exception2.printStackTrace();
		}
	}

	/**
	 * Shows a searchable list of people, starting with FamilyMemberMaster rows, and lets two radio
	 * buttons switch between that table and ProspectMemberMaster. Any failure while building the
	 * dialog is only logged.
	 */
	private void prcShowProspectList()
	{
		try
		{
			listAppFrom.clear();
			// Columns are read by position, so the table's column order decides what fills each
			// item; index 0 is passed as the key and index 3 as the name.
			Cursor cur = db.rawQuery("SELECT  * FROM FamilyMemberMaster Order by MemberName", null);
			if (cur.moveToFirst())
			{
				do
				{
					// The four trailing empty strings fill the slots that the prospect list fills
					// from columns 21 to 24.
					AppFromListViewItems tbCardsListViewItems = new AppFromListViewItems(cur.getInt(0), cur.getString(3), cur.getString(8),
							cur.getString(9), cur.getString(10), "", "", "", "");
					listAppFrom.add(tbCardsListViewItems);
				}
				while (cur.moveToNext());
			}

			// Stored in the static field dialog, replacing any earlier picker dialog.
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogappfrom);
			ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			RadioButton rdbPolicyHolder=(RadioButton)dialog.findViewById(R.id.rdbPolicyHolder);
			RadioButton rdbProspect=(RadioButton)dialog.findViewById(R.id.rdbProspect);
			EditText editTextSearch = (EditText) dialog.findViewById(R.id.editTextSearch);
			RecyclerView AppFromRecycleview = (RecyclerView) dialog.findViewById(R.id.AppFrom_Recycleview);
			AppFromRecycleview.setHasFixedSize(true);
			AppFromRecycleview.setItemViewCacheSize(20);
			AppFromRecycleview.setDrawingCacheEnabled(true);
			AppFromRecycleview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			AppFromRecycleview.setLayoutManager(new GridLayoutManager(this, 1));
			editTextSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Filters whatever listAppFrom holds at that moment, so it searches the table
					// the selected radio button loaded.
					List<AppFromListViewItems> filteredList = filter(listAppFrom, editable.toString());
					adapterAppFrom.setfilter(filteredList);
				}
			});
			// Switching source clears and reloads listAppFrom and installs a new adapter, so
			// search text already typed is not applied again until the next edit.
			rdbProspect.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(isChecked)
					{
						listAppFrom.clear();
						Cursor cur = db.rawQuery("SELECT  * FROM ProspectMemberMaster Order by Name", null);
						if (cur.moveToFirst())
						{
							do
							{
								AppFromListViewItems tbCardsListViewItems = new AppFromListViewItems(cur.getInt(0), cur.getString(3), cur.getString(4),
										cur.getString(5), cur.getString(20), cur.getString(21), cur.getString(22), cur.getString(23), cur.getString(24));
								listAppFrom.add(tbCardsListViewItems);
							}
							while (cur.moveToNext());
						}
						adapterAppFrom = new AppFromAdapter(context, listAppFrom, "Prospect");
						AppFromRecycleview.setAdapter(adapterAppFrom);
					}
				}
			});
			rdbPolicyHolder.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(isChecked)
					{
						listAppFrom.clear();
						Cursor cur = db.rawQuery("SELECT  * FROM FamilyMemberMaster Order by MemberName", null);
						if (cur.moveToFirst())
						{
							do
							{
								AppFromListViewItems tbCardsListViewItems = new AppFromListViewItems(cur.getInt(0), cur.getString(3), cur.getString(8),
										cur.getString(9), cur.getString(10), "", "", "", "");
								listAppFrom.add(tbCardsListViewItems);
							}
							while (cur.moveToNext());
						}
						adapterAppFrom = new AppFromAdapter(context, listAppFrom, "Policy Holder");
						AppFromRecycleview.setAdapter(adapterAppFrom);
					}
				}
			});
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// The list first shows FamilyMemberMaster rows with the "Policy Holder" label,
			// matching the query above.
			adapterAppFrom = new AppFromAdapter(context, listAppFrom, "Policy Holder");
			AppFromRecycleview.setAdapter(adapterAppFrom);
			dialog.show();
		}
		catch (Exception exception2)
		{
			exception2.printStackTrace();
		}
	}
	/**
	 * Matches case-insensitively on the start of the name, using the default locale for
	 * lowercasing; empty text keeps every item. For example "ra" keeps "Rahul" but not "Kumar Ra".
	 */
	private List<AppFromListViewItems> filter(List<AppFromListViewItems> itemList, String charText)
	{
		charText = charText.toLowerCase();
		List<AppFromListViewItems> newList = new ArrayList<>();
		for (AppFromListViewItems item : itemList) {
			if (item.getName().toLowerCase().startsWith(charText)) {
				newList.add(item);
			}
		}
		return newList;
	}
	/**
	 * Despite the name, queries ProspectMemberMaster by exact Name and returns the matches as a
	 * JSON array string of maps; no match yields "[]".
	 */
	public String GetPolicyHolderData(String Name)
	{
		String sql = "select PrimeKey,Name,Mobile,Email,City,District,State,Pincode from ProspectMemberMaster Where Name=?";
		// The name is bound as a query argument rather than joined into the SQL text.
		Cursor mCursor=db.rawQuery(sql,new String[]{String.valueOf(Name)});
		ArrayList<Map<String, String >> items = new ArrayList<Map<String, String>>();
		if( mCursor.moveToFirst())
		{
			do
			{
				Map<String, String> item = new HashMap<String, String>();
				item.put("Name", mCursor.getString(1));
				item.put("Mobile", mCursor.getString(2));
				item.put("Email", mCursor.getString(3));
				item.put("City", mCursor.getString(4));
				item.put("District", mCursor.getString(5));
				item.put("State", mCursor.getString(6));
				item.put("Pincode", mCursor.getString(7));
				items.add(item);
			}
			while(mCursor.moveToNext());
		}
		Gson gson = new GsonBuilder().create();
		String JsonString = gson.toJson(items);
		return JsonString;
	}
	private void LoadData()
	{
		try
		{
			// Round-trips through JSON: the form is filled only when exactly one row matched, so
			// no match or duplicate names leave the fields empty. A JSON error is only logged.
			JSONArray jsonArray = new JSONArray(GetPolicyHolderData(Name));
			if(jsonArray.length()==1)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				FullName_Editext.setText(jsonObject.getString("Name"));
				Mono_Editext.setText(jsonObject.getString("Mobile"));
				Email_Editext.setText(jsonObject.getString("Email"));
				City_Editext.setText(jsonObject.getString("City"));
				District_Editext.setText(jsonObject.getString("District"));
				State_Editext.setText(jsonObject.getString("State"));
				// Setting the pincode fires the pincode watcher, so a stored pincode of six or
				// more characters also starts a network lookup that may overwrite city, district
				// and state.
				Pincode_Editext.setText(jsonObject.getString("Pincode"));
			}
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	private void prcShowHours()
	{
		list.clear();
		// Offers hours 00 to 11, the same range Calendar.HOUR gives in SetInitialData; AM or PM
		// comes from spAMPM.
		for(int i=0;i<12;i++)
		{
			if(i<10)
			{
				HourMinListViewItems tbCardsListViewItems = new HourMinListViewItems("0"+i);

				list.add(tbCardsListViewItems);
			}
			else
			{
				HourMinListViewItems tbCardsListViewItems = new HourMinListViewItems(""+i);

				list.add(tbCardsListViewItems);
			}
		}

		dialog2 = new Dialog(this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.dialoghourminute);

		RecyclerView HourMinRecylerview = (RecyclerView) dialog2.findViewById(R.id.recyclerView);

		HourMinRecylerview.setHasFixedSize(true);
		HourMinRecylerview.setItemViewCacheSize(20);
		HourMinRecylerview.setDrawingCacheEnabled(true);
		HourMinRecylerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		HourMinRecylerview.setLayoutManager(new GridLayoutManager(this, 1));
		adapter = new HourMinListAdapter(context, list, "Hour", "Add");
		HourMinRecylerview.setAdapter(adapter);
		dialog2.show();
	}
	private void prcShowMinutes()
	{
		list.clear();
		// Offers minutes 00 to 59, zero-padded below 10, e.g. 7 becomes "07".
		for(int i=0;i<60;i++)
		{
			if(i<10)
			{
				HourMinListViewItems tbCardsListViewItems = new HourMinListViewItems("0"+i);

				list.add(tbCardsListViewItems);
			}
			else
			{
				HourMinListViewItems tbCardsListViewItems = new HourMinListViewItems(""+i);

				list.add(tbCardsListViewItems);
			}
		}

		dialog2 = new Dialog(this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.dialoghourminute);

		RecyclerView HourMinRecylerview = (RecyclerView) dialog2.findViewById(R.id.recyclerView);

		HourMinRecylerview.setHasFixedSize(true);
		HourMinRecylerview.setItemViewCacheSize(20);
		HourMinRecylerview.setDrawingCacheEnabled(true);
		HourMinRecylerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		HourMinRecylerview.setLayoutManager(new GridLayoutManager(this, 1));
		adapter = new HourMinListAdapter(context, list, "Min", "Add");
		HourMinRecylerview.setAdapter(adapter);
		dialog2.show();
	}
	private void SetInitialData()
	{
		TodayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
		final Calendar c = Calendar.getInstance();
		// Calendar.HOUR is 0 to 11 and AM_PM is 0 or 1, used directly as the spinner index, so the
		// spinner's first item must be AM. At 3:07 PM the fields show "03" and "07", and the
		// spinner moves to index 1.
		mHour = c.get(Calendar.HOUR);
		spAMPM.setSelection(c.get(Calendar.AM_PM));
		mMinute = c.get(Calendar.MINUTE);
		mYear = c.get(Calendar.YEAR);
		// Stored 1-based, e.g. a Calendar month of 2 is kept as 3.
		mMonth = c.get(Calendar.MONTH)+1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		AppDate_Button.setText(TodayDate);
		String Hour=""+mHour;
		if(mHour<10)
		{
			Hour="0"+mHour;
		}
		String MinStr=""+mMinute;
		if(mMinute<10)
		{
			MinStr="0"+mMinute;
		}
		AppHour_Editext.setText(Hour);
		AppMin_Editext.setText(MinStr);
	}
	private void SetSpinnerInitialize()
	{
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.AppointmentTypeArray));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		AppTypeSpinner.setAdapter(dataAdapter);
	}
	public void BackClicked(View v)
	{
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	public void GetAppDate(View v)
	{
		// showDateDialog returns null for ids it does not handle, but this call always passes the
		// one id it handles.
		showDateDialog(APPDATE_DATE_DIALOG_ID).show();
	}
	protected Dialog showDateDialog(int id)
	{
		final Calendar calendar = Calendar.getInstance();
		// Adding zero days leaves the current time, so the minimum date below is today and past
		// dates cannot be picked.
		calendar.add(Calendar.DATE, 0);
		DatePickerDialog _date = null;
		switch (id)
		{
			case APPDATE_DATE_DIALOG_ID:
				System.out.println(mYear +"="+ mMonth+"="+mDay);
				// Opens at the last chosen date, converting mMonth back to the 0-based month the
				// dialog expects.
				_date = new DatePickerDialog(this,mDateSetListenerAPPDATE,mYear, mMonth-1, mDay);
				_date.getDatePicker().setMinDate(calendar.getTimeInMillis());
				return _date;
		}
		return null;
	}
	private final DatePickerDialog.OnDateSetListener mDateSetListenerAPPDATE =
			new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int yearSelected,int monthOfYear, int dayOfMonth)
				{
					mYear = yearSelected;
					// mMonth is kept 1-based
					mMonth= monthOfYear+1;
					mDay = dayOfMonth;
					updateDisplay_2(APPDATE_DATE_DIALOG_ID);
				}
			};
	private void updateDisplay_2(int id)
	{
		// Pads to two digits, e.g. day 5 becomes "05" and month 3 becomes "03".
		String dy=""+mDay;
		if(dy.length()==1)
		{
			dy="0"+dy;
		}
		String mon=""+mMonth;
		if(mon.length()==1)
		{
			mon="0"+mon;
		}
		switch (id)
		{
			case APPDATE_DATE_DIALOG_ID:
				// The text ends with a space, and SaveAppointment stores the button text
				// untrimmed, so a picked date is saved as, e.g., "05/03/" plus the year and a
				// trailing space, unlike the initial TodayDate.
				AppDate_Button.setText(
						new StringBuilder()
								.append(dy).append("/")
								.append(mon).append("/")
								.append(mYear).append(" "));
				break;
		}
	}
	public boolean emailValidator(String email)
	{
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}

	private boolean isValidMobile(String phone)
	{
		// Requires exactly ten characters and rejects only strings made entirely of letters, so
		// "98765 4321" passes while "abcdefghij" fails.
		return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() == 10;
	}

	public void SaveAppointment(View v)
	{
		// Checks run in order and only the first failure is reported; email is optional but must
		// match the pattern when given.
		if(FullName_Editext.getText().toString().trim().equals(""))
		{
			FullName_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Enter Full Name", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(Mono_Editext.getText().toString().trim().equals(""))
		{
			Mono_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Enter Mobile No", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(!isValidMobile(Mono_Editext.getText().toString().trim()))
		{
			Mono_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Invalid Mobile No", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(!Email_Editext.getText().toString().trim().equals("") && !emailValidator(Email_Editext.getText().toString().trim()))
		{
			Email_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Invalid Email", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(AppTypeSpinner.getSelectedItem().toString().equals("Select Appointment For"))
		{
			skb = Snackbar.make(MainLayout, "Select Appointment For", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(AppNote_Editext.getText().toString().trim().equals(""))
		{
			AppNote_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Enter Appointment Note", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else if(!chkOnDate.isChecked() && !chkOneDayBefore.isChecked() && !chkTwoDayBefore.isChecked())
		{
			// Focus moves to the note field, the nearest editable field before the reminder
			// checkboxes.
			AppNote_Editext.requestFocus();
			skb = Snackbar.make(MainLayout, "Select Remind Me", Snackbar.LENGTH_SHORT);
			skb.show();
		}
		else
		{
			String Name=FullName_Editext.getText().toString().trim();
			String Mobile=Mono_Editext.getText().toString().trim();
			String Email=Email_Editext.getText().toString().trim();
			String AppointmentAt=AppointmentAt_Editext.getText().toString().trim();
			String City=City_Editext.getText().toString().trim();
			String District=District_Editext.getText().toString().trim();
			String State=State_Editext.getText().toString().trim();
			String Pincode=Pincode_Editext.getText().toString().trim();
			String Type=AppTypeSpinner.getSelectedItem().toString();
			String StartDate=AppDate_Button.getText().toString();
			// Joins the picked parts, e.g. "03" and "07" with PM give "03:07 PM".
			String StartTime=AppHour_Editext.getText().toString()+":"+AppMin_Editext.getText().toString()+" "+spAMPM.getSelectedItem().toString();
			String Note=AppNote_Editext.getText().toString().trim();
			// Each reminder is saved as "Y" or "N"; the check above ensures at least one is "Y".
			String RemOnDate="N",RemOneDayBefore="N",RemTwoDayBefore="N";

			if(chkOnDate.isChecked())
				RemOnDate="Y";
			if(chkOneDayBefore.isChecked())
				RemOneDayBefore="Y";
			if(chkTwoDayBefore.isChecked())
				RemTwoDayBefore="Y";

			InsertClientMaster(Name,Mobile,Email,AppointmentAt,City,District,State,
					Pincode,Type,StartDate,StartTime,Note,RemOnDate,RemOneDayBefore,RemTwoDayBefore,"Pending");
		}
	}
	public void InsertClientMaster(String Name,String Mobile,String Email,String AppointmentAt,String City,String District,
								   String State,String Pincode,String Type,String StartDate,
								   String StartTime,String Note,String RemOnDate,String RemOneDayBefore,
								   String RemTwoDayBefore,String Status)
	{
		int Pkey=0;
		// Keys are assigned in code as one more than the value the helper returns for the current
		// maximum, rather than by SQLite.
		Pkey =dbHelper.GetSingleRecordInt(db,"Select max(PrimeKey) from AppointmentsMaster")+1;
		ContentValues args=new ContentValues();
		args.put("PrimeKey",Pkey);
		args.put("Name", Name);
		args.put("Mobile",Mobile);
		args.put("Email",Email);
		args.put("AppointmentAt",AppointmentAt);
		args.put("City",City);
		args.put("District", District);
		args.put("State",State);
		args.put("Pincode",Pincode);
		args.put("AppType",Type);
		args.put("StartDate",StartDate);
		args.put("StartTime",StartTime);
		// The same date and time go into both the Start and App columns.
		args.put("AppDate",StartDate);
		args.put("AppTime",StartTime);
		args.put("RemindOnDate",RemOnDate);
		args.put("RemindOneDayBefore",RemOneDayBefore);
		args.put("RemindTwoDayBefore",RemTwoDayBefore);
		args.put("Status",Status);
		args.put("AppFrom",AppFrom);
		db.insert("AppointmentsMaster",null,args);

		int Pkey2=0;
		Pkey2 =dbHelper.GetSingleRecordInt(db,"Select max(PrimeKey) from AppointmentsDetails")+1;
		ContentValues args2=new ContentValues();
		args2.put("PrimeKey",Pkey2);
		// Links the detail row to the master row through the master key computed above.
		args2.put("AppMaster_PrimeKey", Pkey);
		args2.put("AppDate",StartDate);
		args2.put("AppTime",StartTime);
		args2.put("RemindOnDate",RemOnDate);
		args2.put("RemindOneDayBefore",RemOneDayBefore);
		args2.put("RemindTwoDayBefore",RemTwoDayBefore);
		args2.put("Note", Note);
		args2.put("Status",Status);
		args2.put("AppointmentAt",AppointmentAt);

		long ret=db.insert("AppointmentsDetails",null,args2);
		Log.d("INSERT","AppointmentsDetails: "+ret);

		Toast.makeText(context, "Appointment added successfully", Toast.LENGTH_SHORT).show();

		// The follow-up dialog is the only way the screen closes after a save.
		prcShowMessageBox();
	}
	private void prcShowMessageBox()
	{
		try
		{
			// This local dialog is separate from the static field of the same name.
			final Dialog dialog = new Dialog(context);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogsms);
			final EditText txtMessage=(EditText)dialog.findViewById(R.id.txtMessage);
			String msg="";
			// Built from the form's current values, e.g. date, "03:07 PM" and the chosen
			// appointment type, followed by the agent's name and mobile read from HomePage.
			msg="Respected "+FullName_Editext.getText().toString()+"\nOur meeting is scheduled on "+AppDate_Button.getText().toString()+" "+AppHour_Editext.getText().toString()+":"+AppMin_Editext.getText().toString()+" "+spAMPM.getSelectedItem().toString()+" for "+AppTypeSpinner.getSelectedItem().toString();
			msg=msg+"\nThanks & Regards,\n"+HomePage.AgentName+"\n"+HomePage.AgentMobile;
			txtMessage.setText(msg);
			ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			Button btnClose=(Button)dialog.findViewById(R.id.btnClose);
			Button btnSMS=(Button)dialog.findViewById(R.id.btnSMS);

			// The dialog cannot be cancelled, so these three buttons are its only exits, and each
			// sets AppointmentInfo.isChanged before finishing.
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					AppointmentInfo.isChanged=true;
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
			});

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					AppointmentInfo.isChanged=true;
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
			});

			btnSMS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				    sendIntent.setType("vnd.android-dir/mms-sms");
				    // Parentheses are stripped from the mobile number before it is passed as the
				    // SMS address.
				    sendIntent.putExtra("address",""+Mono_Editext.getText().toString().replace("(","").replace(")",""));  
				    sendIntent.putExtra("sms_body", txtMessage.getText().toString());
					context.startActivity(sendIntent);
					dialog.dismiss();
					AppointmentInfo.isChanged=true;
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
			});

			dialog.show();
		}
		catch (Exception exception2)
		{
			exception2.printStackTrace();
		}
	}
	private void connectDb()
	{
		try
		{
			// If opening fails, only a stack trace is printed,
			// and db stays null.
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is handled on release: the activity finishes with the slide animation, and
		// the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
