/*
 * Cancel-invoice response type; it adds no fields to the empty DimoResultDefault base.
 */
package com.quarerio.pos.mpos.dimo.rest.result;

public class DimoResultCancelInvoice extends DimoResultDefault {

}
