/*
 * Declares an empty class with no fields or methods.
 */
package com.quarerio.pos.main.ui.transaction.customer;

public class CustomerAddFragment {
}
