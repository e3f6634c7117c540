package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

/**
 * Screen for one quotation (ShinePlan_Primekey equal to iPrimeKey). It lists the plans already in
 * the mix, lets the user pick another plan number to add, and opens the report options dialog.
 */
public class CocktailPlanOption extends Activity {
	
	//optional objects
	EditText PlanNo;
	Spinner cmbPlanOption;
	Spinner cmbPlanNo;
	LinearLayout lay1,lay2,lay4;
	Button NextButton;
	//end of Optional Objects
	
	//start optional objects
	ListView lv;
	ImageView img,btnBarrow,btnFarrow;
	Spinner cmbOption,cmbReportCategory,cmbReportCoverpage,cmbReportRowStyle;
	/**
	 * These photo views and bitmaps are static, so they outlive this activity instance. The report
	 * dialog nulls both bitmaps each time it opens, so an earlier pick does not carry over.
	 */
	public static ImageView imgCoverPagePhoto;
	public static ImageView imgEveryPagePhoto;
	public static  Bitmap coverpgphoto;
	public static Bitmap everypgphoto;
	CheckBox chkCoverpagePhoto,chkEverypagePhoto;
	//flags to show agent and medical copy to user
	int showAgentCopy=0,showMedicalCopy=0,showPlanInfo=0,showIRR=0,showContactUsForm=0,PDBYear,PaidUpYear;
	/**
	 * These are bound to views of the report dialog, and are rebound every time a new dialog is
	 * built.
	 */
	EditText txtsmstagline,txttaxlimit,txttaxslab,txtreportname;
	/**
	 * Alternating row colours, set only by the row style spinner. Positions other than 0 to 2 keep
	 * the previous pair.
	 */
	BaseColor RptRowStyle1,RptRowStyle2;
	Button btnReport;
	 /**
	  * Each holds 1 when its checkbox was ticked at submit and 0 otherwise.
	  */
	 int showPDB,showPaidUpto,showLoanSurrender;
	//end of optional objects
	//ShowDialog
	final Context context = this;
	
	//List View
	ArrayList<CocktailListViewItems> list=new ArrayList<CocktailListViewItems>();
	
