package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class ServicingReportforAllCLIA extends Activity  {
    private ListView listview;
    String Plan, Premium , DOC,TotalPremium,LateFee,LostComm,PendingInst,unpaidfrom,PayMode,FUPDate,QueryStr;
    private  SQLiteDatabase db,dbMaster;
    ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
    ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
    Databasehelper dbHandler= new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    private int mYear, mMonth, mDay;
    String month, day, strPolicyStatus, sDate;
    Date dtFUPDate, curDate;
    PolicyLoanActivity policyLoan = new PolicyLoanActivity();
    CommonFunctions clsFunctions = new CommonFunctions();
    long iLateFee, iCommission, iPremium, iPendingInst, iSerTax;
    String StrSearch = "";
    ServicingReportforAll_CustomizedListAdapter adapter;
    public int listviewposition;
    int iPinstallments = 0, iCount = 0, iTotalPremium = 0;
    long iTotalCommission;
    EditText txtSearch;
    double SerTaxPer = 0.0, SerTaxAmt = 0.0;
    String AgencyCodi = "";



    /**
     * Builds the outstanding list from policies whose FUP date lies between about five years and
     * about 180 days before today. Each row gets its premium, pending installments, late fee, tax
     * and lost commission.
     */
    private void loadLapsePolicies() {

        try {
            //////// TO get Today's Date
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            day = "" + mDay;
            if (day.length() == 1) {
                day= "0" + mDay;
            }
            month = "" + mMonth;
            if (month.length() ==1 )
            {
                month = "0" + mMonth;
            }
            // Zero-padded to dd-MM-yyyy so fmt can parse it back into curDate, e.g. day 5 of month
            // 3 gives "05-03-yyyy".
            sDate=day+"-"+month+"-"+mYear;

            ////////// Date will be five year before today date
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal5 = Calendar.getInstance();
            // 1825 = 5 × 365 days, so leap days are not counted and the bound can shift by a day
            // or two.
            cal5.add(Calendar.DAY_OF_MONTH, -1825); // about 5 years
            Date fivYearBefore = new Date(cal5.getTimeInMillis());
            String strFromDate = simpleDateFormat.format(fivYearBefore);
            Calendar cal6 = Calendar.getInstance();
            cal6.add(Calendar.DAY_OF_MONTH, -180); // about 6 months
            Date sixMonthAgo = new Date(cal6.getTimeInMillis());
            String strToDate = simpleDateFormat.format(sixMonthAgo);
            // FUPDate BETWEEN compares the stored text, so the converted bounds only select the
            // right rows if they are in a fixed-width, year-first form. Rows with PPT=0 pass the
            // premium-term check whatever their FUP date.
            QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,PoliciesCLIA.Extra2,Status From PoliciesCLIA,FamilyMemberMasterCLIA Where (PoliciesCLIA.Extra2 not in ('FORECLOSED') OR PoliciesCLIA.Extra2 is Null) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup') Or Status is NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM') Or Status is NULL) And PoliciesCLIA.FUPDate";
            // AgencyCodi is appended verbatim after the BETWEEN clause, so it must begin with a
            // space and continue the WHERE clause as valid SQL.
            QueryStr=QueryStr+" "+ "Between '"+dbHandler.ConvertToSQLiteDate(strFromDate)+
                    "' and '"+dbHandler.ConvertToSQLiteDate(strToDate)+"'"+ AgencyCodi;

            // Both lists are cleared before reloading so repeated loads do not duplicate rows.
            list.clear();
            Cursor PolicyAllDetails = db.rawQuery(QueryStr,null);

            // On an empty result moveToFirst fails, isAfterLast is true, and the loop body never
            // runs.
            PolicyAllDetails.moveToFirst();
            list4Search.clear();

            SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
            // When a DOC cannot be parsed, the previous value (initially the from-date) is used
            Date dtDOC = fivYearBefore;

            while(!PolicyAllDetails.isAfterLast())
            {
                PayMode=dbHandler.ConvetModefrmiNT(PolicyAllDetails.getString(2));
                FUPDate="FUP:  "+dbHandler.ConvertToDate(PolicyAllDetails.getString(3));
                DOC="DOC: "+dbHandler.ConvertToDate(PolicyAllDetails.getString(4));
                Plan="Plan: "+PolicyAllDetails.getString(5)+"-"+PolicyAllDetails.getString(7)+"/"+PolicyAllDetails.getString(8);
                Premium="Premium: ₹ "+ clsFunctions.fnIntwithComma(PolicyAllDetails.getString(6));

                // The status is turned into an empty string so the contains() checks below do not
                // throw on NULL.
                if (PolicyAllDetails.getString(10) == null)
                    strPolicyStatus ="";
                else
                    strPolicyStatus =PolicyAllDetails.getString(10);

                // If a date fails to parse, dtDOC, dtFUPDate and curDate keep the previous row's
                // values. On the first row dtFUPDate and curDate are still null, so the code below
                // throws and the outer catch ends the whole load.
                try {
                    dtDOC = fmt.parse(dbHandler.ConvertToDate (PolicyAllDetails.getString(4)));
                    dtFUPDate = fmt.parse(dbHandler.ConvertToDate(PolicyAllDetails.getString(3)));
                    curDate = fmt.parse(sDate);

                    // Whole days from DOC to FUP, divided by 365 and plus one, give the policy
                    // year. For example, 400 days gives 400/365 = 1, so year 2.
                    long iYear = (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24)
                            - (int) (dtDOC.getTime() / (1000 * 60 * 60 * 24)));
                    iYear = iYear / 365 ;
                    // Both branches add one, so the result is always at least 1.
                    iYear = (iYear  == 0) ? (iYear + 1 ) : (iYear + 1);

                    // From the second policy year on, the rate comes from tier 2 of
                    // prcSTaxPercentage, otherwise from tier 1.
                    if(iYear > 1)
                    {
                        SerTaxPer = gc.prcSTaxPercentage(PolicyAllDetails.getString(5),2);
                        // The premium is grossed up by the percentage. A premium of 1000 at 4.5
                        // gives 1045.0, which is rounded at line 126.
                        SerTaxAmt = Integer.parseInt(PolicyAllDetails.getString(6)) + ((Integer.parseInt(PolicyAllDetails.getString(6)) * SerTaxPer) / 100);
                    }
                    else
                    {
                        SerTaxPer = gc.prcSTaxPercentage(PolicyAllDetails.getString(5),1);
                        SerTaxAmt = Integer.parseInt(PolicyAllDetails.getString(6)) + ((Integer.parseInt(PolicyAllDetails.getString(6)) * SerTaxPer) / 100);
                    }

                    // getYear() counts from 1900, so 1900 is added back. The single | evaluates
                    // both tests.
                    if ((dtDOC.getYear() + 1900) >= 2014 |
                            PolicyAllDetails.getString(5).contains("807")) {
                        Premium = "Premium: ₹ " + clsFunctions.fnIntwithComma(Math.round(SerTaxAmt) + "");
                    } else {
                        Premium = "Premium: ₹ "+ clsFunctions.fnIntwithComma(PolicyAllDetails.getString(6));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Whole days from FUP to today; a negative value means the FUP date has not been
                // reached yet.
                int iUnpaid = (int) (curDate.getTime() / (1000 * 60 * 60 * 24) - (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24)));

                boolean bPlanChk = (PolicyAllDetails.getString(1).contains("87554") |
                        PolicyAllDetails.getString(1).contains("64585"));
                boolean bPlanChk1 = (PolicyAllDetails.getString(1).contains("19350") |
                        bPlanChk);
                if (bPlanChk1) {
                    iLateFee = 0L;
                }

                boolean bUnpaidChk = iUnpaid > 30;
                boolean bPlan1Chk = PolicyAllDetails.getString(5).contains("822");
                // Every row is listed: this branch and the next one only add a status filter, and
                // rows that match neither fall through to the final else, which adds them
                // unfiltered.
                if ((bUnpaidChk) & (PolicyAllDetails.getString(5).contains("823") |
                        bPlan1Chk | PolicyAllDetails.getString(5).contains("164") |
                        PolicyAllDetails.getString(5).contains("190"))) {
                    if (!(strPolicyStatus.contains("FORECLOSED") |
                            strPolicyStatus.contains("MATURITY CLAIM PAID") |
                            strPolicyStatus.contains("POLICY SURRENDERED") |
                            strPolicyStatus.contains("DEATH CLAIM") |
                            strPolicyStatus.contains("SINGLE PREMIUM"))) {

                        int no = iUnpaid / 365;


                        String strPlan = PolicyAllDetails.getString(5);
                        // ECS/SSS is treated as monthly, so frequency is the first letter of the
                        // mode. "S" skips calculatePolicyValues, which leaves values[0] at "0.00"
                        // and takes the single-premium path below.
                        String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                        DateTime dtTempDOC = new DateTime(dtDOC);
                        String[] values = {"0.00", "0.00"};

                        if (!frequency.equals("S")) {
                            values = policyLoan.calculatePolicyValues
                                    (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                            Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                            Double.parseDouble(PolicyAllDetails.getString(8)));
                        }

                        iPinstallments = 1;
                        iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                        // Leading minus signs are removed so the difference is shown as a positive
                        // span.
                        unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                        unpaidfrom = unpaidfrom.replace("-", "");

                        // values[0] holds the pending-installment count as text. "0.0" or "0.00"
                        // means nothing was computed, so one installment with no late fee is
                        // assumed.
                        if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                            // The values are expected to be whole numbers ending in ".0", e.g.
                            // "3.0" becomes "3".
                            iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                            iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                            // int multiplication: count × premium must stay within int range.
                            iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                            iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                            // values[2] is the total due. Tax is what remains after removing the
                            // late fee and the premiums: total 3150, late fee 50 and 3 × 1000
                            // premium give 100.
                            iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                        } else {
                            iLateFee = 0L;
                            iTotalPremium = (int) iPremium;
                            iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                        }

                        LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                        PendingInst = "Pending Inst. : " + iPinstallments;
                        // Total shown = premiums + tax + late fee.
                        TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                        // The plan, term and PPT columns must be numeric text, and the mode is
                        // passed as its first letter.
                        iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                                Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                                PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                        LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                        // iTotalCommission is not reset in this method, so repeated loads add to
                        // the earlier total.
                        iTotalCommission += iCommission;

                        list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1), PolicyAllDetails.getString(0),
                                PolicyAllDetails.getString(1) + " (" + PayMode + ")", FUPDate, DOC, Plan, Premium, PendingInst,
                                LateFee, LostComm, TotalPremium, iSerTax + "", unpaidfrom));
                        iCount += 1;
                    }
                } else if (((iUnpaid > 30) & (PayMode.contains("Yly")
                        | PayMode.contains("Hly") | PayMode.contains("Qly"))) |
                        (iUnpaid > 15 & (PayMode.contains("Mly") |
                                PayMode.contains("ECS/SSS")))) {
                    if (!(strPolicyStatus.contains("FORECLOSED") |
                            strPolicyStatus.contains("MATURITY CLAIM PAID") |
                            strPolicyStatus.contains("POLICY SURRENDERED") |
                            strPolicyStatus.contains("DEATH CLAIM") |
                            strPolicyStatus.contains("SINGLE PREMIUM"))) {

                        int no = iUnpaid / 365;


                        String strPlan = PolicyAllDetails.getString(5);
                        String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                        DateTime dtTempDOC = new DateTime(dtDOC);
                        String[] values = {"0.00", "0.00"};

                        if (!frequency.equals("S")) {
                            values = policyLoan.calculatePolicyValues
                                    (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                            Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                            Double.parseDouble(PolicyAllDetails.getString(8)));
                        }

                        iPinstallments = 1;

                        unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                        unpaidfrom = unpaidfrom.replace("-", "");
                        iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                        if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                            iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                            iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                            iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                            iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                            iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                        } else {
                            iLateFee = 0L;
                            iTotalPremium = (int) iPremium;
                            iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                        }

                        LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                        PendingInst = "Pending Inst. : " + iPinstallments;
                        TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                        iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                                Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                                PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                        LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                        iTotalCommission += iCommission;

                        list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1), PolicyAllDetails.getString(0),
                                PolicyAllDetails.getString(1) + " (" + PayMode + ")", FUPDate, DOC, Plan, Premium, PendingInst,
                                LateFee, LostComm, TotalPremium, iSerTax + "", unpaidfrom));
                        iCount += 1;
                    }
                }
                else
                {
                    int no = iUnpaid / 365;

                    String strPlan = PolicyAllDetails.getString(5);
                    String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                    DateTime dtTempDOC = new DateTime(dtDOC);
                    String[] values = {"0.00", "0.00"};

                    if (!frequency.equals("S")) {
                        values = policyLoan.calculatePolicyValues
                                (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                        Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                        Double.parseDouble(PolicyAllDetails.getString(8)));
                    }

                    iPinstallments = 1;
                    unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                    unpaidfrom = unpaidfrom.replace("-", "");
                    iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                    if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                        iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                        iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                        iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                        iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                        iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                    } else {
                        iLateFee = 0L;
                        iTotalPremium = (int) iPremium;
                        iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                    }

                    LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                    PendingInst = "Pending Inst. : " + iPinstallments;
                    TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                    iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                            Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                            PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                    LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                    iTotalCommission += iCommission;

                    list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1),PolicyAllDetails.getString(0),
                            PolicyAllDetails.getString(1)+" ("+ PayMode +")",FUPDate,DOC,Plan,Premium,PendingInst, LateFee,
                            LostComm,TotalPremium,iSerTax + "", unpaidfrom) );
                    iCount+=1;
                }
                PolicyAllDetails.moveToNext();

            }

            // The adapter is only rebuilt while a search is active. Rows are kept if Label1 or
            // Label2 contains the search text, ignoring case.
            if (StrSearch.length() > 0){
                list4Search.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));
                    } else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));
                    }
                }
                adapter = new ServicingReportforAll_CustomizedListAdapter(this, R.id.listMPlan,
                        list4Search, "Outstanding",db,true);
                listview.setAdapter(adapter);
                // Restores the earlier scroll position after the adapter is replaced.
                listview.setSelection(listviewposition);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    

}
