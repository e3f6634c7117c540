/*
 * Collects a client's policy inputs for plan "914", checks them against the PlanMaster,
 * PremiumRates, FABRates and BonusRates tables of a local SQLite file, and hands them to
 * ShineTarangReportOptions as Intent extras. onCreate binds the views, opens the database, sets
 * both dates to today, loads annuity options, then fills labels and field values and hides rows
 * from the plan's PlanMaster row. Focus and text listeners on age, term, PPT and sum assured
 * derive dependent fields as the user types. The calculate button plays a fade-out and runs all
 * validation when it ends, stopping at the first failing rule. The database handle, the plan
 * number and the DOB/DOC day-month-year fields are shared by all of these callbacks.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import util.ActivityUtils;
import lib.gui.dialog.DobErrorListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every view and value is a public field so the anonymous listeners created in onCreate and the
 * helper methods below work on one shared state; the static instance field points at the live
 * screen from onCreate until finish.
 */
public class ShineTarangDetails extends Activity {
    public static ShineTarangDetails instance;
    public EditText ageField;
    public Button dobButton;
    public Button docButton;
    public EditText clientNameField;
    public EditText proposerAgeField;
    public LinearLayout termLayout;
    public LinearLayout pptLayout;
    public LinearLayout dabLayout;
    public LinearLayout bonusLayout;
    public LinearLayout fabLayout;
    public LinearLayout loyaltyLayout;
    public LinearLayout pensionOptionLayout;
    public LinearLayout pensionModeLayout;
    public LinearLayout termRiderLayout;
    public LinearLayout maturityInstallmentLayout;
    public LinearLayout installmentModeLayout;
    public LinearLayout pwbLayout;
    public CheckBox pwbCheckBox;
    public TextView clientAgeLabel;
    public TextView proposerAgeLabel;
    public TextView termLabel;
    public TextView pptLabel;
    public TextView sumAssuredLabel;

    public EditText fabAmountField;
    public EditText bonusField;
    public EditText loyaltyField;
    /**
     * Set to "914" in onCreate and read by every query and plan branch; many branches run
     * Integer.parseInt on it, so it must stay a numeric string.
     */
    public String planNo;

    public EditText termRiderSumAssuredField;
    public EditText sumAssuredField;
    public EditText dabSumAssuredField;
    public EditText termField;
    public EditText pptField;
    public Spinner pensionOptionSpinner;
    public Spinner pensionModeSpinner;
    public Spinner maturityInstallmentSpinner;
    public Spinner installmentModeSpinner;
    /**
     * The DOB and DOC fields keep the month 0-based, as Calendar and DatePickerDialog use it; the
     * day and year are literal values.
     */
    public int dobDay;
    public int dobMonth;
    public int dobYear;
    public int docDay;
    public int docMonth;
    public int docYear;

    /**
     * onCreate first opens this handle read-only, and loadAnnuityOptions then replaces it with a
     * read-write handle on the same file; queryFirstValue does not use it and opens its own
     * connection.
     */
    public SQLiteDatabase database;
    public CommonFunctions helper;
    /**
     * These four pension mode labels back pensionModeSpinner, and calculate sends the selected
     * label text rather than its position; loadAnnuityOptions clears this list when the
     * AnnuityOption table has no rows.
     */
    public ArrayList<String> modeNames;
    /**
     * annuityOptionNames and annuityOptionKeys are parallel: position i of the pension option
     * spinner shows annuityOptionNames[i], and calculate sends annuityOptionKeys[i], the PrimeKey
     * of that row.
     */
    public ArrayList<String> annuityOptionNames;
    public int[] annuityOptionKeys;
    /**
     * Holds the age text copied from ageField when calculate runs; it starts as "0" so
     * updateFromPlan can parse it before any calculation has happened.
     */
    public String age;
    public ArrayAdapter<String> modeAdapter;
    public ArrayAdapter<String> annuityAdapter;
    /**
     * The age last computed by dobListener and written into ageField; a DOB in the future leaves
     * it unchanged, so the previous value is shown again.
     */
    public int ageYears;

    /**
     * These fields are set before onCreate so the lists already exist when onCreate adds the mode
     * names and loadAnnuityOptions fills the option names.
     */
    public ShineTarangDetails() {
        modeNames = new ArrayList<String>();
        annuityOptionNames = new ArrayList<String>();
        new Databasehelper(this);
        new GeneralClass();
        helper = new CommonFunctions();
        age = "0";
        modeAdapter = null;
        annuityAdapter = null;
        ageYears = 0;
        dobEdited = 0;
    }

