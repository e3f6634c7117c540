package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.ArrayList;

public class SpecialUtsavPlanResult extends Activity {
	public static WithdrawalAdapterN adapterN;
	public static WithdrawalAdapter adapterE;
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	public static ListView existinglistview;
	CheckBox chkFlexiReturn;
	ArrayList<FlexiWithdrawListItem> listN;
	int iMaturityAge;
	final Context context = this;
	int iPPT;
	int iAge;
	long curSA;
	ArrayAdapter<String> adapter = null;
	
	ArrayList<String> arrayAge;
	ArrayAdapter<String> adapterAge;

	// Shows the flexi withdrawal dialog and recalculates the withdrawal tables
	private void prcShowWithdrawal() {

		// custom dialog
		try {

			// requestWindowFeature must come before setContentView, or Android throws.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogwithdrawalutsav);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// The dialog can only be closed by its buttons, so the flexi checkbox is always reset
			// when nothing was entered.
			dialog.setCancelable(false);

			final ImageButton btnBackHeading = (ImageButton) dialog
					.findViewById(R.id.btnBackHeading);
			btnBackHeading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// if button is clicked, close the custom dialog
					dialog.dismiss();
					// Closing with no withdrawals entered turns the flexi return option back off.
					if (listN.size() == 0)
						chkFlexiReturn.setChecked(false);

				}
			});

			// Buttons
			Button btnSubmit = (Button) dialog
					.findViewById(R.id.btnShinePlansRPTOptionSubmit);
			Button btnCancel = (Button) dialog
					.findViewById(R.id.btnShinePlansRPTOptionCancel);
			Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);

			CheckBox chkContinueAges = (CheckBox) dialog
					.findViewById(R.id.chkContinueAges);
			CheckBox chkIncreasePercent = (CheckBox) dialog
					.findViewById(R.id.chkIncreasePercent);

			final EditText txtIncreasePercent = (EditText) dialog
					.findViewById(R.id.txtIncreasePercent);
			final EditText txtAmount = (EditText) dialog
					.findViewById(R.id.txtAmount);

			final Spinner cmbAge = (Spinner) dialog.findViewById(R.id.cmbAge);

			ListView newlistview = (ListView) dialog
					.findViewById(R.id.newlistview);
			// This is a static field, so the list view of the most recently shown dialog replaces
			// any earlier one.
			existinglistview = (ListView) dialog
					.findViewById(R.id.existinglistview);

			adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAge);
			adapterAge
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAge.setAdapter(adapterAge);
			
			adapterE = new WithdrawalAdapter(this, R.id.listMPlan, listE,
					"SpecialUtsavPlanResult");
			existinglistview.setAdapter(adapterE);
			// Set IncreasePercent
			chkIncreasePercent
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								txtIncreasePercent.setVisibility(View.VISIBLE);
							} else {
								txtIncreasePercent.setVisibility(View.INVISIBLE);
							}
						}
					});
			// Add button
			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// check for age
					if (cmbAge.getSelectedItem().toString()
							.equals("Select Age")) {
						Toast.makeText(context, "Select Age",
								Toast.LENGTH_SHORT).show();
					} else if (txtAmount.getText().toString().trim()
							.equals("")
							|| txtAmount.getText().toString().trim()
									.equals("0")) {
						Toast.makeText(context, "Enter amount",
								Toast.LENGTH_SHORT).show();
					} else if (prcGetAge(cmbAge.getSelectedItem()
							.toString()) == true) {
						// if withdrawal amount is entered and add button is
						// clicked then error code
						Toast.makeText(context,
								"Withdraw done for selected age",
								Toast.LENGTH_SHORT).show();
					} else if (Long.parseLong(cmbAge.getSelectedItem()
							.toString()) < prcGetMinAge()) {
						// input age is minimum age or not
						Toast.makeText(context, "Withdraw not allowed for selected age",					
						Toast.LENGTH_SHORT).show();
					} else if (Long.parseLong(txtAmount.getText()
							.toString().trim()) > prcGetMaximumAllowed(cmbAge
							.getSelectedItem().toString())) {
						// A maximum of 0 means no withdrawal is allowed at that age, so a
						// different message is shown.
						if(prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())==0)
							Toast.makeText(context, "Withdraw not allowed",
								Toast.LENGTH_SHORT).show();
						else
						Toast.makeText(context,
								"Maximum amount "
										+ prcGetMaximumAllowed(cmbAge
												.getSelectedItem()
												.toString())
										+ " is allowed for selected age",
								Toast.LENGTH_SHORT).show();

					} else if (chkIncreasePercent.isChecked()
							&& (txtIncreasePercent.getText().toString()
									.trim().equals("") || txtIncreasePercent
									.getText().toString().trim()
									.equals("0"))) {
						Toast.makeText(context, "Enter increase percentage",
								Toast.LENGTH_SHORT).show();

					} else if (chkContinueAges.isChecked()
							&& listN.size() > 0) {
						double dIncPercent = 0;
						long lNewA = 0;
						int iAge1 = 0;
						iAge1 = Integer.parseInt(cmbAge.getSelectedItem()
								.toString());
						// Each age gets the entered amount raised by a running percentage. The
						// amount is re-read from the text box every pass, so the rise is linear,
						// not compounded. Example: 1000 at 5% gives 1000, 1050, 1100. This branch
						// appends to listN up to iMaturityAge without clearing it.
						while (iAge1 <= iMaturityAge) {
							lNewA = Long.parseLong(txtAmount.getText()
									.toString());
							// The percentage is applied before it is updated, so the selected age
							// always gets the unraised amount.
							lNewA = (long) (lNewA + (dIncPercent / 100 * lNewA));
							// check for increase %
							if (chkIncreasePercent.isChecked()) {
								if (dIncPercent == 0)
									dIncPercent = Double
											.parseDouble(txtIncreasePercent
													.getText().toString());
								else
									dIncPercent += Long
											.parseLong(txtIncreasePercent
													.getText().toString());
							}
							listN.add(new FlexiWithdrawListItem(""
									+ iAge1, "" + lNewA));
							iAge1 += 1;
						}
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						// listE is static and shared with the adapter, so it is emptied before
						// each recalculation.
						listE.clear();
						// insert to existing
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						long lTempAge = 0;
						int iStartAge = 0;
						// start age depends on the premium paying term
						if (iPPT == 5) {
							// With PPT 5, 6 or 7, the table starts at iAge + 11. Above 7 it starts
							// three years after the premium term. Example: iAge 30 with PPT 10
							// starts at 43. Below 5, iStartAge stays 0.
							iStartAge = (iAge + iPPT) + 6;
						} else if (iPPT == 6) {
							iStartAge = (iAge + iPPT) + 5;
						} else if (iPPT == 7) {
							iStartAge = (iAge + iPPT) + 4;
						} else if (iPPT > 7) {
							iStartAge = (iAge + iPPT) + 3;
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= iMaturityAge) {
							// Takes the first listN row whose age matches. lCAmount ends as 0 when
							// no row matches. lTempAge keeps the last matched age, so later ages
							// also take the withdrawal path.
							for (int j = 0; j < adapterN.getCount(); j++) {
								if (adapterN.getItem(j).age
										.equals("" + iStartAge)) {
									lCAmount = Long.parseLong(adapterN
											.getItem(j).AmountWithdraw);
									lTempAge = Long.parseLong(adapterN
											.getItem(j).age);
									break;
								}
								lCAmount = 0;
							}
							// if first age
							if (iStartAge == iFirstAge) {
								// In the first year there is a payout of 10% of curSA and 5.5%
								// growth on it. Example: curSA 100000 gives 10000 and 550. No
								// balance or 75% limit is shown yet.
								dFpv = (curSA * 0.10) * 0.055;
								dOB = (curSA * 0.10);
								dFinalFpv = dOB;
								dYIFFpv = dFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								dShownOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dShownOB * 0.055);
								// a withdrawal has been entered at or before this age
								if ((iStartAge >= lTempAge) & (lTempAge != 0)) {
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									// The 75% limit is taken from the fund before the withdrawal
									// is deducted.
									dWhitePercent = dFinalFpv * 0.75;
									dOB = dShownOB;
								} else {
									dFinalFpv = (curSA * 0.10) + dFinalFpv + dYIFFpv;
									dWhitePercent = dFinalFpv * 0.75;
									dYIF = dFinalFpv;
									dOB = dShownOB;
									dYIFFpv = dFinalFpv * 0.055;
								}
							}
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent), ""
											+ lCAmount, ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE,
								"SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					} else if (chkContinueAges.isChecked()) {
						listN.clear();
						double dIncPercent = 0;
						long lNewA = 0;
						int iAge1 = 0;
						iAge1 = Integer.parseInt(cmbAge.getSelectedItem()
								.toString());
						// With no earlier entries, listN is rebuilt from the selected age through
						// age 100, not iMaturityAge.
						while (iAge1 <= 100) {
							lNewA = Long.parseLong(txtAmount.getText()
									.toString());
							lNewA = (long) (lNewA + (dIncPercent / 100 * lNewA));
							// check for increase %
							if (chkIncreasePercent.isChecked()) {
								if (dIncPercent == 0)
									dIncPercent = Double
											.parseDouble(txtIncreasePercent
													.getText().toString());
								else
									dIncPercent += Long
											.parseLong(txtIncreasePercent
													.getText().toString());
							}
							listN.add(new FlexiWithdrawListItem(""
									+ iAge1, "" + lNewA));
							iAge1 += 1;
						}
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						listE.clear();
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						int iStartAge = 0;
						double dAmt = 0;
						// cumulative increase percentage of the withdrawal amount
						double dIncrement = 0;
						if (iPPT == 5) {
							iStartAge = ((iAge + iPPT) + 6);
						} else if (iPPT == 6) {
							iStartAge = ((iAge + iPPT) + 5);
						} else if (iPPT == 7) {
							iStartAge = ((iAge + iPPT) + 4);
						} else if (iPPT > 7) {
							iStartAge = ((iAge + iPPT) + 3);
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= 100) {
							if (iStartAge == iFirstAge) {
								dYIFFpv = (curSA * 0.10) * 0.055;
								dFpv = dYIFFpv;
								dFinalFpv = (curSA * 0.10);
								dOB = dFinalFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								dOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dOB * 0.055);
								// withdraw from the selected age onwards
								if (iStartAge >= Long.parseLong(cmbAge
										.getSelectedItem().toString())) {
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dWhitePercent = dFinalFpv * 0.75;
									// increment
									dAmt = Math.round(Double.parseDouble(txtAmount
											.getText().toString()));

									lCAmount = (long) (dAmt
											+ (dIncrement / 100 * dAmt));
									// The withdrawal is capped at 75% of the fund, rounded.
									// Example: a fund of 20000 allows at most 15000.
									if (lCAmount > (Math
											.round(dWhitePercent)))
										lCAmount = (Math
												.round(dWhitePercent));

									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									if (chkIncreasePercent.isChecked()) {
										if (dIncrement == 0)
											dIncrement = Double
													.parseDouble(txtIncreasePercent
															.getText()
															.toString());
										else
											dIncrement += Long
													.parseLong(txtIncreasePercent
															.getText()
															.toString());
									}
								} else {
									dFinalFpv = dFinalFpv + (curSA * 0.10) + dYIFFpv;
									dYIFFpv = dFinalFpv * 0.055;
									dYIF = dFinalFpv;
									dWhitePercent = dFinalFpv * 0.75;
								}
								dShownOB = dOB;
							}
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent),
									"" + ((iStartAge >= Long
											.parseLong(cmbAge
													.getSelectedItem()
													.toString())) ? ""
											+ lCAmount : "0"), ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE,
								"SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					} else {
						// existing & new amount
						ArrayList<FlexiWithdrawListItem> listN1 = new ArrayList<FlexiWithdrawListItem>(
								listN);
						listN.clear();
						for (int I = 0; I < listN1.size(); I++) {
							listN.add(new FlexiWithdrawListItem("" + listN1.get(I).age, "" +
											listN1.get(I).AmountWithdraw));
						}
						listN.add(new FlexiWithdrawListItem(""
								+ cmbAge.getSelectedItem().toString(), ""
								+ txtAmount.getText().toString()));
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						listE.clear();
						// insert to existing
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						int iStartAge = 0;
						long lTempAge = 0;
						if (iPPT == 5) {
							iStartAge = ((iAge + iPPT) + 6);
						} else if (iPPT == 6) {
							iStartAge = ((iAge + iPPT) + 5);
						} else if (iPPT == 7) {
							iStartAge = ((iAge + iPPT) + 4);
						} else if (iPPT > 7) {
							iStartAge = ((iAge + iPPT) + 3);
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= 100) {
							for (int j = 0; j < adapterN.getCount(); j++) {
								if (adapterN.getItem(j).age
										.equals("" + iStartAge)) {
									lCAmount = Long.parseLong(adapterN
											.getItem(j).AmountWithdraw);
									lTempAge = Long.parseLong(adapterN
											.getItem(j).age);
									break;
								}
								lCAmount = 0;
							}
							// if first age
							if (iStartAge == iFirstAge) {
								dFpv = (curSA * 0.10) * 0.055;
								dYIFFpv = dFpv;
								dFinalFpv = (curSA * 0.10);
								dOB = dFinalFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								dOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dOB * 0.055);
								// a withdrawal has been entered at or before this age
								if ((iStartAge >= lTempAge)
										& (lTempAge != 0)) {
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									dWhitePercent = dFinalFpv * 0.75;
									dShownOB = dOB;
								} else {
									// Without a withdrawal, the whole grown fund carries forward
									// as dYIF and dFinalFpv.
									dYIF = (curSA * 0.10) + dFinalFpv + dYIFFpv;
									dWhitePercent = dYIF * 0.75;
									dYIFFpv = dYIF * 0.055;
									dFinalFpv = dYIF;
									dShownOB = dOB;
								}
							}
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent), ""
											+ lCAmount, ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE, "SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					}
				}

			});
			// if button is clicked, close the custom dialog
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog.dismiss();
					if (listN.size() == 0)
						chkFlexiReturn.setChecked(false);

				}
			});

			// if button is clicked, close the custom dialog
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Cancel always turns the flexi return option off, even if withdrawals were
					// entered.
					chkFlexiReturn.setChecked(false);
				}
			});
	
			dialog.show();
		} catch (Exception e) {
			// A failure while building the dialog is only printed, and no dialog is shown.
			e.printStackTrace();
		}

	}
}
