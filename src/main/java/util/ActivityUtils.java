package util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

/**
 * Small helpers the quotation, notification and download screens share: error toasts, reading
 * and filling input fields, cursor columns, intent extras, text building and percentage sums.
 * Several callers pass the same amount more than once; the extra copies are accepted as passed.
 */
public class ActivityUtils {

    // ---- messages
    public static void showToast(Context ctx, String text, int duration) {
        Toast.makeText(ctx, text, duration).show();
    }

    public static void showError(Throwable e, Context ctx, int duration) {
        // Shows e.toString(), so the exception's class name comes before its message.
        showToast(ctx, e.toString(), duration);
    }

    public static void showError(String prefix, Throwable e, Context ctx, int duration) {
        // The concatenation calls e.toString(); a null e shows as the text "null" after the
        // prefix.
        showToast(ctx, prefix + e, duration);
    }

    public static void showErrorDetails(Throwable e, Context ctx, int duration) {
        showError(e, ctx, duration);
    }

    public static void showExceptionToast(Throwable e, Context ctx, int duration) {
        showError(e, ctx, duration);
    }

    public static void handleError(Throwable e, Context ctx, int duration) {
        showError(e, ctx, duration);
    }

    public static void reportError(Throwable e, Context ctx, int duration) {
        showError(e, ctx, duration);
    }

    public static void ShowExceptionMessage(Throwable e, Context ctx, int duration) {
        // Only getMessage() is shown, without the class name; an exception without a message gives
        // a null text.
        showToast(ctx, e.getMessage(), duration);
    }

    public static void setupDialog(Dialog dialog, int feature, int layout, boolean cancelable) {
        // The feature must be requested before setContentView, because Android refuses a window
        // feature once content is set.
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
    }

    // ---- input fields (a non-numeric text throws NumberFormatException, as an inline parse would)
    public static int textLength(TextView view) {
        return view.getText().length();
    }

    public static int intValue(TextView view) {
        // An empty field or one with spaces around the digits throws NumberFormatException.
        return Integer.parseInt(view.getText().toString());
    }

    public static int parseText(TextView view) {
        return intValue(view);
    }

    public static long longValue(TextView view) {
        return Long.parseLong(view.getText().toString());
    }

    public static long remainder(TextView view, long divisor) {
        // Java's % keeps the sign of the left side: -7 % 5 is -2. A divisor of 0 throws
        // ArithmeticException.
        return longValue(view) % divisor;
    }

    /** Number in characters start..end of the text, e.g. the year of a "dd-MM-yyyy" button. */
    public static int parseTextPart(TextView view, int start, int end) {
        // end is exclusive. For "21-03-2015", characters 6..10 give 2015. A shorter text throws
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(view.getText().toString().substring(start, end));
    }

    /** value minus the number in the field, e.g. this year minus the typed age. */
    public static int subtractFieldValue(TextView view, int value) {
        // For example, value 100 and a field holding 30 give 70.
        return value - intValue(view);
    }

    public static int subtractText(TextView view, int value) {
        return subtractFieldValue(view, value);
    }

    public static int parseAge(TextView ageField, int year) {
        return subtractFieldValue(ageField, year);
    }

    public static void copyText(TextView from, TextView to) {
        to.setText(from.getText());
    }

    /** Shows prefix + (limit - age), e.g. the term up to age 25. */
    public static void setDifferenceText(TextView ageField, int limit, StringBuilder prefix, TextView target) {
        // The builder is appended to, not copied, so reusing it shows the old number again. For
        // example, prefix "Term: ", limit 25 and age 7 show "Term: 18".
        target.setText(prefix.append(limit - intValue(ageField)));
    }

    public static void setDifferenceLabel(TextView ageField, int limit, StringBuilder prefix, String suffix, TextView target) {
        target.setText(prefix.append(limit - intValue(ageField)).append(suffix));
    }

    /** Date text = day and month already in prefix, then the birth year (year - age). */
    public static void setBirthDateFromAge(TextView ageField, int year, StringBuilder dayMonth, TextView target) {
        // The caller's dayMonth keeps the appended year afterwards.
        target.setText(dayMonth.append(year - intValue(ageField)));
    }

    public static void setYearText(TextView ageField, int year, StringBuilder dayMonth, TextView target) {
        setBirthDateFromAge(ageField, year, dayMonth, target);
    }

    public static void setDobFromAge(TextView ageField, int year, StringBuilder dayMonth, TextView target) {
        setBirthDateFromAge(ageField, year, dayMonth, target);
    }

    /** Appends the year and suffix to dayMonth and shows text (the same builder at the callers). */
    public static void setDateText(StringBuilder dayMonth, int year, String suffix, TextView target, StringBuilder text) {
        // Only text is shown. The appended year and suffix appear only because the callers pass
        // the same builder as dayMonth and text.
        dayMonth.append(year).append(suffix);
        target.setText(text);
    }

