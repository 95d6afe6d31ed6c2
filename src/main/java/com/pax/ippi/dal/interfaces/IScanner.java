/*
 * Declares a scanner: open returns a boolean, start takes an IScanListener, and close. Each
 * declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.scanner.IScanListener;

public interface IScanner {

    boolean open() throws Exceptions;


    void start(IScanListener listener) throws Exceptions;


    void close() throws Exceptions;
}
