package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The deprecated Date getters and setYear are used throughout.
 */
@SuppressWarnings("deprecation")
public class PolicyInDetails extends Activity {
	Databasehelper dbHelper = new Databasehelper(this);

	Context context;
	CommonFunctions clsFunctions = new CommonFunctions();
	String _keyStr;

	Date cDate;
	Date dtFUPDate;
	Date DOCDate;
	Date DOCDateNew;
	Calendar cl;
	String day;
	String month;
	String sDate;
	SimpleDateFormat df;

	// Extracts the value of a key from a flat JSON string by plain text matching.
	public String GetJsonVal(String json, String key) {
		// The appended ",\":" gives the last key a terminator. Brackets and braces are stripped,
		// so nested values flatten. Example: {"a": "x","b":2} with key "b" becomes "##2,\"" and
		// then 2; with key "a" the raw span "x","b" cuts at the first ,\" and gives x.
		return GetStringBetween("##" + GetStringBetween((json + ",\":").replace(" :", ":").replace(": ", ":")
				.replace("\n", "").replace("\r", "").replace("[", "").replace("]", "").replace("{", "").replace("}", ""),
				"\"" + key + "\":", ":").replace("}", "").trim(), "##", ",\"").replace("\"", "").trim();
	}

	public String GetStringBetween(String text, String start, String end) {
		int startIndex = text.indexOf(start);
		if (startIndex >= 0) {
			int from = startIndex + start.length();
			int endIndex = text.indexOf(end, from);
			if (endIndex >= 0) {
				return text.substring(from, endIndex);
			}
		}
		// Failure returns the text "ERROR", not null, so callers must compare against that string.
		return "ERROR";
	}

	public String decodeResponse(String response) throws Exception {
		return decode(response);
	}

