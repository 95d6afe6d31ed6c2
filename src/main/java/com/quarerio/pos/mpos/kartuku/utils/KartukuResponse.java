/*
 * Decodes fixed-position response strings into HashMaps keyed by the string constants, and turns
 * bank codes and two-character card type codes into display names. Each response parser first
 * reads the two-character return code: "99" yields a map holding only RETURN_CODE, otherwise
 * fields are sliced at fixed offsets. In several parsers the last field takes the rest of the
 * string, so its length varies. The sale and void parsers use the same offsets and differ only in
 * the key for characters 2-4. echoRespone turns a map into log text, and no state is kept between
 * calls.
 */
package com.quarerio.pos.mpos.kartuku.utils;

import com.quarerio.pos.helper.HelperLog;

import java.util.HashMap;
import java.util.Map;

public class KartukuResponse {
    /**
     * Keys of the returned maps; each map holds only the keys its parser fills, so callers must
     * expect absent keys, above all after a "99" return code.
     */
    public static final String RETURN_CODE = "RETURN_CODE";
    public static final String ECHO_CODE = "ECHO_CODE";
    public static final String POS_NUMBER = "POS_NUMBER";
    public static final String TERMINAL_ID = "TERMINAL_ID";
    public static final String MERCHANT_ID = "MERCHANT_ID";
    public static final String TRANSACTION_TYPE_ID = "TRANSACTION_TYPE_ID";
    public static final String TRANSACTION_DATE = "TRANSACTION_DATE";
    public static final String TRANSACTION_TIME = "TRANSACTION_TIME";
    public static final String CARD_NUMBER = "CARD_NUMBER";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String BANK_ID = "BANK_ID";
    public static final String CARD_TYPE = "CARD_TYPE";
    public static final String STAN = "STAN";
    public static final String TRACE_NUMBER = "TRACE_NUMBER";
    public static final String APPROVAL_CODE = "APPROVAL_CODE";
    public static final String REFERENCE_CODE = "REFERENCE_CODE";
    public static final String SALE_AMOUNT = "SALE_AMOUNT";
    public static final String VOID_CODE = "VOID_CODE";
    public static final String SETTLEMENT_CODE = "SETTLEMENT_CODE";
    public static final String TRANSACTION_NUMBER = "TRANSACTION_NUMBER";
    public static final String PAYMENT_CODE = "PAYMENT_CODE";
    public static final String LIST_BANK_ID = "LIST_BANK_ID";
    public static final String INQUIRY_CODE = "INQUIRY_CODE";
    public static final String CARD_FLAG = "CARD_FLAG";
    public static final String WITHDRAWAL_TYPE = "WITHDRAWAL_TYPE";
    public static final String WITHDRAWAL_AMOUNT = "WITHDRAWAL_AMOUNT";
    public static final String ADDITIONAL_PAYMENT_TYPE = "ADDITIONAL_PAYMENT_TYPE";
    public static final String ADDITIONAL_PAYMENT_AMOUNT = "ADDITIONAL_PAYMENT_AMOUNT";
    public static final String PLAN_NUMBER = "PLAN_NUMBER";
    public static final String TERMS = "TERMS";
    public static final String BATCH_NUMBER = "BATCH_NUMBER";


    /**
     * Maps a two-character bank code to a display name, including non-numeric codes "GF" and "MC";
     * unknown codes return "", and a null code throws NullPointerException from the string switch.
     */
    public static String getBankName(String kodeBank) {
        switch (kodeBank) {
            case "01":
                return "Mandiri";
            case "02":
                return "Mega";
            case "03":
                return "Citibank";
            case "04":
                return "BNI'46";
            case "05":
                return "BCA";
            case "06":
                return "Danamon";
            case "07":
                return "Bukopin";
            case "08":
                return "Niaga";
            case "09":
                return "Permata";
            case "10":
                return "Amex";
            case "11":
                return "BRI";
            case "12":
                return "Bank DKI";
            case "53":
                return "Telkomsel";
            case "GF":
                return "Gift Card";
            case "MC":
                return "MCC";
            case "99":
                return "Other";
            default:
                return "";
        }
    }

