package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.database.Cursor;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.Context;
import android.view.KeyEvent;

/*
 * Enter-amount screen: holds the screen's widgets, the age and purpose inputs,
 * the stored quotation and life assured details, the calculated amounts and
 * premiums, and the database handles and helpers.
 */
public class KavachKundalEnterAmount extends Activity {
	
	/**
	 * Static handle to the live screen, set as the first step after the layout is inflated in
	 * onCreate, so other classes can reach this activity. It keeps pointing at the last created
	 * instance even after that instance finishes.
	 */
	public static KavachKundalEnterAmount instance = null;
	Button BtnBack,BtnCalculate;
	/**
	 * Ends with a slash, so DB_PATH + DB_NAME gives
	 * /data/data/com.obbemex.shinetab/databases/datafile.sqlite, inside this package's data
	 * folder.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Quotation database file, opened read-write by connectDb. Every delete and insert in the
	 * prcAddPlan methods, the next-key lookup and the reload in prcGetdata go through the handle
	 * opened on this file.
	 */
	String DB_NAME = "datafile.sqlite";
	/**
	 * Rate database file, opened read-only by connectDbMaster. The PlanMaster, BonusRates and
	 * FABRates lookups and every premium or maturity call receive the handle opened on this file,
	 * never the quotation handle.
	 */
	String MASTER_DB = "mrtabledb.sqlite";
	GeneralClass gc = new GeneralClass();
	Databasehelper ds = new Databasehelper(this);
	/**
	 * iPlan holds the plan number that the rate queries and premium calls use inside a prcAddPlan
	 * method; prcAddPlan832 switches it from 932 to 934 halfway through so the second row is
	 * priced under the other plan.
	 */
	int iAge, iPlan;
	/**
	 * Stays null if connectDb fails to open the file, in which case the first query or execSQL on
	 * it throws a NullPointerException.
	 */
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	/**
	 * Shared SQL buffer that each prcAddPlan method rebuilds before every statement; nothing reads
	 * it between methods, so it carries no state across calls.
	 */
	String query;

	/**
	 * ProposerAge is refreshed from clsfunctions in prcGetDetails and prcAddPlan933; the checks
	 * and terms themselves call fnGetProposerAge again instead of reading this copy.
	 */
	String QuoNo, ProposerAge;
	/**
	 * Each age from 16 to 25 has a checkbox, an amount field and a purpose field with the same
	 * numeric suffix, and every method pairs them by that suffix; a ticked box means the age takes
	 * part in the calculation.
	 */
	CheckBox chkAge16,chkAge17,chkAge18,chkAge19,chkAge20,chkAge21,chkAge22,chkAge23,chkAge24,chkAge25;
	LinearLayout Layout16,Layout17,Layout18,Layout19,Layout20,Layout21,Layout22,Layout23,Layout24,Layout25,LayoutAttn;
	EditText txtAge16,txtAge17,txtAge18,txtAge19,txtAge20,txtAge21,txtAge22,txtAge23,txtAge24,txtAge25;
	EditText txtPurpose16,txtPurpose17,txtPurpose18,txtPurpose19,txtPurpose20,txtPurpose21,txtPurpose22,txtPurpose23,txtPurpose24,txtPurpose25;
	
	/**
	 * Rider choices. chkDAB and chkADDB are kept mutually exclusive by their click listeners, and
	 * prcGetDetails enables or disables each box according to the plan number.
	 */
	CheckBox chkDAB,chkADDB,chkTR,chkPWB;
	/**
	 * Working amounts for the age currently being priced. curSA is an int, so the sum assured only
	 * moves in whole steps (5000 for plan 917, 10000 for plan 933), and the curTotal fields add up
	 * across ages within one prcAddPlan933 call.
	 */
	int curDAB,curADDB,curTotalDAB,curTotalTermRider,curSA,curTermRider,curPWB;
	

	/**
	 * Only a starting value; prcGetDetails replaces it from clsfunctions.fnGetQuoNo() before any
	 * plan test in onCreate reads it.
	 */
	String Planid = "917";
	/**
	 * Key of the quotation being written: the saved key in edit mode, otherwise one more than the
	 * highest PrimeKey already in PRChildFuture. Every delete and insert in the prcAddPlan methods
	 * uses it, and Calculate passes it to the report screen.
	 */
	int iPrimeKey = 0;
	/**
	 * Sequence number of a detail row inside the quotation. Calculate resets it to 1 and each
	 * priced age raises it by one, so ticking ages 18 and 21 gives rows 1 and 2.
	 */
	int QuoId = 1;
	/**
	 * Policy term for the age being priced, recomputed per age from the target age minus the
	 * client or proposer age before any query uses it.
	 */
	int iTerm = 0;
	/**
	 * Premium paying term; fixed at 1 for plan 917, target age minus 3 minus proposer age for plan
	 * 933, and the term or term minus 5 in prcAddPlan832.
	 */
	int iPPT = 0;
	/**
	 * Premium figures for the current row, held as doubles but passed through Math.round before
	 * they are stored, so the details rows hold whole amounts.
	 */
	double curTotalPremium = 0;
	double curBasicPremium = 0;
	double curRiderPremium = 0;
	double curServiceTaxPer = 0;
	double curPremium2 = 0;
	/**
	 * Premium for each payment mode (yearly, half-yearly, quarterly, monthly, single). Plan 917
	 * fills only SinglePremium; plans 932, 933 and 934 fill the four modes and store 0 for single.
	 */
	double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0,
			SinglePremium = 0;
	
	/**
	 * Rider premiums. prcAddPlan933 zeroes them once before the first age, not per age, and adds
	 * them into curRiderPremium after each age's rider rows are written.
	 */
	double DABPremium = 0;
	double ADDBPremium = 0;
	double TRPremium = 0;
	double PWBPremium = 0;

	/**
	 * Client details copied from clsfunctions; the DOB string may use dashes, which the prcAddPlan
	 * methods turn into slashes before parsing it as dd/MM/yyyy.
	 */
	String LifeAssuredName, LifeAssuredAge, LifeAssuredDOB;
	/**
	 * Rates fetched with GETSINGLEDbl and cast to int, so a fractional rate loses its fraction: a
	 * stored 42.7 becomes 42 before it reaches any premium or maturity call.
	 */
	int curFABRate,curBonusRate;
	
	/**
	 * Maturity of the current sum assured; the search loops compare it with the amount typed for
	 * the age, and it starts each age at 0 so the loop body runs at least once for a positive
	 * target.
	 */
	long curMaturity = 0;
	

