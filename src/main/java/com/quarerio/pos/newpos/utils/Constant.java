/*
 * Collects the shared constants used across the point-of-sale code: string keys, sales-type mode
 * strings, byte and int codes for orders, printing and payment terminals, and enums that carry
 * lowercase wire values. A few static helpers read a SalesType's mode. Two of them relabel a
 * payment method, and one tells whether the order is online. Two more helpers turn delivery
 * provider codes into display text and test payment method names against a fixed list. The switch
 * statements use MODE_SALES_TYPE constants, while isOnlineOrder repeats the same strings as
 * literals. One non-final static, paymentCustomOrder, holds state that every caller shares.
 */
package com.quarerio.pos.newpos.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import lombok.NonNull;

public class Constant {

    /**
     * Plain int codes from 0 to 3 with no enum behind them, so the compiler accepts any int
     * wherever one of these is expected.
     */
    public static final int LOG_API = 0;
    public static final int LOG_SESSION = 1;
    public static final int LOG_LOCAL_DATA = 2;
    public static final int LOG_VARIABLE = 3;

    public static final String DB_QUARERIO_NAME = "quarerio.db";

    public static final String EMAIL_EVENT = "Email Owner";

    /**
     * Read by DeviceInfoUtils.isRAM1GB, which compares it with total memory divided by 1000 using
     * a strict less-than.
     */
    public static final int RAM_1_GB = 1800000;
    public static final String DB_PRODUCT_NAME = "dbProducts.db";
    /**
     * Ends with a space so that encoded credentials can be appended directly to form an HTTP Basic
     * Authorization value.
     */
    public static final String BASIC_AUTH = "Basic ";


    //tipe dari salesType
    public interface MODE_SALES_TYPE{
        /**
         * Each value is compared against SalesType.getMode(). The switches below use these
         * constants and match case-sensitively, while isOnlineOrder repeats them as literals, so
         * renaming a value here does not change isOnlineOrder.
         */
        String DIGIRESTO = "digiresto";
        String MANUAL = "manual";
        String GRAB = "grab";
        String HAUS = "haus";
        String NO_SALES_TYPE = "no-sales-type";
        String QUARERIO_LIVE = "quarerio-live";
        String QUARERIO_ORDER = "quarerio-order";
        String QUARERIO_PRIME = "quarerio-prime";
    }

    //untuk salesType bernama Quarerio Order Dine-in
    public static final String QUARERIO_ORDER_PAY_AT_CASHIER = "Quarerio Order - Dine In";


    //metode pembayaran yang digunakan dalam integrated payment atau bayar di kasir
    public interface METHOD_CASH_CARD_INTEGRATED_PAYMENT{
        /**
         * These refer to MODE_SALES_TYPE entries, so they follow any change made there.
         */
        String DIGIRESTO = MODE_SALES_TYPE.DIGIRESTO;
        String QUARERIO_ORDER = MODE_SALES_TYPE.QUARERIO_ORDER;
    }

    public static final String LIMIT_TRANSACTION = "limit transactions";

    /**
     * The constant names use underscores, so name() output such as "BNI_QRIS" does not match the
     * spaced names that isIntegratedPayment accepts, such as "BNI QRIS".
     */
    public enum INTEGRATION_PAYMENT_TYPE {
        OVO,
        GOPAY,
        DANA,
        LINKAJA,
        SHOPEEPAY,
        EDC_BNI,
        MANDIRI_QRIS,
        BNI_QRIS,
        BRI_QRIS,
        ECR_BRI,
        ECR_BRI_QRIS,

        //BCA
        BCA_QRIS,
        ECR_BCA,
        ECR_BCA_QRIS,
        ECR_BCA_FLAZZ,

        //Bank DKI
        DKI_QRIS,

        //Payment Gateway
        YUKK_QRIS,

        //BCA APOS
        ECR_APOS_BCA,
        ECR_APOS_BCA_QRIS,
        ECR_APOS_BCA_FLAZZ,
        OTHERS,
    }


