package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListViewCommonLapse extends Activity{


    SQLiteDatabase db;
    private SQLiteDatabase dbMaster = null;
    GridView listview;
    ProgressBar pg;
    TextView lblPleaseWait;
    String QueryStr, OrderBy = "", ModeSelBy = "";
    public static ListView_CustomizedListAdapterLapse adapter;
    public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
    public static TextView lbllable1;
    TextView lblCommission;
    Databasehelper dbHandler = new Databasehelper(this);
    CommonFunctions clsFunctions;
    String strPolicyCondition, PayMode;
    public static Button SelectAllBtn;
    TextView lblheading;
    TextView lblNoRecord;
    int iCount;
    public static long iTotalCommission;
    long iPercentage;
    String AgencyCodi = "";
    String ReportName;
    String StrSearchFilterText = "";
    ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
    CheckBox chkNoAddress;
    CheckBox chkStarPolicies;
    long starPoliciesCount = 0;
    boolean isstarvisible = false;

    String sDate;
    String day;
    String month;
    int mYear;
    Calendar cl;
    Date dtFUPDate, curDate;

    class TableHeader extends PdfPageEventHelper {


        PdfTemplate total;
        String header;


        public void setHeader(String header) {
            this.header = header;
        }

        public void onOpenDocument(PdfWriter writer, Document document) {
            total = writer.getDirectContent().createTemplate(30, 16);
        }
        public void onEndPage(PdfWriter writer, Document document) {

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            String day = c.get(Calendar.DATE) + "";
            if (day.length() == 1) day = "0" + day;
            String mon = month + "";
            if (mon.length() == 1) mon = "0" + mon;

           String tm = day + "/" + mon + "/" + year;

            PdfContentByte cb = writer.getDirectContent();
            FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
            Chunk chPageNum = new Chunk("Report Date: " + tm);
            chPageNum.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
                    new Phrase(chPageNum), 20, 18, 0);

        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber() -1)),2, 2, 0);
        }
    }

    class loadLapsePolicies extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {
            Cursor cursor;

            try {
                list.clear();
                iTotalCommission = 0;
                iCount = 0;
                sDate = day + "-" + month + "-" + mYear;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                // FUP dates between five years and 180 days ago
                cl = Calendar.getInstance();
                cl.add(Calendar.DATE, -1825);
                String sDate1 = sdf.format(new Date(cl.getTimeInMillis()));

                cl = Calendar.getInstance();
                cl.add(Calendar.DATE, -180);
                String sDate2 = sdf.format(new Date(cl.getTimeInMillis()));


                QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " +
                        "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL)" +
                        " And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(sDate1) + "' and '" + dbHandler.ConvertToSQLiteDate(sDate2) + "'";
                try {
                    if (chkNoAddress != null && chkNoAddress.isChecked()) {
                        QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                    }
                    if (chkStarPolicies != null) {
                        if (chkStarPolicies.isChecked()) {
                            QueryStr = QueryStr + " And Policies.policyno like '%*%'";
                        }
                    } else {
                        if (isstarvisible) {

                                QueryStr = QueryStr + " And Policies.policyno like '%*%'";
                        }
                    }
                }
                catch(Exception ex){ex.printStackTrace();}

                if (ModeSelBy.length() != 0)
                    QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";

                if (StrSearchFilterText.length() != 0)
                    QueryStr = QueryStr + StrSearchFilterText;

                if (!(AgencyCodi.contains("Select All") | (AgencyCodi.length() <= 1))) {
                    String sAgency = AgencyCodi.replace("'", "''");
                    if (AgencyCodi.contains("Others"))
                        QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + sAgency + "' Or AgencyCode='123456789'");
                    else
                        QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + sAgency + "'");
                }
                if (OrderBy.equals("Name")) {

                    QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
                } else if (OrderBy.length() == 0) {

                    QueryStr = QueryStr + " Order By Policies.FUPDate";
                } else if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                    QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
                else
                    QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";



                cursor = db.rawQuery(QueryStr, null);
                cursor.moveToFirst();

                iCount = 0;
                list4Search.clear();
                while (!cursor.isAfterLast()) {
                    PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
                    strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("PolicyNo")), db);

                    int dPays = (int)(curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

                    if (dPays > 30) {

                        if (!(strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM"))) {
                            prcAddtoList(cursor);
                        }
                    }

                    iPercentage =  Math.round( ((double)cursor.getPosition() / (double) cursor.getCount()) * 100.00 );
                    publishProgress(new String[]{""});
                    cursor.moveToNext();
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                prcGetStarPoliciesCount();
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                listview.setVisibility(View.VISIBLE);
                lblCommission.setVisibility(View.VISIBLE);
                lblheading.setText("Lapsed Policies");
                if (iCount > 0) {
                    lbllable1.setText(iCount + " Policies");
                }
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapterLapse(ListViewCommonLapse.this, R.id.listMPlan, list, ReportName, db, dbMaster, "ListViewCommonLapse", starPoliciesCount);
                listview.setAdapter(adapter);
                ListView_CustomizedListAdapterLapse.state.clear();
                adapter.unselectAll();
                SelectAllBtn.setVisibility(View.VISIBLE);
                SelectAllBtn.setText("Select All");
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }


    class AsyncProcessforPDF extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            try {
                if (ReportName.contains("LapsePolicies")) {
                    prcCreatePDFOut();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            Uri path=null;
            if (ReportName.contains("LapsePolicies")) {

                path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse" + lsNow + ".pdf");


            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            startActivityForResult(j, 1);
        }
    }




    class AsyncProcessforXML extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            try {
                if (ReportName.contains("LapsePolicies")) {
                    MakexlsPolicyOutLapse();
                }

            } catch (Exception ex) {


            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);


            pg.setVisibility(View.GONE);
            Uri path=null;
            if (ReportName.contains("LapsePolicies")) {

                path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse" + lsNow + ".xls");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            startActivityForResult(j, 1);
        }
    }

    int i;
    String lsNow;
}
