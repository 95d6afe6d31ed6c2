/*
 * Receives LogEntry records; HttpRequest hands it to the sender's setLogger.
 */
package app.network;

import model.LogEntry;

public interface LogCallback {
    void log(LogEntry logEntry);
}
