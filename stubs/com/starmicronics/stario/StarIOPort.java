// Stand-in for the Star Micronics StarIO SDK StarIOPort; a stand-in. a() closes the port (the SDK's own
// short name).
// The port that getPort() opens prints nothing: every write is appended to SENT and to printer-star.txt
// in the app's files dir, and its status is ready. The printer behind it answers as a TSP143.
package com.starmicronics.stario;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out ports that record what is written instead of talking to a printer; portSettings and
 * timeout are ignored, whereas the SDK uses them to open the connection.
 */
public abstract class StarIOPort {
    /** Every write, oldest first, as "portName\nbytes" (bytes read as ISO-8859-1). */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout, Context context)
            throws StarIOPortException {
        if (portName == null || portName.isEmpty()) {
            throw new StarIOPortException("Failed to open port");
        }
        return new RecordingPort(portName, context);
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        if (port != null) {
            port.a();
        }
    }

    /** No printer can be searched for here: the list is empty. */
    public static List<PortInfo> searchPrinter(String target) throws StarIOPortException {
        return new ArrayList<>();
    }

    public abstract void a() throws StarIOPortException;

    public abstract StarPrinterStatus beginCheckedBlock() throws StarIOPortException;

    public abstract StarPrinterStatus endCheckedBlock() throws StarIOPortException;

    public abstract Map<String, String> getFirmwareInformation() throws StarIOPortException;

    public abstract String getPortName();

    public abstract int readPort(byte[] buffer, int offset, int size) throws StarIOPortException;

    public abstract StarPrinterStatus retreiveStatus() throws StarIOPortException;

    public abstract void setEndCheckedBlockTimeoutMillis(int timeout);

    public abstract void writePort(byte[] buffer, int offset, int size) throws StarIOPortException;

    private static final class RecordingPort extends StarIOPort {
        private final String portName;
        private final Context context;
        private boolean closed;

        RecordingPort(String portName, Context context) {
            this.portName = portName;
            this.context = context;
        }

        @Override
        public void a() {
            closed = true;
        }

        @Override
        public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
            return retreiveStatus();
        }

        @Override
        public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
            return retreiveStatus();
        }

        /**
         * These answers are fixed, with an empty firmware version, whatever printer the port name
         * points at.
         */
        @Override
        public Map<String, String> getFirmwareInformation() throws StarIOPortException {
            Map<String, String> map = new HashMap<>();
            map.put("ModelName", "TSP143 (STR_T-001)");
            map.put("FirmwareVersion", "");
            return map;
        }

        @Override
        public String getPortName() {
            return portName;
        }

        /**
         * Nothing is ever read back and the count is always 0, whereas the SDK returns the bytes
         * the printer sent.
         */
        @Override
        public int readPort(byte[] buffer, int offset, int size) {
            return 0;
        }

        @Override
        public StarPrinterStatus retreiveStatus() throws StarIOPortException {
            if (closed) {
                throw new StarIOPortException("Port is closed");
            }
            StarPrinterStatus status = new StarPrinterStatus();
            status.raw[0] = 0x12;
            j_2.n(status);
            return status;
        }

        /**
         * The timeout is ignored, and endCheckedBlock returns at once with the same fixed status.
         */
        @Override
        public void setEndCheckedBlockTimeoutMillis(int timeout) {
        }

        @Override
        public void writePort(byte[] buffer, int offset, int size) throws StarIOPortException {
            if (closed) {
                throw new StarIOPortException("Port is closed");
            }
            String job = portName + "\n" + new String(buffer, offset, size, java.nio.charset.StandardCharsets.ISO_8859_1);
            SENT.add(job);
            if (context != null) {
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "printer-star.txt"), true)) {
                    out.write(buffer, offset, size);
                    out.write('\n');
                } catch (Exception e) {
                    throw new StarIOPortException("Failed to write");
                }
            }
        }
    }
}
