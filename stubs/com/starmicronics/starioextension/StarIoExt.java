// Stand-in for the Star Micronics StarIO Extension StarIoExt; a stand-in.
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
}
