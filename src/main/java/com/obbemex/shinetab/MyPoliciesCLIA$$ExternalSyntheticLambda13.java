/*
 * Turns a click on a view into a call on MyPoliciesCLIA. The constructor captures the activity and
 * eight radio buttons in final fields. Each onClick forwards those same eight buttons, in the
 * captured order, plus the clicked view to
 * _lambda$fabClicked$8$com_obbemex_shinetab_MyPoliciesCLIA.
 */
package com.obbemex.shinetab;

import android.view.View;
import android.widget.RadioButton;

public final class MyPoliciesCLIA$$ExternalSyntheticLambda13 implements View.OnClickListener {
    public final MyPoliciesCLIA clia;
    public final RadioButton button;
    public final RadioButton button1;
    public final RadioButton button2;
    public final RadioButton button3;
    public final RadioButton button4;
    public final RadioButton button5;
    public final RadioButton button6;
    public final RadioButton button7;

    public MyPoliciesCLIA$$ExternalSyntheticLambda13(MyPoliciesCLIA clia, RadioButton button, RadioButton button1, RadioButton button2, RadioButton button3, RadioButton button4, RadioButton button5, RadioButton button6, RadioButton button7) {
        super();
        this.clia = clia;
        this.button = button;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the target method's parameter order, since all eight are
        // RadioButtons and a swap would still compile.
        this.clia._lambda$fabClicked$8$com_obbemex_shinetab_MyPoliciesCLIA(this.button, this.button1, this.button2, this.button3, this.button4, this.button5, this.button6, this.button7, view);
    }
}
