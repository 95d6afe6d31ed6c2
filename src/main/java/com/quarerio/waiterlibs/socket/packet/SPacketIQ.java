/*
 * Base for IQ stanzas: every instance reports the IQ namespace, keeps a tag fixed at construction,
 * and has a type that defaults to get.
 */
package com.quarerio.waiterlibs.socket.packet;

import androidx.annotation.NonNull;

/**
 * Stanza of the IQ namespace, identified by a tag and a type.
 */
public abstract class SPacketIQ extends SPacketStanza {
    public static final String NAMESPACE = "IQ";
    private final String tag;
    private Type type = Type.get;

    /**
     * Copies tag and type on top of whatever the SPacketStanza copy constructor copies.
     */
    public SPacketIQ(@NonNull SPacketIQ packet) {
        super(packet);
        this.tag = packet.getTag();
        this.type = packet.getType();
    }

    public SPacketIQ(@NonNull String tag) {
        this.tag = tag;
    }

    @NonNull
    public String getNamespace() {
        return NAMESPACE;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public void setType(@NonNull Type type) {
        this.type = type;
    }

    public enum Type {
        get,
        set,
        result,
        error;

        public static Type fromString(@NonNull String string) {
            // Lower-cases before lookup, so "RESULT" maps to result; a name outside the four
            // constants makes valueOf throw IllegalArgumentException.
            return Type.valueOf(string.toLowerCase());
        }
    }
}
