package com.quarerio.pos.helper;

import java.io.ByteArrayOutputStream;

/**
 * Frame of a print job in Star raster mode: BeginDocumentCommandData enters raster mode with the
 * speed, margins and page-end actions, EndDocumentCommandData leaves it, which runs the end-of-text
 * action. The raster lines of the job go between the two (HelperPrinterStarBitmap).
 */
public class HelperPrinterStarRasterDocument {

    public enum RasSpeed {
        Full(0), Medium(1), Low(2);

        final int value;

        RasSpeed(int value) {
            this.value = value;
        }
    }

    public enum RasTopMargin {
        Default(0), Small(1), Standard(2);

        final int value;

        RasTopMargin(int value) {
            this.value = value;
        }
    }

    public enum RasPageEndMode {
        Default(0), None(1), FeedToCutter(2), FeedToTearbar(3), FullCut(8), FeedAndFullCut(9),
        PartialCut(12), FeedAndPartialCut(13), Eject(36), FeedAndEject(37);

        final int value;

        RasPageEndMode(int value) {
            this.value = value;
        }
    }

    private final RasSpeed speed;
    private final RasPageEndMode formFeedMode;
    private final RasPageEndMode endOfDocumentMode;
    private final RasTopMargin topMargin;
    private final int pageLength;
    private final int leftMargin;
    private final int rightMargin;

    public HelperPrinterStarRasterDocument(RasSpeed speed, RasPageEndMode formFeedMode, RasPageEndMode endOfDocumentMode,
                                           RasTopMargin topMargin, int pageLength, int leftMargin, int rightMargin) {
        this.speed = speed;
        this.formFeedMode = formFeedMode;
        this.endOfDocumentMode = endOfDocumentMode;
        this.topMargin = topMargin;
        this.pageLength = pageLength;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public byte[] BeginDocumentCommandData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC * r A: enter raster mode
        writeAscii(out, "\u001b*rA");
        // ESC * r Q n NUL: print speed
        writeAscii(out, "\u001b*rQ" + speed.value + "\u0000");
        // ESC * r T n NUL: top margin
        writeAscii(out, "\u001b*rT" + topMargin.value + "\u0000");
        // ESC * r m l n NUL / ESC * r m r n NUL: left and right margins in dots
        writeAscii(out, "\u001b*rml" + leftMargin + "\u0000");
        writeAscii(out, "\u001b*rmr" + rightMargin + "\u0000");
        // ESC * r P n NUL: page length, 0 is continuous paper
        writeAscii(out, "\u001b*rP" + pageLength + "\u0000");
        // ESC * r F n NUL / ESC * r E n NUL: action at form feed and at end of document
        writeAscii(out, "\u001b*rF" + formFeedMode.value + "\u0000");
        writeAscii(out, "\u001b*rE" + endOfDocumentMode.value + "\u0000");
        return out.toByteArray();
    }

    public byte[] EndDocumentCommandData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC * r B: quit raster mode
        writeAscii(out, "\u001b*rB");
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String command) {
        for (int i = 0; i < command.length(); i++) {
            out.write(command.charAt(i));
        }
    }
}
