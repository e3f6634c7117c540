/*
 * Backs a list of lapsed policies: each row shows the text fields of one LapsationListItems entry,
 * and tapping a row (unless isCLIA is set) opens a detail dialog built from the Policies,
 * PlanMaster, FamilyMemberMaster and SBTable rows for that policy number. The detail dialog offers
 * dialing the holder, editing the policy, opening a status screen and sharing a revival quotation
 * or SMS text through a second dialog. showDialogPolicy opens a separate read-only detail dialog
 * for any policy number. The fields dialog, dialog1 and MobNo are shared across these handlers,
 * and ConvertToDate, ConvetModefrmiNT and getSingleStr format and fetch the values they display.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The Context passed in must be an Activity, because the click handlers cast it to start
 * activities and override transitions. The database handle comes from the caller and is never
 * closed here.
 */
public class LapsationListCustomAdapter extends ArrayAdapter<LapsationListItems> {
	/** The planets. */
	ArrayList<LapsationListItems> planets;

	/** The context. */
	Context context;
	
	/**
	 * Shared mobile number: set and normalized when a detail dialog fills, overwritten raw by the
	 * call button, and sent as the "address" extra by the share button.
	 */
	String MobNo;

	/** The dialog. */
	Dialog dialog;
	
	/**
	 * Holds the share dialog opened from a detail dialog; its buttons dismiss the instance stored
	 * here at click time.
	 */
	Dialog dialog1;

	/** The database. */
	private final SQLiteDatabase db;

	/** The DB path. */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	/** The DB name. */
	private static final String DB_NAME = "datafile.sqlite";
	
	/**
	 * When true, tapping a row does nothing, because the click handler body is skipped.
	 */
	boolean isCLIA;

	Databasehelper dbHelper = new Databasehelper(context);
	
	GeneralClass gc = new GeneralClass();
	
	CommonFunctions clsFunctions=new CommonFunctions();

