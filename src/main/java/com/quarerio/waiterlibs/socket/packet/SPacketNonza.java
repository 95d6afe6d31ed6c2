package com.quarerio.waiterlibs.socket.packet;

/**
 * Represents packets that are not stanzas.
 */
public interface SPacketNonza extends SPacket {
}
