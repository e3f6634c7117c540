/*
 * Gathers the inputs for one plan, chosen by the PlanNo intent extra, and passes them to
 * CocktailPremiumResult as intent extras. onCreate opens a read-write local database and a
 * read-only master database. It then shapes the form with prcLoadDetails, findDetailAge and
 * setVisibility, using the plan's PlanMaster row and per-plan rules keyed on the plan number. When
 * the Type extra contains Edit, prcGetdata refills the form from a saved quote. Watchers and
 * listeners keep shared fields such as iTerm, iPPT (-1 while unset), curSA and the rider amounts
 * in step with the form, deriving PPT, age-based terms and bonus and FAB rates. On Calculate,
 * fnCheckValuesAge must pass before fnCheckValues, and only then does prcMaturity start the result
 * screen.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One screen serves many plan numbers, so most behaviour branches on Planid, either by substring
 * match or by Integer.parseInt. Planid must therefore hold a numeric string for the parse-based
 * branches to run.
 */
public class CocktailPlanDetailsOldPlans extends Activity {
	
	/**
	 * Set in onCreate and cleared in finish, so it refers to this activity only while it is live.
	 * Other code can reach the running screen through it.
	 */
	public static CocktailPlanDetailsOldPlans instance;
	TextView PlanName ;
	 /**
	  * db is the read-write local file holding FamilyMemberMaster and PRShinePlansRiders. dbMaster
	  * is opened read-only and serves PlanMaster, the rate tables, AnnuityOption and PRShinePlans.
	  * Both are null if opening fails, because the connect methods only print the exception.
	  */
	 private SQLiteDatabase db,dbMaster;
		/**
		 * The absolute path joins with DB_NAME or MASTER_DB in the connect methods. openDatabase
		 * is called without a create flag, so each file must already exist in this folder.
		 */
		String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
		String DB_NAME = "datafile.sqlite";
		String MASTER_DB="mrtabledb.sqlite";
		Spinner cmbpensiontype,cmbpensionoption,cmbpensionmode,cmbminstallment,cmbsurvivaloption,cmbpaymode,cmbTerm,installmentmode,cmbCIRType,cmbPPT,cmbSAType;
	 	/**
	 	 * arrayList feeds the pension mode spinner. arrayList1 holds the pension option labels
	 	 * that populatepensionoption refills, and it stays parallel to the AnnuityOption key
	 	 * array.
	 	 */
	 	ArrayList<String> arrayList = new ArrayList<String>();
	 	ArrayList<String> arrayList1 = new ArrayList<String>();
	 	/**
	 	 * These lists back the spinners through the adapters declared below. They are cleared and
	 	 * refilled when the plan, age or term changes, and a new adapter is then set on the
	 	 * spinner.
	 	 */
	 	ArrayList<String> arrayListMode = new ArrayList<String>();
	 	ArrayList<String> arrayListSB= new ArrayList<String>();
	 	ArrayList<String> arrayListTerm= new ArrayList<String>();
	 	ArrayList<String> arrayListPPT= new ArrayList<String>();
	 	EditText ClientName,DABSA,Term,PPT,txtAge,txtDeferPeriod,txtProposerAge,txtJointAge;
	 	EditText txtbonus,txtfab,txtloyalty,SumAssured,txtTermRiderSA,txtCIRSA;
	 	Button  btnSearch,DOBDate,DOCDate;
	 	Spinner cmbGender;
	 	Databasehelper ds=new Databasehelper(this);
	 	int iBonus=0,iFAB=0;
	 	/**
	 	 * iTerm and iPPT use -1 to mean not entered. prcSAChange, the Sum Assured watcher and
	 	 * fnCheckValues each test for -1 before using them.
	 	 */
	 	int iPlan=0,iTerm=-1,iPPT=-1;
	 	/**
	 	 * This holds the first letter of the chosen pay mode (Y, H, Q or M). prcMaturity turns
	 	 * single-premium cases into P.
	 	 */
	 	String PayMode="Y";
	 	/**
	 	 * These are the amounts passed to the result screen. The accident amounts are capped at
	 	 * 10,000,000 when Calculate runs, and the rider amounts follow their text fields through
	 	 * watchers.
	 	 */
	 	long curSA=0,curAccAmt=0,curADDBAmt=0,curTermRiderSA=0,curCIRSA=0;
		/**
		 * The loyalty rate is read from txtloyalty at calculate time, or 0 when that field is
		 * hidden. Several listeners write fixed rates into txtloyalty for term choices.
		 */
		int LARate=0;
		GeneralClass gc=new GeneralClass();
		CommonFunctions clsfunctions = new CommonFunctions();
		/**
		 * This starts as the typed age string. fnCheckValuesAge overwrites it with the age
		 * computed from the DOB and DOC dates, and that computed value is what gets sent on.
		 */
		String iAge="0";
		String Planid;
		ArrayAdapter<String> adapter = null;
		ArrayAdapter<String> adapter1 = null;
		ArrayAdapter<String> adapterMode = null;
		ArrayAdapter<String> adapterSB = null;
		ArrayAdapter<String> adapterTerm = null;
		ArrayAdapter<String> adapterPPT = null;
		FamilyMemberMergeListAdapter adapterMembers;
		/**
		 * age holds the result of findAge. ageact turns to 1 once the user picks a DOB in the date
		 * picker, and from then on prcChange stops rewriting the DOB year from the typed age.
		 */
		int age=0,ageact=0;
		Boolean ageflag=false,flag=false;
		/**
		 * The DOB and DOC parts start at today in onCreate and change through the date pickers,
		 * the member search and prcChange. The month is zero-based like Calendar, so code adds 1
		 * before building Date strings.
		 */
		private int mYearDOB,mYearDOC=0;
	    private int mMonthDOB,mMonthDOC=0; // jan=0 feb=1 mar=2 apr=3 may=4 jun=5 jul=6 aug=7 sep=8 oct=9 nov=10 dec=11
	    private int mDayDOB,mDayDOC=0;    // 1,2,3,...31
	    /**
	     * These ids link showDialog calls to the cases in onCreateDialog.
	     */
	    static final int DATE_DIALOG_IDDOB = 0,DATE_DIALOG_IDDOC=1;
	    LinearLayout layoutDAB,layoutTerm,layoutPPT,layoutBonus,layoutFAB,layoutLoyalty;
	    LinearLayout layoutSurvivalOption,layoutPWB,layoutPensionType,layoutDeferTerm,layoutJointAge;
	    LinearLayout layoutPensionOption,layoutPensionMode,layoutTermRider,layoutTermSeekBar;
	    LinearLayout layoutMInstallment,layoutEnterMInstallment,layoutInstallMode;
	    LinearLayout layoutAgeExtra,layoutCIR,layoutSAType,LayoutEnterCIR;
	    CheckBox chkPWB,chkAgeExtra,chkDAB,chkADDB,chkTR,chkCIR,chkMI;
	    SeekBar TermSeekBar;
	    TextView lblclientage,lblproposer,lblSurvivalOption,lblterm,lblppt,lblsa,footer;
	    FrameLayout footerLayout;
	    String StrActionType;
	    /**
	     * iQuotId is the quote number when editing. iMinSeekValue is the plan's minimum term,
	     * added to the seek bar progress so that progress 0 means the minimum term.
	     */
	    int iQuotId,iMinSeekValue;
	    /**
	     * This maps each pension option spinner position to an AnnuityOption primary key.
	     * prcMaturity indexes it by the selected position.
	     */
	    int[] AnnuityOption;
	    String CName;
	@Override
protected void onCreate(Bundle savedInstanceState) 
{
	// The layout must be set before any findViewById call below. instance is published straight
	// away.
	super.onCreate(savedInstanceState);
	 setContentView(R.layout.planmixplandetails);
	 instance=this;
	 try
	{
		 String Caction;
		 // If the Action extra contains Close, the user is sent back to CocktailPlanOption with
		 // CLEAR_TOP and Type New. When the extra is absent, getStringExtra returns null and the
		 // contains call throws. The empty catch swallows that, so normal setup continues.
		 Caction=getIntent().getStringExtra("Action");
		 if(Caction.contains("Close")){
				Intent startNewActivityOpen=new Intent(CocktailPlanDetailsOldPlans.this,CocktailPlanOption.class);
				startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startNewActivityOpen.putExtra("Type", "New");
				startActivity(startNewActivityOpen);
				finish();
				// Returning here skips every lookup and listener below, since this instance is
				// already finishing.
				return;
			}
	}catch (Exception e) {
		
	}
	 // All view lookups and plan setup share one try block. Any exception shows its text as a
	 // toast, and the button and listener wiring after the catch still runs.
	 try
	 {
	txtAge=(EditText)findViewById(R.id.txtAge);
	DOBDate=(Button)findViewById(R.id.btnDOB);
	DOCDate=(Button)findViewById(R.id.btnDOC);
	btnSearch=(Button)findViewById(R.id.btnSearch);
	ClientName=(EditText)findViewById(R.id.txtClientName);
	txtProposerAge=(EditText)findViewById(R.id.txtProposerAge);
	layoutTerm=(LinearLayout)findViewById(R.id.Layout_Term);
	layoutPPT=(LinearLayout)findViewById(R.id.Layout_PPT);
	layoutDAB=(LinearLayout)findViewById(R.id.Layout_DAB);
	layoutBonus=(LinearLayout)findViewById(R.id.Layout5);
	layoutFAB=(LinearLayout)findViewById(R.id.Layout6);
	layoutLoyalty=(LinearLayout)findViewById(R.id.Layout7);
	layoutSurvivalOption=(LinearLayout)findViewById(R.id.Layout_SurvivalOption);
	layoutPensionType=(LinearLayout)findViewById(R.id.Layout_PensionType);
	layoutDeferTerm=(LinearLayout)findViewById(R.id.Layout_DefermentTerm);
	layoutJointAge=(LinearLayout)findViewById(R.id.Layout_JointAge);
	layoutPensionOption=(LinearLayout)findViewById(R.id.Layout_PensionOption);
	layoutPensionMode=(LinearLayout)findViewById(R.id.Layout_PensionMode);
	layoutTermRider=(LinearLayout)findViewById(R.id.Layout_TermRider);
	
	layoutMInstallment=(LinearLayout)findViewById(R.id.Layout_MaturityInstallment);
	layoutEnterMInstallment=(LinearLayout)findViewById(R.id.LayoutEnterMaturityInstallment);
	layoutInstallMode=(LinearLayout)findViewById(R.id.Layout_InstallmentMode);
	layoutPWB=(LinearLayout)findViewById(R.id.Layout_PWB);
	layoutAgeExtra=(LinearLayout)findViewById(R.id.Layout_AgeExtra);
	layoutCIR=(LinearLayout)findViewById(R.id.Layout_CIR);
	LayoutEnterCIR=(LinearLayout)findViewById(R.id.LayEnterCIR);
	chkPWB=(CheckBox)findViewById(R.id.chkPWB);
	layoutSAType=(LinearLayout)findViewById(R.id.Layout_SAType);
	
	chkAgeExtra=(CheckBox)findViewById(R.id.chkAgeExtra);
	lblclientage=(TextView)findViewById(R.id.lblClientAge);
	lblproposer=(TextView)findViewById(R.id.lblProposerAge);
	lblSurvivalOption=(TextView)findViewById(R.id.lblSurvivalOption);
	lblterm=(TextView)findViewById(R.id.lblTerm);
	lblppt=(TextView)findViewById(R.id.lblPPT);
	lblsa=(TextView)findViewById(R.id.lblSumAssured);
	
	txtfab=(EditText)findViewById(R.id.txtFAB);
	txtbonus=(EditText)findViewById(R.id.txtBous);
	txtloyalty=(EditText)findViewById(R.id.txtLoyalty);
	txtTermRiderSA=(EditText)findViewById(R.id.txtTRSumAssured);
	txtCIRSA=(EditText)findViewById(R.id.txtCIRSA);
	// The plan number comes from the PlanNo extra. It drives every per-plan branch and is joined
	// into the PlanMaster queries as a quoted string.
	Planid=getIntent().getStringExtra("PlanNo");
	
	SumAssured=(EditText)findViewById(R.id.txtSumAssured);
	DABSA=(EditText)findViewById(R.id.txtDABSumAssured);
	Term=(EditText)findViewById(R.id.txtTerm);
	
	cmbGender=(Spinner)findViewById(R.id.cmbGender);

	cmbTerm=(Spinner)findViewById(R.id.cmbTerm);
	PPT=(EditText)findViewById(R.id.txtPPT);
	txtDeferPeriod=(EditText)findViewById(R.id.txtDefermentTerm);
	txtJointAge=(EditText)findViewById(R.id.txtJointAge);
	TermSeekBar=(SeekBar)findViewById(R.id.TermSeekBar);
	
	layoutTermSeekBar=(LinearLayout)findViewById(R.id.Layout_TermSeekBar);
	
	cmbPPT=(Spinner)findViewById(R.id.cmbPPT);

	cmbsurvivaloption=(Spinner)findViewById(R.id.cmbSurvivalOption);
	
	cmbpaymode=(Spinner)findViewById(R.id.cmbPayMode);
	cmbpensiontype=(Spinner)findViewById(R.id.cmbPensionType);
	cmbpensionoption=(Spinner)findViewById(R.id.cmbPensionOption);
	cmbpensionmode=(Spinner)findViewById(R.id.cmbPensionMode);
	cmbminstallment=(Spinner)findViewById(R.id.cmbMaturityInstallment);
	cmbSAType=(Spinner)findViewById(R.id.cmbSAType);
	// The SA type spinner itself is hidden here. setVisibility separately shows its layout only
	// for plan 905.
	cmbSAType.setVisibility(View.GONE);
	cmbCIRType=(Spinner)findViewById(R.id.cmbCIRType);
	installmentmode=(Spinner)findViewById(R.id.cmbInstallmentMode);
	PlanName=(TextView)findViewById(R.id.lblPlanNameAge);
	
	
	chkDAB=(CheckBox)findViewById(R.id.chkDAB);
	chkADDB=(CheckBox)findViewById(R.id.chkADDB);
	chkTR=(CheckBox)findViewById(R.id.chkTR);
	chkCIR=(CheckBox)findViewById(R.id.chkCIR);
	chkMI=(CheckBox)findViewById(R.id.chkMaturityInst);
	
	// Both databases must be open before the next line, which queries dbMaster for the plan name.
	// Every later lookup also depends on them.
	connectDb();
	connectDbMaster();
	PlanName.setText("Plan: "+ds.getSingleStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+Planid+"'"));
	
	// The pay mode choices depend on the plan number. Single premium plans get one entry, whose
	// first letter S becomes P in prcMaturity. The bitwise | evaluates every contains call but
	// gives the same result as ||.
	if(Planid.contains("189")|Planid.contains("816")|Planid.contains("817")|Planid.contains("831")|Planid.contains("837")|Planid.contains("846")|Planid.contains("850")){
		arrayListMode.add("Single Premium");
	}
	else if(Planid.contains("822")|Planid.contains("823")|Planid.contains("855")){
		// these plans have no quarterly or monthly mode
		arrayListMode.add("Yearly");
		arrayListMode.add("Half Yearly");
	}
	else 
	{
		arrayListMode.add("Yearly");
		arrayListMode.add("Half Yearly");
		arrayListMode.add("Quaterly");
		arrayListMode.add("Monthly");
	}
	adapterMode = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListMode);
	adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	cmbpaymode.setAdapter(adapterMode);
	