	/**
	 * Instantiates a new lapsation list adapter.
	 *
	 * @param context
	 *            the context
	 * @param textViewResourceId
	 *            the text view resource id
	 * @param planets
	 *            the planets
	 */
	public LapsationListCustomAdapter(Context context, int textViewResourceId,

	ArrayList<LapsationListItems> planets, SQLiteDatabase database,
			boolean isCLIA) {
		// Also registers planets as the adapter's backing list, so getCount and getItem follow it.
		super(context, textViewResourceId, planets);
		MobNo="";
		this.context = context;
		this.planets = planets;
		this.db = database;
		this.isCLIA = isCLIA;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is looked up before the row is built, because the click listener below captures
		// it to fill the detail dialog later.
		LapsationListItems planet = planets.get(position);
		View row = convertView;
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is not reused, so each row gets its
		// own listener bound to this position's item.
		row = inflater.inflate(R.layout.lapsationlistitems, null);
		holder = new ViewHolder();
		holder.lblPolicyNo =  row.findViewById(R.id.lblPolicyNo);
		holder.lblHolderName =  row.findViewById(R.id.lblHolderName);
		holder.lblPlan =  row.findViewById(R.id.lblPlanNo);
		holder.lblPayMode =  row.findViewById(R.id.lblPayMode);
		holder.lblFUP =  row.findViewById(R.id.lblFUPDate);
		holder.lblDOC =  row.findViewById(R.id.lblDOC);
		holder.lblSA =  row.findViewById(R.id.lblSA);
		holder.lblPremium =  row.findViewById(R.id.lblPremium);
		holder.lblCommission =  row.findViewById(R.id.lblCommission);
		holder.lblTotalPremium =  row.findViewById(R.id.lblTotalPremium);
		holder.lblInstallment =  row.findViewById(R.id.lblInstallment);
		holder.lblLateFee =  row.findViewById(R.id.lblLateFee);
		// Everything inside runs only on tap, so the database queries happen when a row is opened,
		// not while the list scrolls.
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (!isCLIA) {
					dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.servicinglappolicieswithfeepolicydetail);

					ImageButton btncall = dialog
							.findViewById(R.id.btnCall);

					final TextView lblText1 = dialog
							.findViewById(R.id.lblText1);
					final TextView lblText2 = dialog
							.findViewById(R.id.lblText2);
					final TextView lblText3 = dialog
							.findViewById(R.id.lblText3);
					final TextView lblText4 = dialog
							.findViewById(R.id.lblText4);
					final TextView lblText5 = dialog
							.findViewById(R.id.lblText5);
					final TextView lblText6 = dialog
							.findViewById(R.id.lblText6);
					final TextView lblText7 = dialog
							.findViewById(R.id.lblText7);
					final TextView lblText8 = dialog
							.findViewById(R.id.lblText8);
					final TextView lblText9 = dialog
							.findViewById(R.id.lblText9);
					final TextView lblText10 = dialog
							.findViewById(R.id.lblText10);
					final TextView lblText11 = dialog
							.findViewById(R.id.lblText11);
					final TextView lblText12 = dialog
							.findViewById(R.id.lblText12);
					final TextView lblPolicyOnlineStatus=dialog.findViewById(R.id.lblPolicyOnlineStatus);
					final TextView lblText13 = dialog
							.findViewById(R.id.lblText13);
					final TextView lblText14 = dialog
							.findViewById(R.id.lblText14);
					final TextView lblText15 = dialog
							.findViewById(R.id.lblText15);
					final TextView lblText16 = dialog
							.findViewById(R.id.lblText16);
					final TextView lblText17 = dialog
							.findViewById(R.id.lblText17);
					final TextView lblText18 = dialog
							.findViewById(R.id.lblText18);
					
					final TextView lblText13tv = dialog
							.findViewById(R.id.lblText13tv);
					final TextView lblText14tv = dialog
							.findViewById(R.id.lblText14tv);
					final TextView lblText16tv = dialog
							.findViewById(R.id.lblText16tv);
					final TextView lblText17tv = dialog
							.findViewById(R.id.lblText17tv);
					final TextView lblText18tv = dialog
							.findViewById(R.id.lblText18tv);
					
					final TextView lblText40 = dialog
							.findViewById(R.id.lblText40);
					final LinearLayout laySBComing = dialog
							.findViewById(R.id.laySBComing);
					
					// Any exception in this block, such as a number format error, skips every
					// later step in it, and the labels it would have filled keep their layout
					// text.
					try {
						Cursor cursor = db
								.rawQuery(
										"SELECT * FROM Policies Where PolicyNo=?",
										new String[] { String.valueOf(planet.PolicyNo) });
						// A policy number is expected to match one row; if several match, the
						// labels end up showing the last one.
						cursor.moveToFirst();
						String b="";
						while (!cursor.isAfterLast()) {
							lblText1.setText("Policy No. "
									+ planet.PolicyNo);
							// Columns are read by position from SELECT *, so these indexes depend
							// on the column order of the Policies table (6 plan number, 10 sum, 18
							// premium, 5 commencement, 12 due date).
							lblText5.setText(cursor.getString(6));
							lblText6.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo=?", new String[] { cursor.getString(6) }));
							lblText4.setText(clsFunctions.fnIntwithComma(cursor.getString(10)));
							lblText8.setText("₹ " + clsFunctions.fnIntwithComma(cursor.getString(18)));
							 // Column 4 of the policy row is the family member key whose mobile
							 // number is looked up.
							 MobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where PrimeKey="+cursor.getString(4));
						 	MobNo=MobNo.replace(" ", "").trim();
						 	// Strips spaces, then drops the leading 0 of an 11-digit number
						 	// ("09876543210" becomes "9876543210"), or else removes "+91".
						 	if((MobNo.startsWith("0"))&&(MobNo.length()==11))
						 		MobNo=MobNo.substring(1);
						 	else
						 		if(MobNo.contains("+91"))
						 			MobNo=MobNo.replace("+91", "");
							// date1 stays null if parsing fails, and the check after this block
							// then falls back to the stored premium.
							Date date1 = null;
							SimpleDateFormat sdf = new SimpleDateFormat(
									"dd-MM-yyyy");
							double total=0.0;
							try {
								date1 = sdf.parse(ConvertToDate(cursor
										.getString(5)));
								Date date2 = (sdf.parse(ConvertToDate(cursor
										.getString(12))));

								// Whole days between the commencement date (column 5) and due date
								// (column 12); for example 01-01-2015 to 15-06-2016 gives 531
								// days, so years is 1.
								int days = (int) (date2.getTime() / 86400000
										- (int) (date1.getTime() / 86400000));

								// Integer division, so anything under 365 days counts as 0 years
								// and selects the second argument 1 instead of 2 for the tax
								// percentage.
								int years = days / 365;
								if (years >= 1) {
									double sTaxPercentage = gc
											.prcSTaxPercentage(
													cursor.getString(6), 2);

									int RBSA = (int) Math
											.round(Math
													.round(Double
															.parseDouble(cursor
																	.getString(18))));
									int BSA = (int) Math
											.round(Math
													.round(Double
															.parseDouble(cursor
																	.getString(18))));

									// Premium plus its percentage; a premium of 5000 at 4.5 gives
									// 5000 + 225 = 5225, rounded again when displayed.
									total = RBSA + (BSA * sTaxPercentage) / 100;
								} else {
									 {
										double sTaxPercentage = gc
												.prcSTaxPercentage(
														cursor.getString(6),
														1);

										int RBSA = (int) Math
												.round(Math
														.round(Double
																.parseDouble(cursor
																		.getString(18))));
										int BSA = (int) Math
												.round(Math
														.round(Double
																.parseDouble(cursor
																		.getString(18))));
										total = RBSA + (BSA * sTaxPercentage) / 100;
									}
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// Premium with GST added for policies commenced from 2014 on
							if (date1 != null && date1.getYear() + 1900 >= 2014)
								lblText9.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(total)));
							else
								lblText9.setText("₹ "+clsFunctions.fnIntwithComma(cursor.getString(18)));

							// ConvertToDate expects a value that starts with yyyy-MM-dd; a shorter
							// or null value throws and is caught by the outer handler.
							lblText3.setText(ConvertToDate(cursor.getString(5)));
							
							lblText7.setText(cursor.getString(7) + "/"+ cursor.getString(8));
							// Pay mode is stored as a digit code and shown as a short word.
							lblText10.setText(ConvetModefrmiNT(cursor.getString(9)));
							// A column 7 value of exactly "0" shows "Unknown" instead of a date; a
							// null column 13 shows "00-00-0000".
							if(cursor.getString(7).contains("0")&(cursor.getString(7).length()==1))
							{
								lblText11.setText("Unknown");
							}
							else
							{
								if (cursor.getString(13)==null)
								{
									lblText11.setText("00-00-0000");
								}
								else
								{
									lblText11.setText(ConvertToDate(cursor.getString(13)));
								}
									
							}
							lblText12.setText(ConvertToDate(cursor.getString(12)));
							
							// Installment count times premium, parsed from the item's display
							// strings: "Installment: 3" and "Premium: ₹ 1,250" give 3 × 1250 =
							// 3750. Any other text format throws here.
							lblText15.setText("₹ "+((Integer.parseInt(planet.Installment.replace("Installment: ", "")))
									*(Integer.parseInt(planet.Premium.replace("Premium: ₹ ", "").replace(",", ""))))+"");
						
							// The online status line appears only when column 26 holds text; the
							// share button checks what it says.
							if (cursor.getString(26)==null)
							{
								lblPolicyOnlineStatus.setVisibility(android.view.View.GONE);
							}
							else
							{
								lblPolicyOnlineStatus.setVisibility(android.view.View.VISIBLE);
								lblPolicyOnlineStatus.setText(cursor.getString(26));
							}
							
							
							cursor.moveToNext();
						}
						cursor.close();
						// These values come from the list item, not from the database, so they
						// show even when no policy row matched.
						lblText2.setText(planet.HolderName);
						
						lblText14.setText(planet.Installment.replace("Installment:", ""));
						 
						lblText16.setText(planet.Latefee.replace("Late Fee:", ""));
						lblText17.setText("₹ " + planet.GST);
						lblText18.setText(planet.TotalPremium.replace("Total Premium:", ""));
						lblText13.setText(planet.UnpaidFrom);
						

						// Each matching SBTable row adds a line "dd-MM-yyyy :  ₹ amount", joined
						// with newlines in b.
						Cursor SBCursor = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=?",
								new String[] { String.valueOf(planet.PolicyNo) });
						SBCursor.moveToFirst();
						while (!SBCursor.isAfterLast()) {
							if(b.length()<1)
							{
								b=ConvertToDate(SBCursor.getString(1)) + " :  " + "₹ "+ clsFunctions.fnIntwithComma(SBCursor.getString(2));
							}
							else
							{
								b=b+"\n"+ConvertToDate(SBCursor.getString(1)) + " :  " + "₹ "+ clsFunctions.fnIntwithComma(SBCursor.getString(2));
							}
							SBCursor.moveToNext();
						
						}
						// The block appears only when at least one line was built.
						if(b.length()>1)
						{
							laySBComing.setVisibility(android.view.View.VISIBLE);
							lblText40.setText(b);
						}
						else
						{
							laySBComing.setVisibility(android.view.View.GONE);
						}
						SBCursor.close();
					} catch (Exception e) {
						e.getStackTrace();
					}
					// Reads the mobile number afresh at tap time by looking up the life key
					// through the policy row, without the space and prefix clean-up done when the
					// dialog filled.
					btncall.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String str = getSingleStr("SELECT LA_Primekey FROM Policies Where PolicyNo=?",
											new String[] { String.valueOf(planet.PolicyNo) });
							MobNo =clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where PrimeKey="
											+ str);
							// "0", fewer than 10 characters or a run of nine zeros counts as no
							// usable number, and the add-mobile dialog opens instead of the
							// dialer.
							if ((MobNo.equals("0")) ||(MobNo.length() < 10)
									|| MobNo.contains("000000000")
									|| MobNo.contains("0000000000")) {
								clsFunctions.DialogAddMobile(db,	str, planet.PolicyNo,
										context,
										(Activity) context);
							} else {
									// ACTION_DIAL only fills in the dialer; the user still places
									// the call.
									context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", MobNo, null)));
							}
						}
					});
					ImageButton btnBackHeading = dialog
							.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							((Activity) context).overridePendingTransition(
									R.anim.slide_in_righ, R.anim.slide_out_righ);
						}
					});
					final Button btnEdit = dialog.findViewById(R.id.btnEdit);
					// ActionMode 1 with the policy number opens the entry screen on this existing
					// policy.
					btnEdit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i = new Intent(context, PolicyEntry.class);
							i.putExtra("ActionMode", 1);
							i.putExtra("PolNo", planet.PolicyNo);
							((Activity) context).startActivity(i);
							((Activity) context).overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_left);

						}
					});
					// A final copy of the status label so the share handler can read it.
					final TextView tview=lblPolicyOnlineStatus;
					final Button btnShare = dialog.findViewById(R.id.btnShare);
					btnShare.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							dialog1 =  new Dialog(context);
							dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog1.setContentView(R.layout.servicingsharepoliciesdetail);
							final EditText txtdetails = dialog1
									.findViewById(R.id.txtPolicyDetails);
							final TextView lblText1=dialog1.findViewById(R.id.lblText1);
							// Sharing is refused with a toast of the status text when the visible
							// status mentions FORECLOSE, POLICY MATURED or POLICY SURRENDERED.
							if(tview.isShown()&(tview.getText().toString().contains("FORECLOSE")|tview.getText().toString().contains("POLICY MATURED")|tview.getText().toString().contains("POLICY SURRENDERED")))
							{
								Toast.makeText(context, tview.getText(), Toast.LENGTH_SHORT).show();
							}
							else
							{
								lblText1.setText("Share Revival Quotation");
								// Starts with the outstanding-premium text; the SMS button can
								// replace it with the template text before sharing.
								txtdetails.setText(fnOutstandingText(planet));
							
								ImageButton btnBackHeading = dialog1
										.findViewById(R.id.btnBackHeading);
								btnBackHeading
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog1.dismiss();
												((Activity) context).overridePendingTransition(
														R.anim.slide_in_righ,
														R.anim.slide_out_righ);
											}
										});
								Button btnClose = dialog1.findViewById(R.id.btnClose);
								btnClose.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog1.dismiss();
									}
								});
								Button btnSMS = dialog1.findViewById(R.id.btnSMS);
								btnSMS.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Fills the placeholders of the stored SMS template from
										// the item, then strips the label prefixes copied in with
										// the item's display strings.
										String str=fnCreateSMS();
										str=str.replace("<NAME>", planet.HolderName);
										str=str.replace("<POLICYNO>", planet.PolicyNo+" ("+planet.Mode.replace("Pay Mode: ", "")+")");
										str=str.replace("<DUEDATE>", planet.FUP);
										// Both <DUEDATE> and <FUPDATE> take the same FUP text.
										str=str.replace("<FUPDATE>", planet.FUP);
										str=str.replace("<PREMIUMAMT>", planet.TotalPremium);
										str=str.replace(" Rs. GST Premium:", "");
										str=str.replace("Rs. Premium:", "");
										str=str.replace(" Rs. Total Premium:", "");
										str=str.replace("Rs. SB Amt.:", "");
										str=str.replace(" FUP", "");
										txtdetails.setText(str);
									}
								});
								Button btnShare = dialog1.findViewById(R.id.btnShare);
								btnShare.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Sends whatever is in the edit box at click time, so
										// edits the user made are shared.
										Intent shareIntent = new Intent();
										shareIntent.setAction(Intent.ACTION_SEND);
										shareIntent.putExtra(Intent.EXTRA_TEXT, txtdetails.getText()
												.toString());
										// Passes the mobile number from the shared field as the
										// "address" extra.
										shareIntent.putExtra("address",MobNo);
										shareIntent.setType("text/plain");
										((Activity) context).startActivity(Intent
												.createChooser(shareIntent, "Share via"));
										((Activity) context).overridePendingTransition(
												R.anim.slide_in_left, R.anim.slide_out_left);
										dialog1.dismiss();
									}
								});
								dialog1.show();
								
								
							
						}}
					});
					final Button btnPolicyStatus = dialog
							.findViewById(R.id.btnPolicyStatus);
					btnPolicyStatus
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// getSingleStr returns "0" when no agency matches, which
									// routes to PolicyStatusNew.
									String AgencyName = getSingleStr(
													"Select AgencyName From AgencyMaster Where PrimeKey=(Select Agency_Primekey From Policies Where PolicyNo=?)",
													new String[] { String.valueOf(planet.PolicyNo) });
									 boolean OthsrAgID = AgencyName.contains("Others");
									Intent i;
									// Agency names containing "Servicing" or "Others" open
									// PolicyStatusLatest; all others open PolicyStatusNew.
									if ((AgencyName.contains("Servicing"))|OthsrAgID) {
										i = new Intent(context,
												PolicyStatusLatest.class).putExtra("type", "Status");
									} else {
										i = new Intent(context,
												PolicyStatusNew.class).putExtra("type", "Status"); 
									}
									i.putExtra("OPT", "Status");
									i.putExtra("PNo", planet.PolicyNo);
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_left);

								}
							});
					dialog.show();
				}
			}
		});
		// The holder is stored as the tag and read straight back, so holder1 is the same object as
		// holder.
		row.setTag(holder);
		holder.lblPolicyNo.setTag(planet);
		ViewHolder holder1 = (ViewHolder) row.getTag();

		// A null item leaves the row's layout text unchanged.
		if (planet == null) {
			return row;
		}
		holder1.lblPolicyNo.setText(planet.PolicyNo);
		holder1.lblHolderName.setText("(" + planet.HolderName.trim() + ")");
		holder1.lblPlan.setText(planet.Plan);
		holder1.lblPayMode.setText(planet.Mode);
		holder1.lblDOC.setText(planet.DOC);
		holder1.lblFUP.setText(planet.FUP);
		holder1.lblPremium.setText(planet.Premium);
		holder1.lblSA.setText(planet.SA);
		holder1.lblCommission.setText(planet.Commission);
		holder1.lblTotalPremium.setText(planet.TotalPremium);
		holder1.lblInstallment.setText(planet.Installment);
		holder1.lblLateFee.setText(planet.Latefee);
		return row;
	}

	/**
	 * Builds the revival quotation text from the item's display strings, relabeling some of them
	 * and recomputing the total premium.
	 */
	private String fnOutstandingText(LapsationListItems planet) {
		String s = "LIC Outstanding Premium:";
		s = s + "\n\n" + "Name- " + planet.HolderName + "\n\n";
		String strLI = "Policy No. : " + planet.PolicyNo + " ("
				+ planet.Mode.replace("Pay Mode: ", "") + ")";
		strLI += "\n"+planet.Premium;
		strLI += "\n"+"Dues : "+planet.UnpaidFrom;
		strLI += "\n"+planet.FUP.replace("FUP Date", "Pending Premium From");
		strLI += "\n"+planet.Installment.replace("Installment:",
				"Pending Inst.:");
		// Keeps only digits before multiplying, so "Installment: 3" and "Premium: ₹ 1,250" give 3
		// × 1250 = 3750, shown as 3,750. A value with a decimal point loses it and becomes larger.
		strLI += "\n"+"Total Premium: ₹ "
				+ clsFunctions.fnIntwithComma(""+(Integer.parseInt(planet.Installment
						.replaceAll("\\D+", "")) * Integer
						.parseInt(planet.Premium.replaceAll("\\D+", "")))+"");

		// The replacement matches only the exact text "Late Fee :"; a label in another form passes
		// through unchanged.
		strLI += "\n"+planet.Latefee.replace("Late Fee :", "Late Fee(9.5%) :");
		strLI += "\n" + "GST : ₹ " + planet.GST;
		strLI += "\n" + planet.TotalPremium.replace("Total Premium",
				"Total Revival Amount");
		s = s + strLI + "\n\n";
		
		s = s
				+ "Note:\nPlease Deposit Your Premium Earliest to Protect Your Family.";
		// Without a LetterHead row the signature becomes "0".
		s = s
				+ "\n\nContact:\n"
				+ getSingleStr("Select Signature From LetterHead");
		return s;
	}
	
	/**
	 * Returns the SMS template with the signature on a new line, or the template alone when the
	 * signature has one character or fewer.
	 */
	private String fnCreateSMS() {
		String SMS = "";
		String signature = getSingleStr("Select Signature From LetterHead");

		String msgText;// Text msg
		// The template comes from the SMSSetting row with key 6; without that row getSingleStr
		// gives "0".
		msgText = getSingleStr("Select TextMessage From SMSSetting Where PrimeKey=6");
		if (signature.length() > 1)
			SMS =msgText+ "\n" + signature;
		else
			SMS=msgText;
		return SMS;
	}
	/**
	 * Holds the row's label views so getView can fill them after storing the holder as the row
	 * tag.
	 */
	class ViewHolder {
		public TextView lblPolicyNo;
		public TextView lblHolderName;
		public TextView lblPlan;
		public TextView lblPayMode;
		public TextView lblFUP;
		public TextView lblDOC;
		public TextView lblSA;
		public TextView lblPremium;
		public TextView lblCommission;
		public TextView lblTotalPremium;
		public TextView lblInstallment;
		public TextView lblLateFee;
	}

	/**
	 * Opens a read-only detail dialog for a policy number: edit, certificate, delete and OK are
	 * hidden and the status button becomes Cancel. It adds nominee, NEFT, family member and loan
	 * or surrender details to the fields the row dialog shows.
	 */
	public void showDialogPolicy(final String Policyno) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.notificationspolicydetail);

		final TextView lblText1 = dialog
				.findViewById(R.id.lblText1);
		final TextView lblText2 = dialog
				.findViewById(R.id.lblText2);
		final TextView lblText3 = dialog
				.findViewById(R.id.lblText3);
		final TextView lblText4 = dialog
				.findViewById(R.id.lblText4);
		final TextView lblText5 = dialog
				.findViewById(R.id.lblText5);
		final TextView lblText6 = dialog
				.findViewById(R.id.lblText6);
		final TextView lblText7 = dialog
				.findViewById(R.id.lblText7);
		final TextView lblText8 = dialog
				.findViewById(R.id.lblText8);
		final TextView lblText9 = dialog
				.findViewById(R.id.lblText9);
		final TextView lblText10 = dialog
				.findViewById(R.id.lblText10);
		final TextView lblText11= dialog
				.findViewById(R.id.lblText11);
		final TextView lblText12 = dialog
				.findViewById(R.id.lblText12); 
		final TextView lblText13 = dialog
				.findViewById(R.id.lblText13); 
		final TextView lblText14 = dialog
				.findViewById(R.id.lblText14); 
		final TextView lblText15 = dialog
				.findViewById(R.id.lblText15); 
		final TextView lblText16 = dialog
				.findViewById(R.id.lblText16);
		final TextView lbldeletePolicy = dialog
				.findViewById(R.id.lbldeletePolicy);
		final TextView lblPolicyOnlineStatus = dialog
				.findViewById(R.id.lblPolicyOnlineStatus);
		final TextView lblNEFT=dialog.findViewById(R.id.lblNEFT);
		final TextView lblAddress=dialog.findViewById(R.id.lblAddress);
		final TextView lblDOB=dialog.findViewById(R.id.lblDOB);
		final TextView lblNominee=dialog.findViewById(R.id.lblNominee);
		final LinearLayout laylaAddress=dialog.findViewById(R.id.LayoutAddress);
		final LinearLayout layDOB=dialog.findViewById(R.id.LayDOB);
		final LinearLayout layNominee=dialog.findViewById(R.id.layNominee);
		final LinearLayout layloansurrender=dialog.findViewById(R.id.LayoutPolicyLoanSurrender);
		final Button btnPolicyCertificate=dialog.findViewById(R.id.btnPolicyCertificate);
		// Hidden before the data loads, so these stay hidden even if loading fails.
		btnPolicyCertificate.setVisibility(android.view.View.GONE);
		lbldeletePolicy.setVisibility(android.view.View.GONE);
		
		try {
			// Any exception in this block skips its remaining steps, like the row dialog's loader.
			Cursor cursor = db.rawQuery(
					"SELECT * FROM Policies Where PolicyNo=?", new String[] { String.valueOf(Policyno) });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				lblText1.setText("Policy No. " + Policyno);
				lblText5.setText(cursor.getString(6));
				lblText6.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo=?", new String[] { cursor.getString(6) }));
				lblText4.setText(clsFunctions.fnIntwithComma(cursor.getString(10)));
				lblText8.setText("₹ " + clsFunctions.fnIntwithComma(cursor.getString(18)));
				Date date1 = null;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"dd-MM-yyyy");
				double total=0.0;
				try {
					date1 = sdf.parse(ConvertToDate(cursor
							.getString(5)));
					Date date2 = (sdf.parse(ConvertToDate(cursor
							.getString(12))));

					int days = (int) (date2.getTime() / 86400000
							- (int) (date1.getTime() / 86400000));

					int years = days / 365;
					if (years >= 1) {
						double sTaxPercentage = gc
								.prcSTaxPercentage(
										cursor.getString(6), 2);

						int RBSA = (int) Math
								.round(Math
										.round(Double
												.parseDouble(cursor
														.getString(18))));
						int BSA = (int) Math
								.round(Math
										.round(Double
												.parseDouble(cursor
														.getString(18))));

						total = RBSA + (BSA * sTaxPercentage) / 100;
					} else {
						double sTaxPercentage = gc
								.prcSTaxPercentage(
										cursor.getString(6), 1);

						int RBSA = (int) Math
								.round(Math
										.round(Double
												.parseDouble(cursor
														.getString(18))));
						int BSA = (int) Math
								.round(Math
										.round(Double
												.parseDouble(cursor
														.getString(18))));

						total = RBSA + (BSA * sTaxPercentage) / 100;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Premium with GST added for policies commenced from 2014 on
				if (date1 != null && date1.getYear() + 1900 >= 2014)
					lblText9.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(total)));
				else
					lblText9.setText("₹ "+clsFunctions.fnIntwithComma(cursor.getString(18)));

				lblText3.setText(ConvertToDate(cursor.getString(5)));
				
				lblText7.setText(cursor.getString(7) + "/"+ cursor.getString(8));
				lblText10.setText(ConvetModefrmiNT(cursor.getString(9)));
				if(cursor.getString(7).contains("0")&(cursor.getString(7).length()==1))
				{
					lblText11.setText("Unknown");
				}
				else
				{
					if (cursor.getString(13)==null)
					{
						lblText11.setText("00-00-0000");
					}
					else
					{
						lblText11.setText(ConvertToDate(cursor.getString(13)));
					}
						
				}
				lblText12.setText(ConvertToDate(cursor.getString(12)));
				
				if (cursor.getString(26)==null)
				{
					lblPolicyOnlineStatus.setVisibility(android.view.View.GONE);
				}
				else
				{
					lblPolicyOnlineStatus.setVisibility(android.view.View.VISIBLE);
					lblPolicyOnlineStatus.setText(cursor.getString(26));
				}
				// The nominee row is shown only for text longer than one character; otherwise it
				// keeps its layout visibility.
				if(cursor.getString(27)!=null)
				{
					if(cursor.getString(27).length()>1)
					{
						layNominee.setVisibility(android.view.View.VISIBLE);
						lblNominee.setText(cursor.getString(27));
					}
				}
				// Column 31 has its own try, so an error reading it shows nothing for NEFT but
				// does not abort loading the rest.
				try
				{
					if(cursor.getString(31)==null)
					{
						lblNEFT.setText("-");
					}
					else
					{
						lblNEFT.setText(cursor.getString(31));
					}
				}
				catch (Exception e) {
					e.getStackTrace();
				}
				
				// Column 4 of the policy row keys the family member; column 3 of that row is the
				// name shown.
				Cursor FamMemCursor=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=?", new String[] { cursor.getString(4) });
				FamMemCursor.moveToFirst();
				while(!FamMemCursor.isAfterLast())
				{
					lblText2.setText(FamMemCursor.getString(3));
					if(FamMemCursor.getString(10)!=null)
					{
						if(FamMemCursor.getString(10).length()>1)
						{
							laylaAddress.setVisibility(android.view.View.VISIBLE);
							lblAddress.setText(FamMemCursor.getString(10));
						}
						// The DOB row is shown only when column 10 is non-null and lacks "1890";
						// the date itself comes from column 5.
						if(!FamMemCursor.getString(10).contains("1890"))
						{
							layDOB.setVisibility(android.view.View.VISIBLE);
							lblDOB.setText(ConvertToDate(FamMemCursor.getString(5)));
						}
					}
					FamMemCursor.moveToNext();
				}
				// The member cursor is closed on every pass of the outer loop after its own loop
				// ends.
				cursor.moveToNext();
				FamMemCursor.close();
			}
			cursor.close();
			Cursor onlineDetCursor=db.rawQuery("SELECT * FROM PoliciesOnlineDetails Where PolicyNo=?",
					new String[] { String.valueOf(Policyno) });
			// Only the first online-details row is read, and only when the count shows one exists;
			// its columns 1 to 4 fill the four amounts.
			int countOnlineDet=onlineDetCursor.getCount();
			onlineDetCursor.moveToFirst();
			if(countOnlineDet>0)
			{
				layloansurrender.setVisibility(android.view.View.VISIBLE);
				lblText13.setText("₹ "+clsFunctions.fnIntwithComma(onlineDetCursor.getString(1)));
				lblText14.setText("₹ "+clsFunctions.fnIntwithComma(onlineDetCursor.getString(2)));
				lblText15.setText("₹ "+clsFunctions.fnIntwithComma(onlineDetCursor.getString(3)));
				lblText16.setText("₹ "+clsFunctions.fnIntwithComma(onlineDetCursor.getString(4)));
			}
			else
			{
				layloansurrender.setVisibility(android.view.View.GONE);
			}
			onlineDetCursor.close();
			
		} catch (Exception e) {
			e.getStackTrace();
		}
		ImageButton btnBackHeading = dialog
				.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((Activity) context).overridePendingTransition(
						R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		final Button btnPolicyEdit = dialog
				.findViewById(R.id.btnPolicyEdit);
		btnPolicyEdit.setVisibility(android.view.View.GONE);
		
		final Button btnPolicyStatus = dialog
				.findViewById(R.id.btnPolicyStatus);
		// Reuses the status button as a Cancel that just dismisses the dialog.
		btnPolicyStatus.setText("Cancel");
		btnPolicyStatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final Button btnOk = dialog
				.findViewById(R.id.btnOk);
		btnOk.setVisibility(android.view.View.GONE);
		dialog.show();
	}
	/**
	 * Reorders a date that starts with yyyy-MM-dd into dd-MM-yyyy: "2015-03-07 10:00" becomes
	 * "07-03-2015". Input shorter than 10 characters throws.
	 */
	public String ConvertToDate(String date) {
		String s = "";
		String day=date.substring(8,10);
		String month= date.substring(5,7);
		String year= date.substring(0,4);
		s = day+"-"+month+"-"+year;
		return s;
	}
	/**
	 * Checks digits in order 0 to 6 with contains, so the first digit found wins: "3" gives "Mly",
	 * but "10" gives "Yly" because it contains "0". Input with none of these digits gives "Y".
	 */
	public  String ConvetModefrmiNT(String mode) {
		if (mode.contains("0")) 
			return  "Yly";
		else if (mode.contains("1")) 
			return  "Hly";
		else if (mode.contains("2")) 
			return  "Qly";
		else if (mode.contains("3")) 
			return  "Mly";
		else if (mode.contains("4")) 
			return  "ECS/SSS";
		else if (mode.contains("5")) 
			return  "Single";
		else if (mode.contains("6")) 
			return  "NA";
		else return "Y";
	}
	/**
	 * Runs a query with no bound arguments.
	 */
	public String getSingleStr(String query) {
		return getSingleStr(query, null);
	}

	/**
	 * Returns the first column of the first row, or "0" when the query returns no rows; a null
	 * column value comes back as null.
	 */
	private String getSingleStr(String query, String[] args) {

		String strSingle = "";
		Cursor cursor = db.rawQuery(query, args);

		// The row count is taken before reading, because getString on an empty cursor would throw.
		int cnt = cursor.getCount();
		cursor.moveToFirst();
		if (cnt < 1)
			strSingle = "0";
		else
			strSingle = cursor.getString(0);

		cursor.close();
		return strSingle;
	}
}
