package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Result screen for one plan. It reads the quotation from the intent extras, runs the maturity and
 * settings steps, and offers the PDF report dialog, the one-page illustration and the plan 857
 * pension preview.
 */
public class SpecialUtsavPlanResult extends Activity {
	private SQLiteDatabase db;
	int iPlan, iAge, iTerm, iPPT, LARate, SurvivalOption,JointAge;	
	String CName, PayMode;	
	long curSA, curTRSA, curCIRSA, curAccAmt;	
	String Planid,clientDOB,dtDOC,strGender;
	int OptGender=0,DeferredPeriod,iFAB;
	int MInstallmentNo;
	int PaidUpYear;
	int ProposerAge;
	String MinstallmentMode,PensionMode;
	String ConceptName,StrRptLang;
	int iQuotId;
	int iMaturityAge,iSAType=0;
	String strSAType,SaveType;
	boolean PWB,AgeExtra;
	int iMax;
	EditText txtsmstagline,txtreportname;
	EditText txttaxlimit,txttaxslab;	
	ArrayAdapter<String> adapterCoverPage = null;
	LinearLayout LayReportCategory;
	CheckBox chkFlexiReturn;
	Spinner cmbOption;
	int showLoanSurrender;
	BaseColor bColor=BaseColor.ORANGE;
	
