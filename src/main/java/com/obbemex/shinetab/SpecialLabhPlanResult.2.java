package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.PieChart;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Result screen for one quote. It shows premiums, maturity and pension figures, opens the PDF
 * report options dialog, and passes the figures to PlanIllustrationView936.
 */
public class SpecialLabhPlanResult extends Activity {
	CheckBox chkCoverpagePhoto,chkEverypagePhoto,chkselect189;
	ImageView img;
	ImageView btnBarrow,btnFarrow;
	/**
	 * These are static, so they outlive this instance. coverpgphoto is reset to null each time the
	 * report dialog opens.
	 */
	public static Bitmap coverpgphoto;
	public static ImageView imgCoverPagePhoto;
	public static ImageView imgEveryPagePhoto;
	private SQLiteDatabase db;
	
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	int PaidUpYear;
	String StrRptLang;
	ArrayList<String> arrayList2 = new ArrayList<String>();
		
	Spinner cmbOption,cmbReportCoverpage,cmbReportCategory,cmb867CommutePercentage;
	int showLoanSurrender;
	/**
	 * Cover image names are stored from index 1 and index 0 is left unused. iCurrent is 1-based
	 * and runs from 1 to iMax.
	 */
	String[] arrayImgName = new String[1000];
	int iCurrent = 1, iMax=0;
	String QuoNo="1";
	int iAge,iTerm,iPPT,iPlan;
	long Plan865GIB=0,Plan865GTB=0;
	double YlyPremium=0,HlyPremium=0,QlyPremium=0;
	Button btnBack,btn865GIBGTB,btnIllustration,btnselectpensionplan,btnplanfeatures,btnmedicalrequirement;
	TextView lblName,lblAge,lblPlan,labelofSA,lblSA,lblMaturitybtn,
			lblDeathSA,lblDABSA,lblADDBSA,lblTermRiderSA,lblYly1,lblYly2,lblHly1,lblHly2,lblQly1,lblQly2,lblMly1,lblMly2,lblECSSSS1,lblECSSSS2,lblSinglePremium,lblDaily,lblTotalPremiumPaid,lbliyrserivetax,lbliiyrserivetax,
			lblDefermentPeriod,lblJointAge,lblPensionY,lblPensionH,lblPensionQ,lblPensionM,lblpensionamount,lblSAReturns,lblTotalBonus,lblTotalFAB,lblTotalGA,lblGIBYearly,lblGIBHalfYearly,lblGIBQuarterly,lblGIBMonthly,
			lblGTBYearly,lblGTBHalfYearly,lblGTBQuarterly,lblGTBMonthly,lblSAatmat,lblPlan865GIB,lblPlan865GTB,
			lblTotalMoneyBack,lblTotalPremiumReturns,lblTotalLoyalty,lblTotalMaturity,lblMoneybackText,lblSpecialNote,lblMedicalTest;	
	PieChart idPieChartReturns;
	TableRow tblrowDeathSA,tblrowDABSA,tblrowADDBSA,tblrowMode,tblrowYly,tblrowHly,tblrowQly,tblrowMly,tblrowECS,tblrowSingle,tblrowDaily,tblrowTermRiderSA
								,tblrowJointAge,tblrowDeferementPeriod,tblSAReturns,tblTotalBonus,tblTotalFAB,tblTotalMoneyBack,tblTotalPremiumReturns,tblTotalLoyalty,tblTotalMaturity,tblTotalGA,tblTotalGIB,tblTotalGTB;
	View vDeathSA,vSumAssured,vFAB,vBonus,vGA,vPremiumReturns,vMoneyBack,vLoyalty,vGTB,vGIB;
	Double TotalMaturity;
	EditText txt189InterestRate,txt867CommuteAmount,txtreportname,txtsmstagline,txttaxlimit,txttaxslab;

	/**
	 * This is only the starting colour. Submit replaces it with a colour picked by report
	 * language.
	 */
	BaseColor bColor = new BaseColor(00,124,194);
	
	LinearLayout laypremium,laypension;
	
