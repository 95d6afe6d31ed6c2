/*
 * Declares an empty type with no fields or behaviour.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

public class PromoQuotaUnRedeem {
}
