/*
 * Declares an empty class with no fields or methods.
 */
package com.quarerio.pos.newpos.utils;

public class ReconciliationUtils {
}
