package com.quarerio.pos.newpos.bean;

/**
 * A product variant of the V2 till (list element of the variant picker).
 * Callers only hold it in lists; no member of it is read.
 */
public class BeanVariants {
}
