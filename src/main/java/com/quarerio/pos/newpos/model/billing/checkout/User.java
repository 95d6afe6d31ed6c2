package com.quarerio.pos.newpos.model.billing.checkout;

/**
 * The user block of a checkout reply; the app reads none of its fields.
 */
public class User{
}
