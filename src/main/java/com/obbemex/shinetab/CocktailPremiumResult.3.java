package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import java.util.Objects;

public class CocktailPremiumResult extends Activity {

    /**
     * listE, adapterE, adapterN and existinglistview are static, so they are shared by all
     * instances of the class; each Add that reaches a projection clears and refills listE.
     */
    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
    public static WithdrawalAdapter adapterE;
    public static WithdrawalAdapterN adapterN;
    ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();
    public static ListView existinglistview;
    ArrayAdapter<String> adapterAge = null;
    ArrayList<String> arrayAge = new ArrayList<String>();
    final Context context = this;
    /**
     * iMaturityAge is the inclusive last age of every yearly loop.
     */
    int iAge = 0, iPPT = 0, iMaturityAge = 100;

    long curSA;
    /**
     * Returns the MaxWithdraw of the first listE row whose age equals xYear, or 0 when no row
     * matches; a non-numeric MaxWithdraw makes Long.parseLong throw.
     */
    private long prcGetMaximumAllowed(String xYear) {
        long vWithdraw=0;
        for(int i=0;i<listE.size();i++) {
            if (Objects.equals(listE.get(i).age, xYear)) {
                vWithdraw=Long.parseLong(listE.get(i).MaxWithdraw);
                break;
            }
        }
        return vWithdraw;
    }

    /**
     * True when listN already has a withdrawal for xAge, which stops the Add button from adding
     * the same age twice.
     */
    private boolean prcGetAge(String xAge) {
        boolean xReturn=false;
        for(int i=0;i<listN.size();i++) {
            if (Objects.equals(listN.get(i).age, xAge)) {
                xReturn = true;
                break;
            }
        }
        return xReturn;
    }

    /**
     * The try covers only building the dialog. The listeners run later on click, so exceptions
     * thrown inside them are not caught here. xLoad decides whether newlistview gets listN's
     * adapter right away or only after the first Add.
     */
    private void prcShowWithdrawal(boolean xLoad) {
        //Code for add Flexible Withdrawal
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogwithdrawalutsav);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With cancel disabled, the back key and outside taps do not close the dialog; only
            // the heading back button, submit and cancel do.
            dialog.setCancelable(false);

            ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            final CheckBox chkContinueAges = (CheckBox) dialog.findViewById(R.id.chkContinueAges);
            final CheckBox chkIncreasePercent = (CheckBox) dialog.findViewById(R.id.chkIncreasePercent);
            final EditText txtIncreasePercent = (EditText) dialog.findViewById(R.id.txtIncreasePercent);


