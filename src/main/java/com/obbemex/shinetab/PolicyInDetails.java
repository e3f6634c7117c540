package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class PolicyInDetails extends Activity {
	Context context;
	ScrollView sv01;
	String strPolicyNo;
	String strCategory;
	CalendarDesignAdapter adapter;
	Date cDate;
	Date curDate;
	String day, month, sDate;
	MemberAdapter adapterMembers;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	CheckBox chkSelAll;
	Date DOCDate, DOCDateNew;
	 Date dtFUPDate;
	
	/**
	 * Joined with DB_NAME this gives /data/data/com.obbemex.shinetab/databases/datafile.sqlite;
	 * MASTER_DB sits in the same folder.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	Databasehelper dbHelper = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	PoliciesAdapter adapterPol = null;
	String lsNow = "";
	ArrayList<CommissionChartListViewItems> lst = new ArrayList<CommissionChartListViewItems>();
	LinearLayout LaySBDetails, LayContactDetails, LayIPORelated,
			LayHolderDetails;
	ImageView imgLive, imgContactDetails, imgIPORelated, imgHolderDetails;
	CardView cv_Revival;
	String PayM = "";
	String RevivalValidUpto = "";
	int iPinstallments = 0;
	long iTotalPremium = 0;
	long iPremium, iSerTax, iLateFee, iCommission;
	PolicyLoanActivity ClassK = new PolicyLoanActivity();
	CommissionChartAdapter adapterComm = null;
	/**
	 * Static fields are shared by every instance of this screen and keep their values after it
	 * closes, until something overwrites them.
	 */
	public static PolicyInDetails_ListViewItems product;
	/**
	 * Request codes for returned results; they must stay distinct so each result can be told
	 * apart.
	 */
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
	public static int isPic = 0;
	public static ImageView imagephoto;
	private Uri picUri;
	public static Bitmap memberphoto;
	public static EditText editName;
	public static Dialog dialogMember;
	ProgressDialog pd;
	String responseText;
	ImageView imageClose, imageEdit, imageCall, imageShare, imageMenu,
			imagePolicyStatus;
	TextView lblPolicyNo, lblHolderName, lblEmailId, lblMobileNo, lblAddress,
			lblMaturity, lblSumAssured, lblFUP, lblLastFUP, lblPlan,
			lblPremium, lblMode, lblPANNo, lblAgency, lblDOC, lblDOB, lblDOM,
			lblValidUpto, lblMaritalStatus;
	TextView lblWeight, lblHeight, lblDesignation, lblEducation, lblGender,
			lblDOBAGE, lblOccupation;
	TextView lblPolicyStatus, lblPendingInstallmemt, lblLateFee,
			lblPayTotalPremium;
	TextView lblNomineeAge, lblNomineeName, lblNomineeRelation, lblsbdetails;
	TextView lblDematAcc;
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	ArrayList<MemberListViewItems> listMembers = new ArrayList<MemberListViewItems>();

	String AGENCYCODE = "", POLICYNO = "", DOB = "", PREMIUM = "",
			DOC = "", PAYMODE = "", PLAN = "", FUPDATE = "",
			enc_request_text = "";
	BaseColor bColor = new BaseColor(255,127,39);
	String type = "5";
	HttpClient client = new DefaultHttpClient();
	
	String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	String xxpolicyno = "", xxplan = "", xxdoc = "", xxpolicymode = "", xxTempFUP = "",getURL;
	/**
	 * Calendar.getInstance() takes the time when the screen object is built, not when cl is read.
	 */
	Calendar cl = Calendar.getInstance();
	/**
	 * Pattern gives a two-digit day, two-digit month and four-digit year. SimpleDateFormat is not
	 * thread-safe, so use df from one thread only.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Field initializers run before this body, so these strings are already empty here and stay
	 * empty.
	 */
	public PolicyInDetails() {
		AGENCYCODE = "";
		POLICYNO = "";
		DOB = "";
		PREMIUM = "";
		DOC = "";
		PAYMODE = "";
		PLAN = "";
		FUPDATE = "";
		enc_request_text = "";
	}
}