    //MODEL PPOB
    //JENIS KATEGORI PRODUK PPOB
    public static final String KEY_PULSA = "Pulsa";
    public static final String KEY_PAKET_DATA = "Paket Data";
    public static final String KEY_PONTA = "ponta";

    /**
     * TYPE holds the same string as TYPE_PUSH. FCM_KEY_TYPE.GOPAY and PPOB equal TYPE_PUSH_GOPAY
     * and TYPE_PUSH_PPOB, so either set of names reads the same key and values.
     */
    public interface FCM_KEY{
        String BODY = "body";
        String TYPE = "type";
    }

    public interface FCM_KEY_TYPE{
        String GOPAY = "gopay";
        String PPOB = "ppob";
        String COMMAND = "command";
    }

    public static final String SHOW_TOAST = "show_toast";

    /**
     * Unlike most keys here, this one is not final, so an assignment anywhere changes the key for
     * every later reader; KEY_CARD below is the same.
     */
    public static String KEY_BACK = "key_back";

    public static String KEY_CARD = "key_card";
    public static final String KEY_DATA_GOPAY = "data_gopay";

    public static final String PPOB_PENDING = "ppob_pending";
    public static final String PPOB_SUCCESS = "ppob_success";
    public static final String PPOB_FAILED = "ppob_failed";

    /**
     * These status codes are strings, so comparing them needs a string equals rather than a
     * numeric check.
     */
    public static final String GOPAY_SETTLEMENT = "200";
    public static final String GOPAY_PENDING = "201";
    public static final String GOPAY_EXPIRED = "202";

    public static final String KEY_NOTE = "note";
    public static final String KEY_RECEIPT_CODE = "receipt_code";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_TYPE = "order_type";
    public static final String KEY_TIMESTAMP = "timestamp";

    public static final String KEY_DATA_INSTALLMENT = "data_installment";
    public static final String KEY_PAYMENT_INSTALLMENT = "payment_installment";
    public static final String KEY_PAY_INSTALLMENT_INTEGRATION = "pay_installment_integration";

    public static final String KEY_DATA = "data";
    public static final String KEY_DATA_TOTAL_SPLIT_PAYMENT = "data_total_split_payment";
    public static final String KEY_DATA_ORDER = "data_order";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_BILLED_AMOUNT = "billed_amount";

    public static final String KEY_DATA_SALES_TYPE = "sales_type";
    public static final String KEY_DATA_SALES_TYPE_LIST = "sales_type_list";
    public static final String KEY_DETAIL_INSTALLMENT = "detail_installment";
    public static final String KEY_BODY = "body";
    public static final String KEY_PAY_INPUT = "pay_input";

    //data untuk migrate database, cek apa sudah di migrasi dari old ke new
    public static final String MIGRATION_DONE = "migration_done";
    //bahwa selama 1 user tersebut apakah sudah upgrading dari old ke new
    public static final String UPGRADE_DB_DONE = "upgrade_db_done";

    public static final String KEY_PAYMENT_CUSTOM_ORDER = "payment_custom_order";

    public static final String KEY_DATA_PPOB = "data_ppob";
    public static final String LISTENER_GOPAY = "listener_gopay";
    public static final String LISTENER_PPOB = "receiver_ppob";

    public static final String LISTENER_PPOB_ON_VIEW = "receiver_ppob_on_view";

    public static final String TYPE_SPLIT = "SPLIT_MERGE";
    public static final String TYPE_MOVE = "MOVE";

    public static final String SPLIT_PAYMENT = "split_payment";
    public static final String KEY_DATA_INTEGRATION_TRANSACTION = "integration_data";
    public static final String KEY_PAYMENT_METHOD = "payment_method";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String KEY_REDEEM_POINT = "redeem_point";
    public static final String EVENT_OWNER_LOGIN = "Owner Login";

    public static final String TYPE_PUSH = "type";
    public static final String TYPE_PUSH_GOPAY = "gopay";
    public static final String TYPE_PUSH_PPOB = "ppob";


    //constant permissions

