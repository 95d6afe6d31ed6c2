/*
 * Declares communication setup. getChannel returns an IChannel for the dal.comm EChannelType,
 * which is a different type from the emv.enums enum of the same name. The set methods take
 * LanParam, MobileParam, EWifiSleepPolicy, or a destination plus ERoute. getUartComm and
 * getModemComm build IComm objects from UartParam and ModemParam. Every method declares
 * Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.comm.EChannelType;
import com.pax.ipp.service.aidl.dal.comm.ERoute;
import com.pax.ipp.service.aidl.dal.comm.EUartPort;
import com.pax.ipp.service.aidl.dal.comm.EWifiSleepPolicy;
import com.pax.ipp.service.aidl.dal.comm.IChannel;
import com.pax.ipp.service.aidl.dal.comm.IComm;
import com.pax.ipp.service.aidl.dal.comm.LanParam;
import com.pax.ipp.service.aidl.dal.comm.MobileParam;
import com.pax.ipp.service.aidl.dal.comm.ModemParam;
import com.pax.ipp.service.aidl.dal.comm.UartParam;

import java.util.List;

public interface ICommManager {

    IChannel getChannel(EChannelType channelType) throws Exceptions;

    boolean enableMultiPath() throws Exceptions;


    /**
     * Returns an int, whereas enableMultiPath and setRoute return a boolean.
     */
    int enableChannelExclusive(EChannelType channelType, int timeout) throws Exceptions;

    void setLanParam(LanParam param) throws Exceptions;

    void setMobileParam(MobileParam param) throws Exceptions;

    void setWifiSleepPolicy(EWifiSleepPolicy policy) throws Exceptions;

    boolean setRoute(String ipDest, ERoute eRoute) throws Exceptions;


    List<EUartPort> getUartPortList() throws Exceptions;

    IComm getUartComm(UartParam param) throws Exceptions;


    IComm getModemComm(ModemParam param) throws Exceptions;
}
