package com.quarerio.pos.helper.printerstar.function;

/**
 * A printer function sent by Communication without checking the printer first: the commands to
 * send, and the handling of what the printer answers (true when the answer is complete).
 */
public interface IStarIoExtFunction {
    byte[] createCommands();

    boolean onReceiveCallback(byte[] data);
}
