/*
 * Limits a text field to a partial dotted IPv4 address. Each edit is applied to a copy of the
 * current text. The edit is dropped if the result breaks the dotted pattern or has a part above
 * 255.
 */
package com.quarerio.pos.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterIPAddress implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a deletion, which is always kept by falling through to null.
        if (end > start)
        {
            String destTxt = dest.toString();
            String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
            // Allows one to four groups of one to three digits, each group after the first led by
            // a dot. A trailing dot passes, so "192.168." is accepted and "1..2" is not.
            if (!resultingTxt.matches ("^\\d{1,3}(\\." +
                    "(\\d{1,3}(\\." +
                    "(\\d{1,3}(\\." +
                    "(\\d{1,3})?)?)?)?)?)?")) {
                return "";
            } else {
                // split drops the trailing empty piece, so "10." gives only "10" and valueOf never
                // sees an empty string.
                String[] splits = resultingTxt.split("\\.");
                for (int i=0; i<splits.length; i++) {
                    if (Integer.valueOf(splits[i]) > 255) {
                        return "";
                    }
                }
            }
        }
        return null;
    }

}
