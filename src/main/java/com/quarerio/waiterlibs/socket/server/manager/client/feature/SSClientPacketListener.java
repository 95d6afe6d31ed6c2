/*
 * Callbacks reporting packet traffic on a client connection, one for received packets and one for
 * sent ones. Both receive the SSClientConnection, so one listener can serve several clients.
 */
package com.quarerio.waiterlibs.socket.server.manager.client.feature;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.packet.SPacket;

public interface SSClientPacketListener {

    void onPacketReceived(
            @NonNull SSClientConnection clientSocket,
            @NonNull SPacket spacket
    );

    void onPacketSent(
            @NonNull SSClientConnection clientSocket,
            @NonNull SPacket spacket
    );

}
