package com.quarerio.waiterlibs.socket.packet;

/**
 * Base type of every packet sent over the socket.
 *
 * @see SPacketStanza
 * @see SPacketNonza
 */
public interface SPacket {
}
