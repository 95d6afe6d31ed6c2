package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.PedDevException;
import com.pax.ipp.service.aidl.dal.ped.DUKPTResult;
import com.pax.ipp.service.aidl.dal.ped.ECheckMode;
import com.pax.ipp.service.aidl.dal.ped.ECryptOperate;
import com.pax.ipp.service.aidl.dal.ped.ECryptOpt;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTDesMode;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTMacMode;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTPinMode;
import com.pax.ipp.service.aidl.dal.ped.EFuncKeyMode;
import com.pax.ipp.service.aidl.dal.ped.EPedDesMode;
import com.pax.ipp.service.aidl.dal.ped.EPedKeyType;
import com.pax.ipp.service.aidl.dal.ped.EPedMacMode;
import com.pax.ipp.service.aidl.dal.ped.EPinBlockMode;
import com.pax.ipp.service.aidl.dal.ped.RSAKeyInfo;
import com.pax.ipp.service.aidl.dal.ped.RSAPinKey;
import com.pax.ipp.service.aidl.dal.ped.RSARecoverInfo;
import com.pax.ipp.service.aidl.dal.ped.SM2KeyPair;

/**
 * Common functions of the pin entry device.
 * <p>
 */
public interface _IPed {
  /**
   * Submit the interface of input Pin ciphertext After inputting pin,terminal use the key indexed
   * by KeyIdx and uses the given encryption methods to get calculated result.The terminal will send
   * an enter key emulated to activity to close keypad.
   *
   * @param keyIdx   Keyboard PIN key index number
   * @param panBlock Card primary account number string
   * @param pinLen   The pin length list
   * @param desMode  1-Pin BlockEncryption using DES operation mode，2-Pin Block encryption using 3DES operation mode
   * @param timeOout Timeout
   * @return Pin entry result
   * @throws PedDevException
   */
  byte[] getPinBlock(byte keyIdx, String panBlock, byte[] pinLen, EPinBlockMode desMode, int timeOout)
      throws PedDevException;

  /**
   * Submit the interface of input Pin ciphertext After inputting pin,terminal use the key indexed
   * by KeyIdx and uses the given encryption methods to get calculated result.The terminal will send
   * an enter key emulated to activity to close keypad.
   *
   * @param keyIdx   Keyboard PIN key index number
   * @param panBlock Card primary account number string
   * @param pinLen   The pin length list
   * @param desMode  0 - Pin BlockEncryption using DES operation mode，1-Pin Block encryption using TDES operation mode
   * @param timeOout Timeout
   * @return Pin entry result
   * @throws PedDevException
   */
  byte[] getPinBlockSM4(byte keyIdx, String panBlock, byte[] pinLen, EPinBlockMode desMode, int timeOout)
      throws PedDevException;

  /**
   * Application calculates the KCV of its key indicated by destKeyIdx buy invoking this method.The
   * initial encryption algorithm is DES.Parameter "keyData" will be utilized only if destKeyType is
   * plaintext key type such as DATA or PINGROUP.
   *
   * @param destKeyType Target key type
   * @param destKeyIdx  Target keyidx
   * @param mode        Kcv mode
   * @param keyData     data to be calculated
   * @throws PedDevException
   */
  byte[] getKCV(EPedKeyType destKeyType, byte destKeyIdx, byte mode, byte[] keyData)
      throws PedDevException;

  /**
   * Application invokes this API for calculating MAC result according to ANSI X9.23.The API will
   * utilize the specified key to calculate MAC value of input data "inData" with the encryption
   * method of DES or MD5.If input data ,the length is not divisible by 8, terminal will add ‘0x00’
   * after the data,until the length is divisible by 8. MAC value will be outputed in Hex Mode
   *
   * @param keyIdx  Integrated Circuit Draw forks TAK
   * @param macData 8bytes Hex Code
   * @param macMode Please refer to <b>EPedMacMode</b>
   * @throws PedDevException
   */
  byte[] getMac(byte keyIdx, byte[] macData, EPedMacMode macMode) throws PedDevException;

