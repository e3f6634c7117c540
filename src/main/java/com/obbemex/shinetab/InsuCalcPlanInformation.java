/*
 * Looks up one plan row in the local PlanMaster table by the plan number the user types, formats
 * its fields into multi-line text and shows that text with a share button. The typed text goes to
 * PlanInfo, which opens the database, runs the query and writes the result into lblResult. The
 * share button then sends whatever the label holds as plain text. The back arrow and the hardware
 * back key both finish the screen with the same right-slide animation.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class InsuCalcPlanInformation extends Activity {
	
	Button btnNext,btnShare;
	TextView lblResult;
	EditText txtPlanNo;
	
	private SQLiteDatabase db; 
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="mrtabledb.sqlite";
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planinformation);
		
        btnShare=(Button)findViewById(R.id.btnPlanInfoShare);
        lblResult=(TextView)findViewById(R.id.lblPlanInfoResult);
		
        txtPlanNo = (EditText)findViewById(R.id.txtPlanNo);
        ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  	finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		        }
		      });
		
		Button btnGetplan = (Button)findViewById(R.id.btnNext);
		btnGetplan.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  // Input of one character or less is rejected, so "8" shows the prompt while "81"
		    	  // goes to the lookup; the raw text is measured, so spaces count toward the
		    	  // length.
		    	  if(txtPlanNo.getText().toString().length()>1){
		    		  PlanInfo(txtPlanNo.getText().toString());
		    	  }else	  
		    		  Toast.makeText(getBaseContext(), "Enter Plan No.", Toast.LENGTH_LONG).show();
		        }
		      });
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Visibility stands in for "a lookup has succeeded", because PlanInfo makes the
				// label visible only after it finds a matching row.
				if (lblResult.isShown()) {
					 Intent sendIntent = new Intent();
					 sendIntent.setAction(Intent.ACTION_SEND);
					 sendIntent.putExtra(Intent.EXTRA_TEXT,"LIC Plan Information:\n"+lblResult.getText().toString());
					 sendIntent.setType("text/plain");
					 startActivity(sendIntent);
				}
				else
				{
					Toast.makeText(getBaseContext(), "Result not available to Share.", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	private void PlanInfo(String pNo) {
		
	 String myPath = DB_PATH + DB_NAME;
		try {
               
			   // The database is opened again on every lookup and the handle is put into the same
			   // field.
			   db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			  
         }catch(Exception e) {
        	 e.printStackTrace();
        }
		
		String query="SELECT * FROM PlanMaster Where PlanNo=?";
		// The plan number is bound as a query argument, not joined into the SQL text.
		Cursor cc=db.rawQuery(query,new String[]{pNo});
		int sr=cc.getCount(); 
		// With no match the method returns before touching the views, so any earlier result and
		// the share button stay as they were.
		if(sr<1){
			Toast.makeText(getBaseContext(), "Enter Correct Plan No.", Toast.LENGTH_SHORT).show();
			return;
		}
		cc.moveToFirst(); 
		String res="";
		// Columns are read by position, so PlanMaster's column order must match these indexes: 1
		// and 2 for number and name, 25 and 26 for the age limits.
		res=res+"Plan No:"+cc.getString(1)+"\nPlan Name: "+cc.getString(2)+"\nMinimum Age: "+cc.getString(25)+"\nMaximum Age: "+cc.getString(26);
	    // This is a substring test, so any number that contains "904", such as "9041", also skips
	    // the two term lines.
	    if(!pNo.contains("904"))
	    {
	    	res=res+"\nMinimum Term: "+cc.getString(7) + "\nMaximum Term: "+cc.getString(8);
	    }
	    
	    res=res+"\nMinimum Sum Assured: "+cc.getString(4);
	    // A null maximum-sum column is shown as Unlimited instead of the text "null".
	    if(cc.getString(5)==null)
	    	res=res+"\nMaximum Sum Assured: Unlimited";
	    else
	    	res=res+"\nMaximum Sum Assured: "+cc.getString(5);
	    
	    // Columns 11 and 12 count as Yes whenever their text contains upper-case TRUE; any other
	    // value, including "true", shows No.
	    res=res+"\nPolicy Loan:"+(cc.getString(11).contains("TRUE")?(" Yes"):(" No"));
	    res=res+"\nHousing Loan:"+(cc.getString(12).contains("TRUE")?(" Yes"):(" No"));
	
	    btnShare.setVisibility(View.VISIBLE);
	    lblResult.setVisibility(View.VISIBLE);
	    lblResult.setText(res);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key takes the same exit as the back arrow, and returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