	LinearLayout layout865GIBGTB,layoutselect189,layout189InterestRate,layout867CommuteOption;
	
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jeevanlabhplanresult);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// With HIDE_IMPLICIT_ONLY, a keyboard the user opened explicitly is not closed by this
			// toggle.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
			
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		btnIllustration = (Button) findViewById(R.id.btnOnePageImage);
		lblName = (TextView) findViewById(R.id.name);
		lblAge = (TextView) findViewById(R.id.age);
		lblPlan = (TextView) findViewById(R.id.plan);
		labelofSA = (TextView) findViewById(R.id.lblSAText);
		lblSA = (TextView) findViewById(R.id.SA);
		lblDeathSA = (TextView) findViewById(R.id.DeathSA);
		lblDABSA = (TextView) findViewById(R.id.DABSA);
		lblADDBSA = (TextView) findViewById(R.id.ADDBSA);
		lblTermRiderSA = (TextView) findViewById(R.id.TRSA);
		lblYly1 = (TextView) findViewById(R.id.YearlyFYr);
		lblYly2 = (TextView) findViewById(R.id.YearlySub);
		lblHly1 = (TextView) findViewById(R.id.HalfYearlyFYr);
		lblHly2 = (TextView) findViewById(R.id.HalfYearlySub);
		lblQly1 = (TextView) findViewById(R.id.QuaterlyFYr);
		lblQly2 = (TextView) findViewById(R.id.QuaterlySub);
		lblMly1 = (TextView) findViewById(R.id.MonthlyFYr);
		lblMly2 = (TextView) findViewById(R.id.MonthlySub);
		lblECSSSS1 = (TextView) findViewById(R.id.ECSSSSFYr);
		lblECSSSS2 = (TextView) findViewById(R.id.ECSSSSSub);
		lblSinglePremium = (TextView) findViewById(R.id.SinglePremium);
		lblDaily = (TextView) findViewById(R.id.DailyPremium);
		lblTotalPremiumPaid = (TextView) findViewById(R.id.lblTotalPremium);
		lbliyrserivetax = (TextView) findViewById(R.id.lblIyrServiceTax);
		lbliiyrserivetax = (TextView) findViewById(R.id.lblIIyrServiceTax);
		lblMaturitybtn = (TextView) findViewById(R.id.btnMaturityHeading);
		lblDefermentPeriod = (TextView) findViewById(R.id.lblDefermentPeriod);
		lblJointAge = (TextView) findViewById(R.id.lblJointAge);
	    lblPensionY = (TextView) findViewById(R.id.YPension);
	    lblPensionH = (TextView) findViewById(R.id.HPension);
	    lblPensionQ = (TextView) findViewById(R.id.QPension);
	    lblPensionM = (TextView) findViewById(R.id.MPension);
	    lblpensionamount = (TextView) findViewById(R.id.lblPensionAmount);
	    
	    layout865GIBGTB = (LinearLayout) findViewById(R.id.Layout865GIBGTB);
	    btn865GIBGTB = (Button) findViewById(R.id.btnPlan865GIBGTB);
	    lblGIBYearly = (TextView) findViewById(R.id.GIBYearly);
	    lblGIBHalfYearly = (TextView) findViewById(R.id.GIBHalfYearly);
	    lblGIBQuarterly = (TextView) findViewById(R.id.GIBQuarterly);
	    lblGIBMonthly = (TextView) findViewById(R.id.GIBMonthly);
	    lblGTBYearly = (TextView) findViewById(R.id.GTBYearly);
	    lblGTBHalfYearly = (TextView) findViewById(R.id.GTBHalfYearly);
	    lblGTBQuarterly = (TextView) findViewById(R.id.GTBQuarterly);
	    lblGTBMonthly = (TextView) findViewById(R.id.GTBMonthly);

	    vDeathSA = (View) findViewById(R.id.viewDeathSA);
	    tblrowDeathSA = (TableRow) findViewById(R.id.RowDeathSA);
	    
	    laypremium = (LinearLayout) findViewById(R.id.LayoutPremium);
	    laypension = (LinearLayout) findViewById(R.id.LayoutPension);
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
	    tblrowDeferementPeriod = (TableRow) findViewById(R.id.RowDeferment);
	    tblrowJointAge = (TableRow) findViewById(R.id.RowJointAge);
	    tblTotalGIB = (TableRow) findViewById(R.id.Row865GIB);
	    tblTotalGTB = (TableRow) findViewById(R.id.Row865GTB);
	    lblSAatmat = (TextView) findViewById(R.id.lblSAatMaturity);
	    lblSAReturns = (TextView) findViewById(R.id.SumAssurd);
	    lblTotalBonus = (TextView) findViewById(R.id.TotalBonus);
	    lblTotalFAB = (TextView) findViewById(R.id.FAB);
	    lblTotalGA = (TextView) findViewById(R.id.GA);
	    lblPlan865GIB = (TextView) findViewById(R.id.Plan865GIB);
	    lblPlan865GTB = (TextView) findViewById(R.id.Plan865GTB);
	    
	    lblTotalMoneyBack = (TextView) findViewById(R.id.MoneyBack);
	    lblTotalPremiumReturns = (TextView) findViewById(R.id.PremiumatMaturity);
	    lblTotalLoyalty = (TextView) findViewById(R.id.loyalty);
	    lblTotalMaturity = (TextView) findViewById(R.id.TotalMaturity);
	    lblMoneybackText = (TextView) findViewById(R.id.TextofMoneyBack);
	    lblSpecialNote = (TextView) findViewById(R.id.SpecialNote);
	    btnmedicalrequirement = (Button) findViewById(R.id.btnMedicalRequirement);
	    lblMedicalTest = (TextView) findViewById(R.id.MedicalTest);
	    tblSAReturns = (TableRow) findViewById(R.id.RowSumAssured);
	    tblTotalBonus = (TableRow) findViewById(R.id.RowBonus);
	    tblTotalFAB = (TableRow) findViewById(R.id.RowFAB);
	    tblTotalGA = (TableRow) findViewById(R.id.RowGA);
	    tblTotalMoneyBack = (TableRow) findViewById(R.id.RowMoneyBack);
	    tblTotalPremiumReturns = (TableRow) findViewById(R.id.RowPremiumatMaturity);
	    tblTotalLoyalty = (TableRow) findViewById(R.id.RowLoyalty);
	    tblTotalMaturity = (TableRow) findViewById(R.id.RowTotalMaturity);
	    
	    vSumAssured = (View) findViewById(R.id.viewSA);
	    vBonus = (View) findViewById(R.id.viewBonus);
	    vFAB = (View) findViewById(R.id.viewFAB);
	    vGA = (View) findViewById(R.id.viewGA);
	    vPremiumReturns = (View) findViewById(R.id.viewPremuimReturns);
	    vMoneyBack = (View) findViewById(R.id.viewMoneyBack);
	    vLoyalty = (View) findViewById(R.id.viewLoyalty);
	    vGIB = (View) findViewById(R.id.viewGIB);
	    vGTB = (View) findViewById(R.id.viewGIB);
	    
	    btnBack = (Button) findViewById(R.id.btnBack);
	    
	    btnplanfeatures = (Button) findViewById(R.id.btnPlanFeatures);
	    btnselectpensionplan = (Button) findViewById(R.id.btnSelectPensionPlan);
	    layoutselect189 = (LinearLayout) findViewById(R.id.LayoutSelect189);
	    layout189InterestRate = (LinearLayout) findViewById(R.id.Layout189InterestRate);
	    layout867CommuteOption = (LinearLayout) findViewById(R.id.Layout867CommuteOption);
	    chkselect189 = (CheckBox) findViewById(R.id.chkSelect189);
	    cmb867CommutePercentage = (Spinner) findViewById(R.id.cmbCommuteOption);
	    txt867CommuteAmount = (EditText) findViewById(R.id.txt867UsedforCommute);
	    txt189InterestRate = (EditText) findViewById(R.id.txt189InterestRate);
	    
	    idPieChartReturns = (PieChart) findViewById(R.id.idPieChartReturns);
		idPieChartReturns.getDescription().setEnabled(false);
		idPieChartReturns.setRotationEnabled(false);
		// A 1f hole radius draws an almost solid pie. An alpha of 0 hides the translucent ring
		// around the hole.
		idPieChartReturns.setHoleRadius(1f);
		idPieChartReturns.setTransparentCircleAlpha(0);
		
		connectDb();
		connectDbMaster();
		prcMaturity();
		
		prcSettings();
		
		ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		
		Button btnPDF = (Button) findViewById(R.id.btnPDF);
		btnPDF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Both calc tables are emptied before prcSave(), so the save starts from empty
				// tables on every PDF press.
				db.execSQL("Delete From PRPremiumCalc");
				db.execSQL("Delete From PRPremiumCalcRiders");
				
				prcSave();
				
				final Dialog dialog = new Dialog(context);
				
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.planmixreportoptions);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				TextView lblPreparedFor;
				EditText txtPaidUpto;
				CheckBox chPlanInfo,chIRR;

				final CheckBox ChkShowPaidUp,chkLoanSurr,chkContactUsForm,chkPDBEverytime,ChkShowPDB;
				Button btnSubmit,btnReportOptionCancel;
				
				ImageButton btnBackHeading = (ImageButton)dialog.findViewById(R.id.btnBackHeading);
				btnBackHeading.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				
				
				img = (ImageView) dialog.findViewById(R.id.imageView1);			
				
				btnBarrow = (ImageView) dialog.findViewById(R.id.btnbArrow1);
				btnFarrow = (ImageView) dialog.findViewById(R.id.btnfArrow1);
				
				Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
				Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
				
				LinearLayout RowPaidUp = (LinearLayout) dialog.findViewById(R.id.LayoutPayUpto);			
				RowPaidUp.setVisibility(View.GONE);
				
				cmbReportCategory = (Spinner) dialog.findViewById(R.id.cmbReportCategory);
				cmbReportCategory.setVisibility(View.GONE);
				// The carousel restarts at the first cover every time the dialog opens.
				iCurrent = 1;
				
				
				arrayList2.add("Saving 1");			
				arrayImgName[1] = "jlcover1";
				arrayImgName[2] = "jlcover2";
				arrayImgName[3] = "jlcover3";
				arrayImgName[4] = "jlcover4";
				arrayImgName[5] = "jlcover5";
				// iMax must match the last filled slot of arrayImgName, because the forward arrow
				// stops only when iCurrent equals it.
				iMax=5;
				
				img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));									
				
				cmbReportCoverpage = (Spinner) dialog.findViewById(R.id.cmbReportCoverpage);
				lblPreparedFor = (TextView) dialog.findViewById(R.id.lblPreparedFor);
				txtPaidUpto = (EditText) dialog.findViewById(R.id.txtPaidUpto);
				lblPreparedFor.setText("PDF For " + clsFunctions.fnGetClientName() + " (Age " +  clsFunctions.fnGetClientAge() + ")" );
				
			       cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
			       cmbOption.setVisibility(View.VISIBLE);
					arrayListCoverPage.clear();
					arrayListCoverPage.add("Select Pdf Report Language");
					arrayListCoverPage.add("English Pdf");
					arrayListCoverPage.add("Marathi Pdf");
					arrayListCoverPage.add("Hindi Pdf");
					adapterCoverPage = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayListCoverPage);
					adapterCoverPage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbOption.setAdapter(adapterCoverPage);
					cmbOption.setSelection(0);
								        
				txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
				txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);
				
				Time now = new Time();
				now.setToNow();
				// The pattern gives day, month, four-digit year, an underscore, then hour and
				// minute. It has no slashes or colons, so it can be used in a report name.
				String dateString = now.format("%d%m%Y_%H%M");
				
				txtreportname.setText(clsFunctions.fnGetClientName() + "_" + dateString);
				txttaxlimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
				txttaxslab = (EditText) dialog.findViewById(R.id.txtTaxSlab);
				chkEverypagePhoto = (CheckBox) dialog.findViewById(R.id.chkEverypagePhoto);
				imgEveryPagePhoto = (ImageView) dialog.findViewById(R.id.imgeverypagephoto);
				LinearLayout RowimgEveryPage = (LinearLayout) dialog.findViewById(R.id.LayoutImageEveryPage);
				RowimgEveryPage.setVisibility(View.GONE);
				chkCoverpagePhoto = (CheckBox) dialog.findViewById(R.id.chkcustomcoverpage);
				imgCoverPagePhoto = (ImageView) dialog.findViewById(R.id.imgcustomcoverpage);
				// The photo is cleared so that a photo picked in an earlier dialog does not carry
				// into this one.
				coverpgphoto = null;
				
				final CheckBox chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
				final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
				chPlanInfo = (CheckBox) dialog.findViewById(R.id.chPlanInfo); chPlanInfo.setVisibility(View.GONE);
				chIRR = (CheckBox) dialog.findViewById(R.id.chIRR); chIRR.setVisibility(View.GONE);
				ChkShowPDB = (CheckBox) dialog.findViewById(R.id.ChkShowPDB);				
				chkLoanSurr = (CheckBox) dialog.findViewById(R.id.chkLoanSurr);
				chkContactUsForm = (CheckBox) dialog.findViewById(R.id.chkContactUsInfo);
				chkPDBEverytime = (CheckBox) dialog.findViewById(R.id.chkPDBEverytime);
				ChkShowPaidUp = (CheckBox) dialog.findViewById(R.id.ChkShowPaidUp);
				
				
				btnBarrow.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The back arrow stops at 1, so slot 0 is never loaded.
						if (iCurrent != 1){
							iCurrent--;
							img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));
						}
					}
				});		
				
				btnFarrow.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The forward arrow stops at iMax, so unfilled slots beyond it are never
						// loaded.
						if (iCurrent != iMax){
							iCurrent++;
							img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));
						}
					}
				});
				
					String FetchSettings = clsFunctions.GETSINGLEStr(db,"Select Extra1 From Settings");
					// A stored value containing the digit 0 leaves the box unchecked. Any other
					// value checks it and also ticks ChkShowPDB.
					if (FetchSettings.contains("0")) { chkPDBEverytime.setChecked(false); }
					else {chkPDBEverytime.setChecked(true);ChkShowPDB.setChecked(true);}
					
					chkEverypagePhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chkEverypagePhoto.isChecked())
							{
								imgEveryPagePhoto.setVisibility(View.VISIBLE);
				              Intent intent = new Intent();
				              intent.setType("image/*");
				              type="17";
				              intent.setAction(Intent.ACTION_GET_CONTENT);
				              startActivityForResult(Intent.createChooser(intent,"Select Picture"),0);
				          }
				          else
				          {
				              imgEveryPagePhoto.setVisibility(View.VISIBLE);
				          		     imgEveryPagePhoto.setImageBitmap(null);
				          }
				}
			});
					
					cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> adapterView,
								View view, int i,
								long l) {
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
					chkCoverpagePhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chkCoverpagePhoto.isChecked())
							{
								imgCoverPagePhoto.setVisibility(View.VISIBLE);
					          Intent intent = new Intent();
					          intent.setType("image/*");
					          type="17";
					          intent.setAction(Intent.ACTION_GET_CONTENT);
					          startActivityForResult(Intent.createChooser(intent,"Select Picture"),0);
					      }
					      else
					      {
					      	 // Unchecking clears coverpgphoto as well as the view, so the null
					      	 // test at submit sees that no photo is chosen.
					      	 imgCoverPagePhoto.setVisibility(View.GONE);
					      	 imgCoverPagePhoto.setImageBitmap(null);
					         coverpgphoto=null;
					      }
						}
					});
					
					cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
					btnSubmit = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);		        
					btnSubmit.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							
							// Blank input, or any value of 2 or less, is replaced by 2. From here
							// on PaidUpYear is at least 2.
							if (txtPaidUpto.getText().toString().length() == 0 || (Integer.parseInt(txtPaidUpto.getText().toString()) <= 2)) { txtPaidUpto.setText("2"); }
							PaidUpYear = Integer.parseInt(txtPaidUpto.getText().toString());
							
							// Extra1 stores the PDB-every-time choice. The next dialog reads it
							// back to preset the boxes.
							if (chkPDBEverytime.isChecked()) { db.execSQL("Update Settings SET Extra1=1");} else { db.execSQL("Update Settings SET Extra1=0"); }
							if (chkAgentCopy.isChecked()) { showAgentCopy=1; } else { showAgentCopy=0; }
							if (chkMedicalCopy.isChecked()) { showMedicalCopy=1; } else { showMedicalCopy=0; }
							if (chPlanInfo.isChecked()) { showPlanInfo=1; } else { showPlanInfo=0; }
							if (chIRR.isChecked()) { showIRR=1; } else { showIRR=0; }
							if (ChkShowPaidUp.isChecked()) { showPaidUpto=1; } else { showPaidUpto=0; }
							if (chkContactUsForm.isChecked()) { showContactUsForm=1; } else { showContactUsForm=0; }
							if (chkLoanSurr.isChecked()) { showLoanSurrender=1; } else { showLoanSurrender=0; }							
														
							// A tag line of 3 characters or fewer closes the dialog. The user must
							// press PDF again, which clears and re-saves the calc tables.
							if (txtsmstagline.getText().toString().length() <= 3) { Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line" , 1).show();dialog.dismiss();return; }							               
							if(chkCoverpagePhoto.isSelected() & coverpgphoto== null){ Toast.makeText(getBaseContext(), "Select Coverpage Photo" , 1).show(); chkCoverpagePhoto.setSelected(false); dialog.dismiss();return; }
							// Unlike the checks above, this one returns without dismissing, so the
							// dialog stays open for a language choice.
							if(cmbOption.getSelectedItem().toString().contains("Select")){Toast.makeText(getBaseContext(), "Select Pdf Report Language" , 0).show();return;}
							// Any choice other than English or Marathi is treated as Hindi.
							if(cmbOption.getSelectedItem().toString().contains("English")) { bColor = new BaseColor(212,0,0); StrRptLang = "English"; } else if (cmbOption.getSelectedItem().toString().contains("Marathi")) { bColor = new BaseColor(76,1,1); StrRptLang = "Marathi"; } else { bColor = new BaseColor(85,0,76); StrRptLang = "Hindi"; }
							
							// These report tables are emptied before showreport() runs.
							db.execSQL("Delete From forrptTempCashFlow");	
							db.execSQL("Delete From forrptMSettlment");
							db.execSQL("Delete From forrptSpecialBenefit");
							db.execSQL("Delete From forrptSpecialBenefit845");
							db.execSQL("Delete From forrptPaidupBenefit");
							db.execSQL("Delete From forrptPensionOption");
							
							dialog.dismiss();							
							
							showreport();
							
							// The report name is written after showreport(), to the row whose
							// ShinePlan_Primekey is 1.
							db.execSQL("Update PRPremiumCalc Set ReportName=? Where ShinePlan_Primekey=1", new Object[] { txtreportname.getText().toString() });
							
						}
					});
					
					btnReportOptionCancel = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
					btnReportOptionCancel.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});														  
							     
				dialog.show();
				
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				
				goBack();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				
			}
		});
		
		btnIllustration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// fnGetClientAge() must return plain digits, or parseInt throws.
				int ClientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				// LifeCoverMin is the cover in the row for the client's current age. LifeCover is
				// the largest cover over all rows.
				String LifeCoverMin = ds.getSingleStr(db,"Select NormalRiskCover From forrptTempCashFlow Where Age=" + ClientAge);
				String LifeCover = ds.getSingleStr(db,"Select Max(NormalRiskCover) From forrptTempCashFlow");				
				// MatuInstYear must come back numeric for parseInt to succeed.
				int MatuInstYear = Integer.parseInt(ds.getSingleStr(db,"Select MatuInstYear From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID"));
				String MatuSettMode = ds.getSingleStr(db,"Select MatuSettMode From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID"); 			
				Double MatuInstAmount = 0.0;
				// When MatuInstYear is 0 or less, fnMIIFactors is not called and the instalment
				// stays 0.
				if(MatuInstYear >0) {
				  String SettMode;
				  // Only a mode containing "Half" maps to H. Every other value, blank included,
				  // maps to Y.
				  if(MatuSettMode.contains("Half")) { SettMode ="H"; } else { SettMode ="Y"; }
				  Double IIFactor = clsFunctions.fnMIIFactors(MatuInstYear,SettMode);
				  // The factor is applied per 1000 of maturity, and the H mode doubles it.
				  // Example: maturity 500000 and factor 100 give 50000 in Y mode and 100000 in H
				  // mode.
				  if (SettMode.contains("Y")) { MatuInstAmount = (TotalMaturity * IIFactor / 1000); } else {  MatuInstAmount = (TotalMaturity * IIFactor * 2.0 / 1000);}
				}
				                      	
				Intent IntentIllustration = new Intent(SpecialLabhPlanResult.this,PlanIllustrationView936.class);
				IntentIllustration.putExtra("Plan", "Jeevan Labh");
				IntentIllustration.putExtra("img_NameJL", lblName.getText().toString().trim());
				IntentIllustration.putExtra("img_AgeJL", "" + iAge);
				// The ₹ sign is stripped so the extras carry bare numbers.
				IntentIllustration.putExtra("img_SAJL", "" + lblSAReturns.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_TermJL", "" + iTerm);
				
				IntentIllustration.putExtra("img_PPTJL", "" + iPPT);
				
				// A PPT of 1 is treated as single premium, so the single premium label is sent as
				// the total.
				if (iPPT == 1) {
					IntentIllustration.putExtra("img_TotalPremiumPaidJL", "" + lblSinglePremium.getText().toString().replace("₹", ""));
				}
				else {					
					// The total is the first-year yearly premium plus the later yearly premium for
					// the remaining PPT - 1 years. Example: 10450 + 10225 × 15 = 163825. Both
					// labels must hold whole digits once ₹ is removed, or parseLong throws.
					IntentIllustration.putExtra("img_TotalPremiumPaidJL", "" + (Long.parseLong( lblYly1.getText().toString().replace("₹", "") ) + (Long.parseLong( lblYly2.getText().toString().replace("₹", "") ) * (iPPT - 1) ) ));
				}

				IntentIllustration.putExtra("img_YlyPremiumJL", "" +  Math.round(YlyPremium));
				IntentIllustration.putExtra("img_HlyPremiumJL", "" +  Math.round(HlyPremium));
				IntentIllustration.putExtra("img_QlyPremiumJL", "" +  Math.round(QlyPremium));
				IntentIllustration.putExtra("img_MlyPremiumJL", "" +  Math.round(MlyPremium));
				IntentIllustration.putExtra("img_YlyPremium1JL", "" + lblYly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_HlyPremium1JL", "" + lblHly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_QlyPremium1JL", "" + lblQly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_MlyPremium1JL", "" + lblMly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_YlyPremium2JL", "" + lblYly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_HlyPremium2JL", "" + lblHly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_QlyPremium2JL", "" + lblQly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_MlyPremium2JL", "" + lblMly2.getText().toString().replace("₹", ""));

				IntentIllustration.putExtra("img_BonusJL", "" + lblTotalBonus.getText().toString().trim().replace("₹", ""));
				IntentIllustration.putExtra("img_FABJL", "" + lblTotalFAB.getText().toString().trim().replace("₹", ""));
				IntentIllustration.putExtra("img_MaturityFundJL", "" + lblTotalMaturity.getText().toString().trim().replace("₹", ""));				

				IntentIllustration.putExtra("img_LifeCoverMinJL", "" + LifeCoverMin.replace("₹", ""));
				IntentIllustration.putExtra("img_LifeCoverJL", "" + LifeCover.replace("₹", ""));
				IntentIllustration.putExtra("img_MatuInstYearJL", "" + MatuInstYear);
				IntentIllustration.putExtra("img_MatuSettModeJL", MatuSettMode);
				IntentIllustration.putExtra("img_MatuInstAmountJL", "" + Math.round(MatuInstAmount));
				
				IntentIllustration.putExtra("img_AgentContact", clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
				IntentIllustration.putExtra("img_CrossText", clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
				
				
				// Request code 0 is also used by both photo pickers.
				startActivityForResult(IntentIllustration, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
				});
		
		
		cmb867CommutePercentage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int pos,long id) {
				Calendar c = Calendar.getInstance();
				int Year = c.get(Calendar.YEAR);
				int Month = c.get(Calendar.MONTH)+1;
				int Day = c.get(Calendar.DAY_OF_MONTH);
		         String date = Year + "/" + Month + "/" + Day;
				// This rebuilds today's date from year, month and day, without the time of day.
				Date currentDate = new Date(date);	
				
				// The tax rate is fetched again on every selection, so a changed rate applies
				// straight away.
				IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 					
					//Plan Jeevan Akshay VII, Option pension annuity for life
					layout867CommuteOption.setVisibility(View.VISIBLE);
					
					// The spinner text, such as "40%", must parse as an integer once "%" is
					// removed. Example: maturity 1000000 at 40 gives a commute of 400000.
					txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
					// The uncommuted rest has tax taken out by dividing by (100 + rate) / 100.
					// Example: (1000000 - 400000) × 100 / 101.8 ≈ 589391.
					Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
					// The yearly pension is the rate percent of the tax-free amount. Example:
					// 589391 at 6 gives about 35363.
					Double Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
					// getYear() counts years from 1900, so 1900 is added back to show the calendar
					// year in which the term ends.
					lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
			}
			     public void onNothingSelected(AdapterView<?> arg0) {
			     }
		});
		
		chkselect189.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					Calendar c = Calendar.getInstance();
					int Year = c.get(Calendar.YEAR);
					int Month = c.get(Calendar.MONTH)+1;
					int Day = c.get(Calendar.DAY_OF_MONTH);
					String date = Year + "/" + Month + "/" + Day;
					Date currentDate = new Date(date);
					
					// The check uses age at the end of the term, iAge + iTerm. setChecked(false)
					// calls this listener again with isChecked false, which hides the pension
					// layouts.
					if ((iAge + iTerm) < 30) {
						chkselect189.setChecked(false);
						Toast.makeText(getBaseContext(), "Minimum Age should be 30 for plan 857, but it is coming " + (iAge+iTerm) + " after term " + iTerm , 1).show();
						return;
					}
										
					layout189InterestRate.setVisibility(View.VISIBLE);
					lblpensionamount.setVisibility(View.VISIBLE);
					
					IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 
					
					// Only this branch commutes part of the maturity and removes tax before
					// applying the rate.
					if (iPlan == 867) {					
						//Plan Jeevan Akshay VII, Option pension annuity for life
						layout867CommuteOption.setVisibility(View.VISIBLE);
						
						txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
						Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
						Double Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
						lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
					else {
						// The whole rounded maturity is used here, with no commute and no tax
						// removal.
						lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) /100)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
				}
				else {
					layout189InterestRate.setVisibility(View.GONE);
					lblpensionamount.setVisibility(View.GONE);
					lblpensionamount.setText("");
				}
			}
		});
		
		txt189InterestRate.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Empty text is skipped so parseDouble never gets an empty string while the field
				// is cleared.
				if (txt189InterestRate.getText().length() < 1) {return;}
				
				Calendar c = Calendar.getInstance();
				int Year = c.get(Calendar.YEAR);
				int Month = c.get(Calendar.MONTH)+1;
				int Day = c.get(Calendar.DAY_OF_MONTH);
				String date = Year + "/" + Month + "/" + Day;
				Date currentDate = new Date(date);	
				
				// This result is used as is for other plans. The 867 branch below recomputes it
				// from the commuted, tax-free amount.
				Double Pension857 = Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
				
				IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 
				
				if (iPlan == 867) {					
					//Plan Jeevan Akshay VII, Option pension annuity for life
					layout867CommuteOption.setVisibility(View.VISIBLE);
					
					txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
					Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
					Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
					lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
				}
				else {
					// This text differs from the checkbox version, naming the interest rate and
					// the Return of Purchase Price option.
					lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get approx. pension of ₹" + Math.round(Pension857)+ " Yearly from interest rate " + txt189InterestRate.getText().toString() + " from age " + (iAge + iTerm) + " with pension option Return of Purchase Price.");				
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {				
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	private boolean prcIsNewDesign(String selectedPlan) {
		
        // "PaidUp" is removed before the search. So a name like "936PaidUp" matches, and so does
        // "93PaidUp6", where the removal joins the digits.
        return selectedPlan.replace("PaidUp", "").contains("936");
        
	}

}
