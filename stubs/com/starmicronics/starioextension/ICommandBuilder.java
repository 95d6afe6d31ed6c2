// Stand-in for the Star Micronics StarIO Extension ICommandBuilder (SDK not served); a stand-in.
// The app calls some members under short names, kept here beside the long ones:
// k = append, h = appendAlignment, j = appendMultiple, b = appendCodePage, c = appendCutPaper,
// p = beginDocument, a = endDocument, m = getCommands.
package com.starmicronics.starioextension;

import android.graphics.Bitmap;

public interface ICommandBuilder {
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

    void p();

    void a();

    byte[] m();

    void k(byte[] data);

    void h(AlignmentPosition position);

    void j(int width, int height);

    void b(CodePageType codePage);

    void c(CutPaperAction action);
}
