// Stand-in for the BCA APOS partner SDK class of the same name (the SDK is not published); a stand-in.
package com.bca.apos;

public enum FeatureType {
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
    UNKNOWN("unknown");

    private final String value;

    FeatureType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