    public final static String PERMISSION_LIST = "permission list";
    public final static String PERMISSION_PRINTER = "printer";
    public final static String PERMISSION_NAME = "name";
    public final static String PERMISSION_RECONCILIATION = "reconciliation";
    public final static String PERMISSION_MANAGE_TABLE = "manage table";
    public final static String PERMISSION_MANAGE_CUSTOMER = "manage customer";
    public final static String PERMISSION_VOUCHER = "voucher";
    public final static String PERMISSION_LIST_PROMO = "list of promo";
    public final static String PERMISSION_TIER = "permission tier";
    public final static String PERMISSION_ALL_TOGGLE = "all toggle";
    public final static String PERMISSION_REDEEM_POINT = "redeem point";

    public final static String PERMISSION_INSTALLMENT = "installment";
    public final static String PERMISSION_SPLIT_BILL = "split bills";
    public final static String PERMISSION_SPLIT_BILL_TRANSACTION = "split bill transactions";

    public static final String SPLIT_PAYMENT_BALANCE = "split_payment_balance";

    public static final String KEY_COUNT_TRANSACTION_PAYMENT = "count_transaction_payment";

    //key untuk push notification quarerio order
    public interface ONLINE_QUARERIO_ORDER{
        String NEW = "new-quarerio-order";
        String UPDATE = "update-quarerio-order";
    }


    /**
     * The names do not match the values: AUTOMATIC holds "round", ROUND_DOWN holds "floor" and
     * ROUND_UP holds "ceil", so compare against these constants rather than by name.
     */
    public static final String AUTOMATIC = "round";
    public static final String ROUND_DOWN = "floor";
    public static final String ROUND_UP = "ceil";
    public static final String NOT_ROUND = "";


    public static final String ITEM_STATUS_ADD = "add";
    public static final String ITEM_STATUS_OLD = "old";

    public static final String aposActionService = ".apos_service";

    public static final String LAST_SPLIT_PAYMENT = "last_split_payment";

    public static final String CASH = "cash";
    public static final String CARD = "card";
    public static final String CUSTOM = "custom";

    public static final String MULTI_PAYMENT = "multi";

    // item type for cart
    public static final String ITEM_TYPE_PRODUCT = "product";
    public static final String ITEM_TYPE_BUNDLING = "bundling";
    public static final String ITEM_TYPE_FREE_PRODUCT = "free_product";
    public static final String ITEM_TYPE_DISCOUNT = "discount";
    /**
     * Shares the value "ppob" with TYPE_ORDER_STRING.PPOB, FCM_KEY_TYPE.PPOB and TYPE_PUSH_PPOB,
     * so a string equal to one of them equals all of them.
     */
    public static final String ITEM_TYPE_PPOB = "ppob";
    public static final String ITEM_TYPE_CUSTOM_AMOUNT = "custom_amount";

    public static final String service = "service";
    public static final String adminFee = "admin_fee";
    public static final String tax = "tax";

    /**
     * These byte codes skip 2, so INTEGRATION is 3. TYPE_ORDER_STRING gives the matching text for
     * each of the three names.
     */
    public interface TYPE_ORDER{
        byte NORMAL = 0;
        byte PPOB = 1;
        byte INTEGRATION = 3;
    }

    public interface TYPE_ORDER_STRING{
        String NORMAL = "normal";
        String PPOB = "ppob";
        String INTEGRATION = "integration";
    }

    /**
     * Uses the same 0 and 1 as TYPE_ORDER.NORMAL and PPOB, so a product code and an order code
     * compare equal even though they belong to different fields.
     */
    public interface TYPE_PRODUCT{
        byte NORMAL = 0;
        byte PPOB = 1;
    }

    /**
     * Numbered in a different order from the MODE_SALES_TYPE declarations (GRAB is 0, HAUS is 7),
     * so converting between a mode string and this code has to go name by name, not by position.
     */
    public interface TYPE_ORDER_INTEGRATION{
        byte GRAB            = 0;
        byte QUARERIO_PRIME    = 1;
        byte QUARERIO_LIVE     = 2;
        byte DIGIRESTO       = 3;
        byte MANUAL          = 4;
        byte NO_SALES_TYPE   = 5;
        byte QUARERIO_ORDER    = 6;
        byte HAUS            = 7;
    }

