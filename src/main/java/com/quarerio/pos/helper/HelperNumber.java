/*
 * Formats numbers as text. formatAccounting and format share one NumberFormat for
 * HelperSetting.LOCALE, and formatAccounting wraps negative values in parentheses. The quantity
 * formatters build their own DecimalFormat with ',' as the decimal separator whatever the locale,
 * and getSixRandomNumberString returns a zero-padded random code.
 */
package com.quarerio.pos.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Random;

public class HelperNumber {

    private static final NumberFormat numberFormat = NumberFormat.getInstance(HelperSetting.LOCALE);

    public static String formatAccounting(double value) {
        HelperLog.d("[HelperNumber] value : " + value);
        double temp = value;
        // turns -0.0 into 0.0
        if(temp == 0){
            temp = 0;
        }
        // A negative value prints as its absolute value in parentheses, so -1500 shows as the
        // locale's form of 1500 inside "(" and ")".
        if (temp < 0) {
            return "(" + numberFormat.format(temp * -1) + ")";
        }
        return numberFormat.format(temp);
    }

    public static String formatAccounting(long value) {
        if (value < 0) {
            // Negating Long.MIN_VALUE overflows back to itself, so that one value prints with a
            // minus sign inside the parentheses.
            return "(" + numberFormat.format(value * -1) + ")";
        }
        return numberFormat.format(value);
    }

    public static String format(double value) {
        return numberFormat.format(value);
    }

    public static String formatQuantity(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');

        // No grouping and up to ten fraction digits: 2.5 gives "2,5" and 3.0 gives "3".
        DecimalFormat df = new DecimalFormat("#0");
        df.setMaximumFractionDigits(10);
        df.setDecimalFormatSymbols(otherSymbols);
        return df.format(value);
    }

    public static String formatQuantityInput(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');

        // Dot grouping and at least one fraction digit: 1234.5 gives "1.234,5" and 3.0 gives
        // "3,0".
        DecimalFormat df = new DecimalFormat("###,##0.0");
        df.setMaximumFractionDigits(10);
        df.setDecimalFormatSymbols(otherSymbols);
        return df.format(value);
    }

    public static String getSixRandomNumberString() {
        Random rand = new Random();
        // nextInt(999999) returns 0 to 999998, and %06d pads it, so 42 becomes "000042".
        return String.format("%06d" , rand.nextInt(999999));
        // this will convert any number sequence into 6 character.
    }
}
