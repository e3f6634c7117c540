package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Activity that builds the family policy status table for a PDF. createCurrentPolicyStatus reads
 * db and MemName, so both must be set before it is called. MemName is put into the SQL as the
 * Family_PrimeKey value.
 */
public class FamilyMasterMembersInfo extends Activity {

	Databasehelper dbHandler=new Databasehelper(this);
	CommonFunctions clsfunctions=new CommonFunctions();
	double iPremYlyTotal=0;

	String MemName;

    private SQLiteDatabase db;



    Calendar cl = Calendar.getInstance();
    /**
     * Same pattern as the date string built inside the premium blocks.
     */
    SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	long iJAN;
	String day,month;


    /**
     * Builds an 8-column table. It starts with a spacer row and two header rows. Each member with
     * matching policies gets a name row. Each policy then gets two rows: eight cells under the
     * first header row, and a blank 4-column span plus four value cells under the second. Every
     * row must fill exactly 8 columns, or all later cells shift into the wrong place. Life
     * policies from Policies are listed first, then every member again for PoliciesGICN.
     */
    public PdfPTable createCurrentPolicyStatus() {
        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100f);
        Font purplefont =FontFactory.getFont("Times-Bold", 38);
        purplefont.setColor(BaseColor.DARK_GRAY);

        // A borderless empty row spanning all 8 columns that acts as top spacing.
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", purplefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(8);
        cell.setBorder(0);
        table.addCell(cell);



        String sQryPolY="Select * From Policies Where Family_PrimeKey="+MemName+ " and (Status NOT IN ('Deleted') Or Status is NULL)";
        db.rawQuery(sQryPolY, null).getCount();

        String sQryLA="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cLA = db.rawQuery(sQryLA, null);
        cLA.getCount();


        Font bluefont =FontFactory.getFont("Arial", 9,Font.NORMAL);
        bluefont.setColor(BaseColor.DARK_GRAY);
        BaseColor myColor = new BaseColor(217, 217, 217);

