package helper;

import android.graphics.Matrix;
import android.widget.TextView;

/** Text building, label filling and ratio helpers of the plan illustration screen. */
public class Outline {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text, String more) {
        return new StringBuilder(text).append(more);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The builder passed in is extended in place, not copied, and the same contents come back as a
     * String.
     */
    public static String appendLong(long value, StringBuilder text, String suffix) {
        return appendLongSuffix(value, text, suffix).toString();
    }

    public static StringBuilder appendLongSuffix(long value, StringBuilder text, String suffix) {
        return text.append(value).append(suffix);
    }

    public static StringBuilder appendDoubleSuffix(double value, StringBuilder text, String suffix) {
        return text.append(value).append(suffix);
    }

    /**
     * Appends to the caller's builder before setting the text, so reusing that builder for another
     * label carries this value along.
     */
    public static void setTextDouble(double value, StringBuilder text, TextView target) {
        target.setText(text.append(value));
    }

    public static void setTextLong(StringBuilder text, long value, TextView target) {
        target.setText(text.append(value));
    }

    public static void setTextInt(StringBuilder text, int value, TextView target) {
        target.setText(text.append(value));
    }

    public static void setTextString(StringBuilder text, String value, TextView target) {
        target.setText(text.append(value));
    }

    public static void setTextStrings(StringBuilder text, String value, String suffix, TextView target) {
        target.setText(text.append(value).append(suffix));
    }

    /** rate * amount / base + amount2 (premium plus tax at the callers). */
    public static double mulDivAdd(double rate, double amount, double base, double amount2) {
        // Division binds before the addition, e.g. rate 5, amount 2000, base 1000, amount2 100
        // gives 5*2000/1000+100 = 110. A base of 0 gives Infinity or NaN, not an exception.
        return rate * amount / base + amount2;
    }

    public static double mulDiv(double amount, double by, double over) {
        return amount * by / over;
    }

    /** amount * by / over (the amount is repeated at the callers). */
    public static double scaleByRatio(double amount, double same1, double same2, double by, double over) {
        return amount * by / over;
    }

    public static Matrix scaleMatrix(float sx, float sy) {
        // The matrix starts as identity, so the result only scales about the origin.
        Matrix m = new Matrix();
        m.postScale(sx, sy);
        return m;
    }
}
