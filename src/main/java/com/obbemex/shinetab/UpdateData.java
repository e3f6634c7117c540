/*
 * Lists family members from the local SQLite file so their mobile numbers can be filled in and
 * saved back. onCreate opens PSdb and builds one row per distinct MemberName, holding a running
 * row number, a PolicyNo and a MobileNo, each found through getSingleStr. The checkbox rebuilds
 * the list, either limited to members whose number is missing or all zeros, or unfiltered.
 * onActivityResult writes a number picked from contacts into the row at CommonFunctions.Num. Save
 * then copies every row's number of ten or more characters into FamilyMemberMaster by member name.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class UpdateData extends Activity
{
	/**
	 * Stays open for the activity's life and is used by getSingleStr and the checkbox handler;
	 * Save opens its own handle.
	 */
	SQLiteDatabase PSdb;
	ListView lv;
	UpdateData_CustomizedListAdapter adapter;
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	Context context;
	CommonFunctions cf = new CommonFunctions();
	/**
	 * Running row number shown in each item; the checkbox resets it to 0 before a rebuild.
	 */
	int rowCount = 0;
	/**
	 * Scratch values for the row currently being built in the loading loops.
	 */
	String policyno,memberid, mobileno;
	ArrayList<UpdateData_ListViewItems> list = new ArrayList<UpdateData_ListViewItems>();
	ArrayList<UpdateData_ListViewItems> list1 = new ArrayList<UpdateData_ListViewItems>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatedata);
		// RESULT_OK is set up front, so the caller sees OK however this screen is closed.
		setResult(RESULT_OK);
		
		lv = (ListView) findViewById(R.id.listview);
		
		final CheckBox chk = (CheckBox) findViewById(R.id.chkbox);
		
		try
		{
			PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				
			final Cursor cur1 = PSdb.rawQuery("SELECT DISTINCT MemberName FROM FamilyMemberMaster Order By MemberName", null);
			
			while (cur1.moveToNext())
			{
				rowCount++;
				// Lookups by name take the first matching row. memberid becomes "0" when there is
				// none, which makes the Policies lookup search LA_Primekey=0, and a missing policy
				// also yields "0".
				memberid = getSingleStr("SELECT PrimeKey FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
				mobileno = getSingleStr("SELECT MobileNo FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
				policyno = getSingleStr("SELECT PolicyNo FROM Policies WHERE LA_Primekey="+memberid);
								
				list.add(new UpdateData_ListViewItems(""+rowCount, policyno, cur1.getString(0), mobileno));
			}
		}
		catch(Exception e){Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();}
		
		adapter = new UpdateData_CustomizedListAdapter(this, R.id.listview, list);
		lv.setAdapter(adapter);
				
		Button btnBack = (Button) findViewById(R.id.btnBack); 
		
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Portrait is requested before finishing, the same as in goBack.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				finish();
				overridePendingTransition(R.anim.slide_in_righ,  R.anim.slide_out_righ);
			}
		});
		
		Button btnSave = (Button) findViewById(R.id.btnSave); 
		
		btnSave.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				int r = 0;
				SQLiteDatabase SqlDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				
				for (int i = 0; i < adapter.getCount(); i++)
		        {
		        	UpdateData_ListViewItems UpData = adapter.getItem(i);
		        	
		        	// Only numbers longer than nine characters are written, so null, empty and
		        	// short values are skipped; "98765" is skipped, while a ten-digit number is
		        	// saved.
		        	if(UpData.MobileNo != null && UpData.MobileNo.length()>9)
		        	{
		        		ContentValues udata = new ContentValues();
		            	
		            	udata.put("MobileNo", UpData.MobileNo);
		            	
		            	// Matches by MemberName, so every row sharing that name gets the number. u
		            	// is the count of rows changed, and r counts list items whose update
		            	// changed at least one row.
		            	long u = SqlDB.update("FamilyMemberMaster", udata, "MemberName" + "='" + escapeSql(UpData.PName) + "'", null);
		            	if(u>0)
		            		r++;
		        	}            	
		        }
				
				ShowDialogBox("Updated " + r + " Records Successfully.");
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int postion, long arg3) 
			{
				try
				{
					UpdateData_ListViewItems Member = (UpdateData_ListViewItems) adapter.getItem(postion);
					
					adapter.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
			}          
		});
		
		chk.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				rowCount = 0;
				
				// The adapter is cleared before the rebuild; rows are then appended to list and a
				// new adapter is created over it.
				adapter.clear();
				
				if(chk.isChecked())
				{
					// Restricts the rows to members whose MobileNo is NULL or ten zeros.
					final Cursor cur1 = PSdb.rawQuery("SELECT DISTINCT MemberName FROM FamilyMemberMaster Where FamilyMemberMaster.MobileNo IS NULL Or FamilyMemberMaster.MobileNo='0000000000' Order By MemberName", null);
					
					while (cur1.moveToNext())
					{
						rowCount++;
						memberid = getSingleStr("SELECT PrimeKey FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
						mobileno = getSingleStr("SELECT MobileNo FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
						policyno = getSingleStr("SELECT PolicyNo FROM Policies WHERE LA_Primekey="+memberid);
										
						list.add(new UpdateData_ListViewItems(""+rowCount, policyno, cur1.getString(0), mobileno));
					}
										
					adapter = new UpdateData_CustomizedListAdapter(UpdateData.this, R.id.listview, list);
					lv.setAdapter(adapter);
				}
				else
				{
					final Cursor cur1 = PSdb.rawQuery("SELECT DISTINCT MemberName FROM FamilyMemberMaster Order By MemberName", null);
					
					while (cur1.moveToNext())
					{
						rowCount++;
						memberid = getSingleStr("SELECT PrimeKey FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
						mobileno = getSingleStr("SELECT MobileNo FROM FamilyMemberMaster WHERE MemberName='"+escapeSql(cur1.getString(0))+"'");
						policyno = getSingleStr("SELECT PolicyNo FROM Policies WHERE LA_Primekey="+memberid);
											
						list.add(new UpdateData_ListViewItems(""+rowCount, policyno, cur1.getString(0), mobileno));
					}
										
					adapter = new UpdateData_CustomizedListAdapter(UpdateData.this, R.id.listview, list);
					lv.setAdapter(adapter);
				}
			}          
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data)
	{
		if (responseCode == Activity.RESULT_OK)
		{
			if (data == null)
			{
				Log.w("TestActivity", "WARNING: Corrupted request response");
				return;
			}

			// The last path segment of the returned URI is used as the Phone._ID queried below.
			Uri contactUri = data.getData();
			String id = contactUri.getLastPathSegment();
			Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone._ID + "=?", new String[]{id}, null);
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(Phone.NUMBER);
					String number = cursor.getString(columnIndex);
					Log.d("TestActivity", String.format("The selected phone number is: %s", number));
					
					// Only a "+91" prefix is removed; other characters such as spaces remain and
					// count toward the length check at save.
					number = number.replace("+91","");
					
					// The row changed is the one at index CommonFunctions.Num; the new number
					// lives only in the list until Save writes it.
					UpdateData_ListViewItems o = (UpdateData_ListViewItems) adapter.getItem(CommonFunctions.Num);
					o.MobileNo = number;
					
					adapter.notifyDataSetChanged();
				}
				
				cursor.close();
			}
		}
		else if (responseCode == Activity.RESULT_CANCELED)
		{
			Log.i("TestActivity", "Popup canceled by user.");
		}
		else
		{
			Log.w("TestActivity", "WARNING: Unknown resultCode");
		}
	}
	
	/**
	 * Returns the first column of the first row as text, or "0" when the query has no rows; a SQL
	 * NULL comes back as null. It relies on PSdb, so it works only after onCreate has opened it.
	 */
	public String getSingleStr(String Sql)
	{
		String retunvalue = "";
    	
    	Cursor cur = PSdb.rawQuery(Sql, null);
    	int resCount = cur.getCount();
    	cur.moveToFirst();
    	if (resCount < 1)
    	{
    		retunvalue = "0";
    	}
    	else
    	{
    		retunvalue = cur.getString(0);
    	}
    	
    	cur.close();
		
		return retunvalue;
	}
	
	// Doubles single quotes so the value is safe inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		// String.valueOf turns a null name into the text "null" instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}
	
	private void ShowDialogBox(String text)
	{
		// Information dialog with a single OK button that just closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(UpdateData.this).setTitle("Information");
		builder.setMessage(text);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}  
		});
		builder.show();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is consumed so goBack's portrait request and slide-out animation run instead of the
		// default.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void goBack()
    {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		finish();
		overridePendingTransition(R.anim.slide_in_righ,  R.anim.slide_out_righ);
    }
}
