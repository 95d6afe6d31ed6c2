package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.IccDevException;
import com.pax.ipp.service.aidl.dal.icc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.icc.ApduSendInfo;

/**
 * The ISO 7816 methods take the slot as a byte, but the SLE4442 methods take it as an int, so
 * callers switching between them must convert. init() can return null when the slot is empty, so
 * check detect() or test for null before sending APDUs. In the SLE4442 read and write calls, len
 * is passed apart from data, so this interface does not tie it to data.length.
 */
public interface _IIcc {

  /**
   * Set ICC slot auto-response function
   *
   * @param slot     slot number
   * @param isAutoResp, if need to auto-response
   * @throws IccDevException
   */
  void autoResp(byte slot, boolean isAutoResp) throws IccDevException;

  /**
   * Poweron the specified card slot
   *
   * @param slot slot number
   * @return The ICC reset answer. It could be null if no card in slot.
   * @throws IccDevException
   */
  byte[] init(byte slot) throws IccDevException;

  /**
   * Poweroff the specified card slot
   *
   * @param slot slot number
   * @throws IccDevException
   */
  void close(byte slot) throws IccDevException;

  /**
   * Detect if any ICC in the specified slot.
   *
   * @param slot slot number
   * @return true: ICC exists, false: no ICC in the slot
   * @throws IccDevException
   */
  boolean detect(byte slot) throws IccDevException;

  /**
   * Send APDU and return result APDU synchronously
   *
   * @param slot   slot number
   * @param apduIn APDU to send
   * @return APDU response
   * @throws IccDevException
   */
  byte[] isoCommand(byte slot, byte[] apduIn) throws IccDevException;

  /**
   * To control the ICC device's LC indicate
   *
   * @param isOn, true: turn on, false: turn off
   * @throws IccDevException
   */
  void light(boolean isOn) throws IccDevException;

  /**
   * Apdu command interface
   *
   * @param slot       slot number
   * @param apduSendIn the information of the APDU command sent from terminal is in the Parcelable
   *                   structure
   * @return Card response data information, which are in the Parcelable structure
   * {@link com.pax.ipp.service.aidl.dal.icc.ApduRespInfo}
   * @throws IccDevException
   */
  ApduRespInfo isoCommandByApdu(byte slot, ApduSendInfo apduSendIn) throws IccDevException;

  /*============================= sle4442 card ================================*/

  /**
   * To open SLE4442
   *
   * @param slot
   * @throws IccDevException
   */
  void sle4442Open(int slot) throws IccDevException;

  /**
   * To close SLE4442
   *
   * @param slot
   * @throws IccDevException
   */
  void sle4442Close(int slot) throws IccDevException;

  /**
   * To reset SLE4442
   *
   * @param slot
   * @return
   * @throws IccDevException
   */
  byte[] sle4442Reset(int slot) throws IccDevException;

  /**
   * To read protected memory
   *
   * @param slot
   * @return
   * @throws IccDevException
   */
  byte[] sle4442ReadProMMem(int slot) throws IccDevException;

  /**
   * To write protected memory
   *
   * @param slot
   * @param offset
   * @param len
   * @param data
   * @throws IccDevException
   */
  void sle4442WriteProMMem(int slot, int offset, int len, byte[] data) throws IccDevException;

  /**
   * To read main memory
   *
   * @param slot
   * @param offset
   * @param len
   * @return
   * @throws IccDevException
   */
  byte[] sle4442ReadMMem(int slot, int offset, int len) throws IccDevException;

  /**
   * To write main memory
   *
   * @param slot
   * @param offset
   * @param len
   * @param data
   * @throws IccDevException
   */
  void sle4442WriteMMem(int slot, int offset, int len, byte[] data) throws IccDevException;

  /**
   * To verify SC code
   *
   * @param slot
   * @param value
   * @throws IccDevException
   */
  void sle4442VerifySc(int slot, byte[] value) throws IccDevException;

  /**
   * To update SC code
   *
   * @param slot
   * @param value
   * @throws IccDevException
   */
  void sle4442UpdateSc(int slot, byte[] value) throws IccDevException;
}