  /**
   * The new MAC calculation function, use the same key and the same message packet to calculate the
   * MAC value of the international algorithm and the national algorithm。i-32-bit inputData mode
   *
   * @param keyIndex  the key index
   * @param ivData    the IV data
   * @param inputData the data to be calculated
   * @param flag      mode flag
   * @throws PedDevException
   */
  byte[] getMacSM(byte keyIndex, byte[] ivData, byte[] inputData, byte flag)
      throws PedDevException;

  /**
   * Load specified key by active mode into the PED from POS . The method has two functions:
   * <p>
   * 1、Master-Key Download 2、Work-Key Download *
   *
   * @param destKeyType The target key type the PED should store. Only 2 values are valid: TMK(Zone
   *                    Key or Department Key) or TPK(Pin Key) or TAK
   * @param destKeyIdx  Index of the target key to be stored
   * @param srcKeyType  Dependency key type. Only 4 values are valid: TLK or TMK or TPK or TAK
   * @param srcKeyIdx   Index of dependency key
   * @param data        Encrypted key to be downloaded.(DES format)
   * @param checkMode   Key check mode. Only 2 modes are valid: NONE(No use) or KCVECB(8-byte)
   * @param checkValue  Check value(only KCVECB is valid) When destKeyType is TLK, the parameter is
   *                    useless.
   * @throws PedDevException 156 invalid input parameter 150 Communication error 153 Verify failed
   * @see EPedKeyType
   */
  void writeKey(EPedKeyType destKeyType, byte destKeyIdx, EPedKeyType srcKeyType,
                byte srcKeyIdx, byte[] data, ECheckMode checkMode, byte[] checkValue)
      throws PedDevException;

  /**
   * Load specified key by active mode into the PED from POS . The method has two functions:
   * <p>
   * 1、KBPK Download
   *
   * @param destKeyType Target KeyType
   * @param destKeyIdx  Target keyidx
   * @param keyLen      key length
   * @param keyData     secret key
   * @param checkMode   check mode 0-none 1-KCV normal algorithm
   * @param checkValue  checkValue size:
   * @throws PedDevException
   */
  void writeKeyVar(EPedKeyType destKeyType, byte destKeyIdx, byte keyLen, byte[] keyData,
                   ECheckMode checkMode, byte[] checkValue) throws PedDevException;

  /**
   * Load an SM2 key into the PED.
   *
   * @param keyFlag      the key index
   * @param destKeyType  the key type
   * @param bNewPassword the key data
   * @see EPedKeyType
   */
  void writeSM2Key(byte keyFlag, EPedKeyType destKeyType, byte[] bNewPassword)
      throws PedDevException;

  /**
   * Initialization of ped,when finishing loading masterkey by the card key, you can use other
   * keyid to write a variety of key。
   *
   * @return true if success
   * @throws PedDevException
   */
  boolean erase() throws PedDevException;

  /**
   * Get device SN
   *
   * @return the serial number
   * @throws PedDevException
   */
  String getSN() throws PedDevException;

  /**
   * Get device version
   *
   * @return version
   * @throws PedDevException
   */
  String getVersion() throws PedDevException;

  /**
   * Show a string on the pinpad screen.
   *
   * @throws PedDevException
   */
  void showStr(byte line, byte offset, String subStr) throws PedDevException;

  /**
   * clear pinpad screen after using showStr()
   *
   * @throws PedDevException
   */
  void clearScreen() throws PedDevException;

  /**
   * This interface is used to set the function of keyboard function keys.This interface only supports sharding development interface .By setting the value of the function key, you can increase BACKSPACE key and Enter key value, the default is 0.
   *
   * @param mode 0x00 - BACKSPACE key: 0X11; Enter key: 0X0d 0X01 - BACKSPACE key: 08; Enter key: 0X0d 0X02 - BACKSPACE key: 08; Enter key: 0X0a
   * @see EFuncKeyMode
   */
  void setFunctionKey(EFuncKeyMode mode) throws PedDevException;

