package com.obbemex.shinetab;

import helper.ActivityBinder;
import helper.CashFlowCalculator;
import helper.PremiumCalculator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import d.f.a.d_2;
import d.f.a.f0;
import d.f.a.g_2;
import d.f.a.n;
import d.f.a.o;
import d.f.a.q;
import d.f.a.o0.a2;
import d.f.a.o0.e2;
import d.f.a.o0.m;
import d.f.a.o0.u2;
import d.f.a.o0.w2;
import d.f.a.o0.x1;
import shine.plans.ui.PlanListAdapter;
import shine.plans.ui.PlanRow;
import shine.plans.ui.ReportTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;

public class RetireRelaxReportOptions extends Activity {

    public String CompanyName;
    public Button btnShowReport;
    public ProgressDialog progressDialog;
    public SQLiteDatabase contentFrmDB;
    public String PaymentMode;
    public Spinner cmbcoverpage;
    public int QuoteNO;
    public int PensionUpto;
    public EditText txtSMSTagLine;
    public EditText txtReporrtName;
    public EditText txtTaxLimit;
    public EditText txtTaxSlab;
    public TextView lblComboLine;
    public PlanListAdapter _PlanListAdapter;
    public int DetailRecordCount = 0;
    public int IsAgentCopy = 0;
    public int IsMedicalCopy = 0;
    public int IsIRREnabled = 0;
    public int IsSMSEnabled = 0;
    public int IsLoanSurEnabled = 0;
    public String costingType = "1";
    public d_2 cBlue = new d_2(0, 179, 89, 255);
    public int customerNo = 1;
    public String StartingAge = "";
    public String ReportName = "Retire Relax";
    public final Context mContext = this;
    public ArrayList<PlanRow> custList = new ArrayList<PlanRow>();
    public ActivityBinder ab = new ActivityBinder(this);
    public PremiumCalculator pc = new PremiumCalculator();
    public CashFlowCalculator ac = new CashFlowCalculator();

