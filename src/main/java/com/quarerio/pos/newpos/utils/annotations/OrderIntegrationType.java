/*
 * Source-only marker annotation with no elements; the compiler discards it.
 */
package com.quarerio.pos.newpos.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderIntegrationType {
}
