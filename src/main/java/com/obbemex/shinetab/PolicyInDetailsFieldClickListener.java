package com.obbemex.shinetab;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

public final class PolicyInDetailsFieldClickListener implements View.OnClickListener {
    private final PolicyInDetails owner;
    private final LinearLayout layoutOne;
    private final Button buttonOne;
    private final String keyOne;
    private final Context context;
    private final Dialog dialog;
    private final LinearLayout layoutTwo;
    private final Spinner spinnerOne;
    private final LinearLayout layoutThree;
    private final EditText textOne;
    private final String keyTwo;
    private final LinearLayout layoutFour;
    private final EditText textTwo;
    private final LinearLayout layoutFive;
    private final EditText textThree;
    private final LinearLayout layoutSix;
    private final EditText textFour;
    private final LinearLayout layoutSeven;
    private final Spinner spinnerTwo;
    private final LinearLayout layoutEight;
    private final Button buttonTwo;
    private final LinearLayout layoutNine;
    private final Button buttonThree;

    /**
     * Arguments are positional and many share a type (LinearLayout, EditText, Spinner, String), so
     * a swapped pair still compiles. It then sends the wrong view to dialogUpdateField; keep this
     * order in step with that method's parameters.
     */
    public PolicyInDetailsFieldClickListener(PolicyInDetails owner, LinearLayout layoutOne, Button buttonOne, String keyOne, Context context, Dialog dialog, LinearLayout layoutTwo, Spinner spinnerOne, LinearLayout layoutThree, EditText textOne, String keyTwo, LinearLayout layoutFour, EditText textTwo, LinearLayout layoutFive, EditText textThree, LinearLayout layoutSix, EditText textFour, LinearLayout layoutSeven, Spinner spinnerTwo, LinearLayout layoutEight, Button buttonTwo, LinearLayout layoutNine, Button buttonThree) {
        this.owner = owner;
        this.layoutOne = layoutOne;
        this.buttonOne = buttonOne;
        this.keyOne = keyOne;
        this.context = context;
        this.dialog = dialog;
        this.layoutTwo = layoutTwo;
        this.spinnerOne = spinnerOne;
        this.layoutThree = layoutThree;
        this.textOne = textOne;
        this.keyTwo = keyTwo;
        this.layoutFour = layoutFour;
        this.textTwo = textTwo;
        this.layoutFive = layoutFive;
        this.textThree = textThree;
        this.layoutSix = layoutSix;
        this.textFour = textFour;
        this.layoutSeven = layoutSeven;
        this.spinnerTwo = spinnerTwo;
        this.layoutEight = layoutEight;
        this.buttonTwo = buttonTwo;
        this.layoutNine = layoutNine;
        this.buttonThree = buttonThree;
    }


    /**
     * Hands every captured view and key to PolicyInDetails.dialogUpdateField, in the constructor's
     * order, with the clicked view added last. The listener keeps no state of its own, so one
     * instance can serve repeated clicks on the same field.
     */
    @Override
    public final void onClick(View view) {
        owner.dialogUpdateField(layoutOne, buttonOne, keyOne, context, dialog, layoutTwo, spinnerOne, layoutThree, textOne, keyTwo, layoutFour, textTwo, layoutFive, textThree, layoutSix, textFour, layoutSeven, spinnerTwo, layoutEight, buttonTwo, layoutNine, buttonThree, view);
    }
}
