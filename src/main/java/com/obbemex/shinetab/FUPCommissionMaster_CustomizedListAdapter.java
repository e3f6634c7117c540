/*
 * Adapter that shows one commission/FUP row per list item and also holds helper methods that query
 * the caller's SQLite database. getView fills each row from the list item and opens the
 * PolicyInDetails screen, passing the policy number, when the row is tapped.
 * prcCallforPolicyInDetail loads one policy's joined record into the static
 * PolicyInDetails.product before starting that screen. prcPolicyDetails builds a greeting-style
 * text message for one policy, and the remaining methods handle date format conversion, the
 * pay-mode code mapping and single-value lookups on the same shared db.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Each row shows text fields that the caller has already formatted; the only value logic here is
 * the commission fallback and the colour of the premium-type label.
 */
public class FUPCommissionMaster_CustomizedListAdapter extends
        ArrayAdapter<FUPCommissionMaster_ListViewItems> {

    /**
     * Supplies the tax percentage used when prcPolicyDetails computes the premium with GST.
     */
    GeneralClass gc = new GeneralClass();

    Context context;
    /**
     * The same list handed to the superclass; getView reads rows from it by position.
     */
    ArrayList<FUPCommissionMaster_ListViewItems> planets;
    String Category;
    Databasehelper dbHelper;
    CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * The database connection comes from the caller and is not opened or closed here; every query
     * method in this class runs on it.
     */
    SQLiteDatabase db;

    /**
     * The caller must pass an Activity as context, because the click handlers cast it to call
     * overridePendingTransition.
     */
    public FUPCommissionMaster_CustomizedListAdapter(final Context context, int resourceId,
                                                     ArrayList<FUPCommissionMaster_ListViewItems> objects, String Category,SQLiteDatabase db) {
        super(context, resourceId, objects);
        this.context = context;
        this.planets = objects;
        this.Category = Category;
        this.db=db;
        dbHelper = new Databasehelper(context);

    }

    /*view holder class*/
    class ViewHolder {
        public TextView lblMemberName;
        public TextView lblPolicyNo;
        public TextView lblOldFUP;
        public TextView lblNewFUP;
        public TextView lblPremium;
        public TextView lblPlan;
        public TextView lblDOC;
        public TextView lblCommission;
        public TextView lblPremiumType;

    }

    /**
     * Each call inflates a fresh row layout and a new holder, so the tag is set and read straight
     * back within the same call rather than reused from convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*hold items in local view object*/
        final FUPCommissionMaster_ListViewItems rowItem = planets.get(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflater.inflate(R.layout.fupcommmastitems, null);
        final ViewHolder holder = new ViewHolder();

        holder.lblMemberName = (TextView) convertView.findViewById(R.id.lblMemberName);
        holder.lblPolicyNo = (TextView) convertView.findViewById(R.id.lblPolicyNo);
        holder.lblPremiumType = (TextView) convertView.findViewById(R.id.lblPremiumType);
        holder.lblNewFUP = (TextView) convertView.findViewById(R.id.lblNewFup);
        holder.lblOldFUP = (TextView) convertView.findViewById(R.id.lblOldFup);
        holder.lblPlan = (TextView) convertView.findViewById(R.id.lblPlan);
        holder.lblDOC = (TextView) convertView.findViewById(R.id.lblDOC);
        holder.lblPremium = (TextView) convertView.findViewById(R.id.lblPremium);
        holder.lblCommission = (TextView) convertView.findViewById(R.id.lblCommission);

        // The listener captures this position's rowItem, so a tap always opens the policy of the
        // row that was bound here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intp = new Intent(context, PolicyInDetails.class);
                intp.putExtra("PolicyNo", rowItem.PolicyNo);
                // Category is always "PolicyDetails" for this screen, whatever Category the
                // adapter was built with.
                intp.putExtra("Category", "PolicyDetails");
                context.startActivity(intp);
                ((Activity) context).overridePendingTransition(
                        R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        convertView.setTag(holder);

        holder.lblMemberName.setTag(rowItem);

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // A null list entry leaves the inflated layout with its default texts.
        if (rowItem == null) {
            return convertView;
        }
        viewHolder.lblMemberName.setText(rowItem.MemberName);
        viewHolder.lblPolicyNo.setText(rowItem.PolicyNo);
        viewHolder.lblOldFUP.setText(rowItem.OldFup);
        viewHolder.lblNewFUP.setText(rowItem.NewFup);
        viewHolder.lblPlan.setText(rowItem.Plan);
        viewHolder.lblPremium.setText(rowItem.Premium);
        viewHolder.lblDOC.setText(rowItem.DOC);
        // Exactly the text " ₹ null" is shown as " ₹ 0"; any other commission text, including an
        // empty one, is shown unchanged.
        if (rowItem.Commission.equals(" ₹ null")) {
            viewHolder.lblCommission.setText(" ₹ 0");
        } else {
            viewHolder.lblCommission.setText(rowItem.Commission);
        }
        viewHolder.lblPremiumType.setText(rowItem.PremiumType);
        // "Paid" turns green and "Unpaid" turns red; any other value keeps the colour from the
        // layout.
        if (rowItem.PremiumType.equals("Paid")) {
            viewHolder.lblPremiumType.setTextColor(Color.rgb(0, 128, 0));
        } else if (rowItem.PremiumType.equals("Unpaid")) {
            viewHolder.lblPremiumType.setTextColor(Color.RED);
        }

        return convertView;
    }

    /**
     * Builds the detail record for one policy and opens PolicyInDetails with it. Several columns
     * are read by position, so the SELECT list order must stay in step with the indexes below; for
     * example 12 is NomineeName, 13 R_DOB and 23 MemPhoto.
     */
    private void prcCallforPolicyInDetail(final FUPCommissionMaster_ListViewItems rowItems) {

        try {
            Bitmap MemberImage = null;

            ArrayList<PolicyInDetails_ListViewItems> rowItemsPolicyInDetail = new ArrayList<PolicyInDetails_ListViewItems>();
            rowItemsPolicyInDetail.clear();

            String sel = "Select MemberName, IFNULL(Address,'') as Address, Policies.PolicyNo, DOC, [Plan], TotalPremium, FUPDate, FamilyMemberMaster.MobileNo, " +
                    "PayMode, SA, MaturityDate, Policies.Agency_Primekey, IFNULL(NomineeName,'') as NomineeName, R_DOB, EmailId, Occupation, " +
                    "Qualification, Sex, Height, Weight, MaritialStatus, WeddedOn," +
                    "LA_Primekey," +
                    "MemPhoto,Age,PANNumber,DematAccNo," +
                    "Policies.Term,Policies.PPT,Policies.Status " +
                    "from Policies left join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey " +
                    "left join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey " +
                    "left join PoliciesOtherDetails on Policies.PolicyNo=PoliciesOtherDetails.PolicyNo where Policies.PolicyNo=?";
            Cursor cur = db.rawQuery(sel, new String[]{String.valueOf(rowItems.PolicyNo)});
            int cntData = cur.getCount();
            cur.moveToFirst();
            // Navigation happens only when exactly one joined row matches; zero rows, or
            // duplicates produced by the joins, do nothing.
            if (cntData == 1) {
                if (cur.getBlob(23) != null) {
                    MemberImage = DbBitmapUtility.getImage(cur.getBlob(23));
                }

                String Nominee = cur.getString(12);

                String NomineeName = "";
                String NomineeRelationWith = "";
                String NomineeAge = "";

                if (Nominee != null) {
                    // Nominee text is split by its brackets and an "Age-" marker. For example "X
                    // (Son) Age-12" gives name "X", because the space before '(' is dropped,
                    // relation "Son" and age "12". A '(' at index 0 makes the substring end -1,
                    // which throws and is caught below.
                    if (Nominee.contains("(")) {
                        NomineeName = Nominee.substring(0,
                                Nominee.indexOf('(') - 1);
                    }
                    if (Nominee.contains("(")) {
                        NomineeRelationWith = Nominee.substring(
                                Nominee.indexOf('(') + 1,
                                Nominee.indexOf(')'));
                    }

                    String[] splitsNomineeRelationWith = Nominee.split("Age-");
                    if (splitsNomineeRelationWith.length > 1) {
                        NomineeAge = splitsNomineeRelationWith[1];
                    }
                }

                // The plan cell keeps only the part of rowItems.Plan before the first '-' after
                // removing "Plan: ", then adds term and PPT. For example "Plan: 100-Name" with
                // Term 21 and PPT 21 gives "100-21/21". The "Commission: ₹ " prefix is removed
                // from the commission text.
                rowItemsPolicyInDetail.add(new PolicyInDetails_ListViewItems(""
                        + "PolicyDetails", MemberImage,
                        "" + cur.getString(0),
                        cur.getString(cur
                                .getColumnIndex("Address")), ""
                        + rowItems.PolicyNo,
                        ""
                                + dbHelper.ConvertToDate(cur.getString(3)),
                        "" + rowItems.Plan.replace("Plan: ", "").split("-")[0] + "-"
                                + cur.getString(cur.getColumnIndex("Term")) + "/"
                                + cur.getString(cur.getColumnIndex("PPT")),
                        "" + cur.getString(cur.getColumnIndex("TotalPremium")),
                        ""
                                + clsFunctions.ConvertToDate(cur
                                .getString(cur.getColumnIndex("FUPDate"))),
                        cur.getString(cur.getColumnIndex("MobileNo")), ""
                        + clsFunctions.ConvetModefrmiNT(cur.getString(cur
                        .getColumnIndex("PayMode"))),
                        cur.getString(cur.getColumnIndex("SA")), "",
                        "" + dbHelper.ConvertToDate(cur.getString(10)),
                        ""
                                + cur.getString(11),
                        "" + NomineeName, NomineeRelationWith, NomineeAge, "" + dbHelper.ConvertToDate(cur.getString(13)),
                        "" +
                                cur.getString(14),
                        ""
                                + cur.getString(15),
                        ""
                                + cur.getString(16),
                        ""
                                + "", cur.getString(cur.getColumnIndex("Sex")), "" + cur.getString(18), ""
                        + cur.getString(19), "" + cur.getString(20), ""
                        + dbHelper.ConvertToDate(cur.getString(21)), cur.getString(cur.getColumnIndex("Status")), "" + cur.getString(22),
                        ""
                                + cur.getString(24), "" + cur.getString(25), ""
                        + cur.getString(26), cur.getString(cur.getColumnIndex("TotalPremium")), rowItems.Commission.replace("Commission: ₹ ", "")));


                // The record is handed over through a static field, which is set before
                // startActivity is called.
                PolicyInDetails.product = rowItemsPolicyInDetail.get(0);

                Intent intp = new Intent(context, PolicyInDetails.class);
                context.startActivity(intp);
                ((Activity) context).overridePendingTransition(
                        R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
        catch (Exception e)

        {
            // Any failure, such as a null column or a bad index, skips navigation without a
            // message.
            e.getStackTrace();
        }
    }

    /**
     * Reorders a "yyyy-MM-dd…" string into "dd-MM-yyyy"; for example "2015-03-07" becomes
     * "07-03-2015". Input shorter than 10 characters, or null, throws.
     */
    public String ConvertToDate(String MySQLLDate) {
        String ConvertedDate = MySQLLDate.substring(8, 10) + "-"
                + MySQLLDate.substring(5, 7) + "-"
                + MySQLLDate.substring(0, 4);

        return ConvertedDate;
    }

    /**
     * Returns the first column of the first row, or "0" when the query returns no rows. A NULL
     * value in that column is returned as null.
     */
    public String getSingleStr(String sql) {

        Cursor cur = db.rawQuery(sql, null);
        int cntData = cur.getCount();
        cur.moveToFirst();
        String result = "0";

        if (cntData < 1) {
            result = "0";
        } else {
            result = cur.getString(0);
        }

        cur.close();
        return result;
    }

    /**
     * Returns 0 for no rows or a NULL value; non-integer text makes parseInt throw a
     * NumberFormatException.
     */
    public int GetSingleRecordInt(String sql) {

        Cursor cur = db.rawQuery(sql, null);
        int cntData = cur.getCount();
        cur.moveToFirst();
        int result = 0;
        if (cntData < 1) {
            result = 0;
        } else {
            if (cur.getString(0) == null) {
                result = 0;
            } else {
                result = Integer.parseInt(cur.getString(0));
            }
        }

        cur.close();
        return result;
    }


    /**
     * Digits are tested with contains and in order, so the first match wins. For example "10"
     * matches "0" first and gives "Yly". Text with no digit 0–6 gives "Y", and null throws.
     */
    public String ConvetModefrmiNT(String field) {
        String result = "Y";

        if (field.contains("0")) {
            result = "Yly";
        } else if (field.contains("1")) {
            result = "Hly";
        } else if (field.contains("2")) {
            result = "Qly";
        } else if (field.contains("3")) {
            result = "Mly";
        } else if (field.contains("4")) {
            result = "ECS/SSS";
        } else if (field.contains("5")) {
            result = "Single";
        } else if (field.contains("6")) {
            result = "NA";
        } else {
            result = "Y";
        }
        return result;
    }

    /**
     * The first 9 characters of Details are used as the policy number and placed unquoted into the
     * SQL. Details shorter than 9 characters throws and ends up in the catch below.
     */
    private String prcPolicyDetails(String Details) {
        String strMessage = "";
        try {
            String strClient = "";


            Cursor curPolicies = db.rawQuery("SELECT * FROM Policies Where PolicyNo="
                    + Details.substring(0, 9), null);
            curPolicies.moveToFirst();


            // Each matching row rebuilds strMessage from scratch, so only the last policy row, and
            // its client name, end up in the message.
            while (!curPolicies.isAfterLast()) {
                strMessage = "Policy No. : " + Details.substring(0, 9);
                strMessage = strMessage + "\nPlan No. : "
                        + curPolicies.getString(6);
                strMessage = strMessage
                        + "\nPlan Name : "
                        + getSingleStr("Select PlanName From PlanMaster Where PlanNo='"
                        + curPolicies.getString(6) + "'");
                strMessage = strMessage
                        + "\n\nComm. Date : "
                        + ConvertToDate(curPolicies.getString(5));
                strMessage = strMessage + "\nTerm / PPT : "
                        + curPolicies.getString(7) + "/"
                        + curPolicies.getString(8);
                strMessage = strMessage + "\nPay Mode : "
                        + ConvetModefrmiNT(curPolicies.getString(9));
                strMessage = strMessage + "\nSum Assured : "
                        + clsFunctions.fnIntwithComma(curPolicies.getString(10));
                strMessage = strMessage + "\nBasic Premium : ₹ "
                        + clsFunctions.fnIntwithComma(curPolicies.getString(18));


                double STax = 0;
                boolean IsOlderRate = true;
                double PremiumWithSTax = 0;
                Date DtCommDate = null;
                double PPT = 0;
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "dd-MM-yyyy");

                    DtCommDate = dateFormat.parse(ConvertToDate(curPolicies
                            .getString(5)));
                    Date dtPPTDate = dateFormat.parse(ConvertToDate(curPolicies
                            .getString(12)));

                    // Whole days between the commencement date and the FUP date (column 12) are
                    // turned into a year count. For example, 01-01-2015 to 01-01-2020 is 1826
                    // days, and 1826 / 365 = 5 by integer division, so PPT becomes 6. Fewer than
                    // 365 days gives 0, which becomes 1.
                    long differencePPT = dtPPTDate.getTime() / 86400000
                            - (int) (DtCommDate.getTime() / 86400000);

                    int daysBetweenPPT = (int) differencePPT;
                    PPT = daysBetweenPPT / 365;

                    if (PPT == 0) {
                        PPT = 1;
                    } else {
                        PPT = PPT + 1;
                    }

                    // More than one year selects the tax rate of kind 2; otherwise kind 1 is used.
                    if (PPT > 1) {
                        STax = gc.prcSTaxPercentage(curPolicies.getString(6), 2);
                        // The basic premium is rounded and then increased by STax percent; for
                        // example 10000 with STax 2.25 gives 10225.0.
                        PremiumWithSTax = Math.round(Math.round(Double
                                .parseDouble(curPolicies.getString(18)))) + Math.round(Math.round(Double
                                .parseDouble(curPolicies.getString(18)))) * STax / 100;
                    } else {
                        STax = gc.prcSTaxPercentage(curPolicies.getString(6), 1);
                        PremiumWithSTax = Math.round(Math.round(Double
                                .parseDouble(curPolicies.getString(18)))) + Math.round(Math.round(Double
                                .parseDouble(curPolicies.getString(18)))) * STax / 100;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Date.getYear counts from 1900, so adding 1900 gives the calendar year. A
                // commencement date that failed to parse, or that falls before 2014, clears the
                // flag.
                if (DtCommDate == null || (DtCommDate.getYear() + 1900) < 2014) {
                    IsOlderRate = false;
                }

                // The taxed premium is shown only when the date parsed and either the year is 2014
                // or later or the plan number contains "807". Otherwise the basic premium is
                // repeated unchanged.
                if (DtCommDate != null && (IsOlderRate | curPolicies.getString(6).contains("807"))) {
                    strMessage = strMessage + "\nPremium with GST : ₹ "
                            + clsFunctions.fnIntwithComma(Math.round(PremiumWithSTax) + "");
                } else {
                    strMessage = strMessage + "\nPremium with GST : ₹ "
                            + clsFunctions.fnIntwithComma(curPolicies
                            .getString(18));
                }

                strMessage = strMessage
                        + "\n\nMaturity Date : "
                        + ConvertToDate(curPolicies.getString(13));
                strMessage = strMessage
                        + "\nFUP Date : "
                        + ConvertToDate(curPolicies.getString(12));

                // The client name is column 3 of the family member whose PrimeKey equals the
                // policy's column 4. If several rows match, the last one wins.
                Cursor curClient = db
                        .rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="
                                + Integer.parseInt(curPolicies.getString(4)), null);
                curClient.moveToFirst();

                while (!curClient.isAfterLast()) {
                    strClient = curClient.getString(3);
                    curClient.moveToNext();
                }

                curPolicies.moveToNext();
                curClient.close();
            }

            curPolicies.close();
            // The greeting is added only after the loop, so with no matching policy the message
            // still has an empty client name and no policy lines.
            strMessage = "Respected " + strClient
                    + " Sir/Madam,\n\nBelow is your LIC Policy details,\n\n"
                    + strMessage;
            return strMessage
                    + "\n\nFeel free to contact me for any assistance."
                    + "\n\nContact:\n"
                    + getSingleStr("Select Signature From LetterHead");
        } catch (Exception e) {
            // return whatever part of the message was built
        }
        // Reached only after an exception, and returns whatever policy lines were built before it,
        // without the greeting or the signature.
        return strMessage;
    }

    /**
     * Reorders "dd-MM-yyyy" into "yyyy-MM-dd"; for example "07-03-2015" becomes "2015-03-07". The
     * characters at positions 2 and 5 are skipped whatever they are, and input that is too short,
     * or null, is returned unchanged.
     */
    public String ConvertToSQLiteDate(String sDate) {
        String strSQLiteFormat = sDate;
        try {
            String day = sDate.substring(0, 2);
            String month = sDate.substring(3, 5);
            String year = sDate.substring(6, 10);

            strSQLiteFormat = year + "-" + month + "-" + day;
        } catch (Exception e) {

        }

        return strSQLiteFormat;
    }

    /**
     * Returns the number of completed years between the two dates as text, or "0" if either date
     * fails to parse.
     */
    private static String ageAtEntry(String dob, String doe) {
        String passport = "0";
        try {


            // Turning dashes into slashes lets both "dd-MM-yyyy" and "dd/MM/yyyy" match the
            // pattern.
            dob = dob.replace("-", "/");
            doe = doe.replace("-", "/");
            String olddob = dob;
            String oldendDate = doe;
            org.joda.time.format.DateTimeFormatter formatter = (org.joda.time.format.DateTimeFormatter) DateTimeFormat.forPattern("dd/MM/yyyy");
            DateTime dateTime = DateTime.parse(olddob, formatter);
            DateTime dateTime2 = DateTime.parse(oldendDate, formatter);
            int years = dateTime2.getYear() - dateTime.getYear();
            // The year difference drops by one when the birthday has not yet come by the end date.
            // For example, 15-08-1990 to 10-08-2020 gives 30, but 15-08-1990 is after 10-08-1990,
            // so the result is 29.
            if (dateTime.isAfter(dateTime2.plusYears(-years))) years--;
            passport = years + "";
        } catch (Exception e) {

        }
        return passport;
    }
}
