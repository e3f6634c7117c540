/*
 * Builds the rows of a list of planned withdrawals (age and amount) and, when a row's delete
 * control is tapped, asks for confirmation, removes that entry from the owning result screen's
 * static adapterN, and recomputes that screen's yearly projection into its static listE. The
 * projection runs from a start age derived from iAge and iPPT up to age 100, with each year
 * growing by 10% of curSA plus 5.5% on the carried amount. It also deducts any withdrawal whose
 * age matches a year. The rebuilt list is shown through a new WithdrawalAdapter on that screen's
 * existinglistview. Only the two screen names tested in activityName get any behaviour.
 */
package com.obbemex.shinetab;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * List adapter for FlexiWithdrawListItem rows; the constructor values iAge, iPPT and curSA are
 * used only for the recomputation triggered by a delete.
 */
public class WithdrawalAdapterN extends ArrayAdapter<FlexiWithdrawListItem> {

    /**
     * Selects which screen's static fields are read and rebuilt; it must equal
     * "SpecialUtsavPlanResult" or "CocktailPremiumResult" exactly, otherwise taps and removeView
     * do nothing.
     */
    String activityName;
    /**
     * Backing list handed to ArrayAdapter as well; getView reads row data from it by position.
     */
    ArrayList<FlexiWithdrawListItem> planets;
    Context context;
    /**
     * Entry age and premium paying term; together they give the first projection age.
     */
    int iPPT, iAge;
    /**
     * Base amount; each projected year adds 10% of it, e.g. 100000 gives 10000 a year.
     */
    long curSA;
    /**
     * Holder built by the latest getView call; getView itself reads the row's own holder back from
     * the tag.
     */
    ViewHolder holder;

    /**
     * Stores the projection inputs and screen name so click handlers created later in getView can
     * use them.
     */
    public WithdrawalAdapterN(Context context, int resource, ArrayList<FlexiWithdrawListItem> planets, int iAge, int iPPT, long curSA, String activityName) {
        super(context, resource, planets);
        this.context = context;
        this.planets = planets;
        this.iAge = iAge;
        this.iPPT = iPPT;
        this.curSA = curSA;

        this.activityName = activityName;
    }


    //---class for holding a reference to each View---
    class ViewHolder {
        public TextView txtdel;
        public TextView lblAge;
        public TextView lblWidthdrawAmount;
    }

