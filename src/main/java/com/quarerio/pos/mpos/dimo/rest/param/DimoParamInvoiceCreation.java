/*
 * Invoice-creation parameters added to apiKey and pinCode; the three flags start false and
 * validity starts at 0.
 */
package com.quarerio.pos.mpos.dimo.rest.param;

public class DimoParamInvoiceCreation extends DimoParamDefault {

    public String amount;
    public boolean callback = false;
    public boolean invoiceTagStart = false;
    public int validity;
    public boolean securedCallback = false;
}
