/*
 * Sends the cart total to a customer pole display on a fixed serial device. The stream is opened
 * on the first show and kept in a static field. Both methods are synchronized on the class, so
 * writes from different threads do not interleave. After an IOException the stream is closed and
 * dropped, so the next show opens the port again.
 */
package com.quarerio.pos.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Pole display for the customer on the till's serial port: shows the total of the cart. Where the
 * till has no such port nothing is shown.
 */
public class HelperCustomerDisplay {
    private static final String SERIAL_PORT = "/dev/ttyS3";

    private static final byte CLEAR = 0x0C;
    private static final byte[] SHOW_PRICE = {0x1B, 0x51, 0x41};
    private static final byte CR = 0x0D;

    private static OutputStream outputStream;

    public static synchronized void show(long total) {
        try {
            if (outputStream == null) {
                File port = new File(SERIAL_PORT);
                // A missing or unwritable port returns quietly and leaves the stream null, so
                // every call checks the port again.
                if (!port.exists() || !port.canWrite()) {
                    return;
                }
                outputStream = new FileOutputStream(port);
            }
            // One show writes the clear byte, the three command bytes, the ASCII digits and CR:
            // show(15000) sends 10 bytes, and a negative total also sends its minus sign.
            outputStream.write(CLEAR);
            outputStream.write(SHOW_PRICE);
            outputStream.write(String.valueOf(total).getBytes(StandardCharsets.US_ASCII));
            outputStream.write(CR);
            outputStream.flush();
        } catch (IOException e) {
            HelperLog.d("[HelperCustomerDisplay][show] " + e.getMessage());
            closeSerialPort();
        }
    }

    public static synchronized void closeSerialPort() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even when close fails, so the next show always reopens the port.
            outputStream = null;
        }
    }
}
