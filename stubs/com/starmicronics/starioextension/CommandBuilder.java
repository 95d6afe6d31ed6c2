// Part of the stand-in for the Star Micronics StarIO Extension: the builder that
// StarIoExt hands out. It collects Star line-mode bytes; text passes through unchanged and a
// bitmap is kept as a "[bitmap WxH]" line, so the sent job stays readable.
package com.starmicronics.starioextension;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

class CommandBuilder implements ICommandBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    CommandBuilder(StarIoExt.Emulation emulation) {
    }

    @Override
    public void beginDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public byte[] getCommands() {
        return out.toByteArray();
    }

    @Override
    public void append(byte[] data) {
        out.write(data, 0, data.length);
    }

    @Override
    public void appendAlignment(AlignmentPosition position) {
        append(new byte[]{0x1b, 0x1d, 0x61, (byte) position.ordinal()});
    }

    @Override
    public void appendMultiple(int width, int height) {
        append(new byte[]{0x1b, 0x69, (byte) (height - 1), (byte) (width - 1)});
    }

    @Override
    public void appendCodePage(CodePageType codePage) {
        append(new byte[]{0x1b, 0x1d, 0x74, (byte) (codePage == CodePageType.UTF8 ? 0x80 : 0x20)});
    }

    @Override
    public void appendCutPaper(CutPaperAction action) {
        append(new byte[]{0x1b, 0x64, 0x03});
    }

    @Override
    public void appendBitmap(Bitmap bitmap, boolean diffusion) {
        append(("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n").getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, AlignmentPosition position) {
        appendAlignment(position);
        appendBitmap(bitmap, diffusion);
    }
}
