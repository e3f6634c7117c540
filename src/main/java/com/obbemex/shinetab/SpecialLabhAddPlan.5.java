package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class SpecialLabhAddPlan extends Activity {
	
	private SQLiteDatabase db,dbMaster;
	Spinner cmbTerm,cmbPPT;
	EditText Term,PPT,SumAssured,ClientName,txtAge,txtProposerAge,txtbonus,txtfab,txtloyalty;
	String Planid;
	Button DOBDate,DOCDate;
	
	int iMinSeekValue;
	
	private int mYearDOC;
	private int mMonthDOC;
	private int mDayDOC;
	private int mYearDOB;
	private int mMonthDOB;
	private int mDayDOB;
	
	CommonFunctions clsfunctions;
	
	ArrayList<String> arrayListTerm= new ArrayList<String>();
	ArrayList<String> arrayListPPT= new ArrayList<String>();
	ArrayAdapter<String> adapterTerm,adapterPPT;
	TextView lblsa,lblterm,lblppt,lblclientage,lblSurvivalOption;
	SeekBar TermSeekBar;
	LinearLayout layoutTermSeekBar,layoutPPT;
	//loyalty addition bonus
	int  LARate;
	
	String iAge;
	int age,ageact,iTerm,iPPT;
	Boolean flag;

	/**
	 * All term and PPT controls are hidden first, and each plan branch below shows only the ones
	 * it uses. If no PlanMaster row is found, they stay hidden.
	 */
	public void prcLoadDetails(String planNo)
	{
		layoutTermSeekBar.setVisibility(View.GONE);
		cmbTerm.setVisibility(View.GONE);
		cmbPPT.setVisibility(View.GONE);
		layoutPPT.setVisibility(View.GONE);
		ClientName.setText(clsfunctions.fnGetClientName());

		// Text shorter than two characters means no date has been shown yet, so it is filled from
		// the stored date fields.
		if (DOBDate.getText().length()<2){
			updateDisplayDOB();
		}
		
		if  (DOCDate.getText().length()<2){
			updateDisplayDOC();
		}
		
		txtAge.setText(clsfunctions.fnGetClientAge());
		if (clsfunctions.fnGetClientDOB().length()>1){
			DOBDate.setText(clsfunctions.fnGetClientDOB());
			// The DOB text is dd-MM-yyyy, so part 0 is the day and part 2 the year. The month is
			// lowered by one because Calendar and DatePickerDialog count months from 0;
			// "05-03-1990" gives day 5, month 2, year 1990.
			String arrDOB[]=DOBDate.getText().toString().split("-");
			mYearDOB=Integer.parseInt(arrDOB[2]);
			mMonthDOB=Integer.parseInt(arrDOB[1])-1;
			mDayDOB=Integer.parseInt(arrDOB[0]);
			// findAge runs before the plan branches below set iTerm, so it receives whatever iTerm
			// held before this load.
			findAge();
			ageact=1;
			txtAge.setText(""+age);
		}
		// The age shown now is saved so updateDisplayDOC can put it back if txtAge is changed
		// later.
		iAge=txtAge.getText().toString();
		prcChange();

		//get plan details
		String mySQL="SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?";

		Cursor cur=dbMaster.rawQuery(mySQL,new String[]{String.valueOf(planNo)});
		// With no PlanMaster row, a toast is shown and every plan branch is skipped, so iTerm and
		// iPPT keep their earlier values.
		if (cur.getCount()<1 )
		{
			Toast.makeText(getBaseContext(), "findDetails",Toast.LENGTH_SHORT).show();
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				String str=cur.getString(0) ;
				String minterm=cur.getString(1) ;
				iMinSeekValue=Integer.parseInt(minterm);
				String maxterm=cur.getString(2);
				// The seek bar always starts at 0, so its maximum is the span of allowed terms;
				// MinTerm 10 and MaxTerm 25 give a maximum of 15, and iMinSeekValue keeps the 10.
				TermSeekBar.setMax(Integer.parseInt(maxterm)-Integer.parseInt(minterm));
				String minsa=cur.getString(3);
				String maxsa=cur.getString(4);
				// A null MaxSA means there is no upper sum-assured limit.
				if (maxsa==null)
					maxsa="Unlim.";
				String size=cur.getString(5);
				// The sum-assured label is only rewritten when MultipleOf is set; otherwise it
				// keeps its previous text.
				if (size!=null)
					lblsa.setText("Sum Assured" + "\n(" + minsa + " to " + maxsa + ") Multiple of " + size);
				lblterm.setText("Term (" + minterm + " to " + maxterm + ")");

				// These plans all use term 0 and a single premium payment (iPPT 1).
				if ((Integer.parseInt(str)==189)
						| (Integer.parseInt(str)==850)
						| (Integer.parseInt(str)==857)
						| (Integer.parseInt(str)==858))
				{
					iTerm=0;
					iPPT=1;
				}

				else if (Integer.parseInt(str)==863)
				{
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);
				}
				else if (Integer.parseInt(str)==866)
				{
					iTerm=15;
					iPPT=1;
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);

					arrayListTerm.add("15");
					arrayListTerm.add("10");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.GONE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.GONE);
				}
				else if (Planid.contains("865"))
				{
					lblterm.setText("Term");
					lblppt.setText("PPT");
					iTerm=15;
					iPPT=15;
					lblsa.setText("Enter Premium" + "\n(30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter Premium");
					cmbPPT.setVisibility(View.VISIBLE);
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);

					arrayListTerm.add("15");
					arrayListTerm.add("10");
					arrayListTerm.add("5");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.add("15");
					arrayListPPT.add("10");
					arrayListPPT.add("5");
					arrayListPPT.add("1");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

				}

				else if (Integer.parseInt(str)==916)
				{
					lblterm.setText("Term");
					lblppt.setText("PPT (1)");
					iTerm=9;
					iPPT=1;
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("9");
					arrayListTerm.add("12");
					arrayListTerm.add("15");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
				}
				else if (Integer.parseInt(str)==917)
				{
					lblppt.setText("PPT (1 or "  + minterm + " to " + maxterm + ")");
					iPPT=1;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}
				else if (Integer.parseInt(str)==818)
				{
					lblppt.setText("PPT");
					layoutPPT.setVisibility(View.VISIBLE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}

				else if (Integer.parseInt(str)==828)
				{
					lblppt.setText("PPT 1)");
					iPPT=1;
					iTerm=0;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);

				}
				else if (Integer.parseInt(str)==920)
				{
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
				else if (Integer.parseInt(str)==921)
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
				else if (Integer.parseInt(str)==826)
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
				else if (Integer.parseInt(str)==830)
				{
					lblterm.setText("Term");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("12");
					arrayListTerm.add("16");
					arrayListTerm.add("21");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					lblppt.setVisibility(View.VISIBLE);

					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					// The list is cleared first so the spinner offers only these choices.
					arrayListPPT.clear();
					arrayListPPT.add("8");
					arrayListPPT.add("9");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT=8;
				}
				else if (Integer.parseInt(str)==831)
				{
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=12;
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if ((Integer.parseInt(str)==932)
						| (Integer.parseInt(str)==934)
						| (Integer.parseInt(str)==945)
						| (Integer.parseInt(str)==859)
						| (Integer.parseInt(str)==865)
					)
				{
					layoutTermSeekBar.setVisibility(View.GONE);
				}
				else if (Integer.parseInt(str)==936)
				{
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					// Each entry is a "term/PPT" pair. The defaults set below match the first
					// entry, 16 and 10.
					arrayListTerm.add("16/10");
					arrayListTerm.add("21/15");
					arrayListTerm.add("25/16");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					iPPT=10;
				}
				else if (Integer.parseInt(str)==837)
				{
					Term.setText("15");
					lblterm.setText("Term");
					Term.setEnabled(false);
					lblppt.setText("PPT");
					PPT.setText("1");
					iPPT=1;
					txtloyalty.setText("50");
					LARate=50;

				}
				else if (Integer.parseInt(str)==841)
				{
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.clear();
					arrayListTerm.add("16/10");
					arrayListTerm.add("20/12");
					arrayListTerm.add("24/15");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					iPPT=10;
				}
				else if (Integer.parseInt(str)==846)
				{
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=12;
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if ((Integer.parseInt(str)==947)
				  | (Integer.parseInt(str)==948))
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
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=14;
					iPPT=10;
				}

				else if (Integer.parseInt(str)==853)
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
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT=1;
				}

				else if ((Integer.parseInt(str)==855) |
						(Integer.parseInt(str)==955) )

				{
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

				else if (Integer.parseInt(str)==861)
				{
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if (Integer.parseInt(str)==867)
				{
					lblsa.setText("Enter Premium" + "\n(Yly 30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter premium amount");
				}
				else
				{
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}




			}

		}

    }

	
	/**
	 * minage starts as "0", so the 828 labels below show 0 when no PlanMaster row is found.
	 */
	public void findDetailAge(String Planid){
		String mySQL="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?" ;
		String minage="0";
		Cursor cur=dbMaster.rawQuery(mySQL, new String[]{String.valueOf(Planid)});
    	if (cur.getCount()<1 )
    	{
			Toast.makeText(getBaseContext(), "PlanMaster Not Found", Toast.LENGTH_SHORT).show();
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
			minage = cur.getString(0);
			String maxage = cur.getString(1);
			lblclientage.setText("(" +  minage + " to " + maxage + ")");
				
				// For 932 and 934 the entered age is a child's. The client's stored age moves to
				// the proposer field and the child age is cleared.
				if (Planid.contains("932")|Planid.contains("934"))
				{
					lblclientage.setText("Child Age" + "\n(" + minage + " to " + maxage + ")");
					if ( clsfunctions.fnGetClientAge().length()>1)
					{
						txtProposerAge.setText(clsfunctions.fnGetClientAge());
						
						if (clsfunctions.fnGetClientDOB().length()>1)
							{
								DOBDate.setText(clsfunctions.fnGetClientDOB());
							}
						txtAge.setText("");
					}
					if(clsfunctions.fnGetProposerAge().length()>1)
					{
						txtAge.setText(clsfunctions.fnGetClientAge());
						if (clsfunctions.fnGetClientDOB().length()>1)
						{
							DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
					}
				}
			}
		}
		
		// This runs whether or not a PlanMaster row was found.
		if (Planid.contains("828"))
		{
			txtProposerAge.setText("Client Age\n("  + minage + " to no limit)");
			txtAge.setHint("Client Age (" +  minage + " to no limit)");
		}
    }
	
	public void  findBonusFAB (String PlanCode,String SA,String Term,String ALTTERM,String Age)
	{
		// Both rates are reset to 0 first, so a plan with no matching rate row shows 0 rather than
		// a rate left from an earlier lookup.
		txtfab.setText("0");
		txtbonus.setText("0");
			
		// A null SATo or PremiumPaidTo means the range has no upper limit. SA is cast to NUMERIC
		// so it is compared as a number, not as text.
		String mySQL="SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo=?"
		+ " And SAFrom<=CAST(? AS NUMERIC) And (SATo is null Or SATo>=CAST(? AS NUMERIC))"
		+" And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)"
		;
		Cursor cur=dbMaster.rawQuery(mySQL, new String[]{PlanCode, SA, SA, Term, Term});
    	if (cur.getCount()<1 )
    	{
    		txtfab.setText("0");
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				// This reads the fifth column of FABRates.*, so it depends on the column order of
				// the FABRates table.
				String strBonusRate = cur.getString(4);
				txtfab.setText(strBonusRate);
			}
		}
	
    	// plan 945 looks up the bonus by age taken from Term and by term taken from ALTTERM
    	if (PlanCode.contains("945"))
    	{
    		// The swap has to come after the FAB query, which still needs the original Term. Only
    		// the bonus query below sees the swapped values.
    		Age=Term;
    		Term=ALTTERM;
    	}
    	
		mySQL="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo=?"
				+ " AND FrmSA<=CAST(? AS NUMERIC) AND (ToSA>=CAST(? AS NUMERIC) Or ToSA is null)"
				+ " AND FrmTerm<=CAST(? AS NUMERIC) AND ToTerm>=CAST(? AS NUMERIC)"
				+" AND (FrmAge<=? Or FrmAge is null)"
				+" And (ToAge>=? Or ToAge is null)";
		cur=dbMaster.rawQuery(mySQL, new String[]{PlanCode, SA, SA, Term, Term, Age, Age});
    	if (cur.getCount()<1 )
    	{
			txtbonus.setText("0");
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				String strBonusRate = cur.getString(0);
				txtbonus.setText(strBonusRate);

			}
		}
	}
	
	//for finding age
	public void findAge(){
		// Age is measured from the DOB to a date that takes its year from the DOC and its month
		// and day from today.
		final Calendar c = Calendar.getInstance();
		int cyear= c.get(Calendar.YEAR);
		int cmonth= c.get(Calendar.MONTH);
		int cdate= c.get(Calendar.DAY_OF_MONTH);
		c.set(mYearDOB,mMonthDOB+1,mDayDOB);
		flag=true;
		int dayOfDOBTemp=mDayDOB;
		int monthTimeDOBTemp=mMonthDOB+1;
		int YearDOBTemp=mYearDOB;
		int intMonthTimeCurrent=cmonth+1;
		int yearcurrent=mYearDOC;
		
		if (yearcurrent==cyear){
			yearcurrent=cyear;
		}
		
		// The dates are built without zero padding, so DOB 05-03-1990 becomes "1990-3-5". The
		// result also depends on Planid and iTerm.
		age=clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(""+YearDOBTemp+"-"+monthTimeDOBTemp+"-"+ 
		dayOfDOBTemp),Date.valueOf(""+yearcurrent+"-"+intMonthTimeCurrent+"-"+ cdate),Planid,iTerm);
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id){
		case 0:
			System.out.println(mYearDOB+"="+mMonthDOB+"="+mDayDOB);
			return new DatePickerDialog(this,mDateSetListenerDOB, mYearDOB, mMonthDOB, mDayDOB);
		case 1:
			System.out.println(mYearDOC+"="+mMonthDOC+"="+mDayDOC);
			return new DatePickerDialog(this,mDateSetListenerDOC, mYearDOC, mMonthDOC, mDayDOC);
		
		}
		return null;
	}


	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB;

	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC;

	//Display on Screen
	private void updateDisplayDOB() {
		String dd = mDayDOB+"";
		String mm =mMonthDOB+1+"";

		if(dd.length()==1)
			dd="0"+dd;
		if(mm.length()==1)
			mm="0"+mm;

		DOBDate.setText(dd+"-"+mm+"-"+mYearDOB+"");


	}

	private void updateDisplayDOC() {
		String dd = mDayDOC+"";
		String mm =mMonthDOC+1+"";

		if(dd.length()==1)
			dd="0"+dd;
		if(mm.length()==1)
			mm="0"+mm;

		// This requires iAge to be set. Whenever txtAge differs from the saved age, it is put
		// back.
		if (iAge.equals(txtAge.getText().toString())!= true)
		{
			txtAge.setText(""+iAge);
		}


		DOCDate.setText(dd+"-"+mm+"-"+mYearDOC+"");
	}

	private void ShowAgeDialoge() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SpecialLabhAddPlan.this);

		// Setting Dialog Title
		alertDialog.setTitle("For Plan: DOB is wrong");

		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
	
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	String  DB_NAME="datafile.sqlite";
	
	/**
	 * If opening fails, the error is only printed, db is left unassigned, and the caller is not
	 * told.
	 */
	private void connectDb()
	{
		try
		{
			String myPath = DB_PATH + DB_NAME;
			// OPEN_READWRITE does not create the file, so the database must already exist at this
			// path.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
