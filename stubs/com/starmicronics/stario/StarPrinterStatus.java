// Stand-in for the Star Micronics StarIO SDK StarPrinterStatus; a stand-in.
// app.printer.TcpPrinterPort fills raw and reads offline; j_2.n(status) sets the rest from raw.
package com.starmicronics.stario;

public class StarPrinterStatus {
    public byte[] raw = new byte[100];
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
    public int rawLength;
}
