/*
 * Lists the private policies whose FamilyMaster_PrimeKey equals the "MPrimeKey" intent extra,
 * reading them from the PoliciesPrivate table in a fixed SQLite file. Each list item is built from
 * columns picked by index. The add button opens AddPrivatePolicy with the same key. onResume
 * reloads the list only when the static iChanged flag is 1, then clears it. Back buttons and the
 * back key finish with a right slide.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class PrivatePolicyList extends Activity {
	private static final String DB_NAME="datafile.sqlite";
	/**
	 * A fixed absolute path, joined with DB_NAME in loadprivatepolicies.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	LinearLayout btnAdd,btnBack;
	ArrayList<PrivatePolicyList_ListViewItems> list = new ArrayList<PrivatePolicyList_ListViewItems>();
	/**
	 * adapter, iChanged and listview are static, so they can be reached without a reference to
	 * this activity.
	 */
	static PrivatePolicyListAdapter adapter;
	public static int iChanged;
	public static ListView listview;
	String MPrimeKey="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_policy_list);
		
		// Used as the query filter and passed on to the add screen.
		MPrimeKey = getIntent().getStringExtra("MPrimeKey");
		

		listview = (ListView) findViewById(R.id.listview);
		btnAdd=(LinearLayout)findViewById(R.id.LayoutAddPrivatePolicy);
		btnBack=(LinearLayout)findViewById(R.id.LayoutPPBack);
		loadprivatepolicies();


		ImageButton btnBackHeading=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent iEditForm=new Intent(PrivatePolicyList.this,AddPrivatePolicy.class);
				// FormName "New" together with the family key is what this screen passes to
				// AddPrivatePolicy.
				iEditForm.putExtra("FormName","New");
				iEditForm.putExtra("MPrimeKey",MPrimeKey);		

				startActivityForResult(iEditForm,0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any view in this window supplies a valid token for hiding the soft keyboard.
				// btnAdd is used here.
				imm.hideSoftInputFromWindow(btnAdd.getWindowToken(), 0);
			
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		
			
	}
	public void loadprivatepolicies() {	
		list.clear();
		// An empty adapter goes in first, so old rows disappear even if the query below throws.
		adapter = new PrivatePolicyListAdapter(this,R.id.listview, list, "");
		listview.setAdapter(adapter);

		try{

			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

			// Rows come back in PrimeKey order, which sets the display order.
			Cursor cursor = db.rawQuery("SELECT * FROM PoliciesPrivate where FamilyMaster_PrimeKey=? Order By PrimeKey", new String[]{String.valueOf(MPrimeKey)});
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				PrivatePolicyList_ListViewItems obj;

				// Depends on the table's column order. The third argument joins column 4 with the
				// short mode of column 15: mode "Yearly" and column 4 "X" give "X(Yly)". The
				// seventh joins columns 11, 13 and 14 as "a-b/c".
				obj = new PrivatePolicyList_ListViewItems(cursor.getString(0), cursor.getString(5), cursor.getString(4)+"("+getShortMode(cursor.getString(15))+")",cursor.getString(28), cursor.getString(23), cursor.getString(10), cursor.getString(11)+"-"+cursor.getString(13)+"/"+cursor.getString(14),cursor.getString(27),cursor.getString(31));
				list.add(obj);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

			// Rebuilt with the real key once the list is complete. If anything throws first, the
			// empty-key adapter from the start stays in place.
			adapter = new PrivatePolicyListAdapter(this,R.id.listview, list, MPrimeKey);
			listview.setAdapter(adapter);
		}
		catch(Exception e){
			e.getStackTrace();
		}
					

	}
	/**
	 * Maps a pay mode to a short label, such as "Half-Yearly" to "Hly". Any other string gives "",
	 * so the row shows "X()".
	 */
	public String getShortMode(String mode){
		if(mode.equals("Yearly"))
			return "Yly";
		else if(mode.equals("Half-Yearly"))
			return "Hly";
		else if(mode.equals("Quarterly"))
			return "Qly";
		else if(mode.equals("Monthly"))
			return "Mly";
		else if(mode.equals("ECS"))
			return "ECS";
		else
			return "";
	}
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{	
		// Consumes the back key so only goBack's finish and transition run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				goBack();
				return true;
			}
			catch(Exception e){}			
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when iChanged was set to 1 before this screen resumed, and resets it so the
		// next resume doesn't reload again.
		if(iChanged==1){
			loadprivatepolicies();
			iChanged=0;
		}
	}

}
