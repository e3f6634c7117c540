package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ListViewCommonLapse extends Activity {
	CommonFunctions clsFunctions;
	SQLiteDatabase db;
	public static Button SelectAllBtn;
	public static ListView_CustomizedListAdapterLapse adapter;
	ArrayList<String> pnList, nList,dList;
	String Message, HolName, PolicyNo, MobNo, PremAmt,DueDate, Message2Send,MatDate;
	int i;
	String AgencyCodi="";
	long starPoliciesCount=0;
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	

	// Groups the listed (or checked) policies by holder name and due date, then stores one message per group
	private void prcCombineMessage(String strPolicy) {
		int nIndex;
		
		try {
			nList.clear();
			pnList.clear();
			dList.clear();
			// A label containing "Deselect" means every row is selected, so all rows are grouped
			// without checking the state map.
			if (SelectAllBtn.getText().toString().contains("Deselect") || SelectAllBtn.getText().toString().contains("DeSelect")) {
				for (int j = 0; j < adapter.getCount(); j++) {
					// Policies with the same holder name and due date share one entry. pnList and
					// dList stay index-aligned with nList, and the entry is found by the holder's
					// first position in nList.
					if (nList.contains(((ListViewItems) adapter.getItem(j)).HolderName) && dList.contains(((ListViewItems) adapter.getItem(j)).FUP)) {
						nIndex = nList.indexOf(((ListViewItems) adapter.getItem(j)).HolderName);
						String strValue = pnList.get(nIndex);
						strValue += "," + ((ListViewItems) adapter.getItem(j)).PolicyNo;
						pnList.set(nIndex, strValue);
					} else {
						nList.add(((ListViewItems) adapter.getItem(j)).HolderName);
						pnList.add(((ListViewItems) adapter.getItem(j)).PolicyNo);
						dList.add(((ListViewItems) adapter.getItem(j)).FUP);
					}
				}
			} else {
				HashMap<Integer, Boolean> state = ListView_CustomizedListAdapterLapse.state;
				for (int i = 0; i < adapter.getCount(); i++) {
					try {
						// State keys are 1-based, so row i counts as checked when key i+1 is
						// present.
						if (state.containsKey(i + 1)) {
							ListViewItems x = adapter.getItem(i);
							if (nList.contains(x.HolderName) && dList.contains(x.FUP)) {
								nIndex = nList.indexOf(x.HolderName);
								String strValue = pnList.get(nIndex);
								strValue += "," + x.PolicyNo;
								pnList.set(nIndex, strValue);
							} else {
								nList.add(x.HolderName);
								pnList.add(x.PolicyNo);
								dList.add(x.FUP);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// The table is emptied first, so it holds only this run's messages. If the lists
			// differ in size, it is left empty.
			db.execSQL("Delete from PremiumDues");
			if ((nList != null) && (nList.size() > 0) && (nList.size() == pnList.size()) && (nList.size()==dList.size())) {
				for (int j = 0; j < pnList.size(); j++) {
					Message = "Premium for <POLICYNO> LIC Policies (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already";
					if(strPolicy.length()>1){
						Message=Message+"\n"+strPolicy;
					}
					// This call must come before reading MobNo, because ShowMessageCombine sets
					// MobNo as a side effect.
					Message2Send = ShowMessageCombine(pnList.get(j), Message);
					ContentValues cv = new ContentValues();
					cv.put("MobileNo", MobNo);
					cv.put("Message", Message2Send);
					db.insert("PremiumDues", null, cv);
				}
			}
		} catch (Exception ex) {
		}
	}

	public void copy(String src, String dst) throws IOException {
	    File sourceLocation= new File(src);
	    File targetLocation= new File(dst);
	    

	    InputStream in = new FileInputStream(sourceLocation);
	    // FileOutputStream truncates an existing target before the copy starts.
	    OutputStream out = new FileOutputStream(targetLocation);

	    // Copy the bits from instream to outstream
	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}

	private String ShowMessageCombine(String strPolicyno, String _Message) {
		String Message = _Message;
		Cursor objcurFamily, objcurPolicy;
		double dblPremiumAmt = 0;
		SimpleDateFormat sdfSource;
		Date date = null, dateDuedate;
		long NewPremamt = 0, BasicPremamt = 0;
		// Holds the policy number itself, or the number of policies when several are combined
		String strPolicyCount = strPolicyno;
		String strFreq = "";
		BasicPremamt = 0;
		try {

			if (strPolicyno.contains(",")) {
				// Several numbers become a count, e.g. "A,B,C" gives "3". A single number is kept
				// as it is.
				strPolicyCount = "" + strPolicyno.split(",").length;
			}
			Message = _Message;
			db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
			// Quotes are doubled, then commas become quoted separators, e.g. "A,B" gives
			// ('A','B').
			objcurPolicy = db.rawQuery("SELECT * FROM Policies Where PolicyNo in ('" + strPolicyno.replace("'", "''").replace(",", "','") + "')", null);
			objcurPolicy.moveToFirst();
			BasicPremamt = 0;
			NewPremamt = 0;
			while (!objcurPolicy.isAfterLast()) {
				sdfSource = new SimpleDateFormat("dd-MM-yyyy");
				try {
					date = sdfSource.parse(dbHandler.ConvertToDate(objcurPolicy.getString(5)));
					dateDuedate = sdfSource.parse(dbHandler.ConvertToDate(objcurPolicy.getString(12)));
					strFreq = objcurPolicy.getString(6);
					// Both dates become whole days since the epoch. With 800 days between them,
					// yrcnt is 2 and db becomes 3.
					int yrDate = (int) (dateDuedate.getTime() / (1000 * 60 * 60 * 24));
					int fuDate = (int) (date.getTime() / (1000 * 60 * 60 * 24));
					int yrcnt = (int) (yrDate - fuDate) / 365;
					// This local db hides the database field only inside this try block. The
					// family query below uses the field.
					double db = 0;
					db = yrcnt;
					if (db == 0) {
						db = 1;
					} else {
						db = db + 1;
					}
					// A gap of at least one full year uses tax-rate variant 2, and less uses
					// variant 1. Either way the tax is added to the column-18 premium.
					if (db > 1) {
						dblPremiumAmt = gc.prcSTaxPercentage(objcurPolicy.getString(6), 2) * (Integer.parseInt(objcurPolicy.getString(18))) / 100;
						dblPremiumAmt = dblPremiumAmt + Integer.parseInt(objcurPolicy.getString(18));
					} else {
						dblPremiumAmt = gc.prcSTaxPercentage(objcurPolicy.getString(6), 1) * (Integer.parseInt(objcurPolicy.getString(18))) / 100;
						dblPremiumAmt = dblPremiumAmt + Integer.parseInt(objcurPolicy.getString(18));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String strPrimekey = "";
				strPrimekey = objcurPolicy.getString(4);
				objcurFamily = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(strPrimekey) + "", null);
				objcurFamily.moveToFirst();

				// Only the last family row's name and mobile survive the loop.
				while (!objcurFamily.isAfterLast()) {
					HolName = objcurFamily.getString(3);
					PolicyNo = objcurPolicy.getString(1);
					PremAmt = objcurPolicy.getString(18);
					DueDate = (dbHandler.ConvertToDate(objcurPolicy.getString(12)));
					MatDate = (dbHandler.ConvertToDate(objcurPolicy.getString(13)));
					MobNo = objcurFamily.getString(8).replace(" ", "").trim();
					if (MobNo.length() > 1) {
						// Either a leading zero or a "+91" prefix is dropped. Masked numbers
						// become ten zeros.
						if (MobNo.substring(0, 1).contains("0")) {
							MobNo = MobNo.substring(1);
						} else if (MobNo.contains("+91")) {
							MobNo = MobNo.replace("+91", "");
						}
						if (MobNo.contains("****")) {
							MobNo = "0000000000";
						}
					}
					objcurFamily.moveToNext();
				}
				objcurFamily.close();

				BasicPremamt += Long.parseLong(PremAmt);
				boolean boolNewTax = false;
				int nyear=date.getYear()+1900;
				// When the year condition or the frequency test holds, the rounded taxed amount is
				// added. Otherwise the raw premium is added.
				if (nyear >= 2014 | strFreq.contains("807")) {
					boolNewTax = true;
				}
				if (boolNewTax) {
					NewPremamt += Long.parseLong("" + Math.round(dblPremiumAmt));
				} else {
					NewPremamt += Long.parseLong(PremAmt);
				}
				objcurPolicy.moveToNext();
			}
			objcurPolicy.close();
			// The values are equal only when no comma was present, so a single policy makes the
			// text singular.
			if (strPolicyCount.equals(strPolicyno)) {
				Message = Message.replace("<NAME>", HolName);
				Message = Message.replace("<POLICYNO>", strPolicyno);
				Message = Message.replace("Policies", "Policy");
			} else {
				Message = Message.replace("<NAME>", HolName);
				Message = Message.replace("<POLICYNO>", strPolicyCount);
			}
			Message = Message.replace("<DUEDATE>", DueDate);
			// These placeholders are filled for templates that carry them.
			Message = Message.replace("<FUPDATE>", DueDate);
			Message = Message.replace("<BASICPREMAMT>", "" + BasicPremamt);
			Message = Message.replace("<PREMIUMAMT>", "" + NewPremamt);
			Message = Message.replace("<MATDATE>", MatDate);
		} catch (Exception ex) {
			// On error the message is returned with whatever placeholders were already filled.
			Toast.makeText(ListViewCommonLapse.this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		return Message;
	}

	private void prcGetStarPoliciesCount() {
		try{
			starPoliciesCount=0;
			String selectQuery = "";String strtotcnt="0";
			// Policies whose number contains '*' are counted across all agencies when no specific
			// agency code is chosen.
			if((AgencyCodi.contains("Select All")) |(AgencyCodi.length()<=1)){
				selectQuery = "select count(*) from policies where policyno like '%*%'";						
			}else if(AgencyCodi.contains("Others")){
				selectQuery = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
			}else{
				selectQuery = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");					
			}
			strtotcnt=clsFunctions.GETSINGLEStr(db, selectQuery);
			// starPoliciesCount stays 0 if the query or the parse fails.
			starPoliciesCount=Long.parseLong(strtotcnt);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
}