    public static void setDobLabel(StringBuilder dayMonth, int year, String suffix, TextView target, StringBuilder text) {
        setDateText(dayMonth, year, suffix, target, text);
    }

    public static void setNumberText(StringBuilder prefix, int value, TextView target) {
        target.setText(prefix.append(value));
    }

    public static void setText(StringBuilder prefix, int value, TextView target) {
        setNumberText(prefix, value, target);
    }

    // ---- cursors
    /** Moves to the first row and parses column col; the caller goes on reading that row. */
    public static int firstInt(Cursor c, int col) {
        // The result of moveToFirst is not checked. On an empty cursor, getString throws, and a
        // NULL column makes parseInt throw NumberFormatException.
        c.moveToFirst();
        return Integer.parseInt(c.getString(col));
    }

    public static int readFirstInt(Cursor c, int col) {
        return firstInt(c, col);
    }

    public static int readInt(Cursor c, int col) {
        return firstInt(c, col);
    }

    /** Shows the stored date of column col as dd-MM-yyyy and moves to the next row. */
    public static void setDateFromCursor(Cursor c, int col, Databasehelper dh, TextView target) {
        target.setText(dh.ConvertToDate(c.getString(col)));
        // This advances the cursor, so any other column of the current row has to be read before
        // this call.
        c.moveToNext();
    }

    public static void bindCursorField(Cursor c, int col, Databasehelper dh, TextView target) {
        setDateFromCursor(c, col, dh, target);
    }

    public static void selectFromCursor(Cursor c, int col, ArrayAdapter<String> adapter, Spinner spinner) {
        spinner.setSelection(adapter.getPosition(c.getString(col)));
    }

    public static void selectCursorItem(Cursor c, int col, ArrayAdapter<String> adapter, Spinner spinner) {
        selectFromCursor(c, col, adapter, spinner);
    }

    /** Runs sql + column col of the current row and returns the first value ("0" when none). */
    public static String lookupFromCursor(Cursor c, int col, StringBuilder sql, CommonFunctions cf, SQLiteDatabase db) {
        // The column value is appended unquoted, so sql must end exactly where the value belongs.
        // The builder keeps the value afterwards.
        return cf.GETSINGLEStr(db, sql.append(c.getString(col)).toString());
    }

    public static String lookupAnnuityOption(Cursor c, int col, StringBuilder sql, CommonFunctions cf, SQLiteDatabase db) {
        return lookupFromCursor(c, col, sql, cf, db);
    }

    public static String appendColumn(Cursor c, int col, StringBuilder text, String suffix) {
        return text.append(c.getString(col)).append(suffix).toString();
    }

    public static String appendColumn(Cursor c, int col, StringBuilder text) {
        return appendColumn(c, col, text, "");
    }

    public static String appendColumnPart(Cursor c, int col, int start, int end, StringBuilder text) {
        // Throws StringIndexOutOfBoundsException when the column text is shorter than end.
        return text.append(c.getString(col).substring(start, end)).toString();
    }

    public static String formatCursorValues(Cursor c, int col, int start, int end, StringBuilder text) {
        return appendColumnPart(c, col, start, end, text);
    }

    public static void appendColumns(Cursor c, int col1, StringBuilder text, String separator, int col2) {
        text.append(c.getString(col1)).append(separator).append(c.getString(col2));
    }

    public static String finishInsert(Cursor c, int col, StringBuilder text, String suffix) {
        return appendColumn(c, col, text, suffix);
    }

    public static long addColumnLong(Cursor c, int col, long total) {
        // A decimal text such as "10450.5" or a NULL column throws NumberFormatException.
        return total + Long.parseLong(c.getString(col));
    }

    public static Cursor rawCursor(StringBuilder sql, int key, String suffix, SQLiteDatabase db, String[] args) {
        // key is appended into the SQL text itself; args bind only the ? marks.
        return db.rawQuery(sql.append(key).append(suffix).toString(), args);
    }

    public static SQLiteDatabase openDatabase(String path, String name, SQLiteDatabase.CursorFactory factory, int flags) {
        // path is joined to name without a separator, so it has to end with one.
        return SQLiteDatabase.openDatabase(path + name, factory, flags);
    }

    // ---- intent extras (values go in as text)
    public static void putTextExtra(TextView view, Intent intent, String key) {
        intent.putExtra(key, view.getText().toString());
    }

    public static void putSpinnerExtra(Spinner spinner, StringBuilder text, Intent intent, String key) {
        // On an empty spinner, getSelectedItem is null, and toString then throws
        // NullPointerException.
        intent.putExtra(key, text.append(spinner.getSelectedItem().toString()).toString());
    }

