package com.quarerio.pos.newpos.model.billing.checkout;

/**
 * The account user an invoice belongs to; no member of it is read.
 */
public class User{
}
