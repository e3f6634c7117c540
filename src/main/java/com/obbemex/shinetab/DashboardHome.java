/*
 * Android screen that shows a dashboard of policy, premium, due, birthday, appointment and
 * sales-target figures read from a local SQLite database. onCreate builds the current year, month
 * and day strings, opens the database into the shared db field and loads the agency list. It then
 * starts GettingDataAsync, which runs count and sum queries on a background thread into string
 * fields; onPostExecute copies those fields into the text views. If no default target row exists
 * and agencies are present, a dialog inserts one into MyTarget and reruns the load. Click handlers
 * open report screens using queries built from the same date strings.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Runs every query through the single db handle opened in connectDb, so that handle must be open
 * before GettingDataAsync or any click handler runs. goBack closes it.
 */
public class DashboardHome extends Activity {
    /**
     * The database is opened directly from this absolute path plus DB_NAME rather than through a
     * helper's open method.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    private SQLiteDatabase db;
    Context context;
    ProgressBar pg;
    TextView lblProgress;
    Databasehelper dbHelper = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * mMonth is stored one-based. MaxDay is the number of days in the current month, so it is
     * always 28 to 31 and always has two digits when placed in a date string.
     */
    int TargetCount = 0, mYear, mMonth, mDay, MaxDay;
    /**
     * monthText and dayText are zero-padded two-digit strings and curDate is yyyy-MM-dd. These
     * strings form the bounds in every query below, so changing their format changes which rows
     * match.
     */
    String monthText = "",
            dayText = "",
            curDate = "",TargetName,TargetPolicies,TargetPremium,TargetCommission,TargetAppointment,TargetOnlineMeeting;
    TextView tvTargetName, tvTargetPolicies, tvTargetPremium, tvTargetCommission;
    TextView tvTargetAppointment, tvTargetOnlineMeeting;
    TextView tvTotalPolicies, tvTotalPremiumCM, tvTotalSACM, tvTotalPremiumCY, tvTotalSACY;
    TextView tvAllDues, tvOutstandingDues, tvUpcomingDues, tvTotalBirthday, tvTotalAppointments;
    /**
     * Results from the background task are held here as strings and only shown in onPostExecute. A
     * field whose query is skipped or fails keeps its earlier value.
     */
    String TotalPolicies, TotalPremiumCM, TotalSACM, TotalPremiumCY, TotalSACY;
    String AllDues, OutstandingDues, UpcomingDues, TotalBirthday, TotalAppointments;
    /**
     * Holds agency names followed by a trailing "Select All" entry. It is left empty when
     * AgencyMaster has no rows, and that emptiness decides whether the target dialog may open.
     */
    ArrayList<String> arrayAgency = new ArrayList<>();
    ArrayAdapter<String> adapterA = null;
    /**
     * This flag is public and static, so it can be raised from outside this instance. onResume
     * reloads the figures only when the flag is true, then clears it.
     */
    public static boolean isTargetChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_home);
        context = this;
        tvTargetName = (TextView) findViewById(R.id.tvTargetName);
        tvTargetPolicies = (TextView) findViewById(R.id.tvTargetPolicies);
        tvTargetPremium = (TextView) findViewById(R.id.tvTargetPremium);
        tvTargetCommission = (TextView) findViewById(R.id.tvTargetCommission);
        tvTargetAppointment = (TextView) findViewById(R.id.tvTargetAppointment);
        tvTargetOnlineMeeting = (TextView) findViewById(R.id.tvTargetOnlineMeeting);
        tvTotalPolicies = (TextView) findViewById(R.id.tvTotalPolicies);
        tvTotalPremiumCM = (TextView) findViewById(R.id.tvTotalPremiumCM);
        tvTotalPremiumCY = (TextView) findViewById(R.id.tvTotalPremiumCY);
        tvTotalSACM = (TextView) findViewById(R.id.tvTotalSACM);
        tvTotalSACY = (TextView) findViewById(R.id.tvTotalSACY);
        tvAllDues = (TextView) findViewById(R.id.tvAllDues);
        tvOutstandingDues = (TextView) findViewById(R.id.tvOutstandingDues);
        tvUpcomingDues = (TextView) findViewById(R.id.tvUpcomingDues);
        tvTotalBirthday = (TextView) findViewById(R.id.tvTotalBirthday);
        tvTotalAppointments = (TextView) findViewById(R.id.tvTotalAppointments);
        pg = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the indeterminate spinner by multiplying its drawable with opaque blue.
        pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
        lblProgress = (TextView) findViewById(R.id.lblProgress);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. For example, March gives 2 + 1 = 3, and the
        // padding below turns that into "03".
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        MaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mMonth < 10) {
            monthText = "0" + (mMonth);
        } else {
            monthText = "" + mMonth;
        }
        if (mDay < 10) {
            dayText = "0" + mDay;
        } else {
            dayText = "" + mDay;
        }
        // For month 3 and day 7 this yields "yyyy-03-07". It is saved as TargetDate when a target
        // is inserted.
        curDate = mYear + "-" + monthText + "-" + dayText;
        // The order matters: the database must be open before populateagency queries AgencyMaster
        // and before the background task starts.
        connectDb();
        populateagency();
        ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(view -> goBack());
        // The first data load starts here. It runs again after a target is added and when onResume
        // sees isTargetChanged.
        new GettingDataAsync().execute("");
    }

    private void goBack() {
        // The shared handle is closed before finishing, so nothing may use db after goBack.
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Shows a progress label while queries run off the main thread, then fills the views. Every
     * query uses the shared db handle and the date fields set in onCreate.
     */
    class GettingDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Getting Data..");
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                TotalPolicies = dbHelper.getSingleStr(db, "Select count(Primekey) from Policies");
                // Current-month window: DOC from day 01 to MaxDay of this month, as yyyy-MM-dd
                // text. For a 31-day March this is "yyyy-03-01" to "yyyy-03-31". The same filter
                // excludes rows with PPT null or Status 'Deleted', while keeping rows whose Status
                // is null.
                TotalPremiumCM = dbHelper.getSingleStr(db, "Select sum(TotalPremium) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '" + mYear + "-" + monthText + "-01' and '" + mYear + "-" + monthText + "-" + MaxDay + "' order by DOC");
                TotalSACM = dbHelper.getSingleStr(db, "Select sum(SA) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '" + mYear + "-" + monthText + "-01' and '" + mYear + "-" + monthText + "-" + MaxDay + "' order by DOC");
                // Current-year window: the same filters with DOC bounded by January 1 and December
                // 31 of mYear.
                TotalPremiumCY = dbHelper.getSingleStr(db, "Select sum(TotalPremium) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '" + mYear + "-01-01' and '" + mYear + "-12-31' order by DOC ");
                TotalSACY = dbHelper.getSingleStr(db, "Select sum(SA) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '" + mYear + "-01-01' and '" + mYear + "-12-31' order by DOC");
                // Counts policies still in their premium-paying term. FUPDate must be earlier than
                // DOC plus PPT years (for PPT 20, date(DOC,'+20 year')), or PPT must be 0. Listed
                // closed or paid-up statuses and 'FORECLOSED' in Extra2 are excluded. AllDues
                // counts the whole month.
                AllDues = dbHelper.getSingleStr(db, "Select count(Primekey) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '" + mYear + "-" + monthText + "-01' and '" + mYear + "-" + monthText + "-" + MaxDay + "' order by FUPDate");
                // Uses the same filters as AllDues, but the window ends at today's dayText. The
                // result is the month's dues up to and including today.
                OutstandingDues = dbHelper.getSingleStr(db, "Select count(Primekey) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '" + mYear + "-" + monthText + "-01' and '" + mYear + "-" + monthText + "-" + dayText + "' order by FUPDate");
                // Upcoming dues run from tomorrow to month end, so the query is skipped on the
                // last day. In that case UpcomingDues keeps its previous value.
                if (mDay < MaxDay) {
                    String mDate = "";
                    // Tomorrow's day is zero-padded to match the stored text. Day 7 gives "08" and
                    // day 9 gives "10".
                    if (mDay + 1 < 10) {
                        mDate = "0" + (mDay + 1);
                    } else {
                        mDate = "" + (mDay + 1);
                    }
                    UpcomingDues = dbHelper.getSingleStr(db, "Select count(Primekey) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '" + mYear + "-" + monthText + "-" + mDate + "' and '" + mYear + "-" + monthText + "-" + MaxDay + "' order by FUPDate");
                }
                // The pattern "%-03-%" matches a yyyy-MM-dd birth date in March, in any year and
                // on any day. It counts policies whose life-assured family member has a birthday
                // this month.
                TotalBirthday = dbHelper.getSingleStr(db, "Select Count(Policies.Primekey) from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey where R_DOB like '%-" + monthText + "-%'");
                if (mDay < MaxDay) {
                    String mDate = "";
                    if (mDay + 1 < 10) {
                        mDate = "0" + (mDay + 1);
                    } else {
                        mDate = "" + (mDay + 1);
                    }
                    // Appointment dates are compared as dd/MM/yyyy text, so BETWEEN orders them by
                    // day first. The substr check pins month and year: substr of "08/03/yyyy" from
                    // position 4, length 7, is "03/yyyy". Only Pending appointments from tomorrow
                    // to month end are counted, and the query is skipped on the last day.
                    TotalAppointments = dbHelper.getSingleStr(db, "select count(Primekey) from AppointmentsMaster where AppDate between '" + mDate + "/" + monthText + "/" + mYear + "' and '" + MaxDay + "/" + monthText + "/" + mYear + "' and substr(AppDate,4,7)='" + monthText + "/" + mYear + "' and Status='Pending'");
                }
                // TargetCount is the number of rows flagged IsDefault='Y'. A value below 1
                // triggers the set-target dialog in onPostExecute. The detail queries below each
                // read a column from the default row.
                TargetCount = dbHelper.GetSingleRecordInt(db, "select count(Primekey) from MyTarget where IsDefault='Y'");
                TargetName = dbHelper.getSingleStr(db, "select TargetName from MyTarget where IsDefault='Y'");
                TargetPolicies = dbHelper.getSingleStr(db, "select Policies from MyTarget where IsDefault='Y'");
                TargetPremium = dbHelper.getSingleStr(db, "select Premium from MyTarget where IsDefault='Y'");
                TargetCommission = dbHelper.getSingleStr(db, "select Commision from MyTarget where IsDefault='Y'");
                TargetAppointment = dbHelper.getSingleStr(db, "select Appointments from MyTarget where IsDefault='Y'");
                TargetOnlineMeeting = dbHelper.getSingleStr(db, "select OnlineMeetings from MyTarget where IsDefault='Y'");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Never triggered, because doInBackground never calls publishProgress.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                pg.setVisibility(View.GONE);
                lblProgress.setVisibility(View.GONE);
                // A name of one character or less is shown as " - Not set".
                if(TargetName.length()>1) {
                    tvTargetName.setText(" - " + TargetName);
                } else{
                    tvTargetName.setText(" - Not set");
                }
                tvTargetPolicies.setText(TargetPolicies);
                // Money values are prefixed with the rupee sign and formatted by
                // CommonFunctions.fnIntwithComma.
                tvTargetPremium.setText("₹ " + clsFunctions.fnIntwithComma(TargetPremium));
                tvTargetCommission.setText("₹ " + clsFunctions.fnIntwithComma(TargetCommission));
                tvTargetAppointment.setText(TargetAppointment);
                tvTargetOnlineMeeting.setText(TargetOnlineMeeting);
                tvTotalPolicies.setText("" + TotalPolicies);
                tvTotalPremiumCM.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
                tvTotalSACM.setText("₹ " + clsFunctions.fnIntwithComma(TotalSACM));
                tvTotalPremiumCY.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCY));
                tvTotalSACY.setText("₹ " + clsFunctions.fnIntwithComma(TotalSACY));
                tvAllDues.setText(AllDues);
                tvOutstandingDues.setText(OutstandingDues);
                tvUpcomingDues.setText(UpcomingDues);
                tvTotalBirthday.setText(TotalBirthday);
                tvTotalAppointments.setText(TotalAppointments);
                // With no default target, the dialog opens with the default box checked and
                // locked. It only opens when arrayAgency holds entries, because the agency
                // spinner's adapter exists only in that case.
                if (TargetCount < 1) {
                    if (arrayAgency.size() > 0) {
                        prcSetTargetDialog(true);
                    } else {
                        Toast.makeText(getBaseContext(), "Agency Not available", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Layout click handler. Opens the policy-details list, and ListViewCommon receives only the
     * report name.
     */
    public void TotalPolicies(View view) {
        Intent intent = new Intent(this, ListViewCommon.class);
        intent.putExtra("ReportName", "PolicyDetails");
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void PremiumDues(View view) {
        try {
            // Builds the same all-dues filter used for AllDues for the current month. It joins
            // FamilyMemberMaster on LA_Primekey so the list can show member details, and the full
            // SQL is passed to ListViewCommon as SearchQuery.
            String qry = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And Policies.FUPDate Between '" + mYear + "-" + monthText + "-01' and '" + mYear + "-" + monthText + "-" + MaxDay + "'";
            Intent intent = new Intent(this, ListViewCommon.class);
            intent.putExtra("ReportName", "PremiumDue");
            intent.putExtra("SearchQuery", qry);
            intent.putExtra("Agency", "Select All");
            intent.putExtra("Style", "");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void BirthDayDue(View view) {
        try {
            Intent intent = new Intent(this, ListViewCommon.class);
            // Uses the same birth-month pattern as the TotalBirthday count, so the list matches
            // the number shown.
            String qry = "Select Policies.*,FamilyMemberMaster.* from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey where R_DOB like '%-" + monthText + "-%'";
            intent.putExtra("ReportName", "BirthDayDue");
            intent.putExtra("SearchQuery", qry);
            intent.putExtra("Agency", "Select All");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the zero-padded month and the year as strings so the list screen can build its
     * current-month new-business filter.
     */
    public void NewBusiness(View view) {
        Intent intent = new Intent(this, DashboardListViewCommon.class);
        intent.putExtra("ReportName", "NewBusinessCM");
        intent.putExtra("MonthNo", monthText);
        intent.putExtra("Year", mYear + "");
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Opens a month-by-month view for mYear.
     */
    public void NewBusinessCY(View view) {
        Intent intent = new Intent(context, MonthWiseBreakup.class);
        intent.putExtra("Year", mYear + "");
        intent.putExtra("Type", "Normal");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Passes the upcoming-appointment filter through static fields on AppointmentInfo rather than
     * intent extras, so they must be set before startActivity. Unlike the TotalAppointments count,
     * this filter has no Status='Pending' condition.
     */
    public void AppointmentClicked(View view) {
        try {
            // On the last day of the month there is no tomorrow in this month, so only a message
            // is shown.
            if (mDay < MaxDay) {
                String mDate = "";
                if (mDay + 1 < 10) {
                    mDate = "0" + (mDay + 1);
                } else {
                    mDate = "" + (mDay + 1);
                }
                AppointmentInfo.Name = "All";
                AppointmentInfo.AppFrom = "All";
                AppointmentInfo.FromWhere = "";
                AppointmentInfo.Query = " and AppDate between '" + mDate + "/" + monthText + "/" + mYear + "' and '" + MaxDay + "/" + monthText + "/" + mYear + "' and substr(AppDate,4,7)='" + monthText + "/" + mYear + "'";
                Intent ViewReport = new Intent(this, AppointmentInfo.class);
                startActivity(ViewReport);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                Toast.makeText(context, "No upcoming appointment available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the target screen with the year. Returning here runs onResume, which reloads only if
     * isTargetChanged has been set.
     */
    public void MyTarget(View view) {
        try {
            Intent intent = new Intent(context, MyTarget.class);
            intent.putExtra("Year", mYear + "");
            intent.putExtra("Type", "Normal");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads agency names newest first by descending PrimeKey and appends "Select All" as the last
     * item. The spinner adapter is built only when at least one agency exists. With no agencies,
     * adapterA stays as it was and the list is emptied.
     */
    private void populateagency() {
        int count = 0;
        Cursor cursA = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey desc", null);
        count = cursA.getCount();
        if (count < 1) {
            arrayAgency.clear();
        } else {
            if (cursA != null) {
                arrayAgency.clear();
                cursA.moveToFirst();
                for (int i = 0; i < count; i++) {
                    arrayAgency.add(cursA.getString(1));
                    cursA.moveToNext();
                }
                arrayAgency.add("Select All");
            }
            adapterA = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
    }

    /**
     * Builds a modal, non-cancelable form for a new MyTarget row. When isSetDefault is true, the
     * default checkbox is forced on and disabled, so the new row becomes the default the dashboard
     * reads.
     */
    private void prcSetTargetDialog(boolean isSetDefault) {
        try {
            final Dialog EntryScreen = new Dialog(context);
            EntryScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
            EntryScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            EntryScreen.setContentView(R.layout.dialogsettarget);
            EntryScreen.setCancelable(false);
            ImageButton btnCancelHeading = (ImageButton) EntryScreen.findViewById(R.id.btnBackHeading);
            Button btnCancel = (Button) EntryScreen.findViewById(R.id.btnCancel);
            Button btnAdd = (Button) EntryScreen.findViewById(R.id.btnAdd);
            final EditText txtName = (EditText) EntryScreen.findViewById(R.id.txtTargetName);
            final Spinner cmbTypes = (Spinner) EntryScreen.findViewById(R.id.cmbTargetType);
            final Spinner cmbAgency = (Spinner) EntryScreen.findViewById(R.id.cmbTargetAgency);
            final EditText txtPolicies = (EditText) EntryScreen.findViewById(R.id.txtPolicies);
            final EditText txtPremium = (EditText) EntryScreen.findViewById(R.id.txtPremium);
            final EditText txtCommission = (EditText) EntryScreen.findViewById(R.id.txtCommission);
            final EditText txtAppointments = (EditText) EntryScreen.findViewById(R.id.txtAppointments);
            final EditText txtOnlineMeetings = (EditText) EntryScreen.findViewById(R.id.txtOnlineMeetings);
            final CheckBox chkDefault = (CheckBox) EntryScreen.findViewById(R.id.chkDefault);
            // The adapter comes from populateagency. The type spinner is disabled, so the value
            // saved is whatever it shows initially.
            cmbAgency.setAdapter(adapterA);
            cmbTypes.setEnabled(false);
            if (isSetDefault) {
                chkDefault.setChecked(true);
                chkDefault.setEnabled(false);
            } else {
                chkDefault.setChecked(false);
                chkDefault.setEnabled(true);
            }
            btnCancelHeading.setOnClickListener(view -> EntryScreen.dismiss());
            btnAdd.setOnClickListener(view -> {
                // Validation stops at the first failing field. The name needs at least 3
                // characters after trimming, and each numeric field needs at least 1 character. No
                // numeric parsing happens here.
                if (txtName.getText().toString().trim().length() < 3) {
                    Toast.makeText(context, "Enter Target Name", Toast.LENGTH_SHORT).show();
                } else if (txtPolicies.getText().toString().trim().length() < 1) {
                    Toast.makeText(context, "Enter Policies", Toast.LENGTH_SHORT).show();
                } else if (txtPremium.getText().toString().trim().length() < 1) {
                    Toast.makeText(context, "Enter Premium", Toast.LENGTH_SHORT).show();
                } else if (txtCommission.getText().toString().trim().length() < 1) {
                    Toast.makeText(context, "Enter Commission", Toast.LENGTH_SHORT).show();
                } else if (txtAppointments.getText().toString().trim().length() < 1) {
                    Toast.makeText(context, "Enter Appointments", Toast.LENGTH_SHORT).show();
                } else if (txtOnlineMeetings.getText().toString().trim().length() < 1) {
                    Toast.makeText(context, "Enter Online Meetings", Toast.LENGTH_SHORT).show();
                } else {
                    // The new key is one more than the current maximum Primekey in MyTarget.
                    String strPk = "" + (dbHelper.GetSingleRecordInt(db,"select max(Primekey) from MyTarget") + 1);
                        ContentValues cv = new ContentValues();
                        cv.put("Primekey", strPk);
                        cv.put("TargetDate", curDate);
                        cv.put("TargetName", txtName.getText().toString().trim());
                        cv.put("TargetType", cmbTypes.getSelectedItem().toString());
                        cv.put("TargetAgency", cmbAgency.getSelectedItem().toString());
                        cv.put("Policies", txtPolicies.getText().toString().trim());
                        cv.put("Premium", txtPremium.getText().toString().trim());
                        cv.put("Commision", txtCommission.getText().toString().trim());
                        cv.put("Appointments", txtAppointments.getText().toString().trim());
                        cv.put("OnlineMeetings", txtOnlineMeetings.getText().toString().trim());
                        // IsDefault is stored as "Y" or "N". The dashboard queries select only 'Y'
                        // rows.
                        cv.put("IsDefault", chkDefault.isChecked() ? "Y" : "N");
                        db.insert("MyTarget", null, cv);
                        Toast.makeText(context, "Target Added Successfully", Toast.LENGTH_SHORT).show();
                        EntryScreen.dismiss();
                        // Reloads the figures so the new default target replaces " - Not set" and
                        // the dialog is not shown again.
                        new GettingDataAsync().execute("");
                }
            });
            btnCancel.setOnClickListener(view -> EntryScreen.dismiss());
            EntryScreen.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectDb() {
        try {
            // Opened read-write because the target dialog inserts rows. If opening fails, the
            // exception is printed and db stays null.
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload starts, so one change triggers exactly one
        // refresh.
        if (isTargetChanged) {
            isTargetChanged = false;
            new GettingDataAsync().execute("");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through goBack so the database is closed before the activity
            // finishes. The slide-out transition is also applied again here.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Routes the base context through LocaleHelper.onAttach before the activity uses it.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
