/*
 * Builds fixed-width request strings by joining fields that are zero-padded to the widths in the
 * *_MAX constants. Every builder except the EDC-to-bank health check reads the POS number from the
 * "Quarerio" shared preferences under key "device" (default 0) and writes the long as decimal
 * text. convertValidString pads each field; a value longer than its width becomes "", so the
 * fields after it start earlier in the string. The sale and inquiry builders append their last
 * argument as given, unpadded. The class keeps no state, so the builders can be called in any
 * order.
 */
package com.quarerio.pos.mpos.kartuku.utils;

import android.content.Context;

import com.quarerio.pos.helper.HelperLog;

public class KartukuRequest {


    public static final String EXTRA_TOTAL = "EXTRA_TOTAL";
    public static final String EXTRA_KARTUKU = "KARTUKU";
    public static final int REQUEST_KARTUKU = 711;

    /**
     * Field widths in characters; e.g. an amount "15000" with SALES_AMOUNT_MAX 12 becomes
     * "000000015000".
     */
    public static final int DEFAULT_MAX = 2;
    public static final int SALES_AMOUNT_MAX = 12;
    public static final int POS_NUMBER_MAX = 5;
    public static final int TRANSACTION_NUMBER_MAX = 4;
    public static final int TRACE_NUMBER_MAX = 6;

    // Left-pads with zeros up to max; returns an empty string if the value is longer than max.
    private static String convertValidString(String hex, int max) {
        StringBuilder sbHex = new StringBuilder();
        // repeat is the number of zeros to add; e.g. hex "7" with max 5 gives repeat 4 and
        // "00007", while a null hex throws NullPointerException here.
        int repeat = max - hex.length();
        if (repeat < 0) {
            return "";
        }
        for (int i = 0; i < repeat; i++) {
            sbHex.append("0");
        }
        sbHex.append(hex);
        // Logs every padded field, including amounts and card-related values passed through the
        // builders.
        HelperLog.d("\nhex : " + hex + "\nsbHex : " + sbHex.toString() + "\nmax " + max);
        return sbHex.toString();
    }

    /**
     * Only the echo code padded to two characters; no POS number is added, so no Context is
     * needed.
     */
    public static String createHealthCheckEDCToBankRequest(String echoCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString(echoCode, DEFAULT_MAX));
        return sb.toString();
    }

    public static String createHealthCheckPosToEDCRequest(Context context, String echoCode) {
        // getLong returns 0 when "device" is unset, giving "0" which pads to "00000"; a device
        // number with more than five digits makes this field empty.
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString(echoCode, DEFAULT_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        return sb.toString();
    }

    /**
     * Layout is "03", amount (12), POS number (5), transaction number (4), then
     * transactionDateTime; e.g. amount "15000", device 12 and number "7" give
     * "03000000015000000120007" followed by the date-time.
     */
    public static String createSalePaymentRequest(Context context, String amount, String transactionNumber, String transactionDateTime) {
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString("03", DEFAULT_MAX));
        sb.append(convertValidString(amount, SALES_AMOUNT_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        sb.append(convertValidString(transactionNumber, TRANSACTION_NUMBER_MAX));
        HelperLog.d("\nposDate : " + transactionDateTime);
        // Appended without padding or length check, so the request length depends on what the
        // caller passes.
        sb.append(transactionDateTime);
        return sb.toString();
    }

    /**
     * Layout is "04", trace number (6), POS number (5), transaction number (4): 17 characters when
     * every field fits.
     */
    public static String createVoidRequest(Context context, String traceNumber, String transactionNumber) {
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString("04", DEFAULT_MAX));
        sb.append(convertValidString(traceNumber, TRACE_NUMBER_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        sb.append(convertValidString(transactionNumber, TRANSACTION_NUMBER_MAX));
        return sb.toString();
    }

    /**
     * Layout is "05" plus the POS number, 7 characters when the POS number fits.
     */
    public static String createSettlementRequest(Context context) {
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString("05", DEFAULT_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        return sb.toString();
    }

    /**
     * Returns the same string as createHealthCheckPosToEDCRequest for the same context and echo
     * code.
     */
    public static String createSettleCheckRequest(Context context, String echoCode) {
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString(echoCode, DEFAULT_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        return sb.toString();
    }

    /**
     * Layout is "02", POS number (5), transaction number (4), then cardNumber appended unpadded as
     * the remainder.
     */
    public static String createSaleInquiryRequest(Context context, String transactionNumber, String cardNumber) {
        String posNumber = "" + context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getLong("device", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(convertValidString("02", DEFAULT_MAX));
        sb.append(convertValidString(posNumber, POS_NUMBER_MAX));
        sb.append(convertValidString(transactionNumber, TRANSACTION_NUMBER_MAX));
        sb.append(cardNumber);
        return sb.toString();
    }
}
