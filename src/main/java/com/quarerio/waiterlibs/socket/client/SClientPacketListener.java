/*
 * Callbacks fired for each packet a client receives or sends, each given that packet.
 */
package com.quarerio.waiterlibs.socket.client;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.packet.SPacket;

public interface SClientPacketListener {
    void onPacketReceived(@NonNull SPacket packet);

    void onPacketSent(@NonNull SPacket packet);
}
