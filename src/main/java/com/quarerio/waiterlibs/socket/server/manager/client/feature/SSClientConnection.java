/*
 * Manages one accepted client socket on the server side, writing packets as sequences of
 * DataOutputStream fields and parsing the peer's packets in the same layout. Construction wraps
 * the socket streams and starts two named threads. A writer thread drains a queue filled by
 * sendPacketStanza, sendPacketNonza and the reader's replies. A reader thread loops over
 * receiveData, hands IQ packets to packet listeners and answers stream-management requests by
 * queuing replies. Both threads share the outer stream fields and the handled-stanza counters;
 * shutdown stops the writer first, marks the reader done, then closes the socket, while a failure
 * on either thread leads through notifyConnectionError to an instant shutdown and the listeners'
 * error callback.
 */
package com.quarerio.waiterlibs.socket.server.manager.client.feature;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.waiterlibs.socket.SException;
import com.quarerio.waiterlibs.socket.SocketUtils;
import com.quarerio.waiterlibs.socket.packet.SPacket;
import com.quarerio.waiterlibs.socket.packet.SPacketIQ;
import com.quarerio.waiterlibs.socket.packet.SPacketIQTLVFile;
import com.quarerio.waiterlibs.socket.packet.SPacketIQTLVString;
import com.quarerio.waiterlibs.socket.packet.SPacketNonza;
import com.quarerio.waiterlibs.socket.packet.SPacketStanza;
import com.quarerio.waiterlibs.socket.packet.SPacketStreamManagement;
import com.quarerio.waiterlibs.socket.server.SServerConnection;
import com.quarerio.waiterlibs.socket.server.manager.client.SSClientSynchronizationPoint;
import com.quarerio.waiterlibs.socket.server.manager.client.SServerClientManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.util.BoundedBlockingQueue;
import app.util.FileBackup;
import app.util.ThreadUtils;

public class SSClientConnection {
    private static final String TAG = SServerConnection.class.getSimpleName();
    /**
     * Chunk size for copying file bytes and reading string payloads; each read asks for at most
     * this many bytes.
     */
    private static final int BUFFER_SIZE = 8192;
    private static final int QUEUE_SIZE = 500;

    public static final int SOCKET_REPLAY_TIMEOUT = 5000;

    private final Lock connectionLock = new ReentrantLock();

    private DataOutputStream outputStream;
    private DataInputStream inputStream;

    private final Context applicationContext;

    private final Socket socket;

    private PacketWriter packetWriter;

    private PacketReader packetReader;

    private final SServerClientManager clientManager;

    /**
     * Copy-on-write sets let the reader and writer threads iterate listeners while other threads
     * add or remove them; adding the same listener twice keeps a single entry.
     */
    private final Set<SSClientPacketListener> packetListeners = new CopyOnWriteArraySet<>();

    private final Set<SSClientConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();

    private final String connectionID;

    /**
     * A value of zero or below counts as unset in getMaxSmResumptionTime; the client value is
     * taken from ENABLE_STREAM requests.
     */
    private int smClientMaxResumptionTime = -1;
    private int smServerMaxResumptionTime = -1;

    /**
     * Last handled-stanza count reported by the peer, replaced on each RESUME_STREAM and
     * ACK_ANSWER packet.
     */
    private long clientHandledPacketStanzasCount = 0;

    /**
     * Number of IQ packets this side has read, bumped in receiveData and sent back in
     * acknowledgement and resume replies; reset to zero when a stream is enabled.
     */
    private long serverHandledStanzasCount = 0;

    @NonNull
    public String getConnectionID() {
        return connectionID;
    }

    public SSClientConnection(@NonNull Context applicationContext, @NonNull SServerClientManager sServerClientManager, @NonNull String connectionID, @NonNull Socket socket) {
        this.connectionID = connectionID;
        this.applicationContext = applicationContext.getApplicationContext();
        this.clientManager = sServerClientManager;
        this.socket = socket;
        // An IOException while wrapping the socket streams leaves writer and reader unset;
        // instantShutdown still closes the socket because shutdown skips a null writer or reader.
        try {
            init();
        } catch (IOException e) {
            instantShutdown();
        }
    }

    /**
     * Each listener runs inside its own try block, so an exception from one is logged and the
     * remaining listeners are still notified; the other callback helpers below follow the same
     * pattern.
     */
    private void callConnectionClosedListener() {
        for (SSClientConnectionListener listener : connectionListeners) {
            try {
                listener.onClientConnectionClosed(this);
            } catch (Exception e) {
                Log.w(TAG, "Error in listener while closing connection", e);
            }
        }
    }

