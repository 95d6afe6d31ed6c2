/*
 * Shared keys and codes used across the app: intent and preference keys, request codes, numeric
 * order and product type codes, cart item type strings, built-in category ids and names,
 * subscription tiers and permission names. Every value is a compile-time constant, so it is
 * inlined into callers and must match whatever it is compared with.
 */
package com.quarerio.pos.main.util;

public class Constant {
    public static final String IS_INTEGRATIONS_AND_FROM_SAVED_TRANSACTION_ON_PROGRESS = "is_integrations_and_from_saved_transaction_on_progress";
    /**
     * Request codes for payment-integration results; keep new codes distinct from 5000 and 5001 so
     * results stay apart.
     */
    public interface REQ_CODE_PAYMENT_INTEGRATION {
        int REQ_QR = 5000;
        int REQ_OVO = 5001;
    }
    /**
     * Intent extra key under which CommonUtils.connectPrinterBluetooth passes showToast to a newly
     * started ServiceConnectPrinterBluetooth.
     */
    public static final String SHOW_TOAST = "show_toast";
    public static final String NOT_ROUND = "";
    public static final String IS_FROM_PAY_ORDER = "is_from_pay_order";
    public static final String KEY_COUNT_PRINTER_CONNECTED = "count_printer_connected";

    public static final String KEY_PAKET_DATA = "Paket Data";
    public static final String KEY_PULSA = "Pulsa";

    /**
     * Same strings as CART_ITEM_TYPE.PPOB and CART_ITEM_TYPE.CUSTOM_AMOUNT, so either constant
     * matches the same value.
     */
    public static final String ITEM_TYPE_PPOB = "ppob";
    public static final String ITEM_TYPE_CUSTOM_AMOUNT = "custom_amount";

    /**
     * Holds the same values, 0, 1 and 3, as TYPE_ORDER but typed int rather than byte; changing
     * one alone makes the two disagree.
     */
    public interface ORDER_TYPE {
        int NORMAL = 0;
        int PPOB = 1;
        int INTEGRATION = 3;
    }
    public interface TYPE_ORDER {
        byte NORMAL = 0;
        byte PPOB = 1;
        byte INTEGRATION = 3;
    }

    public interface CART_ITEM_TYPE {
        String CUSTOM_AMOUNT = "custom_amount";
        String PPOB = "ppob";
        String PRODUCT = "product";
        String FREE_PRODUCT = "free_product";
        String DISCOUNT = "discount";
    }

    /**
     * NORMAL and PPOB use the same numbers here as in TYPE_ORDER.
     */
    public interface TYPE_PRODUCT {
        byte NORMAL = 0;
        byte PPOB = 1;
    }

    public interface PRODUCT_CATEGORY_ID {
        String ALL = "c3935a98e88afe032802e52c3fe97e34";
        String FAVOURITE = "87452e65aa99555d67787e063f38180b";
        String UNCATEGORIZED = "0d015d96f63a8c12d96b8399482b593f";
        String DIGITAL = "d560307151cd2e6cdbbce84c3634bb8d";
    }

    /**
     * Names exist here only for the UNCATEGORIZED and DIGITAL ids above.
     */
    public interface PRODUCT_CATEGORY_NAME {
        String UNCATEGORIZED = "Uncategorized";
        String DIGITAL = "product_digital";
    }

    public static final String PAYMENT_CUSTOM_ORDER_METHOD_OTHERS = "others";

    public static final String ARG_REFRESH_ADAPTER = "refresh_adapter_product_list";

    public static final String SPLIT_BILL = "split_bill";
    public static final String SPLIT = "split";

    public static final String TRIAL_SUBSCRIPTION = "trial";
    public static final String PAID_SUBSCRIPTION = "paid";
    public static final String FREE_SUBSCRIPTION = "free";
    public static final String QUARERIO_X_HIMBARA = "pawoonxhimbara";
    /**
     * Tier names are capitalised, unlike the lowercase subscription status strings above, so the
     * two sets do not match each other.
     */
    public static final String TIER_FREE = "Free";
    public static final String TIER_BASIC = "Basic";
    public static final String TIER_TRIAL = "Trial";
    public static final String TIER_PRO = "Pro";
    public static final String TIER_MILD = "Quarerio_mild";
    public static final String SUNMI_KEY = "sunmi_welcome";
    public static final String SUNMI_DESCRIPTION_KEY = "sunmi_welcome_description";
    public static final String LIMIT_TRANSACTION = "limit transactions";
    public static final String PERMISSION_REDEEM_POINT = "redeem point";
    public static final String PERMISSION_INSTALLMENT = "installment";
    public static final String PERMISSION_VOUCHER = "voucher";
    public static final String PERMISSION_LIST_PROMO = "list of promo";
    public static final String KEY_BUSINESS_NAME = "business_name";
    public static final String tax = "tax";
    public static final String service = "service";
    public static final String adminFee = "admin_fee";
}
