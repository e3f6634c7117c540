package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListViewCommonLapse extends Activity {

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	TextView lblMatured;
	LinearLayout LayCloseToLapse,LayLapsation;
	ImageButton btnFilter,btnSearch;
	public static int isPic=0;
	ArrayAdapter<String> adapterA=null;
	Date curDate;	
	int mYear, mMonth, mDay;

	/**
	 * The path embeds the package name and has to change if the package is renamed.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase dbMaster;
	/**
	 * Constructed while the activity itself is being constructed, before its context is attached,
	 * so the helper's constructor must not use the context yet.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	LinearLayout bottom_linear_layout_id;
	Spinner cmbAgency;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	CheckBox ISShowSTAX;
	long iPercentage,iPremium,iPendingInst,iSerTax,iLateFee;
	public static long iTotalCommission;
	public static TextView lbllable1;
	public static String FamilyMaster_PrimeKey="0";
	Date DOCDateNew;
	FloatingActionButton mFab;
	ImageButton BtnPDF;
	TextView lblheading,lblLapsed,lblClosed,lblCommission,lblPleaseWait,lblOther,lblInforce,lblPeriod,lblSingle,lblDeletePolicies,lblNoRecord;
	public static TextView SelectAll;
	public static Button SelectAllBtn;
	Button btnWhatsApp,btnSMS;
	public static TextView slblPleaseWait;
	
	RadioGroup rgbLapse,rgbYear;
	EditText txtSearch;
	static public	ProgressBar spg;
	ProgressBar pg;
	
	public static ListView_CustomizedListAdapterLapse adapter ;
	/**
	 * Static, so the list outlives this activity and is shared by every instance; anything filling
	 * it has to clear it first or rows repeat.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static Uri picUri;
	public static int iphotochanged = 0;

	//Logic Related
	String QueryStr,ReportName="";
	GridView listview;
	String sDate;
	SQLiteDatabase db;
	/**
	 * Request codes must stay distinct so results can be told apart.
	 */
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
	String PayMode,DueDate,SBAmt,SBDueDate,PolicyNo,HolName,PremAmt,MatDate,otherD="",Message2Send;
	long iCommission;
	String MobNo,Message;
	   Date DOCDate,dtFUPDate;
	/**
	 * SimpleDateFormat is not thread-safe, so this instance should only be used from one thread.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	InstallmentCalculator ClassK= new InstallmentCalculator();
	long iTotalPremium = 0;
	CheckBox chkStarPolicies,chkAddress,chkNoAddress;
	String day,LateFee = "" ,month,RevivalValidUpto="",lsNow = "", unpaidfrom = "";
	String strYear="",FromDate="",strQuery="";
	String ToDate="";
	String DetailMsg;
	boolean isstarvisible=false;
String ModeSelBy="",AgencyCodi="",PolicyType="",StrSearchFilterText="";
int SelectCnt;
long starPoliciesCount=0;
String OrderBy="";
BaseColor bColor = new BaseColor(255, 127, 39);
/**
 * Captures the time this activity was created and does not advance on its own.
 */
Calendar cl = Calendar.getInstance();
String StrSearch="";
ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
String strPolicyCondition="";
String Signature1="",Signature2="";
	ArrayList<String> nList = new ArrayList<String>(),pnList = new ArrayList<String>(),dList = new ArrayList<String>();
		ArrayList<String> arrayAgency = new ArrayList<String>();
		int i=1,iCount=0,alAdd=0;
		
	}
