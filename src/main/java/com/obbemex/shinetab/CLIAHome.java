/*
 * Home menu for agency reports. onCreate opens the local SQLite file once and shows the agency
 * code. It reads the agency count through CommonFunctions.GETSINGLEStr and hides the NBFUP entry
 * when there is at most one agency. Each tile starts a report activity with fixed intent extras.
 * The agent-policies handler keeps using the database handle opened in onCreate, while the NBFUP
 * handler opens and closes its own.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CLIAHome extends Activity {

    LinearLayout LayMyAgents, LayAgentPolicies, LayCLIAOutstanding,
            LayCLIAPremDue, LayCLIALapsedPol, LayCLIASBReport,
            LayCLIA1stYrLapsation, LayCLIA2ndYrLapsation, LayNBFUP;
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    TextView lblCLIA;

    /**
     * Shared helper whose GETSINGLEStr runs a single-value query on a given database handle; it is
     * used both in onCreate and inside click handlers.
     */
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cliahome);

        lblCLIA = (TextView) findViewById(R.id.lblCLIA);
        LayMyAgents = (LinearLayout) findViewById(R.id.LayoutMyAgents);
        LayAgentPolicies = (LinearLayout) findViewById(R.id.LayoutAgentPolicies);
        LayCLIAPremDue = (LinearLayout) findViewById(R.id.LayoutCLIAPremiumDue);
        LayCLIAOutstanding = (LinearLayout) findViewById(R.id.LayoutCLIAOutstanding);
        LayCLIALapsedPol = (LinearLayout) findViewById(R.id.LayoutCLIALapsed);
        LayCLIASBReport = (LinearLayout) findViewById(R.id.LayoutCLIASBPolicies);
        LayCLIA1stYrLapsation = (LinearLayout) findViewById(R.id.LayoutCLIA1stYrLapsation);
        LayCLIA2ndYrLapsation = (LinearLayout) findViewById(R.id.LayoutCLIA2ndYrLapsation);
        LayNBFUP = (LinearLayout) findViewById(R.id.LayoutNBFUP);

        // This handle is never closed here, because the agent-policies click handler captures it
        // and queries it again on every click.
        SQLiteDatabase myDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        lblCLIA.setText("CLIA Agency: " + clsFunctions.GETSINGLEStr(myDatabase, "Select AgencyCode FROM SettingsCLIA"));
        int iCount = Integer.parseInt(clsFunctions.GETSINGLEStr(myDatabase, "Select Count(AgencyName) from AgencyMasterCLIA"));
        // A count of 0 or 1 hides the NBFUP entry, so it is offered only when AgencyMasterCLIA
        // lists two or more agencies.
        if (iCount <= 1) {
            LayNBFUP.setVisibility(View.GONE);
        }

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        LayMyAgents.setOnClickListener(v -> {
            startActivity(new Intent(CLIAHome.this, AgencyMasterListCLIA.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        LayAgentPolicies.setOnClickListener(v -> {
            Intent intent = new Intent(CLIAHome.this, NBDownloadCLIAAgents.class);
            // Reads the agency code again at click time rather than reusing the label text, so the
            // value comes from SettingsCLIA as it stands at that moment.
            intent.putExtra("LoginId", clsFunctions.GETSINGLEStr(myDatabase, "Select AgencyCode FROM SettingsCLIA"));
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        LayCLIAPremDue.setOnClickListener(v -> showDialogPremiumDueCLIA());

        LayCLIAOutstanding.setOnClickListener(v -> {
            Intent i = new Intent(CLIAHome.this, ServicingReportforAllCLIA.class);
            // The report screen picks its report from SearchValue ("Outs" here, "LapsePolicies"
            // for lapsed policies); empty query and style with Agency "Select All" cover every
            // agency.
            i.putExtra("SearchValue", "Outs");
            i.putExtra("SearchQuery", "");
            i.putExtra("Agency", "Select All");
            i.putExtra("Style", "");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        LayCLIALapsedPol.setOnClickListener(v -> {
            Intent i = new Intent(CLIAHome.this, ServicingReportforAllCLIA.class);
            i.putExtra("SearchValue", "LapsePolicies");
            i.putExtra("SearchQuery", "");
            i.putExtra("Agency", "Select All");
            i.putExtra("Style", "");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        LayCLIASBReport.setOnClickListener(v -> {
            Intent i = new Intent(CLIAHome.this, ServicingReportPolicyRelatedCLIA.class);
            // Opens the policy-related report with the fixed option code "12" and no choice
            // filter.
            i.putExtra("SearchOption", "12");
            i.putExtra("ChoiceOption", "");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        LayCLIA1stYrLapsation.setOnClickListener(v -> {
            Intent intent = new Intent(CLIAHome.this, LapsationActivityCLIA.class);
            // Both lapsation tiles open the same screen, and only the Year extra differs ("First
            // Year" or "Second Year").
            intent.putExtra("Type", "Renewal");
            intent.putExtra("Year", "First Year");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

        LayCLIA2ndYrLapsation.setOnClickListener(v -> {
            Intent intent = new Intent(CLIAHome.this, LapsationActivityCLIA.class);
            intent.putExtra("Type", "Renewal");
            intent.putExtra("Year", "Second Year");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

        LayNBFUP.setOnClickListener(v -> {
            Intent i = new Intent(CLIAHome.this, NBDownloadCLIAAgents.class);
            i.putExtra("Option", "NBFUP");
            // Opens a separate connection so the handler can close it afterwards without affecting
            // the handle opened in onCreate.
            SQLiteDatabase myDatabaseLoc = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            // The agency code is pasted between single quotes in the SQL, so a code that contains
            // a quote would change the query.
            String strQuery = "SELECT * FROM AgencyMaster Where AgencyCode='"
                    + clsFunctions.GETSINGLEStr(myDatabaseLoc, "Select AgencyCode From SettingsCLIA") + "'";
            Cursor cur = myDatabaseLoc.rawQuery(strQuery, null);
            int iCount1 = cur.getCount();
            cur.moveToFirst();
            if (iCount1 > 0) {
                // Columns 5, 6 and 7 are read by position as login id, password and date of birth,
                // so they depend on the column order of AgencyMaster.
                i.putExtra("LoginId", cur.getString(5));
                i.putExtra("Pass", cur.getString(6));
                i.putExtra("DOB", cur.getString(7));
                i.putExtra("FromDate", "");
                i.putExtra("ToDate", "");
                i.putExtra("UseMPIN", "No");
            }
            cur.close();
            myDatabaseLoc.close();
            // The activity starts even when no AgencyMaster row matched, and then it gets only the
            // Option extra.
            startActivityForResult(i, 0);
        });

        LinearLayout layAppInfo = findViewById(R.id.LayoutSearchPolicyDetails);
        layAppInfo.setOnClickListener(v -> {
            Intent i = new Intent(CLIAHome.this, SearchPolicyDetailsCLIA.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes with the right-slide animation and consumes the event by returning true;
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        } else
            return super.onKeyUp(keyCode, event);
    }

    /**
     * Asks for a report layout before opening the premium-due options: "Landscape" passes
     * SearchOption "A", and "Portrait" passes "B".
     */
    private void showDialogPremiumDueCLIA() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Which Report Style You Want?");

        adb.setNegativeButton("Landscape", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(CLIAHome.this, PremiumDueOptionsCLIA.class);
            intent.putExtra("SearchOption", "A");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        adb.setPositiveButton("Portrait", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(CLIAHome.this, PremiumDueOptionsCLIA.class);
            intent.putExtra("SearchOption", "B");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        adb.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before attaching it, the same as
        // the other screen.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
