package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ListViewCommon extends Activity {
	
	String HolName,PolicyNo,PremAmt,DueDate,MatDate,MobNo,Signature1,Signature2,ReportName;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	int i;
	boolean isstarvisible = false;
	Databasehelper dbHandler = new Databasehelper(ListViewCommon.this);
	CheckBox chkStarPolicies;

	
	GeneralClass gc = new GeneralClass();
	private String ShowMessage(String PolicyNo,String MessageStr)
	{
		Cursor cMembers;
		Date dateFrom = null,dateTo;
		String strPlan="";
		double TaxAmt = 0,PremAmnt=0,YearPeriodInt=0;
		try
		{
			Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
			for (c.moveToFirst();!c.isAfterLast();)
			{
				try {
					SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
					dateFrom = formatter.parse(dbHandler.ConvertToDate(c.getString(5)));
					dateTo = formatter.parse(dbHandler.ConvertToDate(c.getString(12)));
					strPlan = c.getString(6);
					// whole years between the two dates, counted in days / 365
					YearPeriodInt = (int) (dateTo.getTime() / 86400000L - (int) (dateFrom.getTime() / 86400000L)) / 365;
					
					if(YearPeriodInt==0)
						YearPeriodInt = 1;
					else
						YearPeriodInt = YearPeriodInt + 1;
					
					if(YearPeriodInt>1)
					{
						double STaxPercentage = gc.prcSTaxPercentage(c.getString(6),2);
						PremAmnt = Integer.parseInt(c.getString(18)) + (Integer.parseInt(c.getString(18))*STaxPercentage/100);
					}else{
						double STaxPercentage = gc.prcSTaxPercentage(c.getString(6),1);
						TaxAmt = (Integer.parseInt(c.getString(18))*STaxPercentage/100);
						PremAmnt = Integer.parseInt(c.getString(18)) + TaxAmt;
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
			
				for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
					HolName = cMembers.getString(3);
					this.PolicyNo = c.getString(1);
					PremAmt = c.getString(18);
					DueDate = dbHandler.ConvertToDate(c.getString(12));
					MatDate = dbHandler.ConvertToDate(c.getString(13));
					MobNo= cMembers.getString(8).replace(" ", "").trim();
					
					if(MobNo.length()>1){
						if(MobNo.substring(0,1).contains("0"))
						{
							MobNo = MobNo.substring(1);
						}else if(MobNo.contains("+91")){
							MobNo = MobNo.replace("+91", "");
						}
						
						if(MobNo.contains("****")){
							MobNo = "0000000000";
						}
					}

					// the policy cursor advances with each member row
					c.moveToNext();
					}
				cMembers.close();

				MessageStr = MessageStr.replace("<NAME>",HolName);
				MessageStr = MessageStr.replace("<POLICYNO>", this.PolicyNo);
				MessageStr = MessageStr.replace("<DUEDATE>",DueDate);
				MessageStr = MessageStr.replace("<FUPDATE>",DueDate);
				MessageStr = MessageStr.replace("<BASICPREMAMT>",PremAmt);
				if(dateFrom.getYear()+1900>=2014 | strPlan.contains("807")){
					MessageStr=MessageStr.replace("<PREMIUMAMT>", Math.round(PremAmnt)+"");	
				}else{
					MessageStr=MessageStr.replace("<PREMIUMAMT>", PremAmt);
				}
				
				MessageStr = MessageStr.replace("<MATDATE>", MatDate);

				try{
				if(this.ReportName.contains("Outstanding")){
					MessageStr = MessageStr.replace("Premium Amount", "Premium");
					MessageStr = MessageStr + "\n\nPending Installment : " + this.iPendingInst;
					MessageStr = MessageStr + "\nLate Fee : Rs. " + this.iLateFee;
					MessageStr = MessageStr + "\nPay Premium : Rs. " + this.iTotalPremium + "\n";
				}
				}
				catch (Exception ex){}
			}
			
			if(Signature1.length()>1)
			{
				MessageStr = MessageStr + "\n" + Signature1;
			}
			if(Signature2.length()>1)
			{
				MessageStr = MessageStr + "\n" + Signature2; 
			}
			c.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		
		return MessageStr;
	}
	
	long iLateFee,iPendingInst,iTotalPremium;
	private void showDownloadBox(String strAlertMssg)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(strAlertMssg);
        dialogBuilder.setCancelable(false);
    		dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                try {
                	dialog.cancel();
                	Intent i = new Intent(ListViewCommon.this,download.class);
                	i.putExtra("Type", "TABSMS");
                	startActivityForResult(i, 0);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();
                }
        }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(
                    DialogInterface dialog,
                    int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
	
	private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
	
	private void ShowDialogBox(String Message){
		new AlertDialog.Builder(this)
		.setTitle("Information").setMessage(Message)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		}).show();
	}
	
	private void shareMessage4SB(String PolicyNo,String Message)
	{
		Cursor cMembers = null;
		String strQuery;
		
		 try{
			strQuery = getIntent().getStringExtra("DateQuery");
			Cursor cSBTbl = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + strQuery, new String[]{String.valueOf(PolicyNo)});
			for(cSBTbl.moveToFirst();!cSBTbl.isAfterLast();cSBTbl.moveToNext()){
				Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
				for (c.moveToFirst();!c.isAfterLast();)
				{
					cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
				
					for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
						HolName = cMembers.getString(3);
						this.PolicyNo = c.getString(1);
						PremAmt = cSBTbl.getString(2);
						DueDate = dbHandler.ConvertToDate(cSBTbl.getString(1));
						MatDate = dbHandler.ConvertToDate(c.getString(13));
						MobNo= cMembers.getString(8).replace(" ", "").trim();
						
						if(MobNo.length()>1){
							if(MobNo.substring(0,1).contains("0"))
							{
								MobNo = MobNo.substring(1);
							}else if(MobNo.contains("+91")){
								MobNo = MobNo.replace("+91", "");
							}
						}

						// the policy cursor advances with each member row
						c.moveToNext();
					}
					cMembers.close();
				}
				
				c.close();
				
				Message = Message.replace("<NAME>",HolName).replace("<SBAMT>", PremAmt)
						.replace("<POLICYNO>", this.PolicyNo).replace("<SBDUEDATE>",DueDate);
			}
			cSBTbl.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void ShowMessage4SB(String PolicyNo,String Message)
	{
		Cursor cMembers = null;
		String strQuery;
		
		 try{
			strQuery = getIntent().getStringExtra("DateQuery");
			Cursor cSBTbl = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + strQuery, new String[]{String.valueOf(PolicyNo)});
			for(cSBTbl.moveToFirst();!cSBTbl.isAfterLast();cSBTbl.moveToNext()){
				Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
				for (c.moveToFirst();!c.isAfterLast();)
				{
					cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
				
					for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
						HolName = cMembers.getString(3);
						this.PolicyNo = c.getString(1);
						PremAmt = cSBTbl.getString(2);
						DueDate = dbHandler.ConvertToDate(cSBTbl.getString(1));
						MatDate = dbHandler.ConvertToDate(c.getString(13));
						MobNo= cMembers.getString(8).replace(" ", "").trim();
						
						if(MobNo.length()>1){
							if(MobNo.substring(0,1).contains("0"))
							{
								MobNo = MobNo.substring(1);
							}else if(MobNo.contains("+91")){
								MobNo = MobNo.replace("+91", "");
							}
							
							if(MobNo.contains("****")){
								MobNo = "0000000000";
							}
						}

						// the policy cursor advances with each member row
						c.moveToNext();
					}
					cMembers.close();
				}
				
				c.close();
				
				Message = Message.replace("<NAME>",HolName).replace("<SBAMT>", PremAmt)
						.replace("<POLICYNO>", this.PolicyNo).replace("<SBDUEDATE>",DueDate);
			}
			cSBTbl.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void prcFilterDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.filter_options);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
		Button btnContinue = (Button) dialog.findViewById(R.id.btnSortContinue);
		chkStarPolicies = (CheckBox) dialog.findViewById(R.id.chkStarPolicies);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
					AsyncProcess();
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		dialog.show();
	}
	
	public void goBack() {
		isstarvisible = false;
		ListView_CustomizedListAdapter.state.clear();
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	 @Override
	 protected void attachBaseContext(Context newBase) {
	        super.attachBaseContext(LocaleHelper.onAttach(newBase));
	 }
	
	private String fnMonthInStr(int iMonth){
		String strMnth="";
		
		switch(iMonth){
		case 1:strMnth = "Jan";break;
		case 2:strMnth = "Feb";break;
		case 3:strMnth = "March";break;
		case 4:strMnth = "April";break;
		case 5:strMnth = "May";break;
		case 6:strMnth = "Jun";break;
		case 7:strMnth = "July";break;
		case 8:strMnth = "Aug";break;
		case 9:strMnth = "Sep";break;
		case 10:strMnth = "Oct";break;
		case 11:strMnth = "Nov";break;
		default:strMnth = "Dec";break;
		}
		
		return strMnth;
	}
}