    /**
     * Joins a name for the first character and one for the second with a space; e.g. "VM" gives
     * "VISA CARD VISA CARD" and "MX" gives "MASTER CARD AMEX". Unmatched characters leave empty
     * parts, so "ZZ" returns a single space, and a code shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getCardTypeName(String cardType) {
        String posisiSatu = "";
        String posisiDua = "";
        switch (cardType.charAt(0)) {
            case 'M':
                posisiSatu = "MASTER CARD";
                break;
            case 'V':
                posisiSatu = "VISA CARD";
                break;
            case 'D':
                posisiSatu = "DEBIT CARD";
                break;
            case 'L':
                posisiSatu = "LOYALTY";
                break;
            case 'F':
                posisiSatu = "FLAZZ CARD";
                break;
            case 'G':
                posisiSatu = "GIFT CARD";
                break;
            case 'P':
                posisiSatu = "PREPAID CARD";
                break;
            default:
                break;
        }
        switch (cardType.charAt(1)) {
            case 'X':
                posisiDua = "AMEX";
                break;
            case 'M':
                posisiDua = "VISA CARD";
                break;
            case 'G':
                posisiDua = "MASTER CARD";
                break;
            case 'J':
                posisiDua = "Bank DKI(Jakarta)";
                break;
            case 'T':
                posisiDua = "Telkomsel";
                break;
            case 'A':
                posisiDua = "GIFT CARD";
                break;
            case 'B':
                posisiDua = "FLAZZ CARD";
                break;
            case 'C':
                posisiDua = "DEBIT CARD";
                break;
            case 'D':
                posisiDua = "LOYALTY";
                break;
            case 'K':
                posisiDua = "BUKOPIN";
                break;
            case 'P':
                posisiDua = "PERMATA";
                break;
            case 'R':
                posisiDua = "BRI";
                break;
            case 'N':
                posisiDua = "NIAGA";
                break;
            default:
                break;
        }

        return posisiSatu + " " + posisiDua;
    }

    /**
     * Logs each entry and returns them joined, each starting with a newline; the order follows
     * HashMap iteration, which is unspecified, and an empty map gives "".
     */
    public static String echoRespone(HashMap<String, String> response) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : response.entrySet()) {
            String s = "\n KEY " + entry.getKey() + " Value " + entry.getValue();
            HelperLog.d(s);
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Layout is return code (0-2), echo code (2-4), POS number (4-9), then the bank ID list as the
     * remainder. A value under 2 characters always throws, and a non-"99" value under 9 characters
     * throws StringIndexOutOfBoundsException.
     */
    public static HashMap<String, String> responseHealthCheckEDCToBankRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        // Returning early means a response made of only the return code never reaches the later
        // substrings, which would throw on it.
        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(ECHO_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));
        // Empty when the value is exactly 9 characters long.
        hm.put(LIST_BANK_ID, value.substring(9, value.length()));

        return hm;
    }

    /**
     * Unlike the other parsers, POS_NUMBER here takes everything after offset 4 rather than a
     * fixed five characters.
     */
    public static HashMap<String, String> responseHealthCheckPosToEDCRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(ECHO_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, value.length()));

        return hm;
    }

    /**
     * Offsets run contiguously: e.g. TERMINAL_ID 13-21 (8), MERCHANT_ID 21-36 (15),
     * TRANSACTION_DATE 38-46 (8), TRANSACTION_TIME 46-52 (6), CARD_NUMBER 52-68 (16),
     * CUSTOMER_NAME 68-98 (30), SALE_AMOUNT 132-144 (12). A non-"99" value needs at least 197
     * characters or a substring throws.
     */
    public static HashMap<String, String> responseSalePaymentRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        // A value shorter than two characters throws here before any field is read.
        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(PAYMENT_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));
        hm.put(TRANSACTION_NUMBER, value.substring(9, 13));
        hm.put(TERMINAL_ID, value.substring(13, 21));
        hm.put(MERCHANT_ID, value.substring(21, 36));
        hm.put(TRANSACTION_TYPE_ID, value.substring(36, 38));
        hm.put(TRANSACTION_DATE, value.substring(38, 46));
        hm.put(TRANSACTION_TIME, value.substring(46, 52));
        hm.put(CARD_NUMBER, value.substring(52, 68));
        // Values are stored exactly as sliced, so any padding in the response stays in the map
        // entry.
        hm.put(CUSTOMER_NAME, value.substring(68, 98));
        hm.put(BANK_ID, value.substring(98, 100));
        hm.put(CARD_TYPE, value.substring(100, 102));
        hm.put(STAN, value.substring(102, 108));
        hm.put(TRACE_NUMBER, value.substring(108, 114));
        hm.put(APPROVAL_CODE, value.substring(114, 120));
        hm.put(REFERENCE_CODE, value.substring(120, 132));
        hm.put(SALE_AMOUNT, value.substring(132, 144));
        // A single character, the only one-character field in this layout.
        hm.put(CARD_FLAG, value.substring(144, 145));
        hm.put(WITHDRAWAL_TYPE, value.substring(145, 147));
        hm.put(WITHDRAWAL_AMOUNT, value.substring(147, 159));
        hm.put(ADDITIONAL_PAYMENT_TYPE, value.substring(159, 161));
        hm.put(ADDITIONAL_PAYMENT_AMOUNT, value.substring(161, 173));
        hm.put(PLAN_NUMBER, value.substring(173, 185));
        hm.put(TERMS, value.substring(185, 197));
        // BATCH_NUMBER takes everything from offset 197, so it is empty when the value is exactly
        // 197 characters.
        hm.put(BATCH_NUMBER, value.substring(197, value.length()));

        return hm;
    }

    /**
     * Uses the same offsets as responseSalePaymentRequest; only characters 2-4 are stored under
     * VOID_CODE instead of PAYMENT_CODE.
     */
    public static HashMap<String, String> responseVoidRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(VOID_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));
        hm.put(TRANSACTION_NUMBER, value.substring(9, 13));
        hm.put(TERMINAL_ID, value.substring(13, 21));
        hm.put(MERCHANT_ID, value.substring(21, 36));
        hm.put(TRANSACTION_TYPE_ID, value.substring(36, 38));
        hm.put(TRANSACTION_DATE, value.substring(38, 46));
        hm.put(TRANSACTION_TIME, value.substring(46, 52));
        hm.put(CARD_NUMBER, value.substring(52, 68));
        hm.put(CUSTOMER_NAME, value.substring(68, 98));
        hm.put(BANK_ID, value.substring(98, 100));
        hm.put(CARD_TYPE, value.substring(100, 102));
        hm.put(STAN, value.substring(102, 108));
        hm.put(TRACE_NUMBER, value.substring(108, 114));
        hm.put(APPROVAL_CODE, value.substring(114, 120));
        hm.put(REFERENCE_CODE, value.substring(120, 132));
        hm.put(SALE_AMOUNT, value.substring(132, 144));
        hm.put(CARD_FLAG, value.substring(144, 145));
        hm.put(WITHDRAWAL_TYPE, value.substring(145, 147));
        hm.put(WITHDRAWAL_AMOUNT, value.substring(147, 159));
        hm.put(ADDITIONAL_PAYMENT_TYPE, value.substring(159, 161));
        hm.put(ADDITIONAL_PAYMENT_AMOUNT, value.substring(161, 173));
        hm.put(PLAN_NUMBER, value.substring(173, 185));
        hm.put(TERMS, value.substring(185, 197));
        // As in the sale parser, BATCH_NUMBER takes everything from offset 197 and is empty for a
        // 197-character value.
        hm.put(BATCH_NUMBER, value.substring(197, value.length()));

        return hm;
    }

    /**
     * Reads only up to offset 9; anything after the POS number is ignored, and a non-"99" value
     * under 9 characters throws.
     */
    public static HashMap<String, String> responseSettlementRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(SETTLEMENT_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));

        return hm;
    }

    /**
     * Same offsets as responseSettlementRequest, with characters 2-4 stored under ECHO_CODE
     * instead of SETTLEMENT_CODE.
     */
    public static HashMap<String, String> responseSettleCheckRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(ECHO_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));

        return hm;
    }

    /**
     * Layout is return code, inquiry code, POS number (4-9), transaction number (9-13), terminal
     * ID (13-21), merchant ID (21-36), then the card number as the remainder. A non-"99" value
     * needs at least 36 characters.
     */
    public static HashMap<String, String> responseSaleInquiryRequest(String value) {
        HashMap<String, String> hm = new HashMap<>();

        if (value.substring(0, 2).equals("99")) {
            hm.put(RETURN_CODE, value.substring(0, 2));
            return hm;
        }

        hm.put(RETURN_CODE, value.substring(0, 2));
        hm.put(INQUIRY_CODE, value.substring(2, 4));
        hm.put(POS_NUMBER, value.substring(4, 9));
        hm.put(TRANSACTION_NUMBER, value.substring(9, 13));
        hm.put(TERMINAL_ID, value.substring(13, 21));
        hm.put(MERCHANT_ID, value.substring(21, 36));
        // Empty when the value ends at offset 36, otherwise whatever length the response carries.
        hm.put(CARD_NUMBER, value.substring(36, value.length()));

        return hm;
    }
}