	// Only plans 834 and 855 get a survival option list. For other plans the spinner keeps no
	// adapter, and setVisibility hides its layout.
	if(Planid.contains("834"))
	{
		arrayListSB.clear();
		arrayListSB.add("No survival benefit,100% SA");
		arrayListSB.add("5% SA for 5 years(MB),75% SA");
		arrayListSB.add("10% SA for 5 years(MB),50% SA");
		arrayListSB.add("15% SA for 5 years(MB),25% SA");
		adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
		adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbsurvivaloption.setAdapter(adapterSB);
	}
	else if(Planid.contains("855"))
	{
		arrayListSB.clear();
		arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
		arrayListSB.add("Option I: Level Sum Assured-Smoker");
		arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
		arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
		adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
		adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbsurvivaloption.setAdapter(adapterSB);
	}
	
	// The pension mode list is fixed at four modes for every plan. prcMaturity sends the selected
	// text only while that spinner is visible.
	arrayList.add("Yearly");
	arrayList.add("Half Yearly");
	arrayList.add("Quaterly");
	arrayList.add("Monthly");
	
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbpensionmode.setAdapter(adapter);
		cmbpensionmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				cmbpensionmode.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// DOB and DOC both start at today's date so the buttons show a date before any picking.
		// updateDisplayDOB and updateDisplayDOC write it as dd-MM-yyyy.
		final Calendar calDOB=Calendar.getInstance();
        mYearDOB=calDOB.get(Calendar.YEAR);
        mMonthDOB=calDOB.get(Calendar.MONTH);
        mDayDOB=calDOB.get(Calendar.DAY_OF_MONTH);
        updateDisplayDOB();
		
        final Calendar calDOC=Calendar.getInstance();
        mYearDOC=calDOC.get(Calendar.YEAR);
        mMonthDOC=calDOC.get(Calendar.MONTH);
        mDayDOC=calDOC.get(Calendar.DAY_OF_MONTH);
        updateDisplayDOC();
        // This fills arrayList1 and AnnuityOption before the adapter is built. For plan 850 it
        // reads the pension type spinner's selection.
        populatepensionoption(Planid);
        cmbpensionoption.setSelection(cmbpensionoption.getCount());
        
