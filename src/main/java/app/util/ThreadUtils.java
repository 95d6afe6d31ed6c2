package app.util;

/**
 * Starts the socket reader, writer and reconnection loops on their own named daemon threads.
 */
public class ThreadUtils {

    public static Thread startNamedThread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
