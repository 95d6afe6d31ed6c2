package com.quarerio.waiterlibs.socket;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counters of the socket link: IDs for packets and client connections, and the handled-stanza
 * heights of stream management, which count modulo 2^32.
 */
public class SocketUtils {

    private static final long MASK_32_BIT = (1L << 32) - 1;

    private static final String PACKET_ID_PREFIX = randomPrefix();
    private static final AtomicLong packetIdCounter = new AtomicLong();
    private static final AtomicLong connectionIdCounter = new AtomicLong();

    private static String randomPrefix() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            prefix.append(chars.charAt(random.nextInt(chars.length())));
        }
        return prefix.toString();
    }

    /**
     * A new packet ID, unique within this process.
     */
    public static String getNextPacketID() {
        return PACKET_ID_PREFIX + "-" + packetIdCounter.getAndIncrement();
    }

    /**
     * A new ID for an accepted client connection, unique within this process.
     */
    public static String getNextConnectionID() {
        return "conn-" + PACKET_ID_PREFIX + "-" + connectionIdCounter.getAndIncrement();
    }

    /**
     * The next height of a handled-stanza counter, wrapping to 0 after 2^32 - 1.
     */
    public static long incrementHeight(long height) {
        return ++height & MASK_32_BIT;
    }

    /**
     * How many stanzas the peer handled since the last known count, with the 2^32 wrap taken into
     * account.
     */
    public static long calculateDelta(long reportedHandledCount, long lastKnownHandledCount) {
        return (reportedHandledCount - lastKnownHandledCount) & MASK_32_BIT;
    }
}