	// Decodes the input, reverses the result and decodes it a second time.
	public String decode(String input) {
		String reversed = "";
		int pass = 0;
		while (pass < 62) {
			String cleaned = input.replaceAll("[^a-zA-Z0-9+/=]", "");
			ArrayList<String> chars = new ArrayList<>();
			int next;
			// Reads four characters per step. Positions past the end count as zero, and
			// zero-valued output characters are dropped.
			for (int pos = 0; pos < cleaned.length(); pos = next) {
				int idx = pos + 1;
				short enc2 = 0;
				try {
					enc2 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				idx++;
				short enc3 = 0;
				try {
					enc3 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				idx++;
				next = idx + 1;
				short enc4 = 0;
				try {
					enc4 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(cleaned.charAt(idx));
				} catch (Exception e) {
					// past the end of the input: keep zero
				}
				short chr1 = (short) ((short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
						.indexOf(cleaned.charAt(pos)) << 2 | enc2 >> 4);
				short chr2 = (short) ((enc2 & 0xf) << 4 | enc3 >> 2);
				short chr3 = (short) ((enc3 & 3) << 6 | enc4);
				if (chr1 != 0) {
					chars.add(String.valueOf((char) chr1));
				}
				if (chr2 > 0 && enc3 != 64) {
					chars.add(String.valueOf((char) chr2));
				}
				if (chr3 > 0 && enc4 != 64) {
					chars.add(String.valueOf((char) chr3));
				}
			}
			String decoded = TextUtils.join("", chars);
			chars.clear();
			// Only the second pass returns here. If the first pass decodes to an empty string,
			// every pass stays empty and the method returns "" after 62 passes.
			if (!reversed.equals("")) {
				return decoded;
			}
			// Undoes the reversal that encodeRequest applies between its two encodings.
			reversed = new StringBuffer(decoded).reverse().toString();
			pass++;
			input = reversed;
		}
		return reversed;
	}

	public String encodeRequest(String request) {
		// Encode, reverse, encode again. decode performs the inverse steps in the opposite order.
		return encode(reverseString(encode(request)));
	}

	public String fromCharCode(int... codePoints) {
		StringBuilder builder = new StringBuilder(codePoints.length);
		for (int codePoint : codePoints) {
			builder.append(Character.toChars(codePoint));
		}
		return builder.toString();
	}

	public String _utf8_encode(String input) {
		String text = input.replaceAll("\r\n", "\n");
		String result = "";
		for (int i = 0; i < text.length(); i++) {
			int code = Character.codePointAt(text, i);
			if (code < 128) {
				result = result + fromCharCode(code);
			} else if (code > 127 && code < 2048) {
				// Each UTF-8 byte becomes one char of value 0-255 for encode. Example: 'é' (233)
				// becomes 0xC3 then 0xA9.
				String part = result + fromCharCode(code >> 6 | 0xc0);
				result = part + fromCharCode(code & 0x3f | 0x80);
			} else {
				String part = result + fromCharCode(code >> 12 | 0xe0);
				String part2 = part + fromCharCode(code >> 6 & 0x3f | 0x80);
				result = part2 + fromCharCode(code & 0x3f | 0x80);
			}
		}
		return result;
	}

	public String encode(String input) {
		String text = _utf8_encode(input);
		String result = "";
		int i = 0;
		while (i < text.length()) {
			if (text.length() >= i + 3) {
				int second = i + 1;
				int chr1 = Character.codePointAt(text, i);
				int third = second + 1;
				int chr2 = Character.codePointAt(text, second);
				i = third + 1;
				int chr3 = Character.codePointAt(text, third);
				int enc1 = chr1 >> 2;
				int enc2 = (chr1 & 3) << 4 | chr2 >> 4;
				int enc3 = (chr2 & 0xf) << 2 | chr3 >> 6;
				int enc4 = chr3 & 0x3f;
				if (Double.valueOf(chr2).isNaN()) {
					enc3 = 63;
					enc4 = 63;
				} else if (Double.valueOf(chr3).isNaN()) {
					enc4 = 63;
				}
				// _keyStr must hold a 64-character alphabet before encode is called. It is not
				// assigned in this class.
				result = result + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
				continue;
			}
			int next;
			// Trailing input has no padding: two leftover chars give three output chars, and one
			// gives two.
			if (text.length() >= i + 2) {
				int second = i + 1;
				int chr1 = Character.codePointAt(text, i);
				next = second + 1;
				int chr2 = Character.codePointAt(text, second);
				result = result + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4 | chr2 >> 4)
						+ _keyStr.charAt((chr2 & 0xf) << 2);
			} else {
				int length = text.length();
				next = i + 1;
				if (length < next) {
					return result;
				}
				int chr1 = Character.codePointAt(text, i);
				result = result + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
			}
			i = next;
		}
		return result;
	}

	public String reverseString(String text) {
		if (text.length() > 0) {
			return new StringBuilder().append(text).reverse().toString();
		}
		return "";
	}

	private void prcShowLiveDialog() {
		try {
			Dialog dialoglivestatus = new Dialog(context);
			dialoglivestatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialoglivestatus.setContentView(R.layout.dialoglivestatus);

			ImageButton btnBackHeading = (ImageButton) dialoglivestatus.findViewById(R.id.btnBackHeading);
			btnBackHeading.setOnClickListener(v -> {
				dialoglivestatus.dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			});

			Button btnCancel = (Button) dialoglivestatus.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(v -> dialoglivestatus.dismiss());

			Button btnSubmit = (Button) dialoglivestatus.findViewById(R.id.btnSubmit);
			// The dialog closes before the fetch starts.
			btnSubmit.setOnClickListener(v -> {
				dialoglivestatus.dismiss();
				new AsyncTaskGettingFUP().execute(new String[]{""});
			});

			dialoglivestatus.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getPolicyCondition(String strStatus, String strDOC, String strFUPDate, String strBonusDue,
			String strTerm, String strPayTerm, String strMode ) {
		// Relies on cl and df being set beforehand. sDate is built as dd-MM-yyyy with zero
		// padding, so df must parse that pattern.
		int mYear = cl.get(Calendar.YEAR);
		int iMonth = cl.get(Calendar.MONTH) + 1;
		int iDay;

		iDay=cl.get(Calendar.DAY_OF_MONTH);
		day=iDay+"";
		if(day.length()==1){
			day="0"+iDay;
		}

		month=iMonth+"";
		if(month.length()==1){
			month="0"+iMonth;
		}
		sDate = day + "-" + month + "-" + mYear;

		try{
			try {
				DOCDate = df.parse(dbHelper.ConvertToDate(strDOC));
				DOCDateNew = df.parse(dbHelper.ConvertToDate(strDOC));
				dtFUPDate = df.parse(dbHelper.ConvertToDate(strFUPDate));
				cDate = df.parse(sDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Status text wins over any date rule. "Lapsed without Claim" must be tested before
			// "Lapsed", because contains() would match both.
			if (strStatus.contains("POLICY SURRENDERED/")) {
				return "Surrender";
			} else if (strStatus.contains("DEATH CLAIM")|strStatus.contains("Death Claim")) {
				return "Death Claim";
			} else if (strStatus.contains("FULLY PAID-UP")|strStatus.contains("Fully Paidup")) {
				return "Fully Paidup";
			}else if (strStatus.contains("Fully Surrendered")) {
				return "Surrender";
			}else if (strStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			}else if (strStatus.contains("Lapsed")) {
				return "Lapsed";
			}
			
			if((Integer.parseInt(strPayTerm)==1)|(strMode.contains("5"))){
				return "Fully Paidup";
			}
			
			if (Integer.parseInt(strPayTerm) == 0) {
				return "";
			} else {
				DOCDate = df.parse(dbHelper.ConvertToDate(strDOC));
				
				DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(strTerm));
				
				// Dividing epoch milliseconds by 86,400,000 gives whole UTC days, so the
				// difference counts calendar days.
				int diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
						- (int) (DOCDateNew.getTime() / (24 * 60 * 60 * 1000));

				// Today is past DOC plus the policy term.
				if (diffDays > 0) {
					return "Matured";
				} else {
					dtFUPDate = df.parse(dbHelper.ConvertToDate(strFUPDate));
					diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));
					// Today is before the FUP date.
					if (diffDays < 0) {
						return "Inforce";
					}

					boolean bl_1 = (diffDays > 180);

					// Beyond 180 days past FUP the policy is lapsed, unless the FUP text contains
					// "0000". From 166 to 179 days it is close to lapse. Exactly 180 falls
					// through.
					if ((!strFUPDate.contains("0000") & bl_1)) {
						//Lapse Condition
						return "Lapsed";
					} else if ((diffDays < 180) & (diffDays > 165)) {
						return "Close to Lapse";
					}

					DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(strPayTerm));
					diffDays = (int) (cDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000));
					int duediff = (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000))
							- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

					boolean bl = (diffDays > 0);
					boolean bl2 = (duediff == 0);
					//fully paid condition
					if (bl & bl2) {
						return "Fully Paidup";
					}

					// Modes containing "3" or "4" get a 15-day grace window. All others get 30.
					if (strMode.contains("3") | strMode.contains("4")) {
						if (diffDays < 15) {
							return "Grace";
						} else {
							return "Inforce";
						}
					} else {
						if (diffDays < 30) {
							return "Grace";
						} else {
							return "Inforce";
						}
					}
				}
			}
		}
		catch(Exception e){
			return "Inforce";
		}
	}

