/*
 * Search screen for policies, filtered by family name and agency code. Typing three or more
 * characters in either field looks up suggestions in the local SQLite file. The suggestions appear
 * in one shared popup, and picking one fills that field. The search button builds a joined SELECT
 * over policies, family members and agencies with optional LIKE filters. It checks through
 * getSingleStr that the query gives a non-zero first value, then hands the SQL text to
 * ServicingReportResult. Each lookup opens its own connection to the database file and closes it
 * afterwards.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ServicingReportFIC extends Activity {

	/**
	 * Connection used by both text watchers; it is opened and closed inside each suggestion
	 * lookup, so it is only open while one lookup runs.
	 */
	SQLiteDatabase PSdb;
	EditText txtFamily,txtAgency;
	/**
	 * One popup serves both fields; each lookup re-anchors it and replaces its adapter and
	 * item-click listener, so it always reflects the field typed in last.
	 */
	ListPopupWindow listPopupWindow;
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	ListView lv;
	/**
	 * Backing list for suggestions, cleared and refilled by whichever field changed last; the
	 * field adapter and the popup adapter both wrap this same list.
	 */
	ArrayList<ServicingReportFIC_ListViewItems> list = new ArrayList<ServicingReportFIC_ListViewItems>();
	ServicingReportFIC_CustomizedListAdapter adapter;
	Context context;
	View view;
	Databasehelper dbHandler = new Databasehelper(this);
	/**
	 * First column of the first search row, parsed as an int; zero stops navigation.
	 */
	int Pid=0;
	/**
	 * ParaValue carries the complete SQL text that is passed on to the result screen.
	 */
	String FamName="",ParaValue="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicingreportfic);
		
		txtFamily=(EditText)findViewById(R.id.txtFamilyValue);
		txtAgency=(EditText)findViewById(R.id.txtAgencyValue);
		listPopupWindow = new ListPopupWindow(this);
		
		// Both the header button and the Back button finish with the same reverse slide used for
		// the back key.
		ImageButton gohome = (ImageButton)findViewById(R.id.btnBackHeading);
		gohome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ServicingReportFIC.this.finish();
				ServicingReportFIC.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});
		
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ServicingReportFIC.this.finish();
				ServicingReportFIC.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});
		
		Button btnsearch = (Button)findViewById(R.id.btnSearch);
		btnsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			
				Intent intent = new Intent(ServicingReportFIC.this,ServicingReportResult.class);
				
				// Filters are appended only when a field has at least three characters, so with
				// both fields short the search covers every policy joined to a member and an
				// agency.
				ParaValue="Select * From Policies,FamilyMemberMaster,AgencyMaster Where Policies.LA_Primekey=FamilyMemberMaster.PrimeKey And Policies.Agency_Primekey=AgencyMaster.PrimeKey ";
						
				// quotes are doubled so the typed text stays inside the SQL literal
				if (txtFamily.getText().length() > 2) {
					ParaValue=ParaValue+" And FamilyMemberMaster.Family_PrimeKey in (Select PrimeKey From FamilyMaster Where FamilyName Like '%"+txtFamily.getText().toString().replace("'", "''")+"%')";
					
				}
				
				if (txtAgency.getText().length() > 2) {
					ParaValue=ParaValue+" And AgencyMaster.AgencyCode Like '%"+txtAgency.getText().toString().replace("'", "''")+"%'";
					
				}
				
				
				// getSingleStr returns "0" when the query has no rows, so no match parses to 0;
				// for example, an unknown family name gives "0", shows the dialog and starts
				// nothing.
				Pid=Integer.parseInt(getSingleStr(ParaValue));
				
				if (Pid==0)
				{
					ShowDialogBox("No record found.");
					return;
				}
				
				// The result screen receives option "5" together with the SQL text; request code 0
				// is used for the result.
				intent.putExtra("SearchOption","5");
				intent.putExtra("SearchValue",ParaValue);
				startActivityForResult(intent,0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			    return;
				
				
			}
		});

		
		
		// Family
		txtFamily.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

				// Three or more characters trigger a lookup; for example "Ra" only closes the
				// popup, while "Ram" queries.
				if (txtFamily.getText().length() > 2) {
					list.clear();
					String outFileName=DB_PATH+DB_NAME;
					PSdb = SQLiteDatabase.openDatabase(outFileName, null,
							SQLiteDatabase.OPEN_READWRITE);
	
					// The pattern is bound as a parameter here, so typed quotes need no doubling,
					// unlike in the search query.
					Cursor c= PSdb.rawQuery("Select MemberName,Family_PrimeKey From FamilyMemberMaster Where Family_PrimeKey in "
							+ "(Select PrimeKey From FamilyMaster Where FamilyName Like ?)",new String[]{"%"+txtFamily.getText().toString()+"%"});
	
						// For each member row, a second query by Family_PrimeKey fetches the
						// family name; getSingleStr opens its own connection while PSdb is still
						// open.
						while (c.moveToNext()) {
							String sql="Select FamilyName FROM FamilyMaster where PrimeKey='"+c.getString(1)+"'";
							FamName=getSingleStr(sql);
						// The member name goes in the first slot and the prefixed family name in
						// the second; the click handler strips that prefix again.
						list.add(new ServicingReportFIC_ListViewItems(c.getString(0),"Family Head: " +FamName));
					}
					c.close();
					PSdb.close();
	
					// The field adapter and the popup adapter are separate instances over the same
					// list, so getItem(position) on the field returns the row the popup showed.
					adapter = new ServicingReportFIC_CustomizedListAdapter(
							ServicingReportFIC.this, R.id.listview, list);
					
					 listPopupWindow.setAdapter(new ServicingReportFIC_CustomizedListAdapter(
							  ServicingReportFIC.this, R.layout.servicingreportfic_items, list));
	
					
					listPopupWindow.setAnchorView(txtFamily);
					listPopupWindow.setWidth(txtFamily.getWidth());
					// The family popup wraps its content height; the agency popup uses a fixed
					// height instead.
					listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	
					listPopupWindow
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									try {
										ServicingReportFIC_ListViewItems country = adapter
												.getItem(position);
										// Removing the label prefix leaves the bare family name
										// for the search filter; the selection puts the cursor at
										// the end.
										txtFamily.setText(country.FamilyName.replace("Family Head: ",""));
										txtFamily.setSelection(txtFamily.getText()
												.toString().trim().length());
										listPopupWindow.dismiss();
									} catch (Exception e) {
										Toast.makeText(getBaseContext(),
												e.toString(), Toast.LENGTH_LONG)
												.show();
									}
	
								}
							});
					listPopupWindow.show();
					// Focus returns to the field so typing continues after the popup opens.
					txtFamily.requestFocus();
	
				} else {
					if (listPopupWindow.isShowing())
						listPopupWindow.dismiss();
	
				}
			}
		});
		
		
		// Agency
		txtAgency.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

				if (txtAgency.getText().length() > 2) {
					list.clear();
					String outFileName=DB_PATH+DB_NAME;
					PSdb = SQLiteDatabase.openDatabase(outFileName, null,
							SQLiteDatabase.OPEN_READWRITE);

					Cursor c= PSdb.rawQuery("Select AgencyName,AgencyCode From AgencyMaster Where AgencyCode Like ?",new String[]{"%"+txtAgency.getText().toString()+"%"});
					
						while (c.moveToNext()) {
							
						// The agency name is the main line and the code, with its label, the
						// second line.
						list.add(new ServicingReportFIC_ListViewItems(c.getString(0),"Agency Code: " +c.getString(1)));
					}
					c.close();
					PSdb.close();
						
					
				
				// With no matches this closes any popup already showing and returns early. The
				// family branch shows the popup even when empty.
				if (list.isEmpty()) {
					if (listPopupWindow.isShowing())
						listPopupWindow.dismiss();
					return;
				}

				adapter = new ServicingReportFIC_CustomizedListAdapter(
						ServicingReportFIC.this, R.id.listview, list);
				
				 listPopupWindow.setAdapter(new ServicingReportFIC_CustomizedListAdapter(
						  ServicingReportFIC.this, R.layout.servicingreportfic_items, list));

				
				listPopupWindow.setAnchorView(txtAgency);
				listPopupWindow.setWidth(txtAgency.getWidth());
				// Fixed height of 400 pixels, unlike the family popup.
				listPopupWindow.setHeight(400);

				listPopupWindow
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									ServicingReportFIC_ListViewItems country = adapter
											.getItem(position);
									// Only the agency code stays in the field, which is what the
									// search filter matches with LIKE.
									txtAgency.setText(country.FamilyName.replace("Agency Code: ",""));
									txtAgency.setSelection(txtAgency.getText()
											.toString().trim().length());
									listPopupWindow.dismiss();
								} catch (Exception e) {
									Toast.makeText(getBaseContext(),
											e.toString(), Toast.LENGTH_LONG)
											.show();
								}

							}
						});
				listPopupWindow.show();
				txtAgency.requestFocus();

			} else {
				if (listPopupWindow.isShowing())
					listPopupWindow.dismiss();

			}

			}
		});

		
	}
	
	private void ShowDialogBox(String msg) {
		final Context context = this;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle("Information");
		// set dialog message
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			dialog.cancel();
			}
			});
			alertDialogBuilder.show();
	}
	/**
	 * Runs any SELECT on a fresh connection and returns the first column of the first row as text,
	 * or "0" when no row comes back; the connection is closed before returning.
	 */
	public String getSingleStr(String sql)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor c =null;
		String D="0";		
		c = db.rawQuery(sql,null);
			
		int count = c.getCount();
		// The cursor is moved to the first row before the count check; D keeps "0" when count is
		// zero.
		c.moveToFirst();
		if (count < 1){
			D="0";			
		}else
		{
			D=c.getString(0);
		}
		c.close();
		db.close();
		return D;
	}
	private void goBack() {	finish();
	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	/**
	 * The back key is handled on key-up with the same slide as the back buttons; returning true
	 * consumes the event.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	if(keyCode==KeyEvent.KEYCODE_BACK) {
	goBack();
	return true;
	}else{
	return super.onKeyUp(keyCode, event);
	}
	}
	
	
}
