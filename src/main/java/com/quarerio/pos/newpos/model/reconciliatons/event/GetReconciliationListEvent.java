/*
 * Declares an empty class with no fields or methods, so it carries no data and is usable only
 * through its type.
 */
package com.quarerio.pos.newpos.model.reconciliatons.event;

public class GetReconciliationListEvent {
}