  /**
   * Input password string:After showing password box on the POS using showPwdBox() method(EncryptedPin Input, Number or Character Input), you can use keys input encry PIN to External devices and input PIN is not shown on POS.Numerical password (from 4 to 12 digits) filling the specified area of password box; Character passwords (up to32 bits) filling the two specifie areas of password box.
   *
   * @param minLen     Minimum password length
   * @param maxLen     Maximum password length
   * @param timeoutSec Timeout time
   * @param mode       0-Input ciphertext 1- Input numbers 2- Input characters
   * @return Binary data.In the input cipher mode, binary data is the composition of 1 byte of the entered PIN length and o variable number of encrypted ciphertext(Note that the ciphertext of each encrypted PINis a multiplesof 8byte).无在输入数字和字符模式下，二进制数据组成为：输入的PIN长度
   * @throws PedDevException
   * @see EPedDesMode
   */
  String inputStr(byte minLen, byte maxLen, byte mode, int timeoutSec)
      throws PedDevException;

  /**
   * Show/hide input box drawn in the custom space
   *
   * @param isShow Show:true 、Hide:false
   * @throws PedDevException
   */
  void showInputBox(boolean isShow, String s) throws PedDevException;

  /**
   * Cancel the input interface keypad input.
   *
   * @throws PedDevException
   */
  void cancelInput() throws PedDevException;

  /**
   * Calculate des|tdes|ras:Application requirements in theSD or DUKPT mode by ANSI X9.24 standard.
   *
   * @param keyIdx Working key index
   * @param inData Data should be encrypt or decrypt
   * @param mode   Des mode
   * @return Result data
   * @throws PedDevException
   * @see EPedDesMode
   */
  byte[] calcDes(byte keyIdx, byte[] inData, EPedDesMode mode) throws PedDevException;

  /**
   * Increase the KSN a DUKPT key.
   *
   * @param keyIdx the key slot index
   * @throws PedDevException
   */
  void incDUKPTKsn(byte keyIdx) throws PedDevException;

  /**
   * Get the current KSN of a DUKPT key.
   *
   * @param keyIdx the key slot index
   * @return the current KSN of a DUKPT key
   * @throws PedDevException
   */
  byte[] getDUKPTKsn(byte keyIdx) throws PedDevException;

  /**
   * DUKPT PIN : Application invokes this method to request pin input for performing online pin.The
   * API is applicable for DUKPT mode in DES algorithm.
   *
   * @param keyIdx   Index of work key utilized to encrypt pin should be in range: 0 ~ 19
   * @param PANBlock Card number string should be confined to 12 digits at least excluding lead and
   *                 ending 0. Example: 7654 4139 4321 0012 345
   * @param pinLens  The pin length list,the aray length is valid PINBlock length
   * @param ksn_flag Refer to {@link EDUKPTPinMode}
   * @param timeout  Timeout in second while inputing pin on PIN module
   * @return DUKPTResultStruct consists three fields:
   * <pre>
   * outData:   The result after encrypted pin, the default length is 8
   * ksn:       10 bytes KSN DATA corresponding to the key currently being used
   * </pre>
   * @throws PedDevException
   */
  DUKPTResult getDUKPTPin(byte keyIdx, String PANBlock, byte[] pinLens, EDUKPTPinMode ksn_flag,
                          int timeout) throws PedDevException;

  /**
   * This API calculates MAC value for the encrypted message according to CBC_MAC XOR algorithm
   * based on DUKPT mode. MAC will be DES-encrypted in hexadecimal stylization.
   *
   * @param keyIdx   Index of working key utilized to calculate mac,should be in range: 0 ~ 19
   * @param macData  The request data
   * @param macMode  Refer to {@link EDUKPTMacMode}
   * @return DUKPTResultStruct consists three fields:
   * <pre>
   * outData:   The MAC ebtity data
   * ksn:       Currently used KSN
   * </pre>
   * @throws PedDevException
   */
  DUKPTResult getDUPKTMac(byte keyIdx, byte[] macData, EDUKPTMacMode macMode) throws PedDevException;

