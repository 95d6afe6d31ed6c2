/*
 * Base holding apiKey and pinCode, which the check-payment and invoice-creation parameters
 * inherit.
 */
package com.quarerio.pos.mpos.dimo.rest.param;

public class DimoParamDefault {
    public String apiKey;
    public String pinCode;
}
