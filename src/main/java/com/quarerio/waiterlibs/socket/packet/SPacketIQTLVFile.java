/*
 * IQ packet tagged TLVF that carries a file's length, name and File handle, all set through
 * setters after construction.
 */
package com.quarerio.waiterlibs.socket.packet;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * TLV (type, length, value) packet that carries a file.
 */
public class SPacketIQTLVFile extends SPacketIQ {
    public static final String TAG = "TLVF";
    /**
     * Shared instance made with the private constructor; its length is 0, and its name and file
     * are null until set.
     */
    public static final SPacketIQTLVFile INSTANCE = new SPacketIQTLVFile();
    private long length;
    private String filename;
    private File value;

    /**
     * Copies only the IQ-level state (tag, type and stanza fields); length, filename and value
     * keep their defaults.
     */
    public SPacketIQTLVFile(@NonNull SPacketIQTLVFile packet) {
        super(packet);
    }

    @NonNull
    @Override
    public String toString() {
        return "SPacketIQTLVFile{" +
                "namespace='" + getNamespace() + '\'' +
                ", tag='" + getTag() + '\'' +
                ", type='" + getType() + '\'' +
                ", streamID='" + getPacketID() + '\'' +
                ", length=" + length +
                ", filename=" + filename +
                ", value='" + (value == null ? null : value.getAbsolutePath()) + '\'' +
                '}';
    }

    private SPacketIQTLVFile() {
        super(TAG);
    }

    @NonNull
    public String getFilename() {
        return filename;
    }

    public long getLength() {
        return length;
    }

    @NonNull
    public File getValue() {
        return value;
    }

    public void setFilename(@NonNull String filename) {
        this.filename = filename;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setValue(@NonNull File value) {
        this.value = value;
    }
}