  /**
   * This API will be used to calculate DUKPToperation in des algorithm.
   *
   * @param keyIndex            the TDK key index
   * @param desMode             des mode
   * @param keyData             should be equal to desLen
   * @param ksnData             KSN data
   * @param ksnFlag             should be one of following values:Refer to {@link EDUKPTDesMode}
   * @return DUKPTResultStruct consists of: 
   * <pre>
   * outData:   encrypted/decrypted result data
   * ksn:       currently used KSN
   * </pre>
   * @throws PedDevException
   */
  DUKPTResult calcDUKPTDes(byte keyIndex, byte desMode, byte[] keyData, byte[] ksnData,
                           EDUKPTDesMode ksnFlag) throws PedDevException;

  /**
   * The method is currently used for some banks which have a server-side RSA authentication.Initial
   * encryption data is RSA algorithm.
   *
   * @param PANBlock Card holder's primary account number should confine to 4 + 12 digits at least.
   * @param RSAKey   Upper limited outer key, use struct type to pass parameters
   * @param mode     The value range is 0x00 or 0x01, When the mode 1, the number of blocks can not
   *                 be more than 8.
   * @param timeout  Timeout in second while inputing pin on PIN module
   * @return The result is encrypted with RSAkey
   * @throws PedDevException
   */
  byte[] verifyCipherPin(byte keyIdx, String PANBlock, RSAPinKey RSAKey, byte mode, int timeout) throws PedDevException;

  /**
   * The method is currently used for some banks which don't have a server-side RSA authentication.
   * Tip on the screen to enter pin offline,you can use the MAC to get result block which makes up by PIN blocks
   *
   * @param keyIdx   the scenarios where you can use this parameter.
   * @param PANBlock Card number string should be confined to 12 digits at least excluding lead and
   *                 ending 0. Example: 7654 4139 4321 0012 345
   * @param timeout  Timeout in second while inputing pin on PIN module
   * @param mode     DES calculation mode 0: Pin Block encryption adopt DES operation mode 1: Pin Block encryption adopts the MK / SK mode 2: DUKPT mode
   * @return It is arranged in a fixed length of 256 bytes，The arrangement rule is to encrypt two PIN ciphertext blocks in turn: PIN ciphertext block1 (8 bytes) + PIN ciphertext block2 (8 bytes) + PIN ciphertext block len1 (1 byte) + PIN ciphertext block len2 (1 byte) + relevant irregular data (242 bytes).
   * @throws PedDevException
   */
  byte[] verifyPlainPin(byte keyIdx, String PANBlock, byte mode, int timeout)
      throws PedDevException;

  /**
   * load rsa key:
   * <p>
   * The method is used to load RSA private key.
   *
   * @param keyInfo RSAKeyInfo struct consists the RSA key elements. For example:
   * <ul>
   *     <li>keyIdx:       RSA Key index</li>
   *     <li>modLen:       RSA private key modulus length</li>
   *     <li>expLen:       RSA private key exponent length</li>
   *     <li>keyMode:      Key validation mode</li>
   *     <li>mod:          Private key modulus data</li>
   *     <li>exp:          Private key exponent data</li>
   *     <li>checkValue:   Used for key check only when keyMode is set to EPedKeyCheckMode.MODE_USED</li>
   * </ul>
   * @throws PedDevException
   * @see RSAKeyInfo
   */
  void writeRSAKey(byte keyMode, RSAKeyInfo keyInfo) throws PedDevException;

  /**
   * RSA decrypt/encrypt:
   * <p>
   * The method is used to decrypt or encrypt the block data with RSA key(RSAkeymodulus inbound
   * length).
   *
   * @param keyIdx index of the RSA key should be in range: 1 ~ 8
   * @param inData data to be handled
   * @return data typedef struct `RSARecoverInfo`
   * @throws PedDevException
   */
  RSARecoverInfo RSARecover(byte keyIdx, byte[] inData) throws PedDevException;

  /**
   * write the tdk key encrypt with tmk from user!
   *
   * @param index        the TDK key index
   * @param masterIndex  the TMK master key index
   * @param data         The key clock data is converted by the corresponding master key
   * @param ksn          The key initialization KSN data 10 bytes(currently not required)
   * @param checkMode    check mode
   * @param checkData    checkData relative to checkMode
   * @throws PedDevException
   */
  void writeTIK(byte index, byte masterIndex, byte[] data, byte[] ksn, ECheckMode checkMode,
                byte[] checkData) throws PedDevException;

