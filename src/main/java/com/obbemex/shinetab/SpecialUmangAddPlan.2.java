package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Screen for entering one plan's quotation inputs. Lists, limits and visibility all depend on
 * Planid, and an Edit intent reloads a saved quote by its number.
 */
public class SpecialUmangAddPlan extends Activity{
    EditText txtAge,txtfab,txtbonus,txtloyalty,SumAssured,Term,PPT,txtCIRSA,DABSA,txtTermRiderSA,txtPWBTerm,txtProposerAge,ClientName,txtJointAge;
    EditText txtDeferPeriod;
    CheckBox chkDAB,chkADDB,chkTR,chkCIR,chkPWB,chkMI,chkAgeExtra,chkPremiumPayUpto;
    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    ArrayList<String> arrayListMode = new ArrayList<String>();
    ArrayList<String> arrayListSB = new ArrayList<String>();
    ArrayList<String> arrayListPPT = new ArrayList<String>();
    ArrayList<String> arrayListMI = new ArrayList<String>();
    String StrActionType;
    Databasehelper ds = new Databasehelper(this);
    /**
     * iTerm and iPPT hold -1 while the term or PPT is not entered.
     */
    int iBonus, iFAB, iTerm,iPPT;
    String Planid, PayMode;
    /**
     * DAB and ADDB amounts are capped at 10,000,000 when calculated.
     */
    long curSA,curAccAmt,curADDBAmt,curTermRiderSA,curCIRSA;
    int LARate;
    GeneralClass gc;
    CommonFunctions clsfunctions;
    private int mYearDOB;
    private int mMonthDOB;
    private int mDayDOB;
    private int mYearDOC;
    private int mMonthDOC;
    private int mDayDOC;
    Button btnSearch,DOBDate,DOCDate;
    TextView PlanName,footer,lblclientage,lblproposer,lblSurvivalOption,lblterm,lblppt,lblsa,txtsaTEXT;
    private SQLiteDatabase db,dbMaster;
    String iAge;
    Spinner cmbTerm, cmbpaymode, cmbpensionoption, cmbpensiontype, cmbpensionmode,installmentmode;
    Spinner cmbCIRType,cmbpremiumpaidupto,cmbPPT, cmbsurvivaloption,cmbGender,cmbSAType,cmbMaturityAge,cmbminstallment;
    FamilyMemberMergeListAdapter adapterMembers;
    FrameLayout footerLayout;
    LinearLayout layoutPayMode, layoutBonus, layoutFAB, layoutLoyalty,layoutSAType;
    LinearLayout layoutTerm, layoutPPT, layoutDAB,layoutPlan865,layoutTermSeekBar, layoutMInstallment,layoutPensionOption,layoutPensionMode;
    LinearLayout layoutSurvivalOption,layoutPensionType,layoutDeferTerm,layoutJointAge,layoutPremiumPayUpto,layoutSelectPremiumPayUpto;
    LinearLayout layoutInstallMode,layoutEnterMInstallment,layoutPWB,layoutAgeExtra,layoutTermRider,layoutCIR,LayoutEnterCIR,Layout_PWBTerm,layoutMAturityAge;
    ArrayAdapter<String> adapter,adapter1, adapterMode, adapterSB,adapterPPT,adapterMI;
    int age,iQuotId,iMinSeekValue;
    SeekBar TermSeekBar;
    public static SpecialUmangAddPlan instance = null;
    RadioButton rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
    RadioGroup rdbSinglePrem,rdbRegular;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialumang);
        // Public static reference to the most recently created instance of this screen.
        instance=this;
        try {
            txtAge = (EditText) findViewById(R.id.txtAge);
            DOBDate = (Button) findViewById(R.id.btnDOB);
            DOCDate = (Button) findViewById(R.id.btnDOC);
            btnSearch = (Button) findViewById(R.id.btnSearch);
            ClientName = (EditText) findViewById(R.id.txtClientName);
            txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
            layoutTerm = (LinearLayout) findViewById(R.id.Layout_Term);
            layoutPPT = (LinearLayout) findViewById(R.id.Layout_PPT);
            layoutSAType = (LinearLayout) findViewById(R.id.Layout_SAType);
            layoutPlan865 = (LinearLayout) findViewById(R.id.LayoutPlan865);
            layoutPayMode = (LinearLayout) findViewById(R.id.Layout3);
            layoutDAB = (LinearLayout) findViewById(R.id.Layout_DAB);
            layoutBonus = (LinearLayout) findViewById(R.id.Layout5);
            layoutFAB = (LinearLayout) findViewById(R.id.Layout6);
            layoutLoyalty = (LinearLayout) findViewById(R.id.Layout7);
            layoutSurvivalOption = (LinearLayout) findViewById(R.id.Layout_SurvivalOption);
            layoutPensionType = (LinearLayout) findViewById(R.id.Layout_PensionType);
            layoutDeferTerm = (LinearLayout) findViewById(R.id.Layout_DefermentTerm);
            layoutJointAge = (LinearLayout) findViewById(R.id.Layout_JointAge);
            layoutPensionOption = (LinearLayout) findViewById(R.id.Layout_PensionOption);
            layoutPensionMode = (LinearLayout) findViewById(R.id.Layout_PensionMode);
            layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
            layoutPremiumPayUpto = (LinearLayout) findViewById(R.id.Layout_PremiumPaidUpto);
            layoutSelectPremiumPayUpto = (LinearLayout) findViewById(R.id.LayoutSelectPremiumPaidUpto);
            layoutMInstallment = (LinearLayout) findViewById(R.id.Layout_MaturityInstallment);
            layoutEnterMInstallment = (LinearLayout) findViewById(R.id.LayoutEnterMaturityInstallment);
            layoutInstallMode = (LinearLayout) findViewById(R.id.Layout_InstallmentMode);
            layoutPWB = (LinearLayout) findViewById(R.id.Layout_PWB);
            layoutAgeExtra = (LinearLayout) findViewById(R.id.Layout_AgeExtra);
            layoutCIR = (LinearLayout) findViewById(R.id.Layout_CIR);
            LayoutEnterCIR = (LinearLayout) findViewById(R.id.LayEnterCIR);
            Layout_PWBTerm = (LinearLayout) findViewById(R.id.Layout_PWBTerm);
            layoutMAturityAge = (LinearLayout) findViewById(R.id.Layout_MaturityAge);
            chkPWB = (CheckBox) findViewById(R.id.chkPWB);
            chkAgeExtra = (CheckBox) findViewById(R.id.chkAgeExtra);
            lblclientage = (TextView) findViewById(R.id.lblClientAge);
            lblproposer = (TextView) findViewById(R.id.lblProposerAge);
            lblSurvivalOption = (TextView) findViewById(R.id.lblSurvivalOption);
            lblterm = (TextView) findViewById(R.id.lblTerm);
            lblppt = (TextView) findViewById(R.id.lblPPT);
            lblsa = (TextView) findViewById(R.id.lblSumAssured);
            txtfab = (EditText) findViewById(R.id.txtFAB);
            txtbonus = (EditText) findViewById(R.id.txtBous);
            txtloyalty = (EditText) findViewById(R.id.txtLoyalty);
            txtTermRiderSA = (EditText) findViewById(R.id.txtTRSumAssured);
            txtCIRSA = (EditText) findViewById(R.id.txtCIRSA);
            txtsaTEXT = (TextView) findViewById(R.id.lblSAText);
            // Planid is parsed as an int in many places below, so it must be all digits.
            Planid=getIntent().getStringExtra("PlanNo");
            SumAssured = (EditText) findViewById(R.id.txtSumAssured);
            DABSA = (EditText) findViewById(R.id.txtDABSumAssured);
            Term = (EditText) findViewById(R.id.txtTerm);
            cmbGender= (Spinner) findViewById(R.id.cmbGender);
            cmbTerm = (Spinner) findViewById(R.id.cmbTerm);
            PPT = (EditText) findViewById(R.id.txtPPT);
            txtDeferPeriod = (EditText) findViewById(R.id.txtDefermentTerm);
            txtJointAge = (EditText) findViewById(R.id.txtJointAge);
            txtPWBTerm = (EditText) findViewById(R.id.txtPWBTerm);
            TermSeekBar = (SeekBar) findViewById(R.id.TermSeekBar);
            layoutTermSeekBar = (LinearLayout) findViewById(R.id.Layout_TermSeekBar);
            cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
            cmbsurvivaloption = (Spinner) findViewById(R.id.cmbSurvivalOption);
            cmbpaymode = (Spinner) findViewById(R.id.cmbPayMode);
            cmbpensiontype = (Spinner) findViewById(R.id.cmbPensionType);
            cmbpensionoption = (Spinner) findViewById(R.id.cmbPensionOption);
            cmbpensionmode = (Spinner) findViewById(R.id.cmbPensionMode);
            cmbminstallment = (Spinner) findViewById(R.id.cmbMaturityInstallment);
            installmentmode = (Spinner) findViewById(R.id.cmbInstallmentMode);
            cmbpremiumpaidupto = (Spinner) findViewById(R.id.cmbPremiumPaidUpto);
            cmbCIRType = (Spinner) findViewById(R.id.cmbCIRType);
            cmbSAType = (Spinner) findViewById(R.id.cmbSAType);
            cmbMaturityAge = (Spinner) findViewById(R.id.cmbMaturityAge);
            PlanName = (TextView) findViewById(R.id.lblPlanNameAge);
            chkDAB = (CheckBox) findViewById(R.id.chkDAB);
            chkADDB = (CheckBox) findViewById(R.id.chkADDB);
            chkTR = (CheckBox) findViewById(R.id.chkTR);
            chkCIR = (CheckBox) findViewById(R.id.chkCIR);
            chkMI = (CheckBox) findViewById(R.id.chkMaturityInst);
            chkPremiumPayUpto = (CheckBox) findViewById(R.id.chkPremiumPaidUpto);
            rdbSinglePrem = (RadioGroup) findViewById(R.id.rgbSinglePremium);
            rdbRegular = (RadioGroup) findViewById(R.id.rgbRegularLimitedPremium);
            rdo865OptionA = (RadioButton) findViewById(R.id.rdbA);
            rdo865OptionB = (RadioButton) findViewById(R.id.rdbB);
            rdo865OptionC = (RadioButton) findViewById(R.id.rdbC);
            rdo865OptionD = (RadioButton) findViewById(R.id.rdbD);

            connectDb();
            connectDbMaster();

            PlanName.setText("Plan: " + ds.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+Planid+"'"));

            // Plan numbers are matched with contains(), so a Planid holding the number anywhere
            // matches. Branches are tried in order and the first match sets the pay modes.
            if(Planid.contains("189") | Planid.contains("828") | Planid.contains("916")| Planid.contains("917") | Planid.contains("831") | Planid.contains("837") | Planid.contains("846") | Planid.contains("850") | Planid.contains("857") | Planid.contains("858")) {
                String[] PayPaymentMode = {"Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
            }
            else if(Planid.contains("822") | Planid.contains("823") | Planid.contains("855")) {
                String[] PayPaymentMode = {"Yearly", "Half Yearly"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
            }
            else if(Planid.contains("863")){
                String[] PayPaymentMode = {"Yearly", "Half Yearly","Quarterly","Monthly","Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
                arrayListMode.add(PayPaymentMode[4]);
            }
            else if(Planid.contains("859")){
                String[] PayPaymentMode = {"Yearly", "Half Yearly", "Monthly","Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
            }
            else {
                String[] PayPaymentMode = {"Yearly", "Half Yearly", "Quarterly", "Monthly"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
            }
            adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMode);
            adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpaymode.setAdapter(adapterMode);

            // Plans 934 and 855 fill the survival option spinner. Plan 861 fills cmbSAType
            // instead, with both its single and limited premium options.
            if(Planid.contains("934")) {
                arrayListSB.clear();
                arrayListSB.add("No survival benefit,100% SA");
                arrayListSB.add("5% SA for 5 years(MB),75% SA");
                arrayListSB.add("10% SA for 5 years(MB),50% SA");
                arrayListSB.add("15% SA for 5 years(MB),25% SA");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            } else if(Planid.contains("855")) {
                arrayListSB.clear();
                arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
                arrayListSB.add("Option I: Level Sum Assured-Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Smoker");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            } else if(Planid.contains("861")) {
                arrayListSB.clear();
                arrayListSB.add("Single Premium: Option A");
                arrayListSB.add("Single Premium: Option B");
                arrayListSB.add("Limited Premium: Option 1");
                arrayListSB.add("Limited Premium: Option 2");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbSAType.setAdapter(adapterSB);
            }
            arrayListMI.add("5");
            arrayListMI.add("10");
            arrayListMI.add("15");

            adapterMI = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMI);
            adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbminstallment.setAdapter(adapterMI);

            String[] STLpentionmode = {"Yearly", "Half Yearly", "Quarterly", "Monthly"};
            arrayList.add(STLpentionmode[0]);
            arrayList.add(STLpentionmode[1]);
            arrayList.add(STLpentionmode[2]);
            arrayList.add(STLpentionmode[3]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpensionmode.setAdapter(adapter);

            cmbpensionmode.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    cmbpensionmode.getSelectedItemPosition();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Both the birth date and the commencement date start as today's date.
            final Calendar c = Calendar.getInstance();
            mYearDOB = c.get(Calendar.YEAR);
            mMonthDOB = c.get(Calendar.MONTH);
            mDayDOB = c.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOB();

            mYearDOC = c.get(Calendar.YEAR);
            mMonthDOC = c.get(Calendar.MONTH);
            mDayDOC = c.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOC();

            populatepensionoption(Planid);

            // Plan-specific lists and visibility are set up here before any saved quote is loaded.
            cmbpensionoption.setSelection(cmbpensionoption.getCount());
            prcLoadDetails(Planid);
            findDetailAge(Planid);
            setVisibility(Planid);
            // Edit mode loads the saved quote after the plan's defaults and visibility are set, so
            // saved values override them. QuoNo must be an integer string.
            if (getIntent().getStringExtra("Type").contains("Edit")) {
                StrActionType = "Edit";
                iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
                prcGetdata();
            }

            // removeDialog before showDialog makes the activity rebuild the dialog, so the picker
            // opens on the current date fields. Id 0 is the date of birth and id 1 the date of
            // commencement.
            DOBDate.setOnClickListener(v -> {
                removeDialog(0);
                showDialog(0);
            });

            DOCDate.setOnClickListener(v -> {
                removeDialog(1);
                showDialog(1);
            });

            // Gaining focus opens the same picker, so moving focus onto the button without tapping
            // it also shows the dialog.
            DOBDate.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    removeDialog(0);
                    showDialog(0);
                }
            });

            DOCDate.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    removeDialog(1);
                    showDialog(1);
                }
            });
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        // This adapter is set even when setup above failed. It wraps arrayList1 itself, not a
        // copy.
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
        adapter1.setDropDownViewResource(R.layout.multiline_spinner_row);
        cmbpensionoption.setAdapter(adapter1);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v ->goBack());

            btnSearch.setOnClickListener(v -> {
                try {
                //#######################################Dialog for Family Members##############################################
                final Dialog dialog = new Dialog(SpecialUmangAddPlan.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.familymembersearch);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
                final ListView lview = (ListView) dialog.findViewById(R.id.listview);
                TextView lblHeading = (TextView) dialog.findViewById(R.id.lblHeading);
                lblHeading.setText("Search family member");
                TextView lblAddPP = (TextView) dialog.findViewById(R.id.lblAddPP);
                lblAddPP.setVisibility(View.GONE);

                final EditText txtcSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
                final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                TextView txtc1 = (TextView) dialog.findViewById(R.id.tvSrNoH);
                txtc1.setVisibility(View.VISIBLE);

                radioGroup.setVisibility(View.GONE);
                txtcSearch.setHint("search text here");
                // The first list leaves out members whose name starts with "No Name". Typed
                // searches and a cleared search box query without that filter.
                Cursor c = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName NOT LIKE 'No Name%'", null);
                LayoutInflater layoutInflater = dialog.getLayoutInflater();
                footerLayout = (FrameLayout) layoutInflater.inflate(R.layout.listviewfooter, null);
                footer = (TextView) footerLayout.findViewById(R.id.footer);
                lview.addFooterView(footerLayout);
                adapterMembers = new FamilyMemberMergeListAdapter(this, 30, footer, c, c.getCount(), "");
                lview.setAdapter(adapterMembers);
                new FamilyMemberMergeLoaderTask(0, 30, this, adapterMembers, c, c.getCount(), "").execute();
                txtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (txtSearch.getText().toString().length() > 0) {
                            // Each keystroke runs a new query and replaces the adapter. The typed
                            // text is bound as a parameter and wrapped in % for a substring match.
                            Cursor d = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName Like ?", new String[]{"%" + txtSearch.getText().toString() + "%"});
                            adapterMembers = new FamilyMemberMergeListAdapter(SpecialUmangAddPlan.this, 30, footer, d, d.getCount(), "");
                            lview.setAdapter(adapterMembers);
                            new FamilyMemberMergeLoaderTask(0, 30, SpecialUmangAddPlan.this, adapterMembers, d, d.getCount(), "").execute();
                        } else {
                            Cursor d = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster", null);
                            adapterMembers = new FamilyMemberMergeListAdapter(SpecialUmangAddPlan.this, 30, footer, d, d.getCount(), "");
                            lview.setAdapter(adapterMembers);
                            new FamilyMemberMergeLoaderTask(0, 30, SpecialUmangAddPlan.this, adapterMembers, d, d.getCount(), "").execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
                ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
                btnBackHeading.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnSaveSearch = (Button) dialog.findViewById(R.id.btnSave);
                btnSaveSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // A row counts as picked when the adapter's state map holds any entry
                            // for its position. Each picked row is applied in turn, so with
                            // several picked the last one's name and date of birth stay.
                            HashMap<Integer, Boolean> state = adapterMembers.state;
                            for (int i = 0; i < adapterMembers.getCount(); i++) {
                                if (state.get(i) != null) {
                                    FamilyMemberMergeItems itm = adapterMembers.getItem(i);
                                    ClientName.setText(itm.MemberName);
                                    Cursor c = db.rawQuery("Select * from FamilyMemberMaster Where PrimeKey=" + itm.PrimeKey, null);
                                    c.moveToFirst();
                                    while (!c.isAfterLast()) {
                                        DOBDate.setText(ds.ConvertToDate(c.getString(5)));
                                        // A stored date containing 1890 is rejected. The return
                                        // skips dialog.dismiss(), so the dialog stays open, but
                                        // DOBDate already shows that date.
                                        if (c.getString(5).contains("1890")) {
                                            Toast.makeText(getBaseContext(), "Not Valid DOB", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        c.moveToNext();
                                    }
                                    // DOB text is read as dd/MM/yyyy
                                    mYearDOB = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
                                    mMonthDOB = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
                                    mDayDOB = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
                                    findAge();
                                    txtAge.setText("" + age);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        dialog.dismiss();
                    }
                });
                Button btnBackSearch = (Button) dialog.findViewById(R.id.btnBack);
                btnBackSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // The keyboard is hidden before the dialog closes.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception se) {
                se.getStackTrace();
            }
        });

        final Button btnCalculate = (Button) findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(v -> {
            Animation btnAnimation = AnimationUtils.loadAnimation(SpecialUmangAddPlan.this, R.anim.fade_out);
            btnAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                // The calculation runs only after the fade-out animation ends, so all reads of the
                // form happen at that moment, not at the tap.
                public void onAnimationEnd(Animation arg0) {
                    if (txtAge.getText().length() == 0) {
                        Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Entry-age limits by premium paying term, checked from PPT 16 down. For PPT
                    // 11 to 16 the highest allowed age is 75 minus PPT (PPT 16 allows up to 59,
                    // PPT 11 up to 64). The last check catches every PPT of 10 or more, so PPT 10
                    // and any PPT above 16 allow up to 65. These checks need cmbPPT's selected
                    // item to be a whole number.
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==16) && (Integer.parseInt(txtAge.getText().toString().trim())>59))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 16", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==15) && (Integer.parseInt(txtAge.getText().toString().trim())>60))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 15", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==14) && (Integer.parseInt(txtAge.getText().toString().trim())>61))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 14", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==13) && (Integer.parseInt(txtAge.getText().toString().trim())>62))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 13", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==12) && (Integer.parseInt(txtAge.getText().toString().trim())>63))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 12", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==11) && (Integer.parseInt(txtAge.getText().toString().trim())>64))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 11", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // This is the catch-all for PPT 10 and above, so it must stay after the
                    // specific checks above. Moved earlier, it would let ages 60 to 65 through for
                    // PPT 11 to 16.
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())>=10) && (Integer.parseInt(txtAge.getText().toString().trim())>65))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT " + cmbPPT.getSelectedItem().toString(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    iAge = txtAge.getText().toString();

                    // isShown() is true only when the field and all its parents are visible. A
                    // blank visible loyalty field is written back as "0" before parsing.
                    if (txtloyalty.isShown()) {
                        if (txtloyalty.getText().toString().length() == 0)
                            txtloyalty.setText("0");
                        LARate = Integer.parseInt(txtloyalty.getText().toString());
                    } else
                        LARate = 0;

                    // When these fields are hidden, iBonus and iFAB keep their previous values
                    // rather than being reset.
                    if (txtbonus.isShown())
                        iBonus = Integer.parseInt(txtbonus.getText().toString());
                    if (txtfab.isShown())
                        iFAB = Integer.parseInt(txtfab.getText().toString());

                    // For plan 865 the DAB amount comes from fnPlan865MSA, fed with the annualised
                    // premium of curSA for the current pay mode and the chosen option letter. An
                    // option counts only when its radio button is both visible and checked. With
                    // none of them, the amount is 0.
                    if ((chkDAB.isChecked()&Planid.contains("865"))) {
                        long DABAmt;
                        if(rdo865OptionA.isShown()&rdo865OptionA.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "A", PayMode);
                        else if (rdo865OptionB.isShown()&rdo865OptionB.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "B", PayMode);
                        else if (rdo865OptionC.isShown()&rdo865OptionC.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "C", PayMode);
                        else if (rdo865OptionD.isShown()&rdo865OptionD.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "D", PayMode);
                        else
                            DABAmt=0;
                        curAccAmt = DABAmt;
                    } else if ((chkDAB.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curAccAmt=curSA;
                    }
                    else{
                        curAccAmt = 0;
                    }
                    // DAB cover is capped at 10,000,000, including the plan 865 amount. A sum
                    // assured of 15,000,000 gives 10,000,000 of DAB cover.
                    if (curAccAmt > 10000000) {
                        curAccAmt = 10000000;
                    }

                    // ADDB follows the same rule as DAB: sum assured from age 18, capped at
                    // 10,000,000.
                    if ((chkADDB.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curADDBAmt=curSA;
                    } else {
                        curADDBAmt = 0;
                    }
                    if (curADDBAmt > 10000000) {
                        curADDBAmt = 10000000;
                    }

                    // When the term rider or CIR box is checked for an adult, its field must hold
                    // digits, since the text is parsed as a long.
                    if ((chkTR.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curTermRiderSA=Long.parseLong(txtTermRiderSA.getText().toString());
                    } else {
                        curTermRiderSA = 0;
                    }

                    if ((chkCIR.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curCIRSA=Long.parseLong(txtCIRSA.getText().toString());
                    } else {
                        curCIRSA = 0;
                    }

                    // The age check runs before the value check, and prcMaturity runs only when
                    // both pass.
                    if (!fnCheckValuesAge(Planid)) return;
                    if (!fnCheckValues(Planid)) return;
                    prcMaturity();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
            btnCalculate.startAnimation(btnAnimation);
        });

        Term.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                // -1 marks the term as not entered. The sum assured watcher reads it to clear
                // amounts.
                if(Term.getText().toString().length()<1)
                {
                    iTerm=-1;
                }
                else
                {
                    prcTermChange();
                }
            }
        });

        txtAge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                prcChange();
            }
        });

        PPT.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                // An empty PPT field sets iPPT to -1. For plan 818, PPT 1 allows only Single
                // Premium and any other PPT allows the four instalment modes.
                if(PPT.getText().toString().length()>0)
                {
                    iPPT = Integer.parseInt(PPT.getText().toString());

                    if(Integer.parseInt(Planid)==818) {
                        arrayListMode.clear();
                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }
                        adapterMode = new ArrayAdapter<String>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);
                    }

                    prcSAChange();
                }
                else iPPT=-1;
            }
        });

        cmbTerm.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Term positions map to fixed values per plan, so the item order in cmbTerm must
                // match these cases. Planid must be all digits here, since it is parsed as an int.
                // Plan 916 is single premium (PPT 1) with terms 9, 12 and 15 and loyalty rates
                // 110, 130 and 150.
                if(Integer.parseInt(Planid)==916) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 9;
                            iPPT = 1;
                            txtloyalty.setText("110");
                            break;
                        case 1:
                            iTerm = 12;
                            iPPT = 1;
                            txtloyalty.setText("130");
                            break;
                        case 2:
                            iTerm = 15;
                            iPPT = 1;
                            txtloyalty.setText("150");
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==863) {
                    // Plan 863 matches the term label by text and rebuilds cmbPPT with the regular
                    // PPT first and 1 (single) second. Term 40 pairs with PPT 20, 30 with 15, and
                    // 20 with 10. Setting a new adapter makes cmbPPT report a fresh selection,
                    // which sets iPPT again from its first item.
                    arrayListPPT.clear();
                    if (cmbTerm.getSelectedItem().toString().contains("40")){
                        iTerm = 40;
                        iPPT= 20;
                        arrayListPPT.add("20");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                    else if (cmbTerm.getSelectedItem().toString().contains("30")){
                        iTerm = 30;
                        iPPT=15;
                        arrayListPPT.add("15");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                    else if (cmbTerm.getSelectedItem().toString().contains("20")){
                        iTerm = 20;
                        iPPT = 10;
                        arrayListPPT.add("10");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                }
                else if(Integer.parseInt(Planid)==865) {
                    // Plan 865: term 15 offers PPT 15, 10, 5 and 1, and term 10 offers 10, 5 and
                    // 1. Any other term falls to term 5 with PPT 1 only.
                    arrayListPPT.clear();
                    switch (cmbTerm.getSelectedItem().toString()) {
                        case "15":
                            iTerm = 15;
                            iPPT = 15;
                            arrayListPPT.add("15");
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        case "10":
                            iTerm = 10;
                            iPPT = 10;
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        default:
                            iTerm = 5;
                            iPPT = 1;
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==830) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 12;
                            break;
                        case 1:
                            iTerm = 16;
                            break;
                        case 2:
                            iTerm = 21;
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==936) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 16;
                            iPPT = 10;
                            break;
                        case 1:
                            iTerm = 21;
                            iPPT = 15;
                            break;
                        case 2:
                            iTerm = 25;
                            iPPT = 16;
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==841) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 16;
                            iPPT = 10;
                            txtloyalty.setText("250");
                            break;
                        case 1:
                            iTerm = 20;
                            iPPT = 12;
                            txtloyalty.setText("300");
                            break;
                        case 2:
                            iTerm = 24;
                            iPPT = 15;
                            txtloyalty.setText("350");
                            break;
                    }
                }
                else if((Integer.parseInt(Planid)==947) | (Integer.parseInt(Planid)==948)) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 14;
                            iPPT = 10;
                            txtloyalty.setText("215");
                            break;
                        case 1:
                            iTerm = 16;
                            iPPT = 12;
                            txtloyalty.setText("270");
                            break;
                        case 2:
                            iTerm = 18;
                            iPPT = 14;
                            txtloyalty.setText("330");
                            break;
                        case 3:
                            iTerm = 20;
                            iPPT = 16;
                            txtloyalty.setText("390");
                            break;
                    }
                }
                // Sum-assured dependent values are recomputed after every term choice, for every
                // plan.
                prcSAChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        TermSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The term shown is the minimum plus the bar offset: with iMinSeekValue 10 and
                // progress 5 the term is 15. Writing it into Term fires the term watcher.
                Term.setText(String.valueOf(iMinSeekValue + progress));
            }
        });

        cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if(Integer.parseInt(Planid)==830)
                {
                    int spnPPTItem = cmbPPT.getSelectedItemPosition();
                    switch(spnPPTItem){
                        case 0: iPPT=8; break;
                        case 1: iPPT=9; break;
                     }
                }
                else if(Integer.parseInt(Planid)==863){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    // For plan 863, PPT 1 hides the CIR, PWB and DAB boxes and forces Single
                    // Premium. Picking a longer PPT afterwards does not show them again.
                    if(cmbPPT.getSelectedItem().toString().equals("1")){
                        chkCIR.setVisibility(View.GONE);
                        chkPWB.setVisibility(View.GONE);
                        chkDAB.setVisibility(View.GONE);
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    }
                }
                else if(Integer.parseInt(Planid)==865){
                    try {
                        iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                        // Plan 865 treats PPT 1 and term 5 alike as single premium. DAB is hidden
                        // and unchecked, the single-premium options are shown, and the minimum
                        // premium is 200000. Otherwise the regular options apply, with a 30000
                        // minimum.
                        if(cmbPPT.getSelectedItem().toString().equals("1")|cmbTerm.getSelectedItem().toString().equals("5")){
                            chkDAB.setVisibility(View.GONE);
                            chkDAB.setChecked(false);
                            rdbSinglePrem.setVisibility(View.VISIBLE);
                            rdbRegular.setVisibility(View.GONE);
                            lblsa.setText("Enter Premium\n(200000 to Unlimited, multiple of 1000)");
                        }else {
                            chkDAB.setVisibility(View.VISIBLE);
                            lblsa.setText("Enter Premium\n(30000 to Unlimited, multiple of 1000)");
                            rdbSinglePrem.setVisibility(View.GONE);
                            rdbRegular.setVisibility(View.VISIBLE);
                        }
                        // The pay-mode list is rebuilt from PPT: single premium only for PPT 1,
                        // and the four instalment modes otherwise. A new adapter resets the
                        // selection to its first item.
                        arrayListMode.clear();
                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }
                        adapterMode = new ArrayAdapter<>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);
                    }catch (Exception ignore){}

                }
                else if(Integer.parseInt(Planid)==818) {
                    // Plan 818: position 0 means single premium (PPT 1). Position 1 also fixes the
                    // term at 20 and takes PPT from the item text.
                    int spnPPTItem = cmbPPT.getSelectedItemPosition();
                    switch (spnPPTItem) {
                        case 0:
                            iPPT = 1;
                            break;
                        case 1:
                            iTerm = 20;
                            iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==871){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                }
                else if(Integer.parseInt(Planid)==945){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    prcChagePayUpto();
                }
                else if(Integer.parseInt(Planid)==853){
                    // Plan 853 reads PPT from the label: "Single" gives 1 and "Option" gives 5.
                    // Any other label leaves iPPT unchanged.
                    if (cmbPPT.getSelectedItem().toString().contains("Single")){
                        iPPT = 1;
                    }else if (cmbPPT.getSelectedItem().toString().contains("Option")){
                        iPPT = 5;
                    }
                }
                else if(Integer.parseInt(Planid)==855){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if(iPPT==1){
                        chkDAB.setVisibility(View.GONE);
                    }else{
                        chkDAB.setVisibility(View.VISIBLE);
                    }
                }
                else if(Integer.parseInt(Planid)==861){
                    // Plan 861 writes PPT into the PPT field, which fires that field's watcher to
                    // set iPPT and recompute values. The SA type list is then swapped between the
                    // single and limited premium options.
                    PPT.setText(""+Integer.parseInt(cmbPPT.getSelectedItem().toString()));
                    arrayListSB.clear();
                    if(Integer.parseInt(cmbPPT.getSelectedItem().toString())==1){
                        arrayListSB.add("Single Premium: Option A");
                        arrayListSB.add("Single Premium: Option B");
                    }
                    else {
                        arrayListSB.add("Limited Premium: Option 1");
                        arrayListSB.add("Limited Premium: Option 2");
                    }
                    adapterSB = new ArrayAdapter<>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListSB);
                    adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cmbSAType.setAdapter(adapterSB);
                }
                else if(Integer.parseInt(Planid)==859){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    // Plan 859 keeps the pay mode in step with PPT: Single Premium for PPT 1,
                    // Yearly otherwise.
                    if (iPPT==1)
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    else
                        cmbpaymode.setSelection(adapterMode.getPosition("Yearly"));
                }
                prcSAChange();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        cmbpaymode.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // For plan 828, each pay-mode position has its own purchase price limits.
                if(Integer.parseInt(Planid)==828) {
                    int iSelPos = cmbpaymode.getSelectedItemPosition();
                    switch (iSelPos) {
                        case 0: lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)"); break;
                        case 1: lblsa.setText("Purchase Price: (Min. 65,430 /- & Max. 6,54,275 /-)"); break;
                        case 2: lblsa.setText("Purchase Price: (Min. 66,170 /- & Max. 6,61,690 /-)"); break;
                        case 3: lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)"); break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        cmbpensiontype.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The pension options are rebuilt for each pension type. Immediate pensions hide
                // the deferment term, and joint age is hidden either way until a pension option is
                // chosen.
                populatepensionoption(Planid);
                if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {
                    layoutDeferTerm.setVisibility(View.GONE);
                    layoutJointAge.setVisibility(View.GONE);
                } else {
                    layoutDeferTerm.setVisibility(View.VISIBLE);
                    layoutJointAge.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        cmbpensionoption.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The option text is matched case-sensitively: "single" and "joint" in lower case,
                // and "Joint" in the else branch.
                if (cmbpensionoption.getSelectedItem().toString().contains("single")&(cmbpensiontype.getSelectedItem().toString().contains("Deferred"))) {
                    layoutJointAge.setVisibility(View.GONE);
                }
                if (cmbpensionoption.getSelectedItem().toString().contains("joint")&(cmbpensiontype.getSelectedItem().toString().contains("Deferred"))) {
                    layoutJointAge.setVisibility(View.VISIBLE);
                } else {
                    if (cmbpensionoption.getSelectedItem().toString().contains("Joint")&(cmbpensionoption.getSelectedItem().toString().contains("Immediate"))){
                        layoutJointAge.setVisibility(View.VISIBLE);
                    }
                    else{
                        layoutJointAge.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Leaving the sum assured field also recomputes dependent values, so a change made by
        // typing is picked up again on blur.
        SumAssured.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                prcSAChange();
            }
        });

        SumAssured.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                // An empty sum assured, or a term or PPT still at -1, clears all amounts, bonus
                // and FAB instead of computing them.
                if ((((SumAssured.getText().toString().length() == 0)) | (iTerm==(-1)) | (iPPT==(-1))))
                {
                    curSA = 0;
                    curAccAmt = 0;
                    curTermRiderSA=0;
                    if(txtTermRiderSA.isShown()) txtTermRiderSA.setText("0");
                    txtbonus.setText("0");
                    txtfab.setText("0");
                    return;
                }

                // Bonus and FAB are worked out from the field text before curSA is updated.
                findBonusFAB(Planid, SumAssured.getText().toString(), "" + iTerm, "" + iPPT, txtAge.getText().toString());
                curSA = Integer.parseInt(SumAssured.getText().toString());

                // Plan 846 loyalty rate by sum assured: below 300000 gives 150, 300000 to 499999
                // gives 250, and 500000 or more gives 350.
                if(Planid.contains("846")){
                    if(Integer.parseInt(SumAssured.getText().toString())<300000){
                        txtloyalty.setText("150");
                    }else if (Integer.parseInt(SumAssured.getText().toString())<500000){
                        txtloyalty.setText("250");
                    }else{
                        txtloyalty.setText("350");
                    }
                }
            }
        });

        txtTermRiderSA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if (txtTermRiderSA.getText().toString().length() == 0)
                {
                    curTermRiderSA = 0;
                    return;
                }
                curTermRiderSA= Integer.parseInt(txtTermRiderSA.getText().toString());
            }
        });

        txtCIRSA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if (txtCIRSA.getText().toString().length() == 0)
                {
                    curCIRSA = 0;
                    return;
                }
                curCIRSA= Integer.parseInt(txtCIRSA.getText().toString());
            }
        });

        // DAB and ADDB exclude each other. This fires only on user clicks, because setChecked()
        // does not call an OnClickListener.
        chkDAB.setOnClickListener(v -> {
            if(chkDAB.isChecked()){
                chkADDB.setChecked(false);
            }
        });

        chkADDB.setOnClickListener(v -> {
            if(chkADDB.isChecked()){
                chkDAB.setChecked(false);
            }
        });

        chkTR.setOnClickListener(v -> {
            if (chkTR.isChecked()) {
                txtTermRiderSA.setVisibility(View.VISIBLE);
                // The rider sum assured is prefilled from the main sum assured only when that text
                // has at least two characters.
                if(SumAssured.getText().toString().length()>1)
                    txtTermRiderSA.setText(SumAssured.getText().toString());
            }else
                txtTermRiderSA.setVisibility(View.GONE);
        });

        chkCIR.setOnClickListener(v -> {
            if (chkCIR.isChecked()) {
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                if(SumAssured.getText().toString().length()>1)
                    txtCIRSA.setText(SumAssured.getText().toString());
            }else
                LayoutEnterCIR.setVisibility(View.GONE);
        });

        chkMI.setOnClickListener(v -> {
            if (chkMI.isChecked()) {
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
            }else{
                layoutInstallMode.setVisibility(View.GONE);
                layoutEnterMInstallment.setVisibility(View.GONE);
            }
        });

        chkPremiumPayUpto.setOnClickListener(v -> {
            if (chkPremiumPayUpto.isChecked()) {
                layoutSelectPremiumPayUpto.setVisibility(View.VISIBLE);
            }else{
                layoutSelectPremiumPayUpto.setVisibility(View.GONE);
            }
        });

        chkPWB.setOnClickListener(v -> {
            if (chkPWB.isChecked()) {
                // Only the listed plans show a PWB term. It needs a PPT above 0, since -1 means
                // not entered.
                if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")|Planid.contains("871")) {
                    if(iPPT>0) {
                        Layout_PWBTerm.setVisibility(View.VISIBLE);
                        // PWB term is capped so that it ends by age 25
                        if (iPPT > (25 - Integer.parseInt(txtAge.getText().toString()))) {
                            // Age 18 with PPT 10 gives a PWB term of 7 (25 minus 18). Age 10 with
                            // PPT 10 keeps 10. txtAge must hold a number here.
                            txtPWBTerm.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
                        } else {
                            txtPWBTerm.setText("" + iPPT);
                        }
                    }else{
                        Toast.makeText(getBaseContext(), "PPT not selected", Toast.LENGTH_LONG).show();
                        Layout_PWBTerm.setVisibility(View.GONE);
                    }
                }
                else Layout_PWBTerm.setVisibility(View.GONE);
            }else{
                Layout_PWBTerm.setVisibility(View.GONE);
            }
        });
    }
}
