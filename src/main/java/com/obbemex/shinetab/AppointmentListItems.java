/*
 * Carries one appointment record with its contact, location, schedule, reminder and status
 * details, set once through the constructor and read back only through getters.
 */
package com.obbemex.shinetab;

public class AppointmentListItems {
    /**
     * PrimeKey is the only numeric field; every other value, dates and times included, is kept as
     * the exact text it was given.
     */
    private int PrimeKey;
    private String Name;
    private String Mobile;
    private String Email;
    private String AppointmentAt;
    private String City;
    private String District;
    private String State;
    private String Pincode;
    private String AppType;
    private String AppDate;
    private String AppTime;
    /**
     * The three reminder fields hold whatever text the caller supplies; nothing here parses or
     * checks them.
     */
    private String RemindOnDate;
    private String RemindOneDayBefore;
    private String RemindTwoDayBefore;
    /**
     * Status is free text, and nothing in this class limits it to particular values.
     */
    private String Status;
    private String AppFrom;

    /**
     * Arguments are assigned by position in the same order as the fields. Because nearly all of
     * them are Strings, swapping two arguments still compiles, so call sites must keep this exact
     * order.
     */
    public AppointmentListItems(int PrimeKey, String Name, String Mobile, String Email, String AppointmentAt, String City, String District, String State, String Pincode, String AppType, String AppDate, String AppTime, String RemindOnDate, String RemindOneDayBefore, String RemindTwoDayBefore, String Status, String AppFrom) {
        this.PrimeKey = PrimeKey;
        this.Name = Name;
        this.Mobile = Mobile;
        this.Email = Email;
        this.AppointmentAt = AppointmentAt;
        this.City = City;
        this.District = District;
        this.State = State;
        this.Pincode = Pincode;
        this.AppType = AppType;
        this.AppDate = AppDate;
        this.AppTime = AppTime;
        this.RemindOnDate = RemindOnDate;
        this.RemindOneDayBefore = RemindOneDayBefore;
        this.RemindTwoDayBefore = RemindTwoDayBefore;
        this.Status = Status;
        this.AppFrom = AppFrom;
    }

    /**
     * There are no setters, so an instance's values cannot be changed through this class after
     * construction.
     */
    public int getPrimeKey() {
        return PrimeKey;
    }

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getAppointmentAt() {
        return AppointmentAt;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public String getState() {
        return State;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getAppType() {
        return AppType;
    }

    public String getAppDate() {
        return AppDate;
    }

    public String getAppTime() {
        return AppTime;
    }

    public String getRemindOnDate() {
        return RemindOnDate;
    }

    public String getRemindOneDayBefore() {
        return RemindOneDayBefore;
    }

    public String getRemindTwoDayBefore() {
        return RemindTwoDayBefore;
    }

    public String getStatus() {
        return Status;
    }

    public String getAppFrom() {
        return AppFrom;
    }
}
