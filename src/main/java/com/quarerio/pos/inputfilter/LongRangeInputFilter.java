package com.quarerio.pos.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an edit only if the resulting text parses as a long within the bounds. The bounds may be
 * given in either order.
 */
public class LongRangeInputFilter implements InputFilter {

    private long minValue, maxValue;

    public LongRangeInputFilter(long minValue, long maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text as it would be after the edit. For example, "120" with "5"
            // replacing index 1 becomes "10" and then "150".
            String stringToBeChecked = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            long result = Long.parseLong(stringToBeChecked.substring(0, dstart)
                    + source.subSequence(start, end).toString() + stringToBeChecked.substring(dstart, stringToBeChecked.length()));
            if (isInRange(minValue, maxValue, result))
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Text that cannot be parsed, such as an empty field or a lone "-", rejects the edit.
        return "";
    }

    private boolean isInRange(long a, long b, long c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
