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
     * Sends one piece of print data to the printer as it is.
     */
    public void write(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
        socket.getOutputStream().flush();
    }

    /**
     * True while the socket is connected and has not been closed.
     */
    public boolean isConnected() {
        return socket.isConnected() && !socket.isClosed();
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
