/*
 * Declares a public class with no fields or methods.
 */
package com.quarerio.pos.di;

public class QuarerioSoapNetworkService {
}
