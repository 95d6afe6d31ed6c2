package com.quarerio.pos.newpos.bean;

/**
 * An outlet of the account (element of ModelOutlets' process-wide list).
 * Callers only hold it in lists; no member of it is read.
 */
public class BeanOutlets {
}
