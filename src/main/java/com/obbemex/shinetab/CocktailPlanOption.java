package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;
import java.util.Date;
import android.graphics.Matrix;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.net.MalformedURLException;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.io.FileInputStream;

@SuppressWarnings("deprecation")
public class CocktailPlanOption extends Activity {

    private SQLiteDatabase db; // Database Object
    private SQLiteDatabase dbMaster;
    Button NextButton;

    ListView lv;
    ProgressDialog progresspdf;

    LinearLayout lay1;
    LinearLayout lay2;

    EditText PlanNo;
    Spinner cmbPlanNo;
    Spinner cmbPlanOption;

    Spinner cmbOption;
    ImageView img;
    ImageView btnFarrow;
    ImageView btnBarrow;
    Button btnReport;

    Spinner cmbReportRowStyle;
    Spinner cmbReportCoverpage;
    Spinner cmbReportCategory;

    EditText txtreportname;
    CheckBox chkCoverpagePhoto;
    private final int PICK_IMAGE_REQUEST = 1;
    /**
     * These static cover-page fields are shared by every instance of this activity and keep their
     * values after it closes.
     */
    public static Bitmap coverpgphoto;
    public static ImageView imgCoverPagePhoto;

    CheckBox chkEverypagePhoto;
    /**
     * These static every-page fields are shared across instances the same way as the cover-page
     * ones.
     */
    public static Bitmap everypgphoto;
    public static ImageView imgEveryPagePhoto;
    LinearLayout lay4;
    EditText txtsmstagline;

    EditText txttaxlimit;
    EditText txttaxslab;
    int iPosition;
    int iAbsolute;

    int showLoanSurrender;
    int showPaidUpto;
    int showPDB;
    int iShowAnnuityOptionsRPT = 0;
    int numRows = 0;
    int showAgentCopy = 0;
    int showMedicalCopy = 0;
    int showPlanInfo = 0;
    int showIRR = 0;
    int showPDBPDF = 0;
    int showContactUsForm = 0;

    int PaidUpYear;

    int PDBYear;

    String coverpagename = "coverpage1.png";
    String[] Planno;
    int chk = 0;
    BaseColor bColor = BaseColor.ORANGE;
    final Context context = this;
    public static CocktailListAdapter adaptergrid;
    ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();

    /**
     * The path ends with a separator, so a file name appended to it forms a full path.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    private String DB_NAME = "datafile.sqlite";
    private String MASTER_DB = "mrtabledb.sqlite";


    /**
     * This initializer runs in the constructor, so the helper gets this activity before onCreate.
     */
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();

    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    ArrayList<String> arrayList2 = new ArrayList<String>();

    /**
     * This array has a fixed 1000 slots. Index 1000 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    String arrayImgName[] = new String[1000];

    ArrayAdapter<String> adapter = null;
    int i = 1;

    public static int iPrimeKey;
    /**
     * QuoNo copies iPrimeKey once, when this activity is constructed. Setting iPrimeKey later does
     * not change QuoNo, so iPrimeKey must be set before the activity is created.
     */
    int QuoNo = iPrimeKey;
    int iCurrent = 1;
    int iMax = 0;
    int iDerPeriod = 0;
    int iJointAge = 0;
    int Plan853Option = 0;
    int Plan855SAOption = 0;
    int OptGender = 0;
    int iMaturityAge = 100;
    String type = "";

    int MInstallmentNo;
    String MinstallmentMode;
    int Planid;

    String Plan865Option = "A";
    String DSAType866 = "0";

    String Plan871Option = "0";

    private String reportname;

    BaseColor RptRowStyle1;
    BaseColor RptRowStyle2;