    public interface DELIVERY_METHOD{
        String PERSONAL = "personal";
        String GOSEND = "gosend";
        String GRABEXPRESS = "grabexpress";
        String UNKNOWN = "unknown";
    }

    public interface PRINTER_SOURCE_TYPE{
        byte SERVICE = 0;
        byte DIRECT = 1;
    }

    /**
     * FAIL is negative, PENDING is zero and SUCCESS is positive. DATA_STATUS_PAYMENT keeps the
     * same 0 and 1 but has no failure code.
     */
    public interface DATA_STATUS{
        byte PENDING = 0;
        byte FAIL = -1;
        byte SUCCESS = 1;
    }

    public interface DATA_STATUS_PAYMENT{
        byte PENDING = 0;
        byte SUCCESS = 1;
    }

    public interface TYPE_TRANSACTION_PRINTER{
        byte RECEIPT = 0;
        byte KITCHEN = 1;
    }

    /**
     * Every state other than STANDBY (0) and SUCCESS (1) is negative, running from DRAFT at -1
     * down to FAILED_CONNECT_NOTICED at -4.
     */
    public interface STATUS_TRANSACTION_PRINTER{
        byte DRAFT                      = -1;
        byte NOT_PRINT                  = -2;
        byte FAILED_CONNECT             = -3;
        byte FAILED_CONNECT_NOTICED     = -4;
        byte STANDBY = 0;
        byte SUCCESS = 1;
    }

    public static final String PRINTER_INNER_PRINTER_STAR = "innerprinter";
    public static final String PRINTER_IMIN_MANUFACTURER_NAME_IMIN = "imin";
    public static final String PRINTER_IMIN_DEVICE_NAME_IMIN = "D4";
    public static final String PRINTER_IMIN_DEVICE_NAME_ROCKCHIP = "rockchip";


    /**
     * Two-digit codes kept as strings so the leading zero survives; parsed as numbers, "01" and
     * "1" would be indistinguishable.
     */
    public interface ECR_BRI_TRANSACTION_TYPE{
        String TRANSACTION = "01";
        String VOID_TRANSACTION = "03";
        String GENERATE_QR = "04";
        String QRIS_STATUS_TRANSACTION = "05";
        String QRIS_RERUND = "06";
        String SETTLEMENT = "12";
        String REPRINT_LAST_TRANSACTION = "14";

    }


    public interface ECR_BRI_REF_TYPE {
        String REF_NO = "ref_no";
        String REF_ID = "ref_id";
    }

    public interface ECR_BCA_STATE{
        int APOS_READY = 0;
        int SETTLEMENT_REQUIRED = 1;
        int APOS_INACTIVE = 2;
    }

    public interface INTENT_EXTRA{
        String INQUIRY = "inquiry";
        String INQUIRY_FLAG = "inquiry_flag";
        String TYPE = "type";
        String AMOUNT = "amount";
        String STATE = "state";
        String RECEIPT_CODE = "receipt_code";

    }

    public interface INTEGRATION_SOURCE{
        String QUARERIO_ORDER = "quarerio-order";
        String ONLINE_ORDER = "online-order";
    }

    public interface ONLINE_ORDER_STATUS{
        String READY_TO_PICKUP = "ready_for_pickup";
        String COLLECTED = "picked";
    }

    /**
     * Application ids for each build stage. The staging and release sets share the same APOS id,
     * while the dev set uses its own id and adds a DUMMY entry.
     */
    public interface ECR_BCA_PACKAGE_DEV{
        String DUMMY = "com.example.aposdummy";
        String APOS = "com.bca.apos.dev";
        String INGENICO = "com.bca.apos.dev.ingenico";
        String VERIFONE = "com.bca.apos.dev.verifone";
        String PAX = "com.bca.apos.dev.pax";
    }

    public interface ECR_BCA_PACKAGE_STAGING{
        String APOS = "com.bca.apos";
        String INGENICO = "com.bca.apos.staging.ingenico";
        String VERIFONE = "com.bca.apos.staging.verifone";
        String PAX = "com.bca.apos.staging.pax";
    }

