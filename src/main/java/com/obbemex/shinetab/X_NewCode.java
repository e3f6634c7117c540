package com.obbemex.shinetab;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date steps for the GST instalments of X_PlanDetails; dates are dd/MM/yyyy or dd-MM-yyyy. */
public class X_NewCode {
    static Date parse(String d) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        f.setLenient(false);
        return f.parse(d.trim().replace("-", "/"));
    }

    /** The date moved on by the given months, written as it came; text that is no date comes back unchanged. */
    public static String xAddMonths(String d, int months) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(d));
            c.add(Calendar.MONTH, months);
            return new SimpleDateFormat(d.contains("-") ? "dd-MM-yyyy" : "dd/MM/yyyy", Locale.ENGLISH).format(c.getTime());
        } catch (Exception e) {
            return d;
        }
    }

    /** The date as the number yyyyMMdd, so that dates compare in order; 0 for text that is no date. */
    public static int xStringToInt(String d) {
        try {
            return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(parse(d)));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole days from the first date to the second. */
    public static long daysdiff(Date from, Date to) {
        return (to.getTime() - from.getTime()) / 86400000L;
    }
}
