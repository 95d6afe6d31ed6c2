/*
 * Receives failure messages and percent progress while a download streams to a file.
 */
package app.network;

public interface DownloadCallback {

    void error(String message);

    void progress(long progress);
}
