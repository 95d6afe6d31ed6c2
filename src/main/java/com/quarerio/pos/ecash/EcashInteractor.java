/*
 * Declares an empty class that holds no state or behaviour.
 */
package com.quarerio.pos.ecash;

public class EcashInteractor {
}
