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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListViewCommon extends Activity {
	
	private SQLiteDatabase dbMaster;
	SQLiteDatabase db;
	/**
	 * Static, so every instance of this activity shares one list, and its contents outlive any
	 * single instance unless cleared.
	 */
	public static ArrayList<ListViewItems> 
	list=new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;
	public static ListView listview; 
	public static TextView SelectAll;
	public static Button SelectAllBtn; 
	public int listviewposition;
	
	
	String QueryStr; 
	/**
	 * The literal path contains the package name, so it only reaches this app's database directory
	 * while that package name stays unchanged.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	int SelectCnt;
    String OrderBy="";
    String ModeSelBy="";
	String AgencyCodi="";
	String PolicyType="";
	public  static  int isPic=0;


	String StrSearchFilterText="";
	
    
    static public String FamilyMaster_PrimeKey="0";
    

    
	Spinner cmbAgency;
	EditText txtSearch;
	CheckBox ISShowSTAX;


	/**
	 * Static, so the running total is kept across instances and stays set until it is reset.
	 */
	static public long iTotalCommission;
	ArrayList<ListViewItems> list4Search=new ArrayList<ListViewItems>();
	long starPoliciesCount=0;
	public static ProgressBar spg; 
	public static TextView slblPleaseWait;
	boolean isstarvisible=false;
	
	/**
	 * Field initialisers run during construction, so this helper is built before any lifecycle
	 * callback.
	 */
	Databasehelper dbHandler=new Databasehelper(this);
    TextView lblheading,lbllable1,lblNoRecord,lblPleaseWait,lblPeriod,lblInforce,lblLapsed,lblClosed,lblDeletePolicies,   
    lblOther,lblSingle  ,lblMatured,lblCommission;
    ProgressBar pg; 
    RadioGroup rgbLapse;
    
    LinearLayout  LayCloseToLapse,LayLapsation;
    Button btnSMS,btnWhatsApp;
    ImageButton btnFilter,btnSearch, BtnPDF;
    LinearLayout bottom_linear_layout_id;
    
    FloatingActionButton mFab;
    RadioGroup rgbYear;
    CheckBox chkStarPolicies,chkAddress,chkNoAddress;
    

	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	static public int  iphotochanged=0;
	public static Uri           picUri;
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
    GeneralClass gc=new GeneralClass();
    /**
     * Two-digit day and month and a four-digit year, separated by dashes; strings in any other
     * order will not read back correctly.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    Date  DOCDate,DOCDateNew;
    String Message,HolName,PolicyNo,PremAmt,DetailMsg,MobNo,Message2Send,SBDueDate,MatDate, DueDate;
    String SBAmt;
    String PayMode;
// Object of PolicyLoanActivity Class    
PolicyLoanActivity ClassK=new PolicyLoanActivity();

    long iSerTax;
    
    long iPremium; 
    long iLateFee;
    long iPendingInst;
    long iCommission;
    long iPercentage;
    long iTotalPremium=0;
    String LateFee="";
    String RevivalValidUpto="";
    String unpaidfrom="";
    CommonFunctions clsFunctions=new CommonFunctions();
    String strYear="";
    String FromDate="",strQuery="",ToDate="";
    /**
     * iText colour from red, green and blue components, each in the range 0–255.
     */
    BaseColor bColor=new BaseColor(255,127,39);
    
    /**
     * Holds the moment of construction in the default time zone and does not advance on its own.
     */
    Calendar cl = Calendar.getInstance();
    
    int mYear;
    int mMonth;
    String StrSearch="",strPolicyCondition="",month,day;
    Date dtFUPDate, curDate;
    String sDate;
    
    ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	
	int iCount=0,mDay;
	int alAdd=0;	
	String ReportName="";
	
	String  otherD="";
    ArrayList<String> nList=new ArrayList<String>();
    ArrayList<String> pnList=new ArrayList<String>();
    ArrayList<String> dList=new ArrayList<String>();
    int i=1;
    
    String  Signature1="",Signature2="";
    String lsNow="";
	
}
