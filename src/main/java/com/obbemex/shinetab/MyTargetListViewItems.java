package com.obbemex.shinetab;

/**
 * One row of table MyTarget as MyTargetAdapter shows and edits it.
 */
public class MyTargetListViewItems {
    int PrimeKey;
    String TargetDate, TargetName, TargetType, Policies, Premium, Commision, Appointments, OnlineMeetings, IsDefault, TargetAgency;

    /**
     * TargetAgency is the last argument; MyTargetHome passes table column 4 there.
     */
    public MyTargetListViewItems(int PrimeKey, String TargetDate, String TargetName, String TargetType, String Policies, String Premium,
                                 String Commision, String Appointments, String OnlineMeetings, String IsDefault, String TargetAgency) {
        this.PrimeKey = PrimeKey;
        this.TargetDate = TargetDate;
        this.TargetName = TargetName;
        this.TargetType = TargetType;
        this.Policies = Policies;
        this.Premium = Premium;
        this.Commision = Commision;
        this.Appointments = Appointments;
        this.OnlineMeetings = OnlineMeetings;
        this.IsDefault = IsDefault;
        this.TargetAgency = TargetAgency;
    }
}
