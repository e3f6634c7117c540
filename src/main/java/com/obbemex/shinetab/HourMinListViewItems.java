/*
 * Holds one number, as text, shown and returned by HourMinListAdapter.
 */
package com.obbemex.shinetab;

public class HourMinListViewItems {

    String NUMBER;

    public HourMinListViewItems(String number) {
        NUMBER = number;
    }

    public String getNUMBER() {
        return NUMBER;
    }

}
