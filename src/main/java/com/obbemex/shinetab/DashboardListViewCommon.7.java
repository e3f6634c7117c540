package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DashboardListViewCommon extends Activity {
    Databasehelper dbHandler = new Databasehelper(this);
    GeneralClass gc =new GeneralClass();
    String HolName,PolicyNo,PremAmt,DueDate,MatDate,MobNo;
    int i;
    SQLiteDatabase PSdb;
    private String ShowMessage(String strMSMPath,String MsgType)
    {
        String strSMS=MsgType;
        try {
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
            c.moveToFirst();
            double i = 0, y;
            String strPlanCode="";
            Date d1=null,d2=null;
            while (c.isAfterLast() == false) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                     d1 = sdf.parse(dbHandler.ConvertToDate(c.getString(5)));
                     d2 = sdf.parse(dbHandler.ConvertToDate(c.getString(12)));
                     strPlanCode=c.getString(6);
                    int intDays= (int) (d2.getTime() / (24 * 60 * 60 * 1000) - d1.getTime() / (24 * 60 * 60 * 1000));

                    int PolTerm = intDays/365;
                    if (PolTerm == 0) {
                        i = 1;
                    } else {
                        i = PolTerm + 1;
                    }
                    double STaxpercent;
                    double PremToDue;
                    if (i > 1) {
                        STaxpercent = gc.prcSTaxPercentage(c.getString(6),2);
                        PremToDue = Integer.parseInt(c.getString(18));
                        y = (PremToDue * STaxpercent) / 100;
                        i = Integer.parseInt(c.getString(18)) + y;
                    } else {
                        STaxpercent = gc.prcSTaxPercentage(c.getString(6),1);
                        PremToDue = Integer.parseInt(c.getString(18)) * 1;
                        y = (PremToDue * STaxpercent) / 100;
                        i = Integer.parseInt(c.getString(18)) + y;
                    }
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                Cursor c1 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                c1.moveToFirst();
                while (c1.isAfterLast() == false) {
                    HolName = c1.getString(3);
                    PolicyNo = c.getString(1);
                    PremAmt = c.getString(18);
                    DueDate = dbHandler.ConvertToDate(c.getString(12));
                    MatDate = dbHandler.ConvertToDate(c.getString(13));
                    MobNo = c1.getString(8).replace(" ", "").trim();
                    if (MobNo.length() > 1) {
                        if (MobNo.substring(0, 1).contains("0")) {
                            MobNo = MobNo.substring(1);
                        } else {
                            if (MobNo.contains("+91"))
                                MobNo = MobNo.replace("+91", "");
                        }
                        if(MobNo.contains("****")){
                            MobNo ="0000000000";
                        }
                    }
                    c1.moveToNext();
                    c.moveToNext();
                }
                c1.close();

                strSMS = strSMS.replace("<NAME>", HolName);
                strSMS = strSMS.replace("<POLICYNO>", PolicyNo);
                strSMS = strSMS.replace("<DUEDATE>", DueDate);
                strSMS = strSMS.replace("<FUPDATE>", DueDate);
                strSMS = strSMS.replace("<BASICPREMAMT>", PremAmt);

                if ((d1.getYear() + 1900) >= 2014 |strPlanCode.contains("807")) {
                    strSMS = strSMS.replace("<PREMIUMAMT>", "" + Math.round(i));
                } else {
                    strSMS = strSMS.replace("<PREMIUMAMT>", PremAmt);
                }
                strSMS = strSMS.replace("<MATDATE>", MatDate);
            }
            c.close();
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return strSMS;
    }
    private void showDownloadBox(final String Msg) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(Msg);
        alert.setCancelable(false);
        alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int id)
        {

            try
            {
                dialog.cancel();
                Intent intdowbload = new Intent(DashboardListViewCommon.this, download.class);
                intdowbload.putExtra("Type", "TABSMS");
                startActivityForResult(intdowbload, 0);
            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(), "Restore: "+e, Toast.LENGTH_SHORT).show();
            }
        }
        });

        alert.setNegativeButton("No",new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int id)
        { dialog.cancel(); }	});
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void ShowDialogBox(String strMessage){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle("Information");
        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        alertDialogBuilder.show();

    }

    private void shareMessage4SB(String strMSMPath, String MsgType) {
        try
        {
            String IntentQuery = (getIntent().getStringExtra("DateQuery"));
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // IntentQuery is a SQL condition passed in by the caller
            Cursor c1 = PSdb.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + IntentQuery, new String[]{strMSMPath});
            c1.moveToFirst();
            while (c1.isAfterLast() == false) {
                Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    Cursor c2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                    c2.moveToFirst();
                    while (c2.isAfterLast() == false) {
                        HolName = c2.getString(3);
                        PolicyNo = c.getString(1);
                        PremAmt = c1.getString(2);
                        DueDate = dbHandler.ConvertToDate(c1.getString(1));
                        MatDate = dbHandler.ConvertToDate(c.getString(13));
                        MobNo = c2.getString(8).replace(" ", "").trim();
                        if (MobNo.length() > 1) {
                            if (MobNo.substring(0, 1).contains("0")) {
                                MobNo = MobNo.substring(1);
                            } else {
                                if (MobNo.contains("+91"))
                                    MobNo = MobNo.replace("+91", "");
                            }
                        }
                        c2.moveToNext();
                        c.moveToNext();
                    }
                    c2.close();
                }
                c.close();

                MsgType.replace("<NAME>", HolName).replace("<SBAMT>", PremAmt).replace("<POLICYNO>", PolicyNo).replace("<SBDUEDATE>", DueDate);
                c1.moveToNext();
            }
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    private void ShowMessage4SB(String strMSMPath, String MsgType) {
        try
        {
            String IntentQuery = (getIntent().getStringExtra("DateQuery"));
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // IntentQuery is a SQL condition passed in by the caller
            Cursor c1 = PSdb.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + IntentQuery, new String[]{strMSMPath});
            c1.moveToFirst();
            while (c1.isAfterLast() == false) {
                Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    Cursor c2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                    c2.moveToFirst();
                    while (c2.isAfterLast() == false) {
                        HolName = c2.getString(3);
                        PolicyNo = c.getString(1);
                        PremAmt = c1.getString(2);
                        DueDate = dbHandler.ConvertToDate(c1.getString(1));
                        MatDate = dbHandler.ConvertToDate(c.getString(13));
                        MobNo = c2.getString(8).replace(" ", "").trim();
                        if (MobNo.length() > 1) {
                            if (MobNo.substring(0, 1).contains("0")) {
                                MobNo = MobNo.substring(1);
                            } else {
                                if (MobNo.contains("+91"))
                                    MobNo = MobNo.replace("+91", "");
                            }
                            if(MobNo.contains("****")){
                                MobNo ="0000000000";
                            }
                        }
                        c2.moveToNext();
                        c.moveToNext();
                    }
                    c2.close();
                }
                c.close();

                MsgType.replace("<NAME>", HolName).replace("<SBAMT>", PremAmt).replace("<POLICYNO>", PolicyNo).replace("<SBDUEDATE>", DueDate);
                c1.moveToNext();
            }
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DashboardCustomizedListAdapter.state.clear();
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    private String fnMonthInStr(int MonthInInt){
        String MonthInStr="";
        switch (MonthInInt)
        {
            case 1:
                MonthInStr="Jan";
                break;
            case 2:
                MonthInStr="Feb";
                break;
            case 3:
                MonthInStr="March";
                break;
            case 4:
                MonthInStr="April";
                break;
            case 5:
                MonthInStr="May";
                break;
            case 6:
                MonthInStr="Jun";
                break;
            case 7:
                MonthInStr="July";
                break;
            case 8:
                MonthInStr="Aug";
                break;
            case 9:
                MonthInStr="Sep";
                break;
            case 10:
                MonthInStr="Oct";
                break;
            case 11:
                MonthInStr="Nov";
                break;
            default:
                MonthInStr="Dec";
                break;
        }
        return MonthInStr;
    }
}
