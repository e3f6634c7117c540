package com.obbemex.shinetab;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * SIM slots of the phone: whether it has two and whether the SIM in each slot is ready.
 */
public class SimNoInfo {
    private final TelephonyManager tm;

    private SimNoInfo(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static SimNoInfo getInstance(Context context) {
        return new SimNoInfo(context);
    }

    public boolean isDualSIM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm.getPhoneCount() > 1;
    }

    public boolean isSIM1Ready() {
        return simState(0) == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isSIM2Ready() {
        return isDualSIM() && simState(1) == TelephonyManager.SIM_STATE_READY;
    }

    private int simState(int slot) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getSimState(slot) : (slot == 0 ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN);
    }
}
