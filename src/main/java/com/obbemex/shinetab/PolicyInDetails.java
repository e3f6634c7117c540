/*
 * Shows one insurance policy in detail and offers the actions built around it. The data comes from
 * the local SQLite database, keyed by the policy number in the launching intent. onCreate opens
 * both databases, fills the shared product record through prcLoadPolicyDetails, then runs
 * prcCalCommissionNew; its installment, late-fee and total fields feed the revival card, the share
 * texts and the image-share extras. Tapping a label opens DialogUpdateField, which writes one
 * value back and recreates the screen. The menu launches other screens, builds message texts, a
 * pay-link PDF, commission and installment summaries, and soft delete or restore. A live-status
 * check posts an encoded request and copies changed fields from the decoded reply into Policies.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import java.text.ParseException;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import org.joda.time.DateTime;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import android.view.KeyEvent;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Locale;
import android.text.TextUtils;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * The activity keeps its state in instance fields that several methods share. product and the
 * revival figures are written by the loading and calculation steps in onCreate and onResume, then
 * read later by click handlers, text builders and the PDF code. Those steps must run before any
 * handler is used.
 */
@SuppressWarnings("deprecation")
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
	/**
	 * Pending installment count from prcCalCommissionNew, starting at 1 on each call. It chooses
	 * between the LapsePolicies and Outstanding categories and is printed in the revival card, the
	 * outstanding text and the share-image extras.
	 */
	int iPinstallments = 0;
	/**
	 * Amount needed to revive the policy. prcCalCommissionNew sets it to installments times
	 * premium plus late fee plus tax, and it is shown in the revival card and the outstanding
	 * reminder.
	 */
	long iTotalPremium = 0;
	/**
	 * Working values of prcCalCommissionNew. iLateFee above zero is the test used throughout
	 * onCreate for an overdue policy. iCommission is also overwritten by prcCalCommissionforChart,
	 * so it holds whichever calculation ran last.
	 */
	long iPremium, iSerTax, iLateFee, iCommission;
	PolicyLoanActivity policyLoanActivity = new PolicyLoanActivity();
	CommissionChartAdapter adapterComm = null;
	/**
	 * The record of the policy on screen. It is public static, so any class can read it.
	 * prcLoadPolicyDetails replaces it on every load, and nearly every handler here reads it, so
	 * it is null until that method has found a row.
	 */
	public static PolicyInDetails_ListViewItems product;
	/**
	 * Request code for the gallery pick. The code below passes the literal 0 rather than this
	 * field, and onActivityResult also tests the literal.
	 */
	final int PICK_IMAGE_REQUEST = 0;
	/**
	 * Request code for the camera capture. showDialogOption passes the literal 1, and
	 * onActivityResult maps it to picUri.
	 */
	final int CAMERA_CAPTURE = 1;
	/**
	 * Set to 1 by the photo dialog before it starts the gallery or camera. onActivityResult uses
	 * it to choose between the image branch and the contact-picker branch that fills
	 * CommonFunctions.txtMobile.
	 */
	public static int isPic = 0;
	/**
	 * Holder photo view. It is public static so other classes can set the image. It is reset to
	 * the default drawable when the photo is removed.
	 */
	public static ImageView imagephoto;
	private Uri picUri;
	public static Bitmap memberphoto;
	/**
	 * The name box of the calendar-PDF dialog. It is public static and is reassigned each time
	 * that dialog opens, so it points at the most recent dialog.
	 */
	public static EditText editName;
	/**
	 * The member-picker dialog built by prcShowMembersList. It is public static, so any class can
	 * reach it.
	 */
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

	/**
	 * Values sent in the live-status request, set in the imgLive handler. In onPostExecute the
	 * decoded reply is compared against them to decide which Policies columns change.
	 */
	String AGENCYCODE = "", POLICYNO = "", DOB = "", PREMIUM = "",
			DOC = "", PAYMODE = "", PLAN = "", FUPDATE = "",
			enc_request_text = "";
	/**
	 * RGB orange (255,127,39), used for the PDF title text, the header cells and the footer label.
	 */
	BaseColor bColor = new BaseColor(255,127,39);
	/**
	 * Photo type passed to the crop screen as the "Type" extra. It is overwritten with the
	 * argument of showDialogOption, which onCreate calls with "5".
	 */
	String type = "5";
	/**
	 * One HTTP client shared by both requests of AsyncTaskGettingFUP, the first attempt and the
	 * retry.
	 */
	HttpClient client = new DefaultHttpClient();
	
	/**
	 * Output alphabet for encode: 65 characters, so any 6-bit index from 0 to 63 has a symbol.
	 */
	String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	/**
	 * Fields that XHTMLOld fills from the decoded reply and onPostExecute reads. If a reply lacks
	 * the expected keys, they keep the values from the previous check.
	 */
	String xxpolicyno = "", xxplan = "", xxdoc = "", xxpolicymode = "", xxTempFUP = "",getURL;
	/**
	 * Captured once when the activity object is built. getPolicyCondition takes "today" from it,
	 * not from a fresh clock reading.
	 */
	Calendar cl = Calendar.getInstance();
	/**
	 * Parser shared by getPolicyCondition. Dates pass through dbHelper.ConvertToDate first so they
	 * arrive in this day-first layout.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Puts the request fields back to empty strings so the live-status check starts with no values
	 * from the field initialisers.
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


    /**
     * Order matters here. Views are bound, connectDb opens the databases, and prcLoadPolicyDetails
     * fills product. The survival-benefit query and the late-fee calculation then read product.
     * Without the earlier steps, db or product would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_in_details);
        context = this;
        sv01 = findViewById(R.id.sv01);
        LayHolderDetails = findViewById(R.id.LayHolderDetails);
        LaySBDetails = findViewById(R.id.LaySBDetails);
        cv_Revival = findViewById(R.id.cv_RevivalDetail);
        // The revival card stays hidden unless the late-fee step below finds a fee above zero.
        cv_Revival.setVisibility(View.GONE);
        LayContactDetails = findViewById(R.id.LayContactDetails);
        LayIPORelated = findViewById(R.id.LayIPORelated);
        imgHolderDetails = findViewById(R.id.imgHolderDetails);
        imgContactDetails = findViewById(R.id.imgContactDetails);
        imgIPORelated = findViewById(R.id.imgIPORelated);
        imgLive = findViewById(R.id.imgLive);
        imageMenu = findViewById(R.id.imageMenu);
        imageEdit = findViewById(R.id.imageEdit);
        imagePolicyStatus = findViewById(R.id.imagePolicyStatus);
        imageCall = findViewById(R.id.imageCall);
        imageShare = findViewById(R.id.imageShare);
        imageClose = findViewById(R.id.imageClose);
        // Glide loads the animated drawables for the toolbar icons, so their animation plays.
        Glide.with(context).load(R.drawable.menuani).into(imageMenu);
        Glide.with(context).load(R.drawable.editani).into(imageEdit);
        Glide.with(context).load(R.drawable.polstaani).into(imagePolicyStatus);
        Glide.with(context).load(R.drawable.callani).into(imageCall);
        Glide.with(context).load(R.drawable.shareani).into(imageShare);
        Glide.with(context).load(R.drawable.close).into(imageClose);
        imagephoto = findViewById(R.id.imagephoto);
        lblHolderName = findViewById(R.id.lblHolderName);
        lblDOBAGE = findViewById(R.id.lblDOBAGE);
        lblAddress = findViewById(R.id.lblAddress);
        lblPolicyNo = findViewById(R.id.lblPolicyNo);
        lblPolicyStatus = findViewById(R.id.lblPolicyStatus);
        lblDOC = findViewById(R.id.lblDOC);
        lblPlan = findViewById(R.id.lblPlan);
        lblPremium = findViewById(R.id.lblPremium);
        lblFUP = findViewById(R.id.lblFUP);
        lblPendingInstallmemt = findViewById(R.id.lblPendingInst);
        lblLateFee = findViewById(R.id.lblLateFee);
        lblPayTotalPremium = findViewById(R.id.lblPayPremium);
        lblValidUpto = findViewById(R.id.lblValidUpto);
        lblDematAcc = findViewById(R.id.lblDematAcc);
        lblMobileNo = findViewById(R.id.lblMobileNo);
        lblMode = findViewById(R.id.lblMode);
        lblSumAssured = findViewById(R.id.lblSumAssured);
        lblLastFUP = findViewById(R.id.lblLastFUP);
        lblMaturity = findViewById(R.id.lblMaturity);
        lblAgency = findViewById(R.id.lblAgency);
        lblNomineeName = findViewById(R.id.lblNomineeName);
        lblNomineeRelation = findViewById(R.id.lblNomineeRelation);
        lblNomineeAge = findViewById(R.id.lblNomineeAge);
        lblDOB = findViewById(R.id.lblDOB);
        lblsbdetails = findViewById(R.id.lblSBDetail);
        lblEmailId = findViewById(R.id.lblEmailId);
        lblPANNo = findViewById(R.id.lblPANNo);
        lblOccupation = findViewById(R.id.lblOccupation);
        lblEducation = findViewById(R.id.lblEducation);
        lblDesignation = findViewById(R.id.lblDesignation);
        lblGender = findViewById(R.id.lblGender);
        lblHeight = findViewById(R.id.lblHeight);
        lblWeight = findViewById(R.id.lblWeight);
        lblMaritalStatus = findViewById(R.id.lblMaritalStatus);
        lblDOM = findViewById(R.id.lblDOM);

        // Only this live-status icon load is wrapped; a failure here is printed and the screen
        // continues.
        try {
            Glide.with(context).load(R.drawable.blive).into(imgLive);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before prcLoadPolicyDetails, whose query uses db.
        connectDb();

        // The category text decides later which message builder and share extras are used. It can
        // be rewritten to LapsePolicies or Outstanding below.
        strPolicyNo = getIntent().getStringExtra("PolicyNo");
        strCategory = getIntent().getStringExtra("Category");

        prcLoadPolicyDetails();

        //SB details....................................................
        try {
            // Survival benefit rows of the policy: column 1 is the date and column 2 the amount.
            // Each row becomes one line "date :  ₹ amount", and rows are joined with newlines, so
            // two rows give two lines.
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?", new String[]{product.PolicyNo});
            cur.moveToFirst();
            String str = "";
            while (!cur.isAfterLast()) {
                // The first line is assigned and later lines are prefixed with a newline, so the
                // text has no leading blank line.
                if (str.length() < 1) {
                    str = clsFunctions.ConvertToDate(cur.getString(1)) + " :  \u20b9 " + clsFunctions.fnIntwithComma(cur.getString(2));
                } else {
                    str = str + "\n" + clsFunctions.ConvertToDate(cur.getString(1)) + " :  \u20b9 " + clsFunctions.fnIntwithComma(cur.getString(2));
                }
                cur.moveToNext();
            }
            // The section is shown only when at least one row produced text. With no rows, str
            // stays empty and the section is hidden.
            if (str.length() > 1) {
                LaySBDetails.setVisibility(View.VISIBLE);
                lblsbdetails.setText(str);
            } else {
                LaySBDetails.setVisibility(View.GONE);
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //SB details....................................................


        //Calculate Late Fee................
        try {
            // Plan text has the form plan-term/ppt. Take "100-20/15" as an example. The part
            // between '-' and '/', "20", goes in as PolicyType. The part after '/', "15", goes in
            // as Term. The part before '-', "100", goes in as Plan. Dates are converted to the
            // SQLite layout, and the mode label to its stored code.
            prcCalCommissionNew(dbMaster, clsFunctions.ConvertToSQLiteDate(product.DOC), clsFunctions.ConvertToSQLiteDate(product.FUP), clsFunctions.fnMode(product.Mode), product.Premium + "",
                    product.Plan.substring(product.Plan.indexOf("-") + 1, product.Plan.indexOf("/")) + "", product.Plan.substring(product.Plan.indexOf("/") + 1) + "", product.Plan.substring(0, product.Plan.indexOf("-")) + "", product.PolStatus);

            // An overdue policy is one with a late fee above zero, unless it was opened from the
            // birthday or anniversary lists, which keep their own category.
            if ((iLateFee > 0) & !(product.Category.contains("BirthDayDue") | product.Category.contains("AnniversaryDue"))) {
                // More than one pending installment marks the policy as lapsed; exactly one makes
                // it outstanding. For example, 3 pending gives LapsePolicies. Both product and
                // strCategory are updated, so later share code sees the new category.
                if (iPinstallments > 1) {
                    product.Category = strCategory = "LapsePolicies";
                } else {
                    product.Category = strCategory = "Outstanding";
                }
                // Fills the revival card from the fields set by prcCalCommissionNew, with amounts
                // grouped by fnIntwithComma.
                cv_Revival.setVisibility(View.VISIBLE);
                lblPendingInstallmemt.setText(iPinstallments + "");
                lblLateFee.setText("\u20b9 " + clsFunctions.fnIntwithComma(iLateFee + ""));
                lblPayTotalPremium.setText("\u20b9 " + clsFunctions.fnIntwithComma(iTotalPremium + ""));
                lblValidUpto.setText(RevivalValidUpto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Calculate Late Fee................

        imagephoto.setOnClickListener(v -> showDialogOption("5"));

        // Reads the stored number fresh from FamilyMemberMaster rather than from the label, which
        // may show placeholder text, and opens the add-mobile dialog with it.
        lblMobileNo.setOnClickListener(v -> {
            String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);
            clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, MobileNo, context, PolicyInDetails.this);
        });
        // Each editable label opens DialogUpdateField with a field name that selects the matching
        // input layout and with its current text as the starting value.
        lblFUP.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "FUP Date", lblFUP.getText().toString()));
        // Short mode codes on the label are turned into the names used in the pay-mode spinner
        // before the dialog looks up the selection.
        lblMode.setOnClickListener(v -> {
            String strmode = lblMode.getText().toString();
            if (strmode.equals("SSS")) {
                strmode = "SSS / ECS";
            } else if (strmode.equals("P")) {
                strmode = "Single";
            } else if (strmode.equals("NA")) {
                strmode = "Yearly";
            }
            DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "Pay Mode", strmode);
        });
        lblAddress.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "Address", lblAddress.getText().toString()));
        lblAgency.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "Agency", lblAgency.getText().toString()));
        // The placeholder string shown when no email is stored is removed, so the edit box starts
        // empty instead of holding the prompt. PAN and Demat below do the same with their prompts.
        lblEmailId.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "EmailId", lblEmailId.getText().toString().replace(getString(R.string.addemailid), "")));
        lblPANNo.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "PAN Number", lblPANNo.getText().toString().replace(getString(R.string.addpannumber), "")));
        lblDematAcc.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "Demat", lblDematAcc.getText().toString().replace(getString(R.string.adddematnumber), "")));
        lblDOB.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOB", lblDOB.getText().toString()));
        // The DOB-with-age label opens the same DOB editor, with the plain DOB label's text as the
        // current value.
        lblDOBAGE.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOB", lblDOB.getText().toString()));
        lblDOM.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOM", lblDOM.getText().toString()));

        // The live-status request needs a 9-character policy number, a 10-character DOB
        // (dd-MM-yyyy) and a positive premium. The premium is parsed after "Premium: ", commas and
        // the rupee sign are removed, so "Premium: ₹ 5,000" gives 5000.
        imgLive.setOnClickListener(v -> {
            if ((lblPolicyNo.getText().toString().trim().length() == 9) && (lblDOB.getText().toString().trim().length() == 10) && (Long.parseLong(product.Premium.replace("Premium: ", "").replace(",", "").replace("₹", "").trim()) > 0)) {
                // Fills the request fields that AsyncTaskGettingFUP sends and onPostExecute
                // compares against. The agency code comes from AgencyMaster by the policy's agency
                // key.
                POLICYNO = lblPolicyNo.getText().toString().trim();
                AGENCYCODE = (clsFunctions.GETSINGLEStr(db, "Select AgencyCode from AgencyMaster Where PrimeKey=" + product.Agency));
                DOB = clsFunctions.ConvertToSQLiteDate(lblDOB.getText().toString().trim());
                DOC = clsFunctions.ConvertToSQLiteDate(lblDOC.getText().toString().trim());
                FUPDATE = clsFunctions.ConvertToSQLiteDate(lblFUP.getText().toString().trim());
                PAYMODE = clsFunctions.fnMode(lblMode.getText().toString().trim());
                // PLAN keeps only the plan number before the first '-', so "100-20/15" becomes
                // "100".
                PLAN = lblPlan.getText().toString().trim().substring(0, lblPlan.getText().toString().trim().indexOf("-")).replace("-", "");
                PREMIUM = product.Premium.replace("Premium: ", "").replace(",", "").replace("₹", "").trim();
                // Only shows a confirmation dialog; the request starts when that dialog's submit
                // button is pressed.
                prcShowLiveDialog();
            } else {
                // Messages are picked in order. A number that is not 9 characters, or is masked
                // with '*', is reported first. After that come DOB length, then a zero premium,
                // and any other case gets the generic refusal.
                if ((lblPolicyNo.getText().toString().trim().length() == 9) && (!lblPolicyNo.getText().toString().trim().contains("*"))) {
                    if (lblDOB.getText().toString().trim().length() != 10) {
                        Toast.makeText(context, "DOB is invalid", Toast.LENGTH_SHORT).show();
                    } else if (Long.parseLong(product.Premium.replace("Premium: ", "").replace(",", "").replace("₹", "").trim()) == 0) {
                        Toast.makeText(context, "Premium is invalid", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Live policy status not allowed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Policy no is invalid", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each section header toggles its layout and swaps the icon between the add and subtract
        // drawables. The theme-aware getDrawable overload is used from API 21 on, and the older
        // overload below that.
        imgIPORelated.setOnClickListener(v -> {
            if (LayIPORelated.isShown()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgIPORelated.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b, context.getApplicationContext().getTheme()));
                } else {
                    imgIPORelated.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b));
                }
                LayIPORelated.setVisibility(View.GONE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgIPORelated.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b, context.getApplicationContext().getTheme()));
                } else {
                    imgIPORelated.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b));
                }
                LayIPORelated.setVisibility(View.VISIBLE);
            }
        });
        imgContactDetails.setOnClickListener(v -> {
            if (LayContactDetails.isShown()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgContactDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b, context.getApplicationContext().getTheme()));
                } else {
                    imgContactDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b));
                }
                LayContactDetails.setVisibility(View.GONE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgContactDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b, context.getApplicationContext().getTheme()));
                } else {
                    imgContactDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b));
                }
                LayContactDetails.setVisibility(View.VISIBLE);
            }
        });
        imgHolderDetails.setOnClickListener(v -> {
            if (LayHolderDetails.isShown()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgHolderDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b, context.getApplicationContext().getTheme()));
                } else {
                    imgHolderDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.add_b));
                }
                LayHolderDetails.setVisibility(View.GONE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    imgHolderDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b, context.getApplicationContext().getTheme()));
                } else {
                    imgHolderDetails.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_b));
                }
                LayHolderDetails.setVisibility(View.VISIBLE);
                //Scroll down to full.
                sv01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv01.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        });
        // Builds the action menu dialog. Each entry dismisses the menu first and then starts its
        // own screen or dialog.
        imageMenu.setOnClickListener(v -> {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogpolicysubmenu);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
                dialog.setCancelable(true);
                final RelativeLayout LayCalendarPDF = dialog.findViewById(R.id.LayCalendarPDF), LayPolicyDetails = dialog.findViewById(R.id.LayPolicyDetailsText), LayPolicyDetailsImg = dialog.findViewById(R.id.LayPolicyDetailsImage), LayPolicyStatus = dialog.findViewById(R.id.LayPolicyStatus), LayClaimStatus = dialog.findViewById(R.id.LayClaimStatus), LayPolicyPANStatus = dialog.findViewById(R.id.LayPolicyPANStatus), LayPolicyClaim = dialog.findViewById(R.id.LayPolicyCertificate), LayLoanRePayment = dialog.findViewById(R.id.LayLoanRepayment), LayLoanInterest = dialog.findViewById(R.id.LayLoanInterest), LaySendPayLink = dialog.findViewById(R.id.LaySendPayLink), LayLoanSurrender = dialog.findViewById(R.id.LayLoanSurrender), LayCommissionChart = dialog.findViewById(R.id.LayCommissionChart), LayoutDeletePolicy = dialog.findViewById(R.id.LayoutDeletePolicy), LayoutRestorePolicy = dialog.findViewById(R.id.LayoutRestorePolicy), LayEditDetails = dialog.findViewById(R.id.LayEditDetails), LayCall = dialog.findViewById(R.id.LayCall), LayPremiumInstallment = dialog.findViewById(R.id.LayPremiumInstallment);
                // Deleted policies get a restore entry instead of delete, so only one of the two
                // is visible.
                if (product.PolStatus.equals("Deleted")) {
                    LayoutRestorePolicy.setVisibility(View.VISIBLE);
                    LayoutDeletePolicy.setVisibility(View.GONE);
                } else {
                    LayoutDeletePolicy.setVisibility(View.VISIBLE);
                    LayoutRestorePolicy.setVisibility(View.GONE);
                }
                // The calendar-PDF dialog collects a design, a complement and a name, then starts
                // CalendarPDF with them as extras.
                LayCalendarPDF.setOnClickListener(v13 -> {
                    dialog.dismiss();
                    final Dialog mydialog = new Dialog(context);
                    mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mydialog.setContentView(R.layout.dialogcalendarpdf);
                    final Spinner spComplement = mydialog.findViewById(R.id.spComplement);
                    final Spinner spDesign = mydialog.findViewById(R.id.spDesign);
                    editName = mydialog.findViewById(R.id.editName);
                    final RadioButton rdbCustom = mydialog.findViewById(R.id.rdbCustom), rdbDefault = mydialog.findViewById(R.id.rdbDefault);
                    final TextView tvDescription = mydialog.findViewById(R.id.tvDescription);
                    final LinearLayout LayoutCustom = mydialog.findViewById(R.id.LayoutCustom);
                    final Button btnMembers = mydialog.findViewById(R.id.btnMembers);

                    editName.setText(product.HolderName);

                    try {
                        // The list is cleared before the four designs are added, so opening the
                        // dialog again does not repeat them. Each entry pairs a design id with a
                        // text colour name.
                        designArray.clear();

                        designArray.add(new CalendarDesignListItem("cald1", "WHITE"));
                        designArray.add(new CalendarDesignListItem("cald2", "WHITE"));
                        designArray.add(new CalendarDesignListItem("cald3", "BLACK"));
                        designArray.add(new CalendarDesignListItem("cald4", "BLACK"));

                        adapter = new CalendarDesignAdapter(context, designArray);
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(R.layout.calendardesigntextview);
                        // attaching data adapter to spinner
                        spDesign.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ImageButton btnBackHeading = mydialog.findViewById(R.id.btnBackHeading);
                    btnBackHeading.setOnClickListener(v1 -> {
                        mydialog.dismiss();
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    });


                    // The radio buttons show or hide the custom options and set the description
                    // text to "C" or "D".
                    rdbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                            if (isChecked) {
                                LayoutCustom.setVisibility(View.VISIBLE);
                                tvDescription.setText("C");
                            }
                        }
                    });
                    rdbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                            if (isChecked) {
                                LayoutCustom.setVisibility(View.GONE);
                                tvDescription.setText("D");
                            }
                        }
                    });
                    btnMembers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prcShowMembersList();
                        }
                    });
                    final Button btnBack = mydialog.findViewById(R.id.btnBack);
                    btnBack.setOnClickListener(v12 -> mydialog.dismiss());

                    final Button btnPDF = mydialog.findViewById(R.id.btnPDF);
                    // Checks the name box when the default option is chosen and refuses an empty
                    // name with a toast. Otherwise the dialog closes and CalendarPDF starts.
                    btnPDF.setOnClickListener(v1 -> {
                        if ((rdbDefault.isChecked()) && (editName.getText().toString().trim().equals(""))) {
                            Toast.makeText(context, "Enter Complementary Name", Toast.LENGTH_SHORT).show();
                        } else {
                            mydialog.dismiss();
                            // The custom choice passes the spinner selections. The design id and
                            // colour are taken from designArray at the selected spinner position,
                            // which stays in step because the adapter was built from that same
                            // list.
                            if (rdbCustom.isChecked()) {
                                Intent inte = new Intent(context, CalendarPDF.class);
                                inte.putExtra("type", "Custom");
                                inte.putExtra("complement", spComplement.getSelectedItem().toString());
                                inte.putExtra("name", editName.getText().toString().trim());
                                inte.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
                                inte.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
                                ((Activity) context).startActivity(inte);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                // The default choice sends empty strings for every option, so
                                // CalendarPDF receives the same extra keys in both cases.
                                Intent inte = new Intent(context, CalendarPDF.class);
                                inte.putExtra("type", "Default");
                                inte.putExtra("complement", "");
                                inte.putExtra("name", "");
                                inte.putExtra("srno", "");
                                inte.putExtra("color", "");
                                ((Activity) context).startActivity(inte);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        }
                    });
                    mydialog.show();
                });
                // Text-share dialog. The starting text depends on the category, and the buttons
                // can swap in the short SMS form or send the text through the share chooser.
                LayPolicyDetails.setOnClickListener(v14 -> {
                    dialog.dismiss();
                    final Dialog mDialog = new Dialog(context);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDialog.setContentView(R.layout.servicingsharepoliciesdetail);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

                    // The pay-links checkbox appears only for premium-due and outstanding
                    // policies, the two message types that accept the links flag.
                    final CheckBox chkAddPayLinks = mDialog.findViewById(R.id.chkAddPayLinks);
                    if (product.Category.contains("PremiumDue") | product.Category.contains("Outstanding")) {
                        chkAddPayLinks.setVisibility(View.VISIBLE);
                    } else {
                        chkAddPayLinks.setVisibility(View.GONE);
                    }
                    final EditText txtdetails = mDialog.findViewById(R.id.txtPolicyDetails);
                    // The message is chosen in this order: premium due, or this month's
                    // commission, gives the due reminder. Outstanding, or any late fee above zero,
                    // gives the outstanding reminder. PolicyDetails gives the details text, and
                    // anything else gives the revival text.
                    if (product.Category.contains("PremiumDue") | product.Category.contains("ThisMonthCommission")) {
                        txtdetails.setText(prcPremiumDue(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                    } else if (product.Category.contains("Outstanding") | (iLateFee > 0)) {
                        txtdetails.setText(prcPremiumOutstand(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));

                    } else if (product.Category.contains("PolicyDetails")) {
                        txtdetails.setText(prcPolicyDetails(product));
                    } else {
                        txtdetails.setText(fnRevivalText(product));
                    }

                    // Toggling the checkbox rebuilds the message with the links flag as 1 or 0.
                    // Other categories are not rebuilt.
                    chkAddPayLinks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                            if (product.Category.contains("PremiumDue")) {
                                txtdetails.setText(prcPremiumDue(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                            } else if (product.Category.contains("Outstanding")) {
                                txtdetails.setText(prcPremiumOutstand(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                            }
                        }
                    });


                    final ImageButton btnBackHeading = mDialog.findViewById(R.id.btnBackHeading);
                    btnBackHeading.setOnClickListener(v1 -> {
                        mDialog.dismiss();
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    });

                    final Button btnClose = mDialog.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(v12 -> mDialog.dismiss());

                    final Button btnSMS = mDialog.findViewById(R.id.btnSMS);
                    // Replaces the text with the compact SMS layout from prcPolicyDetailsSMS,
                    // which looks the policy up by its first 9 characters.
                    btnSMS.setOnClickListener(v15 -> txtdetails.setText(prcPolicyDetailsSMS(db, product.PolicyNo)));

                    final Button btnShare = mDialog.findViewById(R.id.btnShare);
                    // Sends whatever is in the edit box, so changes the user made by hand are
                    // shared too.
                    btnShare.setOnClickListener(v16 -> {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
                        i.setType("text/plain");
                        context.startActivity(Intent.createChooser(i, "Share via"));
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        mDialog.dismiss();
                    });
                    mDialog.show();
                });
                // Starts ShareImageView with the policy fields as extras. The extras added below
                // depend on category and status.
                LayPolicyDetailsImg.setOnClickListener(v17 -> {
                    dialog.dismiss();
                    Intent intent = new Intent(((Activity) context), ShareImageView.class);
                    intent.putExtra("Name", product.HolderName);
                    // "Half Yearly" is shortened to "Hly" inside the policy number line.
                    intent.putExtra("PolicyNo", product.PolicyNo + " (" + product.Mode.replace("Half Yearly", "Hly") + ")");
                    intent.putExtra("DOC", product.DOC);
                    intent.putExtra("Plan", product.Plan);
                    intent.putExtra("DueDate", "");
                    intent.putExtra("FUPDate", product.FUP.replace("FUP: ", ""));
                    intent.putExtra("PremiumGST", "");
                    intent.putExtra("BasicPremAmt", product.Premium);
                    intent.putExtra("Category", strCategory);
                    intent.putExtra("SubCategory", product.Category);

                    // Lapse-type categories carry the revival figures. Other categories first
                    // check for a late fee, then a lapsed status; both also override Category and
                    // SubCategory. Survival-benefit and maturity categories add their own date and
                    // amount extras.
                    if (product.Category.contains("LapsePolicies") | product.Category.contains("Outstanding") | product.Category.contains("Lapsation") | product.Category.contains("CloseToLapse")) {
                        intent.putExtra("Installment", iPinstallments + "");
                        intent.putExtra("LateFee", iLateFee + "");
                        intent.putExtra("PayPremium", iTotalPremium + "");
                        intent.putExtra("ValidUpto", RevivalValidUpto);
                    } else {
                        if (iLateFee > 0) {
                            intent.putExtra("Installment", iPinstallments + "");
                            intent.putExtra("LateFee", iLateFee + "");
                            intent.putExtra("PayPremium", iTotalPremium + "");
                            intent.putExtra("ValidUpto", RevivalValidUpto);
                            intent.putExtra("Category", "Outstanding");
                            intent.putExtra("SubCategory", "Outstanding");
                        } else if (product.PolStatus.contains("Lapsed")) {
                            intent.putExtra("Installment", iPinstallments + "");
                            intent.putExtra("LateFee", iLateFee + "");
                            intent.putExtra("PayPremium", iTotalPremium + "");
                            intent.putExtra("ValidUpto", RevivalValidUpto);
                            intent.putExtra("Category", "LapsePolicies");
                            intent.putExtra("SubCategory", "LapsePolicies");
                        } else if (product.Category.contains("SB")) {
                            intent.putExtra("SBAmt", product.SBAmount);
                            intent.putExtra("SBDueDate", product.SBDate);
                        } else if (product.Category.contains("MaturityDue")) {
                            intent.putExtra("MatDate", product.Maturity);
                        }
                    }
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                // The status screen depends on the agency name found through the policy's agency
                // key. Names containing "Servicing" or "Others" open PolicyStatusLatest; all
                // others open PolicyStatusNew.
                LayPolicyStatus.setOnClickListener(v18 -> {
                    dialog.dismiss();
                    Intent i;
                    String aName = fnSingleStrArgs("Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)", new String[]{product.PolicyNo});
                    if (aName.contains("Servicing") | aName.contains("Others")) {
                        i = new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");
                    } else {
                        i = new Intent(context, PolicyStatusNew.class).putExtra("type", "Status");
                    }
                    i.putExtra("OPT", "Status");
                    i.putExtra("PNo", product.PolicyNo);
                    i.putExtra("Agency", product.Agency);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                LayClaimStatus.setOnClickListener(v19 -> {
                    dialog.dismiss();
                    Intent i = new Intent(context, PoliciesNEFTStatus.class);
                    i.putExtra("PNo", product.PolicyNo);
                    i.putExtra("OPT", "Claim");
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                // A DOB of "01-01-1890" is how this code marks a missing birth date, as in
                // prcLoadPolicyDetails. The PAN, loan repayment and loan interest screens are
                // refused until a real DOB is stored.
                LayPolicyPANStatus.setOnClickListener(v20 -> {
                    dialog.dismiss();
                    if (product.DOB.contains("01-01-1890")) {
                        Toast.makeText(context, "DOB is not available, please update it.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(context, OnlinePANStatus.class);
                        i.putExtra("PNo", product.PolicyNo);
                        i.putExtra("DOB", product.DOB);
                        // The PAN extra is added only when the label shows a stored PAN rather
                        // than the add-PAN prompt.
                        if (!lblPANNo.getText().toString().contains(context.getString(R.string.addpannumber))) {
                            i.putExtra("PAN", product.PAN);
                        }
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                LayPolicyClaim.setOnClickListener(v21 -> {
                    dialog.dismiss();
                    Intent i = new Intent(context, OnlinePolicyCertificate.class);
                    i.putExtra("PNo", product.PolicyNo);
                    i.putExtra("Agency", product.Agency);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                LayLoanRePayment.setOnClickListener(v22 -> {
                    dialog.dismiss();
                    if (product.DOB.contains("01-01-1890")) {
                        Toast.makeText(context, "DOB is not available, please update it.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(context, OnlineLoanRePayment.class);
                        i.putExtra("PNo", product.PolicyNo);
                        i.putExtra("DOB", product.DOB);
                        // The premium extra is the plain number after "Premium:", " ₹ " and the
                        // commas are removed.
                        i.putExtra("Premium", product.Premium.replace("Premium:", "").replace(" ₹ ", "").replace(",", ""));
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                LayLoanInterest.setOnClickListener(v23 -> {
                    dialog.dismiss();
                    if (product.DOB.contains("01-01-1890")) {
                        Toast.makeText(context, "DOB is not available, please update it.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(context, OnlineLoanInterestPayment.class);
                        i.putExtra("PNo", product.PolicyNo);
                        i.putExtra("DOB", product.DOB);
                        i.putExtra("Premium", product.Premium.replace("Premium:", "").replace(" ₹ ", "").replace(",", ""));
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                // Builds the pay-link PDF for every policy of the same holder, matched by trimmed
                // upper-case name. With more than one policy the user first chooses which to
                // include.
                LaySendPayLink.setOnClickListener(v24 -> {
                    dialog.dismiss();
                    try {
                        Cursor cur;
                        final ArrayList<MyPoliciesMultiPoliciesListViewItems> lstPol = new ArrayList<MyPoliciesMultiPoliciesListViewItems>();
                        // Joins Policies, FamilyMemberMaster and AgencyMaster, and excludes pay
                        // mode '5'. Column order matters: 0 policy number, 1 premium, 2 name, 3
                        // DOC, 4 plan, 5 term, 6 ppt, 7 sum assured, 8 mode, 9 FUP, 10 agency
                        // code.
                        cur = db.rawQuery("Select distinct policyno,totalPremium,MemberName,DOC,[Plan],Term,PPT,SA,PayMode,FUPDATE,AgencyCode from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey where PayMode Not in ('5') And trim(upper(MemberName))=? ORDER BY POLICYNO", new String[]{product.HolderName.toUpperCase().trim()});
                        cur.moveToFirst();
                        while (!cur.isAfterLast()) {
                            //ArrayList Loading....................................
                            String xPayPremium;
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            Date xdoc;
                            try {
                                xdoc = formatter.parse(clsFunctions.ConvertToDate(cur.getString(3)));
                                // Policy year is the whole number of 365-day spans from DOC to
                                // FUP, plus one. For example, 400 days gives 1, and then 2. The
                                // zero branch also ends at 1, so both branches give spans plus
                                // one.
                                int xyear = (int) (formatter.parse(clsFunctions.ConvertToDate(cur.getString(9))).getTime() / (1000 * 60 * 60 * 24) - xdoc.getTime() / (1000 * 60 * 60 * 24)) / 365;
                                // A count of zero becomes 1, so the first year after commencement
                                // is policy year 1.
                                if (xyear == 0) {
                                    xyear = 1;
                                } else {
                                    xyear = xyear + 1;
                                }
                                double xdtaxper, xdtaxamt, xdPremGst = 0;
                                // Tax percentage index 2 is used after the first policy year and
                                // index 1 inside it, matching fnGSTPremium.
                                if (xyear > 1) {
                                    xdtaxper = gc.prcSTaxPercentage(cur.getString(4), 2);
                                    xdtaxamt = Math.round(Math.round(Double.parseDouble(cur.getString(1))));
                                    xdPremGst = Math.round(Math.round(Double.parseDouble(cur.getString(1)))) * xdtaxper / 100;
                                } else {
                                    xdtaxper = gc.prcSTaxPercentage(cur.getString(4), 1);
                                    xdtaxamt = Math.round(Math.round(Double.parseDouble(cur.getString(1))));
                                    xdPremGst = Math.round(Math.round(Double.parseDouble(cur.getString(1)))) * xdtaxper / 100;
                                }
                                // With tax, the premium text reads base+tax(rate%)=total. With
                                // rate 2.0 on 10000 it becomes "10000+200(2.0%)=10200".
                                // Commencement before 2014 gives the bare premium, unless the plan
                                // text contains "807".
                                if ((xdoc.getYear() + 1900 >= 2014) | (cur.getString(4).contains("807"))) {
                                    xPayPremium = cur.getString(1) + "+" + Math.round(Math.round(Double.parseDouble(cur.getString(1))) * xdtaxper / 100) + "(" + xdtaxper + "%)" + "=" + Math.round(xdtaxamt + xdPremGst);
                                } else {
                                    xPayPremium = cur.getString(1) + "";
                                }

                            } catch (ParseException e) {
                                // A date that fails to parse leaves the premium shown as "0"
                                // rather than dropping the row.
                                xPayPremium = "0";
                                e.printStackTrace();
                            }
                            // The PolicyNo field holds "name-policynumber". createReportTable
                            // splits it on '-': part 0 goes to the PDF title and part 1 to the
                            // policy column.
                            lstPol.add(new MyPoliciesMultiPoliciesListViewItems(false, 1,
                                    cur.getString(2) + "-" + cur.getString(0),
                                    cur.getString(3) + "",
                                    cur.getString(4) + "-" + cur.getString(5) + "/" + cur.getString(6),
                                    cur.getString(7) + "", // Sum Assured
                                    xPayPremium + "",
                                    clsFunctions.ConvetModetoCharN(cur.getString(8)) + "",
                                    clsFunctions.ConvertToDate(cur.getString(9)) + "",
                                    cur.getString(10) + ""));
                            cur.moveToNext();
                        }
                        cur.close();

                        //ArrayList Loading....................................
                        if (lstPol.size() > 1) {
                            final Dialog mDialog = new Dialog(context);
                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mDialog.setContentView(R.layout.dialogpolicies);
                            TextView lblHolName = mDialog.findViewById(R.id.lblHolName);
                            ListView lstPolicies = mDialog.findViewById(R.id.lstPolicies);
                            final ImageButton btnBackHeading = mDialog.findViewById(R.id.btnBackHeading);
                            chkSelAll = mDialog.findViewById(R.id.chkSelAll);
                            lblHolName.setText(product.HolderName.toUpperCase());
                            // The adapter is built with this lambda's enclosing activity as its
                            // context.
                            adapterPol = new PoliciesAdapter(this, R.id.listMPlan, lstPol);
                            lstPolicies.setAdapter(adapterPol);
                            // Select-all sets or clears the flag on every adapter item, then
                            // redraws the list.
                            chkSelAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                                    if (isChecked) {
                                        for (int i = 0; i < lstPolicies.getCount(); i++) {
                                            adapterPol.getItem(i).setChecked(true);
                                        }
                                    } else {
                                        for (int i = 0; i < lstPolicies.getCount(); i++) {
                                            adapterPol.getItem(i).setChecked(false);
                                        }
                                    }
                                    adapterPol.notifyDataSetChanged();
                                }
                            });

                            btnBackHeading.setOnClickListener(v1 -> {
                                mDialog.dismiss();
                            });

                            final Button btnShar = mDialog.findViewById(R.id.btnShareLink);
                            // Collects checked policies into a new list numbered 1, 2, and so on
                            // by their original position.
                            btnShar.setOnClickListener(v1 -> {
                                ArrayList<MyPoliciesMultiPoliciesListViewItems> lstPolicy = new ArrayList<MyPoliciesMultiPoliciesListViewItems>();
                                for (int i = 0; i < lstPol.size(); i++) {
                                    if (lstPol.get(i).checked) {
                                        lstPolicy.add(new MyPoliciesMultiPoliciesListViewItems(false, i + 1,
                                                lstPol.get(i).PolicyNo,
                                                "" + lstPol.get(i).DOC,
                                                "" + lstPol.get(i).PlanTmPT,
                                                "" + lstPol.get(i).SumAssured,
                                                "" + lstPol.get(i).Premium,
                                                "" + lstPol.get(i).PayMode,
                                                "" + lstPol.get(i).FUPDate,
                                                "" + lstPol.get(i).AgencyCode));
                                    }
                                }
                                // At least one policy must be checked before the PDF is built.
                                if (lstPolicy.size() > 0) {
                                    mDialog.dismiss();
                                    // lsNow is the timestamp part of the file name (day, month,
                                    // year, underscore, hour, minute). prcCreatePayLink and
                                    // prcCopyOpenPDF both read it, so it must be set before either
                                    // call.
                                    Time now = new Time();
                                    now.setToNow();
                                    lsNow = now.format("%d%m%Y_%H%M");
                                    // Writes the PDF into the app's private directory under
                                    // "PayLink"+lsNow+".pdf". prcCopyOpenPDF then returns a Uri
                                    // for that same name.
                                    prcCreatePayLink(context, lstPolicy, db);
                                    Uri localUri = clsFunctions.prcCopyOpenPDF(context, "", "PayLink" + lsNow + ".pdf");
                                    Intent intentOpen = new Intent(Intent.ACTION_VIEW);
                                    intentOpen.setDataAndType(localUri, "application/pdf");
                                    // The read-permission flag lets the chosen viewer app open the
                                    // Uri.
                                    int intentFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                    intentOpen.setFlags(intentFlags);
                                    Intent chooser = Intent.createChooser(intentOpen, "Open File");
                                    context.startActivity(chooser);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                } else {
                                    Toast.makeText(context, "Select atleast one policy", Toast.LENGTH_SHORT).show();
                                }
                            });

                            mDialog.show();
                        } else {
                            // The single-policy path repeats the steps above without the
                            // checklist. With an empty list, createReportTable's arrayList.get(0)
                            // throws, and prcCreatePayLink reports that in a toast.
                            Time now = new Time();
                            now.setToNow();
                            lsNow = now.format("%d%m%Y_%H%M");
                            prcCreatePayLink(context, lstPol, db);
                            Uri localUri = clsFunctions.prcCopyOpenPDF(context, "", "PayLink" + lsNow + ".pdf");
                            Intent intentOpen = new Intent(Intent.ACTION_VIEW);
                            intentOpen.setDataAndType(localUri, "application/pdf");
                            int intentFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP;
                            intentOpen.setFlags(intentFlags);
                            Intent chooser = Intent.createChooser(intentOpen, "Open File");
                            context.startActivity(chooser);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    } catch (Exception e) {
                        // Failures in the query or the PDF steps are shown as a toast with the
                        // exception text.
                        Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                // Matured, death-claimed and fully surrendered policies are refused first. Plans
                // whose text contains one of the listed numbers get the "Term Plan, No Surrender,
                // Loan." message. The rest get a surrender calculation.
                LayLoanSurrender.setOnClickListener(v25 -> {
                    dialog.dismiss();
                    if (product.PolStatus.contains("Matured")) {
                        Toast.makeText(context, "Policy Matured", Toast.LENGTH_SHORT).show();
                    } else if (product.PolStatus.contains("Death")) {
                        Toast.makeText(context, "Policy Death Claimed", Toast.LENGTH_SHORT).show();
                    } else if (product.PolStatus.contains("Surrender")) {
                        Toast.makeText(context, "Policy Fully Surrendered", Toast.LENGTH_SHORT).show();
                    } else if (!(product.Plan.contains("164") | product.Plan.contains("190") | product.Plan.contains("822") | product.Plan.contains("823") | product.Plan.contains("922")
                            | product.Plan.contains("923") | product.Plan.contains("855") | product.Plan.contains("955"))) {
                        // Builds a Policy from the Policies row. Columns used: 4 holder key, 5
                        // DOC, 6 plan, 7 term, 8 ppt, 9 mode, 10 sum assured, 12 FUP, 18 premium.
                        String newFormatDob = "";
                        String strAge = "";

                        Cursor cur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{product.PolicyNo});
                        cur.moveToFirst();

                        while (!cur.isAfterLast()) {
                            //DOB-----------------------
                            Policy p = new Policy();
                            p.policy_no = product.PolicyNo;

                            // R_DOB "0" stands for no birth date and is replaced by "1890-01-01"
                            // before the age at entry is worked out.
                            newFormatDob = dbHelper.getSingleStr(db, "select R_DOB from FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'");
                            newFormatDob = newFormatDob.equals("0") ? "1890-01-01" : newFormatDob;
                            // Age at entry is measured from the DOB to the commencement date, both
                            // given to ageAtEntry as dd-MM-yyyy.
                            strAge = ageAtEntry(clsFunctions.ConvertToDate(newFormatDob), clsFunctions.ConvertToDate(cur.getString(5)));
                            p.age = strAge;
                            //DOB-----------------------------------

                            p.doc = clsFunctions.ConvertToDate(cur.getString(5)).replace("-", "/");
                            p.sumass = cur.getString(10);
                            p.planNo = cur.getString(6);
                            p.term = cur.getString(7);
                            p.ppt = cur.getString(8);

                            p.premium = cur.getString(18);
                            // LoanCalc receives the first letter of the mode name and dates in
                            // dd/MM/yyyy form, since '-' is replaced by '/'.
                            p.mode = clsFunctions.ConvetModefrmiNT(cur.getString(9)).substring(0, 1);
                            p.fup = clsFunctions.ConvertToDate(cur.getString(12)).replace("-", "/");
                            LoanCalc calc = new LoanCalc();
                            // DoSurrender returns HTML that the dialog below shows in a WebView.
                            // One dialog opens for each matching row.
                            String str = calc.DoSurrender(p);

                            final Dialog mydialog = new Dialog(context);
                            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mydialog.setContentView(R.layout.loansurr);
                            WebView webview = mydialog.findViewById(R.id.webview1);
                            // From API 28 the HTML is passed base64-encoded; below that it is
                            // loaded as plain text with UTF-8.
                            if (Build.VERSION.SDK_INT >= 28) {
                                webview.loadData(Base64.encodeToString(str.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
                            } else {
                                webview.loadData(str, "text/html", "UTF-8");
                            }
                            final Button btnContinue = mydialog.findViewById(R.id.btnContinue);
                            btnContinue.setOnClickListener(v112 -> mydialog.dismiss());

                            final ImageButton btnBackHeading = mydialog.findViewById(R.id.btnBackHeading);
                            btnBackHeading.setOnClickListener(v113 -> mydialog.dismiss());

                            mydialog.show();
                            cur.moveToNext();
                        }
                        cur.close();
                    } else {
                        Toast.makeText(context, "Term Plan, No Surrender, Loan.", Toast.LENGTH_SHORT).show();
                    }
                });
                // The commission chart is computed on a plain thread. The Handler, created here on
                // the UI thread, posts the result back so the dialog and toast run on the UI
                // thread.
                LayCommissionChart.setOnClickListener(v26 -> {
                    dialog.dismiss();
                    final Handler handler = new Handler();
                    final Runnable runnable = () -> {
                        // prcCommissionFromDOC reads dbMaster and the passed-in db for each
                        // premium-paying year. It returns an empty list when the DOC does not
                        // parse, which leads to the "unavailable" toast.
                        lst = prcCommissionFromDOC(db, product);

                        handler.post(() -> {
                            if (lst.size() > 0) {
                                ShowCommChart(context, product, lst);
                            } else {
                                Toast.makeText(context, "Commission Chart Unavailable", Toast.LENGTH_SHORT).show();
                            }
                        });
                    };
                    new Thread(runnable).start();
                });
                // Delete is a soft delete: only Status becomes 'Deleted', so Restore can bring the
                // policy back.
                LayoutDeletePolicy.setOnClickListener(v27 -> {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
                    builder.setMessage("Are you Sure to Delete Policy- " + product.PolicyNo + "?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            db.execSQL("Update Policies Set Status='Deleted' Where PolicyNo=?", new Object[]{product.PolicyNo});
                            Toast.makeText(context, "Policy- " + product.PolicyNo + " Deleted", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            finish();
                            // Sets the shared ListViewCommon flag after the update, then finishes
                            // this screen.
                            ListViewCommon.iphotochanged = 1;
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                });
                // Restore works out a fresh status through getPolicyCondition instead of a stored
                // earlier value.
                LayoutRestorePolicy.setOnClickListener(v27 -> {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Restore Policy:");
                    builder.setMessage("Are you Sure to Restore Policy- " + product.PolicyNo + "?");
                    builder.setPositiveButton("Yes", (alertDialog, which) -> {
                        // The plan text "100-20/15" splits into "100", "20" and "15". They go in
                        // as the strBonusDue, strTerm and strPayTerm arguments, and the mode label
                        // is converted to its stored code.
                        String strstatus = getPolicyCondition(product.PolStatus, dbHelper.ConvertToSQLiteDate(product.DOC) + "", dbHelper.ConvertToSQLiteDate(product.FUP) + "",
                                product.Plan.split("-")[0] + "", product.Plan.split("-")[1].split("/")[0] + "", product.Plan.split("-")[1].split("/")[1] + "", clsFunctions.fnMode(product.Mode) + "");
                        db.execSQL("Update Policies Set Status=? Where PolicyNo=?", new Object[]{strstatus, product.PolicyNo});
                        Toast.makeText(context, "Policy- " + product.PolicyNo + " Restored", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                        finish();
                        ListViewCommon.iphotochanged = 1;
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    });
                    builder.setNegativeButton("No", (alertDialog, which) -> alertDialog.dismiss());

                    builder.show();
                });
                // Opens PolicyEntry in edit mode (ActionMode 1) for this policy number.
                LayEditDetails.setOnClickListener(v28 -> {
                    dialog.dismiss();
                    Intent intent = new Intent(context, PolicyEntry.class);
                    intent.putExtra("ActionMode", 1);
                    intent.putExtra("PolNo", product.PolicyNo);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                // Reads the number again from FamilyMemberMaster to decide between dialing and
                // asking for a number.
                LayCall.setOnClickListener(v28 -> {
                    dialog.dismiss();
                    String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);

                    // A number counts as missing when it is "0", shorter than 10 characters, or
                    // contains nine zeros in a row; the add-mobile dialog opens instead of the
                    // dialer.
                    if (MobileNo.equals("0") | (MobileNo.length() < 10) | (MobileNo.contains("000000000")) | (MobileNo.contains("0000000000"))) {
                        clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, "", context, PolicyInDetails.this);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", product.MobileNo, null)));
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                // Same pattern as the commission chart: the work runs on a thread and the dialog
                // is posted back through the Handler.
                LayPremiumInstallment.setOnClickListener(v29 -> {
                    dialog.dismiss();
                    final Handler handler = new Handler();
                    final Runnable runnable = () -> {
                        // prcPremiumDetails returns one summary row, or an empty list when the DOC
                        // or FUP does not parse.
                        ArrayList<PremiumInstallmentListItems> lstPrem = prcPremiumDetails(db, product);

                        handler.post(() -> {
                            if (lstPrem.size() > 0) {
                                ShowPremiumChart(context, product, lstPrem);
                            } else {
                                Toast.makeText(context, "Premium Installment Details Unavailable", Toast.LENGTH_SHORT).show();
                            }
                        });
                    };
                    new Thread(runnable).start();
                });
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Policy numbers longer than 11 characters open GICAddPolicies; shorter ones open
        // PolicyEntry.
        imageEdit.setOnClickListener(v -> {
            if (product.PolicyNo.length() > 11) {
                Intent intent = new Intent(context, GICAddPolicies.class);
                intent.putExtra("Type", "Edit");
                intent.putExtra("PolNo", product.PolicyNo);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                Intent intent = new Intent(context, PolicyEntry.class);
                intent.putExtra("ActionMode", 1);
                intent.putExtra("PolNo", product.PolicyNo);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });
        // Same agency-name test as the Policy Status menu entry.
        imagePolicyStatus.setOnClickListener(v -> {
            Intent i;
            String aName = fnSingleStrArgs("Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)", new String[]{product.PolicyNo});
            if (aName.contains("Servicing") | aName.contains("Others")) {
                i = new Intent(context, PolicyStatusLatest.class).putExtra("type", "Status");
            } else {
                i = new Intent(context, PolicyStatusNew.class).putExtra("type", "Status");
            }
            i.putExtra("OPT", "Status");
            i.putExtra("PNo", product.PolicyNo);
            i.putExtra("Agency", product.Agency);
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        // Same missing-number test as the Call menu entry.
        imageCall.setOnClickListener(v -> {
            String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);

            if (MobileNo.equals("0") | (MobileNo.length() < 10) | (MobileNo.contains("000000000")) | (MobileNo.contains("0000000000"))) {
                clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, "", context, PolicyInDetails.this);
            } else {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", product.MobileNo, null)));
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // A two-button chooser: the positive button shares an image, the negative one shares text.
        imageShare.setOnClickListener(v -> {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.choose));
                // Mirrors the image-share menu entry, but also passes the premium with GST from
                // fnGSTPremium and sends the current category as Category.
                builder.setPositiveButton(getString(R.string.image), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(((Activity) context), ShareImageView.class);
                    intent.putExtra("Name", product.HolderName);
                    intent.putExtra("PolicyNo", product.PolicyNo + " (" + product.Mode.replace("Half Yearly", "Hly") + ")");
                    intent.putExtra("Plan", product.Plan);
                    intent.putExtra("DOC", product.DOC);
                    intent.putExtra("DueDate", "");
                    intent.putExtra("FUPDate", product.FUP.replace("FUP: ", ""));
                    // Strips "Premium: ₹ " and commas so fnGSTPremium gets a bare number. The plan
                    // number is the part before the first '-'.
                    intent.putExtra("PremiumGST", fnGSTPremium(product.Plan.substring(0, product.Plan.indexOf("-")), product.DOC, product.FUP, product.Premium.replace("Premium: ₹ ", "").replace(",", "")) + "");
                    intent.putExtra("BasicPremAmt", product.Premium);
                    intent.putExtra("Category", product.Category);
                    intent.putExtra("SubCategory", product.Category);
                    // The same revival, overdue, lapsed, survival-benefit and maturity cases as in
                    // the menu's image share.
                    if (product.Category.contains("LapsePolicies") | product.Category.contains("Outstanding") | product.Category.contains("Lapsation") | product.Category.contains("CloseToLapse")) {
                        intent.putExtra("Installment", iPinstallments + "");
                        intent.putExtra("LateFee", iLateFee + "");
                        intent.putExtra("PayPremium", iTotalPremium + "");
                        intent.putExtra("ValidUpto", RevivalValidUpto);
                    } else {
                        if (iLateFee > 0) {
                            intent.putExtra("Installment", iPinstallments + "");
                            intent.putExtra("LateFee", iLateFee + "");
                            intent.putExtra("PayPremium", iTotalPremium + "");
                            intent.putExtra("ValidUpto", RevivalValidUpto);
                            intent.putExtra("Category", "Outstanding");
                            intent.putExtra("SubCategory", "Outstanding");
                        } else if (product.PolStatus.contains("Lapsed")) {
                            intent.putExtra("Installment", iPinstallments + "");
                            intent.putExtra("LateFee", iLateFee + "");
                            intent.putExtra("PayPremium", iTotalPremium + "");
                            intent.putExtra("ValidUpto", RevivalValidUpto);
                            intent.putExtra("Category", "LapsePolicies");
                            intent.putExtra("SubCategory", "LapsePolicies");
                        } else if (product.Category.contains("SB")) {
                            intent.putExtra("SBAmt", product.SBAmount);
                            intent.putExtra("SBDueDate", product.SBDate);
                        } else if (product.Category.contains("MaturityDue")) {
                            intent.putExtra("MatDate", product.Maturity);
                        }
                    }
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                // The text variant adds a birthday/anniversary branch to the message choice and
                // hides the SMS button.
                builder.setNegativeButton(getString(R.string.text), (dialog, which) -> {
                    dialog.dismiss();
                    final Dialog mDialog = new Dialog(context);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDialog.setContentView(R.layout.servicingsharepoliciesdetail);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                    final CheckBox chkAddPayLinks = mDialog.findViewById(R.id.chkAddPayLinks);
                    if (product.Category.contains("PremiumDue") | product.Category.contains("Outstanding")) {
                        chkAddPayLinks.setVisibility(View.VISIBLE);
                    } else {
                        chkAddPayLinks.setVisibility(View.GONE);
                    }
                    final EditText txtdetails = mDialog.findViewById(R.id.txtPolicyDetails);
                    // Same category order as the menu's text share, with birthday and anniversary
                    // greetings tried before the revival text.
                    if (product.Category.contains("PremiumDue") | product.Category.contains("ThisMonthCommission")) {
                        txtdetails.setText(prcPremiumDue(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                    } else if (product.Category.contains("Outstanding") | (iLateFee > 0)) {
                        txtdetails.setText(prcPremiumOutstand(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                    } else if (product.Category.contains("PolicyDetails")) {
                        txtdetails.setText(prcPolicyDetails(product));
                    } else if (product.Category.contains("BirthDayDue") | product.Category.contains("AnniversaryDue")) {
                        txtdetails.setText(prcBithAnniDetails(product));
                    } else {
                        txtdetails.setText(fnRevivalText(product));
                    }
                    // Only premium-due and outstanding messages react to the checkbox.
                    chkAddPayLinks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                            if (product.Category.contains("PremiumDue")) {
                                txtdetails.setText(prcPremiumDue(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                            } else if (product.Category.contains("Outstanding")) {
                                txtdetails.setText(prcPremiumOutstand(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                            }
                        }
                    });
                    final ImageButton btnBackHeading = mDialog.findViewById(R.id.btnBackHeading);
                    btnBackHeading.setOnClickListener(v1 -> {
                        mDialog.dismiss();
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    });
                    final Button btnClose = mDialog.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(v12 -> mDialog.dismiss());
                    final Button btnSMS = mDialog.findViewById(R.id.btnSMS);
                    // Sets the greeting text again after the listeners are attached, the same text
                    // the earlier branch chose.
                    if (product.Category.contains("BirthDayDue") | product.Category.contains("AnniversaryDue")) {
                        txtdetails.setText(prcBithAnniDetails(product));
                    }
                    // The SMS button is hidden in this dialog, so its listener cannot be triggered
                    // from the screen.
                    btnSMS.setVisibility(View.GONE);
                    btnSMS.setOnClickListener(v13 -> txtdetails.setText(prcPolicyDetailsSMS(db, product.PolicyNo)));
                    final Button btnShare = mDialog.findViewById(R.id.btnShare);
                    btnShare.setOnClickListener(v14 -> {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, txtdetails.getText().toString());
                        i.setType("text/plain");
                        context.startActivity(Intent.createChooser(i, "Share via"));
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        mDialog.dismiss();
                    });
                    mDialog.show();
                });
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        imageClose.setOnClickListener(v -> goBack());
    }

    /**
     * Runs a parameterised query on db and returns the first column of the first row. It returns
     * "" when there is no row, when that value is null, or when the query throws. The cursor is
     * closed in the finally block even if reading fails.
     */
    private String fnSingleStrArgs(String sql, String[] args) {
        String result = "";
        try {
            Cursor cur = db.rawQuery(sql, args);
            try {
                // moveToFirst returns false on an empty result, which leaves result as "".
                if (cur.moveToFirst() && !cur.isNull(0)) {
                    result = cur.getString(0);
                }
            } finally {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Handles three returns: photo picks from gallery (0) or camera (1), the crop screen, and the
	 * contact picker that fills the mobile number.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// isPic was set to 1 by the photo dialog; any other value means the result comes from the
		// contact picker.
		if (isPic == 1) // Pic
		{
			// user is returning from the camera (1) or the gallery (0)
			if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
				// The camera writes to picUri, given as EXTRA_OUTPUT, so request code 1 reads
				// that. The gallery returns the picked image in the result's data.
				Uri imageUri = requestCode == 1 ? picUri : data.getData();

				// The crop screen gets the photo type, the holder's key (under "polNo") and the
				// holder name, with the image Uri as its data.
				Intent cropIntent = new Intent(PolicyInDetails.this, ImageCropingView.class);
				cropIntent.putExtra("Type", type);
				cropIntent.putExtra("polNo", product.LA_PrimeKey);
				cropIntent.putExtra("memName", product.HolderName);
				cropIntent.setData(imageUri);
				// The crop screen is started with request code 0, so its result comes back into
				// this method.
				startActivityForResult(cropIntent, 0);
				PolicyInDetails.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}
		else	// Contact picker...
		{
			// Contact-picker branch: the phone number is read through the row id at the end of the
			// returned Uri.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Cursor c = this.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone._ID + "=?", new String[]{data.getData().getLastPathSegment()}, null);
					if (c != null) {// if phone-number found, fill it...
						if (c.getCount() > 0) {
							c.moveToFirst();
							// Spaces and dashes are removed. Then a leading "0" is dropped, or
							// otherwise a leading "+91", so "+91" followed by ten digits leaves
							// the ten digits.
							String strPhoneNum = c.getString(c.getColumnIndex(Phone.NUMBER)).replace(" ", "").replace("-", "");
							// substring(0, 3) on a number shorter than 3 characters throws, and
							// this method does not catch it.
							if(strPhoneNum.substring(0, 1).contains("0"))
								strPhoneNum = strPhoneNum.substring(1);
							else if(strPhoneNum.substring(0, 3).contains("+91"))
								strPhoneNum = strPhoneNum.substring(3);
							Log.d("TestActivity", String.format("The selected phone number is: %s", strPhoneNum));
							// The number goes into the add-mobile dialog's text box kept by
							// CommonFunctions.
							CommonFunctions.txtMobile.setText(strPhoneNum);
						}
						c.close();
					}
				} else {
					Log.w("TestActivity", "WARNING: Corrupted request response");
				}
			} else if (resultCode == RESULT_CANCELED) {
				Log.i("TestActivity", "Popup canceled by user.");
			} else {
				Log.w("TestActivity", "WARNING: Unknown resultCode");
			}
		}
	}

	/**
	 * Shows the commission list in a dialog. The total label reads the last row, which
	 * prcCommissionFromDOC fills with the "Total: " entry.
	 */
	private void ShowCommChart(Context Context, PolicyInDetails_ListViewItems product,
							   ArrayList<CommissionChartListViewItems> CommChart) {
		final Dialog dialog = new Dialog(Context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogcommissionchart);

		TextView lblHolderName = (TextView) dialog.findViewById(R.id.lblHolderName);
		TextView lblPolicyNo = (TextView) dialog.findViewById(R.id.lblPolicyNo);
		TextView lblPlan = (TextView) dialog.findViewById(R.id.lblPlan);
		TextView lblPremium = (TextView) dialog.findViewById(R.id.lblPremium);
		TextView lblTotalCommission = (TextView) dialog.findViewById(R.id.lblTotalCommission);
		ListView lstPolicies = (ListView) dialog.findViewById(R.id.lstPolicies);

		lblHolderName.setText(product.HolderName);
		lblPolicyNo.setText(product.PolicyNo + " (" + product.Mode + ")");
		lblPlan.setText(product.Plan);
		lblPremium.setText(" \u20B9 " + clsFunctions.fnIntwithComma(product.Premium.replace("Premium:", "")));
		// Needs a non-empty list; the caller opens this dialog only when the list has rows.
		lblTotalCommission.setText(" \u20B9 " + clsFunctions.fnIntwithComma(CommChart.get(CommChart.size()-1).Commission));

		adapterComm = new CommissionChartAdapter(Context, R.id.listMPlan, CommChart);
		lstPolicies.setAdapter(adapterComm);

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Builds one commission row per premium-paying year, from DOC onwards, then appends a total
	 * row. Each row holds the due date, the commission year, "New" or "Renewal", and the amount.
	 */
	private ArrayList<CommissionChartListViewItems> prcCommissionFromDOC(SQLiteDatabase db, PolicyInDetails_ListViewItems product) {
		ArrayList<CommissionChartListViewItems> CommChart = new ArrayList<CommissionChartListViewItems>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
        long iTotalCommission = 0;
        try {
            Date dtDOC = ft.parse(product.DOC);
            c.set(dtDOC.getYear()+1900, dtDOC.getMonth(), dtDOC.getDay());
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, dtDOC.getDate());
            // The loop runs ppt times, taking ppt from the text after '/' in the plan, so
            // "100-20/15" gives 15 rows before the total.
            for(int i=1; i<=Integer.parseInt(product.Plan.substring(product.Plan.indexOf("/")+1)); i++) {
                String _FUP;
                // The row date is the anniversary reached so far; the first pass uses the DOC
                // itself.
                _FUP = ft.format(dtDOC);
                // "Premium: ₹ 5,000" becomes 5000 once commas, the rupee sign, spaces and the
                // label are removed.
                String outPremium = product.Premium;
                outPremium = outPremium.replace(",", "");
                outPremium = outPremium.replace("\u20B9","");
                outPremium = outPremium.replace(" ","");
                outPremium = outPremium.replace("Premium:","");
                int iPremium = Integer.parseInt(outPremium);
                // Turns the modal premium into a yearly one. "Half Yearly" is tested before
                // "Yearly" because contains("Yearly") is also true for it. Quarterly 5000 becomes
                // 20000.
                if (product.Mode.contains("Half Yearly"))
                    iPremium = iPremium * 2;
                else if (product.Mode.contains("Yearly"))
					iPremium = iPremium * 1;
                else if (product.Mode.contains("Quarterly"))
                    iPremium = iPremium * 4;
                else if (product.Mode.contains("Monthly"))
                    iPremium = iPremium * 12;
                // Commission is worked out from DOC to this row's date with the yearly premium.
                // The plan text is split the same way as in onCreate.
                String[] Commisstion = prcCalCommissionforChart(dbMaster, clsFunctions.ConvertToSQLiteDate(product.DOC), clsFunctions.ConvertToSQLiteDate(_FUP), product.Mode, "" + iPremium, ""+product.Plan.substring(product.Plan.indexOf("-")+1,product.Plan.indexOf("/")), ""+product.Plan.substring(product.Plan.indexOf("/")+1), ""+product.Plan.substring(0,product.Plan.indexOf("-")));
				iTotalCommission = iTotalCommission + Long.parseLong(Commisstion[2]);
                CommChart.add(new CommissionChartListViewItems(_FUP, Commisstion[0], Commisstion[1], Commisstion[2]));
                // Moves one year on and pins the day of month back to the DOC's day, so the
                // anniversaries stay on the same date.
                c.add(Calendar.MONTH, 12); // Advance by one year...
                c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), dtDOC.getDate());
                dtDOC = new Date(c.getTimeInMillis());
            }
            // The total row has empty date and year cells; ShowCommChart reads its last column as
            // the total.
            CommChart.add(new CommissionChartListViewItems("", "", "Total: ", iTotalCommission + ""));
            Log.d("", "prcCommissionFromDOC: " + CommChart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CommChart;
    }

	/**
	 * Sets the revival fields (iPinstallments, iLateFee, iSerTax, iTotalPremium, RevivalValidUpto)
	 * as a side effect and returns the year, the "New"/"Renewal" label and the commission.
	 * onCreate uses the fields and ignores the returned array.
	 */
	public String[] prcCalCommissionNew(SQLiteDatabase db,String DOC,String FUP,String Mode,String PreMium,String PolicyType,String Term, String Plan, String Status) {
		String Commission[] = new String[3];
		try {
			String TDate = "";
            Calendar Cal = Calendar.getInstance();
            int iYear = Cal.get(Calendar.YEAR);
            int iMonth = Cal.get(Calendar.MONTH) + 1;
            int iDay = Cal.get(Calendar.DATE);
            String pDay = iDay+"";
            String pMonth = iMonth+"";
            if(pDay.length() == 1 )
                pDay = "0" + iDay;
            if(pMonth.length() == 1 )
                pMonth = "0" + iMonth;
            // Today's date as dd-MM-yyyy, passed to calculatePolicyValues as the reference date.
            TDate = pDay + "-" + pMonth + "-" + iYear;
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
            // PayM is the mode name for the stored code. Its first letter is the mode key used for
            // the commission rate.
            PayM = clsFunctions.ModeFromInt(Mode);
            try {
                DOCDate = ft.parse(clsFunctions.ConvertToDate(DOC));
                dtFUPDate = ft.parse(clsFunctions.ConvertToDate(FUP));
                curDate = ft.parse(clsFunctions.ConvertToDate(FUP));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole days from DOC to FUP. The epoch day of each date is taken separately before
            // subtracting.
            long startDay = dtFUPDate.getTime() / (1000 * 60 * 60 * 24);
            long endDay = DOCDate.getTime() / (1000 * 60 * 60 * 24);
            int days = (int) (startDay - endDay);
            double dbYear = days / 365.0;
			// Commission year is completed 365-day spans plus one, with zero also giving 1. For
			// example, 200 days gives 1, 400 gives 2 and exactly 730 gives 3.
			int iCommYear = days / 365;
			if(iCommYear == 0)
				iCommYear = 1;
			else if(dbYear == iCommYear)
				iCommYear ++;
			else if(dbYear > iCommYear)
				iCommYear ++ ;
			// "ECS/SSS" is turned into "Mly" so its first letter becomes M.
			String iMode = PayM.replace("ECS/SSS", "Mly").substring(0, 1);
			DateTime dateTime = new DateTime(DOCDate);
			// calculatePolicyValues returns pending installments, late fee, total amount and
			// valid-until date in slots 0 to 3, as numeric text that may end in ".0".
			String[] inputData = policyLoanActivity.calculatePolicyValues(Plan,iMode,TDate,clsFunctions.ConvertToDate(FUP),Double.parseDouble(PreMium),dateTime,Double.parseDouble(Term));

			// Defaults to one installment, which is what remains for death, surrendered or matured
			// status or a zero reply.
			iPinstallments = 1;
			iPremium = Long.parseLong(PreMium);
			// Closed policies (death, surrendered, matured) skip the revival figures, so iLateFee
			// and iSerTax keep whatever value they already had.
			if (!((Status.contains("Death") | Status.contains("Surrendered"))|(Status.contains("Matured"))))
            {
                // A reply of "0.0" or "0.00" installments means nothing is pending, and the else
                // branch uses the plain premium.
                if (!inputData[0].equals("0.0") & !inputData[0].equals("0.00"))
                {
                    // ".0" is removed before parsing, so "2.0" becomes 2.
                    iPinstallments = Integer.parseInt(inputData[0].replace(".0",""));
                    iLateFee = Math.round(Long.parseLong(inputData[1].replace(".0","")));
                    iTotalPremium = Integer.parseInt(inputData[0].replace(".0","")) * Integer.parseInt(PreMium);
                    iPinstallments = Integer.parseInt(inputData[0].replace(".0",""));
                    // Tax is the part of the total that is neither premium nor late fee. Total
                    // 10600, late fee 150 and two installments of 5000 leave 450.
                    iSerTax = Math.round(Long.parseLong(inputData[2].replace(".0","")) - iLateFee - iTotalPremium);
                    RevivalValidUpto = inputData[3].replace("/","-");
                }
                else
                {
                    // Nothing pending: no late fee, and tax comes from fnSreviceTax for this plan,
                    // premium and FUP date.
                    iLateFee = 0;
                    iTotalPremium = (int) iPremium;
                    iSerTax = clsFunctions.fnSreviceTax(Plan, "" + iPremium, DOCDate, curDate);
                }

            }
			// The total is rebuilt from its parts. In the pending case this gives back the reply's
			// total: 2 × 5000 + 150 + 450 = 10600.
			iPremium = Long.parseLong(PreMium);
			iTotalPremium = (int) (iPinstallments * iPremium + iLateFee) + iSerTax;
			// Base commission is the premium times the rate returned with the last argument false.
			// For 10000 at 0.25 it is 2500. The result is rounded.
			long cPremium = Math.round((iPremium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), PayM.subSequence(0, 1).toString(), iCommYear, false));
            iCommission = cPremium;
			// A second rate, requested with true, is applied to the base commission and added. At
			// 0.18 it adds 450, giving 2950. This product is truncated by the long cast rather
			// than rounded.
			cPremium = (long) ((cPremium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), PayM.subSequence(0, 1).toString(), iCommYear, true));
			iCommission = iCommission + cPremium;
			Commission[0] = iCommYear + "";
			// Year 1 is labelled "New" and later years "Renewal".
			Commission[1] = iCommYear == 1 ? "New" : "Renewal";
			Commission[2] = iCommission + "";
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
		return Commission;
	}

	/**
	 * Same year and rate logic as prcCalCommissionNew, without the revival fields, for one chart
	 * row. It still overwrites the shared iCommission field.
	 */
	public String[] prcCalCommissionforChart(SQLiteDatabase db,String DOC,String FUP,String Mode,String PreMium,String PolicyType,String Term, String Plan) {
		String Commission[] = new String[3];
		try {
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
            Date dtFUPDate = null, DOCDate = null;
            try {
                DOCDate = ft.parse(clsFunctions.ConvertToDate(DOC));
                dtFUPDate = ft.parse(clsFunctions.ConvertToDate(FUP));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long startDay = dtFUPDate.getTime() / (1000 * 60 * 60 * 24);
            long endDay = DOCDate.getTime() / (1000 * 60 * 60 * 24);
            int days = (int) (startDay - endDay);
            double dbYear = days / 365.0;
			// Commission year is completed 365-day spans plus one, with zero also giving 1, as in
			// prcCalCommissionNew.
			int iCommYear = days / 365;
			if(iCommYear == 0)
				iCommYear = 1;
			else if(dbYear == iCommYear)
				iCommYear ++;
			else if(dbYear > iCommYear)
				iCommYear ++ ;
			// "Single" is turned into "P" so its first letter becomes the mode key. Other mode
			// names give their own first letter.
			iCommission = (Math.round(Integer.parseInt(PreMium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), Mode.replace("Single", "P").subSequence(0, 1).toString(), iCommYear, false)));
			// The second rate is applied to the base commission and added, truncated by the long
			// cast.
			iCommission = iCommission + ((long) (iCommission * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), Mode.replace("Single", "P").subSequence(0, 1).toString(), iCommYear, true)));
			Commission[0] = iCommYear + "";
			Commission[1] = iCommYear == 1 ? "New" : "Renewal";
			Commission[2] = iCommission + "";
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
		return Commission;
	}

	/**
	 * Builds a compact SMS-style summary. It looks up the policy by the first 9 characters of
	 * PolNo, so any suffix after the number is ignored. Errors are swallowed, and whatever text
	 * was built so far is returned.
	 */
	private String prcPolicyDetailsSMS(SQLiteDatabase db,String PolNo) {
		String SMS = "";
		try {
			String MemberName = "";
			// A PolNo shorter than 9 characters throws here; that is caught below and "" is
			// returned.
			Cursor cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{PolNo.substring(0, 9)});
			cursor.moveToFirst();
			// Each row rebuilds SMS from the start, so with several rows only the last one is
			// kept.
			while (!(cursor.isAfterLast())) {
				SMS = "Policy No. : " + PolNo.substring(0, 9);
				SMS += "\nPlan No.: " + cursor.getString(6);
				SMS += "\nComm. Date: " + clsFunctions.ConvertToDate(cursor.getString(5));
				SMS += "\nTerm / PPT: " + cursor.getString(7) + "/" + cursor.getString(8);
				SMS += "\nPay Mode: " + clsFunctions.ConvetModefrmiNT(cursor.getString(9));
				SMS += "\nSum Assured: " + clsFunctions.fnIntwithComma(cursor.getString(10));
                double dbPolicyYear;
                double dbBilledPremium = 0;
                Date DOCDate = null, FUPDate = null;
                SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    DOCDate = ft.parse(clsFunctions.ConvertToDate(cursor.getString(5)));
                    FUPDate = ft.parse(clsFunctions.ConvertToDate(cursor.getString(12)));
                    long CommDate = DOCDate.getTime() / (1000 * 60 * 60 * 24);
                    long FUP = FUPDate.getTime() / (1000 * 60 * 60 * 24);
                    int days = (int) (FUP - CommDate);
                    // Policy year is completed 365-day spans plus one, as in the other premium
                    // calculations.
                    long lPolicyYear = days / 365;
                    dbPolicyYear = lPolicyYear;
                    if (dbPolicyYear == 0)
                        dbPolicyYear = dbPolicyYear + 1;
                    else
                        dbPolicyYear = dbPolicyYear + 1;
                    // tax rate 1 applies in the first policy year, rate 2 afterwards
                    if (dbPolicyYear > 1)
                        dbBilledPremium = Math.round((Math.round(Double.parseDouble(cursor.getString(18)))) + (Math.round(Double.parseDouble(cursor.getString(18))) * gc.prcSTaxPercentage(cursor.getString(6), 2)) / 100.0);
                    else
                        dbBilledPremium = Math.round((Math.round(Double.parseDouble(cursor.getString(18)))) + (Math.round(Double.parseDouble(cursor.getString(18))) * gc.prcSTaxPercentage(cursor.getString(6), 1)) / 100.0);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dbBilledPremium = 0;
                }
				// DOCDate is null if parsing failed; the stored premium is then shown.
				if(DOCDate != null && DOCDate.getYear() + 1900 >= 2014)
					SMS += "\nPremium: \u20B9 " + clsFunctions.fnIntwithComma(Math.round(dbBilledPremium)+ "");
				else
					SMS += "\nPremium: \u20B9 " + clsFunctions.fnIntwithComma(cursor.getString(18));

				SMS += "\nFUP Date: " + clsFunctions.ConvertToDate(cursor.getString(12));
				// The holder name is taken from FamilyMemberMaster column 3 and put in front after
				// the loop.
				Cursor curHolder = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(cursor.getString(4)), null);
				curHolder.moveToFirst();
				while (!(curHolder.isAfterLast())) {
					MemberName = curHolder.getString(3);
					curHolder.moveToNext();
				}
				cursor.moveToNext();
				curHolder.close();
			}
			// If no policy row matched, MemberName stays empty and the text is just "Name: " with
			// a newline.
			SMS = "Name: " + MemberName + "\n" + SMS;
			cursor.close();
		} catch (Exception Ex) {
		}

		return SMS;
	}

	/**
	 * Builds the premium-due reminder. typeWA set to 1 adds the online payment and wallet links.
	 * On any error the text built so far is returned.
	 */
	private String prcPremiumDue(PolicyInDetails_ListViewItems product, int typeWA) {
		String SMS = "";
		try {
			// Looks up the full policy number; the holder row is then found through column 4.
			Cursor cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{product.PolicyNo});
			cursor.moveToFirst();
			String MemberName = "", MemberDOB = "";
			while (!(cursor.isAfterLast())) {
				// The holder key is parsed as an integer and joined into the SQL, so a non-numeric
				// key throws and ends the method with the text so far.
				Cursor curHolder = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(cursor.getString(4)), null);
				curHolder.moveToFirst();
				while (!(curHolder.isAfterLast())) {
					MemberName = curHolder.getString(3);
					MemberDOB = clsFunctions.ConvertToDate(curHolder.getString(5));
					curHolder.moveToNext();
				}
				// Premium with GST from fnGSTPremium, using plan, DOC, FUP and the stored premium.
				String premium = "" + fnGSTPremium(cursor.getString(6), clsFunctions.ConvertToDate(cursor.getString(5)), clsFunctions.ConvertToDate(cursor.getString(12)), cursor.getString(18));
				SMS = "*PREMIUM DUE REMINDER*\nRespected " + MemberName + " Sir/Madam,\n\nYour LIC Policy- " + product.PolicyNo + " is due on " + clsFunctions.ConvertToDate(cursor.getString(12)) + " for Amount \u20B9 " + premium;
				SMS += "\n\nPolicy No. : " + product.PolicyNo;
				SMS += "\nBasic Premium : \u20B9 " + clsFunctions.fnIntwithComma(cursor.getString(18));
				// The GST amount is added in brackets only when it differs from the stored
				// premium.
				if(!cursor.getString(18).equals(premium))
					SMS += " (with GST \u20B9 " + clsFunctions.fnIntwithComma(premium+"") + ")";
				SMS += "\nDOB : " + MemberDOB;
				SMS += "\nPolicy Plan : " + cursor.getString(6) + "-" + cursor.getString(7) + "/" + cursor.getString(8);
				// typeWA set to 1 adds the payment and wallet links.
				if(typeWA == 1) {
					SMS += "\n\nFollowing is the link to pay your premium online";
					SMS += "\nhttps://licindia.in/Home/Pay-Premium-Online";
					SMS += "\n\nYou can pay it using Wallet also";
					SMS += "\nPayTM\nhttps://paytm.com/insurance-premium-payment/lic-of-india";
					SMS += "\nGoogle Pay\nhttps://gpay.app.goo.gl/bjy4";
					SMS += "\nPhone Pay\nhttps://ppe.onelink.me/rPjp/b99fa141";
				}
				SMS += "\n\nThank you!\n(Ignore this message if paid already)";
				SMS += "\n\nContact: " + clsFunctions.GETSINGLEStr(db, "Select Signature From LetterHead");
				cursor.moveToNext();
				curHolder.close();
			}
			cursor.close();
		} catch (Exception Ex) {
		}
		return SMS;
	}
	
	/**
	 * Builds the outstanding-premium reminder. The amounts come from the revival fields, so
	 * prcCalCommissionNew must already have run, as it does in onCreate. SMSType set to 1 adds
	 * payment links.
	 */
	private String prcPremiumOutstand(PolicyInDetails_ListViewItems product,int SMSType){

		String PPOST="";

		try{

		// Same Policies and FamilyMemberMaster lookups as prcPremiumDue. The headline amount here
		// is iTotalPremium, not the single premium.
		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		String clientName="";
		String forDOB="";
		
		while (!curP.isAfterLast()){
				                 
				 Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                          Integer.parseInt(curP.getString(4)), null);  
                  fmm.moveToFirst();
                   
                  while (!fmm.isAfterLast()){
                	
                	  clientName=fmm.getString(3);
                	  forDOB=clsFunctions.ConvertToDate(fmm.getString(5));
                             
                    fmm.moveToNext();}
    				
    				String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));

                // The headline shows iTotalPremium without comma grouping, while the revival lines
                // below use fnIntwithComma.
                PPOST="*PREMIUM OUTSTANDING REMINDER*\nRespected "+clientName+" Sir/Madam *Attention*,\n\nYour LIC Policy- "+
                product.PolicyNo+" is due on "+clsFunctions.ConvertToDate(curP.getString(12))+
                " for Amount \u20B9 "+iTotalPremium;
                PPOST=PPOST+"\n\nPolicy No. : "+product.PolicyNo;
                PPOST=PPOST+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
    				if (!curP.getString(18).equals(premiumWithGst)){
    					PPOST=PPOST+" (with GST \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst)+")";	        					
    				}
                PPOST=PPOST+"\nDOB : "+forDOB;
                PPOST=PPOST+"\nPolicy Plan : "+curP.getString(6)+"-"+curP.getString(7)+"/"+curP.getString(8);
                // Pending installments, late fee and revival amount are appended as set by
                // prcCalCommissionNew.
                PPOST=PPOST+"\n\nPending Installment: "+iPinstallments;
                PPOST=PPOST+"\nLate Fee: \u20B9 "+clsFunctions.fnIntwithComma(""+iLateFee);
                PPOST=PPOST+"\nRevival Amount: \u20B9 "+clsFunctions.fnIntwithComma(""+iTotalPremium);
                
                // Online payment links are added only for this message type
                if (SMSType==1){
                PPOST=PPOST+"\n\nFollowing is the link to pay your premium online\nhttps://licindia.in/Home/Pay-Premium-Online";
                PPOST=PPOST+"\n\nYou can pay it using Wallet also\nPayTM\nhttps://paytm.com/insurance-premium-payment/lic-of-india";
                PPOST=PPOST+"\nGoogle Pay\nhttps://gpay.app.goo.gl/bjy4";
                PPOST=PPOST+"\nPhone Pay\nhttps://ppe.onelink.me/rPjp/b99fa141";
                }
                
                PPOST=PPOST+"\n\nPlease pay your premium URGENT!";
                PPOST=PPOST+"\n\nContact: "+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");

                curP.moveToNext();
                fmm.close();}

                curP.close();}
                    catch(Exception ex){
                    	
                    }

                return PPOST;}
	
	// ====================================== Policy Details Text ====================================
	private String prcPolicyDetails(PolicyInDetails_ListViewItems product){

		// Builds the full policy-details message, with the plan name read from dbMaster's
		// PlanMaster. The greeting and signature are wrapped around it after the loop. An error
		// leaves the text built so far.
		String PPOST="";
		String clientName="";

		try{

		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		while (!curP.isAfterLast()){

			   // display data
				 PPOST="Policy No. : "+product.PolicyNo;
				 PPOST=PPOST+"\nPlan No. : "+curP.getString(6);				 
				 // The plan number is quoted into the SQL string. dbMaster must be open, or the
				 // plan name lookup fails.
				 PPOST=PPOST+"\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+curP.getString(6)+"'");
				 PPOST=PPOST+"\n\nComm. Date : "+clsFunctions.ConvertToDate(curP.getString(5));
				 PPOST=PPOST+"\nTerm / PPT : "+curP.getString(7)+"/"+curP.getString(8);							 
				 PPOST=PPOST+"\nPay Mode : "+dbHelper.ConvetModefrmiNT(curP.getString(9));					
				 PPOST=PPOST+"\nSum Assured : "+clsFunctions.fnIntwithComma(curP.getString(10));					
				 PPOST=PPOST+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
					 
				 String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));
				 if (!curP.getString(18).equals(premiumWithGst)){
					 PPOST=PPOST+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst);
				 }else{
					 PPOST=PPOST+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));	
				 }
				 PPOST=PPOST+"\n\nMaturity Date : "+clsFunctions.ConvertToDate(curP.getString(13));					
				 // The next-due line depends on status: fully paid-up or matured policies show
				 // that word instead of a FUP date.
				 if (product.PolStatus.contains("Fully Paidup")){
					 PPOST=PPOST+"\nNext Due Date : Fully Paid";}
				 else if(product.PolStatus.contains("Matured")){
					 PPOST=PPOST+"\nNext Due Date : Matured";}
				 else{
					 PPOST=PPOST+"\nFUP Date : "+clsFunctions.ConvertToDate(curP.getString(12));}	
                 
                 Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                          Integer.parseInt(curP.getString(4)), null);  
                  fmm.moveToFirst();
                	                      
                  while (!fmm.isAfterLast()){
      
                	  clientName=fmm.getString(3);
                             
                    fmm.moveToNext();}
        		  
                curP.moveToNext();
                fmm.close();}

                curP.close();
             	
        		  // The greeting is put in front only after the loop, once clientName is known.
        		  PPOST="Respected "+clientName+" Sir/Madam,\n\n"+
           		"Below is your LIC Policy details,\n\n"+PPOST;
        		  PPOST=PPOST+
        		  "\n\nFeel free to contact me for any assistance."+
                  "\n\nContact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
                }
                    catch(Exception ex){
                    	
                    }

                return PPOST;}
	
	private String fnRevivalText(PolicyInDetails_ListViewItems product){

		// Builds the revival-style details text. The closing note and signature are appended at
		// the return, outside the try, so they are added even when the lookups fail.
		String revivalpost="";
		String clientName="";

		try{

		Cursor curP = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?" , new String[]{product.PolicyNo});
		curP.moveToFirst();
		
		while (!curP.isAfterLast()){

			   // display data
			 revivalpost="Policy No. : "+product.PolicyNo;
			 revivalpost=revivalpost+"\nPlan No. : "+curP.getString(6);				 
			 revivalpost=revivalpost+"\nPlan Name : "+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo='"+curP.getString(6)+"'");
			 revivalpost=revivalpost+"\n\nComm. Date : "+clsFunctions.ConvertToDate(curP.getString(5));
			 revivalpost=revivalpost+"\nTerm / PPT : "+curP.getString(7)+"/"+curP.getString(8);							 
			 revivalpost=revivalpost+"\nPay Mode : "+dbHelper.ConvetModefrmiNT(curP.getString(9));	
			 revivalpost=revivalpost+"\nBasic Premium : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));
			
			 String premiumWithGst=""+fnGSTPremium(curP.getString(6), clsFunctions.ConvertToDate(curP.getString(5)), clsFunctions.ConvertToDate(curP.getString(12)), curP.getString(18));
				if (!curP.getString(18).equals(premiumWithGst)){
					revivalpost=revivalpost+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(""+premiumWithGst);
				}else{
					revivalpost=revivalpost+"\nPremium with GST : \u20B9 "+clsFunctions.fnIntwithComma(curP.getString(18));	
				}
				revivalpost=revivalpost+"\nFUP Date : "+clsFunctions.ConvertToDate(curP.getString(12));
				// Revival figures are added only for lapse-type categories: outstanding, lapsed,
				// lapsation or close to lapse.
				if (product.Category.contains("Outstanding")|product.Category.contains("LapsePolicies")|
                     product.Category.contains("Lapsation")|product.Category.contains("CloseToLapse")){
        		 
					    revivalpost=revivalpost+"\n\nPending Installment: "+iPinstallments;
					    
					    revivalpost=revivalpost+"\nLate Fee: \u20B9 "+clsFunctions.fnIntwithComma(""+iLateFee);
					    
					    revivalpost=revivalpost+"\nRevival Amount: \u20B9 "+clsFunctions.fnIntwithComma(""+iTotalPremium);}                         
                             	
                        Cursor fmm = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+
                              Integer.parseInt(curP.getString(4)), null);  
                        fmm.moveToFirst();
                       
                         while (!fmm.isAfterLast()){
      
                	       clientName=fmm.getString(3);
                        
                         fmm.moveToNext();}
     	
                         curP.moveToNext();
        		         fmm.close();}

                curP.close();
                 
                 // With no matching row, clientName is empty and the greeting reads "Respected
                 // Sir/Madam".
                 revivalpost="Respected "+clientName+" Sir/Madam,\n\n"+
           		"Below is your LIC Policy details,\n\n"+revivalpost;
                
                }
                    catch(Exception ex){
                    	
                    }

                // The signature is looked up again here, after the try, so it is added even when
                // the lookups inside the try failed.
                return revivalpost+
                "\n\nNote: Revive your policy to protect your family security.\n"+
                "Confirm the premium amount before pay.\n\n"+
                "Contact:\n"+clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
                
                }

	// ====================================== BirthDay And Anniversary Text ====================================
	
		private String prcBithAnniDetails(PolicyInDetails_ListViewItems product){

			// Builds a greeting from the stored templates: SMSSetting row 0 for birthdays and row
			// 1 for anniversaries. Appointment categories return "".
			String forDOB="";
			
				// Appointment entries get no greeting text.
				if (product.Category.contains("Appointments")){			
					return "";}

					// "BirthDay" is tested before "Anniversary". A category matching neither
					// leaves the template empty, so only the signature is returned.
					if (product.Category.contains("BirthDay")){
						forDOB=clsFunctions.GETSINGLEStr(db,"Select TextMessage From SMSSetting Where PrimeKey=0");}

					else if (product.Category.contains("Anniversary")){
						forDOB=clsFunctions.GETSINGLEStr(db,"Select TextMessage From SMSSetting Where PrimeKey=1");}

	 		  	// The template's <NAME> marker is replaced with the holder's name.
	 		  	String replaceWithorDearMs=forDOB.replace("<NAME>", product.HolderName);

			 String signature=clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");

	                // The signature goes on a new line only when it is longer than one character.
	                return signature.length()>1 ? replaceWithorDearMs+"\n"+signature : replaceWithorDearMs;}
	
	/**
	 * Three-way photo dialog: the neutral button removes the photo, the positive one opens the
	 * gallery, and the negative one opens the camera. The pick paths set isPic so onActivityResult
	 * knows to crop.
	 */
	private void showDialogOption(final String Type){
		 
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose));
		builder.setCancelable(true);
		// Clears MemPhoto for the holder's row in FamilyMemberMaster and shows the default
		// drawable. The shared ListViewCommon flag is set to 1.
		builder.setNeutralButton(getString(R.string.removephoto),new DialogInterface.OnClickListener(){
		@Override
		
		public void onClick(DialogInterface dialog, int which) {

			dialog.dismiss();
			
			// MemPhoto is set to an empty string rather than deleted; prcLoadPolicyDetails decodes
			// a photo only when the blob is not null.
			ContentValues values = new ContentValues();
			values.put("MemPhoto", "");
			db.update("FamilyMemberMaster",values,"PrimeKey=?", new String[]{String.valueOf(product.LA_PrimeKey)});
			
			ListViewCommon.iphotochanged=1;
			imagephoto.setImageResource(R.drawable.male);
		}
    
    });
     
    // Gallery path: request code 0, image types only.
    builder.setPositiveButton(getString(R.string.gallery),new DialogInterface.OnClickListener(){
     
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		type=Type;
		// Must be set before the pick starts, since onActivityResult tests it when the result
		// returns.
		isPic=1;
		
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0);}
    });

    	// Camera path: request code 1. The photo goes to a file in the external cache, shared
    	// through FileProvider so the camera app can write to it.
    	builder.setNegativeButton(getString(R.string.camera),new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
    	try {
    		type=Type;	
    		isPic=1;
    	
    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		// The FileProvider authority is the package name plus ".provider". The same Uri is
    		// kept in picUri for onActivityResult.
    		picUri=FileProvider.getUriForFile(PolicyInDetails.this,getPackageName()+".provider",new File(context.getExternalCacheDir().getPath(),"pickImageResult.jpeg"));
    		intent.putExtra(MediaStore.EXTRA_OUTPUT,picUri);
    		startActivityForResult(intent, 1);
				} catch (Exception e) {
				Toast toast = Toast.makeText(context, "Whoops - your device doesn't support capturing images!",
                Toast.LENGTH_SHORT);
    	        toast.show();}}
    	});
    	
    	AlertDialog dialog=builder.create();
    	dialog.show();}
	
	/**
	 * Completed years from DOB to commencement, both dd-MM-yyyy or dd/MM/yyyy. A DOB in August
	 * with a commencement in March thirty calendar years later gives 29. Parse failure gives "0".
	 */
	private static String ageAtEntry(String DOB,String commDate){ 
	           
		    String age = null;
        try {
            DateTimeFormatter formatter=DateTimeFormat.forPattern("dd/MM/yyyy");

            // Dashes are turned into slashes so both input layouts match the "dd/MM/yyyy" pattern.
            DateTime dateTime1 = DateTime.parse(DOB.replace("-", "/"), formatter);
            DateTime dateTime2 = DateTime.parse(commDate.replace("-", "/"), formatter);
            
            // Starts from the plain year difference, then subtracts one if the birthday has not
            // yet come by the commencement date.
            int years = dateTime2.getYear()-dateTime1.getYear();
            
            // Moves the commencement back by the year difference. If the DOB is still later, a
            // full year is not yet complete.
            if (dateTime1.isAfter(dateTime2.plusYears(-years))){
                   years -= 1;
            }
            age = String.valueOf(years);
    } catch (Exception e) {
    	age="0";
    }
    return age;
           }
	
	/**
	 * Scales to exactly maxWidth by maxHeight, so the aspect ratio is not kept. A 600×400 bitmap
	 * asked for 300 high and 380 wide gets scale 0.633 and 0.75.
	 */
	public Bitmap getResizedBitmap(Bitmap image,int maxHeight,int maxWidth){
			int width = image.getWidth();
			int height = image.getHeight();
			   // Float division: integer division would give 0 for any image larger than the
			   // target.
			   float scaleWidth = ((float) maxWidth) / width;
			   float scaleHeight = ((float) maxHeight) / height;
			   Matrix matrix = new Matrix();
			   matrix.postScale(scaleWidth, scaleHeight);

			   // The last argument false turns off bitmap filtering while scaling.
			   Bitmap newImage = Bitmap.createBitmap(image, 0,
			     0, width, height, matrix, false);
			   
			   return newImage;}
	
	/**
	 * Writes the pay-link PDF to the app's private storage. The file name uses the lsNow set by
	 * the caller. The third argument is the main database, which the footer uses for letterhead
	 * lines. Failures are shown in a toast.
	 */
	private void prcCreatePayLink(Context context, ArrayList<MyPoliciesMultiPoliciesListViewItems> optionsList, SQLiteDatabase SelectedDBMaster){   
		try{
		// getDir("") returns an app-private directory, created if missing, so the mkdir below runs
		// only if the directory is still absent.
		File Root=new ContextWrapper(context).getDir("",ContextWrapper.MODE_PRIVATE);
		if(!Root.exists()){
		Root.mkdir();}
		File file = new File(Root,"PayLink"+lsNow+".pdf");
		// The file name must match what prcCopyOpenPDF is asked for, which the caller ensures by
		// building both from lsNow.
		OutputStream output = new FileOutputStream(file);
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document, output);
		
		// The page event draws the footer, logo, rule line and chat link on every page as it ends.
		writer.setPageEvent(new TableHeader(context, SelectedDBMaster));  
		document.open();
		
		PdfContentByte cb = writer.getDirectContent();
		
		// Up to 20 policies fit on one page: one table plus the payment-link table.
		if (optionsList.size()<=20){
			
			document.add(createReportTable(optionsList,0,optionsList.size()));	
			PdfPTable table2=createReportTable2(context);
			// The payment-link table is drawn at absolute position x 30, y 300 on the current
			// page, not in the text flow.
			table2.writeSelectedRows(0,-1,30,300,cb);}
		
		else if (optionsList.size()>20&optionsList.size()<=40){
			
			// 21 to 40 policies are split 20 and the rest over two pages, each with its own link
			// table. More than 40 adds no table.
			document.add(createReportTable(optionsList,0,20));
			
			PdfPTable table2=createReportTable2(context);
			table2.writeSelectedRows(0,-1,30,300,cb);
			
            // The second page's rows start at index 20, so their serial numbers continue from 21.
            document.newPage();

            document.add(createReportTable(optionsList,20,optionsList.size()));   
            
            PdfPTable table22=createReportTable2(context);
			table22.writeSelectedRows(0,-1,30,300,cb);}
		
		// Closing the document writes the last page's footer through the page event before the
		// stream is closed.
		document.close();
		output.close();
		
	}catch(Exception e){
	Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
	e.printStackTrace();
	
 }

}
	/**
	 * Builds the four-column block with two notice lines and four image links. Each image is read
	 * from resources, compressed to PNG, placed in a borderless centred cell and given a link
	 * anchor.
	 */
	public PdfPTable createReportTable2(Context context){
		
        // The total width has to be set because the caller draws this table with writeSelectedRows
        // at a fixed position.
        PdfPTable table = new PdfPTable(4);
        table.setTotalWidth(550);

        Font titleFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 16);
        Font subtitleFont = FontFactory.getFont(FontFactory.TIMES, 13);
        
        float fixedHeight = 30f;
	       // Both notice rows span all four columns, so they sit above the image row.
	       Phrase p=new Phrase("- To ensure continuity in your life insurance cover and to avoid paying the late fees, kindly make the premium payments on time.",subtitleFont);
	 	   
	 	   PdfPCell cellData = new PdfPCell(new Phrase(p));
	 	   cellData.setFixedHeight(fixedHeight);
	 	   cellData.setUseAscender(true);
	     	                             
	       cellData.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cellData.setColspan(4);
	       cellData.setBorder(Rectangle.NO_BORDER);
	       table.addCell(cellData);
	       
	       
	       fixedHeight = 20f;
	       p=new Phrase("- Click on one of the following image to make the premium payment online.",subtitleFont);
	 	   
	 	    cellData = new PdfPCell(new Phrase(p));
	 	   cellData.setFixedHeight(fixedHeight);
	 	   cellData.setUseAscender(true);
	     	                             
	       cellData.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cellData.setColspan(4);
	       cellData.setBorder(Rectangle.NO_BORDER);
	       table.addCell(cellData);
		
		// If loading any image fails, the remaining images are skipped and the table keeps only
		// the cells added so far.
		try{
			//LIC
			
			Bitmap b1=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paylic)).getBitmap();
			
	    	ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
	        // The PNG quality argument of 0 does not reduce quality, since PNG compression is
	        // lossless.
	        b1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
	    	Image boundaryImage = Image.getInstance(stream1.toByteArray());
	    	boundaryImage.setAlignment(15);
	    	boundaryImage.scaleToFit(120, 120);
	    	
	    	// An image Chunk with setAnchor makes the picture a clickable link in the PDF.
	    	Chunk c1= new Chunk(boundaryImage, 0, 0, true);
	    	c1.setAnchor("https://ebiz.licindia.in/D2CPM/#DirectPay");
	    	PdfPCell cell = new PdfPCell(new Phrase(c1));
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell.setBorder(Rectangle.NO_BORDER);
	    	table.addCell(cell);
	    	
	    	//Gpay
	    	
	    	Bitmap b=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paygpay)).getBitmap();
			
	    	ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
	        b.compress(Bitmap.CompressFormat.PNG, 0, stream2);
	    	Image boundaryImage2 = Image.getInstance(stream2.toByteArray());
	    	boundaryImage2.setAlignment(15);
	    	boundaryImage2.scaleToFit(160, 160);
	    	
	    	Chunk c2= new Chunk(boundaryImage2, 0, 0, true);
	    	c2.setAnchor("https://play.google.com/store/apps/details?id=com.google.android.apps.nbu.paisa.user");

	    	PdfPCell cell2 = new PdfPCell(new Phrase(c2));
	    	cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell2.setBorder(Rectangle.NO_BORDER);
	    	table.addCell(cell2);
			
	    	//Paytm
	    	
	    	Bitmap b13=((BitmapDrawable) context.getResources().getDrawable(R.drawable.paypaytm)).getBitmap();
	         // Two of the images are first resized to 380 wide by 300 high through
	         // getResizedBitmap, then scaled to fit 120 points.
	         Bitmap b12=getResizedBitmap(b13,300,380);
	    	ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
	        b12.compress(Bitmap.CompressFormat.PNG, 0, stream4);
	    	Image boundaryImage4 = Image.getInstance(stream4.toByteArray());
	    	boundaryImage4.setAlignment(15);
	    	boundaryImage4.scaleToFit(120, 120);
	    	
	    	Chunk c4= new Chunk(boundaryImage4, 0, 0, true);
	    	c4.setAnchor("https://paytm.com/insurance-premium-payment/lic-of-india");
	    	PdfPCell cell4 = new PdfPCell(new Phrase(c4));
	    	cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell4.setBorder(Rectangle.NO_BORDER);
	    	table.addCell(cell4);
	    	
	    		      
			//Phonepe
	    	Bitmap b51=((BitmapDrawable) context.getResources().getDrawable(R.drawable.payphonepe)).getBitmap();
	        Bitmap b52=getResizedBitmap(b51,300,380);
	    	ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
	        b52.compress(Bitmap.CompressFormat.PNG, 0,stream5);
	    	Image boundaryImage5 = Image.getInstance(stream5.toByteArray());
	    	boundaryImage5.setAlignment(15);
	    	boundaryImage5.scaleToFit(120, 120);
	    	
	    	Chunk c5= new Chunk(boundaryImage5, 0, 0, true);
	    	c5.setAnchor("https://play.google.com/store/apps/details?id=com.phonepe.app");
	    	PdfPCell cell5 = new PdfPCell(new Phrase(c5));
	    	cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	cell5.setBorder(Rectangle.NO_BORDER);
	    	table.addCell(cell5);   
	        
			}catch(Exception ex){
				ex.printStackTrace();}
		
		try {
	            // Equal relative widths of 25 each split the 550-point table into four columns.
	            float columnWidths[] = new float[]{25,25,25,25};
	            table.setWidths(columnWidths);
	        } catch (DocumentException e) {
	        	Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	        }  
	       
		return table;


	}
        
        /**
         * Builds the reminder table for rows start to last-1: a title row, a gray spacer row, an
         * orange header row, then one row per policy. The serial number is the list index plus
         * one.
         */
        public PdfPTable createReportTable(ArrayList<MyPoliciesMultiPoliciesListViewItems> arrayList,int start,int last) {    
            PdfPTable table=null;
            PdfPCell cell=null;
            com.itextpdf.text.Font font=null; 
            
            // The title takes the holder name from the first item's "name-number" text, so the
            // list must not be empty.
            String title="Premium due reminder for \n            "+arrayList.get(0).PolicyNo.split("-")[0];
               
            // Six columns: serial, policy number, due date, premium, plan-term/ppt, mode.
            table= new PdfPTable(6);
            table.setWidthPercentage(100);
            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 24);
            font.setColor(bColor);
               cell = new PdfPCell(new Phrase(new Phrase(title,font)));
               cell.setFixedHeight(60);
               cell.setUseAscender(true);
               cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
               cell.setBackgroundColor(BaseColor.WHITE);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.setColspan(6);
               cell.setBorder(Rectangle.NO_BORDER);
           table.addCell(cell); 
           
               // The gray spacer row spans all six columns with a fixed 20-point height.
               cell = new PdfPCell(new Phrase(new Phrase("",font)));
               cell.setFixedHeight(20);
               cell.setUseAscender(true);
               cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
               cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
               cell.setColspan(6);
               cell.setBorder(Rectangle.NO_BORDER);
           table.addCell(cell);

            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12);
            font.setColor(BaseColor.WHITE);
            
            cell = new PdfPCell(new Phrase(new Phrase("Sr No",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Policy No",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);


            cell = new PdfPCell(new Phrase(new Phrase("Due Date",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Premium",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Plan-Term/PPT",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

                
            cell = new PdfPCell(new Phrase(new Phrase("Mode",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
            font.setColor(BaseColor.BLACK);
            
            // Rows are indexed against the whole list, so a second page passing start 20 gets
            // serials 21 onwards.
            for (int i = start; i < (last); i++) {
                try {
                    cell = new PdfPCell(new Phrase(new Phrase("" + (i+1), font)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    // The policy column shows the part after the first '-' of "name-number".
                    cell = new PdfPCell(new Phrase(new Phrase(arrayList.get(i).PolicyNo.split("-")[1], font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);


                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).FUPDate, font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).Premium , font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).PlanTmPT , font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( clsFunctions.fnIntwithComma(arrayList.get(i).PayMode), font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);
                             
                } catch (Exception e) {
                    // A failure while adding a row stops the loop; the rows already added stay in
                    // the table.
                    e.getStackTrace();
                    break;
                }
            }
         
               

            try {
                // Relative widths 8, 16, 14, 34, 20 and 8 total 100; the premium column gets the
                // widest share for the base+tax text.
                table.setWidths(new float[] { 8, 16, 14,34,20,8 });
            } catch (DocumentException e) {
                 Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
          return table;
      }
    
    /**
     * Stored gender "1" maps to Female; any other non-null value maps to Male.
     */
    private String prcGetGender(String pStr) {
        if (pStr.equals("1")) {
            return "Female";
        } else {
            return "Male";
        }

    }
  
	private void filldata()
	{
		try {

			product=(PolicyInDetails_ListViewItems) getIntent().getSerializableExtra("List");
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Opens the main database read-write and the master database read-only, both under DB_PATH. A
	 * failure is only printed, which leaves db or dbMaster null.
	 */
	private void connectDb() {
		try {
			db= SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH+MASTER_DB,null, SQLiteDatabase.OPEN_READONLY);
						
			System.out.println("db open");
		}catch (Exception e) {
				e.printStackTrace();
		}
		
	}

	/**
	 * Back is handled on key-up so the databases are closed through goBack before the screen
	 * finishes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Both databases are closed before finish, so no handler should use them after this.
	 */
	private void goBack() {
		db.close();dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		
	}
   

   /**
    * Loads the policy by strPolicyNo into product and fills every label. It runs from onCreate and
    * again from onResume, so edits made in other screens show on return.
    */
   public void prcLoadPolicyDetails() {
        SQLiteDatabase db = this.db;
       // Left joins keep the policy row even when agency, holder or other-details rows are
       // missing. Column positions matter: the constructor below reads them by index, for example
       // 23 photo, 27 term, 28 ppt and 29 status.
       String sql="Select MemberName, Address, Policies.PolicyNo, DOC, [Plan], TotalPremium, FUPDate, FamilyMemberMaster.MobileNo, PayMode, SA, MaturityDate, Policies.Agency_Primekey, IFNULL(NomineeName,'') as NomineeName, R_DOB, EmailId, " +
               "Occupation, Qualification, Sex, Height, Weight, MaritialStatus, WeddedOn,LA_Primekey,MemPhoto,Age,PANNumber,DematAccNo,Term,PPT,Status from Policies " +
               "left join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey " +
               "left join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey " +
                      "left join PoliciesOtherDetails on Policies.PolicyNo=PoliciesOtherDetails.PolicyNo " +
               "where Policies.PolicyNo=?";
            // With no matching row ct is 0 and nothing is set, which leaves product unchanged.
            Cursor c=db.rawQuery(sql, new String[]{String.valueOf(strPolicyNo)});
            int ct = c.getCount();
            c.moveToFirst();
        if (ct > 0) {
                String strNomineeName = null;
                String strNomineeRelation = null;
                String strNomineeAge = null;

                ArrayList<PolicyInDetails_ListViewItems> aryListarticle = new ArrayList<PolicyInDetails_ListViewItems>();
                aryListarticle.clear();

                Bitmap MemberPhoto = null;
                // A null blob means no photo; the view keeps its current image.
                if (c.getBlob(23) != null) {
                    MemberPhoto = DbBitmapUtility.getImage(c.getBlob(23));
                }

                // nominee text holds "Name (Relation) ... Age-NN"
                String strNomineeNamedata=c.getString(12);
              // Nominee text like "A (Son) Age-12" gives name "A", relation "Son" and age "12".
              // Without '(' the name and relation are empty. Without "Age-" the age is empty.
              if(strNomineeNamedata!=null) {
                  // indexOf('(') - 1 also drops the space before the bracket.
                  strNomineeName=strNomineeNamedata.contains("(") ? strNomineeNamedata.substring(0, strNomineeNamedata.indexOf('(') - 1) : "";
                  strNomineeRelation = strNomineeNamedata.contains("(") ? strNomineeNamedata.substring(strNomineeNamedata.indexOf('(') + 1, strNomineeNamedata.indexOf(')')) : "";

                  // Everything after "Age-" becomes the age, so any trailing text after the number
                  // is kept.
                  String[] strNDATA = strNomineeNamedata.split("Age-");
                  int NDataCount = strNDATA.length;
                  if(NDataCount>1)
                  {
                      strNomineeAge=strNDATA[1];
                  }
                  else
                  {
                      strNomineeAge="";
                  }
              }
                else {
                  strNomineeName="";
                  strNomineeRelation="";
                  strNomineeAge="";
              }


                // Plan is built as plan-term/ppt, for example "100-20/15", the form that the
                // substring and split calls elsewhere expect. Birthday and anniversary categories
                // put the category into the status slot instead of the stored status.
                PolicyInDetails_ListViewItems typeArtilce = new PolicyInDetails_ListViewItems(
                       strCategory,
                       MemberPhoto,//member photo
                        ""+c.getString(0),//holder name
                        ""+c.getString(1),//address
                        ""+strPolicyNo,//policy
                        ""+dbHelper.ConvertToDate(c.getString(3)),//doc
                        c.getString(4)+"-"+c.getString(27)+"/"+c.getString(28),//plan+term+ppt
                        ""+c.getString(5),//premium
                        ""+clsFunctions.ConvertToDate(c.getString(6)),//fup
                        ""+c.getString(7),//mobileno
                        ""+clsFunctions.ConvetModefrmiNT(c.getString(8)),//mode
                        ""+c.getString(9),//sum assured
                        "",//last fup
                        ""+dbHelper.ConvertToDate(c.getString(10)),//maturity date
                        ""+c.getString(11),//agency
                        ""+strNomineeName,//nominee name
                        ""+strNomineeRelation,//nominee reletation
                        ""+strNomineeAge,//nominee age
                       ""+dbHelper.ConvertToDate(c.getString(13)),//dob of holder
                        ""+c.getString(14),//email
                        ""+c.getString(15),//occuption
                        ""+c.getString(16),//qualification
                        "",//designation
                        c.getString(17),//gender
                        ""+c.getString(18),//height
                        ""+c.getString(19),//weight
                        ""+c.getString(20),//marital
                        ""+dbHelper.ConvertToDate(c.getString(21)),//dom
                        strCategory.contains("BirthDayDue") | strCategory.contains("Anniversary") ? strCategory : ""+c.getString(29),//status premium due
                        ""+c.getString(22),//la primekey
                        ""+c.getString(24),//age
                        ""+c.getString(25),//pan
                        ""+c.getString(26),//demat
                        "",
                        ""
                );
                // A one-item list is built and its first item becomes the shared product.
                aryListarticle.add(typeArtilce);
            product=(PolicyInDetails_ListViewItems)aryListarticle.get(0);
                    if(product.MemberPhoto!=null)
                    {
                        imagephoto.setImageBitmap(product.MemberPhoto);//set photo of holder
                        Bitmap bitmap=product.MemberPhoto;
                    }
                    // The status label reads "<status> Policy". A null status hides the label.
                    if(product.PolStatus!=null) {
                        lblPolicyStatus.setText(product.PolStatus+" Policy");
                    }
                    else
                    {
                        lblPolicyStatus.setVisibility(View.GONE);
                    }
                    lblHolderName.setText(product.HolderName.toUpperCase());

                    // "1890-01-01" and "01-01-1890" both stand for no stored DOB and show the
                    // add-DOB prompt.
                    if(product.DOB.equals("1890-01-01")|product.DOB.equals("01-01-1890"))
                    {
                        lblDOBAGE.setText(getString(R.string.adddob));
                    }
                    else
                    {
                        lblDOBAGE.setText(product.DOB);
                    }


                    if(product.Address.equals("")|product.Address.equals("null"))
                    {
                        lblAddress.setText(getString(R.string.addaddress));
                    }
                    else
                    {
                        lblAddress.setText(product.Address);
                    }

                    lblPolicyNo.setText(product.PolicyNo);
                    lblDOC.setText(product.DOC);
                    lblPlan.setText(product.Plan);
                    // The premium label shows the stored premium with the GST figure from
                    // fnGSTPremium in brackets.
                    String strgstpremium = "" +fnGSTPremium(product.Plan.substring(0, product.Plan.indexOf("-")),
                            product.DOC, product.FUP, product.Premium.replace("Premium:", "").replace(" ₹ ", "").replace(",", ""));
                    lblPremium.setText(product.Premium.replace("Premium: ", "") + " (with GST ₹ "+strgstpremium+")");
                    lblFUP.setText(product.FUP.replace(" ",""));

                    // Same missing-number test as the call buttons; a missing number shows the
                    // add-mobile prompt.
                    if(product.MobileNo.equals("0")  | product.MobileNo.length()<10 | product.MobileNo.contains("000000000")|product.MobileNo.contains("0000000000"))
                    {
                        lblMobileNo.setText(getString(R.string.addmobilenumber));
                    }
                    else
                    {
                        lblMobileNo.setText(product.MobileNo);
                    }

                    // A "null" text from the joined row counts as empty and shows the add prompt.
                    if(product.DematAccNo.replace("null","").equals(""))
                    {
                        lblDematAcc.setText(getString(R.string.adddematnumber));
                    }
                    else
                    {
                        lblDematAcc.setText(product.DematAccNo);
                    }



                    lblMode.setText(product.Mode);
                    lblSumAssured.setText(product.SA);


                // The last premium date is the maturity date worked out from DOC and ppt, moved
                // back one payment period by toMaturityDate.
                lblLastFUP.setText(clsFunctions.ConvertToDate(toMaturityDate(product.DOC,product.Plan.substring(product.Plan.indexOf("/")+1),product.Mode)));
                lblMaturity.setText(product.Maturity);
                    lblAgency.setText(clsFunctions.GETSINGLEStr(db, "Select AgencyName from AgencyMaster Where PrimeKey=" + product.Agency + ""));
                    // Every '0' in the nominee name is removed.
                    lblNomineeName.setText(product.NomineeName.replace("0",""));
                    lblNomineeRelation.setText(product.NomineeRelation);
                    lblNomineeAge.setText(product.NomineeAge);



                    if(product.DOB.equals("1890-01-01")| product.DOB.equals("01-01-1890"))
                    {
                        lblDOB.setText(getString(R.string.adddob));
                    }
                    else
                    {
                        lblDOB.setText(product.DOB);
                    }

                    if(product.Email.replace("null","").equals("")) {
                        lblEmailId.setText(getString(R.string.addemailid));
                    }
                    else
                    {
                        lblEmailId.setText(product.Email);
                    }

                    if(product.PAN.replace("null","").equals(""))
                    {
                        lblPANNo.setText(getString(R.string.addpannumber));
                    }
                    else{
                        lblPANNo.setText(product.PAN);
                    }

                    lblOccupation.setText(product.Occupation.replace("null",""));
                    lblEducation.setText(product.Education.replace("null",""));
                    lblDesignation.setText(product.Designation.replace("null",""));
                        // Gender "1" shows Female and other values Male, through prcGetGender.
                        lblGender.setText(prcGetGender(product.Gender));
                    lblHeight.setText(product.Height.replace("null",""));
                    lblWeight.setText(product.Weight.replace("null",""));
                    if(product.MaritalStatus.replace("null","").equals(""))
                    {
                        lblMaritalStatus.setText("-");
                    }
                    else
                    {
                        lblMaritalStatus.setText(product.MaritalStatus);
                    }

                    // The placeholder date for a missing DOM shows the add-DOM prompt, as with
                    // DOB.
                    if(product.DOM.equals("1890-01-01")| product.DOM.equals("01-01-1890"))
                    {
                        lblDOM.setText(getString(R.string.adddom));
                    }
                    else
                    {
                        lblDOM.setText(product.DOM);
                    }



            }



        }

    /**
     * Adds tax to the premium for policies that commenced in 2014 or later, or whose plan contains
     * "807". The rate index is 2 after the first policy year and 1 inside it. Premium 10000 at 4.5
     * gives 10000 + 450 = 10450. Otherwise the premium is returned unchanged.
     */
    private long fnGSTPremium(String pstrplan, String pstrdoc, String pstrfup, String pstrPremium) {
        double dDate = 0;
        SimpleDateFormat sdf;
        Date date1 = null;
        Date date2 = null;
        long arday = 0;
        int ardays = 0;
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        boolean blGST = false;
        try {
            // Both dates must be dd-MM-yyyy. A parse failure on DOC leaves date1 null, and the
            // plain premium is returned below.
            date1 = sdf.parse(pstrdoc);
            date2 = sdf.parse(pstrfup);
            // completed policy years between commencement and FUP
            ardays = (int) (date2.getTime() / (1000 * 60 * 60 * 24));
            // Whole days from DOC to FUP, divided by 365, give completed policy years.
            ardays = ardays - (int) (date1.getTime() / (1000 * 60 * 60 * 24));
            ardays = ardays / 365;
            arday = ardays;
            // Completed years plus one gives the policy year; zero also gives year 1.
            if (arday == 0) {
                arday = 1;
            } else {
                arday = arday + 1;
            }
            // Premium and tax are each rounded on their own, so the total is a whole number.
            if (arday > 1) {
                double dblSTax = gc.prcSTaxPercentage(pstrplan, 2);
                dDate = Math.round(Math.round(Double.parseDouble(pstrPremium))) + Math.round(Math.round(Double.parseDouble
                        (pstrPremium)) * dblSTax / 100);
            } else {
                double dblSTax = gc.prcSTaxPercentage(pstrplan, 1);
                dDate = Math.round(Math.round(Double.parseDouble(pstrPremium)))
                        + Math.round(Math.round(Double.parseDouble
                        (pstrPremium)) * dblSTax / 100);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // No parsed DOC means the commencement year is unknown, so no tax is added.
        if (date1 == null) {
            return Long.parseLong(pstrPremium);
        }
        // getYear counts from 1900, so 1900 is added to get the calendar year.
        int iYear = date1.getYear() + 1900;
        if (iYear < 2014) {
            blGST = false;
        } else {
            blGST = true;
        }
        // Plan text containing "807" gets tax whatever its commencement year.
        if (pstrplan.contains("807") | blGST) {
            return Math.round(dDate);
        } else {
            return Long.parseLong(pstrPremium);
        }
    }


    // last premium date: maturity (DOC + term) moved back by one payment period
    private String toMaturityDate(String DOC, String Term, String mode) {
            // Adds the term in years to the DOC, then steps back one payment period. Yearly,
            // single and unlisted modes step back 12 months, half-yearly 6, quarterly 3 and
            // monthly 1. Term 15 on a yearly policy gives DOC plus 14 years.
            String s1[] = null;
            // DOC may use '/' or '-'; s1 holds day, month and year in that order either way.
            if (DOC.contains("/")) {
                s1 = DOC.split("/");
            } else {
                s1 = DOC.split("-");
            }

            // The new date is built year-first, yyyy-MM-dd, for fnStringtoDateN.
            String sdate = (Integer.parseInt(s1[2]) + Integer.parseInt(Term)) + "-" + s1[1] + "-" + s1[0];
            java.util.Date utilDate = clsFunctions.fnStringtoDateN(sdate);
            final Calendar cal = Calendar.getInstance();
            cal.setTime(utilDate);
            int Months = 0;
            // "Half" is tested before "Yearly" because "Half Yearly" also contains "Yearly".
            if (mode.contains("Half")) {
                Months = -6;
            } else if (mode.contains("Yearly")) {
                Months = -12;
            } else if (mode.contains("Quarterly")) {
                Months = -3;
            } else if (mode.contains("Monthly")) {
                Months = -1;
            } else if (mode.contains("Single") | mode.contains("P")) {
                Months = -12;
            } else {
                Months = -1;
            }
            // Calendar.add with a negative month count carries back into the previous year when
            // needed.
            cal.add(Calendar.MONTH, Months);
            utilDate = cal.getTime();
            String temp = clsFunctions.fnDatetoString(utilDate);
            return temp;
    }

		/**
		 * Reloads the policy on every resume so changes saved by edit screens appear. A failure is
		 * only printed.
		 */
		@Override
		public void onResume()
		{
		super.onResume();
		
		try
		{
		
		// Labels are refilled, but the revival figures from onCreate are not recalculated here.
		prcLoadPolicyDetails();
		
		}
		catch(Exception e)
		{e.printStackTrace();}
		
		}
		
	    
	    
	    /**
	     * Shows one input layout chosen by fieldname, prefilled with currentval. The update button
	     * writes that single value through its own connection to the main database, closes it,
	     * sets the shared flag, and recreates the activity so the labels reload.
	     */
	    void DialogUpdateField(final SQLiteDatabase db,final String primekey,final String PolicyNo,final Context context,final Activity activity,String fieldname,String currentval)
		{
		    // Spinner order sets the stored PayMode code: the selected position, 0 to 5, is
		    // written as the value.
		    String[] paymode={"Yearly","Half Yearly","Quarterly","Monthly","SSS / ECS","Single"};
		    ArrayList<String> arlagency;
		    Cursor c;
		    
			final Dialog dialog1 = new Dialog(context);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog1.setContentView(R.layout.dialogupdatefield);
		    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    // Not cancellable, so the dialog closes only through its buttons.
		    dialog1.setCancelable(false); 

		    
		    
		    TextView dialogheading=(TextView)dialog1.findViewById(R.id.DialogHeading);
			Button cancelbutton1=(Button)dialog1.findViewById(R.id.btnCancel);
			Button updatebutton=(Button)dialog1.findViewById(R.id.btnUpdate);			
			ImageButton btnback=(ImageButton)dialog1.findViewById(R.id.btnBackHeading);
			final LinearLayout LayoutFUP=(LinearLayout) dialog1.findViewById(R.id.LayoutFUP);			 
			final Button btnFUPDATE=(Button)dialog1.findViewById(R.id.btnFUPDATE);
			final LinearLayout LayoutPayMode=(LinearLayout) dialog1.findViewById(R.id.LayoutPayMode);
			final Spinner spin=(Spinner)dialog1.findViewById(R.id.spinner2);
			
			final LinearLayout LayoutAddress=(LinearLayout) dialog1.findViewById(R.id.LayoutAddress);
			final EditText txtAddress=(EditText)dialog1.findViewById(R.id.txtAddress);
			
			final LinearLayout LayoutEmailId=(LinearLayout) dialog1.findViewById(R.id.LayoutEmailId);
			final EditText txtEmailId=(EditText)dialog1.findViewById(R.id.txtEmailId);
			
			final LinearLayout LayoutPANNo=(LinearLayout) dialog1.findViewById(R.id.LayoutPANNo);
			final EditText txtPANno=(EditText)dialog1.findViewById(R.id.txtPANNo);
			
			final LinearLayout LayoutDemat=(LinearLayout) dialog1.findViewById(R.id.LayoutDemat);
			final EditText txtDemat=(EditText)dialog1.findViewById(R.id.txtDematAccNo);
			
			arlagency=new ArrayList<String>();
			final LinearLayout LayoutAgency=(LinearLayout) dialog1.findViewById(R.id.LayoutAgency);
			final Spinner spinner=(Spinner) dialog1.findViewById(R.id.spinnerAgency);
			
			final LinearLayout LayoutDOB=(LinearLayout) dialog1.findViewById(R.id.LayoutDOB);
			final Button btnDOB=(Button)dialog1.findViewById(R.id.btnDOB);
			
			final LinearLayout LayoutDOM=(LinearLayout) dialog1.findViewById(R.id.LayoutDOM);
			final Button btnDOM=(Button)dialog1.findViewById(R.id.btnDOM);
			

			dialogheading.setText("Update "+fieldname);
			
			// Each branch hides the layouts it knows about and shows its own. The update button
			// later acts on whichever layout it finds shown first.
			if(fieldname.equals("FUP Date"))
			{
				LayoutFUP.setVisibility(View.VISIBLE);	
				LayoutAddress.setVisibility(View.GONE);				
				LayoutPayMode.setVisibility(View.GONE);
				LayoutAgency.setVisibility(View.GONE);
				LayoutDOB.setVisibility(View.GONE);
				LayoutDOM.setVisibility(View.GONE);
				
				final Calendar c1 = Calendar.getInstance();
	            int year = c1.get(Calendar.YEAR);
	            int month = c1.get(Calendar.MONTH);
	            month+=1;
	            int day = c1.get(Calendar.DAY_OF_MONTH);	
	            String dateday=day+"";
	            String strmonth=month+"";
	            
	            if(dateday.length()==1)
	            {
	            dateday="0"+day;
	            }
	            
	            if(strmonth.length()==1)
	            {
	            strmonth="0"+month;
	            }
				
	            // The FUP button starts with the label's current date; the date picker replaces
	            // it.
	            btnFUPDATE.setText(currentval);
			}
			
			else
				if(fieldname.equals("Pay Mode"))
				{					
					LayoutFUP.setVisibility(View.GONE);
					LayoutPayMode.setVisibility(View.VISIBLE);
					LayoutAddress.setVisibility(View.GONE);			
					LayoutAgency.setVisibility(View.GONE);
					LayoutDOB.setVisibility(View.GONE);
					LayoutDOM.setVisibility(View.GONE);
					
					ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,paymode);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spin.setAdapter(adapter);			        
			        String tempstr="";
			        
			        // Dashes and slashes are removed before the spinner position is looked up. A
			        // text not in the list makes getPosition return -1.
			        tempstr=currentval.replace("-", "");
					tempstr=tempstr.replace("/", "");
			       
			        spin.setSelection(adapter.getPosition(tempstr));
				}				
				else
					if(fieldname.equals("Address"))
					{
						LayoutAddress.setVisibility(View.VISIBLE);
						LayoutFUP.setVisibility(View.GONE);
						LayoutPayMode.setVisibility(View.GONE);
						LayoutAgency.setVisibility(View.GONE);
						LayoutDOB.setVisibility(View.GONE);
						LayoutDOM.setVisibility(View.GONE);
						
						txtAddress.setText(currentval);
					}	
					else
						if(fieldname.equals("EmailId"))
						{
							LayoutEmailId.setVisibility(View.VISIBLE);
							LayoutAddress.setVisibility(View.GONE);
							LayoutFUP.setVisibility(View.GONE);
							LayoutPayMode.setVisibility(View.GONE);
							LayoutAgency.setVisibility(View.GONE);
							LayoutDOB.setVisibility(View.GONE);
							LayoutDOM.setVisibility(View.GONE);
							
							txtEmailId.setText(currentval);
						}	
						else
							if(fieldname.equals("PAN Number"))
							{
								LayoutPANNo.setVisibility(View.VISIBLE);
								LayoutEmailId.setVisibility(View.GONE);
								LayoutAddress.setVisibility(View.GONE);
								LayoutFUP.setVisibility(View.GONE);
								LayoutPayMode.setVisibility(View.GONE);
								LayoutAgency.setVisibility(View.GONE);
								LayoutDOB.setVisibility(View.GONE);
								LayoutDOM.setVisibility(View.GONE);
								
								txtPANno.setText(currentval);
							}
							else
								if(fieldname.equals("Demat"))
								{
									LayoutDemat.setVisibility(View.VISIBLE);
									LayoutPANNo.setVisibility(View.GONE);
									LayoutEmailId.setVisibility(View.GONE);
									LayoutAddress.setVisibility(View.GONE);
									LayoutFUP.setVisibility(View.GONE);
									LayoutPayMode.setVisibility(View.GONE);
									LayoutAgency.setVisibility(View.GONE);
									LayoutDOB.setVisibility(View.GONE);
									LayoutDOM.setVisibility(View.GONE);
									
									txtDemat.setText(currentval);
								}
									else
										if(fieldname.equals("Agency"))
										{
											LayoutAgency.setVisibility(View.VISIBLE);	
											LayoutAddress.setVisibility(View.GONE);											
											LayoutFUP.setVisibility(View.GONE);
											LayoutPayMode.setVisibility(View.GONE);
											LayoutDOB.setVisibility(View.GONE);
											LayoutDOM.setVisibility(View.GONE);
											
											// Agency names are listed in PrimeKey order. The
											// chosen name is later turned back into its key by
											// prcGetAgencyPrimeKey.
											c=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey",null);														
								   			int noofrows;
								   			noofrows=c.getCount();
								   			// With no agencies the spinner gets no adapter here.
								   			if(noofrows<1){Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();arlagency.clear();}
								   			else
								   			{
								   				if(c!=null)
								   				{
								   					arlagency.clear();
													c.moveToFirst();
													
													for(int i=0;i<noofrows;i++)
													{														
													arlagency.add(c.getString(1));	
													c.moveToNext();
													}
													
								   				}
								   				
								   				ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,arlagency);
										        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										        spinner.setAdapter(adapter);
								   			}
								   			
								   			// An empty current value selects the "Select All"
								   			// entry; otherwise the current agency name is
								   			// selected.
								   			if(currentval.equals(""))
								   				spinner.setSelection(((ArrayAdapter)spinner.getAdapter()).getPosition("Select All"));
								   			else
								   				spinner.setSelection(((ArrayAdapter)spinner.getAdapter()).getPosition(currentval));
								   			
								   			
										}		
										else
											if(fieldname.equals("DOB"))
											{
												LayoutDOB.setVisibility(View.VISIBLE);	
												LayoutAddress.setVisibility(View.GONE);												
												LayoutPayMode.setVisibility(View.GONE);
												LayoutAgency.setVisibility(View.GONE);
												LayoutFUP.setVisibility(View.GONE);
												LayoutDOM.setVisibility(View.GONE);
												btnDOB.setText(currentval);
											}				
											else
												if(fieldname.equals("DOM"))
												{
													LayoutDOB.setVisibility(View.GONE);	
													LayoutAddress.setVisibility(View.GONE);													
													LayoutPayMode.setVisibility(View.GONE);
													LayoutAgency.setVisibility(View.GONE);
													LayoutFUP.setVisibility(View.GONE);
													LayoutDOM.setVisibility(View.VISIBLE);
													// "-" on the label means no marriage date, so the
													// picker button starts at the placeholder date.
													if(currentval.equals("-"))
														btnDOM.setText("01-01-1890");
													else
														btnDOM.setText(currentval);
												}
			
			btnback.setOnClickListener(new OnClickListener()
	    	{
	    	public void onClick(View v)
	    	{
	    	dialog1.dismiss();
	    	}
	    	});
			
			btnFUPDATE.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					// Each date picker opens on today; it does not open on the date already on the
					// button.
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	// DatePicker months are zero-based, so 1 is added. Day and month
		   	                	// are padded to two digits, so day 5 of month index 2 becomes
		   	                	// "05-03-" followed by the year.
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnFUPDATE.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			btnDOM.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnDOM.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			btnDOB.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {				
					
					final Calendar c = Calendar.getInstance();
		            int year = c.get(Calendar.YEAR);
		            int month = c.get(Calendar.MONTH);
		            int day = c.get(Calendar.DAY_OF_MONTH);            
		            
		            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
		                    new DatePickerDialog.OnDateSetListener() {
		                        @Override
		                        public void onDateSet(DatePicker view, int year,
		                                int monthOfYear, int dayOfMonth) {	                            
		                        
		                        String dateday=dayOfMonth+"";
		   	                	String strmonth=(monthOfYear+1)+"";
		   	                	 	                	
		   	                	if(dateday.length()==1)
		   	    	            {
		   	                		dateday="0"+dayOfMonth;
		   	    	            }
		   	                	
		   	                	if(strmonth.length()==1)
		   	    	            {
		   	                		strmonth="0"+(monthOfYear+1);
		   	    	            }
		   	                	
		                        String date=dateday+"-"+strmonth+"-"+year;		                        
		                        btnDOB.setText(date);		                        
		                        }
		                    }, year, month, day);
		            datePickerDialog.show();				
				}
			});
			
			
			// Layouts are tested in a fixed order: FUP, pay mode, address, email, PAN, demat,
			// agency, DOB, DOM. The first one shown is the one saved.
			updatebutton.setOnClickListener(new OnClickListener()
			{
			public void onClick(View v)
			{
					
				// The FUP date is converted to the SQLite layout before it is written to Policies.
				if(LayoutFUP.isShown())
				{
					// Each branch opens and closes its own connection rather than using the db
					// passed in.
					SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
	   	   			db.execSQL("update Policies set FUPDate=? where PolicyNo=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnFUPDATE.getText().toString()), PolicyNo});
	   	   			db.close();
	   	   			
					Toast.makeText(context, "FUP Date updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
					ListViewCommon.iphotochanged=1;
					dialog1.dismiss();
				}
				
				else
					if(LayoutPayMode.isShown())
					{
						SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
		   	   			// PayMode is stored as the spinner position, for example 2 for Quarterly.
		   	   			db.execSQL("update Policies set PayMode=? where PolicyNo=?", new Object[]{String.valueOf(spin.getSelectedItemPosition()), PolicyNo});
		   	   			db.close();
		   	   			
						Toast.makeText(context, "Pay Mode updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
						ListViewCommon.iphotochanged=1;
						dialog1.dismiss();
					}
					else
						if(LayoutAddress.isShown())
						{
							// Text fields reject an empty or blank entry with a toast, and the
							// dialog stays open.
							if(txtAddress.getText().toString().trim().length()==0)
							{
								Toast.makeText(context, "Enter Address", Toast.LENGTH_SHORT).show();
							}
							else
							{
								SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
			   	   				db.execSQL("update FamilyMemberMaster set Address=? where PrimeKey=?", new Object[]{txtAddress.getText().toString(), primekey});
			   	   				db.close();
			   	   				Toast.makeText(context, "Address updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
								ListViewCommon.iphotochanged=1;
								dialog1.dismiss();
							}
						}
						else
							if(LayoutEmailId.isShown())
							{
								if(txtEmailId.getText().toString().trim().length()==0)
								{
									Toast.makeText(context, "Enter Email Id", Toast.LENGTH_SHORT).show();
								}
								else
								{
									SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
				   	   				db.execSQL("update FamilyMemberMaster set EmailId=? where PrimeKey=?", new Object[]{txtEmailId.getText().toString(), primekey});
				   	   				db.close();
				   	   				Toast.makeText(context, "Email Id Updated.", Toast.LENGTH_SHORT).show();
									ListViewCommon.iphotochanged=1;
									dialog1.dismiss();
								}
							}	
						else
							if(LayoutPANNo.isShown())
							{
								if(txtPANno.getText().toString().trim().length()==0)
								{
									Toast.makeText(context, "Enter PAN Number", Toast.LENGTH_SHORT).show();
								}
								else
								{
									SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
									db.execSQL("update FamilyMemberMaster set PANNumber=? where PrimeKey=?", new Object[]{txtPANno.getText().toString(), primekey});
									db.close();
									Toast.makeText(context, "PAN Number Updated.", Toast.LENGTH_SHORT).show();
									ListViewCommon.iphotochanged=1;
									dialog1.dismiss();
								}
							}		
							else
								if(LayoutDemat.isShown())
								{
									if(txtDemat.getText().toString().trim().length()==0)
									{
										Toast.makeText(context, "Enter Demat Account", Toast.LENGTH_SHORT).show();
									}
									else
									{
										SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		   	   				
										db.execSQL("update FamilyMemberMaster set DematAccNo=? where PrimeKey=?", new Object[]{txtDemat.getText().toString(), primekey});
										db.close();
										Toast.makeText(context, "Demat Account Number Updated.", Toast.LENGTH_SHORT).show();
										ListViewCommon.iphotochanged=1;
										dialog1.dismiss();
									}
								}
								else
									if(LayoutAgency.isShown())
									{										
										SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
										
										// The selected agency name is turned into its PrimeKey
										// before the update; an unknown name gives "".
										db.execSQL("Update Policies set Agency_Primekey=? where PolicyNo=?", new Object[]{prcGetAgencyPrimeKey(db, spinner.getSelectedItem().toString()), PolicyNo});
										db.close();
										
										Toast.makeText(context, "Policy no "+PolicyNo+" shifted under "+spinner.getSelectedItem().toString()+" agency", Toast.LENGTH_SHORT).show();
										ListViewCommon.iphotochanged=1;
										dialog1.dismiss();
									}	
									else
										if(LayoutDOB.isShown())
										{		
											// Age in whole years from the chosen DOB to today is
											// written alongside R_DOB.
											int age=CalculateAge(btnDOB.getText().toString());
											
											SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);	
											// age is an int joined into the SQL text; the date and
											// key are bound parameters.
											db.execSQL("update FamilyMemberMaster set R_DOB=?,Age="+age+" where PrimeKey=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnDOB.getText().toString()), primekey});
							   	   			db.close();
				   	   				    	Toast.makeText(context, "Date of birth updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
											ListViewCommon.iphotochanged=1;
											dialog1.dismiss();
										}
										else
											if(LayoutDOM.isShown())
											{											
												SQLiteDatabase db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);	
												// Saving a marriage date also sets MaritialStatus to
												// 'Married'.
												db.execSQL("update FamilyMemberMaster set WeddedOn=?,MaritialStatus='Married' where PrimeKey=?", new Object[]{clsFunctions.ConvertToSQLiteDate(btnDOM.getText().toString()), primekey});
								   	   			db.close();
					   	   				    	Toast.makeText(context, "Date of marriage updated for policy no "+PolicyNo, Toast.LENGTH_SHORT).show();
												ListViewCommon.iphotochanged=1;
												dialog1.dismiss();
											}
							
				// The flag can be 1 from this save or from an earlier action. recreate reruns
				// onCreate, so the labels and revival figures reload.
				if(ListViewCommon.iphotochanged==1)
   	   			{
   	   			recreate();
   	   			}
							}
						});
					cancelbutton1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v)
						{
							dialog1.dismiss();
						}
					});
					
				dialog1.show();
		
		}
		
		/**
		 * Approximate age from strdate (dd-MM-yyyy) to today: days divided by 365, ignoring leap
		 * days. 3650 days gives 10. An unparseable date gives 0.
		 */
		int CalculateAge(String strdate)
		{
			try
			{
			final Calendar c = Calendar.getInstance();
            String nowDay = c.get(Calendar.DAY_OF_MONTH)+"";
            String nowMonth = (c.get(Calendar.MONTH)+1)+"";
            String nowYear = c.get(Calendar.YEAR)+"";
	                	 	                	
            if(nowDay.length()==1)
    	            {
            	nowDay="0"+nowDay;
    	            }
                	
            if(nowMonth.length()==1)
    	            {
            	nowMonth="0"+nowMonth;
    	            }
            
            // Today is rebuilt as dd-MM-yyyy text so it is parsed with the same pattern as the
            // input.
            nowDay=nowDay+"-"+nowMonth+"-"+nowYear;				
              
                   
	        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);		
	        
	        // difference in whole days, each date counted from the epoch separately
	        long diff = dateFormat.parse(nowDay).getTime()/(1000 * 60 * 60 * 24) - (int)(dateFormat.parse(strdate).getTime()/(1000 * 60 * 60 * 24));
	        
	        // The difference in days is narrowed to int before dividing by 365.
	        int age=(int)diff;
	        age=age/365;
	               
	         return age;
			}
			catch(Exception ex)
			{            	
				System.out.print(ex);
				return 0;
			}
		}
		
		/**
		 * Fills listMembers with distinct member names in alphabetical order and shows them in a
		 * searchable dialog. Typing filters by prefix through filter and adapterMembers.setfilter.
		 */
		private void prcShowMembersList()
		{
			try
			{
				listMembers.clear();														
									
				// listMembers is cleared first, so reopening the dialog does not repeat names.
				Cursor _c=db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName", null);									    
					    
					    
			    if( _c.moveToFirst() )
			    {		        
			        do
			        {
			        	
			        	listMembers.add(new MemberListViewItems(_c.getString(0)));			        		            
			        }
			        while( _c.moveToNext() );
			    }
			    
			    _c.close();
			    
			    dialogMember = new Dialog(context);
				
			    dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogMember.setContentView(R.layout.dialogmembers);
							 
				ImageButton btnbackmembers=(ImageButton)dialogMember.findViewById(R.id.btnBackHeading);
				EditText editSearch=(EditText)dialogMember.findViewById(R.id.editTextSearch);
			
			    RecyclerView mRecyclerView=(RecyclerView)dialogMember.findViewById(R.id.Members_Recycleview);
				mRecyclerView.setHasFixedSize(true);				
				mRecyclerView.setItemViewCacheSize(20);
				mRecyclerView.setDrawingCacheEnabled(true);
				mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);				
				mRecyclerView.setLayoutManager(new GridLayoutManager(context,1));
				
				
				// The watcher reads adapterMembers, which is created further down. It is in place
				// before the user can type, because the dialog is shown after both are set.
				editSearch.addTextChangedListener(new TextWatcher() 
				{
			          @Override
					public void afterTextChanged(Editable s) 
			          {
			                     
			              String text = s.toString();
			              
			              // Matching is a case-insensitive prefix test on the whole name.
			              List<MemberListViewItems> newList =filter(listMembers, text);
			              
			              adapterMembers.setfilter(newList);
			                     
					}
				
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) 
					{
						                 
					}
				
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count)         
					{
					                    
					}
				});
				
				btnbackmembers.setOnClickListener(new View.OnClickListener()
				{
				      public void onClick(View v)
				      {
				    	  dialogMember.dismiss();	  
				      }
				});
				
				
				// The adapter is told it is used from "PolicyInDetails".
				adapterMembers=new MemberAdapter(context,listMembers,"PolicyInDetails");
				mRecyclerView.setAdapter(adapterMembers);
			    
				dialogMember.show();
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		/**
		 * Returns the PrimeKey of the first agency with this exact name, or "" when none matches.
		 */
		private String prcGetAgencyPrimeKey(SQLiteDatabase db, String agencyName)
		{
			String str="";
			Cursor _c=db.rawQuery("SELECT PrimeKey FROM AgencyMaster Where AgencyName=?", new String[]{agencyName});
			if(_c.moveToFirst())
			{
				str=_c.getString(0);
			}
			_c.close();
			return str;
		}
		
		/**
		 * A 9-character number keeps its first character and last four with four stars between, so
		 * "123456789" becomes "1****6789". Other lengths give "".
		 */
		private String prcGetMaskedPolicy(String POLNO)
		{
			String str="";
			 if(POLNO.length()==9)
	    	 {
	    		 // The masked form matches how StarPolicies rows store the number, which
	    		 // onPostExecute uses to delete the matching row.
	    		 str=POLNO.substring(0, 1)+"****"+POLNO.substring(POLNO.length()-4);
	    	 }
	    	 
			return str;
		}
		
		/**
		 * Accepts text that parses as yyyy-MM-dd and has its dashes at positions 4 and 7. A
		 * single-digit month or day such as "2020-1-5" parses but fails the position check. null
		 * returns false.
		 */
		private boolean validateDateFormat(String xxtemp) 
	    {	
			int i;
			
	         if (xxtemp == null) 
	         {
	             return false;
	         }
	         
	         // SimpleDateFormat is lenient by default, so the dash position check is what enforces
	         // the two-digit month and day.
	         SimpleDateFormat xxformat = new SimpleDateFormat("yyyy-MM-dd");
	         
	         try
	         {
	            	
	        	 xxformat.parse(xxtemp);
	            	 
	        	 // Text without a dash, or with dashes elsewhere, falls through to the final
	        	 // false.
	        	 if(xxtemp.contains("-"))
	        	 {
	            		 
	        		 i=xxtemp.indexOf("-");
	            		 if(i==4)
	            		 {
	            			 i=xxtemp.lastIndexOf("-");
	                    	 	if(i==7)
	                    	 	{
	                    	 		return true;
	                    	 	}
	            		 }
	        	 }
	         }
	            
	         catch (ParseException pe)
	         {
	             return false;
	         }
	         
	         return false;
	    }
		
		/**
		 * Checks that the decoded reply contains all five expected keys, then reads each with
		 * GetJsonVal into the xx fields. It returns "YES" on success and "NO" when a key is
		 * missing or reading throws.
		 */
		public String XHTMLOld(String temp)
	    {	    	
	    	try
	    	{
	    		// All five keys must be present; otherwise no field is changed and "NO" is
	    		// returned.
	    		if(temp.contains("commenceDate") && 
	    				temp.contains("policyNumber") && 
	    				temp.contains("plan") && 
	    				temp.contains("mode") && 
	    				temp.contains("firstUnpaidPremiumDate"))
                {
                	xxpolicyno=GetJsonVal(temp, "policyNumber");                	               	
                	xxdoc=GetJsonVal(temp, "commenceDate");
                	xxplan=GetJsonVal(temp, "plan");
                	xxpolicymode=GetJsonVal(temp, "mode");
                	// The reply's mode number is mapped to the stored pay-mode index through MD.
                	xxpolicymode=MD(xxpolicymode);
                	xxTempFUP=GetJsonVal(temp, "firstUnpaidPremiumDate");
                	                	
	    			return "YES";                	
                }
                
                else
                {
                	return "NO";
                }
	    	}
	    	
	    	catch(Exception ex)
	    	{    		
	    		return "NO";    		
	    	}
	    	
	    }
		
	    // Maps a mode value (0, 1, 3 or 6) to its index in the pay mode list
	    public static String MD(String xxpaymode)
	    {
	    	// Both the plain and the two-decimal forms are accepted. "0" gives 5 (Single), "1"
	    	// gives 3 (Monthly), "3" gives 2 (Quarterly), "6" gives 1 (Half Yearly). Anything
	    	// else, such as "12", gives 0 (Yearly), which is also the position of "Yearly" in
	    	// DialogUpdateField's list.
	    	if(xxpaymode.equals("0.00") || xxpaymode.equals("0"))
       	 	{
	    		 return "5";
       	 	}
       	 else if(xxpaymode.equals("1.00") || xxpaymode.equals("1"))
       	 	{
       		 return "3";
       	 	}
       	 	else if(xxpaymode.equals("3.00") || xxpaymode.equals("3"))
       	 	{
       		 return "2";
       	 	}
       	 	else if(xxpaymode.equals("6.00") || xxpaymode.equals("6"))
       	 	{
       		 return "1";
       	 	}
	    	
	    	return "0";
	    }	

	/**
	 * The deprecated Date getters and setYear are used throughout.
	 */
	// Extracts the value of a key from a flat JSON string by plain text matching.
	public String GetJsonVal(String json, String key) {
		// For {"plan": "100"} the spaces around ':' and the braces are removed, giving
		// "plan":"100",": with the appended tail. The inner call takes the text after "plan": up
		// to the next ':', which is "100","; the outer call takes what is between "##" and ,", and
		// the quotes are removed, leaving 100. A missing key gives "ERROR" from both calls.
		return GetStringBetween("##" + GetStringBetween((json + ",\":").replace(" :", ":").replace(": ", ":")
				.replace("\n", "").replace("\r", "").replace("[", "").replace("]", "").replace("{", "").replace("}", ""),
				"\"" + key + "\":", ":").replace("}", "").trim(), "##", ",\"").replace("\"", "").trim();
	}

	/**
	 * Returns the text between the first start marker and the next end marker after it, or "ERROR"
	 * when either marker is absent.
	 */
	public String GetStringBetween(String text, String start, String end) {
		int startIndex = text.indexOf(start);
		if (startIndex >= 0) {
			int from = startIndex + start.length();
			int endIndex = text.indexOf(end, from);
			if (endIndex >= 0) {
				return text.substring(from, endIndex);
			}
		}
		return "ERROR";
	}

	/**
	 * Thin wrapper so the network code can call one method for decoding.
	 */
	public String decodeResponse(String response) throws Exception {
		return decode(response);
	}

	// Decodes the input, reverses the result and decodes it a second time.
	public String decode(String input) {
		// The loop decodes once, reverses that result, and decodes the reversed text; the second
		// pass returns. If the first pass decodes to "", reversed stays empty and the loop repeats
		// up to 62 passes before returning "".
		String reversed = "";
		int pass = 0;
		while (pass < 62) {
			// Characters outside the base64 alphabet, including line breaks, are removed before
			// decoding.
			String cleaned = input.replaceAll("[^a-zA-Z0-9+/=]", "");
			ArrayList<String> chars = new ArrayList<>();
			int next;
			// Reads four symbols per step: pos and the next three. Symbols past the end of the
			// text leave their value at zero through the catch blocks.
			for (int pos = 0; pos < cleaned.length(); pos = next) {
				int idx = pos + 1;
				short enc2 = 0;
				try {
					// The lookup alphabet here has 64 characters and no '=', so '=' gives indexOf
					// -1.
					enc2 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				idx++;
				short enc3 = 0;
				try {
					enc3 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				idx++;
				next = idx + 1;
				short enc4 = 0;
				try {
					enc4 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				// Three bytes are rebuilt from four 6-bit values. For symbol indices 19, 22, 5 and
				// 46: chr1 = 19<<2 | 22>>4 = 77, chr2 = (22&15)<<4 | 5>>2 = 97, chr3 = (5&3)<<6 |
				// 46 = 110.
				short chr1 = (short) ((short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
						.indexOf(cleaned.charAt(pos)) << 2 | enc2 >> 4);
				short chr2 = (short) ((enc2 & 0xf) << 4 | enc3 >> 2);
				short chr3 = (short) ((enc3 & 3) << 6 | enc4);
				// A zero first byte is skipped rather than added as a NUL character.
				if (chr1 != 0) {
					chars.add(String.valueOf((char) chr1));
				}
				// The second and third bytes are added only when positive and their source symbol
				// index is not 64.
				if (chr2 > 0 && enc3 != 64) {
					chars.add(String.valueOf((char) chr2));
				}
				if (chr3 > 0 && enc4 != 64) {
					chars.add(String.valueOf((char) chr3));
				}
			}
			// Joining the decoded characters gives the text of this pass.
			String decoded = TextUtils.join("", chars);
			chars.clear();
			// A non-empty reversed means this is the second pass, so its decoded text is the
			// result.
			if (!reversed.equals("")) {
				return decoded;
			}
			// The first pass result is reversed and becomes the input of the next pass.
			reversed = new StringBuffer(decoded).reverse().toString();
			pass++;
			input = reversed;
		}
		return reversed;
	}

	/**
	 * The counterpart of decode: encode, reverse the encoded text, encode again. decode undoes
	 * this in the opposite order.
	 */
	public String encodeRequest(String request) {
		return encode(reverseString(encode(request)));
	}

	/**
	 * Builds a string from code points; values above 0xFFFF become surrogate pairs through
	 * Character.toChars.
	 */
	public String fromCharCode(int... codePoints) {
		StringBuilder builder = new StringBuilder(codePoints.length);
		for (int codePoint : codePoints) {
			builder.append(Character.toChars(codePoint));
		}
		return builder.toString();
	}

	/**
	 * Converts text into one character per UTF-8 byte so encode can work on byte values. For
	 * example, code 233 becomes 195 and 169.
	 */
	public String _utf8_encode(String input) {
		// CRLF pairs become single LF before encoding.
		String text = input.replaceAll("\r\n", "\n");
		String result = "";
		for (int i = 0; i < text.length(); i++) {
			int code = Character.codePointAt(text, i);
			// Below 128 a code point stays as one character; below 2048 it becomes two, 0xC0|high
			// bits and 0x80|low 6 bits; larger values become three.
			if (code < 128) {
				result = result + fromCharCode(code);
			} else if (code > 127 && code < 2048) {
				// For 233: 233>>6 = 3, 3|0xC0 = 195; 233&0x3f = 41, 41|0x80 = 169.
				String part = result + fromCharCode(code >> 6 | 0xc0);
				result = part + fromCharCode(code & 0x3f | 0x80);
			} else {
				// Three-byte form: 0xE0 with the top 4 bits, then two 0x80 bytes carrying 6 bits
				// each.
				String part = result + fromCharCode(code >> 12 | 0xe0);
				String part2 = part + fromCharCode(code >> 6 & 0x3f | 0x80);
				result = part2 + fromCharCode(code & 0x3f | 0x80);
			}
		}
		return result;
	}

	/**
	 * Base64-style encoding of the UTF-8 byte text using _keyStr. Each full group of three
	 * characters becomes four symbols. A tail of two gives three symbols and a tail of one gives
	 * two, with no '=' padding.
	 */
	public String encode(String input) {
		String text = _utf8_encode(input);
		String result = "";
		int i = 0;
		while (i < text.length()) {
			// A full group of three: 77, 97, 110 give indices 19, 22, 5 and 46.
			if (text.length() >= i + 3) {
				int second = i + 1;
				int chr1 = Character.codePointAt(text, i);
				int third = second + 1;
				int chr2 = Character.codePointAt(text, second);
				i = third + 1;
				int chr3 = Character.codePointAt(text, third);
				// enc1 holds the top 6 bits of the first byte; enc2 its low 2 bits plus the top 4
				// of the second, and so on.
				int enc1 = chr1 >> 2;
				int enc2 = (chr1 & 3) << 4 | chr2 >> 4;
				int enc3 = (chr2 & 0xf) << 2 | chr3 >> 6;
				int enc4 = chr3 & 0x3f;
				if (Double.valueOf(chr2).isNaN()) {
					enc3 = 63;
					enc4 = 63;
				} else if (Double.valueOf(chr3).isNaN()) {
					enc4 = 63;
				}
				// _keyStr holds the 64-character alphabet (plus '='), so every 6-bit index has a symbol.
				result = result + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
				continue;
			}
			int next;
			// Two characters left: 18 bits are spread over three symbols, with the last symbol's
			// low two bits zero.
			if (text.length() >= i + 2) {
				int second = i + 1;
				int chr1 = Character.codePointAt(text, i);
				next = second + 1;
				int chr2 = Character.codePointAt(text, second);
				result = result + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4 | chr2 >> 4)
						+ _keyStr.charAt((chr2 & 0xf) << 2);
			} else {
				// One character left: its 8 bits go into two symbols, with the second symbol's low
				// four bits zero.
				int length = text.length();
				next = i + 1;
				if (length < next) {
					return result;
				}
				int chr1 = Character.codePointAt(text, i);
				result = result + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
			}
			i = next;
		}
		return result;
	}

	/**
	 * Returns the text reversed, or "" for an empty input.
	 */
	public String reverseString(String text) {
		if (text.length() > 0) {
			return new StringBuilder().append(text).reverse().toString();
		}
		return "";
	}

	/**
	 * Confirmation dialog before the live-status request. Only the submit button starts
	 * AsyncTaskGettingFUP; cancel and back just close it.
	 */
	private void prcShowLiveDialog() {
		try {
			Dialog dialoglivestatus = new Dialog(context);
			dialoglivestatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialoglivestatus.setContentView(R.layout.dialoglivestatus);

			ImageButton btnBackHeading = (ImageButton) dialoglivestatus.findViewById(R.id.btnBackHeading);
			btnBackHeading.setOnClickListener(v -> {
				dialoglivestatus.dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			});

			Button btnCancel = (Button) dialoglivestatus.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(v -> dialoglivestatus.dismiss());

			Button btnSubmit = (Button) dialoglivestatus.findViewById(R.id.btnSubmit);
			// The dialog is dismissed before the task starts so the progress dialog can appear on
			// its own.
			btnSubmit.setOnClickListener(v -> {
				dialoglivestatus.dismiss();
				new AsyncTaskGettingFUP().execute(new String[]{""});
			});

			dialoglivestatus.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works out a status text from stored status, dates, term, ppt and mode. It also sets the
	 * shared fields day, month, sDate, cDate, DOCDate, DOCDateNew and dtFUPDate. Any exception,
	 * including a failed parse, returns "Inforce".
	 */
	private String getPolicyCondition(String strStatus, String strDOC, String strFUPDate, String strBonusDue,
			String strTerm, String strPayTerm, String strMode ) {
		// Today's date comes from cl, captured when the activity was created, and is formatted as
		// dd-MM-yyyy.
		int mYear = cl.get(Calendar.YEAR);
		int iMonth = cl.get(Calendar.MONTH) + 1;
		int iDay;

		iDay=cl.get(Calendar.DAY_OF_MONTH);
		day=iDay+"";
		if(day.length()==1){
			day="0"+iDay;
		}

		month=iMonth+"";
		if(month.length()==1){
			month="0"+iMonth;
		}
		sDate = day + "-" + month + "-" + mYear;

		// A parse failure here is only printed; the later date arithmetic then throws, and the
		// outer catch returns "Inforce".
		try{
			try {
				DOCDate = df.parse(dbHelper.ConvertToDate(strDOC));
				DOCDateNew = df.parse(dbHelper.ConvertToDate(strDOC));
				dtFUPDate = df.parse(dbHelper.ConvertToDate(strFUPDate));
				cDate = df.parse(sDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Text statuses are checked first and override the date rules: surrender, death claim,
			// fully paid-up and the lapsed forms.
			if (strStatus.contains("POLICY SURRENDERED/")) {
				return "Surrender";
			} else if (strStatus.contains("DEATH CLAIM")|strStatus.contains("Death Claim")) {
				return "Death Claim";
			} else if (strStatus.contains("FULLY PAID-UP")|strStatus.contains("Fully Paidup")) {
				return "Fully Paidup";
			}else if (strStatus.contains("Fully Surrendered")) {
				return "Surrender";
			}else if (strStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			}else if (strStatus.contains("Lapsed")) {
				return "Lapsed";
			}
			
			// Single-premium policies, with ppt 1 or mode code 5, count as fully paid-up.
			if((Integer.parseInt(strPayTerm)==1)|(strMode.contains("5"))){
				return "Fully Paidup";
			}
			
			// ppt 0 gives an empty status.
			if (Integer.parseInt(strPayTerm) == 0) {
				return "";
			} else {
				DOCDate = df.parse(dbHelper.ConvertToDate(strDOC));
				
				// The maturity date is DOC plus term years, set through the deprecated setYear.
				DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(strTerm));
				
				// A positive day difference means today is past maturity.
				int diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
						- (int) (DOCDateNew.getTime() / (24 * 60 * 60 * 1000));

				// Past maturity returns "Matured" before any FUP checks.
				if (diffDays > 0) {
					return "Matured";
				} else {
					// Days overdue is today minus FUP; a negative value means the next premium is
					// not yet due.
					dtFUPDate = df.parse(dbHelper.ConvertToDate(strFUPDate));
					diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));
					// A FUP still in the future means premiums are current.
					if (diffDays < 0) {
						return "Inforce";
					}

					// More than 180 days overdue counts as lapsed, unless the FUP text contains
					// "0000".
					boolean bl_1 = (diffDays > 180);

					// 166 to 179 days overdue counts as close to lapse. Exactly 180 falls to the
					// later checks.
					if ((!strFUPDate.contains("0000") & bl_1)) {
						//Lapse Condition
						return "Lapsed";
					} else if ((diffDays < 180) & (diffDays > 165)) {
						return "Close to Lapse";
					}

					// DOC plus ppt years is the end of premium payments. If today is past it and
					// it equals the FUP, the policy is fully paid-up.
					DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(strPayTerm));
					diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000));
					// duediff is zero when the FUP lands on the end of the premium-paying term.
					int duediff = (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

					// diffDays is now measured from the end of the paying term, not from the FUP.
					// That value is used for the grace tests below.
					boolean bl = (diffDays > 0);
					boolean bl2 = (duediff == 0);
					//fully paid condition
					if (bl & bl2) {
						return "Fully Paidup";
					}

					// Modes 3 and 4 give 15 days of grace and other modes 30. A diffDays of 20 is
					// Grace under mode 0 and Inforce under mode 3.
					if (strMode.contains("3") | strMode.contains("4")) {
						if (diffDays < 15) {
							return "Grace";
						} else {
							return "Inforce";
						}
					} else {
						if (diffDays < 30) {
							return "Grace";
						} else {
							return "Inforce";
						}
					}
				}
			}
		}
		catch(Exception e){
			// Any thrown exception, such as a non-numeric ppt or term, reports the policy as
			// Inforce.
			return "Inforce";
		}
	}

	/**
	 * Number of premiums over intCount years for the mode name: ppt 10 quarterly gives 40, and
	 * monthly or ECS/SSS forms give 120. Unknown names count yearly.
	 */
	private int prcGetPremiumCount(String udfMode, int intCount) {
		if (udfMode.equals("Yearly"))
			return intCount;
		else if (udfMode.equals("Half Yearly"))
			return intCount * 2;
		else if (udfMode.equals("Quarterly"))
			return intCount * 4;
		else if (udfMode.equals("Monthly") 
				||udfMode.equals("ECS/SSS") 
				||udfMode.equals("ECS") 
				||udfMode.equals("SSS") 
				||udfMode.equals("SSS/ECS"))
			return intCount * 12;
		else
			return intCount;
	}

	/**
	 * Counts total, paid and pending installments and their sums, from DOC through ppt years. An
	 * installment is paid when its due date falls before the FUP. It returns one summary row, or
	 * an empty list on a date parse failure.
	 */
	public ArrayList<PremiumInstallmentListItems> prcPremiumDetails(SQLiteDatabase dbTemp, PolicyInDetails_ListViewItems lsPolInfo) {
		ArrayList<String> arlPremiums = new ArrayList<String>();
		ArrayList<PremiumInstallmentListItems> arlPremInstDetails = new ArrayList<PremiumInstallmentListItems>();

		Calendar 		cDOC = Calendar.getInstance();

		long 			PremPaid=0, PremPaidSum = 0, TotalSum=0;

		String			PrevPremDate = "";
		Date aDOC, temp, lDOC=null;
		int				Installment, Premium, iCount = 0, iYear = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		try{
			aDOC = sdf.parse(lsPolInfo.DOC);
			lDOC = sdf.parse(lsPolInfo.FUP);

			// The calendar starts at the DOC. getYear counts from 1900, so 1900 is added back.
			cDOC.set(aDOC.getYear()+1900,aDOC.getMonth(),aDOC.getDate());

			// Moves one month on, keeping the DOC's day of month.
			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH) + 1, aDOC.getDate());

			iYear = Integer
					.parseInt(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1));

			// Advances by ppt years to reach the end of the paying term; temp is taken from that
			// point.
			cDOC.add(Calendar.YEAR, iYear);

			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH), aDOC.getDate());

			temp = new Date(cDOC.getTimeInMillis());

			// Goes back ppt years and one month, which returns the calendar to the DOC before the
			// loop starts.
			cDOC.add(Calendar.YEAR, -iYear);

			// The month minus one undoes the month added earlier, so the first installment falls
			// on the DOC.
			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH) - 1, aDOC.getDate());

			Installment = 1;
			iCount = Integer
					.parseInt(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1));

			PrevPremDate = "";

			// ppt 1 is treated as a single premium: one installment, counted as paid.
			if (iCount == 1) {
				PrevPremDate = sdf.format(aDOC);

				Premium = Integer
						.parseInt(lsPolInfo.Premium.replace(",", "").replace("₹", "").replace(" ", "").replace("Premium:", ""));

				arlPremiums.add(PrevPremDate);

				TotalSum += Premium;
				PremPaidSum = Premium;
				PremPaid=1;
			}
			else{
				PremPaidSum=0;PremPaid=0;

				// Runs once per expected premium from prcGetPremiumCount. Yearly ppt 3 gives three
				// dates: DOC, plus one year and plus two years. With the FUP at DOC plus two
				// years, two are paid and one is pending.
				while (Installment <= prcGetPremiumCount(lsPolInfo.Mode, iCount)) {
					PrevPremDate = sdf.format(aDOC);

					Premium = Integer
							.parseInt(lsPolInfo.Premium.replace(",", "").replace("₹", "").replace(" ", "").replace("Premium:", ""));

					arlPremiums.add(PrevPremDate);

					TotalSum += Premium;
					// A due date strictly before the FUP is paid; the FUP date itself and later
					// dates are pending.
					if (aDOC.before(lDOC)) {
						PremPaidSum += Premium;
						PremPaid++;
					}

					// The step follows the mode name. An unlisted mode adds no months, so every
					// installment gets the same date.
					switch (lsPolInfo.Mode) {
					case "Half Yearly":
						cDOC.add(Calendar.MONTH, 6);
						break;
					case "Yearly":
						cDOC.add(Calendar.MONTH, 12);
						break;
					case "Quarterly":
						cDOC.add(Calendar.MONTH, 3);
						break;
					case "Monthly":
					case "ECS/SSS":
					case "ECS":
					case "SSS":
					case "SSS/ECS":
						cDOC.add(Calendar.MONTH, 1);
						break;
					default:
						break;
					}

					// The day of month is pinned back to the DOC's day after each step, so a short
					// month does not shift later due dates.
					cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH), aDOC.getDate());
					aDOC = new Date(cDOC.getTimeInMillis());
					Installment++;
				}
			}

			// Pending count is total minus paid, and pending amount is total sum minus paid sum.
			PremiumInstallmentListItems plInstallmentDetails = new PremiumInstallmentListItems(arlPremiums.size(),
					PremPaid,
					(arlPremiums.size() - PremPaid),
					TotalSum,
					PremPaidSum,
					TotalSum - PremPaidSum);
			arlPremInstDetails.add(plInstallmentDetails);
			
		}
		catch(ParseException e) {
			e.printStackTrace();
		}

		return arlPremInstDetails;
	}

	/**
	 * Shows the single summary row from prcPremiumDetails in a dialog; the caller only opens it
	 * when the list is not empty.
	 */
	private void ShowPremiumChart(Context context, PolicyInDetails_ListViewItems lsPolInfo, ArrayList<PremiumInstallmentListItems> premInstDetails){

		Dialog dialoglivestatus = new Dialog(context);
		dialoglivestatus.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialoglivestatus.setContentView(R.layout.dialogpremiumdetails);

		TextView lblHolderName = (TextView) dialoglivestatus.findViewById(R.id.lblHolderName);
		TextView lblPolicyNo = (TextView) dialoglivestatus.findViewById(R.id.lblPolicyNo);
		TextView lblMode = (TextView) dialoglivestatus.findViewById(R.id.lblMode);
		TextView lblTermPPT = (TextView) dialoglivestatus.findViewById(R.id.lblTermPPT);

		TextView lblPremiumTotalCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumTotalCount);
		TextView lblPremiumPaidCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPaidCount);
		TextView lblPremiumPendingCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPendingCount);
		TextView lblPremiumPaid = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPaid);
		TextView lblPremiumPending = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPending);

		lblHolderName.setText(lsPolInfo.HolderName);
		lblPolicyNo.setText(lsPolInfo.PolicyNo);
		lblMode.setText(lsPolInfo.Mode);
		// Term/PPT comes from the plan text: "100-20/15" shows "20/15".
		lblTermPPT.setText(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("-") + 1, lsPolInfo.Plan.indexOf("/"))
				.concat("/")
				.concat(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1)));

		lblPremiumTotalCount.setText("" + premInstDetails.get(0).TotalInstallment);
		lblPremiumPaidCount.setText("" + premInstDetails.get(0).PaidInstallment);
		lblPremiumPendingCount.setText("" + premInstDetails.get(0).PendingInstallment);
		lblPremiumPaid.setText(" ₹ " + clsFunctions.fnIntwithComma("" + premInstDetails.get(0).PaidInstallmentAmount));
		lblPremiumPending.setText(" ₹ " + clsFunctions.fnIntwithComma("" + premInstDetails.get(0).PendingInstallmentAmount));

		Button btnClose = (Button) dialoglivestatus.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(v -> dialoglivestatus.dismiss());

		ImageButton btnBackHeading = (ImageButton) dialoglivestatus.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v -> dialoglivestatus.dismiss());

		dialoglivestatus.show();
	}

	/**
	 * Case-insensitive prefix filter: query "ra" keeps names starting with "Ra" or "ra", not names
	 * that merely contain it.
	 */
	private List<MemberListViewItems> filter(List<MemberListViewItems> models, String query) {
		query = query.toLowerCase();
		final List<MemberListViewItems> filteredModelList = new ArrayList<>();
		for (MemberListViewItems model : models) {
			final String text = model.getName().toLowerCase();
			if (text.startsWith(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	/**
	 * Wraps the base context with LocaleHelper so resources load in the app's chosen language.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
	/**
	 * Sends the live-status request and applies the reply. onPreExecute shows a progress dialog,
	 * doInBackground posts the encoded request and decodes the reply, and onPostExecute parses it
	 * and updates Policies on the UI thread.
	 */
	class AsyncTaskGettingFUP extends AsyncTask<String, String, String> {		
		
		/**
		 * pd is a field so onPostExecute can dismiss it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		     pd=new ProgressDialog(context);	
		     pd.setMessage("Please wait.. Updating Policy..");
			 pd.show();
		}

		/**
		 * Returns the decoded reply, or "" when the first request fails. If only the retry fails,
		 * the first reply is kept.
		 */
		@Override
		protected String doInBackground(String... aurl) {
			String returnResult = "";
			 try {					
				    publishProgress("0");	
					
					// The request JSON carries the policy number, premium and DOB set in the
					// imgLive handler, with paymentMethod "PREMIUMADVANCE".
					String pl = "{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+DOB+"\",\"emailId\":\"payer@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUMADVANCE\"}}";
					// The JSON is encoded, reversed and encoded again by encodeRequest before it
					// is sent.
					enc_request_text = encodeRequest(pl);
					
					// The encoded text is sent as UTF-8 bytes.
					ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					
					getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
					HttpEntityEnclosingRequestBase httpPost = new HttpPost(getURL);
					
					
					// These headers go with the request; the "accept-encryption" value is sent as
					// given.
					httpPost.addHeader("content-type","application/json");
					httpPost.addHeader("accept-encryption", "EDB");
					httpPost.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
					httpPost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
					httpPost.addHeader("Host", "ebiz.licindia.in");
					httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");

					httpPost.addHeader("Accept-Encoding", "gzip, deflate, br");
					httpPost.addHeader("Origin", "https://ebiz.licindia.in");
					httpPost.addHeader("Sec-Fetch-Site", "same-origin");
					httpPost.addHeader("Sec-Fetch-Mode", "cors");
					
					httpPost.setEntity(reqEntity);
					// Blocking call on the background thread through the shared client.
					HttpResponse response = client.execute(httpPost);
					
					ResponseHandler<String> handler = new BasicResponseHandler();
					
					// BasicResponseHandler returns the body as text and throws for error status
					// codes, which sends control to the catch.
					responseText = handler.handleResponse(response);
					// The reply is decoded by the reverse of encodeRequest before any key is
					// searched for.
					responseText = decodeResponse(responseText);
					
					returnResult = responseText;
					
					// Retry as a regular premium payment when the advance payment is rejected
					if (returnResult.contains("No Data") || returnResult.contains("Next financial year payment not allowed") || returnResult.contains("FAILURE")){
						// The retry sends the same form with paymentMethod "PREMIUM" and replaces
						// the first reply.
						pl = "{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+DOB+"\",\"emailId\":\"payer@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUM\"}}";
						enc_request_text = encodeRequest(pl);
						
						reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
						
						getURL="https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
						httpPost = new HttpPost(getURL);
						
						
						httpPost.addHeader("content-type","application/json");
						httpPost.addHeader("accept-encryption", "EDB");
						httpPost.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
						httpPost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
						httpPost.addHeader("Host", "ebiz.licindia.in");
						httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");

						httpPost.addHeader("Accept-Encoding", "gzip, deflate, br");
						httpPost.addHeader("Origin", "https://ebiz.licindia.in");
						httpPost.addHeader("Sec-Fetch-Site", "same-origin");
						httpPost.addHeader("Sec-Fetch-Mode", "cors");
						
						httpPost.setEntity(reqEntity);
						response = client.execute(httpPost);
						
						handler = new BasicResponseHandler();
						responseText = handler.handleResponse(response);
						responseText = decodeResponse(responseText);
						returnResult = responseText;
						
					}
					
 } catch (Exception e) {
				  // Exceptions are swallowed here, so onPostExecute gets whatever returnResult
				  // held.
				  e.getStackTrace();
	 }
	// The result goes to onPostExecute on the UI thread.
	return returnResult;
	}
		


		@Override
	    protected void onProgressUpdate(String... values) {
	      Log.d("ANDRO_ASYNC", values[0]);		      
	    }

		/**
		 * Parses the reply, and if it is for this policy, writes each changed field to Policies.
		 * It then removes the matching StarPolicies row and leaves the screen. A reply for another
		 * policy, or no change, shows "No any live status found".
		 */
		@Override
		protected void onPostExecute(String response)
		{
			try {
				pd.dismiss();
				
				responseText = response;
				// Fills the xx fields when the reply has all keys. The return value is not
				// checked; the policy number comparison below decides.
				XHTMLOld(response);
				
				// The reply's policy number must contain the one sent; otherwise nothing is
				// written.
				if (xxpolicyno.contains(POLICYNO)){
					
					ContentValues UpdateCV = new ContentValues();			
					// The reply's DOC is used only when it has 10 characters, differs from the
					// stored value and passes validateDateFormat.
					if (xxdoc.length() == 10 && (!xxdoc.equals(DOC))){
						if (validateDateFormat(xxdoc)){
							UpdateCV.put("DOC", xxdoc);
						}
					}
					// Plan, mode and FUP are compared as text with the values sent. Any
					// difference, even in format, is written.
					if (!xxplan.equals(PLAN)){
						UpdateCV.put("Plan", xxplan);
					}
					if (!xxpolicymode.equals(PAYMODE)){
						UpdateCV.put("PayMode", xxpolicymode);
					}
					if (!xxTempFUP.equals(FUPDATE)){
						UpdateCV.put("FUPDate", xxTempFUP);
					}
					
					// Only changed columns go into the update, and nothing is written when none
					// changed.
					if(UpdateCV.size() > 0) {					
						db.update("Policies", UpdateCV, "PolicyNo=?", new String[]{xxpolicyno});
						
						// The StarPolicies row is matched by masked number, plan, premium and
						// agency code.
						String whereClause = "Delete From StarPolicies where PolicyNo=? and [Plan]=? and totalpremium=? and AgencyCode=?";					
						// prcGetMaskedPolicy gives the 9-character masked form; for other lengths
						// it gives "" and the delete matches no masked number.
						db.execSQL(whereClause, new Object[]{prcGetMaskedPolicy(POLICYNO), PLAN, PREMIUM, AGENCYCODE});
						
						Toast.makeText(context,"Policy live status updated, Open My Policies",Toast.LENGTH_SHORT).show();
						
						// Tries ListViewCommon.goBack on a new instance. If that throws, this
						// activity finishes with the back animation.
						try {
							ListViewCommon blnCommonFunctions = new ListViewCommon();
							blnCommonFunctions.goBack();													
						}
						catch(Exception e) {
							((Activity) context).finish();
							((Activity) context).overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
						}
						
					}
					else {
						Toast.makeText(context,"No any live status found",Toast.LENGTH_SHORT).show();
					}
					
				}
				else {
					Toast.makeText(context,"No any live status found",Toast.LENGTH_SHORT).show();
				}
				
			} catch (Exception e) {
				Toast.makeText(context,""+e.toString(), Toast.LENGTH_SHORT).show();
			}
		}

		
	}
		
	/**
	 * Page event that draws the PDF footer on each page as it ends: the date, a notice, four
	 * letterhead lines, a photo, the logo, a rule line and a chat link. The letterhead lines are
	 * read from db.
	 */
	class TableHeader extends PdfPageEventHelper {
		Context context;
		SQLiteDatabase db;
		
		 public TableHeader(Context context, SQLiteDatabase db) {
		        this.db = db;
		        this.context = context;
		    }
		 
		 
		 /**
		  * Page-count template created when the document opens and filled in onCloseDocument.
		  */
		 PdfTemplate total;

	     String header;
	     public void setHeader(String header) {
	         this.header = header;
	     }

	     /**
	      * A 30×16 template is reserved so the final page count can be written once it is known.
	      */
	     @Override
	     public void onOpenDocument(PdfWriter writer, Document document) {
	         total = writer.getDirectContent().createTemplate(30, 16);
	     }

	     /**
	      * Absolute positions are in points from the bottom-left of the A4 page. The footer text
	      * sits between y 20 and 140; the logo and rule line sit near the top.
	      */
	     @Override
	     public void onEndPage(PdfWriter writer, Document document) {
	    	 Chunk chunkPDFDateLabel;
			
	    	 Calendar c = Calendar.getInstance();
			 int nYear = c.get(Calendar.YEAR); 
			 int nMonth = c.get(Calendar.MONTH); 
			 String xSDay = ""+c.get(Calendar.DAY_OF_MONTH);
			 if (xSDay.length() == 1){
				 xSDay = "0"+ xSDay;
			 }
			 String xSMonth = ""+(nMonth + 1);
			 if (xSMonth.length() == 1){
				 xSMonth = "0"+ xSMonth;
			 }
			 // Today's date as dd/MM/yyyy for the footer.
			 String CurrentDate = xSDay+"/"+xSMonth+"/"+nYear;
			 
			 PdfContentByte cb = writer.getDirectContent();
			 
	    	 // pdf footer
	    	 Font ffont;
			 chunkPDFDateLabel = new Chunk("Pdf date: "+CurrentDate);		 
						
			 ffont = FontFactory.getFont("Arial",12F, 1);
			 ffont.setColor(BaseColor.BLACK);
			 chunkPDFDateLabel.setFont(ffont);			 	
			 // Right-aligned at x 575, so the label ends near the right margin.
			 ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase(chunkPDFDateLabel), 575, 140, 0);
			 
			 Chunk chunkFooterLabel;
			 
			 chunkFooterLabel = new Chunk("For any assistance or queries related to payment of premium, do feel free to reach out to us.");		 
				
			 ffont = FontFactory.getFont("Arial",11F, 1);
			 ffont.setColor(bColor);
			 chunkFooterLabel.setFont(ffont);			 	
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkFooterLabel), 20, 120, 0);
			 
			 
			 Chunk chunkTempStaffLabel = new Chunk(clsFunctions.fnGetLetterHead(db,0));
			 
			 ffont = FontFactory.getFont("Arial",18F, 1);	 
			
			 ffont.setColor(BaseColor.BLACK);
			 chunkTempStaffLabel.setFont(ffont);
			 
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkTempStaffLabel), 150, 80, 0);				
			
			 
			 Chunk chunkLetterheadName = new Chunk(clsFunctions.fnGetLetterHead(db,1));			 			 
			
			 
			 ffont = FontFactory.getFont("Arial",16F, 1);	 
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadName.setFont(ffont);
			
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkLetterheadName), 150, 60, 0);				
		  
					
			 Chunk chunkLetterheadCode = new Chunk(clsFunctions.fnGetLetterHead(db,2));
			 
			 ffont = FontFactory.getFont("Arial",16F, 1);
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadCode.setFont(ffont);
				 					 
			 ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(chunkLetterheadCode), 150, 40, 0);				
			
			 Chunk chunkLetterheadIRDA = new Chunk(clsFunctions.fnGetLetterHead(db,3));
			
				 					 	
			 ffont = FontFactory.getFont("Arial",16F, 1);
			 
			 ffont.setColor(BaseColor.BLACK);
			 chunkLetterheadIRDA.setFont(ffont);					 
			
		     ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(chunkLetterheadIRDA), 150, 20, 0);
						 
		     File fPhoto, mypath1;		 		     
				 	
		     ContextWrapper cw = new ContextWrapper(context);
			 mypath1 =  cw.getDir("Profile", Context.MODE_PRIVATE);			 
			 fPhoto = new File(mypath1,"photo.png");	
			 // The agent photo is read from photo.png in the app's private "Profile" directory.
			 // decodeFile returns null when the file is missing, and the default image is used.
			 Bitmap bMap = BitmapFactory.decodeFile(fPhoto.getAbsolutePath());
				 
			 // A stored photo is scaled to fit 100 points. The default image is first resized to
			 // 90×90 pixels and placed slightly higher.
			 if (bMap != null) {		
				 ByteArrayOutputStream blob = new ByteArrayOutputStream();
				 bMap.compress(Bitmap.CompressFormat.PNG, 90,blob);		
				 
				 try {
					 Image photo = Image.getInstance(blob.toByteArray());
					 photo.scaleToFit(100f, 100f);		
					 photo.setAbsolutePosition(40f,8f);		
					 writer.getDirectContent().addImage(photo);	
				 } catch (BadElementException e) {							
						e.printStackTrace();
				 } catch (MalformedURLException e) {						
						e.printStackTrace();
				 } catch (IOException e) {						
						e.printStackTrace();
				 } catch (DocumentException e) {						
						e.printStackTrace();
				 }				
			 }
			 else {
				 // Default image used when no profile photo is stored.
				 Bitmap bMap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.userprofile);
				 
				 Bitmap bMap2 = getResizedBitmap(bMap1, 90, 90);
				 
				 ByteArrayOutputStream blob = new ByteArrayOutputStream();
				 bMap2.compress(Bitmap.CompressFormat.PNG, 90,blob);				
			
				 try {
					 Image photo = Image.getInstance(blob.toByteArray());
					 photo.setAbsolutePosition(40f,23f);		
					 writer.getDirectContent().addImage(photo);
				 } catch (BadElementException e) {							
						e.printStackTrace();
				 } catch (MalformedURLException e) {						
						e.printStackTrace();
				 } catch (IOException e) {						
						e.printStackTrace();
				 } catch (DocumentException e) {						
						e.printStackTrace();
				 }
			 }			
				
			 // Get Logo
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.payfam);
				 
			 // The logo is placed at the top right, x 450 and y 730, scaled to fit 110 points.
			 ByteArrayOutputStream blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 Image logo = null;
			 try {
				 logo = Image.getInstance(blob.toByteArray());
				 logo.scaleToFit(110f, 110f);		
				 // Position is set before adding, since addImage needs an absolute position.
				 logo.setAbsolutePosition(450f,730f);		
				 writer.getDirectContent().addImage(logo);
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (MalformedURLException e) {						
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 } catch (DocumentException e) {						
					e.printStackTrace();
			 }
			 
			 // Get Line
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.paybline);
			 
			 blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 try {
				 logo = Image.getInstance(blob.toByteArray());
				 // The rule line sits near the top edge at y 805, stretched to fit 490 by 30
				 // points.
				 logo.setAbsolutePosition(10f,805f);	
				 logo.scaleToFit(490f,30f);
				 writer.getDirectContent().addImage(logo);
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (MalformedURLException e) {						
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 } catch (DocumentException e) {						
					e.printStackTrace();
			 }
			 
			 // whatsapp contact
			 PdfPTable table = new PdfPTable(1);
			 // A one-column table 50 points wide holds the chat-link image, so it can be drawn at
			 // an absolute position.
			 table.setTotalWidth(50);
			 
			 
			 bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.whtsapp);
			 
			 blob = new ByteArrayOutputStream();
			 bMap.compress(Bitmap.CompressFormat.PNG, 100,blob);					
		
			 try {
				 logo = Image.getInstance(blob.toByteArray());
			 } catch (BadElementException e) {							
					e.printStackTrace();
			 } catch (IOException e) {						
					e.printStackTrace();
			 }
			 
			
			 logo.setAlignment(15);
			 logo.scaleToFit(60f,60f);		
			 Chunk chunkTempWhatsappString = new Chunk(logo,0,0, true);
																	
			 String xSWtspNo = clsFunctions.fnGetLetterHead(db,2);
			 xSWtspNo = xSWtspNo.replace("+91", "");
			 xSWtspNo = xSWtspNo.replace(" ", "");
			
			 // When more than 10 characters remain, every "91" in the number is removed before
			 // "+91" is added.
			 xSWtspNo =  "+91"+ (xSWtspNo.length() > 10 ? xSWtspNo.replace("91","") : xSWtspNo);
			
			 // The image chunk's anchor is the chat link for that number, so tapping the picture
			 // opens a chat.
			 chunkTempWhatsappString.setAnchor("http://api.whatsapp.com/send?phone="+ xSWtspNo);					
	 
			 PdfPCell cellWhatsappContactImage = new PdfPCell(new Phrase(chunkTempWhatsappString));
			 cellWhatsappContactImage.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellWhatsappContactImage.setVerticalAlignment(Element.ALIGN_BOTTOM);
			 cellWhatsappContactImage.setBorder(Rectangle.NO_BORDER);
			 table.addCell(cellWhatsappContactImage);
			
			 cb = writer.getDirectContent(); // Whatsapp contact 
			 table.completeRow();
			 // Drawn at x 520, y 85, the bottom right beside the letterhead lines.
			 table.writeSelectedRows(0, -1, 520, 85, cb);					
	     }

	     /**
	      * Runs once when the document closes, after the last page has ended.
	      */
	     @Override
	     public void onCloseDocument(PdfWriter writer, Document document) {
	         // By close time the page counter has moved past the last page, so one is subtracted
	         // to get the page count written into the template.
	         ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                 new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                 2, 2, 0);
	     }
	     
	 }
}
