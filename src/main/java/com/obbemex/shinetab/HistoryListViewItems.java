/*
 * Holds one appointment history entry, an int key and seven strings, all set in the constructor
 * and read through getters by HistoryAdapter. The fields are package-private and not final.
 */
package com.obbemex.shinetab;

public class HistoryListViewItems {

    int PrimeKey;
    /**
     * The three Remind fields are flags that HistoryAdapter treats as set only when equal to "Y".
     */
    String AppDate,AppNote,RemindOnDate,RemindOneDayBefore,RemindTwoDayBefore,AppointmentAt,Status;

    public HistoryListViewItems(int primeKey,String appDate,String appNote,String remindOnDate,String remindOneDayBefore,String remindTwoDayBefore,String appointmentAt, String status) {
        PrimeKey = primeKey;

        AppDate = appDate;
        AppNote = appNote;
        RemindOnDate = remindOnDate;
        RemindOneDayBefore = remindOneDayBefore;
        RemindTwoDayBefore = remindTwoDayBefore;
        AppointmentAt = appointmentAt;
        Status = status;
    }

    public int getPrimeKey() {
        return PrimeKey;
    }

    public String getAppDate() {
        return AppDate;
    }

    public String getAppNote() {
        return AppNote;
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

    public String getAppointmentAt() {
        return AppointmentAt;
    }

    public String getStatus() {
        return Status;
    }
}
