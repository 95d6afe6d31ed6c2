package com.pax.ipp.dal;

import com.pax.gl.comm.IComm;
import com.pax.ipp.service.aidl.dal.comm.EChannelType;
import com.pax.ipp.service.aidl.dal.comm.ERoute;
import com.pax.ipp.service.aidl.dal.comm.EUartPort;
import com.pax.ipp.service.aidl.dal.comm.EWifiSleepPolicy;
import com.pax.ipp.service.aidl.dal.comm.LanParam;
import com.pax.ipp.service.aidl.dal.comm.MobileParam;
import com.pax.ipp.service.aidl.dal.comm.ModemParam;
import com.pax.ipp.service.aidl.dal.comm.UartParam;

import java.util.List;

/**
 * UART and modem setup return an IComm object for the caller to drive. LAN and mobile setup return
 * nothing, because they change shared settings through the static IComm.modifyCommParam.
 * setWifiSleepPolicy must run before modifyCommParam for the reset behaviour to apply. Since
 * setLanParam and setMobileParam call modifyCommParam themselves, set the sleep policy before
 * either of them. Failure is reported in different ways: enableChannelExclusive returns an int
 * code, setRoute returns false, and the setters return nothing. Each result must be checked in its
 * own way, since no exception is declared.
 */
public interface _IDalCommManager {
  /**
   * Returns a list of uart port. The instance is a copy of the internal list.
   *
   * @return uart port list
   * @see EUartPort
   */
  List<EUartPort> getUartPortList();

  /**
   * This api provides the mechanism to initialize UART parameter and return the _IComm instance.
   *
   * @param uartParam {@link UartParam} uart parameters.
   * @return The communication class instance
   */
  IComm getUartComm(UartParam uartParam);

  /**
   * This api provides the mechanism to initialize modem parameter and return the _IComm instance.
   *
   * @param modemParam {@link ModemParam} modem parameters.
   * @return The communication class instance
   */
  IComm getModemComm(ModemParam modemParam);

  /**
   * This api provides the mechanism to initialize lan parameter.
   * <p/>
   * < font color='#ff0000'>Attention:</font>The api will invoke static method
   * {@link IComm#modifyCommParam(EChannelType, java.lang.String, java.lang.String, java.lang.String, java.lang.String)}
   *
   * @param lanParam {@link LanParam} lan parameters.
   */
  void setLanParam(LanParam lanParam);

  /**
   * This api provides the mechanism to initialize mobile parameter.
   * <p/>
   * < font color='#ff0000'>Attention:</font>The api will invoke static method
   * {@link IComm#modifyCommParam(EChannelType, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)}
   *
   * @param mobileParam {@link MobileParam} mobile parameters.
   */
  void setMobileParam(MobileParam mobileParam);

  /**
   * Enable channel while disable other multiplexer channel.
   *
   * @param channelType If channelType is not multiplexer channel, it will do nothing
   * @param op          0:enable channelType and disable other multiplexer channel 1:disable other
   *                    multiplexer channel
   * @return 0:success 1:Unsupported play
   */
  int enableChannelExclusive(EChannelType channelType, int op);

  /**
   * Modify a route rule of communication channel.
   *
   * @param ip    The ip is destination network address, Usually is x.x.x.0 format
   * @param route The route info is one of the configurable parameters.
   * @return true means success, otherwise invalid parameter.
   */
  boolean setRoute(String ip, ERoute route);

  /**
   * If this PINPad support multiple routes, this api will return true, otherwise return false.
   *
   * @return true means this PINPad support multiple routes, otherwise return false.
   */
  boolean enableMultiPath();

  /**
   * If you want channel <b>auto_reset</b> to be invoked after other applications access shared data
   * in ipc mode, you must invoke the method before {@link
   * IComm#modifyCommParam(EChannelType, java.lang.String, java.lang.String, java.lang.String,
   * java.lang.String, java.lang.String)} and {@link IComm#modifyCommParam(EChannelType,
   * java.lang.String, java.lang.String, java.lang.String, java.lang.String)} can take effect.
   *
   * @param wifiSleepPolicy {@link EWifiSleepPolicy} never:never invoke <b>auto_reset</b>
   *                        charge:auto invoke <b>auto_reset</b> while PINPad is charged
   *                        always:auto invoke <b>auto_reset</b> while PINPad is charged or
   *                        discharged
   */
  void setWifiSleepPolicy(EWifiSleepPolicy wifiSleepPolicy);

  /**
   * Returns a _IChannel instance, Each channel module implements the _IChannel
   * interface
   *
   * @return a _IChannel instance
   */
  _IChannel getChannel(EChannelType channelType);
}
