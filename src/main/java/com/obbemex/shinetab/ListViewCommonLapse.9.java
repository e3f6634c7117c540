package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class ListViewCommonLapse extends Activity {
    TextView lblCommission;
    Spinner cmbAgency;
    String AgencyCodi = "";
    boolean isstarvisible = false;
    private SQLiteDatabase dbMaster;
    public static TextView lbllable1;
    Databasehelper dbHandler = new Databasehelper(this);
    String HolName, PolicyNo, PremAmt, DueDate, MatDate, MobNo;
    TextView lblNoRecord;
    SQLiteDatabase db;
    String ReportName;
    GeneralClass gc = new GeneralClass();
    String Signature1, Signature2;
    private String ShowMessage(String PolNo, String msgText) {
        try {
        	String AgencyName="";
        	double PrevPrem=0;
        	int AgeAll=0;
        	Cursor cur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[] { String.valueOf(PolNo) });
            cur.moveToFirst();
            Date d3 = null;
            // The policy cursor is advanced inside the member loop
            while (cur.isAfterLast() == false) {
            	Date d1=null;
            	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    			try {

    				d3 = df.parse(dbHandler.ConvertToDate(cur.getString(5)));
    				d1 = df.parse(dbHandler.ConvertToDate(cur.getString(12)));
                    AgencyName=cur.getString(6);
                    AgeAll=(int)((d1.getTime() / 86400000) - (int) (d3.getTime() / 86400000))/365;
    				if (AgeAll==0)
    					AgeAll=1;
    				else
    					AgeAll++;
    				// Premium including service tax
    				if (AgeAll>1)
    				{
    					double PrevPercentage=gc.prcSTaxPercentage(cur.getString(6),2);
    					int Duration=Integer.parseInt(cur.getString(18));
    					int premPayingTerm=Integer.parseInt(cur.getString(18));
    					PrevPrem=Duration+((premPayingTerm*PrevPercentage)/100);
    				}else
    				{
    					double PrevPercentage=gc.prcSTaxPercentage(cur.getString(6),1);
    					int Duration=Integer.parseInt(cur.getString(18));
    					int premPayingTerm=Integer.parseInt(cur.getString(18));
    					PrevPrem=Duration+((premPayingTerm*PrevPercentage)/100);
    					
    				}
    				
    			} catch (ParseException e) {
    				e.printStackTrace();
    			}
    			
                String AgentMaster=cur.getString(4);
                Cursor curAgent = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(AgentMaster), null);
                curAgent.moveToFirst();
                while (curAgent.isAfterLast() == false) {
                	HolName = curAgent.getString(3);
                	PolicyNo = cur.getString(1);
                	PremAmt = cur.getString(18);
                    DueDate = dbHandler.ConvertToDate(cur.getString(12));
                    MatDate = dbHandler.ConvertToDate(cur.getString(13));
                    MobNo = curAgent.getString(8).replace(" ", "").trim();
                    if (MobNo.length()>1)
            		{
                    	if (MobNo.substring(0,1).contains("0"))
                    	{
                    		MobNo=MobNo.substring(1);
                    	}else if(MobNo.contains("+91"))
                    	{
                    		MobNo=MobNo.replace("+91", "");
                    	}
                    	if (MobNo.contains("****"))
                    	{
                    		MobNo="0000000000";
                    	}
                    		
            		}
                    curAgent.moveToNext();
                    cur.moveToNext();
                }
                curAgent.close();
                msgText=msgText.replace("<NAME>", HolName);
                msgText=msgText.replace("<POLICYNO>", PolicyNo);
                msgText=msgText.replace("<DUEDATE>", DueDate);
                msgText=msgText.replace("<FUPDATE>", DueDate);
                msgText=msgText.replace("<BASICPREMAMT>", PremAmt);
                
                if (d3.getYear()+1900>=2014 | AgencyName.contains("807"))
				{
					msgText=msgText.replace("<PREMIUMAMT>", Math.round(PrevPrem)+"");
				}else{
					msgText=msgText.replace("<PREMIUMAMT>", PremAmt);
				}
                msgText=msgText.replace("<MATDATE>", MatDate);
                try {
                	if (ReportName.contains("Outstanding"))
                	{
                		msgText=msgText.replace("Premium Amount", "Premium");
                		msgText += "\n\nPending Installment : " + iPendingInst;
                        msgText += "\nLate Fee : Rs. " + iLateFee;
                        msgText += "\nPay Premium : Rs. " + iTotalPremium+"\n";
                	}
                } catch (Exception ex) {
                    
                }
            }
            if (Signature1.length()>1)
            {
	            msgText +="\n"+Signature1;
            }
            if (Signature2.length()>1)
            {
            	msgText +="\n"+Signature2;
            }
            cur.close();
            return msgText;
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
            return msgText;
        }
    }
    private void showDownloadBox(String str) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ListViewCommonLapse.this);
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            Intent i1 = new Intent(ListViewCommonLapse.this,
                                    download.class);
                            i1.putExtra("Type", "TABSMS");
                            startActivityForResult(i1, 0);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(),
                                    "Restore: " + ex, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void ShowDialogBox(String Message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle("Information");
        alert.setMessage(Message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    private void shareMessage4SB(String msgText, String Filename) {
        try {
            String DateQuery = getIntent().getStringExtra("DateQuery");
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And "
                    + DateQuery, new String[] { String.valueOf(msgText) });
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                Cursor cur1 = db.rawQuery(
                        "SELECT * FROM Policies Where PolicyNo=?",
                        new String[] { String.valueOf(msgText) });
                cur1.moveToFirst();
                while (cur1.isAfterLast() == false) {
                    String AgentMaster = cur1.getString(4);
                    Cursor cur2 = db.rawQuery(
                            "SELECT * FROM FamilyMemberMaster Where PrimeKey="
                                    + Integer.parseInt(AgentMaster), null);
                    cur2.moveToFirst();
                    while (cur2.isAfterLast() == false) {
                        HolName = cur2.getString(3);
                        PolicyNo = cur1.getString(1);
                        PremAmt = cur.getString(2);
                        DueDate = dbHandler.ConvertToDate(cur.getString(1));
                        MatDate = dbHandler.ConvertToDate(cur1.getString(13));
                        MobNo = cur2.getString(8).replace(" ", "").trim();
                        if (MobNo.length()>1)
                		{
                        	if (MobNo.substring(0,1).contains("0"))
                        	{
                        		MobNo=MobNo.substring(1);
                        	}else if(MobNo.contains("+91"))
                        	{
                        		MobNo=MobNo.replace("+91", "");
                        	}
                        		
                		}
                        cur2.moveToNext();
                        cur1.moveToNext();
                    }
                    cur2.close();

                }
                cur1.close();
                Filename=Filename.replace("<NAME>", HolName)
                        .replace("<SBAMT>", PremAmt)
                        .replace("<POLICYNO>", PolicyNo)
                        .replace("<SBDUEDATE>", DueDate);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
    private void ShowMessage4SB(String msgText, String Filename) {
        try {
            String DateQuery = getIntent().getStringExtra("DateQuery");
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And "
                    + DateQuery, new String[] { String.valueOf(msgText) });
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                Cursor cur1 = db.rawQuery(
                        "SELECT * FROM Policies Where PolicyNo=?",
                        new String[] { String.valueOf(msgText) });
                cur1.moveToFirst();
                while (cur1.isAfterLast() == false) {
                    String AgentMaster = cur1.getString(4);
                    Cursor cur2 = db.rawQuery(
                            "SELECT * FROM FamilyMemberMaster Where PrimeKey="
                                    + Integer.parseInt(AgentMaster), null);
                    cur2.moveToFirst();
                    while (cur2.isAfterLast() == false) {
                        HolName = cur2.getString(3);
                        PolicyNo = cur1.getString(1);
                        PremAmt = cur.getString(2);
                        DueDate = dbHandler.ConvertToDate(cur.getString(1));
                        MatDate = dbHandler.ConvertToDate(cur1.getString(13));
                        MobNo = cur2.getString(8).replace(" ", "").trim();
                        if (MobNo.length()>1)
                		{
                        	if (MobNo.substring(0,1).contains("0"))
                        	{
                        		MobNo=MobNo.substring(1);
                        	}else if(MobNo.contains("+91"))
                        	{
                        		MobNo=MobNo.replace("+91", "");
                        	}
                        	if (MobNo.contains("****"))
                        	{
                        		MobNo="0000000000";
                        	}
                        		
                		}
                        cur2.moveToNext();
                        cur1.moveToNext();
                    }
                    cur2.close();

                }
                cur1.close();
                Filename=Filename.replace("<NAME>", HolName)
                        .replace("<SBAMT>", PremAmt)
                        .replace("<POLICYNO>", PolicyNo)
                        .replace("<SBDUEDATE>", DueDate);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
    public void prcFilterDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_options);
        Button btnSortCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
        Button btnSortContinue = (Button) dialog
                .findViewById(R.id.btnSortContinue);
        chkStarPolicies = (CheckBox) dialog.findViewById(R.id.chkStarPolicies);
        btnSortCancel.setOnClickListener(v -> dialog.dismiss());
        btnSortContinue.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                lblNoRecord.setVisibility(View.GONE);
                lbllable1.setText("0 Policies");
                lblCommission.setText("Click to Show Commission");
                AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
                        + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
                new loadLapsePolicies().execute();
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    public void goBack() {
        isstarvisible = false;
        ListView_CustomizedListAdapterLapse.state.clear();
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

    CheckBox chkStarPolicies;
    public static long iTotalCommission;
    String unpaidfrom;
    long iPendingInst;
    long iCommission, iPremium, iLateFee, iSerTax;
    InstallmentCalculator ClassK;
    String RevivalValidUpto, LateFee;
    long iTotalPremium;
    CommonFunctions clsFunctions;
    int i;

    public String[] prcCalCommission(SQLiteDatabase db, String PLANCODE, String DOC, String DUEDATE, String Mode, String PolicyNo, String Agentcodi, String AgentMasterKey, String LoggedInAgent) {
        String[] iCommFinal = new String[3];
        try {
            long age_yrs;
            int age = 0;
            int iYear, iMonth, iDay;
            String Today;
            java.util.Calendar c = java.util.Calendar.getInstance();

            // Current Date
            iYear = c.get(java.util.Calendar.YEAR);
            iMonth = c.get(java.util.Calendar.MONTH) + 1;
            iDay = c.get(java.util.Calendar.DAY_OF_MONTH);
            Today = ((iDay + "").length() == 1 ? "0" + iDay : iDay) + "-" + ((iMonth + "").length() == 1 ? "0" + iMonth : iMonth) + "-" + iYear;

            // Policy year from commencement to due date
            SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
            Date d11 = null,
                    d21 = null;
            try {
                d11 = df1.parse(clsFunctions.ConvertToDate(DOC));
                d21 = df1.parse(clsFunctions.ConvertToDate(DUEDATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long diff = d21.getTime() / (24 * 60 * 60 * 1000);
            long diff2 = d11.getTime() / (24 * 60 * 60 * 1000);
            int diffValue = (int) diff;
            int diffValue2 = (int) diff2;
            age_yrs = (int) (diffValue - diffValue2);
            double value = age_yrs / 365.0;
            String ResultValue = String.valueOf(value);
            int design = ResultValue.indexOf(".");

            String MaturityAge = ResultValue.substring(0, design);

            if (MaturityAge.equals("-1")) {
                age = (int) age_yrs / 365;
            } else {
                age = Integer.parseInt(MaturityAge) + 1;
            }

            DateTime DOCC;

            DOCC = new DateTime(d11);

            // Revival Details
            String[] Revival;
            Revival = ClassK.calculatePolicyValues(LoggedInAgent, dbHandler.ConvetModefrmiNT(Mode).substring(0, 1).replace("E", "M"), Today, clsFunctions.ConvertToDate(DUEDATE), Double.parseDouble(PolicyNo),
                    DOCC, Double.parseDouble(AgentMasterKey));

            unpaidfrom = getDateDifference2(df1.parse(Today), d21).replace("-", "");
            iPendingInst = 1;
            iPremium = Long.parseLong(PolicyNo);
            if (!Revival[0].equals("0.0") & !Revival[0].equals("0.00")) {
                iPendingInst = Integer.parseInt(Revival[0].replace(".0", ""));
                iLateFee = Math.round(Long.parseLong(Revival[1].replace(".0", "")));
                iTotalPremium = Integer.parseInt(Revival[0].replace(".0", "")) * Integer.parseInt(PolicyNo);
                iPendingInst = Integer.parseInt(Revival[0].replace(".0", ""));
                iSerTax = Math.round(Long.parseLong(Revival[2].replace(".0", "")) - iLateFee - iTotalPremium);
                RevivalValidUpto = Revival[3].replace("/", "-");
            } else {
                iLateFee = 0;
                iTotalPremium = (int) iPremium;
                iSerTax = clsFunctions.fnSreviceTax(LoggedInAgent, iPremium + "", d11, d21);
            }
            LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma(iLateFee + "");
            iPremium = Long.parseLong(PolicyNo);
            iTotalPremium = (int) (iLateFee + (iPendingInst * iPremium));
            iTotalPremium = iTotalPremium + iSerTax;
            iCommission = (long) clsFunctions.prcPolicyComm(dbMaster, PLANCODE, DOC, DUEDATE,
                    clsFunctions.ConvertToSQLiteDate(Today), Agentcodi, AgentMasterKey,
                    Mode.toUpperCase(), PolicyNo, LoggedInAgent);

            iTotalCommission += iCommission;

            iCommFinal[0] = age + "";
            if (age == 1) {
                iCommFinal[1] = "New";
            } else {
                iCommFinal[1] = "Renewal";
            }
            iCommFinal[2] = "" + iCommission;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iCommFinal;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleHelper.onAttach(base));
    }
}