    public interface ECR_BCA_PACKAGE_RELEASE{
        String APOS = "com.bca.apos";
        String INGENICO = "com.bca.apos.ingenico";
        String VERIFONE = "com.bca.apos.verifone";
        String PAX = "com.bca.apos.pax";
    }

    //Status transaction dari response BCA
    public interface ECR_APOS_BCA_TRANSACTION_STATUS {
        String PAID = "01";
        String PENDING = "02";
        String VOID = "03";
        String PARTIAL_PAID = "04";
        String EXPIRED = "05";
        String FAILED = "06";
        String PENDING_VOID = "07";
    }

    /**
     * The leading zeros make these octal literals. Every digit is below 8, so each value is still
     * 1 to 7, matching the numbers in the string codes above.
     */
    public interface ECR_APOS_BCA_TRANSACTION_STATUS_INTEGER {
        int PAID = 01;
        int PENDING = 02;
        int VOID = 03;
        int PARTIAL_PAID = 04;
        int EXPIRED = 05;
        int FAILED = 06;
        int PENDING_VOID = 07;
    }

    public enum TransactionTypeECRBCA {
        QRIS("qr"),
        DEBIT("debit"),
        KREDIT("kredit"),
        SALE("sale"), //kredit biasa
        INSTALLMENT("cicilan"),
        LOYALTY("loyalty"),
        VOID("void"),
        ADJUSTMENT("adjustment"),
        CARDVER("cardver"),
        RELEASE("release"),
        OFFLINE("offline"),
        REFUND("refund"),
        FLAZZ("flazz"),
        UNKNOWN(""); // Value UNKNOWN

        private final String value;

