/*
 * Handles a click on the field-update control of PolicyInDetails. It checks nine field layouts
 * and, for the first one on screen, passes a field label and the value read from its paired view
 * to PolicyInDetails.DialogUpdateField. It opens a new database connection for that call. All
 * views and keys are captured once by the constructor, and the same captured views are read again
 * at the time of each click.
 */
package com.obbemex.shinetab;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

public final class PolicyInDetailsFieldClickListener implements View.OnClickListener {
    /**
     * Supplies DB_PATH, DB_NAME and DialogUpdateField, and is also passed back into that call as
     * an argument.
     */
    private final PolicyInDetails owner;
    /**
     * Each layout is read together with one value view: layoutOne with buttonOne, layoutTwo with
     * spinnerOne, layoutThree to layoutSix with textOne to textFour, layoutSeven with spinnerTwo,
     * layoutEight with buttonTwo and layoutNine with buttonThree.
     */
    private final LinearLayout layoutOne;
    private final Button buttonOne;
    private final String keyOne;
    private final Context context;
    /**
     * Stored, but onClick does not read it.
     */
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
     * a swapped pair still compiles. It then tests or reads the wrong view in onClick; keep this
     * order in step with the update handler in PolicyInDetails.DialogUpdateField.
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
     * Opens PolicyInDetails.DialogUpdateField for the first shown field layout, tested in the
     * update handler's order, with keyTwo as the member key, keyOne as the policy number and the
     * value entered so far. The listener keeps no state of its own.
     */
    @Override
    public final void onClick(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // layout inside a hidden parent counts as not shown. The first match wins: if layoutThree
        // and layoutFive are both shown, "Address" is sent. String.valueOf turns a spinner with no
        // selection into the text "null".
        String[] f = layoutOne.isShown() ? new String[]{"FUP Date", buttonOne.getText().toString()}
                : layoutTwo.isShown() ? new String[]{"Pay Mode", String.valueOf(spinnerOne.getSelectedItem())}
                : layoutThree.isShown() ? new String[]{"Address", textOne.getText().toString()}
                : layoutFour.isShown() ? new String[]{"EmailId", textTwo.getText().toString()}
                : layoutFive.isShown() ? new String[]{"PAN Number", textThree.getText().toString()}
                : layoutSix.isShown() ? new String[]{"Demat", textFour.getText().toString()}
                : layoutSeven.isShown() ? new String[]{"Agency", String.valueOf(spinnerTwo.getSelectedItem())}
                : layoutEight.isShown() ? new String[]{"DOB", buttonTwo.getText().toString()}
                : layoutNine.isShown() ? new String[]{"DOM", buttonThree.getText().toString()}
                : null;
        // When no layout is shown, nothing happens and no database is opened.
        if (f != null) owner.DialogUpdateField(SQLiteDatabase.openDatabase(owner.DB_PATH + owner.DB_NAME, null, SQLiteDatabase.OPEN_READWRITE), keyTwo, keyOne, context, owner, f[0], f[1]);
    }
}