    /**
     * Starts at 0 and becomes 1 after the user picks a DOB; while it is 0, the age watcher
     * rebuilds the DOB button text from the typed age.
     */
    public int dobEdited;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shinetarangdetails);
        instance = this;
        // Any exception while binding views or loading plan data goes to
        // ActivityUtils.handleError; the code after this try still runs and relies on
        // pensionOptionSpinner having been found.
        try {
            ageField = (EditText) findViewById(R.id.txtAge);
            dobButton = (Button) findViewById(R.id.btnDOB);
            docButton = (Button) findViewById(R.id.btnDOC);
            clientNameField = (EditText) findViewById(R.id.txtClientName);
            proposerAgeField = (EditText) findViewById(R.id.txtProposerAge);
            termLayout = (LinearLayout) findViewById(R.id.Layout_Term);
            pptLayout = (LinearLayout) findViewById(R.id.Layout_PPT);

            dabLayout = (LinearLayout) findViewById(R.id.Layout_DAB);
            bonusLayout = (LinearLayout) findViewById(R.id.Layout5);
            fabLayout = (LinearLayout) findViewById(R.id.Layout6);
            loyaltyLayout = (LinearLayout) findViewById(R.id.Layout7);
            pensionOptionLayout = (LinearLayout) findViewById(R.id.Layout_PensionOption);
            pensionModeLayout = (LinearLayout) findViewById(R.id.Layout_PensionMode);
            termRiderLayout = (LinearLayout) findViewById(R.id.Layout_TermRider);
            maturityInstallmentLayout = (LinearLayout) findViewById(R.id.Layout_MaturityInstallment);
            installmentModeLayout = (LinearLayout) findViewById(R.id.Layout_InstallmentMode);
            pwbLayout = (LinearLayout) findViewById(R.id.Layout_PWB);
            pwbCheckBox = (CheckBox) findViewById(R.id.chkPWB);

            clientAgeLabel = (TextView) findViewById(R.id.lblClientAge);
            proposerAgeLabel = (TextView) findViewById(R.id.lblProposerAge);
            termLabel = (TextView) findViewById(R.id.lblTerm);
            pptLabel = (TextView) findViewById(R.id.lblPPT);
            sumAssuredLabel = (TextView) findViewById(R.id.lblSumAssured);

            fabAmountField = (EditText) findViewById(R.id.txtFAB);
            bonusField = (EditText) findViewById(R.id.txtBous);
            loyaltyField = (EditText) findViewById(R.id.txtLoyalty);

            termRiderSumAssuredField = (EditText) findViewById(R.id.txtTRSumAssured);
            // The plan number is set before the first query because loadAnnuityOptions,
            // updateFromPlan, updateAgeLabel and updateVisibility all depend on it.
            planNo = "914";

            sumAssuredField = (EditText) findViewById(R.id.txtSumAssured);

            dabSumAssuredField = (EditText) findViewById(R.id.txtDABSumAssured);

            termField = (EditText) findViewById(R.id.txtTerm);

            pptField = (EditText) findViewById(R.id.txtPPT);
            pensionOptionSpinner = (Spinner) findViewById(R.id.cmbPensionOption);
            pensionModeSpinner = (Spinner) findViewById(R.id.cmbPensionMode);
            maturityInstallmentSpinner = (Spinner) findViewById(R.id.cmbMaturityInstallment);
            installmentModeSpinner = (Spinner) findViewById(R.id.cmbInstallmentMode);
            // The spinner shows the modes in this order; because calculate sends the selected
            // text, changing a label here changes the value the report screen receives.
            modeNames.add("Yearly");
            modeNames.add("Half Yearly");
            modeNames.add("Quaterly");
            modeNames.add("Monthly");
            modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modeNames);
            modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pensionModeSpinner.setAdapter(modeAdapter);
            pensionModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition,
                                           long selectedId) {
                    // Changing the selection has no effect here; calculate reads the spinner's
                    // selected item directly when it builds the Intent.
                    pensionModeSpinner.getSelectedItemPosition();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
// Open DB & setDates
            String databasePath = "/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite";
            // If this open fails, the exception is only printed; loadAnnuityOptions opens the same
            // file again before the first query runs.
            try {
                database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
                System.out.println("db open");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Both dates start at today; updateFromPlan later puts the stored client DOB text on
            // the DOB button.
            Calendar cal = Calendar.getInstance();
            dobYear = cal.get(Calendar.YEAR);
            // onCreate stores the month 0-based, as the picker and updateDobButton expect.
            dobMonth = cal.get(Calendar.MONTH);
            dobDay = cal.get(Calendar.DAY_OF_MONTH);
            updateDobButton();
            docYear = cal.get(Calendar.YEAR);
            docMonth = cal.get(Calendar.MONTH);
            docDay = cal.get(Calendar.DAY_OF_MONTH);
            updateDocButton();

// Update Details
            loadAnnuityOptions();

            pensionOptionSpinner.setSelection(pensionOptionSpinner.getCount() - 1);

            // The order matters: updateVisibility runs last, so for plans 189 and 828 its fixed
            // term and PPT values and its sum assured label replace those set by updateFromPlan.
            updateFromPlan(planNo);
            updateAgeLabel(planNo);
            updateVisibility(planNo);

            // Dialog id 0 is the DOB picker and id 1 is the DOC picker, matching onCreateDialog;
            // removeDialog drops the cached managed dialog, so onCreateDialog builds a new one
            // that opens on the current stored date.
            dobButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    removeDialog(0);
                    showDialog(0);
                }
            });
            docButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    removeDialog(1);
                    showDialog(1);
                }
            });
            // Giving the button focus, for example by keyboard navigation, opens the same picker
            // as a click.
            dobButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        removeDialog(0);
                        showDialog(0);
                    }
                }
            });
            docButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        removeDialog(1);
                        showDialog(1);
                    }
                }
            });
        } catch (Exception ex) {
            ActivityUtils.handleError(ex, getBaseContext(), 1);
        }
        // The adapter wraps the annuityOptionNames list that loadAnnuityOptions filled.
        annuityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, annuityOptionNames);
        annuityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pensionOptionSpinner.setAdapter(annuityAdapter);
// selected on last choice.
        pensionOptionSpinner.setSelection(annuityAdapter.getCount() - 1);

        // Leaving through this button goes through the overridden finish, which also clears
        // instance, but without the slide transition used for the back key.
        Button backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
