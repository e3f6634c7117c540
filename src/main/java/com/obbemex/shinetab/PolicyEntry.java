package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adds or edits one LIC policy by hand in Policies, with its family (FamilyMaster) and life
 * assured (FamilyMemberMaster) found by name or created. Extras: PolNo, ActionMode (0 add, 1 edit);
 * a number already in Policies is always edited.
 */
public class PolicyEntry extends Activity {
    /**
     * The order matters: PayMode is stored as the position in this array, and loadPolicy maps 0 to
     * 5 back to it.
     */
    static final String[] MODES = {"Yly", "Hly", "Qly", "Mly", "ECS/SSS", "Single"};
    Databasehelper dbHelper = new Databasehelper(this);
    SQLiteDatabase db;
    EditText txtPolicyNo, txtFamilyHead, txtLAName, txtDOB, txtMobileNo, txtDOC, txtPlan, txtTerm, txtPPT, txtSA,
            txtBasicPremium, txtTotalPremium, txtFUPDate, txtNominee, txtBranchNo;
    Spinner spAgency, spGender, spPayMode, spPolicyStatus;
    /**
     * Parallel lists: agencyKeys.get(i) is the key of agencyNames.get(i), which is spinner
     * position i.
     */
    ArrayList<String> agencyNames = new ArrayList<String>(), agencyKeys = new ArrayList<String>();
    String PolNo = "";
    boolean isEdit;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_entry);
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // A missing extra gives "", which means a new policy.
        PolNo = getIntent().getStringExtra("PolNo") == null ? "" : getIntent().getStringExtra("PolNo").trim();
        txtPolicyNo = (EditText) findViewById(R.id.txtPolicyNo);
        txtFamilyHead = (EditText) findViewById(R.id.txtFamilyHead);
        txtLAName = (EditText) findViewById(R.id.txtLAName);
        txtDOB = (EditText) findViewById(R.id.txtDOB);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtDOC = (EditText) findViewById(R.id.txtDOC);
        txtPlan = (EditText) findViewById(R.id.txtPlan);
        txtTerm = (EditText) findViewById(R.id.txtTerm);
        txtPPT = (EditText) findViewById(R.id.txtPPT);
        txtSA = (EditText) findViewById(R.id.txtSA);
        txtBasicPremium = (EditText) findViewById(R.id.txtBasicPremium);
        txtTotalPremium = (EditText) findViewById(R.id.txtTotalPremium);
        txtFUPDate = (EditText) findViewById(R.id.txtFUPDate);
        txtNominee = (EditText) findViewById(R.id.txtNominee);
        txtBranchNo = (EditText) findViewById(R.id.txtBranchNo);
        spAgency = (Spinner) findViewById(R.id.spAgency);
        spGender = (Spinner) findViewById(R.id.spGender);
        spPayMode = (Spinner) findViewById(R.id.spPayMode);
        spPolicyStatus = (Spinner) findViewById(R.id.spPolicyStatus);
        spPayMode.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MODES));
        Cursor c = db.rawQuery("Select PrimeKey,AgencyName From AgencyMaster Order By PrimeKey", null);
        while (c.moveToNext()) {
            agencyKeys.add(c.getString(0));
            agencyNames.add(c.getString(1));
        }
        c.close();
        spAgency.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, agencyNames));
        txtPolicyNo.setText(PolNo);
        // Edit mode depends only on the row existing. ActionMode 1 with an unknown number falls
        // back to adding, with a notice.
        isEdit = PolNo.length() > 0 && DatabaseUtils.queryNumEntries(db, "Policies", "PolicyNo=?", new String[]{PolNo}) > 0;
        if (!isEdit && getIntent().getIntExtra("ActionMode", 0) == 1)
            Toast.makeText(this, "Policy Not Found, enter it as a new policy.", Toast.LENGTH_LONG).show();
        ((TextView) findViewById(R.id.lblHeading)).setText(isEdit ? "Edit Policy" : "Add Policy");
        if (isEdit) {
            // In edit mode the original number is the update key, so it cannot be changed.
            txtPolicyNo.setEnabled(false);
            loadPolicy();
        }
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnBack).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    /**
     * Null or values shorter than ten characters show as blank.
     */
    private String toScreen(String sqliteDate) {
        return sqliteDate != null && sqliteDate.length() >= 10 ? dbHelper.ConvertToDate(sqliteDate) : "";
    }

    private void loadPolicy() {
        // Left joins let a policy whose family or member row is missing still load, with those
        // fields blank.
        Cursor c = db.rawQuery("Select P.Agency_Primekey,F.FamilyName,M.MemberName,M.Sex,M.R_DOB,M.MobileNo,P.DOC,P.[Plan],P.Term,P.PPT,"
                + "P.PayMode,P.SA,P.BasicPremium,P.TotalPremium,P.FUPDate,P.Status,P.NomineeName,P.BranchNo From Policies P"
                + " Left Join FamilyMaster F On F.PrimeKey=P.Family_PrimeKey Left Join FamilyMemberMaster M On M.PrimeKey=P.LA_Primekey"
                + " Where P.PolicyNo=?", new String[]{PolNo});
        if (c.moveToFirst()) {
            int a = agencyKeys.indexOf(c.getString(0));
            if (a >= 0) spAgency.setSelection(a);
            txtFamilyHead.setText(c.getString(1));
            txtLAName.setText(c.getString(2));
            // Sex is stored as the gender spinner position. "1" selects the second entry, and
            // anything else selects the first.
            spGender.setSelection("1".equals(c.getString(3)) ? 1 : 0);
            txtDOB.setText(toScreen(c.getString(4)));
            txtMobileNo.setText(c.getString(5));
            txtDOC.setText(toScreen(c.getString(6)));
            txtPlan.setText(c.getString(7));
            txtTerm.setText(c.getString(8));
            txtPPT.setText(c.getString(9));
            String mode = c.getString(10) == null ? "0" : c.getString(10);
            // Only a single digit 0 to 5 is used as a position; e.g. "3" selects Mly. Anything
            // else shows Yly.
            spPayMode.setSelection(mode.matches("[0-5]") ? Integer.parseInt(mode) : 0);
            txtSA.setText(c.getString(11));
            txtBasicPremium.setText(c.getString(12));
            txtTotalPremium.setText(c.getString(13));
            txtFUPDate.setText(toScreen(c.getString(14)));
            @SuppressWarnings("unchecked")
            int s = ((ArrayAdapter<CharSequence>) spPolicyStatus.getAdapter()).getPosition(c.getString(15));
            if (s >= 0) spPolicyStatus.setSelection(s);
            txtNominee.setText(c.getString(16));
            txtBranchNo.setText(c.getString(17));
        }
        c.close();
    }

    /**
     * Strict dd-MM-yyyy, with slashes accepted as dashes. Blank or impossible dates such as
     * 31-02-2020 give null.
     */
    private Date parse(EditText t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            f.setLenient(false);
            return f.parse(t.getText().toString().trim().replace("/", "-"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 stands for no row; callers treat it as not found.
     */
    private int keyOf(String query, String[] args) {
        Cursor c = db.rawQuery(query, args);
        int key = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return key;
    }

    private void save() {
        String polNo = txtPolicyNo.getText().toString().trim();
        String laName = txtLAName.getText().toString().trim();
        // A blank family head falls back to the life assured's name.
        String head = txtFamilyHead.getText().toString().trim().length() == 0 ? laName : txtFamilyHead.getText().toString().trim();
        Date doc = parse(txtDOC), dob = parse(txtDOB), fup = parse(txtFUPDate);
        String msg = null;
        // Checks run in order and only the first failure is shown. DOB may be blank but must parse
        // if given. The FUP date is not checked, and an unparsable one falls back to DOC.
        if (polNo.length() == 0) msg = "Enter Policy No";
        else if (!isEdit && DatabaseUtils.queryNumEntries(db, "Policies", "PolicyNo=?", new String[]{polNo}) > 0) msg = "Policy No already exists";
        else if (agencyKeys.isEmpty()) msg = "Add an agency in Agency Master first";
        else if (laName.length() == 0) msg = "Enter Life Assured Name";
        else if (doc == null) msg = "Enter Date of Commencement as dd-MM-yyyy";
        else if (txtDOB.getText().length() > 0 && dob == null) msg = "Enter Date of Birth as dd-MM-yyyy";
        else if (!txtPlan.getText().toString().matches("\\d+") || !txtTerm.getText().toString().matches("\\d+")) msg = "Enter Plan No and Term";
        else if (!txtSA.getText().toString().matches("\\d+") || !txtTotalPremium.getText().toString().matches("\\d+(\\.\\d+)?")) msg = "Enter Sum Assured and Total Premium";
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sql = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int term = Integer.parseInt(txtTerm.getText().toString());
        String mobile = txtMobileNo.getText().toString().trim();
        // Family, member and policy writes commit together or not at all.
        db.beginTransaction();
        try {
            // Families are matched by exact name. A new family gets max PrimeKey + 1.
            int familyKey = keyOf("Select PrimeKey From FamilyMaster Where FamilyName=?", new String[]{head});
            if (familyKey == 0) {
                familyKey = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) From FamilyMaster") + 1;
                ContentValues f = new ContentValues();
                f.put("PrimeKey", familyKey);
                f.put("FamilyName", head);
                f.put("MobileNo", mobile);
                db.insert("FamilyMaster", null, f);
            }
            ContentValues m = new ContentValues();
            m.put("Family_PrimeKey", familyKey);
            m.put("MemberName", laName);
            m.put("Sex", String.valueOf(spGender.getSelectedItemPosition()));
            m.put("MobileNo", mobile);
            // Whole years, one less if today's day of year is before the birthday's; e.g. born
            // 10-08-1990, on 01-03-2024 the age is 34 - 1 = 33.
            if (dob != null) {
                Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
                b.setTime(dob);
                int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
                m.put("R_DOB", sql.format(dob));
                m.put("Age", age);
            }
            // Members are matched by name within the family. An existing member is overwritten
            // with the entered gender and mobile, and with DOB and age only when a DOB was given.
            int memberKey = keyOf("Select PrimeKey From FamilyMemberMaster Where MemberName=? And Family_PrimeKey=?",
                    new String[]{laName, String.valueOf(familyKey)});
            if (memberKey == 0) {
                memberKey = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) From FamilyMemberMaster") + 1;
                m.put("PrimeKey", memberKey);
                // unknown dates and address stored as the rest of the app stores them: the lists read them as text
                if (dob == null) m.put("R_DOB", "1890-01-01");
                m.put("WeddedOn", "1890-01-01");
                m.put("Address", "");
                db.insert("FamilyMemberMaster", null, m);
            } else {
                db.update("FamilyMemberMaster", m, "PrimeKey=?", new String[]{String.valueOf(memberKey)});
            }
            // Maturity is DOC plus term years; e.g. DOC 15-06-2010 with term 20 gives 2030-06-15.
            Calendar mat = Calendar.getInstance();
            mat.setTime(doc);
            mat.add(Calendar.YEAR, term);
            ContentValues p = new ContentValues();
            p.put("Agency_Primekey", agencyKeys.get(spAgency.getSelectedItemPosition()));
            p.put("Family_PrimeKey", familyKey);
            p.put("LA_Primekey", memberKey);
            p.put("DOC", sql.format(doc));
            p.put("Plan", Integer.parseInt(txtPlan.getText().toString()));
            p.put("Term", term);
            // A blank or non-numeric PPT takes the term.
            p.put("PPT", txtPPT.getText().toString().matches("\\d+") ? Integer.parseInt(txtPPT.getText().toString()) : term);
            p.put("PayMode", spPayMode.getSelectedItemPosition());
            p.put("SA", Long.parseLong(txtSA.getText().toString()));
            p.put("DABSA", Long.parseLong(txtSA.getText().toString())); // accident cover as the other one-policy entries set it
            p.put("FUPDate", sql.format(fup == null ? doc : fup));
            p.put("MaturityDate", sql.format(mat.getTime()));
            // An invalid basic premium takes the total premium. Both are rounded to whole units,
            // e.g. 1234.5 becomes 1235.
            p.put("BasicPremium", Math.round(Double.parseDouble(txtBasicPremium.getText().toString().matches("\\d+(\\.\\d+)?")
                    ? txtBasicPremium.getText().toString() : txtTotalPremium.getText().toString())));
            p.put("TotalPremium", Math.round(Double.parseDouble(txtTotalPremium.getText().toString())));
            p.put("Status", spPolicyStatus.getSelectedItem().toString());
            p.put("NomineeName", txtNominee.getText().toString().trim());
            p.put("BranchNo", txtBranchNo.getText().toString().trim());
            if (isEdit) {
                // Keyed by the number the screen was opened with; PolicyNo and PrimeKey stay as
                // they were.
                db.update("Policies", p, "PolicyNo=?", new String[]{PolNo});
            } else {
                p.put("PrimeKey", dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) From Policies") + 1);
                p.put("PolicyNo", polNo);
                db.insert("Policies", null, p);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The transaction is not marked successful here, so endTransaction in finally rolls
            // back all three writes.
            Toast.makeText(this, "Policy not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            db.endTransaction();
        }
        // The dialog cannot be cancelled, so Done is the only way out and goBack closes the
        // database.
        setResult(RESULT_OK);
        new AlertDialog.Builder(this).setTitle(isEdit ? "Policy Updated Successfully" : "Policy Added Successfully")
                .setCancelable(false).setPositiveButton("Done", (d, w) -> goBack()).show();
    }

    private void goBack() {
        // Guarded so a second call after the database was closed does not fail.
        if (db.isOpen()) db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
