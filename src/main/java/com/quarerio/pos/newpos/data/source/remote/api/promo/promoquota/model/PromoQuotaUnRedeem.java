/*
 * Empty type with no fields, methods or constructor of its own.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

public class PromoQuotaUnRedeem {

}
