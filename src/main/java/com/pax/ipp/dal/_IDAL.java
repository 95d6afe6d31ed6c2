package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.ped.EPedType;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.scanner.EScannerType;

/**
 * This is the entry point to every hardware module. Only the scanner, PED and PICC getters take a
 * type, so a caller needing two kinds of one of these makes one call per type. The other getters
 * take nothing and cannot tell variants apart.
 */
public interface _IDAL {
  /**
   * Returns a _IKeyBoard instance, used to access the keyboard hardware module.
   *
   * @return a _IKeyBoard instance
   */
  _IKeyBoard getKeyBoard();

  /**
   * Returns a _ISys instance, used to access system utilities.
   *
   * @return a _ISys instance
   */
  _ISys getSys();

  /**
   * Returns a _IScanner instance, used to access the scanner hardware module.
   *
   * @param type enums indicate scanner type
   * @return a _IScanner instance
   */
  _IScanner getScanner(EScannerType type);

  /**
   * Returns a _IMag instance, used to access the magnetic stripe reader hardware module.
   *
   * @return a _IMag instance
   */
  _IMag getMag();

  /**
   * Returns a _IIcc instance, used to access the contact smart card hardware module.
   *
   * @return a _IIcc instance
   */
  _IIcc getIcc();

  /**
   * Returns a _IPrinter instance, used to access the printer hardware module.
   *
   * @return a _IPrinter instance
   */
  _IPrinter getPrinter();

  /**
   * Returns a _IPed instance, used to access the Pin Entry Device (PED) hardware module.
   *
   * @param pedType enums indicate ped type
   * @return a _IPed instance
   */
  _IPed getPed(EPedType pedType);

  /**
   * Returns a _IPicc instance, used to access the contactless smart card hardware module.
   *
   * @param piccType enums indicate picc type
   * @return a _IPicc instance
   */
  _IPicc getPicc(EPiccType piccType);

  /**
   * Returns a _ISignPad instance, used to access the PIN sign pad hardware module.
   *
   * @return a _ISignPad instance
   */
  _ISignPad getSignPad();

  /**
   * Returns a _IDalCommManager instance, used to access the communication manager.
   *
   * @return a _IDalCommManager instance
   */
  _IDalCommManager getCommManager();
}
