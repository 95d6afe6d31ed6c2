// Stand-in for the Star Micronics StarIO SDK StarPrinterStatus (SDK not served); a stand-in.
// The app reads it under the short field names p (offline), i (cover open), D (receipt paper
// empty) and S (status length); app.printer.TcpPrinterPort fills buffer and reads offline.
// j_2.n(status) sets all of them from buffer.
package com.starmicronics.stario;

public class StarPrinterStatus {
    public byte[] buffer = new byte[100];
    public boolean offline;
    public boolean p;
    public boolean i;
    public boolean D;
    public int S;
}
