/*
 * Turns a list of policy items into list rows and, when a row is tapped, opens dialogs that read
 * the full policy from local SQLite tables so it can be viewed or shared. getView fills each row
 * from the item's fields and attaches a click listener. That listener queries PoliciesCLIA,
 * FamilyMemberMasterCLIA and SBTable through db, and PlanMaster through dbMaster, to fill the
 * detail dialog. Two text builders make a longer greeting text and a shorter text, and the share
 * dialog can swap between them before handing the current text to the system chooser. The fields
 * dialog and dialog1 are shared by every row and listener, so each new dialog replaces the
 * reference held for the previous one.
 */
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Row adapter over the caller's list; planets and the superclass hold the same list, so a position
 * here is the same item the superclass counts.
 */
public class ListView_CustomizedListAdapterCLIA extends ArrayAdapter<MyPolicies_ListViewItemsNew> {
    /**
     * Holds the views found in one inflated row; txt9 receives the policy status and is colored
     * from its text, and txtCompanyName receives a fixed heading.
     */
    class ViewHolder{
        public TextView txt1;
        public TextView txt2;
        public TextView txt3;
        public TextView txt4;
        public TextView txt5;
        public TextView txt6;
        public TextView txt7;
        public TextView txt8;
        public TextView txtCompanyName;
        public TextView txt9;
        public View vwText5;
    }
    public static HashMap<Integer, Boolean> state = new HashMap<Integer,Boolean>();
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * The listeners cast this to Activity to apply slide transitions, so a context that is not an
     * Activity makes those casts throw when a dialog is closed or shared.
     */
    Context context;
    ArrayList<MyPolicies_ListViewItemsNew> planets = new ArrayList<MyPolicies_ListViewItemsNew>();
    /**
     * dialog first holds the option chooser built in getView and is then pointed at the policy
     * detail dialog once View is chosen; dialog1 holds whichever share dialog was opened last.
     */
    Dialog dialog;
    Dialog dialog1;
    /**
     * Row layout mode; a value containing "PolicyDetails" hides txt4 to txt7 in getView, and any
     * other value leaves the layout's own visibility.
     */
    String Category;
    Databasehelper dbHelper;
    WebView web_view;
    /**
     * db serves the policy, family member, SBTable and LetterHead queries, while dbMaster is read
     * only for plan names.
     */
    SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    GeneralClass gc =new GeneralClass();
    /**
     * Keeps the caller's already open databases instead of opening its own; the Databasehelper
     * built here is used only for its getSingleStr lookup against dbMaster.
     */
    public ListView_CustomizedListAdapterCLIA(Context context, int textViewResourceId,
                                          ArrayList<MyPolicies_ListViewItemsNew> objects,String cat,SQLiteDatabase h,SQLiteDatabase hm) {
        super(context, textViewResourceId, objects);
        this.context=context;
        planets=objects;
        Category=cat;
        db=h;
        dbMaster=hm;
        dbHelper = new Databasehelper(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is captured as final so the click listener reads the policy number of this
        // position when the row is tapped.
        final MyPolicies_ListViewItemsNew planet = planets.get(position);

        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row layout is inflated on every call, so the passed convertView is not reused and
        // every lookup below runs for each row shown.
        convertView = (View)inflater.inflate(R.layout.mypoliciestemsclia, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtCompanyName  = (TextView)convertView.findViewById(R.id.lblCompanyName);
        viewHolder.txt1 =(TextView)convertView.findViewById(R.id.lblText1);
        viewHolder.txt2 =(TextView)convertView.findViewById(R.id.lblText2);
        viewHolder.txt3 =(TextView)convertView.findViewById(R.id.lblText3);
        viewHolder.txt4 =(TextView)convertView.findViewById(R.id.lblText4);
        viewHolder.txt5 =(TextView)convertView.findViewById(R.id.lblText5);
        viewHolder.txt6 =(TextView)convertView.findViewById(R.id.lblText6);
        viewHolder.txt7 =(TextView)convertView.findViewById(R.id.lblText7);
        viewHolder.txt8 =(TextView)convertView.findViewById(R.id.lblText8);
        viewHolder.txt9  = (TextView)convertView.findViewById(R.id.lblCondition);
        viewHolder.vwText5 = (View)convertView.findViewById(R.id.vwText5);

        // Rows whose policy number contains "*" only show a toast; all other rows open a chooser
        // whose View button builds the detail dialog and whose Share button builds the share
        // dialog.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(planet.PolicyNo.contains("*"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose Option");
                    builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // When this runs, dialog still refers to the chooser created at the
                            // end of the row listener, so the chooser is closed before the field
                            // is pointed at the new detail dialog.
                            dialog.dismiss();
                            try {
                                dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.notificationspolicydetail);
                                final TextView lblPolNo =  (TextView)dialog.findViewById(R.id.lblText1);
                                final TextView lblName =  (TextView)dialog.findViewById(R.id.lblText2);
                                final TextView lblCommDate =  (TextView)dialog.findViewById(R.id.lblText3);
                                final TextView lblSumAssured =  (TextView)dialog.findViewById(R.id.lblText4);
                                final TextView lblPlanNo =  (TextView)dialog.findViewById(R.id.lblText5);
                                final TextView lblPlanName =  (TextView)dialog.findViewById(R.id.lblText6);
                                final TextView lblTerm =  (TextView)dialog.findViewById(R.id.lblText7);
                                final TextView lblBasicPremium =  (TextView)dialog.findViewById(R.id.lblText8);
                                final TextView lblPremium =  (TextView)dialog.findViewById(R.id.lblText9);
                                final TextView lblPayMode =  (TextView)dialog.findViewById(R.id.lblText10);
                                final TextView lblMaturityDate =  (TextView)dialog.findViewById(R.id.lblText11);
                                final TextView lblText12 =  (TextView)dialog.findViewById(R.id.lblText12);
                                final TextView lblSBComing =  (TextView)dialog.findViewById(R.id.lblText40);
                                final TextView lblOptional =  (TextView)dialog.findViewById(R.id.lbldeletePolicy);
                                final TextView lblStatus =  (TextView)dialog.findViewById(R.id.lblPolicyOnlineStatus);
                                final TextView lblAddress =  (TextView)dialog.findViewById(R.id.lblAddress);
                                final TextView lblDOB =  (TextView)dialog.findViewById(R.id.lblDOB);
                                final TextView lblNominee =  (TextView)dialog.findViewById(R.id.lblNominee);
                                final LinearLayout LayoutAddress = (LinearLayout)dialog.findViewById(R.id.LayoutAddress);
                                final LinearLayout LayDOB = (LinearLayout)dialog.findViewById(R.id.LayDOB);
                                final LinearLayout LayOptional = (LinearLayout)dialog.findViewById(R.id.laySBComing);
                                final LinearLayout layNominee = (LinearLayout)dialog.findViewById(R.id.layNominee);
                                TextView lblReadNEFT = (TextView)dialog.findViewById(R.id.lblReadNEFT);

                                try {
                                    // The policy number is bound as a parameter, and columns are
                                    // read by index, so the column order of PoliciesCLIA decides
                                    // which value each label gets; if several rows match, the
                                    // labels end with the last row's values.
                                    Cursor cr = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo=?", new String[]{planet.PolicyNo});
                                    cr.moveToFirst();
                                    while (!cr.isAfterLast()) {
                                        lblPolNo.setText("Policy No. " + planet.PolicyNo);
                                        lblPlanNo.setText(cr.getString(6));
                                        // The plan name is looked up in dbMaster using the plan
                                        // number from column 6, the same value shown in lblPlanNo.
                                        lblPlanName.setText(dbHelper.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+cr.getString(6)+"'"));
                                        lblSumAssured.setText(clsFunctions.fnIntwithComma(cr.getString(10)));
                                        lblBasicPremium.setText("₹ " + clsFunctions.fnIntwithComma(cr.getString(18)));
                                        // Both stored dates are rewritten by ConvertToDate into
                                        // day-month-year form first, which is the only form this
                                        // pattern can parse.
                                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                                        Date date1=null;
                                        Date date2=null;
                                        double premium=0.00;
                                        try {
                                            date1=myFormat.parse(ConvertToDate(cr.getString(5)));//commdate
                                            date2=myFormat.parse(ConvertToDate(cr.getString(12)));//fup date
                                            // Each time is turned into a whole day count before
                                            // subtracting. Example: commencement 01-01-2015 and
                                            // FUP 01-01-2018 give 1096 days, 1096 / 365 = 3, and
                                            // years becomes 4; any span under 365 days gives 0,
                                            // which becomes 1.
                                            int days = (int) (date2.getTime() / 86400000L - (int) (date1.getTime() / 86400000L));
                                            int years = days/365;
                                            if(years == 0){
                                                years=1;
                                            }else{
                                                years=years+1;
                                            }
                                            // The two branches differ only in the level passed to
                                            // prcSTaxPercentage: 2 once the span reaches 365 days,
                                            // otherwise 1, which includes a FUP date before
                                            // commencement. Example: a stored premium of 10000 and
                                            // a returned rate of 4.5 give 450 tax and a premium of
                                            // 10450.
                                            if(years > 1 ){
                                                double stax = gc.prcSTaxPercentage(cr.getString(6),2);
                                                // The stored basic premium from column 18 is rounded
                                                // to a whole number before the tax share is added,
                                                // so fractions in the column do not reach the total.
                                                double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                                                int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                                                double staxPrem = (totalprem * stax) / 100;
                                                double totalPrem = (basicPrem+staxPrem);
                                                premium = totalPrem;
                                            }else{
                                                double stax = gc.prcSTaxPercentage(cr.getString(6),1);
                                                double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                                                int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                                                double staxPrem = (totalprem * stax) / 100;
                                                double totalPrem = (basicPrem+staxPrem);
                                                premium = totalPrem;
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Date.getYear counts from 1900, so adding 1900 gives the
                                        // calendar year. The computed premium is shown when that
                                        // year is 2014 or later, or when the plan number contains
                                        // "807"; otherwise the stored column 18 value is shown
                                        // unchanged.
                                        if(1900+date1.getYear() >= 2014 | cr.getString(6).contains("807")){
                                            lblPremium.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(premium)));
                                        }else{
                                            lblPremium.setText("₹ "+clsFunctions.fnIntwithComma(cr.getString(18)));
                                        }
                                        lblCommDate.setText(ConvertToDate(cr.getString(5)));//commencement
                                        // Columns 7 and 8 are joined with a slash, for example 21
                                        // and 16 give "21/16"; column 7 also decides the maturity
                                        // text below.
                                        lblTerm.setText(cr.getString(7) + "/" + cr.getString(8));//term/ppt
                                        lblPayMode.setText(ConvetModefrmiNT(cr.getString(9)));
                                        // A column 7 value that is exactly the single character
                                        // "0" shows "Unknown". Otherwise a null maturity column
                                        // shows "00-00-0000", and a stored value goes through
                                        // ConvertToDate.
                                        if(!(cr.getString(7).contains("0")&(cr.getString(7).length()==1))) {
                                            if (cr.getString(13) != null) {
                                                lblMaturityDate.setText(ConvertToDate(cr.getString(13)));
                                            } else {
                                                lblMaturityDate.setText("00-00-0000");
                                            }
                                        }else{
                                            lblMaturityDate.setText("Unknown");
                                        }
                                        // The FUP date in column 12 is shown here as well as being
                                        // used for the premium span above.
                                        lblText12.setText(ConvertToDate(cr.getString(12)));

                                        // The status label appears only when column 26 holds a
                                        // value. The nominee row appears only when column 27 is
                                        // longer than one character, and otherwise keeps its
                                        // layout visibility.
                                        if(cr.getString(26)!=null){
                                            lblStatus.setVisibility(View.VISIBLE);
                                            lblStatus.setText(cr.getString(26));
                                        }else{
                                            lblStatus.setVisibility(View.GONE);
                                        }
                                        if(cr.getString(27)!=null&&cr.getString(27).length() > 1) {
                                            layNominee.setVisibility(View.VISIBLE);
                                            lblNominee.setText(cr.getString(27));
                                        }

                                        // The member row is found by the key held in column 4,
                                        // which is placed straight into the query text; cr1 is
                                        // closed after each policy row once its own loop finishes.
                                        Cursor cr1 = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+cr.getString(4), null);
                                        cr1.moveToFirst();
                                        while (!cr1.isAfterLast()) {
                                            // The holder name comes from column 3 of the member
                                            // row, so with several member rows the last one wins.
                                            lblName.setText(cr1.getString(3));
                                            // The address row is shown only for a column 10 value
                                            // longer than one character, and is otherwise left as
                                            // the layout sets it.
                                            if(cr1.getString(10)!=null) {
                                                if (cr1.getString(10).length() > 1) {
                                                    LayoutAddress.setVisibility(View.VISIBLE);
                                                    lblAddress.setText(cr1.getString(10));
                                                }
                                            }
                                            // The birth date row is also decided by column 10: it
                                            // shows when that column is non-null and does not
                                            // contain "1890". The date itself comes from column 5
                                            // and the age from column 6.
                                            if(cr1.getString(10)!=null) {
                                                if (!cr1.getString(10).contains("1890")) {
                                                    LayDOB.setVisibility(View.VISIBLE);
                                                    lblDOB.setText(ConvertToDate(cr1.getString(5)) + "(Age-" + cr1.getString(6) + ")");
                                                }
                                            }
                                            cr1.moveToNext();
                                        }
                                        cr.moveToNext();
                                        cr1.close();
                                    }
                                    cr.close();
                                }catch(Exception ex){
                                    // Any failure in the block above is swallowed here, so the
                                    // dialog still opens with whatever labels had been filled.
                                    ex.getStackTrace();
                                }
                                // Builds one "date :  ₹ amount" line for each SBTable row of this
                                // policy; the first row starts the string and each later row is
                                // appended after a newline.
                                String Sbamount = "";
                                try {
                                    Cursor crSB = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?", new String[]{planet.PolicyNo});
                                crSB.moveToFirst();
                                while (!crSB.isAfterLast()) {
                                    if (Sbamount.length() < 1) {
                                        Sbamount = ConvertToDate(crSB.getString(1)) + " :  ₹ " + clsFunctions.fnIntwithComma(crSB.getString(2));
                                    } else {
                                        Sbamount = Sbamount + "\n" + ConvertToDate(crSB.getString(1)) + " :  ₹ " + clsFunctions.fnIntwithComma(crSB.getString(2));
                                    }
                                    crSB.moveToNext();
                                }

                                    // The section shows only when at least one row produced text;
                                    // with no rows the string stays empty and the section is
                                    // hidden.
                                    if (Sbamount.length() > 1) {
                                        LayOptional.setVisibility(View.VISIBLE);
                                        lblSBComing.setText(Sbamount);
                                    }else {
                                        LayOptional.setVisibility(View.GONE);
                                    }
                                    crSB.close();
                                }catch (Exception ex){
                                    ex.getStackTrace();
                                }

                            // The NEFT label does nothing except show an explanatory toast.
                            lblReadNEFT.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "NEFT is Shown for policies who's premium due is pending & is less than todays date.", Toast.LENGTH_LONG).show();
                                }
                            });

                            // Back closes only the detail dialog and applies the right-slide
                            // transition to the hosting activity.
                            ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
                            btnBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                                }
                            });
                            web_view=(WebView)dialog.findViewById(R.id.webView1);

                            // The certificate, edit and status buttons are hidden in this dialog,
                            // so the OK button is the only action left and it opens the share
                            // dialog.
                            Button btnPolicyCertificate = (Button)dialog.findViewById(R.id.btnPolicyCertificate);
                            btnPolicyCertificate.setVisibility(View.GONE);
                            Button btnPolicyEdit = (Button)dialog.findViewById(R.id.btnPolicyEdit);
                            btnPolicyEdit.setVisibility(View.GONE);
                                Button btnPolicyStatus = (Button) dialog.findViewById(R.id.btnPolicyStatus);
                                btnPolicyStatus.setVisibility(View.GONE);
                                Button btnExecute = (Button) dialog.findViewById(R.id.btnOk);

                                // Builds the same share dialog as the chooser's Share button and
                                // replaces dialog1; the detail dialog stays open underneath it.
                                btnExecute.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            dialog1 = new Dialog(context);
                                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                            final EditText txtPolicyDetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
                                            // The text box starts with the full greeting text. The
                                            // SMS button swaps in the shorter text, and whatever
                                            // the box holds when Share is pressed, including user
                                            // edits, is what gets sent.
                                            txtPolicyDetails.setText(prcPolicyDetails(planet.PolicyNo));
                                            Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
                                            Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
                                            Button btnClose1 = (Button) dialog1.findViewById(R.id.btnClose);
                                            ImageButton btnBack1 = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);

                                            btnBack1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                                                }
                                            });

                                            // Close dismisses the share dialog without a
                                            // transition, unlike the back button above.
                                            btnClose1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            });

                                            btnSMS.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    txtPolicyDetails.setText(prcPolicyDetailsSMS(planet.PolicyNo));
                                                }
                                            });

                                            btnShare.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Sends the box's current text as plain text through
                                                    // the system chooser, then closes only the share
                                                    // dialog.
                                                    Intent sendIntent = new Intent();
                                                    sendIntent.setAction(Intent.ACTION_SEND);
                                                    sendIntent.putExtra(Intent.EXTRA_TEXT, txtPolicyDetails.getText().toString());
                                                    sendIntent.setType("text/plain");
                                                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                                    dialog1.dismiss();
                                                }
                                            });
                                            dialog1.show();
                                    }
                                });

                                // The delete-policy label is always hidden in this dialog.
                                lblOptional.setVisibility(View.GONE);

                                // The dialog is shown only after every section has been filled. If
                                // an exception escapes the inner blocks, the outer catch skips
                                // this call and no detail dialog appears.
                                dialog.show();

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
                    // Inside this listener the parameter named dialog shadows the field, and the
                    // share dialog is kept in dialog1 exactly as in the OK button path.
                    builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog1 = new Dialog(context);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                final EditText txtPolicyDetails = (EditText) dialog1.findViewById(R.id.txtPolicyDetails);
                                txtPolicyDetails.setText(prcPolicyDetails(planet.PolicyNo));
                                Button btnShare = (Button) dialog1.findViewById(R.id.btnShare);
                                Button btnSMS = (Button) dialog1.findViewById(R.id.btnSMS);
                                Button btnClose1 = (Button) dialog1.findViewById(R.id.btnClose);
                                ImageButton btnBack1 = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);

                                btnBack1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                                    }
                                });
                                btnClose1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                });
                                btnSMS.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        txtPolicyDetails.setText(prcPolicyDetailsSMS(planet.PolicyNo));
                                    }
                                });

                                btnShare.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, txtPolicyDetails.getText().toString());
                                        sendIntent.setType("text/plain");
                                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                        dialog1.dismiss();
                                    }
                                });
                                dialog1.show();
                            }catch (Exception ex){
                                ex.getStackTrace();
                            }
                        }
                    });


                    // The chooser is stored in the shared dialog field so that the View handler
                    // can close it before reusing the field.
                    dialog = builder.create();
                    dialog.show();
                }else{
                    Toast.makeText(context, "Update Star Policies.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The tag round trip hands back the holder that was just built; txt1 is additionally
        // tagged with this row's item.
        convertView.setTag(viewHolder);
        viewHolder.txt1.setTag(planet);


        ViewHolder holder= (ViewHolder)convertView.getTag();

        // The policy number is set into both txt2 and txt7, and the address into both txt6 and
        // txt8, so the layout mode decides which copy is visible.
        if (planet != null) {
            holder.txtCompanyName.setText("Life Insurance Corporation");
            holder.txt1.setText(planet.HolderName);
            holder.txt2.setText(planet.PolicyNo);
            holder.txt3.setText(planet.FUP);
            holder.txt4.setText(planet.Plan);
            holder.txt5.setText(planet.Premium);
            holder.txt6.setText(planet.Address);
            holder.txt7.setText(planet.PolicyNo);
            holder.txt8.setText(planet.Address);
            holder.txt9.setText(planet.PolicyStatus);

            // The first matching phrase wins, so a status containing "Inforce" is green whatever
            // else it contains. A status matching none of the phrases keeps the layout's text
            // color, and a null status throws here.
            if (planet.PolicyStatus.contains("Inforce")) {
                holder.txt9.setTextColor(Color.rgb(0, 128, 0));
            } else if (planet.PolicyStatus.contains("Lapsed") | planet.PolicyStatus.contains("Death")) {
                holder.txt9.setTextColor(Color.rgb(255, 0, 0));
            } else if (planet.PolicyStatus.contains("Close to Lapse")) {
                holder.txt9.setTextColor(Color.rgb(230, 57, 0));
            } else if (planet.PolicyStatus.contains("Fully Paidup")) {
                holder.txt9.setTextColor(Color.rgb(204, 204, 0));
            } else if (planet.PolicyStatus.contains("Matured")) {
                holder.txt9.setTextColor(Color.rgb(0, 43, 128));
            } else if (planet.PolicyStatus.contains("Grace")) {
                holder.txt9.setTextColor(Color.rgb(153, 0, 61));
            }

            holder.txtCompanyName.setTextColor(Color.rgb(106,172,196));

            // Only this mode changes visibility; txt9 and the company heading stay visible in
            // every mode.
            if(Category.contains("PolicyDetails")){
                holder.txtCompanyName.setVisibility(View.VISIBLE);
                holder.txt1.setVisibility(View.VISIBLE);
                holder.txt2.setVisibility(View.VISIBLE);
                holder.txt3.setVisibility(View.VISIBLE);
                holder.txt4.setVisibility(View.GONE);
                holder.txt5.setVisibility(View.GONE);
                holder.txt6.setVisibility(View.GONE);
                holder.txt7.setVisibility(View.GONE);
                holder.txt8.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Builds the short text from the PoliciesCLIA and FamilyMemberMasterCLIA tables, using only the first
     * 9 characters of the policy number. A number shorter than 9 throws and returns "". If no
     * policy row matches, the result is "Name: " followed by a newline only.
     */
    private String prcPolicyDetailsSMS(String strPolNo) {
        // str2 is rebuilt from scratch for each matching row, so when several rows match the text
        // describes the last one.
        String strDetail="";String str2="";String Name = "";
        try {
            strPolNo=strPolNo.substring(0,9);
            // The truncated number is placed in the SQL without quotes, so it is compared as a
            // numeric literal rather than bound as text.
            Cursor cr = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo=" + strPolNo, null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {
                str2 = "Policy No. : " + strPolNo;
                str2 = str2 + "\nPlan No.: "+cr.getString(6);

                // Here the CommonFunctions versions of ConvertToDate and ConvetModefrmiNT are
                // used, while the detail dialog and prcPolicyDetails use this class's own.
                str2 = str2 + "\nComm. Date: " + clsFunctions.ConvertToDate(cr.getString(5));
                str2 = str2 + "\nTerm / PPT: " + cr.getString(7)+"/"+cr.getString(8);
                str2 = str2 + "\nPay Mode: " + clsFunctions.ConvetModefrmiNT(cr.getString(9));
                str2 = str2 + "\nSum Assured: " + clsFunctions.fnIntwithComma(cr.getString(10));

                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date1=null;
                Date date2=null;
                double premium=0.00;
                try {
                    date1=myFormat.parse(clsFunctions.ConvertToDate(cr.getString(5)));//commdate
                    date2=myFormat.parse(clsFunctions.ConvertToDate(cr.getString(12)));//fup date
                    // Same span rule as the detail dialog: a span under 365 days selects level 1,
                    // and a span of 365 days or more selects level 2.
                    int days = (int) (date2.getTime() / 86400000L - (int) (date1.getTime() / 86400000L));
                    int years = days/365;
                    if(years  == 0){
                        years=1;
                    }else{
                        years=years+1;
                    }
                    if(years > 1 ){
                        double stax = gc.prcSTaxPercentage(cr.getString(6),2);
                        double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        double staxPrem = (totalprem * stax) / 100;
                        double totalPrem = (basicPrem+staxPrem);
                        premium = totalPrem;
                    }else{
                        double stax = gc.prcSTaxPercentage(cr.getString(6),1);
                        double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        double staxPrem = (totalprem * stax) / 100;
                        double totalPrem = (basicPrem+staxPrem);
                        premium = totalPrem;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only the commencement year decides here; there is no plan number check, so a
                // policy commenced before 2014 prints the stored premium even where the detail
                // dialog shows the computed one.
                if(1900+date1.getYear() >= 2014){
                    str2 = str2 + "\nPremium: ₹ " + clsFunctions.fnIntwithComma(""+Math.round(premium));
                }else{
                    str2 = str2 + "\nPremium: ₹ " + clsFunctions.fnIntwithComma(cr.getString(18));
                }
                str2 = str2 + "\nFUP Date: "+clsFunctions.ConvertToDate(cr.getString(12));

                Cursor c;
                // parseInt makes a non-numeric key in column 4 throw, and the catch then returns
                // only the text built so far, without the name line.
                c = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(cr.getString(4)), null);
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Name =  c.getString(3);
                    c.moveToNext();
                }
                cr.moveToNext();
                c.close();
            }
            // Name holds the last member row read and stays empty if no member matched; the name
            // line is added once, after all rows.
            strDetail = "Name: " + Name + "\n" + str2;
            cr.close();
        }catch(Exception ex){
            // on failure return the details built so far
            strDetail = str2;
        }
        return strDetail;
    }

    /**
     * Builds the greeting text that the share dialog shows first. It holds the detail dialog's
     * policy fields plus plan name, basic premium and maturity date, and ends with a signature
     * read from LetterHead. Only the first 9 characters of the policy number are used, a shorter
     * number throws and yields "", and any later failure yields the bare field list without
     * greeting or signature.
     */
    private String prcPolicyDetails(String strPolNo) {
        String strDetail="";String str2="";String Name = "";
        try {
            strPolNo=strPolNo.substring(0,9);
            Cursor cr = db.rawQuery("SELECT * FROM PoliciesCLIA Where PolicyNo=" + strPolNo, null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {
                str2 = "Policy No. : " + strPolNo;
                str2 = str2 + "\nPlan No. : "+cr.getString(6);
                // The plan name uses the same dbMaster lookup as the detail dialog, so both views
                // show the same name.
                str2 = str2 + "\nPlan Name : "+dbHelper.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+cr.getString(6)+"'");

                str2 = str2 + "\n\nComm. Date : " + ConvertToDate(cr.getString(5));
                str2 = str2 + "\nTerm / PPT : " + cr.getString(7)+"/"+cr.getString(8);
                str2 = str2 + "\nPay Mode : " + ConvetModefrmiNT(cr.getString(9));
                str2 = str2 + "\nSum Assured : " + clsFunctions.fnIntwithComma(cr.getString(10));
                // The stored basic premium is listed as it is, and the computed amount with tax
                // follows as a separate line.
                str2 = str2 + "\nBasic Premium : ₹ " + clsFunctions.fnIntwithComma(cr.getString(18));

                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date1=null;
                Date date2=null;
                double premium=0.00;
                try {
                    date1=myFormat.parse(ConvertToDate(cr.getString(5)));//commdate
                    date2=myFormat.parse(ConvertToDate(cr.getString(12)));//fup date

                    int days = (int) (date2.getTime() / 86400000L - (int) (date1.getTime() / 86400000L));
                    int years = days/365;
                    if(years  == 0){
                        years=1;
                    }else{
                        years=years+1;
                    }
                    if(years > 1 ){
                        double stax = gc.prcSTaxPercentage(cr.getString(6),2);
                        double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        double staxPrem = (totalprem * stax) / 100;
                        double totalPrem = (basicPrem+staxPrem);
                        premium = totalPrem;
                    }else{
                        double stax = gc.prcSTaxPercentage(cr.getString(6),1);
                        double basicPrem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        int totalprem = Math.round(Math.round(Double.parseDouble(cr.getString(18))));
                        double staxPrem = (totalprem * stax) / 100;
                        double totalPrem = (basicPrem+staxPrem);
                        premium = totalPrem;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same choice as the detail dialog: the computed amount for a commencement year of
                // 2014 or later or a plan number containing "807", otherwise the stored value.
                if(1900+date1.getYear() >= 2014 | cr.getString(6).contains("807")){
                    str2 = str2 + "\nPremium with GST : ₹ " + clsFunctions.fnIntwithComma(""+Math.round(premium));
                }else{
                    str2 = str2 + "\nPremium with GST : ₹ " + clsFunctions.fnIntwithComma(cr.getString(18));
                }
                // Here a null maturity column reaches ConvertToDate directly and throws, which
                // sends control to the catch with the text built so far, instead of showing a
                // placeholder as the detail dialog does.
                str2 = str2 + "\n\nMaturity Date : "+ConvertToDate(cr.getString(13));
                str2 = str2 + "\nFUP Date : "+ConvertToDate(cr.getString(12));

                Cursor c;
                c = db.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey="+Integer.parseInt(cr.getString(4)), null);
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Name =  c.getString(3);
                    c.moveToNext();
                }
                cr.moveToNext();
                c.close();
            }
            // The signature comes from this class's getSingleStr on db, so with no LetterHead row
            // the text ends with "0".
            strDetail = "Respected " + Name + " Sir/Madam,\n\nBelow is your LIC Policy details,\n\n" + str2+ "\n\nFeel free to contact me for any assistance.\n\nContact:\n"+getSingleStr("Select Signature From LetterHead");
            cr.close();
        }catch(Exception ex){
            // on failure return the details built so far
            strDetail = str2;
        }
        return strDetail;
    }

    /**
     * Digits are checked in order 0 to 6 with contains, so the first listed digit present wins:
     * "10" gives "Yly", not "Hly". A string with none of them gives "Y", and a null mode throws.
     */
    public String ConvetModefrmiNT(String mode){
        if(mode.contains("0")){
            return "Yly";
        }else if(mode.contains("1")){
            return "Hly";
        }else if(mode.contains("2")){
            return "Qly";
        }else if(mode.contains("3")){
            return "Mly";
        }else if(mode.contains("4")) {
            return "ECS/SSS";
        }else if(mode.contains("5")){
            return "Single";
        }else if(mode.contains("6")){
            return "NA";
        }else{
            return "Y";
        }
    }
    /**
     * Needs at least ten characters with year first and separators at positions 4 and 7, for
     * example "2015-03-21" gives "21-03-2015"; anything after the tenth character is dropped, and
     * a shorter string or null throws.
     */
    public String ConvertToDate(String s) {
        return s.substring(8, 10) + "-" + s.substring(5, 7) + "-" + s.substring(0, 4);
    }
    /**
     * Returns the first column of the first row, or "0" when the query yields no rows. It runs on
     * db rather than dbMaster, and a null first column comes back as null.
     */
    public String getSingleStr(String qury){String str="";
        Cursor cr=db.rawQuery(qury, null);
        int count=cr.getCount(); cr.moveToFirst();
        if(count<1){
            str="0";
        }else{
            str=cr.getString(0);
        } cr.close();
        return str;
    }
}