	/**
	 * Static, so every instance of this screen and the flexi-return handlers share one list. It is
	 * cleared before each refill.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
    double TotalMaturity,iBonus;	
	 GeneralClass gc= new GeneralClass();
	 CommonFunctions clsFunctions = new CommonFunctions();

	 TextView lblName, lblAge, lblPlan, labelofSA, labelofADDBSA, lblSA, txtAnything,
			 lblDeathSA, lblTermRiderSA, lblDABSA, lblADDBSA, lblAnything,
			 lblSAatmat, lblSAReturns, lblTotalBonus, lblTotalFAB,lblMedicalTest,
			 lblTotalGA, lblTotalMoneyBack,
			 lblTotalPremiumReturns, lblTotalLoyalty, lblTotalMaturity,
			 lblYly1, lblYly2, lblHly1, lblHly2, lblQly1, lblQly2,
			 lblMly1, lblMly2,lblECSSSS1,lblECSSSS2, lblSinglePremium, lblDaily,
			 lbliyrserivetax,lbliiyrserivetax,lblPensionY,lblPensionH,lblPensionQ,lblPensionM,lblpensionamount
			,lblGIBYearly,lblGIBHalfYearly,lblGIBQuarterly,lblGIBMonthly,lblGTBYearly,lblGTBHalfYearly,lblGTBQuarterly,lblGTBMonthly,
			 lblMoneybackText, lblSpecialNote,lblMaturitybtn,
			 lblPlan865GIB ,lblPlan865GTB ;
	
	 TableRow tblrowDeathSA, tblrowTermRiderSA, tblrowDABSA, tblrowADDBSA,
			 tblrowAnything, tblrowMode, tblrowHly, tblrowMly, tblrowQly,tblrowECS,
			 tblrowYly, tblrowSingle, tblrowDaily,
			 tblSAReturns, tblTotalBonus, tblTotalFAB, tblTotalGA,
			 tblTotalMoneyBack, tblTotalPremiumReturns, tblTotalLoyalty,
			 tblTotalMaturity,tblTotalGIB,tblTotalGTB;
	 View vDeathSA, vSumAssured, vBonus, vFAB, vGA, vPremiumReturns,
			 vMoneyBack, vLoyalty,vGIB,vGTB;
	 View vpensionplan;
	 LinearLayout laypension,layout189InterestRate,layoutselect189;
	 LinearLayout layout865GIBGTB;
	 Button btn865GIBGTB,btnselectpensionplan,btnReport,btnIllustration,btnplanfeatures,
	 btnmedicalrequirement;
	 CheckBox chkselect189;
	 EditText txt189InterestRate;

		/**
		 * Used as the Context for the report dialog and its spinner adapter, both of which are
		 * built inside click handlers.
		 */
		final Context context = this;		
		 ArrayList<String> arrayListCoverPage=new ArrayList<String>();
		 ArrayList<String> arrayList2=new ArrayList<String>();
		 /**
		  * Only slots 1 to 10 are filled by the report button, matching iMax; slot 0 stays null.
		  */
		 String[] arrayImgName= new String[1000];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cocktailpremiumresult);
		



		// Toggles the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, so the keyboard call is guarded.
		if (imm != null)
		{
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

		// Labels
		lblName = (TextView) findViewById(R.id.name);
		lblAge = (TextView) findViewById(R.id.age);
		lblPlan = (TextView) findViewById(R.id.plan);

		// Benefits
		labelofSA = (TextView) findViewById(R.id.lblSAText);
		// Bound to the same view as labelofSA, so text set through either field lands in one
		// TextView.
		labelofADDBSA = (TextView) findViewById(R.id.lblSAText);
		lblSA = (TextView) findViewById(R.id.SA);
		lblDABSA = (TextView) findViewById(R.id.DABSA);
		lblADDBSA = (TextView) findViewById(R.id.ADDBSA);
		lblDeathSA = (TextView) findViewById(R.id.DeathSA);
		lblTermRiderSA = (TextView) findViewById(R.id.TRSA);
		lblAnything = (TextView) findViewById(R.id.lblAnything);
		txtAnything = (TextView) findViewById(R.id.txtAnything);


		lblYly1 = (TextView) findViewById(R.id.YearlyFYr);
		lblYly2 = (TextView) findViewById(R.id.YearlySub);
		lblHly1 = (TextView) findViewById(R.id.HalfYearlyFYr);
		lblHly2 = (TextView) findViewById(R.id.HalfYearlySub);
		lblQly1 = (TextView) findViewById(R.id.QuaterlyFYr);
		lblQly2 = (TextView) findViewById(R.id.QuaterlySub);
		lblMly1 = (TextView) findViewById(R.id.MonthlyFYr);
		lblMly2 = (TextView) findViewById(R.id.MonthlySub);
		lblECSSSS1  = (TextView) findViewById(R.id.ECSSSSFYr);
		lblECSSSS2 = (TextView) findViewById(R.id.ECSSSSSub);
		lblSinglePremium = (TextView) findViewById(R.id.SinglePremium);
		lblDaily = (TextView) findViewById(R.id.DailyPremium);
		lbliyrserivetax = (TextView) findViewById(R.id.lblIyrServiceTax);
		lbliiyrserivetax = (TextView) findViewById(R.id.lblIIyrServiceTax);
		lblMaturitybtn = (TextView)findViewById(R.id.btnMaturityHeading);
		lblpensionamount = (TextView)findViewById(R.id.lblPensionAmount);
	
		lblPensionY = (TextView) findViewById(R.id.YPension);
		lblPensionH = (TextView) findViewById(R.id.HPension);
		lblPensionQ = (TextView) findViewById(R.id.QPension);
		lblPensionM = (TextView) findViewById(R.id.MPension);

		layout865GIBGTB = (LinearLayout)findViewById(R.id.Layout865GIBGTB);
		btn865GIBGTB = (Button)findViewById(R.id.btnPlan865GIBGTB);
		
		lblGIBYearly = (TextView) findViewById(R.id.GIBYearly);
		lblGIBHalfYearly= (TextView) findViewById(R.id.GIBHalfYearly);
		lblGIBQuarterly = (TextView) findViewById(R.id.GIBQuarterly);
		lblGIBMonthly= (TextView) findViewById(R.id.GIBMonthly);		
		
		lblGTBYearly = (TextView) findViewById(R.id.GTBYearly);
		lblGTBHalfYearly= (TextView) findViewById(R.id.GTBHalfYearly);
		lblGTBQuarterly = (TextView) findViewById(R.id.GTBQuarterly);
		lblGTBMonthly= (TextView) findViewById(R.id.GTBMonthly);		
		
		


		
		vDeathSA = findViewById(R.id.viewDeathSA);
		tblrowDeathSA = (TableRow) findViewById(R.id.RowDeathSA);
		tblrowDABSA = (TableRow) findViewById(R.id.RowDAB);
		tblrowADDBSA = (TableRow) findViewById(R.id.RowADDB);
		tblrowMode = (TableRow) findViewById(R.id.RowMode);
		tblrowYly = (TableRow) findViewById(R.id.RowYearly);
		tblrowHly = (TableRow) findViewById(R.id.RowHalfYearly);
		tblrowQly = (TableRow) findViewById(R.id.RowQuaterly);
		tblrowMly = (TableRow) findViewById(R.id.RowMonthly);
		tblrowECS = (TableRow) findViewById(R.id.RowECSSSS);
		tblrowSingle = (TableRow) findViewById(R.id.RowSingle);
		tblrowDaily = (TableRow) findViewById(R.id.RowDaily);
		tblrowTermRiderSA = (TableRow) findViewById(R.id.RowTRSA);
		tblrowAnything = (TableRow) findViewById(R.id.RowAnything);


		// Maturity Benefits
		lblSAatmat = (TextView) findViewById(R.id.lblSAatMaturity);
		lblSAReturns = (TextView) findViewById(R.id.SumAssurd);
		lblTotalBonus = (TextView) findViewById(R.id.TotalBonus);
		lblTotalFAB = (TextView) findViewById(R.id.FAB);
		lblTotalGA = (TextView) findViewById(R.id.GA);
		lblTotalMoneyBack = (TextView) findViewById(R.id.MoneyBack);
		lblTotalPremiumReturns = (TextView) findViewById(R.id.PremiumatMaturity);
		lblTotalLoyalty = (TextView) findViewById(R.id.loyalty);
		lblTotalMaturity = (TextView) findViewById(R.id.TotalMaturity);
		lblMoneybackText = (TextView) findViewById(R.id.TextofMoneyBack);
		lblSpecialNote = (TextView) findViewById(R.id.SpecialNote);

		// 865 Plan GIB GTB
		lblPlan865GIB = (TextView) findViewById(R.id.Plan865GIB);
		lblPlan865GTB = (TextView) findViewById(R.id.Plan865GTB);
		btnmedicalrequirement=(Button) findViewById(R.id.btnMedicalRequirement);
		lblMedicalTest = (TextView) findViewById(R.id.MedicalTest);

		tblSAReturns = (TableRow) findViewById(R.id.RowSumAssured);
		tblTotalBonus = (TableRow) findViewById(R.id.RowBonus);
		tblTotalFAB = (TableRow) findViewById(R.id.RowFAB);
		tblTotalGA = (TableRow) findViewById(R.id.RowGA);
		tblTotalMoneyBack = (TableRow) findViewById(R.id.RowMoneyBack);
		tblTotalPremiumReturns = (TableRow) findViewById(R.id.RowPremiumatMaturity);
		tblTotalLoyalty = (TableRow) findViewById(R.id.RowLoyalty);
		tblTotalMaturity = (TableRow) findViewById(R.id.RowTotalMaturity);
		
		tblTotalGIB = (TableRow) findViewById(R.id.Row865GIB);
		tblTotalGTB = (TableRow) findViewById(R.id.Row865GTB);

		vSumAssured = findViewById(R.id.viewSA);
		vBonus = findViewById(R.id.viewBonus);
		vFAB = findViewById(R.id.viewFAB);
		vGA = findViewById(R.id.viewGA);
		vPremiumReturns = findViewById(R.id.viewPremuimReturns);
		vMoneyBack = findViewById(R.id.viewMoneyBack);
		vLoyalty = findViewById(R.id.viewLoyalty);
		vpensionplan = findViewById(R.id.vPensionPlan);
		vGIB = findViewById(R.id.viewGIB);
		// Bound to the same view as vGIB, so changing the visibility of either changes both.
		vGTB = findViewById(R.id.viewGIB);

		btnplanfeatures = (Button) findViewById(R.id.btnPlanFeatures);
		btnselectpensionplan = (Button) findViewById(R.id.btnSelectPensionPlan);
		laypension = (LinearLayout)findViewById(R.id.LayoutPension);
		
		layoutselect189 = (LinearLayout)findViewById(R.id.LayoutSelect189);
		layout189InterestRate = (LinearLayout)findViewById(R.id.Layout189InterestRate);
		chkselect189 = (CheckBox) findViewById(R.id.chkSelect189);
		// Hidden from the start; the plan 857 pension preview below runs only once this box is
		// shown and ticked.
		chkselect189.setVisibility(View.GONE);
		txt189InterestRate = (EditText)findViewById(R.id.txt189InterestRate);

		btnReport = (Button)findViewById(R.id.btnBudget);
		btnIllustration = (Button)findViewById(R.id.btnOnePageImage);
		
		// "PlanNo" must be present; the equals and contains calls below dereference it directly.
		Planid=getIntent().getStringExtra("PlanNo");
		
		if(Planid.equals("871"))
		{
			btnIllustration.setVisibility(View.GONE);
		}
		
		strGender=getIntent().getStringExtra("Gender");		
		if (strGender.contains("Female")) {
			OptGender = 1;
		} else {
			OptGender = 0;
		}
		
		// The gender option is kept only for plan ids containing 905, 855 or 863; every other plan
		// is priced as option 0.
		if (!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("863")) {
			OptGender = 0; 
		}	
		
		// From here on, every string extra is parsed as a number, so each must be present and
		// numeric. Term and PPT are int extras and fall back to 0 when absent.
		iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));		
		CName = getIntent().getStringExtra("ClientName");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		clientDOB = getIntent().getStringExtra("DOB");
		dtDOC=getIntent().getStringExtra("DOC");
		iTerm = getIntent().getIntExtra("Term",0);
		iPPT = getIntent().getIntExtra("PPT",0);
		PayMode = getIntent().getStringExtra("PayMode");
		curSA = Long.parseLong(getIntent().getStringExtra("SA"));	
		curAccAmt=Long.parseLong(getIntent().getStringExtra("DAB"));		
		curADDBAmt= Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));
		curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));	
		iBonus= Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		SurvivalOption = Integer.parseInt(getIntent().getStringExtra("survivaloption"));
		PensionOption=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
		PensionMode=getIntent().getStringExtra("pensionmode");
		DeferredPeriod=Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
		JointAge=Integer.parseInt(getIntent().getStringExtra("JointAge"));
		Plan853SAType=Integer.parseInt(getIntent().getStringExtra("853Option"));
		Plan855SAType=Integer.parseInt(getIntent().getStringExtra("855SAType"));
		MInstallmentNo=Integer.parseInt(getIntent().getStringExtra("MInstallment"));		
		ConceptName=getIntent().getStringExtra("ConceptName");
		PaidUpYear=Integer.parseInt( getIntent().getStringExtra("PremiumPaidUpto"));
		MinstallmentMode=getIntent().getStringExtra("InstallmentMode");
		Plan865Option=getIntent().getStringExtra("865Option");
		iMaturityAge=Integer.parseInt(getIntent().getStringExtra("MaturityAge"));		
		strSAType=getIntent().getStringExtra("SAType");
		// Only an SA type text containing "10% increment" yields 1; any other text yields 0.
		if (strSAType.contains("10% increment")) {
			iSAType = 1; //Yes
		} else {
			iSAType = 0;
		}				
		// The SA type source depends on the plan: 853 uses "853Option", 855 and 861 use
		// "855SAType", 905 uses the increment flag. Any other plan leaves PlanSAType unchanged.
		if (Integer.parseInt(Planid) == 853) {
			PlanSAType=Plan853SAType;
		} else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 861) {
			PlanSAType=Plan855SAType;
		}else if (Integer.parseInt(Planid) == 905) {
			PlanSAType=iSAType;
		}
		ProposerAge=Integer.parseInt(getIntent().getStringExtra("ProposerAge"));		
		// Any value containing "True" turns the flag on; anything else, including "true", leaves
		// it off.
		PWB=getIntent().getStringExtra("PWB").contains("True")?true:false;
		AgeExtra=getIntent().getStringExtra("AgeExtra").contains("True")?true:false;
		iQuotId=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
		SaveType=getIntent().getStringExtra("Type");
		connectDb();
		connectDbMaster();
		
		// The survival option is handed to gc before prcMaturity runs.
		gc.fnSetSBOption(""+SurvivalOption);		
		
		prcMaturity();
		prcSettings();

		// Back Button Code - top left
		ImageButton GoBack = (ImageButton) findViewById(R.id.btnBackHeading);
		GoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		Button btnAddPlan = (Button) findViewById(R.id.btnAddPlan);
		btnAddPlan.setText(R.string.back);
		btnAddPlan.setOnClickListener(v -> {
			try {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
			catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		});

		btnReport.setText( R.string.showreport);
		btnReport.setOnClickListener(v -> {
			
			// The premium tables are emptied before prcSaveNewPlans writes, so the report holds
			// only this plan's rows.
			db.execSQL("Delete From PRPremiumCalc");
			db.execSQL("Delete From PRPremiumCalcRiders");
			
			prcSaveNewPlans();
            
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.planmixreportoptions);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			ImageButton btnHome = (ImageButton) dialog
					.findViewById(R.id.btnBackHeading);
			btnHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					dialog.cancel();					
				}
			});
			
			chkFlexiReturn = (CheckBox)dialog.findViewById(R.id.chkFlexiReturn);
			chkFlexiReturn.setVisibility(View.VISIBLE);
			LayReportCategory=(LinearLayout)dialog.findViewById(R.id.LayReportCategory);		
			LayReportCategory.setVisibility(View.GONE);
			
			
			 // The report options dialog is rebuilt on every press of the report button.
			 iCurrent=1;
			
			 arrayList2.add("Saving 1");
			 arrayImgName[1]="suchild";
			 arrayImgName[2]="nmar1";
			 arrayImgName[3]="nmar2";	 
			 arrayImgName[4]="saving10";
			 arrayImgName[5]="fpro8";
			 arrayImgName[6]="fpro12";
			 arrayImgName[7]="saving13";			 
			 arrayImgName[8]="saving1";
			 arrayImgName[9]="fpro7";
			 arrayImgName[10]="fpro8";
			 
			iMax=10;
			TextView lblPreparedFor = (TextView) dialog.findViewById(R.id.lblPreparedFor);		
		final	EditText txtPaidUpto = (EditText)dialog.findViewById(R.id.txtPaidUpto);
			lblPreparedFor.setText("PDF For "+clsFunctions.fnGetClientName().trim()+" (Age "+clsFunctions.fnGetClientAge()+")");
							
			cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
			cmbOption.setVisibility(View.VISIBLE);						
			
			
			 // Cleared first so reopening the dialog does not repeat the entries. Item 0 is a
			 // prompt, and submit refuses to continue while it is selected.
			 arrayListCoverPage.clear();
			 arrayListCoverPage.add("Select Pdf Report Language");
			 arrayListCoverPage.add("English Pdf");
			 arrayListCoverPage.add("Marathi Pdf");
			 arrayListCoverPage.add("Hindi Pdf");
			 adapterCoverPage = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayListCoverPage);
			 adapterCoverPage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 cmbOption.setAdapter(adapterCoverPage);
			 cmbOption.setSelection(0);				 
						
			 txtsmstagline = (EditText)dialog.findViewById(R.id.txtSMSTagline);			
			 txtreportname = (EditText)dialog.findViewById(R.id.txtReportName);	
			 
			 Time now = new Time();
			 now.setToNow();
			 // Day, month, four-digit year, underscore, hour, minute (ddmmyyyy_HHMM), appended to
			 // the client name as the default report name.
			 String fmtTime = now.format("%d%m%Y_%H%M");	
			 
			 txtreportname.setText(clsFunctions.fnGetClientName().trim()+"_"+fmtTime);
			 
			 txttaxlimit=(EditText)dialog.findViewById(R.id.txtTaxLimit);
			 txttaxslab=(EditText)dialog.findViewById(R.id.txtTaxSlab);
			 
			 
			 		
			 LinearLayout LayImgEveryPage = (LinearLayout) dialog.findViewById(R.id.LayoutImageEveryPage);	
			 LinearLayout LayCoverPage = (LinearLayout) dialog.findViewById(R.id.ImagesCoverpage);	
			 LayImgEveryPage.setVisibility(View.GONE);
			 LayCoverPage.setVisibility(View.GONE);
			 
			
			CheckBox chkAgentCopy = (CheckBox)dialog.findViewById(R.id.chAgentCopy);
			CheckBox chkMedicalCopy = (CheckBox)dialog.findViewById(R.id.chMedicalCopy);	
			CheckBox chkPlanInfo = (CheckBox)dialog.findViewById(R.id.chPlanInfo);
			chkPlanInfo.setVisibility(View.GONE);
			CheckBox chkIRR = (CheckBox)dialog.findViewById(R.id.chIRR);
			chkIRR.setVisibility(View.GONE);
			CheckBox chkshowIdea = (CheckBox)dialog.findViewById(R.id.ChkShowPDB);			
		final	CheckBox chkshowLoanSurrender = (CheckBox)dialog.findViewById(R.id.chkLoanSurr);			
			CheckBox chkshowContactUsForm = (CheckBox)dialog.findViewById(R.id.chkContactUsInfo);
			final	CheckBox chkPDBEverytime = (CheckBox)dialog.findViewById(R.id.chkPDBEverytime);			  
			final	CheckBox chkPaidUpto = (CheckBox)dialog.findViewById(R.id.ChkShowPaidUp);
			
					
			// Settings.Extra1 holds the "PDB every time" choice. A value containing "0" leaves it
			// unticked; otherwise it and the PDB box start ticked. Submit writes the choice back.
			String SettingPDB=clsFunctions.GETSINGLEStr(db, "Select Extra1 From Settings");
			if(SettingPDB.contains("0"))
			{
				chkPDBEverytime.setChecked(false);
			}else{
				chkPDBEverytime.setChecked(true);
				chkshowIdea.setChecked(true);
			}
			
			// Both lists are cleared before each refill so repeated toggles do not pile up
			// entries. The withdrawal screen opens only when the fill produced at least one row.
			chkFlexiReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(isChecked)
					{
						listN.clear();
						listE.clear();
						prcFillFlexibleList(iAge, iPPT, curSA);
						if(listE.size() > 0)
						{
							prcShowWithdrawal();
						}
					}
					else
					{
						listE.clear();
						listN.clear();
					}
				}
			});
			
			
			cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int arg2, long arg3) {
					
				}
				@Override
	            public void onNothingSelected(AdapterView<?> arg0) {
	 
	            }
			});

			
			
			
			
			// setOnItemSelectedListener keeps only the last listener set, so this one replaces the
			// one above; both bodies are empty.
			cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int arg2, long arg3) {
											
				}
				@Override
	            public void onNothingSelected(AdapterView<?> arg0) {	 
	            }
			});
			
			
			Button btnSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);			
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Paid-up year has a floor of 2: empty, "1" or "2" become 2, while "5" stays
					// 5.
					if(txtPaidUpto.getText().toString().length()==0 || Integer.parseInt(txtPaidUpto.getText().toString())<=2)
					{
						txtPaidUpto.setText("2");
					}
					
					PaidUpYear=Integer.parseInt(txtPaidUpto.getText().toString());					
					if(chkPDBEverytime.isChecked()){
						db.execSQL("Update Settings SET Extra1=1");
					}else{
						db.execSQL("Update Settings SET Extra1=0");
					}
					
					// All show flags are stored before validation, so they keep these values even
					// if the checks below stop the submit.
					if(chkAgentCopy.isChecked()){
						showAgentCopy=1;
					}else{
						showAgentCopy=0;
					}
					
					if(chkMedicalCopy.isChecked()){
						showMedicalCopy=1;
					}else{
						showMedicalCopy=0;
					}
					
					if(chkPlanInfo.isChecked()){
						showPlanInfo=1;
					}else{
						showPlanInfo=0;
					}
					
					if(chkIRR.isChecked()){
						showIRR=1;
					}else{
						showIRR=0;
					}
					
					if(chkPaidUpto.isChecked()){
						showPaidUpto=1;
					}else{
						showPaidUpto=0;
					}
					
					if(chkshowContactUsForm.isChecked()){
						showContactUsForm=1;
					}else{
						showContactUsForm=0;
					}
					if(chkshowLoanSurrender.isChecked()){
						showLoanSurrender=1;
					}else{
						showLoanSurrender=0;
					}
					
					// The tag line needs at least 4 characters. On failure the dialog is closed,
					// so the user has to reopen it from the report button.
					if(txtsmstagline.getText().toString().length()<=3)
					{
						Toast.makeText(getBaseContext(),"Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
						dialog.dismiss();
						return;
					}	
					
					// The language prompt keeps the dialog open, unlike the tag line check above.
					if(cmbOption.getSelectedItem().toString().contains("Select"))
					{
						Toast.makeText(getBaseContext(),"Select Pdf Report Language", Toast.LENGTH_SHORT).show();
						return;
					}	

					
					// Each language gets its own report colour. The else branch means Hindi, since
					// the prompt item was already rejected.
					if(cmbOption.getSelectedItem().toString().contains("English"))
					{
						bColor=new BaseColor(212,0,0);
						StrRptLang="English";
					}else if(cmbOption.getSelectedItem().toString().contains("Marathi")){
						bColor=new BaseColor(76,1,1);
						StrRptLang="Marathi";
					}else{
						bColor=new BaseColor(85,0,76);
						StrRptLang="Hindi";
					}
					
					// The report scratch tables are emptied before showreport so it starts from
					// empty tables.
					db.execSQL("Delete From forrptTempCashFlow");
					db.execSQL("Delete From forrptMSettlment");
					db.execSQL("Delete From forrptSpecialBenefit");
					db.execSQL("Delete From forrptSpecialBenefit845");
					db.execSQL("Delete From forrptPaidupBenefit");
					db.execSQL("Delete From forrptPensionOption");
					dialog.dismiss();
					showreport();
					// The name is passed as a bound argument, so any characters the user typed are
					// stored as plain text on row key 1.
					db.execSQL("Update PRPremiumCalc Set ReportName=? Where ShinePlan_Primekey=1", new Object[]{txtreportname.getText().toString()});
					
				}
			});
			
			Button btnCanel = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);			
			btnCanel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});			
			dialog.show();
			
			
		});
		
		// The one-page illustration screen receives values read back from the on-screen labels.
		// Fields this plan has no value for are sent as "Not Required".
		btnIllustration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(SpecialUtsavPlanResult.this,PlanIllustrationView945.class);
				myintent.putExtra("Plan", "Jeevan Umang");
				myintent.putExtra("img_PayYearJU",iPPT );
				myintent.putExtra("img_SAJU", lblSA.getText().toString());
				// Basic plus rider premium is annualised for the pay mode, then rounded to a whole
				// number.
				myintent.putExtra("img_PremiumJU",""+Math.round(clsFunctions.fnAnnualPremium(Double.parseDouble(""+(BasicPremium+RiderPremium)), PayMode)));
				myintent.putExtra("img_PensionJU",lblSA.getText().toString());
				myintent.putExtra("img_MaturityJU",lblTotalMaturity.getText().toString());
				// Age at the end of premium payment, for example 30 + 15 = 45.
				myintent.putExtra("img_PPTAgeJU",""+(iAge+iPPT) );
				myintent.putExtra("img_RiskCoverAgeJU","Not Required");
				myintent.putExtra("img_DOCAgeJU",""+iAge);
				myintent.putExtra("img_NomineeFundJU","Not Required");
				myintent.putExtra("img_PPTYearJU",""+iPPT);
				myintent.putExtra("img_RiskCoverYearJU","Not Required");
				myintent.putExtra("img_MaturityFundJU",lblTotalMaturity.getText().toString());
				myintent.putExtra("img_AgentContact",clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
				myintent.putExtra("img_CrossText",clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
				// Same key and value as above; the later put simply overwrites it.
				myintent.putExtra("img_MaturityFundJU",lblTotalMaturity.getText().toString());
				startActivityForResult(myintent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}); 
		
		chkselect189.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    if (isChecked)
			    {
			    	// DOC is expected as MM-dd-yyyy or MM/dd/yyyy. The dashes become slashes to
			    	// fit this pattern, and on a parse failure date1 stays null.
			    	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			    	Date date1=null;
					try {
						date1 = sdf.parse(dtDOC.replace("-", "/"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
			    	
			    	// Maturity age must be at least 30. For example, age 18 with term 10 gives 28
			    	// and is refused.
			    	if((iAge+iTerm)<30)
					{
						// Unticking here fires this listener again with isChecked false, which
						// hides the rate row and clears the text.
						chkselect189.setChecked(false);
						Toast.makeText(getBaseContext(),"Minimum Age should be 30 for plan 857, but it is coming "+(iAge+iTerm)+" after term "+iTerm, Toast.LENGTH_LONG).show();
						return;
					}      			  
	    			layout189InterestRate.setVisibility(View.VISIBLE);	    
	    			lblpensionamount.setVisibility(View.VISIBLE);
	    			IstYrSerTaxPer=gc.prcSTaxPercentage("857", 1);//1st year Service tax percentage
	    			// Date.getYear counts from 1900, hence the +1900. Pension =
	    			// round(round(maturity) × rate / 100); for example, 500000 at rate 7 gives
	    			// 35000. The rate field must hold a number at this point, or parseDouble
	    			// throws.
	    			lblpensionamount.setText("Maturity of Plan "+iPlan+" ₹"+Math.round(TotalMaturity)+" "
							+ "will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(date1, iTerm).getYear()+1900)+""
							+ " & you will get pension of ₹"+Math.round(Math.round(TotalMaturity)*Double.parseDouble(txt189InterestRate.getText().toString())/100)+" "
							+ "Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");
			    }
			    else{
	    			layout189InterestRate.setVisibility(View.GONE);
	    			lblpensionamount.setVisibility(View.GONE);
	    			lblpensionamount.setText("");
			    }
			  }
		});
		
	txt189InterestRate.addTextChangedListener(new TextWatcher() {  
		   
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
        	// An empty field returns early so parseDouble never sees an empty string.
        	if(txt189InterestRate.getText().length()<1)
			{
				 return;
			}  
			
        	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	    	Date date1=null;
			try {
				date1 = sdf.parse(dtDOC.replace("-", "/"));
			} catch (ParseException e) {
				e.printStackTrace();
			}				
	    	
			// Same formula as the checkbox text, but this wording replaces it once the rate is
			// edited.
			lblpensionamount.setText("Maturity of Plan "+iPlan+" ₹"+Math.round(TotalMaturity)+" "
				+ "will convert into Plan Jeevan Akshay in year "+(clsFunctions.addYear(date1, iTerm).getYear()+1900)+""
				+ " & you will get approx. pension of ₹"+Math.round(Math.round(TotalMaturity)*Double.parseDouble(txt189InterestRate.getText().toString())/100)+" "
				+ "Yearly from interest rate "+txt189InterestRate.getText().toString()+" from age "+(iAge+iTerm)+" "
				+ "with pension option Return of Purchase Price.");
        }                           
         
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
        }                           
         
        @Override  
        public void afterTextChanged(Editable s) {  
            
        }   
    });  

	}
}
