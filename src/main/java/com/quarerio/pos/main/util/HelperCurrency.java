/*
 * Formats and parses money amounts in two ways: a shared Indonesian-locale currency formatter with
 * no fraction digits, and a Context-based formatter that prefixes the currency from
 * TransactionSharedPref.
 */
package com.quarerio.pos.main.util;

import android.content.Context;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class HelperCurrency {
    public static final Locale LOCALE = new Locale("id", "ID");
    private static final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(LOCALE);

    static {
        // Set once for the shared formatter, so format rounds to whole units; for example, 1500.6
        // becomes 1.501.
        numberFormat.setMaximumFractionDigits(0);
    }

    public static String format(double number) {
        return numberFormat.format(number);
    }

    public static Double revert(String text) throws ParseException {
        return numberFormat.parse(text).doubleValue();
    }

    public static String handleZeroDecimal(double number) {
        // Whole values print without a fraction: 12.0 gives 12, while 12.5 keeps 12.5.
        if (number == (long) number)
            return String.format("%d", (long) number);
        else
            return String.format("%s", number);
    }

    public static String format(Context context, double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(HelperSetting.LOCALE);
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        // The pattern has no fraction digits, so 1234567.4 becomes 1.234.567 after the currency
        // prefix.
        DecimalFormat formatter = new DecimalFormat("#,###,###,##0", symbols);
        return TransactionSharedPref.getCurrency(context) + formatter.format(amount);
    }
}