        TransactionTypeECRBCA(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TransactionStatusECRBCA {
        CREATED("created"),
        FAILED("failed"),
        SUCCESS("success"),
        VOID("void"),
        REVERSAL("pending_success"),
        REVERSAL_VOID_SUCCESS("success_rv"),
        PENDING_VOID("pending_void"),
        UNKNOWN("unknown"); // Value UNKNOWN

        private final String value;

        TransactionStatusECRBCA(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order with case-sensitive equals. "success" gives SUCCESS
         * and "pending_success" gives REVERSAL, while "SUCCESS", null or any unmatched string
         * gives UNKNOWN. Calling equals on the constant's value rather than on the argument is why
         * null returns UNKNOWN instead of throwing.
         */
        public static TransactionStatusECRBCA from(String value) {
            for (TransactionStatusECRBCA type : TransactionStatusECRBCA.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public enum FeatureTypeECRBCA {
        CARD("card"),
        QRIS("qris"),
        FLAZZ("flazz"),
        INSTALLMENT("installment"),
        VOID("void"),
        CARDVER("cardver"),
        OFFLINE("offline"),
        REFUND("refund"),
        ADJUSTMENT("adjustment"),
        SETTLEMENT("settlement"),
        HISTORY("history"),
        INQUIRY("inquiry"),
        INQUIRY_VOID("inquiry_void"),
        UNKNOWN("unknown"); // Value UNKNOWN

        private final String value;

        FeatureTypeECRBCA(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A non-final static shared by the whole process. It is null until something assigns it, and
     * it keeps its value until reassigned or until the process ends.
     */
    public static PaymentCustomOrder paymentCustomOrder;

    public static final String PAYMENT_CUSTOM_ORDER_TYPE_INTEGRATIONS = "integrations";
    /**
     * Built from the constant above, giving "#integrations#", so changing
     * PAYMENT_CUSTOM_ORDER_TYPE_INTEGRATIONS changes this too.
     */
    public static final String PAYMENT_CUSTOM_ORDER_TYPE_INTEGRATIONS_HASHTAG = "#"+PAYMENT_CUSTOM_ORDER_TYPE_INTEGRATIONS+"#";

    public static final String PAYMENT_CUSTOM_ORDER_METHOD_OTHERS = "others";

    public static final String CUSTOMER_TYPE_DEFAULT = "default";

    public static String addQuarerioPrefixPayment(@NonNull SalesType salesType, String method){
        if (salesType.getMode() == null) return method;
        switch (salesType.getMode()){
            case Constant.MODE_SALES_TYPE.QUARERIO_LIVE:
                method = "Quarerio - Live " + method;
                break;
            case Constant.MODE_SALES_TYPE.QUARERIO_ORDER:
                method = "Quarerio Order - " + method;
                break;
            case Constant.MODE_SALES_TYPE.DIGIRESTO:
                method = "Digiresto - " + method;
                break;
        }
        return method;
    }

    /**
     * Replaces method with the mode string itself for the same three modes, e.g. "quarerio-live".
     * Other or null modes return method as given, so a null method comes back null.
     */
    @NonNull
    public static String changeMethodToSalesTypeMode(@NonNull SalesType salesType, String method){
        if (salesType.getMode() == null) return method;
       // Case-sensitive like the switch above, so "Digiresto" with a capital falls through and
       // method comes back unchanged; isOnlineOrder, by contrast, ignores case.
       switch (salesType.getMode()){
           case Constant.MODE_SALES_TYPE.QUARERIO_LIVE:
                method = Constant.MODE_SALES_TYPE.QUARERIO_LIVE;
                break;
           case Constant.MODE_SALES_TYPE.QUARERIO_ORDER:
                method = Constant.MODE_SALES_TYPE.QUARERIO_ORDER;
                break;
           case Constant.MODE_SALES_TYPE.DIGIRESTO:
               method = Constant.MODE_SALES_TYPE.DIGIRESTO;
                break;
       }
       return method;
    }

    /**
     * Null, empty, DELIVERY_METHOD.UNKNOWN and any unlisted code all return the same fallback
     * text. Matching is case-sensitive, so "gosend" gets its label but "GoSend" gets the fallback.
     */
    public static String getDeliveryProvider(String provider) {
        if (TextUtils.isEmpty(provider)) {
            return "Provider tidak diketahui";
        }

        switch (provider) {
            case DELIVERY_METHOD.PERSONAL:
                return "Kurir Sendiri";
            case DELIVERY_METHOD.GOSEND:
                return "GoSend";
            case DELIVERY_METHOD.GRABEXPRESS:
                return "GrabExpress";
            case DELIVERY_METHOD.UNKNOWN:
                return "Provider tidak diketahui";
            default:
                return "Provider tidak diketahui";
        }
    }

    //cek payment method apakah dari integration
    public static boolean isIntegratedPayment(String paymentMethod) {
        // paymentMethod must not be null, or this throws NullPointerException. Case is ignored, so
        // "gopay" matches. Only these exact names count, so a prefixed name such as "Quarerio Order
        // - OVO" does not.
        return paymentMethod.equalsIgnoreCase("BNI QRIS") ||
                paymentMethod.equalsIgnoreCase("BNI Credit") ||
                paymentMethod.equalsIgnoreCase("BNI Debit") ||
                paymentMethod.equalsIgnoreCase("OVO") ||
                paymentMethod.equalsIgnoreCase("GoPay") ||
                paymentMethod.equalsIgnoreCase("ShopeePay") ||
                paymentMethod.equalsIgnoreCase("DANA") ||
                paymentMethod.equalsIgnoreCase("LinkAja") ||
                paymentMethod.equalsIgnoreCase("Mandiri QRIS") ||
                paymentMethod.equalsIgnoreCase("BRI QRIS");
    }

    /**
     * A null salesType or a null mode gives false. The literals repeat MODE_SALES_TYPE values and
     * are compared ignoring case. Grab, quarerio-prime and no-sales-type are not online orders here.
     */
    public static boolean isOnlineOrder(@Nullable SalesType salesType) {
        if (salesType == null) return false;
        return "quarerio-live".equalsIgnoreCase(salesType.getMode()) ||
                "digiresto".equalsIgnoreCase(salesType.getMode()) ||
                "manual".equalsIgnoreCase(salesType.getMode()) ||
                "quarerio-order".equalsIgnoreCase(salesType.getMode()) ||
                "haus".equalsIgnoreCase(salesType.getMode());
    }
}