	 //Private Objects
	 private SQLiteDatabase db;	
	 Databasehelper ds=new Databasehelper(this);
	 CommonFunctions clsFunctions = new CommonFunctions(); 
	 ArrayList<String> arrayList = new ArrayList<String>();
	 ArrayList<String> arrayList1 = new ArrayList<String>();
	 ArrayList<String> arrayList2 = new ArrayList<String>();
	 /**
	  * Image names are 1-based: index 0 stays empty so that arrayImgName[iCurrent] pairs with
	  * arrayList2.get(iCurrent-1). The category listeners replace this array with a 100-slot one.
	  */
	 String arrayImgName[]=new String[1000]; //It will Hold Names Of Image
	 ArrayAdapter<String> adapter=null;
	 /**
	  * Planid is the selected position in cmbPlanNo, and is also used as the index into arrayList.
	  */
	 int i=1,Planid;
	 /**
	  * Static, so it keeps the last value across instances. Only the Edit path below assigns it
	  * here.
	  */
	 public static int iPrimeKey; //Holds the Primekey of Record
	 /**
	  * Read when the instance is built, so it holds whatever iPrimeKey was before onCreate. The
	  * Edit path resyncs it.
	  */
	 int QuoNo=com.obbemex.shinetab.CocktailPlanOption.iPrimeKey;
	 /**
	  * iCurrent is the shown cover page, kept in the range 1..iMax by the arrow buttons. iMax must
	  * equal the number of entries added for the chosen category.
	  */
	 int iCurrent=1,iMax=0;
	 /**
	  * Set to "6" for the every-page photo pick and "7" for the cover-page pick.
	  */
	 String type="";
	 /**
	  * Static, so the adapter stays reachable after this instance is gone.
	  */
	 public static CocktailListAdapter adaptergrid;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cocktailplanoption);
            // db must be open before prcGetdata and the plan query below use it.
            connectDb(); //Connect To Database
            connectDbMaster();//Connect to Master Database
            
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggles the soft keyboard. HIDE_IMPLICIT_ONLY keeps a keyboard the user opened
                // explicitly from being hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            
            lv = (ListView) findViewById(R.id.listMPlan);
            
		   	 // The launching intent must carry a "Type" extra. Any value containing "Edit" loads
		   	 // an existing quotation, and "QuoNo" must then parse as an integer.
		   	 if (getIntent().getStringExtra("Type").contains("Edit"))
		    	{
		    		iPrimeKey =Integer.parseInt(getIntent().getStringExtra("QuoNo"));
		    		QuoNo=iPrimeKey;
		    		prcGetdata(); //retrieve data if update
		    	}
			   	
				   	// The startup category dialog is built only while no report category longer
				   	// than one character is stored. Once a category is picked, rptCategory holds
				   	// the spinner text.
				   	if (CommonFunctions.rptCategory.length()<2)
				   	{
				   		final Dialog dialog = new Dialog(context);
				           // No title bar, and a transparent window background, so only the layout
				           // itself is drawn.
				           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				           dialog.setCancelable(false);
				           dialog.setContentView(R.layout.planmixreportoptions);
				           dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				           
				           img=(ImageView)dialog.findViewById(R.id.imageView1);
				           btnBarrow=(ImageView)dialog.findViewById(R.id.btnbArrow1);
				           btnFarrow=(ImageView)dialog.findViewById(R.id.btnfArrow1);
				           Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
				           Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
				           cmbReportCategory = (Spinner) dialog.findViewById(R.id.cmbReportCategory);
				           cmbReportCoverpage = (Spinner) dialog.findViewById(R.id.cmbReportCoverpage);
						    		   cmbReportCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								   		public void onItemSelected(
								   						AdapterView<?> arg0, View arg1, int arg2, long arg3) 
								   		{
													   				// Each category change rebuilds the cover page list
													   				// from scratch and restarts at the first page.
													   				arrayList2.clear();
																	arrayImgName=new String[100]; //It will Hold Names Of Image
																	iCurrent=1; //By Default 1
																	
															   		if (cmbReportCategory.getSelectedItemPosition()==0){
															    			
															    			// Each label is added together with its image name
															    			// at the same 1-based slot. For example, "Saving 3"
															    			// sits at list index 2 and arrayImgName[3] is
															    			// "saving3".
															    			arrayList2.add("Saving 1");
															    			arrayImgName[1]="saving1";
															    			arrayList2.add("Saving 2");
															    			arrayImgName[2]="saving2";
															    			arrayList2.add("Saving 3");
															    			arrayImgName[3]="saving3";
															    			arrayList2.add("Saving 4");
															    			arrayImgName[4]="saving4";
															    			arrayList2.add("Saving 5");
															    			arrayImgName[5]="saving5";
															    			
															    			arrayList2.add("Saving 6");
															    			arrayImgName[6]="saving6";
															    			
															    			arrayList2.add("Saving 7");
															    			arrayImgName[7]="saving7";
															    			
															    			arrayList2.add("Saving 8");
															    			arrayImgName[8]="saving8";
															    			
															    			arrayList2.add("Saving 9");
															    			arrayImgName[9]="saving9";
															    			
															    			arrayList2.add("Saving 10");
															    			arrayImgName[10]="saving10";
															    			
															    			arrayList2.add("Saving 11");
															    			arrayImgName[11]="saving11";
															    			
															    			arrayList2.add("Saving 12");
															    			arrayImgName[12]="saving12";
															    			
															    			arrayList2.add("Saving 13");
															    			arrayImgName[13]="saving13";
															    			
															    			arrayList2.add("Saving 14");
															    			arrayImgName[14]="saving14";
															    			
															    			arrayList2.add("Saving 15");
															    			arrayImgName[15]="saving15";
															    			
															    			// Must match the count added above. The forward
															    			// arrow stops here.
															    			iMax=15;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==1){
															    			
															    			arrayList2.add("Onetime Investment 1");
															    			arrayImgName[1]="onetime1";
															    			
															    			arrayList2.add("Onetime Investment 2");
															    			arrayImgName[2]="onetime2";
															    			
															    			arrayList2.add("Onetime Investment 3");
															    			arrayImgName[3]="onetime3";
															    			
															    			iMax=3;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==2){
															    			
															    			arrayList2.add("Retirement 1");
															    			arrayImgName[1]="retire1";
															    			
															    			arrayList2.add("Retirement 2");
															    			arrayImgName[2]="retire2";
															    			
															    			arrayList2.add("Retirement 3");
															    			arrayImgName[3]="retire3";
															    			
															    			arrayList2.add("Retirement 4");
															    			arrayImgName[4]="retire4";
															    			
															    			arrayList2.add("Retirement 5");
															    			arrayImgName[5]="retire5";
															    			
															    			arrayList2.add("Retirement 6");
															    			arrayImgName[6]="retire6";
															    			
															    			iMax=6;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==3){
															    			
															    			arrayList2.add("Child Education 1");
															    			arrayImgName[1]="cedu1";
															    			
															    			arrayList2.add("Child Education 2");
															    			arrayImgName[2]="cedu2";
															    			
															    			arrayList2.add("Child Education 3");
															    			arrayImgName[3]="cedu3";
															    			
															    			arrayList2.add("Child Education 4");
															    			arrayImgName[4]="cedu4";
															    			
															    			arrayList2.add("Child Education 5");
															    			arrayImgName[5]="cedu5";
															    			
															    			arrayList2.add("Child Education 6");
															    			arrayImgName[6]="cedu6";
															    			
															    			arrayList2.add("Child Education 7");
															    			arrayImgName[7]="cedu7";
															    			
															    			arrayList2.add("Child Education 8");
															    			arrayImgName[8]="cedu8";

															    			arrayList2.add("Child Education 9");
															    			arrayImgName[9]="cedu9";
															    			
															    			iMax=9;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==4){
															    			
															    			arrayList2.add("Child Marriage 1");
															    			arrayImgName[1]="cmar1";
															    			
															    			arrayList2.add("Child Marriage 2");
															    			arrayImgName[2]="cmar2";
															    			
															    			arrayList2.add("Child Marriage 3");
															    			arrayImgName[3]="cmar3";
															    			
															    			arrayList2.add("Child Marriage 4");
															    			arrayImgName[4]="cmar4";
															    			
															    			arrayList2.add("Child Marriage 5");
															    			arrayImgName[5]="cmar5";
															    			
															    			iMax=5;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==5){
															    			
															    			arrayList2.add("Family Protection 1");
															    			arrayImgName[1]="fpro1";
															    			
															    			arrayList2.add("Family Protection 2");
															    			arrayImgName[2]="fpro2";
															    			
															    			arrayList2.add("Family Protection 3");
															    			arrayImgName[3]="fpro3";
															    			
															    			arrayList2.add("Family Protection 4");
															    			arrayImgName[4]="fpro4";
															    			
															    			arrayList2.add("Family Protection 5");
															    			arrayImgName[5]="fpro5";
															    			
															    			arrayList2.add("Family Protection 6");
															    			arrayImgName[6]="fpro6";
															    			
															    			arrayList2.add("Family Protection 7");
															    			arrayImgName[7]="fpro7";
															    			
															    			arrayList2.add("Family Protection 8");
															    			arrayImgName[8]="fpro8";
															    			
															    			arrayList2.add("Family Protection 9");
															    			arrayImgName[9]="fpro9";
															    			
															    			arrayList2.add("Family Protection 10");
															    			arrayImgName[10]="fpro10";
															    			
															    			arrayList2.add("Family Protection 11");
															    			arrayImgName[11]="fpro11";
															    			
															    			arrayList2.add("Family Protection 12");
															    			arrayImgName[12]="fpro12";
															    			
															    			iMax=12;
															    		}
															    		else if (cmbReportCategory.getSelectedItemPosition()==6){
															    			
															    			arrayList2.add("Jeevan Sathi 1");
															    			arrayImgName[1]="nmar1";
															    			
															    			arrayList2.add("Jeevan Sathi 2");
															    			arrayImgName[2]="nmar2";
															    			
															    			arrayList2.add("Jeevan Sathi 3");
															    			arrayImgName[3]="nmar3";
															    			
															    			arrayList2.add("Jeevan Sathi 4");
															    			arrayImgName[4]="nmar4";
															    			
															    			arrayList2.add("Jeevan Sathi 5");
															    			arrayImgName[5]="nmar5";
															    			
															    			arrayList2.add("Jeevan Sathi 6");
															    			arrayImgName[6]="nmar6";
															    			
															    			arrayList2.add("Jeevan Sathi 7");
															    			arrayImgName[7]="nmar7";
															    			
															    			iMax=7;
															    		}
													   		
													   		
															    	// Populate data for CoverType Cmb//
															    	adapter = new ArrayAdapter<String>(CocktailPlanOption.this, android.R.layout.simple_spinner_item, arrayList2);
															    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															    	cmbReportCoverpage.setAdapter(adapter);
															    	
															    	// Cover previews are read from the app's assets as
															    	// "IMAGES/<name>.png".
															    	img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
															    	// The chosen category text and cover page label are
															    	// stored in the shared CommonFunctions fields. The
															    	// arrow buttons refresh them even when already at
															    	// the first or last page.
															    	CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
																	 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
								   			
								   		}
										public void onNothingSelected(
														AdapterView<?> arg0) 
										{
										}
								   	});
				           
						    		   btnBarrow.setOnClickListener((new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// The back arrow does nothing below page 1, and the
											// forward arrow does nothing past iMax.
											if (iCurrent!=1)
											{
												iCurrent=iCurrent-1;
												img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
												
											}
											CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
											 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
										}
									}));
						    		   
						    		   btnFarrow.setOnClickListener((new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if (iCurrent!=iMax)
											{
												iCurrent=iCurrent+1;
												img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
											}
											CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
											 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
										}
									}));
						    		   
				   	}// end if (CommonFunctions.rptCategory.length()<2)
				   	
				    
		    // Only plans of this quotation are listed; the plan keys in the NOT IN list are left
		    // out. The fifth column joins the two terms, for example Term 20 and PremTerm 15 give
		    // "20/15". Column order must match the argument order of CocktailListViewItems.
		    Cursor c=db.rawQuery("Select QuotID,CommDate,LifeAssuredAge,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem,RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt From PRShinePlans Where Plans_Primekey Not in ('814','815','816','817','818','820','821','822','823','827','830','832','833','834','836','837','838','841','843','844','845','846','847','848','853') And ShinePlan_Primekey="+com.obbemex.shinetab.CocktailPlanOption.iPrimeKey+"", null);
		    // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
		    // adds nothing and the list stays empty.
		    c.moveToFirst();
		    
		   	 while ( c.isAfterLast() == false )
		   	 { 
		   		 // The date is converted by ds, and the pay mode code by clsFunctions, before
		   		 // display.
		   		 list.add(new CocktailListViewItems(true, c.getString(0),ds.ConvertToDate (c.getString(1)),c.getString(2),c.getString(3),c.getString(4),clsFunctions.ConvetChartoMode(c.getString(5)),c.getString(6),c.getString(7) ,c.getString(8) , c.getString(9)  , c.getString(10) , c.getString(11) , c.getString(12) ));
		   	
		   		 c.moveToNext();
		   	 }
	   	 
		   	 // Rows are shown under the "Plan Mix" label of CocktailListAdapter.
		   	 adaptergrid = new CocktailListAdapter(this, R.id.listMPlan, list,"Plan Mix");
		   	 lv.setAdapter(adaptergrid);
		   	 
		   	//For Plan Mix 
		   	lay1=(LinearLayout) findViewById(R.id.lay1);
			lay2=(LinearLayout) findViewById(R.id.lay2);
			lay4=(LinearLayout) findViewById(R.id.lay4);
			PlanNo = (EditText) findViewById(R.id.txtPlanNo);
			NextButton = (Button) findViewById(R.id.btnOk);
			btnReport = (Button) findViewById(R.id.btnShowReport);
			cmbPlanOption= (Spinner) findViewById(R.id.cmbPlanOption);
			cmbPlanNo= (Spinner) findViewById(R.id.cmbPlanNo);
			ArrayAdapter<CharSequence > adapter1; 
			adapter1 = ArrayAdapter.createFromResource(this, R.array.selectopt, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPlanOption.setAdapter(adapter1);
			cmbPlanOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(
					AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				
				// Option 0 shows lay1 and lay2 and hides lay4; any other option does the reverse.
				// 0 is View.VISIBLE and 8 is View.GONE.
				if(cmbPlanOption.getSelectedItemPosition()==0)
				{
					lay1.setVisibility(0);
					lay2.setVisibility(0);
					lay4.setVisibility(8);
				}
				
				else
				{
					lay4.setVisibility(0);
					lay1.setVisibility(8);
					lay2.setVisibility(8);
				}
			
			}
			public void onNothingSelected(
				AdapterView<?> parent) {
			}});
			populatelistfromurl();
			// arrayList1 supplies the spinner labels, while the OK button reads arrayList at the
			// same position. Both lists must stay aligned index for index.
			adapter=new ArrayAdapter<String>(CocktailPlanOption.this, android.R.layout.simple_spinner_item, arrayList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPlanNo.setAdapter(adapter);
			cmbPlanNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(
						AdapterView<?> arg0, View arg1,int arg2, long arg3) 
				{
					
					Planid=arg2;
						
				}
				public void onNothingSelected(
					AdapterView<?> parent) {
							
						}});
			
			
		      //make a Back Button
		      ImageButton btnback1=(ImageButton) findViewById(R.id.btnBackHeading);
		       btnback1.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    	goBack();
		        }
		       });
		       
		       //To show the plans
		       Button button=(Button) findViewById(R.id.btnOk);
				 button.setOnClickListener(
				   new View.OnClickListener() 
				   {
					public void onClick(View v)
					{
						// Position 0 acts as a placeholder and starts nothing.
						if(cmbPlanNo.getSelectedItemPosition()==0)
						{}
						else if (cmbPlanNo.getSelectedItem().toString().contains("835")){
							ShowDialogebox("We do not show ULIP Plans Presentation.");
						}
						else
						{
							Intent obj;
							// Plan 904 has its own details screen, and its work table forplan904
							// is emptied before that screen starts.
							if (cmbPlanNo.getSelectedItem().toString().contains("904"))
							{
								db.execSQL("Delete From forplan904");
								obj=new Intent(CocktailPlanOption.this,PlanDetails904.class);
							}
							else{
								obj = new Intent(CocktailPlanOption.this, com.obbemex.shinetab.CocktailPlanDetails.class);
							}
							// The plan number is taken from arrayList by spinner position, not
							// from the label text.
							obj.putExtra("PlanNo", arrayList.get(Planid));
							obj.putExtra("Type", "Add");
							startActivityForResult(obj, 0);
							// This screen is closed right after the details screen starts, and the
							// slide animation applies to that transition.
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}
					}
			   });
	       
			 btnReport.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					  // custom dialog
		            final Dialog dialog = new Dialog(context);
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(R.layout.planmixreportoptions);
		            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		            
		           //Bind ImageView
		           img=(ImageView)dialog.findViewById(R.id.imageView1);
		           btnBarrow=(ImageView)dialog.findViewById(R.id.btnbArrow1);
		           btnFarrow=(ImageView)dialog.findViewById(R.id.btnfArrow1);
		           Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
		           Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
		           cmbReportCategory = (Spinner) dialog.findViewById(R.id.cmbReportCategory);
		           cmbReportCoverpage = (Spinner) dialog.findViewById(R.id.cmbReportCoverpage);
				    		   cmbReportCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						   		public void onItemSelected(
						   						AdapterView<?> arg0, View arg1, int arg2, long arg3) 
						   		{
											   				// Same cover page catalogue as the startup dialog.
											   				// Keep both lists and their iMax values in step.
											   				arrayList2.clear();
															arrayImgName=new String[100]; //It will Hold Names Of Image
															iCurrent=1; //By Default 1
															
													   		if (cmbReportCategory.getSelectedItemPosition()==0){
													    			
													    			arrayList2.add("Saving 1");
													    			arrayImgName[1]="saving1";
													    			arrayList2.add("Saving 2");
													    			arrayImgName[2]="saving2";
													    			arrayList2.add("Saving 3");
													    			arrayImgName[3]="saving3";
													    			arrayList2.add("Saving 4");
													    			arrayImgName[4]="saving4";
													    			arrayList2.add("Saving 5");
													    			arrayImgName[5]="saving5";
													    			
													    			arrayList2.add("Saving 6");
													    			arrayImgName[6]="saving6";
													    			
													    			arrayList2.add("Saving 7");
													    			arrayImgName[7]="saving7";
													    			
													    			arrayList2.add("Saving 8");
													    			arrayImgName[8]="saving8";
													    			
													    			arrayList2.add("Saving 9");
													    			arrayImgName[9]="saving9";
													    			
													    			arrayList2.add("Saving 10");
													    			arrayImgName[10]="saving10";
													    			
													    			arrayList2.add("Saving 11");
													    			arrayImgName[11]="saving11";
													    			
													    			arrayList2.add("Saving 12");
													    			arrayImgName[12]="saving12";
													    			
													    			arrayList2.add("Saving 13");
													    			arrayImgName[13]="saving13";
													    			
													    			arrayList2.add("Saving 14");
													    			arrayImgName[14]="saving14";
													    			
													    			arrayList2.add("Saving 15");
													    			arrayImgName[15]="saving15";
													    			
													    			iMax=15;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==1){
													    			
													    			arrayList2.add("Onetime Investment 1");
													    			arrayImgName[1]="onetime1";
													    			
													    			arrayList2.add("Onetime Investment 2");
													    			arrayImgName[2]="onetime2";
													    			
													    			arrayList2.add("Onetime Investment 3");
													    			arrayImgName[3]="onetime3";
													    			
													    			iMax=3;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==2){
													    			
													    			arrayList2.add("Retirement 1");
													    			arrayImgName[1]="retire1";
													    			
													    			arrayList2.add("Retirement 2");
													    			arrayImgName[2]="retire2";
													    			
													    			arrayList2.add("Retirement 3");
													    			arrayImgName[3]="retire3";
													    			
													    			arrayList2.add("Retirement 4");
													    			arrayImgName[4]="retire4";
													    			
													    			arrayList2.add("Retirement 5");
													    			arrayImgName[5]="retire5";
													    			
													    			arrayList2.add("Retirement 6");
													    			arrayImgName[6]="retire6";
													    			
													    			iMax=6;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==3){
													    			
													    			arrayList2.add("Child Education 1");
													    			arrayImgName[1]="cedu1";
													    			
													    			arrayList2.add("Child Education 2");
													    			arrayImgName[2]="cedu2";
													    			
													    			arrayList2.add("Child Education 3");
													    			arrayImgName[3]="cedu3";
													    			
													    			arrayList2.add("Child Education 4");
													    			arrayImgName[4]="cedu4";
													    			
													    			arrayList2.add("Child Education 5");
													    			arrayImgName[5]="cedu5";
													    			
													    			arrayList2.add("Child Education 6");
													    			arrayImgName[6]="cedu6";
													    			
													    			arrayList2.add("Child Education 7");
													    			arrayImgName[7]="cedu7";
													    			
													    			arrayList2.add("Child Education 8");
													    			arrayImgName[8]="cedu8";

													    			arrayList2.add("Child Education 9");
													    			arrayImgName[9]="cedu9";
													    			
													    			iMax=9;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==4){
													    			
													    			arrayList2.add("Child Marriage 1");
													    			arrayImgName[1]="cmar1";
													    			
													    			arrayList2.add("Child Marriage 2");
													    			arrayImgName[2]="cmar2";
													    			
													    			arrayList2.add("Child Marriage 3");
													    			arrayImgName[3]="cmar3";
													    			
													    			arrayList2.add("Child Marriage 4");
													    			arrayImgName[4]="cmar4";
													    			
													    			arrayList2.add("Child Marriage 5");
													    			arrayImgName[5]="cmar5";
													    			
													    			iMax=5;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==5){
													    			
													    			arrayList2.add("Family Protection 1");
													    			arrayImgName[1]="fpro1";
													    			
													    			arrayList2.add("Family Protection 2");
													    			arrayImgName[2]="fpro2";
													    			
													    			arrayList2.add("Family Protection 3");
													    			arrayImgName[3]="fpro3";
													    			
													    			arrayList2.add("Family Protection 4");
													    			arrayImgName[4]="fpro4";
													    			
													    			arrayList2.add("Family Protection 5");
													    			arrayImgName[5]="fpro5";
													    			
													    			arrayList2.add("Family Protection 6");
													    			arrayImgName[6]="fpro6";
													    			
													    			arrayList2.add("Family Protection 7");
													    			arrayImgName[7]="fpro7";
													    			
													    			arrayList2.add("Family Protection 8");
													    			arrayImgName[8]="fpro8";
													    			
													    			arrayList2.add("Family Protection 9");
													    			arrayImgName[9]="fpro9";
													    			
													    			arrayList2.add("Family Protection 10");
													    			arrayImgName[10]="fpro10";
													    			
													    			arrayList2.add("Family Protection 11");
													    			arrayImgName[11]="fpro11";
													    			
													    			arrayList2.add("Family Protection 12");
													    			arrayImgName[12]="fpro12";
													    			
													    			iMax=12;
													    		}
													    		else if (cmbReportCategory.getSelectedItemPosition()==6){
													    			
													    			arrayList2.add("Jeevan Sathi 1");
													    			arrayImgName[1]="nmar1";
													    			
													    			arrayList2.add("Jeevan Sathi 2");
													    			arrayImgName[2]="nmar2";
													    			
													    			arrayList2.add("Jeevan Sathi 3");
													    			arrayImgName[3]="nmar3";
													    			
													    			arrayList2.add("Jeevan Sathi 4");
													    			arrayImgName[4]="nmar4";
													    			
													    			arrayList2.add("Jeevan Sathi 5");
													    			arrayImgName[5]="nmar5";
													    			
													    			arrayList2.add("Jeevan Sathi 6");
													    			arrayImgName[6]="nmar6";
													    			
													    			arrayList2.add("Jeevan Sathi 7");
													    			arrayImgName[7]="nmar7";
													    			
													    			iMax=7;
													    		}
											   		
											   		
													    	// Populate data for CoverType Cmb//
													    	adapter = new ArrayAdapter<String>(CocktailPlanOption.this, android.R.layout.simple_spinner_item, arrayList2);
													    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
													    	cmbReportCoverpage.setAdapter(adapter);
													    	
													    	img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
													    	CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
															 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
						   			
						   		}
								public void onNothingSelected(
												AdapterView<?> arg0) 
								{
								}
				   	});
				           
				           TextView tw1=(TextView) dialog.findViewById(R.id.lblPreparedFor);
				           EditText txtpdbyear=(EditText) dialog.findViewById(R.id.txtPDBYear);
				           EditText txtPaidupto=(EditText) dialog.findViewById(R.id.txtPaidUpto);
				           
				           
				           
				          // Heading shows the client name and age from CommonFunctions.
				          tw1.setText("PDF For " + clsFunctions.fnGetClientName() + " (Age " + clsFunctions.fnGetClientAge() + ")");
				           
				           
				           cmbOption =(Spinner) dialog.findViewById(R.id.cmbcoverpage);
				           cmbReportRowStyle =(Spinner) dialog.findViewById(R.id.cmbReportRowStyle);
				           cmbOption.setSelection(0);
				           txtsmstagline=(EditText) dialog.findViewById(R.id.txtSMSTagline);
				           
				           txtreportname=(EditText) dialog.findViewById(R.id.txtReportName);
				           
				           Time now = new Time();
				           now.setToNow();
				           // Stamp is day, month, four-digit year, underscore, hour and minute, so
				           // the default report name reads name_ddmmyyyy_hhmm.
				           String dateString = now.format("%d%m%Y_%H%M");
				           txtreportname.setText(clsFunctions.fnGetClientName() + "_" +dateString);
				           
				           txttaxlimit=(EditText) dialog.findViewById(R.id.txtTaxLimit);
				           txttaxslab=(EditText) dialog.findViewById(R.id.txtTaxSlab);
				           
				           
				           chkEverypagePhoto = (CheckBox) dialog.findViewById(R.id.chkEverypagePhoto);
				           imgEveryPagePhoto = (ImageView) dialog.findViewById(R.id.imgeverypagephoto);
				           
				           chkCoverpagePhoto = (CheckBox) dialog.findViewById(R.id.chkcustomcoverpage);
				           
				           imgCoverPagePhoto = (ImageView) dialog.findViewById(R.id.imgcustomcoverpage);
				           
				           // Clears photos picked for an earlier report before this dialog is
				           // used.
				           coverpgphoto=null;
				           everypgphoto=null;
				           CheckBox chkAgentCopy;
				           
				            chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy); 
							final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy); 
						     CheckBox chkPlanInfo = (CheckBox) dialog.findViewById(R.id.chPlanInfo); 
						     CheckBox chIRR = (CheckBox) dialog.findViewById(R.id.chIRR); 
						     final  CheckBox ChkShowPDB= (CheckBox) dialog.findViewById(R.id.ChkShowPDB); 
						     CheckBox ChkLoanSurr= (CheckBox) dialog.findViewById(R.id.chkLoanSurr); 
						     CheckBox chkContactUsForm = (CheckBox) dialog.findViewById(R.id.chkContactUsInfo); 
						     CheckBox ChkshowPDBEverytime = (CheckBox) dialog.findViewById(R.id.chkPDBEverytime);
						     CheckBox ChkShowPaidupYear = (CheckBox) dialog.findViewById(R.id.ChkShowPaidUp);
				           		
						   btnBarrow.setOnClickListener((new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (iCurrent!=1)
									{
										iCurrent=iCurrent-1;
										img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
										
									}
									CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
									 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
								}
							}));
				    		   
				    		   btnFarrow.setOnClickListener((new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (iCurrent!=iMax)
									{
										iCurrent=iCurrent+1;
										img.setImageBitmap(getBitmapFromAssets("IMAGES/"+arrayImgName[iCurrent] +".png"));
									}
									CommonFunctions.rptCategory=cmbReportCategory.getSelectedItem().toString();
									 CommonFunctions.rptCoverpage=arrayList2.get(iCurrent-1);
								}
							}));
							
							 // Settings.Extra1 remembers the "PDB every time" choice saved on
							 // submit. Any value containing a 0 counts as off; otherwise both PDB
							 // boxes start ticked.
							 String sql="Select Extra1 From Settings";
							 String tmpAge=clsFunctions.GETSINGLEStr(db, sql);
							 if (tmpAge.contains("0"))
							 {
								 ChkshowPDBEverytime.setChecked(false);
							 }
							 else
							 {
								 ChkshowPDBEverytime.setChecked(true);
								 ChkShowPDB.setChecked(true);
							 }
				           
							chkEverypagePhoto.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// Both photo pickers use request code 1, and type is the only
									// value that tells the every-page and cover-page requests
									// apart.
									if (chkEverypagePhoto.isChecked())
									{
										imgEveryPagePhoto.setVisibility(0);
										 Intent intent = new Intent();
											 intent.setType("image/*");
											 type="6";
											 intent.setAction(Intent.ACTION_GET_CONTENT);
											 startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
									}
									else
									{
										// Unticking clears the every-page image and the shared
										// bitmap.
										imgEveryPagePhoto.setVisibility(0);
								        imgEveryPagePhoto.setImageBitmap(null);
								        everypgphoto=null;
									}
								}
							});
				           
				           cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						   		public void onItemSelected(
						   						AdapterView<?> arg0, View arg1, int arg2, long arg3) 
						   		{
						   		}

								public void onNothingSelected(
												AdapterView<?> arg0) 
								{
								}
				   	});
				           chkCoverpagePhoto.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										if (chkCoverpagePhoto.isChecked())
										{
											imgCoverPagePhoto.setVisibility(0);
											 Intent intent = new Intent();
											 intent.setType("image/*");
											 type="7";
											 intent.setAction(Intent.ACTION_GET_CONTENT);
											 startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
										}
										else
										{
											// Unticking hides the cover preview and drops the
											// picked cover bitmap.
											imgCoverPagePhoto.setVisibility(8);
											imgCoverPagePhoto.setImageBitmap(null);
											coverpgphoto=null;
										}
										 
									}
								});
				           
				           cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						   		public void onItemSelected(
						   						AdapterView<?> arg0, View arg1, int arg2, long arg3) 
						   		{
						   		}

								public void onNothingSelected(
												AdapterView<?> arg0) 
								{
								}
				   	});
				           
				         cmbReportRowStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						   		public void onItemSelected(AdapterView<?> parent, View view,
										int position, long id) {
						   			if (position==0)
						   			{
						   				// Each option gives a pair of light RGB row colours used
						   				// alternately.
						   				RptRowStyle1=new BaseColor(255,204,204);
										RptRowStyle2=new BaseColor(255,255, 204);
						   			}
						   			else if (position==1)
						   			{
						   				RptRowStyle1=new BaseColor(255,204, 255);
										RptRowStyle2=new BaseColor(255,255,204);
						   			}
						   			else if (position==2)
						   			{
						   				RptRowStyle1=new BaseColor(229,255, 204);
										RptRowStyle2=new BaseColor(204,255,255);
						   			}
								}

								public void onNothingSelected(AdapterView<?> parent) {
								}
				         });
				           
						// if decline button is clicked, close the custom dialog
						ImageButton btnCancel=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
						btnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								// The back arrow in the dialog header closes it without building a
								// report.
								dialog.cancel();
							   }
				           });
			
						 Button btnShow=(Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
						 btnShow.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									 // An empty PDB year defaults to 5. Both fields must hold
									 // whole numbers, or parseInt throws.
									 if (txtpdbyear.getText().toString().length()==0)
									 {
										 txtpdbyear.setText("5");
									 }
									PDBYear=Integer.parseInt(txtpdbyear.getText().toString());
									 // The paid-up year is at least 2: empty, 1 or 2 all become 2,
									 // while 7 stays 7.
									 if (txtPaidupto.getText().toString().length()==0||Integer.parseInt(txtPaidupto.getText().toString())<=2)
									 {
										 txtPaidupto.setText("2");
									 }
									 PaidUpYear=Integer.parseInt(txtPaidupto.getText().toString());
									 // PDBYear is then overwritten with the paid-up year. For
									 // example, PDB 5 with paid-up 7 leaves PDBYear at 7.
									 PDBYear=PaidUpYear;
									 
									 // Stores the choice so the next dialog opens with the same
									 // tick state.
									 if (ChkshowPDBEverytime.isChecked())
										 db.execSQL("Update Settings SET Extra1=1");
									 else
										 db.execSQL("Update Settings SET Extra1=0");
									
									 // All show flags are set before the checks below, so an early
									 // return leaves them at the new values.
									 if(ChkShowPDB.isChecked())
										 showPDB=1;
									 else
										 showPDB=0;
									 
									 if(ChkShowPaidupYear.isChecked())
										 showPaidUpto=1;
									 else
										 showPaidUpto=0;
									 
									 
									 
									 if(chkAgentCopy.isChecked())
											{
												showAgentCopy=1;
											}
											else
											{
												showAgentCopy=0;
											}
											if(chkMedicalCopy.isChecked())
											{
												showMedicalCopy=1;
											}
											else
											{
												showMedicalCopy=0;
											}
											
											if(chkPlanInfo.isChecked())
											{
												showPlanInfo=1;
											}
											else
											{
												showPlanInfo=0;
											}
											
											if(chIRR.isChecked())
											{
												showIRR=1;
											}
											else
											{
												showIRR=0;
											}
											if(chkContactUsForm.isChecked())
											{
												showContactUsForm=1;
											}
											else
											{
												showContactUsForm=0;
											}
											
											if(ChkLoanSurr.isChecked())
											{
												showLoanSurrender=1;
											}
											else
											{
												showLoanSurrender=0;
											}
											
											// The SMS tag line must be longer than 3 characters.
											// Otherwise the dialog closes and no report is built.
											if (txtsmstagline.getText().toString().length()<=3){
												Toast.makeText(CocktailPlanOption.this.getBaseContext(), "Enter more than 3 Char SMS Tag Line",
														   Toast.LENGTH_LONG).show();
												dialog.dismiss();
												return;
											}
											
											
											// A missing photo also closes the dialog without a
											// report.
											if (chkCoverpagePhoto.isSelected()& coverpgphoto==null)
											{
												Toast.makeText(CocktailPlanOption.this.getBaseContext(), "Select Coverpage Photo",
														   Toast.LENGTH_LONG).show();
												chkCoverpagePhoto.setSelected(false);
												dialog.dismiss();
												return;
											}
											
											if (chkEverypagePhoto.isSelected()& everypgphoto==null)
											{
												Toast.makeText(CocktailPlanOption.this.getBaseContext(), "Select Everypage Photo",
														   Toast.LENGTH_LONG).show();
												chkEverypagePhoto.setSelected(false);
												dialog.dismiss();
												return;
											}
											 
											 // Temporary report tables are emptied so showreport
											 // starts from no leftover rows.
											 db.execSQL("Delete From forrptTempCashFlow");
											 db.execSQL("Delete From forrptMSettlment");	
											 db.execSQL("Delete From forrptSpecialBenefit");
											 db.execSQL("Delete From forrptSpecialBenefit845");
											 db.execSQL("Delete From forrptPaidupBenefit");
											 db.execSQL("Delete From forrptPensionOption");
										 
											 // The dialog is dismissed before the report is built.
											 // The report name is saved only after showreport
											 // returns.
											 dialog.dismiss();
											showreport();
											 
											// The name is bound as a parameter, while the
											// quotation key is appended as a number.
											db.execSQL("Update PRShinePlans Set ReportName=? Where ShinePlan_Primekey=" + iPrimeKey, new Object[] { txtreportname.getText().toString() }); 

									
								}
				           });
						 
							// This button sits on the layout's cancel id and only closes the
							// dialog.
							Button btnSubmit=(Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
							btnSubmit.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								   } 
					           });
	          
						   dialog.show();
				}
			});
		    
	    } // end of oncreate
}
