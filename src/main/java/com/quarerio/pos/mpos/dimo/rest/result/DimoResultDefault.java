/*
 * Empty base class for response types; DimoResultCancelInvoice extends it without adding fields.
 */
package com.quarerio.pos.mpos.dimo.rest.result;

public class DimoResultDefault {
}