        // Order matters here. prcLoadDetails sets per-plan term and PPT defaults and runs
        // prcChange on the prefilled age. findDetailAge then labels the age field and may move the
        // age into the proposer field. setVisibility hides controls from PlanMaster flags last, so
        // later isShown checks reflect the final layout.
        prcLoadDetails(Planid);
        findDetailAge(Planid);
        setVisibility(Planid);
        // adapter1 wraps arrayList1 itself. A later populatepensionoption call followed by
        // notifyDataSetChanged therefore refreshes the spinner without a new adapter.
        adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayList1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbpensionoption.setAdapter(adapter1);
        // The Type extra must be present, or contains throws and the catch below shows the error.
        // Edit mode loads the saved quote only after the plan layout is set, so its values
        // override the defaults.
        if(getIntent().getStringExtra("Type").contains("Edit"))
    	{
        	StrActionType="Edit";
        	// QuoNo must be a numeric string. It is parsed here and later used to select the saved
        	// quote and its riders.
        	iQuotId=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
        	prcGetdata();
    	}
        // removeDialog drops the cached picker first, so onCreateDialog builds a fresh
        // DatePickerDialog from the current date fields instead of reusing one with an old date.
        DOBDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeDialog(DATE_DIALOG_IDDOB);
				showDialog(DATE_DIALOG_IDDOB);
				
			}
		});
		
        DOCDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeDialog(DATE_DIALOG_IDDOC);
                showDialog(DATE_DIALOG_IDDOC);
				
			}
		});
		
		// Focus on the date button also opens the picker, so keyboard or focus navigation reaches
		// it as well as a tap.
		DOBDate.setOnFocusChangeListener(new OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View arg0, boolean arg1) 
			{
				if ( arg1 ) 
		        {
					removeDialog(DATE_DIALOG_IDDOB);
		            showDialog(DATE_DIALOG_IDDOB);
		          }
			}
		});
		
		DOCDate.setOnFocusChangeListener(new OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View arg0, boolean arg1) 
			{
				if ( arg1 ) 
		        {
					removeDialog(DATE_DIALOG_IDDOC);
		            showDialog(DATE_DIALOG_IDDOC);
		          }
			}
		});
	}
	catch (Exception e) 
	{
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	}

		// The on-screen back button and the hardware back key both go through goBack.
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				goBack();

			}

		});
		
	// A modal dialog lists family members from the local database, so the client's name and date
	// of birth can be filled from a stored record.
	btnSearch.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try 
			{
				final Dialog dialog= new Dialog(CocktailPlanDetailsOldPlans.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.familymembersearch);// member search layout
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
				final ListView lview = (ListView) dialog.findViewById(R.id.listview);
				TextView lblHeading = (TextView)dialog.findViewById(R.id.lblHeading);

				lblHeading.setText("Search family member");
				EditText txtSearchText = (EditText)dialog.findViewById(R.id.txtSearchText);
				txtSearchText.setHint("search text here");

				// The first list leaves out names that start with "No Name". The typed-search
				// queries below build their own cursors from their own conditions.
				final Cursor c1 = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName NOT LIKE 'No Name%'",null);
				footerLayout = (FrameLayout) dialog.getLayoutInflater().inflate(R.layout.listviewfooter,null);
				footer=(TextView)footerLayout.findViewById(R.id.footer);
				lview.addFooterView(footerLayout);
				// Rows load in pages of 30. The adapter and the loader task get the same cursor
				// and row count, and the task starts at offset 0.
				int visibleThreshold=30;
				
			adapterMembers = new FamilyMemberMergeListAdapter(CocktailPlanDetailsOldPlans.this,visibleThreshold,footer,c1,c1.getCount(),"");
			
			lview.setAdapter(adapterMembers);
			new FamilyMemberMergeLoaderTask(0,visibleThreshold,CocktailPlanDetailsOldPlans.this,adapterMembers,c1,c1.getCount(),"").execute();
			
			
			txtSearch.addTextChangedListener(new TextWatcher() 
			{

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					// Each text change opens a new cursor and replaces the adapter. Non-empty text
					// is passed as a bound parameter wrapped in % for a substring match, and empty
					// text lists every member.
					if(txtSearch.getText().toString().length()>0)
					{
						String QueryCount="SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName Like ?";
						Cursor c2 = db.rawQuery(QueryCount,new String[]{"%"+txtSearch.getText().toString()+"%"});
						adapterMembers = new FamilyMemberMergeListAdapter(CocktailPlanDetailsOldPlans.this,30,
						footer,c2,c2.getCount(),"");
						
						lview.setAdapter(adapterMembers);
						new FamilyMemberMergeLoaderTask(0,30,CocktailPlanDetailsOldPlans.this,adapterMembers,c2,c2.getCount(),"").execute();
					}
					else
					{
						String QueryCount="SELECT PrimeKey,MemberName FROM FamilyMemberMaster";
						Cursor c2 = db.rawQuery(QueryCount,null);
						adapterMembers = new FamilyMemberMergeListAdapter(CocktailPlanDetailsOldPlans.this,30,
						footer,c2,c2.getCount(),"");
						
						lview.setAdapter(adapterMembers);
						new FamilyMemberMergeLoaderTask(0,30,CocktailPlanDetailsOldPlans.this,adapterMembers,c2,c2.getCount(),"").execute();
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
			
			ImageButton btnClose=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
			btnClose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			
			Button btnsave=(Button) dialog.findViewById(R.id.btnSave);
			btnsave.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					// state maps list positions to check flags, and any non-null entry counts as
					// chosen. The loop applies each chosen member in turn, so when several are
					// checked the last one sets the name and DOB.
					HashMap<Integer, Boolean> state=adapterMembers.state;
					
					for (int i = 0; i < adapterMembers.getCount(); i++) 
					{
						if(state.get(i)!=null){
							
							FamilyMemberMergeItems item = adapterMembers.getItem(i);
							
							ClientName.setText(item.MemberName);
							
							// The member's full row is loaded. Column 5 holds the stored birth
							// date, which ds.ConvertToDate turns into the button text.
							final Cursor c1 = db.rawQuery("Select * from FamilyMemberMaster Where PrimeKey="+item.PrimeKey,null);
			                c1.moveToFirst();
			                while (c1.isAfterLast() == false) {
			                	DOBDate.setText(ds.ConvertToDate(c1.getString(5)));
			                	// A stored DOB containing "1890" is rejected. The return also
			                	// skips dialog.dismiss, so the dialog stays open.
			                	if(c1.getString(5).contains("1890"))
			                	{
			                		Toast.makeText(getBaseContext(), "Not Valid DOB", Toast.LENGTH_LONG).show();
									return;
			                	}
			                	c1.moveToNext();
			                }
			                // The button text is read as dd-MM-yyyy by position: characters 0-1
			                // are the day, 3-4 the month and 6-9 the year. For "07-03-1985" the
			                // fields become day 7, month index 2 and year 1985.
			                mYearDOB=Integer.parseInt(DOBDate.getText().toString().substring(6,10));
							mMonthDOB=Integer.parseInt(DOBDate.getText().toString().substring(3,5))-1;
							mDayDOB=Integer.parseInt(DOBDate.getText().toString().substring(0,2));
							
							// findAge recomputes age from the new DOB fields. Setting txtAge fires
							// its watcher, which runs prcChange.
							findAge();
							txtAge.setText(age+"");
						}
					}
					
						
					}catch(Exception e){
					
					}
					// The dialog is dismissed whether or not a member was applied, including after
					// a swallowed parse error.
					dialog.dismiss();
				}
			});

			Button btnBack = (Button)dialog.findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) {
					 InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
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
			
	// The checks run in onAnimationEnd, not in onClick, so the fade-out plays before any
	// validation or navigation.
	Button CalcButton=(Button) findViewById(R.id.btnCalculate);
	CalcButton.setOnClickListener(new OnClickListener() 
	{
	    @Override
	    public void onClick(View v) 
	    {
			Animation anim = AnimationUtils.loadAnimation(CocktailPlanDetailsOldPlans.this, R.anim.fade_out);

			anim.setAnimationListener(new AnimationListener() 
			{
				
			    @Override
			    public void onAnimationStart(Animation animation) 
			    {
			    	
			    }
				
			    @Override
				public void onAnimationRepeat(Animation animation) 
				{

				}
			    
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// An empty age stops the calculation. Otherwise the typed age is kept as a
					// string until fnCheckValuesAge replaces it.
					if(txtAge.getText().length()==0)
			    	{
			    		Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
				    	
				    	return;
			    	}
					else
				 		iAge=txtAge.getText().toString();
					
					// Rates are read only from visible fields. When bonus or FAB is hidden, iBonus
					// or iFAB keeps its earlier value, which is 0 unless prcGetdata loaded one.
					if(txtloyalty.isShown())
						LARate=Integer.parseInt(txtloyalty.getText().toString());
					else
						LARate=0;
				 	if(txtbonus.isShown())
				 		iBonus=Integer.parseInt(txtbonus.getText().toString());
			    	if(txtfab.isShown())
			    		iFAB=Integer.parseInt(txtfab.getText().toString());
			    	
			 		// The DAB amount equals the base sum assured only when its box is checked and
			 		// the age is 18 or more, and it is capped at 10,000,000. For example, SA
			 		// 12,000,000 gives 10,000,000 and SA 500,000 gives 500,000.
			 		if((chkDAB.isChecked())&(Integer.parseInt(iAge)>=18)){
						curAccAmt=curSA;
			 		}
					else
						curAccAmt=0;
					if(curAccAmt>10000000){
						curAccAmt=10000000;
			 		}
					
			 		// ADDB follows the same rule as DAB: the base sum assured for adults with the
			 		// box checked, capped at 10,000,000, otherwise 0.
			 		if((chkADDB.isChecked())&(Integer.parseInt(iAge)>=18)){
			 			curADDBAmt=curSA;
			 		}
					else
						curADDBAmt=0;
					if(curADDBAmt>10000000){
						curADDBAmt=10000000;
			 		}
					
					// Term rider and critical illness amounts come from their own text fields, and
					// only for adults with the box checked. Long.parseLong throws on an empty
					// field.
					if((chkTR.isChecked())&(Integer.parseInt(iAge)>=18)){
						curTermRiderSA=Long.parseLong(txtTermRiderSA.getText().toString());
					}
					else
						curTermRiderSA=0;
					
					if((chkCIR.isChecked())&(Integer.parseInt(iAge)>=18)){
						curCIRSA=Long.parseLong(txtCIRSA.getText().toString());
					}
					else
						curCIRSA=0;
					
					// The age check must come first because it replaces iAge with the computed age
					// that fnCheckValues uses. The first failure returns, so prcMaturity runs only
					// after both checks pass.
					if(!fnCheckValuesAge(Planid))
			    		return;
			    	if(!fnCheckValues(Planid))
			    		return;
				    prcMaturity();
				    // Called after startActivity inside prcMaturity, this sets the slide
				    // transition for the result screen.
				    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
			CalcButton.startAnimation(anim);
				
	    }
			    
	  });
	
	// Clearing Term resets iTerm to -1, so the SA and validation guards treat the term as missing.
	// Any other text lets prcTermChange derive PPT for the plan.
	Term.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			  if(Term.getText().toString().length()<1)
			  		iTerm=-1;
			  	else
			  		prcTermChange();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	});
	
	// Every edit of the age reruns prcChange. That updates rider checkboxes, age-based terms and,
	// until a DOB is picked, the DOB year.
	txtAge.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			prcChange();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	});
	
	// Clearing PPT resets iPPT to -1. For plan 818, PPT 1 rebuilds the pay mode list as just
	// "Single Premium", and any other PPT gives the four regular modes, before the rates are
	// refreshed.
	PPT.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			  if(PPT.getText().toString().length()<=0)
			  		iPPT=-1;
			  	else
			  	{
			  		iPPT=Integer.parseInt(PPT.getText().toString());
			  		if(Integer.parseInt(Planid)==818)
			  		{
			  			arrayListMode.clear();
			  			if(iPPT==1)
			  			{
			  				arrayListMode.add("Single Premium");	
			  			}
			  			else
			  			{
			  				arrayListMode.add("Yearly");
			  				arrayListMode.add("Half Yearly");
			  				arrayListMode.add("Quaterly");
			  				arrayListMode.add("Monthly");
			  			}
			  			adapterMode = new ArrayAdapter<String>(CocktailPlanDetailsOldPlans.this,
								android.R.layout.simple_spinner_item, arrayListMode);
						adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cmbpaymode.setAdapter(adapterMode);
			  		}
			  	prcSAChange();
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
	
	// For plans with fixed term choices, the spinner position sets iTerm, sometimes iPPT and the
	// loyalty rate. For plan 841, position 1 gives term 20, PPT 12 and loyalty "300".
	cmbTerm.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if(Integer.parseInt(Planid)==816)
			{
				int wPosition = cmbTerm.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iTerm=9;
					iPPT=1;
					txtloyalty.setText("110");
					break;
				case 1:
					iTerm=12;
					iPPT=1;
					txtloyalty.setText("130");
					break;
				case 2:
					iTerm=15;
					iPPT=1;
					txtloyalty.setText("150");
					break;
			
				}
			}else
			if(Integer.parseInt(Planid)==830)
			{
				int wPosition = cmbTerm.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iTerm=12;
					break;
				case 1:
					iTerm=16;
					break;
				case 2:
					iTerm=21;
					break;
				}
			}else
			if(Integer.parseInt(Planid)==836)
			{
				int wPosition = cmbTerm.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iTerm=16;
					iPPT=10;
					break;
				case 1:
					iTerm=21;
					iPPT=15;
					break;
				case 2:
					iTerm=25;
					iPPT=16;
					break;
				}
			}
			else
			if(Integer.parseInt(Planid)==841)
			{
				int wPosition = cmbTerm.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iTerm=16;
					iPPT=10;
					txtloyalty.setText("250");
					break;
				case 1:
					iTerm=20;
					iPPT=12;
					txtloyalty.setText("300");
					break;
				case 2:
					iTerm=24;
					iPPT=15;
					txtloyalty.setText("350");
					break;
				}
			}
			else
			if((Integer.parseInt(Planid)==847)|(Integer.parseInt(Planid)==848))
			{
				int wPosition = cmbTerm.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iTerm=14;
					iPPT=10;
					txtloyalty.setText("215");
					break;
				case 1:
					iTerm=16;
					iPPT=12;
					txtloyalty.setText("270");
					break;
				case 2:
					iTerm=18;
					iPPT=14;
					txtloyalty.setText("330");
					break;
				case 3:
					iTerm=20;
					iPPT=16;
					txtloyalty.setText("390");
					break;
				}
			}
			// This runs for every plan after a term choice, so bonus and FAB are looked up again
			// with the new term and PPT.
			prcSAChange();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
	// Progress is offset by the plan minimum, and the maximum is maxterm minus minterm. With
	// minimum 12 and maximum 35, progress 0 to 23 gives terms 12 to 35. Writing Term fires its
	// watcher, which runs prcTermChange.
	TermSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Term.setText(String.valueOf(iMinSeekValue+progress));
			
			
		}
	});
	
	// The PPT spinner is read per plan. For 818, position 1 sets term 20 and PPT from the item
	// text. For 853, "Single" gives 1 and any "Option" gives 5. For 855 the number is parsed and
	// DAB is hidden when PPT is 1.
	cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
			if(Integer.parseInt(Planid)==830)
			{
				int wPosition = cmbPPT.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iPPT=8;
					break;
				case 1:
					iPPT=9;
					break;
				}
				
			}
			else if(Integer.parseInt(Planid)==818)
			{
				int wPosition = cmbPPT.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					iPPT=1;
					break;
				case 1:
					iTerm=20;
					iPPT=Integer.parseInt(cmbPPT.getSelectedItem().toString());
					break;
				}
				
			}
			else if(Integer.parseInt(Planid)==845)
			{
				iPPT=Integer.parseInt(cmbPPT.getSelectedItem().toString());
			}
			else if(Integer.parseInt(Planid)==853)
			{
				if(cmbPPT.getSelectedItem().toString().contains("Single"))
				iPPT=1;
				else if(cmbPPT.getSelectedItem().toString().contains("Option"))
				iPPT=5;
			}
			else if(Integer.parseInt(Planid)==855)
			{
				iPPT=Integer.parseInt(cmbPPT.getSelectedItem().toString());
				if(iPPT==1)
				chkDAB.setVisibility(View.GONE);
				else
				chkDAB.setVisibility(View.VISIBLE);
			}
			prcSAChange();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
	
	// For plan 828 only, the SA label shows the purchase price range for the selected pay mode.
	// fnCheckValues enforces the same four ranges by position.
	cmbpaymode.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
			if(Integer.parseInt(Planid)==828)
			{
				int wPosition = cmbpaymode.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
					break;
				case 1:
					lblsa.setText("Purchase Price: (Min. 65,430 /- & Max. 6,54,275 /-)");
					break;
				case 2:
					lblsa.setText("Purchase Price: (Min. 66,170 /- & Max. 6,61,690 /-)");
					break;
				case 3:
					lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)");
					break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
	
	// Changing the pension type reloads the options for plan 850 and refreshes adapter1. Immediate
	// hides the deferment field, Deferred shows it, and the joint age field stays hidden until an
	// option is picked.
	cmbpensiontype.setOnItemSelectedListener(new OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		{
			populatepensionoption(Planid);
			adapter1.notifyDataSetChanged();
			if(cmbpensiontype.getSelectedItem().toString().contains("Immediate"))
			{
				layoutDeferTerm.setVisibility(View.GONE);
				layoutJointAge.setVisibility(View.GONE);
			}
			else
			{
				layoutDeferTerm.setVisibility(View.VISIBLE);
				layoutJointAge.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
	
	// Joint age is shown for Deferred with an option containing "joint", or Immediate with one
	// containing "Joint". These are case-sensitive matches, and every other combination hides it.
	cmbpensionoption.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if((cmbpensionoption.getSelectedItem().toString().contains("single"))&
					(cmbpensiontype.getSelectedItem().toString().contains("Deferred")))
			{
				layoutJointAge.setVisibility(View.GONE);
			}
			if((cmbpensionoption.getSelectedItem().toString().contains("joint"))&
					(cmbpensiontype.getSelectedItem().toString().contains("Deferred")))
			{
				layoutJointAge.setVisibility(View.VISIBLE);
			}
			else if((cmbpensionoption.getSelectedItem().toString().contains("Joint"))&
					(cmbpensiontype.getSelectedItem().toString().contains("Immediate")))
			{
				layoutJointAge.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutJointAge.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
	
	// Leaving the SA field refreshes the rates too, covering the case where term or PPT changed
	// while SA held its text.
	SumAssured.setOnFocusChangeListener(new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				prcSAChange();
		        
		    }
			
		}
	});
	
	// An empty SA or an unset term or PPT zeroes the amounts and rate fields. Otherwise the rates
	// are looked up and curSA is parsed. For plan 846 the loyalty rate follows SA bands: under
	// 300000 gives 150, under 500000 gives 250, else 350, so 400000 gives 250.
	SumAssured.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
			if((SumAssured.getText().toString().length()==0)|(iTerm==-1)|(iPPT==-1))
		  	{
			  		curSA=0;
					curAccAmt=0;
					curTermRiderSA=0;
					if(txtTermRiderSA.isShown())
					txtTermRiderSA.setText("0");
					
					txtbonus.setText("0");
					txtfab.setText("0");
			}
	   		else	
		  	{
				findBonusFAB(Planid,SumAssured.getText().toString(),""+iTerm,""+iPPT,txtAge.getText().toString());
				curSA=Integer.parseInt(SumAssured.getText().toString());
				if(Planid.contains("846"))
			 	{
			 		if(Integer.parseInt(SumAssured.getText().toString())<300000){
			 			txtloyalty.setText("150");
			 		}
			 		else if(Integer.parseInt(SumAssured.getText().toString())<500000){
			 			txtloyalty.setText("250");
			 		}
			 		else{
			 			txtloyalty.setText("350");
			 		}
			 	}
	    				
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
	
	// The term rider amount tracks its field, reading 0 when empty, so the cap checks in
	// fnCheckValues see the latest text.
	txtTermRiderSA.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(txtTermRiderSA.getText().toString().length()==0)
		  		curTermRiderSA=0;
	   		else
	   			curTermRiderSA=Integer.parseInt(txtTermRiderSA.getText().toString());
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	});
	
	// The critical illness amount follows its field the same way, with empty text meaning 0.
	txtCIRSA.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(txtCIRSA.getText().toString().length()==0)
		  		curCIRSA=0;
	   		else
	   			curCIRSA=Integer.parseInt(txtCIRSA.getText().toString());
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	});
	
	
	// For plans 845, 847 and 848, DAB and ADDB exclude each other, so checking one clears the
	// other.
	chkDAB.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(chkDAB.isChecked())
			{
				if(Planid.contains("845")|Planid.contains("847")|Planid.contains("848"))
			chkADDB.setChecked(false);
			}
		}
	});
	
	chkADDB.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(chkADDB.isChecked())
			{
				if(Planid.contains("845")|Planid.contains("847")|Planid.contains("848"))
			chkDAB.setChecked(false);
			}
		}
	});
	
	// Checking the term rider shows its field and copies the base SA into it when the SA text has
	// more than one character. Unchecking only hides the field.
	chkTR.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(chkTR.isChecked())
			{
				txtTermRiderSA.setVisibility(View.VISIBLE);
				if(SumAssured.getText().toString().length()>1)
				txtTermRiderSA.setText(SumAssured.getText().toString());
			}
			else
			{
				txtTermRiderSA.setVisibility(View.GONE);
			}
		}
	});
	
	// The critical illness entry layout follows its checkbox, and it is prefilled with the base SA
	// under the same length rule as the term rider.
	chkCIR.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(chkCIR.isChecked())
			{
				LayoutEnterCIR.setVisibility(View.VISIBLE);
				if(SumAssured.getText().toString().length()>1)
				txtCIRSA.setText(SumAssured.getText().toString());
			}
			else
			{
				LayoutEnterCIR.setVisibility(View.GONE);
			}
			
		}
	});
	
	// The maturity installment entry layout is shown only while its checkbox is ticked.
	chkMI.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(chkMI.isChecked())
			{
				layoutEnterMInstallment.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutEnterMInstallment.setVisibility(View.GONE);
			}
		}
	});
 }
	/**
	 * Checks the inputs in order and returns false after a toast at the first failure. The order
	 * is client name, set term, PPT and SA, then the plan's PlanMaster limits, then plan-specific
	 * step and rider rules. Empty rate fields are set to "0" along the way.
	 */
	public boolean fnCheckValues(String strPlanNo)
	{
		
		if(ClientName.getText().length()==0)
	    {
	      Toast.makeText(getBaseContext(), "Enter Proposer Name", Toast.LENGTH_LONG).show();
	      return false;
	    }
		int minterm=0,maxterm=0,iMultiSA=0;
		long minSA=0,maxSA=0;
		String strQry1 = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo='"+strPlanNo+"'";
		Cursor cursor1 = dbMaster.rawQuery(strQry1, null);
		int iPlan=0;
		 if (cursor1.getCount() < 1) 
	   		Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
	   else
	   {
		   cursor1.moveToFirst(); 
		   if (cursor1 != null) 
		   {
			   iPlan=Integer.parseInt(cursor1.getString(0));
		       minterm = Integer.parseInt(cursor1.getString(1));
		       maxterm = Integer.parseInt(cursor1.getString(2));
		       // For plan 828 the maximum term is 100 minus the age, matching the term that
		       // prcChange sets for that plan.
		       if(iPlan==828)
		    	   maxterm=100-Integer.parseInt(iAge);
		       
		       minSA = Integer.parseInt(cursor1.getString(3));
		       // A null MaxSA is replaced by 9999999999, so plans with no stored upper limit pass
		       // the maximum SA check.
		       if(cursor1.getString(4)==null)
		    	   maxSA=9999999999l;
		       else 
		    	   maxSA = Integer.parseInt(cursor1.getString(4));
		       iMultiSA=Integer.parseInt(cursor1.getString(5));
		   }
	   }
		 if(iTerm==-1)
		 {
			 Toast.makeText(getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();
				return false;
		 }
		 if(iPPT==-1)
		 {
			 Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();
				return false;
		 }
		 if(curSA==0)
		 {
			 Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
				return false;
		 }
		 
		 // For minors, the DAB amount is cleared again, even if it was set earlier.
		 if(Integer.parseInt(iAge)<18)
			 curAccAmt=0;

		 // Empty rate fields are filled with "0". Only the text changes here, since LARate, iBonus
		 // and iFAB were already read on Calculate.
		 if(txtbonus.getText().length()==0)
			 txtbonus.setText("0");

		 if(txtfab.getText().length()==0)
			 txtfab.setText("0");
		 
		 if(txtloyalty.getText().length()==0)
			 txtloyalty.setText("0");
		 
		if(txtProposerAge.getText().length()==0)
			 txtProposerAge.setText("0");
		
		 // Plan 828 skips the PlanMaster term and SA checks. It uses the purchase price bounds for
		 // the selected pay mode position instead: 0 is 63960 to 639610, 1 is 65430 to 654275, 2
		 // is 66170 to 661690 and 3 is 66665 to 666665.
		 if(iPlan==828)
		 {
			 int wPosition = cmbpaymode.getSelectedItemPosition();
				switch (wPosition) 
				{
				case 0:
					if(Integer.parseInt(SumAssured.getText().toString())<63960)
					 {
						 Toast.makeText(getBaseContext(), "Minimum SA should be 63960", Toast.LENGTH_LONG).show();
							return false;
					 }
					 if(Integer.parseInt(SumAssured.getText().toString())>639610)
					 {
						 Toast.makeText(getBaseContext(), "Maximum SA should be 639610", Toast.LENGTH_LONG).show();
							return false;
					 }
					break;
				case 1:
					if(Integer.parseInt(SumAssured.getText().toString())<65430)
					 {
						 Toast.makeText(getBaseContext(), "Minimum SA should be 65430", Toast.LENGTH_LONG).show();
							return false;
					 }
					 if(Integer.parseInt(SumAssured.getText().toString())>654275)
					 {
						 Toast.makeText(getBaseContext(), "Maximum SA should be 654275", Toast.LENGTH_LONG).show();
							return false;
					 }
					break;
				case 2:
					if(Integer.parseInt(SumAssured.getText().toString())<66170)
					 {
						 Toast.makeText(getBaseContext(), "Minimum SA should be 66170", Toast.LENGTH_LONG).show();
							return false;
					 }
					 if(Integer.parseInt(SumAssured.getText().toString())>661690)
					 {
						 Toast.makeText(getBaseContext(), "Maximum SA should be 661690", Toast.LENGTH_LONG).show();
							return false;
					 }
					break;
				case 3:
					if(Integer.parseInt(SumAssured.getText().toString())<66665)
					 {
						 Toast.makeText(getBaseContext(), "Minimum SA should be 66665", Toast.LENGTH_LONG).show();
							return false;
					 }
					 if(Integer.parseInt(SumAssured.getText().toString())>666665)
					 {
						 Toast.makeText(getBaseContext(), "Maximum SA should be 666665", Toast.LENGTH_LONG).show();
							return false;
					 }
					break;
				}
			 
		 }
		 else
		 {
			 
		 // Other plans check the term and SA against the PlanMaster limits read above.
		 if(iTerm<minterm)
		 {
			 Toast.makeText(getBaseContext(), "Minimum Term should be " +minterm, Toast.LENGTH_LONG).show();
				return false;
		 }
		 if(iTerm>maxterm)
		 {
			 Toast.makeText(getBaseContext(), "Maximum Term should be " +maxterm, Toast.LENGTH_LONG).show();
				return false;
		 }
		 if(Integer.parseInt(SumAssured.getText().toString())<minSA)
		 {
			 Toast.makeText(getBaseContext(), "Minimum SA should be " +minSA, Toast.LENGTH_LONG).show();
				return false;
		 }
		 if(Integer.parseInt(SumAssured.getText().toString())>maxSA)
		 {
			 Toast.makeText(getBaseContext(), "Maximum SA should be " +maxSA, Toast.LENGTH_LONG).show();
				return false;
		 }
		 // An SA that is not a multiple of MultipleOf fails, with two exceptions. Plan 831 at
		 // exactly 75000 passes at once. Plan 834 passes when SA is at most 100000 and divisible
		 // by 5000, so 95000 is accepted for it.
		 if(Integer.parseInt(SumAssured.getText().toString())%iMultiSA!=0)
		 {
			 if((iPlan==831)&(Integer.parseInt(SumAssured.getText().toString())==75000))
				return true;
			 else if(!strPlanNo.contains("834")){
			 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +iMultiSA, Toast.LENGTH_LONG).show();
				return false;
			 }
			 else if(Integer.parseInt(SumAssured.getText().toString())>100000){
			 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +iMultiSA, Toast.LENGTH_LONG).show();
				return false;
			 }
			 else if(Integer.parseInt(SumAssured.getText().toString())%5000!=0){
			 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"5000", Toast.LENGTH_LONG).show();
				return false;
			 }
		 }
		 else
		 {
		 // The rider and plan checks below run only when SA is an exact multiple. An ADDB amount
		 // over 10,000,000 is capped and ends the checks with true.
		 if(curADDBAmt>10000000)
		 {
			 Toast.makeText(getBaseContext(), "AD & DB SA should be maximum upto " +10000000, Toast.LENGTH_LONG).show();
			curADDBAmt=10000000;
			return true;
		 }
		 // The term rider is limited to 2,500,000 and also to the base SA. Over the first limit
		 // the field is reset to 2500000 and the check fails.
		 if(curTermRiderSA>2500000)
		 {
			 Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto " +2500000, Toast.LENGTH_LONG).show();
			txtTermRiderSA.setText("2500000");
			return false;
		 }
		 if(curTermRiderSA>Integer.parseInt(SumAssured.getText().toString()))
		 {
			 Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto " +Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
			return false;
		 }
		 if(curCIRSA>Integer.parseInt(SumAssured.getText().toString()))
		 {
			 Toast.makeText(getBaseContext(), "Critical Illness SA should be maximum upto " +Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
			return false;
		 }
		 // Plan 850 has its own limits: age 85 unless the option text names return of purchase
		 // price, age 79 for Deferred, deferment up to 20, and joint age from 30 to 79 or 85 under
		 // the same conditions.
		 if(Integer.parseInt(strPlanNo)==850){
			 if(Integer.parseInt(txtAge.getText().toString())>85 & !(cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")))
				 {
					 Toast.makeText(getBaseContext(), "Maximum Age 85" , Toast.LENGTH_LONG).show();
					 return false;
				 }
			 else
			 if(Integer.parseInt(txtAge.getText().toString())>79 & (cmbpensiontype.getSelectedItem().toString().contains("Deferred")))
			 {
				 Toast.makeText(getBaseContext(), "Maximum Age 79" , Toast.LENGTH_LONG).show();
				 return false;
			 }
			 
			 if(txtDeferPeriod.isShown())
			 {
				 if((txtDeferPeriod.getText().toString().length()<1))
				 {
					 Toast.makeText(getBaseContext(), "Enter Deferred Term" , Toast.LENGTH_LONG).show();
					 return false;
				 }
				 if(Integer.parseInt(txtDeferPeriod.getText().toString())>20)
				 {
					 Toast.makeText(getBaseContext(), "Maximum Deferred Term 20" , Toast.LENGTH_LONG).show();
					 return false;
				 }
			 }
			 if(txtJointAge.isShown())
			 {
				 if((txtJointAge.getText().toString().length()<1))
				 {
					 Toast.makeText(getBaseContext(), "Enter Joint Age" , Toast.LENGTH_LONG).show();
					 return false;
				 }
				 if(Integer.parseInt(txtJointAge.getText().toString())<30)
				 {
					 Toast.makeText(getBaseContext(), "Minimum Joint Age 30" , Toast.LENGTH_LONG).show();
					 return false;
				 }
				 if(Integer.parseInt(txtJointAge.getText().toString())>79 & (cmbpensiontype.getSelectedItem().toString().contains("Deferred")))
				 {
					 Toast.makeText(getBaseContext(), "Maximum Joint Age 79" , Toast.LENGTH_LONG).show();
					 return false;
				 }
				 if(Integer.parseInt(txtJointAge.getText().toString())>85 & !(cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")))
				 {
					 Toast.makeText(getBaseContext(), "Maximum Joint Age 85" , Toast.LENGTH_LONG).show();
					 return false;
				 }
			 }
			 if(txtJointAge.isShown()&txtDeferPeriod.isShown())
			 {
				// When both fields are visible, the joint age plus deferment must not exceed 80,
				// so joint age 65 with deferment 16 gives 81 and fails.
				if(Integer.parseInt(txtJointAge.getText().toString())+Integer.parseInt(txtDeferPeriod.getText().toString())>80)
				{
					Toast.makeText(getBaseContext(), "Maximum Vesting Age is 80" , Toast.LENGTH_LONG).show();
					return false;
				}
			 }
		 }
		 else if(Integer.parseInt(strPlanNo)==189|Integer.parseInt(strPlanNo)==828)//for 828 already checked in above if 
		 {
			// Plans 189 and 828 have no further checks here and are accepted.
			return true; 
		 }
		 else if(iPlan==816)
		 {
			 // Plan 816 sets a minimum SA for each of its terms: term 9 needs 35000, term 12 needs
			 // 50000 and term 15 needs 70000.
			 if((Integer.parseInt(SumAssured.getText().toString())<35000)&(iTerm==9))
				 {
					 Toast.makeText(getBaseContext(), "Minimum Sum Assured should be 35000 for term 9", Toast.LENGTH_LONG).show();
						return false;
				 }
			 else if((Integer.parseInt(SumAssured.getText().toString())<50000)&(iTerm==12))
			 {
				 Toast.makeText(getBaseContext(), "Minimum Sum Assured should be 50000 for term 12", Toast.LENGTH_LONG).show();
					return false;
			 }
			 else if((Integer.parseInt(SumAssured.getText().toString())<70000)&(iTerm==15))
			 {
				 Toast.makeText(getBaseContext(), "Minimum Sum Assured should be 70000 for term 15", Toast.LENGTH_LONG).show();
					return false;
			 }
		 }
		else if((iPlan==843)|(iPlan==844))
		{
			 // For plans 843 and 844, an SA above 150000 must also be a multiple of 10000.
			 if(Integer.parseInt(SumAssured.getText().toString())>150000){
				 if(Integer.parseInt(SumAssured.getText().toString())%10000 !=0){
				 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"10000", Toast.LENGTH_LONG).show();
				 return false;
				 }
			 }
		}
		else if(iPlan==846)
		{
			 // Plan 846 needs multiples of 5000 below 300000 and multiples of 20000 above it.
			 // Exactly 300000 is not tested by this branch.
			 if(Integer.parseInt(SumAssured.getText().toString())<300000){
				 if((Integer.parseInt(SumAssured.getText().toString())%5000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"5000", Toast.LENGTH_LONG).show();
					 return false;
				 }
			 }
			 else if(Integer.parseInt(SumAssured.getText().toString())>300000){
				 if((Integer.parseInt(SumAssured.getText().toString())%20000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"20000", Toast.LENGTH_LONG).show();
					 return false;
				 }
			 }
		}
		else if(iPlan==853)
		{
			// The step for plan 853 depends on the PPT option and the SA band. Up to 900000 the
			// step is 20000. Above that it is 50000 for Single and 25000 for the limited options,
			// so 950000 passes only under an Option.
			if(cmbPPT.getSelectedItem().toString().contains("Single"))
			{
				if(Integer.parseInt(SumAssured.getText().toString())<=900000 & (Integer.parseInt(SumAssured.getText().toString())%20000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"20000", Toast.LENGTH_LONG).show();
					 return false;
				 }
				 else if(Integer.parseInt(SumAssured.getText().toString())>900000 & (Integer.parseInt(SumAssured.getText().toString())%50000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"50000", Toast.LENGTH_LONG).show();
					 return false;
				 }
			}else
			if(cmbPPT.getSelectedItem().toString().contains("Option"))
			{
				if(Integer.parseInt(SumAssured.getText().toString())<=900000 & (Integer.parseInt(SumAssured.getText().toString())%20000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"20000", Toast.LENGTH_LONG).show();
					 return false;
				 }
				 else if(Integer.parseInt(SumAssured.getText().toString())>900000 & (Integer.parseInt(SumAssured.getText().toString())%25000)!=0){
					 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"25000", Toast.LENGTH_LONG).show();
					 return false;
				 }
			}
		}
		else if(iPlan==855)
		{
			// Plan 855 needs multiples of 100000 up to 4,000,000 and multiples of 1,000,000 above
			// it, so 4,500,000 fails and 5,000,000 passes.
			if(Integer.parseInt(SumAssured.getText().toString())<=4000000 & (Integer.parseInt(SumAssured.getText().toString())%100000)!=0){
				 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"100000", Toast.LENGTH_LONG).show();
				 return false;
			 }
			 else if(Integer.parseInt(SumAssured.getText().toString())>4000000 & (Integer.parseInt(SumAssured.getText().toString())%1000000)!=0){
				 Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " +"1000000", Toast.LENGTH_LONG).show();
				 return false;
			 }
		}
		 }
		    	
	     }
		 
		return true;
	}
	
	/**
	 * Reads the plan's MinAge and MaxAge, computes the age between the DOB and DOC fields with
	 * clsfunctions.fn2DateBetweenAge, stores that age in iAge and checks it against the range.
	 */
	public boolean fnCheckValuesAge(String strPlanNo)
	{
		int minage =0,maxage =0;
		String strQry="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo="+"'"+strPlanNo+"'";
		Cursor cursor=dbMaster.rawQuery(strQry, null);
		if (cursor.getCount() < 1) 
	   	{
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
	   	}
		else
		{
			cursor.moveToFirst();
			if (cursor != null) 
			{
				minage = Integer.parseInt(cursor.getString(0));
				maxage = Integer.parseInt(cursor.getString(1));
				
			}
		}
		int mbirthday=mDayDOB;
		int mbirthmonth=mMonthDOB+1;
		int mbirthyear=mYearDOB;
		
		int cday=mDayDOC;
		int cmonth=mMonthDOC+1;
		int cyear=mYearDOC;
		// When the DOB year equals the DOC year, the birth year is taken as the commencement year
		// minus the typed age. This happens while the DOB still shows today's date, and the result
		// is written back to mYearDOB.
		if(cyear==mbirthyear)
		{
			mbirthyear=mbirthyear-Integer.parseInt(txtAge.getText().toString());
			mYearDOB=mbirthyear;
		}
				
		// Date.valueOf needs year-month-day text, so the zero-based months were raised by one
		// above. The plan number is passed to the age function as well.
		int tmpage=clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(""+mbirthyear+"-"+mbirthmonth+"-"+mbirthday),Date.valueOf(""+cyear+"-"+cmonth+"-"+cday),Planid);
		iAge=tmpage+"";
		
		if(txtAge.getText().length()==0)
    	{
    		Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
	    	return false;
    	}
				
		// The computed age, not the typed one, is compared with the PlanMaster range.
		if(tmpage<minage)
		{
			Toast.makeText(getBaseContext(), "Minimum Age should be " +minage, Toast.LENGTH_LONG).show();
			return false;
		}
		if(tmpage>maxage)
		{
			Toast.makeText(getBaseContext(), "Maximum Age should be " +maxage, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Hides all term and PPT inputs, prefills the client fields, and then reads the plan's
	 * PlanMaster row. It builds the labels, sets the seek bar range and sets default iTerm and
	 * iPPT. Each plan branch re-enables the inputs it uses: a fixed text, a term spinner, a PPT
	 * spinner or the seek bar.
	 */
	public void prcLoadDetails(String strPlanNo)
	{
		layoutTermSeekBar.setVisibility(View.GONE);
		cmbTerm.setVisibility(View.GONE);
		cmbPPT.setVisibility(View.GONE);
		layoutPPT.setVisibility(View.GONE);
		
		// Client name, DOB and age are prefilled from clsfunctions. The default date display is
		// used when the DOB or DOC text is shorter than two characters.
		ClientName.setText(clsfunctions.fnGetClientName());
		DOBDate.setText(clsfunctions.fnGetClientDOB());
		if(DOBDate.getText().length()<2)
		{
			updateDisplayDOB();
		}
		if(DOCDate.getText().length()<2)
		{
			updateDisplayDOC();
		}
		txtAge.setText(clsfunctions.fnGetClientAge());
		iAge=txtAge.getText().toString();
		
		// prcChange runs on the prefilled age before the plan branches. Branches that set Term or
		// PPT themselves therefore override any age-based values.
		prcChange();
		
		String strQry1 = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo='"+strPlanNo+"'";
		Cursor cursor1 = dbMaster.rawQuery(strQry1, null);
		int iPlan=0;
		 if (cursor1.getCount() < 1) 
	   		Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
	   else
	   {
		   cursor1.moveToFirst(); 
		   if (cursor1 != null) 
		   {
			   iPlan=Integer.parseInt(cursor1.getString(0));
			   
			   String stminterm=cursor1.getString(1);
			   int minterm = Integer.parseInt(stminterm);
			   // The seek bar counts from the plan minimum. The maximum progress is the term span,
			   // so progress plus iMinSeekValue stays within the PlanMaster term range.
			   iMinSeekValue=minterm;
		   	   String stmaxterm=cursor1.getString(2);
		       int maxterm = Integer.parseInt(stmaxterm);
		       TermSeekBar.setMax(maxterm-minterm);
		       String stminSA=cursor1.getString(3);
		       String strmaxSA=cursor1.getString(4);
		       // A null MaxSA is shown as "Unlim." in the label. The SA label is rewritten only
		       // when MultipleOf is present.
		       if(strmaxSA==null)
		    	   strmaxSA="Unlim.";
		       String stiMultiSA=cursor1.getString(5);
		       if(stiMultiSA!=null)
		       {
		       lblsa.setText("Sum Assured\n("+stminSA+" to "+strmaxSA+") Multiple of "+stiMultiSA);
		       }
		       lblterm.setText("Term ("+stminterm+" to "+stmaxterm+")");
		       // Plans 189 and 850 use term 0 and PPT 1, and setVisibility hides their term and
		       // PPT inputs.
		       if((iPlan==189)|(iPlan==850))
		       {
		    	   iTerm=0;
		    	   iPPT=1;
		       }
		       else if(iPlan==816)
		       {
		    	   lblterm.setText("Term");
		    	   lblppt.setText("PPT (1)");
		    	   iTerm=9;
		    	   iPPT=1;
		    	   cmbTerm.setVisibility(View.VISIBLE);
		    	   // Plans with set terms swap the Term text box for cmbTerm, whose listener sets
		    	   // iTerm from the position.
		    	   Term.setVisibility(View.GONE);
		    	   arrayListTerm.add("9");
		    	   arrayListTerm.add("12");
		    	   arrayListTerm.add("15");
		    	   adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListTerm);
				   adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				   cmbTerm.setAdapter(adapterTerm);
		       }else
				if(iPlan==817)
			       {
				    // Plan 817 keeps PPT 1 and uses the seek bar for the term. The label shows the
				    // allowed PPT values from the PlanMaster term range.
				    lblppt.setText("PPT (1 or "+stminterm+" to "+stmaxterm+")");
			    	iPPT=1;
			    	layoutPPT.setVisibility(View.GONE);
			    	layoutTermSeekBar.setVisibility(View.VISIBLE);
			       }else
					if(iPlan==818)
				       {
					   lblppt.setText("PPT");
				    	layoutPPT.setVisibility(View.VISIBLE);
				    	layoutTermSeekBar.setVisibility(View.VISIBLE);
					       }
					else if(iPlan==820)
				       {
				    	   // Plans 820 and 821 fix both term and PPT in disabled fields: 20 and 15
				    	   // for 820, 25 and 20 for 821.
				    	   Term.setText("20");
				    	   lblterm.setText("Term");
				    	   Term.setEnabled(false);
				    	   iTerm=20;
				    	   lblppt.setText("PPT");
				    	   PPT.setText("15");
				    	   PPT.setEnabled(false);
				    	   layoutPPT.setVisibility(View.VISIBLE);
				    	   iPPT=15;
				       }
					else if(iPlan==821)
				       {
				    	   Term.setText("25");
				    	   lblterm.setText("Term");
				    	   Term.setEnabled(false);
				    	   iTerm=25;
				    	   lblppt.setText("PPT");
				    	   PPT.setText("20");
				    	   PPT.setEnabled(false);
				    	   layoutPPT.setVisibility(View.VISIBLE);
				    	   iPPT=20;
				       }
					else if(iPlan==826)
				       {
				    	   Term.setText("12");
				    	   lblterm.setText("Term");
				    	   iTerm=12;
				    	   Term.setEnabled(false);
				    	   lblppt.setText("PPT");
				    	   PPT.setText("1");
				    	   layoutPPT.setVisibility(View.VISIBLE);
				    	   iPPT=1;
				       }
					else if(iPlan==830)
				       {
				    	   lblterm.setText("Term");
				    	   cmbTerm.setVisibility(View.VISIBLE);
				    	   Term.setVisibility(View.GONE);
				    	   arrayListTerm.add("12");
				    	   arrayListTerm.add("16");
				    	   arrayListTerm.add("21");
				    	   adapterTerm = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListTerm);
						   adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbTerm.setAdapter(adapterTerm);
						   iTerm=16;
						   lblppt.setVisibility(View.VISIBLE);
						   PPT.setVisibility(View.GONE);
						   cmbPPT.setVisibility(View.VISIBLE);
				    	   layoutPPT.setVisibility(View.VISIBLE);
				    	   arrayListPPT.clear();
				    	   arrayListPPT.add("8");
				    	   arrayListPPT.add("9");
				    	   adapterPPT = new ArrayAdapter<String>(this,
									android.R.layout.simple_spinner_item, arrayListPPT);
							adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbPPT.setAdapter(adapterPPT);
							lblppt.setText("PPT");
				    	   iPPT=8;
				       }
					else if(iPlan==831)
				       {
				    	   Term.setText("12");
				    	   lblterm.setText("Term");
				    	   Term.setEnabled(false);
				    	   iTerm=12;
				    	   lblppt.setText("PPT");
				    	   iPPT=1;
				       }
					else if(iPlan==832|iPlan==834|iPlan==845)
				       {
					   layoutTermSeekBar.setVisibility(View.GONE);
				       }
					else if(iPlan==836)
				       {
				    	   lblterm.setText("Term");
				    	   lblppt.setText("PPT");
				    	   arrayListTerm.clear();
				    	   cmbTerm.setVisibility(View.VISIBLE);
				    	   Term.setVisibility(View.GONE);
				    	   // Labels such as "16/10" read as term/PPT pairs. The cmbTerm listener
				    	   // maps them by position, and prcGetdata finds them by building the same
				    	   // text.
				    	   arrayListTerm.add("16/10");
				    	   arrayListTerm.add("21/15");
				    	   arrayListTerm.add("25/16");
				    	   adapterTerm = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListTerm);
						   adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbTerm.setAdapter(adapterTerm);
						   iTerm=16;
				    	   iPPT=10;
				       }
					else if(iPlan==837)
				       {
				    	    Term.setText("15");
				    	   lblterm.setText("Term");
				    	   Term.setEnabled(false);
				    	   lblppt.setText("PPT");
				    	   PPT.setText("1");
				    	   iPPT=1;
						   // Plan 837 has a fixed loyalty rate of 50, written to both the field
						   // and LARate.
						   txtloyalty.setText("50");
						   LARate=50;
				       }
					else if(iPlan==841)
				       {
				    	   lblterm.setText("Term");
				    	   lblppt.setText("PPT");
				    	   cmbTerm.setVisibility(View.VISIBLE);
				    	   Term.setVisibility(View.GONE);
				    	   arrayListTerm.clear();
				    	   arrayListTerm.add("16/10");
				    	   arrayListTerm.add("20/12");
				    	   arrayListTerm.add("24/15");
				    	   adapterTerm = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListTerm);
						   adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbTerm.setAdapter(adapterTerm);
						   iTerm=16;
				    	   iPPT=10;
				       }
					else if(iPlan==846)
				       {
				    	    Term.setText("12");
				    	   lblterm.setText("Term");
				    	   Term.setEnabled(false);
				    	   iTerm=12;
				    	   lblppt.setText("PPT");
				    	   iPPT=1;
				       }
					else if((iPlan==847)|(iPlan==848))
				       {
				    	   lblterm.setText("Term");
				    	   lblppt.setText("PPT");
				    	   arrayListTerm.clear();
				    	   cmbTerm.setVisibility(View.VISIBLE);
				    	   Term.setVisibility(View.GONE);
				    	   arrayListTerm.add("14/10");
				    	   arrayListTerm.add("16/12");
				    	   arrayListTerm.add("18/14");
				    	   arrayListTerm.add("20/16");
				    	   adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListTerm);
						   adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbTerm.setAdapter(adapterTerm);
						   iTerm=14;
				    	   iPPT=10;
				       }
					else if(iPlan==853)
				       {
					   lblterm.setText("Term");
					   lblppt.setVisibility(View.VISIBLE);
					   PPT.setVisibility(View.GONE);
					   cmbPPT.setVisibility(View.VISIBLE);
			    	   layoutPPT.setVisibility(View.VISIBLE);
			    	   arrayListPPT.clear();
			    	   arrayListPPT.add("Single Premium");
			    	   arrayListPPT.add("Limited Premium (Option 1)");
			    	   arrayListPPT.add("Limited Premium (Option 2)");
			    	   adapterPPT = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListPPT);
						adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cmbPPT.setAdapter(adapterPPT);
						lblppt.setText("PPT");
				    	   iPPT=1;
				       }
					else if(iPlan==855)
				       {
					   // For plan 855, the survival option row is relabelled "SA Type" and carries
					   // the four option names added in onCreate.
					   lblSurvivalOption.setText("SA Type");
					   lblterm.setText("Term");
					   lblppt.setVisibility(View.VISIBLE);
					   PPT.setVisibility(View.GONE);
					   cmbPPT.setVisibility(View.VISIBLE);
			    	   layoutPPT.setVisibility(View.VISIBLE);
			    	   arrayListPPT.clear();
						lblppt.setText("PPT");
				    	   iPPT=1;
				       }
					else
					{
						// Any plan not named above picks its term with the seek bar.
						layoutTermSeekBar.setVisibility(View.VISIBLE);
					}	
		   }
	   }
		
	}

	/**
	 * Labels the age field with the plan's MinAge to MaxAge. For plans 832 and 834 it relabels it
	 * as child age and moves a prefilled client age into the proposer field. For plan 828 it
	 * writes an open-ended label.
	 */
	public void findDetailAge(String strPlanNo)
	{
		String stminage="0";
		String strQry="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo="+"'"+strPlanNo+"'";
		Cursor cursor=dbMaster.rawQuery(strQry, null);
		if (cursor.getCount() < 1) 
	   	{
			Toast.makeText(getBaseContext(), "PlanMaster Not Found", Toast.LENGTH_SHORT).show();
	   	}
		else
		{
			cursor.moveToFirst();
			if (cursor != null) 
			{
				stminage = cursor.getString(0);
				String strmaxage = cursor.getString(1);
				lblclientage.setText("Client Age\n("+stminage+" to "+strmaxage+")");
				if(strPlanNo.contains("832")|strPlanNo.contains("834"))
				{
					lblclientage.setText("Child Age\n("+stminage+" to "+strmaxage+")");
					if(clsfunctions.fnGetClientAge().length()>1)
					{
					txtProposerAge.setText(clsfunctions.fnGetClientAge());
					txtAge.setText("");
					}
					if(clsfunctions.fnGetProposerAge().length()>1)
					{
					
					txtAge.setText(clsfunctions.fnGetClientAge());
					}
				}
			}
		}
		if(strPlanNo.contains("828"))
		{
			txtProposerAge.setText("Client Age\n("+stminage+" to no limit)");
			txtAge.setHint("Client Age ("+stminage+" to no limit)");
		}
	}
	
	/**
	 * Runs two lookups against the master database and writes the first matching row of each into
	 * the rate fields, or "0" when none match. FAB is matched on SA band and a premium-paid range
	 * compared with the term. Bonus is matched on SA, term and age bands, and null upper bounds
	 * count as open-ended.
	 */
	public void findBonusFAB(String strPlanNo,String strSA,String strTerm,String strPPT,String AGE)
	{
		String strQry="";
		txtfab.setText("0");
		txtbonus.setText("0");
		strQry="SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
		strQry=strQry+" WHERE PlanMaster.PlanNo="+"'"+strPlanNo+"'";
		strQry=strQry+" And SAFrom<="+strSA+" And (SATo is null Or SATo>="+strSA+") And PremiumPaidFrom<="+"'"+strTerm+"'"+" And (PremiumPaidTo>="+"'"+strTerm+"'"+" Or PremiumPaidTo is null)";
		Cursor cursor=dbMaster.rawQuery(strQry, null);
		if (cursor.getCount() < 1) 
	   	{
			txtfab.setText("0");
	   	}
		else
		{
			cursor.moveToFirst();
			if (cursor != null) 
			{
				// Column 4 of the FABRates row, selected with FABRates.*, is taken as the FAB
				// rate.
				String strfabrates = cursor.getString(4);
				txtfab.setText(strfabrates);
			}
		}
		
		// plan 845 looks up bonus by PPT instead of term
		if(strPlanNo.contains("845"))
		{
			// For plan 845 the bonus bands are matched on PPT rather than term. This happens after
			// the FAB query, so FAB still uses the term.
			strTerm=strPPT;
		}
		
		strQry="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
		strQry=strQry+" WHERE PlanNo="+"'"+strPlanNo+"'";
		strQry=strQry+" AND FrmSA<="+""+strSA+"";
		strQry=strQry+" AND (ToSA>="+""+strSA+" Or ToSA is null)";
		
        strQry=strQry+" AND FrmTerm<="+""+strTerm+"";
        strQry=strQry+" AND ToTerm>="+""+strTerm+"";
        strQry=strQry+" AND (FrmAge<="+"'"+AGE+"'"+" Or FrmAge is null) And (ToAge>="+"'"+AGE+"'"+" Or ToAge is null)";
        
        Cursor cursor1=dbMaster.rawQuery(strQry, null);
        if (cursor1.getCount() < 1) 
      	{
        	txtbonus.setText("0");
      	}
      	else
      	{
      		cursor1.moveToFirst();
      		if (cursor1 != null) 
      		{
      			String strBonusRate = cursor1.getString(0);
      			txtbonus.setText(strBonusRate);
      		}
      	}
	}

	/**
	 * Computes age from the DOB fields to today's date, storing it in age and setting flag true. A
	 * DOB judged to be after today instead shows the alert and a toast, sets flag false and leaves
	 * age unchanged.
	 */
	public void findAge()
	{
		 Calendar cal = Calendar.getInstance();

		// DOB Values
		int By = mYearDOB;
		int Bm = mMonthDOB;
		int Bd = mDayDOB;

		// Current Values
		int Cy=cal.get(Calendar.YEAR);
		int Cm=cal.get(Calendar.MONTH);
		int Cd=cal.get(Calendar.DAY_OF_MONTH);
		
		Calendar dob = Calendar.getInstance(); 
		   dob.set(mYearDOB, mMonthDOB+1, mDayDOB); 
      
		   if(dob.after(cal)){
             ShowAgeDialoge();
             Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
		     flag=false;
		   }
		   else
		   {
			   flag=true;
			   age=clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(""+By+"-"+(Bm+1)+"-"+Bd),Date.valueOf(""+Cy+"-"+(Cm+1)+"-"+Cd),Planid);
		   }
		   
	}
	// DatePicker
		@Override
		protected Dialog onCreateDialog(int id) {
			// Builds the picker for the requested id from the current date fields. onClick calls
			// removeDialog first, so this runs again each time.
			Dialog dialog = null;
			
			switch(id) {
			
			case DATE_DIALOG_IDDOB :
			System.out.println(mYearDOB+"="+mMonthDOB+"="+mDayDOB);
			dialog = new DatePickerDialog(this,mDateSetListenerDOB,mYearDOB, mMonthDOB, mDayDOB);
			break;
			case DATE_DIALOG_IDDOC :
			System.out.println(mYearDOC+"="+mMonthDOC+"="+mDayDOC);
			dialog = new DatePickerDialog(this,mDateSetListenerDOC,mYearDOC, mMonthDOC, mDayDOC);
			break;			
	        }
			return dialog;
		}
		
		/**
		 * After the user picks a DOB, ageact is set to 1, so prcChange no longer overwrites the
		 * DOB year. The age is recomputed, the button is redrawn and txtAge is set, which fires
		 * its watcher.
		 */
		private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB= new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
			{
				mYearDOB=year;
				mMonthDOB=monthOfYear;
				mDayDOB=dayOfMonth;
				ageact=1;
				findAge();
				ageflag=true;
				updateDisplayDOB();  //  show the picked date on the button
				txtAge.setText(age+"");
			}
		};
		
		/**
		 * Picking a DOC only stores and shows it. The age against it is computed later, in
		 * fnCheckValuesAge.
		 */
		private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC= new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
			{
				mYearDOC=year;
				mMonthDOC=monthOfYear;
				mDayDOC=dayOfMonth;
				ageflag=true;
				updateDisplayDOC();  //  show the picked date on the button
			}
		};	
		
		/**
		 * For day 7 and month index 2, the text becomes "07-03-" plus the year and a trailing
		 * space. The member search reads the date back by character positions.
		 */
		private void updateDisplayDOB() // dd-MM-yyyy
		{
			String mDay=""+mDayDOB;
			
			if(mDay.length()==1) //to maintain 2 digit display for date eg 07
				mDay="0"+mDay;
			
			String mMonth=""+(mMonthDOB+1);  // month is zero-based
			if(mMonth.length()==1)	
				mMonth="0"+mMonth;
			
			DOBDate.setText(new StringBuilder().append(mDay).append("-").append(mMonth).append("-").append(mYearDOB).append(" "));
	        	
		}
		
		/**
		 * This has the same padding and layout as the DOB display, applied to the DOC fields.
		 */
		private void updateDisplayDOC() // dd-MM-yyyy
		{
			String mDay=""+mDayDOC;
			
			if(mDay.length()==1) //to maintain 2 digit display for date eg 07
				mDay="0"+mDay;
			
			String mMonth=""+(mMonthDOC+1);  // month is zero-based
			if(mMonth.length()==1)	
				mMonth="0"+mMonth;
			
			DOCDate.setText(new StringBuilder().append(mDay).append("-").append(mMonth).append("-").append(mYearDOC).append(" "));
		}
		
		/**
		 * findAge shows this alert when the DOB comes after today. OK only closes it.
		 */
		private void ShowAgeDialoge()
		{
			AlertDialog.Builder  alertbox = new AlertDialog.Builder (this);
			alertbox.setTitle("For Plan: DOB is wrong");
			alertbox.setPositiveButton("OK",
					    new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface arg0, int arg1) {
					            arg0.cancel();
					        }
					    });
			alertbox.show();
		}
	/*
		 * opens the local databases
		 */
		  private void connectDb(){
		        // Opening failures are only printed, so db stays null and later queries on it
		        // throw.
		        String dbPath = DB_PATH+DB_NAME;
		        try{
		            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		            System.out.println("db open");
		        }catch(Exception ex){
		            ex.printStackTrace();
		        }
		    }

		  /**
		   * The master database is opened read-only, since this screen only reads plan tables and
		   * saved quotes from it.
		   */
		  private void connectDbMaster(){
		        String dbPath = DB_PATH+MASTER_DB;
		        try{
		            dbMaster = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		            System.out.println("db open");
		        }catch(Exception ex){
		            ex.printStackTrace();
		        }
		    }
		  /**
		   * instance is cleared so the static reference does not keep this finished activity.
		   */
		  @Override
			public void finish() {
				
				super.finish();
				instance=null;
				
			}
		/**
		 * Used by both back paths, this closes the master database and finishes with a slide-right
		 * transition.
		 */
		private void goBack()
	    {
			dbMaster.close();
			dbMaster.close();
			finish();
	        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    }
	    
	    /**
	     * The back key is handled on key up and routed through goBack. Returning true stops the
	     * default handling.
	     */
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) 
	    {      
	       if (keyCode == KeyEvent.KEYCODE_BACK)
	       {
	    	   goBack();
			return true;
	       }
	       return super.onKeyUp(keyCode, event);
	    }
	    /**
	     * Derives PPT and related fields from the Term text for each plan, then refreshes rates
	     * through prcSAChange. Watchers call it, and prcGetdata calls it after loading a saved
	     * term.
	     */
	    private void prcTermChange()
	    {
	    	// For these plans PPT equals the term. For 843, 827 and 844 the loyalty rate also
	    	// rises by 25 for each term year, from 250 at term 10 to 500 at term 20.
	    	if((Integer.parseInt(Planid)==814)|(Integer.parseInt(Planid)==815)|
	    			(Integer.parseInt(Planid)==822)|(Integer.parseInt(Planid)==823)|
	    			(Integer.parseInt(Planid)==827)|(Integer.parseInt(Planid)==832)|
	    			(Integer.parseInt(Planid)==838)|(Integer.parseInt(Planid)==843)|
	    			(Integer.parseInt(Planid)==844))
		  		  {
		  			 if((Integer.parseInt(Planid)==843)|(Integer.parseInt(Planid)==827)|(Integer.parseInt(Planid)==844))
		  			 {
		  			 if(Term.getText().toString().contains("10"))
							txtloyalty.setText("250");
						else if(Term.getText().toString().contains("11"))
							txtloyalty.setText("275");
		  			 	else if(Term.getText().toString().contains("12"))
		  			 		txtloyalty.setText("300");
		  			 	else if(Term.getText().toString().contains("13"))
		  			 		txtloyalty.setText("325");
		  			 	else if(Term.getText().toString().contains("14"))
		  			 		txtloyalty.setText("350");
		  			 	else if(Term.getText().toString().contains("15"))
		  			 		txtloyalty.setText("375");
		  			 	else if(Term.getText().toString().contains("16"))
		  			 		txtloyalty.setText("400");
		  			 	else if(Term.getText().toString().contains("17"))
		  			 		txtloyalty.setText("425");
		  			 	else if(Term.getText().toString().contains("18"))
		  			 		txtloyalty.setText("450");
		  			 	else if(Term.getText().toString().contains("19"))
		  			 		txtloyalty.setText("475");
		  			 	else if(Term.getText().toString().contains("20"))
		  			 		txtloyalty.setText("500");
		  			 }
		  			 
		  			 lblppt.setText("PPT ("+Term.getText().toString()+")");
		  			 PPT.setText(Term.getText().toString());
		  			 iTerm=Integer.parseInt(Term.getText().toString());
		  			 iPPT=Integer.parseInt(Term.getText().toString());
		  		  }else if((Integer.parseInt(Planid)==816)|(Integer.parseInt(Planid)==817)|(Integer.parseInt(Planid)==826)|
		  				(Integer.parseInt(Planid)==831)|(Integer.parseInt(Planid)==837))
		  		  {
		  			 // Single-premium plans keep PPT at 1 whatever the term.
		  			 lblppt.setText("PPT (1)");
		  			 PPT.setText("1");
		  			 iTerm=Integer.parseInt(Term.getText().toString());
		  			 iPPT=1;
		  		  }
		  		  else if(Integer.parseInt(Planid)==818)
		  		  {
		  			  // Plan 818 offers PPT 1 or PPT equal to the term in cmbPPT, and it defaults
		  			  // iPPT to the term. Entering term 20 gives the choices "1" and "20".
		  			  lblppt.setText("PPT(1,"+Term.getText().toString()+")");
		  			  arrayListPPT.clear();
		  			  arrayListPPT.add("1");
		  			  arrayListPPT.add(Term.getText().toString());
		  			  adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListPPT);
					  adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					  cmbPPT.setAdapter(adapterPPT);
					  iTerm=Integer.parseInt(Term.getText().toString());
		  			  PPT.setText(Term.getText().toString());
		  			  iPPT=Integer.parseInt(Term.getText().toString());
		  		  }
		  		  else if(Integer.parseInt(Planid)==820)
		  		  {
		  			 // Plans 820 and 821 only reset the label and PPT text here. Their iTerm and
		  			 // iPPT stay as set in prcLoadDetails.
		  			 lblppt.setText("PPT(15)");
		  			 PPT.setText("15");
		  		  }
		  		  else if(Integer.parseInt(Planid)==821)
		  		  {
		  			 lblppt.setText("PPT\n(20)");
		  			 PPT.setText("20");
		  		  }
		  		  else if(Integer.parseInt(Planid)==841)
		  		  {
		  			 // For plan 841, terms 16, 20 and 24 set PPT 10, 12 and 15 with loyalty 250,
		  			 // 300 and 350.
		  			 if(Integer.parseInt(Term.getText().toString())==16){
						 txtloyalty.setText("250");
						 lblppt.setText("PPT(10)");
						 PPT.setText("10");
					 }else if(Integer.parseInt(Term.getText().toString())==20){
						 txtloyalty.setText("300");
						 lblppt.setText("PPT(12)");
						 PPT.setText("12");
					 }else if(Integer.parseInt(Term.getText().toString())==24){
						 txtloyalty.setText("350");
						 lblppt.setText("PPT(15)");
						 PPT.setText("15");
					 }
		  		  }
		  		  else if(Integer.parseInt(Planid)==833)
		  		  {
		  			 // Plan 833 pays for three years less than the term, so term 15 gives PPT 12.
		  			 lblppt.setText("PPT("+(Integer.parseInt(Term.getText().toString())-3)+")");
		  			 PPT.setText(""+(Integer.parseInt(Term.getText().toString())-3)+"");
		  			 iTerm=Integer.parseInt(Term.getText().toString());
	  			 iPPT=Integer.parseInt(Term.getText().toString())-3;
		  		  }
		  		  else if(Integer.parseInt(Planid)==836)
		  		  {
		  			 if(Integer.parseInt(Term.getText().toString())==16){
						 lblppt.setText("PPT(10)");
						 PPT.setText("10");
					 }else if(Integer.parseInt(Term.getText().toString())==21){
						 lblppt.setText("PPT(15)");
						 PPT.setText("15");
					 }else if(Integer.parseInt(Term.getText().toString())==25){
						 lblppt.setText("PPT(16)");
						 PPT.setText("16");
					 }
		  		  }
		  		  else if(Integer.parseInt(Planid)==846)
		  		  {
		  			 txtloyalty.setText("150");
		  			 lblppt.setText("PPT(1)");
		  			 PPT.setText("1");
		  		  }
		  		  else if((Integer.parseInt(Planid)==847)|(Integer.parseInt(Planid)==848))
		  		  {
		  			 if(Integer.parseInt(Term.getText().toString())==14){
		  				txtloyalty.setText("215");
						 lblppt.setText("PPT(10)");
						 PPT.setText("10");
					 }else if(Integer.parseInt(Term.getText().toString())==16){
						 txtloyalty.setText("270");
						 lblppt.setText("PPT(12)");
						 PPT.setText("12");
					 }
					 else if(Integer.parseInt(Term.getText().toString())==18){
						 txtloyalty.setText("330");
						 lblppt.setText("PPT(14)");
						 PPT.setText("14");
					 }
					 else if(Integer.parseInt(Term.getText().toString())==20){
						 txtloyalty.setText("390");
						 lblppt.setText("PPT(16)");
						 PPT.setText("16");
					 }
		  		  }
		  		  else if(Integer.parseInt(Planid)==853)
		  		  {
		  			// Plan 853 offers Single plus one limited option, or both limited options when
		  			// the age is over 44. iPPT starts at 1 to match the first entry.
		  			lblppt.setText("PPT Option");
		  			arrayListPPT.clear();
		  			txtloyalty.setText("150");
		  			arrayListPPT.add("Single");
		  			if(Integer.parseInt(txtAge.getText().toString())>44){
		  				arrayListPPT.add("Limited Premium (Option 1)");
		  				arrayListPPT.add("Limited Premium (Option 2)");
		  			}
		  			else{
		  				arrayListPPT.add("Limited Premium (Option 1)");
		  			}
		  			
		  			   adapterPPT = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListPPT);
						   adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbPPT.setAdapter(adapterPPT);
						   
		  			   iTerm=Integer.parseInt(Term.getText().toString());
		  			   PPT.setText(Term.getText().toString());
		  			   iPPT=1;
		  		  }
		  		  else if(Integer.parseInt(Planid)==855)
		  		  {
		  			// Plan 855 lists PPT 1 plus term−10, term−5 and the term itself when the term
		  			// is 15 or more. From 10 to 14 it lists 1, term−5 and the term, and below 10
		  			// only 1. Term 20 gives 1, 10, 15 and 20, and term 12 gives 1, 7 and 12. DAB
		  			// is also unchecked.
		  			lblppt.setText("PPT Option");
		  			arrayListPPT.clear();
		  			arrayListPPT.add("1");
		  			if(Integer.parseInt(Term.getText().toString())>=15){
		  				arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-10));
		  				arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
		  				arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
		  			}
		  			else if(Integer.parseInt(Term.getText().toString())>=10)
		  			{
		  				arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
		  				arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));	
		  			}
		  			   adapterPPT = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, arrayListPPT);
						   adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   cmbPPT.setAdapter(adapterPPT);
						   
		  			   iTerm=Integer.parseInt(Term.getText().toString());
		  			   PPT.setText(Term.getText().toString());
		  			   iPPT=1;
		  			   chkDAB.setChecked(false);
		  		  }
		  		  else
		  		  {
		  			 // Plans with no rule of their own use PPT equal to the term.
		  			 iTerm=Integer.parseInt(Term.getText().toString());
		  			iPPT=Integer.parseInt(Term.getText().toString());
		  		  }
		  		  prcSAChange();
	    }
	    
	    /**
	     * Does nothing until SA, term and PPT are all set. It then looks up rates again, reparses
	     * curSA and resets the DAB and term rider amounts, which Calculate rebuilds from the
	     * checkboxes.
	     */
	    private void prcSAChange()
	    {
	    	if(SumAssured.getText().toString().length()==0)
			  		return;
			  	if(iTerm==-1)
			  		return;
			  	
			  	if(iPPT==-1)
			  		return;
			  	
			  	findBonusFAB(Planid,SumAssured.getText().toString(),""+iTerm,""+iPPT,txtAge.getText().toString());
					
					  curAccAmt=0;
					  curTermRiderSA=0;
				  curSA=Integer.parseInt(SumAssured.getText().toString());
					// A visible term rider field is reset to "0", and its watcher sets
					// curTermRiderSA to match.
					if(txtTermRiderSA.isShown())
						txtTermRiderSA.setText("0");
	    }
	    
	 /**
	  * Applies every age-dependent rule while txtAge holds a number. It sets rider defaults,
	  * age-derived terms and PPT lists for some plans and proposer fields for plan 848, and until
	  * a DOB is picked it rewrites the DOB year.
	  */
	 private void prcChange()
	 {
		 
		 if(txtAge.getText().length()<1)
			 return;
		 
		// Minors get every rider unchecked. Adults get ADDB checked if it is shown, or DAB
		// otherwise.
		if(Integer.parseInt(txtAge.getText().toString())<18){
		 	if(chkDAB.isChecked())
		 		chkDAB.setChecked(false);
		 	if(chkADDB.isChecked())
		 		chkADDB.setChecked(false);
		 	if(chkTR.isChecked())
		 		chkTR.setChecked(false);
		 	if(chkCIR.isChecked())
		 		chkCIR.setChecked(false);
		}
		
		if(Integer.parseInt(txtAge.getText().toString())>=18){
		 	if(chkADDB.isShown())
		 		chkADDB.setChecked(true);
		 	else if(chkDAB.isShown())
		 		chkDAB.setChecked(true);
		}
		
		// Terms here come from the age. Plan 828 runs to 100 minus age with PPT 1, and plan 832
		// uses 25 minus age for both. Plan 834 uses 25 minus age for the term and 20 minus age for
		// PPT, so age 8 gives term 17 and PPT 12.
		if(Integer.parseInt(Planid)==828)
		{
			Term.setText(""+(100-Integer.parseInt(txtAge.getText().toString()))+"");
			PPT.setText("1");
			iTerm=(100-Integer.parseInt(txtAge.getText().toString()));
			iPPT=1;
		}
		if(Planid.contains("832"))
		{
			Term.setText(""+(25-Integer.parseInt(txtAge.getText().toString()))+"");
			iPPT=(25-Integer.parseInt(txtAge.getText().toString()));
			iTerm=(25-Integer.parseInt(txtAge.getText().toString()));
		}
		  if(Planid.contains("834"))
	      {
	    	  lblterm.setText("Term ("+(25-Integer.parseInt(txtAge.getText().toString()))+")");
	    	  lblppt.setText("PPT ("+(20-Integer.parseInt(txtAge.getText().toString()))+")");
	    	  Term.setText(""+(25-Integer.parseInt(txtAge.getText().toString()))+"");
			  PPT.setText(""+(20-Integer.parseInt(txtAge.getText().toString()))+"");
			  iTerm=(25-Integer.parseInt(txtAge.getText().toString()));
			  iPPT=(20-Integer.parseInt(txtAge.getText().toString()));
	      }
		  else if(Planid.contains("845"))
		  {
			  // Plan 845 offers PPT 15, 20, 25 or 30 where age plus PPT falls between 30 and 70.
			  // Age 45 gives "15", "20" and "25", since 30 would reach 75. The term is 100 minus
			  // age.
			  arrayListPPT.clear();
			  if((Integer.parseInt(txtAge.getText().toString())+15>=30)&(Integer.parseInt(txtAge.getText().toString())+15<=70))
				  arrayListPPT.add("15");
			  
			  if((Integer.parseInt(txtAge.getText().toString())+20>=30)&(Integer.parseInt(txtAge.getText().toString())+20<=70))
				  arrayListPPT.add("20");
			  
			  if((Integer.parseInt(txtAge.getText().toString())+25>=30)&(Integer.parseInt(txtAge.getText().toString())+25<=70))
				  arrayListPPT.add("25");
			  
			  if((Integer.parseInt(txtAge.getText().toString())+30>=30)&(Integer.parseInt(txtAge.getText().toString())+30<=70))
				  arrayListPPT.add("30");
			  
			  lblppt.setVisibility(View.VISIBLE);
			  PPT.setVisibility(View.GONE);
			  cmbPPT.setVisibility(View.VISIBLE);
			  layoutPPT.setVisibility(View.VISIBLE);
			  layoutTermSeekBar.setVisibility(View.GONE);
			  adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListPPT);
			  adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  cmbPPT.setAdapter(adapterPPT);
			  lblppt.setText("PPT");
			  Term.setText(""+(100-Integer.parseInt(txtAge.getText().toString())));
			  iTerm=(100-Integer.parseInt(txtAge.getText().toString()));
			  // iPPT is read from the list entry at the spinner's selected position, right after
			  // the new adapter is set.
			  iPPT=(Integer.parseInt(arrayListPPT.get(cmbPPT.getSelectedItemPosition())));
			 
		  }
		  else if(Planid.contains("848"))
		  {
			  // For plan 848 the proposer age and PWB rows appear only when the life assured is
			  // under 18.
			  if(Integer.parseInt(txtAge.getText().toString())<18)
			  {
				  lblproposer.setVisibility(View.VISIBLE);
				  txtProposerAge.setVisibility(View.VISIBLE);
				  layoutPWB.setVisibility(View.VISIBLE);
			  }
			  else{
				  lblproposer.setVisibility(View.GONE);
				  txtProposerAge.setVisibility(View.GONE);
				  layoutPWB.setVisibility(View.GONE);
			  }
		  }
		  else if(Integer.parseInt(Planid)==853)
		  {
			  lblterm.setText("Term (10 to 18)");
			  lblppt.setText("PPT Option");
 			  arrayListPPT.clear();
			  arrayListPPT.add("Single");
			  if(Integer.parseInt(txtAge.getText().toString())>44){
			  arrayListPPT.add("Limited Premium (Option 1)");
			  arrayListPPT.add("Limited Premium (Option 2)");
			  }
			  else
			  {
				  arrayListPPT.add("Limited Premium (Option 1)"); 
			  }
			   adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					   adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					   cmbPPT.setAdapter(adapterPPT);
		  }
		  else if(Integer.parseInt(Planid)==855)
		  {
			  lblterm.setText("Term (10 to 40)");
			  lblppt.setText("PPT Option");
		  }
		// While ageact is 0, meaning no DOB was picked, the DOB is rebuilt with the current day
		// and month and the year set to the current year minus the typed age. Age 30 moves the
		// year back 30.
		int year = Calendar.getInstance().get(Calendar.YEAR);  //get current year
		String mday=""+mDayDOB;
		if(mday.length()==1)
			mday="0"+mday;
		
		String mmonth=""+(mMonthDOB+1);
		if(mmonth.length()==1)	
			mmonth="0"+mmonth;
		
		if(ageact==0)
		{
			mYearDOB=year-Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(new StringBuilder().append(mday).append("-").append(mmonth).append("-").append(year-Integer.parseInt(txtAge.getText().toString())));
		}
	 }
	 
	 /**
	  * Shows or hides rows from fixed plan lists and from the flag columns of the plan's
	  * PlanMaster row. For a few plans it also fixes the term and PPT text. It runs after
	  * prcLoadDetails, so its hiding wins for the rows it touches.
	  */
	 private void setVisibility(String strPlanNo)
	  {
		 // Proposer age and PWB appear for plans 832, 834 and 848. prcMaturity sends the proposer
		 // age only while the PWB row is shown.
		 if((Integer.parseInt(Planid)==832)|(Integer.parseInt(Planid)==834)|(Integer.parseInt(Planid)==848))
			 {
				  lblproposer.setVisibility(View.VISIBLE);
				  txtProposerAge.setVisibility(View.VISIBLE);
				  layoutPWB.setVisibility(View.VISIBLE);
			 }
		  else{
			  lblproposer.setVisibility(View.GONE);
			  txtProposerAge.setVisibility(View.GONE);
			  layoutPWB.setVisibility(View.GONE);
		  }
		 
		  // The age extra option is hidden for the listed plans, so prcMaturity sends AgeExtra
		  // False for them.
		  if((Integer.parseInt(Planid)==189)|(Integer.parseInt(Planid)==818)|(Integer.parseInt(Planid)==823)|
				  (Integer.parseInt(Planid)==830)|(Integer.parseInt(Planid)==832)|(Integer.parseInt(Planid)==834)|
				  (Integer.parseInt(Planid)==837)|(Integer.parseInt(Planid)==904)|(Integer.parseInt(Planid)==850))
			 {
				  layoutAgeExtra.setVisibility(View.GONE);
			 }
		 
		  String strQry="SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB FROM PlanMaster where PlanNo='"+strPlanNo+"'";
		  Cursor cursor = dbMaster.rawQuery(strQry, null);
		  if (cursor.getCount() < 1) 
		  {
			  Toast.makeText(getBaseContext(), "setVisibility Function", Toast.LENGTH_SHORT).show();
		  }
		  else
		  {
			  cursor.moveToFirst();
		  	  if (cursor != null) 
			  {
		  		  String strAccDthBenefit = cursor.getString(0);
		  		  String strhaveLoyalty = cursor.getString(1);
		  		  String strBonusCode = cursor.getString(2);
		  		  String strADDB = cursor.getString(6);
		  		  // Bonus and FAB codes shorter than two characters count as absent, which hides
		  		  // their rate rows.
		  		  if(strBonusCode!=null)
		  		  {
		  			  if(strBonusCode.length()<2)
			  			  strBonusCode=null;
		  		  }
		  		  String strFABCode = cursor.getString(3);
		  		  if(strFABCode!=null)
		  		  {
		  			  if(strFABCode.length()<2)
			  			  strFABCode=null;
		  		  }
		  		  String strTermRider = cursor.getString(4);
		  		  String strCriticalIllness = cursor.getString(5);
		  		  // Flag columns are tested by substring. "0" in AccDthBenefit or IsADDB hides
		  		  // that checkbox, and "F" in haveLoyalty, TermRider or CriticalIllness hides the
		  		  // matching row or box.
		  		  if(strAccDthBenefit.contains("0"))
		  		  {
		  			  chkDAB.setChecked(false);
		  			  chkDAB.setVisibility(View.GONE);
		  		  }
		  		  if(strADDB.contains("0"))
		  		  {
		  			  chkADDB.setChecked(false);
		  			  chkADDB.setVisibility(View.GONE);
		  		  }
		  		  if(strhaveLoyalty.contains("F")){
		  			  layoutLoyalty.setVisibility(View.GONE);
		  		  }
		  		  if(strBonusCode==null)
		  		  {
		  			layoutBonus.setVisibility(View.GONE);
		  		  }
		  		  if(strFABCode==null)
		  		  {
		  			layoutFAB.setVisibility(View.GONE);
		  		  }
		  		  if(strTermRider.contains("F"))
		  			  chkTR.setVisibility(View.GONE);
		  		  
		  		  if(strCriticalIllness.contains("F"))
		  			  chkCIR.setVisibility(View.GONE);
		  		  
		  		if((Integer.parseInt(strPlanNo)==834)|(Integer.parseInt(strPlanNo)==855))
				 {
					 layoutSurvivalOption.setVisibility(View.VISIBLE);
				 }
				 else
				 {
					 layoutSurvivalOption.setVisibility(View.GONE);
				 }
		  		// A "0" in IsADDB also hides the critical illness checkbox.
		  		if(cursor.getString(6).contains("0"))
		  			chkCIR.setVisibility(View.GONE);
		  		
		  		// Pension rows appear for plans 189, 818 and 850, with the pension type row only
		  		// for 850. Deferment and joint age start hidden and are driven later by the
		  		// pension spinners.
		  		if((Integer.parseInt(strPlanNo)==189)|(Integer.parseInt(strPlanNo)==818)|(Integer.parseInt(strPlanNo)==850))
				 {
					 if(Integer.parseInt(strPlanNo)==850)
						 layoutPensionType.setVisibility(View.VISIBLE);
					 else
						 layoutPensionType.setVisibility(View.GONE);
					 layoutPensionOption.setVisibility(View.VISIBLE);
					 layoutPensionMode.setVisibility(View.VISIBLE);
					 layoutDeferTerm.setVisibility(View.GONE);
					 layoutJointAge.setVisibility(View.GONE);
					 layoutMInstallment.setVisibility(View.GONE);
					 layoutInstallMode.setVisibility(View.GONE);
				 }
				 else
				 {
					 layoutPensionType.setVisibility(View.GONE);
					 layoutPensionOption.setVisibility(View.GONE);
					 layoutPensionMode.setVisibility(View.GONE);
					 layoutDeferTerm.setVisibility(View.GONE);
					 layoutJointAge.setVisibility(View.GONE);
				 }
		  		 
		  		  // The maturity installment rows are shown only for plans 847, 848 and 853. For
		  		  // 189, 818 and 850 they are hidden above.
		  		  if((Integer.parseInt(strPlanNo)==847)|(Integer.parseInt(strPlanNo)==848)|(Integer.parseInt(strPlanNo)==853))
				 {
					 layoutMInstallment.setVisibility(View.VISIBLE);
					 layoutInstallMode.setVisibility(View.VISIBLE);
				 }
		  		 if(Integer.parseInt(strPlanNo)==905){
		  			 layoutSAType.setVisibility(View.VISIBLE);
		  		 }else
		  			layoutSAType.setVisibility(View.GONE);
		  		  
		  		// Plans 189 and 850 have no term or PPT input. Plan 828 fixes Term at 100 and PPT
		  		// at 1 and shows its first purchase price range.
		  		if((Integer.parseInt(strPlanNo)==189)|(Integer.parseInt(strPlanNo)==850))
				 {
					 Term.setText("0");
					 PPT.setText("1");
					 layoutTerm.setVisibility(View.GONE);
					 layoutPPT.setVisibility(View.GONE);
					 layoutTermSeekBar.setVisibility(View.GONE);
				 }
		  		if((Integer.parseInt(strPlanNo)==828))
				 {
					 Term.setText("100");
					 PPT.setText("1");
					 layoutTerm.setVisibility(View.GONE);
					 layoutPPT.setVisibility(View.GONE);
					 lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
					 layoutTermSeekBar.setVisibility(View.GONE);
				 }
		  	  }
		  }
		  // For plan 189 the SA label text is replaced after all other labelling.
		  if(Integer.parseInt(Planid)==189)
			  lblsa.setText("NCO");
	 }
	 /**
	  * Turns the form state into one intent for CocktailPremiumResult. Hidden controls send fixed
	  * defaults such as "0", "", "Regular" or "False" instead of their values, so the result
	  * screen can tell which inputs applied.
	  */
	 private void prcMaturity()
	 {
			iPlan=Integer.parseInt(Planid);
			// The pay mode code is the first letter of the chosen mode, so "Half Yearly" gives
			// "H". "S" for single premium becomes "P", as do the Single PPT option for 853 and a
			// PPT of exactly "1" for 855.
			PayMode=cmbpaymode.getSelectedItem().toString().substring(0, 1);
			if(PayMode.contains("S"))
				PayMode="P";
			else if(Planid.contains("853"))
			{
				if(cmbPPT.getSelectedItem().toString().contains("Single"))
				PayMode="P";
			}
			else if(Planid.contains("855"))
			{
				if(cmbPPT.getSelectedItem().toString().contains("1")&cmbPPT.getSelectedItem().toString().length()==1)
				PayMode="P";
			}
		
			Intent startNewActivityOpen;
			startNewActivityOpen=new Intent(CocktailPlanDetailsOldPlans.this, 
					com.obbemex.shinetab.CocktailPremiumResult.class);
			startNewActivityOpen.putExtra("PlanNo", Planid);
			startNewActivityOpen.putExtra("ClientName", ClientName.getText().toString());
			startNewActivityOpen.putExtra("Age", iAge);
			// Without the PWB row, the proposer age sent is the computed age of the life assured.
			if(!layoutPWB.isShown())
				startNewActivityOpen.putExtra("ProposerAge", iAge);
			else
				startNewActivityOpen.putExtra("ProposerAge", txtProposerAge.getText().toString());
			
			startNewActivityOpen.putExtra("DOB", DOBDate.getText().toString());
			startNewActivityOpen.putExtra("DOC", DOCDate.getText().toString());
			// Term and PPT travel as ints, while every amount and rate travels as a string.
			startNewActivityOpen.putExtra("Term", iTerm);
			startNewActivityOpen.putExtra("PPT", iPPT);
			startNewActivityOpen.putExtra("PayMode", PayMode);
			startNewActivityOpen.putExtra("SA", ""+curSA);
			startNewActivityOpen.putExtra("DAB", ""+curAccAmt);
			startNewActivityOpen.putExtra("ADBBSA", ""+curADDBAmt);
			startNewActivityOpen.putExtra("TRSA", ""+curTermRiderSA);
			startNewActivityOpen.putExtra("CIRSA", ""+curCIRSA);
			startNewActivityOpen.putExtra("CIROPT", ""+cmbCIRType.getSelectedItemPosition());
			startNewActivityOpen.putExtra("Bonus", ""+iBonus);
			startNewActivityOpen.putExtra("FAB", ""+iFAB);
			startNewActivityOpen.putExtra("Loyalty", ""+LARate);
			startNewActivityOpen.putExtra("865Option", "A");
			startNewActivityOpen.putExtra("MaturityAge", "100");
			
			if(cmbminstallment.isShown())
				startNewActivityOpen.putExtra("MInstallment", ""+cmbminstallment.getSelectedItem().toString());
			else
				startNewActivityOpen.putExtra("MInstallment", ""+"0");
			if(installmentmode.isShown())
				startNewActivityOpen.putExtra("InstallmentMode", ""+installmentmode.getSelectedItem().toString());
			else
				startNewActivityOpen.putExtra("InstallmentMode", ""+"0");
			
			// The survival option is sent as its 1-based position, or "0" when hidden.
			if(cmbsurvivaloption.isShown())
				startNewActivityOpen.putExtra("survivaloption", ""+(cmbsurvivaloption.getSelectedItemPosition()+1));
			else
				startNewActivityOpen.putExtra("survivaloption", "0");
			
			// The pension option is sent as the AnnuityOption key at the selected position, not as
			// its text.
			if(cmbpensionoption.isShown())
				startNewActivityOpen.putExtra("pensionoption", ""+AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);
			else
				startNewActivityOpen.putExtra("pensionoption", "0");
			
			if(cmbpensionmode.isShown())
				startNewActivityOpen.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
			else
				startNewActivityOpen.putExtra("pensionmode", "");
			
			if(txtDeferPeriod.isShown())
				startNewActivityOpen.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());
			else
				startNewActivityOpen.putExtra("DeferredPeriod", "0");
			
			if(txtJointAge.isShown())
				startNewActivityOpen.putExtra("JointAge", txtJointAge.getText().toString());
			else
				startNewActivityOpen.putExtra("JointAge", "0");
			
			startNewActivityOpen.putExtra("870SAType", "0");
			// For plan 853, "853Option" is "1" only for Limited Premium Option 2. Every other case
			// sends "0".
			if(Planid.contains("853"))
			{
				if(cmbPPT.getSelectedItem().toString().contains("Option 1"))
				startNewActivityOpen.putExtra("853Option", "0");
				else if(cmbPPT.getSelectedItem().toString().contains("Option 2"))
				startNewActivityOpen.putExtra("853Option", "1");
				else
				startNewActivityOpen.putExtra("853Option", "0");
			}
			else
				startNewActivityOpen.putExtra("853Option", "0");
			
			// For plan 855 the SA type index comes from the survival option text: Level Non Smoker
			// 0, Level Smoker 1, Increasing Non Smoker 2, Increasing Smoker 3.
			if(Planid.contains("855"))
			{
				if(cmbPPT.getSelectedItem().toString().contains("1")&cmbPPT.getSelectedItem().toString().length()==1)
				iPPT=1;
	    	 
				arrayListSB.clear();
				arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
				arrayListSB.add("Option I: Level Sum Assured-Smoker");
				arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
				arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
				if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker"))
				startNewActivityOpen.putExtra("855SAType", "0");
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker"))
				startNewActivityOpen.putExtra("855SAType", "1");
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker"))
				startNewActivityOpen.putExtra("855SAType", "2");
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker"))
				startNewActivityOpen.putExtra("855SAType", "3");
			}
			else
				startNewActivityOpen.putExtra("855SAType", "0");
			
			if(layoutSAType.isShown())
				startNewActivityOpen.putExtra("SAType", ""+cmbSAType.getSelectedItem().toString());
			else
				startNewActivityOpen.putExtra("SAType", "Regular");
			
			if((layoutPWB.isShown()) & (chkPWB.isChecked()))
				startNewActivityOpen.putExtra("PWB", "True");
			else
				startNewActivityOpen.putExtra("PWB", "False");
			
			if((layoutAgeExtra.isShown()) & (chkAgeExtra.isChecked()))
				startNewActivityOpen.putExtra("AgeExtra", "True");
			else
				startNewActivityOpen.putExtra("AgeExtra", "False");
			
			// Edit mode passes the loaded quote number so the result screen works on that quote.
			// Add mode sends "0".
			if(getIntent().getStringExtra("Type").contains("Edit"))
	    	{
				startNewActivityOpen.putExtra("Type", "Edit");
	    		startNewActivityOpen.putExtra("QuoNo", ""+iQuotId);
	    	}
			else
			{
				
				startNewActivityOpen.putExtra("Type", "Add");
				startNewActivityOpen.putExtra("QuoNo", "0");
	    		
			}
			
			startNewActivityOpen.putExtra("Gender", cmbGender.getSelectedItem().toString());
			
			
			startActivity(startNewActivityOpen);
	 }
	 
	/**
	 * Fills arrayList1 and AnnuityOption from the AnnuityOption rows for the plan in key order.
	 * Plan 818 reads plan 189's rows, and plan 850 keeps only the options that fit the chosen
	 * pension type. For other plan numbers the list ends up empty.
	 */
	private void populatepensionoption(String strPlanNo)
	{
		try 
		{
			System.out.println("db open");
		}
		catch (Exception e) 
		{
			      System.out.println("Error in open db page PlanMaster");
			      e.printStackTrace();
		}
		String strQry="";
	
		if(strPlanNo.contains("818"))
		{strPlanNo="189";}
		strQry="SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey="+strPlanNo+" Order By PrimeKey";
		Cursor cursor=dbMaster.rawQuery(strQry, null);
		int i=cursor.getCount();
		if(i<1)
		{
		  arrayList1.clear();
		}
		else
		{
			if(cursor!=null)
			{
				arrayList1.clear();
				cursor.moveToFirst();
				// The key array is sized to every row, while j counts the rows kept. For plan 850
				// the slots after the kept rows are unused but still match by position.
				AnnuityOption=new int[i];
				int j=0;
				for(int k=0;k<i;k++)
				{
					if(strPlanNo.contains("850"))
					{
						// Immediate excludes the two deferred annuity texts, and Deferred keeps
						// only those two, so changing the type swaps the list.
						if(cmbpensiontype.getSelectedItem().toString().contains("Immediate"))
						{
							if(!(cursor.getString(1).contains("Deferred annuity for single life")|cursor.getString(1).contains("Deferred annuity for joint life")))
							{
								AnnuityOption[j]=Integer.parseInt(cursor.getString(0));
								arrayList1.add(cursor.getString(1));
								j++;
							}
						}
						else if(cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
						{
							if(cursor.getString(1).contains("Deferred annuity for single life")|cursor.getString(1).contains("Deferred annuity for joint life"))
							{
								AnnuityOption[j]=Integer.parseInt(cursor.getString(0));
								arrayList1.add(cursor.getString(1));
								j++;
							}
						}
					}
					else if(strPlanNo.contains("189"))
					{
						AnnuityOption[j]=Integer.parseInt(cursor.getString(0));
						arrayList1.add(cursor.getString(1));
						j++;
					}
					cursor.moveToNext();
				}
			}
		}
	}
// AutoFill Start
		void prcGetdata()
		{
			// Loads a saved quote from PRShinePlans by CocktailPlanOption.iPrimeKey and iQuotId,
			// reading values by fixed column index. The age is applied and prcChange run first.
			// Term and PPT follow, then prcTermChange rebuilds the PPT lists, and only then are
			// the spinner selections restored.
			String strQry="";
			Cursor c1 = dbMaster.rawQuery("Select * from PRShinePlans Where ShinePlan_Primekey="+CocktailPlanOption.iPrimeKey+" And QuotID="+iQuotId,null);
			int i=c1.getCount();
			c1.moveToFirst();
			if(i<1)
			{
				return;	
			}
			ClientName.setText(c1.getString(39));
			txtAge.setText(c1.getString(40));
			cmbGender.setSelection(Integer.parseInt(c1.getString(43)));
			prcChange();
			DOCDate.setText(ds.ConvertToDate(c1.getString(2)));
			DOBDate.setText(ds.ConvertToDate(c1.getString(41)));
			Term.setText(c1.getString(4)); 
			iTerm=Integer.parseInt(c1.getString(4));
			if(cmbTerm.isShown())
				cmbTerm.setSelection(adapterTerm.getPosition(""+iTerm)>=0 ? adapterTerm.getPosition(""+iTerm) : adapterTerm.getPosition(iTerm+"/"+c1.getString(5)));
			PPT.setText(c1.getString(5));
			iPPT=Integer.parseInt(c1.getString(5));
			prcTermChange();
			if(cmbPPT.isShown())
				cmbPPT.setSelection(adapterPPT.getPosition(""+iPPT));
			cmbpaymode.setSelection(adapterMode.getPosition(c1.getString(6)));
			PayMode=c1.getString(6).substring(0, 1);
			SumAssured.setText(c1.getString(7));
			curSA=Integer.parseInt(c1.getString(7));
			if(c1.getString(22)!=null)
				cmbminstallment.setSelection(Integer.parseInt(c1.getString(22))-1);
			if(c1.getString(24)!=null)
			{
				strQry="Select AnnuityOption From AnnuityOption Where PrimeKey="+c1.getString(24);
				String strSingle=clsfunctions.GETSINGLEStr(dbMaster,strQry);
				// The stored pension option key is turned back into its text and selected in
				// adapter1, unless the looked-up string has length 1.
				if(strSingle.length()!=1)
					cmbpensionoption.setSelection(adapter1.getPosition(strSingle));
			}
			if(c1.getString(34)!=null)
			{
				iBonus=Integer.parseInt(c1.getString(34));
				txtbonus.setText(c1.getString(34));
			}
			if(c1.getString(35)!=null)
			{
				iFAB=Integer.parseInt(c1.getString(35));
				txtfab.setText(c1.getString(35));
			}
			if(c1.getString(36)!=null)
			{
				LARate=Integer.parseInt(c1.getString(36));
				txtloyalty.setText(c1.getString(36));
			}
			if(cmbPPT.isShown())
			cmbPPT.setSelection(adapterPPT.getPosition(c1.getString(5)));
			if(Integer.parseInt(c1.getString(3))==855)
			{
				cmbsurvivaloption.setSelection(adapterSB.getPosition(c1.getString(42)));
			}
			
			// Riders come from the local database. Column 2 is matched by substring, "1" for ADDB,
			// "2" for term rider, "4" for critical illness and "6" for DAB, and column 3 holds the
			// amount.
			Cursor c2 = db.rawQuery("SELECT * FROM PRShinePlansRiders Where ShinePlanMaster_Primekey="+c1.getString(0)+
					" And ShinePlanDetail_Primekey="+iQuotId,null);
			c2.moveToFirst();
			
			while (c2.isAfterLast() == false) 
		      {
				if(c2.getString(2).contains("1"))
				{
					chkADDB.setChecked(true);
					curADDBAmt=Integer.parseInt(c2.getString(3));
				}
				if(c2.getString(2).contains("2"))
				{
					chkTR.setChecked(true);
					curTermRiderSA=Integer.parseInt(c2.getString(3));
					txtTermRiderSA.setVisibility(View.VISIBLE);
					txtTermRiderSA.setText(c2.getString(3));
				}
				if(c2.getString(2).contains("4"))
				{
					chkCIR.setChecked(true);
					curCIRSA=Integer.parseInt(c2.getString(3));
					LayoutEnterCIR.setVisibility(View.VISIBLE);
					txtCIRSA.setText(c2.getString(3));
				}
				if(c2.getString(2).contains("6"))
				{
					chkDAB.setChecked(true);
					curAccAmt=Integer.parseInt(c2.getString(3));
				}
				
				c2.moveToNext();
		      }
			c2.close();
		}
		@Override
	    public void onResume() {
	    	super.onResume();
	    }
		@Override
		protected void attachBaseContext(Context newBase) {
			// LocaleHelper.onAttach wraps the base context, so this activity's resources follow
			// the locale it sets.
			super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
}
