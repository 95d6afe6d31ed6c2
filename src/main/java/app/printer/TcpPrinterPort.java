/*
 * Talks to a printer over a TCP socket on port 9100, implementing the StarIOPort operations for
 * raw reads and writes, status queries and checked print blocks. The constructor parses option
 * flags, opens the socket through connect() and runs a handshake that must yield a firmware
 * string; it closes everything with a() before any failure propagates. The socket and its two
 * streams are shared by every method, and read, write and status calls reconnect first when the
 * socket reports it is not connected. beginCheckedBlock() records in newVer which acknowledgement
 * scheme endCheckedBlock() then follows.
 */
package app.printer;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.stario.j_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class TcpPrinterPort extends StarIOPort {
    public boolean debugMode = false;
    /**
     * Set only by the constructor's handshake from the bytes the printer sends back;
     * getFirmwareInformation() derives its map from this text.
     */
    public String fwVer = "";
    public final Object locker = new Object();
    public boolean newVer = true;
    public boolean onClosing = false;
    public String portName;
    /**
     * Timeout used by endCheckedBlock(). It starts equal to timeout and changes only through
     * setEndCheckedBlockTimeoutMillis(); values up to 10000 ms are raised to 10000 where it is
     * used.
     */
    public int printTimeout;
    public String settings;
    public Socket sock = null;
    public DataOutputStream output;
    public DataInputStream input;
    /**
     * The two socket options are applied in connect(), and the settings string can turn keep-alive
     * on and no-delay off.
     */
    public boolean tcpKeepAlive = false;
    public boolean tcpNoDelay = true;
    /**
     * Milliseconds used for the connect timeout, the socket read timeout, the constructor
     * handshake and the acknowledgement wait in beginCheckedBlock().
     */
    public int timeout;

    public TcpPrinterPort(String portName, String settings, int timeout) throws StarIOPortException {
        this.portName = portName;
        this.settings = settings;
        this.timeout = timeout;
        this.printTimeout = this.timeout;
        // Settings are ';'-separated tokens, and only the one-character tokens "a", "n" and "z"
        // have an effect. For example "a;n" enables keep-alive and disables no-delay, while "ab"
        // or other letters are ignored.
        String[] splitStrs = settings.split(";");
        for (String s : splitStrs) {
            if (s.length() == 1) {
                if (s.equals("a")) {
                    this.tcpKeepAlive = true;
                } else if (s.equals("n")) {
                    this.tcpNoDelay = false;
                } else if (s.equals("z")) {
                    this.debugMode = true;
                }
            }
        }
        // The socket must be open before the handshake below writes to output.
        connect();
        try {
            // This is the outer deadline: the probe is resent about every 100 ms until the printer
            // answers or timeout ms pass. The do-while sends it at least once, even with a zero
            // timeout.
            long end = System.currentTimeMillis() + ((long) this.timeout);
            do {
                this.output.write(j_2.q(), 0, j_2.q().length);
                byte[] readBuff = new byte[100];
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    a();
                    throw new StarIOPortException("call-version");
                }
                int readBytes = 0;
                // It only reads what is already buffered, so this read does not block on the
                // socket timeout.
                if (this.input.available() != 0) {
                    readBytes = 0 + this.input.read(readBuff, 0, readBuff.length);
                }
                // Any reply to the probe starts the second phase; the content of that reply is not
                // inspected.
                if (readBytes > 0) {
                    this.output.write(j_2.o(), 0, 2);
                    // A second deadline, counted from now, for the version reply.
                    long end2 = System.currentTimeMillis() + ((long) this.timeout);
                    byte[] readBuff2 = new byte[100];
                    int i = 0;
                    int n = 0;
                    while (end2 > System.currentTimeMillis()) {
                        if (this.input.available() != 0) {
                            // n accumulates bytes across reads, so a reply that arrives in several
                            // pieces is collected in the same 100-byte buffer.
                            n += this.input.read(readBuff2, n, readBuff2.length - n);
                            // skip the leading bytes in the range '0'..'?'
                            while (i <= n && '0' <= readBuff2[i] && readBuff2[i] <= '?') {
                                i++;
                            }
                            byte[] workBuff = new byte[100];
                            // Copies the n - i bytes left after the skipped prefix to the start of
                            // a fresh buffer, whose remaining bytes stay zero.
                            System.arraycopy(readBuff2, i, workBuff, 0, n - i);
                            byte[] ret = j_2.g(workBuff, new byte[0], new byte[]{10, 0});
                            // A null result keeps polling until end2. A non-null one becomes fwVer
                            // and the constructor returns successfully.
                            if (ret != null) {
                                this.fwVer = new String(ret);
                                this.fwVer.startsWith(j_2.j());
                                return;
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            a();
                            throw new StarIOPortException("Firmware check firmware");
                        }
                    }
                    // The printer answered the probe but no usable reply arrived before end2, so
                    // the connection is closed before failing.
                    a();
                    throw new StarIOPortException("Firmware check failed");
                }
            } while (end >= System.currentTimeMillis());
            // Thrown only to reach the handler below, which closes the connection and reports the
            // call-version timeout.
            throw new TimeoutException();
        } catch (IOException e4) {
            // Every failure path in the handshake calls a() before rethrowing, so a failed
            // constructor does not leave the socket open.
            a();
            throw new StarIOPortException("Firmware check firmware");
        } catch (TimeoutException e5) {
            a();
            throw new StarIOPortException("getPort: call-version timeout");
        }
    }

    @Override // com.starmicronics.stario.StarIOPort
    public void a() throws StarIOPortException {
        try {
            try {
                this.output.flush();
                // discard pending input
                byte[] tempBuf = new byte[200];
                // Keeps reading only while each read fills the whole 200-byte buffer; a shorter
                // read, e.g. 150 bytes, ends the drain.
                while (this.input.available() > 0 && this.input.read(tempBuf, 0, 200) >= 200) {
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                this.sock.shutdownInput();
            } catch (IOException e5) {
            }
            try {
                this.sock.shutdownOutput();
            } catch (IOException e6) {
            }
        } finally {
            // Each close is guarded separately, so a failure closing one stream does not skip the
            // others.
            DataInputStream dataInputStream = this.input;
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e7) {
                }
            }
            DataOutputStream dataOutputStream = this.output;
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e8) {
                }
            }
            Socket socket = this.sock;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e9) {
                }
            }
        }
    }

    @Override // com.starmicronics.stario.StarIOPort
    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        StarPrinterStatus status = requestStatus();
        if (status.offline) {
            throw new StarIOPortException("Printer is offline");
        }
        // The value must parse as a float. 2.4 or above selects the acknowledgement path that endCheckedBlock()
        // also uses.
        this.newVer = Float.parseFloat(getFirmwareInformation().get("FirmwareVersion")) >= 2.4f;
        if (!this.newVer) {
            return status;
        }
        byte[] setCommand = {27, 28, 21, 5, 0, 0};
        byte[] getCommand = {27, 28, 21, 6, 0, 0};
        // tmp holds both commands back to back, 12 bytes in all.
        byte[] tmp = new byte[(setCommand.length + getCommand.length)];
        System.arraycopy(setCommand, 0, tmp, 0, setCommand.length);
        System.arraycopy(getCommand, 0, tmp, setCommand.length, getCommand.length);
        writePort(tmp, 0, tmp.length);
        try {
            // waitForAck raises any timeout below 10000 ms to 10000, so this waits at least 10 s
            // before giving up.
            waitForAck(this.timeout);
        } catch (TimeoutException e) {
            throw new StarIOPortException("Printer does not respond.");
        } catch (StarIOPortException e2) {
            throw new StarIOPortException(e2.getMessage());
        }
        // After the acknowledgement the first command is sent once more on its own;
        // endCheckedBlock() later sends the bytes of getCommand.
        writePort(setCommand, 0, setCommand.length);
        return status;
    }

    @Override // com.starmicronics.stario.StarIOPort
    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        // newVer keeps the result of the last beginCheckedBlock() call and is true before any call.
        if (this.newVer) {
            writePort(new byte[]{27, 28, 21, 6, 0, 0}, 0, 6);
            try {
                waitForAck(this.printTimeout);
            } catch (TimeoutException tex) {
                throw new StarIOPortException(tex.getMessage());
            } catch (StarIOPortException sex) {
                throw new StarIOPortException(sex.getMessage());
            }
            return requestStatus();
        } else {
            try {
                int to = this.printTimeout;
                // Applies the same 10 s floor as waitForAck: a printTimeout of 3000 becomes 10000,
                // while 15000 is kept.
                if (to <= 10000) {
                    to = 10000;
                }
                return readStatusWithTimeout(to);
            } catch (StarIOPortException sex2) {
                throw new StarIOPortException(sex2.getMessage());
            }
        }
    }

    @Override // com.starmicronics.stario.StarIOPort
    public Map<String, String> getFirmwareInformation() throws StarIOPortException {
        return j_2.d(this.fwVer);
    }

    @Override // com.starmicronics.stario.StarIOPort
    public synchronized String getPortName() {
        return this.portName;
    }

    @Override // com.starmicronics.stario.StarIOPort
    public int readPort(byte[] buffer, int offset, int size) throws StarIOPortException {
        try {
            if (!this.sock.isConnected()) {
                connect();
            }
            int ret = this.input.read(buffer, offset, size);
            if (ret == -1) {
                return 0;
            }
            return ret;
        } catch (IOException e) {
            throw new StarIOPortException("Failed to read");
        }
    }

    @Override // com.starmicronics.stario.StarIOPort
    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        return requestStatus();
    }

    @Override // com.starmicronics.stario.StarIOPort
    public void setEndCheckedBlockTimeoutMillis(int timeout) {
        this.printTimeout = timeout;
    }

    @Override // com.starmicronics.stario.StarIOPort
    public void writePort(byte[] buffer, int offset, int size) throws StarIOPortException {
        try {
            if (!this.sock.isConnected()) {
                connect();
            }
            int bs = 1024;
            int ws = 0;
            // Sizes of exactly 1024 or less take the single write at the end of the method.
            if (1024 < size) {
                // write in chunks of at most 1024 bytes
                int wp = offset;
                int ws2 = ws;
                // Example with size 1500: the loop writes 1024 bytes, then bs shrinks to 476 and
                // the rest is written. After that bs becomes 0 and ws2 equals size, which ends the
                // loop.
                while (ws2 < size) {
                    this.output.write(buffer, wp, bs);
                    int ws3 = ws2 + bs;
                    wp += bs;
                    // With size 2048 the second chunk stays at 1024 bytes, and bs only drops to 0
                    // after that chunk is written.
                    if (size - ws3 < 1024) {
                        bs = size - ws3;
                    }
                    ws2 = ws3;
                }
                return;
            }
            this.output.write(buffer, offset, size);
        } catch (IOException e) {
            throw new StarIOPortException("Failed to write");
        }
    }

    /**
     * Sends a 2-byte status query and polls every 200 ms for a one-byte reply, which fills
     * status.raw and is passed to j_2.n before the status is returned. This method applies no
     * floor to timeout; endCheckedBlock() supplies one.
     */
    public final StarPrinterStatus readStatusWithTimeout(int timeout) throws StarIOPortException {
        try {
            if (!this.sock.isConnected()) {
                connect();
            }
            byte[] cmd = {27, 118};
            this.output.write(cmd, 0, 2);
            this.output.flush();
            long startTime = System.currentTimeMillis();
            while (true) {
                // A fresh status object is made for each attempt, and only the one whose byte was
                // read is returned.
                StarPrinterStatus status = new StarPrinterStatus();
                int readTotal = 0;
                if (this.input.available() != 0) {
                    readTotal = this.input.read(status.raw, 0, 1);
                }
                if (readTotal == 1) {
                    j_2.n(status);
                    return status;
                }
                // The deadline is checked after the read attempt, so a byte that arrives just
                // before the deadline is still accepted.
                if (System.currentTimeMillis() - startTime > ((long) timeout)) {
                    throw new TimeoutException("There was no response of the printer within the timeout period.");
                }
                try {
                    // Interruption is ignored, and polling continues until a byte arrives or the
                    // timeout passes.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
        } catch (TimeoutException e2) {
            throw new StarIOPortException(e2.getMessage());
        } catch (Exception e3) {
            throw new StarIOPortException("Failed to get parsed status: " + e3.getMessage());
        }
    }

    public final synchronized void connect() throws StarIOPortException {
        // Drops the first four characters of portName and uses the rest as the host. A name
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String ip = this.portName.substring(4);
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(ip, 9100);
            this.sock = new Socket();
            // The read timeout is set both before and after connecting, and the connect attempt
            // itself is bounded by the same timeout.
            this.sock.setSoTimeout(this.timeout);
            this.sock.connect(socketAddress, this.timeout);
            this.sock.setSoTimeout(this.timeout);
            this.sock.setKeepAlive(this.tcpKeepAlive);
            this.sock.setTcpNoDelay(this.tcpNoDelay);
            // The new streams replace the fields that every read and write method uses.
            this.output = new DataOutputStream(this.sock.getOutputStream());
            this.input = new DataInputStream(this.sock.getInputStream());
        } catch (UnknownHostException e) {
            throw new StarIOPortException("Cannot connect to printer");
        } catch (IOException e2) {
            throw new StarIOPortException(e2.getMessage());
        }
    }

    /**
     * Polls one byte every 100 ms until it reads 38 or 39, which count as the acknowledgement; any
     * other byte is consumed and dropped.
     */
    public final void waitForAck(int timeout) throws TimeoutException, StarIOPortException {
        // For example, a timeout of 5000 waits up to 10000 ms, while 20000 is kept as given.
        if (timeout <= 10000) {
            timeout = 10000;
        }
        long startTime = System.currentTimeMillis();
        byte[] buffer = new byte[1];
        while (true) {
            int r = 0;
            try {
                if (this.input.available() != 0) {
                    r = readPort(buffer, 0, 1);
                }
            } catch (IOException e) {
                throw new StarIOPortException("Failed to read");
            } catch (StarIOPortException localStarIOPortException) {
                throw new StarIOPortException(localStarIOPortException.getMessage());
            }
            if (r > 0 && (buffer[0] == 38 || buffer[0] == 39)) {
                return;
            }
            if (System.currentTimeMillis() - startTime > ((long) timeout)) {
                throw new TimeoutException("There was no response of the printer within the timeout period.");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new StarIOPortException("called interrupt() during Thread.sleep()");
            }
        }
    }

    /**
     * Sends a 3-byte status query and returns the first reply byte, wrapped in a new
     * StarPrinterStatus, after passing it to j_2.n.
     */
    public final StarPrinterStatus requestStatus() throws StarIOPortException {
        int retry = 0;
        try {
            if (!this.sock.isConnected()) {
                connect();
            }
            // The command is sent once, then polled every 100 ms. That is about 5 s
            // before failing.
            this.output.write(new byte[]{16, 4, 4}, 0, 3);
            while (retry < 50) {
                if (this.input.available() != 0) {
                    StarPrinterStatus status = new StarPrinterStatus();
                    // A single byte fills raw; if the read returns anything else, polling goes on.
                    if (this.input.read(status.raw, 0, 1) == 1) {
                        j_2.n(status);
                        return status;
                    }
                }
                retry++;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new StarIOPortException("Firmware check firmware");
                }
            }
            throw new StarIOPortException("Failed to get parsed status");
        } catch (IOException e2) {
            throw new StarIOPortException("Failed to get parsed status");
        }
    }
}
