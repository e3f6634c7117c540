package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.joda.time.DateTime;

public class PolicyInDetails extends Activity {
	CommonFunctions clsFunctions = new CommonFunctions();

	public static PolicyInDetails_ListViewItems product;
	GeneralClass gc = new GeneralClass();
	private SQLiteDatabase db;
	Date dtFUPDate, curDate, DOCDate;
	private Uri picUri;
	String PayM = "";
	String RevivalValidUpto = "";
	int iPinstallments = 0;
	public static int isPic = 0;

	/**
	 * These fields are filled by prcCalCommissionNew and persist between calls.
	 */
	long iLateFee, iTotalPremium = 0, iSerTax, iPremium, iCommission;

	InstallmentCalculator ClassK = new InstallmentCalculator();
	CommissionChartAdapter adapterComm = null;

	private SQLiteDatabase dbMaster;
	String type = "5";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// isPic chooses between the image flow and the contact-picker flow for every result.
		if (isPic == 1) // Pic
		{
			// user is returning from the camera (1) or the gallery (0)
			if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
				// The camera writes to picUri and may return no data, so only the gallery result
				// is read from data.
				Uri imageUri = requestCode == 1 ? picUri : data.getData();

				Intent cropIntent = new Intent(PolicyInDetails.this, ImageCropingView.class);
				cropIntent.putExtra("Type", type);
				cropIntent.putExtra("polNo", product.LA_PrimeKey);
				cropIntent.putExtra("memName", product.HolderName);
				cropIntent.setData(imageUri);
				// The crop screen receives the policy key and holder name to tag the image.
				startActivityForResult(cropIntent, 0);
				PolicyInDetails.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}
		else	// Contact picker...
		{
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Look up the number by the contact row id, which is the last path segment of
					// the picked Uri.
					Cursor c = this.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone._ID + "=?", new String[]{data.getData().getLastPathSegment()}, null);
					if (c != null) {// if phone-number found, fill it...
						if (c.getCount() > 0) {
							c.moveToFirst();
							// Spaces and hyphens are dropped, followed by a leading 0 or +91. For
							// example, "+91 98765-43210" becomes "9876543210".
							String strPhoneNum = c.getString(c.getColumnIndex(Phone.NUMBER)).replace(" ", "").replace("-", "");
							if(strPhoneNum.substring(0, 1).contains("0"))
								strPhoneNum = strPhoneNum.substring(1);
							else if(strPhoneNum.substring(0, 3).contains("+91"))
								strPhoneNum = strPhoneNum.substring(3);
							Log.d("TestActivity", String.format("The selected phone number is: %s", strPhoneNum));
							CommonFunctions.txtMobile.setText(strPhoneNum);
						}
						c.close();
					}
				} else {
					Log.w("TestActivity", "WARNING: Corrupted request response");
				}
			} else if (resultCode == RESULT_CANCELED) {
				Log.i("TestActivity", "Popup canceled by user.");
			} else {
				Log.w("TestActivity", "WARNING: Unknown resultCode");
			}
		}
	}

	private void ShowCommChart(Context Context, PolicyInDetails_ListViewItems product,
							   ArrayList<CommissionChartListViewItems> CommChart) {
		final Dialog dialog = new Dialog(Context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogcommissionchart);

		TextView lblHolderName = (TextView) dialog.findViewById(R.id.lblHolderName);
		TextView lblPolicyNo = (TextView) dialog.findViewById(R.id.lblPolicyNo);
		TextView lblPlan = (TextView) dialog.findViewById(R.id.lblPlan);
		TextView lblPremium = (TextView) dialog.findViewById(R.id.lblPremium);
		TextView lblTotalCommission = (TextView) dialog.findViewById(R.id.lblTotalCommission);
		ListView lstPolicies = (ListView) dialog.findViewById(R.id.lstPolicies);

		lblHolderName.setText(product.HolderName);
		lblPolicyNo.setText(product.PolicyNo + " (" + product.Mode + ")");
		lblPlan.setText(product.Plan);
		// Strip the "Premium:" label before formatting the number.
		lblPremium.setText(" \u20B9 " + clsFunctions.fnIntwithComma(product.Premium.replace("Premium:", "")));
		// This reads the total from the last entry, which relies on prcCommissionFromDOC appending
		// its "Total: " row last. An empty list throws here.
		lblTotalCommission.setText(" \u20B9 " + clsFunctions.fnIntwithComma(CommChart.get(CommChart.size()-1).Commission));

		adapterComm = new CommissionChartAdapter(Context, R.id.listMPlan, CommChart);
		lstPolicies.setAdapter(adapterComm);

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private ArrayList<CommissionChartListViewItems> prcCommissionFromDOC(SQLiteDatabase db, PolicyInDetails_ListViewItems product) {
		ArrayList<CommissionChartListViewItems> CommChart = new ArrayList<CommissionChartListViewItems>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
        long iTotalCommission = 0;
        try {
            Date dtDOC = ft.parse(product.DOC);
            c.set(dtDOC.getYear()+1900, dtDOC.getMonth(), dtDOC.getDay());
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, dtDOC.getDate());
            // There is one row per unit after "/" in product.Plan. Plan must hold "-" and "/",
            // since it is also split into three arguments below.
            for(int i=1; i<=Integer.parseInt(product.Plan.substring(product.Plan.indexOf("/")+1)); i++) {
                String _FUP;
                // The first row uses the DOC itself. Later rows step forward twelve months,
                // keeping the DOC's day of month.
                _FUP = ft.format(dtDOC);
                String outPremium = product.Premium;
                outPremium = outPremium.replace(",", "");
                outPremium = outPremium.replace("\u20B9","");
                outPremium = outPremium.replace(" ","");
                outPremium = outPremium.replace("Premium:","");
                // Check "Half Yearly" before "Yearly", because "Half Yearly" also contains
                // "Yearly" and would otherwise stay at one payment a year. The premium is
                // annualised, so 2,500 Quarterly becomes 10,000. A mode matching none of the four
                // keeps the premium unchanged.
                int iPremium = Integer.parseInt(outPremium);
                if (product.Mode.contains("Half Yearly"))
                    iPremium = iPremium * 2;
                else if (product.Mode.contains("Yearly"))
					iPremium = iPremium * 1;
                else if (product.Mode.contains("Quarterly"))
                    iPremium = iPremium * 4;
                else if (product.Mode.contains("Monthly"))
                    iPremium = iPremium * 12;
                // The rate lookup uses dbMaster, not the db passed in.
                String[] Commisstion = prcCalCommissionforChart(dbMaster, clsFunctions.ConvertToSQLiteDate(product.DOC), clsFunctions.ConvertToSQLiteDate(_FUP), product.Mode, "" + iPremium, ""+product.Plan.substring(product.Plan.indexOf("-")+1,product.Plan.indexOf("/")), ""+product.Plan.substring(product.Plan.indexOf("/")+1), ""+product.Plan.substring(0,product.Plan.indexOf("-")));
				iTotalCommission = iTotalCommission + Long.parseLong(Commisstion[2]);
                CommChart.add(new CommissionChartListViewItems(_FUP, Commisstion[0], Commisstion[1], Commisstion[2]));
                c.add(Calendar.MONTH, 12); // Advance by one year...
                c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), dtDOC.getDate());
                dtDOC = new Date(c.getTimeInMillis());
            }
            // ShowCommChart reads this row as the grand total, so it must stay last.
            CommChart.add(new CommissionChartListViewItems("", "", "Total: ", iTotalCommission + ""));
            Log.d("", "prcCommissionFromDOC: " + CommChart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CommChart;
    }

	public String[] prcCalCommissionNew(SQLiteDatabase db,String DOC,String FUP,String Mode,String PreMium,String PolicyType,String Term, String Plan, String Status) {
		String Commission[] = new String[3];
		try {
			String TDate = "";
            Calendar Cal = Calendar.getInstance();
            int iYear = Cal.get(Calendar.YEAR);
            int iMonth = Cal.get(Calendar.MONTH) + 1;
            int iDay = Cal.get(Calendar.DATE);
            String pDay = iDay+"";
            String pMonth = iMonth+"";
            if(pDay.length() == 1 )
                pDay = "0" + iDay;
            if(pMonth.length() == 1 )
                pMonth = "0" + iMonth;
            TDate = pDay + "-" + pMonth + "-" + iYear;
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
            PayM = clsFunctions.ModeFromInt(Mode);
            try {
                DOCDate = ft.parse(clsFunctions.ConvertToDate(DOC));
                dtFUPDate = ft.parse(clsFunctions.ConvertToDate(FUP));
                // curDate is taken from FUP, and it is the date passed to fnSreviceTax below.
                curDate = ft.parse(clsFunctions.ConvertToDate(FUP));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each date is floored to whole days since the epoch (86,400,000 ms, which fits in an
            // int) before subtracting.
            long startDay = dtFUPDate.getTime() / (1000 * 60 * 60 * 24);
            long endDay = DOCDate.getTime() / (1000 * 60 * 60 * 24);
            int days = (int) (startDay - endDay);
            double dbYear = days / 365.0;
			// This gives a commission year of 1 when days is under 365, and otherwise days / 365 +
			// 1 whether or not the division is exact. For example, 400 days gives 2 and 730 days
			// gives 3.
			int iCommYear = days / 365;
			if(iCommYear == 0)
				iCommYear = 1;
			else if(dbYear == iCommYear)
				iCommYear ++;
			else if(dbYear > iCommYear)
				iCommYear ++ ;
			// ECS/SSS is mapped to "Mly" so that its first letter is M.
			String iMode = PayM.replace("ECS/SSS", "Mly").substring(0, 1);
			DateTime dateTime = new DateTime(DOCDate);
			String[] inputData = ClassK.calculatePolicyValues(Plan,iMode,TDate,clsFunctions.ConvertToDate(FUP),Double.parseDouble(PreMium),dateTime,Double.parseDouble(Term));

			iPinstallments = 1;
			iPremium = Long.parseLong(PreMium);
			// Installments, late fee and tax are recalculated only when Status contains none of
			// Death, Surrendered or Matured. Otherwise iPinstallments is 1, and iLateFee and
			// iSerTax keep whatever an earlier call left in these fields.
			if (!((Status.contains("Death") | Status.contains("Surrendered"))|(Status.contains("Matured"))))
            {
                // A count of "0.0" or "0.00" means nothing is overdue, so one premium is charged
                // with no late fee.
                if (!inputData[0].equals("0.0") & !inputData[0].equals("0.00"))
                {
                    iPinstallments = Integer.parseInt(inputData[0].replace(".0",""));
                    iLateFee = Math.round(Long.parseLong(inputData[1].replace(".0","")));
                    iTotalPremium = Integer.parseInt(inputData[0].replace(".0","")) * Integer.parseInt(PreMium);
                    iPinstallments = Integer.parseInt(inputData[0].replace(".0",""));
                    // Tax is whatever remains of the calculated total. For example, a total of
                    // 10,900 with a late fee of 150 and premiums of 10,000 leaves 750.
                    iSerTax = Math.round(Long.parseLong(inputData[2].replace(".0","")) - iLateFee - iTotalPremium);
                    RevivalValidUpto = inputData[3].replace("/","-");
                }
                else
                {
                    iLateFee = 0;
                    iTotalPremium = (int) iPremium;
                    iSerTax = clsFunctions.fnSreviceTax(Plan, "" + iPremium, DOCDate, curDate);
                }

            }
			iPremium = Long.parseLong(PreMium);
			// This overwrites the iTotalPremium set above. It is installments × premium + late fee
			// + tax.
			iTotalPremium = (int) (iPinstallments * iPremium + iLateFee) + iSerTax;
			// Commission is round(premium × rate(false)), plus that commission × rate(true)
			// truncated. For example, 10,000 at 0.25 gives 2,500, and 2,500 at 0.18 adds 450, for
			// 2,950.
			long cPremium = Math.round((iPremium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), PayM.subSequence(0, 1).toString(), iCommYear, false));
            iCommission = cPremium;
			cPremium = (long) ((cPremium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), PayM.subSequence(0, 1).toString(), iCommYear, true));
			iCommission = iCommission + cPremium;
			Commission[0] = iCommYear + "";
			Commission[1] = iCommYear == 1 ? "New" : "Renewal";
			Commission[2] = iCommission + "";
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
		return Commission;
	}

	public String[] prcCalCommissionforChart(SQLiteDatabase db,String DOC,String FUP,String Mode,String PreMium,String PolicyType,String Term, String Plan) {
		// If anything below throws, the slots not yet filled are left null.
		String Commission[] = new String[3];
		try {
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
            Date dtFUPDate = null, DOCDate = null;
            try {
                DOCDate = ft.parse(clsFunctions.ConvertToDate(DOC));
                dtFUPDate = ft.parse(clsFunctions.ConvertToDate(FUP));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long startDay = dtFUPDate.getTime() / (1000 * 60 * 60 * 24);
            long endDay = DOCDate.getTime() / (1000 * 60 * 60 * 24);
            int days = (int) (startDay - endDay);
            double dbYear = days / 365.0;
			int iCommYear = days / 365;
			if(iCommYear == 0)
				iCommYear = 1;
			else if(dbYear == iCommYear)
				iCommYear ++;
			else if(dbYear > iCommYear)
				iCommYear ++ ;
			// Single is mapped to "P" so that its first letter is P.
			iCommission = (Math.round(Integer.parseInt(PreMium) * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), Mode.replace("Single", "P").subSequence(0, 1).toString(), iCommYear, false)));
			iCommission = iCommission + ((long) (iCommission * gc.fnGetCommRate(db, Integer.parseInt(Plan), Integer.parseInt(PolicyType), Integer.parseInt(Term), Mode.replace("Single", "P").subSequence(0, 1).toString(), iCommYear, true)));
			Commission[0] = iCommYear + "";
			Commission[1] = iCommYear == 1 ? "New" : "Renewal";
			Commission[2] = iCommission + "";
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
		return Commission;
	}

	private String prcPolicyDetailsSMS(SQLiteDatabase db,String PolNo) {
		String SMS = "";
		try {
			String MemberName = "";
			// Only the first nine characters of PolNo are used. A shorter PolNo throws, and the
			// outer catch returns "".
			Cursor cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{PolNo.substring(0, 9)});
			cursor.moveToFirst();
			// Each row overwrites SMS, so only the last matching policy ends up in the text. The
			// name is prefixed once, after the loop.
			while (!(cursor.isAfterLast())) {
				SMS = "Policy No. : " + PolNo.substring(0, 9);
				SMS += "\nPlan No.: " + cursor.getString(6);
				SMS += "\nComm. Date: " + clsFunctions.ConvertToDate(cursor.getString(5));
				SMS += "\nTerm / PPT: " + cursor.getString(7) + "/" + cursor.getString(8);
				SMS += "\nPay Mode: " + clsFunctions.ConvetModefrmiNT(cursor.getString(9));
				SMS += "\nSum Assured: " + clsFunctions.fnIntwithComma(cursor.getString(10));
                double dbPolicyYear;
                double dbBilledPremium = 0;
                Date DOCDate = null, FUPDate = null;
                SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    DOCDate = ft.parse(clsFunctions.ConvertToDate(cursor.getString(5)));
                    FUPDate = ft.parse(clsFunctions.ConvertToDate(cursor.getString(12)));
                    long CommDate = DOCDate.getTime() / (1000 * 60 * 60 * 24);
                    long FUP = FUPDate.getTime() / (1000 * 60 * 60 * 24);
                    int days = (int) (FUP - CommDate);
                    long lPolicyYear = days / 365;
                    dbPolicyYear = lPolicyYear;
                    // Both branches add one, so the policy year is always whole years + 1.
                    if (dbPolicyYear == 0)
                        dbPolicyYear = dbPolicyYear + 1;
                    else
                        dbPolicyYear = dbPolicyYear + 1;
                    // tax rate 1 applies in the first policy year, rate 2 afterwards
                    if (dbPolicyYear > 1)
                        dbBilledPremium = Math.round((Math.round(Double.parseDouble(cursor.getString(18)))) + (Math.round(Double.parseDouble(cursor.getString(18))) * gc.prcSTaxPercentage(cursor.getString(6), 2)) / 100.0);
                    else
                        dbBilledPremium = Math.round((Math.round(Double.parseDouble(cursor.getString(18)))) + (Math.round(Double.parseDouble(cursor.getString(18))) * gc.prcSTaxPercentage(cursor.getString(6), 1)) / 100.0);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dbBilledPremium = 0;
                }
				// DOCDate is null if parsing failed. The resulting exception is swallowed, and the
				// text built so far is returned without the name.
				if(DOCDate.getYear() + 1900 >= 2014)
					SMS += "\nPremium: \u20B9 " + clsFunctions.fnIntwithComma(Math.round(dbBilledPremium)+ "");
				else
					SMS += "\nPremium: \u20B9 " + clsFunctions.fnIntwithComma(cursor.getString(18));

				SMS += "\nFUP Date: " + clsFunctions.ConvertToDate(cursor.getString(12));
				// PrimeKey is parsed to an int before concatenation, so a non-numeric value throws
				// instead of reaching the query.
				Cursor curHolder = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(cursor.getString(4)), null);
				curHolder.moveToFirst();
				// If several members match, the last one wins.
				while (!(curHolder.isAfterLast())) {
					MemberName = curHolder.getString(3);
					curHolder.moveToNext();
				}
				cursor.moveToNext();
				curHolder.close();
			}
			SMS = "Name: " + MemberName + "\n" + SMS;
			cursor.close();
		} catch (Exception Ex) {
		}

		return SMS;
	}

	private String prcPremiumDue(PolicyInDetails_ListViewItems product, int typeWA) {
		String SMS = "";
		try {
			Cursor cursor = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{product.PolicyNo});
			cursor.moveToFirst();
			String MemberName = "", MemberDOB = "";
			while (!(cursor.isAfterLast())) {
				Cursor curHolder = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(cursor.getString(4)), null);
				curHolder.moveToFirst();
				while (!(curHolder.isAfterLast())) {
					MemberName = curHolder.getString(3);
					MemberDOB = clsFunctions.ConvertToDate(curHolder.getString(5));
					curHolder.moveToNext();
				}
				String premium = "" + fnGSTPremium(cursor.getString(6), clsFunctions.ConvertToDate(cursor.getString(5)), clsFunctions.ConvertToDate(cursor.getString(12)), cursor.getString(18));
				SMS = "*PREMIUM DUE REMINDER*\nRespected " + MemberName + " Sir/Madam,\n\nYour LIC Policy- " + product.PolicyNo + " is due on " + clsFunctions.ConvertToDate(cursor.getString(12)) + " for Amount \u20B9 " + premium;
				SMS += "\n\nPolicy No. : " + product.PolicyNo;
				SMS += "\nBasic Premium : \u20B9 " + clsFunctions.fnIntwithComma(cursor.getString(18));
				// The GST amount is added only when it differs from the basic premium as text.
				if(!cursor.getString(18).equals(premium))
					SMS += " (with GST \u20B9 " + clsFunctions.fnIntwithComma(premium+"") + ")";
				SMS += "\nDOB : " + MemberDOB;
				SMS += "\nPolicy Plan : " + cursor.getString(6) + "-" + cursor.getString(7) + "/" + cursor.getString(8);
				// Payment links are added only for typeWA 1.
				if(typeWA == 1) {
					SMS += "\n\nFollowing is the link to pay your premium online";
					SMS += "\nhttps://licindia.in/Home/Pay-Premium-Online";
					SMS += "\n\nYou can pay it using Wallet also";
					SMS += "\nPayTM\nhttps://paytm.com/insurance-premium-payment/lic-of-india";
					SMS += "\nGoogle Pay\nhttps://gpay.app.goo.gl/bjy4";
					SMS += "\nPhone Pay\nhttps://ppe.onelink.me/rPjp/b99fa141";
				}
				SMS += "\n\nThank you!\n(Ignore this message if paid already)";
				SMS += "\n\nContact: " + clsFunctions.GETSINGLEStr(db, "Select Signature From LetterHead");
				cursor.moveToNext();
				curHolder.close();
			}
			cursor.close();
		} catch (Exception Ex) {
		}
		return SMS;
	}
}
