// Stand-in for the Star Micronics StarIO Extension StarIoExt (SDK not served); a stand-in.
// a(emulation) is the short name the app also calls for createCommandBuilder(emulation).
package com.starmicronics.starioextension;

public class StarIoExt {
    public enum Emulation {
        StarPRNT,
        StarLine,
        StarGraphic,
        StarDotImpact
    }

    public static ICommandBuilder createCommandBuilder(Emulation emulation) {
        return new CommandBuilder(emulation);
    }

    public static ICommandBuilder a(Emulation emulation) {
        return createCommandBuilder(emulation);
    }
}