  /**
   * The method is used to write SM2 cipher key.
   *
   * @param keyType
   * @param keyIndex
   * @param srcKeyType
   * @param masterKeyIndex
   * @param desKey
   * @throws PedDevException
   */
  void writeSM2CipherKey(EPedKeyType keyType, byte keyIndex, EPedKeyType srcKeyType,
                         byte masterKeyIndex, byte[] desKey) throws PedDevException;

  /**
   * Set Pin Pad Mode.
   * Normal: 0x88 Extended: 0x99
   *
   * @param mode PinPad Mode
   */
  void setExMode(int mode);

  /**
   * This function is used to set the time the master key accumulates.
   *
   * @param keyLifeTime Loading key accumulation time
   * @param keyVersion  Key slot ID
   * @throws PedDevException
   */
  void setIntervalTime(int keyLifeTime, int keyVersion) throws PedDevException;

  /**
   * generate soft sm2 keypair:
   * <p>
   * This method get the encrypted data plaintext.
   *
   * @param keyIdx SM2 key index, range: 0-3
   * @param inData the encrypted data to be handled
   * @param mode   0, decrypt the cipher using SM2 private key 1, encrypt the data with SM2 public key
   * @return the recovered data(private key decrypt or public key encrypt )
   * @throws PedDevException
   */
  byte[] SM2Recover(byte keyIdx, byte[] inData, ECryptOperate mode) throws PedDevException;

  /**
   * generate sm2 keypair:
   * <p>
   * This method is used to generate sm2 keypair.
   *
   * @param keyLen keyLen should be 64 bytes
   * @return SM2KeyPair consists pubkey and privkey
   * @throws PedDevException
   */
  SM2KeyPair genSM2KeyPair(int keyLen) throws PedDevException;

  /**
   * The method is used to encrypt the sm2 data with sm2 private key.
   *
   * @param keyIdx  the key index
   * @param keyFlag
   * @param inData  the data to be encrypted
   * @param id      user id
   * @return the encrypted data
   * @throws PedDevException
   */
  byte[] SM2Sign(byte keyIdx, byte keyFlag, byte[] inData, byte[] id) throws PedDevException;

  /**
   * The method is used to verify sm2 keypair using sha1.
   *
   * @param keyIdx   the key index
   * @param signData the data to be encrypted
   * @param pukKey   pukKey
   * @param id       user id
   * @throws PedDevException
   */
  void SM2Verify(byte keyIdx, byte[] signData, byte[] pukKey, byte[] id)
      throws PedDevException;

  /**
   * This function is used to encrypt or decrypt the data flow.
   *
   * @param keyIdx     SM4 key index
   * @param inData     the data to be encrypted
   * @param ivData     the IV data
   * @param mode       0: encrypt data , 1: decrypt data
   * @param pageFormat 0: ECB mode , 1: CBC mode
   * @return the result data
   * @throws PedDevException
   */
  byte[] SM4(byte keyIdx, byte[] inData, byte[] ivData, ECryptOperate mode, ECryptOpt pageFormat) throws PedDevException;

  /**
   * This function is used to calculate the HASH value.
   *
   * @param inData the data to be calculated
   * @param mode   mode:0 for SHA1,1 for SHA256
   * @return the result data
   * @throws PedDevException
   */
  byte[] SM3(byte[] inData, byte mode) throws PedDevException;

  /**
   * This is the only PED method that declares no PedDevException, so it can be called outside a
   * try block. The PIN-entry calls (getPinBlock, getPinBlockSM4, getDUKPTPin, inputStr,
   * verifyCipherPin, verifyPlainPin) return only the final block or string. The listener is the
   * only per-key channel in this interface, so set it before starting entry if key feedback is
   * needed. _IPedInputPinListener.onKeyEvent is invoked asynchronously, so the handler may run
   * away from the caller's thread and must not assume UI-thread access. Entry already in progress
   * is ended with cancelInput(), not by changing the listener.
   */
  void setInputPinListener(_IPedInputPinListener listener);
}
