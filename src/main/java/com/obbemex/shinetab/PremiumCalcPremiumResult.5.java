package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

public class PremiumCalcPremiumResult extends Activity {
	int iPlan;
	String Planid;
	private SQLiteDatabase dbMaster;
	String PresentaionType="";
	Databasehelper ds = new Databasehelper(this);
	String CName;
	double iBonus;
	int iFAB;
	int LARate;
	 GeneralClass gc = new GeneralClass();
	String Signature="";
	double YlyPremium1=0,YlyPremium2=0;
	TextView lblDaily;
	TextView lblDeathSA;
	TextView lblDefermentPeriod;
	TextView lblECSSSS1;
	TextView lblECSSSS2;
	TextView lblHly1;
	TextView lblHly2;
	TextView lblJointAge;
	TextView lblMedicalTest;
	TextView lblMly1;
	TextView lblMly2;
	TextView lblMoneybackText;
	TextView lblPensionH;
	TextView lblPensionM;
	TextView lblPensionQ;
	TextView lblPensionY;
	TextView lblQly1;
	TextView lblQly2;
	TextView lblSA;
	TextView lblSAReturns;
	TextView lblSinglePremium;
	TextView lblSpecialNote;
	TextView lblTotalBonus;
	TextView lblTotalFAB;
	TextView lblTotalGA;
	TextView lblTotalLoyalty;
	TextView lblTotalMaturity;
	TextView lblTotalMoneyBack;
	TextView lblTotalPremiumPaid;
	TextView lblTotalPremiumReturns;
	TextView lblYly1;
	TextView lblYly2;

