/*
 * IQ packet tagged TLVS that carries a string value with a separately set int length.
 */
package com.quarerio.waiterlibs.socket.packet;

import androidx.annotation.NonNull;

public class SPacketIQTLVString extends SPacketIQ {
    public static final String TAG = "TLVS";
    /**
     * Shared instance from the private constructor, with length 0 and value null until set.
     */
    public static final SPacketIQTLVString INSTANCE = new SPacketIQTLVString();
    private int length;
    private String value;

    /**
     * Copies only the IQ-level state; length and value keep their defaults of 0 and null.
     */
    public SPacketIQTLVString(@NonNull SPacketIQTLVString packet) {
        super(packet);
    }

    @NonNull
    @Override
    public String toString() {
        return "SPacketIQTLVString{" +
                "namespace='" + getNamespace() + '\'' +
                ", tag='" + getTag() + '\'' +
                ", type='" + getType() + '\'' +
                ", streamID='" + getPacketID() + '\'' +
                ", length=" + length +
                ", value='" + value + '\'' +
                '}';
    }

    private SPacketIQTLVString() {
        super(TAG);
    }

    public int getLength() {
        return length;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * Stored as given; nothing here checks it against the value's length.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public void setValue(@NonNull String value) {
        this.value = value;
    }
}
