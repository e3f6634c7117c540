/*
 * Lists the quotations saved for one product category and lets the user add, open or delete them.
 * The category and a plan number arrive as intent extras. loadpdffiles picks a branch by substring
 * match on the category, queries the local SQLite file for that category's tables, builds one list
 * item per saved quotation and binds the items through the static adapter. onCreate wires the
 * buttons, and onResume reloads the list each time the screen comes back. Tapping an item opens a
 * dialog that either opens its PDF report or deletes that file and reloads. The database handle
 * opened by connectDb serves every query and the adapter, and goBack closes it on leaving.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity whose fields hold the view references, the open database, the category and plan taken
 * from the intent, and two item lists. list holds every quotation loaded for the category.
 * list4Search holds the subset shown while a search filter is typed.
 */
@SuppressLint({ "SdCardPath", "SimpleDateFormat", "DefaultLocale" })
@SuppressWarnings("deprecation")
public class ShineCombinationsSavedQuo extends Activity
{
	EditText txtSearch;
	ImageButton btnSearch;
	// Static, so the list view and its current adapter are shared at class level. Every setAdapter
	// call here is preceded by assigning adapter, so the item click always resolves a position
	// against whichever list, full or filtered, is bound at that moment.
	public static ListView listview;
	public static ShineCombinationsSavedQuo_CustomizedListAdapter adapter;
	TextView lbllable,lblheading,lblConceptDesc,lblConceptFor;
	LinearLayout btnAdd,btnBack,LayConcept;
	CommonFunctions clsFunctions=new CommonFunctions();
	// Built with this activity as context before onCreate runs. In this class it is only used to
	// format stored dates through ConvertToDate.
	Databasehelper dbHandler = new Databasehelper(this);
	private SQLiteDatabase db;
	// Fixed folder inside the app's private data directory. connectDb appends DB_NAME to it to get
	// the file it opens.
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	// Both are replaced in onCreate from the "Category" and "Plan" extras. Category must not be
	// null, because every branch below calls contains on it.
	String Category="",PlanNo="";
	ArrayList<ShineCombinationsSavedQuo_ListViewItems> list =new ArrayList<ShineCombinationsSavedQuo_ListViewItems>(); 
	ArrayList<ShineCombinationsSavedQuo_ListViewItems> list4Search =new ArrayList<ShineCombinationsSavedQuo_ListViewItems>(); 
	// Holds the latest search text, rewritten on every text change.
	String StrSearch="";
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The views below are looked up after setContentView, because findViewById only finds them
		// once the layout is inflated.
		setContentView(R.layout.shinecombinationssavedquo);
		btnSearch=(ImageButton)findViewById(R.id.btnSearch);
		txtSearch=(EditText)findViewById(R.id.txtSearchText);
		listview =(ListView)findViewById(R.id.listview);
		lbllable=(TextView)findViewById(R.id.lblRecordsOf);
		lblheading=(TextView)findViewById(R.id.lblHeading);
		lblConceptDesc=(TextView)findViewById(R.id.lblConceptDesc);	
		lblConceptFor=(TextView)findViewById(R.id.lblConceptFor);			
		btnAdd=(LinearLayout)findViewById(R.id.LayoutCocktailAddPlan);	
		btnBack=(LinearLayout)findViewById(R.id.LayoutCocktailBack);	
		LayConcept=(LinearLayout)findViewById(R.id.LayoutConcept);
		// Category drives every later choice: the heading, the query, the video, the add target
		// and the report folder. PlanNo is only used by the Future Soch branches.
		Category=getIntent().getStringExtra("Category");
		PlanNo=getIntent().getStringExtra("Plan");
		// The concept panel starts hidden, and loadpdffiles shows it for the categories that have
		// a description.
		LayConcept.setVisibility(View.GONE);
		// The database must be open before loadpdffiles runs, since every query and the adapter
		// use db.
		connectDb();
		loadpdffiles(Category);
		// Three category names are shown under other titles. For example, a Category containing
		// "CrorePati Plan" shows "Saved Quotations of Anmol Parivar". Any category not listed is
		// shown as it stands.
		lbllable.setText("Saved Quotations of "+(Category.contains("CrorePati Plan") ? "Anmol Parivar" : Category.contains("Yuva Bhartiya") ? "Yuva Pension" : Category.contains("Anand Umang") ? "Jeevan Sampurna" : Category));
		ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		// The heading back arrow follows the same path as the hardware back key and the back
		// layout, so the database is closed on every exit.
		btnBackHeading.setOnClickListener(view -> goBack());
		ImageButton btnVideo=(ImageButton)findViewById(R.id.btnVideo);
		// The video id is chosen by the first category substring that matches. A category that
		// matches none leaves the id empty. The single | evaluates both sides but gives the same
		// result as ||.
		btnVideo.setOnClickListener(view -> {
			String StrVideo="";		
			if (Category.contains("Plan Mix")) {StrVideo="jnoWH9bXlzU";}
			else if (Category.contains("Future Soch")|Category.contains("Child Future")) {StrVideo="5moNXdPq8EY";}
			else if (Category.contains("Child Bhavishya")) {StrVideo="rU6tvSorAuE";}
			else if (Category.contains("CrorePati Plan")) {StrVideo="vwVzjWUg0mw";}
			else if (Category.contains("Shine Hariyali")|Category.contains("Hariyali Hi Hariyali") ) {StrVideo="A5_fFXyJLvM";}
			else if (Category.contains("Yuva Bhartiya")) {StrVideo="2Irs_woscis";}
			else if (Category.contains("Anand Umang")) {StrVideo="BlMpKU06Xg8";}
			else if (Category.contains("Jeevan Partner")) {StrVideo="jdQgdNf1QTk";}
			else if (Category.contains("3Generation")||Category.contains("MonthlyPension")) {StrVideo="#";}
			// Prefer the YouTube app, fall back to the browser
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+StrVideo)));
				} 
			catch (ActivityNotFoundException ex) {
				// The web fallback uses the same video id as the app link.
				startActivity(new Intent(
				Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v="+StrVideo)));
				}
				// The slide animation is applied after whichever of the two launches succeeded.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			});
				// Search only works for categories containing "Plan Mix", which includes "Plan Mix
				// OldPlans". Every other category just shows a toast.
				btnSearch.setOnClickListener(view -> {
					if (Category.contains("Plan Mix")) {
					// A visible search box is hidden, otherwise it is shown. toggleSoftInput flips
					// the keyboard state in both branches, so it closes the keyboard on hide and
					// opens it on show.
					if(txtSearch.isShown())
					{
					txtSearch.setVisibility(View.GONE);
					InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0); 
					}
					else
					{
					txtSearch.setVisibility(View.VISIBLE);
					// Clearing the text fires onTextChanged with an empty string, which rebinds
					// the full list before the user types.
					txtSearch.setText("");
					txtSearch.requestFocus(); 
					InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					} }
					else {
						Toast.makeText(getBaseContext(), "Not Applicable", Toast.LENGTH_LONG).show();	
					}
					});
				// Filters list into list4Search on every keystroke and rebinds a new adapter each
				// time. Only onTextChanged does any work.
				txtSearch.addTextChangedListener(new TextWatcher() 
				{
					@Override
					public void afterTextChanged(Editable arg0) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count)
					{
					// Any non-empty text filters the list, and empty text restores the full list.
					if (txtSearch.getText().toString().length() > 0) 
					{				
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) 
					{			
					// The match is a case-insensitive substring test on Label2. For example,
					// typing "abc" matches a Label2 of "ABC Kumar (Age 35)", because both sides
					// are upper-cased before comparing.
					if(list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
					{
					list4Search.add(list.get(i));
					}
					}
					adapter = new ShineCombinationsSavedQuo_CustomizedListAdapter(db,ShineCombinationsSavedQuo.this,
					R.id.listMPlan, list4Search,Category);
					listview.setAdapter(adapter);
					} 
					else 
					{
					adapter = new ShineCombinationsSavedQuo_CustomizedListAdapter(db,ShineCombinationsSavedQuo.this,
					R.id.listMPlan, list,Category);
					listview.setAdapter(adapter);	
					}
					StrSearch=txtSearch.getText().toString();

					}
					});
					// Starts the entry screen for the current category in "Add" mode. The activity
					// result is not handled here, and the new quotation appears when onResume
					// reloads the list.
					btnAdd.setOnClickListener(v -> {
					// Resets the client state shared through CommonFunctions, so the entry screen
					// starts with quotation number "0" and blank client name, age and date of
					// birth.
					clsFunctions.fnSetQuoNo("0");
					clsFunctions.fnSetClientName("");
					clsFunctions.fnSetClientAge("");
					clsFunctions.fnSetClientDOB("");
					Intent intent=new Intent();
					// Branches are tested in order with contains. "Plan Mix OldPlans" must come
					// before "Plan Mix", or the old-plans case would be taken by the general one.
					if (Category.contains("Dhan Bahar")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,DhanBahar.class);	
					intent.putExtra("Type", "Add");
					// Clears the shared report category before Dhan Bahar opens. The two Plan Mix
					// branches below do the same.
					CommonFunctions.rptCategory="";
					}
					else if (Category.contains("Plan Mix OldPlans")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,CocktailPlanOption.class);	
					intent.putExtra("Type", "Add");
					CommonFunctions.rptCategory="";
					// The next combination key is the largest stored key plus one. For example, a
					// max of 41 gives 42. On an empty table getSingleStr returns "0", which gives
					// 1. The key is handed over through the static iPrimeKey before the screen
					// starts.
					int ShinePlanPrimeKey=Integer.parseInt(getSingleStr("Select max(ShinePlan_Primekey) From PRShinePlans"))+1;
					CocktailPlanOption.iPrimeKey=ShinePlanPrimeKey;		
					}
					else if (Category.contains("Plan Mix")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,CocktailPlanOption.class);	
					intent.putExtra("Type", "Add");
					CommonFunctions.rptCategory="";
					int ShinePlanPrimeKey=Integer.parseInt(getSingleStr("Select max(ShinePlan_Primekey) From PRShinePlans"))+1;
					CocktailPlanOption.iPrimeKey=ShinePlanPrimeKey;		
					}
					
					else if (Category.contains("Child Future")) 
					{
					// Child Future, Child Bhavishya and Kavach Kundal all open KavachKundal and
					// differ only in the PlanNo extra: 917, 933 or 932.
					intent =new Intent(ShineCombinationsSavedQuo.this,KavachKundal.class);	
					intent.putExtra("Type", "Add");
					intent.putExtra("PlanNo", "917");
					}
					else if (Category.contains("Child Bhavishya")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,KavachKundal.class);	
					intent.putExtra("Type", "Add");
					intent.putExtra("PlanNo", "933");
					}
					else if (Category.contains("CrorePati Plan")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,anmolparivar.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Anand Umang")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,JeevanSampurna.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Jeevan Partner")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,JeevanPartner.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Jeevan Khushiya")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,JeevanKhushiya.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Kanyadan")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,Kanyadan.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Retire Relax")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,RetireRelax.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Bal Vidya")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,BalVidya.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Kavach Kundal")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,KavachKundal.class);	
					intent.putExtra("Type", "Add");
					intent.putExtra("PlanNo", "932");
					}
					else if (Category.contains("Cancer Suraksha")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,CancerSuraksha.class);	
					intent.putExtra("Type", "Add");
					intent.putExtra("PlanNo", "905");
					}
					else if (Category.contains("Jeevan Sampatti")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,JeevanSampatti.class);	
					intent.putExtra("Type", "Add");
					intent.putExtra("PlanNo", "945");
					}
					else if (Category.contains("3Generation")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,ThreeGeneration.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("MonthlyPension")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,MonthlyPension.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Future Soch")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,FutureSochPlanDetails.class);	
					intent.putExtra("Type", "Add");
					// Future Soch forwards the plan number this screen received in its own intent.
					intent.putExtra("PlanNo", PlanNo);
					}
					else if (Category.contains("Shine Hariyali")|Category.contains("Hariyali Hi Hariyali")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,ShineHariyali.class);	
					intent.putExtra("Type", "Add");
					}
					else if (Category.contains("Yuva Bhartiya")) 
					{
					intent =new Intent(ShineCombinationsSavedQuo.this,YuvaBhartiya.class);	
					intent.putExtra("Type", "Add");
					}
					// Request code 0 is not checked anywhere in this class. Returning to this
					// screen triggers onResume, which rebuilds the list.
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);	
					});	
					btnBack.setOnClickListener(new View.OnClickListener() 
					{
					@Override
					public void onClick(View v) { goBack(); }});
					// Tapping a row opens the Open/Delete dialog for that quotation. Any exception
					// from the lookup is shown as a toast.
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
					public void onItemClick(AdapterView<?> parent,View v,int position, long id)
					{
					try
					{
					// The position refers to the adapter bound at the moment of the tap, so a
					// filtered search result maps to the right item.
					ShineCombinationsSavedQuo_ListViewItems items = adapter.getItem(position);
					showDialogeBox(items);
					}
					catch (Exception e)
					{Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();}
					}});
					}
					// Rebuilds list from the database for the given category. It sets the heading
					// and concept texts, then runs one main query and, for each row, extra lookups
					// for totals or plan lists. Each row's fields are formatted into display
					// strings for one list item. The list is bound at the end. The same-named
					// field Category is what the button handlers read.
					private void loadpdffiles(String Category)
					{
					Cursor cur=null;
					// Clearing first is what keeps repeated calls, from onResume and after a
					// delete, from duplicating entries.
					list.clear();
					// A provisional adapter on the emptied list is bound while rows load, and it
					// is replaced at the end.
					adapter = new ShineCombinationsSavedQuo_CustomizedListAdapter(db,ShineCombinationsSavedQuo.this,
					R.id.listview, list,Category);
					listview.setAdapter(adapter);	
					// Old plans are checked before the general "Plan Mix" case for the same
					// contains-ordering reason as in the add button.
					if (Category.contains("Plan Mix OldPlans"))
					{	
					lblheading.setText("Old Plans");
					LayConcept.setVisibility(View.GONE);
					// Selects distinct combination keys that have at least one plan row whose plan
					// key is in this fixed set, newest combination first.
					cur=db.rawQuery("Select DISTINCT ShinePlan_Primekey From PRShinePlans Where Plans_Primekey in ('814','815','816','817','818','820','821','822','823','827','830','832','833','834','836','837','838','841','843','844','845','846','847','848','853') order By ShinePlan_Primekey DESC", null);
					cur.moveToFirst();
					while(!cur.isAfterLast())
					{
					// Fetches the rows stored under one combination key. Each row carries the
					// assured person's name, age, start date and report name.
					Cursor curAnmol=db.rawQuery("Select DISTINCT PRShinePlans.ShinePlan_Primekey,LifeAssuredName,LifeAssuredAge,CommDate,ReportName From PRShinePlans where PRShinePlans.ShinePlan_Primekey="+cur.getString(0)+" order By PRShinePlans.ShinePlan_Primekey DESC",null);
					curAnmol.moveToFirst();
					while(!curAnmol.isAfterLast())
					{					
					// Collects every plan key of the combination into a comma list. For example,
					// rows for 814 and 820 become "814,820,", and the next step trims it to
					// "814,820".
					Cursor curDetail=db.rawQuery("Select Plans_Primekey From PRShinePlans Where ShinePlan_Primekey="+curAnmol.getString(0),null);
					curDetail.moveToFirst();
					String StrPlanNo="";
					while(!curDetail.isAfterLast())
					{
					StrPlanNo=StrPlanNo+curDetail.getString(0)+",";
					curDetail.moveToNext();
					}					
					StrPlanNo=StrPlanNo.substring(0,StrPlanNo.length()-1);;
					curDetail.close();
					// Only one entry per saved combination, taken from its last row
					if(curAnmol.isLast()) 
					{
					// Each item holds the combination key, name with age, formatted date and the
					// plan list in fixed positions, with unused positions passed as empty strings.
					// A null report name becomes an empty string.
					list.add(new ShineCombinationsSavedQuo_ListViewItems(curAnmol.getString(0),curAnmol.getString(1)+" (Age "+ curAnmol.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(curAnmol.getString(3)),"","","","","","","Plan(s): "+StrPlanNo,curAnmol.getString(4)==null?"":curAnmol.getString(4)));

					
										
					}
					curAnmol.moveToNext();
					}
					curAnmol.close();
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Plan Mix"))
					{				
						// Only the else branch can run here, because old plans were already
						// handled by the branch above.
						if (Category.contains("Plan Mix OldPlans"))
						{	
						lblheading.setText("Old Plans");
						}
						else
						{	
						lblheading.setText("Plan Mix & Premium Calc");
						}
					LayConcept.setVisibility(View.GONE);
					// Same pipeline as the old-plans branch, but it picks combinations with any
					// plan row outside the fixed set.
					cur=db.rawQuery("Select DISTINCT ShinePlan_Primekey From PRShinePlans Where Plans_Primekey Not in ('814','815','816','817','818','820','821','822','823','827','830','832','833','834','836','837','838','841','843','844','845','846','847','848','853') order By ShinePlan_Primekey DESC", null);
					cur.moveToFirst();
					while(!cur.isAfterLast())
					{
					Cursor curAnmol=db.rawQuery("Select DISTINCT PRShinePlans.ShinePlan_Primekey,LifeAssuredName,LifeAssuredAge,CommDate,ReportName From PRShinePlans where PRShinePlans.ShinePlan_Primekey="+cur.getString(0)+" order By PRShinePlans.ShinePlan_Primekey DESC",null);
					curAnmol.moveToFirst();
					while(!curAnmol.isAfterLast())
					{					
					Cursor curDetail=db.rawQuery("Select Plans_Primekey From PRShinePlans Where ShinePlan_Primekey="+curAnmol.getString(0),null);
					curDetail.moveToFirst();
					String StrPlanNo="";
					while(!curDetail.isAfterLast())
					{
					StrPlanNo=StrPlanNo+curDetail.getString(0)+",";
					curDetail.moveToNext();
					}					
					StrPlanNo=StrPlanNo.substring(0,StrPlanNo.length()-1);;
					curDetail.close();
					if(curAnmol.isLast()) 
					{
					list.add(new ShineCombinationsSavedQuo_ListViewItems(curAnmol.getString(0),curAnmol.getString(1)+" (Age "+ curAnmol.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(curAnmol.getString(3)),"","","","","","","Plan(s): "+StrPlanNo,curAnmol.getString(4)==null?"":curAnmol.getString(4)));

					
					}
					curAnmol.moveToNext();
					}
					curAnmol.close();
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Future Soch"))
					{
					// Each of the following branches fills the heading and concept panel first and
					// then reads its own quotation table joined to Persons, oldest quotation
					// first.
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Convert Regular LIC Plans into Jeevan Akshay, 189 Plan and see the Pension amount instead on Maturity of a Plan.");	
					lblConceptFor.setText("Suitable for as per Plan");	
					lblheading.setText("Future Soch");
					// The plan number is bound as a query parameter. Persons is joined on the
					// proposer, so the name and age shown are the proposer's.
					cur =db.rawQuery("Select PRFutureSoch.PrimeKey,PersonName,Age,CommDate,Term,Plans_PrimeKey,RiderAllTotal,ReportName,AnnuMode From PRFutureSoch,Persons Where Persons.PrimeKey=PRFutureSoch.Proposer And Plans_PrimeKey=? order By CommDate ASC",new String[]{String.valueOf(PlanNo)});
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// The pension is the sum of AnnuAmt over this quotation's plan-189 rows. For
					// example, rows of 6000 and 4000 give "10000".
					String StrPension=clsFunctions.GETSINGLEStr(db,"Select Sum(AnnuAmt) From PRFutureSoch Where Plans_PrimeKey=189 And Primekey="+cur.getString(0));
					// The displayed plan list always starts with "189," followed by the stored
					// plan. The pension label's prefix comes from fnMode applied to the AnnuMode
					// column.
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Term: "+cur.getString(4),"Plans: 189,"+cur.getString(5),"Yly Premium: ₹ "+cur.getString(6),fnMode(cur.getString(8))+" Pension: ₹ "+StrPension,"","","",cur.getString(7)==null?"":cur.getString(7)));  
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("CrorePati Plan"))
					{						
					LayConcept.setVisibility(View.VISIBLE);
					lblheading.setText(getString(R.string.anmolparivar));	
					lblConceptDesc.setText("The 3 Easy ways of Selling Term Insurance Plan. (1. Get all paid premium return 2. Get term insurance amount as return 3. Get No return)");	
					lblConceptFor.setText("Suitable for age 18-50, Plans - 955 & 914/915");	
					cur =db.rawQuery("Select PRCrorePatiPlan.PrimeKey,PersonName,Age,QuoDate,RiskCoverTerm,UsingPlan,QuoType,RiskCoverAmt,ReportName From PRCrorePatiPlan,Persons Where Persons.PrimeKey=PRCrorePatiPlan.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// The yearly premium is summed from the detail rows linked by CR_Primekey to
					// this quotation.
					String StrPens=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRCrorePatiPlanDetails Where CR_Primekey="+cur.getString(0));
					// A QuoType containing "1" shows "Return: Premium", and any other value shows
					// "Return: Risk Cover".
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Term: "+cur.getString(4),"Plans: 955,"+cur.getString(5),"Return: "+(cur.getString(6).contains("1")?"Premium":"Risk Cover"),"Amount: ₹ "+cur.getString(7),"","","Yly Premium: ₹ "+StrPens,cur.getString(8)==null?"":cur.getString(8)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if ((Category.contains("Child Future")|Category.contains("Child Bhavishya")|Category.contains("Kavach Kundal")))
					{
					LayConcept.setVisibility(View.VISIBLE);
					if(Category.contains("Child Future"))
					{
					lblheading.setText(getString(R.string.childfuture));	
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Secure Childs Requirements like education, marriage etc Expenses in OneTime Investment with LIC.");		
					lblConceptFor.setText("Suitable for child 0-8, Plans - multiple 917");	
					}
					else if(Category.contains("Kavach Kundal"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Secure Childs Requirements like education, marriage etc Expenses in Regular Investment with LIC.");		
					lblConceptFor.setText("Suitable for child 0-8, Plans - 932 & 934");		
					lblheading.setText(getString(R.string.kavachkundal));
					}
					else
					{
						LayConcept.setVisibility(View.VISIBLE);
						lblConceptDesc.setText("Secure Childs Requirements like education, marriage etc Expenses in regular premium payment with LIC.");		
						lblConceptFor.setText("Suitable for child 0-8, Plans - multiple 933");
						lblheading.setText(getString(R.string.childbhavishya));
					}
					// The fifth column is LI_Primekey for plans 917 and 932 and Proposer_Primekey
					// for 933. The child name and age lookups below read whichever person that
					// column points to.
					if(Category.contains("Child Future"))
					cur =db.rawQuery("Select PRChildFuture.PrimeKey,PersonName,Age,QuoDate,LI_Primekey,UsingPlan,ReportName From PRChildFuture,Persons Where UsingPlan='917' And Persons.PrimeKey=PRChildFuture.Proposer_Primekey order By QuoDate ASC",null);
					else if(Category.contains("Kavach Kundal"))
					cur =db.rawQuery("Select PRChildFuture.PrimeKey,PersonName,Age,QuoDate,LI_Primekey,UsingPlan,ReportName From PRChildFuture,Persons Where UsingPlan='932' And Persons.PrimeKey=PRChildFuture.Proposer_Primekey order By QuoDate ASC",null);
					else
					cur =db.rawQuery("Select PRChildFuture.PrimeKey,PersonName,Age,QuoDate,Proposer_Primekey,UsingPlan,ReportName From PRChildFuture,Persons Where UsingPlan='933' And Persons.PrimeKey=PRChildFuture.Proposer_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// Lists the ages at which a positive amount is required, in ascending order.
					// For example, 18, 21 and 25 become "18,21,25" after the trailing comma is
					// dropped.
					Cursor curChildAge=db.rawQuery("Select Age From PRChildFutureRequirement Where Amount>0 And CF_Primekey="+cur.getString(0)+" order By AGE ASC",null);
					curChildAge.moveToFirst();
					String StrAge="";
					while(!curChildAge.isAfterLast()) {StrAge=StrAge+curChildAge.getString(0)+",";curChildAge.moveToNext();}
					curChildAge.close();
					StrAge=StrAge.substring(0,StrAge.length()-1);
					// Total premium across this quotation's detail rows. The label chosen below
					// depends on the plan.
					String StrPrem=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) From PRChildFutureDetails Where CF_Primekey="+cur.getString(0));
					String StrChildName=clsFunctions.GETSINGLEStr(db, "Select PersonName From Persons Where Primekey="+cur.getString(4));
					String StrChildAge=clsFunctions.GETSINGLEStr(db, "Select Age From Persons Where Primekey="+cur.getString(4));
					// Plan 917 is labelled as a single premium and the others as a yearly premium.
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Child: "+StrChildName,"Child Age: "+StrChildAge,cur.getString(5).contains("917")?"Single Prem.: ₹ "+StrPrem:"Yly Premium: ₹ "+StrPrem, "Plans: "+cur.getString(5),"","","Returns On Age: "+StrAge,cur.getString(6)==null?"":cur.getString(6)));  
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Shine Hariyali")|Category.contains("Hariyali Hi Hariyali"))
					{
					LayConcept.setVisibility(View.VISIBLE);	
					if (Category.contains("Shine Hariyali")){
						LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Pay for 8 or 9 years and get Pension from 21th years in Investment with LIC.");
					lblConceptFor.setText("Suitable for age 18-40, Plans - 830 & 189");
					lblheading.setText("Shine Hariyali");	
					}
					else {
						LayConcept.setVisibility(View.VISIBLE);	
						lblConceptDesc.setText("Pay for 8 or 9 years and get Pension from 12th years in Investment with LIC.");
						lblConceptFor.setText("Suitable for age 18-40, Plans - 830 & 189");
						lblheading.setText("Hariyali Hi Hariyali");	
					}
					cur=db.rawQuery("Select PRShineHariyali.PrimeKey,PersonName,Age,QuoDate,PensionAmount,StartPensionFrom,PPT,ReportName From PRShineHariyali,Persons Where Persons.PrimeKey=PRShineHariyali.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// The yearly premium leaves out the plan-189 rows, so only the paying plans
					// are summed.
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRShineHariyaliPlans Where Plans_Primekey!=189 And SH_Primekey="+cur.getString(0));
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Pension: ₹ "+cur.getString(4),"Pension From Age: "+cur.getString(5),"Premium Term: "+cur.getString(6)+" Yrs","Plans: "+"830,189","","","Yly Premium: ₹ "+StrYlyPremium,cur.getString(7)==null?"":cur.getString(7)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Yuva Bhartiya"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblheading.setText("Yuva Pension");
					lblConceptDesc.setText("Joungster/Yuva Plan- Just pay for 11 Years and get Pension for husband and wife with guaranteed fund to nominee.");		
					lblConceptFor.setText("Suitable for age 20-30, Plans - 827 & 936 & 189");	
					cur=db.rawQuery("Select PRYuvaBhartiya.PrimeKey,PersonName,Age,QuoDate,PensionAmount,ReportName From PRYuvaBhartiya,Persons Where Persons.PrimeKey=PRYuvaBhartiya.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRYuvaBhartiyaPlans Where Plans_Primekey!=189 And YB_Primekey="+cur.getString(0));
					// The pension start age is the stored age plus 26. For example, age 25 gives
					// "Pension From Age: 51". This requires the Age column to hold a plain
					// integer, otherwise parseInt throws.
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Pension: ₹ "+cur.getString(4),"Pension From Age: "+(Integer.parseInt(cur.getString(2))+26),"Premium Term: 11 Yrs","Plans: "+"827,936,189","","","Yly Premium: ₹ "+StrYlyPremium,cur.getString(5)==null?"":cur.getString(5)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Anand Umang"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblheading.setText(getString(R.string.jeevansampurna));	
					lblConceptDesc.setText("The perfect gift for life time from parents to him/her child.\nIt Provides Retirement Fund, life time pension, life long risk cover etc.");		
					lblConceptFor.setText("Suitable for age 18-50, Plans - 915 & 945");	
					cur=db.rawQuery("Select PRAnandUmang.PrimeKey,PersonName,Age,QuoDate,PensionAmount,RetirementFund,PPT,ReportName From PRAnandUmang,Persons Where Persons.PrimeKey=PRAnandUmang.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// Unlike the two branches above, this sum covers every plan row of the
					// quotation.
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRAnandUmangPlans Where AU_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Pension: ₹ "+cur.getString(4),"Retire. Fund ₹ : "+cur.getString(5),"Premium Term: "+cur.getString(6)+" Yrs","Plans: "+"915,945","","","Yly Premium: ₹ "+StrYlyPremium,cur.getString(7)==null?"":cur.getString(7)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Jeevan Partner"))
					{
					LayConcept.setVisibility(View.VISIBLE);	
					lblConceptDesc.setText("The perfect anniversary gift for life time for spouse.\nIt Provides life time an decided amount on your anniversary, life long risk cover etc.");		
					lblConceptFor.setText("Suitable for age 18-50, Plans - 945");	
					lblheading.setText(getString(R.string.jeevanpartner));
					cur=db.rawQuery("Select PRJeevanPartner.PrimeKey,PersonName,Age,QuoDate,PensionAmount,PPT,ReportName From PRJeevanPartner,Persons Where Persons.PrimeKey=PRJeevanPartner.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRJeevanPartnerPlans Where JP_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Amount: ₹ "+cur.getString(4),"Premium Term: "+cur.getString(5)+" Yrs","Plan: "+"945","Yly Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Jeevan Khushiya"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("The best one time investment plan which gives gaurantted returns with life long risk cover, big fund for nominee etc");		
					lblConceptFor.setText("Suitable for age 18-50, Plans - 945 & 189");	
					lblheading.setText("Jeevan Khushiyaan");
					cur=db.rawQuery("Select PRJeevanKhushiya.PrimeKey,PersonName,Age,QuoDate,SingleAmt,PensionFrom,ReportName From PRJeevanKhushiya,Persons Where Persons.PrimeKey=PRJeevanKhushiya.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRJeevanKhushiyaPlans Where JK_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Onetime Amount: ₹ "+cur.getString(4),"Pension after: "+cur.getString(5)+" Yrs","Plan: "+"945, 189","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("Kanyadan"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("The best policy from parents to thier child for his/her marriage, best policy in market for gauranteed return with premium weiver benefit");		
					lblConceptFor.setText("Suitable for age 25-48, Plans - 933");	
					lblheading.setText(getString(R.string.kanyadan));
					cur=db.rawQuery("Select PRKanyadan.PrimeKey,PersonName,Age,QuoDate,MarriageFund,MarriageAge,ReportName From PRKanyadan,Persons Where Persons.PrimeKey=PRKanyadan.Proposer_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRKanyadanPlans Where K_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Req. Amount: ₹ "+cur.getString(4),"Marriage Age: "+cur.getString(5)+" Year","Plan: "+"933","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Retire Relax"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("The best policy for retirement purpose, It provides pension amount for life time.");		
					lblConceptFor.setText("Suitable for age 25-55, Plans - 945");	
					lblheading.setText(getString(R.string.retirerelax));	
					cur=db.rawQuery("Select PRRetireRelax.PrimeKey,PersonName,Age,QuoDate,PremiumAmount,PremiumTerm,ReportName From PRRetireRelax,Persons Where Persons.PrimeKey=PRRetireRelax.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRRetireRelaxPlans Where RR_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Premium (Yly): ₹ "+cur.getString(4),"PPT: "+cur.getString(5)+" Year","Plan: "+"945","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Dhan Bahar"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("The best policy for retirement purpose, It provides guaranteed income for life time.");		
					lblConceptFor.setText("Suitable for age 25-55, Plans - 945");	
					lblheading.setText(getString(R.string.dhanbaharhome));	
					cur=db.rawQuery("Select PRDhanVarsha.PrimeKey,PersonName,Age,QuoDate,PremiumAmount,PremiumTerm,ReportName From PRDhanVarsha,Persons Where Persons.PrimeKey=PRDhanVarsha.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRDhanVarshaPlans Where DV_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Premium (Yly): ₹ "+cur.getString(4),"PPT: "+cur.getString(5)+" Year","Plan: "+"945","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if (Category.contains("Bal Vidya"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Secure Childs Requirements like education, marriage etc Expenses in regular payment terms.");		
					lblConceptFor.setText("Suitable for child 0-4, Plans - multiple 933");	
					lblheading.setText(getString(R.string.balvidya));
					cur=db.rawQuery("Select PRBalVidya.PrimeKey,PersonName,Age,QuoDate,FirstAmount,SecondAmount,ReportName From PRBalVidya,Persons Where Persons.PrimeKey=PRBalVidya.LI_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"First Amount: ₹ "+cur.getString(4),"Second Amount: "+cur.getString(5),"Plan: "+"933","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("Cancer Suraksha"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Defeat Cancer even before it stikes with Cancer Suraksha with return of premium after term if cancer not detected.");		
					lblConceptFor.setText("Suitable for child 20-65, Plans - 905 & 914/915");	
					lblheading.setText(getString(R.string.cancersuraksha));
					cur=db.rawQuery("Select PRCancerSuraksha.PrimeKey,PersonName,Age,QuoDate,CoverAmount,PPT,ReportName From PRCancerSuraksha,Persons Where Persons.PrimeKey=PRCancerSuraksha.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRCancerSurakshaPlans Where C_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Cancer Cover: ₹ "+cur.getString(4),"Term: "+cur.getString(5),"Plan: "+"905,914","Pay Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("Jeevan Sampatti"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Make a retirement provision in short term investment option, which is in the form of paidup facility of lic plans.");		
					lblConceptFor.setText("Suitable for child 08-55, Plans - 945 & 932/934/936/947/948");	
					lblheading.setText(getString(R.string.jeevansampatti));
					cur=db.rawQuery("Select PRJeevanSampatti.PrimeKey,PersonName,Age,QuoDate,PensionFrom,PPT,PremiumAmount,ReportName From PRJeevanSampatti,Persons Where Persons.PrimeKey=PRJeevanSampatti.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					// The plan text is "945," plus the non-945 plan key that GETSINGLEStr returns
					// for this quotation, for example "945,932".
					String StrPlans="945,"+clsFunctions.GETSINGLEStr(db,"Select Plans_Primekey From PRJeevanSampattiPlans Where Plans_Primekey!=945 And JS_Primekey="+cur.getString(0));			
					// This branch shows the stored PremiumAmount directly instead of a summed
					// premium.
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Pension From: ₹ "+cur.getString(4),"PPT: "+cur.getString(5),"Plans: "+StrPlans,"Pay Premium: ₹ "+cur.getString(6),"","","",cur.getString(7)==null?"":cur.getString(7)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("3Generation"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Here first 2 generations gets lifetime pension along with family fund for third generation");		
					lblConceptFor.setText("Suitable for age 18-50, Plans - 945");	
					lblheading.setText("3 Generation");	
					cur=db.rawQuery("Select PRThreeGeneration.PrimeKey,PersonName,Age,QuoDate,PensionAmount,PPT,ReportName From PRThreeGeneration,Persons Where Persons.PrimeKey=PRThreeGeneration.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRThreeGenerationPlans Where TG_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Amount: ₹ "+cur.getString(4),"Premium Term: "+cur.getString(5)+" Yrs","Plan: "+"945","Yly Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					else if(Category.contains("MonthlyPension"))
					{
					LayConcept.setVisibility(View.VISIBLE);
					lblConceptDesc.setText("Here husband and wife both gets pension along with fund for nominee");		
					lblConceptFor.setText("Suitable for age 18-50, Plans - 945");	
					lblheading.setText("Monthly Pension");	
					cur=db.rawQuery("Select PRMonthlyPension.PrimeKey,PersonName,Age,QuoDate,PensionAmount,PPT,ReportName From PRMonthlyPension,Persons Where Persons.PrimeKey=PRMonthlyPension.Persons_Primekey order By QuoDate ASC",null);
					cur.moveToFirst();
					while(!cur.isAfterLast()) 
					{
					String StrYlyPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRMonthlyPensionPlans Where MP_Primekey="+cur.getString(0));			
					list.add(new ShineCombinationsSavedQuo_ListViewItems(cur.getString(0),cur.getString(1)+" (Age "+ cur.getString(2)+")","Quo. Date: "+dbHandler.ConvertToDate(cur.getString(3)),"Yly Amount: ₹ "+cur.getString(4),"Premium Term: "+cur.getString(5)+" Yrs","Plan: "+"945","Yly Premium: ₹ "+StrYlyPremium,"","","",cur.getString(6)==null?"":cur.getString(6)));
					cur.moveToNext();
					}
					cur.close();	
					}
					cur.close();
					// The filled list is bound last, replacing the provisional adapter set at the
					// start.
					adapter = new ShineCombinationsSavedQuo_CustomizedListAdapter(db,ShineCombinationsSavedQuo.this,
					R.id.listMPlan, list,Category);
					listview.setAdapter(adapter);
					}
					// Offers two actions on one quotation's PDF report. The report's file name is
					// Label11 plus ".pdf", inside a folder named after the category.
					private void showDialogeBox(final ShineCombinationsSavedQuo_ListViewItems list)
					{
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					// Label11 is both the dialog title and the base name of the report file.
					builder.setTitle(list.Label11);
					builder.setMessage("Select Action");
					builder.setPositiveButton("Open",(dialog,which) ->{
					dialog.cancel();
					// prcCopyOpenPDF receives the category folder and file name and returns the
					// Uri handed to the viewer.
					Uri path = clsFunctions.prcCopyOpenPDF(ShineCombinationsSavedQuo.this,Category,list.Label11+".pdf");
					Intent objIntent=new Intent(Intent.ACTION_VIEW);
					objIntent.setDataAndType(path,"application/pdf");
					// The read-permission flag lets the chosen PDF viewer read the Uri it
					// receives.
					objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						// The chooser lets the user pick any app that can show application/pdf.
						// Request code 1 is not checked in this class.
						startActivityForResult(Intent.createChooser(objIntent, "Open File"), 1);});
						builder.setNegativeButton("Delete", (dialog, which) ->{
							// The delete path appends ".pdf" to Label11, the same as Open.
							File file1 = new File(Environment.getExternalStorageDirectory()+"/ShineTAB/"+Category+"/"+(list.Label11)+".pdf");
							// From Android 10 the reports are kept under Downloads
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								file1=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ShineTAB/"+Category+"/"+list.Label11+".pdf");
							}
						// The boolean result of delete is ignored, and the list is rebuilt either
						// way.
						file1.delete();
					// The reload reads the database again, so the rows shown come from the tables
					// rather than from the files on storage.
					loadpdffiles(Category);
					dialog.cancel();
					});
					builder.show();	
					}
					// Opens the database file at DB_PATH plus DB_NAME for reading and writing.
					private void connectDb()
					{
					String strFullPath = DB_PATH+DB_NAME;
					try {
					// On failure the stack trace is printed and db keeps its previous value.
					db = SQLiteDatabase.openDatabase(strFullPath, null,SQLiteDatabase.OPEN_READWRITE);
					System.out.println("db open");
					}
					catch (Exception e){e.printStackTrace();}
					}
					// Runs after onCreate and again each time this screen returns from the add
					// screen or the PDF viewer, so new quotations appear. The search box is hidden
					// but its text is left as it was.
					@Override
					public void onResume()
					{
					super.onResume();
					loadpdffiles(Category);
					txtSearch.setVisibility(View.GONE);
					}
					// Closes the shared database before finishing, so no query may run after this
					// call. It is reached from both back buttons and the hardware back key.
					private void goBack()
					{
					db.close();
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					}
					// The hardware back key is consumed here, so the database is closed on that
					// exit too. Every other key goes to the default handling.
					public boolean onKeyUp(int keyCode, android.view.KeyEvent event)
					{
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
					goBack();
					return true;
					}
					else
					return super.onKeyUp(keyCode, event);
					}
					
					// Maps a payment mode by its first character. For example, "Quarterly" gives
					// "Qly", "M..." gives "Mly", and any other first letter falls back to "Yly".
					// contains on a one-character substring acts as an equality test here.
					private String fnMode(String StrMode)
					{
					String StrResMode="Yly";
					if (StrMode.substring(0,1).contains("Y")){StrResMode="Yly";}
					else if (StrMode.substring(0, 1).contains("H")){StrResMode="Hly";}
					else if (StrMode.substring(0, 1).contains("Q")){StrResMode="Qly";}
					else if (StrMode.substring(0, 1).contains("M")){StrResMode="Mly";}
					return StrResMode;
					}
					// Returns the first column of the first row of the query as a string. It
					// returns "0" when there are no rows or the value is null, so for example
					// max() over an empty table yields "0".
					public String getSingleStr(String query)
					{
					String Str="0";
					Cursor cur=db.rawQuery(query,null);
					cur.moveToFirst();
					if (cur.getCount()>= 1&&(cur.getString(0)!=null))
					Str= cur.getString(0);					
					cur.close();
					return Str;
					}
					// Wraps the base context with the one returned by LocaleHelper.onAttach before
					// the activity uses it.
					protected void attachBaseContext(Context newBase)
					{
					super.attachBaseContext(LocaleHelper.onAttach(newBase));
					}	
}
