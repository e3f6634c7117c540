/*
 * Runs a form screen that adds or edits one family-member client row in a local SQLite database.
 * onCreate binds the views, opens the database, loads the existing row when the screen is in edit
 * mode, and wires the listeners: a search dialog that picks the family head and sets MPrimeKey,
 * date pickers for birth and marriage dates, and a two-way link between age and birth date. Save
 * runs checkValues and then insert_Data or Update_Data, depending on Type. Both save paths end in
 * a dialog whose OK button calls goBack, which closes the shared db handle and finishes the
 * activity.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AddClients extends Activity
{
	 /**
	  * connectdb joins this file name to DB_PATH and opens the database straight from that path,
	  * not through Databasehelper.
	  */
	 private static final String DB_NAME = "datafile.sqlite";
	 SQLiteDatabase db;
	 public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	 /**
	  * Built in the field initializer with this activity. Here it is only used for single-value
	  * queries and date conversion on the db opened by connectdb.
	  */
	 Databasehelper Db =new Databasehelper(this);
	 EditText editName,editAge,editWeight,editHeight,editProfession,editMobile,editEmail,editFullAdd,editAnnualIncome,txtCHeadName;
	 Button  btnDOB,btnDOW,btnSearch;	
	 Spinner SpBlood,SpRelation;
	 RadioGroup RgGender,RggMarital;
	 RadioButton rbMale,rbFemale,rbMarried,rbUnmarried;	 
	 CheckBox chkAddAdress;
	 ImageView btnback;
	 Button btnSave,btnCancel;	 
	 LinearLayout laymdate1;
	 CommonFunctions clsFunctions=new CommonFunctions();
	 DatePickerDialog dpd;
	 /**
	  * The birth-date picker sets this to 1 just before it writes the computed age into editAge.
	  * The age watcher then skips recomputing the birth date once and resets the flag to 0.
	  */
	 int  changeDate=0;
	 FamilyMemberMergeListAdapter adapterMembers;
	 /**
	  * Today's date, captured in onCreate. month_x is 1-based (Calendar.MONTH + 1), so both
	  * pickers pass month_x-1 back to DatePickerDialog.
	  */
	 Calendar cal ;int day_x;	int month_x;int year_x;
	 /**
	  * MPrimeKey is the FamilyMaster key of the family head. It comes from the intent, can be
	  * replaced by the search dialog, is created by insert_Data when empty, and appears in the
	  * update and load queries. num is set to the same head key whenever a head is picked or
	  * loaded.
	  */
	 String MPrimeKey="",num="";
	 TextView footer;
	 FrameLayout footerLayout;
	 /**
	  * d and m are today's zero-padded day and month. curDate is today as dd-MM-yyyy, the format
	  * CalculateAge parses. DOB receives the estimate made by CalculateDOB.
	  */
	 String d="" ,m="",curDate="",DOB="";
	 /**
	  * Type selects the save path ("New" or "Edit"). SrNo identifies the member row being edited.
	  */
	 String  Type="";int SrNo=0 ;
	 int age=0;
	 Context context;
	 /**
	  * Marital is refreshed from the text of whichever marital radio button gets checked.
	  */
	 public String Marital="",Gender="";
	 
	protected void onCreate(Bundle savedInstanceState) 
	{
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.activity_add_clients);
	       
	       context=this;
	      
	       // Both extras are read as strings. Type must be present, because contains and equals
	       // are called on it below without a null check.
	       Type=getIntent().getStringExtra("Type");	     
	       MPrimeKey=getIntent().getStringExtra("PrimeKey");
	      
	       editName=(EditText)findViewById(R.id.editCName);	       
	       btnDOB=(Button)findViewById(R.id.dtBirth_Date);
	       editAge=(EditText)findViewById(R.id.editCAge);
	       editHeight=(EditText)findViewById(R.id.editCHeight);
	       editProfession=(EditText)findViewById(R.id.editCProfession);
	       editMobile=(EditText)findViewById(R.id.editCNumber);
	       editWeight=(EditText)findViewById(R.id.editCWeight);
	       editEmail=(EditText)findViewById(R.id.editCEmail);
	       editFullAdd=(EditText)findViewById(R.id.editCAddress);
	       editAnnualIncome=(EditText)findViewById(R.id.editCAnnualIncome);
	       btnDOW=(Button)findViewById(R.id.dtMARRIAGE_Date); 
	       chkAddAdress=(CheckBox)findViewById(R.id.chkAddressfromHead);
	       
	       SpRelation=(Spinner)findViewById(R.id.cmbRelation);       
	       SpBlood=(Spinner)findViewById(R.id.spCBg);
	       
	       RgGender=(RadioGroup)findViewById(R.id.rgbCGender);
	       RggMarital=(RadioGroup)findViewById(R.id.rgbCMarital);
	      
	       btnback=(ImageView)findViewById(R.id.imgbackClient);
	       
	       rbMale=(RadioButton)findViewById(R.id.rdbMale);
	       rbFemale=(RadioButton)findViewById(R.id.rdbFemale);
	       rbMarried=(RadioButton)findViewById(R.id.rdbMarried);
	       rbUnmarried=(RadioButton)findViewById(R.id.rdbUnMarried);	       
	      
	       btnSave=(Button)findViewById(R.id.btnCSave);
	       btnCancel=(Button)findViewById(R.id.btnCCancle);
	       
	      	       
	       laymdate1=(LinearLayout)findViewById(R.id.LaymDate);	       
	       txtCHeadName=(EditText)findViewById(R.id.txtCHeadName);
	       btnSearch=(Button)findViewById(R.id.btnCHSearch);
	       // Captured once, so dates and ages computed later all measure against the moment the
	       // screen opened.
	       this.cal = Calendar.getInstance();
           day_x = cal.get(Calendar.DAY_OF_MONTH);
           month_x = cal.get(Calendar.MONTH)+1;
           year_x = cal.get(Calendar.YEAR);
           
           // Cancel takes the same exit path as the back arrow and the hardware back key, so the
           // database is closed every way out.
           btnCancel.setOnClickListener(new OnClickListener()
  	     {  		  			
   	      public void onClick(View v)  
   	      {
   	    	  goBack();
   	      }
  	     });
	       
           // Zero-pads to two digits, so day 5 becomes "05", and curDate matches the dd-MM-yyyy
           // pattern used in CalculateAge.
           d=""+day_x;
			if(d.length()==1)
			{
				d="0"+d;
			}
			 m=""+month_x;
			if(m.length()==1)
			{
				m="0"+m;
			}
		 
			curDate=d+"-"+m+"-"+year_x;
           
          // Must come before filldata and the FamilyMaster lookup below, since both read through
          // db.
          connectdb(); 
          // Edit mode locks the head controls so the member cannot be moved to another family.
          // Here SrNo is parsed outside any try, so edit mode needs a numeric SrNo extra.
          if(Type.contains("Edit"))
  		{
  			btnSearch.setEnabled(false);
  			txtCHeadName.setEnabled(false);
  			SrNo=Integer.parseInt(getIntent().getStringExtra("SrNo"));
  			filldata();  	
  			txtCHeadName.setEnabled(false);
  			btnSearch.setEnabled(false);
  			btnSave.setText("Update");
  		}
          try
          {
	           // A positive key fills in the head name and locks the search. A null or non-numeric
	           // key makes parseInt throw; the empty catch swallows it and the search stays
	           // usable.
	           if(Integer.parseInt(MPrimeKey)>0)
	           {
	        	   txtCHeadName.setText(clsFunctions.GETSINGLEStr(db,"Select FamilyName From FamilyMaster Where PrimeKey="+MPrimeKey));
	        	   txtCHeadName.setEnabled(false);
	   	    	   btnSearch.setEnabled(false);
	           }
          }catch(Exception e)
          {
        	  
          }
          
          
          // Builds a fresh search dialog on each tap. Picking a row there replaces MPrimeKey and
          // the head name shown on the form.
          btnSearch.setOnClickListener(new OnClickListener() 
   		  {
   			public void onClick(View v) 
   			{ 					 						
   				     		                    		               
   		               try
   		               {
   		            	   final Dialog dialog = new Dialog(AddClients.this);
      		               dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      		               dialog.setContentView(R.layout.familymembersearch); 
      		               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      		               final EditText txtSearch = (EditText)dialog.findViewById(R.id.txtSearchText);
      		     			
      		              
      		   			
      		   			final ListView lview = (ListView) dialog.findViewById(R.id.listview);	
      		   			
      		   			TextView lblHeading = (TextView) dialog.findViewById(R.id.lblHeading);
      		   			lblHeading.setText("Search family Head");
      		   			EditText txtSearch1 = (EditText) dialog.findViewById(R.id.txtSearchText);
      		   			txtSearch1.setHint("search text here");
      		   			
      		   			
      		   			// The starting list leaves out every family whose name contains "No Name".
      		   			// The same query is run again when the search text is cleared.
      		   			Cursor cursor = db.rawQuery("SELECT PrimeKey,FamilyName FROM FamilyMaster Where FamilyName NOT LIKE '%No Name%'", null);
      		   			
      		   			
      		   			// The footer TextView is handed to each adapter built for this dialog.
      		   			footerLayout = (FrameLayout) dialog.getLayoutInflater().inflate(R.layout.listviewfooter, null);
      		   			   				
      		   			footer = (TextView) footerLayout.findViewById(R.id.footer);
      		   		  			
      		   			lview.addFooterView(footerLayout);
      		   			
      		   			         	
	      		   	// The adapter and FamilyMemberMergeLoaderTask get the same cursor, its row
	      		   	// count and the same footer. The task is started only after the adapter is
	      		   	// attached to the list.
	      		   	adapterMembers = new  FamilyMemberMergeListAdapter(AddClients.this, 30, footer,	cursor, cursor.getCount(), "");
	  			    

   		   			lview.setAdapter(adapterMembers);
   		   				
   		   		     FamilyMemberMergeLoaderTask worker = new  FamilyMemberMergeLoaderTask(0, 30, AddClients.this,	adapterMembers, cursor, cursor.getCount(), "");
	   		   				
	   		   			 worker.execute();
	   		   			 
	   		   			txtSearch.addTextChangedListener(new TextWatcher() {	
   						
   						
   						// Each change to the search text opens a new cursor and builds a new
   						// adapter and loader task. The new adapter replaces adapterMembers, which
   						// the dialog's Save button reads.
   						public void onTextChanged(CharSequence s, int start, int before, int count) 
   						{			
   							
   							
   							// The search text is passed as a bound argument inside the LIKE
   							// pattern. When the text is cleared, the initial family list is shown
   							// again.
   							if(txtSearch.getText().toString().length()>0)
   							{
   								Cursor cursor1 = db.rawQuery("SELECT PrimeKey,FamilyName FROM FamilyMaster Where FamilyName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
   								
   								adapterMembers = new  FamilyMemberMergeListAdapter(AddClients.this, 30, footer,	cursor1, cursor1.getCount(), "");
   				  			    lview.setAdapter(adapterMembers);
   					  			 
   			   			 FamilyMemberMergeLoaderTask worker = new  FamilyMemberMergeLoaderTask(0, 30, AddClients.this,	adapterMembers, cursor1, cursor1.getCount(), "");
	   					 worker.execute();
   							}
   							else
   							{
   								Cursor cursor1 = db.rawQuery("SELECT PrimeKey,FamilyName FROM FamilyMaster Where FamilyName NOT LIKE '%No Name%'", null);
   								
   								adapterMembers = new  FamilyMemberMergeListAdapter(AddClients.this, 30, footer,	cursor1, cursor1.getCount(), "");
   				  			    lview.setAdapter(adapterMembers);
   				  			  
   			   			 FamilyMemberMergeLoaderTask worker = new  FamilyMemberMergeLoaderTask(0, 30, AddClients.this,	adapterMembers, cursor1, cursor1.getCount(), "");
   			   				
   			   			 worker.execute();
   							}
   							
   						}
   						
   						public void beforeTextChanged(CharSequence s, int start,
   								int count, int after) {					
   							
   						}
   						
   						public void afterTextChanged(Editable s) {					
   						
   						}
   					 });
   		   			 
   		   			ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
   		   			btnBackHeading.setOnClickListener(new OnClickListener() 
   		   			{					
   		   				public void onClick(View v) 
   		   				{
   		   					dialog.dismiss();
   		   				}
   		   			});
   		   			
   		   			 // Get Save button and set click listener for it
   		       		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);		       		
   		       		// Checks every list position and takes any row with a non-null entry in the
   		       		// adapter's state map. If several qualify, the last one wins: with entries at
   		       		// positions 2 and 5, row 5 supplies the name and key. An empty member name
   		       		// falls back to the typed search text. Errors are ignored, and the dialog is
   		       		// dismissed either way.
   		       		btnSave.setOnClickListener(new OnClickListener() 
   		       		{
   		       			
   		       			public void onClick(View v) 
   		       			{
   		       				try {
   		       					
   		       					HashMap<Integer, Boolean> state = adapterMembers.state;
   		       	    			int size = adapterMembers.getCount();
   		       	    			for(int i = 0;i<size;i++)
   		       	    			{
   		       	    				if(state.get(i) != null)
   		       	    				{
   		       	    					FamilyMemberMergeItems item=adapterMembers.getItem(i);
   		       	    					txtCHeadName.setText(item.MemberName);
   		       	    					MPrimeKey=item.PrimeKey;
   		       	    					num=item.PrimeKey;
   		       	    					if(item.MemberName.equals(""))
   		       	    					{
   		       	    						txtCHeadName.setText(txtSearch.getText().toString());
   		       	    					}
   		       	    				}
   		       	    			}
   							} 
   		       				catch (Exception e)
   							{
   							}
   		       				
   		       				dialog.dismiss();
   		       			}
   		       		});
   		       		
   		       	// Hides the keyboard opened by the search field before dismissing, so it does not
   		       	// stay over the form.
   		       	Button btnCancel = (Button) dialog.findViewById(R.id.btnBack);
       			
       			btnCancel.setOnClickListener(new OnClickListener() 
       			{
   						
   						@Override
   						public void onClick(View v) 
   						{
   						    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
   						    imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
   						    dialog.dismiss();
   					
   						
   						}
   				});
   		   				
   		   			dialog.show();	
	           		}
	           		catch (Exception e)
	           		{
	           			e.getStackTrace();
	           		}
         		   }
          });
          
          // Acts only when the box becomes checked; unchecking leaves the copied text in place.
          // The address comes from FamilyMemberMaster for the current MPrimeKey, and a result
          // shorter than two characters counts as not found.
          chkAddAdress.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				if(chkAddAdress.isChecked())
				{
					editFullAdd.setText(clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMaster Where Family_PrimeKey="+MPrimeKey));
					if(editFullAdd.getText().toString().length()<2) {
						Toast.makeText(getBaseContext(),"Address not found",Toast.LENGTH_LONG).show(); }
				}
			}
		});
        
 // ************************Go Back**********************************************
    btnback.setOnClickListener(new OnClickListener()
	  {                        
		public void onClick(View arg0)
		{		    	
			goBack();			
		}
      });
    
    // Uses the checked button's text, not its id. The marriage-date row is shown for a married
    // status. For an unmarried status it is hidden and its date cleared, so no leftover date is
    // saved.
    RggMarital.setOnCheckedChangeListener(new OnCheckedChangeListener() 
    {
		
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
			RadioButton checkedRadioButton = (RadioButton)findViewById(checkedId);
			Marital = checkedRadioButton.getText().toString();
			
		    if(Marital.contains("Married"))
			  {
		    	  laymdate1.setVisibility(View.VISIBLE);
			  }
			  else if(Marital.contains("Unmarried"))
			  {
				  laymdate1.setVisibility(View.GONE);
				  btnDOW.setText("");
			  }
		}
	});
    
    btnDOB.setOnClickListener(new View.OnClickListener() 
	{							
			public void onClick(View v) 
			{
			   // Opens at today's date. The chosen date is written as dd-MM-yyyy. changeDate is
			   // set before CalculateAge, so the editAge change that CalculateAge causes does not
			   // overwrite the picked date with the age-based estimate.
			   dpd = new  DatePickerDialog(AddClients.this, 					        			  
	       			new DatePickerDialog.OnDateSetListener() 
				{	    						    					
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
					{
						String dt=String.valueOf(dayOfMonth);
						if(dt.length()==1)
						{
							dt="0"+dt;
						}
						int mnth= monthOfYear + 1;
						String mn=String.valueOf(mnth);
						if(mn.length()==1)
						{
							mn="0"+mn;
						}
						changeDate=1;
						btnDOB.setText(dt+"-"+mn+"-"+year);
						CalculateAge();
					}
	               }, year_x,month_x-1,day_x);
			
				dpd.show();
			}
		});
    
    // Typing an age writes an estimated birth date into btnDOB: today's day and month with year_x
    // minus the age. A three-digit value above 100 is reset to "0", which fires this watcher again
    // with age 0. The keyboard is also hidden.
    editAge.addTextChangedListener(new TextWatcher() {  
        
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
            // Changes made by the birth-date picker arrive with changeDate set to 1. They only
            // clear the flag, so the picked date is kept.
            if(changeDate==0)
			{
				CalculateDOB();
				btnDOB.setText(DOB);
				if(editAge.getText().toString().length()==3)
				{
					if(Integer.parseInt(editAge.getText().toString())>100)
					{
						editAge.setText("0");
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(editAge.getWindowToken(), 0);
				}
			}
			else
			{
				changeDate=0;
			}
        }  
        
        public void beforeTextChanged(CharSequence s, int start, int count, int after) 
        {
        	
        }  
        
        public void afterTextChanged(Editable s) {  
        }  
    });  
    // Same picker and date format as the birth date, but it does not touch age or changeDate.
    btnDOW.setOnClickListener(new View.OnClickListener() 
	{							
			public void onClick(View v) 
			{
			   dpd = new  DatePickerDialog(AddClients.this, 					        			  
	       			new DatePickerDialog.OnDateSetListener() 
				{	    						    					
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
					{
						String dt=String.valueOf(dayOfMonth);
						if(dt.length()==1)
						{
							dt="0"+dt;
						}
						int mnth= monthOfYear + 1;
						String mn=String.valueOf(mnth);
						if(mn.length()==1)
						{
							mn="0"+mn;
						}
					  btnDOW.setText(dt+"-"+mn+"-"+year);
					 
					}
	               }, year_x,month_x-1,day_x);
			
				dpd.show();
			}
		});

 // ************************Insert Data*****************************************
	  btnSave.setOnClickListener(new OnClickListener() 
	  {            	
		
		// Validation comes first, and a failed check returns without saving. Type must equal "New"
		// or "Edit" exactly; any other value saves nothing but still hides the keyboard.
		// Exceptions from either save path are printed and the form stays open.
		public void onClick(View v) 
		{		
			try
			{
				if(!checkValues()) {				
					return;
				}
				if(Type.equals("New"))
				{		
					insert_Data();
				}
				else if(Type.equals("Edit"))
				{
					Update_Data();
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
			}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}			
	 
	  }
  	});  

	}
	/**
	 * Checks run in order; the first failure shows a toast and returns false. A date button that
	 * is empty or shows "01-01-1900" counts as unset, and a spinner still showing an item
	 * containing "Select" counts as unchosen. Age must be one or two characters, so "100" fails.
	 */
	public boolean checkValues()
	{
		if(editName.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(),"Enter Client Name",Toast.LENGTH_LONG).show();
			return false;			
		}
		else if(btnDOB.getText().toString().length()==0 || btnDOB.getText().toString().contains("01-01-1900") )
		{
			Toast.makeText(getBaseContext(),"Select Date of Birth",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(editAge.getText().toString().length()==0 || editAge.getText().toString().length()> 2)
		{
			Toast.makeText(getBaseContext(),"Enter Proper Age",Toast.LENGTH_LONG).show();
			return false;			
		}
		else if(SpBlood.getSelectedItem().toString().contains("Select"))
		{
			Toast.makeText(getBaseContext(),"Select Blood Group",Toast.LENGTH_LONG).show();
			return false;			
		}
		else if(SpRelation.getSelectedItem().toString().contains("Select"))
		{
			Toast.makeText(getBaseContext(),"Select Relation",Toast.LENGTH_LONG).show();
			return false;			
		}
		else if(!rbMale.isChecked()&&!rbFemale.isChecked())
		 {
			 Toast.makeText(context, "Select Your Gender", Toast.LENGTH_LONG).show();
			 return false;
		 }
		 else if(!rbMarried.isChecked()&&!rbUnmarried.isChecked())
		 {
			 Toast.makeText(context, "Select Your Marital Status", Toast.LENGTH_LONG).show();
			 return false;
		 }
		 else if( rbMarried.isChecked() && (btnDOW.getText().toString().length()==0  || btnDOW.getText().toString().contains("01-01-1900")))
			{
				Toast.makeText(getBaseContext(),"Enter Marriage Date",Toast.LENGTH_LONG).show();
				return false;
			}
			else if(editProfession.getText().toString().length()==0 & Integer.parseInt(editAge.getText().toString())>17)
			{
				Toast.makeText(getBaseContext(),"Enter Your Profession ",Toast.LENGTH_LONG).show();
				return false;
			}
			else if(editFullAdd.getText().toString().length()==0)
			{
				Toast.makeText(getBaseContext(),"Enter Your Full Address ",Toast.LENGTH_LONG).show();
				return false;
			}
			else if(editAnnualIncome.getText().toString().length()==0)
			{
				editAnnualIncome.setText("0");
			}
				
		return true;
	}	
	
 /**
  * Opens read-write at the fixed path. On failure the exception is printed and db keeps its
  * previous value.
  */
 private void connectdb()
 {			
		try
		{
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
   
	 /**
	  * The back key goes through goBack, so the database is closed and the slide animation plays.
	  * Every other key is left to the default handling.
	  */
	 public boolean onKeyUp(int keyCode, KeyEvent msg) 
	 {
	  if (keyCode == KeyEvent.KEYCODE_BACK) 
	  {       
	    	   goBack();
		       return true;	   
	   }
	  return super.onKeyUp(keyCode, msg);
	 }  
	 /**
	  * db is closed before finish and is not reopened, so no database work can follow this call in
	  * this instance.
	  */
	 private void goBack()
	 {		 
		    db.close();
	    	AddClients.this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	 }
	 
	
	 /**
	  * With no head key, a new FamilyMaster row is created first. Its key is max+1, so a max of 12
	  * gives 13, and its name is the head text. The member row then gets SrNo as max+1 of
	  * FamilyMemberMasterUninsured. Any exception skips the success dialog without a message.
	  */
	 public void insert_Data()
	 {
	 	try
	 	{
	 		//FamilyName
	 		ContentValues initialValues;
	 		if(MPrimeKey==null || MPrimeKey.equals(""))
	 		{
	 			initialValues = new ContentValues();
		 		initialValues.put("PrimeKey", Db.GetSingleRecordInt(db, "Select max(PrimeKey) From FamilyMaster")+1);
			    initialValues.put("FamilyName", txtCHeadName.getText().toString());
		 		db .insert("FamilyMaster", null, initialValues);
		 		MPrimeKey=initialValues.getAsString("PrimeKey");
	 		}
	 		
	 		
	 		
	 		initialValues = new ContentValues();
	 		initialValues.put("SrNo", Db.GetSingleRecordInt(db, "Select max(SrNo) From FamilyMemberMasterUninsured")+1);
	 		initialValues.put("Family_PrimeKey", MPrimeKey);
	 		initialValues.put("cFullName", editName.getText().toString().trim());
	 		initialValues.put("cDOB", Db.ConvertToSQLiteDate(btnDOB.getText().toString().trim()));
	 		initialValues.put("cAge", editAge.getText().toString());
	 		initialValues.put("cBloodGroup",SpBlood.getSelectedItem().toString());
	 		String gen="";
	 		// Anything not male is stored as Female. checkValues has already required one of the
	 		// two buttons, so only those two values occur. The same holds for the marital status
	 		// below.
	 		if(rbMale.isChecked())
	 		{
	 			gen="Male";
	 		}
	 		else
	 		{
	 			gen="Female";
	 		}
	 		initialValues.put("cGender", gen);
	 	
		 	String marital="";
		 	if(rbMarried.isChecked())
		 	{
		 		marital="Married";
		 	}
		 	else
		 	{
		 		marital="Unmarried";
		 	}
	 		initialValues.put("cMaritalStatus", marital);
	 		// The marriage date is stored even for unmarried clients. It is converted from
	 		// whatever the button shows, which is empty after the marital listener clears it.
	 		initialValues.put("cMarriageDate",Db.ConvertToSQLiteDate(btnDOW.getText().toString()));
		 	initialValues.put("cHeight", editHeight.getText().toString());
		 	initialValues.put("cProfession", editProfession.getText().toString());
		 	initialValues.put("cMobile",editMobile.getText().toString());
		 	initialValues.put("cWeight", editWeight.getText().toString());
		 	initialValues.put("cEmail",editEmail.getText().toString());
		 	initialValues.put("cFullAddress",editFullAdd.getText().toString());
		 	initialValues.put("cAnnualIncome",editAnnualIncome.getText().toString());
		     
		 	initialValues.put("cRelationwithHead", SpRelation.getSelectedItem().toString());
		 	db .insert("FamilyMemberMasterUninsured", null, initialValues);
		 	showDialogeBox("Client Added Successfully.");
		 	// Cleared after the insert so a later save in this instance does not reuse the
		 	// previous family key.
		 	MPrimeKey="";
		  }
		  catch(Exception e)
		  {
			  e.getStackTrace();
		  }
	 }
		
		
		 /**
		  * Writes the same columns as insert_Data except SrNo. The row is matched by SrNo and the
		  * current MPrimeKey. There is no local try, so failures go to the save button's catch.
		  */
		 public void Update_Data()
		 {
			 ContentValues initialValues = new ContentValues();
		 	    initialValues.put("cFullName", editName.getText().toString().trim());
		 		initialValues.put("cDOB", Db.ConvertToSQLiteDate(btnDOB.getText().toString().trim()));
		 		initialValues.put("cAge", editAge.getText().toString());
		 		initialValues.put("cBloodGroup",SpBlood.getSelectedItem().toString());
		 		String gen="";
		 		if(rbMale.isChecked())
		 		{
		 			gen="Male";
		 		}
		 		else
		 		{
		 			gen="Female";
		 		}
		 		initialValues.put("cGender", gen);
		 	
			 	String marital="";
			 	if(rbMarried.isChecked())
			 	{
			 		marital="Married";
			 	}
			 	else
			 	{
			 		marital="Unmarried";
			 	}
		 		initialValues.put("cMaritalStatus", marital);
		 		initialValues.put("cMarriageDate",Db.ConvertToSQLiteDate(btnDOW.getText().toString()));
			 	initialValues.put("cHeight", editHeight.getText().toString());
			 	initialValues.put("cProfession", editProfession.getText().toString());
			 	initialValues.put("cMobile",editMobile.getText().toString());
			 	initialValues.put("cWeight", editWeight.getText().toString());
			 	initialValues.put("cEmail",editEmail.getText().toString());
			 	initialValues.put("cFullAddress",editFullAdd.getText().toString());
			 	initialValues.put("cAnnualIncome",editAnnualIncome.getText().toString());
			     
			 	initialValues.put("cRelationwithHead", SpRelation.getSelectedItem().toString());
			 	initialValues.put("Family_PrimeKey", MPrimeKey);
			 	db.update("FamilyMemberMasterUninsured", initialValues, "SrNo="+SrNo+" And Family_PrimeKey="+MPrimeKey, null);
			 	showDialogeBox("Client Updated Successfully.");
		 }
		 
			 
		 /**
		  * Shows a title-only dialog. Its OK button cancels the dialog and calls goBack, so the
		  * screen closes after every successful save.
		  */
		 private void showDialogeBox(String str)
		 {
			 		AlertDialog.Builder builder = new AlertDialog.Builder(AddClients.this);
					// set title
					builder.setTitle(str);
	 
					builder
							.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id)
								{
									// if this button is clicked, close
									// current activity
									dialog.cancel();
									goBack();
								}
							});	 
					// create alert dialog
					AlertDialog alertDialog = builder.create();
					// show it
					alertDialog.show();
			}
		 
		 
		 /**
		  * Reads columns by position: 1 is the family key, 2 the name, 3 the birth date, 4 the
		  * age, 5 the blood group, 6 the gender, 7 the marital status, 8 the marriage date, 9 to
		  * 15 profession through annual income, and 16 the relation. The fields are filled only
		  * when exactly one row matches.
		  */
		 public void filldata()
		   {
		   	try
		   	{
		   		Cursor cursor=db.rawQuery("Select * from FamilyMemberMasterUninsured Where SrNo="+SrNo+" And Family_PrimeKey="+MPrimeKey, null);		   		
		   		cursor.moveToFirst();
		   		if(cursor.getCount()==1)
		   		{
		   			editName.setText(cursor.getString(2));
			   	    btnDOB.setText(Db.ConvertToDate(cursor.getString(3)));	
			   	    editAge.setText(cursor.getString(4));
			   	    int pos;	
			   	    // An empty blood group or relation selects the "Select" placeholder entry, so
			   	    // checkValues will ask for it again.
			   	    if(cursor.getString(5).equals(""))
			   	    {
			   	    	  pos = ((ArrayAdapter<String>)SpBlood.getAdapter()).getPosition("Select");
			   	    }
			   	    else
			   	    {
			   	    	  pos = ((ArrayAdapter<String>)SpBlood.getAdapter()).getPosition(cursor.getString(5));
			   	    }				    
					SpBlood.setSelection(pos);
					
					if(cursor.getString(16).equals(""))
			   	    {
			   	    	  pos = ((ArrayAdapter<String>)SpRelation.getAdapter()).getPosition("Select");
			   	    }
			   	    else
			   	    {
			   	    	  pos = ((ArrayAdapter<String>)SpRelation.getAdapter()).getPosition(cursor.getString(16));
			   	    }				    
					SpRelation.setSelection(pos);
					
					// The checks are case-sensitive, so "Male" is tested before "Female" without a
					// false match. A stored value matching neither leaves both buttons unchecked.
					if(cursor.getString(6).contains("Male"))
					{
						rbMale.setChecked(true);
					}
					else if(cursor.getString(6).contains("Female"))
					{
						rbFemale.setChecked(true);
					}
					
			        // Only a married row shows the marriage-date layout and fills in its date.
			        // Otherwise the layout keeps its state from the layout file.
			        if(cursor.getString(7).contains("Married"))
					{
						rbMarried.setChecked(true);
						laymdate1.setVisibility(View.VISIBLE);
						btnDOW.setText(Db.ConvertToDate(cursor.getString(8)));	
					}
					else if(cursor.getString(7).contains("Unmarried"))
					{
						rbUnmarried.setChecked(true);
					}
					editProfession.setText(cursor.getString(9));
					editHeight.setText(cursor.getString(10));
					editWeight.setText(cursor.getString(11));
					editMobile.setText(cursor.getString(12));
					editEmail.setText(cursor.getString(13));
					editFullAdd.setText(cursor.getString(14));
					editAnnualIncome.setText(cursor.getString(15));
					
					// The head name is looked up from the row's family key, so it appears even if
					// MPrimeKey came from the intent.
					num=cursor.getString(1);
					txtCHeadName.setText(Db.getSingleStr(db, "Select FamilyName From FamilyMaster where PrimeKey='"+cursor.getString(1)+"'"));
		   			
		   		}	   	    		   	   	
		   	}
		   	catch (Exception e)
		   	{
			 e.getStackTrace();
		   	}
		   }
		 /**
		  * Parses today and the birth date, takes the absolute gap in milliseconds, and reads it
		  * as a time after the epoch. The calendar year minus 1970 then gives the whole years. For
		  * example, a gap of about 10 years and 3 months gives 10. A future birth date also gives
		  * a positive age. Parse errors are printed and editAge stays as it was.
		  */
		 public void CalculateAge()
			{
				try
				{
					
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
					Date d1 = null;
					Date d2 = null;
					d1 = sdf.parse(curDate);
					d2 = sdf.parse(btnDOB.getText().toString());
								
					long diff = Math.abs(d1.getTime() - d2.getTime());			
					Calendar mCalendar = Calendar.getInstance();			
					 mCalendar.setTimeInMillis(diff);			
					age=mCalendar.get(Calendar.YEAR) - 1970;
					editAge.setText(age+"");
				}
				catch (Exception e) 
				{
					System.out.print(e);
				}	
			}
		 
		 	/**
		 	 * Keeps today's day and month and subtracts the typed age from the current year. With
		 	 * age 25, DOB is d-m-(year_x-25). An empty or non-numeric age makes parseInt throw,
		 	 * and DOB keeps its previous value.
		 	 */
		 	private void CalculateDOB()
			{			
				try
				{
					int y=year_x-Integer.parseInt(editAge.getText().toString());
					DOB=d+"-"+m+"-"+y;
				}
				catch (Exception e)
				{
					System.out.print(e);
				}			
			}
}
