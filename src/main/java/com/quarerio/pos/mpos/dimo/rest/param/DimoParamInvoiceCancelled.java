/*
 * Cancel parameters holding one invoice ID; they extend ParamDefault from another package rather
 * than DimoParamDefault.
 */
package com.quarerio.pos.mpos.dimo.rest.param;

import com.quarerio.pos.asyncandroid.result.param.ParamDefault;

public class DimoParamInvoiceCancelled extends ParamDefault {
    public String invoiceID;
}
