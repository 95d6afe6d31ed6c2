package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.PiccDevException;
import com.pax.ipp.service.aidl.dal.picc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.picc.ApduSendInfo;
import com.pax.ipp.service.aidl.dal.picc.EDetectMode;
import com.pax.ipp.service.aidl.dal.picc.EM1KeyType;
import com.pax.ipp.service.aidl.dal.picc.EM1OperateType;
import com.pax.ipp.service.aidl.dal.picc.EPiccRemoveMode;
import com.pax.ipp.service.aidl.dal.picc.PiccCardInfo;
import com.pax.ipp.service.aidl.dal.picc.PiccPara;

/**
 * Contactless card module definition: PICC, Proximity-Inductive Coupling Card. Contactless cards
 * are categorized into several types such as type M1 ,type A and Calypro.
 * <p>
 * Generally, detect() should ALWAYS be invoked when there is a card is inserted, otherwise there
 * maybe some unpredicable errors.
 * <p>
 * Some idiographic commands should be executed in the order, otherwise there maby happen indefinite
 * errors.
 */
public interface _IPicc {


  /**
   * To configure the API of PICC TYPE A and PICC TYPE B AutoActiveTime
   *
   * @param piccpara autoActive: in millisecond ,default to 5ms;ping interval time, if '0',then
   *                 disable auto active function. removeTm: in millisecond ,default to 5ms;interval
   *                 time to confirm the removal of card if the card is lost
   * @see {@link EPiccRemoveMode}
   */
  void setParam(PiccPara piccpara) throws PiccDevException;

  /**
   * To get the attribute values of AutoActiveTime set by the setParam () interface
   *
   * @return
   * @throws PiccDevException
   * @see {@link EPiccRemoveMode}
   */
  PiccPara readParam() throws PiccDevException;

  /**
   * set timeout(AU test) call open() before operate this interface when read/write to Felica
   * card,the time of setting will keep holding before you call open() again. After invoking open()
   * ,default timeout time is 5500ms
   */
  void setFelicaTimeOut(long time) throws PiccDevException;

  /**
   * initialize Felica
   *
   * @param whichCmd 0x00->ReadWithoutEncryption 0x01->WriteWithoutEncryption
   * @param Szpara   The parameter, adjusted according to CMD
   */
  void initFelica(byte whichCmd, byte Szpara) throws PiccDevException;

  /**
   * open contactless Device
   *
   * @throws PiccDevException
   */
  void open() throws PiccDevException;

  /**
   * Detect if any contactless cards in field,and return card information if any cards in field
   *
   * @param mode MODE:A or B
   * @return If detect card, return card info, otherwise, Your App should handle with the exception.
   */
  PiccCardInfo detect(EDetectMode mode) throws PiccDevException;

  /**
   * Activate M1 card
   *
   * @param m1Cmd Key type A or Key type B
   * @param blkNo The block that to be authenticated
   * @param key   The password
   * @param uid   The card sn or card sn low 4 bytes(M1 2K/4K card sn is 7 bytes)
   */
  void m1Auth(EM1KeyType m1Cmd, byte blkNo, byte key[], byte uid[]) throws PiccDevException;

  /**
   * Read from the block that has authenticated
   *
   * @param blkNo The block that has authenticated
   * @return The data after read-write
   */
  byte[]  m1Read(byte blkNo) throws PiccDevException;

  /**
   * Write into the block that has authenticated
   *
   * @param blkNo The block that has authenticated
   * @param data  The data to be write
   */
  void m1Write(byte blkNo, byte data[]) throws PiccDevException;

  /**
   * Function that M1 operation
   *
   * @param whichCmd CMD for card
   * @param blkNo    The block that has authenticated
   * @param data     The data
   * @param blkNo1   The block that to be operated
   * @see {@link EM1OperateType}
   */
  void m1Operate(EM1OperateType whichCmd, byte blkNo, byte data[], byte blkNo1) throws PiccDevException;

  /**
   * To control the LED indicate in contactless card device
   *
   * @param blkNo blkNo=0 to turn off the light,blkNo=1 means blue
   */
  void setLed(byte blkNo) throws PiccDevException;

  /**
   * you can use the interface to judge if the card has been taken away/removed
   *
   * @param mode (the removal state)
   * @param PN   (the rang of PN is 1~255)
   * @see {@link EPiccRemoveMode}
   */
  void remove(EPiccRemoveMode mode, byte PN) throws PiccDevException;

  /**
   * Close contactless Device
   *
   * @throws PiccDevException
   */
  void close() throws PiccDevException;

  /**
   * Send apdu command to Picc.
   *
   * @param hrdlen byte number of CLA,INS,P1,P2
   * @param apdu   TPDU + APDU(CLA,INS,P1,P2,Lc,Data in,Le)
   * @return response apdu
   * @throws PiccDevException
   */
  byte[] isoCommand(byte hrdlen, byte apdu[]) throws PiccDevException;

  /**
   * Send APDU to PICC card according to ISO7816-4 standard.
   *
   * @param cid        the logical number of the card reader
   * @param apduSendIn the information of the APDU command sent from terminal is in the Parcelable
   *                   structure
   * @return Card response data information, which are in the Parcelable structure {@link
   * com.pax.ipp.service.aidl.dal.picc.ApduRespInfo}
   * @throws PiccDevException
   */
  ApduRespInfo isoCommandByApdu(byte cid, ApduSendInfo apduSendIn) throws PiccDevException;
}