	private int prcGetPremiumCount(String udfMode, int intCount) {
		// Installments per year times years. Example: Quarterly with 10 gives 40. An unknown mode
		// counts as yearly.
		if (udfMode.equals("Yearly"))
			return intCount;
		else if (udfMode.equals("Half Yearly"))
			return intCount * 2;
		else if (udfMode.equals("Quarterly"))
			return intCount * 4;
		else if (udfMode.equals("Monthly") 
				||udfMode.equals("ECS/SSS") 
				||udfMode.equals("ECS") 
				||udfMode.equals("SSS") 
				||udfMode.equals("SSS/ECS"))
			return intCount * 12;
		else
			return intCount;
	}

	public ArrayList<PremiumInstallmentListItems> prcPremiumDetails(SQLiteDatabase dbTemp, PolicyInDetails_ListViewItems lsPolInfo) {
		ArrayList<String> arlPremiums = new ArrayList<String>();
		ArrayList<PremiumInstallmentListItems> arlPremInstDetails = new ArrayList<PremiumInstallmentListItems>();

		Calendar 		cDOC = Calendar.getInstance();

		long 			PremPaid=0, PremPaidSum = 0, TotalSum=0;

		String			PrevPremDate = "";
		Date aDOC, temp, lDOC=null;
		int				Installment, Premium, iCount = 0, iYear = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		try{
			aDOC = sdf.parse(lsPolInfo.DOC);
			lDOC = sdf.parse(lsPolInfo.FUP);

			cDOC.set(aDOC.getYear()+1900,aDOC.getMonth(),aDOC.getDate());

			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH) + 1, aDOC.getDate());

