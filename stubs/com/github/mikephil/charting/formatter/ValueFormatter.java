// Stand-in for MPAndroidChart's ValueFormatter: turns a slice value into its shown text.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // One decimal here; the library's default returns String.valueOf(value).
        return String.format(Locale.US, "%.1f", value);
    }
}
