/*
 * Lets the user type a policy number and, depending on the PolType extra ("LIC" uses the Policies
 * table, "GIC" uses PoliciesGICN) and the frmName extra, either opens the add or edit screen for
 * it, shows its stored details, or reports that it is missing. Every lookup opens the SQLite file
 * at DB_PATH + DB_NAME afresh and closes it again. GetSingleRecordInt answers existence checks
 * with 0 for no row. ShowPolicy and ShowPolicyGIC fill the detail TextViews from the policy row
 * and then from the FamilyMemberMaster row it points to. The delete and edit buttons act on
 * whatever number is in the text box when pressed.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PolicyEntryCheck extends Activity {

    /**
     * Every open in this class uses DB_PATH + DB_NAME without a create flag, so the file must
     * already exist there before any lookup runs.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    EditText txtPolicy;
    TextView PolicyNo, Insurer, Mobile, BirthDate, txtPlanName, PlTermPPT, SA, Premium, Maturity, CurrentFUP, Mode;
    Databasehelper dbHandler = new Databasehelper(this);
    /**
     * Mode from the frmName extra. 1 means add mode: a missing policy opens the entry form and an
     * existing one is displayed. Any other value, including the default 0, means edit mode: an
     * existing policy opens the form and a missing one gives a message.
     */
    int FName;
    /**
     * The empty default is replaced in onCreate by getStringExtra, which gives null when the extra
     * is absent, and the button handlers call equals on it, so the launching intent must supply
     * it.
     */
    String PolType = "";
    /**
     * Key of the life-assured member, read from the policy row and parsed to int for the
     * FamilyMemberMaster lookup.
     */
    String LAintNo;
    /**
     * Handle shared by ShowPolicy, ShowPolicyGIC and the delete handler; each of them opens it
     * anew before use.
     */
    SQLiteDatabase db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policyentrycheck);

        FName = getIntent().getIntExtra("frmName", 0);
        PolType = getIntent().getStringExtra("PolType");

        txtPolicy = (EditText) findViewById(R.id.txtPolicyNo);
        LinearLayout Layout1 = (LinearLayout)findViewById(R.id.Layout1);
        // Both detail layouts start INVISIBLE, which keeps their space, and are only made visible
        // after a found policy is displayed in add mode.
        Layout1.setVisibility(LinearLayout.INVISIBLE);
        LinearLayout Layout2 = (LinearLayout)findViewById(R.id.Layout2);
        Layout2.setVisibility(LinearLayout.INVISIBLE);

        //Show Policy No Details
        PolicyNo = (TextView) findViewById(R.id.PolicyNo);
        Insurer = (TextView) findViewById(R.id.txtInsurer);
        Mobile = (TextView) findViewById(R.id.txtMobile);
        BirthDate = (TextView) findViewById(R.id.txtBirthdate);

        txtPlanName = (TextView) findViewById(R.id.txtPlanName);
        PlTermPPT = (TextView) findViewById(R.id.txtPlanTerm);
        SA = (TextView) findViewById(R.id.txtSA);
        Premium = (TextView) findViewById(R.id.txtPremium);
        Maturity = (TextView) findViewById(R.id.txtMDate);


        ImageButton btnHome = (ImageButton) findViewById(R.id.btnBackHeading);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit and right-slide animation as the back key in onKeyUp.
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        //Button btnSearch
        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected. Text of spaces passes this check, and for GIC it
                // is trimmed to an empty number before the lookup.
                if (txtPolicy.getText().toString().length() >= 1) {
                    if (PolType.equals("LIC")){
                        // Hides the soft keyboard before the form, details or message appear.
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtPolicy.getWindowToken(), 0);

                        if (FName == 1) {
                            // Single quotes are doubled so a typed quote stays inside the SQL
                            // string literal; typing 12'3 searches for PolicyNo='12''3'. A result
                            // of 0 means no row.
                            int CheckNewEntry = GetSingleRecordInt("Select PrimeKey FROM Policies where PolicyNo='" + txtPolicy.getText().toString().replace("'", "''") + "'");
                            if (CheckNewEntry == 0) {
                                Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, PolicyEntry.class);
                                startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                                // The edit button sends ActionMode 1; here 0 goes with a number
                                // that has no row yet.
                                startPolicyEntryCheck.putExtra("ActionMode", 0);
                                startActivityForResult(startPolicyEntryCheck, 0);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                ShowPolicy(txtPolicy.getText().toString());
                                LinearLayout Layout1 = (LinearLayout)findViewById(R.id.Layout1);
                                Layout1.setVisibility(LinearLayout.VISIBLE);
                                LinearLayout Layout2 = (LinearLayout)findViewById(R.id.Layout2);
                                Layout2.setVisibility(LinearLayout.VISIBLE);
                            }
                        } else {
                            int ChkPolNo = GetSingleRecordInt("Select PrimeKey FROM Policies where PolicyNo='" + txtPolicy.getText().toString().replace("'", "''") + "'");
                            if (ChkPolNo != 0) {
                                // No ActionMode extra is sent on this path.
                                Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, PolicyEntry.class);
                                startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                                startActivityForResult(startPolicyEntryCheck, 0);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                ShowDialogBox("Policy Not Found");
                            }
                        }

                    }else if (PolType.equals("GIC")){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtPolicy.getWindowToken(), 0);

                        if (FName == 1) {
                            // Unlike the LIC branch, the number is trimmed for this lookup, while
                            // the PolNo extra and ShowPolicyGIC still receive the text as typed.
                            int CheckNewEntry = GetSingleRecordInt("Select GPrimeKey FROM PoliciesGICN where GPolicyNo='" + txtPolicy.getText().toString().trim().replace("'", "''") + "'");
                            if (CheckNewEntry == 0) {
                                    Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, GICAddPolicies.class);
                                    // GICAddPolicies gets its mode as the Type string "add" or
                                    // "edit" rather than an ActionMode number.
                                    startPolicyEntryCheck.putExtra("Type", "add");
                                    startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                                    startActivityForResult(startPolicyEntryCheck, 0);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                ShowPolicyGIC(txtPolicy.getText().toString());
                                LinearLayout Layout1 = (LinearLayout)findViewById(R.id.Layout1);
                                Layout1.setVisibility(LinearLayout.VISIBLE);
                                LinearLayout Layout2 = (LinearLayout)findViewById(R.id.Layout2);
                                Layout2.setVisibility(LinearLayout.VISIBLE);
                            }
                        } else {
                            int ChkPolNo = GetSingleRecordInt("Select GPrimeKey FROM PoliciesGICN where GPolicyNo='" + txtPolicy.getText().toString().trim().replace("'", "''") + "'");
                            if (ChkPolNo != 0) {
                                    Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, GICAddPolicies.class);
                                    startPolicyEntryCheck.putExtra("Type", "edit");
                                    startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                                    startActivityForResult(startPolicyEntryCheck, 0);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                ShowDialogBox("Policy Not Found");
                            }
                        }
                    }
                } else {
                    // Reached only when the box is empty.
                    ShowDialogBox("Enter Correct Policy No");
                }
            }
        });

        //Button btnDelete
        Button btnDelete = (Button) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for the Yes button in the confirmation dialog.
                showDelDialogeBox();
            }
        });

        //Button btnEdit 
        Button btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PolType.equals("LIC")){
                    Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, PolicyEntry.class);
                    startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                    startPolicyEntryCheck.putExtra("ActionMode", 1);
                    startActivityForResult(startPolicyEntryCheck, 0);
                    // finish() runs right after the launch, so this screen leaves the back stack
                    // and returning from the editor goes past it.
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else if (PolType.equals("GIC")){
                    Intent startPolicyEntryCheck = new Intent(PolicyEntryCheck.this, GICAddPolicies.class);
                    startPolicyEntryCheck.putExtra("Type", "edit");
                    startPolicyEntryCheck.putExtra("PolNo", txtPolicy.getText().toString());
                    startActivityForResult(startPolicyEntryCheck, 0);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

    }
    /**
     * Reads matching PoliciesGICN rows by column position (10 number, 12 plan, 14 and 15 term and
     * PPT, 18 SA, 21 premium, 22 maturity, 9 member key), so a change in that table's column order
     * changes what is shown. It then reads name (3), mobile (8) and birth date (5) from
     * FamilyMemberMaster. Any exception is caught and shown as a toast, and views already set keep
     * their new text.
     */
    private void ShowPolicyGIC(String txtPolNo){

        try{
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            // The number is bound as a query argument, so no quote doubling is needed here.
            Cursor cur = db.rawQuery("SELECT * FROM PoliciesGICN Where GPolicyNo=?", new String[]{txtPolNo});
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                PolicyNo.setText(" Policy No: "+cur.getString(10));
                txtPlanName.setVisibility(View.VISIBLE);
                txtPlanName.setText(" Plan Name: "+cur.getString(12));
                PlTermPPT.setText(" Term/PPT: "+cur.getString(14)+"/"+cur.getString(15));
                SA.setText(" SA: "+cur.getString(18));
                // The premium must be an integer string: "1200" shows 1200, while "1200.50" throws
                // NumberFormatException and lands in the catch below.
                Premium.setText(" Premium: "+Integer.parseInt(cur.getString(21)));
                Maturity.setText(" Maturity Date: "+ dbHandler.ConvertToDate(cur.getString(22)));

                LAintNo = cur.getString(9);
                cur.moveToNext();
                // Concatenating is possible because parseInt has already reduced the key to a
                // plain int; a null or non-numeric key throws instead.
                Cursor curs = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(LAintNo), null);
                curs.moveToFirst();
                while (curs.isAfterLast() == false) {
                    Insurer.setText(" Life Assured: "+curs.getString(3));
                    Mobile.setText(" Mobile No: "+curs.getString(8));
                    BirthDate.setText(" Birth Date: "+ dbHandler.ConvertToDate(curs.getString(5)));
                    curs.moveToNext();
                }
                curs.close();
                cur.moveToNext();
            }
            cur.close();
            db.close();
        }catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Shows txt in an "Information" alert whose OK button only dismisses it; it carries the
     * not-found, empty-input and delete messages.
     */
    private void ShowDialogBox(String txt){
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Information");
        builder.setMessage(txt);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same flow as ShowPolicyGIC but over Policies: columns 1 number, 6/7/8 plan, term and PPT, 10
     * SA, 18 premium shown as stored text, 13 maturity and 4 member key. The member fields come
     * from FamilyMemberMaster, and errors are reported by toast.
     */
    private void ShowPolicy(String txtPolNo){
        try{
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{txtPolNo});
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                PolicyNo.setText(" Policy No: "+cur.getString(1));
                PlTermPPT.setText(" Pl/Tm/PPT: "+cur.getString(6)+"/"+cur.getString(7)+"/"+cur.getString(8));
                SA.setText(" SA: "+cur.getString(10));
                Premium.setText(" Premium: "+cur.getString(18));
                Maturity.setText(" Maturity Date: "+ dbHandler.ConvertToDate(cur.getString(13)));
                LAintNo = cur.getString(4);

                // The cursor advances before the member query so the outer loop ends after the
                // last matching policy; with several matches the views end up showing the last
                // one.
                cur.moveToNext();
                Cursor curs = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+Integer.parseInt(LAintNo), null);
                curs.moveToFirst();
                while (curs.isAfterLast() == false) {
                    Insurer.setText(" Life Assured: "+curs.getString(3));
                    Mobile.setText(" Mobile No: "+curs.getString(8));
                    BirthDate.setText(" Birth Date: "+ dbHandler.ConvertToDate(curs.getString(5)));
                    curs.moveToNext();
                }
                curs.close();
            }
            cur.close();
            db.close();
        }catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * On Yes, deletes every row in Policies or PoliciesGICN whose number equals the text box
     * (trimmed for GIC), then clears the box and hides the detail layouts. FamilyMemberMaster rows
     * are left as they are. When PolType is neither value, Yes does nothing.
     */
    private void showDelDialogeBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to Delete this Policy?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PolType.equals("LIC")){
                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                    db.delete("Policies", "PolicyNo=?", new String[]{txtPolicy.getText().toString()});
                    ShowDialogBox("Policy Deleted");
                    txtPolicy.setText("");
                    LinearLayout Layout1 = (LinearLayout) findViewById(R.id.Layout1);
                    Layout1.setVisibility(LinearLayout.INVISIBLE);
                    LinearLayout Layout2 = (LinearLayout)findViewById(R.id.Layout2);
                    Layout2.setVisibility(LinearLayout.INVISIBLE);
                    db.close();
                }else if (PolType.equals("GIC")){
                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                    db.delete("PoliciesGICN", "GPolicyNo=?", new String[]{txtPolicy.getText().toString().trim()});
                    ShowDialogBox("Policy Deleted");
                    txtPolicy.setText("");
                    LinearLayout Layout1 = (LinearLayout) findViewById(R.id.Layout1);
                    Layout1.setVisibility(LinearLayout.INVISIBLE);
                    LinearLayout Layout2 = (LinearLayout)findViewById(R.id.Layout2);
                    Layout2.setVisibility(LinearLayout.INVISIBLE);
                    db.close();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Reorders a yyyy-mm-dd string by character position: "2015-03-07" becomes "07-03-2015". Input
     * shorter than 10 characters throws StringIndexOutOfBoundsException.
     */
    public String ConvertToDate(String GivenDate) { //Give date in format yyyy-mm-dd
        return GivenDate.substring(8, 10) + "-" + GivenDate.substring(5, 7) + "-" + GivenDate.substring(0, 4);
    }
    /**
     * Returns the first column of the first row as int, or 0 when the query returns no rows, so
     * callers read 0 as not found and a stored key of 0 looks the same. A null or non-numeric
     * value throws NumberFormatException, which this method does not catch.
     */
    public int GetSingleRecordInt(String Sql) {
        int ReturnValue = 0;
        Cursor cur;
        // This local handle shadows the db field, so the connections used by the display and
        // delete code are left alone.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        cur = db.rawQuery(Sql, null);
        int icount = cur.getCount();
        cur.moveToFirst();
        if (icount >= 1) {
            ReturnValue = Integer.parseInt(cur.getString(0));
        }
        cur.close();
        db.close();
        return ReturnValue;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and consumed by returning true, so only this finish and
        // the right-slide animation run; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                return true;

        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before the activity uses it, so
        // resources load from the context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
