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

/*
 * Enter-amount screen: holds the screen's widgets, the age and purpose inputs,
 * the stored quotation and life assured details, the calculated amounts and
 * premiums, and the database handles and helpers.
 */
public class KavachKundalEnterAmount extends Activity {
	
	/**
	 * This is static, so one reference is shared by every instance, and it stays null until
	 * assigned.
	 */
	public static KavachKundalEnterAmount instance = null;
	Button BtnBack,BtnCalculate;
	/**
	 * Ends with a slash, so DB_PATH + DB_NAME gives
	 * /data/data/com.obbemex.shinetab/databases/datafile.sqlite, inside this package's data
	 * folder.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	GeneralClass gc = new GeneralClass();
	/**
	 * This is built while the activity is being constructed, so it receives the activity before
	 * onCreate has run.
	 */
	Databasehelper ds = new Databasehelper(this);
	int iAge, iPlan;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	String query;

	String QuoNo, ProposerAge;
	/**
	 * The 16 to 25 checkbox, layout, age and purpose sets go together, so a new row needs an entry
	 * in each of the four lists.
	 */
	CheckBox chkAge16,chkAge17,chkAge18,chkAge19,chkAge20,chkAge21,chkAge22,chkAge23,chkAge24,chkAge25;
	LinearLayout Layout16,Layout17,Layout18,Layout19,Layout20,Layout21,Layout22,Layout23,Layout24,Layout25,LayoutAttn;
	EditText txtAge16,txtAge17,txtAge18,txtAge19,txtAge20,txtAge21,txtAge22,txtAge23,txtAge24,txtAge25;
	EditText txtPurpose16,txtPurpose17,txtPurpose18,txtPurpose19,txtPurpose20,txtPurpose21,txtPurpose22,txtPurpose23,txtPurpose24,txtPurpose25;
	
	CheckBox chkDAB,chkADDB,chkTR,chkPWB;
	/**
	 * These amounts are int, so they hold at most 2,147,483,647, and larger sums wrap around.
	 */
	int curDAB,curADDB,curTotalDAB,curTotalTermRider,curSA,curTermRider,curPWB;
	

	String Planid = "917";
	int iPrimeKey = 0;
	int QuoId = 1;
	int iTerm = 0;
	int iPPT = 0;
	double curTotalPremium = 0;
	double curBasicPremium = 0;
	double curRiderPremium = 0;
	double curServiceTaxPer = 0;
	double curPremium2 = 0;
	double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0,
			SinglePremium = 0;
	
	double DABPremium = 0;
	double ADDBPremium = 0;
	double TRPremium = 0;
	double PWBPremium = 0;

	String LifeAssuredName, LifeAssuredAge, LifeAssuredDOB;
	int curFABRate,curBonusRate;
	
	long curMaturity = 0;
	

	CommonFunctions clsfunctions = new CommonFunctions();
	

}
