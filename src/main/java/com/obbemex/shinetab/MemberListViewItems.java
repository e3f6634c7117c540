/*
 * Holds one member name for MemberAdapter, which trims it when copying it out.
 */
package com.obbemex.shinetab;

public class MemberListViewItems {


    String Name;
    public MemberListViewItems(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }
}
