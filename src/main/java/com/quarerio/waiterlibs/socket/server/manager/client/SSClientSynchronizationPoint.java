/*
 * Lets a thread send a packet over a client connection and block until another thread reports
 * success or failure, or until 5 seconds pass. Every state change and wait uses the connection's
 * own lock and a condition made from that lock, so reporters and waiters coordinate through it.
 * State moves from Initial to RequestSent and then to Success, Failure or NoResponse; init()
 * resets it for reuse. The wait methods return the failure exception, or null on success, and
 * throw NoResponseException on timeout; the OrThrow variants throw a non-null failure exception
 * instead.
 */
package com.quarerio.waiterlibs.socket.server.manager.client;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.SException;
import com.quarerio.waiterlibs.socket.packet.SPacket;
import com.quarerio.waiterlibs.socket.packet.SPacketNonza;
import com.quarerio.waiterlibs.socket.packet.SPacketStanza;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientConnection;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class SSClientSynchronizationPoint<E extends Exception> {

    private final SSClientConnection connection;
    private final Lock connectionLock;
    private final Condition condition;
    private final String waitFor;
    private State state;
    /**
     * Set only by reportFailure and cleared by init. It may be null even in the Failure state, and
     * then the returned value looks the same as success.
     */
    private E failureException;

    public SSClientSynchronizationPoint(@NonNull SSClientConnection connection, @NonNull String waitFor) {
        this.connection = connection;
        connectionLock = connection.getConnectionLock();
        // The condition must come from the same lock that guards state, because awaitNanos
        // releases and reacquires that lock while waiting.
        condition = connection.getConnectionLock().newCondition();
        this.waitFor = waitFor;
        init();
    }

    /**
     * check for response
     *
     * @return E response. "null", if there are no error response.
     */
    private E checkForResponse() throws SException.NoResponseException {
        // Any state other than Success or Failure means the wait ended with no report. The 5000 ms
        // passed to the exception matches the wait timeout.
        switch (state) {
            case Success:
                // The request was successful, return null.
                return null;
            case Failure:
                // The request failed, return the failure exception, which may be null.
                return failureException;
            case Initial:
            case RequestSent:
            case NoResponse:
                // throw NoResponseException
                throw SException.NoResponseException.newWith(waitFor, 5000L);
            default:
                throw new AssertionError("Unknown state " + state);
        }
    }

    /**
     * wait for condition or timeout
     *
     * @throws InterruptedException if interrupted exception happened
     */
    private void waitForConditionOrTimeout() throws InterruptedException {
        // 5000 ms is 5,000,000,000 ns. awaitNanos returns an estimate of the time left, so a
        // wakeup after about 1 s leaves about 4,000,000,000 ns and the loop waits again. Once the
        // value is 0 or less, the state becomes NoResponse. The caller must hold connectionLock.
        long remainingWaitTime = TimeUnit.MILLISECONDS.toNanos(5000L);
        while (true) {
            switch (state) {
                case Initial:
                case RequestSent:
                    // If there is no time left to wait for the response, then break the loop.
                    if (remainingWaitTime <= 0) {
                        state = State.NoResponse;
                        return;
                    }

                    // Wait for the state to change and the remaining wait time to elapse.
                    remainingWaitTime = condition.awaitNanos(remainingWaitTime);
                    break;
                default:
                    // the request failed or succeeded
                    return;
            }
        }
    }

    /**
     * check if success or wait
     *
     * @return E
     * @throws InterruptedException if interrupted exception happened
     */
    public E checkIfSuccessOrWait() throws SException.NoResponseException, InterruptedException {
        // Returns at once if a result was already reported. Otherwise it waits up to 5 s, even in
        // the Initial state when no request has been sent.
        connectionLock.lock();
        try {
            switch (state) {
                case Success:
                    return null;
                case Failure:
                    return failureException;
                default:
                    waitForConditionOrTimeout();
                    break;
            }
        } finally {
            connectionLock.unlock();
        }

        // check for response
        return checkForResponse();
    }

    public void checkIfSuccessOrWaitOrThrow()
            throws E, SException.NoResponseException, InterruptedException
    {
        checkIfSuccessOrWait();
        // A Failure with a null exception falls through to default, so nothing is thrown.
        switch (state) {
            case Failure:
                if (failureException != null) {
                    throw failureException;
                }
            default:
                break;
        }
    }

    /**
     * get failure exception
     *
     * @return the failure exception. May return null.
     */
    public E getFailureException() {
        connectionLock.lock();
        try {
            return failureException;
        } finally {
            connectionLock.unlock();
        }
    }

    /**
     * Called by the constructor and usable to reset the point before a new request.
     */
    public void init() {
        connectionLock.lock();
        state = State.Initial;
        failureException = null;
        connectionLock.unlock();
    }

    /**
     * Wakes every waiting thread. Passing null leaves the state as Failure, but the wait methods
     * then return null just as they do on success.
     */
    public void reportFailure(E failureException) {
        connectionLock.lock();
        try {
            state = State.Failure;
            this.failureException = failureException;
            condition.signalAll();
        } finally {
            connectionLock.unlock();
        }
    }

    public void reportSuccess() {
        connectionLock.lock();
        try {
            state = State.Success;
            condition.signalAll();
        } finally {
            connectionLock.unlock();
        }
    }

    /**
     * True only after a send and before a report arrives or the wait times out.
     */
    public boolean requestSent() {
        connectionLock.lock();
        try {
            return state == State.RequestSent;
        } finally {
            connectionLock.unlock();
        }
    }

    /**
     * The lock is held across the send and the state change, and reportSuccess and reportFailure
     * need the same lock, so a report can only land after state is RequestSent. awaitNanos then
     * releases the lock so the report can get in. An unsupported packet type, or an exception from
     * the send, leaves the state unchanged.
     */
    public E sendAndWaitForResponse(@NonNull SPacket packet)
            throws SException.NoResponseException, SException.NotConnectedException, InterruptedException
    {
        connectionLock.lock();
        try {
            // check the packet type
            if (packet instanceof SPacketStanza) {
                // send the stanza packet
                connection.sendPacketStanza((SPacketStanza)packet);
            } else if (packet instanceof SPacketNonza) {
                // send the nonza packet
                connection.sendPacketNonza((SPacketNonza)packet);
            } else {
                throw new IllegalStateException("Unsupported element type");
            }
            // assign 'RequestSent' to state
            state = State.RequestSent;
            // wait for the response
            waitForConditionOrTimeout();
        } finally {
            connectionLock.unlock();
        }
        // check for response
        return checkForResponse();
    }

    public void sendAndWaitForResponseOrThrow(@NonNull SPacket packet)
            throws E, SException.NoResponseException, SException.NotConnectedException, InterruptedException
    {
        sendAndWaitForResponse(packet);
        // As in checkIfSuccessOrWaitOrThrow, a null failure exception falls through and nothing is
        // thrown.
        switch (state) {
            case Failure:
                if (failureException != null) {
                    throw failureException;
                }
            default:
                break;
        }
    }

    public boolean wasSuccessful() {
        connectionLock.lock();
        try {
            return state == State.Success;
        } finally {
            connectionLock.unlock();
        }
    }

    public enum State {
        Initial,
        RequestSent,
        NoResponse,
        Success,
        Failure
    }
}