    /**
     * Inflates a fresh row on every call rather than reusing convertView, fills age and amount
     * from planets, and attaches a delete handler that captures this position.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = null;
        final FlexiWithdrawListItem planet = planets.get(position);

        LayoutInflater theInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = theInflater.inflate(R.layout.withdrawallistitemnew, null);

        holder = new ViewHolder();

        holder.txtdel = (TextView) row.findViewById(R.id.chkbox);
        holder.lblAge = (TextView) row.findViewById(R.id.lblAge);
        holder.lblWidthdrawAmount = (TextView) row.findViewById(R.id.lblWidthdrawAmount);

        // The holder is stored on the row so it can be read back before the texts are filled in.
        row.setTag(holder);

        holder.lblAge.setTag(planet);

        // The handler captures position as it was when this row was drawn and uses it to pick the
        // item to remove from the screen's adapterN.
        holder.txtdel.setOnClickListener(view -> {
            try {
                if (activityName.equals("SpecialUtsavPlanResult")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage("Are you sure to Delete?");
                    // The positive button is labelled Cancel and only closes the dialog; the
                    // deletion runs from the negative button labelled Delete.
                    builder.setPositiveButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.setNegativeButton("Delete", (dialogInterface, which) -> {

                        try {

                            // Removal happens first, so the count checked below already excludes
                            // the deleted entry; deleting the last entry leads to the
                            // no-withdrawal branch.
                            removeView(position);

                            // listE is emptied before the rebuild so rows from the previous
                            // projection are not kept.
                            SpecialUtsavPlanResult.listE.clear();

                            long curSA1, Wthdrl1, age_to_which_wdrl;
                            int endage1;
                            double smtAmount, accumulated_amnt1, last_accumulated1, gst_on_accumulated1, yearly_Wdrl_amnt1, gst_on_wthdrl, balanceAmnt, amount_bf_withdrawal;

                            // With withdrawals left, each year may subtract one; otherwise a plain
                            // accumulation table is built with the withdrawal columns set to zero.
                            if (SpecialUtsavPlanResult.adapterN.getCount() > 0) {
                                endage1 = 0;
                                // Start age: for terms 5, 6 and 7 it is iAge + 11 (e.g. age 30
                                // gives 41), for terms above 7 it is iAge + iPPT + 3 (age 30, term
                                // 10 gives 43); terms below 5 leave it at 0.
                                if (iPPT == 5) {
                                    endage1 = iAge + iPPT + 6;
                                } else if (iPPT == 6) {
                                    endage1 = iAge + iPPT + 5;
                                } else if (iPPT == 7) {
                                    endage1 = iAge + iPPT + 4;
                                } else if (iPPT > 7) {
                                    endage1 = iAge + iPPT + 3;
                                }

                                // Carried values must start at zero because each year's figures
                                // are built from the previous year's.
                                Wthdrl1 = age_to_which_wdrl = 0;
                                last_accumulated1 = gst_on_accumulated1 = 0;
                                amount_bf_withdrawal = gst_on_wthdrl = 0;
                                balanceAmnt = 0;

                                for (int i = endage1; i <= 100; i++) {

                                    // Looks for a withdrawal whose age string equals this year; on
                                    // a match its amount and age are taken, otherwise Wthdrl1 ends
                                    // at 0. age_to_which_wdrl is not reset, so it keeps the last
                                    // matched age for later years. A non-numeric amount or age
                                    // throws, and the outer catch ends the rebuild with listE only
                                    // partly filled.
                                    for (int j = 0; j < SpecialUtsavPlanResult.adapterN.getCount(); j++) {
                                        if (((FlexiWithdrawListItem) SpecialUtsavPlanResult.adapterN.getItem(j)).age.equals("" + i)) {
                                            Wthdrl1 = Long.parseLong(((FlexiWithdrawListItem) SpecialUtsavPlanResult.adapterN.getItem(j)).AmountWithdraw);
                                            age_to_which_wdrl = Long.parseLong(((FlexiWithdrawListItem) SpecialUtsavPlanResult.adapterN.getItem(j)).age);
                                            break;
                                        } else {
                                            Wthdrl1 = 0;
                                        }

                                    }

                                    curSA1 = curSA;

                                    // Yearly addition: 10% of the base, e.g. curSA 100000 gives
                                    // 10000.
                                    smtAmount = curSA1 * 0.10;

                                    // First year seeds both running totals, e.g. 10000 with 550 of
                                    // 5.5% GST carried, and shows zero accumulated and yearly
                                    // figures.
                                    if (i == endage1) {

                                        last_accumulated1 = smtAmount;
                                        amount_bf_withdrawal = smtAmount;

                                        gst_on_wthdrl = smtAmount * 0.055;
                                        gst_on_accumulated1 = gst_on_wthdrl;

                                        balanceAmnt = 0;
                                        yearly_Wdrl_amnt1 = 0;
                                        accumulated_amnt1 = 0;

                                    } else {
                                        // accumulation as if nothing had been withdrawn
                                        accumulated_amnt1 = smtAmount + last_accumulated1 + gst_on_accumulated1;

                                        // Kept on a separate track from gst_on_wthdrl so the
                                        // no-withdrawal accumulation stays untouched by
                                        // deductions.
                                        gst_on_accumulated1 = accumulated_amnt1 * 0.055;

                                        // Once any withdrawal age has been reached, later years
                                        // build on the reduced balance; a year without its own
                                        // withdrawal has Wthdrl1 = 0 here.
                                        if (i >= age_to_which_wdrl && age_to_which_wdrl != 0) {

                                            amount_bf_withdrawal = smtAmount + balanceAmnt + gst_on_wthdrl;

                                            yearly_Wdrl_amnt1 = amount_bf_withdrawal * 0.75;

                                            // Example: before-withdrawal 20550 with a 5000
                                            // withdrawal leaves 15550, on which 855.25 of GST is
                                            // carried to the next year.
                                            balanceAmnt = amount_bf_withdrawal - Wthdrl1;

                                            gst_on_wthdrl = balanceAmnt * 0.055;

                                        } else {

                                            // Before any withdrawal this mirrors the plain
                                            // accumulation: second year 10000 + 10000 + 550 =
                                            // 20550, with 75% (15412.5) shown as the yearly
                                            // amount.
                                            amount_bf_withdrawal = smtAmount + amount_bf_withdrawal + gst_on_wthdrl;

                                            gst_on_wthdrl = amount_bf_withdrawal * 0.055;

                                            yearly_Wdrl_amnt1 = amount_bf_withdrawal * 0.75;

                                            balanceAmnt = amount_bf_withdrawal;

                                        }

                                        last_accumulated1 = accumulated_amnt1;

                                    }

                                    // Amounts are rounded with Math.round and passed as strings;
                                    // Wthdrl1 is passed as is since it is already a long.
                                    FlexiReturnListItem contact = new FlexiReturnListItem("" + i, "" + Math.round(smtAmount)
                                            , "" + Math.round(gst_on_wthdrl), "" + Math.round(accumulated_amnt1), "" + Math.round(yearly_Wdrl_amnt1), "" + Wthdrl1
                                            , "" + Math.round(balanceAmnt) /*balance amt*/, "" + Math.round(yearly_Wdrl_amnt1), "" + Math.round(amount_bf_withdrawal));
                                    SpecialUtsavPlanResult.listE.add(contact);
                                }


                            } else {
                                // Same start age rule as above, recomputed because this branch
                                // runs without the withdrawal state.
                                endage1 = 0;
                                if (iPPT == 5) {
                                    endage1 = iAge + iPPT + 6;
                                } else if (iPPT == 6) {
                                    endage1 = iAge + iPPT + 5;
                                } else if (iPPT == 7) {
                                    endage1 = iAge + iPPT + 4;
                                } else if (iPPT > 7) {
                                    endage1 = iAge + iPPT + 3;
                                }

                                last_accumulated1 = 0;
                                gst_on_wthdrl = 0;

                                for (int i = endage1; i <= 100; i++) {

                                    curSA1 = curSA;

                                    smtAmount = curSA1 * 0.10;

                                    if (i == endage1) {

                                        gst_on_wthdrl = smtAmount * 0.055;

                                        last_accumulated1 = smtAmount;

                                        accumulated_amnt1 = 0;

                                        yearly_Wdrl_amnt1 = 0;

                                    } else {
                                        // Example with curSA 100000: second year 10000 + 10000 +
                                        // 550 = 20550, yearly amount 15412.5, GST carried 1130.25.
                                        accumulated_amnt1 = last_accumulated1 + smtAmount + gst_on_wthdrl;

                                        yearly_Wdrl_amnt1 = accumulated_amnt1 * 0.75;

                                        gst_on_wthdrl = accumulated_amnt1 * 0.055;

                                        last_accumulated1 = accumulated_amnt1;

                                    }

                                    FlexiReturnListItem contact = new FlexiReturnListItem("" + i, "" + Math.round(smtAmount)
                                            , "" + Math.round(gst_on_wthdrl), "" + Math.round(accumulated_amnt1), "" + Math.round(yearly_Wdrl_amnt1), "0"
                                            , "0"/*balance amt*/, "0", "0");
                                    SpecialUtsavPlanResult.listE.add(contact);
                                }
                            }

                            try {
                                // A new adapter is built and set so the screen's list view shows
                                // the rebuilt listE.
                                SpecialUtsavPlanResult.adapterE = new WithdrawalAdapter(context, R.id.listMPlan, SpecialUtsavPlanResult.listE, activityName);
                                SpecialUtsavPlanResult.existinglistview.setAdapter(SpecialUtsavPlanResult.adapterE);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.getStackTrace();
                        }
                        // The dialog is closed even when the rebuild throws, because the inner
                        // exceptions are caught above.
                        dialogInterface.cancel();
                    });
                    builder.show();
                } else if (activityName.equals("CocktailPremiumResult")) {
                    // Same flow as the other screen, using CocktailPremiumResult's static
                    // adapterN, listE, adapterE and existinglistview.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage("Are you sure to Delete?");
                    builder.setPositiveButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.setNegativeButton("Delete", (dialogInterface, which) -> {

                        try {

                            removeView(position);

                            CocktailPremiumResult.listE.clear();

                            long curSA1, Wthdrl, age_to_which_wdrl;
                            int endage;
                            double smtAmount, accumulated_amnt, last_accumulated, gst_on_accumulated, yearly_Wdrl_amnt, gst_on_wthdrl, balanceAmnt, amount_bf_withdrawal;


                            // Withdrawal-aware projection, step for step the same as the
                            // SpecialUtsavPlanResult version.
                            if (CocktailPremiumResult.adapterN.getCount() > 0) {
                                endage = 0;
                                if (iPPT == 5) {
                                    endage = iAge + iPPT + 6;
                                } else if (iPPT == 6) {
                                    endage = iAge + iPPT + 5;
                                } else if (iPPT == 7) {
                                    endage = iAge + iPPT + 4;
                                } else if (iPPT > 7) {
                                    endage = iAge + iPPT + 3;
                                }

                                Wthdrl = age_to_which_wdrl = 0;
                                last_accumulated = gst_on_accumulated = 0;
                                amount_bf_withdrawal = gst_on_wthdrl = 0;
                                balanceAmnt = 0;

                                for (int i = endage; i <= 100; i++) {

                                    for (int j = 0; j < CocktailPremiumResult.adapterN.getCount(); j++) {
                                        if (((FlexiWithdrawListItem) CocktailPremiumResult.adapterN.getItem(j)).age.equals("" + i)) {
                                            Wthdrl = Long.parseLong(((FlexiWithdrawListItem) CocktailPremiumResult.adapterN.getItem(j)).AmountWithdraw);
                                            age_to_which_wdrl = Long.parseLong(((FlexiWithdrawListItem) CocktailPremiumResult.adapterN.getItem(j)).age);
                                            break;
                                        } else {
                                            Wthdrl = 0;
                                        }

                                    }

                                    curSA1 = curSA;

                                    smtAmount = curSA1 * 0.10;

                                    if (i == endage) {

                                        last_accumulated = smtAmount;
                                        amount_bf_withdrawal = smtAmount;

                                        gst_on_wthdrl = smtAmount * 0.055;
                                        gst_on_accumulated = gst_on_wthdrl;

                                        balanceAmnt = 0;
                                        yearly_Wdrl_amnt = 0;
                                        accumulated_amnt = 0;

                                    } else {
                                        // accumulation as if nothing had been withdrawn
                                        accumulated_amnt = smtAmount + last_accumulated + gst_on_accumulated;

                                        gst_on_accumulated = accumulated_amnt * 0.055;

                                        // The latest matched withdrawal age stays in
                                        // age_to_which_wdrl, so every later year takes this
                                        // branch.
                                        if (i >= age_to_which_wdrl && age_to_which_wdrl != 0) {

                                            amount_bf_withdrawal = smtAmount + balanceAmnt + gst_on_wthdrl;

                                            yearly_Wdrl_amnt = amount_bf_withdrawal * 0.75;

                                            balanceAmnt = amount_bf_withdrawal - Wthdrl;

                                            gst_on_wthdrl = balanceAmnt * 0.055;

                                        } else {

                                            amount_bf_withdrawal = smtAmount + amount_bf_withdrawal + gst_on_wthdrl;

                                            gst_on_wthdrl = amount_bf_withdrawal * 0.055;

                                            yearly_Wdrl_amnt = amount_bf_withdrawal * 0.75;

                                            balanceAmnt = amount_bf_withdrawal;

                                        }

                                        last_accumulated = accumulated_amnt;

                                    }

                                    FlexiReturnListItem contact = new FlexiReturnListItem("" + i, "" + Math.round(smtAmount)
                                            , "" + Math.round(gst_on_wthdrl), "" + Math.round(accumulated_amnt), "" + Math.round(yearly_Wdrl_amnt), "" + Wthdrl
                                            , "" + Math.round(balanceAmnt) /*balance amt*/, "" + Math.round(yearly_Wdrl_amnt), "" + Math.round(amount_bf_withdrawal));
                                    CocktailPremiumResult.listE.add(contact);
                                }


                            } else {
                                // No withdrawals remain: plain accumulation with zeroed
                                // withdrawal, balance and before-withdrawal columns.
                                endage = 0;
                                if (iPPT == 5) {
                                    endage = iAge + iPPT + 6;
                                } else if (iPPT == 6) {
                                    endage = iAge + iPPT + 5;
                                } else if (iPPT == 7) {
                                    endage = iAge + iPPT + 4;
                                } else if (iPPT > 7) {
                                    endage = iAge + iPPT + 3;
                                }

                                last_accumulated = 0;
                                gst_on_wthdrl = 0;

                                for (int i = endage; i <= 100; i++) {

                                    curSA1 = curSA;

                                    smtAmount = curSA1 * 0.10;

                                    if (i == endage) {

                                        gst_on_wthdrl = smtAmount * 0.055;

                                        last_accumulated = smtAmount;

                                        accumulated_amnt = 0;

                                        yearly_Wdrl_amnt = 0;

                                    } else {
                                        accumulated_amnt = last_accumulated + smtAmount + gst_on_wthdrl;

                                        yearly_Wdrl_amnt = accumulated_amnt * 0.75;

                                        gst_on_wthdrl = accumulated_amnt * 0.055;

                                        last_accumulated = accumulated_amnt;

                                    }

                                    FlexiReturnListItem contact = new FlexiReturnListItem("" + i, "" + Math.round(smtAmount)
                                            , "" + Math.round(gst_on_wthdrl), "" + Math.round(accumulated_amnt), "" + Math.round(yearly_Wdrl_amnt), "0"
                                            , "0"/*balance amt*/, "0", "0");
                                    CocktailPremiumResult.listE.add(contact);
                                }
                            }

                            try {
                                CocktailPremiumResult.adapterE = new WithdrawalAdapter(context, R.id.listMPlan, CocktailPremiumResult.listE, activityName);
                                CocktailPremiumResult.existinglistview.setAdapter(CocktailPremiumResult.adapterE);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.getStackTrace();
                        }
                        dialogInterface.cancel();
                    });
                    builder.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        // Reads back the holder set as the tag above, so the texts are written to this row's
        // views.
        ViewHolder holder = (ViewHolder) row.getTag();
        holder.lblAge.setText(planet.age);
        holder.lblWidthdrawAmount.setText(planet.AmountWithdraw);

        return row;
    }

    /**
     * Removes the item at position from the named screen's static adapterN and notifies it so its
     * list view refreshes; unknown screen names leave everything unchanged.
     */
    public void removeView(int position) {
        if (activityName.equals("SpecialUtsavPlanResult")) {
            SpecialUtsavPlanResult.adapterN.remove(SpecialUtsavPlanResult.adapterN.getItem(position));
            SpecialUtsavPlanResult.adapterN.notifyDataSetChanged();
        } else if (activityName.equals("CocktailPremiumResult")) {
            CocktailPremiumResult.adapterN.remove(CocktailPremiumResult.adapterN.getItem(position));
            CocktailPremiumResult.adapterN.notifyDataSetChanged();
        }
    }

}
