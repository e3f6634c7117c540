/*
 * Holds one policy list row as ten package-private strings, nine labels plus CompanyName. Each is
 * copied unchanged from the constructor argument in the same position.
 */
package com.obbemex.shinetab;

public class MyPolicies_ListViewItems {
    /**
     * label9 is lower-case, unlike Label1 to Label8, so code that reads it must use that exact
     * spelling.
     */
    String Label1, Label2, Label3,Label4,Label5,Label6,Label7,Label8,label9,CompanyName;
    public MyPolicies_ListViewItems(String Label1,String Label2,String Label3,String Label4,String Label5,
                                    String Label6,String Label7,String Label8, String label9, String CompanyName) {
        this.Label1 = Label1;
        this.Label2 = Label2;
        this.Label3 = Label3;
        this.Label4 = Label4;
        this.Label5 = Label5;
        this.Label6 = Label6;
        this.Label7 = Label7;
        this.Label8 = Label8;
        this.label9 = label9;
        this.CompanyName = CompanyName;
    }
}
