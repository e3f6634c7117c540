package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Screen for entering amounts against ages 16 to 25; the plan number from CommonFunctions decides
 * which riders can be chosen and which ages are allowed.
 */
public class KavachKundalEnterAmount extends Activity{
	CommonFunctions clsfunctions = new CommonFunctions();
	String LifeAssuredName;
	String LifeAssuredAge;
	String ProposerAge;
	String LifeAssuredDOB;
	/**
	 * Matched with contains(), not equals(), and stays "917" until prcGetDetails runs in onResume.
	 */
	String Planid="917";
	EditText txtAge16,txtAge17,txtAge18,txtAge19,txtAge20,txtAge21,txtAge22,txtAge23,txtAge24,txtAge25;
	private SQLiteDatabase dbMaster;
	CheckBox chkDAB,chkADDB,chkTR,chkPWB;
	CheckBox chkAge16,chkAge17,chkAge18,chkAge19,chkAge20,chkAge21,chkAge22,chkAge23,chkAge24,chkAge25;
	
	/**
	 * Checks run in order and stop at the first failure, so only one message shows at a time. A
	 * rejected age also has its box unchecked and its amount cleared.
	 */
	public boolean fnCheckValues(String name)
	{	
		// A single & evaluates both sides, so each amount field is read even when its box is
		// unchecked.
		if((chkAge16.isChecked() &  txtAge16.getText().toString().length() == 0))
		{
			Toast.makeText(getBaseContext(), "Enter Required Amount", Toast.LENGTH_LONG).show();
			return false;
		}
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
		// With & the proposer age is parsed in every check here, checked or not, so a non-numeric
		// proposer age throws NumberFormatException.
		if(Planid.contains("933"))
		{
			// Rejected when the age is less than 13 above the proposer age. With proposer age 5,
			// age 17 gives 12 and is rejected, while age 18 gives 13 and passes.
			if(chkAge16.isChecked() &  16-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 16 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge16.setChecked(false);txtAge16.setText("");
				return false;
			}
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
			if(chkAge25.isChecked() &  25-Integer.parseInt(clsfunctions.fnGetProposerAge())<13)
			{
				Toast.makeText(getBaseContext(), "For Age 25 Return Not Possible", Toast.LENGTH_LONG).show();
				chkAge25.setChecked(false);txtAge25.setText("");
				return false;
			}
		}
		// This is an else-if chain, so it reports at most one of ages 16, 17 and 18.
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
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so changes to the plan or client details show up when the screen
		// comes back. The rider checkboxes must already be bound by then.
		prcGetDetails();
	}
	// Looks up the FAB and bonus rates for the plan and shows the resulting bonus in txtAge25.
	public void findBonusFAB(String pHAPGA,String pSA,String pPolicyTerm)
	{
		String strSQLFAB="",strSQLBonusRate="";
		long SABonusRate=0,FBonusCR=0,SA=0,FABRate=0;
		Cursor cmFAB,cmBonusRate;
		strSQLFAB="SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode "
				+ " WHERE PlanMaster.PlanNo=? And SAFrom<=? And (SATo is null Or SATo>=?)"
						+ " And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
		// Arguments follow the placeholders: plan, SA twice, term twice. A null SATo or
		// PremiumPaidTo means no upper limit.
		cmFAB=dbMaster.rawQuery(strSQLFAB,new String[]{pHAPGA,pSA,pSA,pPolicyTerm,pPolicyTerm});
    	if(cmFAB.getCount() >= 1)
    	{
    		cmFAB.moveToFirst();
    		if (cmFAB != null) {
    			// Index 4 is a position within FABRates.*, so it depends on that table's column
    			// order. Only the first matching row is used.
    			FABRate=Long.parseLong(cmFAB.getString(4));
    		}
    	}
    	else
    	{
    		FABRate=0;	
    	}
		strSQLBonusRate="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode"
				+ " WHERE PlanNo=? AND FrmSA<=? AND (ToSA>=? Or ToSA is null)";
		// ToTerm has no null branch, so a row with a null ToTerm never matches and the bonus rate
		// falls back to 0.
		strSQLBonusRate+=" AND FrmTerm<=? AND ToTerm>=?";
    	cmBonusRate=dbMaster.rawQuery(strSQLBonusRate,new String[]{pHAPGA,pSA,pSA,pPolicyTerm,pPolicyTerm});
    	if(cmBonusRate.getCount() >= 1)
    	{
    		cmBonusRate.moveToFirst();
    		if (cmBonusRate != null) {
    			SABonusRate=Long.parseLong(cmBonusRate.getString(0));
    		}
    	}
    	else
    	{
    		SABonusRate=0;	
    	}
		SA=Long.parseLong(pSA);
        
        // Integer division truncates the bonus part before it is multiplied by the term. For SA
        // 100000, FAB 50, bonus 40 and term 20: 5000 + 4000*20 = 85000. Plan 932 then adds 40000.
        FBonusCR=(SA*FABRate)/1000+(SA*SABonusRate)/1000*Long.parseLong(pPolicyTerm);
        if(pHAPGA.contains("932"))
        {
        	FBonusCR += (SA*40/100);
        }
        else if(pHAPGA.contains("934"))
        {
        	FBonusCR += (SA*25/100);
        }
        
    	txtAge25.setText(""+FBonusCR);
	}
	public void prcGetDetails()
	{
		LifeAssuredName=clsfunctions.fnGetClientName();
		LifeAssuredDOB=clsfunctions.fnGetClientDOB();
		LifeAssuredAge=clsfunctions.fnGetClientAge();
		ProposerAge=clsfunctions.fnGetProposerAge();
		Planid=clsfunctions.fnGetQuoNo();
		// A plan number that contains more than one of these codes takes only the first branch
		// that matches.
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
			chkPWB.setChecked(false);
			chkPWB.setEnabled(false);
		}
		else if(Planid.contains("934"))
		{
			// Only enables change here. DAB and TR keep whatever checked state they already had.
			chkDAB.setEnabled(false);
			chkTR.setEnabled(false);
		}
	}
}
