/*
 * Runs a client socket session that exchanges binary packets through DataInputStream and
 * DataOutputStream, with a stream-management layer that counts handled stanzas and can resume a
 * dropped stream. connect() opens the socket, wraps its streams and starts one reader thread and
 * one writer thread. The writer first queues an open-stream packet and releases openStreamSend,
 * which the reader waits on before it parses anything. Callers put packets on the writer's bounded
 * queue; once stream management is enabled, the writer keeps every stanza it writes in
 * unacknowledgedPacketStanzas until a handled count from the server confirms it. The reader hands
 * IQ packets to packet listeners and routes stream-management replies to the synchronization
 * points that tryResume and shutdown wait on.
 */
package com.quarerio.waiterlibs.socket.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.BoundedBlockingQueue;
import app.util.FileBackup;
import app.util.ThreadUtils;

import com.quarerio.waiterlibs.socket.SException;
import com.quarerio.waiterlibs.socket.SocketUtils;
import com.quarerio.waiterlibs.socket.packet.SPacket;
import com.quarerio.waiterlibs.socket.packet.SPacketIQ;
import com.quarerio.waiterlibs.socket.packet.SPacketIQTLVFile;
import com.quarerio.waiterlibs.socket.packet.SPacketIQTLVString;
import com.quarerio.waiterlibs.socket.packet.SPacketNonza;
import com.quarerio.waiterlibs.socket.packet.SPacketStanza;
import com.quarerio.waiterlibs.socket.packet.SPacketStreamManagement;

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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SClientConnection {

	private static final String TAG = SClientConnection.class.getSimpleName();

	/**
	 * Shared by all instances; each connection takes the next value once at construction, and that
	 * value is used to name its reader and writer threads.
	 */
	private static final AtomicInteger connectionCounter = new AtomicInteger(0);

	private static final int BUFFER_SIZE = 8192;
	private static final int QUEUE_SIZE = 500;
	/**
	 * Connect timeout in milliseconds, passed to Socket.connect.
	 */
	private static final int SOCKET_CONNECTION_TIMEOUT = 30000;
	public static final int SOCKET_REPLAY_TIMEOUT = 5000;

	private final Context applicationContext;
	private final SClientConnectionConfiguration configuration;

	private final Lock connectionLock = new ReentrantLock();

	/**
	 * Set true only at the end of a successful connect() and false by shutdown; sendPacketStanza
	 * and the already-connected check read it.
	 */
	private boolean connected = false;
	/**
	 * True after an instant shutdown that happened inside the resumption window; while set,
	 * shutdown returns at once and connect() keeps connectionID so tryResume can present it.
	 */
	private boolean disconnectedButResumeable = false;

	private final int connectionCounterValue = connectionCounter.getAndIncrement();
	/**
	 * Stream ID given by the server in OPEN_STREAM or a resumable ENABLED_STREAM; null means there
	 * is no stream to resume.
	 */
	private String connectionID = null;

	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	private Socket socket;

	private String host;
	private int port;

	private PacketReader packetReader;
	private PacketWriter packetWriter;

	/**
	 * Resumption limits in seconds (isSmResumptionPossible multiplies by 1000); a value of zero or
	 * less means that side sets no limit.
	 */
	private int smClientMaxResumptionTime = -1;
	private int smServerMaxResumptionTime = -1;

	/**
	 * Number of IQ packets received on the current stream, reset to 0 on ENABLED_STREAM; it is
	 * sent in AckAnswer and ResumeStream.
	 */
	private long clientHandledPacketStanzasCount = 0;
	/**
	 * Last handled count reported by the server; processHandledCount compares each new report with
	 * it to decide how many stanzas are confirmed.
	 */
	private long serverHandledStanzasCount = 0;
	/**
	 * Null until the writer writes an EnableStream, which installs a fresh 500-slot queue; it
	 * holds written stanzas oldest first until the server confirms them.
	 */
	private BlockingQueue<SPacketStanza> unacknowledgedPacketStanzas;

	private final Set<SClientConnectionListener> connectionListeners;
	private final Set<SClientPacketListener> packetListeners;
	{
		// Copy-on-write sets let the reader and writer threads iterate while other threads add or
		// remove listeners; adding the same listener twice has no effect.
		connectionListeners = new CopyOnWriteArraySet<>();
		packetListeners = new CopyOnWriteArraySet<>();
	}

	/**
	 * openStreamSend is reported by the writer thread once the open-stream packet is queued;
	 * closingStreamReceived is reported on CLOSE_STREAM or when the reader fails, and graceful
	 * shutdown waits on it.
	 */
	private final SClientSynchronizationPoint<Exception> openStreamSend = new SClientSynchronizationPoint<>(this, "open stream namespace send");
	private final SClientSynchronizationPoint<Exception> closingStreamReceived = new SClientSynchronizationPoint<>(this, "closing stream namespace received");

	/**
	 * Both points are re-armed by shutdown; tryResume waits on them, and the reader reports
	 * ENABLED_STREAM, RESUMED_STREAM and FAILED_STREAM to them.
	 */
	private final SClientSynchronizationPoint<Exception> enabledStreamSyncPoint = new SClientSynchronizationPoint<>(this, "stream enabled element");
	private final SClientSynchronizationPoint<Exception> resumeStreamSyncPoint = new SClientSynchronizationPoint<>(this, "stream resumed element");

	public SClientConnection(@NonNull Context context, @NonNull SClientConnectionConfiguration configuration) {
		// The application context lives beyond any single screen; readFileData uses it to find the
		// backup directory for received files.
		this.applicationContext = context.getApplicationContext();
		this.configuration = configuration;
	}

	/**
	 * Each listener runs in its own try block, so an exception from one is logged and the
	 * remaining listeners and the caller carry on; the other call*Listener methods follow the same
	 * rule.
	 */
	private void callConnectingListener() {
		for (SClientConnectionListener ccl : connectionListeners) {
			try {
				ccl.onConnecting();
			} catch (Exception e) {
				Log.w(TAG, "Error in listener while open connection", e);
			}
		}
	}

	private void callConnectionClosedListener() {
		for (SClientConnectionListener ccl : connectionListeners) {
			try {
				ccl.onConnectionClosed();
			} catch (Exception e) {
				Log.w(TAG, "Error in listener while closing connection", e);
			}
		}
	}

	/**
	 * Logs the error once, then passes the same exception to every connection listener.
	 */
	private void callConnectionClosedOnErrorListener(Exception e) {
		Log.w(TAG, "Connection " + this + " closed with error", e);
		for (SClientConnectionListener ccl : connectionListeners) {
			try {
				ccl.onConnectionClosedOnError(e);
			} catch (Exception e2) {
				Log.w(TAG, "Error in listener while closing connection", e2);
			}
		}
	}

	private void callConnectionOpenListener() {
		for (SClientConnectionListener ccl : connectionListeners) {
			try {
				ccl.onConnected(this);
			} catch (Exception e) {
				Log.w(TAG, "Error in listener while open connection", e);
			}
		}
	}

	/**
	 * Runs on the reader thread, so a slow listener delays parsing of the next packet.
	 */
	private void callPacketReceivedListeners(@NonNull SPacket packet) {
		for (SClientPacketListener clientPacketListener : packetListeners) {
			try {
				clientPacketListener.onPacketReceived(packet);
			} catch (Exception e) {
				Log.e(TAG, "Packet received listener threw exception", e);
			}
		}
	}

	private void callPacketSentListeners(@NonNull SPacket packet) {
		for (SClientPacketListener clientPacketListener : packetListeners) {
			try {
				clientPacketListener.onPacketSent(packet);
			} catch (Exception e) {
				Log.e(TAG, "Packet sent listener threw exception", e);
			}
		}
	}

	/**
	 * Creates a fresh Socket on each call; any failure, including the 30 s timeout, becomes a
	 * ConnectionException that carries only the original message. host and port are read from the
	 * connected socket, not from the configuration.
	 */
	private void connectUsingConfiguration() throws SException.ConnectionException {
		try {
			socket = new Socket();
			socket.connect(configuration.getHostAddress(), SOCKET_CONNECTION_TIMEOUT);
		} catch (Exception e) {
			Log.e(TAG, "socket failed to connect", e);
			throw new SException.ConnectionException(e.getMessage());
		}

		host = socket.getInetAddress().getHostName();
		port = socket.getPort();
	}

	/**
	 * Takes the stricter of the two limits, treating an unset value as unlimited. Example: client
	 * -1 and server 300 give min(Integer.MAX_VALUE, 300) = 300 seconds; if both are unset the
	 * result is Integer.MAX_VALUE.
	 */
	private int getMaxSmResumptionTime() {
		int clientResumptionTime = smClientMaxResumptionTime <= 0 ? Integer.MAX_VALUE : smClientMaxResumptionTime;
		int serverResumptionTime = smServerMaxResumptionTime <= 0 ? Integer.MAX_VALUE : smServerMaxResumptionTime;
		return Math.min(clientResumptionTime, serverResumptionTime);
	}

	/**
	 * The reader and writer are created once per connection object and reused on reconnect, so the
	 * writer's queue and shutdown timestamp carry over. New streams must be wrapped before init()
	 * starts the threads, because both threads read the outer stream fields.
	 */
	private void initConnection() throws IOException {
		final boolean initialConnection = packetReader == null || packetWriter == null;
		initWriterAndReader();
		if (initialConnection) {
			// The packet reader and writer have not been initialized yet, as not to overwrite their state create them here and then initialize them.
			packetWriter = new PacketWriter();
			packetReader = new PacketReader();
		}

		// (Re)start the writer and reader threads on the current streams.
		packetWriter.init();
		packetReader.init();
	}

	/**
	 * Replaces the outer stream fields with new buffered data streams on the current socket; the
	 * writer flushes explicitly, since buffered bytes are not sent until then.
	 */
	private void initWriterAndReader() throws IOException {
		OutputStream outputStream = socket.getOutputStream();
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
		this.outputStream = new DataOutputStream(bufferedOutputStream);

		InputStream inputStream = socket.getInputStream();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		this.inputStream = new DataInputStream(bufferedInputStream);
	}

	private synchronized void instantShutdown() {
		shutdown(true);
	}

	/**
	 * Needs packetWriter to exist once connectionID is non-null. Example: writer shut down at
	 * 1,000,000 ms with a 60 s limit means resumption is possible until 1,060,000 ms. The long
	 * multiplication keeps Integer.MAX_VALUE * 1000 from overflowing.
	 */
	private boolean isSmResumptionPossible() {
		// There is no resumable stream available
		if (getConnectionID() == null)
			return false;

		// The writer's init() clears this timestamp and its shutdown sets it, so null means the
		// writer is running.
		Long shutdownTimestamp = packetWriter.shutdownTimestamp;
		// Seems like we are already reconnected, report true
		if (shutdownTimestamp == null) {
			return true;
		}

		long current = System.currentTimeMillis();
		long maxResumptionMillies = ((long) getMaxSmResumptionTime()) * 1000;
		return current < (shutdownTimestamp + maxResumptionMillies);
	}

	/**
	 * Both threads call this method; the guard means only the first failure is handled. Because it
	 * shares the object monitor with connect() and instantShutdown(), a shutdown and a reconnect
	 * cannot interleave.
	 */
	private synchronized void notifyConnectionError(Exception e) {
		// Listeners were already notified of the exception, return right here.
		if ((packetWriter == null || packetWriter.done()) && (packetReader == null || packetReader.done())) return;

		// Closes the connection temporary. A reconnection is possible
		instantShutdown();

		// Notify the listeners of the error.
		callConnectionClosedOnErrorListener(e);
	}

	/**
	 * Called on the writer thread before it starts taking packets; sendPacket writes only the
	 * namespace and tag for this packet type.
	 */
	private void openStream() throws SException, InterruptedException {
		sendPacketNonza(new SPacketStreamManagement.OpenStream(getConnectionID()));
	}

	/**
	 * ackedStanzasCount is the number of stanzas polled from the head of the unacknowledged queue,
	 * oldest first. If the queue runs out first, an SException is thrown and
	 * serverHandledStanzasCount keeps its old value.
	 */
	private void processHandledCount(long handledCount) throws SException {
		long ackedStanzasCount = SocketUtils.calculateDelta(handledCount, serverHandledStanzasCount);
		final List<SPacketStanza> ackedStanzas = new ArrayList<>(ackedStanzasCount <= Integer.MAX_VALUE ? (int) ackedStanzasCount
				: Integer.MAX_VALUE);
		for (long i = 0; i < ackedStanzasCount; i++) {
			SPacketStanza ackedStanza = unacknowledgedPacketStanzas.poll();
			if (ackedStanza == null) {
				throw new SException("Packet stanza ack null");
			}
			ackedStanzas.add(ackedStanza);
		}
		serverHandledStanzasCount = handledCount;
	}

	/**
	 * Order matters: the writer stops first (and on a graceful shutdown sends CLOSE_STREAM), then
	 * the server's close is awaited, then the reader is flagged and the socket is closed, which
	 * unblocks the reader's pending read. Only an instant shutdown inside the resumption window
	 * keeps connectionID; every other path clears it.
	 */
	private void shutdown(boolean instant) {
		if (disconnectedButResumeable) {
			return;
		}

		if (packetWriter != null) {
			packetWriter.shutdown(instant);
		}

		// Only a graceful shutdown waits for the server's CLOSE_STREAM; an interruption or no
		// response is logged and the shutdown goes on.
		if (!instant) {
			try {
				closingStreamReceived.checkIfSuccessOrWait();
			} catch (InterruptedException | SException.NoResponseException e) {
				Log.i(TAG, "Exception while waiting for closing stream " + this, e);
			}
		}

		if (packetReader != null) {
			packetReader.shutdown();
		}

		try {
			socket.close();
			Log.d(TAG, "socket disconnected");
		} catch (IOException e) {
			Log.e(TAG, "failed to close socket", e);
		}

		if (isSmResumptionPossible() && instant) {
			disconnectedButResumeable = true;
		} else {
			disconnectedButResumeable = false;
			connectionID = null;
		}

		connected = false;

		inputStream = null;
		outputStream = null;

		// Re-arms these points so the next connection waits for fresh replies;
		// closingStreamReceived is re-armed in connect() instead, because shutdown itself waits on
		// it.
		resumeStreamSyncPoint.init();
		enabledStreamSyncPoint.init();
		openStreamSend.init();
	}

	/**
	 * A connection marked resumable does not count as already connected.
	 */
	private void throwAlreadyConnectedExceptionIfAppropriate() throws SException.AlreadyConnectedException {
		if (isConnected() && !disconnectedButResumeable) {
			throw new SException.AlreadyConnectedException();
		}
	}

	private void throwNotConnectedExceptionIfAppropriate() throws SException.NotConnectedException {
		if (!isConnected()) {
			throw new SException.NotConnectedException();
		}
	}

	/**
	 * Listener callbacks run on the calling thread. connectionID survives only when the previous
	 * shutdown left the stream resumable. The stream-management handshake is done by tryResume,
	 * not here.
	 */
	public synchronized void connect() throws SException.AlreadyConnectedException, SException.ConnectionException, IOException {
		throwAlreadyConnectedExceptionIfAppropriate();
		callConnectingListener();

		if (!disconnectedButResumeable) {
			connectionID = null;
		}
		// Re-armed here rather than in shutdown, which may still be waiting on it.
		closingStreamReceived.init();

		try {
			connectUsingConfiguration();
		} catch (SException.ConnectionException e) {
			e.printStackTrace();
			throw e;
		}

		initConnection();

		connected = true;
		Log.d(TAG, "socket connected");

		callConnectionOpenListener();
	}

	/**
	 * Graceful close; the reader thread also calls it when the server sends CLOSE_STREAM.
	 */
	public void disconnect() {
		shutdown(false);
		callConnectionClosedListener();
	}

	/**
	 * Only this public send checks the connected flag; sendPacketNonza relies on the writer's
	 * done/resumption check alone.
	 */
	public void sendPacketStanza(@NonNull SPacketStanza stanza) throws SException.NotConnectedException, InterruptedException {
		throwNotConnectedExceptionIfAppropriate();

		sendPacketInternal(stanza);
	}

	/**
	 * If the previous stream can be resumed, this sends ResumeStream with our handled count and
	 * returns on success. Otherwise it takes the old unacknowledged stanzas, drops the stream ID,
	 * enables a new stream, and then re-queues them. They are queued after EnableStream, so the
	 * writer puts them into the fresh unacknowledged queue that EnableStream installs.
	 */
	public void tryResume() throws Exception {
		boolean resumptionPossible = isSmResumptionPossible();
		if (resumptionPossible) {
			resumeStreamSyncPoint.sendAndWaitForResponse(new SPacketStreamManagement.ResumeStream(connectionID,
					clientHandledPacketStanzasCount));
			if (resumeStreamSyncPoint.wasSuccessful()) {
				disconnectedButResumeable = false;
				return;
			}
			Log.d(TAG, "Stream resumption failed, continuing with normal stream process");
		}

		// Clear the unacknowledgedPacketStanzas queue
		List<SPacketStanza> stanzasToResend = new LinkedList<>();

		if (unacknowledgedPacketStanzas != null) {
			// There was a previous connection with unacknowledged stanzas, so push them
			// to the top of the queue
			unacknowledgedPacketStanzas.drainTo(stanzasToResend);
			unacknowledgedPacketStanzas = null;
			connectionID = null;
		}

		// A new stream counts the server's handled stanzas from zero.
		serverHandledStanzasCount = 0;

		enabledStreamSyncPoint.sendAndWaitForResponseOrThrow(new SPacketStreamManagement.EnableStream(true, smClientMaxResumptionTime));

		// Resend the stanzas that were not acknowledged on the previous connection
		for (SPacketStanza stanza : stanzasToResend) {
			sendPacketInternal(stanza);
		}

		// Everything is ok, reset the disconnectedButResumeable flag
		disconnectedButResumeable = false;
	}

	/**
	 * Queues an AckRequest through the writer rather than writing it directly.
	 */
	private void requestSmAcknowledgementInternal() throws SException.NotConnectedException, InterruptedException {
		sendPacketNonza(SPacketStreamManagement.AckRequest.INSTANCE);
	}

	/**
	 * Skips the connected check, so resends can be queued while the connected flag is still false.
	 */
	private void sendPacketInternal(@NonNull SPacket packet) throws SException.NotConnectedException, InterruptedException {
		packetWriter.sendStreamPacket(packet);
	}

	/**
	 * Answers with the number of IQ packets received on this stream.
	 */
	private void sendSmAcknowledgementInternal() throws SException.NotConnectedException, InterruptedException {
		SPacketStreamManagement.AckAnswer ack = new SPacketStreamManagement.AckAnswer(clientHandledPacketStanzasCount);
		sendPacketNonza(ack);
	}

	public void addConnectionListener(@NonNull SClientConnectionListener connectionListener) {
		connectionListeners.add(connectionListener);
	}

	public void addPacketListener(@NonNull SClientPacketListener clientPacketListener) {
		packetListeners.add(clientPacketListener);
	}

	@NonNull
	public SClientConnectionConfiguration getConfiguration() {
		return configuration;
	}

	public int getConnectionCounter() {
		return connectionCounterValue;
	}

	@Nullable
	public String getConnectionID() {
		return connectionID;
	}

	public Lock getConnectionLock() {
		return connectionLock;
	}

	@NonNull
	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Nullable
	public Socket getSocket() {
		return socket;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * True after ENABLED_STREAM or RESUMED_STREAM reports success, until shutdown re-arms the
	 * point.
	 */
	public boolean isSmEnabled() {
		return enabledStreamSyncPoint.wasSuccessful();
	}

	public void removeConnectionListener(@NonNull SClientConnectionListener connectionListener) {
		connectionListeners.remove(connectionListener);
	}

	public void removePacketListener(@NonNull SClientPacketListener clientPacketListener) {
		packetListeners.remove(clientPacketListener);
	}

	public void sendPacketNonza(@NonNull SPacketNonza nonza) throws SException.NotConnectedException, InterruptedException {
		packetWriter.sendStreamPacket(nonza);
	}

	/**
	 * One instance per connection, restarted by init() on each connect; its parse methods are
	 * synchronized on the reader and read the outer inputStream.
	 */
	public class PacketReader {
		private volatile boolean done;

		private PacketReader() {
		}

		/**
		 * Wire format: UTF strings tag, type and packet ID, then the tag's payload. TLVS carries
		 * an int byte length and that many UTF-8 bytes; TLVF carries a long length, a UTF filename
		 * and the raw file bytes.
		 */
		private synchronized void parsePacketIQ() throws IOException {
			String tagIQ = inputStream.readUTF();
			String typePacketIQ = inputStream.readUTF();
			String packetIDIQ = inputStream.readUTF();
			Log.d(TAG, "readerPacket parsePacketIQ tag : " + tagIQ + ", type : " + typePacketIQ + ", packetID : " + packetIDIQ);
			switch (tagIQ) {
				case "TLVS": {
					int lengthTLVStringIQ = inputStream.readInt();
					String valueTLVStringIQ = readStringData(lengthTLVStringIQ);

					SPacketIQTLVString tlvStringIQ = new SPacketIQTLVString(SPacketIQTLVString.INSTANCE);
					tlvStringIQ.setType(SPacketIQ.Type.fromString(typePacketIQ));
					tlvStringIQ.setPacketID(packetIDIQ);
					tlvStringIQ.setLength(lengthTLVStringIQ);
					tlvStringIQ.setValue(valueTLVStringIQ);

					callPacketReceivedListeners(tlvStringIQ);
					break;
				}
				case "TLVF": {
					long lengthTLVFileIQ = inputStream.readLong();
					String filenameTLVFileIQ = inputStream.readUTF();
					File fileTLVFileIQ = readFileData(lengthTLVFileIQ, filenameTLVFileIQ);

					SPacketIQTLVFile tlvFileIQ = new SPacketIQTLVFile(SPacketIQTLVFile.INSTANCE);
					tlvFileIQ.setType(SPacketIQ.Type.fromString(typePacketIQ));
					tlvFileIQ.setPacketID(packetIDIQ);
					tlvFileIQ.setLength(lengthTLVFileIQ);
					tlvFileIQ.setFilename(filenameTLVFileIQ);
					tlvFileIQ.setValue(fileTLVFileIQ);

					callPacketReceivedListeners(tlvFileIQ);
					break;
				}
				default:
					Log.w(TAG, "readerPacket parsePacketIQ unknown packet iq tag: " + tagIQ);
			}
		}

		/**
		 * Reads a UTF tag, then that tag's fields; the order of reads must match what the server
		 * writes.
		 */
		private synchronized void parsePacketStreamManagement()
				throws IOException, SException, InterruptedException {
			String tagSM = inputStream.readUTF();
			Log.d(TAG, "readerPacket parsePacketStreamManagement tag : " + tagSM);
			switch (tagSM) {
				case "OPEN_STREAM": {
					String connectionID = inputStream.readUTF();
					SPacketStreamManagement.OpenStream openStream =
							new SPacketStreamManagement.OpenStream(connectionID);
					// The local variable shadows the field, hence the qualified assignment.
					SClientConnection.this.connectionID = openStream.getStreamID();
					break;
				}
				case "CLOSE_STREAM": {
					// Whether the writer was already shut down
					boolean isWriterDone = packetWriter.queue.isClosed();

					// Reported before disconnect(), because disconnect's graceful shutdown waits
					// on this point, and here it would be waiting on the reader thread itself.
					closingStreamReceived.reportSuccess();

					// The server closed the stream; disconnect unless we are already shutting down
					if (isWriterDone) return;

					disconnect();
					break;
				}
				case "ENABLED_STREAM": {
					boolean resume = inputStream.readBoolean();
					int max = inputStream.readInt();
					String streamID = inputStream.readUTF();
					final SPacketStreamManagement.EnabledStream enabledStream =
							new SPacketStreamManagement.EnabledStream(resume, max, streamID);

					final boolean resumed = enabledStream.isResume();
					// A resumable answer must carry a stream ID and sets the server's limit in
					// seconds; an empty ID is reported as a failure, so a waiting tryResume is
					// released, and then thrown, which ends the reader. A non-resumable answer
					// clears the ID, so later resumption checks return false.
					if (resumed) {
						connectionID = enabledStream.getStreamID();
						if (TextUtils.isEmpty(connectionID)) {
							SException exception = new SException(
									"Stream Management 'enabled' resumed but not receive streamID");
							enabledStreamSyncPoint.reportFailure(exception);
							throw exception;
						}
						smServerMaxResumptionTime = enabledStream.getMax();
					} else {
						connectionID = null;
					}

					// The new stream counts received stanzas from zero.
					clientHandledPacketStanzasCount = 0;

					enabledStreamSyncPoint.reportSuccess();

					Log.i(TAG, "Stream Management: Stream enabled");
					break;
				}
				case "FAILED_STREAM": {
					String message = inputStream.readUTF();
					// The failure goes to whichever request is pending, with resume checked first;
					// the thrown exception for an unexpected failure ends the reader through
					// readerPacket.
					if (resumeStreamSyncPoint.requestSent()) {
						resumeStreamSyncPoint.reportFailure(new SException(message));
					} else if (enabledStreamSyncPoint.requestSent()) {
						enabledStreamSyncPoint.reportFailure(new SException(message));
					} else {
						throw new IllegalStateException("Failed element received but SM was not previously enabled");
					}
					break;
				}
				case "RESUMED_STREAM": {
					String prevConnectionID = inputStream.readUTF();
					long server = inputStream.readLong();
					SPacketStreamManagement.ResumedStream resumedStream =
							new SPacketStreamManagement.ResumedStream(prevConnectionID, server);
					// The server must resume the very stream we asked for.
					if (!connectionID.equals(resumedStream.getPrevStreamID())) {
						throw new SException("StreamID not match");
					}

					// Confirmed stanzas are dropped before the rest are drained, so only
					// unconfirmed ones are resent. Example: 5 unacknowledged stanzas and a delta
					// of 2 drop the two oldest and resend 3; each resent stanza re-enters the
					// queue when the writer writes it.
					enabledStreamSyncPoint.reportSuccess();
					processHandledCount(resumedStream.getHandledCount());

					List<SPacketStanza> stanzasToResend = new ArrayList<>(unacknowledgedPacketStanzas.size());
					unacknowledgedPacketStanzas.drainTo(stanzasToResend);
					for (SPacketStanza stanza : stanzasToResend) {
						sendPacketInternal(stanza);
					}

					if (!stanzasToResend.isEmpty()) {
						requestSmAcknowledgementInternal();
					}

					// Reported last, so tryResume returns only after the resends are queued.
					resumeStreamSyncPoint.reportSuccess();
					Log.i(TAG, "Stream Management: Stream resumed");
					break;
				}
				case "ACK_ANSWER": {
					long server = inputStream.readLong();
					SPacketStreamManagement.AckAnswer ackAnswer = new SPacketStreamManagement.AckAnswer(server);
					processHandledCount(ackAnswer.getHandledCount());
					break;
				}
				case "ACK_REQUEST":
					if (enabledStreamSyncPoint.wasSuccessful()) {
						// The answer is only given when stream management is on; otherwise the
						// request is logged and ignored.
						sendSmAcknowledgementInternal();
					} else {
						Log.w(TAG, "SM Ack Request received while SM is not enabled");
					}
					break;
				default:
					Log.w(TAG, "readerPacket parsePacketStreamManagement unknown stream management tag: " + tagSM);
			}
		}

		@NonNull
		private synchronized File readFileData(long length, @NonNull String filename) throws IOException {
			Log.d(TAG, "readerPacket readFileData length : " + length + ", filename : " + filename);
			String tempFilename = FileBackup.buildBackupName(new File(filename));
			Log.d(TAG, "readerPacket readFileData tempFilename : " + tempFilename);
			File file = new File(FileBackup.getBackupDir(applicationContext), tempFilename);
			Log.d(TAG, "readerPacket readFileData tempFile : " + file.getAbsolutePath());
			if (!file.exists()) {
				Log.d(TAG, "readerPacket readFileData tempFile not exists");
				if (file.createNewFile()) {
					Log.d(TAG, "readerPacket readFileData tempFile created");
				}
			}

			OutputStream out = null;
			try {
				out = new FileOutputStream(file);

				byte[] byteBuffer = new byte[BUFFER_SIZE];

				int step;
				long sentSize = 0;
				// Read no further than the announced length so the next packet stays in the stream
				while (sentSize < length
						&& (step = inputStream.read(byteBuffer, 0, (int) Math.min(byteBuffer.length, length - sentSize))) > 0) {
					out.write(byteBuffer, 0, step);
					sentSize += step;
					Log.d(TAG, "readerPacket readFileData : " + sentSize + "/" + length + ", filename : " + filename);
				}
				if (sentSize < length) {
					throw new EOFException("Stream ended before file data was complete");
				}
				Log.d(TAG, "readerPacket readFileData success filename "
						+ filename + "saved to : " + file.getAbsolutePath());
			} catch (IOException e) {
				Log.e(TAG, "readerPacket readFileData filename " + filename + " failure", e);
				throw e;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
					}
				}
			}

			return file;
		}

		@NonNull
		private synchronized String readStringData(int length) throws IOException {
			Log.d(TAG, "readerPacket readStringData length : " + length);
			if (length < 0) {
				throw new IOException("Invalid string length: " + length);
			}
			byte[] byteBuffer = new byte[BUFFER_SIZE];
			ByteArrayOutputStream value = new ByteArrayOutputStream(Math.min(length, BUFFER_SIZE));

			int total = 0;
			int step;

			// Read no further than the announced length so the next packet stays in the stream
			while (total < length) {
				step = inputStream.read(byteBuffer, 0, Math.min(byteBuffer.length, length - total));
				if (step < 0) {
					throw new EOFException("Stream ended before string data was complete");
				}
				value.write(byteBuffer, 0, step);
				total += step;
			}

			String result = new String(value.toByteArray(), StandardCharsets.UTF_8);
			Log.d(TAG, "readerPacket readStringData success value : " + result);
			return result;
		}

		/**
		 * Thread body: waits until the writer has queued the open-stream packet, then reads until
		 * flagged done. Any exception ends the thread. After a local shutdown, the failed read
		 * from the closed socket is not reported, because the reader is done or the writer queue
		 * is closed by then.
		 */
		private void readerPacket() {
			Exception exception = null;
			try {
				openStreamSend.checkIfSuccessOrWait();
				// Read packets while this packet reader is not done
				while (!done()) {
					receiveData();
				}
			} catch (Exception e) {
				// Set 'closingStreamReceived' to an exception, allowing a thread invoking
				// 'disconnect()' blocking on it to unblock.
				closingStreamReceived.reportFailure(e);

				// Report the exception only if neither the reader nor the writer was shut down
				if (!done() && !packetWriter.queue.isClosed()) {
					exception = e;
				}
			}

			if (exception != null) {
				notifyConnectionError(exception);
			}
		}

		/**
		 * Returns without reading when shutdown has cleared the stream. Each IQ counts as handled
		 * even if parsing throws, keeping the count in step with what the server sent.
		 */
		private synchronized void receiveData() throws IOException, SException, InterruptedException {
			if (inputStream == null) {
				return;
			}
			String namespace = inputStream.readUTF();
			Log.d(TAG, "readerPacket receiveData namespace : " + namespace);
			switch (namespace) {
				case "IQ":
					try {
						parsePacketIQ();
					} finally {
						clientHandledPacketStanzasCount = SocketUtils.incrementHeight(clientHandledPacketStanzasCount);
					}
					break;
				case "STREAM_MANAGEMENT":
					parsePacketStreamManagement();
					break;
				default:
					Log.w(TAG, "readerPacket receiveData unknown namespace: " + namespace);
			}
		}

		public void init() {
			// Enable the reading thread. This is done using a synchronization point
			// to ensure that the parsing thread doesn't try to read from the input
			// stream before it was set correctly.
			done = false;

			// The thread name carries this connection's counter value.
			ThreadUtils.startNamedThread(this::readerPacket, "Packet reader (" + getConnectionCounter() + ")");
		}

		public boolean done() {
			return done;
		}

		/**
		 * Only sets the flag; the thread exits after its current read returns or fails, which
		 * closing the socket forces.
		 */
		public void shutdown() {
			done = true;
		}
	}

	/**
	 * Owns the outbound queue and the writer thread; shutdownTimestamp being non-null is what
	 * marks it done.
	 */
	public class PacketWriter {

		private volatile boolean instantShutdown;
		/**
		 * Shadows the outer constant with the same value; it sizes the unacknowledged queue and
		 * the 80% ack threshold.
		 */
		private static final int QUEUE_SIZE = 500;

		private final BoundedBlockingQueue<SPacket> queue = new BoundedBlockingQueue<>(QUEUE_SIZE, true);
		private final SClientSynchronizationPoint<SException.NoResponseException> shutdownDone = new SClientSynchronizationPoint<>(SClientConnection.this,
				"shutdown completed");
		/**
		 * Volatile because done() and isSmResumptionPossible read it from threads other than the
		 * one that sets it.
		 */
		private volatile Long shutdownTimestamp = null;

		private PacketWriter() {
		}

		/**
		 * Stanzas still waiting in the writer queue go to the end of the unacknowledged queue so
		 * they are resent; nonzas among them are discarded.
		 */
		private void drainWriterQueueToUnacknowledgedPacketStanzas() {
			// Clear the queue in the new, cloned list
			final List<SPacket> clone = new ArrayList<>(queue.size());
			queue.drainTo(clone);

			// Keep the stanzas among the drained packets as unacknowledged stanzas
			for (SPacket packet : clone) {
				if (packet instanceof SPacketStanza) {
					unacknowledgedPacketStanzas.add((SPacketStanza) packet);
				}
			}
		}

		/**
		 * Possibly add a stanza to the unacknowledged stanza queue.
		 * <p>
		 * If Stream Management is enabled, the stanza is added to the unacknowledged stanza queue. This method
		 * requests a stream management ack when the queue holds 80% of {@code QUEUE_SIZE} stanzas.
		 * </p>
		 * <p>
		 * The method does nothing if Stream Management is not enabled.
		 * </p>
		 *
		 * @param packet the stanza that is put on the wire.
		 * @throws IOException if an I/O error occurs.
		 */
		private void maybeAddToUnacknowledgedPacketStanzas(
				@NonNull SPacketStanza packet) throws IOException {
			if (unacknowledgedPacketStanzas != null) {
				// Request an acknowledgement once the queue reaches 80% of its capacity.
				if (unacknowledgedPacketStanzas.size() == (QUEUE_SIZE * 0.8)) {
					SPacketStreamManagement.AckRequest ackRequest = SPacketStreamManagement.AckRequest.INSTANCE;
					outputStream.writeUTF(ackRequest.getNamespace());
					outputStream.writeUTF(ackRequest.getTag());
					outputStream.flush();
				}
				try {
					// 'unacknowledgedPacketStanzas' is a blocking queue
					// with QUEUE_SIZE size. We can so not
					// just call add as it would
					// throw an IllegalStateException once queue is full.
					unacknowledgedPacketStanzas.put(packet);
				} catch (InterruptedException e) {
					// An interruption while put() is blocked on a full queue becomes an
					// IllegalStateException, which ends writePacket through its catch.
					throw new IllegalStateException(e);
				}
			}
		}

		@Nullable
		private SPacket nextStreamPacket() {
			SPacket next;
			try {
				next = queue.take();
			} catch (InterruptedException e) {
				if (!queue.isClosed()) {
					Log.w(TAG, "Writer thread was interrupted. Don't do that. Use disconnect() instead.", e);
				}
				next = null;
			}
			return next;
		}

		/**
		 * Every packet starts with its namespace and tag as UTF strings, followed by type-specific
		 * fields. Stanzas join the unacknowledged queue before they are written, so one that fails
		 * mid-write stays pending for resend. Only IQ stanzas reach the sent listeners.
		 */
		private synchronized void sendPacket(@NonNull SPacket packet) throws IOException {
			Log.d(TAG, "writePacket sending packet : " + packet);

			SPacketIQTLVString iqTLVString = null;
			SPacketIQTLVFile iqTLVFile = null;

			if (packet instanceof SPacketStreamManagement.OpenStream) {
				SPacketStreamManagement.OpenStream openStream = (SPacketStreamManagement.OpenStream) packet;
				outputStream.writeUTF(openStream.getNamespace());
				outputStream.writeUTF(openStream.getTag());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketStreamManagement.CloseStream) {
				SPacketStreamManagement.CloseStream closeStream = (SPacketStreamManagement.CloseStream) packet;
				outputStream.writeUTF(closeStream.getNamespace());
				outputStream.writeUTF(closeStream.getTag());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketStreamManagement.EnableStream) {
				SPacketStreamManagement.EnableStream enableStream = (SPacketStreamManagement.EnableStream) packet;
				outputStream.writeUTF(enableStream.getNamespace());
				outputStream.writeUTF(enableStream.getTag());
				outputStream.writeBoolean(true);
				outputStream.writeInt(enableStream.getMax());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
				// Each EnableStream starts a fresh unacknowledged queue, so stanzas are tracked
				// only from this point on.
				unacknowledgedPacketStanzas = new ArrayBlockingQueue<>(QUEUE_SIZE);
			} else if (packet instanceof SPacketStreamManagement.ResumeStream) {
				SPacketStreamManagement.ResumeStream resume = (SPacketStreamManagement.ResumeStream) packet;
				outputStream.writeUTF(resume.getNamespace());
				outputStream.writeUTF(resume.getTag());
				outputStream.writeUTF(resume.getPrevStreamID());
				outputStream.writeLong(resume.getHandledCount());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketStreamManagement.AckRequest) {
				SPacketStreamManagement.AckRequest ackRequest = (SPacketStreamManagement.AckRequest) packet;
				outputStream.writeUTF(ackRequest.getNamespace());
				outputStream.writeUTF(ackRequest.getTag());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketStreamManagement.AckAnswer) {
				SPacketStreamManagement.AckAnswer ackAnswer = (SPacketStreamManagement.AckAnswer) packet;
				outputStream.writeUTF(ackAnswer.getNamespace());
				outputStream.writeUTF(ackAnswer.getTag());
				outputStream.writeLong(ackAnswer.getHandledCount());
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketIQTLVString) {
				iqTLVString = (SPacketIQTLVString) packet;
				maybeAddToUnacknowledgedPacketStanzas(iqTLVString);
				outputStream.writeUTF(iqTLVString.getNamespace());
				outputStream.writeUTF(iqTLVString.getTag());
				outputStream.writeUTF(iqTLVString.getType().name());
				outputStream.writeUTF(iqTLVString.getPacketID());
				outputStream.writeInt(iqTLVString.getLength());
				// The receiver reads exactly getLength() bytes, so that value must equal the UTF-8
				// byte length of getValue().
				outputStream.write(iqTLVString.getValue().getBytes(StandardCharsets.UTF_8));
				Log.d(TAG, "writePacket sendPacket success : " + packet);
			} else if (packet instanceof SPacketIQTLVFile) {
				iqTLVFile = (SPacketIQTLVFile) packet;
				maybeAddToUnacknowledgedPacketStanzas(iqTLVFile);
				outputStream.writeUTF(iqTLVFile.getNamespace());
				outputStream.writeUTF(iqTLVFile.getTag());
				outputStream.writeUTF(iqTLVFile.getType().name());
				outputStream.writeUTF(iqTLVFile.getPacketID());
				outputStream.writeLong(iqTLVFile.getLength());
				outputStream.writeUTF(iqTLVFile.getFilename());

				FileInputStream fis = null;
				try {
					fis = new FileInputStream(iqTLVFile.getValue());
					byte[] byteBuffer = new byte[BUFFER_SIZE];
					long fileLength = iqTLVFile.getLength();
					long position = 0;
					int step;
					// getLength() must match the file's size; a file shorter than the announced
					// length raises EOFException.
					while ((step = fis.read(byteBuffer)) > 0) {
						outputStream.write(byteBuffer, 0, step);
						position = step + position;
						Log.d(TAG, "writePacket sendPacket : " + position + "/" + fileLength + ", packet : " + packet);
						if (position >= fileLength) {
							break;
						}
					}
					if (position < fileLength) {
						throw new EOFException("File ended before announced length was sent");
					}
					Log.d(TAG, "writePacket sendPacket success : " + packet);
				} catch (IOException e) {
					Log.d(TAG, "writePacket sendPacket failure : " + packet, e);
					throw e;
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ignored) {
						}
					}
				}
			}

			// Flushing only when nothing else is queued lets consecutive packets share one
			// buffered write.
			if (queue.isEmpty()) {
				outputStream.flush();
			}

			if (iqTLVString != null || iqTLVFile != null) {
				callPacketSentListeners(packet);
			}
		}

		/**
		 * Throws only when the writer is done and the stream cannot be resumed; while resumption
		 * is possible, packets keep queuing for the next connection.
		 */
		private void throwNotConnectedExceptionIfDoneAndResumptionNotPossible() throws SException.NotConnectedException {
			final boolean done = done();
			if (!done) return;

			boolean smResumptionPossible = isSmResumptionPossible();
			if (!smResumptionPossible) {
				throw new SException.NotConnectedException(SClientConnection.this,
						"done=" + done + ", smResumptionPossible=" + smResumptionPossible);
			}
		}

		/**
		 * On a graceful shutdown the remaining packets are flushed and CLOSE_STREAM is written; on
		 * an instant shutdown with stream management on, unsent stanzas are kept for resend.
		 * shutdownDone is reported before any error is passed on, because notifyConnectionError
		 * shuts the writer down and waits on that point from this same thread.
		 */
		private void writePacket() {
			Exception writerException = null;
			try {
				openStream();
				openStreamSend.reportSuccess();

				while (!done()) {
					SPacket packet = nextStreamPacket();
					if (packet == null) {
						continue;
					}
					sendPacket(packet);
				}

				if (!instantShutdown) {
					// Flush out the rest of the queue. If the queue is extremely large, it's possible
					// we won't have time to entirely flush it before the socket is forced closed
					// by the shutdown process.
					try {
						while (!queue.isEmpty()) {
							SPacket packet = queue.remove();
							sendPacket(packet);
						}
						outputStream.flush();
					} catch (Exception e) {
						Log.w(TAG, "writePacket exception flushing queue during shutdown", e);
					}

					// Delay closing stream until the queue is empty.
					try {
						SPacketStreamManagement.CloseStream closeStream = SPacketStreamManagement.CloseStream.INSTANCE;
						outputStream.writeUTF(closeStream.getNamespace());
						outputStream.writeUTF(closeStream.getTag());
						outputStream.flush();
					} catch (Exception e) {
						Log.w(TAG, "writePacket exception writing closing stream", e);
					}

					// Drops anything left after a failed flush.
					queue.clear();
				} else if (instantShutdown && isSmEnabled()) {
					drainWriterQueueToUnacknowledgedPacketStanzas();
				}
			} catch (Exception e) {
				// Failures after shutdown began, such as writes to a closed socket, are expected
				// and only logged.
				if (!done() && !queue.isClosed()) {
					writerException = e;
				} else {
					Log.w(TAG, "writePacket ignoring exception", e);
				}
			} finally {
				Log.d(TAG, "writePacket reporting shutdownDone success");
				shutdownDone.reportSuccess();
			}

			// Delay notifying connection exception until 'shutdownDone' got successfully reported
			if (writerException != null) {
				notifyConnectionError(writerException);
			}
		}

		/**
		 * Re-arms the shutdown point and clears the timestamp, so done() is false. Leftover
		 * stanzas from the previous connection move to the unacknowledged queue before the queue
		 * reopens, so they reach the new stream through the resend paths in tryResume or
		 * RESUMED_STREAM.
		 */
		public void init() {
			shutdownDone.init();
			shutdownTimestamp = null;

			if (unacknowledgedPacketStanzas != null) {
				// Move packets still waiting in the writer queue to the unacknowledged
				// stanzas so they can be resent.
				drainWriterQueueToUnacknowledgedPacketStanzas();
			}

			queue.reopen();

			ThreadUtils.startNamedThread(this::writePacket, "Packet writer (" + getConnectionCounter() + ")");
		}

		/**
		 * put() blocks while 500 packets are waiting.
		 */
		public void sendStreamPacket(@NonNull SPacket packet) throws SException.NotConnectedException, InterruptedException {
			throwNotConnectedExceptionIfDoneAndResumptionNotPossible();

			try {
				queue.put(packet);
			} catch (InterruptedException e) {
				// put() may throw an InterruptedException in two cases:
				// 1. If the queue was shut down
				// 2. If the thread was interrupted
				// so check if an exception must be thrown (1.) and ...
				throwNotConnectedExceptionIfDoneAndResumptionNotPossible();
				// ... if not (2.) forward the InterruptedException by re-throwing it.
				throw e;
			}
		}

		/**
		 * The mode is set before the queue closes, so the writer sees it when it wakes. The
		 * timestamp marks the writer done and starts the resumption window; the call then waits
		 * for the writer thread to report shutdownDone.
		 */
		public void shutdown(boolean instant) {
			this.instantShutdown = instant;
			// Notify the shutdown condition that the writer should stop
			queue.shutdown();
			shutdownTimestamp = System.currentTimeMillis();
			try {
				// Wait for the writer thread to be completed
				shutdownDone.checkIfSuccessOrWait();
			} catch (SException.NoResponseException | InterruptedException e) {
				Log.w(TAG, "shutdownDone was not marked as successful by the writer thread", e);
			}
		}

		/**
		 * True from shutdown until the next init().
		 */
		public boolean done() {
			return shutdownTimestamp != null;
		}
	}
}