    private void callConnectionClosedOnErrorListener(Exception e) {
        // The cause is logged once before notifying, then the same exception is passed to every
        // connection listener's error callback.
        Log.w(TAG, "Connection "+this+" closed with error", e);
        for (SSClientConnectionListener listener : connectionListeners) {
            try {
                listener.onClientConnectionClosedOnError(this, e);
            } catch (Exception e2) {
                Log.w(TAG, "Error in listener while closing connection", e2);
            }
        }
    }

    private void callConnectionOpenListener() {
        for (SSClientConnectionListener connectionListener : connectionListeners) {
            try {
                connectionListener.onClientConnected(this);
            } catch (Exception e) {
                Log.w(TAG, "Error in listener while open connection", e);
            }
        }
    }

    /**
     * Called on the reader thread, so a slow listener delays reading of the next packet from the
     * socket.
     */
    private void callPacketReceivedListeners(@NonNull SPacket packet) {
        for (SSClientPacketListener packetListener : packetListeners) {
            try {
                packetListener.onPacketReceived(this, packet);
            } catch (Exception e) {
                Log.e(TAG, "Packet received listener threw exception", e);
                continue;
            }
        }
    }

    /**
     * Reached only for IQ packets, since PacketWriter.sendPacket calls it just after writing a
     * string or file IQ, on the writer thread.
     */
    private void callPacketSentListeners(@NonNull SPacket packet) {
        for (SSClientPacketListener packetListener : packetListeners) {
            try {
                packetListener.onPacketSent(this, packet);
            } catch (Exception e) {
                Log.e(TAG, "Packet sent listener threw exception", e);
                continue;
            }
        }
    }

    /**
     * Returns the maximum number of seconds that a stream can be resumed. This will be the lower
     * value of client and server. If either value is not set
     * then {@link Integer#MAX_VALUE} will be used for it.
     *
     * @return the maximum number of seconds that a stream can be resumed.
     */
    private int getMaxSmResumptionTime() {
        int clientResumptionTime = Integer.MAX_VALUE;
        if (smClientMaxResumptionTime > 0) {
            clientResumptionTime = smClientMaxResumptionTime;
        }
        int serverResumptionTime = Integer.MAX_VALUE;
        if (smServerMaxResumptionTime > 0) {
            serverResumptionTime = smServerMaxResumptionTime;
        }
        // Example: client max 60 and server unset (-1) gives min(60, Integer.MAX_VALUE) = 60; with
        // both unset the result is Integer.MAX_VALUE.
        return Math.min(clientResumptionTime, serverResumptionTime);
    }


    /**
     * The socket streams are wrapped before any thread starts because both threads read the
     * outputStream and inputStream fields. Writer, reader and the open callback are created only
     * when either object is missing; later calls reuse them and just restart their threads through
     * their init methods.
     */
    private void init() throws IOException {
        boolean isFirstInit = packetWriter == null || packetReader == null;
        initWriterAndReader();
        if (isFirstInit) {
            packetWriter = new PacketWriter();
            packetReader = new PacketReader();
            callConnectionOpenListener();
        }
        packetWriter.init();
        packetReader.init();
    }

    private void initWriterAndReader() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        this.outputStream = new DataOutputStream(bufferedOutputStream);

