package app.util.ui.common;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/** Toast and amount-field helpers of the child plan amount screen. */
public class UiHelper {
    public static void showToast(Context ctx, String text, int duration) {
        Toast.makeText(ctx, text, duration).show();
    }

    /** Amount typed in the field; an empty field counts as 0. */
    public static double parseAmount(TextView field) {
        String text = field.getText().toString().trim();
        // Only surrounding whitespace is removed; text such as "1,000" makes Double.parseDouble
        // throw NumberFormatException.
        return text.length() == 0 ? 0 : Double.parseDouble(text);
    }
}