        cell = new PdfPCell(new Phrase(new Phrase("Status", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell( cell);
        cell = new PdfPCell(new Phrase(new Phrase("Policy No", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("DOC", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Plan", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Premium", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("FUP Date", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);

        // This blank span covers the first four columns, so SV Value lines up under Pay Mode, Loan
        // Value under Sum Assured, Risk Cover under Premium and Loan Taken under FUP Date.
        cell = new PdfPCell(new Phrase(new Phrase("", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        cell.setColspan(4);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SV Value", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Loan Value", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Risk Cover", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Loan Taken", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);


		Font bluefont1 =FontFactory.getFont("Arial", 10, Font.NORMAL);
		bluefont1.setColor(BaseColor.BLACK);

        while(cLA.moveToNext()){

            String sPolCountLA=dbHandler.getSingleStr(db,"Select count(*) From Policies Where LA_PrimeKey="+cLA.getString(0)+ " And Status Not in ('Death','Surrender','Matured','Fully Paidup')");

            // The name row is added only when the member has at least one policy outside the
            // excluded statuses. The query below uses the same filter, so a name row is never left
            // without policy rows.
            if(!sPolCountLA.equals("0")){
            String sMemNameDOB="";
            // A birth date containing "1890" or "0000" is treated as unknown, and only the name is
            // shown. Both contains calls run because | is used rather than ||.
            if(cLA.getString(2).contains("1890") | cLA.getString(2).contains("0000")){
                sMemNameDOB=cLA.getString(1);
            }else{
                // The label reads "Name (birth date) Age - n".
                sMemNameDOB=cLA.getString(1)+ " ("+dbHandler.ConvertToDate(cLA.getString(2))+") Age - " +fnfindAge(cLA.getString(2));
            }
            cell = new PdfPCell(new Phrase(new Phrase(sMemNameDOB, bluefont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setColspan(8);
            cell.setBorderColor(BaseColor.BLACK);
            cell.setPadding(4f);
            table.addCell(cell);
            }

			String sQry="Select * From Policies Where LA_PrimeKey="+cLA.getString(0)+ " And Status Not in ('Death','Surrender','Matured','Fully Paidup')";
			Cursor cTemp = db.rawQuery(sQry, null);
			int iRowCount=cTemp.getCount();

			if(iRowCount>0)
			{
				// The running yearly total restarts for each member that has policies.
				iPremYlyTotal=0;
				while(cTemp.moveToNext()){
                    Policy po = new Policy();

                    po.policy_no=cTemp.getString(1);
                    // Age at entry is worked out from the member's birth date and the policy's
                    // commencement date in column 5.
                    po.age=ageAtEntry(dbHandler.ConvertToDate(cLA.getString(2)),dbHandler.ConvertToDate(cTemp.getString(5)));

                    // The date goes to LoanCalc with slashes, while the table cell shows
                    // ConvertToDate output unchanged.
                    po.doc=dbHandler.ConvertToDate(cTemp.getString(5)).replace("-", "/");
                    po.sumass=cTemp.getString(10);
                    po.planNo=cTemp.getString(6);
                    po.term=cTemp.getString(7);
                    po.ppt=cTemp.getString(8);

                    po.premium=cTemp.getString(18);

                    // Only the first letter of the mode name is passed to LoanCalc. An empty mode
                    // name throws here.
                    po.mode=dbHandler.ConvetModefrmiNT(cTemp.getString(9)).substring(0, 1);
                    po.fup=dbHandler.ConvertToDate(cTemp.getString(12)).replace("-", "/");

                    LoanCalc lc = new LoanCalc();

                    // The surrender and loan cells further down read the static fields
                    // LoanCalc.SurrenderAmount and LoanVal. DoSurrender must therefore run for
                    // this policy before those cells are built, or they show the previous policy's
                    // figures.
                    lc.DoSurrender(po);


                    // A null status becomes "" before it goes to getPolicyCondition, which also
                    // gets DOC, FUP, plan, term, PPT and mode to work out the shown status.
                    String sStatus=cTemp.getString(26)==null?"":cTemp.getString(26);
                    String mstatus=getPolicyCondition(sStatus,cTemp.getString(5),cTemp.getString(12),cTemp.getString(6),cTemp.getString(7),cTemp.getString(8),cTemp.getString(9));

                    PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(fnStatusConvert(mstatus), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setPadding(4f);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp.getString(1), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp.getString(5)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp.getString(6) + "- " + cTemp.getString(7) + "/" + cTemp.getString(8), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvetModefrmiNT(cTemp.getString(9)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cTemp.getString(10)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    // iJAN stays 0 if any step in the try block fails, for example a non-numeric
                    // premium in column 18. The premium cell and the yearly total then start from
                    // 0.
                    iJAN=0;
                    try {
                        // cl is the instance created with the activity, so "today" is fixed at
                        // that moment and is not re-read for each policy. Day 5 and month 3 are
                        // padded to "05" and "03", giving the dd-MM-yyyy form that df expects.
                        int nPandP = cl.get(Calendar.YEAR);
                        int nUandU = cl.get(Calendar.MONTH)+1;
                        int nLandL = cl.get(Calendar.DAY_OF_MONTH);
                        day=""+nLandL;

                        if(day.length()==1){day="0"+nLandL;}

                        month=""+nUandU;
                        if(month.length()==1){month="0"+nUandU;}
                        String sdayandDate=day+"-"+month+"-"+nPandP;
                        iJAN = fnGSTPremium(df.parse(sdayandDate), cTemp.getString(5),cTemp.getString(12),cTemp.getString(6),Long.parseLong(cTemp.getString(18)),fnrMode(cTemp.getString(9)));

                    } catch(Exception e){
                        e.getStackTrace();
                    }
                    // Both contains checks are always evaluated. A mode whose code contains "5" or
                    // "6" is left out of the yearly total, but its premium is still shown in the
                    // cell below.
                    if(!cTemp.getString(9).contains("5")&!cTemp.getString(9).contains("6")){
                        iPremYlyTotal +=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN+""),dbHandler.ConvetModefrmiNT(cTemp.getString(9)));
                    }
                    // The premium is converted to a yearly figure for its mode, then rounded and
                    // shown with commas.
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(clsfunctions.fnAnnualPremium(iJAN,dbHandler.ConvetModefrmiNT(cTemp.getString(9))))  ))  , bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);


                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp.getString(12)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);


                    cell1 = new PdfPCell(new Phrase(new Phrase("", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setColspan(4);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(LoanCalc.SurrenderAmount))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(LoanCalc.LoanVal))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    double dRiskCover = 0;
                    // Risk cover is twice the sum assured when column 11 rounds to more than 0,
                    // otherwise it equals the sum assured. For example, a sum assured of 100000
                    // with 0.6 in column 11 gives 200000, and with 0.4 gives 100000. A null or
                    // non-numeric value in column 10 or 11 throws out of the whole method.
                    if (Math.round(Double.parseDouble(cTemp.getString(11))) > 0) {
                        dRiskCover = Double.parseDouble(cTemp.getString(10)) * 2;
                    } else {
                        dRiskCover = Double.parseDouble(cTemp.getString(10));
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(dRiskCover))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    // Loan Taken is always shown as "0".
                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                }
			}

        }

        // The second pass runs a new query over the same members, because this cursor has already
        // been read to the end.
        cLA.close();

        String sQryLA1="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cLA1 = db.rawQuery(sQryLA1, null);


        while(cLA1.moveToNext()){


            String sMemNameDOB1="";
            String sPolCountLA=dbHandler.getSingleStr(db,"Select count(*) From PoliciesGICN Where GLA_PrimeKey="+cLA1.getString(0)+" And GPolicyStatus Not in ('Death','Surrender','Matured','Fully Paidup')");

            if(!sPolCountLA.equals("0")) {


                if (cLA1.getString(2).contains("1890") | cLA1.getString(2).contains("0000")) {
                    sMemNameDOB1 = cLA1.getString(1);
                } else {
                    sMemNameDOB1 = cLA1.getString(1) + " (" + dbHandler.ConvertToDate(cLA1.getString(2)) + ") Age - " + fnfindAge(cLA1.getString(2));
                }
                cell = new PdfPCell(new Phrase(new Phrase(sMemNameDOB1, bluefont1)));
                cell .setBackgroundColor(BaseColor.WHITE);
                cell .setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell .setHorizontalAlignment(Element.ALIGN_CENTER);
                cell .setUseAscender(true);
                cell .setColspan(8);
                cell .setBorderColor(BaseColor.BLACK);
                cell .setPadding(4f);
                table.addCell(cell );

            }

			// PoliciesGICN keeps its fields in other columns than Policies: policy no 10, DOC 11,
			// plan 13, term 14, PPT 15, mode 16, FUP 17, sum assured 18, premium 21, status 24.
			String sQry1="Select * From PoliciesGICN Where GLA_PrimeKey="+cLA1.getString(0)+ " And GPolicyStatus Not in ('Death','Surrender','Matured','Fully Paidup')";
			Cursor cTemp1 = db.rawQuery(sQry1, null);
			int iRowCount1=cTemp1.getCount();

			if(iRowCount1>0)
			{
				iPremYlyTotal=0;
				while(cTemp1.moveToNext()){

                    Policy po = new Policy();

                    po.policy_no=cTemp1.getString(10);
                    po.age=ageAtEntry(dbHandler.ConvertToDate(cLA1.getString(2)),dbHandler.ConvertToDate(cTemp1.getString(11)));

                    po.doc=dbHandler.ConvertToDate(cTemp1.getString(11)).replace("-", "/");

                    po.sumass=cTemp1.getString(18);
                    po.planNo=cTemp1.getString(13);
                    po.term=cTemp1.getString(14);
                    po.ppt=cTemp1.getString(15);

                    po.premium=cTemp1.getString(21);

                    po.mode=dbHandler.ConvetModefrmiNT(cTemp1.getString(16)).substring(0, 1);
                    po.fup=dbHandler.ConvertToDate(cTemp1.getString(17)).replace("-", "/");

                    LoanCalc lc = new LoanCalc();
                    lc.DoSurrender(po);

                    // For these policies the status is read directly from column 24, without
                    // getPolicyCondition.
                    String mstatus=cTemp1.getString(24);

                    PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(fnStatusConvert(mstatus), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setPadding(4f);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp1.getString(10), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp1.getString(11)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    String sRep="(-)";
                    // When the plan is empty, the cell shows "(-)" instead of "plan- term/ppt".
                    if (!cTemp1.getString(13).equals("")){
                        sRep=cTemp1.getString(13)+ "- "+ cTemp1.getString(14) +"/"+cTemp1.getString(15);
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(sRep, bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvetModefrmiNT(cTemp1.getString(16)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cTemp1.getString(18)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    iJAN=0;
                    try {
                        int nPandP = cl.get(Calendar.YEAR);
                        int nUandU = cl.get(Calendar.MONTH)+1;
                        int nLandL = cl.get(Calendar.DAY_OF_MONTH);
                        day=""+nLandL;
                        if(day.length()==1){day="0"+nLandL;}
                        month=""+nUandU;
                        if(month.length()==1){month="0"+nUandU;}

                        String sdayandDate=day+"-"+month+"-"+nPandP;
                        // The parsed value is discarded. If the parse fails, the premium line
                        // below is skipped and iJAN stays 0. Unlike the first loop, the stored
                        // premium in column 21 is used as it is.
                        df.parse(sdayandDate);
                        iJAN=Long.parseLong(cTemp1.getString(21));

                    } catch(Exception e){
                        e.getStackTrace();
                    }
                    if(!cTemp1.getString(16).contains("5")&!cTemp1.getString(16).contains("6")){
                        iPremYlyTotal +=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN+""),dbHandler.ConvetModefrmiNT(cTemp1.getString(16)));
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(clsfunctions.fnAnnualPremium(iJAN,dbHandler.ConvetModefrmiNT(cTemp1.getString(16))))))  , bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp1.getString(17)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setColspan(4);
                    table.addCell(cell1);

                    // For these policies the SV value, loan value, risk cover and loan taken cells
                    // are always shown as zero.
                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(0.0))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                }
			}

        }

        cLA1.close();

        Font darkbluerfont =FontFactory.getFont("Times-BoldItalic", 8);
        darkbluerfont.setColor(BaseColor.BLACK);
        String sNote="\n\n* The amounts shown in here are approximate values & exact amount may be of different figures. contact lic branch for exact figures."+Chunk.NEWLINE +
                "All amounts shown are as of now on certain assumptions for calculation/shown purpose.";
        cell = new PdfPCell(new Phrase(new Phrase(sNote, darkbluerfont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(8);
        cell.setBorderColor(BaseColor.BLACK);
        table.addCell(cell);

        // Relative widths in header order. They add up to 100, and Pay Mode is the narrowest
        // column. The array needs exactly 8 entries to match the column count. Otherwise setWidths
        // throws DocumentException, which is only logged, and the equal widths stay.
        float[] columnWidths = {12.5f,12.5f,12.5f,12.5f,8.5f,14.5f,14.5f,12.5f};

        try {
            table.setWidths(columnWidths);
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: "+e.getMessage());
        }
        // With a locked width, the total width replaces the 100% set at the top. A4 is 595 points
        // wide in iText, so the table is 585 points wide.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);


        return table;
    }


	/**
	 * Returns the age in full years on the commencement date, or "0" if either date does not
	 * parse. Dashes are turned into slashes, so both dd-MM-yyyy and dd/MM/yyyy input are accepted.
	 */
	private static String ageAtEntry(String dob, String doc) {
        String ageAtEntry = "0";
        try {
            // FOR DOB
            DateTime dtDOB = DateTime.parse(dob.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
            // FOR COMMENCEMENT DATE
            DateTime dtDOC = DateTime.parse(doc.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
            // AGE AT ENTRY
            int age = dtDOC.getYear() - dtDOB.getYear();
            // CALCULATION FOR EXACT AGE AT COMMENCEMENT
            if (dtDOB.isAfter(dtDOC.plusYears(-age))) {
                // The birthday has not yet come in the commencement year. Day 20 of month 8, with
                // commencement on day 10 of month 3 thirty years later, gives 30 - 1 = 29. A
                // birthday on the commencement day itself counts the full year.
                age -= 1;
            }
            ageAtEntry = String.valueOf(age);
        } catch (Exception e) {
        }
        return ageAtEntry;
    }

}