    /**
     * Both lists created here are discarded, and custList is the only list the activity keeps.
     */
    public RetireRelaxReportOptions() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public a2 lifeInsuranceTable() {
        a2 display = new a2(6);
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Life Insurance Table", normal)));
        title.E(40.0F);
        d_2 headerFontColor = title.g = d_2.a;
        title.t.L = true;
        title.K(5);
        title.t.f = 1;
        String okSQ = new StringBuilder("Select * From PRRetireRelaxPlans Where RR_Primekey=").append(costingType)
                .append(" Order by QuotID").toString();
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.D = 6;
        display.h(title);
        title.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Num", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 borderColor = d_2.b;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "DOC", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Pl/Tm/Pt", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Sum Assured", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Bonus", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "FAB", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        rowFont.e = d_2.e;
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                cell = new x1(new f0(new f0(Float.NaN, cur.getString(1), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                d_2 rowBorder = d_2.b;
                cell.o = rowBorder;
                display.h(cell);
                StringBuilder MinSellingAge = new StringBuilder("");
                String commDate = MinSellingAge.append(ab.displayDate(cur.getString(2))).toString();
                cell = new x1(new f0(new f0(Float.NaN, commDate, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                StringBuilder planTermBuilder = new StringBuilder();
                planTermBuilder.append(cur.getString(3)).append("/").append(cur.getString(4));
                String planTerm = planTermBuilder.append("/").append(cur.getString(5)).toString();
                cell = new x1(new f0(new f0(Float.NaN, planTerm, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String sumAssured = ac.formatAmount(cur.getString(7));
                cell = new x1(new f0(new f0(Float.NaN, sumAssured, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String bonus = ac.formatAmount(cur.getString(30));
                cell = new x1(new f0(new f0(Float.NaN, bonus, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String fab = ac.formatAmount(cur.getString(31));
                cell = new x1(new f0(new f0(Float.NaN, fab, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
            }
            n hfont = o.a("Helvetica-Bold", 9.0F);
            hfont.e = d_2.e;
            cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            d_2 totalBorder = d_2.b;
            cell.o = totalBorder;
            display.h(cell);
            cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = totalBorder;
            display.h(cell);
            cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = totalBorder;
            display.h(cell);
            String summSInsured = ac.formatAmount(ac.queryString(contentFrmDB,
                    "Select Sum(SumAssured) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
            cell = new x1(new f0(new f0(Float.NaN, summSInsured, hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = totalBorder;
            display.h(cell);
            cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = totalBorder;
            display.h(cell);
            cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = totalBorder;
            display.h(cell);
        }
        return display;
    }

    public a2 premiumPayOptionsTable() {
        a2 display = new a2(7);
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Premium Pay Options", normal)));
        title.E(40.0F);
        d_2 headerFontColor = title.g = d_2.a;
        title.t.L = true;
        title.K(5);
        title.t.f = 1;
        String okSQ = "Select * From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO + " Order by QuotID";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.D = 7;
        display.h(title);
        title.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Pl/Tm/Pt", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 borderColor = d_2.b;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Yearly", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Half Yearly", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Quarterly", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Monthly", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Single", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Daily", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        rowFont.e = d_2.e;
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                StringBuilder planTermBuilder = new StringBuilder();
                planTermBuilder.append(cur.getString(3)).append("/").append(cur.getString(4));
                String planTerm = planTermBuilder.append("/").append(cur.getString(5)).toString();
                cell = new x1(new f0(new f0(Float.NaN, planTerm, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                d_2 rowBorder = d_2.b;
                cell.o = rowBorder;
                display.h(cell);
                String yearly = ac.formatAmount(cur.getString(14));
                cell = new x1(new f0(new f0(Float.NaN, yearly, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String halfYearly = ac.formatAmount(cur.getString(15));
                cell = new x1(new f0(new f0(Float.NaN, halfYearly, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String quarterly = ac.formatAmount(cur.getString(16));
                cell = new x1(new f0(new f0(Float.NaN, quarterly, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String monthly = ac.formatAmount(cur.getString(17));
                cell = new x1(new f0(new f0(Float.NaN, monthly, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                String single = ac.formatAmount(cur.getString(19));
                cell = new x1(new f0(new f0(Float.NaN, single, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                // daily premium is the yearly premium spread over 365 days
                String daily = ac.formatAmount(new StringBuilder("")
                        .append(Math.round(Double.parseDouble(cur.getString(14)) / 365.0)).toString());
                cell = new x1(new f0(new f0(Float.NaN, daily, rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
            }
        }
        // The totals row is added even when there are no plan rows. In that case each total is
        // whatever the sum query returns for an empty set, passed through formatAmount.
        n hfont = o.a("Helvetica-Bold", 9.0F);
        hfont.e = d_2.e;
        cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 totalBorder = d_2.b;
        cell.o = totalBorder;
        display.h(cell);
        String totalYearly = ac.formatAmount(ac.queryString(contentFrmDB,
                "Select Sum(PremiumYly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new x1(new f0(new f0(Float.NaN, totalYearly, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        String totalHalfYearly = ac.formatAmount(ac.queryString(contentFrmDB,
                "Select Sum(PremiumHly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new x1(new f0(new f0(Float.NaN, totalHalfYearly, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        String totalQuarterly = ac.formatAmount(ac.queryString(contentFrmDB,
                "Select Sum(PremiumQly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new x1(new f0(new f0(Float.NaN, totalQuarterly, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        String totalMonthly = ac.formatAmount(ac.queryString(contentFrmDB,
                "Select Sum(PremiumMly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new x1(new f0(new f0(Float.NaN, totalMonthly, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        String totalSingle = ac.formatAmount(ac.queryString(contentFrmDB,
                "Select Sum(PremiumSingle) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new x1(new f0(new f0(Float.NaN, totalSingle, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        // The daily total uses the same rule on the summed yearly premium, so it can differ by
        // rounding from the sum of the daily cells above.
        String totalDaily = ac.formatAmount(new StringBuilder("")
                .append(Math.round(Double.parseDouble(ac.queryString(contentFrmDB,
                        "Select Sum(PremiumYly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO)) / 365.0))
                .toString());
        cell = new x1(new f0(new f0(Float.NaN, totalDaily, hfont)));
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = totalBorder;
        display.h(cell);
        return display;
    }

    public a2 cashFlowTable() {
        a2 display = new a2(8);
        display.m_2 = 0;
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Cash Flow", normal)));
        d_2 headerFontColor = title.g = d_2.a;
        title.E(40.0F);
        title.t.L = true;
        title.K(5);
        title.t.f = 1;
        title.D = 8;
        display.h(title);
        String okSQ = "Select * From QryMSettlement Where QuoNo=" + QuoteNO + " Order by Age Asc";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        // The tag line comes from the report dialog's field, so txtSMSTagLine must be set before
        // this table is built.
        x1 tagLine = new x1(new f0(new f0(Float.NaN, this.txtSMSTagLine.getText().toString(),
                o.a("Helvetica-Bold", 16.0F))));
        tagLine.E(24.0F);
        tagLine.g = new d_2(255, 255, 255, 255);
        m column = tagLine.t;
        column.f = 1;
        column.L = true;
        tagLine.K(5);
        tagLine.D = 8;
        display.h(tagLine);
        tagLine.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Year", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 borderColor = d_2.b;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Age", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Natural Riskcover", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Accidental Riskcover", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Annual Premium", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Tax Saved", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Net Premium", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "LIC Returns", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        rowFont.e = d_2.e;
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // The year cell is the first four characters of the date in column 1, so that
                // value must be at least four characters long.
                cell = new x1(new f0(new f0(Float.NaN,
                        new StringBuilder("").append(cur.getString(1).substring(0, 4)).toString(), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                d_2 rowBorder = d_2.b;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, cur.getString(2), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(3)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(4)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(5)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(6)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(7)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(8)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
            }
        }
        n hfont = o.a("Helvetica-Bold", 9.0F);
        hfont.e = d_2.e;
        cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
        m column1 = cell.t;
        column1.f = 1;
        column1.L = true;
        cell.K(5);
        d_2 totalBorder = d_2.b;
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
        m column2 = cell.t;
        column2.f = 1;
        column2.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "", hfont)));
        m column3 = cell.t;
        column3.f = 1;
        column3.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Total : ", hfont)));
        m column4 = cell.t;
        column4.f = 1;
        column4.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        // The column totals are summed over the whole of QryMSettlement, not only the rows of this
        // quotation.
        cell = new x1(new f0(new f0(Float.NaN,
                ac.formatAmount(ac.queryString(contentFrmDB, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),
                hfont)));
        m column5 = cell.t;
        column5.f = 1;
        column5.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN,
                ac.formatAmount(ac.queryString(contentFrmDB, "Select Sum(SumOfTaxSaved) From QryMSettlement")),
                hfont)));
        m column6 = cell.t;
        column6.f = 1;
        column6.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN,
                ac.formatAmount(ac.queryString(contentFrmDB, "Select Sum(SumOfNettPremium) From QryMSettlement")),
                hfont)));
        m column7 = cell.t;
        column7.f = 1;
        column7.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN,
                ac.formatAmount(ac.queryString(contentFrmDB, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),
                hfont)));
        m column8 = cell.t;
        column8.f = 1;
        column8.L = true;
        cell.K(5);
        cell.o = totalBorder;
        display.h(cell);
        return display;
    }

    public void addContactPage(d.f.a.j dummyDocument, w2 writer) {
        try {
            File directory = new ContextWrapper(mContext).getDir("Profile", 0);
            // BitmapFactory returns null when photo.png is absent, so resizing throws and the
            // catch at the end skips the rest of the contact page.
            Bitmap photo = getResizedBitmap(
                    BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath()), 100, 100);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            q emptyCell = q.C(stream.toByteArray());
            emptyCell.I(100.0F, 100.0F);
            emptyCell.A = 230.0F;
            emptyCell.B = 730.0F;
            dummyDocument.a(emptyCell);
            stream.close();

            Bitmap header = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            // Quality 0 has no effect on PNG output, because PNG is lossless.
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 35.0F;
            emptyCell.B = 440.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 50.0F);
            emptyCell.A = 320.0F;
            emptyCell.B = 440.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 35.0F;
            emptyCell.B = 345.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 320.0F;
            emptyCell.B = 345.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 35.0F;
            emptyCell.B = 295.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 320.0F;
            emptyCell.B = 295.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 35.0F;
            emptyCell.B = 245.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 320.0F;
            emptyCell.B = 245.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 35.0F;
            emptyCell.B = 195.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(25.0F, 25.0F);
            emptyCell.A = 320.0F;
            emptyCell.B = 195.0F;
            dummyDocument.a(emptyCell);

            writer.w();
            n titleFont = o.a("Times-Bold", 40.0F);
            titleFont.e = cBlue;
            n normal = o.a("Times", 16.0F);
            n radeem = o.a("Times-Bold", 12.0F);
            d.f.a.o0.r0 cb = writer.w();
            normal.e = d_2.e;
            Cursor cur = contentFrmDB.rawQuery("Select * From ContactUsForm", null);
            String address;
            String phone2;
            String mobile;
            String phone;
            String facebook;
            String about;
            String website;
            String email;
            String blog;
            String linkedIn;
            String twitter;
            // ContactUsForm is expected to hold one row. With several rows the last one wins, and
            // with none every field is an empty string.
            if ((DetailRecordCount = cur.getCount()) > 0) {
                facebook = "";
                twitter = "";
                linkedIn = "";
                blog = "";
                email = "";
                about = "";
                website = "";
                address = "";
                phone2 = "";
                mobile = "";
                phone = "";
                while (cur.moveToNext()) {
                    address = cur.getString(11);
                    website = cur.getString(7);
                    email = cur.getString(8);
                    phone = cur.getString(9);
                    phone2 = cur.getString(10);
                    facebook = cur.getString(1);
                    twitter = cur.getString(2);
                    linkedIn = cur.getString(3);
                    mobile = cur.getString(6);
                    blog = cur.getString(12);
                    about = cur.getString(0);
                }
            } else {
                website = "";
                about = "";
                email = "";
                blog = "";
                linkedIn = "";
                twitter = "";
                facebook = "";
                address = "";
                phone2 = "";
                mobile = "";
                phone = "";
            }
            String AgentName = ac.getAgentLine(contentFrmDB, 0);
            cur.close();
            m.n(cb, 0, new f0(new f0(Float.NaN, "HOW TO CONTACT US", titleFont)), 75.0F, 660.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "About " + AgentName, radeem)), 60.0F, 600.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 60.0F, 590.0F, 0.0F);
            m aboutColumn = new m(cb);
            aboutColumn.b(new f0(about));
            aboutColumn.m = 20.0F;
            aboutColumn.n = 0.0F;
            aboutColumn.f = 0;
            aboutColumn.l(60.0F, 10.0F, 550.0F, 590.0F);
            aboutColumn.g();
            m.n(cb, 0, new f0(new f0(Float.NaN, "Contact Address", radeem)), 80.0F, 460.0F, 0.0F);
            m addressColumn = new m(cb);
            addressColumn.b(new f0(address));
            addressColumn.m = 15.0F;
            addressColumn.n = 0.0F;
            addressColumn.f = 0;
            addressColumn.l(80.0F, 160.0F, 300.0F, 460.0F);
            addressColumn.g();
            m.n(cb, 0, new f0(new f0(Float.NaN, "SMS", radeem)), 355.0F, 460.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "SMS RRELAX to " + mobile, normal)), 355.0F, 445.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "We will call you back", normal)), 355.0F, 430.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Phone", radeem)), 80.0F, 360.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Call us at " + phone + "\n" + phone2, normal)), 80.0F, 345.0F,
                    0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "WhatsApp", radeem)), 355.0F, 360.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "WhatsApp us at " + mobile, normal)), 355.0F, 345.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Web Site", radeem)), 80.0F, 310.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, website, normal)), 80.0F, 295.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Email", radeem)), 355.0F, 310.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, email, normal)), 355.0F, 295.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Facebook Page", radeem)), 80.0F, 260.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "www.fb.com/" + facebook, normal)), 80.0F, 245.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Twitter Page", radeem)), 355.0F, 260.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "www.twitter.com/" + twitter, normal)), 355.0F, 245.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "LinkedIn Page", radeem)), 80.0F, 210.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "www.linkedin.com/" + linkedIn, normal)), 80.0F, 195.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Blog Page", radeem)), 355.0F, 210.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, blog, normal)), 355.0F, 195.0F, 0.0F);
            m.n(cb, 5, new f0(new f0(Float.NaN, "BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", radeem)), 113.0F,
                    130.0F, 0.0F);
            String warning = new StringBuilder().append("IRDA publicly clarify that")
                    .append("\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums")
                    .toString()
                    + "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
            m warningColumn = new m(cb);
            warningColumn.b(new f0(warning));
            warningColumn.m = 20.0F;
            warningColumn.n = 0.0F;
            warningColumn.f = 0;
            warningColumn.l(60.0F, 10.0F, 520.0F, 128.0F);
            warningColumn.g();
            cb = writer.w();
            cb.K(45.0F, 20.0F, 500.0F, 125.0F, 10.0F);
            cb.n0();
            stream1.close();
        } catch (Exception dex) {
        }
    }

    public a2 headerTable() {
        a2 display = new a2(2);
        display.l = 100.0F;
        x1 TotalPremiumAnualPremium = new x1(
                new f0(Float.NaN, ac.getAgentLine(contentFrmDB, 0), o.a("Helvetica-Bold", 12.0F)));
        TotalPremiumAnualPremium.h = 0;
        display.h(TotalPremiumAnualPremium);
        Bitmap obgimage = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        obgimage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try {
            q emptyCell = q.C(stream.toByteArray());
            emptyCell.H(40.0F);
            TotalPremiumAnualPremium = new x1(emptyCell, false);
            TotalPremiumAnualPremium.G(5.0F);
            TotalPremiumAnualPremium.D = 1;
            // The logo occupies the first column for four rows, alongside the four agent lines
            // that follow.
            TotalPremiumAnualPremium.E = 4;
            TotalPremiumAnualPremium.h = 0;
            TotalPremiumAnualPremium.t.f = 2;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(
                    new f0(Float.NaN, ac.getAgentLine(contentFrmDB, 1), o.a("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.h = 0;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(
                    new f0(Float.NaN, ac.getAgentLine(contentFrmDB, 2), o.a("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.h = 0;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(
                    new f0(Float.NaN, ac.getAgentLine(contentFrmDB, 3), o.a("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.h = 0;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(new f0(new f0(Float.NaN, "", o.a("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.E(2.0F);
            TotalPremiumAnualPremium.h = 0;
            TotalPremiumAnualPremium.D = 2;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(new f0(new f0(Float.NaN, "", o.a("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.E(5.0F);
            TotalPremiumAnualPremium.h = 0;
            TotalPremiumAnualPremium.D = 2;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(new f0(new f0(Float.NaN, "", o.a("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.E(0.5F);
            TotalPremiumAnualPremium.D = 2;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(new f0(new f0(Float.NaN, "", o.a("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.E(20.0F);
            TotalPremiumAnualPremium.h = 0;
            TotalPremiumAnualPremium.D = 2;
            display.h(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new x1(new f0(new f0(Float.NaN, "", o.a("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.E(20.0F);
            TotalPremiumAnualPremium.h = 0;
            TotalPremiumAnualPremium.D = 2;
            display.h(TotalPremiumAnualPremium);
        } catch (d.f.a.c_2 de) {
            de.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return display;
    }

    public a2 loanSurrenderTable() {
        a2 display = new a2(5);
        display.m_2 = 0;
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Loan-Surrender Value", normal)));
        title.E(40.0F);
        title.t.L = true;
        title.K(5);
        d_2 headerFontColor = title.g = d_2.a;
        title.t.f = 1;
        String okSQ = "Select * From QryMSettlement Where QuoNo=" + QuoteNO + " Order by Age Asc";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.D = 5;
        display.h(title);
        title.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Year", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        d_2 borderColor = d_2.b;
        cell.o = borderColor;
        cell.t.L = true;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Age", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.o = borderColor;
        cell.t.L = true;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Total Premium", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.o = borderColor;
        cell.t.L = true;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Surrender Value", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.o = borderColor;
        cell.t.L = true;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Loan Value", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.o = borderColor;
        cell.t.L = true;
        display.h(cell);
        // Running total of the premium column across rows, so each Total Premium cell shows
        // everything paid so far. With yearly values 20000, 20000, 25000 the cells read 20000,
        // 40000, 65000.
        long paidPremium = 0L;
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        rowFont.e = d_2.e;
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // Column 1 is a date string whose first four characters are shown as the year. A
                // value shorter than four characters makes substring throw.
                cell = new x1(new f0(new f0(Float.NaN,
                        new StringBuilder("").append(cur.getString(1).substring(0, 4)).toString(), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                d_2 rowBorder = d_2.b;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, cur.getString(2), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                x1 premiumCell;
                // Position and count are compared here to pick a literal "0" for the premium cell
                // instead of the running total.
                if (cur.getPosition() == cur.getCount()) {
                    premiumCell = new x1(new f0(new f0(Float.NaN, "0", rowFont)));
                } else {
                    premiumCell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(new StringBuilder("")
                            .append(Long.parseLong(cur.getString(5)) + paidPremium).toString()), rowFont)));
                }
                // The total is advanced after the cell is built, so the cell above adds this row's
                // premium itself. Both steps parse column 5 as a long, and a non-numeric value
                // throws out of the method.
                paidPremium = Long.parseLong(cur.getString(5)) + paidPremium;
                premiumCell.t.f = 1;
                premiumCell.K(5);
                premiumCell.t.L = true;
                premiumCell.o = rowBorder;
                display.h(premiumCell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(12)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(10)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
            }
        }
        return display;
    }

    public a2 medicalRequirementsTable() {
        a2 display = new a2(2);
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Medical Requirment(s)", normal)));
        title.E(40.0F);
        d_2 headerFontColor = title.g = d_2.a;
        title.t.L = true;
        title.K(5);
        title.t.f = 1;
        String okSQ = new StringBuilder("Select * From PRRetireRelaxPlans Where RR_Primekey=").append(this.costingType)
                .append(" Order by QuotID").toString();
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.D = 2;
        display.h(title);
        title.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Client Name", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 borderColor = cell.o = d_2.b;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Medical Test", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        if (rowCount > 0) {
            // clientAge and riderAmount live outside the loop. A row whose column 5 is not 1
            // reuses the rider amount of the last row where it was 1, or 0 if there was none yet.
            int clientAge = 0;
            int riderAmount = 0;
            long totalSuc = 0L;
            while (cur.moveToNext()) {
                int planKey = Integer.parseInt(cur.getString(3));
                clientAge = Integer.parseInt(CashFlowCalculator.clientAge);
                long sumAssured = Long.parseLong(cur.getString(7));
                if (Integer.parseInt(cur.getString(5)) == 1) {
                    riderAmount = Integer.parseInt(cur.getString(19));
                }
                // Sum-under-consideration rules per plan key: 815, 821 and 822 count at 125%
                // (400000 becomes 500000), 816 and 817 count net of the rider amount, 189 counts
                // as nothing, and any other key counts at face value.
                if (((planKey == 815) | (planKey == 821) | (planKey == 822))) {
                    // The product is cast to long, so fractions are truncated, for example 333333
                    // * 1.25 = 416666.25 gives 416666.
                    sumAssured = (long) (sumAssured * 1.25);
                } else if (planKey != 816 && planKey != 817) {
                    if (planKey == 189) {
                        sumAssured = 0L;
                    }
                } else {
                    sumAssured -= (long) riderAmount;
                }
                // totalSuc is the sum over all plan rows of this quotation and drives the medical
                // tests chosen below.
                totalSuc += sumAssured;
            }
            x1 nameCell;
            // When plan 817 is among the selected plans the line names the client, otherwise the
            // proposer. The age shown is the client's in both cases.
            if (CashFlowCalculator.selectedPlans.contains("817")) {
                n emptyFont = o.a("Helvetica", 9.0F);
                // This runs before the name cell is added, so the extra entry comes first in the
                // row.
                display.b(new f0(Float.NaN, "", emptyFont));
                String clientLine = new StringBuilder().append(CashFlowCalculator.clientName).append(" (Age- ")
                        .append(CashFlowCalculator.clientAge).append("), Total SUC- ").append(totalSuc).toString();
                nameCell = new x1(new f0(new f0(Float.NaN, clientLine, rowFont)));
            } else {
                String clientLine = new StringBuilder().append(CashFlowCalculator.proposerName).append(" (Age- ")
                        .append(CashFlowCalculator.clientAge).append("), Total SUC- ").append(totalSuc).toString();
                nameCell = new x1(new f0(new f0(Float.NaN, clientLine, rowFont)));
            }
            nameCell.t.f = 1;
            nameCell.K(5);
            nameCell.t.L = true;
            nameCell.o = d_2.b;
            display.h(nameCell);
            // The medical tests are looked up once for the combined total, not per plan. The age
            // passed is the one parsed on the last loop pass.
            String medicalTests = pc.medicalTests(contentFrmDB, clientAge, totalSuc);
            cell = new x1(new f0(new f0(Float.NaN, medicalTests, rowFont)));
            cell.t.f = 1;
            cell.K(5);
            cell.t.L = true;
            cell.o = d_2.b;
            display.h(cell);
        }
        // This is the only table builder here that closes its cursor.
        cur.close();
        return display;
    }

    public a2 pensionBenefitsTable() {
        a2 display = new a2(7);
        display.l = 100.0F;
        n normal = o.a("Times-Bold", 38.0F);
        normal.e = cBlue;
        x1 title = new x1(new f0(new f0(Float.NaN, "Pension Benefits", normal)));
        title.E(40.0F);
        d_2 headerFontColor = title.g = d_2.a;
        title.t.L = true;
        title.K(5);
        title.t.f = 1;
        String okSQ = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" + QuoteNO
                + " Order by DetailTable_PrimeKey";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.D = 7;
        display.h(title);
        title.E = rowCount + 1;
        n headerFont = o.a("Helvetica-Bold", 9.0F);
        headerFont.e = headerFontColor;
        x1 cell = new x1(new f0(new f0(Float.NaN, "Invested Year", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        d_2 borderColor = d_2.b;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Plan Taken", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Pension Option", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Amount Invested", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Pension Mode", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Pension Amount", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        cell = new x1(new f0(new f0(Float.NaN, "Amount on Death", headerFont)));
        cell.g = cBlue;
        cell.t.f = 1;
        cell.K(5);
        cell.t.L = true;
        cell.o = borderColor;
        display.h(cell);
        n rowFont = o.a("Helvetica-Bold", 10.0F);
        rowFont.e = d_2.e;
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // Column 3 is a date whose first four characters are shown as the invested year.
                cell = new x1(new f0(new f0(Float.NaN,
                        new StringBuilder("").append(cur.getString(3).substring(0, 4)).toString(), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                d_2 rowBorder = d_2.b;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN,
                        new StringBuilder("").append(cur.getString(4)).toString(), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN,
                        new StringBuilder("").append(cur.getString(5)).toString(), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(6)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, "YEARLY", rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(8)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
                cell = new x1(new f0(new f0(Float.NaN, ac.formatAmount(cur.getString(10)), rowFont)));
                cell.t.f = 1;
                cell.K(5);
                cell.t.L = true;
                cell.o = rowBorder;
                display.h(cell);
            }
        }
        try {
            // Relative widths for the seven columns: Pension Option gets twice the width of the
            // others.
            display.w(new float[]{10.0F, 10.0F, 20.0F, 10.0F, 10.0F, 10.0F, 10.0F});
        } catch (d.f.a.k de) {
            de.printStackTrace();
        }
        return display;
    }

    public void addSummaryPage(final d.f.a.j dummyDocument, w2 writer) {
        try {
            Bitmap header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.apcalc : R.drawable.cbcalc));
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            q emptyCell = q.C(stream1.toByteArray());
            emptyCell.I(120.0F, 120.0F);
            emptyCell.A = 60.0F;
            emptyCell.B = 515.0F;
            dummyDocument.a(emptyCell);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.appre : R.drawable.cbpre));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            q emptyCell1 = q.C(stream1.toByteArray());
            emptyCell1.I(100.0F, 100.0F);
            emptyCell1.A = 60.0F;
            emptyCell1.B = 400.0F;
            dummyDocument.a(emptyCell1);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.aprisk : R.drawable.cbrisk));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            q emptyCell2 = q.C(stream1.toByteArray());
            emptyCell2.I(100.0F, 100.0F);
            emptyCell2.A = 60.0F;
            emptyCell2.B = 270.0F;
            dummyDocument.a(emptyCell2);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.apmat : R.drawable.cbmat));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            q emptyCell3 = q.C(stream1.toByteArray());
            emptyCell3.I(100.0F, 100.0F);
            emptyCell3.A = 60.0F;
            emptyCell3.B = 140.0F;
            dummyDocument.a(emptyCell3);

            // The yield image and the IRR lines appear only when the IRR option was ticked in the
            // report dialog.
            if (IsIRREnabled == 1) {
                header = BitmapFactory.decodeResource(getResources(),
                        (this.ReportName.contains("Retire Relax") ? R.drawable.apyield : R.drawable.yeildsu));
                stream1 = new ByteArrayOutputStream();
                header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
                emptyCell3 = q.C(stream1.toByteArray());
                emptyCell3.I(100.0F, 100.0F);
                emptyCell3.A = 60.0F;
                emptyCell3.B = 25.0F;
                dummyDocument.a(emptyCell3);
            }

            d.f.a.o0.r0 cb = writer.w();
            n normal = o.a("Times-Bold", 40.0F);
            normal.e = cBlue;
            m.n(cb, 0, new f0(new f0(Float.NaN, "Summary", normal)), 200.0F, 670.0F, 0.0F);

            normal = o.a("Times", 26.0F);
            n radeem = o.a("Times-Bold", 26.0F);
            cb = writer.w();
            normal.e = d_2.e;

            // Yearly totals are grouped by age. The first non-zero total is the first-year
            // premium, and the next row's total is the later premium.
            String tSQL = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
            Cursor cur = contentFrmDB.rawQuery(tSQL, null);
            // DetailRecordCount is overwritten here with the number of distinct ages, and
            // addContactPage overwrites it the same way.
            int rowCount = DetailRecordCount = cur.getCount();
            long firstYearPremium = 0L;
            long laterPremium;
            if (rowCount > 0) {
                firstYearPremium = 0L;
                laterPremium = 0L;
                while (cur.moveToNext()) {
                    // A first-year total of 0 counts as not yet found, so a leading zero row is
                    // skipped and the next row takes its place.
                    if (firstYearPremium == 0L) {
                        firstYearPremium = Long.parseLong(cur.getString(0));
                        continue;
                    }
                    // The loop stops once a non-zero later premium is taken. A zero later total
                    // leaves the loop reading further rows.
                    if (laterPremium != 0L) {
                        break;
                    }
                    laterPremium = Long.parseLong(cur.getString(0));
                }
            } else {
                laterPremium = 0L;
            }
            cur.close();

            m.n(cb, 0, new f0(new f0(Float.NaN, "Premium", normal)), 200.0F, 600.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 200.0F, 590.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "for 1st Year Rs. " + ac.formatAmount("" + firstYearPremium),
                    normal)), 200.0F, 560.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "after 1st Year Rs. " + ac.formatAmount("" + laterPremium),
                    normal)), 200.0F, 535.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Premium Paid Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), normal)),
                    200.0F, 475.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Tax Saved Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Sum(SumOfTaxSaved) From QryMSettlement")), normal)),
                    200.0F, 445.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 200.0F, 435.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Net Premium Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Sum(SumOfNettPremium) From QryMSettlement")), radeem)),
                    200.0F, 410.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Maximum Risk Cover", normal)), 200.0F, 345.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 200.0F, 335.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Natural Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Max(SumOfNormalRiskCover) From QryMSettlement")), normal)),
                    200.0F, 305.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Accidental Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),
                    normal)), 200.0F, 275.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Returns", normal)), 200.0F, 210.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 200.0F, 200.0F, 0.0F);
            m.n(cb, 0, new f0(new f0(Float.NaN, "Maturity Rs. " + ac.formatAmount(
                    ab.queryValue(contentFrmDB, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), radeem)),
                    200.0F, 170.0F, 0.0F);

            if (IsIRREnabled == 1) {
                m.n(cb, 0, new f0(new f0(Float.NaN, "Yeild (IRR)", normal)), 200.0F, 100.0F, 0.0F);
                m.n(cb, 0, new f0(new f0(Float.NaN, "________________________", normal)), 200.0F, 90.0F, 0.0F);
                m.n(cb, 0, new f0(new f0(Float.NaN,
                        "without Tax Benefit: " + String.format("%.2f", this.calculateIrr(0)) + "%", normal)),
                        200.0F, 60.0F, 0.0F);
                m.n(cb, 0, new f0(new f0(Float.NaN,
                        "with Tax Benefit: " + String.format("%.2f", this.calculateIrr(1)) + "%", normal)),
                        200.0F, 35.0F, 0.0F);
            }
            stream1.close();
        } catch (Exception dex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crorepatidetails);

        String m_strDBPath_dataFile = "/data/data/" + "com.obbemex.shinetab"
                + "/databases/" + "datafile.sqlite";
        try {
            contentFrmDB = SQLiteDatabase.openDatabase(m_strDBPath_dataFile,
                    null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        InputMethodManager mgr = (InputMethodManager) getSystemService("input_method");
        if (mgr != null) {
            mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // A VmPolicy built with no rules replaces any VM policy checks set earlier for the
        // process.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(policy);

        // A missing "QuoNo" extra gives 0, and every query that follows then uses PrimeKey 0.
        QuoteNO = this.getIntent().getIntExtra("QuoNo", 0);

        ListView _listMPlan = (ListView) findViewById(R.id.listMPlan);
        lblComboLine = (TextView) findViewById(R.id.lblComboLine);
        // Column 4 joins term and premium term as "term/premterm" for the plan list.
        Cursor custCursor = contentFrmDB.rawQuery("Select " +
                "QuotID,CommDate,Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode," +
                "SumAssured,BasicPrem,RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt,PremTerm as Anuity,Term " +
                "From PRRetireRelax,PRRetireRelaxPlans,Persons " +
                "Where Persons.PrimeKey=PRRetireRelax.Persons_Primekey And " +
                "PRRetireRelax.PrimeKey=PRRetireRelaxPlans.RR_Primekey And " +
                "PRRetireRelax.PrimeKey=" + this.QuoteNO, null);
        custCursor.moveToFirst();
        // StartingAge ends up holding the age from the last plan row read.
        while (custCursor.isAfterLast() == false) {
            StartingAge = custCursor.getString(2);
            custList.add(new PlanRow(true, custCursor.getString(0),
                    this.ab.displayDate(custCursor.getString(1)),
                    StartingAge,
                    custCursor.getString(3),
                    custCursor.getString(4),
                    this.ac.payModeName(custCursor.getString(5)),
                    custCursor.getString(6),
                    custCursor.getString(7),
                    custCursor.getString(8),
                    custCursor.getString(9),
                    custCursor.getString(10),
                    custCursor.getString(11),
                    custCursor.getString(12)));
            custCursor.moveToNext();
        }
        // Plan 189 rows are left out of the suggested yearly premium shown above the list.
        this.lblComboLine.setText("Retire Relax Suggest " + "\u20B9 " +
                this.ac.queryString(contentFrmDB,
                        "Select Sum(RiderAllTotal) From PRRetireRelaxPlans Where Plans_Primekey!=189 And RR_Primekey="
                                + QuoteNO)
                + " Premium Yearly.");

        _PlanListAdapter = new PlanListAdapter(this, R.id.listMPlan, custList, "Retire Relax");
        _listMPlan.setAdapter(_PlanListAdapter);

        ImageButton btnClosePop = (ImageButton) findViewById(R.id.btnBackHeading);
        btnClosePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is closed before finishing, because the back button and the Back
                // key are the only places this screen closes it.
                contentFrmDB.close();
                RetireRelaxReportOptions.this.finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnShowReport = (Button) findViewById(R.id.btnShowReport);
        btnShowReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView name = (TextView) dialog.findViewById(R.id.name);
                TextView age = (TextView) dialog.findViewById(R.id.age);
                name.setText(CashFlowCalculator.clientName);
                age.setText(CashFlowCalculator.clientAge);

                cmbcoverpage = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
                cmbcoverpage.setSelection(0);
                cmbcoverpage.setVisibility(View.GONE);

                txtSMSTagLine = (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtReporrtName = (EditText) dialog.findViewById(R.id.txtReportName);
                Time now = new Time();
                now.setToNow();
                String strDateTime = now.format("%d%m%Y_%H%M");

                txtReporrtName.setText(CashFlowCalculator.clientName + "_" + strDateTime);
                txtTaxLimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
                txtTaxSlab = (EditText) dialog.findViewById(R.id.txtTaxSlab);

                CheckBox chAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
                CheckBox chMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
                CheckBox chContactInfo = (CheckBox) dialog.findViewById(R.id.chContactInfo);
                CheckBox chLoanSurr = (CheckBox) dialog.findViewById(R.id.chLoanSurr);
                CheckBox chIRR = (CheckBox) dialog.findViewById(R.id.chIRR);

                cmbcoverpage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                Button btnShowReport = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnShowReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (chAgentCopy.isChecked()) IsAgentCopy = 1; else IsAgentCopy = 0;
                        if (chMedicalCopy.isChecked()) IsMedicalCopy = 1; else IsMedicalCopy = 0;
                        if (chContactInfo.isChecked()) IsSMSEnabled = 1; else IsSMSEnabled = 0;
                        if (chLoanSurr.isChecked()) IsLoanSurEnabled = 1; else IsLoanSurEnabled = 0;
                        if (chIRR.isChecked()) IsIRREnabled = 1; else IsIRREnabled = 0;

                        // The tag line must be longer than 3 characters. A shorter one closes the
                        // dialog without clearing tables or saving options.
                        if (txtSMSTagLine.getText().toString().length() <= 3) {
                            Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            return;
                        }
                        // The report tables are emptied before each run, so rows from an earlier
                        // report of any quotation are removed, not only this one's.
                        contentFrmDB.execSQL("Delete From forrptTempCashFlow");
                        contentFrmDB.execSQL("Delete From forrptMSettlment");
                        contentFrmDB.execSQL("Delete From forrptPensionOption");

                        // The cover-page spinner is hidden and set to the first item, so this read
                        // has no visible effect. It throws if the spinner has no items.
                        cmbcoverpage.getSelectedItem().toString();
                        dialog.dismiss();

                        try {
                            progressDialog = ProgressDialog.show(RetireRelaxReportOptions.this, "Please wait..",
                                    "Generating report in a minutes..", true);

                            String okSQ = "Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear,PensionUpto From PRRetireRelax,PRRetireRelaxPlans,Persons Where Persons.PrimeKey=PRRetireRelax.Persons_Primekey And PRRetireRelax.PrimeKey=PRRetireRelaxPlans.RR_Primekey And PRRetireRelax.PrimeKey=" + QuoteNO;
                            Cursor rCursor = contentFrmDB.rawQuery(okSQ, null);
                            // PensionUpto must be set before the report task runs, because
                            // generateCashFlow uses it for plan 945. A non-numeric value throws
                            // into the silent catch and no report starts.
                            PensionUpto = Integer.parseInt(ac.queryString(contentFrmDB,
                                    "Select PensionUpto From PRRetireRelax Where PrimeKey=" + QuoteNO));
                            // With no saved plan rows only a toast appears. The tax and
                            // report-name update below still runs.
                            if ((DetailRecordCount = rCursor.getCount()) < 1) {
                                Toast.makeText(getBaseContext(), "Plan not Saved.",
                                        Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } else {
                                // The cursor is handed to the report thread and is not closed
                                // here.
                                new Thread(new ReportTask(RetireRelaxReportOptions.this, rCursor)).start();
                            }
                        } catch (Exception de) {
                        }

                        // The tax limit, slab and report name are saved whether or not a report
                        // was started, with the values bound as parameters.
                        contentFrmDB.execSQL(
                                "Update PRRetireRelax Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey=" + QuoteNO,
                                new Object[]{txtTaxLimit.getText().toString(), txtTaxSlab.getText().toString(),
                                        txtReporrtName.getText().toString()});
                    }
                });

                Button btnShinePlansRPTOptionCancel = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
                btnShinePlansRPTOptionCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.contentFrmDB.close();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return (super.onKeyUp(keyCode, event));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Pass 0 to use gross annual premiums and any other value to use premiums net of tax. Each
     * settlement row gives returns minus premium as that year's net flow, in the query's row
     * order.
     */
    public final double calculateIrr(int withTaxBenefit) {
        String okSQIRR = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
        if (withTaxBenefit != 0) {
            okSQIRR = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
        }
        Cursor rCursor = contentFrmDB.rawQuery(okSQIRR, null);
        int rowCount = rCursor.getCount();
        // An empty result gives a zero-length array, and the rate for that case is left to ac.irr.
        double[] values = new double[rCursor.getCount()];
        if (rowCount > 0) {
            int index = 0;
            while (rCursor.moveToNext()) {
                values[index] = Double.parseDouble(rCursor.getString(1))
                        - Double.parseDouble(rCursor.getString(0));
                index++;
            }
        }
        return ac.irr(values, rowCount);
    }

    /**
     * The height comes before the width in the parameter list. Scale factors are the target
     * divided by the source size, so 200 wide by 400 high into 100 by 100 scales by 0.5 and 0.25.
     */
    public Bitmap getResizedBitmap(Bitmap bgimage, int newHeight, int newWidth) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, width,
                height, matrix, false);
    }

    /**
     * Builds forrptMSettlment rows for one plan row from its forrptTempCashFlow rows. When the
     * plan pays in instalments (PayTerm > 1), it also adds the instalment years after maturity.
     */
    public void insertSettlementRows(int QuoteNo, int QuoDetailNo, Date PolicyDate, int BaseAge, int BaseTerm,
            long SumAssured, int PayTerm) {
        String payModeCode;
        // Any payment mode containing "Half" is treated as half-yearly, and every other mode as
        // yearly. PaymentMode must be set before this call.
        if (PaymentMode.contains("Half")) {
            payModeCode = "H";
        } else {
            payModeCode = "Y";
        }
        double SW_PolicyYear = ac.policyYearFactor(PayTerm, payModeCode);
        boolean yearly;
        try {
            yearly = payModeCode.contains("Y");
        } catch (Exception ex) {
            return;
        }
        try {
            // The instalment is sum assured times the policy-year factor, per 1000, and doubled
            // for half-yearly. For example, 100000 with factor 5 gives 500 yearly or 1000
            // half-yearly.
            double swAmount = SumAssured * SW_PolicyYear;
            double swPremium = (!yearly ? swAmount * 2.0 : swAmount) / 1000.0;
            String sSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoteNo + " AND QuoDetailNo=" + QuoDetailNo;
            String sOrderedSQL = sSQL + " ORDER BY QuoNo, QuoDetailNo,Age";
            int rowNo = 0;
            Cursor rTempCashFlow = contentFrmDB.rawQuery(sOrderedSQL, null);
            if (rTempCashFlow.getCount() > 0) {
                while (rTempCashFlow.moveToNext()) {
                    // At the maturity age of an instalment plan, the returns column is replaced by
                    // the instalment. Every other row keeps its value from column 9.
                    double ProjectedFRR = Integer.parseInt(rTempCashFlow.getString(3)) == BaseAge + BaseTerm && PayTerm > 1
                            ? swPremium : Double.parseDouble(rTempCashFlow.getString(9));
                    int nextRowNo = rowNo + 1;
                    // rowNo numbers the inserted rows from 0 and keeps counting into the
                    // instalment rows below, so the numbering never restarts within one plan row.
                    String sIns = "Insert into forrptMSettlment Values(" + rowNo + "," + QuoteNo + "," + QuoDetailNo + ",'"
                            + rTempCashFlow.getString(2) + "'," + rTempCashFlow.getString(3) + ","
                            + rTempCashFlow.getString(4) + "," + rTempCashFlow.getString(5) + ","
                            + rTempCashFlow.getString(6) + "," + rTempCashFlow.getString(7) + ","
                            + rTempCashFlow.getString(8) + "," + Math.round(ProjectedFRR) + ",0,0, "
                            + rTempCashFlow.getString(11) + "," + rTempCashFlow.getString(10) + ","
                            + rTempCashFlow.getString(12) + ")";
                    contentFrmDB.execSQL(sIns);
                    rowNo = nextRowNo;
                }
            }
            int yearOffset = 1;
            if (PayTerm > 1) {
                // instalment rows after maturity
                int maturityAge = BaseAge + BaseTerm;
                // The extra rows cover ages from maturity + 1 up to maturity + PayTerm - 1.
                // Maturity at 60 with PayTerm 5 adds ages 61 to 64, four rows, with the
                // maturity-year instalment coming from the loop above.
                int pcount = maturityAge + 1;
                int lastAge = maturityAge + PayTerm;
                while (pcount < lastAge) {
                    String Ins = "Insert into forrptMSettlment Values(" + rowNo + "," + QuoteNo + "," + QuoDetailNo + ",'"
                            + ac.formatDate(ac.addYears(PolicyDate, BaseTerm + yearOffset)) + "'," + pcount
                            + ",0,0,0,0,0," + Math.round(swPremium) + ",0,0,0,0,0)";
                    contentFrmDB.execSQL(Ins);
                    pcount++;
                    rowNo++;
                    yearOffset++;
                }
            }
        } catch (Exception dex) {
        }
    }

    public final void generateCashFlow(int QuoNo, int QuoDetailNo, int BaseAge, Date PolicyDate,
            int BasePlanPrimeKey, int BaseTerm, int PayTerm, String PayMode, long NatRiskCover,
            long simpleRevsBonus, long FixedAdditional, long TotalPremium, int Matu_Anu_InsYrs, long IRR,
            boolean raGiventax, boolean raGivenAccidental, boolean raGivenReturns, double taxpercent,
            boolean txreceived, long riskAmount, int sumInsured, long rev_bonus, int shiftPayTerm,
            int annuityOption, String annuityPayMode, double firstAnnuityReturn, double annuityAmount,
            int YieldMethod, long flexibleBonus, String advbonusRotes, String PlanName) {
        double ReturnedVal;
        double lastRiskCover;
        double w_LIc_Interest;
        try {
            long FABRiderPremium = ac.queryLong(contentFrmDB,
                    "Select RiderTotalPremium From PRRetireRelaxPlans Where RR_Primekey=" + QuoNo + " And QuotID="
                            + QuoDetailNo);
            double BasicLoanAmount = TotalPremium;
            double modalPremium = ac.modalAmount(BasicLoanAmount, PayMode);
            double modalRiderPremium = ac.modalAmount(FABRiderPremium, PayMode);
            double modalAnnuity = ac.modalAmount(annuityAmount, PayMode);
            // A pay term of 0 means premiums are paid for the whole policy term.
            if (PayTerm == 0) {
                PayTerm = BaseTerm;
            }
            int SurrenderCal;
            // Plan 945 runs its schedule up to the pension age instead of the policy term. Each
            // later plan row starts a year later, so it gets one year fewer. With PensionUpto 60,
            // detail row 2 and base age 35, the result is 60 - 1 - 35 = 24.
            if (BasePlanPrimeKey != 945) {
                SurrenderCal = BaseTerm;
            } else {
                SurrenderCal = PensionUpto - (QuoDetailNo - 1) - BaseAge;
            }
            ReturnedVal = 0.0;
            double previousLoan = 0.0;
            double surrenderValue = 0.0;
            lastRiskCover = 0.0;
            // The bound is inclusive, so SurrenderCal + 1 yearly rows are written: a 20-year term
            // gives rows for i = 0 through 20.
            for (int i = 0; i <= SurrenderCal; i++) {
                Date PayDate = ac.addYears(PolicyDate, i);
                int termPayYears;
                // termPayYears keeps the pay term in force before any shift. PayTerm is swapped
                // for the shifted term only during this pass and is restored from termPayYears at
                // the end of the loop.
                if (shiftPayTerm <= 0) {
                    termPayYears = PayTerm;
                } else {
                    termPayYears = PayTerm;
                    PayTerm = shiftPayTerm;
                }
                // these plans stop shifting the pay date once the premium paying term is over
                Date cpdate = ((BasePlanPrimeKey == 172) | (BasePlanPrimeKey == 173) | (BasePlanPrimeKey == 181)
                        | (BasePlanPrimeKey == 193) | (BasePlanPrimeKey == 805)) && i >= PayTerm
                        ? ac.addYears(PolicyDate, PayTerm) : ac.addYears(PolicyDate, i + 1);
                double SumInsured = sumInsured;
                double riskAmountValue;
                double yieldValue;
                long sumInsuredLong;
                double i_NatRiskCover;
                try {
                    riskAmountValue = riskAmount;
                    shiftPayTerm = PayTerm;
                    yieldValue = YieldMethod;
                    i_NatRiskCover = ac.naturalRiskCover(contentFrmDB, SumInsured, i, BaseAge, PolicyDate,
                            BasePlanPrimeKey, BaseTerm, termPayYears, PayMode, NatRiskCover, Matu_Anu_InsYrs, IRR,
                            raGiventax, yieldValue, TotalPremium - FABRiderPremium, riskAmountValue, advbonusRotes,
                            PlanName);
                    sumInsuredLong = sumInsured;
                } catch (Exception ex) {
                    return;
                }
                ac.prepareYear(BasePlanPrimeKey, BaseTerm, termPayYears, PayMode, NatRiskCover, TotalPremium,
                        riskAmountValue, SumInsured, BaseAge, i, yieldValue);
                ac.updateYearRates(contentFrmDB, BaseAge, BasePlanPrimeKey, NatRiskCover, i, BaseTerm, termPayYears);
                // Plan 802 gets no surrender value calculation. Its value stays 0 until the
                // maturity year resets it to 0 explicitly.
                if (BasePlanPrimeKey != 802) {
                    surrenderValue = ac.surrenderValue(contentFrmDB, BaseAge, BasePlanPrimeKey, BaseTerm,
                            termPayYears, PayMode, NatRiskCover, PolicyDate, cpdate, PayDate,
                            modalPremium - modalRiderPremium, riskAmountValue, sumInsuredLong, "I", shiftPayTerm);
                } else if (i == BaseTerm) {
                    surrenderValue = 0.0;
                }
                double loanAvail;
                if (txreceived) {
                    loanAvail = ac.loanAvailable(contentFrmDB, BasePlanPrimeKey, BaseTerm, termPayYears,
                            surrenderValue, "I", BaseAge, PolicyDate, PayDate, BasicLoanAmount, PayMode, NatRiskCover);
                } else {
                    loanAvail = 0.0;
                }
                // Only the increase over last year's available loan counts as new loan, and a fall
                // is clamped to 0. Available 50000 then 65000 gives new loan 15000; 65000 then
                // 60000 gives 0.
                double newLoan = loanAvail - previousLoan;
                double newLoanAvail = newLoan < 0.0 ? 0.0 : newLoan;

                ContentValues initialValue = new ContentValues();
                initialValue.put("QuoNo", QuoNo);
                initialValue.put("QuoDetailNo", QuoDetailNo);
                initialValue.put("PayDate", ac.formatDate(ac.addYears(PolicyDate, i)));
                int age = BaseAge + i;
                initialValue.put("Age", age);
                initialValue.put("NormalRiskCover", i_NatRiskCover);
                initialValue.put("AccidentalRiskCover", ac.accidentalRiskCover(i, BaseAge, BasePlanPrimeKey,
                        BaseTerm, termPayYears, (long) i_NatRiskCover, simpleRevsBonus, FixedAdditional));
                // Premium, tax saved and net premium are written only for years inside the pay
                // term. Later years get 0 for all three.
                if (i < termPayYears) {
                    long premiumWithRider = TotalPremium + FABRiderPremium;
                    long m_totalAnnualPremium = ac.annualPremium(BasePlanPrimeKey, premiumWithRider, PayMode, i);
                    initialValue.put("AnnualPremium", m_totalAnnualPremium);
                    // The premium already recorded for this age across earlier plan rows of the
                    // quotation goes into the tax calculation, so each plan's tax saving depends
                    // on the plan rows processed before it.
                    long TotalPremiumTax = ac.queryLong(contentFrmDB,
                            "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + age);
                    double modalTotal = modalPremium + modalRiderPremium;
                    // txtTaxLimit must hold a whole number. Anything else throws, the outer catch
                    // returns, and this plan's schedule stops at the current year.
                    initialValue.put("TaxSaved", ac.taxSaved(modalTotal, PayMode, taxpercent, NatRiskCover,
                            TotalPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                    initialValue.put("NettPremium", m_totalAnnualPremium - ac.taxSaved(modalTotal, PayMode,
                            taxpercent, NatRiskCover, TotalPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                    // Plan 815 past age 70 recomputes tax saved from the base modal premium
                    // without the rider. Net premium becomes the annual premium minus the premium
                    // already recorded for that age, replacing the values set just above.
                    if ((BasePlanPrimeKey == 815) & (age > 70)) {
                        long m_seniorAnnualPremium = ac.annualPremium(BasePlanPrimeKey, premiumWithRider, PayMode, i);
                        initialValue.put("AnnualPremium", m_seniorAnnualPremium);
                        long seniorPremiumTax = ac.queryLong(contentFrmDB,
                                "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age="
                                        + age);
                        initialValue.put("TaxSaved", ac.taxSaved(modalPremium, PayMode, taxpercent, NatRiskCover,
                                seniorPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                        initialValue.put("NettPremium", m_seniorAnnualPremium - seniorPremiumTax);
                    }
                } else {
                    initialValue.put("AnnualPremium", 0);
                    initialValue.put("TaxSaved", 0);
                    initialValue.put("NettPremium", 0);
                }
                ReturnedVal = ac.yearReturns(contentFrmDB, SumInsured, rev_bonus, i, BaseAge, BasePlanPrimeKey,
                        BaseTerm, termPayYears, PayMode, NatRiskCover, simpleRevsBonus, FixedAdditional,
                        Matu_Anu_InsYrs, BasicLoanAmount, YieldMethod, PlanName, riskAmountValue);
                // In the last schedule year the returns column carries the surrender value instead
                // of the plan's yearly return.
                if (SurrenderCal == i) {
                    ReturnedVal = surrenderValue;
                }
                initialValue.put("Returns", Math.round(ReturnedVal));
                // In the maturity year plan 818 shows no return. All plans except 815 and 828 stop
                // offering loan and surrender from that year.
                if (i == BaseTerm) {
                    if (BasePlanPrimeKey == 818) {
                        initialValue.put("Returns", 0);
                    }
                    if (BasePlanPrimeKey != 815 && BasePlanPrimeKey != 828) {
                        newLoanAvail = 0.0;
                        surrenderValue = 0.0;
                        loanAvail = 0.0;
                    }
                } else if (BasePlanPrimeKey == 815 && i == SurrenderCal && age != 100) {
                    initialValue.put("Returns", surrenderValue);
                    newLoanAvail = 0.0;
                    surrenderValue = 0.0;
                    loanAvail = 0.0;
                } else if (((BasePlanPrimeKey == 149) | (BasePlanPrimeKey == 815)) && i == 100 - BaseAge) {
                    initialValue.put("Returns", NatRiskCover);
                    newLoanAvail = 0.0;
                    surrenderValue = 0.0;
                    loanAvail = 0.0;
                }
                initialValue.put("NewLoanAvailable", Math.round(newLoanAvail));
                initialValue.put("TotalLoanAvailable", Math.round(loanAvail));
                initialValue.put("SurrenderValue", Math.round(surrenderValue));
                contentFrmDB.insert("forrptTempCashFlow", null, initialValue);
                // The loan offered this year becomes the baseline for next year's new-loan
                // difference.
                previousLoan = loanAvail;
                PayTerm = termPayYears;
                lastRiskCover = i_NatRiskCover;
            }

            // Only plans 189 and 818 go on to the annuity phase. All other plans end with the
            // yearly rows above.
            if (!((BasePlanPrimeKey == 189) | (BasePlanPrimeKey == 818))) {
                return;
            }
            String AnOption = ac.queryString(contentFrmDB,
                    "Select AnnuityOption From AnnuityOption Where PrimeKey=" + annuityOption);
            w_LIc_Interest = ac.modalAmount(modalAnnuity, annuityPayMode);
            // Plan 189 buys the annuity with its natural risk cover as passed in. Plan 818
            // computes the amount from its maturity value first.
            if (BasePlanPrimeKey != 818) {
                ac.insertAnnuity(contentFrmDB, QuoNo, QuoDetailNo, BasePlanPrimeKey,
                        ac.addYears(PolicyDate, BaseTerm), BaseAge, 189, BaseTerm, annuityOption, AnOption,
                        NatRiskCover, w_LIc_Interest, annuityPayMode);
            } else {
                ReturnedVal = ac.yearReturns(contentFrmDB, (double) sumInsured, rev_bonus, BaseTerm, BaseAge,
                        BasePlanPrimeKey, BaseTerm, PayTerm, PayMode, NatRiskCover, simpleRevsBonus,
                        FixedAdditional, shiftPayTerm, BasicLoanAmount, YieldMethod, PlanName, riskAmount);
                long maturityValue = Math.round(ReturnedVal);
                // maturity with a 3% addition, then the purchase price of the annuity
                int maturityWithAddition = Math.round(maturityValue + 3L * maturityValue / 100L);
                double scaledMaturity = maturityWithAddition * 100L;
                NatRiskCover = Math.round(scaledMaturity / 103.625);
                ac.insertAnnuity(contentFrmDB, QuoNo, QuoDetailNo, BasePlanPrimeKey,
                        ac.addYears(PolicyDate, BaseTerm), BaseAge, 189, BaseTerm, annuityOption, AnOption,
                        NatRiskCover, w_LIc_Interest, annuityPayMode);
            }
        } catch (Exception dex) {
            return;
        }
        try {
            // One annuity row per year from the maturity year up to age 100. For example, base age
            // 40 with a 20-year term gives years 20 to 60, which is 41 rows.
            for (int AnnuityYear = BaseTerm; AnnuityYear <= 100 - BaseAge; AnnuityYear++) {
                int MaturityAgeVal = 100 - BaseAge;
                ContentValues cv = new ContentValues();
                cv.put("QuoNo", QuoNo);
                cv.put("QuoDetailNo", QuoDetailNo);
                cv.put("PayDate", ac.formatDate(ac.addYears(PolicyDate, AnnuityYear)));
                cv.put("Age", BaseAge + AnnuityYear);
                cv.put("NormalRiskCover", 0);
                cv.put("AccidentalRiskCover", 0);
                cv.put("NewLoanAvailable", 0);
                cv.put("TotalLoanAvailable", 0);
                cv.put("SurrenderValue", 0);
                // Under annuity options 136, 132 and 137 the purchase price stays as risk cover
                // and is paid back in the final year through lastRiskCover.
                if ((annuityOption == 136) | (annuityOption == 132) | (annuityOption == 137)) {
                    cv.put("NormalRiskCover", NatRiskCover);
                    cv.put("AccidentalRiskCover", NatRiskCover);
                    lastRiskCover = NatRiskCover;
                }
                cv.put("AnnualPremium", 0);
                cv.put("TaxSaved", 0);
                cv.put("NettPremium", 0);
                if (AnnuityYear == 0) {
                    cv.put("Returns", ReturnedVal);
                } else {
                    // The age-100 year returns the last risk cover. The first annuity year uses
                    // firstAnnuityReturn when it is positive. Every other year gets the current
                    // annuity instalment.
                    cv.put("Returns", AnnuityYear == MaturityAgeVal ? lastRiskCover
                            : ((AnnuityYear == BaseTerm) & (firstAnnuityReturn > 0.0)) ? firstAnnuityReturn
                            : w_LIc_Interest);
                }
                // Options 128 to 131 stop paying after policy year 5, 10, 15 and 20. The year that
                // matches is still paid, because the check runs after its Returns value is set.
                if ((AnnuityYear == 5) & (annuityOption == 128)) w_LIc_Interest = 0.0;
                if ((annuityOption == 129) & (AnnuityYear == 10)) w_LIc_Interest = 0.0;
                if ((annuityOption == 130) & (AnnuityYear == 15)) w_LIc_Interest = 0.0;
                if ((annuityOption == 131) & (AnnuityYear == 20)) w_LIc_Interest = 0.0;
                // Option 133 raises the instalment by 3% a year with rounding, for example 10000,
                // 10300, 10609.
                if ((annuityOption == 133) & (AnnuityYear > 0)) w_LIc_Interest = Math.round(w_LIc_Interest * 1.03);
                contentFrmDB.insert("forrptTempCashFlow", null, cv);
            }
        } catch (Exception dex) {
        }
    }

    public class ReportPageHandler extends e2 {
        public u2 pageCanvas;

        @Override
        public void d(w2 writer, d.f.a.j document) {
            d.f.a.o0.r0 cb = writer.w();
            int pageNumber = writer.i.i;
            int showFooter = 1;
            // Page 1 is the cover page, filled with figures from the settlement query.
            if (pageNumber == 1) {
                g_2 chunk = new g_2("Presentation For", new n());
                n normal = o.b("Times-Roman", 30.0F, 1);
                normal.e = new d_2(25, 77, 25, 255);
                chunk.e = normal;

                long premTerm = Math.round(Double.parseDouble(ac.queryString(contentFrmDB,
                        "Select PremTerm From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO)));
                int clientAge = Integer.parseInt(CashFlowCalculator.clientAge);
                String pensionUpto = ac.queryString(contentFrmDB,
                        "Select PensionUpto From PRRetireRelax Where PrimeKey=" + QuoteNO);
                String returnsBeforePension = ac.queryString(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + (Integer.parseInt(pensionUpto) - 20));
                String returnsAtPension = ac.queryString(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + pensionUpto);
                String annualPremium = ac.queryString(contentFrmDB,
                        "Select SumOfAnnualPremium From QryMSettlement Where Age=" + clientAge);
                // Pension is shown as starting after the premium term. For example, age 35 with a
                // 20-year premium term gives 55.
                long pensionStartAge = clientAge + premTerm;
                String ReturnAtIns = ac.queryString(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + pensionStartAge);

                chunk = new g_2("Rs. " + ac.formatAmount(ReturnAtIns) + " lacs");
                normal = o.b("Times-Roman", 26.0F, 1);
                d_2 black = normal.e = d_2.e;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 460.0F, 685.0F, 0.0F);

                chunk = new g_2("from age " + pensionStartAge);
                normal = o.b("Times-Roman", 28.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 455.0F, 655.0F, 0.0F);

                chunk = new g_2("Rs. " + ac.formatAmount(returnsBeforePension) + " from "
                        + (Integer.parseInt(pensionUpto) - 20));
                normal = o.b("Times-Roman", 26.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 470.0F, 583.0F, 0.0F);

                chunk = new g_2("Rs. " + ac.formatAmount(returnsAtPension) + " upto " + pensionUpto);
                normal = o.b("Times-Roman", 26.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 470.0F, 550.0F, 0.0F);

                chunk = new g_2("Proposal for " + CashFlowCalculator.clientName + " (Age-"
                        + CashFlowCalculator.clientAge + ")");
                normal = o.b("Times-Roman", 30.0F, 1);
                d_2 white = normal.e = d_2.a;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 290.0F, 155.0F, 0.0F);

                chunk = new g_2("Save Rs. " + ac.formatAmount(annualPremium) + " p.a. for " + premTerm + " Years");
                normal = o.b("Times-Roman", 34.0F, 1);
                normal.e = white;
                chunk.e = normal;
                m.n(cb, 1, new f0(chunk), 297.0F, 358.0F, 0.0F);

                String AgentName = ac.getAgentLine(contentFrmDB, 0);
                chunk = new g_2(AgentName);
                normal = o.b("Arial", 22.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 0, new f0(chunk), 200.0F, 100.0F, 0.0F);

                AgentName = ac.getAgentLine(contentFrmDB, 1);
                chunk = new g_2(AgentName);
                normal = o.b("Arial", 20.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 0, new f0(chunk), 200.0F, 75.0F, 0.0F);

                AgentName = ac.getAgentLine(contentFrmDB, 2);
                chunk = new g_2(AgentName);
                normal = o.b("Arial", 20.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 0, new f0(chunk), 200.0F, 50.0F, 0.0F);

                AgentName = ac.getAgentLine(contentFrmDB, 3);
                chunk = new g_2(AgentName);
                normal = o.b("Arial", 20.0F, 1);
                normal.e = black;
                chunk.e = normal;
                m.n(cb, 0, new f0(chunk), 200.0F, 25.0F, 0.0F);

                cb.K(30.0F, 7.0F, 535.0F, 125.0F, 10.0F);
                cb.n0();

                Context context = RetireRelaxReportOptions.this.mContext;
                File directory = new ContextWrapper(context).getDir("Profile", 0);
                Bitmap myBitmap = BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath());
                Bitmap resizedBitmap = getResizedBitmap(myBitmap, 100, 100);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // A missing or unreadable profile photo only drops the photo from the cover. The
                // texts above are already written.
                try {
                    q emptyCell = q.C(stream.toByteArray());
                    emptyCell.A = 90.0F;
                    emptyCell.B = 20.0F;
                    writer.w().d(emptyCell);
                } catch (d.f.a.c_2 de) {
                    de.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (d.f.a.k e) {
                    e.printStackTrace();
                }
                showFooter = 1;
            }

            // the disclaimer goes on page 3 when the cash flow runs over 54 rows
            if ((writer.i.i == 3)
                    & ((ac.queryLong(contentFrmDB, "Select Count(QuoNo) From QryMSettlement") <= 54L ? 0 : showFooter) != 0)) {
                o.b("Times-Roman", 7.0F, 0);
                g_2 footer = new g_2(
                        "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).",
                        new n());
                footer.e = o.b("Times-Roman", 7.0F, 0);
                m.n(cb, 0, new f0(footer), 20.0F, 18.0F, 0.0F);

                footer = new g_2(
                        "The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.",
                        new n());
                footer.e = o.b("Times-Roman", 7.0F, 0);
                m.n(cb, 0, new f0(footer), 20.0F, 10.0F, 0.0F);
            }
        }

        @Override
        public void i(w2 writer, d.f.a.j document) {
            // The printed number is one less than the writer's page count, so the page after the
            // cover shows 1.
            m.n(pageCanvas, 0, new f0(String.valueOf(writer.i.i - 1)), 2.0F, 2.0F, 0.0F);
        }

        @Override
        public void c(w2 writer, d.f.a.j document) {
            // This reserves a 30 by 16 area once. The page-number call above writes into it, so
            // this must run first.
            pageCanvas = writer.w().p(30.0F, 16.0F);
        }

        @Override
        public void g(w2 writer, d.f.a.j document) {
        }
    }
}