	/** Builds a text summary of the calculated premium and shares it via ACTION_SEND. */
	private void prcShare()
	{
		Planid = getIntent().getStringExtra("PlanNo");
		
		// A plan number may carry a "PaidUp" suffix. It must be stripped before parseInt, or
		// parsing throws NumberFormatException.
		if (Planid.contains("PaidUp"))
		{				
			 PresentaionType="PaidUp";
			 Planid=Planid.replace("PaidUp", "");
		}
		iPlan = Integer.parseInt(Planid);
		
		 CName = getIntent().getStringExtra("ClientName");
		String Age = getIntent().getStringExtra("Age");
		String Message = "";
		
		if (iPlan==858 | iPlan==850  )
		{
			String DefermentPeriod = getIntent().getStringExtra("DeferredPeriod");
			// Deferment and joint age are read only for plans 850 and 858. A missing or
			// non-numeric extra throws here.
			if (Integer.parseInt(DefermentPeriod) > 0)
			{
				Age=Age+"\nDeferment Period: "+DefermentPeriod;
			}
			String JointAge = getIntent().getStringExtra("JointAge");
			if (Integer.parseInt(JointAge) >0)			 
			{
				Age=Age+"\nJoint Age: "+JointAge;
			}
		}
		int Term = getIntent().getIntExtra("Term", 0);
		int PPT = getIntent().getIntExtra("PPT", 0);
		// These extras are strings and must hold integers. Term and PPT are int extras and default
		// to 0 when absent.
		long SA=Long.parseLong(getIntent().getStringExtra("SA"));
		long DAB = Long.parseLong(getIntent().getStringExtra("DAB"));
		long ADBBSA=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		long  DeathSA=0;
		if (iPlan==865)
		{
			// For plan 865 the sums come from the displayed labels, not the intent. Each label
			// must be plain digits once the rupee sign is removed, or parseLong throws.
			SA=Long.parseLong(lblSA.getText().toString().replace("\u20b9", "").trim());
			DeathSA=Long.parseLong(lblDeathSA.getText().toString().replace("\u20b9", "").trim());
			// The riders are zeroed so the DAB and AD & DB lines below are left out for this plan.
			ADBBSA=0;
			DAB=0;
		}
		
		long TRSA=Long.parseLong(getIntent().getStringExtra("TRSA"));

		
		iBonus= Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB=Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		
		Message = "To, \nMr/Mrs/Ms : " + CName + "\nAge : " + Age;
		// Planid has already passed parseInt, so only a signed integer string reaches this query.
		Message = Message
				+ "\n\nPlan : "
				+ ds.getSingleStr(
						dbMaster,
						"Select PlanName from PlanMaster Where PlanNo='"
								+ Planid + "'") + "- " + Planid;
		Message = Message + "\nTerm : " + Term + ", PPT : " + PPT + "\n";
		if (Integer.parseInt(Planid) == 189  |  Integer.parseInt(Planid) ==857)
			Message = Message + "\nPurchase Price : \u20B9" + SA;
		else if (iPlan==865)
		{
			Message = Message + "\nMaturity SA: \u20B9" + SA;
			Message = Message + "\nDeath SA: \u20B9" + DeathSA;
		}
		else
			Message = Message + "\nSum Assured: \u20B9" + SA;
		if (DAB > 0) 
			Message = Message + "\nD.A.B. : \u20B9" + DAB;
		if (ADBBSA > 0) 
			Message = Message + "\nAD & DB Rider : \u20B9" + ADBBSA;
		if (TRSA > 0) 
			Message = Message + "\nTR SA : \u20B9" + TRSA;
		if (Integer.parseInt(Planid) == 850  | Integer.parseInt(Planid) ==858    )
		{
			// isShown is false unless the view and all its ancestors are visible, so hidden labels
			// are left out of the text.
			if (lblJointAge.isShown())
				Message = Message + "\nJoint Age: " + lblJointAge.getText().toString();
			if (lblDefermentPeriod.isShown())
			Message = Message + "\nDeferment Period: " + lblDefermentPeriod.getText().toString();
		}
		
		Message = Message + "\n\n1st Year Premium with GST "
				+gc.prcSTaxPercentage(Planid, 1)+"%";
		// PPT 1 is treated as a single payment, so the regular-mode lines are skipped. The
		// single-premium line is not gated by PPT.
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & PPT !=1)				
			Message = Message + "\nYLY\t: " + lblYly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & PPT !=1)				
			Message = Message + "\nHLY\t: " + lblHly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & PPT !=1)				
			Message = Message + "\nQLY\t: " + lblQly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & PPT !=1)				
			Message = Message + "\nMLY\t: " + lblMly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & PPT !=1)				
			Message = Message + "\nSSS\t: " + lblECSSSS1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "P"))				
			Message = Message + "\nSingle\t\t: " + lblSinglePremium.getText().toString();
		
		if (Integer.parseInt(Planid) == 189    | Integer.parseInt(Planid) ==850 | Integer.parseInt(Planid) ==857 | Integer.parseInt(Planid) ==858)
			Message = Message + "\nSingle Premium : " + lblSinglePremium.getText().toString();
		// The first-year daily figure is taken as already shown in lblDaily rather than
		// recomputed.
		if (YlyPremium1 > 0 & PPT !=1)	 	
			Message = Message + "\nYLY mode average premium/day\t: " + lblDaily.getText().toString();

		if (PPT !=1)
		Message = Message + "\n\nAfter 1st Year Premium with GST "+gc.prcSTaxPercentage(Planid, 2)+"%";	
		
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & PPT !=1)				
			Message = Message + "\nYLY\t: " + lblYly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & PPT !=1)				
			Message = Message + "\nHLY\t: " + lblHly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & PPT !=1)				
			Message = Message + "\nQLY\t: " + lblQly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & PPT !=1)				
			Message = Message + "\nMLY\t: " + lblMly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & PPT !=1)				
			Message = Message + "\nSSS\t: " + lblECSSSS2.getText().toString();
		if (YlyPremium2 > 0 & PPT !=1)
		Message = Message + "\nYLY mode average premium/day\t: \u20B9" + Math.round(Double.parseDouble(lblYly2.getText().toString().replace("\u20B9", "").trim())/365);
		
		
		Message = Message + "\n\n" + lblTotalPremiumPaid.getText().toString();
		Message = Message
				+ "\n\nApproximate Total Returns at Maturity :";
		if (lblSAReturns.isShown())	
		Message = Message + "\nS.A.: " + lblSAReturns.getText().toString();
		if (lblTotalBonus.isShown())	
		Message = Message + "\nBonus: " + lblTotalBonus.getText().toString();
		
		if (lblTotalFAB.isShown())	
		Message = Message + "\nFAB: " + lblTotalFAB.getText().toString();
		if (lblTotalPremiumReturns.isShown())	
		Message = Message + "\nPremiumReturns: " + lblTotalPremiumReturns.getText().toString();
		if (lblTotalGA.isShown())	
		Message = Message + "\nGA: " + lblTotalGA.getText().toString();
		if (lblTotalLoyalty.isShown())	
		Message = Message + "\nTotal Loyalty: "+ lblTotalLoyalty.getText().toString();
		
		if (lblTotalMoneyBack.isShown())	
		Message = Message + "\nTotal Money Back: "+ lblTotalMoneyBack.getText().toString();	
		if (lblTotalMaturity.isShown())	
		Message = Message + "\nTotal Maturity: "+ lblTotalMaturity.getText().toString();	
		
		if (Integer.parseInt(Planid) == 850 | Integer.parseInt(Planid) ==857 | Integer.parseInt(Planid) ==858)
		{
			Message = Message + "\n\nPension:";
			// The pension lines drop the rupee sign, unlike the other amounts.
			Message = Message + "\nYearly: "+lblPensionY.getText().toString().replace("\u20b9", "");
			Message = Message + "\nHalf Yearly: "+lblPensionH.getText().toString().replace("\u20b9", "");
			Message = Message + "\nQuarterly: "+lblPensionQ.getText().toString().replace("\u20b9", "");
			Message = Message + "\nMonthly: "+lblPensionM.getText().toString().replace("\u20b9", "");
		}
		if (lblMoneybackText.isShown())
		Message = Message + "\n\n" + lblMoneybackText.getText().toString();	
		
		if (lblSpecialNote.isShown())
		Message = Message + "\n\n" +lblSpecialNote.getText().toString();			
		
		// The medical note is added only when it is shown, longer than two characters and not
		// "Nil".
		boolean b=lblMedicalTest.getText().length()>2;
		
		
		if (lblMedicalTest.isShown() & b & !lblMedicalTest.getText().toString().equals("Nil") )
		Message = Message + "\n\n" +lblMedicalTest.getText().toString();	
		
		// With the empty default the signature is never added, and a single character is ignored
		// too.
		if (Signature.length() > 1)
		{
			Message = Message + "\n" +Signature; 
		}
		
		Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Message);
        sendIntent.setType("text/plain");
        
        // This has no chooser. If no app handles text/plain, startActivity throws
        // ActivityNotFoundException.
        startActivity(sendIntent);
	}
}