			// Plan is expected as "...-term/ppt". The number after "/" is taken as paying years.
			iYear = Integer
					.parseInt(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1));

			cDOC.add(Calendar.YEAR, iYear);

			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH), aDOC.getDate());

			temp = new Date(cDOC.getTimeInMillis());

			cDOC.add(Calendar.YEAR, -iYear);

			// Together with the +1 month and the added and removed years above, this returns cDOC
			// to the DOC month. Calendar.set rolls an out-of-range month over.
			cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH) - 1, aDOC.getDate());

			Installment = 1;
			iCount = Integer
					.parseInt(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1));

			PrevPremDate = "";

			// A paying term of one year records one premium, counted as paid.
			if (iCount == 1) {
				PrevPremDate = sdf.format(aDOC);

				// Strips commas, the rupee sign, spaces and the "Premium:" label before parsing.
				Premium = Integer
						.parseInt(lsPolInfo.Premium.replace(",", "").replace("₹", "").replace(" ", "").replace("Premium:", ""));

				arlPremiums.add(PrevPremDate);

				TotalSum += Premium;
				PremPaidSum = Premium;
				PremPaid=1;
			}
			else{
				PremPaidSum=0;PremPaid=0;

				while (Installment <= prcGetPremiumCount(lsPolInfo.Mode, iCount)) {
					PrevPremDate = sdf.format(aDOC);

					Premium = Integer
							.parseInt(lsPolInfo.Premium.replace(",", "").replace("₹", "").replace(" ", "").replace("Premium:", ""));

					arlPremiums.add(PrevPremDate);

					TotalSum += Premium;
					// Counts as paid only if the due date is strictly before FUP. Example: yearly
					// for 3 years from 01-01-2020 with FUP 01-01-2022 gives 2 paid and 1 pending.
					if (aDOC.before(lDOC)) {
						PremPaidSum += Premium;
						PremPaid++;
					}

					switch (lsPolInfo.Mode) {
					case "Half Yearly":
						cDOC.add(Calendar.MONTH, 6);
						break;
					case "Yearly":
						cDOC.add(Calendar.MONTH, 12);
						break;
					case "Quarterly":
						cDOC.add(Calendar.MONTH, 3);
						break;
					case "Monthly":
					case "ECS/SSS":
					case "ECS":
					case "SSS":
					case "SSS/ECS":
						cDOC.add(Calendar.MONTH, 1);
						break;
					default:
						break;
					}

					// Re-applies the DOC day of month after each step.
					cDOC.set(cDOC.get(Calendar.YEAR), cDOC.get(Calendar.MONTH), aDOC.getDate());
					aDOC = new Date(cDOC.getTimeInMillis());
					Installment++;
				}
			}

			PremiumInstallmentListItems plInstallmentDetails = new PremiumInstallmentListItems(arlPremiums.size(),
					PremPaid,
					(arlPremiums.size() - PremPaid),
					TotalSum,
					PremPaidSum,
					TotalSum - PremPaidSum);
			arlPremInstDetails.add(plInstallmentDetails);
			
		}
		catch(ParseException e) {
			e.printStackTrace();
		}

		// Holds one item, or none if a date failed to parse. ShowPremiumChart reads element 0.
		return arlPremInstDetails;
	}

	private void ShowPremiumChart(Context context, PolicyInDetails_ListViewItems lsPolInfo, ArrayList<PremiumInstallmentListItems> premInstDetails){

		Dialog dialoglivestatus = new Dialog(context);
		dialoglivestatus.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialoglivestatus.setContentView(R.layout.dialogpremiumdetails);

		TextView lblHolderName = (TextView) dialoglivestatus.findViewById(R.id.lblHolderName);
		TextView lblPolicyNo = (TextView) dialoglivestatus.findViewById(R.id.lblPolicyNo);
		TextView lblMode = (TextView) dialoglivestatus.findViewById(R.id.lblMode);
		TextView lblTermPPT = (TextView) dialoglivestatus.findViewById(R.id.lblTermPPT);

		TextView lblPremiumTotalCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumTotalCount);
		TextView lblPremiumPaidCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPaidCount);
		TextView lblPremiumPendingCount = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPendingCount);
		TextView lblPremiumPaid = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPaid);
		TextView lblPremiumPending = (TextView) dialoglivestatus.findViewById(R.id.lblPremiumPending);

		lblHolderName.setText(lsPolInfo.HolderName);
		lblPolicyNo.setText(lsPolInfo.PolicyNo);
		lblMode.setText(lsPolInfo.Mode);
		// Shows "term/ppt". Example: "814-20/15" shows "20/15".
		lblTermPPT.setText(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("-") + 1, lsPolInfo.Plan.indexOf("/"))
				.concat("/")
				.concat(lsPolInfo.Plan.substring(lsPolInfo.Plan.indexOf("/") + 1)));

		lblPremiumTotalCount.setText("" + premInstDetails.get(0).TotalInstallment);
		lblPremiumPaidCount.setText("" + premInstDetails.get(0).PaidInstallment);
		lblPremiumPendingCount.setText("" + premInstDetails.get(0).PendingInstallment);
		lblPremiumPaid.setText(" ₹ " + clsFunctions.fnIntwithComma("" + premInstDetails.get(0).PaidInstallmentAmount));
		lblPremiumPending.setText(" ₹ " + clsFunctions.fnIntwithComma("" + premInstDetails.get(0).PendingInstallmentAmount));

		Button btnClose = (Button) dialoglivestatus.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(v -> dialoglivestatus.dismiss());

		ImageButton btnBackHeading = (ImageButton) dialoglivestatus.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v -> dialoglivestatus.dismiss());

		dialoglivestatus.show();
	}

	/**
	 * Case-insensitive prefix match on the name. An empty query keeps every item.
	 */
	private List<MemberListViewItems> filter(List<MemberListViewItems> models, String query) {
		query = query.toLowerCase();
		final List<MemberListViewItems> filteredModelList = new ArrayList<>();
		for (MemberListViewItems model : models) {
			final String text = model.getName().toLowerCase();
			if (text.startsWith(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the context with the app locale before resources are resolved.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
