package com.quarerio.pos.newpos.bean;

/**
 * Detail of a product variant of the V2 till (element of the variant detail list).
 * Callers only hold it in lists; no member of it is read.
 */
public class BeanVariantDetails {
}
