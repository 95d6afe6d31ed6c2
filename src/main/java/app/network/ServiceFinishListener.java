/*
 * Signals that one request has delivered its result or error.
 */
package app.network;

public interface ServiceFinishListener {
    void onServiceFinish();
}
