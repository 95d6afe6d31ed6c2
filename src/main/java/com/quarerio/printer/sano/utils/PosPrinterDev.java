package com.quarerio.printer.sano.utils;

import java.io.IOException;
import java.net.Socket;

/**
 * A connected network printer: the socket of its raw printing port.
 */
public class PosPrinterDev {

    private final Socket socket;

    public PosPrinterDev(Socket socket) {
        this.socket = socket;
    }

    /**
     * Closes the connection to the printer; closing twice does nothing more.
     */
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