            final EditText txtAmount = (EditText) dialog.findViewById(R.id.txtAmount);
            final Spinner cmbAge = (Spinner) dialog.findViewById(R.id.cmbAge);
            Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);

            final ListView newlistview = (ListView) dialog.findViewById(R.id.newlistview);
            existinglistview = (ListView) dialog.findViewById(R.id.existinglistview);

            adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAge);
            adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAge.setAdapter(adapterAge);

            adapterE =  new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
            existinglistview.setAdapter(adapterE);
            if (xLoad) {
                adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN,  iAge,  iPPT,  curSA,"CocktailPremiumResult");
                newlistview.setAdapter(adapterN);
            }

            chkIncreasePercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        txtIncreasePercent.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the field's space in the layout, and its value is read
                        // only while the checkbox is checked.
                        txtIncreasePercent.setVisibility(View.INVISIBLE);
                    }
                }});

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long ReturnNonMaturity=0;

                    // The order matters: the "Select Age" placeholder is rejected before any
                    // parseLong on the selected item, and the duplicate-age check runs before the
                    // maximum lookup.
                    if (cmbAge.getSelectedItem().toString().equals("Select Age")) {
                        Toast.makeText(context, "Select Age", Toast.LENGTH_SHORT).show();
                    } else if (txtAmount.getText().toString().trim().equals("") || txtAmount.getText().toString().trim().equals("0")) {
                        Toast.makeText(context, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else if (prcGetAge(cmbAge.getSelectedItem().toString())) {
                        Toast.makeText(context, "Withdraw done for selected age", Toast.LENGTH_SHORT).show();
                    }else if (Long.parseLong(cmbAge.getSelectedItem().toString())<prcGetMinAge()) {
                        Toast.makeText(context, "Withdraw not allowed for selected age", Toast.LENGTH_SHORT).show();
                    } else if (Long.parseLong(txtAmount.getText().toString().trim())>prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())) {
                        // A maximum of 0 means no row in listE matches the selected age.
                        if (prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())==0) {
                            Toast.makeText(context, "Withdraw not allowed", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "Maximum amount " + prcGetMaximumAllowed(cmbAge.getSelectedItem().toString()) + " is allowed for selected age", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When withdrawals already exist, the yearly series is appended to listN
                        // rather than replacing it, so an age can appear twice; lookups by age
                        // below take the first row.
                        if (chkContinueAges.isChecked() && listN.size() > 0) {
                            double mPer=0;
                            long vWithdrawAmount = 0;
                            // mPer is applied before it is raised, so the first age gets the plain
                            // amount and each later age adds the percentage once more. An amount
                            // of 1000 at 5% gives 1000, 1050, 1100, which is growth on the base
                            // amount, not compounded.
                            for (int iAgex=Integer.parseInt(cmbAge.getSelectedItem().toString());iAgex<=iMaturityAge;iAgex++) {
                                long maturityWithdrawalnon = Long.parseLong(txtAmount.getText().toString());
                                vWithdrawAmount=(long)(maturityWithdrawalnon+(mPer/100*maturityWithdrawalnon));
                                if (chkIncreasePercent.isChecked()) {
                                    if (mPer == 0) {
                                        mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                    } else {
                                        mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                    }
                                }
                                listN.add(new FlexiWithdrawListItem(iAgex + "", vWithdrawAmount + ""));
                            }
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN,  iAge,  iPPT,  curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            long iAgeWithdrawEN=0;

                            // The projection starts at age igs: iAge plus 11 for a term of 5, 6 or
                            // 7, otherwise iAge plus iPPT plus 3; for example iAge 30 with iPPT 10
                            // gives 43. A term below 5 leaves igs at 0, so rows then start from
                            // age 0.
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                //For Non Maturity
                                for(int iforReturn=0;iforReturn<adapterN.getCount();iforReturn++){
                                    if (((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age.equals(igs1+"")) {
                                        ReturnNonMaturity=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).AmountWithdraw);
                                        iAgeWithdrawEN=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age);
                                        break;
                                    }else{
                                        ReturnNonMaturity=0;
                                    }
                                }

                                // Each year adds 10% of curSA and earns 5.5%. With curSA 100000
                                // the first row holds 10000 and a return of 550. A following year
                                // with no withdrawal gives 10000 + 10000 + 550 = 20550, and 75% of
                                // that (15412.5) is shown as the after-maturity amount.
                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                // The first projected year only seeds the balances, so its fund
                                // value, after-maturity amount and withdrawal balance are shown as
                                // 0.
                                if (igs1 == igs) {
                                    ltmFundReturn = 0.055 * curSA1;
                                    SBalFund = curSA1;
                                    MaturityAmt = curSA1;
                                    ltmReturn = ltmFundReturn;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    plusMReturn = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * plusMReturn;
                                    SBalFund = plusMReturn;
                                    // iAgeWithdrawEN keeps the last matched age across years. Once
                                    // any withdrawal age has been reached, every later year takes
                                    // this branch, even years whose own withdrawal is 0. Both
                                    // operands of & are plain comparisons, so evaluating both has
                                    // no side effect.
                                    if (iAgeWithdrawEN!=0 & igs1>=iAgeWithdrawEN) {
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        // lminusWithdraw carries the balance left after this
                                        // year's withdrawal into next year's MaturityAmt, and
                                        // ltmReturn is earned on that reduced balance.
                                        lminusWithdraw = MaturityAmt - ReturnNonMaturity;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                    }else {
                                        //For Maturity Amount
                                        MaturityAmt = curSA1 + MaturityAmt + ltmReturn;
                                        SAfterMAmt= 0.75 * MaturityAmt;
                                        lminusWithdraw = MaturityAmt;
                                        ltmReturn = 0.055 * MaturityAmt;
                                    }
                                }

                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        ReturnNonMaturity + "",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                                }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        } else if (chkContinueAges.isChecked()) {
                            double mPer=0;
                            long vWithdrawAmount = 0;
                            // When there are no existing withdrawals, listN is rebuilt from the
                            // selected age up to iMaturityAge.
                            listN.clear();
                            for (int iAgex=Integer.parseInt(cmbAge.getSelectedItem().toString());iAgex<=iMaturityAge;iAgex++) {
                                long maturityWithdrawalnon = Long.parseLong(txtAmount.getText().toString());
                                vWithdrawAmount=(long)(maturityWithdrawalnon+(mPer/100*maturityWithdrawalnon));
                                if (chkIncreasePercent.isChecked()) {
                                    if (mPer == 0) {
                                        mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                    } else {
                                        mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                    }
                                }

                                listN.add(new FlexiWithdrawListItem(iAgex + "", vWithdrawAmount + ""));
                            }
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN, iAge, iPPT, curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            // the yearly increase restarts from zero for the fund projection
                            mPer = 0;
                            vWithdrawAmount = 0;
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                if (igs1 == igs) {
                                    ltmReturn = 0.055 * curSA1;
                                    ltmFundReturn = ltmReturn;
                                    MaturityAmt = curSA1;
                                    SBalFund = curSA1;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    SBalFund = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * SBalFund;
                                    // Here the withdrawal comes from the entered amount rather
                                    // than from listN, and rows before the selected age show 0
                                    // withdrawn.
                                    if (igs1 >= Long.parseLong(cmbAge.getSelectedItem().toString())) {
                                        //For Maturity Amount
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                        vWithdrawAmount = Math.round(Double.parseDouble(txtAmount.getText().toString()));
                                        vWithdrawAmount = (long)(vWithdrawAmount+(mPer/100*vWithdrawAmount));
                                        // A withdrawal is capped at 75% of that year's maturity
                                        // amount, rounded. For example 15412.5 rounds to 15413, so
                                        // asking for 20000 withdraws 15413.
                                        if (vWithdrawAmount>Math.round(SAfterMAmt)){
                                            vWithdrawAmount=Math.round(SAfterMAmt);
                                        }
                                        lminusWithdraw = MaturityAmt - vWithdrawAmount;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        if (chkIncreasePercent.isChecked()) {
                                            if (mPer == 0) {
                                                mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                            } else {
                                                mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                            }
                                        }
                                    }else{
                                        MaturityAmt = MaturityAmt + curSA1 + ltmReturn;
                                        ltmReturn = 0.055 * MaturityAmt;
                                        lminusWithdraw = MaturityAmt;
                                        SAfterMAmt= 0.75 * MaturityAmt;
                                    }
                                    plusMReturn = SBalFund;
                                }

                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        igs1 >= Long.parseLong(cmbAge.getSelectedItem().toString())?vWithdrawAmount+"":0+"",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                            }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        } else {
                            // The copy holds the old items while listN is cleared and refilled
                            // with new items of the same age and amount. The single selected age
                            // and amount is then appended without any percentage increase.
                            ArrayList<FlexiWithdrawListItem> arr = new ArrayList<>(listN);
                            listN.clear();
                            for (int i = 0; i < arr.size(); i++) {
                                listN.add(new FlexiWithdrawListItem("" + arr.get(i).age, "" + arr.get(i).AmountWithdraw));
                            }
                            listN.add(new FlexiWithdrawListItem(cmbAge.getSelectedItem().toString() + "", "" + txtAmount.getText().toString()));
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN, iAge, iPPT, curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            long iAgeWithdrawEN=0;
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                //For Non Maturity
                                for(int iforReturn=0;iforReturn<adapterN.getCount();iforReturn++){
                                    if (((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age.equals(igs1+"")) {
                                        ReturnNonMaturity=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).AmountWithdraw);
                                        iAgeWithdrawEN=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age);
                                        break;
                                    }else{
                                        ReturnNonMaturity=0;
                                    }
                                }

                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                if (igs1 == igs) {
                                    ltmFundReturn = 0.055 * curSA1;
                                    ltmReturn = ltmFundReturn;
                                    MaturityAmt = curSA1;
                                    SBalFund = curSA1;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    SBalFund = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * SBalFund;
                                    if (iAgeWithdrawEN!=0 & igs1>=iAgeWithdrawEN) {
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        lminusWithdraw = MaturityAmt - ReturnNonMaturity;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                    }else {
                                    //For Maturity Amount
                                        lminusWithdraw = curSA1 + MaturityAmt + ltmReturn;
                                        SAfterMAmt= 0.75 * lminusWithdraw;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        MaturityAmt = lminusWithdraw;
                                    }
                                    plusMReturn = SBalFund;
                                }

                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        ReturnNonMaturity + "",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                            }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        }
                    }
                }
            });

            Button btnShinePlansRPTOptionSubmit = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
            btnShinePlansRPTOptionSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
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
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