        InputStream inStream = socket.getInputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);
        inputStream = new DataInputStream(bufferedInputStream);
    }

    /**
     * Stops without flushing queued packets and without calling the normal closed callback;
     * notifyConnectionError adds the error callback itself afterwards.
     */
    private synchronized void instantShutdown() {
        shutdown(true);
    }

    /**
     * Called from the reader when the peer asks to enable a stream. While the writer is running
     * its shutdownTimestamp is null, so resumption is allowed; after a shutdown the elapsed
     * milliseconds are compared to the limit. Example: a limit of 60 s gives 60000 ms, so a
     * shutdown 45000 ms ago passes and one 61000 ms ago fails. The 1000L multiplier keeps
     * Integer.MAX_VALUE seconds from overflowing int.
     */
    private boolean isSmResumptionPossible() {
        Long shutdownTimestamp = packetWriter.shutdownTimestamp;
        if (shutdownTimestamp == null) {
            return true;
        }
        long timeShutdown = System.currentTimeMillis() - shutdownTimestamp;
        long maxResumptionMilis = getMaxSmResumptionTime() * 1000L;
        return timeShutdown <= maxResumptionMilis;
    }

    /**
     * Synchronized on the connection, so when the reader and writer fail together the second call
     * finds both done and returns without a second error callback.
     */
    private synchronized void notifyConnectionError(Exception e) {
        // Listeners were notified and the connection is already terminated. Ignore this exception.
        if ((packetWriter == null || packetWriter.done()) && (packetReader == null || packetReader.done())) {
            return;
        }

        // Shutting down before notifying means error listeners see a connection whose socket is
        // already closed.
        instantShutdown();
        callConnectionClosedOnErrorListener(e);
    }

    /**
     * The peer's reported count replaces the previous value rather than being added to it.
     */
    private void processHandledCount(long handledCount) {
        SocketUtils.calculateDelta(handledCount, clientHandledPacketStanzasCount);

        clientHandledPacketStanzasCount = handledCount;
    }

    /**
     * Checks the manager's server connection, not this client socket, so stanzas are refused
     * whenever the server reports itself disconnected even if this socket is open.
     */
    private void throwNotConnectedExceptionIfAppropriate() throws SException.NotConnectedException {
        if (!clientManager.connection().isConnected()) {
            throw new SException.NotConnectedException();
        }
    }

    public void sendPacketStanza(@NonNull SPacketStanza packet) throws SException.NotConnectedException, InterruptedException {
        // After this check the writer's own done check inside sendStreamPacket can still reject
        // the packet.
        throwNotConnectedExceptionIfAppropriate();
        sendPacketInternal(packet);
    }

    /**
     * Shuts down the connection cleanly and informs all listeners.
     */
    public void shutdown() {
        // First shutdown the writer, this will result in a closing stream element getting send to
        // the server
        shutdown(false);
        // Closed listeners fire only after the writer has finished and the socket is closed, since
        // shutdown(false) waits for the writer thread to report completion.
        callConnectionClosedListener();
    }

    /**
     * Order matters: the writer shuts down first and, when not instant, waits while it drains the
     * queue and writes the close-stream element over the still-open socket. The reader only has
     * its flag set; closing the socket then makes its blocking read fail, and readerPacket ignores
     * that failure because done() is already true.
     */
    private synchronized void shutdown(boolean instant) {

        if (this.packetWriter != null)
            this.packetWriter.shutdown(instant);
        if (this.packetReader != null)
            this.packetReader.shutdown();

        try {
            socket.close();
            Log.d(TAG, "socket disconnected");
        } catch (IOException e) {
            Log.e(TAG, "failed to close socket", e);
        }
        // Nulled streams make any later receiveData call return without reading.
        this.outputStream = null;
        this.inputStream = null;
    }

    private void requestSmAcknowledgementInternal() throws SException.NotConnectedException, InterruptedException {
        SPacketStreamManagement.AckRequest ackRequest = SPacketStreamManagement.AckRequest.INSTANCE;
        sendPacketNonza(ackRequest);
    }

    /**
     * Skips the manager connectedness check, so the reader can always queue stream-management
     * replies; only the writer's done state can reject the packet.
     */
    private void sendPacketInternal(@NonNull SPacket packet) throws SException.NotConnectedException, InterruptedException {
        packetWriter.sendStreamPacket(packet);
    }

    private void sendSmAcknowledgementInternal() throws SException.NotConnectedException, InterruptedException {
        SPacketStreamManagement.AckAnswer ack = new SPacketStreamManagement.AckAnswer(serverHandledStanzasCount);
        sendPacketNonza(ack);
    }

    public void addConnectionListener(@NonNull SSClientConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
    }

    public void addPacketListener(@NonNull SSClientPacketListener packetListener) {
        packetListeners.add(packetListener);
    }

    public Lock getConnectionLock() {
        return connectionLock;
    }

    public @NonNull Socket getSocket() {
        return socket;
    }

    public void removeConnectionListener(@NonNull SSClientConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void removePacketListener(@NonNull SSClientPacketListener packetListener) {
        packetListeners.remove(packetListener);
    }

    /**
     * Like sendPacketInternal, only the writer's done check applies here, not the server
     * connection check.
     */
    public void sendPacketNonza(@NonNull SPacketNonza packet) throws SException.NotConnectedException, InterruptedException {
        packetWriter.sendStreamPacket(packet);
    }


    /**
     * Owns the outgoing queue and the writer thread. done() turns true once shutdown records a
     * timestamp, which both ends the write loop and rejects new packets; init clears it so the
     * same writer can be restarted.
     */
    public class PacketWriter {
        private static final int QUEUE_SIZE = 500;
        private final BoundedBlockingQueue<SPacket> queue = new BoundedBlockingQueue<>(QUEUE_SIZE, true);
        private volatile boolean instantShutdown;
        /**
         * Reported by the writer thread when writePacket exits, so shutdown can wait for the final
         * flush; re-armed by init.
         */
        private SSClientSynchronizationPoint<SException.NoResponseException> shutdownDone = new SSClientSynchronizationPoint<>(
                SSClientConnection.this, "shutdown completed");
        /**
         * Null while running; also read by isSmResumptionPossible to measure how long ago the
         * writer stopped.
         */
        private volatile Long shutdownTimestamp = null;

        private PacketWriter() {}

        /**
         * Returns null when the take is interrupted; writePacket then rechecks done() instead of
         * treating null as a packet. The warning is skipped when the interrupt comes with the
         * queue already closed by shutdown.
         */
        private @Nullable SPacket nextStreamPacket() {
            SPacket packet = null;
            try {
                packet = queue.take();
            } catch (InterruptedException e) {
                if (!queue.isClosed()) {
                    Log.w(TAG, "Writer thread was interrupted. Don't do that. Use disconnect() instead.", e);
                }
            }
            return packet;
        }

        /**
         * Each packet is written as its namespace and tag strings followed by type-specific
         * fields, in an order the peer's reader must mirror; writeUTF prefixes every string with a
         * two-byte length. Packet types matching no branch write nothing but still pass through
         * the flush and listener steps at the end.
         */
        private synchronized void sendPacket(@NonNull SPacket packet) throws IOException {
            Log.d(TAG, "writePacket sendPacket : " + packet);
            long len = 0;
            long length = 0;
            if(packet instanceof SPacketStreamManagement.OpenStream) {
                SPacketStreamManagement.OpenStream openStream = (SPacketStreamManagement.OpenStream) packet;

                outputStream.writeUTF(openStream.getNamespace());
                outputStream.writeUTF(openStream.getTag());
                outputStream.writeUTF(openStream.getStreamID());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketStreamManagement.CloseStream) {
                SPacketStreamManagement.CloseStream closeStream = (SPacketStreamManagement.CloseStream) packet;

                outputStream.writeUTF(closeStream.getNamespace());
                outputStream.writeUTF(closeStream.getTag());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketStreamManagement.EnabledStream){
                SPacketStreamManagement.EnabledStream enabledStream = (SPacketStreamManagement.EnabledStream) packet;

                outputStream.writeUTF(enabledStream.getNamespace());
                outputStream.writeUTF(enabledStream.getTag());
                outputStream.writeBoolean(enabledStream.isResume());
                outputStream.writeInt(enabledStream.getMax());
                outputStream.writeUTF(enabledStream.getStreamID());

                Log.d(TAG, "writePacket sendPacket success : " + packet);

            }else if(packet instanceof SPacketStreamManagement.ResumedStream){
                SPacketStreamManagement.ResumedStream resumedStream = (SPacketStreamManagement.ResumedStream) packet;

                outputStream.writeUTF(resumedStream.getNamespace());
                outputStream.writeUTF(resumedStream.getTag());
                outputStream.writeUTF(resumedStream.getPrevStreamID());
                outputStream.writeLong(resumedStream.getHandledCount());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketStreamManagement.FailedStream){
                SPacketStreamManagement.FailedStream failedStream = (SPacketStreamManagement.FailedStream) packet;

                outputStream.writeUTF(failedStream.getNamespace());
                outputStream.writeUTF(failedStream.getTag());
                outputStream.writeUTF(failedStream.getMessage());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketStreamManagement.AckRequest){
                SPacketStreamManagement.AckRequest ackRequest = (SPacketStreamManagement.AckRequest) packet;

                outputStream.writeUTF(ackRequest.getNamespace());
                outputStream.writeUTF(ackRequest.getTag());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketStreamManagement.AckAnswer){
                SPacketStreamManagement.AckAnswer ackAnswer = (SPacketStreamManagement.AckAnswer) packet;

                outputStream.writeUTF(ackAnswer.getNamespace());
                outputStream.writeUTF(ackAnswer.getTag());
                outputStream.writeLong(ackAnswer.getHandledCount());

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketIQTLVString){
                SPacketIQTLVString packetIQ = (SPacketIQTLVString) packet;

                outputStream.writeUTF(packetIQ.getNamespace());
                outputStream.writeUTF(packetIQ.getTag());

                outputStream.writeUTF(packetIQ.getType().name());
                outputStream.writeUTF(packetIQ.getPacketID());

                // The declared int length comes before the raw UTF-8 bytes, matching
                // readStringData on the receiving side, which reads exactly that many bytes.
                outputStream.writeInt(packetIQ.getLength());
                outputStream.write(packetIQ.getValue().getBytes(StandardCharsets.UTF_8));

                Log.d(TAG, "writePacket sendPacket success : " + packet);
            }else if(packet instanceof SPacketIQTLVFile){
                SPacketIQTLVFile packetIQ = (SPacketIQTLVFile) packet;

                outputStream.writeUTF(packetIQ.getNamespace());
                outputStream.writeUTF(packetIQ.getTag());

                outputStream.writeUTF(packetIQ.getType().name());
                outputStream.writeUTF(packetIQ.getPacketID());
                // A long length and the filename precede the raw file contents, so the receiver
                // knows how many bytes to copy into its file.
                outputStream.writeLong(packetIQ.getLength());
                outputStream.writeUTF(packetIQ.getFilename());

                FileInputStream fileInputStream = null;
                try{
                    fileInputStream = new FileInputStream(packetIQ.getValue());

                    byte[] bytes = new byte[BUFFER_SIZE];
                    length = packetIQ.getLength();
                    int read;
                    // Copies in BUFFER_SIZE chunks until the file ends or the declared length is
                    // reached. Example: a 20000-byte file sends 8192, 8192 and then 3616 bytes, at
                    // which point len equals length and the loop breaks.
                    while ((read = fileInputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, read);
                        len += read;
                        Log.d(TAG, "writePacket sendPacket : " + len + "/" + length + ", packet : " + packet);
                        if (len >= length) {
                            break;
                        }
                    }
                    Log.d(TAG, "writePacket sendPacket success : " + packet);
                }catch (IOException e){
                    Log.d(TAG, "writePacket sendPacket failure : " + packet, e);
                    // Rethrowing lets writePacket treat a failed file copy as a connection
                    // failure.
                    throw e;
                }finally {
                    try {
                        if(fileInputStream != null)
                            fileInputStream.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }

            }
            // Flushing only when nothing else waits lets consecutive packets share one buffered
            // write; the last packet of a burst pushes everything out.
            if (queue.isEmpty()) {
                outputStream.flush();
            }
            if(packet instanceof SPacketIQTLVString || packet instanceof SPacketIQTLVFile){
                callPacketSentListeners(packet);
            }
        }

        private void throwNotConnectedExceptionIfDone() throws SException.NotConnectedException {
            boolean done = done();
            if (done)
                throw new SException.NotConnectedException(SSClientConnection.this, "done=" + done);
        }

        /**
         * Body of the writer thread. It loops until shutdown records the timestamp; on a normal
         * shutdown it then sends whatever is still queued plus a close-stream element, while an
         * instant shutdown skips both.
         */
        private void writePacket() {
            Exception exception = null;
            try {
                while (!done()) {
                    SPacket nextPacket = nextStreamPacket();
                    if (nextPacket == null) {
                        continue;
                    }
                    sendPacket(nextPacket);
                }

                if (!instantShutdown) {
                    // Flush out the rest of the queue.
                    try {
                        while (!queue.isEmpty()) {
                            SPacket packet = queue.remove();
                            sendPacket(packet);
                        }
                        outputStream.flush();

                    } catch (Exception e) {
                        Log.w(TAG, "writePacket exception flushing queue during shutdown", e);
                    }
                    try {
                        // Written straight to the stream instead of being queued, because shutdown
                        // closes the queue before done() becomes true and ends the loop above.
                        SPacketStreamManagement.CloseStream closeStream = SPacketStreamManagement.CloseStream.INSTANCE;

                        Log.d(TAG, "writePacket sendPacket : " + closeStream);

                        outputStream.writeUTF(closeStream.getNamespace());
                        outputStream.writeUTF(closeStream.getTag());

                        outputStream.flush();

                        Log.d(TAG, "writePacket sendPacket success: " + closeStream);
                    } catch (Exception e) {
                        Log.w(TAG, "writePacket exception writing closing stream", e);
                    }
                    queue.clear();
                }
            } catch (Exception e) {
                // An exception while the writer is running is kept for reporting; one raised after
                // done() or after the queue closed belongs to a shutdown and is only logged.
                if (!done() && !queue.isClosed()) {
                    // Do not report the exception if we are actively shutting down.
                    exception = e;
                } else {
                    Log.w(TAG, "writePacket Ignoring exception", e);
                }
            } finally {
                Log.d(TAG, "writePacket Reporting shutdownDone success");

                // Reported in finally so a waiting shutdown call is released on every exit path,
                // failures included.
                shutdownDone.reportSuccess();
            }
            // Delay notifying listeners until the writer is shut down
            if (exception != null) {
                // Instantly shutdown the writer and reader
                notifyConnectionError(exception);
            }
        }

        /**
         * Re-arms the completion point and clears the timestamp before reopening the queue and
         * starting the thread, so done() is false when the new thread first checks its loop
         * condition.
         */
        public void init() {
            shutdownDone.init();
            shutdownTimestamp = null;

            queue.reopen();
            ThreadUtils.startNamedThread(this::writePacket, "Packet writer " + connectionID);
        }

        /**
         * Checking done both before and after put means a caller interrupted while shutdown is
         * underway gets NotConnectedException rather than a bare InterruptedException.
         */
        public void sendStreamPacket(@NonNull SPacket packet) throws SException.NotConnectedException, InterruptedException {
            throwNotConnectedExceptionIfDone();
            try {
                queue.put(packet);
            } catch (InterruptedException e) {
                throwNotConnectedExceptionIfDone();
                throw e;
            }
        }

        /**
         * Shuts down the packet writer.
         * <p>
         * If {@code instant} is <code>true</code> then the writer will stop writing without flushing
         * the content of the queue.
         * </p>
         *
         * @param instant whether to stop without flushing the queue
         */
        public void shutdown(boolean instant) {
            // instantShutdown is set before the queue closes and the timestamp is recorded, so the
            // writer thread sees the right mode as soon as its loop ends.
            instantShutdown = instant;
            queue.shutdown();
            shutdownTimestamp = System.currentTimeMillis();
            // Wait for the writer thread to report that it has finished
            try {
                // A NoResponseException or interrupt is only logged; the caller goes on to close
                // the socket regardless.
                shutdownDone.checkIfSuccessOrWait();
            } catch (SException.NoResponseException | InterruptedException e) {
                Log.w(TAG, "shutdownDone was not marked as successful by the writer thread", e);
            }
        }

        public boolean done() {
            return shutdownTimestamp != null;
        }
    }

    /**
     * Reads packets on its own thread until shutdown sets done. Its synchronized parsing methods
     * lock this reader object, and each call consumes one packet's fields from the shared
     * inputStream.
     */
    public class PacketReader {
        private volatile boolean done;

        private PacketReader() {}

        /**
         * Reads tag, type and packet ID, then the tag-specific payload, and hands a newly built
         * packet to the packet listeners on the reader thread. An unknown tag is logged and no
         * listener is called.
         */
        private synchronized void parsePacketIQ() throws IOException {
            String tag = inputStream.readUTF();
            String type = inputStream.readUTF();
            String packetID = inputStream.readUTF();

            Log.d(TAG, "readerPacket parsePacketIQ tag : " + tag
                    + ", type : " + type
                    + ", packetID : " + packetID);

            switch (tag){
                case "TLVS":
                    int length = inputStream.readInt();
                    String value = readStringData(length);

                    SPacketIQTLVString packetIQTLVString = new SPacketIQTLVString(SPacketIQTLVString.INSTANCE);
                    packetIQTLVString.setType(SPacketIQ.Type.fromString(type));
                    packetIQTLVString.setPacketID(packetID);
                    packetIQTLVString.setLength(length);
                    packetIQTLVString.setValue(value);

                    callPacketReceivedListeners(packetIQTLVString);
                    break;
                case "TLVF":
                    // A long length lets file payloads exceed the int range used for string
                    // payloads.
                    long len = inputStream.readLong();
                    String filename = inputStream.readUTF();

                    File file = readFileData(len, filename);

                    SPacketIQTLVFile packetIQTLVFile = new SPacketIQTLVFile(SPacketIQTLVFile.INSTANCE);
                    packetIQTLVFile.setType(SPacketIQ.Type.fromString(type));
                    packetIQTLVFile.setPacketID(packetID);
                    packetIQTLVFile.setLength(len);
                    packetIQTLVFile.setFilename(filename);
                    packetIQTLVFile.setValue(file);

                    callPacketReceivedListeners(packetIQTLVFile);
                    break;
                default:
                    Log.w(TAG, "readerPacket parsePacketIQ unknown packet iq tag: " + tag);
                    break;
            }
        }

        /**
         * Handles one stream-management packet. Requests needing a reply queue it through
         * sendPacketInternal, so replies go out on the writer thread in queue order.
         */
        private synchronized void parsePacketStreamManagement() throws IOException, SException.NotConnectedException, InterruptedException {
            String tag = inputStream.readUTF();
            Log.d(TAG, "readerPacket parsePacketStreamManagement tag : " + tag);
            switch (tag){
                case "OPEN_STREAM":{
                    // OPEN_STREAM is answered with this connection's ID as the stream ID, which a
                    // later RESUME_STREAM must quote to be accepted.
                    SPacketStreamManagement.OpenStream openStream = new SPacketStreamManagement.OpenStream(getConnectionID());
                    sendPacketInternal(openStream);
                    break;
                }
                case "CLOSE_STREAM":{
                    SPacketStreamManagement.CloseStream closeStream = SPacketStreamManagement.CloseStream.INSTANCE;
                    sendPacketInternal(closeStream);
                    break;
                }
                case "ENABLE_STREAM":{
                    // Wire order is a boolean resume flag followed by the client's maximum
                    // resumption time.
                    boolean resume = inputStream.readBoolean();
                    int max = inputStream.readInt();

                    smClientMaxResumptionTime = max;

                    // EnabledStream is sent only when the client asked for resumption and the
                    // resumption window still holds; otherwise, including resume being false, the
                    // client gets FailedStream.
                    if(resume && isSmResumptionPossible()){
                        serverHandledStanzasCount = 0;
                        SPacketStreamManagement.EnabledStream enabledStream = new SPacketStreamManagement.EnabledStream(resume , smServerMaxResumptionTime , getConnectionID());
                        sendPacketInternal(enabledStream);
                    }else {
                        SPacketStreamManagement.FailedStream failedStream = new SPacketStreamManagement.FailedStream("Not valid");
                        sendPacketInternal(failedStream);
                    }
                    break;
                }
                case "RESUME_STREAM": {
                    String prevStreamId = inputStream.readUTF();
                    long h = inputStream.readLong();
                    // The peer's handled count is recorded before the ID check, so it is kept even
                    // when resumption is refused.
                    processHandledCount(h);

                    if(!prevStreamId.equals(getConnectionID())){
                        SPacketStreamManagement.FailedStream failedStream = new SPacketStreamManagement.FailedStream("Not valid");
                        sendPacketInternal(failedStream);
                    }else {
                        // The reply carries this side's count of handled IQ packets so the peer
                        // can tell how many of its packets arrived.
                        SPacketStreamManagement.ResumedStream resumedStream = new SPacketStreamManagement.ResumedStream(getConnectionID(), serverHandledStanzasCount);
                        sendPacketInternal(resumedStream);
                    }
                    break;
                }
                case "ACK_REQUEST":{
                    sendSmAcknowledgementInternal();
                    break;
                }
                case "ACK_ANSWER":{
                    long h = inputStream.readLong();

                    SPacketStreamManagement.AckAnswer ackAnswer = new SPacketStreamManagement.AckAnswer(h);
                    processHandledCount(ackAnswer.getHandledCount());
                    break;
                }
                default:
                    Log.w(TAG, "readerPacket parsePacketStreamManagement unknown stream management tag: " + tag);
                    break;
            }
        }

        /**
         * Saves the incoming data under a backup name in the FileBackup directory and returns that
         * file; the given filename only serves to derive the name. Reads stop exactly at the
         * declared length, leaving the next packet untouched in the stream.
         */
        private synchronized @NonNull File readFileData(long length, @NonNull String filename) throws IOException {
            Log.d(TAG, "readerPacket readFileData length : " + length + ", filename : " + filename);
            String tempFileName = FileBackup.buildBackupName(new File(filename));

            Log.d(TAG, "readerPacket readFileData tempFilename : " + tempFileName);

            File tempFile = new File(FileBackup.getBackupDir(applicationContext), tempFileName);

            Log.d(TAG, "readerPacket readFileData tempFile : " + tempFile.getAbsolutePath());

            // The result of createNewFile is only logged; the FileOutputStream below creates or
            // truncates the file either way.
            if(!tempFile.exists()){
                Log.d(TAG, "readerPacket readFileData tempFile not exists");
                if(tempFile.createNewFile()) {
                    Log.d(TAG, "readerPacket readFileData tempFile created");
                }
            }

            FileOutputStream fileOutputStream = null;
            try{
                fileOutputStream = new FileOutputStream(tempFile);

                byte[] bytes = new byte[BUFFER_SIZE];
                long len = 0;
                int read;
                // Each read asks for at most the bytes still owed, so reading never spills into
                // the next packet. Example: length 20000 reads up to 8192, 8192 and 3616 bytes. A
                // read returning -1 ends the loop early.
                while (len < length && (read = inputStream.read(bytes, 0, (int) Math.min(bytes.length, length - len))) > 0) {
                    fileOutputStream.write(bytes, 0, read);
                    len += read;

                    Log.d(TAG, "readerPacket readFileData : " + len + "/" + length+", filename : " + filename);

                    if(len >= length){
                        break;
                    }
                }
                // A short stream is an error rather than a truncated file; the exception
                // propagates to readerPacket, which ends the connection through
                // notifyConnectionError unless a shutdown is already underway.
                if (len < length) {
                    throw new EOFException("Stream ended after " + len + "/" + length + " bytes");
                }

                Log.d(TAG, "readerPacket readFileData success " + "filename "+filename+"saved to : "+tempFile.getAbsolutePath());
            }catch (IOException e){
                Log.e(TAG, "readerPacket readFileData filename "+filename+" failure", e);
                throw e;
            }finally {
                try {
                    if(fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException e) {
                    //ignore
                }
            }

            return tempFile;
        }

        /**
         * Reads exactly length bytes and decodes them as UTF-8. The buffer is capped at
         * BUFFER_SIZE so a large declared length does not allocate one huge array up front, while
         * ByteArrayOutputStream grows as data arrives. A negative length is rejected before any
         * read.
         */
        private synchronized @NonNull String readStringData(int length) throws IOException {
            Log.d(TAG, "readerPacket readStringData length : " + length);
            if (length < 0) {
                throw new IOException("Invalid string data length: " + length);
            }
            byte[] bytes = new byte[Math.min(length, BUFFER_SIZE)];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(bytes.length);

            int total = 0;
            int len;
            while (total < length) {
                // Example: length 10000 reads up to 8192 and then up to 1808 bytes, repeating
                // whenever read returns fewer than requested.
                len = inputStream.read(bytes, 0, Math.min(bytes.length, length - total));
                if (len < 0) {
                    throw new EOFException("Stream ended after " + total + "/" + length + " bytes");
                }
                byteStream.write(bytes, 0, len);
                total += len;
            }

            String strData = new String(byteStream.toByteArray(), StandardCharsets.UTF_8);

            Log.d(TAG, "readerPacket readStringData success value : " + strData);

            return strData;
        }

        /**
         * Body of the reader thread: one receiveData call per packet until done. Any exception
         * ends the loop; it is reported only while this reader is not done and the writer queue is
         * open, since either condition means a shutdown is underway.
         */
        private void readerPacket() {
            try {
                while (!done()) {
                    receiveData();
                }
            } catch (Exception e) {
                // The exception can be ignored if the connection is 'done'
                // or if the writer queue was already shut down
                if (!(done() || packetWriter.queue.isClosed())) {
                    notifyConnectionError(e);
                }
            }
        }

        /**
         * Every packet begins with a namespace string that selects the parser. Returns at once
         * after shutdown nulls inputStream.
         */
        private synchronized void receiveData() throws IOException, SException.NotConnectedException, InterruptedException {
            if (inputStream == null) {
                return;
            }
            String namespace = inputStream.readUTF();
            Log.d(TAG, "readerPacket receiveData namespace : " + namespace);
            switch (namespace){
                case "IQ":{
                    try {
                        parsePacketIQ();
                    } finally {
                        // Incremented in finally, so an IQ packet counts as handled even when
                        // parsing it throws; stream-management packets are not counted.
                        serverHandledStanzasCount = SocketUtils.incrementHeight(serverHandledStanzasCount);
                    }
                    break;
                }
                case "STREAM_MANAGEMENT":{
                    parsePacketStreamManagement();
                    break;
                }
                default:
                    Log.w(TAG, "readerPacket receiveData unknown namespace: " + namespace);
                    break;
            }
        }

        public void init() {
            // Cleared before starting the thread so its loop condition holds from the first check.
            done = false;
            ThreadUtils.startNamedThread(this::readerPacket, "Packet reader " + connectionID);
        }

        public boolean done() {
            return done;
        }

        public void shutdown() {
            // Only sets the flag; a thread blocked in readUTF keeps waiting until the socket is
            // closed, which shutdown(boolean) does right after.
            done = true;
        }
    }
}
