package com.pax.ipp.emv;

import com.pax.ipp.service.aidl.dal.ped.RSAPinKey;

/**
 * Callbacks through which the kernel obtains a PIN block, either in plain text or enciphered under
 * an RSA key.
 */
public interface _IEmvDeviceListener {

    /**
     * Getting plain text pin block.
     *
     * @param inputMode the input mode
     * @param extra     extra info
     * @return result code
     */
    int onVerifyPlainPin(int inputMode, byte[] extra);


    /**
     * Getting cipher pin block.
     *
     * @param pinKey    rsa pin key
     * @param inputMode the input mode
     * @param extra     extra info
     * @return result code
     */
    int onVerifyCipherPin(RSAPinKey pinKey, int inputMode, byte[] extra);

}
