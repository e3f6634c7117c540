/*
 * Fills each row of today's message list with the mobile, policy number and message text, and
 * picks an icon by keywords in the message. Tapping a row opens a policy detail dialog filled from
 * the Policies, PlanMaster and FamilyMemberMaster tables through the shared database handle.
 * Tapping the share button calls AboutUs, which offers to call, WhatsApp or SMS that mobile with
 * that message. ConvertToDate, getSingleStr and ConvetModefrmiNT format the queried values for the
 * dialog. The context must be an Activity, because every screen launch and transition casts it to
 * one.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TodaysSMS_CustomizedListAdapter extends ArrayAdapter<TodaysSMS_ListViewItems> {
    Context context;
    /**
     * Open database handed in by the caller; the adapter queries it when a row is tapped and never
     * closes it.
     */
    SQLiteDatabase db;
    boolean isScrolled;
    boolean selectAll;
    GeneralClass gc = new GeneralClass();
/**
 * The same list passed to the superclass, so direct reads in getView line up with the adapter's
 * positions.
 */
ArrayList<TodaysSMS_ListViewItems> planets;

    public TodaysSMS_CustomizedListAdapter(Context context,
                                           int textViewResourceId, ArrayList<TodaysSMS_ListViewItems> planets, SQLiteDatabase db) {
        super(context, textViewResourceId, planets);
        this.context = context;
        this.planets = planets;
        this.db = db;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so the holder stored as the tag
     * only serves this call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TodaysSMS_ListViewItems planet = planets.get(position);

        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout attributes on the row's root are not resolved
        // against the list.
        final View rowview = layoutInflater.inflate(R.layout.todayssmsitems, null);

        ViewHolder holder = new ViewHolder();
        holder.txt1 = (TextView) rowview.findViewById(R.id.lvText1);
        holder.txt2 = (TextView) rowview.findViewById(R.id.lvText2);
        holder.txt3 = (TextView) rowview.findViewById(R.id.lvText3);
        holder.txt4 = (TextView) rowview.findViewById(R.id.lvText4);
        holder.btnImg = (ImageButton) rowview.findViewById(R.id.btnImg);
        holder.BtnShare = (ImageButton) rowview.findViewById(R.id.btnShare);
        // Captures this row's item so the share dialog gets its mobile and message.
        holder.BtnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AboutUs(planet.ClientMobile,planet.Message);
            }


        });
        rowview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog d=new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.notificationspolicydetail);

                TextView lblpolicyNo=(TextView)d.findViewById(R.id.lblText1);
                TextView lblClientName=(TextView)d.findViewById(R.id.lblText2);
                TextView lblCommDate=(TextView)d.findViewById(R.id.lblText3);
                TextView lblAgentCode=(TextView)d.findViewById(R.id.lblText4);
                TextView lblStaffCode=(TextView)d.findViewById(R.id.lblText5);
                TextView lblPlanName=(TextView)d.findViewById(R.id.lblText6);
                TextView lblTerm=(TextView)d.findViewById(R.id.lblText7);
                TextView lblNetPremium=(TextView)d.findViewById(R.id.lblText8);
                TextView lblSumInsured=(TextView)d.findViewById(R.id.lblText9);
                TextView lblMode=(TextView)d.findViewById(R.id.lblText10);
                TextView lblNextPremDueDate=(TextView)d.findViewById(R.id.lblText11);
                final TextView lblLastPremPaid=(TextView)d.findViewById(R.id.lblText12);
                TextView lbldeletePolicy=(TextView)d.findViewById(R.id.lbldeletePolicy);
                // The delete option in the shared detail layout is hidden here.
                lbldeletePolicy.setVisibility(View.GONE);
                // Policy numbers shorter than nine characters end the handler before any query, so
                // no dialog is shown for them.
                if (planet.PolicyNo.length()<9) return;
                // The policy number goes into the SQL unquoted, so SQLite reads it as a numeric
                // literal.
                Cursor c=db.rawQuery("SELECT * FROM Policies Where PolicyNo="+planet.PolicyNo,null);
                c.moveToFirst();
                // Each matching row overwrites the same labels, so when several rows match, the
                // last one is what shows.
                while(c.isAfterLast()==false)
                {
                    lblpolicyNo.setText("Policy No. "+planet.PolicyNo);
                    lblStaffCode.setText(c.getString(6));
                    String PlanCode;
                    // Column 6 fills the staff code label and is also the key for the PlanMaster
                    // lookup.
                    PlanCode=c.getString(6);
                    // getSingleStr yields "0" when no plan row matches.
                    lblPlanName.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+PlanCode+"'"));
                    lblAgentCode.setText(c.getString(10));
                    lblNetPremium.setText("\u20B9 "+ c.getString(18));

                    // Stays 0 when a date fails to parse.
                    double sum=0;
                    SimpleDateFormat dfd = new SimpleDateFormat("dd-MM-yyyy");
                    java.util.Date date1=null;
                    try {
                        date1 = dfd.parse(ConvertToDate(c.getString(5)));

                        // Whole days between the dates in columns 5 and 12, found by dividing
                        // millisecond times by 86,400,000 ms per day; e.g. 2015-01-01 to
                        // 2017-03-01 gives 731 + 59 = 790.
                        int noofmonth=(int)((dfd.parse(ConvertToDate(c.getString(12))).getTime()/86400000) - (int)(date1.getTime()/86400000));
                        int totalyear=noofmonth/365;
                        // Under 365 days gives 1, otherwise whole years plus one; e.g. 790 days
                        // gives 2 + 1 = 3, so any span of 365 days or more takes the first branch.
                        double year=totalyear==0?1:totalyear+1;
                        if(year>1)
                        {
                            double st=gc.prcSTaxPercentage(c.getString(6), 2);
                            // The column 18 premium is rounded to a whole number and the
                            // percentage from prcSTaxPercentage is added; e.g. 1000.4 rounds to
                            // 1000, and a rate of 4.5 gives 1000 + 45 = 1045.
                            sum=(double)Math.round(Math.round(Double.parseDouble(c.getString(18))))+(Math.round(Math.round(Double.parseDouble(c.getString(18))))*st)/100;
                        }
                        else
                        {
                            double st = gc.prcSTaxPercentage(c.getString(6), 1);
                            sum = (double) Math.round(Math.round(Double.parseDouble(c.getString(18)))) + (Math.round(Math.round(Double.parseDouble(c.getString(18)))) * st) / 100;
                        }
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    // getYear counts from 1900; dates in 2014 or later show the rounded computed
                    // total, earlier ones the raw column 18 text.
                    if (date1 != null && date1.getYear()+1900 >= 2014) {
                        lblSumInsured.setText("\u20B9 " + Math.round(sum));
                    } else {
                        lblSumInsured.setText("\u20B9 "+ c.getString(18));
                    }


                    lblCommDate.setText(ConvertToDate(c.getString(5)));
                    // Term shows column 7 and column 8 joined by a slash.
                    lblTerm.setText(c.getString(7)+"/"+c.getString(8));
                    lblMode.setText(ConvetModefrmiNT(c.getString(9)));
                    lblNextPremDueDate.setText(ConvertToDate(c.getString(13)));
                    lblLastPremPaid.setText(ConvertToDate(c.getString(12)));
                    // Column 4 must parse as an integer; it is the PrimeKey looked up in
                    // FamilyMemberMaster, and the last matching row's column 3 becomes the client
                    // name.
                    Cursor c1=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)),null);
                    c1.moveToFirst();
                    while(c1.isAfterLast()==false)
                    {
                        lblClientName.setText(c1.getString(3));
                        c1.moveToNext();
                    }
                    // The outer cursor is advanced here, and the member cursor is closed on every
                    // pass.
                    c.moveToNext();
                    c1.close();
                }

                c.close();
                final Dialog dialogFinal=d;
                ImageButton btnBackHeading=(ImageButton)d.findViewById(R.id.btnBackHeading);
                btnBackHeading.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFinal.dismiss();
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    }
                });

                Button btnPolicyStatus=(Button)d.findViewById(R.id.btnPolicyStatus);
                btnPolicyStatus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Opens the policy status screen for this row's policy number, passing
                        // "Status" under both the type and OPT extras.
                        intent=new Intent(context,PolicyStatusNew.class).putExtra("type", "Status");
                        intent.putExtra("OPT","Status");
                        intent.putExtra("PNo",planet.PolicyNo);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        dialogFinal.dismiss();
                    }
                });

                Button btnOk=(Button)d.findViewById(R.id.btnOk);
                // The shared layout's OK button is relabelled for this view-only dialog.
                btnOk.setText("Close");
                btnOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFinal.dismiss();
                    }
                });
                dialogFinal.show();

            }
        });


        rowview.setTag(holder);
        holder.txt1.setTag(planet);
        // A resource from the anim folder is used as the row's background.
        rowview.setBackgroundResource(R.anim.listviewrowcolor);

        // Reads back the same holder just stored as the tag.
        final ViewHolder viewholder = (ViewHolder) rowview.getTag();

        viewholder.txt1.setText("Mobile : "+planet.ClientMobile);
        viewholder.txt2.setText(planet.PolicyNo);
        viewholder.txt3.setText(planet.Message);
        viewholder.txt4.setText(planet.ClientMobile);
        // Checks keywords in this order with case-sensitive matching, and the first hit picks the
        // icon; with no match the layout's default image stays.
        if (planet.Message.contains("Birthday")) {
            viewholder.btnImg.setImageResource(R.drawable.b);
        } else if (planet.Message.contains("Anniversary")) {
            viewholder.btnImg.setImageResource(R.drawable.a);
        } else if (planet.Message.contains("Premium due")) {
            viewholder.btnImg.setImageResource(R.drawable.p);
        } else if (planet.Message.contains("Premium Outstanding")) {
            viewholder.btnImg.setImageResource(R.drawable.po);
        } else if (planet.Message.contains("Money Back")) {
            viewholder.btnImg.setImageResource(R.drawable.s);
        } else if (planet.Message.contains("Maturity")) {
            viewholder.btnImg.setImageResource(R.drawable.m);
        }


        return rowview;
    }
    /**
     * Builds a three-button dialog for one mobile and message; every launch uses request code 1,
     * so results return to the host activity's onActivityResult.
     */
    public void AboutUs(final String Mob,final String Message) {
        AlertDialog.Builder about = new AlertDialog.Builder(context);

        about.setPositiveButton("Call",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent k = new Intent(Intent.ACTION_DIAL);
                k.setData(Uri.parse("tel:" + Mob));
                ((Activity) context).startActivityForResult(k, 1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });

        about.setNegativeButton("WhatsApp",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Copies the message to the clipboard before opening WhatsApp; "Your OTP" is only
                // the clip's label.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Your OTP",Message);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
                Uri sms_uri = Uri.parse("smsto:"+Mob);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sendIntent.putExtra("android.intent.extra.TEXT",Message);
                // Limits the intent to the WhatsApp package; when that package is not installed,
                // no activity matches and starting it throws ActivityNotFoundException.
                sendIntent.setPackage("com.whatsapp");
                ((Activity) context).startActivityForResult(sendIntent, 1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });
        about.setNeutralButton("SMS",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Uri uri = Uri.parse("smsto:"+Mob);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // Prefills the message in the SMS app through the sms_body extra.
                it.putExtra("sms_body", Message);
                ((Activity) context).startActivityForResult(it, 1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }

        });

        about.show();

    }



    /**
     * Holds a row's views; txt1 also carries the row's item as its tag.
     */
    class ViewHolder {
        public TextView txt1;
        public TextView txt2;
        public TextView txt3;
        public TextView txt4;
        public ImageButton btnImg;
        public ImageButton BtnShare;
    }

    // Turns a yyyy-MM-dd value into dd-MM-yyyy.
    public String ConvertToDate(String strDate)
    {
        // Reads characters 0–3, 5–6 and 8–9, so the input needs at least 10 characters; e.g.
        // 2014-07-15 becomes 15-07-2014, which the dialog parses back with dd-MM-yyyy.
        return strDate.substring(8,10)+"-"+strDate.substring(5,7)+"-"+strDate.substring(0,4);
    }
    /**
     * Returns the first column of the first row as text, or "0" when the query returns no rows.
     */
    public String getSingleStr(String query) {
        String ret = "";

        Cursor CR = db.rawQuery(query, null);
        if (CR.getCount() < 1)
            ret += "0";
        else {
            CR.moveToFirst();
            ret = CR.getString(0);
        }
        CR.close();
        return ret;
    }

    // Maps the stored payment mode code to its short label.
    public String ConvetModefrmiNT(String mode) {
        // Tests the digits 0 to 5 in order with contains, so a code holding several digits maps to
        // the first one tested; e.g. "12" gives Hly, and a code with none of them gives "Y".
        if (mode.contains("0")) {
            return "Yly";
        }
        if (mode.contains("1")) {
            return "Hly";
        }
        if (mode.contains("2")) {
            return "Qly";
        }
        if (mode.contains("3")) {
            return "Mly";
        }
        if (mode.contains("4")) {
            return "ECS/SSS";
        }
        if (mode.contains("5")) {
            return "Single";
        }
        return "Y";
    }

}
