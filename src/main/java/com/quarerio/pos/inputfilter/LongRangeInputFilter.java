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
            String text = stringToBeChecked.substring(0, dstart)
                    + source.subSequence(start, end).toString() + stringToBeChecked.substring(dstart, stringToBeChecked.length());
            // A lone "-" starts a value when a bound is negative.
            if (text.equals("-") && Math.min(minValue, maxValue) < 0)
                return null;
            long result = Long.parseLong(text);
            // A value still short of the range is kept while more digits can bring it in, as "1"
            // can for 10 to 20.
            if (isInRange(minValue, maxValue, result) || canGrowIntoRange(result, text.startsWith("-")))
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Text that cannot be parsed, such as an empty field or a lone "-" with no negative bound,
        // rejects the edit.
        return "";
    }

    /**
     * Whether digits typed after value can give a number within the bounds. Each digit makes the
     * reachable numbers ten times as far out: 1 reaches 10 to 19, then 100 to 199.
     */
    private boolean canGrowIntoRange(long value, boolean negative) {
        long low = value, high = value;
        try {
            while (true) {
                low = Math.addExact(Math.multiplyExact(low, 10), negative ? -9 : 0);
                high = Math.addExact(Math.multiplyExact(high, 10), negative ? 0 : 9);
                if (low <= Math.max(minValue, maxValue) && high >= Math.min(minValue, maxValue))
                    return true;
            }
        } catch (ArithmeticException e) {
            return false;
        }
    }

    private boolean isInRange(long a, long b, long c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