    /** Puts text + value under key and returns an empty builder for the next value. */
    public static StringBuilder putLongExtra(StringBuilder text, long value, Intent intent, String key) {
        // The passed builder keeps the appended value. Callers continue with the returned empty
        // builder.
        intent.putExtra(key, text.append(value).toString());
        return new StringBuilder();
    }

    public static StringBuilder putIntExtra(StringBuilder text, int value, Intent intent, String key) {
        // The int widens to long, so the extra gets the same digits.
        return putLongExtra(text, value, intent, key);
    }

    public static StringBuilder putStringExtra(Intent intent, String key, CharSequence value, String next) {
        intent.putExtra(key, value.toString());
        return new StringBuilder(next);
    }

    public static StringBuilder appendLong(StringBuilder text, String middle, long value) {
        return text.append(middle).append(value);
    }

    // ---- text
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String buildSelect(String sql, String suffix) {
        return sql + suffix;
    }

    public static String appendSum(int value, int add, StringBuilder text) {
        // The addition happens in int before appending: 2 and 1 append "3", not "21".
        return text.append(value + add).toString();
    }

    public static String formatMonth(int month, int add, StringBuilder text) {
        return appendSum(month, add, text);
    }

    public static StringBuilder buildDate(String a, String sep1, String b, String sep2) {
        return new StringBuilder(a).append(sep1).append(b).append(sep2);
    }

    public static String formatDate(int year, String sep1, int month, String sep2, int day) {
        // There is no zero padding, so month 3 and day 7 come out as "3" and "7", not "03" and
        // "07".
        return "" + year + sep1 + month + sep2 + day;
    }

    public static String appendAndBuild(StringBuilder text, int value, String suffix) {
        return text.append(value).append(suffix).toString();
    }

    public static String appendIntAndText(StringBuilder text, int value, String suffix) {
        return appendAndBuild(text, value, suffix);
    }

    public static String appendTextAndLong(String a, StringBuilder text, String b, long value) {
        return text.append(a).append(b).append(value).toString();
    }

    /** Adds the cell to the table and starts the next SQL text. */
    public static StringBuilder addCellAndAppend(PdfPTable table, PdfPCell cell, String text) {
        // The cell goes into the table first, and then a new builder is returned for the next
        // text.
        table.addCell(cell);
        return new StringBuilder(text);
    }

    /** The text layer between the two encoding passes of the portal requests: the text reversed. */
    public static String wrapLayer(String text) {
        // Reversing twice restores the text, so unwrapLayer reuses this method: "abc" becomes
        // "cba" and then "abc" again. Surrogate pairs stay in order.
        return new StringBuilder(text).reverse().toString();
    }

    public static String unwrapLayer(String text) {
        return wrapLayer(text);
    }

    // ---- percentages
    /** amount + amount2 * rate / base (callers pass the amount as amount and amount2, or rate first). */
    public static double addPercent(double amount, double amount2, double rate, double base, double same1, double same2) {
        // For example, amount 1000, amount2 1000, rate 5 and base 100 give 1050. A base of 0 gives
        // Infinity or NaN, not an exception.
        return amount + amount2 * rate / base;
    }

    public static double applyRate(double amount, double amount2, double rate, double base, double same1, double same2) {
        return addPercent(amount, amount2, rate, base, same1, same2);
    }

    public static double computePremium(double amount, double amount2, double rate, double base, double same1, double same2) {
        return addPercent(amount, amount2, rate, base, same1, same2);
    }

    public static double computeReturn(double amount, double amount2, double rate, double base, double same1, double same2) {
        return addPercent(amount, amount2, rate, base, same1, same2);
    }

    /** rate * amount / base + amount2 (the amount again at the callers). */
    public static double computeBonus(double rate, double amount, double base, double amount2) {
        // For example, rate 4, amount 500, base 1000 and amount2 500 give 502.
        return rate * amount / base + amount2;
    }

    public static double applyPercentage(double rate, double amount, double base, double amount2) {
        return computeBonus(rate, amount, base, amount2);
    }

    public static double computeRatio(double rate, double amount, double base, double amount2) {
        return computeBonus(rate, amount, base, amount2);
    }

    public static double percentageOf(double amount, double rate, double base) {
        // For example, 250000 * 3 / 100 gives 7500. The arithmetic is double, so nothing is
        // truncated.
        return amount * rate / base;
    }

    public static double computeYield(double amount, double rate, double base) {
        return percentageOf(amount, rate, base);
    }

    public static double computeTax(double amount, double rate, double base) {
        return percentageOf(amount, rate, base);
    }

    /** Yearly amount times the term (the pair repeated at the callers). */
    public static double scaleByTerm(double amount, double term, double same1, double same2) {
        // For example, 12000 a year over a term of 20 gives 240000.
        return amount * term;
    }

    public static double combineTotals(double a, double b, double same1, double same2) {
        return a + b;
    }
}