// CALCULATE
        Button calculateButton = (Button) findViewById(R.id.btnCalculate);
        // Validation does not run on the click itself; it runs in onAnimationEnd, after the
        // fade-out animation of the button has finished.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation anim = AnimationUtils
                        .loadAnimation(ShineTarangDetails.this, R.anim.fade_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        boolean cont = true;

                        age = ageField.getText().toString();

                        // If PlanMaster has no row for the plan, both limits stay 0, so any
                        // positive age fails the maximum check; for example, age 30 shows "Maximum
                        // Age should be 0".
                        Cursor ageCursor = database.rawQuery("SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
                                + planNo + "'", null);
                        int minAge;
                        int maxAge;
                        if (ageCursor.getCount() < 1) {
                            ActivityUtils.showToast(ShineTarangDetails.this, "findDetails", 0);
                            maxAge = 0;
                            minAge = 0;
                        } else {
                            minAge = ActivityUtils.firstInt(ageCursor, 0);
                            maxAge = Integer.parseInt(ageCursor.getString(1));
                        }

                        // The empty check comes first, so the parseInt calls in the following
                        // branches only see a non-empty age text.
                        if (ageField.getText().length() == 0) {
                            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
                            cont = false;
                        } else if (Integer.parseInt(age) < minAge) {
                            Toast.makeText(getBaseContext(), "Minimum Age should be " + minAge, Toast.LENGTH_LONG)
                                    .show();
                            cont = false;
                        } else if (Integer.parseInt(age) > maxAge) {
                            Toast.makeText(getBaseContext(), "Maximum Age should be " + maxAge, Toast.LENGTH_LONG)
                                    .show();
                            cont = false;
                        }
                        if (!cont)
                            return;

                        String planNo = ShineTarangDetails.this.planNo;
                        Toast infoMsg = null;
                        cont = true; // we are OK until something completes unsuccessfully.
                        // infoMsg keeps only the message of the failing rule and is shown once
                        // after all branches finish; toasts shown through ActivityUtils.showToast
                        // appear immediately instead.
                        if (clientNameField.getText().length() == 0) {
                            infoMsg = Toast.makeText(getBaseContext(), "Enter Client Name", Toast.LENGTH_LONG);
                            cont = false;
                        } else {
                            // RateMinSa holds the PlanNo column, so plan-specific rules below
                            // compare it to plan numbers. MinSA and MultipleOf are doubled to
                            // match the label set in updateFromPlan; for example, MinSA 25000
                            // becomes 50000 and MultipleOf 5000 becomes 10000.
                            String Sql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo='"
                                    + planNo + "'";
                            Cursor c = database.rawQuery(Sql, null);
                            int RateMinSa = 0;
                            int minTerm = 0, maxTerm = 0, minSa = 0, maxSa = 0, multiplesOfSA = 0;
                            // Without a PlanMaster row, every limit stays 0, so any positive term
                            // then fails the maximum term check.
                            if (c.getCount() < 1) {
                                ActivityUtils.showToast(ShineTarangDetails.this, "findDetails", 0);
                            } else {
                                RateMinSa = ActivityUtils.firstInt(c, 0);
                                minTerm = Integer.parseInt(c.getString(1));
                                maxTerm = Integer.parseInt(c.getString(2));
                                minSa = Integer.parseInt(c.getString(3)) * 2;
                                // A null MaxSA is treated as 999999999, which updateFromPlan shows
                                // as "Unlim."
                                if (c.getString(4) == null)
                                    maxSa = 999999999;
                                else
                                    maxSa = Integer.parseInt(c.getString(4));
                                multiplesOfSA = Integer.parseInt(c.getString(5)) * 2;

                            }

                            if (termField.getText().length() == 0) {
                                infoMsg = Toast.makeText(getBaseContext(), "Enter Term", Toast.LENGTH_LONG);
                                cont = false;
                            } else if (pptField.getText().length() == 0) {
                                infoMsg = Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG);
                                cont = false;
                            } else if (sumAssuredField.getText().length() == 0) {
                                infoMsg = Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG);
                                cont = false;
                            } else {
                                // Empty optional fields are filled with "0" in the views
                                // themselves, so the later intValue calls see numbers and these
                                // zeros are the values sent to the report.
                                if (termRiderSumAssuredField.getText().length() == 0)
                                    termRiderSumAssuredField.setText("0");
                                if (dabSumAssuredField.getText().length() == 0)
                                    dabSumAssuredField.setText("0");
                                // A client under 18 always has the accident benefit sum assured
                                // forced to 0, whatever was typed.
                                if (Integer.parseInt(age) < 18)
                                    dabSumAssuredField.setText("0");
                                if (bonusField.getText().length() == 0)
                                    bonusField.setText("0");
                                if (fabAmountField.getText().length() == 0)
                                    fabAmountField.setText("0");
                                if (loyaltyField.getText().length() == 0)
                                    loyaltyField.setText("0");
                                if (proposerAgeField.getText().length() == 0)
                                    proposerAgeField.setText("0");
//Validations: Rates
                                if (RateMinSa == 816) {
                                    if (ActivityUtils.intValue(termField) == 9
                                            && ActivityUtils.intValue(sumAssuredField) < 35000) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Minimum SA should be 35000",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(termField) == 12
                                            && ActivityUtils.intValue(sumAssuredField) < 50000) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Minimum SA should be 50000",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(termField) == 15
                                            && ActivityUtils.intValue(sumAssuredField) < 70000) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Minimum SA should be 70000",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(pptField) != 1) {
                                        infoMsg = Toast.makeText(getBaseContext(), "PPT Should be 1",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (!(ActivityUtils.intValue(termField) == 9
                                            || ActivityUtils.intValue(termField) == 12
                                            || ActivityUtils.intValue(termField) == 15)) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Term Should be 9 or 12 or 15",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    }
                                } else {
                                    if (ActivityUtils.intValue(termField) < minTerm) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Minimum Term should be "
                                                + minTerm, Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(termField) > maxTerm) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Maximum Term should be "
                                                + maxTerm, Toast.LENGTH_LONG);
                                        cont = false;
                                    }
                                }
                                // The sum assured and rider rules run only if the term rules
                                // passed, and the first rule that fails ends the chain.
                                if (cont) {
                                    if (ActivityUtils.intValue(sumAssuredField) < minSa) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Minimum SA should be "
                                                + minSa, Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(sumAssuredField) > maxSa) {
                                        infoMsg = Toast.makeText(getBaseContext(), "Maximum SA should be "
                                                + maxSa, Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.remainder(sumAssuredField, multiplesOfSA) != 0) {
                                        // plan 831 accepts 75000 even though it is not a multiple
                                        if (!(RateMinSa == 831 & ActivityUtils.intValue(sumAssuredField) == 75000)) {
                                            infoMsg = Toast.makeText(getBaseContext(), "Sum Assured should be "
                                                    + "multiple of " + multiplesOfSA, Toast.LENGTH_LONG);
                                            cont = false;
                                        }
                                    } else if (ActivityUtils.intValue(dabSumAssuredField) > 5000000
                                            && RateMinSa != 833) {
                                        // A rider amount above its cap is clamped to the cap in
                                        // the field and the calculation stops, so pressing
                                        // calculate again passes this rule.
                                        ActivityUtils.showToast(ShineTarangDetails.this,
                                                "AB SA should be maximum upto 5000000", 1);
                                        dabSumAssuredField.setText("5000000");
                                        cont = false;
                                    } else if (ActivityUtils.intValue(dabSumAssuredField)
                                            > ActivityUtils.intValue(sumAssuredField)) {
                                        infoMsg = Toast.makeText(getBaseContext(),
                                                "AB SA should be maximum upto "
                                                        + Integer.parseInt(sumAssuredField.getText().toString()),
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (ActivityUtils.intValue(termRiderSumAssuredField) > 2500000) {
                                        ActivityUtils.showToast(ShineTarangDetails.this,
                                                "Term Rider SA should be maximum upto 2500000", 1);
                                        termRiderSumAssuredField.setText("2500000");
                                        cont = false;
                                    } else if ((ActivityUtils.intValue(termRiderSumAssuredField)
                                            > ActivityUtils.intValue(sumAssuredField))) {
                                        infoMsg = Toast.makeText(getBaseContext(),
                                                "Term Rider SA should be maximum upto "
                                                        + Integer.parseInt(sumAssuredField.getText().toString()),
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (Integer.parseInt(planNo) == 189
                                            | Integer.parseInt(planNo) == 828) {
                                        // no premium rate check for these plans
                                    } else if (Double.parseDouble(queryFirstValue("SELECT Rate From PremiumRates"
                                            + " WHERE Plans_Primekey=" + planNo
                                            + " And Term="
                                            + Integer.parseInt(termField.getText().toString())
                                            + " And PPT="
                                            + Integer.parseInt(pptField.getText()
                                            .toString()) + " And Age="
                                            + Integer.parseInt(age) + "")) <= 0) {
                                        infoMsg = Toast.makeText(getBaseContext(),
                                                "Please check the Term for the Age you entered.",
                                                Toast.LENGTH_LONG);
                                        cont = false;
                                    } else if (RateMinSa == 833) {
                                        if (ActivityUtils.intValue(dabSumAssuredField) > 10000000) {
                                            ActivityUtils.showToast(ShineTarangDetails.this,
                                                    "AB SA should be maximum upto 10000000", 1);
                                            dabSumAssuredField.setText("10000000");
                                            cont = false;
                                        } else if (ActivityUtils.intValue(termRiderSumAssuredField) > 2500000) {
                                            ActivityUtils.showToast(ShineTarangDetails.this,
                                                    "Term Rider SA should be maximum upto 2500000", 1);
                                            termRiderSumAssuredField.setText("2500000");
                                            cont = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (infoMsg != null) {
                            infoMsg.show();
                        }
                        if (!cont)
                            return;

                        new GeneralClass();
                        double bonus = ActivityUtils.intValue(bonusField);
                        int fab = ActivityUtils.intValue(fabAmountField);
                        Integer.parseInt(termField.getText().toString());
                        Integer.parseInt(age);
                        Integer.parseInt(ShineTarangDetails.this.planNo);
                        // Bonus is read into a double, so the Bonus extra built below ends with a
                        // decimal form such as "5.0" for a field value of 5.
                        int term = ActivityUtils.intValue(termField);
                        int ppt = ActivityUtils.intValue(pptField);
                        long sa = ActivityUtils.longValue(sumAssuredField);
                        long dabSa = ActivityUtils.longValue(dabSumAssuredField);
                        long termRiderSa = ActivityUtils.longValue(termRiderSumAssuredField);
                        int loyaltyYear = ActivityUtils.intValue(loyaltyField);

                        Intent intent = new Intent();
                        intent.setClassName("com.obbemex.shinetab", "com.obbemex.shinetab.ShineTarangReportOptions");
                        intent.putExtra("PlanNo", ShineTarangDetails.this.planNo);
                        ActivityUtils.putTextExtra(clientNameField, intent, "ClientName");
                        ActivityUtils.putTextExtra(ageField, intent, "Age");
                        // isShown is true only when the view and all its ancestors are visible;
                        // updateVisibility shows pwbLayout only for plan 832, so other plans
                        // always send ProposerAge "0".
                        if (pwbLayout.isShown()) {
                            ActivityUtils.putTextExtra(proposerAgeField, intent, "ProposerAge");
                        } else {
                            intent.putExtra("ProposerAge", "0");
                        }
                        // The DOB and DOC extras are the button texts in MM/DD/YYYY form,
                        // including the trailing space added by updateDobButton and
                        // updateDocButton.
                        intent.putExtra("DOB", dobButton.getText().toString());
                        intent.putExtra("DOC", docButton.getText().toString());
                        intent.putExtra("Term", term);
                        intent.putExtra("PPT", ppt);
                        // Java evaluates these nested helper calls from the inside out, so the
                        // calls keyed SA, DAB and TRSA run in that order, and the builder returned
                        // by the outermost call, with bonus appended, becomes the Bonus value.
                        intent.putExtra("Bonus", ActivityUtils.putLongExtra(ActivityUtils.putStringExtra(intent, "DAB",
                                ActivityUtils.appendLong(ActivityUtils.putLongExtra(new StringBuilder().append(""), sa,
                                        intent, "SA"), "", dabSa), ""), termRiderSa, intent, "TRSA")
                                .append("").append(bonus).toString());
                        intent.putExtra("FAB", "" + fab);
                        intent.putExtra("Loyalty", "" + loyaltyYear);
                        // Each optional spinner sends "0" when its row is hidden, so the report
                        // screen always receives every key.
                        if (maturityInstallmentSpinner.isShown()) {
                            ActivityUtils.putSpinnerExtra(maturityInstallmentSpinner, new StringBuilder(""), intent,
                                    "MInstallment");
                        } else {
                            intent.putExtra("MInstallment", "0");
                        }
                        if (installmentModeSpinner.isShown()) {
                            ActivityUtils.putSpinnerExtra(installmentModeSpinner, new StringBuilder(""), intent,
                                    "InstallmentMode");
                        } else {
                            intent.putExtra("InstallmentMode", "0");
                        }
                        if (pensionOptionSpinner.isShown()) {
                            // The pension option is sent as the PrimeKey found at the selected
                            // position in annuityOptionKeys, not as the option name.
                            ActivityUtils.putIntExtra(new StringBuilder(""), annuityOptionKeys[pensionOptionSpinner
                                    .getSelectedItemPosition()], intent, "pensionoption");
                        } else {
                            intent.putExtra("pensionoption", "0");
                        }
                        if (pensionModeSpinner.isShown()) {
                            intent.putExtra("pensionmode", pensionModeSpinner.getSelectedItem().toString());
                        } else {
                            intent.putExtra("pensionmode", "");
                        }
                        // The non-short-circuit & evaluates both sides, and PWB is sent as the
                        // text "True" only when the PWB row is shown and its box is ticked.
                        intent.putExtra("PWB", pwbLayout.isShown() & pwbCheckBox.isChecked() ? "True"
                                : "False");
                        startActivity(intent);

                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }
                });
                calculateButton.startAnimation(anim);
            }
        });
        // When the term field loses focus with text in it, PPT is derived from the term by plan:
        // it equals the term for 914, 815, 822, 823, 827 and 832; it is fixed at 1, 15 or 20 for
        // some plans; and it is the term minus 3 for 833, so a term of 15 gives a PPT of 12.
        termField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (ActivityUtils.textLength(termField) < 1)
                        return;
                    if (Integer.parseInt(planNo) == 914
                            || Integer.parseInt(planNo) == 815
                            || Integer.parseInt(planNo) == 822
                            || Integer.parseInt(planNo) == 823
                            || Integer.parseInt(planNo) == 827
                            || Integer.parseInt(planNo) == 832
                            ) {
                        pptLabel.setText("PPT(" + termField.getText().toString() + ")");
                        ActivityUtils.copyText(termField, pptField);
                    } else if (Integer.parseInt(planNo) == 816 | Integer.parseInt(planNo) == 817
                            | Integer.parseInt(planNo) == 826
                            | Integer.parseInt(planNo) == 831) {
                        pptLabel.setText("PPT(1)");
                        pptField.setText("1");
                    } else if (Integer.parseInt(planNo) == 818) {
                        pptLabel.setText("PPT(1," + termField.getText().toString() + ")");
                    } else if (Integer.parseInt(planNo) == 820) {
                        pptLabel.setText("PPT(15)");
                        pptField.setText("15");
                    } else if (Integer.parseInt(planNo) == 821) {
                        pptLabel.setText("PPT\n(20)");
                        pptField.setText("20");
                    } else if (Integer.parseInt(planNo) == 833) {
                        int value = (Integer.parseInt(termField.getText().toString()) - 3);
                        pptLabel.setText("PPT(" + (value) + ")");
                        pptField.setText("" + (value));
                    }
                }
            }
        });
        // onTextChanged also fires when code calls setText on ageField, as updateFromPlan and
        // dobListener do, so this logic runs for typed and programmatic changes alike.
        ageField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ageField.getText().length() >= 1) {
                    // contains makes this a substring match on the plan number. Plans 832 and 834
                    // derive the term, and for 834 also the PPT, from the age through
                    // ActivityUtils helpers given the constants 25 and 20.
                    if (planNo.contains("832")) {
                        ActivityUtils.setDifferenceText(ageField, 25, new StringBuilder(""), termField);
                    }
                    if (planNo.contains("834")) {
                        ActivityUtils.setDifferenceLabel(ageField, 25, new StringBuilder("Term ("), ")", termLabel);
                        ActivityUtils.setDifferenceLabel(ageField, 20, new StringBuilder("PPT ("), ")", pptLabel);
                        ActivityUtils.setDifferenceText(ageField, 25, new StringBuilder(""), termField);
                        ActivityUtils.setDifferenceText(ageField, 20, new StringBuilder(""), pptField);
                    }
                    int todayYearForCalculation = Calendar
                            .getInstance().get(Calendar.YEAR);

                    // The DOB prefix is built from the stored day and month, with a leading 0
                    // added to single-digit texts; for example, a day of 5 becomes "05". The month
                    // text comes from appendSum with dobMonth and 1.
                    String dayStr;
                    if ((dayStr = (dobDay + "")).length() == 1) {
                        dayStr = "0" + dayStr;
                    }
                    String monthStr;
                    if ((monthStr = ActivityUtils.appendSum(dobMonth, 1, new StringBuilder(""))).length() == 1) {
                        monthStr = "0" + monthStr;
                    }
                    if (dobEdited == 0) {
                        // the DOB follows the typed age until a date is picked
                        ActivityUtils.setBirthDateFromAge(ageField, todayYearForCalculation,
                                new StringBuilder(monthStr + "/" + dayStr + "/"), dobButton);
                    }
                }
            }
        });
        // A PPT of 0 or 1 hides the accident benefit row and zeroes its amount; other PPT values
        // do not show the row again here.
        pptField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (ActivityUtils.textLength(pptField) <= 0)
                        return;
                    if (ActivityUtils.intValue(pptField) == 1 || ActivityUtils.intValue(pptField) == 0) {
                        dabLayout.setVisibility(View.GONE);
                        dabSumAssuredField.setText("0");
                    }
                }
            }
        });
        // When the sum assured field loses focus, it needs SA, term and PPT in that order and
        // shows a toast naming the first one missing. Once all three are present, it fills the FAB
        // and bonus fields and may copy the SA into the accident benefit field.
        sumAssuredField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String infoMsg;
                    if (sumAssuredField.getText().length() == 0) {
                        infoMsg = "Enter Sum Assured";
                    } else if (termField.getText().length() == 0) {
                        infoMsg = "Enter Term";
                    } else if (pptField.getText().length() != 0) {
                        String sa = sumAssuredField.getText().toString();
                        String term = termField.getText().toString();
                        pptField.getText().toString();
                        loadRates(planNo, sa, term);
                        // The SA is copied into the accident benefit field only when the plan's
                        // AccDthBenefit text contains "1" and the PPT is not 1. The
                        // non-short-circuit & runs the query even when the PPT is 1.
                        if (queryFirstValue("Select AccDthBenefit From PlanMaster Where PlanNo='" + planNo + "'")
                                .contains("1")
                                & (ActivityUtils.intValue(pptField) != 1))
                            ActivityUtils.copyText(sumAssuredField, dabSumAssuredField);
                        // The under-18 rule runs after the copy, so for a minor both rider amounts
                        // end at 0 even if the SA was just copied.
                        if (ActivityUtils.intValue(ageField) < 18) {
                            dabSumAssuredField.setText("0");
                            termRiderSumAssuredField.setText("0");
                        }
                        return;
                    } else {
                        infoMsg = "Enter PPT";
                    }
                    Toast.makeText(getBaseContext(), infoMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The back key is handled on release: the screen closes with a slide-right transition, and
     * returning true stops the event from reaching the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Both fields are reset to "0" first, so a band with no matching row leaves them at 0. The SA
     * is halved before it is compared with the bands; for example, an SA of 200000 is matched as
     * 100000 against SAFrom/SATo and FrmSA/ToSA.
     */
    public void loadRates(String planNo, String sa, String term) {
// FAB
        fabAmountField.setText("0");
        bonusField.setText("0");
        long halfsa = Long.parseLong(sa) / 2;
        sa = "" + halfsa;
        // The FAB amount is read from column 4 of FABRates.*, so it depends on the column order of
        // that table. The term is compared with PremiumPaidFrom/To, and a null upper bound means
        // no upper limit.
        String Sql2 = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
        Sql2 += "  WHERE PlanMaster.PlanNo='" + planNo + "' And SAFrom<="
                + sa + "" + " And (SATo is null Or SATo>=" + sa + ")"
                + " And PremiumPaidFrom<='" + term + "'"
                + " And (PremiumPaidTo>='" + term + "' Or PremiumPaidTo is null)";
        Cursor c2 = database.rawQuery(Sql2, null);
        if (c2.getCount() < 1) {
            fabAmountField.setText("0");
        } else {
            c2.moveToFirst();
            String FABAmt = c2.getString(4);
            fabAmountField.setText(FABAmt);
        }

// Bonus:
        String Sql3 = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
        Sql3 += " WHERE PlanNo='" + planNo + "' AND FrmSA<=" + sa + "";
        Sql3 += " AND (ToSA>=" + sa + " Or ToSA is null)";
        Sql3 += " AND FrmTerm<=" + term + " AND ToTerm>=" + term + "";
        Cursor c3 = database.rawQuery(Sql3, null);
        if (c3.getCount() < 1) {
            bonusField.setText("0");
        } else {
            c3.moveToFirst();
            String SQLBonusAmount = c3.getString(0);
            bonusField.setText(SQLBonusAmount);
        }
    }

    /**
     * The label shows the plan's age range from PlanMaster, for example "Client Age\n(18 to 60)";
     * any plan number containing "832" gets the "Child Age" wording instead.
     */
    public void updateAgeLabel(String planPk) {
        Cursor sql = database.rawQuery("SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + planPk + "'", null);
        if (sql.getCount() < 1) {
            ActivityUtils.showToast(ShineTarangDetails.this, "PlanMaster Not Found", 0);
        } else {
            sql.moveToFirst();
            String MinAgeStr = sql.getString(0);
            String MaxAgeStr = sql.getString(1);
            clientAgeLabel.setText("Client Age\n(" + MinAgeStr + " to "
                    + MaxAgeStr + ")");
            if (planPk.contains("832")) {
                clientAgeLabel.setText("Child Age\n(" + MinAgeStr + " to "
                        + MaxAgeStr + ")");
            }
        }

    }

    /**
     * Opens a separate read-write connection on each call, returns column 0 of the first row as
     * text, and closes both the cursor and the connection. It returns "0" when the query finds no
     * rows, which the premium rate check relies on.
     */
    public String queryFirstValue(String sql) {

        SQLiteDatabase db = ActivityUtils.openDatabase("/data/data/com.obbemex.shinetab/databases/",
                "datafile.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.rawQuery(sql, null);
        int counter = c.getCount();
        c.moveToFirst();
        String returnValue = "0";

        if (counter >= 1) {
            returnValue = c.getString(0);
        }
        c.close();
        db.close();
        return returnValue;
    }

    /**
     * Replaces the database field with a read-write handle; if that open throws, the field keeps
     * the handle from onCreate. Rows are read in PrimeKey order into the parallel name and key
     * arrays.
     */
    public final void loadAnnuityOptions() {
        String databasePath = "/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite";
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception ex) {
            System.out.println("Error in open db page PlanMaster");
            ex.printStackTrace();
        }
        Cursor c = database
                .rawQuery("SELECT PrimeKey,AnnuityOption FROM AnnuityOption Order By PrimeKey",
                        null);
        int optionCount = c.getCount();
        // With no annuity rows, this clears the pension mode list rather than the option list, and
        // annuityOptionKeys keeps its earlier value, which is null the first time.
        if (optionCount < 1) {
            ActivityUtils.showToast(ShineTarangDetails.this, "Annuity Not Found", 0);
            modeNames.clear();
        } else {
            annuityOptionNames.clear();
            c.moveToFirst();
            int counter1 = 0;
            annuityOptionKeys = new int[optionCount];
            // counter1 always equals i, so key i and name i always come from the same row.
            for (int i = 0; i < optionCount; i++) {
                annuityOptionKeys[counter1] = Integer.parseInt(c.getString(0));
                annuityOptionNames.add(c.getString(1));
                counter1++;
                c.moveToNext();
            }
        }
    }

    /**
     * The proposer age and PWB rows are shown only for plan 832. The PlanMaster flags below only
     * hide rows and never show them again, so the rows keep the visibility set in the layout
     * unless a flag hides them.
     */
    public final void updateVisibility(String planPk) {
        if (Integer.parseInt(planNo) == 832) {
            proposerAgeLabel.setVisibility(View.VISIBLE);
            proposerAgeField.setVisibility(View.VISIBLE);
            pwbLayout.setVisibility(View.VISIBLE);
        } else {
            proposerAgeLabel.setVisibility(View.GONE);
            proposerAgeField.setVisibility(View.GONE);
            pwbLayout.setVisibility(View.GONE);
        }
        Cursor cDup = database.rawQuery("SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider FROM PlanMaster where PlanNo='"
                + planPk + "'", null);
        int counter = cDup.getCount();
        if (counter < 1) {
            ActivityUtils.showToast(ShineTarangDetails.this, "setVisibility Function", 0);
        } else {
            cDup.moveToFirst();
            String accDth = cDup.getString(0);
            String haveLoyalty = cDup.getString(1);
            String BonusCode = cDup.getString(2);
            String FABCode = cDup.getString(3);
            String TermRider = cDup.getString(4);
            // The plan flags are text tests: AccDthBenefit containing "0" hides the accident
            // benefit row, haveLoyalty or TermRider containing "F" hides its row, and a null
            // BonusCode or FABCode hides the bonus or FAB row.
            if (accDth.contains("0")) {
                dabLayout.setVisibility(View.GONE);
            }
            if (haveLoyalty.contains("F")) {
                loyaltyLayout.setVisibility(View.GONE);
            }
            if (BonusCode == null) {
                bonusLayout.setVisibility(View.GONE);
            }
            if (FABCode == null) {
                fabLayout.setVisibility(View.GONE);
            }
            if (TermRider.contains("F")) {
                termRiderLayout.setVisibility(View.GONE);
            }
            // Plans 189, 818 and 914 show the pension option and mode rows and hide the maturity
            // installment rows; every other plan hides the pension rows.
            if (Integer.parseInt(planPk) == 189
                    | Integer.parseInt(planPk) == 818
                    | Integer.parseInt(planPk) == 914
                    ) {
                pensionOptionLayout.setVisibility(View.VISIBLE);
                pensionModeLayout.setVisibility(View.VISIBLE);
                maturityInstallmentLayout.setVisibility(View.GONE);
                installmentModeLayout.setVisibility(View.GONE);
            } else {
                pensionOptionLayout.setVisibility(View.GONE);
                pensionModeLayout.setVisibility(View.GONE);
            }
            if (Integer.parseInt(planPk) == 828) {
                maturityInstallmentLayout.setVisibility(View.GONE);
                installmentModeLayout.setVisibility(View.GONE);
            }
            // Plans 189 and 828 get a fixed term of 0 and PPT of 1 with both rows hidden, which is
            // why calculate skips the premium rate lookup for them.
            if (Integer.parseInt(planPk) == 189) {
                termField.setText("0");
                pptField.setText("1");
                termLayout.setVisibility(View.GONE);
                pptLayout.setVisibility(View.GONE);
            }
            if (Integer.parseInt(planPk) == 828) {
                termField.setText("0");
                pptField.setText("1");
                termLayout.setVisibility(View.GONE);
                pptLayout.setVisibility(View.GONE);

                sumAssuredLabel
                        .setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
            }
        }
        // This runs after the PlanMaster branch, so plan 189 ends with the "NCO" label even when
        // no row was found.
        if (Integer.parseInt(planNo) == 189) {
            sumAssuredLabel.setText("NCO");
        }
    }

    /**
     * Both ways of leaving, the back button and the back key, go through here, so instance is null
     * once the screen has closed.
     */
    public void finish() {
        super.finish();
        instance = null;
    }

    /**
     * Client name, DOB text and age come from CommonFunctions; a DOB text shorter than 2
     * characters falls back to the stored DOB date. Setting the age fires the age watcher, which
     * may rewrite the DOB button while dobEdited is 0.
     */
    public void updateFromPlan(String planNo) {
        clientNameField.setText(helper.fnGetClientName());
        dobButton.setText(helper.fnGetClientDOB());
        if (dobButton.getText().length() < 2) {
            updateDobButton();
        }
        if (docButton.getText().length() < 2) {
            updateDocButton();
        }
        ageField.setText(helper.fnGetClientAge());
        String Sql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo='"
                + planNo + "'";
        Cursor c = database.rawQuery(Sql, null);
        if (c.getCount() < 1) {
            ActivityUtils.showToast(ShineTarangDetails.this, "findDetails", 0);
        } else {
            c.moveToFirst();

            String RatesCode = c.getString(0);
            String MinTerm = c.getString(1);
            String MaxTerm = c.getString(2);
            String MinSA = c.getString(3);
            String MaxSa = c.getString(4);

            if (MaxSa == null) {
                MaxSa = "Unlim.";
            }
            String MultipleOf = c.getString(5);

            // The SA label is replaced only when MultipleOf is present. It shows MinSA and
            // MultipleOf doubled, for example MinSA 50000, a null MaxSA and MultipleOf 5000 give
            // "Sum Assured(100000 to Unlim.) Multiple of 10000".
            if (MultipleOf != null) {

                sumAssuredLabel.setText("Sum Assured(" + (Integer.parseInt(MinSA) * 2) + " to " + MaxSa + ")"
                        + " Multiple of " + (Long.parseLong(MultipleOf) * 2));

            }
            termLabel.setText("Term(" + MinTerm + " to " + MaxTerm + ")");
            pptLabel.setText("PPT(" + MinTerm + " to " + MaxTerm + ")");

            // For plan 816 the term hint depends on the stored age field: above 63 only 9, from 61
            // to 63 9 or 12, otherwise 9, 12 or 15. That field is "0" until calculate has run, so
            // the first display takes the last branch.
            if (Integer.parseInt(RatesCode) == 816) {
                if (Integer.parseInt(age) > 63) {
                    termLabel.setText("Term(" + MinTerm + " to " + MaxTerm + ")"
                            + ", but for age " + age + ", Term(9)");
                } else if (Integer.parseInt(age) > 60) {
                    termLabel.setText("Term(" + MinTerm + " to " + MaxTerm + ")"
                            + ", but for age " + age + ", Term(9 or 12)");
                } else {
                    termLabel.setText("Term(9 or 12 or 15)");
                }
                pptLabel.setText("PPT(1)");
            }
            if (Integer.parseInt(RatesCode) == 817
                    | Integer.parseInt(RatesCode) == 831) {
                pptLabel.setText("PPT(1)");
            }
            if (Integer.parseInt(RatesCode) == 818) {
                pptLabel.setText("PPT(1 or " + MinTerm + " to " + MaxTerm
                        + ")");
            }

            // Plans 820, 821, 826 and 831 fill fixed term and PPT values; plan 826 also disables
            // the term field so the value 12 cannot be changed.
            if (Integer.parseInt(RatesCode) == 820) {
                termField.setText("20");
                termLabel.setText("Term(20)");
                pptLabel.setText("PPT(15)");
                pptField.setText("15");
            }
            if (Integer.parseInt(RatesCode) == 821) {
                termField.setText("25");
                termLabel.setText("Term(25)");
                pptLabel.setText("PPT(20)");
                pptField.setText("20");
            }
            if (Integer.parseInt(RatesCode) == 826) {
                termField.setText("12");
                termLabel.setText("Term(12)");
                termField.setEnabled(false);
                pptLabel.setText("PPT(1)");
                pptField.setText("1");
            }
            if (Integer.parseInt(RatesCode) == 830) {
                termLabel.setText("Term\n(12 or 16 or 21)");
                pptLabel.setText("PPT\n(8 or 9)");
            }
            if (Integer.parseInt(RatesCode) == 831) {
                termField.setText("12");
                pptField.setText("1");
            }
        }
    }

    /**
     * Formats the stored DOB as MM/DD/YYYY followed by a space, padding a single-digit day or
     * month text with a leading 0; for example, day 7 becomes "07".
     */
    public final void updateDobButton() {
        String dayStr;
        if ((dayStr = (dobDay + "")).length() == 1) {
            dayStr = "0" + dayStr;
        }
        int monthInt = dobMonth;
        String monthStr;
        if (((monthStr = ActivityUtils.appendSum(monthInt, 1, new StringBuilder(""))).length() == 1)) {
            monthStr = "0" + monthStr;
        }
        dobButton.setText(new StringBuilder(monthStr + "/" + dayStr + "/").append(dobYear)
                .append(" "));

    }

    /**
     * Works the same way as updateDobButton but uses the DOC fields and the DOC button; its text
     * is sent as the DOC extra.
     */
    public final void updateDocButton() {
        String dayStr;
        if ((dayStr = (docDay + "")).length() == 1) {
            dayStr = "0" + dayStr;
        }
        int monthInt = docMonth;
        String monthStr;
        if (((monthStr = ActivityUtils.appendSum(monthInt, 1, new StringBuilder(""))).length() == 1)) {
            monthStr = "0" + monthStr;
        }
        docButton.setText(new StringBuilder(monthStr + "/" + dayStr + "/").append(docYear).append(" "));
    }

    /**
     * Stores the picked date and sets dobEdited, so the age watcher stops rewriting the DOB. A
     * date after now shows an alert and a toast and keeps the previous ageYears; otherwise the age
     * is computed in whole years and rounded up from six months past a birthday.
     */
    public final DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dobYear = year;
            dobMonth = monthOfYear;
            dobDay = dayOfMonth;
            dobEdited = 1;
            Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            int nowMonth = now.get(Calendar.MONTH) + 1;
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            Calendar dobCal = Calendar.getInstance();
            dobCal.set(dobYear, dobMonth, dobDay);
            String[] months = ("31,28,31,30,31,30,31,31,30,31,30,31").split(
                    ",");
            if (dobCal.after(now)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShineTarangDetails.this);
                builder.setTitle("For Plan: DOB is wrong");
                builder.setPositiveButton("OK", new DobErrorListener(ShineTarangDetails.this));
                builder.show();
                ActivityUtils.showToast(ShineTarangDetails.this, "Invalid DOB Date", 0);
            } else {
                int birthDay = dobDay;
                int birthMonth = dobMonth + 1;
                int birthYear = dobYear;
                // nowMonth is already 1-based, on the same scale as birthMonth.
                int currentMonth = nowMonth;
                // Example: if today is day 10 of month 3 in year Y and the birth date is day 20 of
                // month 8 in year Y-30, the day test lowers currentMonth to 2. Because 2 - 8 < 0,
                // nowYear becomes Y-1 and currentMonth becomes 14. fullYearsOld is then 29, and
                // since 14 - 8 = 6, the age is rounded to 30.
                if (nowDay - birthDay < 0) {
                    currentMonth--;
                    Integer.parseInt(months[currentMonth]);
                }
                if (currentMonth - birthMonth < 0) {
                    nowYear--;
                    currentMonth += 12;
                }
                int fullYearsOld = nowYear - birthYear;
                // six or more months past a birthday count as the next year
                int roundedAge = currentMonth - birthMonth >= 6 ? fullYearsOld + 1 : fullYearsOld;
                ageYears = roundedAge;
            }
            // The DOB text is rebuilt from the picked date. Setting the age text fires the age
            // watcher, but because dobEdited is already 1, that watcher leaves the DOB button
            // alone.
            updateDobButton();
            ageField.setText("" + ageYears);

        }
    };
    /**
     * A DOC pick is only stored and formatted; no range or future-date check is made.
     */
    public final DatePickerDialog.OnDateSetListener docListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            docYear = year;
            docMonth = monthOfYear;
            docDay = dayOfMonth;

            updateDocButton();
        }
    };

    /**
     * Builds the picker for the id passed to showDialog: 0 for DOB and 1 for DOC, each opened on
     * its stored date with the month 0-based as DatePickerDialog expects. Any other id returns
     * null.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
// create a new date picker dialog with
// the current date configuration
            case 0:
                System.out.println(dobYear + "=" + dobMonth + "=" + dobDay);
                return new DatePickerDialog(this, dobListener, dobYear, dobMonth, dobDay);
            case 1:
                System.out.println(docYear + "=" + docMonth + "=" + docDay);
                return new DatePickerDialog(this, docListener, docYear, docMonth, docDay);
        }
        return null;
    }
}
