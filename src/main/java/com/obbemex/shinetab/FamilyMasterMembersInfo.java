package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FamilyMasterMembersInfo extends Activity {
	
	Databasehelper dbHandler = new Databasehelper(this);
	ArrayList<UninsuredListItems> list1 = new ArrayList<UninsuredListItems>();
	ArrayList<FamilyMembers_ListViewItems> list = new ArrayList<FamilyMembers_ListViewItems>();
	int opt, policycount, iPDF;

	/**
	 * Ends with a slash so that appending DB_NAME gives
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite".
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	public static FamilyMasterMembersListAdapter adapter;
	public static UninsuredListAdapter adapter1;
	long iFamilyPremiumYly = 0;
	long iFamilyPremiumSingle = 0;
	long iFamilyLIAmount = 0;

	
	long iJAN, iFEB, iMAR, iAPR, iMAY, iJUN, iJUL, iAUG, iSEP, iOCT, iNOV, iDEC;
	long iTotalJAN = 0;
	long iTotalFEB = 0;
	long iTotalMAR = 0;
	long iTotalAPR = 0;
	long iTotalMAY = 0;
	long iTotalJUN = 0;
	long iTotalJUL = 0;
	long iTotalAUG = 0;
	long iTotalSEP = 0;
	long iTotalOCT = 0;
	long iTotalNOV = 0;
	long iTotalDEC = 0;

	double iPremYlyTotal = 0;
	TextView lblFamilyInsurance, lblFamilyCount,lblFamilyPolicyCount,txtreportname,lblMemberCount, lblAddPP;
	TextView lblJANHeading, lblFEBHeading, lblMARHeading, lblAPRHeading, lblMAYHeading, lblJUNHeading;
	TextView lblJULHeading, lblAUGHeading, lblSEPHeading, lblOCTHeading, lblNOVHeading, lblDECHeading;

	TextView lblJAN, lblFEB, lblMAR, lblAPR, lblMAY, lblJUN, lblJUL, lblAUG, lblSEP, lblOCT, lblNOV, lblDEC;
	TextView lblFamilyPremiumYly, lblFamilyPCHeading, lblAddress, tvDeleteMembers, lblFamilyPremiumSingle;
	TextView lblHeading;
	TextView footer;
	FrameLayout footerLayout;

	LinearLayout LayProg;
	ProgressBar ProgBarH;

	Spinner cmbCoverPage;

	Button  btnAddMembers;
	Context context;
	FamilyMemberMergeListAdapter adapterMembers;
	MemberAdapter adapterMembersNew;
	CalendarDesignAdapter adapterDesign;
	ArrayList<MemberListViewItems> listMembersNew = new ArrayList<MemberListViewItems>();
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	ArrayList<String> premiumsList = new ArrayList<String>();
	String isSel = "insured";

	ListView listview, listview1;
	String MemName;
	ImageButton btnPDF, btnCalendarPDF, btnMenu, btnAddressEdit;

	/**
	 * clsFunctions and clsfunctions differ only in case, so they are two separate instances.
	 */
	CommonFunctions clsFunctions = new CommonFunctions();
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	BaseColor bColor = BaseColor.ORANGE;
	int showPremCalc = 0;
	int showCurrentStatus = 0;
	int showCashFlow = 0;
	int showReturns = 0;
	/**
	 * Holds the time at which this activity object was created, not the time a field is later
	 * read, in the default time zone.
	 */
	Calendar cl = Calendar.getInstance();
	Calendar cal;
	/**
	 * "MM" is month and "mm" would be minutes; for example 5 March 2024 formats as "05-03-2024".
	 * SimpleDateFormat is not thread-safe, so this shared instance should only be used from one
	 * thread.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	String sDate;
	
	Date curDate, DOCDate, dtFUPDate, DOCDateNew;
	String QueryStr, StrQuery, Qry;
	int membercount;
	String month, RptName, day;
	
	/**
	 * Static, so this is shared by every instance of this activity and other classes can reach it
	 * without a reference to one.
	 */
	public static Dialog dialogMember = null;
	
	public static EditText editName;
	
	public static TextView lblCnt;

}
