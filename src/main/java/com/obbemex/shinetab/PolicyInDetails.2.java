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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This screen shows one policy in full, loaded from the intent's PolicyNo and Category, and offers
 * actions on it. The revival figures computed in onCreate are reused later by the share and menu
 * actions.
 */
public class PolicyInDetails extends Activity {
    ScrollView sv01;
    public static EditText editName;
    LinearLayout LayIPORelated, LayHolderDetails, LayContactDetails, LaySBDetails;
    ImageView imgIPORelated, imgHolderDetails, imgContactDetails, imgLive, imageMenu, imageEdit, imagePolicyStatus, imageCall, imageShare, imageClose;
    public static ImageView imagephoto;
    TextView lblHolderName, lblDOBAGE, lblAddress, lblPolicyNo, lblPolicyStatus, lblDOC, lblPlan, lblPremium, lblFUP, lblPendingInstallmemt, lblLateFee, lblPayTotalPremium, lblValidUpto;
    TextView lblDematAcc, lblMobileNo, lblMode, lblSumAssured, lblLastFUP, lblMaturity, lblAgency, lblDOB, lblsbdetails, lblEmailId, lblPANNo, lblOccupation, lblEducation, lblDesignation, lblGender, lblHeight, lblWeight, lblMaritalStatus, lblDOM;
    TextView lblNomineeName, lblNomineeRelation, lblNomineeAge;
    CardView cv_Revival;
    CalendarDesignAdapter adapter;
    CheckBox chkSelAll;
    private SQLiteDatabase db, dbMaster;
    Databasehelper dbHelper = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    Context context;
    String strPolicyNo, strCategory;
    PoliciesAdapter adapterPol = null;
    public static PolicyInDetails_ListViewItems product;
    String lsNow = "";
    ArrayList<CommissionChartListViewItems> lst = new ArrayList<CommissionChartListViewItems>();
    String RevivalValidUpto = "";
    int iPinstallments = 0;
    long iLateFee, iTotalPremium = 0;
    ArrayList<CalendarDesignListItem> designArray;
    String AGENCYCODE;
    String POLICYNO;
    String DOB;
    String PREMIUM;
    String DOC;
    String PAYMODE;
    String PLAN;
    String FUPDATE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_in_details);
        context = this;
        sv01 = findViewById(R.id.sv01);
        LayHolderDetails = findViewById(R.id.LayHolderDetails);
        LaySBDetails = findViewById(R.id.LaySBDetails);
        cv_Revival = findViewById(R.id.cv_RevivalDetail);
        // The revival card starts hidden and is shown only when a positive late fee is found in
        // onCreate.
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

        try {
            Glide.with(context).load(R.drawable.blive).into(imgLive);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The database must be open and both extras read before prcLoadPolicyDetails runs. The SB
        // and late-fee blocks below then dereference product.
        connectDb();

        strPolicyNo = getIntent().getStringExtra("PolicyNo");
        strCategory = getIntent().getStringExtra("Category");

        prcLoadPolicyDetails();

        //SB details....................................................
        try {
            // SBTable is read by column position: column 1 is the date and column 2 is the amount.
            // Adding or reordering columns shifts these reads.
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?", new String[]{product.PolicyNo});
            cur.moveToFirst();
            String str = "";
            // The entries are joined with newlines, and the first one has no leading newline. No
            // rows leave str empty, which hides the section.
            while (!cur.isAfterLast()) {
                if (str.length() < 1) {
                    str = clsFunctions.ConvertToDate(cur.getString(1)) + " :  \u20b9 " + clsFunctions.fnIntwithComma(cur.getString(2));
                } else {
                    str = str + "\n" + clsFunctions.ConvertToDate(cur.getString(1)) + " :  \u20b9 " + clsFunctions.fnIntwithComma(cur.getString(2));
                }
                cur.moveToNext();
            }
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
            // Plan is split as "plan-term/ppt". With "123-20/15", term is "20", ppt is "15" and
            // plan is "123". A Plan without both "-" and "/" makes substring throw. The catch
            // below swallows it, so no revival card is shown.
            prcCalCommissionNew(dbMaster, clsFunctions.ConvertToSQLiteDate(product.DOC), clsFunctions.ConvertToSQLiteDate(product.FUP), clsFunctions.fnMode(product.Mode), product.Premium + "",
                    product.Plan.substring(product.Plan.indexOf("-") + 1, product.Plan.indexOf("/")) + "", product.Plan.substring(product.Plan.indexOf("/") + 1) + "", product.Plan.substring(0, product.Plan.indexOf("-")) + "", product.PolStatus);

            // The checks below read iLateFee, iPinstallments, iTotalPremium and RevivalValidUpto
            // after the call above. Birthday and anniversary lists keep their own category even
            // when a late fee exists.
            if ((iLateFee > 0) & !(product.Category.contains("BirthDayDue") | product.Category.contains("AnniversaryDue"))) {
                // This rewrites product.Category, and every later share and menu branch reads it.
                // More than one pending installment counts as lapsed, and exactly one counts as
                // outstanding. product is a static field, so the change is visible wherever that
                // field is read.
                if (iPinstallments > 1) {
                    product.Category = "LapsePolicies";
                } else {
                    product.Category = "Outstanding";
                }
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

        lblMobileNo.setOnClickListener(v -> {
            String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);
            clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, MobileNo, context, PolicyInDetails.this);
        });
        lblFUP.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "FUP Date", lblFUP.getText().toString()));
        lblMode.setOnClickListener(v -> {
            String strmode = lblMode.getText().toString();
            // The label shows short mode codes. These three are mapped to the option names used by
            // the update dialog, and any other text passes through unchanged.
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
        // The "add ..." placeholder text is removed, so an empty field opens the dialog blank.
        lblEmailId.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "EmailId", lblEmailId.getText().toString().replace(getString(R.string.addemailid), "")));
        lblPANNo.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "PAN Number", lblPANNo.getText().toString().replace(getString(R.string.addpannumber), "")));
        lblDematAcc.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "Demat", lblDematAcc.getText().toString().replace(getString(R.string.adddematnumber), "")));
        lblDOB.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOB", lblDOB.getText().toString()));
        // Tapping the combined DOB/age label edits the plain DOB value, not the combined text.
        lblDOBAGE.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOB", lblDOB.getText().toString()));
        lblDOM.setOnClickListener(v -> DialogUpdateField(db, product.LA_PrimeKey, product.PolicyNo, context, PolicyInDetails.this, "DOM", lblDOM.getText().toString()));

        imgLive.setOnClickListener(v -> {
            // To go live, the policy number must be exactly 9 characters, the DOB exactly 10
            // (dd-MM-yyyy) and the premium positive. The premium must reduce to plain digits once
            // "Premium: ", commas and "₹" are stripped, or parseLong throws.
            if ((lblPolicyNo.getText().toString().trim().length() == 9) && (lblDOB.getText().toString().trim().length() == 10) && (Long.parseLong(product.Premium.replace("Premium: ", "").replace(",", "").replace("₹", "").trim()) > 0)) {
                POLICYNO = lblPolicyNo.getText().toString().trim();
                AGENCYCODE = (clsFunctions.GETSINGLEStr(db, "Select AgencyCode from AgencyMaster Where PrimeKey=" + product.Agency));
                DOB = clsFunctions.ConvertToSQLiteDate(lblDOB.getText().toString().trim());
                DOC = clsFunctions.ConvertToSQLiteDate(lblDOC.getText().toString().trim());
                FUPDATE = clsFunctions.ConvertToSQLiteDate(lblFUP.getText().toString().trim());
                PAYMODE = clsFunctions.fnMode(lblMode.getText().toString().trim());
                PLAN = lblPlan.getText().toString().trim().substring(0, lblPlan.getText().toString().trim().indexOf("-")).replace("-", "");
                // For example, "Premium: ₹ 12,500" becomes "12500" after the strips and trim.
                PREMIUM = product.Premium.replace("Premium: ", "").replace(",", "").replace("₹", "").trim();
                prcShowLiveDialog();
            } else {
                // A policy number containing "*" is reported as invalid here even when it is 9
                // characters long.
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
        imgIPORelated.setOnClickListener(v -> {
            // isShown() is also false when an ancestor is hidden. A collapsed section shows add_b
            // and an expanded one shows sub_b.
            if (LayIPORelated.isShown()) {
                // The theme-aware getDrawable overload exists only from Lollipop on.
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
        imageMenu.setOnClickListener(v -> {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogpolicysubmenu);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
                dialog.setCancelable(true);
                final RelativeLayout LayCalendarPDF = dialog.findViewById(R.id.LayCalendarPDF), LayPolicyDetails = dialog.findViewById(R.id.LayPolicyDetailsText), LayPolicyDetailsImg = dialog.findViewById(R.id.LayPolicyDetailsImage), LayPolicyStatus = dialog.findViewById(R.id.LayPolicyStatus), LayClaimStatus = dialog.findViewById(R.id.LayClaimStatus), LayPolicyPANStatus = dialog.findViewById(R.id.LayPolicyPANStatus), LayPolicyClaim = dialog.findViewById(R.id.LayPolicyCertificate), LayLoanRePayment = dialog.findViewById(R.id.LayLoanRepayment), LayLoanInterest = dialog.findViewById(R.id.LayLoanInterest), LaySendPayLink = dialog.findViewById(R.id.LaySendPayLink), LayLoanSurrender = dialog.findViewById(R.id.LayLoanSurrender), LayCommissionChart = dialog.findViewById(R.id.LayCommissionChart), LayoutDeletePolicy = dialog.findViewById(R.id.LayoutDeletePolicy), LayoutRestorePolicy = dialog.findViewById(R.id.LayoutRestorePolicy), LayEditDetails = dialog.findViewById(R.id.LayEditDetails), LayCall = dialog.findViewById(R.id.LayCall), LayPremiumInstallment = dialog.findViewById(R.id.LayPremiumInstallment);
                // Exactly one of Delete and Restore is offered, depending on whether the policy is
                // already marked Deleted.
                if (product.PolStatus.equals("Deleted")) {
                    LayoutRestorePolicy.setVisibility(View.VISIBLE);
                    LayoutDeletePolicy.setVisibility(View.GONE);
                } else {
                    LayoutDeletePolicy.setVisibility(View.VISIBLE);
                    LayoutRestorePolicy.setVisibility(View.GONE);
                }
                LayCalendarPDF.setOnClickListener(v13 -> {
                    dialog.dismiss();
                    final Dialog mydialog = new Dialog(context);
                    mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mydialog.setContentView(R.layout.dialogcalendarpdf);
                    final Spinner spComplement = mydialog.findViewById(R.id.spComplement);
                    final Spinner spDesign = mydialog.findViewById(R.id.spDesign);
                    // editName is a static field and is replaced each time this dialog opens.
                    editName = mydialog.findViewById(R.id.editName);
                    final RadioButton rdbCustom = mydialog.findViewById(R.id.rdbCustom), rdbDefault = mydialog.findViewById(R.id.rdbDefault);
                    final TextView tvDescription = mydialog.findViewById(R.id.tvDescription);
                    final LinearLayout LayoutCustom = mydialog.findViewById(R.id.LayoutCustom);
                    final Button btnMembers = mydialog.findViewById(R.id.btnMembers);

                    editName.setText(product.HolderName);

                    try {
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
                    btnPDF.setOnClickListener(v1 -> {
                        // A name is required only when Default is selected. The Default intent
                        // itself sends empty extras.
                        if ((rdbDefault.isChecked()) && (editName.getText().toString().trim().equals(""))) {
                            Toast.makeText(context, "Enter Complementary Name", Toast.LENGTH_SHORT).show();
                        } else {
                            mydialog.dismiss();
                            if (rdbCustom.isChecked()) {
                                Intent inte = new Intent(context, CalendarPDF.class);
                                inte.putExtra("type", "Custom");
                                inte.putExtra("complement", spComplement.getSelectedItem().toString());
                                inte.putExtra("name", editName.getText().toString().trim());
                                // Spinner positions line up with designArray indexes because the
                                // adapter is built from that list.
                                inte.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
                                inte.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
                                ((Activity) context).startActivity(inte);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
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
                LayPolicyDetails.setOnClickListener(v14 -> {
                    dialog.dismiss();
                    final Dialog mDialog = new Dialog(context);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDialog.setContentView(R.layout.servicingsharepoliciesdetail);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

                    final CheckBox chkAddPayLinks = mDialog.findViewById(R.id.chkAddPayLinks);
                    // The pay-link option appears only for due and outstanding policies. The
                    // checkbox listener below regenerates text only for those same two categories.
                    if (product.Category.contains("PremiumDue") | product.Category.contains("Outstanding")) {
                        chkAddPayLinks.setVisibility(View.VISIBLE);
                    } else {
                        chkAddPayLinks.setVisibility(View.GONE);
                    }
                    final EditText txtdetails = mDialog.findViewById(R.id.txtPolicyDetails);
                    if (product.Category.contains("PremiumDue") | product.Category.contains("ThisMonthCommission")) {
                        txtdetails.setText(prcPremiumDue(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));
                    } else if (product.Category.contains("Outstanding") | (iLateFee > 0)) {
                        txtdetails.setText(prcPremiumOutstand(product, (chkAddPayLinks.isChecked() == true) ? 1 : 0));

                    } else if (product.Category.contains("PolicyDetails")) {
                        txtdetails.setText(prcPolicyDetails(product));
                    } else {
                        txtdetails.setText(fnRevivalText(product));
                    }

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
                    btnSMS.setOnClickListener(v15 -> txtdetails.setText(prcPolicyDetailsSMS(db, product.PolicyNo)));

                    final Button btnShare = mDialog.findViewById(R.id.btnShare);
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
                LayPolicyDetailsImg.setOnClickListener(v17 -> {
                    dialog.dismiss();
                    Intent intent = new Intent(((Activity) context), ShareImageView.class);
                    intent.putExtra("Name", product.HolderName);
                    // "Half Yearly" is shortened to "Hly" in the label, for example "123456789
                    // (Hly)".
                    intent.putExtra("PolicyNo", product.PolicyNo + " (" + product.Mode.replace("Half Yearly", "Hly") + ")");
                    intent.putExtra("DOC", product.DOC);
                    intent.putExtra("Plan", product.Plan);
                    intent.putExtra("DueDate", "");
                    intent.putExtra("FUPDate", product.FUP.replace("FUP: ", ""));
                    intent.putExtra("PremiumGST", "");
                    intent.putExtra("BasicPremAmt", product.Premium);
                    intent.putExtra("Category", strCategory);
                    intent.putExtra("SubCategory", product.Category);

                    if (product.Category.contains("LapsePolicies") | product.Category.contains("Outstanding") | product.Category.contains("Lapsation") | product.Category.contains("CloseToLapse")) {
                        intent.putExtra("Installment", iPinstallments + "");
                        intent.putExtra("LateFee", iLateFee + "");
                        intent.putExtra("PayPremium", iTotalPremium + "");
                        intent.putExtra("ValidUpto", RevivalValidUpto);
                    } else {
                        // With a late fee, the image is forced to the Outstanding category. A
                        // Lapsed status forces LapsePolicies. Only after both fail does it fall
                        // back to the SB or maturity extras.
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
                LayPolicyStatus.setOnClickListener(v18 -> {
                    dialog.dismiss();
                    Intent i;
                    String aName = fnSingleStrArgs("Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)", new String[]{product.PolicyNo});
                    // Agencies whose name contains "Servicing" or "Others" use the three-parameter
                    // status screen. An empty name from fnSingleStrArgs falls to the other screen.
                    if (aName.contains("Servicing") | aName.contains("Others")) {
                        i = new Intent(context, OnlinePolicyStatusNeweBiz3Parameter.class);
                    } else {
                        i = new Intent(context, OnlinePolicyStatusNeweBiz.class);
                    }
                    i.putExtra("OPT", "Status");
                    i.putExtra("PNo", product.PolicyNo);
                    i.putExtra("Agency", product.Agency);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                LayClaimStatus.setOnClickListener(v19 -> {
                    dialog.dismiss();
                    Intent i = new Intent(context, OnlinePolicySBNeweBiz.class);
                    i.putExtra("PNo", product.PolicyNo);
                    i.putExtra("OPT", "Claim");
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                LayPolicyPANStatus.setOnClickListener(v20 -> {
                    dialog.dismiss();
                    // "01-01-1890" marks a DOB that was never entered. The PAN, loan-repayment and
                    // loan-interest screens all need a real DOB, so they stop here.
                    if (product.DOB.contains("01-01-1890")) {
                        Toast.makeText(context, "DOB is not available, please update it.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(context, OnlinePANStatus.class);
                        i.putExtra("PNo", product.PolicyNo);
                        i.putExtra("DOB", product.DOB);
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
                        // For example, "Premium: ₹ 12,500" becomes "12500": first the label goes,
                        // then " ₹ ", then the commas. This relies on the rupee sign having a
                        // space on each side.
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
                LaySendPayLink.setOnClickListener(v24 -> {
                    dialog.dismiss();
                    try {
                        Cursor cur;
                        final ArrayList<MyPoliciesMultiPoliciesListViewItems> lstPol = new ArrayList<MyPoliciesMultiPoliciesListViewItems>();
                        // Policies are matched to the holder by upper-cased, trimmed member name,
                        // not by key. Holders who share a name are listed together. PayMode '5' is
                        // left out.
                        cur = db.rawQuery("Select distinct policyno,totalPremium,MemberName,DOC,[Plan],Term,PPT,SA,PayMode,FUPDATE,AgencyCode from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey where PayMode Not in ('5') And trim(upper(MemberName))=? ORDER BY POLICYNO", new String[]{product.HolderName.toUpperCase().trim()});
                        cur.moveToFirst();
                        while (!cur.isAfterLast()) {
                            //ArrayList Loading....................................
                            String xPayPremium;
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            Date xdoc;
                            try {
                                xdoc = formatter.parse(clsFunctions.ConvertToDate(cur.getString(3)));
                                // Whole days between DOC and FUP, divided by 365 with integer
                                // division, give completed policy years. For example, 730 days
                                // gives 2. The value is then shifted so the first year counts as
                                // 1: 0 becomes 1 and 2 becomes 3.
                                int xyear = (int) (formatter.parse(clsFunctions.ConvertToDate(cur.getString(9))).getTime() / (1000 * 60 * 60 * 24) - xdoc.getTime() / (1000 * 60 * 60 * 24)) / 365;
                                if (xyear == 0) {
                                    xyear = 1;
                                } else {
                                    xyear = xyear + 1;
                                }
                                double xdtaxper, xdtaxamt, xdPremGst = 0;
                                // Policy year 1 uses the first-year tax rate and every later year
                                // uses the second, as chosen by the last argument to
                                // prcSTaxPercentage.
                                if (xyear > 1) {
                                    xdtaxper = gc.prcSTaxPercentage(cur.getString(4), 2);
                                    xdtaxamt = Math.round(Math.round(Double.parseDouble(cur.getString(1))));
                                    xdPremGst = Math.round(Math.round(Double.parseDouble(cur.getString(1)))) * xdtaxper / 100;
                                } else {
                                    xdtaxper = gc.prcSTaxPercentage(cur.getString(4), 1);
                                    xdtaxamt = Math.round(Math.round(Double.parseDouble(cur.getString(1))));
                                    xdPremGst = Math.round(Math.round(Double.parseDouble(cur.getString(1)))) * xdtaxper / 100;
                                }
                                // getYear() counts from 1900, so adding 1900 gives the calendar
                                // year. Policies begun in 2014 or later, or any plan whose text
                                // contains "807", show the tax breakdown. For example, a premium
                                // of "10000" at 4.5% becomes "10000+450(4.5%)=10450". Older
                                // policies show the bare premium.
                                if ((xdoc.getYear() + 1900 >= 2014) | (cur.getString(4).contains("807"))) {
                                    xPayPremium = cur.getString(1) + "+" + Math.round(Math.round(Double.parseDouble(cur.getString(1))) * xdtaxper / 100) + "(" + xdtaxper + "%)" + "=" + Math.round(xdtaxamt + xdPremGst);
                                } else {
                                    xPayPremium = cur.getString(1) + "";
                                }

                            } catch (ParseException e) {
                                // Only a date that will not parse is caught here, and it gives a
                                // premium of "0". A non-numeric premium throws
                                // NumberFormatException instead. The outer catch then ends the
                                // whole pay-link flow with a toast.
                                xPayPremium = "0";
                                e.printStackTrace();
                            }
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
                            adapterPol = new PoliciesAdapter(this, R.id.listMPlan, lstPol);
                            lstPolicies.setAdapter(adapterPol);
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
                            btnShar.setOnClickListener(v1 -> {
                                ArrayList<MyPoliciesMultiPoliciesListViewItems> lstPolicy = new ArrayList<MyPoliciesMultiPoliciesListViewItems>();
                                for (int i = 0; i < lstPol.size(); i++) {
                                    if (lstPol.get(i).checked) {
                                        // The serial number is the policy's position in the full
                                        // list plus one, not its position among the picked ones.
                                        // Picking the first and third policies gives serials 1 and
                                        // 3.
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
                                if (lstPolicy.size() > 0) {
                                    mDialog.dismiss();
                                    // lsNow is stored in a field before prcCreatePayLink runs. The
                                    // same value then builds the file name passed to
                                    // prcCopyOpenPDF. Taking the time once keeps the two in step
                                    // even if the minute changes between the calls.
                                    Time now = new Time();
                                    now.setToNow();
                                    // The format is day, month, four-digit year, an underscore,
                                    // then hour and minute.
                                    lsNow = now.format("%d%m%Y_%H%M");
                                    prcCreatePayLink(context, lstPolicy, db);
                                    Uri localUri = clsFunctions.prcCopyOpenPDF(context, "", "PayLink" + lsNow + ".pdf");
                                    Intent intentOpen = new Intent(Intent.ACTION_VIEW);
                                    intentOpen.setDataAndType(localUri, "application/pdf");
                                    // The read-grant flag lets the chosen viewer app open the
                                    // content URI of the PDF.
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
                        Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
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
                        String newFormatDob = "";
                        String strAge = "";

                        // SELECT * is read by column position. Column 4 is the life-assured key, 5
                        // is DOC, 6 plan, 7 term, 8 ppt, 9 mode, 10 sum assured, 12 FUP and 18
                        // premium. Changing the Policies column order breaks this mapping.
                        Cursor cur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{product.PolicyNo});
                        cur.moveToFirst();

                        while (!cur.isAfterLast()) {
                            //DOB-----------------------
                            Policy p = new Policy();
                            p.policy_no = product.PolicyNo;

                            newFormatDob = dbHelper.getSingleStr(db, "select R_DOB from FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'");
                            // An R_DOB of "0" is replaced by 1890-01-01. That is the same date the
                            // menu treats as "DOB not available" through the "01-01-1890" check.
                            newFormatDob = newFormatDob.equals("0") ? "1890-01-01" : newFormatDob;
                            strAge = ageAtEntry(clsFunctions.ConvertToDate(newFormatDob), clsFunctions.ConvertToDate(cur.getString(5)));
                            p.age = strAge;
                            //DOB-----------------------------------

                            p.doc = clsFunctions.ConvertToDate(cur.getString(5)).replace("-", "/");
                            p.sumass = cur.getString(10);
                            p.planNo = cur.getString(6);
                            p.term = cur.getString(7);
                            p.ppt = cur.getString(8);

                            p.premium = cur.getString(18);
                            // Only the first character of the converted mode name is kept for the
                            // calculator.
                            p.mode = clsFunctions.ConvetModefrmiNT(cur.getString(9)).substring(0, 1);
                            p.fup = clsFunctions.ConvertToDate(cur.getString(12)).replace("-", "/");
                            LoanCalc calc = new LoanCalc();
                            String str = calc.DoSurrender(p);

                            final Dialog mydialog = new Dialog(context);
                            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mydialog.setContentView(R.layout.loansurr);
                            WebView webview = mydialog.findViewById(R.id.webview1);
                            // From API 28 the HTML is passed as base64. This stops characters such
                            // as '#' and '%' in the report from being read as URL syntax by
                            // loadData.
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
                LayCommissionChart.setOnClickListener(v26 -> {
                    dialog.dismiss();
                    final Handler handler = new Handler();
                    // The chart data is loaded off the UI thread. The Handler is created in the
                    // click listener, which runs on the UI thread, so the post below shows the
                    // result there. lst is replaced as a whole from the worker thread.
                    final Runnable runnable = () -> {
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
                LayoutDeletePolicy.setOnClickListener(v27 -> {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Delete Policy:");
                    builder.setMessage("Are you Sure to Delete Policy- " + product.PolicyNo + "?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deleting only sets Status to 'Deleted' and keeps the row. Restore
                            // depends on this, and the menu shows Restore instead of Delete for
                            // such policies.
                            db.execSQL("Update Policies Set Status='Deleted' Where PolicyNo=?", new Object[]{product.PolicyNo});
                            Toast.makeText(context, "Policy- " + product.PolicyNo + " Deleted", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            finish();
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
                LayoutRestorePolicy.setOnClickListener(v27 -> {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Restore Policy:");
                    builder.setMessage("Are you Sure to Restore Policy- " + product.PolicyNo + "?");
                    builder.setPositiveButton("Yes", (alertDialog, which) -> {
                        // Restore computes the status again from DOC, FUP, plan, term, ppt and
                        // mode instead of keeping an old value. With "123-20/15", split gives
                        // "123", then "20" and "15".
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
                LayEditDetails.setOnClickListener(v28 -> {
                    dialog.dismiss();
                    Intent intent = new Intent(context, PolicyEntry.class);
                    intent.putExtra("ActionMode", 1);
                    intent.putExtra("PolNo", product.PolicyNo);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                LayCall.setOnClickListener(v28 -> {
                    dialog.dismiss();
                    String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);

                    // A number counts as missing if it is "0", shorter than 10 characters, or
                    // contains a run of nine zeros. In that case the add-mobile dialog opens
                    // instead of the dialer.
                    if (MobileNo.equals("0") | (MobileNo.length() < 10) | (MobileNo.contains("000000000")) | (MobileNo.contains("0000000000"))) {
                        clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, "", context, PolicyInDetails.this);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", product.MobileNo, null)));
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                LayPremiumInstallment.setOnClickListener(v29 -> {
                    dialog.dismiss();
                    final Handler handler = new Handler();
                    // This follows the same pattern as the commission chart: query on a worker
                    // thread, then display through the Handler on the UI thread.
                    final Runnable runnable = () -> {
                        ArrayList<PremiumChartListViewItems> lstPrem = prcPremiumDetails(db, product);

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
        imageEdit.setOnClickListener(v -> {
            // Policy numbers longer than 11 characters open GICAddPolicies. Shorter ones open
            // PolicyEntry in edit mode (ActionMode 1).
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
        imagePolicyStatus.setOnClickListener(v -> {
            Intent i;
            String aName = fnSingleStrArgs("Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)", new String[]{product.PolicyNo});
            // The screen is chosen the same way as the menu's Policy Status entry.
            if (aName.contains("Servicing") | aName.contains("Others")) {
                i = new Intent(context, OnlinePolicyStatusNeweBiz3Parameter.class);
            } else {
                i = new Intent(context, OnlinePolicyStatusNeweBiz.class);
            }
            i.putExtra("OPT", "Status");
            i.putExtra("PNo", product.PolicyNo);
            i.putExtra("Agency", product.Agency);
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        imageCall.setOnClickListener(v -> {
            String MobileNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey=" + product.LA_PrimeKey);

            // The same missing-number rule applies as in the menu's call entry.
            if (MobileNo.equals("0") | (MobileNo.length() < 10) | (MobileNo.contains("000000000")) | (MobileNo.contains("0000000000"))) {
                clsFunctions.DialogAddMobile(db, product.LA_PrimeKey, "", context, PolicyInDetails.this);
            } else {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", product.MobileNo, null)));
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        imageShare.setOnClickListener(v -> {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.choose));
                builder.setPositiveButton(getString(R.string.image), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(((Activity) context), ShareImageView.class);
                    intent.putExtra("Name", product.HolderName);
                    intent.putExtra("PolicyNo", product.PolicyNo + " (" + product.Mode.replace("Half Yearly", "Hly") + ")");
                    intent.putExtra("Plan", product.Plan);
                    intent.putExtra("DOC", product.DOC);
                    intent.putExtra("DueDate", "");
                    intent.putExtra("FUPDate", product.FUP.replace("FUP: ", ""));
                    // The exact "Premium: ₹ " prefix and the commas are removed before the GST
                    // premium is computed.
                    intent.putExtra("PremiumGST", fnGSTPremium(product.Plan.substring(0, product.Plan.indexOf("-")), product.DOC, product.FUP, product.Premium.replace("Premium: ₹ ", "").replace(",", "")) + "");
                    intent.putExtra("BasicPremAmt", product.Premium);
                    intent.putExtra("Category", product.Category);
                    intent.putExtra("SubCategory", product.Category);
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
                    if (product.Category.contains("BirthDayDue") | product.Category.contains("AnniversaryDue")) {
                        txtdetails.setText(prcBithAnniDetails(product));
                    }
                    // The SMS-format button is hidden on this path but stays available from the
                    // menu's details dialog.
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
     * This runs a parameterised query and returns the first column of the first row. It returns ""
     * when there is no row, the value is NULL, or the query fails, and the cursor is always
     * closed.
     */
    private String fnSingleStrArgs(String sql, String[] args) {
        String result = "";
        try {
            Cursor cur = db.rawQuery(sql, args);
            try {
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
}
