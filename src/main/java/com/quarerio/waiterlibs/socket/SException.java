/*
 * Defines the checked exceptions for the socket layer: a base type with the four usual
 * constructors and nested subtypes for already-connected, not-connected, no-response and
 * connection-failure cases. Each subtype fixes or builds its own message. Callers can catch
 * SException for any socket failure, or a nested type for one case.
 */
package com.quarerio.waiterlibs.socket;

import com.quarerio.waiterlibs.socket.client.SClientConnection;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientConnection;

public class SException extends Exception {
    private static final long serialVersionUID = -4835971591368913985L;

    public SException() {
    }

    public SException(String message) {
        super(message);
    }

    public SException(Throwable cause) {
        super(cause);
    }

    public SException(String message, Throwable cause) {
        super(message, cause);
    }

    public static class AlreadyConnectedException extends SException {
        private static final long serialVersionUID = 6772077554781829076L;

        public AlreadyConnectedException() {
            super("Already connected");
        }
    }

    public static class NotConnectedException extends SException {
        private static final long serialVersionUID = -4655388220755675633L;

        public NotConnectedException() {
            super("Not connected");
        }

        /**
         * connection must not be null, because toString is called on it. The caller's message is
         * appended after a fixed sentence that already ends in a period.
         */
        public NotConnectedException(SSClientConnection connection, String message) {
            super("The connection " + connection.toString() + " is no longer connected. " + message);
        }

        /**
         * Same message format as the overload above, for the client-side connection type.
         */
        public NotConnectedException(SClientConnection connection, String message) {
            super("The connection " + connection.toString() + " is no longer connected. " + message);
        }
    }

    public static class NoResponseException extends SException {
        private static final long serialVersionUID = 6729517109763103533L;

        /**
         * Builds the shared timeout prefix. Seconds use integer division, so 2500 gives "2500ms
         * (~2s)." and any timeout under 1000 shows "~0s". It returns the builder so newWith can
         * keep appending.
         */
        private static StringBuilder getWaitingFor(long timeout) {
            return new StringBuilder(256)
                    .append("No response received within reply timeout. Timeout was ")
                    .append(timeout)
                    .append("ms (~")
                    .append(timeout / 1000)
                    .append("s).");
        }

        public NoResponseException(String message) {
            super(message);
        }

        /**
         * Appends the description right after the prefix, as in "... While waiting for
         * <description>", and adds no closing period.
         */
        public static NoResponseException newWith(String description, long timeout) {
            StringBuilder sb = getWaitingFor(timeout).append(" While waiting for ").append(description);
            return new NoResponseException(sb.toString());
        }
    }

    public static class ConnectionException extends SException {
        private static final long serialVersionUID = 8045927176881876669L;

        /**
         * Expects the failed addresses already joined into one string; only the fixed prefix is
         * added.
         */
        public ConnectionException(String connectionsExceptions) {
            super("The following addresses failed: " + connectionsExceptions);
        }
    }
}
