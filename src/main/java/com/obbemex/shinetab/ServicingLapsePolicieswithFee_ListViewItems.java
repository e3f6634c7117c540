package com.obbemex.shinetab;

//Texts of one servicing report row, in the order the report builds them

public class ServicingLapsePolicieswithFee_ListViewItems {
    String Label0, Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8, Label9, Label10, Label11, Label12;

    public ServicingLapsePolicieswithFee_ListViewItems(String Label0, String Label1, String Label2, String Label3, String Label4, String Label5,
            String Label6, String Label7, String Label8, String Label9, String Label10, String Label11, String Label12) {
        this.Label0 = Label0;
        this.Label1 = Label1;
        this.Label2 = Label2;
        this.Label3 = Label3;
        this.Label4 = Label4;
        this.Label5 = Label5;
        this.Label6 = Label6;
        this.Label7 = Label7;
        this.Label8 = Label8;
        this.Label9 = Label9;
        this.Label10 = Label10;
        this.Label11 = Label11;
        this.Label12 = Label12;
    }
}
