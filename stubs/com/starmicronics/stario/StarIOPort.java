// Stand-in for the Star Micronics StarIO SDK StarIOPort (SDK not served); a stand-in.
// Members keep the short names the app calls: static f() = getPort, j() = releasePort; a() close,
// b() begin checked block, d() end checked block, e() firmware information, g() port name,
// i() read, k() status, m() end-checked-block timeout, n() write.
// The port that f() opens prints nothing: every write is appended to SENT and to printer-star.txt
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

public abstract class StarIOPort {
    /** Every write, oldest first, as "portName\nbytes" (bytes read as ISO-8859-1). */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized StarIOPort f(String portName, String portSettings, int timeout, Context context)
            throws StarIOPortException {
        if (portName == null || portName.isEmpty()) {
            throw new StarIOPortException("Failed to open port");
        }
        return new RecordingPort(portName, context);
    }

    public static synchronized void j(StarIOPort port) throws StarIOPortException {
        if (port != null) {
            port.a();
        }
    }

    /** No printer can be searched for here: the list is empty. */
    public static List<PortInfo> searchPrinter(String target) throws StarIOPortException {
        return new ArrayList<>();
    }

    public abstract void a() throws StarIOPortException;

    public abstract StarPrinterStatus b() throws StarIOPortException;

    public abstract StarPrinterStatus d() throws StarIOPortException;

    public abstract Map<String, String> e() throws StarIOPortException;

    public abstract String g();

    public abstract int i(byte[] buffer, int offset, int size) throws StarIOPortException;

    public abstract StarPrinterStatus k() throws StarIOPortException;

    public abstract void m(int timeout);

    public abstract void n(byte[] buffer, int offset, int size) throws StarIOPortException;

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
        public StarPrinterStatus b() throws StarIOPortException {
            return k();
        }

        @Override
        public StarPrinterStatus d() throws StarIOPortException {
            return k();
        }

        @Override
        public Map<String, String> e() throws StarIOPortException {
            Map<String, String> map = new HashMap<>();
            map.put("ModelName", "TSP143 (STR_T-001)");
            map.put("FirmwareVersion", "");
            return map;
        }

        @Override
        public String g() {
            return portName;
        }

        @Override
        public int i(byte[] buffer, int offset, int size) {
            return 0;
        }

        @Override
        public StarPrinterStatus k() throws StarIOPortException {
            if (closed) {
                throw new StarIOPortException("Port is closed");
            }
            StarPrinterStatus status = new StarPrinterStatus();
            status.buffer[0] = 0x12;
            j_2.n(status);
            return status;
        }

        @Override
        public void m(int timeout) {
        }

        @Override
        public void n(byte[] buffer, int offset, int size) throws StarIOPortException {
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
