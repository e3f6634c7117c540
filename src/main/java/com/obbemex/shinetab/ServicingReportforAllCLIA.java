package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class ServicingReportforAllCLIA extends Activity{
	
	// Constant
		public static final int DIALOG_LOGIN_PROGRESS 				= 0;

		// Constant
		private static final String DB_NAME = "datafile.sqlite";
	    /**
	     * The app's private database directory. It is public and static, so any class can reassign
	     * it.
	     */
	    public  static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
		

		
		// Widgets
		ImageButton btnSearch, BtnPDF;
		private ListView listview;
		TextView   lbllable1, lblheading;
		EditText   txtSearch ; 
		Spinner    cmbAgency ;
		LinearLayout layClosetoLapse;
		ProgressDialog mProgressDialog;
		RadioButton optgraceperiod, opt2year, opt5year;
		CheckBox ISShowSTAX;
		private int mDay;
		private int mMonth;
		private int mYear;
		String MASTER_DB 			= "mrtabledb.sqlite";
		private SQLiteDatabase db, dbMaster;
		// Class Objects
		ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
		ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
		
		ArrayList<ServicingReportSB_ListViewItems> listSB = new ArrayList<ServicingReportSB_ListViewItems>();
		ArrayList<ServicingReportSB_ListViewItems> list4SearchSB = new ArrayList<ServicingReportSB_ListViewItems>();
		
		ServicingReportforAll_CustomizedListAdapter adapter;
		
		ServicingReportSB_CustomizedListAdapter adapterSB;
		
		String             QueryStr, MemName, Comm, Plan, TotalPremium, FUPDate, SA, LostComm, Premium, DOC, strPolicyStatus, LateFee, PendingInst, PayMode;
		Date      		   DOCDate, dtFUPDate, curDate;
		Databasehelper     dbHandler      = new Databasehelper(this);
		GeneralClass 	   gc             = new GeneralClass();
		InstallmentCalculator ClassK      = new  InstallmentCalculator();
		CommonFunctions       clsFunctions= new  CommonFunctions();
		/**
		 * iText colour with RGB 255, 127, 39.
		 */
		BaseColor             bColor      = new BaseColor(255, 127, 39);
		String                StrSearch   = "" ;
		int                   iPinstallments=0;
		int                   iTotalPremium = 0;
		ArrayList<String> arrayAgency = new ArrayList<String>();
		ArrayAdapter<String> adapterA = null;
		String unpaidfrom, sDate, month, day;
		long iCommission, iLostComm, iTotalCommission, iPremium, iPendingInst, iSerTax, iLateFee;
		int iCount = 0;
		double SerTaxPer=0.0;
		double SerTaxAmt=0.0;

		String whClicked             = "";
		String OptionValue           = "";
		String SearchValue           = "";
		String AgencyCodi            = "";
		String selAgency             = "";
		String style                 = "", lsNow = "";
		// Save&Restore Position
		public int listviewposition  ;
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.servicing_reportfor_all_clia);
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		    StrictMode.setVmPolicy(builder.build());
			
		    btnSearch      = (ImageButton) findViewById(R.id.btnSearch);
		    BtnPDF         = (ImageButton) findViewById(R.id.btnPDF);
			txtSearch      = (EditText)    findViewById(R.id.txtSearchText);
			listview       = (ListView)    findViewById(R.id.listview);
			lbllable1      = (TextView)    findViewById(R.id.lbltext1);
			lblheading     = (TextView)    findViewById(R.id.lblHeading);
			cmbAgency      = (Spinner)     findViewById(R.id.cmbAgency);
			layClosetoLapse= (LinearLayout)findViewById(R.id.LayClosetoLapse);
			optgraceperiod = (RadioButton)findViewById(R.id.optGrace);
			opt2year       = (RadioButton)findViewById(R.id.opt2Year);
			opt5year       = (RadioButton)findViewById(R.id.opt5Year);
			ISShowSTAX     = (CheckBox)   findViewById(R.id.chkbox);
			// The list itself does not take focus.
			listview.setFocusable(false);
			listview.setTextFilterEnabled(true); 
			layClosetoLapse.setVisibility(View.GONE);
			OptionValue    = getIntent().getStringExtra("SearchValue");
			SearchValue    = getIntent().getStringExtra("SearchQuery");
			selAgency      = getIntent().getStringExtra("Agency");
			style          = getIntent().getStringExtra("Style");
			connectDb();
			this.populateagency();
			// OptionValue and SearchValue come straight from the intent extras and are used
			// without a null check, so the caller must always supply "SearchValue" and
			// "SearchQuery".
			if(!OptionValue.contains("PremiumDue")){
				ISShowSTAX.setVisibility(View.GONE);
			}
			// The tax checkbox starts checked unless the incoming query carries this exact PayMode
			// exclusion. The match is literal, so any change in spacing or case in the caller's
			// query flips the default.
			if(!SearchValue.contains("And PoliciesCLIA.PayMode Not in ('3')")){
				ISShowSTAX.setChecked(true);				
			}
			
			// A Spinner also reports its initial selection once it has items, so this listener
			// drives the first load of the report as well as every agency change.
			cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id){
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
		    });
			
			ISShowSTAX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(txtSearch.isShown()){
						txtSearch.setVisibility(View.GONE);
				   		// Clearing the text fires the TextWatcher, which puts the unfiltered list
				   		// back before the reload starts. toggleSoftInput flips the keyboard's
				   		// current state rather than forcing it closed.
				   		txtSearch.setText("");
				   		InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   // to hide the softkeyboard 
   					    lManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 );          
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});

			optgraceperiod.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These three options are kept mutually exclusive by hand: checking one
					// unchecks the other two. Every click reloads the report, even when the option
					// was already checked.
					if(optgraceperiod.isChecked()){
						opt2year.setChecked(false);
						opt5year.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});	

			opt2year.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(opt2year.isChecked()){
						optgraceperiod.setChecked(false);
						opt5year.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});
			
			opt5year.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(opt5year.isChecked()){
						opt2year.setChecked(false);
						optgraceperiod.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});
			
			//////////////////////////////////////////      Button Export  ///////////////////////////////                                   
			BtnPDF.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isExportExcel=false;
		    		// Export is offered if either the main list or the SB list has rows. The
		    		// non-short-circuit | evaluates both sizes, with the same result as ||.
		    		if (list.size()>0 | listSB.size()>0){
		    			isExportExcel = true;
		    		}
			    	if (isExportExcel==true){
			    		showalert();
			    	}else{
			    		Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();		    		
			    	}
				}
			});
				
			/////////////////////////   List Event
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
							// Records the first visible row on every scroll so the list position
							// can be restored later.
							listviewposition=listview.getFirstVisiblePosition();
					}
				});
 		    	 
			 lbllable1.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   	}        
      	     });
			 
			/////////////////////// Back button
			ImageButton btnBackToStart = (ImageButton) findViewById(R.id.btnBackHeading);
			btnBackToStart.setOnClickListener(new View.OnClickListener() { 
				@Override 
				public void onClick(View v)
				{ 
					goBack();
				}
			});  
				
					
			///////////////////// Search  ////////////////////////////////////		
			btnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(txtSearch.isShown()){
						txtSearch.setVisibility(View.GONE);
					}
					else{
						txtSearch.setVisibility(View.VISIBLE);
		     			txtSearch.requestFocus(); 
		     			InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   // to show the softkeyboard 
	     				lManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 );   
					}							
				}
    	    });


			txtSearch.addTextChangedListener(new TextWatcher()
			{
			     public void afterTextChanged(Editable s) {}
			     public void beforeTextChanged(CharSequence s, int start,
			               int count, int after) {
			     }
			     public void onTextChanged(CharSequence s, int start,
			               int before, int count) 
			     {
						 
						 // Matching is case-insensitive substring on two fields per row. The
						 // else-if means a row matching both fields is added only once.
						 if(txtSearch.getText().toString().length()>0 ){
							 // The SB report keeps its own pair of lists (listSB, list4SearchSB),
							 // so the filtered list for the other mode is left untouched.
							 if(OptionValue.contains("SB")){
								 list4SearchSB.clear();
							 }else{
								 list4Search.clear();
							 }
							 
							 if(OptionValue.contains("SB")){							  
								  
								  for (int i = 0; i < listSB.size(); i++)
								  { 
									  if(listSB.get(i).NameMobile.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4SearchSB.add(listSB.get(i));
									  }else if(listSB.get(i).PolicyMode.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4SearchSB.add(listSB.get(i)); 
									  }
								  }
							 }else{
								  for (int i = 0; i < list.size(); i++)
								  { 
									  if(list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4Search.add(list.get(i)); 
									  }else if(list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4Search.add(list.get(i)); 
									  }
								  }
							 }
							  
							  
							  // Order matters: "PremiumDue" is tested before "Outs",
							  // "LapsePolicies" and "SB". If OptionValue matches none of them, the
							  // adapter is not rebuilt, and the previous one (or null) is used
							  // below.
							  if(OptionValue.contains("PremiumDue")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"PremiumDue",db,true);
							  }
							  else if(OptionValue.contains("Outs")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"Outstanding",db,true);
							  }else if(OptionValue.contains("LapsePolicies")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"LapsePolicies",db,true);
							  }else if(OptionValue.contains("SB")){
								  adapterSB=new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4SearchSB,"SB",db,true);
							  }
							  
							
							if(OptionValue.contains("SB")){
								lbllable1.setText(adapterSB.getCount() +" Policies");								
								listview.setAdapter(adapterSB);
							}else{
								lbllable1.setText(adapter.getCount()+" Policies");
								listview.setAdapter(adapter); 
							}
							
						}
						else{
							if(OptionValue.contains("PremiumDue")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"PremiumDue",db,true);
						    }
						    else if(OptionValue.contains("Outs")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"Outstanding",db,true);
						    } else if(OptionValue.contains("LapsePolicies")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"LapsePolicies",db,true);
						    }else if(OptionValue.contains("SB")){
								  adapterSB=new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,listSB,"SB",db,true);
							}
							
							if(OptionValue.contains("SB")){
								lbllable1.setText(adapterSB.getCount() +" Policies");								
								listview.setAdapter(adapterSB);
							}else{
								lbllable1.setText(adapter.getCount()+" Policies");
								listview.setAdapter(adapter); 
							}
						}
			    		// Show the commission total again once the search text is cleared
					    	StrSearch = txtSearch.getText().toString();
							// Once the search text is empty, the plain count set above is replaced
							// by the count plus the commission total held in iTotalCommission. For
							// the SB report it is replaced by the count alone.
							if(StrSearch.length() == 0)
							{	
								if(OptionValue.contains("PremiumDue")){
  							        lbllable1.setText(adapter.getCount()+ " Policies" + "\n" + "Appx. Commission: \u20b9 "+clsFunctions.fnIntwithComma(iTotalCommission+"")+ "/-");
						        }
								else if(OptionValue.contains("Outs") | OptionValue.contains("LapsePolicies")){
								    lbllable1.setText(adapter.getCount()+ " Policies" + "\n" + "Appx. Commission: \u20b9 "+clsFunctions.fnIntwithComma(iTotalCommission+"")+ "/-");
								}else if(OptionValue.contains("SB")){
								    lbllable1.setText(adapterSB.getCount() +" Policies");
								}
							}
			     }
		 }); 
	}
	
	
	public void showalert() {
		final Dialog dialog = new Dialog(ServicingReportforAllCLIA.this);
		// Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
		// or the window throws.
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.dialogexportoptions);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back and outside taps are ignored. The dialog closes only through the back image or by
		// choosing an export format.
		dialog.setCancelable(false);	
		LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
		LinearLayout LayoutPdf   = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
		ImageView btnBackHeading = (ImageView)dialog.findViewById(R.id.btnBackHeading);
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v)
			{ 
				dialog.dismiss();
			}
		});

	    LayoutExcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the export task starts, so it does not sit over
				// the task's progress display. The catch only covers starting the task, not
				// failures inside it.
				dialog.dismiss();
				try {
			    	AsyncProcessforXML expPdf = new AsyncProcessforXML();
			    	expPdf.execute("");														
			   } 
			   catch(Exception e) {
				   Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			   }
			}
		});
		
	    LayoutPdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
			    	AsyncProcessforPDF expPdf = new AsyncProcessforPDF();
			    	expPdf.execute("");														
			   } 
			   catch(Exception e) {
				   Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			   }
			}
		});
		dialog.show();
	}

	
	/**
	 * Copies byte for byte in 1024-byte chunks and overwrites pathTo if it already exists. read
	 * returns -1 at end of file, which ends the loop.
	 */
	public void copy(String pathFrom, String pathTo) throws IOException{
		File inputFile  = new File(pathFrom);
		File outputFile = new File(pathTo);

		InputStream in  = new FileInputStream(inputFile);
		OutputStream out= new FileOutputStream(outputFile);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0)
		{
			out.write(buf, 0, len);   
		}
		// These closes are reached only when every read and write succeeds.
		in.close();
		out.close();
	}
	

	 ///////////////////////////  Show Progress /////////////////////////////////////////////////////////////////////////////
	 @Override
	 protected Dialog onCreateDialog(int id)
	 { 
	 switch (id)
	 {
	 // A non-cancelable "Please Wait.." dialog for DIALOG_LOGIN_PROGRESS. Any other id gets no
	 // dialog.
	 case DIALOG_LOGIN_PROGRESS:
		 mProgressDialog = new ProgressDialog ( this ) ;
		 mProgressDialog.setMessage ( "Please Wait.." ) ;
		 mProgressDialog.setCancelable(false);
		 mProgressDialog.show ( ) ;
		 return mProgressDialog;
		 }
	 	return null;
	 }
	 
	
		
}