	/**
	 * Screen for one quotation (ShinePlan_Primekey equal to iPrimeKey). It lists the plans already in
	 * the mix, lets the user pick another plan number to add, and opens the report options dialog.
	 */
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
				if(cmbPlanOption.getSelectedItemPosition()==0)
				{
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.GONE);
				}
				
				else
				{
					lay4.setVisibility(View.VISIBLE);
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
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
								obj = new Intent(CocktailPlanOption.this, com.obbemex.shinetab.CocktailPlanDetailsOldPlans.class);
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
										imgEveryPagePhoto.setVisibility(View.VISIBLE);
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
										imgEveryPagePhoto.setVisibility(View.VISIBLE);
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
											imgCoverPagePhoto.setVisibility(View.VISIBLE);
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
											imgCoverPagePhoto.setVisibility(View.GONE);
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

	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	   {
	       super.onActivityResult(requestCode, resultCode, data);      
	        // A result under request code 1 that carries a URI is forwarded to ImageCropingView
	        // together with type. That activity's result comes back under request code 0.
	        if (requestCode == 1) 
	        {
	            if(resultCode == RESULT_OK)
	            {
	                if(null != data && data.getData() != null)
	                {                   
	                    Uri selectedImage = data.getData();
	                    Intent imageIntent = new Intent(this, ImageCropingView.class);
	                    
	                    imageIntent.putExtra("Type", type);
	                    
	                    imageIntent.setData(selectedImage);
	                    startActivityForResult(imageIntent, 0);
	                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	                }
	            }
	        }
	   }
	   
	   private void showreport()
	   {
	       try
	       {
	    	   progresspdf = ProgressDialog.show(CocktailPlanOption.this, "Please wait..", "Generating report in a moment..", true);
	    	   
	    	   final int i=1;
		    	final String sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" + QuoNo;
				Cursor cur = db.rawQuery(sql, null);
				numRows = cur.getCount();
				if (numRows < i) 
				{
					Toast.makeText(getBaseContext(),"Plan not Saved." , Toast.LENGTH_SHORT).show();
					progresspdf.dismiss();
				}
				else
				{
					// The cursor is copied to a final local so the background Runnable can read
					// it.
					final Cursor cur1 = cur;
					// Report building runs off the UI thread. Toasts and the progress dialog are
					// therefore touched only through runOnUiThread.
					new Thread(new Runnable() 
		       		{
	           			public void run() 
		       			{
		       				Double i3=0.0;
		       				int iAge = 0;		
		       				Boolean IsFound = true;
		       				try 
		       				{
		        				// Each row is one plan in the mix. The plan-specific option fields
		        				// are instance fields, so after the loop they hold the last row's
		        				// values, and iAge ends as the last row's age.
		        				while (cur1.moveToNext())
		        				{
		        					
		        				 	int iQuotId = Integer.parseInt(cur1.getString(1));
		        				 	Date dDate = clsFunctions.fnStringtoDateN(cur1.getString(2));
		        				    int iPlanNo = Integer.parseInt(cur1.getString(3));
		        				    int iRiskAge = Integer.parseInt(cur1.getString(4));
		        				    int iTerm = Integer.parseInt(cur1.getString(5));	
		        				    String iPPTOption = cur1.getString(6);
		        				    long lRiderSA = Long.parseLong(cur1.getString(7));
		        				    long liAnnSP  = Long.parseLong(cur1.getString(8));	
		        				    int iPYear=Integer.parseInt(cur1.getString(34));
		        				    
		        				    int iAddPmtYears=Integer.parseInt(cur1.getString(35));
		        				    String sAddTerm=cur1.getString(36);
		        				    
		        				    // iMaturityAge changes only for plans 945 and 871 with a
		        				    // non-null column 14. Otherwise it keeps the previous row's
		        				    // value, or 100 at first. The single | on booleans evaluates
		        				    // both comparisons.
		        				    if((iPlanNo == 945|iPlanNo==871) && cur1.getString(14)!=null)
		        				    {
		        				    	   iMaturityAge =Integer.parseInt( cur1.getString(14));
		        				    }
		        				    
		        				    long MaturityAmount=Long.parseLong(cur1.getString(32));
		       					    MInstallmentNo=Integer.parseInt(cur1.getString(22));
		       					    MinstallmentMode=cur1.getString(23);
		       					    String MaturityPeriod;
		       					    if(cur1.getString(37)!=null)
		       					    	MaturityPeriod=cur1.getString(37);
		       					    else
		       					    	MaturityPeriod="";
		       					    int iPPTY= Integer.parseInt(cur1.getString(24));		       					    
		       					    String iPPTO=cur1.getString(25);
		       					    long iRCS=Long.parseLong(cur1.getString(28));
		       					    
			        			    if(cur1.getString(27)!=null)
			        			    {
			        			    	iDerPeriod=Integer.parseInt(cur1.getString(27));
			        			    }
			        			    else
			        			    {
			        			    	iDerPeriod=0;
			        			    }
		        				    
		        				    // SurvivalOption is a shared static that is set only for plans
		        				    // 834 and 934 and never cleared here.
		        				    if(iPlanNo == 834|iPlanNo == 934)
		        				    {
		        				    	GeneralClass.SurvivalOption= cur1.getString(42);
		        				    }
		        				    if(iPlanNo == 850|iPlanNo == 858)
		        				    {
		        				    	iJointAge=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else
		        				    {
		        				    	iJointAge=0;
		        				    }
		        				    if(iPlanNo == 853)
		        				    {
		        				    	Plan853Option=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else
		        				    {
		        				    	Plan853Option=0;
		        				    }
		        				    
		        				    // Column 42 means something different for each plan number.
		        				    // Plan 853 is not in this chain, so it falls to the else
		        				    // branch, which zeroes Plan855SAOption and OptGender.
		        				    // Plan865Option, Plan871Option and DSAType866 are never reset,
		        				    // so they carry over to later rows of other plans.
		        				    if(iPlanNo == 855 | iPlanNo==955)
		        				    {
		        				    	Plan855SAOption=Integer.parseInt(cur1.getString(42));
		        				    	OptGender=Integer.parseInt(cur1.getString(43));	
		        				    }
		        				    else if(iPlanNo == 861)
		        				    {
		        				    	Plan855SAOption=Integer.parseInt(cur1.getString(42));
		        				    }
		        				    else if(iPlanNo == 865)
		        				    {
		        				    	Plan865Option=cur1.getString(42);
		        				    }
		        				    else if(iPlanNo == 871)
		        				    {
		        				    	Plan871Option=cur1.getString(42);
		        				    }
		        				    else if(iPlanNo == 866 | iPlanNo == 869)
		        				    {
		        				    	DSAType866=cur1.getString(42);
		        				    }
		        				    else
		        				    {
		        				    	Plan855SAOption=0;
		        				    	OptGender=0;
		        				    }
		        				    
		        				    
		        				    Double i24= 0.0;
		        				    // The tax slab is parsed again for every row. If the field is
		        				    // empty or not a number, the exception jumps to the catch
		        				    // below and skips the remaining rows, but the settlement
		        				    // update and the PDF step after the catch still run.
		        				    Double itaxslab =Double.parseDouble(txttaxslab.getText().toString());
		        				    Date dDOB = clsFunctions.fnStringtoDateN(cur1.getString(41));		        				    
		        				    Date pYear=clsFunctions.fnStringtoDateN(cur1.getString(31));		        				    
		        				    int Year=clsFunctions.fn2DateBetweenAge(dbMaster,dDOB,dDate,iPlanNo + "",iRiskAge);
		        				    iAge=Year;
		        				    int iPdbYear=clsFunctions.findAge(pYear,dDate);
		        				    
		        				    long lADDB=clsFunctions.GETSINGLEDbl(dbMaster,"Select IsADDB From PlanMaster Where PlanNo='" + iPlanNo + "'");
		        				    if(lADDB==1)showPDBPDF=1;
		        				    
		        				    long liAnnAddDBPAmount=0;
		        				    long liSingleAccidentDBPBenefit=0;    
		        				    long liDBChildRider=0;
		        		
		        				   	// A loan counts as available unless the PlanMaster flag
		        				   	// contains "F".
		        				   	boolean LoanAvailable=!(clsFunctions.GETSINGLEStr(dbMaster,"Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanNo + "'").contains("F"));
		        				    
		        				    // Amounts of riders 1, 2 and 6 are read from the rider table
		        				    String sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" + iPrimeKey  + " And ShinePlanDetail_Primekey=" + iQuotId;
									Cursor curRider = db.rawQuery(sqlRider, null);
									numRows = curRider.getCount();
									// With no rider rows, all three rider amounts stay 0. If a
									// rider type appears more than once, the last row read wins.
									if (numRows > 0)
									{
										while (curRider.moveToNext())
										{
											if(Integer.parseInt(curRider.getString(2)) == 1)	
												liSingleAccidentDBPBenefit=Long.parseLong(curRider.getString(3));
											 if(Integer.parseInt(curRider.getString(2)) == 2)	
												 liDBChildRider=Long.parseLong(curRider.getString(3));
											 if(Integer.parseInt(curRider.getString(2)) == 6)	
												 liAnnAddDBPAmount=Long.parseLong(curRider.getString(3));									        		
									               
										}
									}
									
				        			prcRiskCoverChildTable(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,LoanAvailable,0,iPYear,iAddPmtYears,0,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
				        			prcMaturityInInstallments(QuoNo,iQuotId,dDate,Year,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,MaturityAmount,MInstallmentNo);

		        				    if(iPlanNo == 833|iPlanNo == 933)
		       						{		    
			        							prcSpecialBenfit(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
		       						}
		        				    
			        				    		
				        			boolean _PUB=showPaidUpto==1?true:false;
									// The paid-up benefit is written only for the listed plans
									// plus 871, and only when showPaidUpto is 1.
									boolean _all=iPlanNo == 914 | iPlanNo == 915 | iPlanNo == 920 | iPlanNo == 921 | iPlanNo == 932 | iPlanNo == 933 | iPlanNo == 934 | iPlanNo == 936 | iPlanNo == 943 | iPlanNo == 944 | iPlanNo == 945 | iPlanNo == 947 | iPlanNo == 948| iPlanNo == 860 | iPlanNo == 861 | iPlanNo == 865 | iPlanNo == 868;
									if(iPlanNo == 871)_all=true;
									if(_all & _PUB)	prcPaidupBenfit(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);

				        			if(iPlanNo == 945 | iPlanNo == 845)
			        				{
				        				prcSpecialBenfit845_1(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
			        				}
			        				   
				        			
				        			// The PDB schedule needs both the plan's IsADDB flag and
				        			// showPDB set. Plans 833 and 933 are excluded because they
				        			// already got prcSpecialBenfit above.
				        			if(lADDB==1 & showPDB==1 & (iPlanNo!=833 & iPlanNo!=933)) prcSpecialPDB(QuoNo,iQuotId,Year,dDate,iPlanNo,iRiskAge,iTerm,iPPTOption,lRiderSA,liAnnAddDBPAmount,liSingleAccidentDBPBenefit,liAnnSP,iPdbYear,liDBChildRider,false,false,false,itaxslab,true,iAddPmtYears,iPYear,iPdbYear,iPPTY,iPPTO,i24,iRCS, 0,0,MaturityPeriod,sAddTerm,true);
		   		   		   	}
		       				} 
		       				catch (final Exception ex) 
			       			{
		       					runOnUiThread(new Runnable() 
		       					{
		       						public void run() 
		       						{
		       							Toast.makeText(getBaseContext(),ex.toString(), Toast.LENGTH_LONG).show();
		       						}
		       					});
			       			}
		       				//Update Return Premium and Surrender in Pdb Plans data
		       				if(clsFunctions.GETSINGLEDbl(db,"Select Count(QuotId) from PRShinePlans Where ShinePlan_Primekey=" + QuoNo) > 1)
		       				{
		       					long _riskcover= clsFunctions.GETSINGLEDbl(db,"Select SumOfNormalRiskCover From QryMSettlement Where Age=" + (PDBYear + iAge - 1));
			       				long _riskcover_ad=clsFunctions.GETSINGLEDbl(db,"Select SumOfAccidentalRiskCover From QryMSettlement Where Age=" + (PDBYear + iAge - 1));

			       				String sql="Update forrptSpecialBenefit Set Returns='0', SurrenderValue='0' where Age='" + (PDBYear + iAge - 1) + "'";
	       		   				long _QuotID=clsFunctions.GETSINGLEDbl(db, "Select QuotID From PRShinePlans Where ShinePlan_Primekey=" + QuoNo + " And Plans_Primekey=933");
	       		   				
			       				db.execSQL(sql);
			       				sql="Update forrptSpecialBenefit Set Returns='" + _riskcover + "', SurrenderValue='" + _riskcover_ad + "' where QuoNo=" + _QuotID + " And Age=" + (iAge + PDBYear - 1);
			       				db.execSQL(sql);
		       				}
		       				
		       				CreateImageandText();
		    	        		     	        		   
		    	        		reportname=txtreportname.getText().toString();
		    		            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"Plan Mix",reportname + ".pdf");
			      	             
		    		
			    	         	Intent intent = new Intent(Intent.ACTION_VIEW);
			    		        intent.setDataAndType(path, "application/pdf");
			    		        
			    		        // The read grant lets the chosen PDF viewer open the content URI.
			    		        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    		        
			    		        Intent intent3 = Intent.createChooser(intent, "Open File");
			    		        ((Activity) context).startActivityForResult(intent3, 1);
			    		        runOnUiThread(new Runnable() 
			    				{
			    					public void run() 
			    					{	
			    						progresspdf.dismiss();
			    					}
			    				});
						    
	       		   		}
		       		}).start();
				}
	       } 
	       catch (Exception e) 
	       {
	    	   // This catches only failures before the thread starts. Exceptions inside the thread
	    	   // are handled by its own catch.
	    	   Log.d("PDF Error:", e.getLocalizedMessage());
	       }
	   }
    
	    			 						
    /**
     * Writes one row per policy year, from 2 to iTerm-1, into forrptSpecialBenefit845. When iTerm
     * is 2 or less, no rows are written and the division by iTerm is never reached.
     */
    private void prcSpecialBenfit845_1(int iQuoNo, int _QuotID,  int Year,
			Date pdttoCDOB, int iPlanNo, int iAge, int iTerm,
			String iPPTOption, long lRiderSA, long liAnnAddDBPAmount,
			long liSingleAccidentDBPBenefit, long liAnnSP, int iPdbYear,
			long liDBChildRider, boolean isSuperIncomeBenefitRider,
			boolean isSpecialPaidupEnhBenefitRider,
			boolean isSpecialLoyaltyEnhBenefitRider, double taxslab,
			boolean LoanAvailable, long prevYearRC, int pYear, int iPdbYear1, int iPPTY,
			String iPPTO, double i24, double iRiderCover,int AddPmtYears,long AddPmtCost,String AddPmtTime,String sAddTerm, boolean IsProposal) {
    	String sSuperIncomeBenefit="forrptSpecialBenefit";
    	try
    	{		    		
    	   		// The plan's total rider premium is subtracted from the annual premium before the
    	   		// risk cover is computed.
    	   		long lTotalRiderPremium=clsFunctions.GETSINGLEDbl(db,"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + _QuotID);

		   		// Premium paid up to each policy year, with an 8% return when it reaches 200000
		   		for (int iPolicyYear = 2; iPolicyYear <= iTerm-1; iPolicyYear++)
		   		{
		   			// The multiplication happens before the integer division. For example,
		   			// lRiderSA 1000000, iTerm 10 and year 3 give 300000.
		   			long NetPrem = iPolicyYear * lRiderSA / iTerm;
		   				    		
		   			double lRiskcover = clsFunctions.fnRiskCover1(dbMaster,pYear,iPolicyYear,Year,pdttoCDOB,iPlanNo, iAge, iTerm, iPPTOption, NetPrem, liAnnAddDBPAmount, 0L, iPdbYear, 0L,
								  isSuperIncomeBenefitRider, isSpecialPaidupEnhBenefitRider, isSpecialLoyaltyEnhBenefitRider, iPdbYear1, 0.0, liAnnSP - lTotalRiderPremium, 0.0, AddPmtCost, AddPmtTime, "");
		   			
		   			    ContentValues _Values = new ContentValues();									        				
									        				
		   			    _Values.put("Age", Year + iPolicyYear);
		   			 	_Values.put("AnnualPremium", iPolicyYear);
		   			 	_Values.put("NettPremium", NetPrem);
		   			 	
		   			 	_Values.put("NormalRiskCover", lRiskcover);
		   			 			       			  
		   			 	// The zeroing happens after NettPremium is stored, so only Returns is
		   			 	// affected. For example, 300000 gives 300000 * 8 / 100 = 24000, while
		   			 	// 150000 gives 0.
		   			 	if(NetPrem < 200000) NetPrem=0;
		   			 	_Values.put("Returns", Math.round((double) (NetPrem * 8 / 100)));
		   			 		
		   			 	// Rows go to a table named by appending "845" to the base report table
		   			 	// name.
		   			 	db.insert(sSuperIncomeBenefit + "845", null, _Values);
		   			}
		    
    	}
    	catch(Exception e)
    	{
    		Toast.makeText(getBaseContext(),e.getMessage(), Toast.LENGTH_LONG).show();
    	}

		
	}

	/**
	 * Writes the PDB schedule of one plan with the ADDB rider into forrptSpecialBenefit, one row
	 * per row the plan already has in forrptTempCashFlow. Rows before PDBYear carry the premium and
	 * both death covers. From the PDBYear row premiums stop, and from the next row the ADDB sum
	 * assured is paid in ten yearly parts; parts still unpaid at the last row are paid with it.
	 */
	private void prcSpecialPDB(int iQuoNo, int _QuotID, int Year,
			Date pdttoCDOB, int iPlanNo, int iAge, int iTerm,
			String iPPTOption, long lRiderSA, long liAnnAddDBPAmount,
			long liSingleAccidentDBPBenefit, long liAnnSP, int iPdbYear,
			long liDBChildRider, boolean isSuperIncomeBenefitRider,
			boolean isSpecialPaidupEnhBenefitRider,
			boolean isSpecialLoyaltyEnhBenefitRider, double taxslab,
			boolean LoanAvailable, long prevYearRC, int pYear, int iPdbYear1, int iPPTY,
			String iPPTO, double i24, double iRiderCover,int AddPmtYears,long AddPmtCost,String AddPmtTime,String sAddTerm, boolean IsProposal) {
		Cursor cur = null;
		try
		{
			cur = db.rawQuery("Select PayDate, Age, AnnualPremium, NormalRiskCover, AccidentalRiskCover From forrptTempCashFlow Where QuoNo=? And QuoDetailNo=? Order By Age",
					new String[] { String.valueOf(iQuoNo), String.valueOf(_QuotID) });
			double dblPart = liSingleAccidentDBPBenefit / 10.0;
			int j = 0, iPaid = 0;
			while (cur.moveToNext())
			{
				double dblPDB = 0;
				ContentValues values = new ContentValues();
				values.put("QuoNo", _QuotID);
				values.put("PlanNo", iPlanNo);
				values.put("PayDate", cur.getString(0));
				values.put("Age", cur.getInt(1));
				// Returns and SurrenderValue hold the normal and accidental death cover, as the PDB
				// table prints them; after the PDB year the accident benefit is already paid out.
				values.put("Returns", cur.getLong(3));
				if (j < PDBYear - 1)
				{
					values.put("AnnualPremium", cur.getLong(2));
					values.put("SurrenderValue", cur.getLong(4));
				}
				else
				{
					values.put("AnnualPremium", 0);
					values.put("SurrenderValue", j == PDBYear - 1 ? cur.getLong(4) : cur.getLong(3));
					if (j > PDBYear - 1 && iPaid < 10) { dblPDB = dblPart; iPaid++; }
					if (cur.isLast()) dblPDB += dblPart * (10 - iPaid);
				}
				values.put("NewLoanAvailable", Math.round(dblPDB));
				db.insert("forrptSpecialBenefit", null, values);
				j++;
			}
		}
		catch(Exception e)
		{
			Toast.makeText(getBaseContext(),e.getMessage(), Toast.LENGTH_LONG).show();
		}
		finally
		{
			if (cur != null) cur.close();
		}
	}
	/**
	 * Builds the yearly benefit rows of a quotation into the report tables forrptSpecialBenefit and
	 * forrptPaidUpBenefit.
	 */
	// Writes one forrptSpecialBenefit row for every policy year of the
	// quotation.
	private void prcSpecialBenfit(int iLanuage, int ulngQuotationNo,
			int iAnnualOrLifetime, Date dtAnniversary, int ulngPlanNo,
			int ulngContractTerm, int intPremiumPayingTerm, String sngBonus,
			long ulngExistingAssuredSum, long ulngSiPerUnit,
			long ulngNoOfUnits, long ulngTotAnnualBasicPremium,
			int ShinePlanOption, long AnnualBoosterPrem, boolean chkPAdd,
			boolean chkCI, boolean chkWP, double taxrate, boolean usedloan,
			long intPaidUpYear, int ulngBasicSumAssuredPerUnit,
			int iRiderOption, int iRenewTabIndex, String NoclaimOption,
			double DSARate, double OccuClass, int iAppliedBonusRate,
			long ulngShineExtraBenefit, String STATE, String OrgSTATE,
			boolean EWPayor) {

		int j;
		double dblDeathBenefit = 0;
		double dblSurrederPremium = 0;
		double dblLoanvalue = 0;
		double dblReturns = 0;

		// Number of years in which a new loan was offered
		int iLoanYears = 0;

		try {
			// Get the Rider Premium
			long lRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey="
							+ iPrimeKey + " And QuotID=" + ulngQuotationNo);
			double dblTotAnnualBasicPremium = ulngTotAnnualBasicPremium;
			double dblAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					dblTotAnnualBasicPremium, sngBonus);
			double dblPerAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					lRiderPremium, sngBonus);

			// The loop is inclusive, so a term of 20 writes 21 rows, one for each age from entry
			// to entry + 20.
			for (j = 0; j <= ulngContractTerm; j++) {
				Date d1 = clsFunctions.addYear(dtAnniversary, j);
				Date d2 = clsFunctions.addYear(dtAnniversary, j + 1);
				double dblSumAssuredPerUnit = ulngBasicSumAssuredPerUnit;

				dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
						dblSumAssuredPerUnit, j, iAnnualOrLifetime,
						dtAnniversary, ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngSiPerUnit, ulngNoOfUnits, ShinePlanOption,
						AnnualBoosterPrem, chkPAdd, chkCI, chkWP,
						iRiderOption, 0.0,
						ulngTotAnnualBasicPremium - lRiderPremium, 0.0,
						ulngShineExtraBenefit, STATE, "");
				clsFunctions.fnFixedBonus(ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngTotAnnualBasicPremium, 0.0, 0.0,
						dblSumAssuredPerUnit, iAnnualOrLifetime, j,
						iAppliedBonusRate);
				clsFunctions.fnGA(dbMaster, iAnnualOrLifetime, ulngPlanNo,
						ulngExistingAssuredSum, j, ulngContractTerm,
						intPremiumPayingTerm);
				dblSurrederPremium = clsFunctions.fnSV(dbMaster,
						iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngSiPerUnit, ulngNoOfUnits, dtAnniversary, d2, d1,
						dblAnnualBasicPremium - dblPerAnnualBasicPremium,
						dblAnnualBasicPremium, 0d,
						(long) ulngBasicSumAssuredPerUnit,
						ulngShineExtraBenefit, "I", STATE, iRiderOption);

				if (usedloan == true) {
					dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
							ulngPlanNo, ulngContractTerm, intPremiumPayingTerm,
							dblSurrederPremium, "I", iAnnualOrLifetime,
							dtAnniversary, d1, dblTotAnnualBasicPremium,
							sngBonus, ulngExistingAssuredSum, 0);
				} else
					dblLoanvalue = 0;

				ContentValues values = new ContentValues();
				values.put("QuoNo", ulngQuotationNo);
				values.put("PlanNo", ulngPlanNo);
				values.put("PayDate",
						clsFunctions.fnDatetoString(clsFunctions.addYear(
								dtAnniversary, j)));
				int iAge = iAnnualOrLifetime + j;
				values.put("Age", iAge);

				// Premium rows come before all benefit rows, which is why dblReturns is still 0 on
				// them. When PDBYear is 0, no row meets this test and every row takes the benefit
				// branch.
				if (j < (PDBYear - 1)) {
					values.put("NormalRiskCover", dblDeathBenefit);
					values.put(
							"AccidentalRiskCover",
							clsFunctions.fnARiskCover(j, iAnnualOrLifetime,
									ulngPlanNo, ulngContractTerm,
									intPremiumPayingTerm, sngBonus,
									(long) dblDeathBenefit,
									ulngSiPerUnit,
									ulngNoOfUnits,
									ulngExistingAssuredSum,
									ulngTotAnnualBasicPremium));

					// Service tax is worked out on the basic premium plus the rider premium.
					long premiumWithSerTax = clsFunctions.fnPremiumwithSerTax(
							dbMaster, ulngPlanNo, dtAnniversary,
							ulngTotAnnualBasicPremium + lRiderPremium,
							sngBonus, j);

					values.put("AnnualPremium", premiumWithSerTax);
					long totPremium = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="
									+ iLanuage + " And Age=" + iAge);

					long taxSaved = clsFunctions.fnTaxSaved(
							(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
							sngBonus, taxrate, ulngExistingAssuredSum,
							totPremium,
							Long.parseLong(txttaxlimit.getText().toString()));

					values.put("TaxSaved", taxSaved);

					taxSaved = clsFunctions
							.fnTaxSaved(
									(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
									sngBonus, taxrate, ulngExistingAssuredSum,
									totPremium,
									Long.parseLong(txttaxlimit.getText()
											.toString()));
					values.put("NettPremium", (premiumWithSerTax - taxSaved));

					values.put("Returns", Math.round(dblReturns));

					values.put("NewLoanAvailable", 0);
					values.put("TotalLoanAvailable", Math.round(dblLoanvalue));
					values.put("SurrenderValue", 0);
				} else {
					clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, 0L, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							iRiderOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, STATE, OrgSTATE, 0.0);

					// In Case if the Paid Up Year is selected then do the
					// calculation for the Paid Up Year
					dblReturns = clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, intPaidUpYear, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, STATE, OrgSTATE, 0.0);

					// The maturity row adds 10% of the sum assured to the returns. A sum of
					// 500,000 adds 50,000.
					if (j == ulngContractTerm) {
						// 10% of the sum assured on top of the returns
						double dblYearlyBenefit = ulngExistingAssuredSum * 0.1;
						double dblMaturityReturns = dblReturns + dblYearlyBenefit;
						values.put("Returns", Math.round(dblMaturityReturns));
						values.put("SurrenderValue", Math.round(dblMaturityReturns));
						// If fewer than ten yearly benefits were counted, the missing ones are
						// added at maturity. For example, 7 counted with sum 500,000 gives 3 ×
						// 50,000 plus returns.
						if (iLoanYears > 9) {
							values.put("NewLoanAvailable", dblReturns);
						} else {
							values.put("NewLoanAvailable", dblYearlyBenefit
									* (10 - iLoanYears) + dblReturns);
						}
					} else if (j == PDBYear - 1) {

						values.put("Returns", dblDeathBenefit);
						values.put("SurrenderValue", ulngNoOfUnits
								+ dblDeathBenefit);
						values.put("NewLoanAvailable", 0);
					} else {
						// 10% of the sum assured as the yearly benefit
						double dblYearlyBenefit = ulngExistingAssuredSum * 0.1;
						values.put("Returns", Math.round(dblYearlyBenefit));
						values.put("SurrenderValue", Math.round(dblYearlyBenefit));
						// Only the first ten yearly-benefit rows offer a new loan.
						if (iLoanYears < 10) {
							values.put("NewLoanAvailable", dblYearlyBenefit);
						} else {
							values.put("NewLoanAvailable", 0);
						}
						// Only yearly-benefit rows are counted here. The maturity row and the
						// PDBYear-1 row are not counted.
						iLoanYears++;
					}

					// Benefit rows carry no premium, cover or loan figures, whatever was computed
					// above.
					values.put("AnnualPremium", 0);
					values.put("NormalRiskCover", 0);
					values.put("AccidentalRiskCover", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);
					values.put("TotalLoanAvailable", 0);
				}
				db.insert("forrptSpecialBenefit", null, values);
			}

		} catch (Exception err) {

			// There is no transaction, so a failure part way leaves the earlier years' rows
			// written.
			Toast.makeText(getBaseContext(), err.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// Writes one forrptPaidUpBenefit row for every policy year of the
	// quotation; from PaidUpYear on the policy runs as paid up.
	private void prcPaidupBenfit(int iLanuage, int ulngQuotationNo,
			int iAnnualOrLifetime, Date dtAnniversary, int ulngPlanNo,
			int ulngContractTerm, int intPremiumPayingTerm, String sngBonus,
			long ulngExistingAssuredSum, long ulngSiPerUnit,
			long ulngNoOfUnits, long ulngTotAnnualBasicPremium,
			int ShinePlanOption, long AnnualBoosterPrem, boolean chkPAdd,
			boolean chkCI, boolean chkWP, double taxrate, boolean usedloan,
			long intPaidUpYear, int ulngBasicSumAssuredPerUnit,
			int iRiderOption, int iRenewTabIndex, String NoclaimOption,
			double DSARate, double OccuClass, int iAppliedBonusRate,
			long ulngShineExtraBenefit, String STATE, String OrgSTATE,
			boolean EWPayor) {

		int intPolicyYears;
		int j;
		double dblDeathBenefit = 0;
		double dblSurrederPremium = 0;
		double dblLoanvalue = 0;
		double dblReturns = 0;
		long dblPaidUpAmount = 0;
		Date dtPolicyToDate = null;

		try {
			// Get the Rider Premium
			long lRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey="
							+ iPrimeKey + " And QuotID=" + ulngQuotationNo);
			double dblTotAnnualBasicPremium = ulngTotAnnualBasicPremium;
			double dblAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					dblTotAnnualBasicPremium, sngBonus);
			double dblPerAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					lRiderPremium, sngBonus);

			// This is the last policy year for each plan. For 815 and 915 it runs to age 100, so
			// age 35 gives 65. For 865 with term 10 it is 19 for a single premium and 14 for a
			// 5-year payment term.
			if (ulngPlanNo == 815 || ulngPlanNo == 915) {
				intPolicyYears = 100 - iAnnualOrLifetime;
			} else if (ulngPlanNo == 945) {
				intPolicyYears = iMaturityAge - iAnnualOrLifetime;
			} else if (ulngPlanNo == 865) {
				if (intPremiumPayingTerm == 1)
					intPolicyYears = ulngContractTerm + ulngContractTerm;
				else
					intPolicyYears = (ulngContractTerm + intPremiumPayingTerm);

				intPolicyYears = intPolicyYears - 1;
			} else {
				intPolicyYears = ulngContractTerm;
			}

			String S1 = STATE;
			// The loop is inclusive, so it writes intPolicyYears + 1 rows.
			for (j = 0; j <= intPolicyYears; j++) {
				Date d1 = clsFunctions.addYear(dtAnniversary, j);

				// For these plans, the plan option replaces the state argument passed to
				// fnRiskCover1, fnSV and fnReturnsLIC1. Other plans keep STATE.
				if (ulngPlanNo == 853) {
					S1 = "" + Plan853Option;
				}
				if (ulngPlanNo == 865) {
					S1 = "" + Plan865Option;
				} else if (ulngPlanNo == 866 || ulngPlanNo == 869) {
					S1 = "" + DSAType866;
				} else if (ulngPlanNo == 855 || ulngPlanNo == 861
						|| ulngPlanNo == 955) {
					S1 = "" + Plan855SAOption;
				}

				// From the paid-up year on only the paid-up sum assured remains
				if (j == PaidUpYear) {
					dblPaidUpAmount = Math
							.round(((double) PaidUpYear / intPremiumPayingTerm)
									* ulngExistingAssuredSum);
					ulngSiPerUnit = 0;
					ulngNoOfUnits = 0;
					AnnualBoosterPrem = 0;
				}

				ContentValues values = new ContentValues();
				values.put("QuoNo", ulngQuotationNo);
				values.put("PlanNo", ulngPlanNo);
				values.put("PayDate",
						clsFunctions.fnDatetoString(clsFunctions.addYear(
								dtAnniversary, j)));
				int iAge = iAnnualOrLifetime + j;
				values.put("Age", iAge);

				// Premium rows always come before paid-up rows. When PaidUpYear is 0, every row is
				// paid up and the paid-up amount is 0.
				if (j < PaidUpYear) {

					dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
							ulngBasicSumAssuredPerUnit, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, iRiderOption, 0.0, ulngTotAnnualBasicPremium,
							0.0, ulngShineExtraBenefit, S1, "");
					dblSurrederPremium = clsFunctions.fnSV(dbMaster,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit,
							ulngNoOfUnits, dtAnniversary, dtPolicyToDate, d1,
							dblTotAnnualBasicPremium, dblAnnualBasicPremium,
							0d, (long) ulngBasicSumAssuredPerUnit,
							ulngShineExtraBenefit, "I", S1, iRiderOption);
					if (usedloan == false)
						dblLoanvalue = 0;
					else
						dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
								ulngPlanNo, ulngContractTerm,
								intPremiumPayingTerm, dblSurrederPremium, "I",
								iAnnualOrLifetime, dtAnniversary, d1,
								dblTotAnnualBasicPremium, sngBonus,
								ulngExistingAssuredSum);
					// This runs after fnSV, so fnSV in year j gets the end date of year j-1, and
					// null at j=0. Moving it above fnSV shifts every surrender value by one year.
					dtPolicyToDate = clsFunctions.addYear(dtAnniversary, j + 1);

					values.put("NormalRiskCover", Math.round(dblDeathBenefit));
					values.put(
							"AccidentalRiskCover",
							clsFunctions.fnARiskCover(j, iAnnualOrLifetime,
									ulngPlanNo, ulngContractTerm,
									intPremiumPayingTerm, sngBonus,
									(long) dblDeathBenefit,
									ulngSiPerUnit,
									ulngNoOfUnits,
									ulngExistingAssuredSum,
									ulngTotAnnualBasicPremium));

					long premiumWithSerTax = clsFunctions.fnPremiumwithSerTax(
							dbMaster, ulngPlanNo, dtAnniversary,
							ulngTotAnnualBasicPremium + lRiderPremium,
							sngBonus, j);

					values.put("AnnualPremium", premiumWithSerTax);
					long totPremium = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="
									+ iLanuage + " And Age=" + iAge);

					long taxSaved = clsFunctions.fnTaxSaved(
							(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
							sngBonus, taxrate, ulngExistingAssuredSum,
							totPremium,
							Long.parseLong(txttaxlimit.getText().toString()));

					values.put("TaxSaved", taxSaved);

					taxSaved = clsFunctions
							.fnTaxSaved(
									(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
									sngBonus, taxrate, ulngExistingAssuredSum,
									totPremium,
									Long.parseLong(txttaxlimit.getText()
											.toString()));
					values.put("NettPremium", (premiumWithSerTax - taxSaved)
							);

					values.put("Returns", dblReturns);

					values.put("TotalLoanAvailable",
							Math.round(dblLoanvalue));
					values.put("SurrenderValue", Math.round(dblSurrederPremium));

				} else {

					double dblSumAssuredPerUnit = ulngBasicSumAssuredPerUnit;
					dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
							dblSumAssuredPerUnit, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, PaidUpYear, 0.0, ulngTotAnnualBasicPremium,
							0.0, ulngShineExtraBenefit, S1, "");

					// dtPolicyToDate is no longer advanced here, so every paid-up year uses the
					// end date of the last premium year. It is null when PaidUpYear is 0.
					dblSurrederPremium = clsFunctions.fnSV(dbMaster,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit,
							ulngNoOfUnits, dtAnniversary, dtPolicyToDate, d1,
							dblTotAnnualBasicPremium, dblAnnualBasicPremium,
							0d, (long) ulngBasicSumAssuredPerUnit,
							ulngShineExtraBenefit, "I", S1, PaidUpYear);
					// No surrender value is reported in the contract-term year.
					if (j == ulngContractTerm) {
						dblSurrederPremium = 0;
					}

					if (usedloan == true) {
						dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
								ulngPlanNo, ulngContractTerm,
								intPremiumPayingTerm, dblSurrederPremium,
								"I", iAnnualOrLifetime, dtAnniversary, d1,
								dblTotAnnualBasicPremium, sngBonus,
								dblPaidUpAmount);
					} else
						dblLoanvalue = 0;

					dblReturns = clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, intPaidUpYear, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							dblPaidUpAmount, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, S1, OrgSTATE, 0.0);

					values.put("NormalRiskCover", Math.round(dblDeathBenefit));
					values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(j,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus, (long) dblDeathBenefit,
							ulngSiPerUnit, ulngNoOfUnits,
							dblPaidUpAmount, ulngTotAnnualBasicPremium));
					values.put("SurrenderValue", Math.round(dblSurrederPremium));

					// Before the premium term ends, the loan is 80% of the surrender value, so
					// 120,000 gives 96,000. After that it comes from fnLoanValue on the paid-up
					// amount.
					if (j < intPremiumPayingTerm) {
						values.put("TotalLoanAvailable",
								Math.round(80.0 * dblSurrederPremium / 100.0));
					} else {
						values.put("TotalLoanAvailable", Math.round(dblLoanvalue));
					}

					values.put("Returns", dblReturns);
					// For 945, the maturity-age row reports the surrender value as Returns. This
					// does not apply when iMaturityAge is 100.
					if ((ulngPlanNo == 945) & (j == (iMaturityAge - iAnnualOrLifetime)) & (iMaturityAge != 100)) {
						values.put("Returns", Math.round(dblSurrederPremium));
					}

					values.put("AnnualPremium", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);

				}
				// For 815 and 915 this is always the final row, at age 100. Returns is overwritten
				// with the full sum assured whichever branch filled the row.
				if (ulngPlanNo == 815 || ulngPlanNo == 915) {
					if (j == 100 - iAnnualOrLifetime)
						values.put("Returns", ulngExistingAssuredSum);
				}
				db.insert("forrptPaidUpBenefit", null, values);
			}

		} catch (Exception err) {

			Toast.makeText(getBaseContext(), err.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

    // Builds the yearly cash-flow rows (premiums, tax saved, surrender and loan values, returns)
    // for a plan, including its riders and annuity options, and stores them in the
    // forrptTempCashFlow table.
    private void prcRiskCoverChildTable(int OrderNo, int QuoteDetNo, int Age, java.util.Date PayDate, int PlanCode, int Term,
                                        int PPT, String PayMode, long RiskCover, long NewLoanAailable, long TotalLoanAvailable,
                                        long AnnualPremium, int LifeCoverAge, long Returns, boolean PremPayAdd, boolean RiskCoverAdd,
                                        boolean TaxApplicable, double GST, boolean LoanApplicable, long FixedBonusAmount,
                                        int SAOption, long MonthlyAmount, int BreakAge, int AnnuityOption, String AnnuityMode,
                                        double MaturityAmount, double Annuity, int ReturnType, long Bail, String PlanOption,
                                        String FlexiOption, boolean MaturtiyDate) {

        try {

            long lngRiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + QuoteDetNo);

            double dblAnnualPremium = AnnualPremium;
            double AnnualPremium1 = clsFunctions.fnAnnualPremium(dblAnnualPremium, PayMode);
            double AnnualPremiumRide = clsFunctions.fnAnnualPremium(lngRiderPremium, PayMode);
            int iUpToAge;

            // PPT 0 means premiums are paid for the whole term. This must run before the iUpToAge
            // choice, because plan 865 depends on PPT.
            if (PPT == 0) {
                PPT = Term;
            }

            // iUpToAge is the last cntr written, and the loop includes it, so there are iUpToAge +
            // 1 rows. Example: plan 865 with Term 10, PPT 5 gives 14, i.e. 15 rows; with PPT 1 it
            // gives 19. Plan 179 with Term 15 gives (int) 22.5 = 22. Plan 178 counts from
            // LifeCoverAge rather than Age.
            if (PlanCode == 5) {
                iUpToAge = 100 - Age;
            } else if (PlanCode == 801) {
                iUpToAge = Term + 2;
            } else if (PlanCode == 865) {
                if (PPT == 1) {
                    iUpToAge = Term + Term;
                } else {
                    iUpToAge = (Term + PPT);
                }
                iUpToAge = iUpToAge - 1;
            } else if (PlanCode == 871) {
                iUpToAge = iMaturityAge - Age;
            } else if (PlanCode == 915) {
                iUpToAge = 100 - Age;
            } else if (PlanCode == 945) {
                iUpToAge = iMaturityAge - Age;
            } else if (PlanCode == 178) {
                iUpToAge = 100 - LifeCoverAge;
            } else if (PlanCode == 179) {
                iUpToAge = (int) ((Term) * 1.5);
            } else if (PlanCode == 184 || PlanCode == 185) {
                iUpToAge = Term + 7;
            } else {
                iUpToAge = Term;
            }

            String strSAOption = PlanOption;
            Date PayDate1 = null;
            long lngSAOption = 0;
            long lngPremiumWithTax = 0;
            double dblPrevLoanValue = 0;
            double dblTempSurrValue = 0;
            double dblRiskCover = 0;
            int cntr = 0;
            int FlexiFlag = 0;
            int FlexiSVFlag = 0;

            while (cntr <= iUpToAge) {
                chk = 0;
                Date CurrentPayDate = clsFunctions.addYear(PayDate, cntr);

                // For these plans the option comes from the screen fields. All other plans keep
                // the PlanOption parameter.
                if (PlanCode == 853) {
                    strSAOption = "" + Plan853Option;
                } else if (PlanCode == 865) {
                    strSAOption = "" + Plan865Option;
                } else if (PlanCode == 866 || PlanCode == 869) {
                    strSAOption = "" + DSAType866;
                } else if (PlanCode == 855 || PlanCode == 861 || PlanCode == 955) {
                    strSAOption = "" + Plan855SAOption;
                }

                dblRiskCover = clsFunctions.fnRiskCover1(dbMaster, (double) SAOption, cntr, Age, PayDate, PlanCode, Term, PPT,
                        PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, LifeCoverAge, Returns, PremPayAdd,
                        RiskCoverAdd, TaxApplicable, BreakAge, (double) ReturnType, AnnualPremium, (double) FixedBonusAmount,
                        Bail, strSAOption, FlexiOption);

                // Flexi benefit: the flexible benefit is added until a withdrawal is made,
                // from then on the amount left after the withdrawal
                if (Plan871Option.equals("1")) {
                    int FlexiAge = Age + cntr;
                    // FlexiFlag latches at the first age with a positive WithdrawAmount. From then
                    // on AfterWithdraw is added even in years with no withdrawal. Long.parseLong
                    // throws on an empty or non-numeric result, which ends the method in the catch
                    // below.
                    if (Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge)) <= 0 && FlexiFlag == 0) {
                        dblRiskCover += Long.parseLong(ds.getSingleStr(db, "Select FlexibleBenefit From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                    } else {
                        dblRiskCover += Long.parseLong(ds.getSingleStr(db, "Select AfterWithdraw From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                        FlexiFlag = 1;
                    }
                }

                lngSAOption = SAOption;
                clsFunctions.fnFixedBonus(PlanCode, Term, PPT, PayMode, RiskCover, AnnualPremium,
                        (double) FixedBonusAmount, 0.0, (double) SAOption, Age, cntr, (double) ReturnType);
                clsFunctions.fnGA(dbMaster, Age, PlanCode, RiskCover, cntr, Term, PPT);

                if (PlanCode == 855 || PlanCode == 955) {
                    // The rebate is always looked up under plan key 855 and 'Option I', for both
                    // 855 and 955. A null SATo marks an open-ended top sum-assured band. Age is
                    // matched against the YearFrom/YearTo band.
                    double dblSARebate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, "SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<=" + RiskCover + " AND (SARebate.SATo>=" + RiskCover + " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + PPT + " AND SARebate.PPTTo>=" + PPT + " AND  SARebate.YearFrom<=" + Age + " AND SARebate.YearTo>=" + Age + " AND SAOption='" + "Option I" + "'"));
                    double InitialRiskCover853 = 0;
                    if (PPT == 1) {
                        if (cntr == 0) {
                            InitialRiskCover853 = 75d;
                        } else if (cntr == 1) {
                            InitialRiskCover853 = 80d;
                        } else if (cntr == 2) {
                            InitialRiskCover853 = 85d;
                        } else if (cntr == 3 || cntr > 3) {
                            InitialRiskCover853 = 90d;
                        } else {
                            InitialRiskCover853 = 0d;
                        }

                        String strRateQuery;
                        if (Plan855SAOption == 0) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                        } else if (Plan855SAOption == 1) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                        } else if (Plan855SAOption == 2) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                        } else if (Plan855SAOption == 3) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                        } else {
                            strRateQuery = "";
                        }
                        double dblRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                        // Example: cntr 0 (75%), rebate 0, Term 10, rate 50, RiskCover 1,000,000
                        // gives 0.75 * 1 * (10/10) * 50 * 1000 = 37,500. The remaining-term
                        // fraction brings this to 0 at cntr == Term.
                        dblTempSurrValue = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d) * ((double) (Term - cntr) / (double) Term) * dblRate * RiskCover / 1000d;
                    } else {
                        // When Term equals PPT, nothing in this branch assigns dblTempSurrValue.
                        // It keeps whatever it held after the previous pass of the loop, and
                        // starts at 0.
                        if (Term != PPT) {
                            // The surrender percentage is 65 for years 0–9, 70 for years 10–14 and
                            // 75 after that.
                            if (cntr < 10) {
                                InitialRiskCover853 = 65d;
                            } else if (cntr < 15) {
                                InitialRiskCover853 = 70d;
                            } else {
                                InitialRiskCover853 = 75d;
                            }

                            // With PPT under 10 the surrender value starts in year 2, otherwise in
                            // year 3.
                            if (PPT < 10) {
                                if (cntr >= 2) {
                                    String strRateQuery;
                                    if (Plan855SAOption == 0) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                    } else if (Plan855SAOption == 1) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                    } else if (Plan855SAOption == 2) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                    } else if (Plan855SAOption == 3) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                    } else {
                                        strRateQuery = "";
                                    }
                                    double dblFirstYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                    // Rate of the single-pay-term variant (PPT equal to the term)
                                    if (Plan855SAOption == 0) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                    } else if (Plan855SAOption == 1) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                    } else if (Plan855SAOption == 2) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                    } else if (Plan855SAOption == 3) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                    }
                                    double dbl2ndYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                    double dblFactor = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d);
                                    double dblRateDiff = dblFirstYearRate - dbl2ndYearRate;
                                    // During payment the surrender value grows linearly with cntr.
                                    // After PPT it is scaled by (Term - cntr) / (Term - PPT),
                                    // which reaches 0 at cntr == Term. The divisor is never 0 here
                                    // because Term != PPT. Example: PPT 5, Term 20, rate
                                    // difference 40, no rebate, RiskCover 1,000,000. At cntr 3
                                    // (65%) this gives 3 * 40 * 0.65 * 1000 = 78,000. At cntr 10
                                    // (70%) it gives 0.70 * 200 * (10/15) * 1000 ≈ 93,333.
                                    dblTempSurrValue = cntr * dblRateDiff * dblFactor * RiskCover / 1000d;
                                    if (cntr > PPT) {
                                        double dblReduced = dblFactor * (PPT * dblRateDiff) * ((double) (Term - cntr) / (double) (Term - PPT));
                                        dblTempSurrValue = dblReduced * RiskCover / 1000d;
                                    }
                                } else {
                                    dblTempSurrValue = 0d;
                                }
                            } else if (cntr >= 3) {
                                String strRateQuery;
                                if (Plan855SAOption == 0) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                } else if (Plan855SAOption == 1) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                } else if (Plan855SAOption == 2) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                } else if (Plan855SAOption == 3) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                } else {
                                    strRateQuery = "";
                                }
                                double dblFirstYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                if (Plan855SAOption == 0) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                } else if (Plan855SAOption == 1) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                } else if (Plan855SAOption == 2) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                } else if (Plan855SAOption == 3) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                }
                                double dbl2ndYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                double dblFactor = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d);
                                double dblRateDiff = dblFirstYearRate - dbl2ndYearRate;
                                dblTempSurrValue = cntr * dblRateDiff * dblFactor * RiskCover / 1000d;
                                if (cntr > PPT) {
                                    double dblReduced = dblFactor * (PPT * dblRateDiff) * ((double) (Term - cntr) / (double) (Term - PPT));
                                    dblTempSurrValue = dblReduced * RiskCover / 1000d;
                                }
                            } else {
                                dblTempSurrValue = 0d;
                            }
                        }
                    }

                    // A negative result, which comes from a negative rate difference, is reported
                    // as 0. Otherwise the value is rounded to a whole amount.
                    if (dblTempSurrValue < 0) {
                        dblTempSurrValue = 0;
                    } else {
                        dblTempSurrValue = Math.round(dblTempSurrValue);
                    }
                } else if (PlanCode != 802) {
                    dblTempSurrValue = clsFunctions.fnSV(dbMaster, Age, PlanCode, Term, PPT, PayMode, RiskCover,
                            NewLoanAailable, TotalLoanAvailable, PayDate, PayDate1, CurrentPayDate, (AnnualPremium1 - AnnualPremiumRide),
                            AnnualPremium1, (double) FixedBonusAmount, lngSAOption, Bail, "I", strSAOption, BreakAge);
                } else if (cntr == Term) {
                    dblTempSurrValue = 0;
                }

                // FlexiSVFlag latches on its own, by the same rule as FlexiFlag, so the surrender
                // value switches to AfterWithdraw independently of the risk cover.
                if (Plan871Option.equals("1")) {
                    int FlexiAge = Age + cntr;
                    if (Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge)) <= 0 && FlexiSVFlag == 0) {
                        dblTempSurrValue += Long.parseLong(ds.getSingleStr(db, "Select FlexibleBenefit From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                    } else {
                        dblTempSurrValue += Long.parseLong(ds.getSingleStr(db, "Select AfterWithdraw From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                        FlexiSVFlag = 1;
                    }
                }

                double dblLoanValue;
                // The loan value is derived from the surrender value after the flexi addition, so
                // it must follow that step. DSAType866 must parse as an int.
                if (LoanApplicable) {
                    dblLoanValue = clsFunctions.fnLoanValue(dbMaster, PlanCode, Term, PPT, dblTempSurrValue, "I", Age,
                            PayDate, CurrentPayDate, dblAnnualPremium, PayMode, RiskCover, Integer.parseInt(DSAType866));
                } else {
                    dblLoanValue = 0;
                }

                // New loan is the growth of the loan value over the previous year
                double dblLoanLimit = dblLoanValue - dblPrevLoanValue;

                // A falling loan value reports no new loan rather than a negative one. Example:
                // previous 62,000 and current 40,000 give 0; previous 50,000 and current 62,000
                // give 12,000.
                if (dblLoanLimit < 0) {
                    dblLoanLimit = 0;
                }

                // BreakAge defaults to PPT only after fnRiskCover1 and fnSV have already run for
                // cntr 0, so the first year sees the BreakAge as passed in. The changed value then
                // holds for later years, and for the fnReturnsLIC1 and fnSV calls after the loop.
                if (BreakAge <= 0 && PPT != 1) {
                    BreakAge = PPT;
                }

                // For these plans the next pay date stops advancing once cntr reaches BreakAge.
                if ((PlanCode == 172 || PlanCode == 173 || PlanCode == 181 || PlanCode == 193 || PlanCode == 805) && cntr >= BreakAge) {
                    PayDate1 = clsFunctions.addYear(PayDate, BreakAge);
                } else {
                    PayDate1 = clsFunctions.addYear(PayDate, cntr + 1);
                }

                ContentValues cvInsert = new ContentValues();

                cvInsert.put("QuoNo", OrderNo);
                cvInsert.put("QuoDetailNo", QuoteDetNo);
                cvInsert.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(PayDate, cntr)));
                cvInsert.put("Age", Age + cntr);
                cvInsert.put("NormalRiskCover", dblRiskCover);
                cvInsert.put("AccidentalRiskCover", clsFunctions.fnARiskCover(cntr, Age, PlanCode, Term, PPT, PayMode,
                        (long) dblRiskCover, NewLoanAailable, TotalLoanAvailable, RiskCover, AnnualPremium));

                // Premiums, including the rider premium and tax, appear only for cntr below PPT.
                if (cntr < PPT) {
                    long lngTotalPremium = AnnualPremium + lngRiderPremium;
                    lngPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, lngTotalPremium, PayMode, cntr);
                    cvInsert.put("AnnualPremium", lngPremiumWithTax);

                    // This sums premiums already in forrptTempCashFlow for the same quotation and
                    // age, that is, rows written earlier for other QuoDetailNo entries. The
                    // current row is not inserted yet. The tax saved therefore depends on the
                    // order in which plans are processed.
                    long premsum = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + cntr));
                    double premsum1 = AnnualPremium1 + AnnualPremiumRide;

                    cvInsert.put("TaxSaved", clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                    cvInsert.put("NettPremium", (lngPremiumWithTax - clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString()))));

                    // For plans 815 and 915 past age 70, the three premium columns written just
                    // above are overwritten. TaxSaved here leaves out the rider premium.
                    if ((PlanCode == 815 || PlanCode == 915) && (Age + cntr) > 70) {
                        lngPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, lngTotalPremium, PayMode, cntr);
                        cvInsert.put("AnnualPremium", lngPremiumWithTax);
                        long premsum2 = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + cntr));
                        cvInsert.put("TaxSaved", clsFunctions.fnTaxSaved(AnnualPremium1, PayMode, GST, RiskCover, premsum2, Long.parseLong(txttaxlimit.getText().toString())));
                        cvInsert.put("NettPremium", lngPremiumWithTax - premsum2);
                    }
                } else {
                    cvInsert.put("AnnualPremium", 0);
                    cvInsert.put("TaxSaved", 0);
                    cvInsert.put("NettPremium", 0);
                }

                double totPremiumforReturn = clsFunctions.fnReturnsLIC1(dbMaster, (double) SAOption, MonthlyAmount, cntr, Age, PayDate,
                        PlanCode, Term, PPT, PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, LifeCoverAge,
                        Returns, PremPayAdd, RiskCoverAdd, TaxApplicable, dblAnnualPremium, ReturnType, Bail,
                        strSAOption, FlexiOption, (double) FixedBonusAmount);

                // With the flexi option on plan 871, the year's return is that age's
                // WithdrawAmount. Plan 828 returns the fixed Annuity every year.
                if (Plan871Option.equals("1") & PlanCode == 871) {
                    totPremiumforReturn = Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + (Age + cntr)));
                } else if (PlanCode == 828) {
                    totPremiumforReturn = Annuity;
                }

                cvInsert.put("Returns", Math.round(totPremiumforReturn));

                // Plans 945 and 871 with a maturity age other than the default 100 pay the
                // surrender value as the return in the year the maturity age is reached.
                if ((PlanCode == 945 | PlanCode == 871) && cntr == iMaturityAge - Age && iMaturityAge != 100) {
                    cvInsert.put("Returns", Math.round(dblTempSurrValue));
                }

                // Loan and surrender values are cleared at the end of the term, except for plans
                // 871, 915 and 828. This has to come before the three values are put below.
                if (cntr == Term) {
                    if (PlanCode == 818) {
                        cvInsert.put("Returns", 0);
                    }
                    if (PlanCode != 871 && PlanCode != 915 && PlanCode != 828) {
                        dblLoanValue = 0;
                        dblLoanLimit = 0;
                        dblTempSurrValue = 0;
                    }
                } else if (PlanCode == 915 && cntr == iUpToAge && (Age + cntr) != 100) {
                    cvInsert.put("Returns", dblTempSurrValue);
                    dblLoanValue = 0;
                    dblLoanLimit = 0;
                    dblTempSurrValue = 0;
                } else if ((PlanCode == 149 || PlanCode == 815 || PlanCode == 915) && cntr == 100 - Age) {
                    cvInsert.put("Returns", RiskCover);
                    dblLoanValue = 0;
                    dblLoanLimit = 0;
                    dblTempSurrValue = 0;
                }

                cvInsert.put("NewLoanAvailable", Math.round(dblLoanLimit));
                cvInsert.put("TotalLoanAvailable", Math.round(dblLoanValue));
                cvInsert.put("SurrenderValue", Math.round(dblTempSurrValue));

                db.insert("forrptTempCashFlow", null, cvInsert);
                // dblPrevLoanValue takes the value after any maturity zeroing above, so a zeroed
                // year resets the base for next year's new-loan growth.
                cntr += 1;
                dblPrevLoanValue = dblLoanValue;
            }

            if (PlanCode == 189 || PlanCode == 818 || PlanCode == 850 || PlanCode == 857 || PlanCode == 858) {
                String CurrentAnnuityOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + AnnuityOption);
                // The deferment period is read from the AnnuComm column.
                int iDefermentPeriod = (int) clsFunctions.GETSINGLEDbl(db, "Select AnnuComm From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + QuoteDetNo);

                if (PlanCode != 828) {
                    iShowAnnuityOptionsRPT = 1;
                }

                if (PlanCode != 818) {
                    if (PlanCode != 850 && PlanCode != 858) {
                        clsFunctions.prcAnnuityTemp(db, dbMaster, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                                Age, PlanCode, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode);
                    } else if (PlanCode == 850 || PlanCode == 858) {
                        // Plans 850 and 858 are both passed to the schedule as plan 858.
                        clsFunctions.prcAnnuityTemp850(db, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                                Age, 858, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode,
                                iDefermentPeriod, iJointAge);
                    }
                } else {
                    // Plan 818 is reported as plan 189, with the sum assured taken back from its returns
                    long lngReturns = Math.round(clsFunctions.fnReturnsLIC1(dbMaster, (double) SAOption, MonthlyAmount, Term, Age, PayDate,
                            PlanCode, Term, PPT, PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, BreakAge,
                            Returns, PremPayAdd, RiskCoverAdd, TaxApplicable, dblAnnualPremium, ReturnType, Bail,
                            strSAOption, FlexiOption, FixedBonusAmount));
                    // The 3% uplift uses long division. Example: returns 1,000,000 become
                    // 1,000,000 + 30,000 = 1,030,000.
                    int iReturnsWithTax = Math.round(lngReturns + 3L * lngReturns / 100L);
                    double dblGrossReturns = iReturnsWithTax * 100L;
                    // Example: 1,030,000 * 100 / 103.625 ≈ 993,969. The annuity rows below use
                    // this RiskCover.
                    RiskCover = Math.round(dblGrossReturns / 103.625);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                            Age, 189, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode);
                    // From here PlanCode is 189, so the 850/858 checks, the premium tax call and
                    // the plan 841 check below all see 189.
                    PlanCode = 189;
                }

                double dblAnnuity = clsFunctions.fnAnnualPremium(Annuity, AnnuityMode);
                // Every row the yearly loop wrote for this QuoteDetNo is deleted here. For these
                // annuity plans the report holds only the schedule built below, which starts at
                // year Term.
                db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + QuoteDetNo);

                int iYear = Term;
                int iAnnuityYear = 1;

                // Rows run from year Term to age 100 inclusive. Example: Age 40 and Term 10 give
                // years 10 to 60, which is 51 rows. If Term exceeds 100 - Age, no rows are
                // written.
                while (iYear <= 100 - Age) {
                    int iLastYear = 100 - Age;
                    ContentValues cv = new ContentValues();

                    cv.put("QuoNo", OrderNo);
                    cv.put("QuoDetailNo", QuoteDetNo);
                    cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(PayDate, iYear)));
                    cv.put("Age", Age + iYear);
                    cv.put("NormalRiskCover", 0);
                    cv.put("AccidentalRiskCover", 0);
                    cv.put("NewLoanAvailable", 0);
                    cv.put("TotalLoanAvailable", 0);
                    cv.put("SurrenderValue", 0);

                    if (AnnuityOption == 132 || AnnuityOption == 136 || AnnuityOption == 142 || AnnuityOption == 146
                            || AnnuityOption == 154 || AnnuityOption == 158) {
                        cv.put("NormalRiskCover", RiskCover);
                        cv.put("AccidentalRiskCover", RiskCover);
                        dblRiskCover = RiskCover;
                        // For these two options the surrender value comes from fnRiskCover857, and
                        // the total loan is 80% of it in any year after year 0.
                        if (AnnuityOption == 154 || AnnuityOption == 158) {
                            double dblSurrValue857 = clsFunctions.fnRiskCover857(dbMaster, AnnuityOption, iYear + 1, Age,
                                    clsFunctions.addYear(PayDate, iYear), PlanCode, Term, PPT, AnnuityMode, RiskCover,
                                    dblAnnuity, iJointAge, iDerPeriod);
                            cv.put("NewLoanAvailable", 0);
                            if (iYear > 0) {
                                cv.put("TotalLoanAvailable", 0.8 * dblSurrValue857);
                            } else {
                                cv.put("TotalLoanAvailable", 0);
                            }
                            cv.put("SurrenderValue", dblSurrValue857);
                        }
                    }

                    // The last year, at age 100, gets no surrender or loan values from
                    // fnRiskCover850.
                    if ((PlanCode == 850 || PlanCode == 858) && iYear != iLastYear) {
                        double dblSurrValue850 = clsFunctions.fnRiskCover850(dbMaster, AnnuityOption, iYear + 1, Age,
                                clsFunctions.addYear(PayDate, iYear), PlanCode, Term, PPT, AnnuityMode, RiskCover,
                                dblAnnuity, iJointAge, iDerPeriod);
                        cv.put("NewLoanAvailable", 0);
                        if (iYear <= 0) {
                            cv.put("TotalLoanAvailable", 0);
                        } else {
                            cv.put("TotalLoanAvailable", 0.8 * dblSurrValue850);
                        }
                        cv.put("SurrenderValue", dblSurrValue850);

                        if (AnnuityOption == 142 || AnnuityOption == 146) {
                            cv.put("NormalRiskCover", RiskCover);
                            cv.put("AccidentalRiskCover", RiskCover);
                        } else if (AnnuityOption == 147 || AnnuityOption == 148 || AnnuityOption == 159 || AnnuityOption == 160) {
                            double dblSumAssured = RiskCover;
                            // Example: sum assured 1,000,000 and rate 60 give 0.96 * 1000 * 60 =
                            // 57,600 per year. Because iYear starts at Term, this growth phase is
                            // reached only when the deferment period exceeds Term.
                            double dblYearlyAddition = 0.96 * dblSumAssured / 1000.0
                                    * gc.fnNCOAnnuityRate(dbMaster, PlanCode, Age, iDefermentPeriod, "Y", AnnuityOption, iJointAge);

                            if (iYear < iDefermentPeriod) {
                                // During deferment the cover grows yearly, never below 105% of the sum assured
                                dblRiskCover = dblSumAssured + dblYearlyAddition * (iYear + 1);
                                if (dblRiskCover < 1.05 * dblSumAssured) {
                                    dblRiskCover = 1.05 * dblSumAssured;
                                }
                                cv.put("NormalRiskCover", dblRiskCover);
                                cv.put("AccidentalRiskCover", dblRiskCover);
                            } else {
                                if (iYear == iLastYear) {
                                    dblRiskCover = 0;
                                } else {
                                    // After deferment the annuities paid so far reduce the cover
                                    double dblReducedCover = dblRiskCover - iAnnuityYear * dblAnnuity;
                                    double dblMinimumCover = 1.05 * dblSumAssured;
                                    if (dblReducedCover < dblMinimumCover) {
                                        cv.put("NormalRiskCover", dblMinimumCover);
                                        cv.put("AccidentalRiskCover", dblMinimumCover);
                                        dblRiskCover = dblMinimumCover;
                                    } else {
                                        cv.put("NormalRiskCover", dblReducedCover);
                                        cv.put("AccidentalRiskCover", dblReducedCover);
                                    }
                                }
                                iAnnuityYear++;
                            }
                        }
                    }

                    // A premium is written only when iYear is 0, which happens only with a Term of
                    // 0. NettPremium uses lngPremiumWithTax left over from the yearly loop.
                    if (iYear == 0) {
                        cv.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, AnnualPremium + lngRiderPremium, PayMode, iYear));
                        long premsum = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + iYear));
                        double premsum1 = AnnualPremium1 + AnnualPremiumRide;
                        cv.put("TaxSaved", clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                        cv.put("NettPremium", lngPremiumWithTax - clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                    } else {
                        cv.put("AnnualPremium", 0);
                        cv.put("TaxSaved", 0);
                        cv.put("NettPremium", 0);
                    }

                    // In the last year the return is whatever dblRiskCover holds. That is the
                    // value set by the option branches above, or the last value from the yearly
                    // loop if none of them set it.
                    if (iYear == iLastYear) {
                        cv.put("Returns", dblRiskCover);
                    } else if (iYear == Term && MaturityAmount > 0.0) {
                        cv.put("Returns", MaturityAmount);
                    } else if ((PlanCode == 850 || PlanCode == 858) && iYear < iDefermentPeriod) {
                        cv.put("Returns", 0);
                    } else {
                        cv.put("Returns", dblAnnuity);
                    }

                    // Annuities that stop after a fixed number of years
                    if (AnnuityOption == 128 && iYear == 5) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 129 && iYear == 10) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 130 && iYear == 15) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 131 && iYear == 20) {
                        dblAnnuity = 0.0;
                    }
                    // Annuity increasing by 3% a year
                    if (AnnuityOption == 155 && iYear > 0) {
                        dblAnnuity = Math.round(dblAnnuity * 1.03);
                    }

                    db.insert("forrptTempCashFlow", null, cv);
                    iYear++;
                }
            }

            if (PlanCode == 841) {
                int RowNo = Term;
                // RowNo is incremented before it is used, so written ages run from Age + Term to
                // Age + Term + Term/2. Example: Term 20 gives 11 rows.
                while (RowNo <= (Term / 2) + Term) {
                    RowNo += 1;

                    java.util.Date PayDate2 = clsFunctions.addYear(PayDate, RowNo);
                    java.util.Date PayDate3 = clsFunctions.addYear(PayDate, RowNo - 1);
                    ContentValues cvInsert = new ContentValues();

                    cvInsert.put("QuoNo", OrderNo);
                    cvInsert.put("QuoDetailNo", QuoteDetNo);
                    // Unlike the rows above, PayDate here holds a calendar year number, not a
                    // formatted date.
                    cvInsert.put("PayDate", (PayDate.getYear() + 1900) + RowNo - 1);
                    cvInsert.put("Age", Age + RowNo - 1);
                    // Integer division halves the cover, so an odd amount loses the remainder.
                    // Example: 1,000,001 gives 500,000.
                    cvInsert.put("NormalRiskCover", (RiskCover / 2));
                    cvInsert.put("AccidentalRiskCover", (RiskCover / 2));
                    cvInsert.put("NewLoanAvailable", 0);
                    cvInsert.put("TotalLoanAvailable", 0);
                    cvInsert.put("SurrenderValue", clsFunctions.fnSV(dbMaster, Age, PlanCode, Term, PPT, PayMode, RiskCover,
                                    NewLoanAailable, TotalLoanAvailable, PayDate, PayDate2, PayDate3,
                                    (AnnualPremium1 - AnnualPremiumRide), (AnnualPremium1 - AnnualPremiumRide), FixedBonusAmount,
                                    lngSAOption, Bail, "I", strSAOption, BreakAge));
                    cvInsert.put("AnnualPremium", 0);
                    cvInsert.put("TaxSaved", 0);
                    cvInsert.put("NettPremium", 0);
                    cvInsert.put("Returns", 0);
                    db.insert("forrptTempCashFlow", null, cvInsert);
                }
            }
        } catch (Exception ex) {
            // Any parse, SQL or other failure stops the remaining rows. Rows already inserted are
            // kept, and only the message is shown.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Activity for the cocktail plan options. Builds the installment settlement rows
     * for a maturity cash flow and includes helpers for calculating start years and
     * resizing bitmaps.
     */
    public void prcMaturityInInstallments(int intQuoNo,int intQuoDetailNo,Date currentDate,int intPPYears,int oneMonthFactor,
                                          int IntPlanType,int intAge,String MPPPYearStartDate,
                                          long booMIIFundAmt,long booMIIRPArrearsUlip,long booMIIBenefitAmt,long booMIISSS,
                                          long dblMIIMaturityBenefit,int intMPPTPYears) {
        String smInstallmentMode;
        double dblFactor;
        double dblMaturityBenefit;

        if (MinstallmentMode.contains("Half")) {
            smInstallmentMode = "H";
        }else {
            smInstallmentMode = "Y";
        }
        dblFactor = clsFunctions.fnMIIFactors(intMPPTPYears, smInstallmentMode);

        try {
            if (smInstallmentMode.contains("Y")) {
                dblMaturityBenefit = dblMIIMaturityBenefit * dblFactor;
            } else {
                // Half-yearly pays two installments a year, so the factor product is doubled. For
                // example, with a benefit of 500000 and a factor of 120, yearly mode gives 60000
                // and half-yearly gives 120000.
                dblMaturityBenefit = (dblMIIMaturityBenefit * dblFactor) * 2.0;
            }
            // The product is scaled down by 1000 after the mode adjustment.
            dblMaturityBenefit = dblMaturityBenefit / 1000.0;
        }catch(Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            String smSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + intQuoNo + " AND QuoDetailNo=" + intQuoDetailNo;
            smSQL += " ORDER BY QuoNo, QuoDetailNo,Age";

            Cursor mcFactYears = db.rawQuery(smSQL, null);
            int rowCount = mcFactYears.getCount();
            int counter = 0;
            double mFundBenefit;

            if (rowCount > 0) {
                while (mcFactYears.moveToNext()) {
                    if (mcFactYears.isFirst()) {
                        // The first row's date sets the starting PrimeKey. Each later row takes
                        // the next number.
                        counter = (int) fnGetStartYear(mcFactYears.getString(2));
                    }
                    int mPrimeKey = Integer.parseInt(mcFactYears.getString(3));

                    // The row whose column 3 equals the end age carries the installment amount
                    // instead of column 9. This happens only when there is more than one
                    // installment year.
                    if ((mPrimeKey == (intPPYears + IntPlanType)) && intMPPTPYears > 1) {
                        mFundBenefit = dblMaturityBenefit;
                    }else{
                        mFundBenefit = Double.parseDouble(mcFactYears.getString(9));
                    }

                    smSQL = "Insert into forrptMSettlment Values(" + counter + "," + intQuoNo + "," + intQuoDetailNo + ",'";
                    smSQL += mcFactYears.getString(2) + "'," + mcFactYears.getString(3) + "," + mcFactYears.getString(4) + ",";
                    smSQL += mcFactYears.getString(5) + "," + mcFactYears.getString(6) + "," + mcFactYears.getString(7) + "," + mcFactYears.getString(8) + ",";
                    smSQL += Math.round(mFundBenefit) + ",0,0, " + mcFactYears.getString(11) + "," + mcFactYears.getString(10) + ",";
                    smSQL += mcFactYears.getString(12) + ")";
                    db.execSQL(smSQL);
                    counter++;
                }
            }

            if (intMPPTPYears > 1) {
                int intEndAge = intPPYears + IntPlanType;
                int intInstAge = intEndAge + 1;
                // A PrimeKey already stored at the first installment age restarts the counter
                // there. A result of 0 keeps counting on from the cash flow rows.
                int existingKey = (int) clsFunctions.GETSINGLEDbl(db,"Select PrimeKey from forrptMSettlment Where QuoNo=" + intQuoNo + " And QuoDetailNo=" + intQuoDetailNo + " And Age=" + intInstAge);
                if (existingKey != 0) {
                    counter = existingKey;
                }

                // One settlement row per remaining installment year
                int intLastAge = intEndAge + intMPPTPYears;
                int intYearOffset = 1;
                // For example, an end age of 60 with five installment years adds ages 61 to 64.
                // The end-age row above carries the first installment.
                while (intInstAge < intLastAge) {
                    smSQL = "Insert into forrptMSettlment Values(" + counter + "," + intQuoNo + "," + intQuoDetailNo + ",'";
                    smSQL += clsFunctions.fnDatetoString(clsFunctions.addYear(currentDate, IntPlanType + intYearOffset)) + "'," + intInstAge;
                    smSQL += ",0,0,0,0,0," + Math.round(dblMaturityBenefit) + ",0,0,0,0,0)";
                    db.execSQL(smSQL);
                    intInstAge++;
                    intYearOffset++;
                    counter++;
                }
            }
        }catch(Exception ex) {
            // Rows inserted before a failure stay in the table.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private long fnGetStartYear(String sStartDate) {
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            int year = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH);
            month = month + 1;
            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

            String sDay, sMonth;
            sDay = day + ""; if (sDay.length() == 1) { sDay = "0" + day; }
            sMonth = month + "";if (sMonth.length() == 1){sMonth = "0" + month;}

            String sCurrentDate = "";sCurrentDate = sDay + "-"+sMonth+"-"+year;
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = myFormat.parse(ds.ConvertToDate(sStartDate));Date date2 = myFormat.parse(sCurrentDate);
            // Both dates are reduced to whole days since the epoch. The result is positive when
            // the start date is after today.
            long diff = (date1.getTime() / 86400000L) - (date2.getTime() / 86400000L);
            // This is integer division, so 800 days gives 2.
            diff = (long) (Math.round(diff / 365));return diff;
        }catch(Exception ex) {
            // Any parse failure gives 0, so numbering then starts at 0.
            return 0;
        }
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();int height = bm.getHeight();
        // Each axis is scaled on its own, so the aspect ratio can change. Note that height comes
        // before width in the parameters.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);return resizedBitmap;
    }
	
	public void CreateImageandText() 
	{
		try 
			{
			
				coverpagename=CommonFunctions.rptCoverpage;

				Context context = getApplicationContext();
				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("Plan Mix", Context.MODE_PRIVATE);
				if(!directory.exists()){
					directory.mkdir();
				}
				String reportname=txtreportname.getText().toString();
				reportname=reportname+".pdf";
				File pdfFile = new File(directory,reportname);

				// A report that reuses an existing name overwrites the earlier PDF in the same
				// folder.
				OutputStream output = new FileOutputStream(pdfFile);
				Rectangle A4=PageSize.A4;
				
				// The margins are left 15, right 10, top 10 and bottom 30 points.
				Document document = new Document(A4,15f, 10f, 10f, 30f);
				
				PdfWriter writer=PdfWriter.getInstance(document, output);
				TableHeader event=new TableHeader();
				// The page event is registered before document.open(), so it applies to every
				// page, the cover included.
				writer.setPageEvent(event);

				String coverImagePath;
				// The "Saving 10" to "Saving 15" tests come before "Saving 1" because
				// contains("Saving 1") is also true for "Saving 10" and the rest. Any new
				// two-digit name must go above its one-digit prefix.
				if (coverpagename.contains("Saving 10")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving10.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 11")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving11.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 12")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving12.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 13")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving13.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 14")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving14.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 15")) 
				{
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving15.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 1")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving1.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 2")) 
				{
					bColor=new BaseColor(51,204,255);
					coverImagePath = "IMAGES/saving2.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 3")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 4")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 5")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 6")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 7")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 8")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Saving 9")) 
				{
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/saving9.png";
					iAbsolute=542;iPosition=285;
				}else if (coverpagename.contains("Onetime Investment 1")) 
				{	
					bColor=new BaseColor(0,179,0);
					coverImagePath = "IMAGES/onetime1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Onetime Investment 2")) 
				{	
					bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/onetime2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Onetime Investment 3")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/onetime3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 1")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire1.png";
					iAbsolute=342;iPosition=485;

				} else if (coverpagename.contains("Retirement 2")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Retirement 3")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 4")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/retire5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Retirement 6")) {
					 bColor=new BaseColor( 0,124,194);
					coverImagePath = "IMAGES/retire6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 1")) {
					 bColor=new BaseColor( 179,179,0);
					coverImagePath = "IMAGES/cedu1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 2")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Education 4")) {
					bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 8")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Education 9")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cedu9.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 1")) {
					 bColor=new BaseColor(255,77,77);//RED
					coverImagePath = "IMAGES/cmar1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Marriage 2")) {
					 bColor=new BaseColor(255,64,0);
					coverImagePath = "IMAGES/cmar2.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Child Marriage 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cmar3.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 4")) {
					 bColor=new BaseColor(46,92,184);
					coverImagePath = "IMAGES/cmar4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Child Marriage 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/cmar5.png";
					iAbsolute=542;iPosition=285;
				} /*------------------ FAMILY PROTECTION ----------------------------*/
				else if (coverpagename.contains("Family Protection 10")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro10.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 11")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro11.png";				
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 12")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro12.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 1")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro1.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 2")) {
					 bColor=new BaseColor(0,124,194);
					// "Family Protection 2" loads fpro4.png, the same image as "Family Protection
					// 4", but with the 342/485 layout.
					coverImagePath = "IMAGES/fpro4.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Family Protection 4")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro4.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro6.png";				
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro7.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 8")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro8.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Family Protection 9")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/fpro9.png";
					iAbsolute=542;iPosition=285;
				} /*----------------------NON Joint Life-----------------------------*/				
				else if (coverpagename.contains("Jeevan Sathi 1")) {
					 bColor=new BaseColor( 46,92,184);
					coverImagePath = "IMAGES/nmar1.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 2")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar2.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 3")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar3.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Jeevan Sathi 4")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar4.png";
					iAbsolute=342;iPosition=485;
				} else if (coverpagename.contains("Jeevan Sathi 5")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar5.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 6")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar6.png";
					iAbsolute=542;iPosition=285;
				} else if (coverpagename.contains("Jeevan Sathi 7")) {
					 bColor=new BaseColor(0,124,194);
					coverImagePath = "IMAGES/nmar7.png";
					iAbsolute=542;iPosition=285;
				} else {
					// With no matching name, bColor, iAbsolute and iPosition keep whatever values
					// they held before this call.
					coverImagePath = "";
				}
				Bitmap bitmap;
				
				// A cover photo in coverpgphoto replaces the asset image and always uses the
				// 542/285 layout, whatever coverpagename chose.
				if(coverpgphoto==null){
				bitmap = BitmapFactory.decodeStream(getAssets().open(coverImagePath));
				}else{
					bitmap =coverpgphoto;
					iAbsolute=542;iPosition=285;
				}
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0,stream1);
				 Image img = Image.getInstance(stream1.toByteArray());
				
				img.setAlignment(Element.ALIGN_CENTER);
				
				// iAbsolute is the image height and iPosition its bottom edge, in points. A4 is
				// 595 x 842, so the width is 570 starting at x=15. Both layouts end at 827
				// (542+285 and 342+485), leaving 15 points above the top edge.
				img.scaleAbsolute(PageSize.A4.getWidth()-25, iAbsolute);
				img.setAbsolutePosition(15, iPosition);
				// The cover image has an absolute position, so it is placed before any flowing
				// content and does not move it down.
				document.open();
				document.add(img);

				//************* Plan Information Plate **********************
				if (showPlanInfo==1) {
					document.newPage();
					PdfPTable PlanInfotbl=createPlanDescTable();
					document.add(PlanInfotbl);
				}
				document.newPage();
				
				PdfPTable LetterHeadTBL1=createLetterHead(document, true);
				document.add(LetterHeadTBL1);
				createPlanSummary(document ,writer );
				
				document.newPage();
				
				PdfPTable LetterHeadTBL2=createLetterHead(document, true);
				document.add(LetterHeadTBL2);
				PdfPTable pdfTable;
				// showLoanSurrender picks between the cash flow table with loan and surrender
				// columns and the NSL variant.
				if(showLoanSurrender==1){
					pdfTable=createCashFlowTable();
					document.add(pdfTable);
				}else{
					pdfTable=createCashFlowTableNSL();
					document.add(pdfTable);
				}

				try {
					// Only plans whose key contains 834 or 934 get a note here. Extra1 is tested
					// for "1" first, so a value holding both "1" and another digit gets the option
					// 1 text.
					String Sql="Select Plans_Primekey,Extra1 From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"; //Query for the plans and their survival benefit option (Extra1)
					Cursor pln877QryLnk=db.rawQuery(Sql, null);
					if(pln877QryLnk.getCount()>0){
						while(pln877QryLnk.moveToNext()){
							//survival benefit option detail for plans 834/934
							if(pln877QryLnk.getString(0).contains("834")|pln877QryLnk.getString(0).contains("934")){
								// If Extra1 holds none of 1 to 4, plan877 stays null, so setFont
								// throws and the catch below ends the loop, dropping the notes for
								// any later rows.
								Chunk plan877 = null;
				                if(pln877QryLnk.getString(1).contains("1"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("2"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("3"))
				                	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
				                else if(pln877QryLnk.getString(1).contains("4"))
				                   	plan877 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
								Font npfZ = FontFactory.getFont("Helvetica-Oblique", 8.0f);
								npfZ.setColor(new BaseColor(255,0,0));
								plan877.setFont(npfZ);
								document.add(new Phrase(plan877));
								}
						}
					}pln877QryLnk.close();
				} catch (Exception e) {
					// the survival benefit note is optional; the report goes on without it
				}

				Chunk note = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
				Font f = FontFactory.getFont("Helvetica-Oblique", 8.0f);
				f.setColor(new BaseColor(0,0,0));
				note.setFont(f);
				document.add(new Phrase(note));

	            //Flexi Returns Option
				String Sql = "select count(age) from FlexiBenefit871 where ShinePlan_Primekey="+QuoNo; 
				if(!(clsFunctions.GETSINGLEStr(db,Sql).equals("0"))&&!(clsFunctions.GETSINGLEStr(db,Sql).equals(""))){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					document.add(createFlexiReturnsTable());
				}
				//Add plates for New Plans
				
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey="+QuoNo)==905)
				{
					//Add plate for 905 plan
					AssetManager asManager = getAssets();
				 	InputStream imageStream = asManager.open("IMAGES/905.png");
				    Bitmap bitmap1 = BitmapFactory.decodeStream(imageStream);
				    ByteArrayOutputStream stream11 = new ByteArrayOutputStream();
					bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream11);
					Image img1 = Image.getInstance(stream11.toByteArray());
					img1.setAlignment(15);
					// The 905 plate is scaled to fit the whole A4 page from the bottom-left
					// corner, ignoring the margins.
					img1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
					img1.setAbsolutePosition(0,0);
					document.newPage();
					document.open();
					document.add(img1);
					imageStream.close();
				}//end of 905 plate
				
				//add plates for 845,Plan SUSC based on LI
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=945 And ShinePlan_Primekey="+QuoNo)==945){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If you stop paying premium at ("+PaidUpYear+"th Year) then due to exclusive paid-up feature following options are available";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPlan845_1());
				}
				// The paid-up page needs more than one row in forrptPaidupBenefit. The single &
				// evaluates both sides, so the count query runs even when showPaidUpto is 0.
				if((clsFunctions.GETSINGLEDbl(db,"Select Count(*) From forrptPaidupBenefit")>1)&showPaidUpto==1) {
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If you stop paying premium at ("+PaidUpYear+"th Year) then due to exclusive Paid-Up Feature following options are available";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createPaidupBenefit());
					Font fil1 = FontFactory.getFont("Helvetica", 8.0f);
			    	document.add(new Phrase("\nNote:\nHere we can see both death Benefits are changing every year & Maturity will be given to Nominee.\nNo Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\nIn Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity." ,fil1));
				}				
				
				//Add plate for 833-JeevanLakshya Plan SUSC based on LI
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=933 And ShinePlan_Primekey="+QuoNo)==933){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.";
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPlan833());
				} else if (showPDB==1&showPDBPDF==1){
					document.newPage();
					PdfPTable LetterHeadTBL=createLetterHead(document, true);
					document.add(LetterHeadTBL);
					String sIL="If unfortunate death occures within policy period then benefits payable are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to maturity of plan is payable on due date of maturity";	//plan PDBs
					Font fil = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIL,fil));
					document.add(createSpecialPDB());
				}
				
				//add plate for plan 189
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=189 And ShinePlan_Primekey="+QuoNo)==189){
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}
				
				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=857 And ShinePlan_Primekey="+QuoNo)==857){
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}

				if(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=858 And ShinePlan_Primekey="+QuoNo)==858){ //Plan 858
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan850Table());//create Plan 850 table
				}
				
				if(showAgentCopy==1){
					
					document.newPage();
					PdfPTable LetterHeadTBL3=createLetterHead(document, true);
					document.add(LetterHeadTBL3);
					Phrase lF=new Phrase("\n");
					document.add(lF);
					PdfPTable AgentCopy=createAgentCopyPreTable();
					document.add(AgentCopy);
					String sIC="* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.\n\n\n\n";
					Font fIC = FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase(sIC,fIC));
					AgentCopy=createAgentCopyLITable();
					document.add(AgentCopy);
				
				//add the rider details in the planmix.
				try {
				// In this table, column 2 holds the rider ID and column 3 its sum assured.
				String SQL="Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey="+QuoNo+" Order by ShinePlanDetail_Primekey";
				Cursor RiderQryLink=db.rawQuery(SQL, null);
					numRows=RiderQryLink.getCount();
					if(numRows>0){
						while(RiderQryLink.moveToNext()){
						String RiderNo=RiderQryLink.getString(2);
						// The word "Rider" is stripped from the master name because the message
						// appends " Rider Added".
						String RiderName=ds.getSingleStr(dbMaster, "Select RiderName From RiderMaster Where RiderID="+RiderNo).replace("Rider", "").trim();
						String riderSA=clsFunctions.fnIntwithComma(RiderQryLink.getString(3));
						String RDMSG="* "+RiderName+" Rider Added. (SA: "+riderSA+")\n";
					
						Font fControl=FontFactory.getFont("Helvetica", 8.0f);
						Phrase RiderDetail=new Phrase(RDMSG,fControl);
						document.add(RiderDetail);
					}
					RiderQryLink.close();
					}
					RiderQryLink.close();
				
				//Plan 852 Fund Type NAV Growth
				String sSel="Select FundType,UnitParameters From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" And Plans_Primekey=852";
					Cursor mrs=db.rawQuery(sSel, null);
					// numRows is reused here, and its rider count is overwritten.
					if((numRows=mrs.getCount())>0){
						while(mrs.moveToNext()){
							// UnitParameters is comma separated and its second field is printed as
							// NAV growth: "x,8" gives "Nav Growth- 8%". With fewer than two fields
							// this throws, and the catch skips the 867 lines as well.
							String[] sEPA = mrs.getString(1).split(",");
							String fundType852=mrs.getString(0);
							String navGwth=sEPA[1];
							String addMsg="In Plan 852, Selected fund type-"+fundType852+", Nav Growth- "+navGwth+"%\n";
							Font fontNavIl=FontFactory.getFont("Helvetica", 8.0f);
							document.add(new Phrase(addMsg, fontNavIl));
							}
						mrs.close();
					}mrs.close();
				
				//Plan 867 Fund Type NAV Growth
				String sSelPN867="Select FundType,UnitParameters From PRShinePlans Where ShinePlan_Primekey="+QuoNo+" And Plans_Primekey=867";
					Cursor mrs867=db.rawQuery(sSelPN867, null);
					if((numRows=mrs867.getCount())>0){
						while(mrs867.moveToNext()){
							String[] sEPA = mrs867.getString(1).split(",");
							String fundType852=mrs867.getString(0);
							String navGwth=sEPA[1];
							String addMsg="In Plan 867, Selected fund type-"+fundType852+", Nav Growth- "+navGwth+"%\n";
							Font fontNavIl=FontFactory.getFont("Helvetica", 8.0f);
							document.add(new Phrase(addMsg, fontNavIl));
							}
						mrs867.close();
					}mrs867.close();
				}catch(Exception ex){
					// rider and fund details are optional; the report goes on without them
				}

					// This note is printed even when the rider or fund lines failed.
					Font fControl1=FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase("Note:",fControl1));
					Font fControl2=FontFactory.getFont("Helvetica", 8.0f);
					document.add(new Phrase("* Bonus Rate is Assumed rate.",fControl2));
				}
			        
				//add plate based on Medical Test
				if(showMedicalCopy==1){
					// totBS sums the plan sums assured that feed the medical test. Deduced carries
					// forward across rows.
					long totBS=0,Deduced=0;
					int iPlan=0,iAge=18,NetWOP=1;
					// Rows are read in QuotID order. This matters because Deduced grows row by row
					// and plans 816/916/817/917 subtract the total reached so far.
					Sql="Select * From PRShinePlans Where ShinePlan_Primekey="+(QuoNo)+" Order by QuotID";
					Cursor prs=db.rawQuery(Sql, null);
					numRows=prs.getCount();
					if(numRows>0){
						while(prs.moveToNext()){
							iPlan=Integer.parseInt(prs.getString(3));
							iAge=Integer.parseInt(clsFunctions.fnGetClientAge());
							long planBS=Long.parseLong(prs.getString(7));
							NetWOP=Integer.parseInt(prs.getString(5));
							if(NetWOP==1){
							// Column 20 is added to Deduced only for rows whose column 5 equals 1.
							Deduced=Deduced+Integer.parseInt(prs.getString(20));
								}
							//plan specific LI amt of exception
							if(iPlan==915||iPlan==815||iPlan==821||iPlan==921||iPlan==822)
		                    planBS=(long)(planBS * 1.25);
							else if(iPlan==816||iPlan==916||iPlan==817||iPlan==917)
							planBS=planBS-Deduced;
							else if((iPlan==857||iPlan==189))
								planBS=0;
							totBS+=planBS;
							}
						prs.close();
					
						// This query keys on iPrimeKey, not QuoNo. Only rider ID 2 adds its sum
						// assured (column 3) to totBS.
						Sql="Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey="+(iPrimeKey);
						prs = db.rawQuery(Sql, null);
						while(prs.moveToNext()){							
							if(Integer.parseInt(prs.getString(2))==2){ //Rider ID equal to 2
								totBS=totBS+Long.parseLong(prs.getString(3));
							}
						}//Riders 2 SA
						prs.close();

				    	// iPlan and iAge come from the last row read, so the medical rules use the
				    	// last plan in QuotID order. iAge is the same client age on every row.
				    	String medical=gc.fnMedicalTest(dbMaster, iPlan, iAge, totBS,Deduced);
						
						// No medical table is added when the result contains "Nil" or when the
						// last plan is 844, 843, 850 or 858.
						if(!medical.contains("Nil")&(iPlan!=844&iPlan!=843&iPlan!=850&iPlan!=858)){
							document.add(new Phrase("\n\n\n"));
						PdfPTable MedicalTable =createMedicalTable();
						document.add(MedicalTable);
					}
				}
					// Runs whether or not any plan rows came back, so the first cursor is closed
					// on both paths.
					prs.close();	
				}
			   
				//ContactUs form
				if(showContactUsForm==1){
				document.newPage();
                createContactUsInfo(document,writer);
				}
				// The document is closed before the stream so the PDF trailer is written into the
				// file.
				document.close();	
				output.close();	
			} catch (Exception e) 
			{
			// Any failure ends report creation at that point, with only the stack trace printed.
			e.printStackTrace();
			}
		
	}
    
    
    // Builds the PDF tables for the plan descriptions and the cash flow report.
    /*Create Plan Description Table*/
    public PdfPTable createPlanDescTable() {
    	
    	// One column: each plan contributes a name row followed by a description row.
    	PdfPTable t = new PdfPTable(1);
        
    	String strplans="",strFetchPlan="Select Plans_Primekey From PRShinePlans Where ShinePlan_Primekey="+QuoNo;
        Cursor crsrPlanDesc=db.rawQuery(strFetchPlan, null);
        int intCount=crsrPlanDesc.getCount();
        
    		// When the quote has no plans, an empty one-column table is returned and no width
    		// percentage is ever set.
    		if(intCount>0)
    		{
    			while(crsrPlanDesc.moveToNext()){
    				
    			// The width is set only once a row exists. Repeating it each pass has no further
    			// effect.
    			t.setWidthPercentage(100f);
	        	// strplans is the bare concatenation of keys already printed, and a key is skipped
	        	// when its text occurs anywhere in that string.
	        	if(!strplans.contains(crsrPlanDesc.getString(0)))
	        	{
	        		strplans=strplans+crsrPlanDesc.getString(0);
	        		// Each plan needs two extra lookups against dbMaster, one for the name and one
	        		// for the description.
	        		String StrPlanName="Plan-: "+crsrPlanDesc.getString(0)+"("+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo="+crsrPlanDesc.getString(0))+")";
	        		String StrPlanTitle=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan="+crsrPlanDesc.getString(0));
	        		
		        	Font f=FontFactory.getFont(FontFactory.TIMES_BOLD,28.0f);
		            f.setColor(bColor);
		            PdfPCell c1 = new PdfPCell(new Phrase(new Phrase(StrPlanName,f)));
		            c1.setBackgroundColor(BaseColor.WHITE);	        
		            c1.setFixedHeight(35f);
		            c1.setUseAscender(true);
		            c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            c1.setColspan(9);
		            t.addCell(c1);
	
		            Font f1=FontFactory.getFont(FontFactory.HELVETICA_BOLD,12.0f);
		            f1.setColor(BaseColor.BLACK);
		            PdfPCell c2 = new PdfPCell(new Phrase(new Phrase(StrPlanTitle,f1)));
		            c2.setBackgroundColor(RptRowStyle2);	        
		            c2.setUseAscender(true);
		            c2.setColspan(9);
		            t.addCell(c2);
	        	}
    			}
    		}
    		
        return t;
    }
    
    /*Create Plan CashFlow Table*/
	public PdfPTable createCashFlowTable() {
	    
		// Eleven columns: title, tagline, header, one row per settlement record, then a totals
		// row.
		PdfPTable tCashFlow= new PdfPTable(11);
		tCashFlow.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The width is locked to A4 width minus 20 points, 595 - 20 = 575, so it does not depend
		// on the page margins.
		tCashFlow.setTotalWidth(PageSize.A4.getWidth()-20);     
		tCashFlow.setLockedWidth(true);
        
		Font fCFTitle=FontFactory.getFont(FontFactory.TIMES_BOLD,38.0f);
		fCFTitle.setColor(bColor);
        PdfPCell cCFTitle = new PdfPCell(new Phrase(new Phrase("Cash Flow",fCFTitle)));
        cCFTitle.setBackgroundColor(BaseColor.WHITE);	        
        cCFTitle.setFixedHeight(40f);
        cCFTitle.setUseAscender(true);
        cCFTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cCFTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Spanning all 11 columns makes the title its own full row.
        cCFTitle.setColspan(11);
        tCashFlow.addCell(cCFTitle);
        
        
        
        // Rows come out in ascending InstallmentDate order, which sets the top-to-bottom order of
        // the printed years.
        Cursor crsrMSettlement = db.rawQuery("Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by InstallmentDate Asc", null);
		int iCount1=crsrMSettlement.getCount();
        
        // The tagline is read from the EditText each time the method runs, so it reflects the
        // current field text, not a value fixed at construction.
        PdfPCell cTaglinePuc = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(),FontFactory.getFont(FontFactory.HELVETICA_BOLD,16.0f))));
        cTaglinePuc.setFixedHeight(24f);
        cTaglinePuc.setBackgroundColor(new BaseColor(255,255,255));
        cTaglinePuc.setHorizontalAlignment(Element.ALIGN_CENTER);
        cTaglinePuc.setUseAscender(true);
        cTaglinePuc.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cTaglinePuc.setColspan(11);
        tCashFlow.addCell(cTaglinePuc);
        
        cTaglinePuc.setRowspan(iCount1+1);
        
        Font fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9.0f);
        fCHeader.setColor(BaseColor.WHITE);
        // Header cells are added in the column order the data rows must follow. Adding, removing
        // or reordering one means changing the row cells, the totals row and both width arrays,
        // keeping 11 in each.
        PdfPCell C6 = new PdfPCell(new Phrase(new Phrase("Year",fCHeader)));
        C6.setBackgroundColor(bColor);
        C6.setHorizontalAlignment(Element.ALIGN_CENTER);
        C6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C6.setUseAscender(true);
        C6.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C6);
           
        PdfPCell C1 = new PdfPCell(new Phrase(new Phrase("Age",fCHeader)));
        C1.setBackgroundColor(bColor);
        C1.setHorizontalAlignment(Element.ALIGN_CENTER);
        C1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C1.setUseAscender(true);
        C1.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C1);
        
        PdfPCell C2 = new PdfPCell(new Phrase(new Phrase("Natural Riskcover",fCHeader)));
        C2.setBackgroundColor(bColor);
        C2.setHorizontalAlignment(Element.ALIGN_CENTER);
        C2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C2.setUseAscender(true);
        C2.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C2);
        
        PdfPCell C8 = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",fCHeader)));
        C8.setBackgroundColor(bColor);
        C8.setHorizontalAlignment(Element.ALIGN_CENTER);
        C8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C8.setUseAscender(true);
        C8.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C8);
        
        PdfPCell C3 = new PdfPCell(new Phrase(new Phrase("Annual Premium",fCHeader)));
        C3.setBackgroundColor(bColor);
        C3.setHorizontalAlignment(Element.ALIGN_CENTER);
        C3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C3.setUseAscender(true);
        C3.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C3);
        
        PdfPCell C9 = new PdfPCell(new Phrase(new Phrase("Tax Saved",fCHeader)));
        C9.setBackgroundColor(bColor);
        C9.setHorizontalAlignment(Element.ALIGN_CENTER);
        C9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C9.setUseAscender(true);
        C9.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C9);
        
        PdfPCell C7 = new PdfPCell(new Phrase(new Phrase("Net Premium",fCHeader)));
        C7.setBackgroundColor(bColor);
        C7.setHorizontalAlignment(Element.ALIGN_CENTER);
        C7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C7.setUseAscender(true);
        C7.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C7);
        
        PdfPCell C10 = new PdfPCell(new Phrase(new Phrase("LIC Returns",fCHeader)));
        C10.setBackgroundColor(bColor);
        C10.setHorizontalAlignment(Element.ALIGN_CENTER);
        C10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C10.setUseAscender(true);
        C10.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C10);
        
        PdfPCell C5 = new PdfPCell(new Phrase(new Phrase("Net Returns",fCHeader)));
        C5.setBackgroundColor(bColor);
        C5.setHorizontalAlignment(Element.ALIGN_CENTER);
        C5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C5.setUseAscender(true);
        C5.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C5);
        
        PdfPCell C51 = new PdfPCell(new Phrase(new Phrase("Surrender Value",fCHeader)));
        C51.setBackgroundColor(bColor);
        C51.setHorizontalAlignment(Element.ALIGN_CENTER);
        C51.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C51.setUseAscender(true);
        C51.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C51);
        
        PdfPCell C52 = new PdfPCell(new Phrase(new Phrase("Loan Value",fCHeader)));
        C52.setBackgroundColor(bColor);
        C52.setHorizontalAlignment(Element.ALIGN_CENTER);
        C52.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C52.setUseAscender(true);
        C52.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C52);
        
        
        Font fContent;Font fTotal;Font fTotalGreen;
        
        // When fnGetAge4Chart(2) contains "Ch", body text drops to 7pt and the alternate widths at
        // 396 are used. The same test is repeated at 310 and 396 and must stay consistent with
        // this one.
        if(fnGetAge4Chart(2).contains("Ch"))
        { fContent=FontFactory.getFont(FontFactory.HELVETICA_BOLD,7.0f);}
        else
        { fContent=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);}
        fContent.setColor(BaseColor.BLACK);
        
        fTotal=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);
        // Premium-side figures print in red and return-side figures in green, both in the row
        // cells and in the totals.
        fTotal.setColor(BaseColor.RED);
        
        fTotalGreen=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);
        fTotalGreen.setColor(new BaseColor(0,110,0));
        
        int iChartCounter=0;
        // With no settlement rows, the table holds only the title, tagline, header and totals
        // rows.
        if(iCount1>0)
        {
        	while (crsrMSettlement.moveToNext()) {
        		
        		// This takes the first four characters of column 1. A null value or one shorter
        		// than four characters throws and ends the report.
        		PdfPCell C11 = new PdfPCell(new Phrase(new Phrase(crsrMSettlement.getString(1).substring(0,4),fContent)));
                C11.setHorizontalAlignment(Element.ALIGN_CENTER);
                C11.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C11.setUseAscender(true);
                C11.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C11);
                
                // iChartCounter starts at 0 and rises once per cursor row, so row n asks
                // fnGetAge4Chart for index n.
                PdfPCell C12 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(iChartCounter),fContent)));
                C12.setHorizontalAlignment(Element.ALIGN_CENTER);
                C12.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C12.setUseAscender(true);
                C12.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C12);
                
                iChartCounter=iChartCounter+1;
                
                PdfPCell C13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(3)),fContent)));
                C13.setHorizontalAlignment(Element.ALIGN_CENTER);
                C13.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C13.setUseAscender(true);
                C13.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C13);

                PdfPCell C14 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(4)),fContent)));
                C14.setHorizontalAlignment(Element.ALIGN_CENTER);
                C14.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C14.setUseAscender(true);
                C14.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C14);

                PdfPCell C15 = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(5)),fTotal));
                C15.setHorizontalAlignment(Element.ALIGN_CENTER);
                C15.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C15.setUseAscender(true);
                C15.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C15);

                PdfPCell C16 = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(6)),fTotalGreen));
                C16.setHorizontalAlignment(Element.ALIGN_CENTER);
                C16.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C16.setUseAscender(true);
                C16.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C16);

                PdfPCell C17 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(7)),fTotal)));
                C17.setHorizontalAlignment(Element.ALIGN_CENTER);
                C17.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C17.setUseAscender(true);
                C17.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C17);

                PdfPCell C53 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(8)),fTotalGreen)));
                C53.setHorizontalAlignment(Element.ALIGN_CENTER);
                C53.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C53.setUseAscender(true);
                C53.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C53);

                //Net returns: LIC returns minus annual premium
                long lngProfitDifference=(Long.parseLong(crsrMSettlement.getString(8))-Long.parseLong(crsrMSettlement.getString(5)));
                // The difference is parsed from the raw text of columns 8 and 5, so empty, null or
                // decimal text there throws NumberFormatException and aborts the whole table. For
                // example, 150000 minus 20000 gives 130000.
                PdfPCell C5P = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+lngProfitDifference),fContent)));
                C5P.setHorizontalAlignment(Element.ALIGN_CENTER);
                C5P.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C5P.setUseAscender(true);
                C5P.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C5P);
                
                // Surrender Value is read from column 12 and Loan Value from column 10. The cell
                // order follows the header order, not the cursor column order.
                PdfPCell C54 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(12)),fContent)));
                C54.setHorizontalAlignment(Element.ALIGN_CENTER);
                C54.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C54.setUseAscender(true);
                C54.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C54);

                PdfPCell C18 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(10)),fContent)));
                C18.setHorizontalAlignment(Element.ALIGN_CENTER);
                C18.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C18.setUseAscender(true);
                C18.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C18);
        	}
        }
        
        // Reassigning fCHeader here leaves the header cells unchanged, because their phrases keep
        // the earlier Font object; from here on it styles only the totals row.
        if(fnGetAge4Chart(2).contains("Ch"))
        { fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,7.0f);}
        else
        { fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);}
        fCHeader.setColor(BaseColor.BLACK);
        
        /*To Display Chart Total*/
        PdfPCell C11T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C11T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C11T.setUseAscender(true);
        C11T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C11T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C11T);
        

        // The totals row must add exactly 11 cells: three blanks, the label, five sums under
        // Annual Premium through Net Returns, then two blanks. iText does not render a row left
        // incomplete, and extra cells would shift into a new row.
        PdfPCell C12T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C12T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C12T.setUseAscender(true);
        C12T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C12T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C12T);

        PdfPCell C13T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C13T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C13T.setUseAscender(true);
        C13T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C13T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C13T);
        
        PdfPCell C8T = new PdfPCell(new Phrase(new Phrase("Total : ",fCHeader)));
        C8T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C8T.setUseAscender(true);
        C8T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C8T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C8T);
        
        PdfPCell C15T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfAnnualPremium) From QryMSettlement")),fTotal)));
        C15T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C15T.setUseAscender(true);
        C15T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C15T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C15T);

        PdfPCell C16T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfTaxSaved) From QryMSettlement")),fTotalGreen)));
        C16T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C16T.setUseAscender(true);
        C16T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C16T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C16T);

        PdfPCell C17T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfNettPremium) From QryMSettlement")),fTotal)));
        C17T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C17T.setUseAscender(true);
        C17T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C17T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C17T);

        PdfPCell C18T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fTotalGreen)));
        C18T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C18T.setUseAscender(true);
        C18T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C18T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C18T);
        
        // This sums the per-row difference in SQL, which equals the summed returns minus the
        // summed premiums: rows of (50000-20000) and (80000-20000) give 90000 either way.
        PdfPCell C18TM = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) From QryMSettlement")),fCHeader)));
        C18TM.setHorizontalAlignment(Element.ALIGN_CENTER);
        C18TM.setUseAscender(true);
        C18TM.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C18TM.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C18TM);
           
        PdfPCell C19T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C19T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C19T.setUseAscender(true);
        C19T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C19T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C19T);

        PdfPCell C20T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C20T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C20T.setUseAscender(true);
        C20T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C20T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C20T);

        // setWidths treats these as relative weights and throws DocumentException unless there are
        // exactly 11, one per column. Each array sums to 100, so each entry is a percentage of the
        // 575-point table; the Year column gets 5% (28.75pt) in the "Ch" layout and 6% (34.5pt)
        // otherwise.
        try {
        	if(fnGetAge4Chart(2).contains("Ch"))
			tCashFlow.setWidths(new float[]{5,8,10,11,9,8,10,10,10,10,9});
        	else
        	tCashFlow.setWidths(new float[]{6,5,10,11,9,9,10,10,10,10,10});
		} catch (DocumentException e) {
			// On a width failure the table is still returned, with the equal default column widths
			// it was created with.
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
		}
        
        return tCashFlow;
	}

    /**
     * Builds the Flexi Benefit Returns table in this order: a title row, a tagline row, a header
     * row, one row per settlement record before the first flexi age, then one summed row per flexi
     * age. db and txtsmstagline must be set before this is called.
     */
    public PdfPTable createFlexiReturnsTable() {

        // Nine columns. Every full-width row uses colspan 9 and every data row adds exactly nine
        // cells; otherwise later cells wrap onto the wrong row. The widths array at the end must
        // also have nine entries.
        PdfPTable table = new PdfPTable(9);
        // The same value centres every cell below.
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        table.setLockedWidth(true);

        Font fChartCaptionFont = FontFactory.getFont("Times-Bold", 38);
        fChartCaptionFont.setColor(bColor);

        PdfPCell HeaderCell = new PdfPCell(new Phrase(new Phrase("Flexi Benefit Returns", fChartCaptionFont)));
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setFixedHeight(40);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        HeaderCell.setColspan(9);
        table.addCell(HeaderCell);

        // An empty tagline still produces its 24-point row.
        String s = txtsmstagline.getText().toString();
        Phrase phrase = new Phrase(s, FontFactory.getFont("Helvetica-Bold", 16));

        PdfPCell TaglineCell = new PdfPCell(new Phrase(phrase));
        TaglineCell.setFixedHeight(24);
        TaglineCell.setBackgroundColor(new BaseColor(255, 255, 255));
        TaglineCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        TaglineCell.setUseAscender(true);
        TaglineCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TaglineCell.setColspan(9);
        table.addCell(TaglineCell);

        //HEADER ROW
        Font fTableHeadFont = FontFactory.getFont("Helvetica-Bold", 9);
        fTableHeadFont.setColor(BaseColor.WHITE);
        //1
        PdfPCell cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Age", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //2
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //3
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //4
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Annual Premium", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //5
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Flexible Benefit", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //6
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Accumulated Amount", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //7
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Allowed Withdrawal", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //8
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Actual Withdrawal", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //9
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Surrender Value", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);

        Font fTableCellFont;
        // Cell text drops to 7 points when fnGetAge4Chart(2) contains "Ch", and is 8 points
        // otherwise.
        if (fnGetAge4Chart(2).contains("Ch")) {
            fTableCellFont = FontFactory.getFont("Helvetica-Bold", 7);
        } else {
            fTableCellFont = FontFactory.getFont("Helvetica-Bold", 8);
        }
        fTableCellFont.setColor(BaseColor.BLACK);

        Font fTotalCellFont = FontFactory.getFont("Helvetica-Bold", 8);
        fTotalCellFont.setColor(new BaseColor(00, 110, 00));

        PdfPCell cEachTableCell;
        String query;

        // Holds the lowest age in FlexiBenefit871 for this quote, not that age plus one. The cast
        // makes the order numeric, so "9" sorts before "10". The next query keeps only ages
        // strictly below it, which ends the pre-flexi section.
        String sMinAgePlusOne = clsFunctions.GETSINGLEStr(db, "select age from FlexiBenefit871 where ShinePlan_Primekey=" + QuoNo + " group by age order by cast(age as int) limit 1");

        // Rows come in installment-date order, and the age bound is concatenated into the SQL as
        // text.
        query = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " and Age<" + sMinAgePlusOne + " Order by InstallmentDate Asc";

        //ROWS BEFORE THE FIRST FLEXI AGE, FROM "QryMSettlement" TABLE
       Cursor mCur = db.rawQuery(query,null);
        // Indexes 2, 3, 4, 5 and 12 are positions in the Select * result of QryMSettlement. Adding
        // or reordering columns there shifts what each cell shows.
        while (mCur.moveToNext()) {

            //Age 2
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(mCur.getString(2), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //NormalRiskCover 3
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(3)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //AccRiskCover 4
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(4)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //Annual Premium 5
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(5)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);

            // Flexible Benefit
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Accumulated Amount
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Allowed Withdrawal
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Actual Withdrawal
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //Surrender Value 12
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(12)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
        }
        mCur.close();

        // Gives one row per age: several FlexiBenefit871 rows with the same age are summed into
        // one. Column 9 is not aggregated, so for an age with several rows SQLite takes it from
        // one of them. That value then picks the surrender value row below.
        String query2 = "select age,sum(NormalRiskCover),sum(AccRiskCover),sum(Premium),sum(FlexibleBenefit),sum(NewFlexibleBenefit),sum(MaxWithdraw),sum(WithdrawAmount),sum(SurvivalBenefit),QuotID_PrimeKey from FlexiBenefit871 where ShinePlan_Primekey=" + QuoNo + " group by age order by cast(age as int)";

        Cursor Flexi = db.rawQuery(query2, null);

        //FLEXI AGES ONWARDS, FROM FlexiBenefit871 TABLE

        if (numRows > 0) {
            while (Flexi.moveToNext()) {

                //1st column
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(Flexi.getString(0) + "", fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);


                //2 NormalRiskCover FROM "QryMSettlement" TABLE
                long iSUMNormalRiskCoverForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfNormalRiskCover From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMNormalRiskCoverForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);


                //3 SumOfAccidentalRiskCover FROM "QryMSettlement" TABLE
                long iSUMOfSurvivalPaymentForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfAccidentalRiskCover From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMOfSurvivalPaymentForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //4 SumOfAnnualPremium FROM "QryMSettlement" TABLE
                long iSUMOfMaturityPaymentForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfAnnualPremium From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMOfMaturityPaymentForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //5 FlexibleBenefit FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //6 NewFlexibleBenefit FROM "FlexiBenefit871" TABLE, falling back to FlexibleBenefit when empty or 0
                if (Flexi.getString(5) == null) {
                    cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                } else {
                    if (Flexi.getString(5).equals("0")) {
                        cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                    } else {
                        cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(5)), fTableCellFont)));
                    }
                }
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //7 MaxWithdraw FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(6)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //8 WithdrawAmount FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(7)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //9 SurrenderValue FROM "forrptTempCashFlow" TABLE
                long iSurrenderValueForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SurrenderValue From forrptTempCashFlow Where QuoNo=" + QuoNo + " and QuoDetailNo=" + Flexi.getString(9) + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(iSurrenderValueForFlexi + ""), fTableCellFont));
                cEachTableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

            }
        }
        // Closed outside the numRows check because the query runs either way.
        Flexi.close();
        try {
            // These relative widths sum to 104 over the locked width of 575 points (A4's 595 minus
            // 20). The Age column gets about 575 × 5 / 104 ≈ 28 points. An array without exactly
            // nine entries throws DocumentException, and the table keeps equal widths.
            table.setWidths(new float[]{5, 12, 12, 12, 12, 15, 12, 12, 12});
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }

        return table;
    }

    /**
     * Builds the cash flow and loan-surrender PdfPTable sections from QryMSettlement rows for QuoNo.
     */
    public PdfPTable createCashFlowTableNSL() {
        // Cells fill the table left to right and wrap every 8 cells. The title spans all 8, each
        // data row adds 8 cells and the total row adds 8. A column added or removed here must be
        // added or removed in every row, or every later cell shifts into the wrong column.
        PdfPTable table = new PdfPTable(8);
        Cursor objCursorPrpDetS;
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font HeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38f);
        HeaderFont.setColor(bColor);

        Phrase SubHeader = new Phrase("Cash Flow", HeaderFont);
        PdfPCell cell = new PdfPCell(new Phrase(SubHeader));
        cell.setBackgroundColor(BaseColor.WHITE);
        // A fixed height stops the cell from growing, so the 38 pt title has about 2 pt to spare.
        // A larger font or a title that wraps is cut off rather than making the row taller.
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);

        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(8);
        table.addCell(cell);

        // Rows come back in ascending Age order. Both tables read columns by position from Select
        // *, so the column order of QryMSettlement decides which value lands under which header.
        // The last-row rule in the loan table also depends on this order.
        String SQLStr = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        objCursorPrpDetS = db.rawQuery(SQLStr, null);
        int rows = objCursorPrpDetS.getCount();
        cell.setRowspan(rows + 1);

        Font tblFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblFont.setColor(BaseColor.WHITE);

        Phrase Year = new Phrase("Year", tblFont);
        PdfPCell Year_Cell = new PdfPCell(new Phrase(Year));
        Year_Cell.setBackgroundColor(bColor);
        Year_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell.setUseAscender(true);
        Year_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year_Cell);

        Phrase Age = new Phrase("Age", tblFont);
        PdfPCell Age_Cell = new PdfPCell(new Phrase(Age));
        Age_Cell.setBackgroundColor(bColor);
        Age_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell.setUseAscender(true);
        Age_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age_Cell);

        Phrase NatRiskCover = new Phrase("Natural Riskcover", tblFont);
        PdfPCell NatRiskCover_Cell = new PdfPCell(new Phrase(NatRiskCover));
        NatRiskCover_Cell.setBackgroundColor(bColor);
        NatRiskCover_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        NatRiskCover_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NatRiskCover_Cell.setUseAscender(true);
        NatRiskCover_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NatRiskCover_Cell);

        Phrase AccidentalRiskCover = new Phrase("Accidental Riskcover", tblFont);
        PdfPCell AccidentalRiskCover_Cell = new PdfPCell(new Phrase(AccidentalRiskCover));
        AccidentalRiskCover_Cell.setBackgroundColor(bColor);
        AccidentalRiskCover_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        AccidentalRiskCover_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AccidentalRiskCover_Cell.setUseAscender(true);
        AccidentalRiskCover_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AccidentalRiskCover_Cell);

        Phrase AnnualPremium = new Phrase("Annual Premium", tblFont);
        PdfPCell AnnualPremium_Cell = new PdfPCell(new Phrase(AnnualPremium));
        AnnualPremium_Cell.setBackgroundColor(bColor);
        AnnualPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        AnnualPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AnnualPremium_Cell.setUseAscender(true);
        AnnualPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AnnualPremium_Cell);

        Phrase TaxSaved = new Phrase("Tax Saved", tblFont);
        PdfPCell TaxSaved_Cell = new PdfPCell(new Phrase(TaxSaved));
        TaxSaved_Cell.setBackgroundColor(bColor);
        TaxSaved_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        TaxSaved_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TaxSaved_Cell.setUseAscender(true);
        TaxSaved_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TaxSaved_Cell);

        Phrase NetPremium = new Phrase("Net Premium", tblFont);
        PdfPCell NetPremium_Cell = new PdfPCell(new Phrase(NetPremium));
        NetPremium_Cell.setBackgroundColor(bColor);
        NetPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        NetPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NetPremium_Cell.setUseAscender(true);
        NetPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NetPremium_Cell);

        Phrase LICReturns = new Phrase("LIC Returns", tblFont);
        PdfPCell LICReturns_Cell = new PdfPCell(new Phrase(LICReturns));
        LICReturns_Cell.setBackgroundColor(bColor);
        LICReturns_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        LICReturns_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LICReturns_Cell.setUseAscender(true);
        LICReturns_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(LICReturns_Cell);

        Font tblRowFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f);
        tblRowFont.setColor(BaseColor.BLACK);

        Font tblRowFontR = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8f);
        tblRowFontR.setColor(BaseColor.RED);

        Font tblRowFontG = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8f);
        // RGB 0, 110, 0 is a darker green than BaseColor.GREEN, which is 0, 255, 0.
        tblRowFontG.setColor(new BaseColor(0, 110, 0));

        // With no rows, only the title, the column headers and the total row are drawn.
        if (rows > 0) {
            while (objCursorPrpDetS.moveToNext()) {
                // Only the first four characters of column 1 are shown, so a value of length 10
                // keeps characters 0 to 3. A null or a value shorter than four characters throws
                // here, and the whole table fails.
                Phrase Year_Cell1 = new Phrase(objCursorPrpDetS.getString(1).substring(0, 4), tblRowFont);
                PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
                Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year_Cell2.setUseAscender(true);
                Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year_Cell2);

                Phrase Age_Cell1 = new Phrase(objCursorPrpDetS.getString(2), tblRowFont);
                PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
                Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age_Cell2.setUseAscender(true);
                Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age_Cell2);

                // Cover, premium and returns amounts pass through fnIntwithComma before display,
                // while Year and Age are shown as read.
                Phrase NatRiskCover_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(3)), tblRowFont);
                PdfPCell NatRiskCover_Cell2 = new PdfPCell(new Phrase(NatRiskCover_Cell1));
                NatRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                NatRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NatRiskCover_Cell2.setUseAscender(true);
                NatRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NatRiskCover_Cell2);

                Phrase AccidentalRiskCover_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(4)), tblRowFont);
                PdfPCell AccidentalRiskCover_Cell2 = new PdfPCell(new Phrase(AccidentalRiskCover_Cell1));
                AccidentalRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccidentalRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccidentalRiskCover_Cell2.setUseAscender(true);
                AccidentalRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccidentalRiskCover_Cell2);

                // Both premium columns use red 8 pt text and Tax Saved and the returns column use
                // green 8 pt text. Year, Age and the two cover columns use black 10 pt.
                Phrase AnnualPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(5)), tblRowFontR);
                PdfPCell AnnualPremium_Cell2 = new PdfPCell(new Phrase(AnnualPremium_Cell1));
                AnnualPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AnnualPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AnnualPremium_Cell2.setUseAscender(true);
                AnnualPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AnnualPremium_Cell2);

                Phrase TaxSaved_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(6)), tblRowFontG);
                PdfPCell TaxSaved_Cell2 = new PdfPCell(new Phrase(TaxSaved_Cell1));
                TaxSaved_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                TaxSaved_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                TaxSaved_Cell2.setUseAscender(true);
                TaxSaved_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(TaxSaved_Cell2);

                Phrase NetPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(7)), tblRowFontR);
                PdfPCell NetPremium_Cell2 = new PdfPCell(new Phrase(NetPremium_Cell1));
                NetPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                NetPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NetPremium_Cell2.setUseAscender(true);
                NetPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NetPremium_Cell2);

                Phrase LICReturns_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(8)), tblRowFontG);
                PdfPCell LICReturns_Cell2 = new PdfPCell(new Phrase(LICReturns_Cell1));
                LICReturns_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                LICReturns_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                LICReturns_Cell2.setUseAscender(true);
                LICReturns_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(LICReturns_Cell2);
            }
        }

        Font tblRowFontF = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblRowFontF.setColor(BaseColor.BLACK);

        // TOTAL ROW STARTS...
        Phrase Year_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
        Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell2.setUseAscender(true);
        Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year_Cell2);

        Phrase Age_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
        Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell2.setUseAscender(true);
        Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age_Cell2);

        Phrase NatRiskCover_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell NatRiskCover_Cell2 = new PdfPCell(new Phrase(NatRiskCover_Cell1));
        NatRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        NatRiskCover_Cell2.setUseAscender(true);
        NatRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NatRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NatRiskCover_Cell2);

        // Three blank cells and this label fill columns 1 to 4, so the four sums sit under Annual
        // Premium, Tax Saved, Net Premium and the returns column. The four sum cells below must
        // keep the header order.
        Phrase AgeTotalLit_Cell1 = new Phrase("Total : ", tblRowFontF);
        PdfPCell AgeTotalLit_Cell2 = new PdfPCell(new Phrase(AgeTotalLit_Cell1));
        AgeTotalLit_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        AgeTotalLit_Cell2.setUseAscender(true);
        AgeTotalLit_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AgeTotalLit_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AgeTotalLit_Cell2);

        // Each total comes from its own GETSINGLEStr query, not from the loop, so it is read even
        // when the loop drew no rows.
        Phrase SumOfAnnualPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfAnnualPremium_Cell2 = new PdfPCell(new Phrase(SumOfAnnualPremium_Cell1));
        SumOfAnnualPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfAnnualPremium_Cell2.setUseAscender(true);
        SumOfAnnualPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfAnnualPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfAnnualPremium_Cell2);

        Phrase SumOfTaxSaved_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfTaxSaved_Cell2 = new PdfPCell(new Phrase(SumOfTaxSaved_Cell1));
        SumOfTaxSaved_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfTaxSaved_Cell2.setUseAscender(true);
        SumOfTaxSaved_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfTaxSaved_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfTaxSaved_Cell2);

        Phrase SumOfNettPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfNettPremium_Cell2 = new PdfPCell(new Phrase(SumOfNettPremium_Cell1));
        SumOfNettPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfNettPremium_Cell2.setUseAscender(true);
        SumOfNettPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfNettPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfNettPremium_Cell2);

        Phrase SumOfReturnsFromLIC_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfReturnsFromLIC_Cell2 = new PdfPCell(new Phrase(SumOfReturnsFromLIC_Cell1));
        SumOfReturnsFromLIC_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfReturnsFromLIC_Cell2.setUseAscender(true);
        SumOfReturnsFromLIC_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfReturnsFromLIC_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfReturnsFromLIC_Cell2);
        // TOTAL ROW ENDS...
        return table;
    }

    public PdfPTable createLoanSurrenderTable() {

        // Five columns. The title spans all five and each data row adds exactly five cells. This
        // table has no total row.
        PdfPTable table = new PdfPTable(5);

        Cursor objCursorPrpDetS;

        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font HeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38f);
        HeaderFont.setColor(bColor);

        Phrase SubHeader = new Phrase("Loan-Surrender Value", HeaderFont);
        PdfPCell cell = new PdfPCell(new Phrase(SubHeader));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);

        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        String SQLStr = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        objCursorPrpDetS = db.rawQuery(SQLStr, null);
        int rows = objCursorPrpDetS.getCount();

        cell.setColspan(5);
        table.addCell(cell);

        cell.setRowspan(rows + 1);

        Font tblFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblFont.setColor(BaseColor.WHITE);

        Phrase Year = new Phrase("Year", tblFont);
        PdfPCell Year_Cell = new PdfPCell(new Phrase(Year));
        Year_Cell.setBackgroundColor(bColor);
        Year_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        Year_Cell.setUseAscender(true);
        table.addCell(Year_Cell);

        Phrase Age = new Phrase("Age", tblFont);
        PdfPCell Age_Cell = new PdfPCell(new Phrase(Age));
        Age_Cell.setBackgroundColor(bColor);
        Age_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        Age_Cell.setUseAscender(true);
        table.addCell(Age_Cell);

        Phrase TotalPremium = new Phrase("Total Premium", tblFont);
        PdfPCell TotalPremium_Cell = new PdfPCell(new Phrase(TotalPremium));
        TotalPremium_Cell.setBackgroundColor(bColor);
        TotalPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        TotalPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TotalPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        TotalPremium_Cell.setUseAscender(true);
        table.addCell(TotalPremium_Cell);

        Phrase SurrenderValue = new Phrase("Surrender Value", tblFont);
        PdfPCell SurrenderValue_Cell = new PdfPCell(new Phrase(SurrenderValue));
        SurrenderValue_Cell.setBackgroundColor(bColor);
        SurrenderValue_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        SurrenderValue_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SurrenderValue_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        SurrenderValue_Cell.setUseAscender(true);
        table.addCell(SurrenderValue_Cell);

        Phrase LoanValue = new Phrase("Loan Value", tblFont);
        PdfPCell LoanValue_Cell = new PdfPCell(new Phrase(LoanValue));
        LoanValue_Cell.setBackgroundColor(bColor);
        LoanValue_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        LoanValue_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LoanValue_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        LoanValue_Cell.setUseAscender(true);
        table.addCell(LoanValue_Cell);

        Font tblRowFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f);
        tblRowFont.setColor(BaseColor.BLACK);

        // With no rows, only the title and the header row are drawn.
        if (rows > 0) {
            // The running total is a long and starts at zero on every call, so nothing carries
            // over between calls.
            long TotalVal = 0;
            while (objCursorPrpDetS.moveToNext()) {
                Phrase Year_Cell1 = new Phrase(objCursorPrpDetS.getString(1).substring(0, 4), tblRowFont);
                PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
                Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year_Cell2.setUseAscender(true);
                Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year_Cell2);

                Phrase Age_Cell1 = new Phrase(objCursorPrpDetS.getString(2), tblRowFont);
                PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
                Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age_Cell2.setUseAscender(true);
                Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age_Cell2);

                PdfPCell Amount_Cell2;

                // The last row shows no accumulated premium.
                if (objCursorPrpDetS.getPosition() != (objCursorPrpDetS.getCount() - 1)) {
                    // Each row except the last shows the premium total up to and including its own
                    // column 5 value, because TotalVal is only raised after this cell is built.
                    // With column 5 values of 1000, 1000 and 1000, the column reads 1000, 2000 and
                    // then 0, each passed through fnIntwithComma. Long.parseLong throws
                    // NumberFormatException on null, blank or decimal text such as "1000.5", so
                    // column 5 must hold whole numbers.
                    Phrase Amount_Cell1 = new Phrase(clsFunctions.fnIntwithComma("" + (TotalVal + Long.parseLong(objCursorPrpDetS.getString(5)))), tblRowFont);
                    Amount_Cell2 = new PdfPCell(new Phrase(Amount_Cell1));
                } else {
                    Phrase Amount_Cell1 = new Phrase("0", tblRowFont);
                    Amount_Cell2 = new PdfPCell(new Phrase(Amount_Cell1));
                }
                // The running total is advanced after the cell is chosen, and also on the last
                // row. Moving this above the if would count each value twice on the rows that show
                // it.
                TotalVal = TotalVal + Long.parseLong(objCursorPrpDetS.getString(5));

                Amount_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Amount_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Amount_Cell2.setUseAscender(true);
                Amount_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Amount_Cell2);

                // Column 12 lands under the "Surrender Value" header, and next column 10 lands
                // under "Loan Value". This follows only from the order in which the cells are
                // added.
                Phrase Claim_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(12)), tblRowFont);
                PdfPCell Claim_Cell2 = new PdfPCell(new Phrase(Claim_Cell1));
                Claim_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Claim_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Claim_Cell2.setUseAscender(true);
                Claim_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Claim_Cell2);

                Phrase AccDeath_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(10)), tblRowFont);
                PdfPCell AccDeath_Cell2 = new PdfPCell(new Phrase(AccDeath_Cell1));
                AccDeath_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccDeath_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccDeath_Cell2.setUseAscender(true);
                AccDeath_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccDeath_Cell2);
            }
        }
        return table;
    }


    /**
     * Builds the iText tables for the special-benefit pages of the PDF. Both builders read from db, so
     * db must be open and hold the report tables before either is called.
     */
    /**
     * One row per Age group from forrptSpecialBenefit845, under a title, a note and five headers.
     * Each row must add exactly five cells, because the table wraps to a new row after every fifth
     * cell.
     */
    public PdfPTable createSpecialPlan845_1() {
        PdfPTable tableSpecial = null;

        // 5 columns.
        tableSpecial = new PdfPTable(5);
        tableSpecial.setHorizontalAlignment(Element.ALIGN_LEFT);

        tableSpecial.setWidthPercentage(100);

        // Planname Header...
        Font fontPlanName = FontFactory.getFont("Times-Bold", 38);
        fontPlanName.setColor(bColor);

        Phrase facedPlanname = new Phrase(new Phrase("Limited PPT UMANG", fontPlanName));
        PdfPCell cellPlanName1 = new PdfPCell(facedPlanname);
        cellPlanName1.setBackgroundColor(BaseColor.WHITE);

        cellPlanName1.setFixedHeight(40f);
        cellPlanName1.setUseAscender(true);
        cellPlanName1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPlanName1.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Spanning all five columns makes the title fill the first row alone, so the note and the
        // headers start on fresh rows.
        cellPlanName1.setColspan(5);
        tableSpecial.addCell(cellPlanName1);

        //1st Row
        //----------------------------------------------------------------- Here Referring forrptSpecialBenefit845 table for report ----------------------------------------------------------------------------------
        Cursor curSpecial = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);

        int intSpecialCount = 0;
        // Row count of the grouped result, which is one row per distinct Age, not per stored
        // record.
        intSpecialCount = curSpecial.getCount();
        // One row per age group plus the header row. For example, 12 age groups give a span of 13.
        int intSpecialRowSpan = intSpecialCount + 1;

        String strternNote = "";
        strternNote = "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)\n" +
                "* Other PPT options are available as per age like 15, 20, 25, 30\n" +
                "* Maturity Amount is applicable, after term completion\n" +
                "* Surrender Value is applicable, at any time" +
                "\n* Maturity/Surrender Amount will increase as per premium paid years\n";

        //only Note
        Phrase phraseSpecNote = new Phrase(new Phrase(strternNote, FontFactory.getFont("Helvetica", 12)));
        PdfPCell cellSpecNote = new PdfPCell(phraseSpecNote);
        // The fixed height stops the note from growing, so extra bullet text that does not fit is
        // not shown.
        cellSpecNote.setFixedHeight(110f);
        cellSpecNote.setBackgroundColor(new BaseColor(255, 255, 255));

        cellSpecNote.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellSpecNote.setUseAscender(true);
        cellSpecNote.setVerticalAlignment(Element.ALIGN_MIDDLE);


        cellSpecNote.setColspan(5);
        tableSpecial.addCell(cellSpecNote);
        cellSpecNote.setRowspan(intSpecialRowSpan);


        //2nd Row

        // Header Premium Paid
        Font fontPaid = FontFactory.getFont("Helvetica-Bold", 9);
        fontPaid.setColor(BaseColor.WHITE);

        Phrase facedPaidyear = new Phrase(new Phrase("Premium Paid\n(in year)", fontPaid));
        PdfPCell cellPaidyear = new PdfPCell(facedPaidyear);
        cellPaidyear.setBackgroundColor(bColor);
        cellPaidyear.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellPaidyear.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPaidyear.setUseAscender(true);
        cellPaidyear.setBorderColor(BaseColor.LIGHT_GRAY);

        // The five header cells here must stay in the same order as the five cells added per data
        // row below.
        tableSpecial.addCell(cellPaidyear);

        // Header LA Age
        Phrase facedChildage = new Phrase(new Phrase("Age", fontPaid));
        PdfPCell cellChildage = new PdfPCell(facedChildage);
        cellChildage.setBackgroundColor(bColor);
        cellChildage.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellChildage.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellChildage.setUseAscender(true);
        cellChildage.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellChildage);

        //Header Riskcover
        Phrase facedRiskcover = new Phrase(new Phrase("Riskcover", fontPaid));
        PdfPCell cellLifeet = new PdfPCell(facedRiskcover);
        cellLifeet.setBackgroundColor(bColor);

        cellLifeet.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellLifeet.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellLifeet.setUseAscender(true);
        cellLifeet.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellLifeet);


        //Header Paidup Value
        Phrase faced4Paidup = new Phrase(new Phrase("Paid-up Value", fontPaid));
        PdfPCell cell4Paidup = new PdfPCell(faced4Paidup);
        cell4Paidup.setBackgroundColor(bColor);
        cell4Paidup.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4Paidup.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4Paidup.setUseAscender(true);

        cell4Paidup.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cell4Paidup);

        //Header Regular Income
        Phrase factaxsaved = new Phrase(new Phrase("Regular Income\n(after PPT)", fontPaid));
        PdfPCell cellHeaderTaxSaved = new PdfPCell(factaxsaved);
        cellHeaderTaxSaved.setBackgroundColor(bColor);
        cellHeaderTaxSaved.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellHeaderTaxSaved.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellHeaderTaxSaved.setUseAscender(true);

        cellHeaderTaxSaved.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellHeaderTaxSaved);


        Font fontSource = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource.setColor(BaseColor.BLACK);

        // On an empty result only the title, note and header rows are drawn.
        if (intSpecialCount > 0) {
            while (curSpecial.moveToNext()) {

                //------------ Premium Paid in year -------------
                Phrase faceStrPaidup = new Phrase(new Phrase(curSpecial.getString(1), fontSource));
                PdfPCell cellSpecialPaidUp = new PdfPCell(faceStrPaidup);

                cellSpecialPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialPaidUp.setUseAscender(true);
                cellSpecialPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialPaidUp);

                //------------  Age -------------
                Phrase faceStrAge = new Phrase(new Phrase(curSpecial.getString(0), fontSource));
                PdfPCell cellSpecialAge = new PdfPCell(faceStrAge);

                cellSpecialAge.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialAge.setUseAscender(true);
                cellSpecialAge.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialAge);

                //------------ Riskcover - Normal ------------
                Phrase faceStrRiskcover = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(2)), fontSource));
                PdfPCell cellSpecialRiskcover = new PdfPCell(faceStrRiskcover);

                cellSpecialRiskcover.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialRiskcover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialRiskcover.setUseAscender(true);
                cellSpecialRiskcover.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialRiskcover);

                //------------ Paidup Value  ------------
                Phrase faceStrPaidDup = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(3)), fontSource));
                PdfPCell cellSpecialPaidDup = new PdfPCell(faceStrPaidDup);

                cellSpecialPaidDup.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialPaidDup.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialPaidDup.setUseAscender(true);
                cellSpecialPaidDup.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialPaidDup);

                //------------ Regular Income ------------
                Phrase faceStrNetPaidWithoutTax = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(4)), fontSource));
                PdfPCell cellNetPaidWithoutTax = new PdfPCell(faceStrNetPaidWithoutTax);

                cellNetPaidWithoutTax.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellNetPaidWithoutTax.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellNetPaidWithoutTax.setUseAscender(true);
                cellNetPaidWithoutTax.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellNetPaidWithoutTax);
            }
        }
        return tableSpecial;
    }

    //    Death Benefit table..
    public PdfPTable createSpecialPlan833() {
        // Builds the six-column death benefit table from forrptSpecialBenefit, with one row per
        // Age group followed by a totals row. Every row must add exactly six cells.
        PdfPTable tableSpecial = null;

        // 6 columns.
        tableSpecial = new PdfPTable(6);
        tableSpecial.setWidthPercentage(100);


        // Planname Header...
        Font fontPlanName = FontFactory.getFont("Times-Bold", 38);
        fontPlanName.setColor(bColor);

        // PDBYear is read here when the table is built, so it must be set before this method runs.
        Phrase facedPlanname = new Phrase(new Phrase("Death Benefit (" + PDBYear + "th Year)", fontPlanName));
        PdfPCell cellPlanName1 = new PdfPCell(facedPlanname);
        cellPlanName1.setBackgroundColor(BaseColor.WHITE);

        cellPlanName1.setFixedHeight(40f);
        cellPlanName1.setUseAscender(true);
        cellPlanName1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPlanName1.setHorizontalAlignment(Element.ALIGN_CENTER);

        cellPlanName1.setColspan(6);
        tableSpecial.addCell(cellPlanName1);

        //1st Row
        //----------------------------------------------------------------- Here Referring forrptSpecialBenefit table for report ----------------------------------------------------------------------------------
        Cursor curSpecial = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age", null);

        int intSpecialCount = 0;
        // Like the first builder, this counts grouped rows, one per distinct Age.
        intSpecialCount = curSpecial.getCount();
        int intSpecialRowSpan = intSpecialCount + 1;
        cellPlanName1.setRowspan(intSpecialRowSpan);


        //2nd Row

        // Header Year
        Font fontPaid = FontFactory.getFont("Helvetica-Bold", 9);
        fontPaid.setColor(BaseColor.WHITE);
        Phrase facedPaidyear = new Phrase(new Phrase("Year", fontPaid));
        PdfPCell cellPaidyear = new PdfPCell(facedPaidyear);
        cellPaidyear.setBackgroundColor(bColor);
        cellPaidyear.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellPaidyear.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPaidyear.setUseAscender(true);
        cellPaidyear.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellPaidyear);

        // Header LA Age
        Phrase facedChildage = new Phrase(new Phrase("Age", fontPaid));
        PdfPCell cellChildage = new PdfPCell(facedChildage);
        cellChildage.setBackgroundColor(bColor);
        cellChildage.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellChildage.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellChildage.setUseAscender(true);
        cellChildage.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellChildage);

        //Header Premium
        Phrase faced2Paidup = new Phrase(new Phrase("Premium", fontPaid));
        PdfPCell cell2Paidup = new PdfPCell(faced2Paidup);
        cell2Paidup.setBackgroundColor(bColor);
        cell2Paidup.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2Paidup.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2Paidup.setUseAscender(true);
        cell2Paidup.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cell2Paidup);

        //Header Normal Death
        Phrase facedRiskcover = new Phrase(new Phrase("Normal Death", fontPaid));
        PdfPCell cellLifeet = new PdfPCell(facedRiskcover);
        cellLifeet.setBackgroundColor(bColor);
        cellLifeet.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellLifeet.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellLifeet.setUseAscender(true);
        cellLifeet.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellLifeet);

        //Header Accidental Death
        Phrase faceAccCover = new Phrase(new Phrase("Accidental Death", fontPaid));
        PdfPCell cellAccCover = new PdfPCell(faceAccCover);
        cellAccCover.setBackgroundColor(bColor);
        cellAccCover.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellAccCover.setUseAscender(true);
        cellAccCover.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellAccCover);

        //Header PDB
        Phrase faced8Pdb = new Phrase(new Phrase("PDB Benefit", fontPaid));
        PdfPCell cell8Pdb = new PdfPCell(faced8Pdb);
        cell8Pdb.setBackgroundColor(bColor);
        cell8Pdb.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8Pdb.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell8Pdb.setUseAscender(true);
        cell8Pdb.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cell8Pdb);


        Font fontSource = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource.setColor(BaseColor.BLACK);

        // Despite its name this font is red. The per-row premium and the premium total both use it
        // so the two match.
        Font fontSource_Blue = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource_Blue.setColor(BaseColor.RED);

        Font fontCOR = FontFactory.getFont("Helvetica-Bold", 10);
        fontCOR.setColor(new BaseColor(0, 110, 0));

        Font fontPDB = FontFactory.getFont("Helvetica-Bold", 10);
        fontPDB.setColor(new BaseColor(0, 0, 105));

        Font fontLoan = FontFactory.getFont("Helvetica-Bold", 10);
        fontLoan.setColor(new BaseColor(130, 0, 0));


        if (intSpecialCount > 0) {
            // Indexes used below, in SELECT order: 2 PayDate, 3 Age, 6 AnnualPremium, 9 Returns,
            // 10 NewLoanAvailable, 12 SurrenderValue. Each column's font is reused for its total
            // so a total has the colour of the values above it.
            while (curSpecial.moveToNext()) {
                //------------ Date Required Only Year -------------
                String strDate1 = "" + curSpecial.getString(2).substring(
                        0, 4);
                // The year shown is the first four characters of PayDate. A PayDate shorter than
                // four characters throws StringIndexOutOfBoundsException, and a null PayDate
                // throws NullPointerException.
                Phrase facePaidUp = new Phrase(new Phrase(strDate1,
                        fontSource));
                PdfPCell cellPaidUp = new PdfPCell(facePaidUp);

                cellPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPaidUp.setUseAscender(true);
                cellPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPaidUp);

                //------------  Age -------------
                Phrase faceStrAge = new Phrase(new Phrase(curSpecial.getString(3), fontSource));
                PdfPCell cellSpecialAge = new PdfPCell(faceStrAge);

                cellSpecialAge.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialAge.setUseAscender(true);
                cellSpecialAge.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialAge);

                //------------ Premium ------------
                Phrase facedepo = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(6)), fontSource_Blue));
                PdfPCell cellDepo = new PdfPCell(facedepo);

                cellDepo.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellDepo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellDepo.setUseAscender(true);
                cellDepo.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellDepo);

                //------------ Normal Death ------------
                Phrase facenSum = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(9)), fontCOR));
                PdfPCell cellnRiskCover = new PdfPCell(facenSum);

                cellnRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellnRiskCover.setUseAscender(true);
                cellnRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellnRiskCover);

                //------------  Accidental Death ------------
                Phrase facePremium = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(12)), fontPDB));
                PdfPCell cellPremium = new PdfPCell(facePremium);

                cellPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPremium.setUseAscender(true);
                cellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPremium);

                //------------ PDB ------------ 10
                Phrase facePDB = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(10)), fontLoan));
                PdfPCell cellPDB = new PdfPCell(facePDB);

                cellPDB.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPDB.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPDB.setUseAscender(true);
                cellPDB.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPDB);
            }

            //--------------------------------------------------------------- Total ---------------------------------------------------------------
            Font fontSourceClient = FontFactory.getFont("Helvetica-Bold", 9);
            fontSourceClient.setColor(BaseColor.BLACK);
            // An empty cell under Year shifts "Total : " into the Age column, so that each sum
            // lands under its own column.
            Phrase Facedclient = new Phrase(new Phrase("", fontSourceClient));
            PdfPCell cellClient = new PdfPCell(Facedclient);
            cellClient.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellClient.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellClient.setUseAscender(true);
            cellClient.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellClient);

            //Total
            Phrase facedTotal = new Phrase(new Phrase("Total : ", fontSourceClient));
            PdfPCell cellTotal = new PdfPCell(facedTotal);
            cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTotal.setUseAscender(true);
            cellTotal.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellTotal);

            //Total: Premium Paid
            Phrase facedPaidUp = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptSpecialBenefit")), fontSource_Blue));
            PdfPCell cellPaidUp = new PdfPCell(facedPaidUp);
            cellPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellPaidUp.setUseAscender(true);
            cellPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);

            tableSpecial.addCell(cellPaidUp);

            //Total: Returns
            Phrase facedNetPaid = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), fontCOR));
            PdfPCell cellNetPaid = new PdfPCell(facedNetPaid);
            cellNetPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellNetPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellNetPaid.setUseAscender(true);
            cellNetPaid.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellNetPaid);

            //Total: Surrender Value
            Phrase facedSur = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), fontPDB));
            PdfPCell cellSur = new PdfPCell(facedSur);
            cellSur.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellSur.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellSur.setUseAscender(true);
            cellSur.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellSur);

            //Total: New Loan Available
            Phrase facednewloan = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), fontLoan));
            PdfPCell cellnewloan = new PdfPCell(facednewloan);
            cellnewloan.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnewloan.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellnewloan.setUseAscender(true);
            cellnewloan.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellnewloan);

        }
        // The cursor is closed only after the totals, which run their own queries on the same db
        // while it is still open.
        curSpecial.close();
        return tableSpecial;
    }
	
	/**
	 * Activity that builds the paid-up benefit table for a PDF from the forrptPaidupBenefit table.
	 */
	/**
	 * Returns an 8-column table: a title row, a header row, one row per distinct Age and, if there
	 * is any data, a totals row. Every row must add exactly 8 cells in the header's order, or
	 * later cells wrap into the wrong columns. db must be open before this is called.
	 */
	public PdfPTable createPaidupBenefit ()
	{
		   PdfPTable table = new PdfPTable(8);
		   table.setWidthPercentage(100);
		   
		   Font fPayMode= FontFactory.getFont(FontFactory.TIMES_BOLD, 32);
		   fPayMode.setColor(bColor);
		   	    
		   // PaidUpYear always gets a "th" suffix, so 5 gives "If Premium Pay Stops after 5th
		   // Year". An unset field gives "0th".
		   PdfPCell cellPaidup = new PdfPCell(new Phrase(new Phrase("If Premium Pay Stops after " + PaidUpYear + "th Year", fPayMode)));
		   cellPaidup.setFixedHeight(40f);
		   cellPaidup.setBackgroundColor(BaseColor.WHITE);
		   cellPaidup.setUseAscender(true); // Vertical alignment
		   cellPaidup.setVerticalAlignment(Element.ALIGN_MIDDLE);	   
		   cellPaidup.setHorizontalAlignment(Element.ALIGN_CENTER);
		   
		   // One row per Age. QuoNo, PlanNo and PayDate are not aggregated, so SQLite takes each
		   // from one row of the group. The data cells read columns by position, so reordering
		   // this SELECT shifts every value into the wrong cell.
		   String sql = "SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, " +
		   		"Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
		   		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium," +
		   		"Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, " +
		   		"Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium," +
		   		"Sum(ReturnsAmt) as ReturnsAmt from forrptPaidupBenefit GROUP BY Age";
		   
		   // The whole result is read before the cursor is closed at the end.
		   Cursor c = db.rawQuery(sql, null);
		   
		   int numberOfRows=c.getCount(); 
		     
		   // The span has to be set before addCell so the title fills the full row of 8 columns.
		   cellPaidup.setColspan(8);
		   table.addCell(cellPaidup);	   
		   cellPaidup.setRowspan(numberOfRows+1);
		   
	
		   	Font fBoldHeader= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fBoldHeader.setColor(BaseColor.WHITE);
		   
		   	// Year
		 	PdfPCell cYear = new PdfPCell(new Phrase(new Phrase("Year",fBoldHeader)));	 		
	 		cYear.setBackgroundColor(bColor);
	 		cYear.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cYear.setUseAscender(true);
	 		cYear.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cYear);
	 		
	 		// Age
	 		PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Age",fBoldHeader)));
	 		cAge.setBackgroundColor(bColor);
	 		cAge.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cAge.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cAge.setUseAscender(true);
	 		cAge.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cAge);
	 		
	 		// Premium
	 		PdfPCell cPremium = new PdfPCell(new Phrase(new Phrase("Premium",fBoldHeader)));
	 		cPremium.setBackgroundColor(bColor);
	 		cPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cPremium.setUseAscender(true);
	 		cPremium.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cPremium);
	 		

	 		// NormalDeath
	 		PdfPCell cNormalDeath = new PdfPCell(new Phrase(new Phrase("Normal Death",fBoldHeader)));	 		
	 		cNormalDeath.setBackgroundColor(bColor);
	 		cNormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cNormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cNormalDeath.setUseAscender(true);
	 		cNormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cNormalDeath);
	 		
	 		// AccidentalDeath
	 		PdfPCell cAccidentalDeath = new PdfPCell(new Phrase(new Phrase("Accidental Death",fBoldHeader)));
	 		cAccidentalDeath.setBackgroundColor(bColor);
	 		cAccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cAccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cAccidentalDeath.setUseAscender(true);
	 		cAccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cAccidentalDeath);

	 		// LICRetPaidup
	 		PdfPCell cLICRetPaidup = new PdfPCell(new Phrase(new Phrase("LIC Returns",fBoldHeader)));
	 		cLICRetPaidup.setBackgroundColor(bColor);
	 		cLICRetPaidup.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cLICRetPaidup.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cLICRetPaidup.setUseAscender(true);
	 		cLICRetPaidup.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cLICRetPaidup);
	 
	 		// Surrender		  
	 		PdfPCell cSurrender = new PdfPCell(new Phrase(new Phrase("Surrender Value",fBoldHeader)));
	 		cSurrender.setBackgroundColor(bColor);
	 		cSurrender.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cSurrender.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cSurrender.setUseAscender(true);
	 		cSurrender.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cSurrender);

		   	// LoanValue
	 		PdfPCell cLoanValue = new PdfPCell(new Phrase(new Phrase("Loan Value",fBoldHeader)));
	 		cLoanValue.setBackgroundColor(bColor);
	 		cLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cLoanValue.setUseAscender(true);
	 		cLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cLoanValue);

	 		// Header - end
	 
			Font fBoldDataBlack= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataBlack.setColor(BaseColor.BLACK);

			Font fBoldDataGreen= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataGreen.setColor(new BaseColor(0,110,0));
			
			Font fBoldDataRed= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataRed.setColor(new BaseColor(255,0,0));
			
													
			// Adding Data
			if (numberOfRows > 0)
			{
				// Cells are added in the header's order: Year, Age, Premium, Normal Death,
				// Accidental Death, LIC Returns, Surrender Value, Loan Value.
				while (c.moveToNext())
				{
			 		// The Year column shows only the first four characters of PayDate. A null
			 		// PayDate, or one shorter than four characters, throws here and aborts the
			 		// whole table.
			 		PdfPCell cToDate = new PdfPCell(new Phrase(new Phrase("" + c.getString(2).substring(0, 4),fBoldDataBlack)));
			 		cToDate.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cToDate.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cToDate.setUseAscender(true);
			 		cToDate.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cToDate);
			 		
			 		PdfPCell cAge1 = new PdfPCell(new Phrase(new Phrase(c.getString(3),fBoldDataBlack)));
			 		cAge1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cAge1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cAge1.setUseAscender(true);
			 		cAge1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cAge1);

			 		// Index 6 is AnnualPremium. It uses the red font, as its total in the last row
			 		// does.
			 		PdfPCell cPremium1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)),fBoldDataRed)));
			 		cPremium1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cPremium1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cPremium1.setUseAscender(true);
			 		cPremium1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cPremium1);
			 		
			 		PdfPCell cNormalDeath1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)),fBoldDataBlack)));
			 		cNormalDeath1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cNormalDeath1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cNormalDeath1.setUseAscender(true);
			 		cNormalDeath1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cNormalDeath1);

			 		PdfPCell cAccidentalDeath1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)),fBoldDataBlack)));
			 		cAccidentalDeath1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cAccidentalDeath1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cAccidentalDeath1.setUseAscender(true);
			 		cAccidentalDeath1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cAccidentalDeath1);
			 	
			 		// Index 9 is Returns, shown in green. The footer total is also taken from
			 		// Returns.
			 		PdfPCell cLICRetPaidup1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(9)),fBoldDataGreen)));
			 		cLICRetPaidup1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cLICRetPaidup1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cLICRetPaidup1.setUseAscender(true);
			 		cLICRetPaidup1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cLICRetPaidup1);
			 		
			 		// Index 12 is SurrenderValue, which sits in the seventh column even though the
			 		// query lists it after the loan columns.
			 		PdfPCell cSurrender1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(12)),fBoldDataBlack)));
			 		cSurrender1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cSurrender1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cSurrender1.setUseAscender(true);
			 		cSurrender1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cSurrender1);
		 		
			 		// Index 11 is TotalLoanAvailable. NewLoanAvailable at index 10 is not shown.
			 		PdfPCell cLoan1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(11)),fBoldDataBlack)));
			 		cLoan1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cLoan1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cLoan1.setUseAscender(true);
			 		cLoan1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cLoan1);

				}
				
				
				// The totals row keeps the 8-column layout. Only the Premium and LIC Returns
				// columns get a value, and the other six are blank cells.
				Font fBalld= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
				fBalld.setColor(BaseColor.BLACK);
				
		 		PdfPCell cBlank = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlank.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlank.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlank.setUseAscender(true);
		 		cBlank.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlank);

		 		PdfPCell cTotal = new PdfPCell(new Phrase(new Phrase("Total : " ,fBalld)));
		 		cTotal.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cTotal.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cTotal.setUseAscender(true);
		 		cTotal.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cTotal);
		 		
		 		// This sums over the whole table rather than the cursor. It equals the sum of the
		 		// grouped AnnualPremium values because grouping doesn't drop rows.
		 		String premium = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit"));
				 		PdfPCell cTotPremium = new PdfPCell(new Phrase(new Phrase(premium ,fBoldDataRed)));
				 		cTotPremium.setHorizontalAlignment(Element.ALIGN_CENTER); 
				 		cTotPremium.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				 		cTotPremium.setUseAscender(true);
				 		cTotPremium.setBorderColor(BaseColor.LIGHT_GRAY);
				 		table.addCell(cTotPremium);
		 		
		 		
		 		PdfPCell cBlankNormalDeath = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankNormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankNormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankNormalDeath.setUseAscender(true);
		 		cBlankNormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankNormalDeath);

		 		PdfPCell cBlankAccidentalDeath = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankAccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankAccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankAccidentalDeath.setUseAscender(true);
		 		cBlankAccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankAccidentalDeath);
		 		
		 		// The Returns total is summed over the whole table the same way and is shown under
		 		// LIC Returns.
		 		String PaidupLICReturn = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptPaidupBenefit"));
				 		PdfPCell cLICReturn = new PdfPCell(new Phrase(new Phrase(PaidupLICReturn ,fBoldDataGreen)));
				 		cLICReturn.setHorizontalAlignment(Element.ALIGN_CENTER); 
				 		cLICReturn.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				 		cLICReturn.setUseAscender(true);
				 		cLICReturn.setBorderColor(BaseColor.LIGHT_GRAY);
				 		table.addCell(cLICReturn);
		 		
		 		PdfPCell cBlankSurrenderValue = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankSurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankSurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankSurrenderValue.setUseAscender(true);
		 		cBlankSurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankSurrenderValue);
		 		
		 		PdfPCell cBlankLoanValue = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankLoanValue.setUseAscender(true);
		 		cBlankLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankLoanValue);


			  }	
			// Reached whether or not any rows were found.
			c.close();
			return table;   
	}
	
	// Premium Details Table
		public PdfPTable createPremiumTableNew(){
			 // Seven columns in every row: three for the first year, one narrow borderless spacer,
			 // then three for the second year. Each row below must add cells covering exactly
			 // seven columns. One missing or extra cell shifts every later cell into the wrong
			 // column.
			 PdfPTable table = new PdfPTable(7);
			
			 table.setWidthPercentage(100);
			 
			 Font FTitle = FontFactory.getFont("Times-Bold", 38);
			 FTitle.setColor(bColor);
			 // The fixed height of 40 points leaves room for the 38-point title. A larger font
			 // would be clipped, not wrapped.
			 PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Premium Details",FTitle)));
			 cell.setFixedHeight(40);
			 cell.setBackgroundColor(BaseColor.WHITE);
			 cell.setUseAscender(true);
			 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setColspan(7);
			 table.addCell(cell); 
			
			 // Borderless 10-point row spanning all seven columns that spaces the title from the
			 // year headings.
			 PdfPCell cell01 = new PdfPCell(new Phrase(new Phrase("",FTitle)));
			 cell01.setFixedHeight(10);
			 cell01.setUseAscender(true);
			 cell01.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell01.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell01.setColspan(7);
			 cell01.setBorder(Rectangle.NO_BORDER);
			 table.addCell(cell01); 
			
			 Font FHeader = FontFactory.getFont("Times-Bold", 12);
			 FHeader.setColor(bColor);
			 PdfPCell PCell1 = new PdfPCell(new Phrase(new Phrase("First Year Premium",FHeader)));
			 PCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 PCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 PCell1.setUseAscender(true);
			 // Colspan 3 + one spacer cell + colspan 3 fills the seven columns of this heading
			 // row.
			 PCell1.setColspan(3);
			 PCell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(PCell1);      
    
			 // The spacer cells have border 0, so the fourth column shows as a gap between the two
			 // year blocks in every row.
			 PdfPCell blank = new PdfPCell(new Phrase(new Phrase("",FHeader)));
			 blank.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank.setUseAscender(true);
			 blank.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank);
			
			 PdfPCell PCell2 = new PdfPCell(new Phrase(new Phrase("Second Year Premium",FHeader)));
			 PCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 PCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 PCell2.setUseAscender(true);
			 PCell2.setColspan(3);
			 PCell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(PCell2);      
			
			 
			 // White text on the bColor background used by the column header cells.
			 Font THeader = FontFactory.getFont("Helvetica-Bold", 9);
			 THeader.setColor(BaseColor.WHITE);
			 PdfPCell TCell1 = new PdfPCell(new Phrase(new Phrase("Payment Mode",THeader)));
			 TCell1.setBackgroundColor(bColor);
			 TCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell1.setUseAscender(true);
			 TCell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell1);
			
			 PdfPCell TCell2 = new PdfPCell(new Phrase(new Phrase("Basic Premium",THeader)));
			 TCell2.setBackgroundColor(bColor);
			 TCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell2.setUseAscender(true);
			 TCell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell2);
			
			 PdfPCell TCell3 = new PdfPCell(new Phrase(new Phrase("Total Premium",THeader)));
			 TCell3.setBackgroundColor(bColor);
			 TCell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell3.setUseAscender(true);
			 TCell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell3);
			
			 PdfPCell blank2 = new PdfPCell(new Phrase(new Phrase("",THeader)));
			 blank2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank2.setUseAscender(true);
			 blank2.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank2);
			 
			 PdfPCell TCell4 = new PdfPCell(new Phrase(new Phrase("Payment Mode",THeader)));
			 TCell4.setBackgroundColor(bColor);
			 TCell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell4.setUseAscender(true);
			 TCell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell4);
			
			 PdfPCell TCell5 = new PdfPCell(new Phrase(new Phrase("Basic Premium",THeader)));
			 TCell5.setBackgroundColor(bColor);
			 TCell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell5.setUseAscender(true);
			 TCell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell5);
			
			 PdfPCell TCell6 = new PdfPCell(new Phrase(new Phrase("Total Premium",THeader)));
			 TCell6.setBackgroundColor(bColor);
			 TCell6.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell6.setUseAscender(true);
			 TCell6.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell6);
			
			 
			 Font TableHeader = FontFactory.getFont("Times-Bold", 11);
			 TableHeader.setColor(BaseColor.BLACK);
			 
			 // Helvetica is used for figures and Times-Bold for the mode labels in the first
			 // column of each block.
			 Font THeader1 = FontFactory.getFont("Helvetica", 10);
			 THeader1.setColor(BaseColor.BLACK);
			 
			 PdfPCell Cell01 = new PdfPCell(new Phrase(new Phrase("Yearly",TableHeader)));
			 Cell01.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell01.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell01.setUseAscender(true);
			 Cell01.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell01);
			
			 // iPrimeKey is an int, so the text joined into the query holds only digits and a
			 // possible minus sign. Every value cell runs its own query, so the same sum can be
			 // read from the database several times while this table is built.
			 PdfPCell Cell02 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell02.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell02.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell02.setUseAscender(true);
			 Cell02.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell02);
			
			 PdfPCell Cell03 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell03.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell03.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell03.setUseAscender(true);
			 Cell03.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell03);
			
			 PdfPCell blank3 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank3.setUseAscender(true);
			 blank3.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank3);
			
			 PdfPCell Cell04 = new PdfPCell(new Phrase(new Phrase("Yearly",TableHeader)));
			 Cell04.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell04.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell04.setUseAscender(true);
			 Cell04.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell04);
			
			 // The second-year basic premium reuses the same BasicPrem sum as the first year. Only
			 // the total columns read separate ...Sec columns.
			 PdfPCell Cell05 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell05.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell05.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell05.setUseAscender(true);
			 Cell05.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell05);
			
			 PdfPCell Cell06 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell06.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell06.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell06.setUseAscender(true);
			 Cell06.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell06);
			 
			 
			 PdfPCell Cell11 = new PdfPCell(new Phrase(new Phrase("Half Yearly",TableHeader)));
			 Cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell11.setUseAscender(true);
			 Cell11.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell11);
			
			
			 // The half-yearly basic premium is the BasicPrem sum halved and rounded half up, e.g.
			 // 12000 becomes 6000 and 12001 becomes 6001 (6000.5 rounds up). parseDouble throws
			 // NumberFormatException if the query result is not numeric text.
			 Double Result = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/2;
			 // Math.round returns a long, so the string holds no decimal part before
			 // fnIntwithComma formats it.
			 PdfPCell Cell12 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result)+""),THeader1)));
			 Cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell12.setUseAscender(true);
			 Cell12.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell12);
			
			
			 PdfPCell Cell13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell13.setUseAscender(true);
			 Cell13.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell13);
			
			 PdfPCell blank4 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank4.setUseAscender(true);
			 blank4.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank4);
			 
			 PdfPCell Cell14 = new PdfPCell(new Phrase(new Phrase("Half Yearly",TableHeader)));
			 Cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell14.setUseAscender(true);
			 Cell14.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell14);
			
			 // Same calculation as Result on the first-year side, so both half-yearly basic cells
			 // always show the same value.
			 Double Result1 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/2;
			 PdfPCell Cell15 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result1)+""),THeader1)));
			 Cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell15.setUseAscender(true);
			 Cell15.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell15);
			
			 PdfPCell Cell16 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell16.setUseAscender(true);
			 Cell16.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell16); 
			 
			 PdfPCell Cell21 = new PdfPCell(new Phrase(new Phrase("Quarterly",TableHeader)));
			 Cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell21.setUseAscender(true);
			 Cell21.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell21);
			
			
			 // Quarterly basic premium is a quarter of the BasicPrem sum, e.g. 12000 gives 3000
			 // and 10001 gives 2500 (2500.25 rounds down).
			 Double Result2 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/4;
			 PdfPCell Cell22 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result2)+""),THeader1)));
			 Cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell22.setUseAscender(true);
			 Cell22.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell22);
			
			
			 PdfPCell Cell23 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell23.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell23.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell23.setUseAscender(true);
			 Cell23.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell23);
			
			 PdfPCell blank5 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank5.setUseAscender(true);
			 blank5.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank5);
			 
			 PdfPCell Cell24 = new PdfPCell(new Phrase(new Phrase("Quarterly",TableHeader)));
			 Cell24.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell24.setUseAscender(true);
			 Cell24.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell24);
			
			 Double Result3 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/4;
			 PdfPCell Cell25 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result3)+""),THeader1)));
			 Cell25.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell25.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell25.setUseAscender(true);
			 Cell25.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell25);
			
			 PdfPCell Cell26 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell26.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell26.setUseAscender(true);
			 Cell26.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell26);
			 
			 PdfPCell Cell31 = new PdfPCell(new Phrase(new Phrase("Monthly",TableHeader)));
			 Cell31.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell31.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell31.setUseAscender(true);
			 Cell31.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell31);
			
			
			 // Monthly basic premium is a twelfth of the BasicPrem sum, e.g. 12000 gives 1000 and
			 // 10000 gives 833 (833.33 rounded).
			 Double Result4 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/12;
			 PdfPCell Cell32 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result4)+""),THeader1)));
			 Cell32.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell32.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell32.setUseAscender(true);
			 Cell32.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell32);
			
			
			 PdfPCell Cell33 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell33.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell33.setUseAscender(true);
			 Cell33.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell33);
			
			 PdfPCell blank6 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank6.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank6.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank6.setUseAscender(true);
			 blank6.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank6);
			 
			 PdfPCell Cell34 = new PdfPCell(new Phrase(new Phrase("Monthly",TableHeader)));
			 Cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell34.setUseAscender(true);
			 Cell34.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell34);
			
			 Double Result5 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/12;
			 PdfPCell Cell35 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result5)+""),THeader1)));
			 Cell35.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell35.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell35.setUseAscender(true);
			 Cell35.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell35);
			
			 PdfPCell Cell36 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell36.setUseAscender(true);
			 Cell36.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell36);
			
			 // In the Single row the total column shows the raw PremiumSingle sum. The basic
			 // column depends on the zero test below.
			 PdfPCell Cell41 = new PdfPCell(new Phrase(new Phrase("Single",TableHeader)));
			 Cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell41.setUseAscender(true);
			 Cell41.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell41);
			
			 PdfPCell Cell42;
			 
			 // This is a text comparison, so only the exact string "0" takes the zero branch. A
			 // result such as "0.0" or an empty string falls to the else branch.
			 if(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey).equals("0")){
				  Cell42 = new PdfPCell(new Phrase(new Phrase(0+"",THeader1)));
			 }
			 else{
				  // When the single premium sum is not "0", the basic column shows the whole
				  // BasicPrem sum without dividing it, unlike the other payment modes.
				  Cell42 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 }
			 
			 Cell42.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell42.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell42.setUseAscender(true);
			 Cell42.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell42);
			
			 PdfPCell Cell43 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell43.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell43.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell43.setUseAscender(true);
			 Cell43.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell43);
			
			 PdfPCell blank7 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank7.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank7.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank7.setUseAscender(true);
			 blank7.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank7);
			 
			 PdfPCell Cell44 = new PdfPCell(new Phrase(new Phrase("Single",TableHeader)));
			 Cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell44.setUseAscender(true);
			 Cell44.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell44);
			
			 
			 PdfPCell Cell45;
			 
			 // Same zero test as the first-year single row. The second-year basic cell repeats the
			 // first-year rule.
			 if(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey).equals("0")){
				  Cell45 = new PdfPCell(new Phrase(new Phrase(0+"",THeader1)));
			 }
			 else{
				  Cell45 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 }
			 
			 Cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell45.setUseAscender(true);
			 Cell45.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell45);
			
			 PdfPCell Cell46 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingleSec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell46.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell46.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell46.setUseAscender(true);
			 Cell46.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell46);
			 
			 PdfPCell Cell51 = new PdfPCell(new Phrase(new Phrase("Daily",TableHeader)));
			 Cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell51.setUseAscender(true);
			 Cell51.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell51);
			
			 String BasicPremium1 = clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // Daily basic premium divides the yearly BasicPrem sum by 365, e.g. 12000 / 365 =
			 // 32.88, shown as 33.
			 PdfPCell Cell52 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(BasicPremium1)/365)+""),THeader1)));
			 Cell52.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell52.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell52.setUseAscender(true);
			 Cell52.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell52);
			
			
			 String PremiumYly = clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // The daily total comes from the yearly total PremiumYly, not from a separate daily
			 // column, e.g. 36500 gives 100.
			 PdfPCell Cell53 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(PremiumYly)/365)+""),THeader1)));
			 Cell53.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell53.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell53.setUseAscender(true);
			 Cell53.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell53);
			
			 PdfPCell blank8 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank8.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank8.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank8.setUseAscender(true);
			 blank8.setBorder(Rectangle.NO_BORDER);
			 table.addCell(blank8);
			 
			 PdfPCell Cell54 = new PdfPCell(new Phrase(new Phrase("Daily",TableHeader)));
			 Cell54.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell54.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell54.setUseAscender(true);
			 Cell54.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell54);
			
			 String BasicPremium = clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 PdfPCell Cell55 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(BasicPremium)/365)+""),THeader1)));
			 Cell55.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell55.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell55.setUseAscender(true);
			 Cell55.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell55);
			
			 String PremiumYly1 = clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // The second-year daily total divides the second-year yearly total PremiumYlySec by
			 // 365, in the same way as the first year.
			 PdfPCell Cell56 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(PremiumYly1)/365)+""),THeader1)));
			 Cell56.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell56.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell56.setUseAscender(true);
			 Cell56.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell56);
			 
			 
			 try {
				
				 // The seven widths are relative and add up to 100 (17+15+15+6+17+15+15), so each
				 // is a percentage of the page width set above. The array length must match the
				 // seven columns given to PdfPTable, or setWidths throws DocumentException and the
				 // table keeps equal column widths.
				 table.setWidths(new float[]{17f,15f,15f,6f,17f,15f,15f});
				
			} catch (DocumentException e) {
				// On a width error, only a toast is shown and the table is still returned, so the
				// caller always gets a table, possibly with default widths.
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			 return table;
			
		}	
	
	/**
	 * Activity that builds the plan-option PDF table from the PRShinePlans rows selected by iPrimeKey.
	 */
	/**
	 * Builds an 8-column table: a title row, a header row, one row per plan, then a totals row
	 * when at least one plan exists.
	 */
	@SuppressWarnings("unused")
	public PdfPTable createAgentCopyLITable(){
			
		
		int iRws = 0; 		
		//a table with eight columns
		PdfPTable table = new PdfPTable(8);
	    table.setWidthPercentage(100); //Width 100%
	    
	    Font fHeader = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
	    fHeader.setColor(bColor);
	    
		//first row
		PdfPCell cellHeader = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", fHeader)));
		cellHeader.setFixedHeight(40);
	    cellHeader.setBackgroundColor(BaseColor.WHITE);
	    // Measuring from the font ascender lets ALIGN_MIDDLE centre the text visually, not just by
	    // line box.
	    cellHeader.setUseAscender(true);
	    cellHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	    // Rows appear in the PDF in QuotID order.
	    String sSQL = "Select * From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " Order by QuotID";
	    Cursor c = db.rawQuery(sSQL, null );  
	    
	    // Zero rows skips both the data rows and the totals row, leaving only the title and header
	    // rows.
	    iRws = c.getCount();
	    
		// A span of 8 makes the title cover the full table width.
		cellHeader.setColspan(8);
		table.addCell(cellHeader);
		
		cellHeader.setRowspan(iRws+1);
		
		Font fRowTitle = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fRowTitle.setColor(BaseColor.WHITE);
		
		// Header cells are added in this order, and each data row below must add its cells in the
		// same order to stay under the right heading.
		PdfPCell cellNum = new PdfPCell(new Phrase(new Phrase("Num", fRowTitle)));
		cellNum.setBackgroundColor(bColor);
		cellNum.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNum.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellNum.setUseAscender(true);
		cellNum.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellNum);
		
		Font fRowTitle1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fRowTitle1.setColor(BaseColor.WHITE);
		
		PdfPCell cellAge = new PdfPCell(new Phrase(new Phrase("Age (DOB)", fRowTitle1)));
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setUseAscender(true);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAge);
		
		PdfPCell cellDOC = new PdfPCell(new Phrase(new Phrase("DOC", fRowTitle1)));
		cellDOC.setBackgroundColor(bColor);
		cellDOC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDOC.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDOC.setUseAscender(true);
		cellDOC.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOC);
		
		PdfPCell cellPTP = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fRowTitle1)));
		cellPTP.setBackgroundColor(bColor);
		cellPTP.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPTP.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPTP.setUseAscender(true);
		cellPTP.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPTP);
		
		PdfPCell cellSA = new PdfPCell(new Phrase(new Phrase("Sum Assured", fRowTitle1)));
		cellSA.setBackgroundColor(bColor);
		cellSA.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSA.setUseAscender(true);
		cellSA.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSA);
		
		PdfPCell cellBonus = new PdfPCell(new Phrase(new Phrase("Bonus", fRowTitle1)));
		cellBonus.setBackgroundColor(bColor);
		cellBonus.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellBonus.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBonus.setUseAscender(true);
		cellBonus.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellBonus);
		
		PdfPCell cellFAB = new PdfPCell(new Phrase(new Phrase("FAB", fRowTitle1)));
		cellFAB.setBackgroundColor(bColor);
		cellFAB.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellFAB.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellFAB.setUseAscender(true);
		cellFAB.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellFAB);
		
		PdfPCell cellMI = new PdfPCell(new Phrase(new Phrase("M Inst.", fRowTitle1)));
		cellMI.setBackgroundColor(bColor);
		cellMI.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellMI.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellMI.setUseAscender(true);
		cellMI.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellMI);
		
		Font fMsg = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fMsg.setColor(BaseColor.BLACK);
		
		if (iRws > 0)
		{
			while (c.moveToNext())
			{
				
				// Columns are read by position from Select *, so adding or reordering columns in
				// PRShinePlans shifts every index used here.
				PdfPCell cellNum2 = new PdfPCell(new Phrase(new Phrase(c.getString(1), fMsg)));
				cellNum2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellNum2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellNum2.setUseAscender(true);
				cellNum2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellNum2);
				
				// Age followed by the converted DOB in brackets, e.g. column 40 = "35" gives "35
				// (<converted date>)".
				PdfPCell cellAge2 = new PdfPCell(new Phrase(new Phrase(c.getString(40) + " (" + ds.ConvertToDate(c.getString(41)) + ")", fMsg)));
				cellAge2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAge2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAge2.setUseAscender(true);
				cellAge2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellAge2);
				
				// Appending "" turns whatever ConvertToDate returns into a String for the Phrase.
				PdfPCell cellDOC2 = new PdfPCell(new Phrase(new Phrase(ds.ConvertToDate(c.getString(2))+"", fMsg)));
				cellDOC2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDOC2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDOC2.setUseAscender(true);
				cellDOC2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDOC2);
				
				// Columns 3, 4 and 5 are joined in that order to match the "Pl/Tm/Pt" heading.
				PdfPCell cellPTP2 = new PdfPCell(new Phrase(new Phrase(c.getString(3) + "/" + c.getString(4) + "/" + c.getString(5), fMsg)));
				cellPTP2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellPTP2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellPTP2.setUseAscender(true);
				cellPTP2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellPTP2);
				
				PdfPCell cellSA2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(7)), fMsg)));
				cellSA2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellSA2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellSA2.setUseAscender(true);
				cellSA2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellSA2);
				
				PdfPCell cellBonus2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(34)), fMsg)));
				cellBonus2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellBonus2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellBonus2.setUseAscender(true);
				cellBonus2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellBonus2);
				
				PdfPCell cellFAB2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(35)), fMsg)));
				cellFAB2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellFAB2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellFAB2.setUseAscender(true);
				cellFAB2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellFAB2);
				
				// Shown as stored, without the fnIntwithComma formatting used for the amount
				// columns.
				PdfPCell cellMI2 = new PdfPCell(new Phrase(new Phrase(c.getString(22), fMsg)));
				cellMI2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellMI2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellMI2.setUseAscender(true);
				cellMI2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellMI2);
				
			}
			
			Font fMsg1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fMsg1.setColor(BaseColor.BLACK);
				
			PdfPCell cellTitle7g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle7g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle7g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle7g.setUseAscender(true);
			cellTitle7g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle7g);
			
			PdfPCell cellTitle8g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle8g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle8g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle8g.setUseAscender(true);
			cellTitle8g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle8g);
					
			PdfPCell cellTitle9g = new PdfPCell(new Phrase(new Phrase("Total :", fMsg1)));
			cellTitle9g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle9g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle9g.setUseAscender(true);
			cellTitle9g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle9g);
			
			// The total comes from a separate SUM query on the same key rather than from the
			// cursor rows, so it covers every matching row.
			PdfPCell cellTitle10g = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma( this.clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey)), fMsg1)));
			cellTitle10g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle10g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle10g.setUseAscender(true);
			cellTitle10g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle10g);
			
			PdfPCell cellTitle11g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle11g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle11g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle11g.setUseAscender(true);
			cellTitle11g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle11g);
			
			PdfPCell cellTitle12g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle12g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle12g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle12g.setUseAscender(true);
			cellTitle12g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle12g);
			
			PdfPCell cellTitle13g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle13g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle13g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle13g.setUseAscender(true);
			cellTitle13g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle13g);
		}
		
		try{
			
			// Relative widths that add up to 100, so each one works as a percentage: Num gets 6%,
			// Age 18%, DOC 16%, and the other five 12% each. The array length has to match the 8
			// columns, or setWidths throws DocumentException.
			float[] columnWidths = {6f,18f,16f,12f,12f,12f,12f,12f};
			table.setWidths(columnWidths);
			
		}catch(DocumentException e){
			// On failure the error is only shown as a toast, and the table is still returned
			// without these widths.
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}
	    
	    return table;
		
	}

	// PDF table builders for the premium pay options table and the special disability benefit table.
	/**
	 * Builds the premium options table for the plan rows of iPrimeKey: a title row, eight headers,
	 * one row per plan ordered by QuotID, and a totals row. db must be open before the call.
	 */
	public PdfPTable createAgentCopyPreTable() 
	{
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);

		Font tfont = FontFactory.getFont("Times-Bold", 38);
		tfont.setColor(bColor);

		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Premium Pay Options",tfont)));
		c1.setFixedHeight(40);
		c1.setBackgroundColor(BaseColor.WHITE);
		// setUseAscender makes middle alignment measure from the font ascender, so the text sits
		// visually centred in the fixed 40-point cell.
		c1.setUseAscender(true);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);

		String strQry = "Select * From PRShinePlans Where ShinePlan_Primekey="
				+ iPrimeKey + " Order by QuotID";
		// Cells below are read by position, so these indexes depend on the column order of
		// PRShinePlans. 3 to 5 feed the Pl/Tm/Pt cell, 40 and 41 age and DOB, and 15 to 18 and 20
		// the five premium columns. Column 15 must also parse as a number for the daily cell.
		// Adding or reordering table columns shifts all of them.
		Cursor cur1 = db.rawQuery(strQry, null);
		int iCnt = cur1.getCount();

		c1.setColspan(8);
		table.addCell(c1);

		c1.setRowspan(iCnt + 1);

		Font bfont = FontFactory.getFont("Helvetica-Bold", 9);
		bfont.setColor(BaseColor.WHITE);

		c1 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Age (DOB)", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Yearly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Half Yearly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Quarterly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Monthly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Single", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Daily", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		Font cfont;
		cfont = FontFactory.getFont("Helvetica-Bold", 10);
		cfont.setColor(BaseColor.BLACK);

		if (iCnt > 0) {
			while (cur1.moveToNext()) {
				// Each pass must add exactly eight cells, one per column, so every plan row stays
				// aligned with the headers.
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(3) + "/"
						+ cur1.getString(4) + "/" + cur1.getString(5), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// Column 40 is printed as stored, while column 41 goes through ds.ConvertToDate
				// before being shown in brackets.
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(40) + " ("+ // Age
						ds.ConvertToDate(cur1.getString(41)) + ")", cfont)));// DOB
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(15)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(16)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(17)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(18)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(20)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// Daily premium: yearly premium / 365
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(String.valueOf(Math.round(Double
								.parseDouble(cur1.getString(15)) / 365))), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
			}
		}

		Font cTfont;

		// ////////////////// Row Totals

		cTfont = FontFactory.getFont("Helvetica-Bold", 9);
		cTfont.setColor(BaseColor.BLACK);

		// The totals row must also supply eight cells, one per column, to line up under the
		// headers. Unlike the disability table, it is added even when no plan rows exist.
		c1 = new PdfPCell(new Phrase(new Phrase("Total :", cTfont)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		// Each total runs its own Sum query for the same key instead of adding the printed row
		// values.
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		// The daily total divides the summed yearly premium and rounds once, so it can differ from
		// adding the rounded daily cells above. Two rows of 1,000 each show 3 (1000/365 = 2.74),
		// yet the total shows 5 (2000/365 = 5.48).
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(String.valueOf(Math
						.round(Double.parseDouble(clsFunctions.GETSINGLEStr(
								db,
								"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="
										+ iPrimeKey)) / 365))), cTfont)));// Amount.
																			// Yearly/365
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		try {

			// Relative widths for the eight columns, summing to 100. setWidths throws
			// DocumentException if the array length differs from the column count; the table then
			// keeps equal widths and the error is only shown as a toast.
			table.setWidths(new float[] { 16, 18, 16, 10, 10, 10, 10, 10 });
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		return table;
	}

	/**
	 * Builds the disability benefit table from forrptSpecialBenefit: a title, six headers, one row
	 * per age, and a totals row when any row exists. db must be open before the call.
	 */
	public PdfPTable createSpecialPDB() {

		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);

		Font tfont = FontFactory.getFont("Times-Bold", 38);
		tfont.setColor(bColor);

		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Disability Benefit (on "+PDBYear+ "th Year)",
						tfont)));
		c1.setFixedHeight(40);
		c1.setBackgroundColor(BaseColor.WHITE);
		c1.setUseAscender(true);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);

		// Rows are grouped by Age, so each output row sums all plans for one age. QuoNo, PlanNo
		// and PayDate are bare columns, and SQLite takes them from one row of the group.
		Cursor cur1 = db
				.rawQuery(
						"SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,"
								+ "Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, "
								+ "Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, "
								+ "Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,"
								+ "Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age",
						null);
		int iCnt = cur1.getCount();

		c1.setColspan(11);
		table.addCell(c1);
		c1.setRowspan(iCnt + 1);
		Font bfont = FontFactory.getFont("Helvetica-Bold", 9);
		bfont.setColor(BaseColor.WHITE);

		c1 = new PdfPCell(new Phrase(new Phrase("Year", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Age", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Premium", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Normal Death", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Accidental Death", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("PDB Benefit", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		Font cfont;
		cfont = FontFactory.getFont("Helvetica-Bold", 10);
		cfont.setColor(BaseColor.BLACK);

		if (iCnt > 0) {
			// PayDate must start with a four-digit year, as in yyyy-MM-dd, because substring(0, 4)
			// throws on a shorter string and a null PayDate fails before that.
			while (cur1.moveToNext()) {
				// Year part of PayDate
				c1 = new PdfPCell(new Phrase(new Phrase(""
						+ cur1.getString(2).substring(0, 4), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(3),
						cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// These indexes follow the select list order: 6 is AnnualPremium, 9 Returns, 12
				// SurrenderValue and 10 NewLoanAvailable. Editing the select list moves these
				// values between columns.
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(6)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(9)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(12)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true); 
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(10)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
			}

			// ////////////////// Row Totals
			Font cTfont;
			cTfont = FontFactory.getFont("Helvetica-Bold", 9);
			cTfont.setColor(BaseColor.BLACK);

			// The totals row is added only when the grouped query returned rows. Its six cells put
			// the premium sum under Premium and the NewLoanAvailable sum under PDB Benefit.
			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("Total : ", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			// Summing the whole table gives the same result as summing the per-age groups, so this
			// matches adding the Premium column.
			c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
							"Select Sum(AnnualPremium) From forrptSpecialBenefit")),
							cTfont)));// Amount.
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),
												cTfont)));// Amount.
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);
		}

		return table;
	}


	/**
	 * Builds the iText tables for the plan quotation PDF: the agent copy, the medical requirements and
	 * the pension benefits. All data is read from db for the quotation key.
	 */
	//************* Creating Agentcopy Table ***********************//
	public PdfPTable createAgentCopyTable()  {

		PdfPTable AgentCopyTable = new PdfPTable(14);
		int FonSiz = 8;
		AgentCopyTable.setWidthPercentage(100);

		PdfPCell MainCell;

		MainCell = new PdfPCell(new Phrase(new Phrase("Agent Copy",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));
		MainCell.setBackgroundColor(new BaseColor(215,215,238));
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" +QuoNo +" Order by QuotID" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(14);
		AgentCopyTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);
		// The 14 header cells fill the row after the title, which spans all 14 columns.
		AgentCopyTable.addCell(new Phrase("Num",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("DOC",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Pl/Tm/PT",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Sum Assured",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("DAB Sum",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Bonus*",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("FAB",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Yearly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("H Yearly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Quarterly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Monthly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Single Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Daily Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Ins.",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));

		// **********************************************************

		Cursor cur1;
		long lTotalABR = 0;
		String sqlRider = "";
		if (prncnt > 0) {
			// Each plan row adds exactly 14 cells, in header order. A missing or extra cell shifts
			// every later cell into the wrong column.
			while (cur.moveToNext()) {

				AgentCopyTable.addCell(new Phrase(""+cur.getString(1),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(""+ds.ConvertToDate(cur.getString(2)),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(3) +"/"+cur.getString(4) +"/"+cur.getString(5) ,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(7),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				// Looks up riders for this plan row. Column 1 of the plan row is both the "Num"
				// cell and the detail key that matches the riders.
				sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey +" And ShinePlanDetail_Primekey=" +cur.getString(1);
				cur1 = db.rawQuery(sqlRider, null);
				// Only the first rider row is checked. The ABR amount is shown only when that
				// row's code in column 2 is 1; otherwise 0 is shown.
				cur1.moveToFirst();
				// ------------------- ABR ------------------------------------------
				if (cur1.getCount() > 0 && Integer.parseInt(cur1.getString(2)) == 1) // ABR
				{
					lTotalABR = Long.parseLong(cur1.getString(3));
				} else {
					lTotalABR = 0;
				}

				AgentCopyTable.addCell(new Phrase(""+lTotalABR,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(34),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(35),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(15),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(16),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(17),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(18),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(20),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				// Daily premium is the yearly premium (column 15) divided by 365 in long
				// arithmetic. The fraction is dropped before Math.round sees it, so 36500 and
				// 36864 both give 100.
				AgentCopyTable.addCell(new Phrase(""+ Math.round(Long.parseLong(cur.getString(15))/365), FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				String sInsured = "0";
				// The insured count from column 22 is shown only when it is above 1; otherwise "0"
				// is printed.
				if (Integer.parseInt(cur.getString(22)) >1) {
					sInsured = cur.getString(22);
				}
				AgentCopyTable.addCell(new Phrase(sInsured,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));
			} // While

			// The totals row must add exactly 14 cells. Blank cells keep each sum under its own
			// header column.
			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("Total :",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(SumAssured) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(RiderSum) From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey +" And RiderCode=1"),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));
			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			// The total daily premium is the summed yearly premium divided by 365 with the same
			// truncation. Long.parseLong throws NumberFormatException if the sum is not an integer
			// string.
			AgentCopyTable.addCell(new Phrase(""+ Math.round(Long.parseLong(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey))/365),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

		} // End if

		// -----------------------------------------------------

		// Alternate the background colour of the rows
		boolean is = true;
		// Runs after all cells are added, so every non-null row, including the title and totals
		// rows, takes a colour. The colour flips after each coloured row, starting with
		// RptRowStyle1.
		for (PdfPRow Row : AgentCopyTable.getRows()) {
			if (Row != null && Row.getCells().toString() != "Agent Flow") {

				for (PdfPCell mCell : Row.getCells()) {
					if (mCell != null) {
						mCell.setBackgroundColor(is ? RptRowStyle1 : RptRowStyle2);
					}
				}
				is = !is;
			}
		}

		try {

			// The array must hold 14 widths, one per column. On DocumentException the error is
			// shown as a toast and the table is returned with its default widths.
			AgentCopyTable.setWidths(new float[]{6,13,12,10,10,8.5F,6,10,10,10,10,10,10,6});

		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}

		return AgentCopyTable;
	}

	//*************** Creating Medical Requirements Table *****************//
	public PdfPTable createMedicalTable()  {

		PdfPTable AgentCopyTable = new PdfPTable(2);
		AgentCopyTable.setWidthPercentage(100);

		Font Calibri = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		Calibri.setColor(bColor);

		PdfPCell MainCell ;
		MainCell = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)",Calibri)));
		MainCell.setFixedHeight(40);

		MainCell.setBackgroundColor(BaseColor.WHITE);
		MainCell.setUseAscender(true);
		MainCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" +QuoNo +" Order by QuotID" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(2);
		AgentCopyTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);

		Font FontCal = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		FontCal.setColor(BaseColor.WHITE);
		PdfPCell placeHolderCell = new PdfPCell(new Phrase(new Phrase("Client Name", FontCal)));
		placeHolderCell.setBackgroundColor(bColor);
		placeHolderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		placeHolderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		placeHolderCell.setUseAscender(true);
		placeHolderCell.setBorderColor(BaseColor.LIGHT_GRAY);
		AgentCopyTable.addCell(placeHolderCell);

		PdfPCell CellRowSpan = new PdfPCell(new Phrase(new Phrase("Medical Test",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		AgentCopyTable.addCell(CellRowSpan);

		// **********************************************************

		long lTotalSA=0,lSTotalSA=0;
		int iAge = 0;
		int lSumRiderABR = 0;

		String sqlRider = "";
		Cursor cur1;
		String sMedicalTst="";
		Font FontSize4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);


		if (prncnt > 0) {
			while (cur.moveToNext())
			{

				int iPlansNo = Integer.parseInt(cur.getString(3));
				// Age is read again on every row; only the value from the last row reaches the
				// medical test lookup.
				iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				lSTotalSA = Long.parseLong(cur.getString(7));

				// lSumRiderABR is never reset. A row whose column 5 is not 1 keeps the value set
				// by an earlier row, or 0 if no earlier row set it.
				if (Integer.parseInt(cur.getString(5))==1) lSumRiderABR = Integer.parseInt(cur.getString(20));

				// Adjusts each plan's sum assured before it is totalled. Plans 821, 915 and 822
				// count at 125%, truncated to a whole number, so 100000 becomes 125000. Plans 816,
				// 817, 916 and 917 subtract the ABR rider sum. Plans 189 and 857 count as zero.
				if(iPlansNo == 821 | iPlansNo ==915 | iPlansNo == 822){
					lSTotalSA = (long) (lSTotalSA *1.25) ;
				} else if(iPlansNo==816 | iPlansNo== 817 | iPlansNo==916 |iPlansNo==917){
					lSTotalSA = lSTotalSA  -lSumRiderABR ;
				} else if(iPlansNo==189 | iPlansNo==857){
					lSTotalSA=0;
				}
				lTotalSA = lTotalSA +lSTotalSA;
			} // While
			// The plan cursor is closed only after the totals loop; the rider sums are then read
			// from a separate cursor.
			cur.close();
			//--------------- Riders with code 2 add to the total
			sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey ;
			cur1 = db.rawQuery(sqlRider, null);
			// Every rider with code 2 adds its sum in column 3 to the total, whichever plan row it
			// belongs to.
			while (cur1.moveToNext())
			{
				if (Integer.parseInt(cur1.getString(2))==2)
				{
					lTotalSA = lTotalSA + Long.parseLong(cur1.getString(3));
				}
			} // While
			cur1.close();

			// ******************************* //

			PdfPCell CellValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge())+ ")" +", Total SUC- " + clsFunctions.fnIntwithComma(lTotalSA + ""), FontSize4)));
			CellValue.setHorizontalAlignment(Element.ALIGN_CENTER);
			CellValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
			CellValue.setUseAscender(true);
			CellValue.setBorderColor(BaseColor.LIGHT_GRAY);
			AgentCopyTable.addCell(CellValue);

			// The medical test text depends on the age read in the loop and on the adjusted total
			// that includes code-2 riders.
			sMedicalTst= gc.fnMedicalTest4Combinations(dbMaster, iAge, lTotalSA);

			// At most one cotinine note is appended. If plans 855 and 955 are both present, only
			// the text for 855 is used.
			if (clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=855 And ShinePlan_Primekey=" + QuoNo) == 855) {
				sMedicalTst = sMedicalTst + ", Urinary Cotinine Test(UCT)";
			} else if (clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=955 And ShinePlan_Primekey=" + QuoNo) == 955) {
				sMedicalTst = sMedicalTst + ", Urinary Cotinine Test(UCT) If UCT test not required then choose smoker SA option";
			}

			PdfPCell newCell = new PdfPCell(new Phrase(new Phrase( sMedicalTst, FontSize4)));
			newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			newCell.setUseAscender(true);
			newCell.setBorderColor(BaseColor.LIGHT_GRAY);
			AgentCopyTable.addCell(newCell);

		} // End if

		// -----------------------------------------------------

		return AgentCopyTable;
	}// Medical Table

	/**
	 * Builds the seven-column pension benefits table, one row per forrptPensionOption row of the
	 * quotation, ordered by DetailTable_PrimeKey.
	 */
	public PdfPTable createPlan189Table()  {

		PdfPTable PensionTable = new PdfPTable(7);
		PensionTable.setWidthPercentage(100);

		Font Calibri = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		Calibri.setColor(bColor);

		PdfPCell MainCell, newCell;
		MainCell = new PdfPCell(new Phrase(new Phrase("Pension Benefits",Calibri)));
		MainCell.setFixedHeight(40);

		MainCell.setBackgroundColor(BaseColor.WHITE);
		MainCell.setUseAscender(true);
		MainCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" +QuoNo +" Order by DetailTable_PrimeKey" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(7);
		PensionTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);

		Font FontCal = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		FontCal.setColor(BaseColor.WHITE);
		PdfPCell placeHolderCell = new PdfPCell(new Phrase(new Phrase("Invested Year", FontCal)));
		placeHolderCell.setBackgroundColor(bColor);
		placeHolderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		placeHolderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		placeHolderCell.setUseAscender(true);
		placeHolderCell.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(placeHolderCell);

		PdfPCell CellRowSpan = new PdfPCell(new Phrase(new Phrase("Plan Taken",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Option",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Amount Invested",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Mode",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Amount",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Amount on Death",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);


		// **********************************************************

		Font FontSize4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		FontSize4.setColor(BaseColor.BLACK);

		if (prncnt > 0) {
			while (cur.moveToNext())
			{
				// Shows only the first four characters of column 3 as the year. A value shorter
				// than four characters throws StringIndexOutOfBoundsException.
				newCell = new PdfPCell(new Phrase( ""+cur.getString(3).substring(0,4) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( ""+cur.getString(4) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( ""+cur.getString(5) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(6)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				// Columns are read out of order to match the headers: column 9 supplies the
				// pension mode and column 8 the pension amount.
				newCell = new PdfPCell(new Phrase( cur.getString(9) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(8)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(10)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

			} // While
		} // End if


		// -----------------------------------------------------

		try {

			// Seven widths, one per column. "Pension Option" takes double width.
			PensionTable.setWidths(new float[]{10,10,20,10,10,10,10});

		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}

		return PensionTable;
	}// Pension Table

	// Builds the PDF pieces of a pension plan report: the options table, the
	// letter head, and the summary page with its figures and images.
	/***************************************************/
	public PdfPTable createPlan850Table() {
		/* create tabel with 7 column */
		PdfPTable table = new PdfPTable(7);
		// 100 makes the table fill the full width between the page margins.
		table.setWidthPercentage(100);

		// font name , size
		Font ChapterFont = FontFactory.getFont("Times-Bold", 38);
		ChapterFont.setColor(bColor);

		// create new cell, add content in it
		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Pension Options", ChapterFont)));

		// column height
		c1.setFixedHeight(40);
		// cell background color
		c1.setBackgroundColor(BaseColor.WHITE);
		// set Ascender for align
		c1.setUseAscender(true);
		// set vertical aligment
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set horizontal aligment
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set col span
		c1.setColspan(7);

		// string for db quantity / counts rows
		String strQuery = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" + QuoNo
				+ " Order by DetailTable_PrimeKey";
		// open cursor for select
		Cursor cur = db.rawQuery(strQuery, null);
		// The data rows come right after one header row, so the block is c + 1 rows deep below the
		// title.
		final int c = cur.getCount();

		// add cell
		table.addCell(c1);

		// set row span
		c1.setRowspan(c + 1);

		// White text set on the theme-coloured header cells.
		Font timesBoldLarge = FontFactory.getFont("Helvetica-Bold", 9);
		timesBoldLarge.setColor(BaseColor.WHITE);

		// Cell for plan
		PdfPCell c2 = new PdfPCell(new Phrase(new Phrase("Plan", timesBoldLarge)));
		// set back round color
		c2.setBackgroundColor(bColor);
		// set horizontal aligment
		c2.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c2.setUseAscender(true);
		// Light grey borders on header and data cells keep the grid lines fainter than the text.
		c2.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c2);

		// Cell for Pension Option
		PdfPCell c3 = new PdfPCell(new Phrase(new Phrase("Pension Option", timesBoldLarge)));
		// set back round color
		c3.setBackgroundColor(bColor);
		// set horizontal aligment
		c3.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c3.setUseAscender(true);
		c3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c3);

		// Cell for Amount Invested
		PdfPCell c4 = new PdfPCell(new Phrase(new Phrase("Amount Invested", timesBoldLarge)));
		// set back round color
		c4.setBackgroundColor(bColor);
		// set horizontal aligment
		c4.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c4.setUseAscender(true);
		c4.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c4);

		// Cell for Pension Mode
		PdfPCell c5 = new PdfPCell(new Phrase(new Phrase("Pension Mode", timesBoldLarge)));
		// set back round color
		c5.setBackgroundColor(bColor);
		// set horizontal aligment
		c5.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c5.setUseAscender(true);
		c5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c5);

		// Cell for Pension Amount
		PdfPCell c6 = new PdfPCell(new Phrase(new Phrase("Pension Amount", timesBoldLarge)));
		// set back round color
		c6.setBackgroundColor(bColor);
		// set horizontal aligment
		c6.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c6.setUseAscender(true);
		c6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c6);

		// Cell for Deferred Period
		PdfPCell c61 = new PdfPCell(new Phrase(new Phrase("Defered Period", timesBoldLarge)));
		// set back round color
		c61.setBackgroundColor(bColor);
		// set horizontal aligment
		c61.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c61.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c61.setUseAscender(true);
		c61.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c61);

		// Cell for Joint Age
		PdfPCell c7 = new PdfPCell(new Phrase(new Phrase("Joint Age", timesBoldLarge)));
		// set back round color
		c7.setBackgroundColor(bColor);
		// set horizontal aligment
		c7.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c7.setUseAscender(true);
		c7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c7);

		// font type name , size
		Font tahwight = FontFactory.getFont("Helvetica-Bold", 10);
		tahwight.setColor(BaseColor.BLACK);
		// if row count grater than zero then add one table row per pension option
		if (c > 0) {
			// move cursor to next position
			while (cur.moveToNext()) {
				// create cell for plan
				PdfPCell cdata = new PdfPCell(new Phrase(new Phrase("" + cur.getString(4), tahwight)));
				// set horizontal aligment
				cdata.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata.setUseAscender(true);
				// Cells must go in the header's order, seven per row, or every later value shifts
				// into the wrong column. The cursor columns read are 4, 5, 6, 9, 8, 10, 11, so
				// mode (9) comes before amount (8). The "" + prefix on columns 4 and 5 turns a
				// null into the text "null".
				cdata.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata);

				// create cell for pension option
				PdfPCell cdatax = new PdfPCell(new Phrase(new Phrase("" + cur.getString(5), tahwight)));
				// set horizontal aligment
				cdatax.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdatax.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdatax.setUseAscender(true);
				cdatax.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdatax);

				// create cell for amount invested
				PdfPCell cdatay = new PdfPCell(
						new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), tahwight)));
				// set horizontal aligment
				cdatay.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdatay.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdatay.setUseAscender(true);
				cdatay.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdatay);

				// create cell for pension mode
				PdfPCell cdata2 = new PdfPCell(new Phrase(new Phrase(cur.getString(9), tahwight)));
				// set horizontal aligment
				cdata2.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata2.setUseAscender(true);
				cdata2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata2);

				// create cell for pension amount
				PdfPCell cdata21 = new PdfPCell(
						new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(8)), tahwight)));
				// set horizontal aligment
				cdata21.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata21.setUseAscender(true);
				cdata21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata21);

				// create cell for deferred period
				PdfPCell cdata3 = new PdfPCell(new Phrase(new Phrase(cur.getString(10), tahwight)));
				// set horizontal aligment
				cdata3.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata3.setUseAscender(true);
				cdata3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata3);

				// create cell for joint age
				PdfPCell cdata4 = new PdfPCell(new Phrase(new Phrase(cur.getString(11), tahwight)));
				// set horizontal aligment
				cdata4.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata4.setUseAscender(true);
				cdata4.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata4);

			}
		}

		// set relative column widths
		try {
			// Relative widths that must number exactly seven, one per column, or setWidths throws.
			// They sum to 100, so the option column takes 40% of the width and the plan column 8%.
			table.setWidths(new float[] { 8, 40, 12, 10, 12, 10, 8 });
		} catch (DocumentException e) {
			// On failure the table is still returned, only without these relative widths.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

		return table;
	}

	/********************************************************/
	/************************************************************/
	// create letter head with logo
	public PdfPTable createLetterHead(Document document, boolean floatFlag) {
		// font factory
		Font tahoma = null;
		// If the font cannot be loaded, tahoma stays null. IDENTITY_H with EMBEDDED writes the
		// font into the PDF, so text does not depend on the viewer's fonts.
		try {
			// load tahoma font from assets
			BaseFont bftahoma = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			// set font name type and size
			tahoma = new Font(bftahoma, 18, Font.BOLD, BaseColor.BLACK); // BLACK
		} catch (Exception ex) {
		}

		// create alignment for table
		PdfPTable table = new PdfPTable(3);

		// set width
		table.setWidthPercentage(100);

		/*****************************************************/
		// create table cell for letter head
		PdfPCell cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0), tahoma));
		// set cell span
		cell.setColspan(2);
		// set border option
		cell.setBorder(Rectangle.NO_BORDER);

		// add cell content to table
		table.addCell(cell);
		/*****************************************************/

		// font factory
		try {
			// load tahoma font from assets
			BaseFont bftahoma = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			// set font name type and size
			tahoma = new Font(bftahoma, 18);
		} catch (Exception ex) {
		}

		// create bitmap from stored memory in everypgphoto
		Bitmap b1 = everypgphoto;
		// check bitmap b1 is null
		if (b1 == null) {
			// fall back to the bundled logo
			b1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
		}
		// byte array stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// set compress options
		b1.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// create image from stored byte
		Image jpg;
		try {
			// Everything after this line shares the try, so if the image fails, letter head lines
			// 2 to 4 and the bars are skipped and the table holds only line 1.
			jpg = Image.getInstance(stream.toByteArray());
			// Keeps the aspect ratio and fits the logo inside a 95 by 95 point box.
			jpg.scaleToFit(95, 95);
			// create cell holding the image
			PdfPCell jpgl = new PdfPCell(jpg, false);
			// Added after the first two-column cell, so it lands in the third column; spanning
			// four rows puts the logo beside letter head lines 1 to 4.
			jpgl.setColspan(1);
			jpgl.setRowspan(4);
			jpgl.setPaddingBottom(3);
			jpgl.setBorder(Rectangle.NO_BORDER);
			jpgl.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(jpgl);

			// create table cell for letter head line 2
			PdfPCell cell1 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1), tahoma));
			// set cell span
			cell1.setColspan(2);
			// This second font load is plain 18 pt; if it fails, tahoma keeps the bold font from
			// the first load, or null if both failed.
			cell1.setBorder(Rectangle.NO_BORDER);
			// add cell to table
			table.addCell(cell1);

			// table cell for letter head line 3
			PdfPCell cell2 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2), tahoma));
			// set cell span
			cell2.setColspan(2);
			cell2.setBorder(Rectangle.NO_BORDER);
			// add cell to table
			table.addCell(cell2);

			// table cell for letter head line 4
			PdfPCell cell3 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3), tahoma));
			// set cell span
			cell3.setColspan(2);
			cell3.setBorder(Rectangle.NO_BORDER);
			// add cell to table
			table.addCell(cell3);

			// font type name , size
			Font tahwight = FontFactory.getFont("Helvetica-Bold", 16);

			// table cell for -----
			PdfPCell cellPadding = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			// set cell height
			cellPadding.setFixedHeight(2);
			cellPadding.setBorder(Rectangle.NO_BORDER);
			// set cell span
			cellPadding.setColspan(3);
			// add cell to table
			table.addCell(cellPadding);

			// thin rows below the letter head; the second one keeps its border as a line
			PdfPCell cellBar = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellBar.setFixedHeight(.5f);
			cellBar.setBorder(Rectangle.NO_BORDER);
			cellBar.setColspan(3);
			table.addCell(cellBar);

			// With a 0.5 point fixed height, the top and bottom borders nearly coincide and draw
			// as one rule across all three columns.
			PdfPCell cellBar2 = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellBar2.setFixedHeight(.5f);
			cellBar2.setColspan(3);
			table.addCell(cellBar2);

			PdfPCell cellPaddingBottom = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellPaddingBottom.setFixedHeight(20);
			cellPaddingBottom.setBorder(Rectangle.NO_BORDER);
			cellPaddingBottom.setColspan(3);
			table.addCell(cellPaddingBottom);

		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// place the small letter head icons at fixed positions on the page
		if (floatFlag) {
			try {
				// name icon
				Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				// Android ignores the quality argument for PNG, which is lossless, so 0 here and
				// 100 for the logo give the same image.
				b2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				Image jpgpgS;
				jpgpgS = Image.getInstance(stream2.toByteArray());
				jpgpgS.scaleToFit(18, 18);
				// PDF coordinates count up from the bottom-left corner, so 810, 787, 767 and 743
				// stack the icons downward, 20 to 24 points apart. They are fixed on the page and
				// do not move with the returned table.
				jpgpgS.setAbsolutePosition(15, 810);
				document.add(jpgpgS);

				// description icon
				Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
				ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
				b3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				Image jpgpgS1;
				jpgpgS1 = Image.getInstance(stream3.toByteArray());
				jpgpgS1.scaleToFit(18, 18);
				jpgpgS1.setAbsolutePosition(15, 787);
				document.add(jpgpgS1);

				// contact icon
				Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
				ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
				b4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
				Image jpgpgS2;
				jpgpgS2 = Image.getInstance(stream4.toByteArray());
				// The contact icon fits an 18 by 16 box, slightly shorter than the other icons.
				jpgpgS2.scaleToFit(18, 16);
				jpgpgS2.setAbsolutePosition(15, 767);
				document.add(jpgpgS2);

				// e-mail icon
				Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				b5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
				Image jpgpgS3;
				jpgpgS3 = Image.getInstance(stream5.toByteArray());
				jpgpgS3.scaleToFit(18, 18);
				jpgpgS3.setAbsolutePosition(15, 743);
				document.add(jpgpgS3);
			} catch (Exception dde) {
				dde.printStackTrace();
			}
		}
		return table;
	}

	/***************************************************************************************************************************************/
	/*********************** Plan Summary With IRR *************************/
	public void createPlanSummary(Document document, PdfWriter writer) {
		// All drawing sits in one try with an empty catch, so the first failure (a missing image
		// resource, an unparseable sum) silently stops the page part-way, keeping whatever was
		// already drawn.
		try {
			Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			b1.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image jpg;
			jpg = Image.getInstance(stream.toByteArray());
			jpg.scaleToFit(120, 120);

			// Images sit at x 60 while the text runs from x 200, each image level with its
			// section: 515 by Premium, 400 by the totals, 270 by Risk Cover, 140 by Returns, 25 by
			// Yield.
			jpg.setAbsolutePosition(60, 515);
			document.add(jpg);

			// create float image of column for premium
			Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			b2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
			Image jpg1;
			jpg1 = Image.getInstance(stream2.toByteArray());
			jpg1.scaleToFit(100, 100);

			jpg1.setAbsolutePosition(60, 400);
			document.add(jpg1);

			// create float image of columnfor risk cover
			Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
			ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
			b3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
			Image jpg2;
			jpg2 = Image.getInstance(stream3.toByteArray());
			jpg2.scaleToFit(100, 100);

			jpg2.setAbsolutePosition(60, 270);
			document.add(jpg2);

			// create float image of columnfor maturity return
			Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			b4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			Image jpg3;
			jpg3 = Image.getInstance(stream4.toByteArray());
			jpg3.scaleToFit(100, 100);

			jpg3.setAbsolutePosition(60, 140);
			document.add(jpg3);

			// Only the value 1 shows the yield image and section; any other value leaves that area
			// blank.
			if (showIRR == 1) {
				// create float image of column for yield
				Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				b5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
				Image jpg4;
				jpg4 = Image.getInstance(stream5.toByteArray());
				jpg4.scaleToFit(100, 100);

				jpg4.setAbsolutePosition(60, 25);
				document.add(jpg4);
			}

			// content byte for writing aligned text
			PdfContentByte cb = writer.getDirectContent();

			Font ChapterFont = FontFactory.getFont("Times-Bold", 40);
			ChapterFont.setColor(bColor);

			// add to column for write text
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("Summary", ChapterFont)), 200,
					670, 0);

			// font factory
			Font timesBoldLarge = FontFactory.getFont("Times", 26);

			// content byte for writing aligned text
			PdfContentByte cb1 = writer.getDirectContent();

			// set font color
			timesBoldLarge.setColor(BaseColor.BLACK);

			Font ChapterFont2 = FontFactory.getFont("Times-Bold", 24);
			ChapterFont2.setColor(BaseColor.RED);

			Font ChapterFont3 = FontFactory.getFont("Times-Bold", 24);
			// 00 is an octal literal equal to 0, so this is green (0, 110, 0). A leading zero on a
			// nonzero value, such as 010, would read as 8.
			ChapterFont3.setColor(new BaseColor(00, 110, 00));

			// premium of the first pay date
			long MaxAnnualPremiumFirstYr = 0;
			// premium of the next pay date
			long MaxAnnualPremiumSecondYr = 0;

			// make sql srtring for premium totals per pay date
			String sqlPday = "Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate";

			// open cursor on given sql
			Cursor curPday = db.rawQuery(sqlPday, null);
			// get recor count
			numRows = curPday.getCount();

			// if rows greater then zero
			if (numRows > 0) {
				// move cursor to next position
				while (curPday.moveToNext()) {
					// take 1st year premium
					if (MaxAnnualPremiumFirstYr == 0) {
						// Only the first two pay dates are read, in ascending PayDate order. A
						// zero sum counts as "not set yet", so sums 0, 5000, 4000 give 5000 for
						// the first year and 4000 after it. Long.parseLong throws on a null or
						// decimal sum such as "1234.5", which ends the whole page through the
						// outer catch.
						MaxAnnualPremiumFirstYr = Long.parseLong(curPday.getString(0));
					} else if (MaxAnnualPremiumSecondYr == 0)
						MaxAnnualPremiumSecondYr = Long.parseLong(curPday.getString(0));
					// break from lop
					else
						break;

				}
			}
			// close the cursor
			curPday.close();

			// premium section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium", timesBoldLarge)),
					200, 600, 0);
			// Each underline is drawn 10 points below its heading, e.g. 600 and 590.
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 590, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase(
					"for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + MaxAnnualPremiumFirstYr), timesBoldLarge)),
					200, 560, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase(
					"after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + MaxAnnualPremiumSecondYr), timesBoldLarge)),
					200, 535, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Premium Paid Rs. "
									+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
											"Select Sum(SumOfAnnualPremium) From QryMSettlement")),
							timesBoldLarge)),
					200, 475, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Tax Saved Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),
							timesBoldLarge)),
					200, 445, 0);

			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 435, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Net Premium Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),
							ChapterFont2)),
					200, 410, 0);

			// risk cover section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Maximum Risk Cover", timesBoldLarge)), 200, 345, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 335, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase(
							"Natural Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),
							timesBoldLarge)),
					200, 305, 0);

			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Accidental Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),
							timesBoldLarge)),
					200, 275, 0);

			// returns section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Returns", timesBoldLarge)),
					200, 210, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 200, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Maturity Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),
							ChapterFont3)),
					200, 170, 0);

			if (showIRR == 1) {
				// yield section
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Yeild (IRR)", timesBoldLarge)), 200, 100, 0);
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 90, 0);

				// %.2f rounds to two places, 7.456 giving 7.46, and uses the default locale, so
				// the decimal mark may be a comma.
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", timesBoldLarge)), 200, 60, 0);
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", timesBoldLarge)), 200, 35, 0);
			}
			// close stream
			stream3.close();

		} catch (Exception e) {
		}
	}
	/**
	 * Draws the contact page onto the current page of doc using absolute iText coordinates, in
	 * points from the bottom-left corner. On A4 (595 by 842) a y of 720 sits near the top. Any
	 * exception stops drawing without a message.
	 */
	public void createContactUsInfo(Document doc, PdfWriter writer) {
		try {
			int iPages=0;
			PdfContentByte cb = writer.getDirectContent();
			ContextWrapper cw = new ContextWrapper(context);
			String strAbout="",strWhatsapp="",strSms="", strWebsite="", blogpage = "", strEmail="",strPhone="",strFacebook="",strLinkedin="",strTwitter="",strAddress="";
			Cursor c = db.rawQuery("Select * From ContactUsForm", null);
			numRows = c.getCount();
			if (numRows > 0) {
				// Only the last row's values survive the loop. With no rows every field stays an
				// empty string.
				while (c.moveToNext()) {
					strAddress=c.getString(11);
					strWebsite=c.getString(7);
					strEmail=c.getString(8);
					strPhone=c.getString(9);
					strWhatsapp=c.getString(10);
					strFacebook=c.getString(1);
					strTwitter=c.getString(2);
					strLinkedin=c.getString(3);
					strSms=c.getString(6);
					blogpage=c.getString(12);
					strAbout=c.getString(0);
				}
			}
			String s1=clsFunctions.fnGetLetterHead(db,iPages);
			c.close();
			// retrieve Photo from internal directory
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File f = new File(directory, "photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
			// If photo.png is absent, decodeFile returns null and the photo is left out.
			if (bmp != null) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream1);
			Image Photo =Image.getInstance(stream1.toByteArray());
			Photo.scaleToFit(100,100);
			Photo.setAbsolutePosition(230,720);
			doc.add(Photo);
			}
			stream1.close();
			
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.add);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			// The quality argument is ignored for PNG, which is lossless, so 0 here and 100 above
			// give the same image.
			bm.compress(Bitmap.CompressFormat.PNG,0, stream4);
			Image myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,440);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,50);  
			myImg4.setAbsolutePosition(320,440);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,345);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
			ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG,0,  stream5);
			Image myImg5 = Image.getInstance(stream5.toByteArray());
			myImg5.scaleToFit(25,25);  
			myImg5.setAbsolutePosition(320,345);
			doc.add(myImg5);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,295);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.email);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,295);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,245);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,245);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,195);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,195);
			doc.add(myImg4);
			
			Font font = FontFactory.getFont("Times-Bold",40);
			font.setColor(bColor);
			Font font1 = FontFactory.getFont("Times",16);
			Font font2 = FontFactory.getFont("Times-Bold",12);
			cb = writer.getDirectContent();
			Phrase pr = new Phrase("HOW TO CONTACT US",font);
			
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),75,660,0);
			
			font1.setColor(BaseColor.BLACK);
			Font font3 = FontFactory.getFont("Times-Bold",12);
			font3.setColor(BaseColor.RED);
			
			pr=new Phrase("About " + s1,font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),60,600,0);
			pr=new Phrase("________________________",font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),60,590,0);
			ColumnText columnText = new ColumnText(cb);
			// The column box runs from x 60 to 550 and y 10 to 590 with 20-point leading. Text
			// flows down from y 590 until it runs out or reaches the bottom.
			columnText.setSimpleColumn(new Phrase(strAbout),60,10,550,590,20,Element.ALIGN_LEFT);
			columnText.go();
			
			pr=new Phrase("Contact Address",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,460,0);
			columnText = new ColumnText(cb);
			columnText.setSimpleColumn(new Phrase(strAddress),80,160,300,460,15,Element.ALIGN_LEFT);
			columnText.go();
			
			
			pr=new Phrase( "SMS" ,font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,460,0);
			pr=new Phrase("SMS WANT LIC POLICY to " + strSms ,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,445,0);
			pr=new Phrase("We will call you back" ,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,430,0);
			
			pr=new Phrase("Phone",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,360,0);
			pr=new Phrase("Call us at "+ strPhone + "\n" + strWhatsapp,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,345,0);
			
			pr=new Phrase("WhatsApp",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,360,0);
			pr=new Phrase("WhatsApp us at " + strSms,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,345,0);
			
			pr=new Phrase("Web Site",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,310,0);
			pr=new Phrase(strWebsite,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,295,0);
			
			pr=new Phrase("Email",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,310,0);
			pr=new Phrase(strEmail,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,295,0);
			
			pr=new Phrase("Facebook Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,260,0);
			pr=new Phrase("www.fb.com/"+strFacebook,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,245,0);
			
			pr=new Phrase("Twitter Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,260,0);
			pr=new Phrase("www.twitter.com/"+strTwitter,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,245,0);
			
			pr=new Phrase("LinkedIn Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,210,0);
			pr=new Phrase("www.linkedin.com/"+strLinkedin,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,195,0);
			
			pr=new Phrase("Blog Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,210,0);
			pr=new Phrase(blogpage,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,195,0);
			
			pr=new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",font3);
			ColumnText.showTextAligned(cb,Element.ALIGN_MIDDLE,new Phrase(pr),113,130,0);
			strAbout="IRDA publicly clarify that"+"\n"+"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"+"\n"+"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			
			
			columnText = new ColumnText(cb);
			columnText.setSimpleColumn(new Phrase(strAbout),60,10,520,128,20,Element.ALIGN_LEFT);
			columnText.go();
			
			//rounded box around the warning text
			cb = writer.getDirectContent();
			// The rounded box spans x 45 to 545 and y 20 to 145 with corner radius 10.
			cb.roundRectangle(45,20, 500, 125,10); //x, y, w, h, r
			// The path is only painted once stroke() is called.
			cb.stroke();
			
			stream4.close();

	  } catch (Exception ex) {
	  }
		

	}
	

	
	
	
	@Override
	public void finish() {
		super.finish();
	}
	

	private void populatelistfromurl() {
		Cursor curso;
		// isRunning is compared as the text 'TRUE'. Plans 842 and 856 are always left out.
		String sqlqur = "SELECT PlanName,PlanNo FROM PlanMaster WHERE isRunning='TRUE' And PlanNo not in ('842','856') Order By PlanNo";
		curso = dbMaster.rawQuery(sqlqur, null);
		

		int intnumrows = curso.getCount();
		// With no plans, Planno keeps its earlier value and arrayList holds no entries, not even
		// the prompt.
		if (intnumrows < 1) {
			Toast.makeText(getBaseContext(),"Plans Not Found", Toast.LENGTH_SHORT).show();
			arrayList.clear();
		} else {
			if (curso != null) {
				System.out.println("NUMROWS" + intnumrows);

				curso.moveToFirst();
				String[] compName1 = new String[intnumrows];
				int j = 0;
				Planno = new String[intnumrows];
				for (int i = 0; i < intnumrows; i++) {
					System.out.println("ccurso=" + curso.getString(0));
					compName1[j] = curso.getString(0);
					Planno[j] = curso.getString(1);
					j = j + 1;
					curso.moveToNext();
				}
				arrayList.clear();
				// The prompt sits at index 0, so plan Planno[i] lands at index i + 1 in both
				// lists.
				arrayList.add("Choose LIC Plan");
				arrayList1.add("Choose LIC Plan");
				
 
				System.out.println(Planno.length);
				for (int i1 = 0; i1 < Planno.length; i1++) {
					System.out.println("plannam:" + compName1[i1]);
					String abc1 =  compName1[i1];
					String abc2 = Planno[i1];
					arrayList.add(abc2);
					arrayList1.add(abc2 + ":" + abc1);
				}
			}
		}
	}

	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager am = getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = am.open(fileName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
 
	
	
	
	/**
	 * iAPTDN 0 uses the annual premiums, and any other value uses the nett premiums. With no rows,
	 * an empty array and a count of 0 go to computeIRR.
	 */
	private double fnIRR(int iAPTDN) {
		String qr;
		
		if(iAPTDN==0){
			qr ="Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement"; 
		}else {
			qr ="Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement"; 
		}
		Cursor cr = db.rawQuery(qr, null);
		int intnumrows = cr.getCount();
		double d[] = new double[cr.getCount()];
		if (intnumrows > 0) {
			int i = 0;
			while (cr.moveToNext()) {
				// Each row becomes one net cash flow, returns minus premium. For example, returns
				// 0 and premium 50000 give -50000. A null or non-numeric column throws
				// NumberFormatException.
				d[i] = Double.parseDouble(cr.getString(1)) - Double.parseDouble(cr.getString(0));
				i = i + 1;
			}

		}
		
		return clsFunctions.computeIRR(d, intnumrows);
	}
	public void copy(String SrcFilePath, String DestFilePath) throws IOException 
	{
	    File src = new File(SrcFilePath);
	    File dst = new File(DestFilePath);
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    // read returns -1 at end of stream, which ends the loop.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	private void ShowDialogebox(String strMsg){
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
			// set title
			alertDialogBuilder.setTitle(strMsg);
			
			// OK button closes the dialog
			alertDialogBuilder
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
					}
				});
				
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				// show it
				alertDialog.show();
	}
	
	/**
	 * On failure db stays null and the error is only printed.
	 */
	private void connectDb() {
		String path = DB_PATH + DB_NAME;
		try {
			
			db = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);

			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	private void connectDbMaster() {
		String path = DB_PATH + MASTER_DB;
		try {
			
			// The master database is opened read-only and is only queried here.
			dbMaster = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READONLY);

			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	
	
	private void goBack(){
		db.close();
		finish();
		// The transition must be set right after finish() to apply to this exit.
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  // Consuming the back key here makes goBack close db and play the slide-out transition
		  // instead of the default exit.
		  goBack();
	    return true;
	  }
	  return super.onKeyUp(keyCode, event);
	}
	
		
	/**
	 * Returns the chart's end age as text. With two lives more than 15 years apart it uses the
	 * older age, otherwise the younger. For example, ages 40 and 12 with ixerterm 20 give "60",
	 * and ages 40 and 35 give "55".
	 */
	private String fnGetMaxAge4Chart(int ixerterm) {
		String strReturn="";
		// Exactly two distinct dates of birth mean two lives on the plan. Keys 189 and 857 always
		// fail this test and take the single-life branch.
		if(clsFunctions.GETSINGLEDbl(db,"Select Count(DISTINCT LifeAssuredDOB) From PRShinePlans Where ShinePlan_Primekey!='189' And ShinePlan_Primekey!='857' And ShinePlan_Primekey="+ iPrimeKey)==2){
			long lMaxAge=clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			long llAge=clsFunctions.GETSINGLEDbl(db,"Select Max(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			if(llAge-lMaxAge>15){
				// Both operands are numeric, so they are added before the empty string turns the
				// sum into text.
				strReturn=(llAge)+ixerterm+"";
			}else{
				strReturn=(lMaxAge)+ixerterm+"";
			}
		}else{
			strReturn=(clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey)+ixerterm)+"";
		}
		return strReturn;
	}
	
	/**
	 * Same rule as fnGetMaxAge4Chart, but a gap over 15 years yields both ages. For example, ages
	 * 40 and 12 with ixerterm 20 give "60, Ch-32".
	 */
	private String fnGetAge4Chart(int ixerterm) {
		String strReturn="";
		if(clsFunctions.GETSINGLEDbl(db,"Select Count(DISTINCT LifeAssuredDOB) From PRShinePlans Where ShinePlan_Primekey!='189' And ShinePlan_Primekey!='857' And ShinePlan_Primekey="+ iPrimeKey)==2){
			long lAge=clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			long llAge=clsFunctions.GETSINGLEDbl(db,"Select Max(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			if(llAge-lAge>15){
				strReturn=(llAge+ixerterm)+", Ch-"+(lAge+ixerterm);
			}else{
				strReturn=(lAge+ixerterm)+"";
			}
		}else{
			strReturn=(clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey)+ixerterm)+"";
		}
		return strReturn;
	}
		
	/**
	 * Reads columns 39 to 41 by position from SELECT *, so they follow the table's column order.
	 * Only the first matching row is used.
	 */
	void prcGetdata(){
		Cursor curso3;
        int intnumrows =0;       
        String strSQL="";
        strSQL="Select * from PRShinePlans Where ShinePlan_Primekey="+iPrimeKey;
		curso3 = db.rawQuery(strSQL,null);
		intnumrows = curso3.getCount();
		curso3.moveToFirst();
        if (intnumrows >= 1) {
        	clsFunctions.fnSetClientName(curso3.getString(39));
        	clsFunctions.fnSetClientAge(curso3.getString(40));
        	clsFunctions.fnSetClientDOB(ds.ConvertToDate(curso3.getString(41)));
         }
		curso3.close();
	}
	
	/**
	 * Page event that paints planmixbg.png as a background on each new page. The image is scaled
	 * to fit A4 less 15 points (at most 580 by 827) and placed at 10,10.
	 */
	class TableHeader extends PdfPageEventHelper {
		  PdfTemplate total;

		  String header;
		  public void setHeader(String header){
			  this.header=header;
		  }

		  @Override
		  public void onStartPage(PdfWriter writer, Document document) {
			  if(writer.getPageNumber()>0){
				  
				 
				  try {
						InputStream ims = getAssets().open("IMAGES/planmixbg.png");
						Bitmap bmp = BitmapFactory.decodeStream(ims);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
		                Image img = Image.getInstance(stream.toByteArray());
		                img.setAlignment(Element.ALIGN_CENTER);
		                img.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
		                img.setAbsolutePosition(10,10);
		                document.add(img);

				  }catch (DocumentException ex) {
					  ex.printStackTrace();
	               }
				  catch ( IOException ex) {
					  ex.printStackTrace();
	              }
			  }
		  }

        /**
         * This page event overlays fixed-position text on chosen pages of the proposal PDF: the cover
         * on page 1, a disclaimer on page 3, and plan 905 figures on page 5 or 6.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The page-count template is created empty here and filled only in onCloseDocument,
            // once the final page count is known.
            total = writer.getDirectContent().createTemplate(30, 16);
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // Page 1 is the cover. Its headings, letter head, box and photo are drawn at page end,
            // over whatever content the page already holds.
            if (writer.getPageNumber() == 1) //cover page
            {
                Chunk p1Header = new Chunk("Insurance Investment Proposal for");
                Font f= FontFactory.getFont(FontFactory.TIMES_ROMAN,24,Font.BOLD);
                f.setColor(BaseColor.BLACK);
                p1Header.setFont(f);
                // Coordinates are in points from the lower-left page corner. With ALIGN_CENTER the
                // x value is the centre of the text, and with ALIGN_LEFT it is the left edge.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(p1Header), 298, 250, 0);


                    // The non-short-circuit | evaluates all three contains calls, with the same
                    // result as ||. With the initial value "coverpage1.png" none of them match, so
                    // the tagline is drawn only if coverpagename is set to a Child Education name.
                    if (coverpagename.contains("Child Education 1")|coverpagename.contains("Child Education 2")|coverpagename.contains("Child Education 3")) {

                        Chunk p1Header_CR1 = new Chunk("Secure Child's Future Life");
                        Font f_CE1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 40, Font.BOLD);
                        f_CE1.setColor(bColor);
                        p1Header_CR1.setFont(f_CE1);
                        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p1Header_CR1), 20, 450, 0);

                    }

                String cname = clsFunctions.fnGetClientName();
                Chunk p1Header1 = new Chunk(cname + " (Age-" +fnGetMaxAge4Chart(0) + ")");
                Font f1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 30,Font.NORMAL);
                f1.setColor(bColor);
                p1Header1.setFont(f1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(p1Header1), 290, 210, 0);

                Chunk p2Header = new Chunk("Presented by:");
                Font f2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14,Font.NORMAL);
                f2.setColor(BaseColor.RED);
                p2Header.setFont(f2);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p2Header), 40, 128, 0);

                //GET LETTER HEAD INFO

                Chunk p3Header = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
                // Letter-head lines 0 to 3 are stacked 25 points apart, from y 100 down to 25, all
                // starting at x 200. Line 0 uses 22 pt and the rest use 20 pt.
                Font f3 = FontFactory.getFont("Arial", 22,Font.NORMAL);
                f3.setColor(BaseColor.BLACK);
                p3Header.setFont(f3);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p3Header), 200, 100, 0);

                Chunk p4Header = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
                Font f4 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f4.setColor(BaseColor.BLACK);
                p4Header.setFont(f4);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p4Header), 200, 75, 0);

                Chunk p5Header = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
                Font f5 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f5.setColor(BaseColor.BLACK);
                p5Header.setFont(f5);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p5Header), 200, 50, 0);

                Chunk p6Header = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
                Font f6 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f6.setColor(BaseColor.BLACK);
                p6Header.setFont(f6);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p6Header), 200, 25, 0);

                // The box spans x 30 to 575 and y 15 to 125. The letter-head lines at y 100, 75,
                // 50 and 25 fall inside it, and "Presented by:" at y 128 sits just above it.
                cb.roundRectangle(30, 15, 545, 110, 10);
                cb.stroke();

                //Saveimage to Memory Stream for itext
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File mypath= new File(directory, "photo" + ".png");
                // decodeFile returns null when the profile photo is missing or cannot be
                // decoded; the photo is then left out.
                Bitmap b = BitmapFactory.decodeFile(mypath.getAbsolutePath());

                if (b != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded to PNG bytes because Image.getInstance is given a byte
                // array here. PNG is lossless, so the quality value 90 is ignored.
                b.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // Any image error is only printed; the cover text and box are still drawn, just
                // without the photo.
                try {
                    Image instance = Image.getInstance(stream.toByteArray());
                    instance.scaleToFit(100, 100);
                    // Scaled to fit 100 x 100 at (90, 20), the photo covers at most x 90 to 190
                    // and y 20 to 120. That keeps it inside the box and left of the letter-head
                    // text at x 200.
                    instance.setAbsolutePosition(90, 20);
                    writer.getDirectContent().addImage(instance);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                }

            }//End Cover Page

          // Because & does not short-circuit, the row-count query runs at the end of every page,
          // not only page 3. The disclaimer goes on page 3 only when the settlement query has more
          // than 54 rows.
          if (writer.getPageNumber() == 3 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54){
                Font dis1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,Font.NORMAL);

                Chunk CR11Header1query = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");

                Font CR11font1query = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
                CR11Header1query.setFont(CR11font1query);
                // The two 7 pt disclaimer lines sit at y 18 and 10, near the bottom edge of page
                // 3.
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(CR11Header1query), 20, 18, 0);

                Chunk CR11Header2query = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");

                Font CR11font2query = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
                CR11Header2query.setFont(CR11font2query);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(CR11Header2query), 20, 10, 0);




            }

            else if (writer.getPageNumber() == 5 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") < 54 & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" + QuoNo) == 905) {
                // This block runs on page 5 only when the settlement query has fewer than 54 rows
                // and plan 905 is on this quotation. The plan lookup returns the key itself, so
                // comparing it with 905 tests that the row exists. With exactly 54 rows, neither
                // this block, the page-6 block nor the disclaimer is drawn.
                String t1 = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" +QuoNo);
                // The summed returns are printed as the string the query gives, with no rounding
                // or formatting, unlike the SA figures.
                String morel = clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=" + QuoNo);
                // SumAssured must parse as a number, since Double.parseDouble throws on null,
                // empty or non-numeric text. With SA 1000000, t2 is 250000, t3 is 1000000 and t4
                // is 10000 (1% rounded).
                double t2 = 0.25 * Double.parseDouble(t1);
                double t3 = Double.parseDouble(t1);
                long t4 = Math.round(Double.parseDouble(t1) * 0.01);

                Chunk c42 = new Chunk("");
                //CR1
                Chunk CR11Header = new Chunk("25% of SA");
                Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);

                font.setColor(BaseColor.BLACK);
                CR11Header.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR11Header), 112, 690, 0);

                Chunk CR12Header = new Chunk("i.e. " + Math.round(t2));
                Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                CR12Header.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR12Header), 115, 675, 0);
                //CR2//
                Chunk CR24Header = new Chunk("100% of SA");
                Font font24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font24.setColor(BaseColor.BLACK);
                CR24Header.setFont(font24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR24Header), 196, 430, 0);

                Chunk CR25Header = new Chunk("i.e. " + Math.round(t3));
                Font font25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font25.setColor(BaseColor.BLACK);
                CR25Header.setFont(font25);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR25Header), 196, 415, 0);
                //CR3//
                Chunk CR31Header = new Chunk("25% of SA");
                Font font31 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font31.setColor(BaseColor.BLACK);
                CR31Header.setFont(font31);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR31Header), 100, 178, 0);

                Chunk CR32Header = new Chunk("i.e. " + Math.round(t2));
                Font font32 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font32.setColor(BaseColor.BLACK);
                CR32Header.setFont(font32);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR32Header), 100, 160, 0);
                //CR4//
                Chunk CR41Header = new Chunk("75% of SA");
                Font font41 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font41.setColor(BaseColor.BLACK);
                CR41Header.setFont(font41);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR41Header), 322, 178, 0);

                // The 75% figure is the rounded sum assured minus the rounded 25% figure, not
                // round(0.75 * SA), so the two parts shown always add up to the total shown. With
                // SA 1002, 25% shows 251 (250.5 rounds up), 100% shows 1002 and 75% shows 751,
                // where round(751.5) would give 752.
                Chunk CR42Header = new Chunk("i.e. " + (Math.round(t3) - Math.round(t2)));
                Font font42 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font42.setColor(BaseColor.BLACK);
                CR42Header.setFont(font42);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR42Header), 322, 160, 0);


                Chunk LIC1Header = new Chunk("Return Amount");
                Font Lfont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfont1.setColor(BaseColor.BLACK);
                LIC1Header.setFont(Lfont1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1Header), 537, 690, 0);

                Chunk LIC2Header = new Chunk("i.e. " + morel);
                Font Lfont2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont2.setColor(BaseColor.BLACK);
                LIC2Header.setFont(Lfont2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2Header), 537, 675, 0);

                Chunk LIC1H24 = new Chunk("Return Amount");
                Font LfonH24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                LfonH24.setColor(BaseColor.BLACK);
                LIC1H24.setFont(LfonH24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H24), 537, 433, 0);

                Chunk LIC2H24 = new Chunk("i.e. " + morel);
                Font Lfont22 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont22.setColor(BaseColor.BLACK);
                LIC2H24.setFont(Lfont22);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H24), 537, 418, 0);

                Chunk LIC1H25 = new Chunk("Return Amount");
                Font Lfon133 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfon133.setColor(BaseColor.BLACK);
                LIC1H25.setFont(Lfon133);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H25), 537, 178, 0);

                Chunk LIC2H25 = new Chunk("i.e. " + morel);
                Font Lfon244 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfon244.setColor(BaseColor.BLACK);
                LIC2H25.setFont(Lfon244);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H25), 537, 160, 0);

                Chunk XD1 = new Chunk("i.e. " + t4);
                Font XDxd = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                XDxd.setColor(BaseColor.BLACK);
                XD1.setFont(XDxd);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(XD1), 408, 393, 0);

                Chunk xd1h25 = new Chunk("i.e. " + t4);
                Font xd1H25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                xd1H25.setColor(BaseColor.BLACK);
                xd1h25.setFont(xd1H25);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(xd1h25), 520, 129, 0);

                }

                else if (writer.getPageNumber() == 6 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54 & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" + QuoNo) == 905) {
                // This block uses the same layout and coordinates as the page-5 block, drawn on
                // page 6 when the settlement query has more than 54 rows. A change to one block's
                // positions or labels has to be repeated in the other.
                String t1 = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" +QuoNo);
                String morel = clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=" + QuoNo);
                double t2 = 0.25 * Double.parseDouble(t1);
                double t3 = Double.parseDouble(t1);
                long t4 = Math.round(Double.parseDouble(t1) * 0.01);

                Chunk c42 = new Chunk("");
                //CR1
                Chunk CR11Header = new Chunk("25% of SA");
                Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);

                font.setColor(BaseColor.BLACK);
                CR11Header.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR11Header), 112, 690, 0);

                Chunk CR12Header = new Chunk("i.e. " + Math.round(t2));
                Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                CR12Header.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR12Header), 115, 675, 0);
                //CR2//
                Chunk CR24Header = new Chunk("100% of SA");
                Font font24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font24.setColor(BaseColor.BLACK);
                CR24Header.setFont(font24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR24Header), 196, 430, 0);

                Chunk CR25Header = new Chunk("i.e. " + Math.round(t3));
                Font font25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font25.setColor(BaseColor.BLACK);
                CR25Header.setFont(font25);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR25Header), 196, 415, 0);
                //CR3//
                Chunk CR31Header = new Chunk("25% of SA");
                Font font31 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font31.setColor(BaseColor.BLACK);
                CR31Header.setFont(font31);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR31Header), 100, 178, 0);

                Chunk CR32Header = new Chunk("i.e. " + Math.round(t2));
                Font font32 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font32.setColor(BaseColor.BLACK);
                CR32Header.setFont(font32);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR32Header), 100, 160, 0);
                //CR4//
                Chunk CR41Header = new Chunk("75% of SA");
                Font font41 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font41.setColor(BaseColor.BLACK);
                CR41Header.setFont(font41);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR41Header), 322, 178, 0);

                Chunk CR42Header = new Chunk("i.e. " + (Math.round(t3) - Math.round(t2)));
                Font font42 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font42.setColor(BaseColor.BLACK);
                CR42Header.setFont(font42);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR42Header), 322, 160, 0);


                Chunk LIC1Header = new Chunk("Return Amount");
                Font Lfont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfont1.setColor(BaseColor.BLACK);
                LIC1Header.setFont(Lfont1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1Header), 537, 690, 0);

                Chunk LIC2Header = new Chunk("i.e. " + morel);
                Font Lfont2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont2.setColor(BaseColor.BLACK);
                LIC2Header.setFont(Lfont2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2Header), 537, 675, 0);

                Chunk LIC1H24 = new Chunk("Return Amount");
                Font LfonH24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                LfonH24.setColor(BaseColor.BLACK);
                LIC1H24.setFont(LfonH24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H24), 537, 433, 0);

                Chunk LIC2H24 = new Chunk("i.e. " + morel);
                Font Lfont22 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont22.setColor(BaseColor.BLACK);
                LIC2H24.setFont(Lfont22);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H24), 537, 418, 0);

                Chunk LIC1H25 = new Chunk("Return Amount");
                Font Lfon133 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfon133.setColor(BaseColor.BLACK);
                LIC1H25.setFont(Lfon133);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H25), 537, 178, 0);

                Chunk LIC2H25 = new Chunk("i.e. " + morel);
                Font Lfon244 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfon244.setColor(BaseColor.BLACK);
                LIC2H25.setFont(Lfon244);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H25), 537, 160, 0);

                Chunk XD1 = new Chunk("i.e. " + t4);
                Font XDxd = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                XDxd.setColor(BaseColor.BLACK);
                XD1.setFont(XDxd);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(XD1), 408, 393, 0);

                Chunk xd1h25 = new Chunk("i.e. " + t4);
                Font xd1H25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                xd1H25.setColor(BaseColor.BLACK);
                xd1h25.setFont(xd1H25);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(xd1h25), 520, 129, 0);
            }

        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer's page number is one past the last written page, hence the -1.
            // For an 8-page document it reports 9 and the template shows 8. The text sits at (2,
            // 2) inside the 30 x 16 template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
		}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Resources for this activity resolve through the context LocaleHelper returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
