/*
 * Declares a reader with open, isSwiped returning a boolean, read returning TrackData, reset and
 * close. Each declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.mag.TrackData;

public interface IMag {


    void open() throws Exceptions;


    boolean isSwiped() throws Exceptions;


    TrackData read() throws Exceptions;


    void reset() throws Exceptions;


    void close() throws Exceptions;
}
