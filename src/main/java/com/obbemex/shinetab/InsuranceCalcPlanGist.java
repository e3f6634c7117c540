/*
 * Lets the user reach a plan's summary document either by picking the plan from a list or by
 * typing its number. populatelistfromurl runs once in onCreate and fills two parallel lists from
 * PlanMaster, both with a placeholder at index 0. It also fills the Planno array, which is used to
 * check typed numbers. The option spinner switches between two pairs of layouts, and either path
 * starts InsuranceCalcPlanGistShow with the plan number in the "Position" extra. The database
 * handle opened during loading stays open until finish closes it.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class InsuranceCalcPlanGist extends Activity {
	
	EditText PlanNo;
	Spinner cmbPlanOption,cmbPlanNo;
	Button NextButton;
	/**
	 * Starts as an empty array, so the typed-number check finds no match if loading produced no
	 * rows.
	 */
	String[] Planno = new String[0];
	private SQLiteDatabase db;
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "mrtabledb.sqlite";
	LinearLayout lay1,lay2,lay3,lay4;

	/**
	 * arrayList holds only plan numbers and arrayList1 the "number:name" labels shown in the
	 * spinner; the same index refers to the same plan in both.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> arrayList1 = new ArrayList<String>();
	
	ArrayAdapter<String> adapter = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancecalcplangist);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
		  	imm.toggleSoftInput(0, 1); //toggle the soft keyboard at startup
		}
		
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		
		
		PlanNo=(EditText)findViewById(R.id.txtPlanNo); 
		NextButton = (Button)findViewById(R.id.btnOk);
		cmbPlanOption=(Spinner)findViewById(R.id.cmbPlanOption);
		cmbPlanNo=(Spinner)findViewById(R.id.cmbPlanNo);
		
			
		
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.selectopt, android.R.layout.simple_spinner_item);
		
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPlanOption.setAdapter(adapter2);
		
		cmbPlanOption.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Option 0 shows lay1 and lay2 and hides lay3 and lay4; any other option shows the
				// opposite pair.
				if (cmbPlanOption.getSelectedItemPosition() == 0) {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.VISIBLE);
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					
				}else{
					lay3.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.VISIBLE);
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Must run before the adapter below is built, because that adapter shows arrayList1 as
		// filled here.
		populatelistfromurl();
		
		// Creating adapter for spinner
				adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPlanNo.setAdapter(adapter);
				cmbPlanNo.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 is the placeholder, and a Spinner reports its first selection
						// on its own when laid out, so this branch keeps the screen from opening a
						// plan by itself.
						if (cmbPlanNo.getSelectedItemPosition() == 0) {
							
						}else{
							Intent intent = new Intent(InsuranceCalcPlanGist.this, InsuranceCalcPlanGistShow.class);
							// Takes the value from arrayList, not from the label list, so choosing
							// "814:Name" sends just "814".
							intent.putExtra("Position",arrayList.get(position));
							startActivityForResult(intent, 0);
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				
				//Home Button	
				ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		        }
		      });	
				
				
				Button NextButton = (Button)findViewById(R.id.btnOk);
				NextButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int pop=0;
						String Poliid=PlanNo.getText().toString();
						// Linear, case-insensitive search of the loaded plan numbers; only a whole
						// match passes, so "81" is rejected even when "814" exists.
						for(int i=0;i<Planno.length;i++){
							if(Poliid.equalsIgnoreCase(Planno[i])){
								pop=1;
							  break;
							}
						}
						if(pop==1){
							Intent intent = new Intent(InsuranceCalcPlanGist.this, InsuranceCalcPlanGistShow.class);
							// The typed text is sent as entered, because the loop has already
							// confirmed that it matches a loaded number.
							intent.putExtra("Position",PlanNo.getText().toString());
							startActivityForResult(intent, 0);
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}else{	
							ShowDialogebox("Enter Correct Plan No.");
						}
					}
				});		
	}
	
	/**
	 * Every exit goes through finish, from both the back arrow and the back key, so the database
	 * is closed right after the base call.
	 */
	public void finish() {
		super.finish();
		db.close();
	}
	
	private void populatelistfromurl() {
		
		try {
			
			String myPath = DB_PATH + DB_NAME;
			       	db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			       	
			 System.out.println("db open");
        } catch(Exception e) {
        	 System.out.println("Error in open db page Plans");
        	 e.printStackTrace();
        }
		// Returns running plans plus plan 904 whatever its isRunning value, ordered by PlanNo;
		// DISTINCT applies to the name-number pair, so one number stored with two names appears
		// twice.
		String query = "SELECT DISTINCT PlanName,PlanNo FROM PlanMaster Where isRunning='TRUE' OR PlanNo in ('904') Order By PlanNo";
		Cursor c = db.rawQuery(query, null);
		int numrows= c.getCount();
		// With no rows, only arrayList is cleared; arrayList1 gets no placeholder, so the plan
		// spinner stays empty.
		if(numrows<1) {
			Toast.makeText(this.getBaseContext(), "Plans Not Found", Toast.LENGTH_SHORT).show();
			arrayList.clear();
		} else {
		  if (c!=null) {
			    System.out.println("NUMROWS"+numrows);
				c.moveToFirst();
				
				String []plannam = new String[numrows] ;
				// Replaced with an array sized to the row count, and the typed-number check later
				// searches this array.
				Planno = new String[numrows];

				int pos = 0;

				// Copies the cursor row by row into the two arrays, moving the cursor forward
				// after each read.
				for (int i = 0; i < numrows; i++) {
					
					System.out.println("ccurso="+c.getString(0));
					//populate temp string arraylist with query values
						plannam[pos] = c.getString(0);
						Planno[pos]=c.getString(1);
						pos=pos+1;
						c.moveToNext();
			 } 
				  arrayList.clear();
				  // The placeholder goes in first so that spinner position n+1 maps to row n in
				  // both lists.
				  arrayList.add("Select Plan Name");
				  arrayList1.add("Select Plan Name");
				  System.out.println(numrows);
				  for (int i = 0; i < numrows; i++) {
					  
						System.out.println("plannam:"+plannam[i]);
						String planName = plannam[i];
						String planID = Planno[i];
						arrayList.add(planID);
						arrayList1.add(planID + ":" + planName);

				  }

			  }
			}

	}
	
	/**
	 * Shows a message with a single OK button that only dismisses the dialog.
	 */
	private void ShowDialogebox(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			} });
		builder.show();
	}
	
	/**
	 * Shared by the back key; finish also closes the database.
	 */
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
