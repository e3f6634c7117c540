/*
 * Holds one product code, which the logo adapter uses as row text and as the logo file name.
 */
package com.obbemex.shinetab;

public class InsuranceLogoListViewItemsNew {
    String PRODUCTCODE;

    //For Insurance Logo
    public InsuranceLogoListViewItemsNew(String ProductCode){
        PRODUCTCODE = ProductCode;
    }

    public String getPRODUCTCODE() {
        return PRODUCTCODE;
    }
}