	/**
	 * Source of client name, DOB, age, proposer age and plan number, and of GETSINGLEDbl,
	 * fnAddProposer and fnDatetoString, which every prcAddPlan method relies on.
	 */
	CommonFunctions clsfunctions = new CommonFunctions();
	/**
	 * Builds the screen. The order matters: widgets are bound, the databases opened, plan details
	 * loaded and saved data restored all before any listener is attached, so the text set during
	 * setup does not fire the derivation and checkbox logic below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being inflated first; called earlier,
		// each lookup would return null.
		setContentView(R.layout.childfutureenteramount);
		
		instance = this;
		
		// Purpose fields for ages 16 to 25; their text is stored unchanged in
		// PRChildFutureRequirement beside the amount for the same age.
		txtPurpose16=(EditText)findViewById(R.id.txtPurposeAge16); 
		txtPurpose17=(EditText)findViewById(R.id.txtPurposeAge17); 
		txtPurpose18=(EditText)findViewById(R.id.txtPurposeAge18); 
		txtPurpose19=(EditText)findViewById(R.id.txtPurposeAge19); 
		txtPurpose20=(EditText)findViewById(R.id.txtPurposeAge20);
		txtPurpose21=(EditText)findViewById(R.id.txtPurposeAge21); 
		txtPurpose22=(EditText)findViewById(R.id.txtPurposeAge22); 
		txtPurpose23=(EditText)findViewById(R.id.txtPurposeAge23); 
		txtPurpose24=(EditText)findViewById(R.id.txtPurposeAge24);
		txtPurpose25=(EditText)findViewById(R.id.txtPurposeAge25);
		
		// Amount fields for ages 16 to 25. The watchers tick the matching age box once an entry
		// has more than three characters, and the prcAddPlan methods parse these as the target
		// maturity.
		txtAge16=(EditText)findViewById(R.id.txtAmountAge16);
		txtAge17=(EditText)findViewById(R.id.txtAmountAge17);
		txtAge18=(EditText)findViewById(R.id.txtAmountAge18);
		txtAge19=(EditText)findViewById(R.id.txtAmountAge19);
		txtAge20=(EditText)findViewById(R.id.txtAmountAge20);
		txtAge21=(EditText)findViewById(R.id.txtAmountAge21);
		txtAge22=(EditText)findViewById(R.id.txtAmountAge22);
		txtAge23=(EditText)findViewById(R.id.txtAmountAge23);
		txtAge24=(EditText)findViewById(R.id.txtAmountAge24);
		txtAge25=(EditText)findViewById(R.id.txtAmountAge25);
		
		
		// Age checkboxes; a ticked box decides whether that age is validated, priced and written
		// as a row.
		chkAge16=(CheckBox)findViewById(R.id.chkAge16);
		chkAge17=(CheckBox)findViewById(R.id.chkAge17);
		chkAge18=(CheckBox)findViewById(R.id.chkAge18);
		chkAge19=(CheckBox)findViewById(R.id.chkAge19);
		chkAge20=(CheckBox)findViewById(R.id.chkAge20);
		chkAge21=(CheckBox)findViewById(R.id.chkAge21);
		chkAge22=(CheckBox)findViewById(R.id.chkAge22);
		chkAge23=(CheckBox)findViewById(R.id.chkAge23);
		chkAge24=(CheckBox)findViewById(R.id.chkAge24);
		chkAge25=(CheckBox)findViewById(R.id.chkAge25);
		
		// LayoutAttn and the per-age rows are only shown or hidden here, for plan 932.
		LayoutAttn=(LinearLayout)findViewById(R.id.LayAttn);
		Layout16=(LinearLayout)findViewById(R.id.Lay16);
		Layout17=(LinearLayout)findViewById(R.id.Lay17);
		Layout18=(LinearLayout)findViewById(R.id.Lay18);
		Layout19=(LinearLayout)findViewById(R.id.Lay19);
		Layout20=(LinearLayout)findViewById(R.id.Lay20);
		Layout21=(LinearLayout)findViewById(R.id.Lay21);
		Layout22=(LinearLayout)findViewById(R.id.Lay22);
		Layout23=(LinearLayout)findViewById(R.id.Lay23);
		Layout24=(LinearLayout)findViewById(R.id.Lay24);
		Layout25=(LinearLayout)findViewById(R.id.Lay25);
		
		// Rider checkboxes; prcGetDetails configures them by plan right after the databases open,
		// so they must be bound before that call.
		chkPWB=(CheckBox)findViewById(R.id.chkPWB);
		chkTR=(CheckBox)findViewById(R.id.chkTR);
		chkDAB=(CheckBox)findViewById(R.id.chkDAB);
		chkADDB=(CheckBox)findViewById(R.id.chkADDB);
		
		// Both databases must be open before prcGetdata or the next-key query run below; connect
		// failures are only printed, leaving the handle null.
		connectDb();
		connectDbMaster();
		
		// Loads Planid and the client details. This has to precede the plan test below, because
		// until now Planid still holds its starting value.
		prcGetDetails();
		
		// Plan 932 uses a fixed layout: ages 16 and 17 are hidden, the DAB, ADDB and term riders
		// are cleared and hidden, and only the age-18 amount stays editable, with the later ages
		// derived from it.
		if (Planid.contains("932"))
		{
			LayoutAttn.setVisibility(View.VISIBLE);
			Layout16.setVisibility(View.GONE);
			Layout17.setVisibility(View.GONE);
			chkTR.setChecked(false);
			chkTR.setVisibility(View.GONE);
			chkDAB.setVisibility(View.GONE);
			chkDAB.setChecked(false);
			chkADDB.setVisibility(View.GONE);
			chkADDB.setChecked(false);
			// Disabling ages 19 to 25 leaves them to the age-18 watcher, which rewrites their
			// amounts and ticks their boxes whenever the age-18 amount changes.
			txtAge19.setEnabled(false);
			txtAge20.setEnabled(false);
			txtAge21.setEnabled(false);
			txtAge22.setEnabled(false);
			txtAge23.setEnabled(false);
			txtAge24.setEnabled(false);
			txtAge25.setEnabled(false);
			
			chkAge19.setEnabled(false);
			chkAge20.setEnabled(false);
			chkAge21.setEnabled(false);
			chkAge22.setEnabled(false);
			chkAge23.setEnabled(false);
			chkAge24.setEnabled(false);
			chkAge25.setEnabled(false);

			// Default amounts for plan 932 follow the same ratios the age-18 watcher applies:
			// 60000 for ages 20 and 22 is twice 30000, and ages 21, 23 and 24 equal it. These
			// setText calls fire no watcher because none is attached yet.
			txtAge18.setText("30000");

			txtAge19.setText("0");
			
			txtAge20.setText("60000");
			
			txtAge21.setText("30000");
			
			txtAge22.setText("60000");
			
			txtAge23.setText("30000");
			
			txtAge24.setText("30000");
			
			txtAge25.setText("500000");
			
			// Age 19 pays nothing under plan 932, so its amount is forced to 0 and its purpose
			// carries a fixed note.
			txtPurpose19.setText("No Returns at age 19");
			txtAge19.setText("0");
		}
		
		// In edit mode the saved quotation key comes from KavachKundal, so a later Calculate
		// deletes and rewrites the same quotation; otherwise a new key one above the current
		// maximum is used.
		int iCnt=0;
		if(KavachKundal.Type.contains("Edit"))
		{
			// KavachKundal.QuoNo must hold digits; anything else throws NumberFormatException and
			// onCreate fails.
			iPrimeKey=Integer.parseInt(KavachKundal.QuoNo);
			// Restores the saved riders, ages, amounts and purposes before any listener exists, so
			// the restored text does not trigger the amount-to-checkbox rules.
			prcGetdata();
		}
		else
		{
				// Next key is the highest PrimeKey plus one: with 41 as the current maximum, the
				// new quotation gets 42. The double from GETSINGLEDbl is cast to int before the
				// addition.
				iCnt=(int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRChildFuture");
				iPrimeKey=iCnt+1;
		}
		
		
		
		// DAB and ADDB are exclusive: ticking one clears the other, and unticking does nothing, so
		// both may end up unticked but never both ticked.
		chkDAB.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only the ticking click matters; setChecked here does not fire chkADDB's click
				// listener, so the two listeners cannot bounce off each other.
				if(chkDAB.isChecked())
				{
					chkADDB.setChecked(false);
				}
			}
		});
		
		
		// Mirror of the DAB listener: ticking ADDB clears DAB, which prcAddPlan933 then records as
		// code 2 in the header's DAB column.
		chkADDB.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(chkADDB.isChecked())
				{
					chkDAB.setChecked(false);
				}
			}
		});
		
		// Keeps the age-16 box in step with its amount: more than three characters ticks it, three
		// or fewer or an empty field unticks it.
		txtAge16.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The rule counts characters, not value: "5000" (four characters) ticks the box,
				// "999" leaves it unticked, and so would "0.5" despite being a decimal.
				if (txtAge16.getText().toString().length() == 0){
					chkAge16.setChecked(false);
				} else if (txtAge16.getText().toString().length() > 3) {
					chkAge16.setChecked(true);
				} else if (txtAge16.getText().toString().length() <= 3) {
					chkAge16.setChecked(false);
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
		
		
		// Same length rule for age 17: an entry of four or more characters ticks the box and
		// anything shorter clears it.
		txtAge17.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (txtAge17.getText().toString().length() == 0){
					chkAge17.setChecked(false);
				} else if (txtAge17.getText().toString().length() > 3) {
					chkAge17.setChecked(true);
				} else if (txtAge17.getText().toString().length() <= 3) {
					chkAge17.setChecked(false);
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
		
		
		// The age-18 watcher has two jobs: the usual length rule for its own box, and for plan 932
		// the derivation of every later age's amount and box from the age-18 amount.
		txtAge18.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if (txtAge18.getText().toString().length() == 0){
					chkAge18.setChecked(false);
				} else if (txtAge18.getText().toString().length() > 3) {
					chkAge18.setChecked(true);
				} else if (txtAge18.getText().toString().length() <= 3) {
					chkAge18.setChecked(false);
				}
				
				// Plan 932 ties ages 20 to 25 to age 18: their boxes follow chkAge18 and their
				// amounts are recomputed from the age-18 amount below. Age 19 is left out because
				// that plan pays nothing at 19.
				if (Planid.contains("932"))
				{
					// chkAge18 here already reflects the length rule just applied, so a
					// four-character amount such as "3000" ticks ages 18 and 20 to 25 together.
					if (chkAge18.isChecked())
					{
						chkAge18.setChecked(true);
						
						chkAge20.setChecked(true);
						chkAge21.setChecked(true);
						chkAge22.setChecked(true);
						chkAge23.setChecked(true);
						chkAge24.setChecked(true);
						chkAge25.setChecked(true);
					}
					else
					{
						chkAge18.setChecked(false);
						
						chkAge20.setChecked(false);
						chkAge21.setChecked(false);
						chkAge22.setChecked(false);
						chkAge23.setChecked(false);
						chkAge24.setChecked(false);
						chkAge25.setChecked(false);
					}
					
					// nothing to derive from an empty amount
					if (txtAge18.getText().length() == 0)
					{
						// Returning here also skips the parseInt calls below, which would throw on
						// an empty string.
						return;
					}
					
					// Age 20 gets twice the age-18 amount: 30000 at age 18 puts 60000 at age 20.
					// Each setText here fires the target field's watcher, which under plan 932
					// only runs its afterTextChanged branch.
					int Value = Integer.parseInt(txtAge18.getText().toString())*2;
					txtAge20.setText(""+Value);
					
					// Ages 21, 23 and 24 copy the age-18 amount as typed, so 30000 stays 30000.
					txtAge21.setText(txtAge18.getText().toString());
					
					// Age 22 also gets twice the age-18 amount, recomputed from the field instead
					// of reusing the earlier value.
					Value = Integer.parseInt(txtAge18.getText().toString())*2;
					txtAge22.setText(""+Value);
					
					txtAge23.setText(txtAge18.getText().toString());
					
					txtAge24.setText(txtAge18.getText().toString());
					
					// First sum assured for the age-25 figure: the age-18 amount divided by 20
					// percent, so 30000 gives 30000 * 100 / 20 = 150000. Integer division drops
					// any remainder, so 30001 gives 150005.
					Value = Integer.parseInt(txtAge18.getText().toString()) * 100 / 20;
					
					// Years left to age 25 serve as the policy term for the lookup: with a client
					// age of 5 this is 20.
					int YToG = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
					
					// findBonusFAB writes its result into txtAge25, overwriting that field, so the
					// next line copies it out before the second call replaces it.
					findBonusFAB(Planid,""+Value,""+YToG);

					// Holds the first result, computed with plan 932 and the 20-percent sum
					// assured, so it can be added to the second one.
					String TmpValue = txtAge25.getText().toString();
					
					// Second sum assured uses 15 percent: 30000 gives 30000 * 100 / 15 = 200000 in
					// integer arithmetic. Both calls still pass Planid, the plan number loaded for
					// this screen.
					Value = Integer.parseInt(txtAge18.getText().toString()) * 100 / 15 ;
					
					YToG = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
					
					// Second lookup with the 15-percent sum assured; it overwrites txtAge25 again
					// with its own result.
					findBonusFAB(Planid,""+Value,""+YToG);
					
					// Age 25 shows the sum of both lookups: with results of 180000 and 240000 the
					// field ends as 420000. A non-numeric field here throws NumberFormatException
					// inside the watcher.
					TmpValue = "" + (Integer.parseInt(TmpValue) + Integer.parseInt(txtAge25.getText().toString()));
					txtAge25.setText(TmpValue);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Runs after each change to the age-18 amount, refreshing Planid and the rider boxes;
			// under plan 932 this ticks chkPWB again each time.
			@Override
			public void afterTextChanged(Editable s) {
				// Skips the refresh for an empty field, so clearing the amount leaves the rider
				// boxes as they were.
				if (txtAge18.getText().length()>0)
				{
					prcGetDetails();
				}
			}
		});
		
		// Age-19 watcher. Under plan 932 its box is never touched here, because that plan fixes
		// age 19 at 0 and disables it.
		txtAge19.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// For plan 932 the later ages' boxes are driven by the age-18 watcher, so their
				// own watchers leave them alone rather than undo that state with the length rule.
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge19.getText().toString().length() == 0){
					chkAge19.setChecked(false);
				} else if (txtAge19.getText().toString().length() > 3) {
					chkAge19.setChecked(true);
					
				} else if (txtAge19.getText().toString().length() <= 3) {
					chkAge19.setChecked(false);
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
		
		
		// Age-20 watcher. Besides the length rule, under plan 934 a change to this amount copies
		// it to ages 21 to 24 and recomputes the age-25 figure.
		txtAge20.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
					if (txtAge20.getText().toString().length() == 0){
						chkAge20.setChecked(false);
					} else if (txtAge20.getText().toString().length() > 3) {
						chkAge20.setChecked(true);
					} else if (txtAge20.getText().toString().length() <= 3) {
						chkAge20.setChecked(false);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Reacts once the edit is complete; the refresh also reloads Planid, so the 934 test
			// below sees the current plan.
			@Override
			public void afterTextChanged(Editable s) {
				if (txtAge20.getText().length()>0)
				{
					prcGetDetails();
					// Plan 934 repeats the age-20 amount at ages 21 to 24 and ticks those boxes;
					// each setText fires those fields' watchers, which apply the length rule
					// outside plan 932.
					if (Planid.contains("934"))
					{
						chkAge21.setChecked(true);
						txtAge21.setText(txtAge20.getText().toString());
						
						chkAge22.setChecked(true);
						txtAge22.setText(txtAge20.getText().toString());
						
						chkAge23.setChecked(true);
						txtAge23.setText(txtAge20.getText().toString());
						
						chkAge24.setChecked(true);
						txtAge24.setText(txtAge20.getText().toString());
						
						// The age-20 amount is passed straight through as the sum assured, so
						// 60000 is looked up and priced as 60000.
						String TmpAmount=txtAge20.getText().toString();
						
						// Term for the lookup is the years from the client's age to 25;
						// LifeAssuredAge must be numeric or parseInt throws inside the watcher.
						int AgeDif=25 - Integer.parseInt(LifeAssuredAge);
						
						// Writes the computed age-25 figure into txtAge25; the 25 percent addition
						// in findBonusFAB applies because Planid contains 934.
						findBonusFAB(Planid,TmpAmount,""+AgeDif);
					}
				}
			}
		});
		
		
		// Age-21 watcher: the length rule for every plan except 932, where the age-18 watcher owns
		// this box.
		txtAge21.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge21.getText().toString().length() == 0){
					chkAge21.setChecked(false);
				} else if (txtAge21.getText().toString().length() > 3) {
					chkAge21.setChecked(true);
				} else if (txtAge21.getText().toString().length() <= 3) {
					chkAge21.setChecked(false);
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
		
		
		// Age-22 watcher, same as age 21: ticks on four or more characters, unticks otherwise, and
		// does nothing under plan 932.
		txtAge22.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge22.getText().toString().length() == 0){
					chkAge22.setChecked(false);
				} else if (txtAge22.getText().toString().length() > 3) {
					chkAge22.setChecked(true);
				} else if (txtAge22.getText().toString().length() <= 3) {
					chkAge22.setChecked(false);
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
		
		// Age-23 watcher with the same length rule; under plan 932 its disabled field only changes
		// through the age-18 derivation.
		txtAge23.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge23.getText().toString().length() == 0){
					chkAge23.setChecked(false);
				} else if (txtAge23.getText().toString().length() > 3) {
					chkAge23.setChecked(true);
				} else if (txtAge23.getText().toString().length() <= 3) {
					chkAge23.setChecked(false);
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
		
		
		// Age-24 watcher with the same rule, skipped under plan 932.
		txtAge24.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge24.getText().toString().length() == 0){
					chkAge24.setChecked(false);
				} else if (txtAge24.getText().toString().length() > 3) {
					chkAge24.setChecked(true);
				} else if (txtAge24.getText().toString().length() <= 3) {
					chkAge24.setChecked(false);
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
		
		// Age-25 watcher. findBonusFAB writes this field too, so outside plan 932 a computed
		// figure of four or more digits also ticks chkAge25.
		txtAge25.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge25.getText().toString().length() == 0){
					chkAge25.setChecked(false);
				} else if (txtAge25.getText().toString().length() > 3) {
					chkAge25.setChecked(true);
				} else if (txtAge25.getText().toString().length() <= 3) {
					chkAge25.setChecked(false);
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
		
		
		// Clicking the age-16 box fills a default of 100000 or clears the amount; that setText
		// runs the field's watcher, which keeps the box ticked for six characters and unticks it
		// for an empty field.
		chkAge16.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (chkAge16.isChecked())
				{
					txtAge16.setText("100000");
				}
				else
				{
					txtAge16.setText("");
				}
			}
		});
		
		// Same click behaviour for age 17: 100000 on tick, empty on untick.
		chkAge17.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (chkAge17.isChecked())
				{
					txtAge17.setText("100000");
				}
				else
				{
					txtAge17.setText("");
				}
				
			}
		});
		
		// For plan 932 clicking the age-18 box changes nothing, so the amount typed there stays
		// the only driver of the derived ages.
		chkAge18.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Outside plan 932, ticking fills 100000; that text fires the age-18 watcher,
				// which ticks the box again because "100000" has six characters.
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge18.isChecked())
				{
					txtAge18.setText("100000");
				}
				else
				{
					txtAge18.setText("");
				}
				}
			}
		});
		
		// Age-19 click: default 100000 on tick, cleared on untick, ignored under plan 932 where
		// the box is disabled anyway.
		chkAge19.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge19.isChecked())
				{
					txtAge19.setText("100000");
				}
				else
				{
					txtAge19.setText("");
				}
				}
			}
		});
		
		// Age-20 click; outside plan 932 the filled 100000 fires the age-20 watcher, which under
		// plan 934 copies it to ages 21 to 24.
		chkAge20.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge20.isChecked())
				{
					txtAge20.setText("100000");
				}
				else
				{
					txtAge20.setText("");
				}
				}
			}
		});
		
		// Age-21 click with the same default-or-clear behaviour, skipped for plan 932.
		chkAge21.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge21.isChecked())
				{
					txtAge21.setText("100000");
				}
				else
				{
					txtAge21.setText("");
				}
				}
			}

			
		});
		
		// Age-22 click: 100000 on tick, empty on untick, skipped for plan 932.
		chkAge22.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge22.isChecked())
				{
					txtAge22.setText("100000");
				}
				else
				{
					txtAge22.setText("");
				}
				}
			}
		});
		
		// Age-23 click, same pattern.
		chkAge23.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge23.isChecked())
				{
					txtAge23.setText("100000");
				}
				else
				{
					txtAge23.setText("");
				}
				}
			}
		});
		
		// Age-24 click, same pattern.
		chkAge24.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge24.isChecked())
				{
					txtAge24.setText("100000");
				}
				else
				{
					txtAge24.setText("");
				}
				}
			}
		});
		
		// Age-25 click, same pattern; the typed or default amount here is the target maturity for
		// age 25 in plans 917 and 933.
		chkAge25.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge25.isChecked())
				{
					txtAge25.setText("100000");
				}
				else
				{
					txtAge25.setText("");
				}
				}
			}
		});
		
		
		
		
		// Back button returns to the first tab of the hosting tab screen instead of finishing this
		// activity.
		BtnBack=(Button)findViewById(R.id.btnBack);
		BtnBack.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// getParent() must be a TabActivity; if this screen runs outside a tab host, the
				// cast throws ClassCastException or getParent() is null.
				TabHost tabHost = ((TabActivity)getParent()).getTabHost();
				tabHost.setCurrentTab(0); 
			}
		});
		
		// Calculate validates, writes the quotation through the plan's prcAddPlan method, then
		// opens the report screen.
		BtnCalculate=(Button)findViewById(R.id.btnCalculate);
		BtnCalculate.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
					// Resets the row counter on every click, since the prcAddPlan methods raise
					// QuoId per priced age and the field survives between clicks; without this a
					// second click would number rows from where the first stopped.
					QuoId=1;
				// A failed check has already shown its message and may have cleared a box and its
				// amount, so the click just stops.
				if(!fnCheckValues(Planid))
				{
					return;
				}
				
				try
				{
					// The plan number selects the writer. These are substring tests tried in
					// order, and a plan matching none of them, such as 934, writes nothing yet
					// still opens the report.
					if (Planid.contains("917"))
					{
						// prcAddPlan917 catches its own exceptions and returns, so a failure
						// inside it does not reach the catch below and the report screen still
						// opens.
						prcAddPlan917();
						
					}else if (Planid.contains("933"))
					{
						// prcAddPlan933 also swallows its exceptions, with the same effect as for
						// plan 917.
						prcAddPlan933();
					}
					else if (Planid.contains("932"))
					{
						// Handles plan 932; this is the only writer that rethrows, so a bad amount
						// here ends in the toast below and the report screen is not opened.
						prcAddPlan832();
					}
				}
				catch(Exception e){
					Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The report screen receives the quotation key as the int extra "QuoNo" and reads
				// the rows just written for it.
				Intent intent = new Intent(KavachKundalEnterAmount.this,KavachKundalReportOptions.class); 
		    	intent.putExtra("QuoNo", iPrimeKey);
		    	
		    	
				// Started for a result with request code 0; onResume refreshes the plan details
				// when the user comes back.
				startActivityForResult(intent, 0);
	    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		 
		
		
	}
	
	/**
	 * Returns true only when every ticked age has an amount and the plan's age rules hold. A
	 * failing rule shows a toast, and for the plan rules also unticks and clears that age, before
	 * returning false at the first failure.
	 */
	public boolean fnCheckValues(String name)
	{	
		// First rule for all plans: a ticked age with an empty amount fails. The non-short-circuit
		// & evaluates both sides, which is harmless here since neither has side effects.
		if((chkAge16.isChecked() &  txtAge16.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		// The same empty-amount rule repeats for every age from 17 to 25, in age order, so the
		// message refers to the lowest offending age.
		if((chkAge17.isChecked() &  txtAge17.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge18.isChecked() &  txtAge18.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge19.isChecked() &  txtAge19.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge20.isChecked() &  txtAge20.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge21.isChecked() &  txtAge21.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge22.isChecked() &  txtAge22.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge23.isChecked() &  txtAge23.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge24.isChecked() &  txtAge24.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if((chkAge25.isChecked() &  txtAge25.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		// Plan 933 needs at least 13 years between the proposer age and each ticked target age:
		// with a proposer age of 5, age 16 gives 11 and is rejected, while age 18 gives 13 and
		// passes.
		if(Planid.contains("933"))
		{
			// The proposer age is reparsed on each check; a non-numeric value throws
			// NumberFormatException here, which is not caught inside this method.
			if(chkAge16.isChecked() &  16-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 16 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge16.setChecked(false);txtAge16.setText("");
				return false;
			}
			// Age 17 under the 13-year rule: a proposer age of 4 gives 13 and passes, 5 gives 12
			// and fails.
			if(chkAge17.isChecked() &  17-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 17 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge17.setChecked(false);txtAge17.setText("");
				return false;
			}
			if(chkAge18.isChecked() &  18-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 18 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge18.setChecked(false);txtAge18.setText("");
				return false;
			}
			if(chkAge19.isChecked() &  19-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 19 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge19.setChecked(false);txtAge19.setText("");
				return false;
			}
			if(chkAge20.isChecked() &  20-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 20 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge20.setChecked(false);txtAge20.setText("");
				return false;
			}
			if(chkAge21.isChecked() &  21-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 21 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge21.setChecked(false);txtAge21.setText("");
				return false;
			}
			// Age 22 under the same rule: a proposer age of 10 gives 12 and fails, 9 gives 13 and
			// passes.
			if(chkAge22.isChecked() &  22-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 22 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge22.setChecked(false);txtAge22.setText("");
				return false;
			}
			if(chkAge23.isChecked() &  23-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 23 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge23.setChecked(false);txtAge23.setText("");
				return false;
			}
			if(chkAge24.isChecked() &  24-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 24 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge24.setChecked(false);txtAge24.setText("");
				return false;
			}
			// Last plan-933 check; age 25 passes for any proposer age up to 12.
			if(chkAge25.isChecked() &  25-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 25 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge25.setChecked(false);txtAge25.setText("");
				return false;
			}
		}
		// Plan 917 rejects a ticked age 16 or 17 outright, clearing it; these branches are chained
		// with else-if, so only the first failing age is reported.
		if(Planid.contains("917"))
		{
			if(chkAge16.isChecked())
			{
				Toast.makeText(getBaseContext(), "For Age 16 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge16.setChecked(false);txtAge16.setText("");
				return false;
			}
			else if(chkAge17.isChecked())
			{
				Toast.makeText(getBaseContext(), "For Age 17 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge17.setChecked(false);txtAge17.setText("");
				return false;
			}
			else if(chkAge18.isChecked() &  Integer.parseInt(clsfunctions.fnGetClientAge()) + 18 < 18)
			{
				Toast.makeText(getBaseContext(), "For Age 18 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge18.setChecked(false);txtAge18.setText("");
				return false;
			}
		}
		// Reached only when no rule above failed, including when no box is ticked at all.
		return true;
	}
	/**
	 * Runs on first display and whenever the user returns, for example from the report screen, so
	 * Planid and the rider boxes follow whatever the client details now say.
	 */
	@Override
	public void onResume() {
		super.onResume();
		prcGetDetails();
	}
	// Looks up the FAB and bonus rates for the plan and shows the resulting bonus in txtAge25.
	public void findBonusFAB(String pHAPGA,String pSA,String pPolicyTerm)
	{
		// Both rate values start at 0, which is also what the sum falls back to when a lookup
		// finds no row.
		String strSQLFAB="",strSQLBonusRate="";
		long SABonusRate=0,FBonusCR=0,SA=0,FABRate=0;
		Cursor cmFAB,cmBonusRate;
		// Picks the FAB band for the plan whose SA range and premium-paid range contain the given
		// values; a null upper bound counts as open-ended.
		strSQLFAB="SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode "
				+ " WHERE PlanMaster.PlanNo=? And SAFrom<=? And (SATo is null Or SATo>=?)"
						+ " And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
		// Values are bound as query parameters in the order plan, SA, SA, term, term to match the
		// five placeholders.
		cmFAB=dbMaster.rawQuery(strSQLFAB,new String[]{pHAPGA,pSA,pSA,pPolicyTerm,pPolicyTerm});
    	// With several matching bands only the first row returned is used, since the code moves to
    	// the first row and reads it.
    	if(cmFAB.getCount() >= 1)
    	{
    		cmFAB.moveToFirst();
    		if (cmFAB != null) {
    			// Reads the fifth column of the joined row (index 4) as the rate; a non-integer
    			// text value such as "12.5" throws NumberFormatException out of the method.
    			FABRate=Long.parseLong(cmFAB.getString(4));
    		}
    	}
    	else
    	{
    		FABRate=0;	
    	}
		// Bonus band lookup by plan, SA range and term range, with an open upper SA bound allowed
		// but not an open term bound.
		strSQLBonusRate="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode"
				+ " WHERE PlanNo=? AND FrmSA<=? AND (ToSA>=? Or ToSA is null)";
		// Term limits are appended as a second piece; both halves together need exactly the five
		// bound values passed below.
		strSQLBonusRate+=" AND FrmTerm<=? AND ToTerm>=?";
    	cmBonusRate=dbMaster.rawQuery(strSQLBonusRate,new String[]{pHAPGA,pSA,pSA,pPolicyTerm,pPolicyTerm});
    	if(cmBonusRate.getCount() >= 1)
    	{
    		cmBonusRate.moveToFirst();
    		if (cmBonusRate != null) {
    			// BonusRate is the only selected column, hence index 0, and it must parse as a
    			// whole number.
    			SABonusRate=Long.parseLong(cmBonusRate.getString(0));
    		}
    	}
    	else
    	{
    		SABonusRate=0;	
    	}
		// pSA must be digits, as produced by the callers' integer arithmetic; otherwise parseLong
		// throws.
		SA=Long.parseLong(pSA);
        
        // Sum = SA * FAB / 1000 plus (SA * bonus / 1000) * term, all in long arithmetic. With SA
        // 150000, FAB 0, bonus 40 and term 20: 0 + 6000 * 20 = 120000. The per-thousand bonus is
        // truncated before it is multiplied by the term.
        FBonusCR=(SA*FABRate)/1000+(SA*SABonusRate)/1000*Long.parseLong(pPolicyTerm);
        // Plan 932 adds 40 percent of SA and plan 934 adds 25 percent, so the example above
        // becomes 120000 + 60000 = 180000 under plan 932.
        if(pHAPGA.contains("932"))
        {
        	FBonusCR += (SA*40/100);
        }
        else if(pHAPGA.contains("934"))
        {
        	FBonusCR += (SA*25/100);
        }
        
    	// Writing txtAge25 fires its watcher, which outside plan 932 ticks chkAge25 for any figure
    	// of four or more digits.
    	txtAge25.setText(""+FBonusCR);
	}
	/**
	 * Reloads client details and the plan number, then sets each rider box's enabled and ticked
	 * state from the plan. The branches test substrings in order with else-if, so the first plan
	 * that matches wins.
	 */
	public void prcGetDetails()
	{
		LifeAssuredName=clsfunctions.fnGetClientName();
		LifeAssuredDOB=clsfunctions.fnGetClientDOB();
		LifeAssuredAge=clsfunctions.fnGetClientAge();
		ProposerAge=clsfunctions.fnGetProposerAge();
		// Planid comes from fnGetQuoNo; every later plan test and every parseInt(Planid) depends
		// on this value.
		Planid=clsfunctions.fnGetQuoNo();
		// Plan 917 takes no riders at all: all four boxes are cleared and disabled, so chkDAB and
		// chkADDB can never feed its calculation.
		if(Planid.contains("917"))
		{
			chkDAB.setEnabled(false);chkDAB.setChecked(false);
			chkADDB.setEnabled(false);chkADDB.setChecked(false);
			chkTR.setEnabled(false);
			chkPWB.setEnabled(false);
			chkADDB.setChecked(false);
			chkTR.setChecked(false);
			chkDAB.setChecked(false);
			chkPWB.setChecked(false);
		}
		else if(Planid.contains("932"))
		{
			chkDAB.setChecked(false);
			chkTR.setChecked(false);
			chkPWB.setChecked(true);
			chkDAB.setEnabled(false);
			chkTR.setEnabled(false);
			chkPWB.setEnabled(true);
		}
		else if(Planid.contains("933"))
		{
			// Plan 933 offers DAB, ADDB and term rider but not PWB, so PWB is forced off and
			// locked.
			chkPWB.setChecked(false);
			chkPWB.setEnabled(false);
		}
		else if(Planid.contains("934"))
		{
			// Plan 934 locks DAB and term rider without changing whether they are ticked.
			chkDAB.setEnabled(false);
			chkTR.setEnabled(false);
		}
	}
	
	/*
		Quotation Name		Kavach Kundal
	*/
	// /////////////To Add Plan Of Kavach Kundal//////////////////
	public void prcAddPlan917()
	{
		// Any exception in this method, including an unparsable amount or date, ends in the silent
		// return at the bottom; rows written before the failure stay in the database.
		try
		{
			// ///////////////////////////////////Getting Input Name,DOB,Age, PlanId, ChildAge
			LifeAssuredName = clsfunctions.fnGetClientName(); LifeAssuredDOB = clsfunctions.fnGetClientDOB(); LifeAssuredAge = clsfunctions.fnGetClientAge();
			Planid = clsfunctions.fnGetQuoNo(); 
			// The client age drives both the term for each target age and the entry age passed to
			// the premium and maturity calls; a non-numeric age throws here before anything is
			// written.
			int ChildAge = Integer.parseInt(LifeAssuredAge);
			
			// ////////////////////////Variable declaration
			Date d, d1, d2; int ProposerId, LIId, iPlanId;
			// Today's date is rebuilt from its day, month and year and parsed back through
			// dd/MM/yyyy, which gives midnight today; Calendar.MONTH counts from 0, hence the +1.
			Calendar c=Calendar.getInstance(); int nYear=c.get(Calendar.YEAR); int nMonth=c.get(Calendar.MONTH)+1;
	        int nDate=c.get(Calendar.DAY_OF_MONTH); SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
	        // d becomes the quotation date stored in the header and in every details row.
	        d = sdf.parse(nDate+"/"+nMonth+"/"+nYear);
	       
	        // ///////////////////////////////////Getting LifeInsured Id and Inserting Into DB
	        d1 = sdf.parse((LifeAssuredDOB.replace("-","/")));
	        // Adds the life assured record with its own DOB and takes back the id that links it to
	        // the header row.
	        LIId = clsfunctions.fnAddProposer(db, LifeAssuredName, d1, d, "Child Future", 0);
	        
	        // /////////////////////////////Getting the DOB of Proposer to Insert into DB
	        int ProposerYear = nYear - ChildAge;
	        // The second record's DOB is today's day and month, minus ChildAge years: for a child
	        // age of 4 in a current year Y, the year is Y - 4.
	        d2 = sdf.parse((nDate + "/" + nMonth + "/" + ProposerYear));
	        // ////////////////////////Getting Proposer Id and Insering into DB
	        ProposerId = clsfunctions.fnAddProposer(db, LifeAssuredName, d2, d, "Child Future", 0);
	        
	        // //////////////Deleting Data from Child Future Tables for the PrimeKey
			db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
			// Deleting all four tables' rows for the key before inserting lets a repeated
			// Calculate, or an edit, replace the quotation instead of piling up duplicates.
			db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);
	        
			// ////////////////////////Inserting Values into DB///////////////////////////////////////////////
			iTerm = 16;				// Calculating the Term 
			// Plan 917 is priced with a payment term of 1 and mode "P", so only the single-premium
			// column of each details row gets a value.
			iPPT = 1;				// Payment Term 1
	 		// iPlan and iPlanId both carry 917 for the rate queries and premium calls below; the
	 		// stored UsingPlan comes from Planid instead.
	 		iPlan = 917;			// Plan No
	        iPlanId = iPlan;
	        // Header row: key, quotation date, both person ids and the plan; the plan goes in
	        // unquoted, so a numeric Planid is stored as a number.
	        query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan) ";
			query += "Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(d) + "'," + LIId + "," + ProposerId + "," + Planid + ")";
			db.execSQL(query);
	
	        // /////////////////Getting Bonus Rate
			// //////////////////BonusCode = PlanNo.
	        curSA = 50000;
			// //////////////////////////////////////Get Bonus Rates
			query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			// Bonus band for 50000 at the starting term of 16; the loop below refetches it for
			// each new SA and the per-age term.
			query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
			query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
			// GETSINGLEDbl returns one number from the query, cast to int here.
			curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			
			// //////////////////////////Getting FAB Rates////////////////////////////////////
			query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
			query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					    
			// Each ticked age gets its own search: starting from SA 50000, the sum assured grows
			// in steps of 5000 until the maturity passes the amount typed for that age.
			if (chkAge16.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms							
				iTerm = 16 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// The target is reparsed on every pass; an empty or non-numeric amount throws
				// here, and the outer catch then ends the method silently.
				while (curMaturity < Long.parseLong(txtAge16.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Basic premium for the current SA with no riders, using the bonus and FAB
					// rates from the previous pass or the starting lookup.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					// Rounded before it feeds the tax and maturity calculations, so both see the
					// whole-number premium.
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					// Total = basic plus tax at curServiceTaxPer percent: a basic premium of 40000
					// at 2 percent gives 40800, then rounded.
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Stops as soon as the maturity passes the target, keeping the SA, premium and
					// rates that produced it. For a target of 100000, if SA 60000 matures at 97000
					// and 65000 at 105000, the search ends at 65000.
					if ((curMaturity) > Long.parseLong(txtAge16.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// New bonus rate for the raised SA, since crossing an SA band boundary can
					// change it.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					// New FAB rate for the raised SA; both rates feed the next pass's premium and
					// maturity.
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the final SA; this call parses Planid, so a plan number with
				// anything but digits throws here.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for this age: plan, term, payment term, mode 'P', SA, premiums, tax
				// percent and amount, the mode premiums (all 0 here), single premium with tax,
				// both rates and the maturity. The tax amount is round((basic + rider) * tax /
				// 100), e.g. 40000 at 2 percent gives 800.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 16 + ",?,?)";
				// Amount and purpose are bound parameters, so a quote in the purpose text cannot
				// break the SQL.
				db.execSQL(query, new Object[] { txtAge16.getText().toString(), txtPurpose16.getText().toString() });
				// Each priced age takes the next QuoId, which joins its details row to its
				// requirement row.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge17.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 17 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age-17 search, identical to age 16 apart from the term: target 17 minus client
				// age, e.g. 13 for a client aged 4.
				while (curMaturity < Long.parseLong(txtAge17.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for the current SA with no riders and the rates from the last
					// lookup.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit once the maturity for age 17 exceeds the typed amount; otherwise the SA
					// rises by 5000 and both rates are fetched again.
					if ((curMaturity) > Long.parseLong(txtAge17.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate refetched for the new SA at the age-17 term.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					// FAB rate refetched likewise; both feed the next pass.
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the SA the search settled on.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Stores the age-17 row under the QuoId shared with its requirement row.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 17 + ",?,?)";
				// Age 17 is written as a constant into the requirement row, with amount and
				// purpose bound.
				db.execSQL(query, new Object[] { txtAge17.getText().toString(), txtPurpose17.getText().toString() });
				// Moves on to the next QuoId for the next ticked age.
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge18.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 18 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 18: the term is 18 minus the client age, so a client aged 5 gets a 13-year
				// term and the search looks for a maturity above the age-18 amount.
				while (curMaturity < Long.parseLong(txtAge18.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Rider arguments stay 0; curDAB is cleared on every pass, so the maturity
					// call below also gets 0.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Break when the maturity exceeds the age-18 target; the values from this pass
					// are the ones stored.
					if ((curMaturity) > Long.parseLong(txtAge18.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Rates follow the SA: moving from 95000 to 100000 can land in a different
					// band with different bonus and FAB rates.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the final age-18 SA, before tax.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 18.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 18 + ",?,?)";
				// Requirement row for age 18 with the typed amount and purpose.
				db.execSQL(query, new Object[] { txtAge18.getText().toString(), txtPurpose18.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge19.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 19 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 19: term of 19 minus client age; an amount of "0" skips the loop entirely
				// because the maturity already starts at 0.
				while (curMaturity < Long.parseLong(txtAge19.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Basic premium for the current age-19 SA.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// The maturity comparison uses the same typed amount as the loop condition.
					if ((curMaturity) > Long.parseLong(txtAge19.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus band lookup for the raised SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the age-19 row.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 19.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 19 + ",?,?)";
				// Requirement row for age 19.
				db.execSQL(query, new Object[] { txtAge19.getText().toString(), txtPurpose19.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge20.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 20 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 20: term of 20 minus client age, e.g. 16 for a client aged 4.
				while (curMaturity < Long.parseLong(txtAge20.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this SA and term.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-20 target.
					if ((curMaturity) > Long.parseLong(txtAge20.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next pass.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for the final age-20 SA.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 20.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 20 + ",?,?)";
				// Requirement row for age 20.
				db.execSQL(query, new Object[] { txtAge20.getText().toString(), txtPurpose20.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge21.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 21 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 21: term of 21 minus client age, so a client aged 6 gets 15 years.
				while (curMaturity < Long.parseLong(txtAge21.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this pass.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-21 target.
					if ((curMaturity) > Long.parseLong(txtAge21.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 21.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 21.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 21 + ",?,?)";
				// Requirement row for age 21.
				db.execSQL(query, new Object[] { txtAge21.getText().toString(), txtPurpose21.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge22.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 22 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 22: term of 22 minus client age.
				while (curMaturity < Long.parseLong(txtAge22.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this pass.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-22 target.
					if ((curMaturity) > Long.parseLong(txtAge22.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 22.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 22.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 22 + ",?,?)";
				// Requirement row for age 22.
				db.execSQL(query, new Object[] { txtAge22.getText().toString(), txtPurpose22.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge23.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 23 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 23: term of 23 minus client age, so a client aged 3 gets 20 years.
				while (curMaturity < Long.parseLong(txtAge23.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this pass.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-23 target.
					if ((curMaturity) > Long.parseLong(txtAge23.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 23.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 23.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 23 + ",?,?)";
				// Requirement row for age 23.
				db.execSQL(query, new Object[] { txtAge23.getText().toString(), txtPurpose23.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge24.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 24 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 24: term of 24 minus client age.
				while (curMaturity < Long.parseLong(txtAge24.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this pass.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-24 target.
					if ((curMaturity) > Long.parseLong(txtAge24.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 24.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 24.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 24 + ",?,?)";
				// Requirement row for age 24.
				db.execSQL(query, new Object[] { txtAge24.getText().toString(), txtPurpose24.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
			/* ******************************************************************************************* */
			/* ******************************************************************************************* */
			
			if (chkAge25.isChecked()) // Age Available for Benefit
			{
				// ////////////////////Calculating Table for Each Age if Any/////////////////////////
				curMaturity = 0; curSA = 50000;							// Maturity Should be Zero and initial SUm Assured Should be 50000
				// ///////////////////////////////////////////Calculating Terms
				iTerm = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
				// Age 25, the longest term: 25 minus client age, e.g. 21 for a client aged 4.
				// Larger targets take more 5000 steps, one premium call, one maturity call and two
				// queries per step.
				while (curMaturity < Long.parseLong(txtAge25.getText().toString()))		// Loop Until Maturity is less than Maturity Input
				{
					// //////////////////////////////Calculating Basic Premium/////////////////////////////////////////////////				
					curDAB = 0;
					// Premium for this pass.
					curBasicPremium = gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, 0L, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
					curBasicPremium = Math.round(curBasicPremium);
					// /////////////////////////////Calcualting Service Tax Per and Total Premium///////////////////////////////////////										
					curServiceTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
					curTotalPremium = curBasicPremium + (curBasicPremium * curServiceTaxPer / 100);
					curTotalPremium = Math.round(curTotalPremium);
					// //////////////////////Maturity Calculation
					curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, ChildAge,iPlan, iTerm, iPPT, "P", curSA, curDAB, 0, 0L, false, false, false,curBasicPremium, curFABRate, 0L, "", 0, 0.0).doubleValue());
					// Exit test for the age-25 target.
					if ((curMaturity) > Long.parseLong(txtAge25.getText().toString())) break;
					// ////////////////Increasing the Sum Assured by 5000./////////////////////
					curSA = curSA + 5000;
					// ////////////////////Calculating Bonus Rate and FAB
					// //////////////////Get Bonus Rate
					query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					query += " WHERE PlanNo='" + iPlanId + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
					query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
					// Bonus rate for the next SA.
					curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
					
					// //////////////////Get FAB RAte
					query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					query += "  WHERE PlanMaster.PlanNo='" + iPlanId + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
					query += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
					curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}		// While Loop Ends here
				// //////////////////////////////////Inserting Basic Premium and Total Premium into DB for a particular age who is asked to be insured
				YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
				// Single premium for age 25.
				double basicSinglePremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, ChildAge, 0, 0, curSA, 0L, curDAB, curBonusRate, curFABRate, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0));
				SinglePremium = basicSinglePremium;
				YlyPremium = HlyPremium = QlyPremium = 0;
				// /////////////////Service Tax Calcualtion
				SinglePremium = Math.round(basicSinglePremium + (basicSinglePremium * curServiceTaxPer / 100));
			
				// Details row for age 25, the last one this method writes.
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(d) + "'," + Planid + "," + iTerm + "," + iPPT + ",'P'," + curSA + "," + curBasicPremium + "," + curRiderPremium + "," + curTotalPremium + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + YlyPremium + "," + HlyPremium + "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
				db.execSQL(query);
				// /////////////////////////////////////Inserting The Benefit and Its Purpose into Benefit Table
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + "," + 25 + ",?,?)";
				// Requirement row for age 25; QuoId then ends one past the number of priced ages.
				db.execSQL(query, new Object[] { txtAge25.getText().toString(), txtPurpose25.getText().toString() });
				QuoId++;
			}// Age Available for Benefit
		}
		catch (Exception e) {return;}
	}

	/**
	 * Writes a plan-933 quotation: for each ticked age it raises the sum assured in steps of 10000
	 * until the maturity passes the typed amount, works out DAB, ADDB and term rider amounts under
	 * running caps, prices all four payment modes and stores details, rider and requirement rows.
	 */
	public void prcAddPlan933() {
		// The catch at the end has an empty body, so any failure stops the method silently and
		// keeps the rows already written.
		try {

			// Client and proposer details are reloaded here rather than trusted from the fields,
			// so the values match the moment Calculate was clicked.
			LifeAssuredName = clsfunctions.fnGetClientName();
			LifeAssuredDOB = clsfunctions.fnGetClientDOB();
			LifeAssuredAge = clsfunctions.fnGetClientAge();
			ProposerAge = clsfunctions.fnGetProposerAge();
			// Planid is refreshed too; it is stored in the header and parsed for the mode-premium
			// and term-rider calls.
			Planid = clsfunctions.fnGetQuoNo();

			int EntryAge = 0;
			
			
			// Entry age for every premium and maturity call is the client age, while terms are
			// counted from the proposer age.
			EntryAge = Integer.parseInt(LifeAssuredAge);

			// Today's date is rebuilt through dd/MM/yyyy, giving midnight; Calendar.MONTH counts
			// from 0, hence the +1.
			final Calendar c = Calendar.getInstance();
			int iYear = c.get(Calendar.YEAR);
			int iMonth = c.get(Calendar.MONTH) + 1;
			int iDay = c.get(Calendar.DAY_OF_MONTH);

			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date CurrentDate = df.parse(iDay + "/" + iMonth + "/" + iYear);
			// The client DOB may use dashes, which are swapped for slashes to fit the same
			// pattern.
			Date dtClientDOB = df.parse(LifeAssuredDOB.replace("-", "/"));

			// Records the life assured and keeps its id for the header row.
			int iLI_Primekey = clsfunctions.fnAddProposer(db, LifeAssuredName,
					dtClientDOB, CurrentDate, "Child Bhavishya", 0);
			// Proposer DOB is today's day and month, minus the proposer age in years.
			Date dtProposerDOB = df.parse(iDay + "/" + iMonth + "/" + (iYear
					- Integer.parseInt(clsfunctions.fnGetProposerAge())));
			// The proposer record takes the client's name prefixed with "Child of ".
			int iProp_Primekey = clsfunctions.fnAddProposer(db, "Child of "
					+ LifeAssuredName, dtProposerDOB, CurrentDate,
					"Child Bhavishya", 0);

			//DELETE THE PREVIOUS DATA FOR THE CURRENT PRIMEKEY
			db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
			// Clearing all four tables for the key before inserting lets a recalculation replace
			// the quotation instead of duplicating it.
			db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
			db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="+ iPrimeKey);
			db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);			
			
			
			// Starting term and payment term for the first bonus and FAB lookup only; each age
			// block recomputes both.
			iTerm = 16;
			iPPT = 13;
			// Plan number used in the rate queries and basic-premium calls; mode premiums use the
			// parsed Planid instead.
			iPlan = 933;
			// Header row with the rider choices: the DAB column holds 1 for DAB, 2 for ADDB and 0
			// for neither, and TR holds 1 or 0. prcGetdata reads these codes back to restore the
			// boxes.
			query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,";
			query = query
					+ "UsingPlan,DAB,TR) ";
			// DAB wins if both were ticked, though the listeners keep them exclusive.
			query = query + "Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(CurrentDate)
					+ "',"+iLI_Primekey+"," + iProp_Primekey + "," + Planid
					+ "," + ((chkDAB.isChecked()) ? 1 : ((chkADDB.isChecked()) ? 2:0)) + ","
					+ ((chkTR.isChecked()) ? 1:0) 
					+")";

			db.execSQL(query);

			// Running totals and rider premiums are reset once here, not per age, so curTotalDAB
			// and curTotalTermRider count the SA of every age already priced in this call.
			curSA = 100000;
			curRiderPremium = 0.0;
			curTotalDAB = 0;
			curDAB = 0;
			curADDB = 0;
			curTermRider = 0;
			curTotalTermRider = 0;
			DABPremium = 0.0;
			TRPremium = 0.0;
			// Starting the rider premiums at 0 means an age whose rider amount is 0 adds nothing
			// from that rider unless an earlier age set it.
			ADDBPremium = 0.0;

			// FINDING THE BONUS RATE
			query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			// Bonus band for SA 100000 at the starting term; the rate carries into the first pass
			// of the first ticked age.
			query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
					+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
			query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

			// Cast to int, dropping any fraction of the stored rate.
			curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

			// FINDING THE FAB RATE
			query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			// FAB band for the same SA and term, with open-ended upper limits allowed.
			query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
					+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
			query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
					+ "' And (PremiumPaidTo>='" + iTerm
					+ "' Or PremiumPaidTo is null)";

			// Starting FAB rate, carried into the first pass.
			curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			
			
			
			// Age 16 block. Each age block repeats the same steps and differs only in the age,
			// which sets the term, the payment term and the fields it reads.
			if (chkAge16.isChecked()) {
				
				
				// Maturity starts at 0 so a positive target always runs the loop at least once.
				curMaturity=0;
				// The search always starts from SA 100000, not from the previous age's result.
				curSA = 100000;
				// Term is the target age minus the proposer age: 16 with a proposer age of 3 gives
				// 13, the shortest term fnCheckValues lets through.
				iTerm = 16 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				// Payment term stops three years before the target age: 13 minus 3 gives 10.
				iPPT = 13 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge16.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// Once the DAB total for this quotation has reached 10,000,000, later ages
						// get no DAB; below the cap the amount follows the SA being tried.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							// In the usual case the total plus this SA stays under the cap and the
							// DAB amount equals curSA, e.g. 100000.
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB shares the DAB running total, so DAB and ADDB draw on one 10,000,000
					// allowance across the ages.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider total is capped at 2,500,000 across ages; once reached, later
					// ages get none.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						// Near the cap the rider takes only what is left: with 2,450,000 already
						// used and SA 100000, the rider is 2,500,000 - 2,450,000 = 50000.
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic yearly premium plus tax at curServiceTaxPer percent, rounded: 20000 at 2
				// percent gives 20400.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Stops once the maturity, computed with the current DAB and term rider amounts,
				// passes the age-16 target.
				if (curMaturity>Long.parseLong(txtAge16.getText().toString())) { break;}	
				
				// Otherwise tries the next SA, 10000 higher, and refetches both rates for it.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate for the raised SA at this age's term.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate for the raised SA.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Mode premiums include the DAB, ADDB and term rider amounts from the last pass
				// and use the parsed plan number; the half-yearly, quarterly and monthly calls
				// differ only in the mode letter.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// This plan has no single-premium figure, so 0 is stored and the tax step below
				// keeps it at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Adding this age's SA to both totals makes the next age's caps count it. Three
				// ages at 1,000,000 each leave the third with 2,000,000 already used, so its term
				// rider is cut to 500,000.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium for the final amount; the rider row stores code 6, the amount,
					// term, payment term and the rounded premium.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					// Rider rows share the QuoId of this age's details row, which joins them.
					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium, stored with code 1.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					// ADDB row in the same layout as the DAB row.
					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Runs before the tax step below, so the term rider premium is based on the
					// untaxed yearly premium.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					// Term rider row with code 2 and the capped amount.
					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Each mode premium gets tax added and is rounded: a half-yearly 10200 at 2
				// percent becomes 10404.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 16 with mode 'Y', basic, rider and total premiums, tax
				// percent, tax amount, the four taxed mode premiums, both rates and the maturity.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",16,'" + txtAge16.getText().toString() + "',?)";

				// The amount goes into the SQL text, but it has already passed Long.parseLong in
				// the loop condition, so only digits reach it; the purpose is bound as a
				// parameter.
				db.execSQL(query, new Object[] { txtPurpose16.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}
			
			// Age 17 block: term 17 minus proposer age, payment term 14 minus proposer age, so
			// always three years apart.
			if (chkAge17.isChecked()) {
				
				
				// Fresh search for this age, starting again from 0 maturity and SA 100000.
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 4 the term is 13 and the payment term 10.
				iTerm = 17 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 14 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge17.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB for this pass, counted against the total already used by age 16 if
						// that was priced.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB against the same shared total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider against its own 2,500,000 total, which includes age 16's SA if
					// that age was priced.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax for this pass.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-17 target.
				if (curMaturity>Long.parseLong(txtAge17.getText().toString())) { break;}	
				
				// Next SA, 10000 higher.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate for the raised SA.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate for the raised SA.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders, before tax.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// No single premium for this plan.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Adds this age's SA to both running totals.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and rider row for age 17.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row for age 17.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium on the untaxed yearly premium.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax added to the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 17.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",17,'" + txtAge17.getText().toString() + "',?)";

				// Requirement row for age 17, purpose bound as a parameter.
				db.execSQL(query, new Object[] { txtPurpose17.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 18 block: term 18 minus proposer age, payment term 15 minus proposer age.
			if (chkAge18.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// A proposer age of 5 gives a term of 13 and a payment term of 10.
				iTerm = 18 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 15 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge18.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB limited by the 10,000,000 running total.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB limited by the same total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider limited by its 2,500,000 total.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax for this pass.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-18 target.
				if (curMaturity>Long.parseLong(txtAge18.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated after pricing this age.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 18.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",18,'" + txtAge18.getText().toString() + "',?)";

				// Requirement row for age 18.
				db.execSQL(query, new Object[] { txtPurpose18.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 19 block: term 19 minus proposer age, payment term 16 minus proposer age.
			if (chkAge19.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 6, the term is 13 and the payment term 10.
				iTerm = 19 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 16 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge19.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check on the shared total.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-19 target.
				if (curMaturity>Long.parseLong(txtAge19.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 19.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",19,'" + txtAge19.getText().toString() + "',?)";

				// Requirement row for age 19.
				db.execSQL(query, new Object[] { txtPurpose19.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 20 block: term 20 minus proposer age, payment term 17 minus proposer age.
			if (chkAge20.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 2, the term is 18 and the payment term 15.
				iTerm = 20 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 17 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge20.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-20 target.
				if (curMaturity>Long.parseLong(txtAge20.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 20.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",20,'" + txtAge20.getText().toString() + "',?)";

				// Requirement row for age 20.
				db.execSQL(query, new Object[] { txtPurpose20.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 21 block: term 21 minus proposer age, payment term 18 minus proposer age.
			if (chkAge21.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 3, the term is 18 and the payment term 15.
				iTerm = 21 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 18 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge21.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-21 target.
				if (curMaturity>Long.parseLong(txtAge21.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 21.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",21,'" + txtAge21.getText().toString() + "',?)";

				// Requirement row for age 21.
				db.execSQL(query, new Object[] { txtPurpose21.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 22 block: term 22 minus proposer age, payment term 19 minus proposer age.
			if (chkAge22.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 4, the term is 18 and the payment term 15.
				iTerm = 22 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 19 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge22.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-22 target.
				if (curMaturity>Long.parseLong(txtAge22.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 22.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",22,'" + txtAge22.getText().toString() + "',?)";

				// Requirement row for age 22.
				db.execSQL(query, new Object[] { txtPurpose22.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 23 block: term 23 minus proposer age, payment term 20 minus proposer age.
			if (chkAge23.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 5, the term is 18 and the payment term 15.
				iTerm = 23 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 20 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge23.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-23 target.
				if (curMaturity>Long.parseLong(txtAge23.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 23.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",23,'" + txtAge23.getText().toString() + "',?)";

				// Requirement row for age 23.
				db.execSQL(query, new Object[] { txtPurpose23.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 24 block: term 24 minus proposer age, payment term 21 minus proposer age.
			if (chkAge24.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 6, the term is 18 and the payment term 15.
				iTerm = 24 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 21 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge24.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(
						dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
						iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0,
						curTermRider, false, false, false, curBasicPremium,
						curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-24 target.
				if (curMaturity>Long.parseLong(txtAge24.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 24.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",24,'" + txtAge24.getText().toString() + "',?)";

				// Requirement row for age 24.
				db.execSQL(query, new Object[] { txtPurpose24.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}

			// Age 25 block, the last: term 25 minus proposer age, payment term 22 minus proposer
			// age.
			if (chkAge25.isChecked()) {
				
				
				curMaturity=0;
				curSA = 100000;
				// With a proposer age of 7, the term is 18 and the payment term 15.
				iTerm = 25 - Integer.parseInt(clsfunctions.fnGetProposerAge());
				iPPT = 22 - Integer.parseInt(clsfunctions.fnGetProposerAge());

				// RAISE THE SUM ASSURED UNTIL THE MATURITY EXCEEDS THE REQUIRED AMOUNT
				while(curMaturity<Long.parseLong(txtAge25.getText().toString()))
				{
					//FINDING THE DAB AMOUNT
					if (chkDAB.isChecked()) {
						// DAB cap check; by this age the total may hold the SA of every earlier
						// priced age.
						if( curTotalDAB>=10000000 ) { 
							curDAB=0;
						} else { 
							if (curTotalDAB+curSA>=10000000) 
								curDAB=10000000 - curTotalDAB -curSA; else curDAB=(int) curSA; 
						}
					} else { curDAB=0; }
					
				// ************************************************************
				// FINDING THE ADDB AMOUNT
				// ************************************************************
				if (chkADDB.isChecked()) {
					// ADDB cap check.
					if( curTotalDAB>=10000000 ) { 
						curADDB=0;
					} else { 
						if (curTotalDAB+curSA>=10000000) 
							curADDB=10000000 - curTotalDAB -curSA; else curADDB=(int) curSA; 
					}
				} else { curADDB=0; }

				// ************************************************************
				// FINDING THE TERM RIDER AMOUNT
				// ************************************************************
				if (chkTR.isChecked()) {
					// Term rider cap check; with several large ages before this one, the rider is
					// often cut down or 0 here.
					if( curTotalTermRider>=2500000 ) { 
						curTermRider=0;
					} else { 
						if (curTotalTermRider+curSA>=2500000) 
							curTermRider=2500000 - curTotalTermRider; else curTermRider=(int) curSA; 
					}
				} else { curTermRider=0; }

				// ********************************************************************************
				// BASIC YEARLY PREMIUM WITHOUT RIDERS
				// ********************************************************************************
				curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, iPlan, iTerm, iPPT, EntryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y",
								0, false, false, false, 0, false, 0, false, 0, 0));

				// FINDING THE SERVICE TAX RATE
				curServiceTaxPer = gc.prcSTaxPercentage("" + iPlan, 1);
				// Basic premium with tax.
				curTotalPremium = (Math.round(curBasicPremium + ((curBasicPremium * curServiceTaxPer) / 100)));

				// *********************************************************
				// MATURITY AMOUNT FOR THE CURRENT SUM ASSURED
				// *********************************************************
				curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, Double.valueOf(curBonusRate), iTerm, EntryAge,
										iPlan, iTerm, iPPT, "Y", curSA, curDAB, 0, curTermRider, false, false, false, curBasicPremium,
										curFABRate, 0, "", 0, Double.valueOf(0)));

				// Exit test against the age-25 target.
				if (curMaturity>Long.parseLong(txtAge25.getText().toString())) { break;}	
				
				// Next SA step.
				curSA+=10000;
				
				// FINDING THE BONUS RATE
				query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
				query = query + " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA
						+ " AND (ToSA>=" + curSA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;

				// Bonus rate refetched.
				curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);

				// FINDING THE FAB RATE
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
				query = query + "  WHERE PlanMaster.PlanNo='" + iPlan
						+ "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
				query = query + curSA + ") And PremiumPaidFrom<='" + iTerm
						+ "' And (PremiumPaidTo>='" + iTerm
						+ "' Or PremiumPaidTo is null)";

				// FAB rate refetched.
				curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				}
				
				// CALCULATING THE PREMIUM AS PER ALL THE PAYMENT MODES
				YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Half-yearly premium with riders.
				HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge,	0, 0, curSA, curDAB, curADDB, curBonusRate,
								curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, EntryAge, 0, 0, curSA, curDAB, curADDB,curBonusRate, 
								curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));

				// Single premium fixed at 0.
				SinglePremium = 0.0;

				// ADDING THE SA AMOUNT TO THE TOTALDAB AMOUNT AND TERM RIDER AMOUNTS
				curTotalDAB += curSA;
				// Running totals updated; nothing reads them after this last age.
				curTotalTermRider += curSA;

				// INSERTING THE DAB TO THE RIDERS
				if (curDAB > 0) {
					// DAB premium and row.
					DABPremium = gc.fnGetDAB(iPlan, curSA, curDAB, iTerm, iPPT,	EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values("+ iPrimeKey + "," + QuoId + "," + "6,"+ curDAB + "," + iTerm + "," + iPPT + ","
									+ Math.round(DABPremium) + ",'')");
				}

				// INSERTING THE ADDB TO THE RIDERS
				if (curADDB > 0) {
					// ADDB premium and row.
					ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDB, iTerm, iPPT, EntryAge);

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",1,"+ curADDB + "," + iTerm + "," + iPPT + ","

									+ Math.round(ADDBPremium) + ",'')");
				}

				// INSERTING THE TERM RIDER TO THE RIDERS
				if (curTermRider > 0) {
					// Term rider premium and row.
					TRPremium = gc.fnTermRider(dbMaster, EntryAge,	Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");

					db.execSQL("Insert into PRChildFutureRiders Values(" + iPrimeKey + "," + QuoId + ",2,"+ curTermRider + "," + iTerm + "," + iPPT + ","
									+ Math.round(TRPremium) + ",'')");
				}

				//ADDING THE RIDER PREMIUM
				curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

				// FINDING THE SERVICE TAX ON THE PREMIUMS
				YlyPremium = Math.round(YlyPremium+ ((YlyPremium * curServiceTaxPer)/ 100));
				// Tax on the half-yearly premium.
				HlyPremium = Math.round(HlyPremium+ ((HlyPremium * curServiceTaxPer)/ 100));
				QlyPremium = Math.round(QlyPremium+ ((QlyPremium * curServiceTaxPer)/ 100));
				MlyPremium = Math.round(MlyPremium+ ((MlyPremium * curServiceTaxPer)/ 100));
				SinglePremium = Math.round(SinglePremium+ ((SinglePremium * curServiceTaxPer)/ 100));

				
				//FINDING THE TOTAL PREMIUM
				curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium)+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100));

				// INSERT THIS DATA INTO THE MAIN DETAILS TABLE			
				query = "Insert into PRChildFutureDetails Values(" + iPrimeKey	+ "," + QuoId + ",'" + clsfunctions.fnDatetoString(CurrentDate) + "'," + Planid + "," + iTerm + "," + iPPT
								+ ",'Y'," + curSA + "," + curBasicPremium + ","+ curRiderPremium + "," + curTotalPremium + ","
								+ curServiceTaxPer	+ ","+ Math.round(((curBasicPremium + curRiderPremium)* curServiceTaxPer) / 100) + ","
								+ YlyPremium + "," + HlyPremium + ","
								+ QlyPremium + "," + MlyPremium + ","+ SinglePremium + "," + curBonusRate + ","+ curFABRate+ "," +curMaturity +",2016-05-10)";

				// Details row for age 25.
				db.execSQL(query);

				// INSERT THIS DATA INTO THE MAIN REQUIREMENT TABLE			
				query = "Insert into PRChildFutureRequirement Values(" + iPrimeKey + "," + QuoId + ",25,'" + txtAge25.getText().toString() + "',?)";

				// Requirement row for age 25.
				db.execSQL(query, new Object[] { txtPurpose25.getText().toString() });

				// INCREASING THE QUOTATION PLAN NUMBER
				QuoId += 1;
			}
		} catch (Exception ex) {
		}
	}

    /**
     * Writes a plan-932 quotation as two priced rows: one under plan 932 with an SA derived from
     * the age-18 amount, and one under plan 934 with another SA from the same amount. It then adds
     * requirement rows for ages 18 and 20 to 24, with no search loop.
     */
    public void prcAddPlan832(){
        // Unlike the other writers, failures are rethrown to the Calculate handler, so the report
        // screen is not opened after an error.
        try{
            // Client, proposer and plan details are reloaded from clsfunctions at the moment of
            // calculation.
            LifeAssuredName = clsfunctions.fnGetClientName();
            LifeAssuredDOB = clsfunctions.fnGetClientDOB();
            LifeAssuredAge = clsfunctions.fnGetClientAge();
            ProposerAge = clsfunctions.fnGetProposerAge();
            Planid = clsfunctions.fnGetQuoNo();

            // Entry age is the client age; every term below is counted from it to age 25.
            int entryAge=Integer.parseInt(LifeAssuredAge);
            // Today's date parts, rebuilt into a midnight date through dd/MM/yyyy; Calendar.MONTH
            // counts from 0, hence the +1.
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH)+1;
            int currentDate = cal.get(Calendar.DATE);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Quotation date stored in the header and both details rows.
            Date dateQuoDate = sdf.parse(currentDate + "/" + currentMonth + "/" + currentYear);
            // The client DOB may use dashes, which are swapped for slashes to fit the pattern.
            Date dtLifeInsured = sdf.parse(LifeAssuredDOB.replace("-", "/"));
            // Records the life assured; its id fills LI_Primekey in the header.
            int proId=clsfunctions.fnAddProposer(this.db, LifeAssuredName, dtLifeInsured, dateQuoDate, "Child Bhavishya", 0);
            // Proposer DOB is today's day and month, minus the proposer age in years.
            Date dtProposer = sdf.parse(currentDate + "/" + currentMonth + "/" + (currentYear-Integer.parseInt(clsfunctions.fnGetProposerAge())));
            // Proposer record named with the "Child of " prefix; its id fills Proposer_Primekey.
            int propId=clsfunctions.fnAddProposer(this.db, "Child of " + LifeAssuredName, dtProposer, dateQuoDate, "Child Bhavishya", 0);

            // Old rows for the key are removed from all four tables before the new ones go in.
            this.db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);

            // Term runs to age 25: a client aged 5 gets 20 years, and premiums are paid for the
            // whole term.
            iTerm=25-entryAge;
            iPPT=iTerm;
            // The first row is priced as plan 932.
            iPlan=932;

            // Header row with the plan written as the text '932', DAB as 1 or 0 from chkDAB alone,
            // and TR as 1 or 0.
            query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
            query += "Values(" + this.iPrimeKey + ",'" + clsfunctions.fnDatetoString(dateQuoDate)
                    + "'," + proId + "," + propId + ",'932',"
                    + (this.chkDAB.isChecked() ? "1" : "0") + ","
                    + (this.chkTR.isChecked() ? "1" : "0")
                    + ")";
            // execSQL receives the field query, the string just built.
            this.db.execSQL(this.query);
            // The age-18 amount is the only input; an empty or non-numeric field throws
            // NumberFormatException, which reaches the Calculate handler's toast.
            curSA=Integer.parseInt(txtAge18.getText().toString());
            // Sum assured is the amount divided by 20 percent: 30000 gives 150000.
            curSA=(curSA*100)/20;
            // Integer division and multiplication by 10000 round down to a whole multiple of
            // 10000: 33000 gives 165000, then 16, then 160000.
            curSA=curSA/10000;
            curSA=curSA*10000;
            // Rider figures start at 0 for this row; only PWB can change them below.
            curRiderPremium=0;curDAB=0;PWBPremium=0;curTermRider=0;DABPremium=0;TRPremium=0;

            // Bonus band for the derived SA and the term to age 25.
            query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            query += " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
            query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
            // Bonus rate, cast to int.
            curBonusRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster, query);

            // FAB band for the same SA and term.
            query="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            query+="  WHERE PlanMaster.PlanNo='"+iPlan+"' And SAFrom<="+curSA+" And (SATo is null Or SATo>=";
            query+=curSA+") And PremiumPaidFrom<='"+iTerm+"' And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
            // FAB rate, cast to int.
            curFABRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster,query);

            // Basic yearly premium without riders.
            curBasicPremium=Math.round(gc.fnCalcPremium(this.dbMaster,	iPlan, iTerm,iPPT,entryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false,0,0) );

            // Tax percent for plan 932; it is applied to the basic premium here and to each mode
            // premium below.
            curServiceTaxPer=gc.prcSTaxPercentage(iPlan+"", 1);
            // Basic premium plus tax: 12000 at 2 percent gives 12240.
            curTotalPremium = Math.round((curBasicPremium+ (curServiceTaxPer*curBasicPremium )/100));
            // Maturity of this SA over the full term, stored in the details row.
            curMaturity=Math.round(gc.fnReturnsLIC(this.dbMaster,(double) curBonusRate,iTerm,entryAge,iPlan,iTerm,iPPT,"Y",curSA,curDAB,0,curTermRider,false,false,false,curBasicPremium,curFABRate,0,"",0,0.0));

            // Mode premiums for plan 932 include the proposer age and a true flag that the other
            // plans pass as false; the half-yearly, quarterly and monthly calls differ only in the
            // mode letter.
            YlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster, Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0, curSA, 0, curDAB, curBonusRate, curFABRate, "Y", curTermRider, true, false, false, 0, false, 0, false,0,0));
            HlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "H", curTermRider, true, false, false, 0, false, 0,false,0,0));
            QlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,	curSA, 0,curDAB, curBonusRate, curFABRate, "Q", curTermRider, true, false, false,0, false, 0, false,0,0));
            MlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "M", curTermRider, true, false, false, 0,false, 0, false,0,0));

            // No single premium; SinglePremium stays 0 through the tax step.
            SinglePremium = 0;
            // The DAB total is reset, though this method applies no DAB cap.
            curTotalDAB=0;

            // PWB rider premium is the yearly PWB amount plus the yearly-mode rebate returned for
            // it, and it is only added when the box is ticked.
            if(chkPWB.isChecked()){
                // PWB amount is set equal to the SA; nothing in this method writes it to a rider
                // row.
                curPWB=curSA;

                // PWB is priced from the proposer age, the payment term and the basic premium.
                Double yrPremium=gc.fnGetPWB(this.dbMaster,iPlan,Integer.parseInt(clsfunctions.fnGetProposerAge()), iPPT, curBasicPremium);
                // Rebate for yearly mode on the PWB premium, added to it on the next line.
                Double Rebate=(double) gc.fnGetModeRebate(this.dbMaster,iPlan,"Y",yrPremium);
                // With a PWB premium of 300 and a rebate of -6, the rider premium becomes 294.
                PWBPremium=yrPremium+Rebate;
            }
            // Rounded rider premium feeds the total and the tax amount.
            curRiderPremium=Math.round(PWBPremium);
            // add service tax to each mode premium
            YlyPremium =Math.round(YlyPremium+(curServiceTaxPer*YlyPremium/100.0d));
            // Tax added to the half-yearly premium and rounded.
            HlyPremium=Math.round(HlyPremium+(curServiceTaxPer*HlyPremium/100.0d));
            QlyPremium=Math.round(QlyPremium+(curServiceTaxPer*QlyPremium/100.0d));
            MlyPremium=Math.round(MlyPremium+(curServiceTaxPer*MlyPremium/100.0d));
            SinglePremium=Math.round(SinglePremium+(curServiceTaxPer*SinglePremium/100.0d));

            // Total = round(basic + rider) plus round(tax on both): 12000 + 294 at 2 percent gives
            // 12294 + 246 = 12540.
            curTotalPremium = Math.round((Math.round(curBasicPremium+curRiderPremium)+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d) ));
            // First details row, under QuoId 1 as reset by Calculate and with the plan from iPlan
            // (932).
            query="Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(dateQuoDate) +"'," + iPlan+","	+ iTerm + "," + iPPT + ",'" + "Y" + "'," + curSA + ","+ curBasicPremium + "," + curRiderPremium + "," + curTotalPremium+ ","+  curServiceTaxPer +","+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d)+","+ YlyPremium+"," + HlyPremium+ "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
            // Runs the insert built in the field query.
            this.db.execSQL(this.query);

            // The age-18 requirement shares QuoId 1 with the plan-932 row; amount and purpose are
            // bound parameters.
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",18,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge18.getText().toString(), txtPurpose18.getText().toString()});


            //add plan for 20
            iPPT=iTerm-5;
            // The second row is plan 934: the payment term is five years shorter than the full
            // term, which stays 25 minus entry age, so a client aged 5 gets a term of 20 and pays
            // for 15.
            iTerm=25-entryAge;
            // Switching iPlan makes the rate queries, premium calls and the stored plan refer to
            // 934.
            iPlan=934;
            // Second SA uses the same age-18 amount divided by 15 percent: 30000 gives 200000.
            curSA=Integer.parseInt(txtAge18.getText().toString());
            curSA=(curSA*100)/15;
            // Rounded down to a multiple of 10000 as well: 31000 gives 206666, then 20, then
            // 200000.
            curSA=curSA/10000;
            curSA=curSA*10000;

            // Rider figures reset so the first row's PWB premium does not carry into this row.
            curRiderPremium=0;curDAB=0;PWBPremium=0;curTermRider=0;DABPremium=0;TRPremium=0;

            query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            query += " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
            query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
            // Bonus rate for plan 934 at the new SA.
            curBonusRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster, query);

            query="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            query+="  WHERE PlanMaster.PlanNo='"+iPlan+"' And SAFrom<="+curSA+" And (SATo is null Or SATo>=";
            query+=curSA+") And PremiumPaidFrom<='"+iTerm+"' And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
            // FAB rate for plan 934.
            curFABRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster,query);

            // This option is set on gc just before the plan-934 basic premium; it stays set on gc
            // afterwards.
            gc.fnSetSBOption("4");
            // Basic yearly premium for plan 934.
            curBasicPremium=Math.round(gc.fnCalcPremium(this.dbMaster, iPlan, iTerm,iPPT,entryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false,0,0) );

            // Tax percent is looked up again for plan 934.
            curServiceTaxPer=gc.prcSTaxPercentage(iPlan+"", 1);
            curTotalPremium =Math.round((curBasicPremium+ (curServiceTaxPer*curBasicPremium )/100));
            // Maturity for plan 934 with the shorter payment term.
            curMaturity=Math.round(gc.fnReturnsLIC(this.dbMaster,(double) curBonusRate,iTerm,entryAge,iPlan,iTerm,iPPT,"Y",curSA,curDAB,0,curTermRider,false,false,false,curBasicPremium,curFABRate,0,"",0,0.0));

            // Mode premiums for the second row use iPlan (934) rather than Planid.
            YlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster, iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0, curSA, 0, curDAB, curBonusRate, curFABRate, "Y", curTermRider, true, false, false, 0, false, 0, false,0,0));
            HlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "H", curTermRider, true, false, false, 0, false, 0,false,0,0));
            QlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,	curSA, 0,curDAB, curBonusRate, curFABRate, "Q", curTermRider, true, false, false,0, false, 0, false,0,0));
            MlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "M", curTermRider, true, false, false, 0,false, 0, false,0,0));

            // Again no single premium.
            SinglePremium = 0;
            curTotalDAB=0;

            // PWB for plan 934 when ticked, computed the same way as for the first row.
            if(chkPWB.isChecked()){
                curPWB=curSA;

                // Uses the shortened payment term and this row's basic premium.
                Double yrPremium=gc.fnGetPWB(this.dbMaster,iPlan,Integer.parseInt(clsfunctions.fnGetProposerAge()), iPPT, curBasicPremium);
                Double Rebate=(double) gc.fnGetModeRebate(this.dbMaster,iPlan,"Y",yrPremium);
                PWBPremium=yrPremium+Rebate;
            }
            // Rider premium for the second row.
            curRiderPremium=Math.round(PWBPremium);
            // add service tax to each mode premium
            YlyPremium =Math.round(YlyPremium+(curServiceTaxPer*YlyPremium/100.0d));
            // Tax added to the half-yearly premium.
            HlyPremium=Math.round(HlyPremium+(curServiceTaxPer*HlyPremium/100.0d));
            QlyPremium=Math.round(QlyPremium+(curServiceTaxPer*QlyPremium/100.0d));
            MlyPremium=Math.round(MlyPremium+(curServiceTaxPer*MlyPremium/100.0d));
            SinglePremium=Math.round(SinglePremium+(curServiceTaxPer*SinglePremium/100.0d));

            // Total for the second row, computed as for the first.
            curTotalPremium =Math.round((Math.round(curBasicPremium+curRiderPremium)+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d) ));
            // The second row takes QuoId 2.
            QuoId=QuoId+1;
            // Details row for plan 934.
            query="Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(dateQuoDate) +"'," + iPlan+","	+ iTerm + "," + iPPT + ",'" + "Y" + "'," + curSA + ","+ curBasicPremium + "," + curRiderPremium + "," + curTotalPremium+ ","+  curServiceTaxPer +","+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d)+","+ YlyPremium+"," + HlyPremium+ "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
            this.db.execSQL(this.query);

            // Age 20 requirement shares QuoId 2 with the plan-934 row.
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",20,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge20.getText().toString(), txtPurpose20.getText().toString()});

            // Ages 21 to 24 each take their own QuoId (3 to 6) but have no details row of their
            // own.
            QuoId=QuoId+1;
            // Requirement for age 21.
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",21,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge21.getText().toString(), txtPurpose21.getText().toString()});

            // Requirement for age 22 under the next QuoId.
            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",22,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge22.getText().toString(), txtPurpose22.getText().toString()});

            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",23,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge23.getText().toString(), txtPurpose23.getText().toString()});

            // Requirement for age 24; ages 19 and 25 get no requirement row from this method.
            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",24,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge24.getText().toString(), txtPurpose24.getText().toString()});

            QuoId=QuoId+1;

        }catch(Exception e){
            // Any exception is logged and passed on to the caller. Rows already written stay in
            // place, and fields keep partly updated values.
            e.printStackTrace();
            // Wrapping in RuntimeException lets the checked exceptions from date parsing pass out
            // of a method that declares none.
            throw new RuntimeException(e);
        }
    }

	/**
	 * Every context call this activity makes goes through the context returned by
	 * LocaleHelper.onAttach, instead of the raw base.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}
	/**
	 * Opens the quotation database at the fixed path for read-write use.
	 */
	private void connectDb() {
	    String file = DB_PATH + DB_NAME;
	    try {
	        // openDatabase does not create a missing file, so the file must already exist at this
	        // path.
	        db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READWRITE);
	        System.out.println("db open");
	    } catch(Exception e) {
	        // A failure is only printed and db stays null, so the next database call in onCreate
	        // throws.
	        e.printStackTrace();
	    }
	}
	/**
	 * Opens the rate database at the same folder.
	 */
	private void connectDbMaster() {
	    String file = DB_PATH + MASTER_DB;
	    try {
	        // Read-only, since this handle is only used for rate lookups and premium calculations.
	        dbMaster = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
	        System.out.println("db open");
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	/**
	 * Closes both databases before finishing, so no query may run on this instance afterwards.
	 */
	private void goBack() {
		// If either database failed to open, its handle is null and close throws here.
		db.close();
		dbMaster.close();
		// Finishes the activity and plays the right-slide transition, the reverse of the left
		// slide used to open the report.
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	/**
	 * Handles the back key on release rather than letting the default handling finish the activity
	 * without closing the databases.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {					
        	// Returning true marks the event as consumed, so the superclass is not asked to handle
        	// back as well.
        	case KeyEvent.KEYCODE_BACK:
        		goBack();
        		return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyUp(keyCode, event);
    }
	/**
	 * Restores a saved quotation into the screen: the rider boxes from the header row, then each
	 * age's box, amount and purpose from the requirement rows. It runs from onCreate before any
	 * listener is attached, so none of the watchers or click rules fire.
	 */
	void prcGetdata()
	{
		// Both boxes are cleared first, so a header with DAB code 0 leaves both unticked.
		chkDAB.setChecked(false);
		chkADDB.setChecked(false);
		// KavachKundal.QuoNo must be numeric; parseInt throws otherwise.
		String str = "Select * from PRChildFuture Where PrimeKey=" + Integer.parseInt(KavachKundal.QuoNo);
		Cursor cursor = db.rawQuery(str, null);
		int rc;
		rc = cursor.getCount();
		// moveToFirst on an empty result just returns false; the count check below keeps the
		// column reads from running then.
		cursor.moveToFirst();
		// Only the first header row for the key is read.
		if (rc > 0) {			
			// Column 9 decides: unless it contains 917, columns 7 and 8 restore DAB, ADDB and term
			// rider from the codes prcAddPlan933 wrote (1 for DAB, 2 for ADDB).
			if (!cursor.getString(9).contains("917")) {
				// A header with DAB code 1 ticks DAB and code 2 ticks ADDB, never both.
				if (cursor.getString(7).contains("1")) {
					chkDAB.setChecked(true);
				} else if (cursor.getString(7).contains("2")) {
					chkADDB.setChecked(true);
				}
				// Term rider is cleared and then ticked only when column 8 contains 1.
				chkTR.setChecked(false);
				if (cursor.getString(8).contains("1")) {
					chkTR.setChecked(true);
				}
			} else {
				// Rows for 917 clear all four riders, matching prcGetDetails locking them for that
				// plan.
				chkDAB.setChecked(false);
				chkADDB.setChecked(false);
				chkTR.setChecked(false);
				chkPWB.setChecked(false);	
			}
		}
		// The header cursor is closed before the same variable is reused for the requirement rows.
		cursor.close();

		// All ages start unticked, so only ages that have a stored requirement row end up ticked.
		chkAge16.setChecked(false);
		chkAge17.setChecked(false);
		chkAge18.setChecked(false);
		chkAge19.setChecked(false);
		chkAge20.setChecked(false);
		chkAge21.setChecked(false);
		chkAge22.setChecked(false);
		chkAge23.setChecked(false);
		chkAge24.setChecked(false);
		chkAge25.setChecked(false);

		// Requirement rows hold the age in column 2, the amount in column 3 and the purpose in
		// column 4.
		str = "Select * from PRChildFutureRequirement Where CF_Primekey=" + Integer.parseInt(KavachKundal.QuoNo);
		 cursor = db.rawQuery(str, null);
		 // On an empty result the cursor is already after the last row, so the loop below does not
		 // run.
		 cursor.moveToFirst();
		 // Setting the text here does not fire the click listeners, since setChecked does not
		 // count as a click, so the stored amounts are not replaced by the 100000 default.
		 while (!cursor.isAfterLast()) {
			 // The age column is matched by substring in the order 16 to 25, and the first match
			 // wins.
			 if (cursor.getString(2).contains("16")) {
				 chkAge16.setChecked(true);			 
				 // Amount and purpose are restored exactly as stored.
				 txtAge16.setText(cursor.getString(3));
				 txtPurpose16.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("17")) {
					chkAge17.setChecked(true);			 
					txtAge17.setText(cursor.getString(3));
					txtPurpose17.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("18")) {
					chkAge18.setChecked(true);			 
					txtAge18.setText(cursor.getString(3));
					txtPurpose18.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("19")) {
					chkAge19.setChecked(true);			 
					txtAge19.setText(cursor.getString(3));
					txtPurpose19.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("20")) {
					chkAge20.setChecked(true);			 
					txtAge20.setText(cursor.getString(3));
					txtPurpose20.setText(cursor.getString(4));
				} else if (cursor.getString(2).contains("21")) {
					chkAge21.setChecked(true);			 
					txtAge21.setText(cursor.getString(3));
					txtPurpose21.setText(cursor.getString(4));
				} else if (cursor.getString(2).contains("22")) {
					chkAge22.setChecked(true);			 
					txtAge22.setText(cursor.getString(3));
					txtPurpose22.setText(cursor.getString(4));
				}else if (cursor.getString(2).contains("23")) {
					chkAge23.setChecked(true);			 
					txtAge23.setText(cursor.getString(3));
					txtPurpose23.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("24")) {
					chkAge24.setChecked(true);			 
					txtAge24.setText(cursor.getString(3));
					txtPurpose24.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("25")) {
					chkAge25.setChecked(true);			 
					txtAge25.setText(cursor.getString(3));
					txtPurpose25.setText(cursor.getString(4));
				}				
			    // Advances to the next requirement row; isAfterLast ends the loop after the final
			    // row.
			    cursor.moveToNext(); 
		 }
		 // Closes the requirement cursor once every row has been applied.
		 cursor.close();
			
	 	
	}
	

}
