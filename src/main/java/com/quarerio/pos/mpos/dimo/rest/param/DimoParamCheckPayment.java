/*
 * Check-payment parameters: the inherited apiKey and pinCode plus one invoice ID.
 */
package com.quarerio.pos.mpos.dimo.rest.param;

public class DimoParamCheckPayment extends DimoParamDefault {
    public String invoiceID;
}
