/*
 * Keeps an integer text field within a range. Any edit is rejected if the whole resulting text
 * would not parse as an int lying between the two bounds, inclusive.
 */
package com.quarerio.pos.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * A bound that is not a number makes this constructor throw NumberFormatException.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would read after this edit must parse; empty, non-numeric or
            // out-of-int input is rejected below.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning an empty string drops the edit, and returning null above keeps it as typed.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Accepts the bounds in either order. With a = 10 and b = 1, c = 5 takes the second branch
        // and passes because 5 >= 1 and 5 <= 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
