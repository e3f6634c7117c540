package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every static field below is shared by all instances of this activity and keeps its value for as
 * long as the process lives.
 */
public class DashboardListViewCommon extends Activity {
	
	public static Button SelectAllBtn;
	public static TextView SelectAll;
	public static ProgressBar pg;
	public static TextView lblPleaseWait;
	public static Uri picUri = null;
	public static long iTotalCommission =0;
	/**
	 * Static, so items added here stay in the list across activity instances until something
	 * clears it.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static DashboardCustomizedListAdapter adapter;
	
	public static int isPic=0;
	public static  String FamilyMaster_PrimeKey ="0";
	public static int iphotochanged=0;
	public static boolean fromAdapter=false;
	
	public static ListView listview;
	int SelectCnt;
	private SQLiteDatabase dbMaster;
	Button btnSMS;
	Button btnWhatsApp;
	EditText txtSearch;
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	TextView lblheading;
	TextView lblNoRecord;
	int MaxDay;
	ImageButton BtnPDF; 
	String ModeSelBy="";
	LinearLayout bottom_linear_layout_id;
	String PolicyType="";
	ImageButton btnSearch;
	String StrSearchFilterText="";
	
	ArrayList<ListViewItems> list4Search =  new ArrayList<ListViewItems>();
	//Set variable for calender.
	SQLiteDatabase db,PSdb;
	int mYear,mMonth,mDay;
	
	Databasehelper dbHandler=new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	
	SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	
	String MobNo,Message,Message2Send,DueDate,PremAmt,day,month;
	
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
	
	String QueryStr,PayMode,PolicyNo,HolName,sDate,MatDate;
	Date DOCDate,DOCDateNew;
	Date dtFUPDate;
	
	// common function
	InstallmentCalculator ClassK = new  InstallmentCalculator();
	
	/**
	 * All six start at zero, because long instance fields default to 0; the initializer applies
	 * only to iTotalPremium.
	 */
	long iPremium,iPendingInst,iSerTax,iCommission,iPercentage,iTotalPremium = 0;
	String LateFee="";
	String RevivalValidUpto="";
	String unpaidfrom="";
	String DetailMsg;
	
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * The three arguments are red, green and blue components, each in the range 0 to 255.
	 */
	BaseColor bColor=new BaseColor(255, 127, 39);

	public int listviewposition;
	long iLateFee;
	
	
	TextView lblInforce,lblLapsed,lblSingle,lblMatured,lblClosed,lblOther;
	LinearLayout layout_Summary;
	LinearLayout layout_id;

	/**
	 * This captures the current time once, when the activity object is constructed, and does not
	 * advance afterwards.
	 */
	Calendar cl=Calendar.getInstance();
	Date curDate;
	String StrSearch="";
	int iCount=0;
	String strPolicyCondition="";
	int alAdd=0;
	TextView tvTotalPremiumCM,tvTotalSACM;
	String ReportName="";
	int i = 1;
	String Signature1 = "";
	String Signature2 = "";
	String lsNow = "";
	String TotalPremiumCM = "";
	String TotalSACM = "";
}
