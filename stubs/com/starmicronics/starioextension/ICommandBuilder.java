// Stand-in for the Star Micronics StarIO Extension ICommandBuilder; a stand-in.
package com.starmicronics.starioextension;

import android.graphics.Bitmap;

public interface ICommandBuilder {
    /**
     * The SDK's AlignmentPosition also has Right, but this stub offers only Left and Center.
     */
    enum AlignmentPosition {
        Left,
        Center
    }

    enum CodePageType {
        CP998,
        UTF8
    }

    enum CutPaperAction {
        PartialCutWithFeed
    }

    void beginDocument();

    void endDocument();

    byte[] getCommands();

    void append(byte[] data);

    void appendAlignment(AlignmentPosition position);

    void appendMultiple(int width, int height);

    void appendCodePage(CodePageType codePage);

    void appendCutPaper(CutPaperAction action);

    void appendBitmap(Bitmap bitmap, boolean diffusion);

    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, AlignmentPosition position);
}
